/*
 * Fetches the current user's notifications and shows them in a vertical list. onCreate locks the
 * orientation, wires the back button and title, then makes the one request through
 * wsNotificationList. A SUCCESS reply is handed to setNotificationList, which configures the
 * RecyclerView and attaches a NotificationListAdapter. The shared progress dialog is hidden on
 * every outcome, and errors surface as a toast or a no-connection dialog.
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
import com.dalveren.adapter.NotificationListAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResNotifications
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import kotlinx.android.synthetic.main.activity_watch_list.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationListActivity : FragmentActivity() {

    /**
     * The dialog is created with the activity and reused by the single request: it is shown before
     * queuing and hidden in each callback and catch block.
     */
    private var customProgressDialog = CustomProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_list)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // The screen is landscape only when the device reports television UI mode, and portrait
        // otherwise.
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
        tvHeaderTitle.setText("Notifications")
        wsNotificationList()
    }

    fun wsNotificationList() {
        try {
            customProgressDialog.show(this, "Please wait\nCreating account...")

            // A null stored user_id throws inside the try and ends in the generic catch, which
            // shows the connection dialog instead of crashing.
            MyApi.invoke(this).notificationlist(user_id = MySharedPref.getString("user_id")!!).enqueue(object : Callback<ResNotifications> {
                override fun onResponse(call: Call<ResNotifications>, response: Response<ResNotifications>) {
                    response.isSuccessful
                    // The HTTP reason phrase is kept here because the line after it reuses the
                    // name response for the body.
                    val reason = response.message()

                    val response: ResNotifications? = response.body()
                    customProgressDialog.dialog.hide()
                    val status = response?.STATUS
                    val message = response?.MESSAGE
                    // Any status other than "SUCCESS", including a null body, toasts MESSAGE; if
                    // that message is null, the HTTP reason phrase is toasted.
                    if (status == "SUCCESS") {
                        setNotificationList(response?.notificationList)
                    } else {
                        toast(message ?: reason)
                    }
                }

                override fun onFailure(call: Call<ResNotifications>, t: Throwable) {
                    // This handles network or conversion failure; a Throwable without a message is
                    // toasted in its toString form.
                    toast(t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }

            })
        } catch (e: NoConnectivityException) {
            // These catches see only exceptions thrown synchronously before the call is queued.
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

        private fun setNotificationList(notification: List<ResNotifications.Notification>?) {
        // The RecyclerView is set up only once a SUCCESS reply arrives, so a failed load leaves it
        // without an adapter.
        rv_watchlist.setHasFixedSize(true)
        rv_watchlist.layoutManager = LinearLayoutManager(this)
        rv_watchlist.adapter = NotificationListAdapter(this,notification!!)
    }
}
