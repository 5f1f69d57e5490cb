/*
 * Drives the login screen, where a user signs in with an identifier and password, or through
 * Google or Facebook, and then lands on the dashboard or the country screen. Password login goes
 * to wsLogin. Google sign-in runs through signIn, onActivityResult and firebaseAuthWithGoogle.
 * Facebook sign-in runs through a Graph "me" request. Both social paths end in wsSocialLogin. Each
 * successful path stores the user id, email and a login flag in MySharedPref, then opens the next
 * screen in a cleared task. onCreate must set up Google sign-in before onStart runs, because
 * onStart's signOut uses the Google client.
 */
package com.dalveren.ui

import android.app.UiModeManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseLogin
import com.dalveren.network.response.SignUpSocialResponse
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.ui.forgot_password.ForgotPasswordActivity
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.getEdtString
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.android.synthetic.main.activity_login.*

import org.json.JSONException

import java.util.Arrays

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : FragmentActivity() {
    /**
     * Filled from the Facebook Graph response. The email is passed on to wsSocialLogin with a
     * non-null assertion.
     */
    var SociaalEmail: String? = null
    var SocialLastname: String? = null
    var Socialfirstname: String? = null
    var Socialid: String? = null
    lateinit private var Socialmobile: String

    /**
     * Request code for the Google sign-in intent; onActivityResult checks it to tell that result
     * apart from others.
     */
    val RC_SIGN_IN: Int = 1
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var mGoogleSignInOptions: GoogleSignInOptions
    private lateinit var firebaseAuth: FirebaseAuth
    private var customProgressDialog = CustomProgressDialog()
    var loginType = ""
    var socialMediaKey = ""
    var email = ""
    var firstname = ""
    var token = ""
    var isPasswordShowing = false
    /**
     * Created anew on each Facebook button click and null until then. onActivityResult forwards
     * every result to it.
     */
    var callbackManager: CallbackManager? = null
    var lastName = ""
    var socialID: String = ""
    var userProfileUrl: String = ""
    var userName: String = ""
    /**
     * The order matters here: MySharedPref and Firebase are set up before their first use, and the
     * Google client is built before onStart can call signOut.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager

        //for television
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        MySharedPref.init(this)
        hashFromSHA1("43:F5:44:33:C6:6E:81:40:7D:DF:B8:42:0E:7D:D6:F3:8F:B1:BC:1F")
        FirebaseApp.initializeApp(applicationContext)
        firebaseAuth = FirebaseAuth.getInstance();

        // The FCM token arrives asynchronously, so token stays empty until this listener succeeds.
        // On failure it is only logged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.d("dsfsd", "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            else{
                token=task.result!!

            }
        })

        configureGoogleSignIn()

        signup.setOnClickListener {
            val intent = Intent(this, SignupActivityOne::class.java)
            startActivity(intent)
        }
        tvForgotPassword.setOnClickListener {
            val intent = Intent(this, ForgotPasswordActivity::class.java)
            startActivity(intent)
        }

        btLogin.setOnClickListener(View.OnClickListener {
            // The identifier is checked without trimming but the password is trimmed, so an
            // identifier of only spaces passes through to wsLogin.
            if (edtMobileNumberOrEmail.text.toString().isEmpty()) {
                toast(this, "Enter mobile number")
            } else if (edtPassword.text.toString().trim().isEmpty()) {
                toast(this, "Enter password")
            } else {
                wsLogin()
            }
        })

        // Toggles between masked and plain password text. The icon and the isPasswordShowing flag
        // change together so the next tap reverses the state.
        imgHideShowPas.setOnClickListener {
            if (isPasswordShowing) {
                isPasswordShowing = false

                imgHideShowPas.setBackgroundResource(R.drawable.ic_baseline_remove_red_eye_24)

                edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                imgHideShowPas.setBackgroundResource(R.drawable.ic_eye_show)

                edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()

                isPasswordShowing = true
            }
        }

        rl_google.setOnClickListener(View.OnClickListener {
            loginType = "gmail"

            signIn()
        })

        rl_facebook.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The login is started before the callback is registered. The result only comes
                // back later through onActivityResult, so the callback is already in place when it
                // arrives.
                callbackManager = CallbackManager.Factory.create()
                LoginManager.getInstance().logInWithReadPermissions(this@LoginActivity, Arrays.asList(
                    "public_profile", "email"))

                LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        var profile: Profile? = Profile.getCurrentProfile()
                        if (profile != null) {
                            Log.e("Facebook : firstName", profile.firstName)
                            Log.e("Facebook : lastName", profile.lastName)
                            System.out.println("njbhgf=="+ AccessToken.getCurrentAccessToken())
                        }
                        // Asks the Graph API for the fields listed below. The callback reads them
                        // and, if they parse, signs in to the backend with the Facebook id.
                        val request = GraphRequest.newMeRequest(
                            loginResult.accessToken,
                            GraphRequest.GraphJSONObjectCallback { `object`, response ->
                                Log.e("Facebook : Graph", response.toString())
                                try {
                                    // getString throws JSONException if a key is absent, for
                                    // example when no email was granted. In that case
                                    // wsSocialLogin is never reached and the trace is only
                                    // printed.
                                    socialID = `object`.getString("id")
                                    Socialid = `object`.getString("id")
                                    userProfileUrl=`object`.getJSONObject("picture").getJSONObject("data").getString("url")
                                    SocialLastname =  `object`.getString("last_name")
                                    Socialfirstname =  `object`.getString("first_name")
                                    SociaalEmail =`object`.getString("email")
                                    userName =`object`.getString("name")

                                    wsSocialLogin(socialID, "facebook",userName,SociaalEmail!!)


                                    System.out.println("jiuy6j"+SocialLastname+Socialfirstname+SociaalEmail+userName)

                                    println("Show Facebook Data=====>" + "lastName " + lastName + " SociaalEmail " + SociaalEmail + "+socialID+" + socialID + "+userProfileUrl+" + userProfileUrl)
                                    println("socialID+" + socialID + "+userProfileUrl+" + userProfileUrl)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            })
                        val parameters = Bundle()
                        parameters.putString("fields", "id,name,email,gender, birthday,picture.width(150).height(150),first_name,last_name")
                        request.parameters = parameters
                        request.executeAsync()
                    }

                    override fun onCancel() {
                        Log.d("MainActivity", "Facebook onCancel.")

                    }

                    override fun onError(error: FacebookException) {
                        Log.d("MainActivity", "Facebook onError.")
                    }
                })
            }
        })

    }

    /**
     * Sends the entered identifier and password to the backend. The progress dialog is hidden in
     * both onResponse and onFailure. The catch blocks only cover exceptions thrown while building
     * or enqueuing the call, since transport failures arrive in onFailure.
     */
    fun wsLogin() {
        try {
            customProgressDialog.show(this, "Please wait...")
            val api = MyApi.invoke(this)
            api.reqLogin(getEdtString(this, edtMobileNumberOrEmail), getEdtString(this, edtPassword)).enqueue(object :
                Callback<ResponseLogin> {
                override fun onResponse(call: Call<ResponseLogin>, response: Response<ResponseLogin>) {

                    response.isSuccessful
                    val res = response.body()
                    customProgressDialog.dialog.hide()
                    // An error response has no parsed body, so status is null. Such a response
                    // falls to the else branch and shows response.message().
                    val status = res?.STATUS
                    val message = res?.MESSAGE




                    if (status == "SUCCESS") {

                        MySharedPref.put("profile_image", res.DATA.IMAGE)
                        // A phone value of "" or "0" is stored as an empty string, so a missing
                        // number is always saved as "".
                        if (res.DATA.PHONE.isNotEmpty() && res.DATA.PHONE!="0") {
                            MySharedPref.put("mobile_number", res.DATA.PHONE)
                        } else {
                            MySharedPref.put("mobile_number","")
                        }
                        MySharedPref.put("user_id", res.DATA.ID)

                        MySharedPref.put("emailid", res.DATA.EMAIL)
                        MySharedPref.put("islogin", true)

                        val intent = Intent(this@LoginActivity, DashboardActivity::class.java)
                        // Clearing the task removes this screen from the back stack, so Back from
                        // the dashboard does not return to login.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()

                    } else {
                        toast(this@LoginActivity, message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseLogin>, t: Throwable) {
                    toast(this@LoginActivity, t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }
            })

        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            Log.e("error - > ", e.message.toString())
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    /**
     * requestIdToken makes the signed-in account carry the ID token that firebaseAuthWithGoogle
     * turns into a Firebase credential.
     */
    private fun configureGoogleSignIn() {
        mGoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, mGoogleSignInOptions)
    }


    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * getResult throws ApiException when the Google flow fails or is cancelled, which shows the
     * failure toast. A null account is ignored without any message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)
                if (account != null)
                    firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                Toast.makeText(this, "Google sign in failed:(", Toast.LENGTH_LONG).show()
            }
        }
        callbackManager?.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Exchanges the Google ID token for a Firebase session. On success the Firebase uid becomes
     * the social key sent to the backend.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(OnCompleteListener {
            if (it.isSuccessful) {
                Log.d("dsdasasfs", "successfully")


                it.result?.additionalUserInfo?.username

                Log.d("yughukhju", "" + it.result?.additionalUserInfo?.username)
                Log.d("sdsdsdsd", "" + it.result!!.user!!.phoneNumber)
                Log.d("yujkmlk", "" + it.result!!.user!!.email)
                Log.d("ghtyjnkijk", "" + it.result!!.user!!.photoUrl)
                Log.d("tyjhbhui", "" + it.result!!.user!!.uid)
                Log.d("ftygvhbuj", "" + it.result!!.user!!.displayName)



                socialMediaKey = it.result!!.user!!.uid
                // toString() on a null displayName or email gives the text "null", and that text
                // is what gets sent to the backend.
                firstname = it.result!!.user!!.displayName.toString()
                email = it.result!!.user!!.email.toString()
                userName = it.result!!.user!!.displayName.toString()
                Log.d("asaSAsaSAsdscds", it.result!!.user!!.uid)
                Log.d("asaSAsaSAsdscds", "succesfully")
                wsSocialLogin(socialMediaKey, "google", userName,email)


            } else {

                // If sign in fails, display a message to the user.
                Toast.makeText(this@LoginActivity, "Google sign in failed:(", Toast.LENGTH_LONG).show()
            }
        })
    }
    /**
     * Signs out of Firebase and Google every time the activity becomes visible, so any earlier
     * session is cleared before a new sign-in.
     */
    override fun onStart() {
        super.onStart()
        val account = FirebaseAuth.getInstance().currentUser
        signOut()
    }
    fun signOut() {
        firebaseAuth.signOut()
        mGoogleSignInClient.signOut()
            .addOnCompleteListener(this, OnCompleteListener<Void?> {
            })
    }


    /**
     * Turns a colon-separated hex fingerprint into raw bytes and logs their Base64 form. For
     * example, "1F:A0" gives the bytes 0x1F and 0xA0, which encode to "H6A=". An empty or non-hex
     * segment makes Integer.decode throw NumberFormatException.
     */
    fun hashFromSHA1(sha1: String) {
        val arr = sha1.split(":").toTypedArray()
        val byteArr = ByteArray(arr.size)
        for (i in arr.indices) {
            // Integer.decode returns 0 to 255 for each pair, and toByte keeps the low eight bits,
            // so 0xA0 is stored as -96 with the same bit pattern.
            byteArr[i] = Integer.decode("0x" + arr[i]).toByte()
        }
        Log.e("hash : ", Base64.encodeToString(byteArr,  Base64.NO_WRAP))
        println("kjuhygh"+Base64.encodeToString(byteArr,  Base64.NO_WRAP))

    }
    /**
     * Registers or logs in the social account on the backend. It shares the progress dialog and
     * error handling pattern with wsLogin, but routes by the ISCOUNTRY flag.
     */
    fun wsSocialLogin(socialMediaKey: String, socialType: String,userName:String,email:String) {
        try {
            customProgressDialog.show(this, "Please wait...")
            val api = MyApi.invoke(this)
            api.signupforsocial(socialMediaKey, socialType,userName,email).enqueue(object :
                Callback<SignUpSocialResponse> {
                override fun onResponse(call: Call<SignUpSocialResponse>, response: Response<SignUpSocialResponse>) {

                    response.isSuccessful
                    val res = response.body()
                    customProgressDialog.dialog.hide()
                    val status = res?.STATUS
                    val message = res?.MESSAGE
                    if (status == "SUCCESS") {
                        // The ID, EMAIL and ISCOUNTRY values are stored before navigating, so the
                        // next screen can read them from MySharedPref.
                        MySharedPref.put("user_id",res?.DATA?.ID)
                        MySharedPref.put("emailid",res?.DATA?.EMAIL)
                        MySharedPref.put("ISCOUNTRY",res?.DATA?.ISCOUNTRY)
                        MySharedPref.put("islogin", true)

                        // Only the exact string "0" goes to the dashboard. Any other value,
                        // including null when DATA is missing, opens CountryActivity.
                        if(res?.DATA?.ISCOUNTRY=="0"){
                            val intent = Intent(this@LoginActivity, DashboardActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            finish()

                        }
                        else{
                            val intent = Intent(this@LoginActivity, CountryActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        toast(this@LoginActivity, message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<SignUpSocialResponse>, t: Throwable) {
                    toast(this@LoginActivity, t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }
            })

        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            Log.e("error - > ", e.message.toString())
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }
}
