/*
 * Runs a signup screen that finishes creating an account for the mobile number or email passed in
 * by the launching Intent. onCreate reads the Intent extras, attaches every click listener, shows
 * or hides the OTP row based on the signup mode, and starts an asynchronous country-list request
 * whose result feeds the country picker dialog. The signup button runs local validation first and
 * only then posts the form through MyApi. A SUCCESS reply copies the user's profile into
 * MySharedPref and replaces the whole task with the dashboard. All three network calls share one
 * progress dialog, which is shown before each request and hidden in every callback and catch
 * branch.
 */
package com.dalveren.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.adapter.CountryAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.CountryListItem
import com.dalveren.network.response.CountryResponse
import com.dalveren.network.response.ResponseSignup
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.ui.cms.CmsActivity
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.utils.CMS
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.checkEditTextIsNull
import com.dalveren.utils.checkEdittextLength
import com.dalveren.utils.getEdtString
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements CountryAdapter.ClickEvent so the adapter inside the country dialog can report the
 * picked country back through onClickCountry.
 */
class SignupActivity : FragmentActivity(), CountryAdapter.ClickEvent {
    /**
     * A single CustomProgressDialog instance is reused by wsResendOTP, wsSignUp and wsCountryList,
     * so each of them shows and hides the same dialog.
     */
    private var customProgressDialog = CustomProgressDialog()
    /**
     * True while edtPassword shows plain text. Each tap on imgHideShowPas flips it and swaps the
     * icon and transformation method to match.
     */
    var isPasswordShowing: Boolean = false
    /**
     * Same toggle state as isPasswordShowing, but for edtConfirmPassword and imgHideShowPasCon.
     */
    var isPasswordShowingCon: Boolean = false
    /**
     * Filled from the "mobile" extra in onCreate, and sent as the mobile parameter by both
     * wsSignUp and wsResendOTP.
     */
    var mobile_number: String = ""
    /**
     * "email" hides the OTP row and "mobile" shows it. Any other value, including the empty
     * default, leaves the layout's own visibility for ll_otp.
     */
    var signup_mode: String = ""
    /**
     * Assigned anew on every showCountryDialog call, so it always refers to the most recently
     * opened picker.
     */
    private lateinit var dialogBox: Dialog
    /**
     * Stays null until wsCountryList gets a SUCCESS reply, and is read each time the picker opens.
     */
    var countryList: List<CountryListItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)

        // TV devices run in landscape, everything else in portrait
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // getStringExtra returns null when the extra is absent; the elvis fallback keeps both
        // fields non-null for the comparisons and request parameters that follow.
        mobile_number = intent.getStringExtra("mobile") ?: ""
        signup_mode = intent.getStringExtra("signup_mode") ?: ""

        findViewById<TextView>(R.id.edtMobileNumberOrEmail).text = mobile_number

        onClickHandler()

        // MySharedPref must be initialised before any put. The only writes happen in the signup
        // callback, which cannot run before onCreate returns.
        MySharedPref.init(this)
        if (signup_mode == "email") {
            findViewById<LinearLayout>(R.id.ll_otp).visibility = View.GONE
        } else if (signup_mode == "mobile") {
            findViewById<LinearLayout>(R.id.ll_otp).visibility = View.VISIBLE
        }
        // Started at the end of onCreate so the list is normally loaded before the user opens the
        // picker. The progress dialog is shown while the request is in flight.
        wsCountryList()
    }

    /**
     * Only attaches listeners; none of these actions runs until the matching view is tapped.
     */
    private fun onClickHandler() {
        findViewById<ImageView>(R.id.imgback).setOnClickListener {
            finish()
        }
        // HideReturnsTransformationMethod shows the typed characters, while
        // PasswordTransformationMethod masks them. The flag, icon and method are changed together
        // so they stay in step.
        findViewById<ImageView>(R.id.imgHideShowPas).setOnClickListener {
            if (isPasswordShowing) {
                isPasswordShowing = false
                findViewById<ImageView>(R.id.imgHideShowPas).setBackgroundResource(R.drawable.ic_baseline_remove_red_eye_24)
                findViewById<EditText>(R.id.edtPassword).transformationMethod = PasswordTransformationMethod.getInstance()

            } else {
                findViewById<ImageView>(R.id.imgHideShowPas).setBackgroundResource(R.drawable.ic_eye_show)
                findViewById<EditText>(R.id.edtPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
                isPasswordShowing = true
            }
        }

        findViewById<ImageView>(R.id.imgHideShowPasCon).setOnClickListener {
            if (isPasswordShowingCon) {
                isPasswordShowingCon = false
                findViewById<ImageView>(R.id.imgHideShowPasCon).setBackgroundResource(R.drawable.ic_baseline_remove_red_eye_24)
                findViewById<EditText>(R.id.edtConfirmPassword).transformationMethod = PasswordTransformationMethod.getInstance()

            } else {
                findViewById<ImageView>(R.id.imgHideShowPasCon).setBackgroundResource(R.drawable.ic_eye_show)
                findViewById<EditText>(R.id.edtConfirmPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
                isPasswordShowingCon = true
            }
        }

        // The picker reads countryList at the moment it opens, so tapping before the country
        // response arrives opens it with null.
        findViewById<EditText>(R.id.edtCountry).setOnClickListener {
            showCountryDialog()
        }

        // wsSignUp is reached only when every validation check passes.
        findViewById<Button>(R.id.btnSignup).setOnClickListener {
            if (validation()) {
                wsSignUp()
            }
        }

        findViewById<TextView>(R.id.tvResendOTP).setOnClickListener {
            wsResendOTP()
        }

        // The terms and privacy links open the same CmsActivity, differing only in the CMS code
        // sent under the "id" extra.
        findViewById<TextView>(R.id.terms).setOnClickListener {
            var intent = Intent(this, CmsActivity::class.java)
            intent.putExtra("id", CMS.TERMS_AND_CONDITION.code)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.privacypolicy).setOnClickListener {
            var intent = Intent(this, CmsActivity::class.java)
            intent.putExtra("id", CMS.PRIVACY.code)
            startActivity(intent)
        }

    }

    /**
     * The checks run top to bottom and stop at the first failure, showing one toast and returning
     * false. For example, an empty age with a valid password reports only "Enter age".
     */
    private fun validation(): Boolean {
        // The OTP is required only while ll_otp is visible, which is the mobile mode. In email
        // mode an empty OTP passes this check.
        if ((checkEditTextIsNull(this, findViewById<EditText>(R.id.edtOTP))) && findViewById<LinearLayout>(R.id.ll_otp).visibility == View.VISIBLE) {
            toast(this, "Enter OTP")
            return false
        }
        // Emptiness is tested before the numeric parse below, so a blank field gets its own
        // message.
        if (findViewById<EditText>(R.id.edtAge).text.toString().trim().isEmpty()) {
            toast(this, "Enter age")
            return false
        }
        if (findViewById<EditText>(R.id.edtAge).text.toString().trim().toInt() <= 16) {
            toast(this, "Only 16+ year-olds will Be able to signup")
            return false
        }
        if (checkEditTextIsNull(this, findViewById<EditText>(R.id.edtPassword))) {
            toast(this, "Enter password")
            return false
        }
        // The bounds are inclusive: lengths of 6 and 15, as returned by checkEdittextLength, pass,
        // while 5 and 16 fail.
        if (checkEdittextLength(
                this,
                findViewById<EditText>(R.id.edtPassword)
            ) < 6 || checkEdittextLength(this, findViewById<EditText>(R.id.edtPassword)) > 15
        ) {
            toast(this, "Password must be 6-15 characters")
            return false
        }

        // Compared only after the length check, so the mismatch message appears only once the
        // password itself has an accepted length.
        if (getEdtString(
                this,
                findViewById<EditText>(R.id.edtPassword)
            ) != getEdtString(this, findViewById<EditText>(R.id.edtConfirmPassword))
        ) {
            toast(this, "Password and confirm password is different")
            return false
        }
        return true
    }

    /**
     * Sends only mobile_number. The server's MESSAGE is shown on both success and failure, and the
     * else branch falls back to the HTTP reason phrase when there is no body.
     */
    fun wsResendOTP() {
        try {
            customProgressDialog.show(this, "Resending OTP...")
            // Exceptions thrown while building or enqueueing the call land in the catch blocks
            // below. Errors during the request itself arrive in onFailure.
            MyApi.invoke(this).reqResendOtp(mobile = mobile_number).enqueue(object : Callback<ResponseStatusMessage> {
                override fun onResponse(
                    call: Call<ResponseStatusMessage>,
                    response: Response<ResponseStatusMessage>
                ) {
                    val data = response.body()
                    // Hidden before any toast or navigation so the dialog does not stay on screen
                    // over the result.
                    customProgressDialog.getDialog().hide()
                    val status = data?.STATUS
                    val message = data?.MESSAGE
                    if (status == "SUCCESS") {
                        toast(this@SignupActivity, message!!)
                    } else {
                        toast(this@SignupActivity, message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                    toast(this@SignupActivity, t.message ?: t.toString())
                    customProgressDialog.getDialog().hide()
                }

            })
        } catch (ex: NoConnectivityException) {
            // A NoConnectivityException shows its own message; any other exception shows the
            // generic text instead.
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, ex.message!!)
        } catch (ex: Exception) {
            if (ex.message != null) {
                Log.e("error - > ", ex.message!!)
            }
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    /**
     * Sends the mobile number, trimmed age, OTP, password and confirm password. The OTP field is
     * sent even in email mode, holding whatever edtOTP contains, which may be empty.
     */
    fun wsSignUp() {
        try {
            customProgressDialog.show(this, "Please wait\nCreating account...")
            MyApi.invoke(this).reqSignup(
                mobile = mobile_number,
                age = findViewById<EditText>(R.id.edtAge).text.toString().trim(),
                otp = getEdtString(this, findViewById(R.id.edtOTP)),
                password = getEdtString(this, findViewById(R.id.edtPassword)),
                confirm_password = getEdtString(this, findViewById<EditText>(R.id.edtConfirmPassword)),
            ).enqueue(object : Callback<ResponseSignup> {
                override fun onResponse(
                    call: Call<ResponseSignup>,
                    response: Response<ResponseSignup>
                ) {
                    val data = response.body()
                    customProgressDialog.getDialog().hide()
                    val status = data?.STATUS
                    val message = data?.MESSAGE
                    // Any STATUS other than "SUCCESS", including a missing body, goes to the else
                    // branch, which shows the HTTP reason when the server sent no MESSAGE.
                    if (status == "SUCCESS") {

                        // Profile fields are copied from DATA as received, so a missing DATA
                        // passes null values to MySharedPref.put.
                        MySharedPref.put("name", data?.DATA?.NAME)
                        MySharedPref.put("emailid", data?.DATA?.EMAIL)
                        MySharedPref.put("profile_image", data?.DATA?.IMAGE)
                        // A phone value of "0" or a missing one is treated the same as an empty
                        // one, so an empty string is stored instead.
                        if (!data?.DATA?.PHONE.isNullOrEmpty() && data?.DATA?.PHONE != "0")
                            MySharedPref.put("mobile_number", data?.DATA?.PHONE)
                        else
                            MySharedPref.put("mobile_number", "")

                        MySharedPref.put("user_id", data?.DATA?.ID)

                        // Both flags are stored before the dashboard is started, so they are
                        // already saved when DashboardActivity opens.
                        MySharedPref.put("islogin", true)
                        MySharedPref.put("FIRST_TIME_SIGNUP", "1")

                        var intent = Intent(this@SignupActivity, DashboardActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK removes this activity and everything
                        // below it, so pressing Back on the dashboard does not return to signup.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("flag", "iju")
                        startActivity(intent)
                        finish()
                    } else {

                        toast(this@SignupActivity, message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseSignup>, t: Throwable) {
                    toast(this@SignupActivity, t.message ?: t.toString())
                    customProgressDialog.getDialog().hide()
                }

            })
        } catch (ex: NoConnectivityException) {
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, ex.message!!)
        } catch (ex: Exception) {
            if (ex.message != null) {
                Log.e("error - > ", ex.message!!)
            }
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    fun selectDate() {
        val c: Calendar = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            this,
            { view, year, monthOfYear, dayOfMonth ->
                var m = ((monthOfYear + 1).toString())
                var d = "" + dayOfMonth
                if (monthOfYear + 1 < 10) {
                    m = "0${monthOfYear + 1}"
                }
                if (dayOfMonth < 10) {
                    d = "0${dayOfMonth}"
                }
                val selectedDate = "" + year + "-" + m + "-" + d
                findViewById<EditText>(R.id.edtAge).setText(selectedDate)
            }, year, month, day
        )
        datePickerDialog.show()
    }

    /**
     * Builds a fresh Dialog on each tap. The transparent window background lets the shape of
     * state_list_dialog show instead of the default dialog frame.
     */
    fun showCountryDialog() {
        dialogBox = Dialog(this)
        dialogBox.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBox.setContentView(R.layout.state_list_dialog)

        val countryAdapter = CountryAdapter(this, countryList)
        dialogBox.findViewById<RecyclerView>(R.id.dialog_recycler_view).layoutManager =
            LinearLayoutManager(this)
        dialogBox.findViewById<RecyclerView>(R.id.dialog_recycler_view).adapter = countryAdapter
        // Routes the adapter's click events to onClickCountry on this activity.
        countryAdapter.setOnClick(this)
        dialogBox.show()
    }

    /**
     * Fetches the countries for the picker once per onCreate. Only a SUCCESS reply fills
     * countryList; any other outcome leaves it as it was and shows a toast.
     */
    fun wsCountryList() {
        try {
            customProgressDialog.show(this, "Please wait...")
            MyApi.invoke(this).countryList().enqueue(object : Callback<CountryResponse> {
                override fun onResponse(
                    call: Call<CountryResponse>,
                    response: Response<CountryResponse>
                ) {
                    // The body is null on an HTTP error, which makes status null and sends control
                    // to the else branch.
                    var countryResponse = response.body()
                    customProgressDialog.getDialog().hide()
                    val status = countryResponse?.STATUS
                    val message = countryResponse?.MESSAGE
                    if (status == "SUCCESS") {
                        // The country list is only stored here, once, when the activity starts.
                        // Until this response arrives, showCountryDialog hands the adapter null.
                        countryList = response.body()!!.countryList as List<CountryListItem>
                    } else {
                        toast(this@SignupActivity, message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<CountryResponse>, t: Throwable) {
                    toast(this@SignupActivity, t.message ?: t.toString())
                    customProgressDialog.getDialog().hide()
                }

            })
        } catch (ex: NoConnectivityException) {
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, ex.message!!)
        } catch (ex: Exception) {
            // Unlike the other two requests, this branch writes no log before showing the generic
            // message.
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    /**
     * Writes only the picked country's name into edtCountry, then closes the picker.
     */
    override fun onClickCountry(name: String, countryID: String?) {
        findViewById<EditText>(R.id.edtCountry).setText(name)
        // Relies on dialogBox having been assigned in showCountryDialog, which happens before the
        // adapter can deliver any click.
        dialogBox.hide()
    }
}
