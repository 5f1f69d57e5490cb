/*
 * Shows the signed-in user's referral code and lets them share it. onCreate loads the layout,
 * locks orientation to landscape on a TV and to portrait elsewhere, wires the back arrow, then
 * calls ReferAndEarn. ReferAndEarn fetches the code asynchronously using the user_id stored in
 * MySharedPref. On a SUCCESS reply the code is written into the referral_code view, and only then
 * does the invite row get a listener that passes a share message to AppHelper.shareApp; other
 * replies and transport failures appear as toasts.
 */
package com.dalveren.ui

import android.app.UiModeManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galnebex.utils.AppHelper
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ReferralCodeResponse
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReferAndEarnActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_and_earn)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The back arrow goes through onBackPressed so it behaves like the system back key.
        findViewById<ImageView>(R.id.imgback).setOnClickListener {
            onBackPressed()
        }

        ReferAndEarn()

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun ReferAndEarn() {
        try {
            // If no user_id is stored, the !! throws before any request is made; that exception
            // reaches the generic catch below and is only logged, so no code is fetched.
            MyApi(this).my_referral_code(user_id = MySharedPref.getString("user_id")!!)
                .enqueue(object : Callback<ReferralCodeResponse> {
                    override fun onResponse(
                        call: Call<ReferralCodeResponse>,
                        response: Response<ReferralCodeResponse>
                    ) {
                        val responseData = response.body()
                        val status = responseData?.STATUS
                        val message = responseData?.MESSAGE

                        // A missing body leaves status null, so the HTTP reason is shown and the
                        // invite row stays without a listener.
                        if (status == "SUCCESS") {
                            val referralCode = responseData?.DATA?.REFFERALCODE
                            findViewById<TextView>(R.id.referral_code).text = referralCode

                            // The listener captures referralCode, so the shared text always
                            // carries the same code that was just put on screen.
                            findViewById<LinearLayout>(R.id.llsendinvite).setOnClickListener {
                                val shareMessage = "Your referral code is: $referralCode"
                                AppHelper.shareApp(this@ReferAndEarnActivity, shareMessage)
                            }

                        } else {
                            // Falls back to the HTTP reason phrase when the body carries no
                            // MESSAGE.
                            toast(this@ReferAndEarnActivity, message ?: response.message())
                        }
                    }

                    override fun onFailure(call: Call<ReferralCodeResponse>, t: Throwable) {
                        toast(this@ReferAndEarnActivity, t.message ?: t.toString())
                    }
                })
        } catch (ne: NoConnectivityException) {
        } catch (e: Exception) {
            Log.e("error - > ", e.message.toString())
        }
    }
}
