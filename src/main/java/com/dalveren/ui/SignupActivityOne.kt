/*
 * Runs the first signup step: the user enters a phone number or email, and a non-empty entry is
 * sent to the server to request an OTP. The server's reply picks the route, and on SUCCESS
 * SignupActivity is started with the entered text under the mobile extra and the mode under
 * signup_mode. One CustomProgressDialog is shown before the request and hidden on the response, on
 * failure and in both catch paths, so every exit needs that hide call.
 */
package com.dalveren.ui

import android.app.UiModeManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.SignupOneStepData
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.checkEditTextIsNull
import com.dalveren.utils.getEdtString
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignupActivityOne : FragmentActivity() {

    /**
     * Created once per activity and reused by every OTP attempt.
     */
    private var customProgressDialog = CustomProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_one)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        findViewById<Button>(R.id.btnSignup).setOnClickListener {
            // No request is sent, and no dialog is shown, unless the field is non-empty.
            if (validation())
                wsSignupSendOtp()
        }

        findViewById<ImageView>(R.id.imgback).setOnClickListener {
            finish()
        }

        // Both the back arrow and the login link simply finish, returning to whichever activity
        // started this one.
        findViewById<LinearLayout>(R.id.login).setOnClickListener {
            finish()
        }
    }

    private fun validation(): Boolean {
        var flag = true
        if (checkEditTextIsNull(findViewById<EditText>(R.id.edtMobileNumberOrEmail))) {
            toast("Enter phone number/email id")
            flag = false
        }
        return flag
    }

    fun wsSignupSendOtp() {
        try {
            customProgressDialog.show(this, "Sending OTP...")
            // The raw entry goes out as the mobile parameter even when it is an email; the
            // server's signupMode reply is what tells the two apart.
            MyApi(this).reqSignupOTPSend(mobile = getEdtString(findViewById<EditText>(R.id.edtMobileNumberOrEmail)))
                .enqueue(object : Callback<SignupOneStepData> {
                    override fun onResponse(
                        call: Call<SignupOneStepData>,
                        response: Response<SignupOneStepData>
                    ) {
                        val responseData = response.body()
                        // Hidden first so the dialog is dismissed whichever branch follows.
                        customProgressDialog.dialog.hide()
                        val status = responseData?.STATUS
                        val message = responseData?.MESSAGE

                        if (status == "SUCCESS") {
                            val signupMode: String? = responseData?.DATA?.signupMode

                            if (signupMode == "email") {
                                val intent = Intent(this@SignupActivityOne, SignupActivity::class.java)
                                // The field is read again when the reply arrives, so text edited
                                // while the request was pending is what gets forwarded.
                                intent.putExtra("mobile", getEdtString(findViewById<EditText>(R.id.edtMobileNumberOrEmail)))
                                intent.putExtra("signup_mode", "email")
                                startActivity(intent)
                            } else if (signupMode == "mobile"){
                                val intent = Intent(this@SignupActivityOne, SignupActivity::class.java)
                                intent.putExtra("signup_mode", "mobile")
                                intent.putExtra("mobile", getEdtString(findViewById<EditText>(R.id.edtMobileNumberOrEmail)))
                                startActivity(intent)
                            }
                        } else {
                            // An unsuccessful HTTP response has no body and therefore no message
                            message?.let { toast(it) }
                        }
                    }

                    override fun onFailure(call: Call<SignupOneStepData>, t: Throwable) {
                        toast(t.message ?: t.toString())
                        customProgressDialog.dialog.hide()
                    }
                })
        } catch (ne: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, ne.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

}
