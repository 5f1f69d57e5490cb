/*
 * Starts password recovery: it collects a phone number or email, asks the server to send a code,
 * and on success opens ForgotPassworChangeWithOtp with that value in the "mobile" extra. onCreate
 * sets the orientation and wires Back, which finishes the screen, and Next, which rejects a blank
 * field and then calls wsForgotPassword. The progress dialog shown there is hidden on each
 * response, failure or caught exception. A non-success STATUS only produces a toast, so the user
 * can edit the field and retry.
 */
package com.dalveren.ui.forgot_password

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.getEdtString
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast

import kotlinx.android.synthetic.main.activity_forgot_password.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : FragmentActivity() {
    /**
     * A single dialog instance is reused across retries, so each hide targets the dialog that the
     * last show opened.
     */
    private var customProgressDialog = CustomProgressDialog()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        val UIMode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Landscape applies only in TV mode; phones and every other mode type are held in
        // portrait.
        requestedOrientation = if (UIMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        imgback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        btnNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A value of spaces only is treated as empty, and no request is sent.
                if (edtMobileNumberOrEmail.text.toString().trim() == "") {
                    toast(this@ForgotPasswordActivity, "Enter phone number/email id")
                } else {
                    wsForgotPassword()
                }
            }

        })

    }

    fun wsForgotPassword() {
        try {
            // The dialog is shown before any network work, which is why each catch below must hide
            // it.
            customProgressDialog.show(this@ForgotPasswordActivity, "Sending code...")
            var api = MyApi(this@ForgotPasswordActivity)
            // getEdtString reads the field now and is called again on success. The extra therefore
            // carries whatever the field holds when the response arrives.
            val result = api.reqForgotPassward(getEdtString(this@ForgotPasswordActivity, edtMobileNumberOrEmail))
            result.enqueue(object : Callback<ResponseStatusMessage> {
                override fun onResponse(
                    call: Call<ResponseStatusMessage>,
                    response: Response<ResponseStatusMessage>
                ) {
                    if (response.isSuccessful) {

                    }
                    val respBody = response.body()
                    customProgressDialog.dialog.hide()
                    // Success is judged by the body's STATUS string. The HTTP code is not
                    // consulted, and a null body counts as failure.
                    if (respBody?.STATUS == "SUCCESS") {
                        var intent =
                            Intent(this@ForgotPasswordActivity, ForgotPassworChangeWithOtp::class.java)
                        intent.putExtra(
                            "mobile",
                            getEdtString(
                                this@ForgotPasswordActivity,
                                edtMobileNumberOrEmail
                            )
                        )
                        // This activity is not finished, so Back from the code screen returns here
                        // with the field still filled.
                        startActivity(intent)
                    } else {
                        // A null body or MESSAGE shows the HTTP reason instead.
                        toast(this@ForgotPasswordActivity, respBody?.MESSAGE ?: response.message())
                    }

                }

                // Network or parse failures arrive here after enqueue; a Throwable with a null
                // message is shown by its class name.
                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                    toast(this@ForgotPasswordActivity, t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }

            })
        }catch (e:NoConnectivityException){
            customProgressDialog.dialog.hide()
            // A NoConnectivityException thrown while the call is built or queued shows its own
            // message in the dialog.
            showDialogNoInternetConnection(this@ForgotPasswordActivity, e.message!!)
        }catch (e:Exception){
            customProgressDialog.dialog.hide()
            // Every other exception from building or queuing the call gets the generic
            // connectivity text.
            showDialogNoInternetConnection(this@ForgotPasswordActivity, "Check your internet connection or restart your application")
        }
    }
}
