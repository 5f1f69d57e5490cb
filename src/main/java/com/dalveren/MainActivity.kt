/*
 * Launch screen that chooses where the user goes next. `onCreate` locks the orientation (landscape
 * on a TV, portrait otherwise) and starts an update check. It also fires the splash request and
 * logs app events. After 3.5 seconds it opens the dashboard if the stored `islogin` flag is true,
 * or the login screen otherwise, unless the update checker's `checkUpdate` is true.
 * `showImageAndRoute` does the same routing after 5 seconds, once it has swapped the GIF for the
 * static image. `printHashKey` logs a Base64 SHA digest of each signing certificate.
 */
package com.dalveren

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.SplashScreenResponse
import com.dalveren.ui.LoginActivity
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import pl.droidsonroids.gif.GifImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : FragmentActivity() {
    var appUpdateChecker: AppUpdateChecker? = null
    var logger: AppEventsLogger? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // checking smart TV
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // The UI mode type reports a television, so the screen is locked to landscape, and every
        // other device type gets portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The delayed routing block reads this checker's `checkUpdate` flag, so the checker has to
        // exist before that block runs.
        appUpdateChecker = AppUpdateChecker(this)
        if (appUpdateChecker != null) {
            appUpdateChecker!!.checkForUpdate(false)
        }

        // The request is only enqueued here, so its response arrives later on the callback and
        // routing does not wait for it.
        wsSplash()
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        logger = AppEventsLogger.newLogger(this)
        if (logger != null) {
            logger!!.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP)
        }
        // Parameters for the purchase event below: currency, content type and a JSON array of item
        // ids with quantities.
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")
        bundle.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
            "product"
        )
        bundle.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT,
            "[{\"id\": \"1234\", \"quantity\": 2}, {\"id\": \"5678\", \"quantity\": 1}]"
        )
        if (logger != null) {
            logger!!.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, 54.23, bundle)
        }
        // Must run before the getBoolean read on the next line and before showImageAndRoute, which reads the
        // same key.
        MySharedPref.init(this)
        // Read once here and captured by the delayed block, so a change to the flag during the
        // delay does not affect routing.
        val islogin = MySharedPref.getBoolean("islogin")
        val handler = Handler()
        // Runs 3500 ms after `onCreate`, and `finish()` takes this screen off the back stack, so
        // Back from the next screen does not return here.
        handler.postDelayed({
            // When the checker reports `checkUpdate` true, no screen is started and this activity
            // stays open.
            if (!appUpdateChecker!!.checkUpdate!!) {
                if (islogin) {
                    val intent = Intent(this@MainActivity, DashboardActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this@MainActivity, LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }, 3500)
    }

    /**
     * Sends a custom named event through the logger created in `onCreate`, and logs nothing while
     * that logger is null.
     */
    fun logBattleTheMonsterEvent() {
        if (logger != null) {
            logger!!.logEvent("BattleTheMonster")
        }
    }

    /**
     * Computes a SHA digest over each signing certificate's bytes and logs it Base64-encoded, and
     * `Base64.DEFAULT` appends a line break to the text. Failures are logged, not thrown.
     */
    fun printHashKey(pContext: Context) {
        try {
            val info = pContext.packageManager
                .getPackageInfo(pContext.packageName, PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey =
                    String(Base64.encode(md.digest(), Base64.DEFAULT))
                Log.i("printHashKey", "printHashKey() Hash Key: $hashKey")
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("printHashKey Ex 1", "printHashKey()", e)
        } catch (e: Exception) {
            Log.e("printHashKey Ex 2", "printHashKey()", e)
        }
    }
    /**
     * Enqueues the splash request on `MyApi`. A `NoConnectivityException` thrown while building or
     * enqueuing shows its own message in the no-connection dialog, and any other exception shows a
     * generic one.
     */
    fun wsSplash(){

        try {
            MyApi(this@MainActivity).splash_screen().enqueue(object :
                Callback<SplashScreenResponse?> {
                override fun onResponse(
                    call: Call<SplashScreenResponse?>,
                    response: Response<SplashScreenResponse?>,
                ) {
                    if (response.isSuccessful()) {}
                    // The body may be null. The `?.` calls then make `status` null, and the
                    // SUCCESS branch is skipped.
                    val splashResponse: SplashScreenResponse? = response.body()
                    val status: String? = splashResponse?.STATUS
                    val msg: String? = splashResponse?.MESSAGE
                    if (status == "SUCCESS") {
                        if (splashResponse != null) {
                            val imageuri = splashResponse.DATA?.iMAGE
                        }
                    }
                }
                // A network failure after enqueueing does nothing here, and routing still happens
                // through the delayed block in `onCreate`.
                override fun onFailure(call: Call<SplashScreenResponse?>, t: Throwable) {
                }
            })
        } catch (e: NoConnectivityException) {
            // `e.message!!` throws if this exception carries no message.
            showDialogNoInternetConnection(this, e.message!!)
        }catch (e: Exception) {
            Log.e("error - > ", e.message.toString())
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }
    /**
     * Shows the static image in place of the GIF, then routes on the stored login flag after 5000
     * ms. Like `onCreate`, it finishes this activity after starting the next one.
     */
    fun showImageAndRoute() {
        val imageView = findViewById<ImageView>(R.id.images)
        imageView.setVisibility(View.VISIBLE)
        val gifImageView = findViewById<GifImageView>(R.id.gifimage)
        gifImageView.setVisibility(View.GONE)
        // Needs `MySharedPref.init` to have run, which `onCreate` does before any delayed block.
        val islogin = MySharedPref.getBoolean("islogin")
        val handler = Handler()
        handler.postDelayed({
            if (islogin) {
                val intent = Intent(this@MainActivity, DashboardActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@MainActivity, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }
        }, 5000)
    }
}
