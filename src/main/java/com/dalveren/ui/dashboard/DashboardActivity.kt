/*
 * Hosts the main tabbed screen. On creation it locks orientation to landscape on TV devices and
 * portrait elsewhere, initializes shared preferences and Firebase, and asynchronously fetches the
 * messaging token, which it sends to the server with the stored user id. It may then show a
 * language dialog, if the launching intent carries a non-empty "flag" extra, and a subscription
 * popup, if the stored FIRST_TIME_SIGNUP value is "1". Bottom-navigation taps replace the fragment
 * in the container. The home fragment's callback instead stacks the coming-soon fragment on top
 * with a back-stack entry.
 */
package com.dalveren.ui.dashboard

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.ui.download.DownloadActivity
import com.dalveren.ui.editprofile.ViewProfileActivity
import com.dalveren.ui.fragment.ComingSoonFragment
import com.dalveren.ui.fragment.HomeFragment
import com.dalveren.ui.fragment.SearchFragment
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.utils.MySharedPref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardActivity : FragmentActivity(),HomeFragment.OnHeadlineSelectedListener {
     /**
      * Assigned by dialogShowSubscriptionPlan and read only inside that method and its click
      * listeners, so it is always set before it is used.
      */
     private lateinit var dialogBox: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        val uiManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
         if (uiManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        else
             requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Must run before the MySharedPref.getString calls below and before the token upload reads
        // "user_id".
        MySharedPref.init(this)
        FirebaseApp.initializeApp(this)
        // The token arrives later on the listener. A failed task is logged and nothing is sent,
        // while a successful result goes straight to wsUpdateToken.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(object : OnCompleteListener<String?> {
                override fun onComplete(task: Task<String?>) {
                    if (!task.isSuccessful) {
                        Log.w("", "Fetching FCM registration token failed", task.exception)
                        return
                    }

                    // Get new FCM registration token
                    val token = task.result

                    wsUpdateToken(token!!)

                }
            })
        // flag stays empty when the extra is missing, so only a non-empty extra value opens the
        // language dialog.
        var flag=""
        if (intent.getStringExtra("flag")!=null){flag=intent.getStringExtra("flag").toString() }
if (flag!=""){
    showLanguagelist()

}
        // Only the exact value "1" shows the popup. Every button in it writes "0", so the popup
        // returns on each launch until one of them is tapped.
        var signupStatus=MySharedPref.getString("FIRST_TIME_SIGNUP")!!
        if (signupStatus=="1"){

            dialogShowSubscriptionPlan()
        }
        // Home is shown on every creation before any tab is chosen.
        displaySelectedScreen(HomeFragment(),"Home")
        val navigation = findViewById<View>(R.id.navigationView) as BottomNavigationView
        // Returning true marks the tapped item as selected. The more item opens a separate
        // activity without touching the container, and unknown ids return false, leaving the
        // selection unchanged.
        navigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(it: MenuItem): Boolean {
                return when (it.itemId) {
                    R.id.menu_home -> {
                        displaySelectedScreen(HomeFragment(), "Home")
                        return true
                    }
                    R.id.menu_coming_soon -> {
                        displaySelectedScreen(ComingSoonFragment(), "Home")
                        return true
                    }
                    R.id.menu_search -> {
                        displaySelectedScreen(SearchFragment(), "Search")
                        return  true
                    }
                    R.id.menu_download -> {
                        displaySelectedScreen(DownloadActivity(), "Home")
                        return true
                    }
                    R.id.menu_more -> {
                        val intent = Intent(this@DashboardActivity, ViewProfileActivity::class.java)
                        startActivity(intent)
                          return true
                    } else -> {
                        return false
                    }
                }
            }
        })

    }

    /**
     * replace removes every fragment in the container, including one stacked by
     * displayAddSelectedScreen. No back-stack entry is recorded, so back does not return to the
     * previous tab.
     */
    private fun displaySelectedScreen(fragment: Fragment?, title: String) {
        if (fragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.container, fragment)
            ft.commit()
        }
    }
    /**
     * add keeps the current fragment underneath. The "comingsoon" back-stack entry lets back
     * remove the added fragment and reveal the one below.
     */
    private fun displayAddSelectedScreen(fragment: Fragment?, title: String) {
        if (fragment != null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.container, fragment,"comingsoon")
              ft. addToBackStack("comingsoon")
            ft.commit()
        }
    }

