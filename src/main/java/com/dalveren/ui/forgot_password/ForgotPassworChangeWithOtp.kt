/*
 * Resets a password with a one-time code: the screen reads the code and a new password, then sends
 * them in one request together with the "mobile" extra from the launching intent. onCreate locks
 * the orientation and wires the eye toggle and the Next button. Next checks both fields before it
 * calls wsChangeForgotPassword. That method shows the progress dialog first, and each exit path
 * (response, failure or either catch) hides it again. A STATUS of "SUCCESS" clears the task and
 * opens the login screen; any other outcome keeps the user here with a message.
 */
package com.dalveren.ui.forgot_password

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.ui.LoginActivity
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast

import kotlinx.android.synthetic.main.activity_forgot_passwor_change_with_otp.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPassworChangeWithOtp : FragmentActivity() {
    /**
     * Starts false to match the masked field. Each tap on the eye icon flips it, together with the
     * icon and the transformation.
     */
    var isPasswordShowing: Boolean = false
    /**
     * One dialog instance serves every attempt, so show and hide always act on the same dialog.
     */
    private var customProgressDialog = CustomProgressDialog()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_passwor_change_with_otp)
        val UIMode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // TV mode type gets landscape; every other mode type gets portrait.
        requestedOrientation = if (UIMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Read once and captured by the Next listener. It is null when the launcher supplied no
        // "mobile" extra.
        val mobile = intent.getStringExtra("mobile")
        imgHideShowPas.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If the password is showing, PasswordTransformationMethod masks it again. If it
                // is hidden, HideReturnsTransformationMethod shows the plain characters.
                if (isPasswordShowing) {
                    isPasswordShowing = false
                    imgHideShowPas.setBackgroundResource(R.drawable.ic_baseline_remove_red_eye_24)
                    edtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    imgHideShowPas.setBackgroundResource(R.drawable.ic_eye_show)
                    edtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPasswordShowing = true
                }
            }

        })
        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checks use trimmed text, so a field holding only spaces counts as empty. The
                // OTP is checked first, so only the first empty field is reported.
                if (edtOTP.text.toString().trim() == "") {
                    toast(this@ForgotPassworChangeWithOtp, "Enter otp")
                } else if (edtNewPassword.text.toString().trim() == "") {
                    toast(this@ForgotPassworChangeWithOtp, "Enter new password")
                } else {
                    wsChangeForgotPassword(mobile)
                }

            }

        })
    }

    /**
     * A null mobile makes the !! below throw after the dialog is already showing. The generic
     * catch then handles that exception and hides the dialog.
     */
    fun wsChangeForgotPassword(mobile: String?) {
        try {
            customProgressDialog.show(this@ForgotPassworChangeWithOtp, "Changing password...")
            var api = MyApi(this@ForgotPassworChangeWithOtp)
            // The trimmed new password is passed twice, as the third and the fourth argument.
            val result = api.reqForgotPassChangeWithOtp(
                mobile!!,
                edtOTP.text.toString().trim(),
                edtNewPassword.text.toString().trim(),
                edtNewPassword.text.toString().trim()
            )
            // enqueue returns at once and the callbacks run later. The surrounding try/catch
            // therefore covers only building and queuing the call, not the response handling.
            result.enqueue(object : Callback<ResponseStatusMessage> {
                override fun onResponse(
                    call: Call<ResponseStatusMessage>,
                    response: Response<ResponseStatusMessage>
                ) {
                    if (response.isSuccessful) {

                    }
                    val respBody = response.body()
                    customProgressDialog.dialog.hide()
                    // Only the body's STATUS decides success. A missing body yields null, which
                    // never equals "SUCCESS".
                    if (respBody?.STATUS == "SUCCESS") {
                        toast(this@ForgotPassworChangeWithOtp, "Password changed successfully")
                        var intent = Intent(
                            this@ForgotPassworChangeWithOtp,
                            LoginActivity::class.java
                        )
                        // CLEAR_TASK with NEW_TASK removes every activity in the current task
                        // before login starts, so Back from login cannot return to the reset flow.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        finish()
                    } else {
                        // With a null body or null MESSAGE the HTTP reason is shown instead.
                        toast(this@ForgotPassworChangeWithOtp, respBody?.MESSAGE ?: response.message())
                    }

                }

                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                    // When the Throwable has no message, toString supplies at least its class
                    // name.
                    toast(this@ForgotPassworChangeWithOtp, t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }

            })
        }catch (e:NoConnectivityException){
            // NoConnectivityException raised inside the try is shown with its own message in the
            // no-connection dialog.
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this@ForgotPassworChangeWithOtp, e.message!!)
        }catch (e:Exception){
            customProgressDialog.dialog.hide()
            // Any other exception thrown before the call is queued gets the same dialog with a
            // fixed hint.
            showDialogNoInternetConnection(this@ForgotPassworChangeWithOtp, "Check your internet connection or restart your application")
        }
    }
}
