/*
 * Shows the current user's watchlist as a three-column grid and reloads it every time the activity
 * resumes. onCreate locks the orientation, wires the back button and title, and configures the
 * RecyclerView once. onResume then calls wsWatchList, which hides the grid, shows a progress
 * dialog and queues a Retrofit request for the stored user_id. A SUCCESS reply gets a fresh
 * adapter through setWatchList and shows the grid, while any other reply hides the grid and puts
 * MESSAGE in tvEmpty.
 */
package com.dalveren.ui.list

import android.app.UiModeManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.dalveren.R
import com.dalveren.adapter.WatchListAdapter
import com.dalveren.custom.GridSpacingItemDecoration
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResWatchList
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import kotlinx.android.synthetic.main.activity_watch_list.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WatchListActivity : FragmentActivity() {

    /**
     * The dialog is shown at the start of each reload and hidden on every outcome of it.
     */
    private var customProgressDialog = CustomProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_list)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // Television UI mode gets landscape, and all other modes get portrait.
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
        tvHeaderTitle.setText("My Watchlist")
        // Grid setup lives in onCreate, not in the reload path, because each addItemDecoration
        // call adds another decoration and the spacing would stack on every resume. The
        // decoration's first argument gets the same 3 as the span count.
        rv_watchlist.setHasFixedSize(true)
        rv_watchlist.layoutManager = GridLayoutManager(this, 3)
        rv_watchlist.addItemDecoration(GridSpacingItemDecoration(3, 15, false))

    }

    /**
     * This runs after onCreate and again on every return to the foreground, so the list is fetched
     * again each time.
     */
    override fun onResume() {
        super.onResume()
        wsWatchList()
    }

    fun wsWatchList() {
        try {
            customProgressDialog.show(this, "Please wait\nCreating account...")
            // The grid stays hidden until a SUCCESS reply; onFailure never shows it again, so a
            // failed load leaves it hidden.
            rv_watchlist.visibility = View.GONE
            MyApi.invoke(this).resWatchList(user_id = MySharedPref.getString("user_id")!!).enqueue(object : Callback<ResWatchList> {
                override fun onResponse(call: Call<ResWatchList>, response: Response<ResWatchList>) {
                    response.isSuccessful

                    val response: ResWatchList? = response.body()
                    customProgressDialog.dialog.hide()
                    val status = response?.STATUS
                    val message = response?.MESSAGE
                    if (status == "SUCCESS") {
                        setWatchList(response?.list)
                        rv_watchlist.visibility = View.VISIBLE
                        tvEmpty.visibility = View.GONE

                    } else {
                        // When MESSAGE is null, as with a response that has no body, toString
                        // yields the text null.
                        tvEmpty.text = message.toString()
                        tvEmpty.visibility = View.VISIBLE
                        rv_watchlist.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<ResWatchList>, t: Throwable) {
                    toast(t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }

            })
        } catch (e: NoConnectivityException) {
            // Only exceptions thrown before the call is queued reach these handlers; a network
            // error goes to onFailure.
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

        private fun setWatchList(watchList: List<ResWatchList.watchlist>?) {
        // A new adapter replaces the old one on each successful load.
        rv_watchlist.adapter = WatchListAdapter(this,watchList!!)
    }
}
