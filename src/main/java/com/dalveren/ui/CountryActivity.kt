/*
 * Loads a country list from the server, shows it, and saves the country the user taps, then opens
 * GenreActivity. onCreate sets up the screen and calls wsCountryList. Its callback hands the list
 * to setCountryList, which builds a CountryAdapter that reports taps back through onClickCountry.
 * onClickCountry calls wsUpdateCountry, which posts the stored user_id with the chosen country
 * name. Both network methods share one CustomProgressDialog: it is shown before each call and
 * hidden in every callback and catch branch, so nothing leaves it on screen.
 */
package com.dalveren.ui

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.adapter.CountryAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.CountryListItem
import com.dalveren.network.response.CountryResponse
import com.dalveren.network.response.CountryUpdateResponse
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its adapter's click listener, so a tapped row reaches onClickCountry on this activity.
 */
class CountryActivity : FragmentActivity(), CountryAdapter.ClickEvent {

    /**
     * Both wsCountryList and wsUpdateCountry reuse this one dialog instance rather than making
     * their own.
     */
    private var customProgressDialog = CustomProgressDialog()
    lateinit var rec_country: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country)

        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // A TV-type UI mode locks the screen to landscape. Phones and tablets are locked to
        // portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        rec_country = findViewById(R.id.rec_country) as RecyclerView
        // Runs before any network call, and wsUpdateCountry later reads user_id through
        // MySharedPref.getString.
        MySharedPref.init(this)

        val imgHeaderBack = findViewById<ImageView>(R.id.imgHeaderBack)
        // Closes this screen and returns to whatever activity started it.
        imgHeaderBack.setOnClickListener {
                finish()
        }

        val tvHeaderTitle = findViewById<TextView>(R.id.tvHeaderTitle)
        tvHeaderTitle.setText("Country List")

        wsCountryList()

    }

    fun wsCountryList() {
        // The try only covers exceptions thrown while the call is built and enqueued. Results that
        // arrive later go to onResponse or onFailure instead.
        try {
            customProgressDialog.show(this, "Please wait...");
            MyApi.invoke(this).countryList().enqueue(object : Callback<CountryResponse> {
                override fun onResponse(call: Call<CountryResponse>, response: Response<CountryResponse>) {
                    response.isSuccessful
                    val countryListRes = response.body()
                    // The dialog is hidden before branching, so it closes whether the status is
                    // SUCCESS or not.
                    customProgressDialog.getDialog().hide()
                    // A null body makes the left side null, and null.equals("SUCCESS") is false,
                    // so a missing body takes the else branch, which then shows the HTTP reason.
                    if (countryListRes?.STATUS.equals("SUCCESS")) {
                        // The list comes from response.body() a second time rather than from
                        // countryListRes. The !! is safe here because the status check above needs a
                        // non-null body.
                        setCountryList(response.body()!!.countryList as List<CountryListItem>)
                    } else {
                        // The server's MESSAGE is preferred. If there is no body or no message, it
                        // falls back to the HTTP reason phrase.
                        toast(this@CountryActivity, countryListRes?.MESSAGE ?: response.message())
                    }
                }

                // Covers transport-level failures such as timeouts, where no response arrived at
                // all. If the throwable has no message, its toString is shown instead.
                override fun onFailure(call: Call<CountryResponse>, t: Throwable) {
                    toast(this@CountryActivity, t.message ?: t.toString())
                    customProgressDialog.getDialog().hide()
                }
            })
        } catch (e: NoConnectivityException) {
            // The specific connectivity exception is caught first, so its own message is shown.
            // Any other exception gets the fixed text below.
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    private fun setCountryList(countries: List<CountryListItem>) {
        // An empty list hides the RecyclerView completely and shows no empty-state text.
        if (countries.isEmpty()) {
            rec_country.visibility = View.GONE
        } else {
            rec_country.visibility = View.VISIBLE
            val countryAdapter = CountryAdapter(this, countries)
            rec_country.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rec_country.setHasFixedSize(true)
            // Registers this activity so that row taps arrive at onClickCountry.
            countryAdapter.setOnClick(this)
            rec_country.adapter = countryAdapter

        }
    }

    /**
     * The id parameter is only printed. wsUpdateCountry receives just the country name.
     */
    override fun onClickCountry(name: String, id: String?) {
        println("ihugtfhjm${name}uhyj,${id}")
        wsUpdateCountry(name)
    }

    fun wsUpdateCountry(name: String) {
        try {
            customProgressDialog.show(this, "Please wait...");
            // The user_id comes from shared preferences and is asserted non-null.
            MyApi.invoke(this).updateCountry(
                MySharedPref.getString("user_id")!!,
                name
            ).enqueue(object : Callback<CountryUpdateResponse> {
                override fun onResponse(call: Call<CountryUpdateResponse>, response: Response<CountryUpdateResponse>) {
                    response.isSuccessful
                    val updateRes = response.body()
                    customProgressDialog.getDialog().hide()
                    if (updateRes?.sTATUS.equals("SUCCESS")) {
                        toast(this@CountryActivity, updateRes?.mESSAGE!!)
                        // This replaces the activity's own intent with one aimed at GenreActivity.
                        // The next line reads it back through the intent property to start that
                        // screen. CountryActivity is not finished, so Back returns here.
                        this@CountryActivity.setIntent(Intent(this@CountryActivity, GenreActivity::class.java))
                        this@CountryActivity.startActivity(intent)
                    } else {
                        toast(this@CountryActivity, updateRes?.mESSAGE ?: response.message())
                    }
                }

                // On failure no navigation happens, so the user stays on the list and can tap
                // again.
                override fun onFailure(call: Call<CountryUpdateResponse>, t: Throwable) {
                    toast(this@CountryActivity, t.message ?: t.toString())
                    customProgressDialog.getDialog().hide()
                }
            })
        } catch (e: NoConnectivityException) {
            // Same split as in wsCountryList: the connectivity message first, then a fixed text
            // for anything else.
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

}
