/*
 * Loads the current user's subscription plans from the server and shows them in a vertical list.
 * onCreate locks the orientation, wires the back button and header title, then calls
 * wsSubscribedPlanList, so the list is fetched only when the activity is created. That method
 * shows a progress dialog and queues a Retrofit request keyed by the stored user_id. On a SUCCESS
 * reply it passes the plans to setPlanList, which sets up the RecyclerView and its adapter; other
 * outcomes hide the dialog and report through a toast or a no-connection dialog.
 */
package com.dalveren.ui.list

import android.app.UiModeManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalveren.R
import com.dalveren.adapter.MySibsctionListAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.MySubscribedPlanList
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import kotlinx.android.synthetic.main.activity_watch_list.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MySubscribedPlanActivity : FragmentActivity() {

    /**
     * One dialog is shared by the start of the request and by each way it can end, and every one
     * of those paths hides it.
     */
    private var customProgressDialog = CustomProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_list)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // Television UI mode gets landscape, and every other mode type is locked to portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        imgHeaderBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })

        tvHeaderTitle.setText("My Subscription")
        wsSubscribedPlanList()
    }

    fun wsSubscribedPlanList() {
        try {
            customProgressDialog.show(this, "Please wait...")

            // The user_id lookup runs inside the try, so a missing value throws here and is
            // handled by the generic catch below.
            MyApi.invoke(this).customer_subscription_plan_list(user_id = MySharedPref.getString("user_id")!!).enqueue(object : Callback<MySubscribedPlanList> {
                override fun onResponse(call: Call<MySubscribedPlanList>, response: Response<MySubscribedPlanList>) {
                    response.isSuccessful
                    // This is read before the next line shadows response with the parsed body,
                    // after which the HTTP Response can no longer be reached by that name.
                    val reason = response.message()

                    val response: MySubscribedPlanList? = response.body()
                    customProgressDialog.dialog.hide()
                    val status = response?.STATUS
                    val message = response?.MESSAGE
                    // Only a body whose STATUS is exactly "SUCCESS" fills the list; a null body
                    // gives a null status and falls through to the toast branch, which shows the
                    // HTTP reason phrase when there is no MESSAGE.
                    if (status == "SUCCESS") {
                        setPlanList(response?.subscriptionList)
                    } else {
                        toast(message ?: reason)
                    }
                }

                override fun onFailure(call: Call<MySubscribedPlanList>, t: Throwable) {
                    toast(t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }

            })
        } catch (e: NoConnectivityException) {
            // Only exceptions thrown while building and queuing the call land here; failures
            // during the request itself go to onFailure.
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

        private fun setPlanList(myplans: List<MySubscribedPlanList.Subscription>?) {
        // The layout manager and adapter are attached together only after data arrives, so nothing
        // is bound to the RecyclerView before a successful reply.
        rv_watchlist.setHasFixedSize(true)
        rv_watchlist.layoutManager = LinearLayoutManager(this)
        rv_watchlist.adapter = MySibsctionListAdapter(this,myplans!!)
    }
}
