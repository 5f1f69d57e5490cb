/*
 * Loads a list of genres from the server, lets the user mark several, and saves them before moving
 * to DashboardActivity. onCreate wires the views, calls wsGenreList, and binds btnFinish to
 * wsSaveGenreList. setGenreList attaches a GenreAdapter that reports a selection through
 * onClickItemm and a deselection through onClickItemmf. Those two callbacks maintain
 * selectedGenreIds, which wsSaveGenreList joins with commas and posts along with the stored
 * user_id. Skip goes straight to the dashboard without saving, and the back arrow opens
 * LoginActivity.
 */
package com.dalveren.ui

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.adapter.GenreAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.CustomerGenreResponse
import com.dalveren.network.response.GenreListItem
import com.dalveren.network.response.GenreResponse
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both adapter interfaces: ClickEvent delivers selections and ClickEventt delivers
 * deselections.
 */
class GenreActivity : FragmentActivity(), GenreAdapter.ClickEvent, GenreAdapter.ClickEventt {

    private var customProgressDialog = CustomProgressDialog()
    lateinit var skip_genre: TextView
    lateinit var rec_genre: RecyclerView
    lateinit var btnFinish: Button
    /**
     * Holds the ids of the currently marked genres, in the order they were first marked, with no
     * duplicates.
     */
    var selectedGenreIds: ArrayList<String> = ArrayList()
    /**
     * genreId always holds the genre ID from the last tap, whether it selected or deselected. It stays
     * "" until the first tap.
     */
    var genreId: String = ""
    /**
     * The adapter position of the last tap, stored as a string. It is written by both click
     * callbacks.
     */
    var position: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_genre)

        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // TV-type UI mode locks the screen to landscape. Other devices are locked to portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        skip_genre = findViewById(R.id.skip_genre) as TextView
        rec_genre = findViewById(R.id.rec_genre) as RecyclerView
        btnFinish = findViewById(R.id.btnFinish) as Button

        skip_genre.setOnClickListener( object : View.OnClickListener {
            override fun onClick(view: View?) {
                val mIntent = Intent(this@GenreActivity, DashboardActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the back stack, so the dashboard
                // becomes the root and Back cannot return to this setup flow.
                mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(mIntent)
                finish()
            }
        })

        // Initialized before wsSaveGenreList can run, since that method reads user_id from
        // MySharedPref.
        MySharedPref.init(this)

        val imgHeaderBack = findViewById<ImageView>(R.id.imgHeaderBack)
        imgHeaderBack.setOnClickListener( object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The same setIntent and read-back pattern as in CountryActivity. It opens
                // LoginActivity without finishing this screen.
                this@GenreActivity.setIntent(Intent(this@GenreActivity, LoginActivity::class.java))
                this@GenreActivity.startActivity(intent)
            }
        })

        val tvHeaderTitle = findViewById<TextView>(R.id.tvHeaderTitle)
        tvHeaderTitle.setText("Genre List")

        wsGenreList()

        // Saving happens only on this button. Marking genres only changes local state.
        btnFinish.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                wsSaveGenreList()
            }
        })
    }

    fun wsGenreList() {
        try {
            customProgressDialog.show(this, "Please wait...");
            MyApi.invoke(this).genreList().enqueue(object : Callback<GenreResponse> {
                override fun onResponse(call: Call<GenreResponse>, response: Response<GenreResponse>) {
                    response.isSuccessful
                    val genreListRes = response.body()
                    // The dialog is hidden before the status check, so both outcomes close it.
                    customProgressDialog.getDialog().hide()
                    if (genreListRes?.sTATUS.equals("SUCCESS")) {
                        // Reads the body a second time. It is non-null here because the SUCCESS
                        // check failed on a null body.
                        setGenreList(response.body()!!.genreList as List<GenreListItem>)
                    } else {
                        toast(this@GenreActivity, genreListRes?.mESSAGE ?: response.message())
                    }
                }

                // A transport failure only shows a toast. The grid stays unset, and the Finish
                // button will then send whatever was marked, which is nothing.
                override fun onFailure(call: Call<GenreResponse>, t: Throwable) {
                    toast(this@GenreActivity, t.message ?: t.toString())
                    customProgressDialog.getDialog().hide()
                }
            })
        } catch (e: NoConnectivityException) {
            // Connectivity errors show their own message. Any other exception shows the fixed text
            // below.
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    /**
     * An empty genre list hides the grid. Both click interfaces are attached to this activity so
     * that selecting and deselecting feed selectedGenreIds.
     */
    private fun setGenreList(genres: List<GenreListItem>) {
        if (genres.isEmpty()) {
            rec_genre.visibility = View.GONE
        } else {
            rec_genre.visibility = View.VISIBLE
            val genreAdapter = GenreAdapter(this, genres)
            // Two columns. Unlike the country list, setHasFixedSize is not called here.
            rec_genre.layoutManager = GridLayoutManager(this, 2)
            rec_genre.adapter = genreAdapter
            genreAdapter.setOnClick(this)
            genreAdapter.setOnClickk(this)
        }
    }

    override fun onClickItemm(name: String, i: Int) {
        this.genreId = name
        this.position = i.toString()
        // The membership check keeps the list free of duplicates. Example: marking "3", "5", then
        // "3" again leaves ["3", "5"].
        if (genreId !in selectedGenreIds) selectedGenreIds.add(genreId)
    }

    override fun onClickItemmf(name: String, i: Int) {
        this.genreId = name
        this.position = i.toString()
        // Removes the id if it is present and does nothing otherwise. Example: ["3", "5"] after
        // deselecting "3" becomes ["5"], which joinToString sends as "5".
        selectedGenreIds.remove(genreId)
    }

    /**
     * Sends the marked genres, comma-separated. With none marked, an empty string is sent.
     */
    fun wsSaveGenreList() {
        try {
            customProgressDialog.show(this, "Please wait...");
            MyApi.invoke(this).customerGenre(
                MySharedPref.getString("user_id")!!,
                selectedGenreIds.joinToString(",")
            ).enqueue(object : Callback<CustomerGenreResponse> {
                override fun onResponse(call: Call<CustomerGenreResponse>, response: Response<CustomerGenreResponse>) {
                    response.isSuccessful
                    val saveRes = response.body()
                    customProgressDialog.getDialog().hide()
                    // A null body or a different STATUS falls to the else branch and shows the
                    // server message or the HTTP reason.
                    if (saveRes?.sTATUS.equals("SUCCESS")) {
                        val mIntent = Intent(this@GenreActivity, DashboardActivity::class.java)
                        mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(mIntent)
                        finish()
                        // The toast is raised after finish, and it uses this activity as its
                        // context.
                        toast(this@GenreActivity, saveRes?.mESSAGE!!)
                    } else {
                        toast(this@GenreActivity, saveRes?.mESSAGE ?: response.message())
                    }
                }

                // On failure the screen stays open with the marks kept, so Finish can be pressed
                // again.
                override fun onFailure(call: Call<CustomerGenreResponse>, t: Throwable) {
                    toast(this@GenreActivity, t.message ?: t.toString())
                    customProgressDialog.getDialog().hide()
                }
            })
        } catch (e: NoConnectivityException) {
            // Connectivity errors show their own message. Any other exception gets the generic
            // text.
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

}