/**
 * Tapping either radio button closes the dialog. This method does not store the choice.
 */
fun showLanguagelist(){
    val dialogBuilder  = AlertDialog.Builder(this)
    val inflater = layoutInflater
    val dialogView = inflater.inflate(R.layout.dialog_choose_language, null)
    dialogBuilder.setView(dialogView)
    val alertDialog = dialogBuilder.create()
    val hindi = dialogView.findViewById<View>(R.id.hindi) as RadioButton
    val english = dialogView.findViewById<View>(R.id.english) as RadioButton
    hindi.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            alertDialog.dismiss()
        }

    })
    english.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            alertDialog.dismiss()
        }

    })
    alertDialog.show()
}
    /**
     * Called by HomeFragment through its listener interface. It stacks coming-soon over the
     * current fragment instead of replacing it.
     */
    override fun onArticleSelected(position: String) {
        displayAddSelectedScreen(ComingSoonFragment(), "Home")

        val navigation = findViewById<View>(R.id.navigationView) as BottomNavigationView

        // Marks the coming-soon tab as checked after the fragment is added. Checking the item does
        // not run the navigation listener, so the added fragment and its back-stack entry stay.
        navigation.menu.findItem(R.id.menu_coming_soon).isChecked = true
    }
    /**
     * Builds the API service from this context and queues an asynchronous request carrying the
     * token and the stored "user_id". The try block catches only exceptions thrown while building
     * or queuing the call. Network errors arrive at onFailure instead.
     */
    fun wsUpdateToken(token:String) {
        try {
            val apiService: MyApi = MyApi.invoke(this)
            // first parameter is left at its default value
            apiService.updateDeviceToken(device_token = token, user_id = MySharedPref.getString("user_id")!!).enqueue(object:
                Callback<ResponseStatusMessage> {
                // Reads the status and message from the body if one is present. A missing body
                // leaves both null.
                override fun onResponse(
                    call: Call<ResponseStatusMessage>,
                    response: Response<ResponseStatusMessage>
                ) {
                    response.isSuccessful
                    val body = response.body()
                    val status = body?.STATUS
                    val message = body?.MESSAGE
                }

                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                }

            })

        } catch (e: Exception) {
        }
    }
    /**
     * Builds a new dialog on each call and stores it in dialogBox. The transparent window
     * background lets the layout's own shape show through.
     */
    fun dialogShowSubscriptionPlan() {
        dialogBox = Dialog(this)
        dialogBox!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBox!!.setContentView(R.layout.subscription_popup);
        val cancel_anytime =
            dialogBox!!.findViewById<View>(R.id.cancel_anytime) as TextView
        val subscribenow =
            dialogBox!!.findViewById<View>(R.id.subscribenow) as AppCompatButton
        val no_thanks =
            dialogBox!!.findViewById<View>(R.id.no_thanks) as TextView

        // Each of the three buttons writes "0" before hiding the popup, so onCreate skips the
        // popup on later launches.
        cancel_anytime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                MySharedPref.put("FIRST_TIME_SIGNUP","0")
                dialogBox!!.hide()


            }
        })
        // Besides clearing the flag, this button opens the plan list on top of this activity.
        subscribenow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                MySharedPref.put("FIRST_TIME_SIGNUP","0")
                val intent = Intent(this@DashboardActivity, PlanListActivity::class.java)
                startActivity(intent)
                dialogBox!!.hide()
            }
        })
        no_thanks.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                MySharedPref.put("FIRST_TIME_SIGNUP","0")
                dialogBox!!.hide()


            }
        })


        // The popup is shown after the language dialog when both are triggered in the same
        // onCreate.
        dialogBox!!.show()
    }
}
