/*
 * Shows one content page whose id arrives as the "id" intent extra. onCreate locks the
 * orientation, wires the back button and calls wsCms, which fetches the page asynchronously
 * through MyApi. A progress dialog is shown before the request and hidden on every outcome:
 * callback failure, a response, or a request that cannot be started. On a "SUCCESS" status the
 * description fills tvDes and the header title comes from the response or from fixed text; any
 * other status shows a toast.
 */
package com.dalveren.ui.cms

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResCms
import com.dalveren.utils.CMS
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CmsActivity : FragmentActivity() {

    /**
     * One dialog instance per activity, shown in wsCms and hidden through its dialog property by
     * each callback and catch branch.
     */
    private var customProgressDialog = CustomProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cms)
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Television devices get landscape; every other mode type, phones and tablets included, is
        // held in portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val imgHeaderBack = findViewById<ImageView>(R.id.imgHeaderBack)
        imgHeaderBack.setOnClickListener {
            finish()
        }
        wsCms()
    }

    fun wsCms() {
        // Only exceptions thrown synchronously while building or enqueuing the call reach these
        // catch blocks; errors during the asynchronous request arrive in onFailure.
        try {
            customProgressDialog.show(this, "Please wait\nCreating account...")
            val api = MyApi.invoke(this)
            // Stays empty when the activity was started without an "id" extra, and the request is
            // still sent with that value.
            var cmsId = ""
            if (intent.getStringExtra("id") != null){
                cmsId = intent.getStringExtra("id").toString()
            }
            // The first parameter keeps its default value
            api.cms(id = cmsId).enqueue(object : Callback<ResCms> {
                override fun onFailure(call: Call<ResCms>, t: Throwable) {
                    toast(this@CmsActivity, t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }

                override fun onResponse(call: Call<ResCms>, response: Response<ResCms>) {
                    response.isSuccessful
                    var data = response.body()
                    customProgressDialog.dialog.hide()
                    var status = data?.STATUS
                    var message = data?.MESSAGE

                    // String?.equals is null-safe, so a missing body or STATUS falls to the else
                    // branch instead of throwing.
                    if (status.equals("SUCCESS")) {
                        var tvDes = findViewById<TextView>(R.id.tvDes)

                        tvDes.text = data?.cmsview?.description
                        // Compares against the raw extra rather than cmsId, so a missing extra never
                        // matches here.
                        if (CMS.ABOUT_US.code.equals(intent.getStringExtra("id"))){
                            var tvHeaderTitle = findViewById<TextView>(R.id.tvHeaderTitle)
                            tvHeaderTitle.text = "Contact Us"
                        } else{
                            var tvHeaderTitle = findViewById<TextView>(R.id.tvHeaderTitle)
                            tvHeaderTitle.text = data?.cmsview?.tittle
                        }

                    } else {
                        // Prefers the server's MESSAGE and falls back to the HTTP status message
                        // when the body or its MESSAGE is null.
                        toast(this@CmsActivity, message ?: response.message())
                    }
                }
            })


        } catch (e: NoConnectivityException) { // network layer error
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this@CmsActivity, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(
                this@CmsActivity,
                "Check your internet connection or restart your application"
            )
        }
    }
}
