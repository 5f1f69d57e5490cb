/*
 * Shows the detail page of one series loaded from the server and lets the user play the series or
 * a trailer, rate it, share it, toggle its watchlist entry and download single episodes. onCreate
 * reads the series id from the intent and calls wsVideoInformation. Its Retrofit callback stores
 * the response in responseForSeries and builds the language, season and episode lists. Language
 * and season taps write selectedLanArrayPos and currentseason, then rebuild the episode list from
 * that stored response. A download tap copies the episode's fields into activity fields and either
 * starts downloadFile directly or goes through the storage permission request, which reads the
 * same fields back; downloadFile enqueues the file with DownloadManager, polls it on a background
 * thread and saves a finished download through dbMovieInsert.
 */
package com.dalveren.ui.videoInformation

import android.Manifest
import android.app.DownloadManager
import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galnebex.utils.AppHelper
import com.dalveren.AvailableLanguageSeriesAdapter
import com.dalveren.R
import com.dalveren.adapter.EpisodeListAdapter
import com.dalveren.adapter.SeasonAdapter
import com.dalveren.appdb.TaskModel
import com.dalveren.database.TaskRepository
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponaseSerialDetail
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.player.play_series.PlayerSeriesActivity
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast

import java.io.File

import kotlinx.android.synthetic.main.activity_serial_information.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SerialInformationActivity : FragmentActivity() {
    /**
     * Index into view.available of the language whose seasons and episodes are shown. It starts at
     * 0, only a language tap changes it, and it is sent to the player as "selected_position".
     */
    var selectedLanArrayPos: Int = 0
    /**
     * Whether the series is on the user's watchlist. It is set from returnWatchlist when the page
     * loads and flipped after each successful add or remove call. It decides which action the
     * watchlist button sends.
     */
    var watchlist = false
    private var customProgressDialog =
        CustomProgressDialog()
    /**
     * Series id used by the detail and watchlist requests and by the trailer and play intents. It
     * falls back to "1" when the intent has no "videoid" extra.
     */
    var videoid: String = "1"
    /**
     * Last detail response, or null until the first callback. Even a failed response is stored
     * here. The language and season tap handlers read it with !!, so they rely on a successful
     * load having happened first.
     */
    private var responseForSeries: ResponaseSerialDetail? = null
    /**
     * Index of the shown season within the current language. Season taps set it, a language tap
     * leaves it unchanged, and episode taps read it when they are clicked.
     */
    var currentseason = 0
    var currentEpisode = 0
    /**
     * URL of the episode picked for download. Each download tap overwrites it, and askPermissions
     * and onRequestPermissionsResult read it back, because the permission round trip cannot carry
     * arguments.
     */
    var downloadURL: String =
        "https://test.example//demo//netflix//assets//movie_images//TAMASHA_PROMO.mp4"
    /**
     * Thumbnail URL of the episode being downloaded. It is passed through downloadFile and stored
     * in the database record.
     */
    var downloadedImageUrl: String = ""
    var downloadedSize: String = ""
    /**
     * Name of the episode picked for download. It is also appended to the share text, so sharing
     * before any download tap appends an empty string.
     */
    var movieName: String = ""
    var movienamee: String = ""
    var msg: String? = ""
    var lastMsg: String = ""
    /**
     * Relative path built by downloadFile: the movies directory name, a slash and the last URL
     * segment.
     */
    var downloadURlInternal: String = ""

    companion object {
        /**
         * Both storage permissions are requested under this code, and onRequestPermissionsResult
         * checks only this code.
         */
        private const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
        private const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 12
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view property such as imgback or llRating is
        // used.
        setContentView(R.layout.activity_serial_information)

        val manager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // TV devices are locked to landscape and all other devices to portrait.
        if (manager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        videoid = intent.getStringExtra("videoid") ?: "1"
        onClickHandler()
        // MySharedPref must be initialised before wsVideoInformation, which reads "user_id" at
        // once. onClickHandler can run earlier because its listeners read preferences only when
        // tapped.
        MySharedPref.init(this)


        imgback.setOnClickListener {
            finish()
        }

        wsVideoInformation()
    }

    /**
     * Wires the buttons that do not need the server response. The play and trailer buttons are
     * wired inside the detail callback because they capture that response.
     */
    private fun onClickHandler() {
        llRating.setOnClickListener {
            dialogRating()
        }

        // Downloads are started per episode from the episode list
        llDownload.setOnClickListener {
        }
        llShare.setOnClickListener {
            val shareMsg =
                "Please download the Tamasha app and watch movies, series and listen audio.$movieName"
            AppHelper.shareApp(this, shareMsg)
        }
        llAddWatchlist.setOnClickListener {
            // The flag itself is not changed here; only a successful response in wsAddToWatchlist
            // flips it.
            if (watchlist) wsAddToWatchlist("remove")
            else wsAddToWatchlist("add")
        }
    }

    /**
     * Shows the progress dialog, hides the page and enqueues the detail request. Retrofit calls
     * the callback on the main thread, so the views can be updated directly. The catch blocks only
     * handle exceptions thrown while the call is built and enqueued; failures of the request
     * itself arrive in onFailure. A missing "user_id" makes the !! below throw, and the generic
     * catch handles that case.
     */
    fun wsVideoInformation() {
        try {
            customProgressDialog.show(this)
            rootLayout.visibility = View.INVISIBLE
            MyApi.invoke(this).reqSerialDetails(videoId = videoid, userId = MySharedPref.getString("user_id")!!)
                .enqueue(object : Callback<ResponaseSerialDetail> {
                    override fun onResponse(
                        call: Call<ResponaseSerialDetail>,
                        response: Response<ResponaseSerialDetail>
                    ) {
                        response.isSuccessful
                        val responseBody = response.body()
                        customProgressDialog.dialog.hide()
                        // The response is stored before the status check, so a failed or empty
                        // response replaces any earlier one.
                        responseForSeries = responseBody
                        val status = responseBody?.STATUS
                        val message = responseBody?.MESSAGE
                        // A null body gives a null status and falls to the else branch, which shows
                        // the HTTP reason phrase.
                        if (status == "SUCCESS" && responseBody != null) {
                            rootLayout.visibility = View.VISIBLE
                            tvMovieName.text = responseBody.view.name
                            movienamee=responseBody.view.name
                            tvMovieDescr.text = responseBody.view.aboutus
                            ratingBar.rating = responseBody.view.rate.toFloat()
                            Glide
                                .with(this@SerialInformationActivity)
                                .load(responseBody.view.posterimage)
                                .placeholder(R.drawable.bg_placeholder).into(imgMoviePoster)

                            tvLanguage.text = "\nRelease: " + responseBody.view.pubyear
                            // The first load shows season 0 of the language at
                            // selectedLanArrayPos. That index is 0 at this point, and
                            // currentseason also starts at 0, so the episode list and both indexes
                            // agree. With no languages, the three lists are left unset.
                            if (responseBody.view.available.isNotEmpty()) {
                                val itemSeason =
                                    responseBody.view.available[selectedLanArrayPos].season[0]!!
                                setLanguageList(responseBody.view.available)
                                setEpisodeList(itemSeason, responseBody.view)
                                setSeasonList(responseBody.view.available[selectedLanArrayPos].season)
                            }
                            // The server sends the watchlist state as the string "true", not as a
                            // boolean.
                            if (responseBody.returnWatchlist == "true"
                            ) {
                                imgWatchList.setBackgroundResource(R.drawable.ic_baseline_check_24)
                                watchlist = true
                            } else {
                                imgWatchList.setBackgroundResource(R.drawable.watchlist_imggg)
                                watchlist = false
                            }
                            // The trailer always opens with language position 0 and the page's
                            // videoid, whatever language is selected.
                            llViewTrailer.setOnClickListener {
                                if (responseBody.view.url.isNullOrEmpty()) {
                                    Toast.makeText(
                                        this@SerialInformationActivity,
                                        "Not available",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    val intent = Intent(
                                        this@SerialInformationActivity,
                                        PlayerSeriesActivity::class.java
                                    )
                                    intent.putExtra("flag_video_type", "trailer")
                                    intent.putExtra("languageSelectedPos",0)
                                    intent.putExtra("videoid", videoid)
                                    startActivity(intent)

                                }

                            }
                            llPlay.setOnClickListener {
                                // Only season 0 of the current language is checked. A null episode
                                // list gives a null size, which is not 0, so it passes on to the
                                // player. Play always starts at season 0, episode 0, whatever
                                // season is selected.
                                if (responseBody.view.available[selectedLanArrayPos].season[0].episode?.size == 0){
                                    Toast.makeText(
                                        this@SerialInformationActivity,
                                        "No episode available",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }else {

                                    // The subscribe prompt appears only when subscription is not
                                    // "true" and series_view is true. In every other case the
                                    // player opens at once.
                                    if (responseBody.subscription != "true" && responseBody.series_view) {
                                        val builder = AlertDialog.Builder(this@SerialInformationActivity)
                                        builder.setTitle("Alert")
                                        builder.setMessage("Please subscribe to watch the series")
                                        builder.setPositiveButton("Subscribe Now") { dialogInterface: DialogInterface, i: Int ->
                                            val intent = Intent(this@SerialInformationActivity, PlanListActivity::class.java)
                                            startActivity(intent)
                                        }

                                        builder.setNegativeButton("Cancel") { dialogInterface: DialogInterface, i: Int ->

                                        }
                                        val alertDialogue = builder.create()
                                        // The prompt can only be left through one of its buttons.
                                        // Subscribe opens the plan list, and Cancel closes the
                                        // prompt.
                                        alertDialogue.setCancelable(false)
                                        alertDialogue.show()
                                    } else {
                                        val intent = Intent(
                                            this@SerialInformationActivity,
                                            PlayerSeriesActivity::class.java
                                        )
                                        intent.putExtra("flag_video_type", "movie")
                                        intent.putExtra("selected_position", selectedLanArrayPos)
                                        intent.putExtra("currentEpisode", 0)
                                        intent.putExtra("currentseason", 0)
                                        intent.putExtra("videoid", videoid)
                                        startActivity(intent)
                                    }
                                }

                            }
                        } else {
                            // The server's MESSAGE is preferred, and the HTTP reason phrase is
                            // used when the body has none.
                            toast(this@SerialInformationActivity, message ?: response.message())
                            rootLayout.visibility = View.INVISIBLE
                        }
                    }

                    override fun onFailure(call: Call<ResponaseSerialDetail>, t: Throwable) {

                        // Errors during the request, such as connection or parsing failures, end
                        // here, and the page stays hidden.
                        toast(this@SerialInformationActivity, t.message ?: t.toString())
                        rootLayout.visibility = View.INVISIBLE
                        customProgressDialog.dialog.hide()
                    }

                })
        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            rootLayout.visibility = View.INVISIBLE
            // This uses the exception's own message, and the !! expects it to be non-null.
            showDialogNoInternetConnection(this, e.message!!)

        } catch (e: Exception) {

            customProgressDialog.dialog.hide()
            rootLayout.visibility = View.INVISIBLE
            showDialogNoInternetConnection(
                this,
                "Check your internet connection or restart your application"
            )
        }
    }

    /**
     * Creates a new horizontal language adapter. A tap changes only selectedLanArrayPos and
     * rebuilds the episodes for the current season index. The season strip is not rebuilt, so it
     * keeps the seasons of the language shown at load.
     */
    fun setLanguageList(languageList: List<ResponaseSerialDetail.View.Available>) {

        val mAvailableLanguageAdapter =
            AvailableLanguageSeriesAdapter(this, languageList)
        rvLanguage.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvLanguage.setHasFixedSize(true)
        rvLanguage.adapter = mAvailableLanguageAdapter
        mAvailableLanguageAdapter.setClickListner(object : AvailableLanguageSeriesAdapter.onClick {
            override fun clickSelectedPlayLanguage(position: Int) {
                // Choosing a language shows the chosen season in that language. Both branches
                // call setEpisodeList with the same arguments.
                selectedLanArrayPos = position
                if (responseForSeries?.view?.available?.get(selectedLanArrayPos)?.season?.get(currentseason)?.episode.isNullOrEmpty()) {
                    setEpisodeList(
                        responseForSeries?.view?.available?.get(selectedLanArrayPos)?.season?.get(currentseason)!!,
                        responseForSeries!!.view
                    )
                } else {
                    setEpisodeList(
                        responseForSeries?.view?.available?.get(selectedLanArrayPos)?.season?.get(currentseason)!!,
                        responseForSeries!!.view
                    )
                }
            }
        })

    }

    /**
     * Shows the seasons of the language that was selected when the page loaded. A tap stores the
     * index and rebuilds the episode list for that season in the current language.
     */
    fun setSeasonList(seasonList: List<ResponaseSerialDetail.View.Available.SeriesSeasonItem>) {

        val mSeasonAdapter = SeasonAdapter(this, seasonList)
        season_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        season_list.setHasFixedSize(true)
        season_list.adapter = mSeasonAdapter
        mSeasonAdapter.setClickListner(object : SeasonAdapter.onClick {
            override fun clickSelectedSeason(position: Int) {
                // A season tap shows that season of the current language.
                currentseason = position
                if (responseForSeries?.view?.available?.get(selectedLanArrayPos)?.season?.get(
                        currentseason
                    )?.episode.isNullOrEmpty()
                ) {
                    setEpisodeList(
                        responseForSeries?.view?.available?.get(selectedLanArrayPos)?.season?.get(
                            currentseason
                        )!!, responseForSeries!!.view
                    )
                } else {
                    setEpisodeList(
                        responseForSeries?.view?.available?.get(selectedLanArrayPos)?.season?.get(
                            currentseason
                        )!!, responseForSeries!!.view
                    )
                }
            }
        })

    }

    /**
     * Builds the episode list for one season. The click listener reads selectedLanArrayPos and
     * currentseason when the tap happens, not the season passed in here; the two match as long as
     * the calls above keep them in step.
     */
    fun setEpisodeList(
        season: ResponaseSerialDetail.View.Available.SeriesSeasonItem,
        serialView: ResponaseSerialDetail.View?
    ) {

        // For example, a season with 8 episodes shows "Episodes(8)", and a null episode list shows
        // "Episodes(null)".
        tvNoOfEpisodes.text = "Episodes(${season.episode?.size})"
        val mAvailableEpisodeAdapter = EpisodeListAdapter(this, season)
        rvEpisode.layoutManager = LinearLayoutManager(this)
        rvEpisode.adapter = mAvailableEpisodeAdapter
        mAvailableEpisodeAdapter.setClickListner(object : EpisodeListAdapter.onClick {
            override fun clickOnEpisode(position: Int, click_type: String) {

                // click_type "play" opens the player. Any other value is treated as a download
                // request for that episode.
                if (click_type == "play") {
                    val intent = Intent(
                        this@SerialInformationActivity, PlayerSeriesActivity::class.java
                    )

                    intent.putExtra("flag_video_type", "movies")
                    // The series id is taken from the response view, not from videoid. The player
                    // gets the tapped row as currentEpisode, plus the current season and language
                    // indexes.
                    intent.putExtra("videoid", serialView?.id)
                    intent.putExtra("currentEpisode", position)
                    intent.putExtra("currentseason", currentseason)
                    intent.putExtra("selected_position", selectedLanArrayPos)
                    startActivity(intent)
                } else {
                    // An empty URL shows a toast. A null URL is not equal to "", and it then fails
                    // the null check below, so the tap does nothing.
                    if (serialView!!.available[selectedLanArrayPos].season[currentseason].episode!![position]?.download_URL.equals(
                            ""
                        )
                    ) {
                        Toast.makeText(this@SerialInformationActivity,"Url Not Found", Toast.LENGTH_SHORT).show()
                    }else{
                        if (serialView!!.available[selectedLanArrayPos].season[currentseason].episode!![position]?.download_URL != null) {
                            // The episode's fields are copied into activity fields so the
                            // permission path can read them again later.
                            downloadURL =  serialView!!.available[selectedLanArrayPos].season[currentseason].episode!![position]?.download_URL!!
                            downloadedSize =  serialView!!.available[selectedLanArrayPos].season[currentseason].episode!![position]?.download_URL!!
                            downloadedImageUrl =  serialView!!.available[selectedLanArrayPos].season[currentseason].episode!![position]?.THUMBIMAGE!!
                            movieName =  serialView!!.available[selectedLanArrayPos].season[currentseason].episode!![position]?.NAME!!
                            // Only Android 6 through 9 go through the runtime storage permission
                            // check. Older and newer versions download straight away.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                            {
                                askPermissions()
                            } else {
                                downloadFile(downloadURL,downloadedSize,downloadedImageUrl,movieName)
                            }
                        }
                    }

                }

            }

        })
    }

    /**
     * Sends add or remove for this series with type "serial". On SUCCESS it shows the server
     * message, which the !! expects to be present, then flips watchlist and the icon. Any other
     * status only shows a message. An exception thrown while building or enqueueing the call is
     * caught and nothing is shown.
     */
    fun wsAddToWatchlist(action: String) {

        try {


            MyApi.invoke(this).reqAddToWatchlist(
                videoid = videoid,
                type = "serial",
                action = action,
                user_id = MySharedPref.getString("user_id")!!
            )
                .enqueue(object : Callback<ResponseStatusMessage> {
                    override fun onResponse(
                        call: Call<ResponseStatusMessage>,
                        response: Response<ResponseStatusMessage>
                    ) {
                        response.isSuccessful
                        val responseBody = response.body()

                        val status = responseBody?.STATUS
                        val message = responseBody?.MESSAGE
                        if (status == "SUCCESS") {
                            toast(this@SerialInformationActivity, message!!)
                            if (watchlist) {
                                watchlist = false
                                imgWatchList.setBackgroundResource(R.drawable.ic_plus)
                            } else {
                                watchlist = true
                                imgWatchList.setBackgroundResource(R.drawable.ic_baseline_check_24)
                            }
                        } else {
                            toast(this@SerialInformationActivity, message ?: response.message())
                        }
                    }

                    override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {

                        toast(this@SerialInformationActivity, t.message ?: t.toString())
                    }

                })
        } catch (e: Exception) {

        }
    }

    /**
     * Shows a rating dialog whose label follows the star count. Next insists on a non-zero rating,
     * thanks the user and closes the dialog.
     */
    private fun dialogRating() {
        var ratingValue: String = "0"
        val builder = AlertDialog.Builder(this)
        val dialogView = this.layoutInflater.inflate(R.layout.dialog_rate, null)
        builder.setView(dialogView)

        val alertDialog = builder.create()
        // The window background is made transparent so that only the inflated layout's own
        // background is visible.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog cannot be cancelled from outside, so only the cross or a successful Next
        // closes it.
        alertDialog.setCancelable(false)
        val tvRatingScale = dialogView.findViewById(R.id.tvRatingScale) as TextView
        val ratingBar = dialogView.findViewById(R.id.ratingBar) as RatingBar
        val tvNext = dialogView.findViewById(R.id.next) as TextView
        val imgCross = dialogView.findViewById(R.id.imgCross) as ImageView

        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                when {
                    ratingBar.rating == 1.0f -> {
                        tvRatingScale.text = "Very bad"
                    }
                    ratingBar.rating == 2.0f -> {
                        tvRatingScale.text = "Need some improvement"
                    }
                    ratingBar.rating == 3.0f -> {
                        tvRatingScale.text = "Good"
                    }
                    ratingBar.rating == 4.0f -> {
                        tvRatingScale.text = "Great"
                    }
                    ratingBar.rating == 5.0f -> {
                        tvRatingScale.text = "Awesome"
                    }
                    else -> {
                        tvRatingScale.text = ""
                    }

                }
                ratingValue = ratingBar.rating.toString()

            }

        imgCross.setOnClickListener {
            alertDialog.dismiss()
        }
        tvNext.setOnClickListener {
            if (ratingBar.rating == 0.0f) {
                toast(this@SerialInformationActivity, "Please rate")
            } else {
                toast(this@SerialInformationActivity, "Thanks for rating")
                alertDialog.dismiss()
            }
        }

        alertDialog.show()
    }

    /**
     * Queues the file with DownloadManager under a name taken from the last URL segment. A
     * background thread then watches the download. For example, a URL ending in "/ep1.mp4" gets
     * the title of a fixed prefix plus "ep1.mp4" and the destination "Movies/ep1.mp4" inside the
     * app's external files directory.
     */
    private fun downloadFile(url:String,downloadedSize:String,downloadedImageUrl:String,movieName:String){
        val directory = File(Environment.DIRECTORY_MOVIES)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val downloadManager =
            getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        // The download may use Wi-Fi or mobile data, including while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setAllowedOverRoaming(true)
            .setTitle("Tamasha_" + url.substring(url.lastIndexOf("/") + 1))
            .setDescription("")
            .setDestinationInExternalFilesDir(
                this,
                directory.toString(),
                url.substring(url.lastIndexOf("/") + 1)
            )
        // This is the directory string plus the last URL segment. For example,
        // ".../videos/ep1.mp4" with the Movies directory gives "Movies/ep1.mp4". dbMovieInsert
        // stores the same path, built from its own url argument.
        downloadURlInternal= directory.toString()+"/"+url.substring(url.lastIndexOf("/") + 1)
        Log.e("downloadURlInternal ",downloadURlInternal)
        // enqueue returns the id of this download, and the query is filtered to that id so the
        // loop sees only this download.
        val downloadId: Long = downloadManager.enqueue(request)
        val query = DownloadManager.Query().setFilterById(downloadId)
        try {
            // Polls the download status and reports each change on the UI thread
            Thread {
                var downloading = true
                // Each download keeps its own status text, so another running download cannot hide it
                var lastMsg = ""
                // The loop re-queries the DownloadManager every half second and stops once the
                // status reads STATUS_SUCCESSFUL or STATUS_FAILED, or the row is gone.
                while (downloading) {
                    val cursor: Cursor = downloadManager.query(query)
                    if (cursor != null && cursor.moveToFirst()) {
                        cursor.moveToFirst()
                        // Both success and failure end the loop after this pass, so the final
                        // status is still reported below.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) in listOf(DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED)) {
                            downloading = false
                        }
                        val status: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        val msg = statusMessage(url, directory, status)
                        // A toast appears only when the text changes. For example, the statuses
                        // PENDING, RUNNING, RUNNING, SUCCESSFUL give three toasts: "Pending",
                        // "Downloading..." and "Downloaded".
                        if (msg != lastMsg) {
                            this@SerialInformationActivity.runOnUiThread {
                                if(msg=="Downloaded"){
                                    // "Downloaded" is reached once, on the final pass, so each
                                    // finished download is recorded once. The record is written on
                                    // the main thread.
                                    dbMovieInsert(url,downloadedSize,downloadedImageUrl,movieName)
                                }
                                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                            }
                            lastMsg = msg ?: ""
                        }
                    } else downloading = false // the download was removed or cancelled
                    // The cursor is closed on every pass, and the thread then sleeps half a second
                    // before querying again.
                    cursor.close()
                    Thread.sleep(500)
                }
            }.start()


        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error > ", Unit.toString())
        }


    }

    /**
     * Asks for storage permissions only when both are missing. If either one is granted, the
     * download starts right away from the stored fields. The explanation dialog appears only when
     * the system suggests a rationale for both permissions.
     */
    fun askPermissions() {

        if ((ContextCompat.checkSelfPermission(
                this@SerialInformationActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED)
            && (ContextCompat.checkSelfPermission(
                this@SerialInformationActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED)
        ) {

            // Should we show an explanation?
            if ((ActivityCompat.shouldShowRequestPermissionRationale(
                    this@SerialInformationActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )) && (ActivityCompat.shouldShowRequestPermissionRationale(
                    this@SerialInformationActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ))
            ) {

                AlertDialog.Builder(this@SerialInformationActivity)
                    .setTitle("Permission required")
                    .setMessage("Permission required to download ")
                    .setPositiveButton(("Accept"),
                        { dialog: DialogInterface, which: Int ->
                            dialog.cancel()
                            // Both permissions are requested under the write request code. The
                            // download starts from onRequestPermissionsResult once granted.
                            ActivityCompat.requestPermissions(
                                this@SerialInformationActivity,
                                arrayOf<String>(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE

                            )

                        })
                    .setNegativeButton(("Deny"), { dialogInterface, i ->
                        dialogInterface.cancel()
                    })
                    .show()
            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(
                    this@SerialInformationActivity,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                )
            }
        } else { downloadFile(downloadURL,downloadedSize,downloadedImageUrl,movieName) }
    }

    // The download asked for in askPermissions starts once either storage permission is granted.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any granted entry is enough to start the download. For example, results of [DENIED,
        // GRANTED] still start it.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE && PackageManager.PERMISSION_GRANTED in grantResults) {
            downloadFile(downloadURL,downloadedSize,downloadedImageUrl,movieName)
        }
    }

    fun dbMovieInsert(url:String,downloadedSize:String,downloadedImageUrl:String,movieName:String){

        val taskModel = TaskModel(
            title = movieName,
            image_url = downloadedImageUrl,
            downloaded_size = downloadedSize,
            movie_url = Environment.DIRECTORY_MOVIES + "/" + url.substring(url.lastIndexOf("/") + 1)
        )
        Log.e("taskModel ",taskModel.toString())

        TaskRepository.insertTask(this,taskModel)

    }

    /**
     * Turns a DownloadManager status into the toast text. The polling loop compares this text with
     * "Downloaded" to trigger the database insert, so the two strings must stay the same.
     */
    fun statusMessage(url: String, directory: File, status: Int): String? {
        return when (status) {
            DownloadManager.STATUS_FAILED -> "Download has been failed, please try again"
            DownloadManager.STATUS_PAUSED -> "Cancel"
            DownloadManager.STATUS_PENDING -> "Pending"
            DownloadManager.STATUS_RUNNING -> "Downloading..."
            DownloadManager.STATUS_SUCCESSFUL -> "Downloaded"
            else -> "There's nothing to download"
        }
    }
}
