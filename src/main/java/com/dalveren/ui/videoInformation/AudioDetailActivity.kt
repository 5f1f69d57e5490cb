/*
 * Shows the detail screen for one audio item fetched from the server: title, description, rating,
 * size, poster, available languages, suggestion lists, watchlist toggle, rating dialog, sharing,
 * playback launch and download through the platform DownloadManager. onCreate reads the item id
 * and calls wsVideoInformation, whose callback fills the views and installs the play, download and
 * tab listeners, all closing over that one response. selectedVideoLanguagePos is shared state:
 * setLanguage seeds it, the language adapter's callback updates it, and play and download read it.
 * Download parameters are copied into fields first, so the permission round trip can start
 * downloadFile later, whose polling thread inserts a database row on success.
 */
package com.dalveren.ui.videoInformation

import android.Manifest
import android.app.DownloadManager
import android.app.UiModeManager
import android.content.Context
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.galnebex.utils.AppHelper
import com.dalveren.R
import com.dalveren.adapter.AvailableAudioLanguageVideoAdapter
import com.dalveren.adapter.VideoDetailSugesstionTrailersAdapter
import com.dalveren.adapter.audio_suggestion.AudioDetailSugesstionAdapter
import com.dalveren.adapter.audio_suggestion.AudioDetailSugesstionTraindingAdapter
import com.dalveren.appdb.TaskModel
import com.dalveren.custom.GridSpacingItemDecoration
import com.dalveren.database.TaskRepository
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseAudioDetails
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.network.response.ResponseVideoDetail
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.player.audio_player.NewAudioPlayActivity
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import java.io.File
import kotlinx.android.synthetic.main.activity_audio_detail.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the language adapter's onClick so taps on a language chip arrive in
 * clickSelectedPlayLanguage.
 */
class AudioDetailActivity : FragmentActivity(),
    AvailableAudioLanguageVideoAdapter.onClick {
    /**
     * Index into the response's AVAILABLEIN list; it stays 0 until setLanguage finds an entry
     * flagged selected or the user taps one.
     */
    private var selectedVideoLanguagePos = 0
    /**
     * True while the item is on the user's watchlist; it is set from the details response and
     * flipped after each successful add or remove, and it decides which action the watchlist
     * button sends.
     */
    var watchlist = false
    private var customProgressDialog = CustomProgressDialog()
    /**
     * Fallback id used when the launching intent has no "videoid" extra; onCreate falls back to
     * the same value.
     */
    var videoid = "48"
    /**
     * These download parameters are filled from the response when download is tapped and kept in
     * fields because onRequestPermissionsResult, which may start the download, has no access to
     * that response.
     */
    var downloadedImageUrl: String = ""
    var downloadedSize: String = ""
    var movieName: String = ""
    var downloadURL: String =
        "https://media.example//app//assets//movie_images//TAMASHA_PROMO.mp4"
    var msg: String? = ""
    var lastMsg = ""
    var downloadURlInternal = ""

    companion object {
        private const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
        private const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 12
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_detail)
        // Television devices get landscape; every other mode type is locked to portrait.
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // getStringExtra returns null when the extra is missing, hence the elvis fallback.
        videoid = intent.getStringExtra("videoid") ?: "48"
        onClickHandler()
        // Must run before wsVideoInformation, which reads user_id from these preferences while
        // building the request.
        MySharedPref.init(this)
        imgback.setOnClickListener {
            finish()
        }

        wsVideoInformation()
    }

    /**
     * Wires the listeners that do not need the details response; the share text appends movieName,
     * which stays empty until a successful response sets it.
     */
    private fun onClickHandler() {
        llRating.setOnClickListener {
            dialogRating()
        }
        llShare.setOnClickListener {
            val message = "Please download the Tamasha app and watch movies, series and listen audio." + movieName
            AppHelper.shareApp(this, message)
        }
        // Sends "remove" when the item is already listed and "add" otherwise; the flag itself
        // changes only in wsAddToWatchlist's success branch.
        llAddWatchlist.setOnClickListener {
            if (watchlist) {
                wsAddToWatchlist("remove")
            } else {
                wsAddToWatchlist("add")
            }
        }
    }

    /**
     * Shows the progress dialog, hides the content and enqueues the details request
     * asynchronously; anything thrown while building or enqueueing the call lands in the catch
     * blocks, which hide the dialog and show the no-connection dialog, with a generic message for
     * exceptions other than NoConnectivityException.
     */
    fun wsVideoInformation() {
        try {
            customProgressDialog.show(this)

            // INVISIBLE keeps the layout's space while hiding half-filled views; only a SUCCESS
            // response makes it visible.
            rootLayout.visibility = View.INVISIBLE
            var detailsCall = MyApi(this).audio_details(
                video_id = videoid,
                user_id = MySharedPref.getString("user_id")!!
            )
            detailsCall.enqueue(object : Callback<ResponseAudioDetails> {
                // Transport failures leave the screen hidden and only toast the error.
                override fun onFailure(call: Call<ResponseAudioDetails>, t: Throwable) {
                    toast(this@AudioDetailActivity, t.message ?: t.toString())
                    rootLayout.visibility = View.INVISIBLE
                    customProgressDialog.getDialog().hide()
                }

                override fun onResponse(
                    call: Call<ResponseAudioDetails>,
                    response: Response<ResponseAudioDetails>
                ) {
                    if (response.isSuccessful) {

                    }
                    val data = response.body()
                    // Hidden before the status check so the dialog closes in both the success and
                    // error branches.
                    customProgressDialog.getDialog().hide()
                    // equals on a nullable receiver returns false for a null body, so an HTTP error
                    // falls through to the else branch, which shows the HTTP reason phrase.
                    if (data?.STATUS.equals("SUCCESS") && data != null) {
                        rootLayout.visibility = View.VISIBLE
                        // The view block is dereferenced with !! throughout, so a SUCCESS response
                        // without it throws here.
                        tvMovieName.setText(data.view!!.nAME)
                        tvMovieDescr.setText(data.view!!.aBOUTUS)
                        ratingBar.rating = data.view!!.rATE.toFloat()
                        tvMbSize.setText("Size : " + data.view!!.sIZE + " MB")
                        movieName = data.view!!.nAME
                        Glide.with(this@AudioDetailActivity).load(data.view!!.pOSTERIMAGE)
                            .placeholder(R.drawable.bg_placeholder)
                            .into(imgMoviePoster)

                        // Runs before the play and download listeners can fire, so
                        // selectedVideoLanguagePos already points at the server's preselected
                        // language.
                        setLanguage(data.view!!.aVAILABLEIN)
                        // The watchlist state arrives as text; only the exact string "true" counts
                        // as listed.
                        if (data.returnWatchlist.equals("true")) {
                            imgWatchList.setBackgroundResource(R.drawable.ic_baseline_check_24)
                            watchlist = true
                        } else {
                            imgWatchList.setBackgroundResource(R.drawable.ic_plus)
                            watchlist = false
                        }

                        //For Download
                        llDownload.setOnClickListener {
                            // Download needs a non-empty language list and subscription "true"; a
                            // non-subscriber tapping download gets no message at all.
                            if (!data.view?.aVAILABLEIN.isNullOrEmpty()) {
                                if (data.subscription == "true") {
                                    // Copies the selected language's URL and the item details into
                                    // fields so askPermissions and onRequestPermissionsResult can
                                    // reuse them.
                                    downloadURL = data.view!!.aVAILABLEIN[selectedVideoLanguagePos].uRL
                                    downloadedImageUrl = data.view!!.pOSTERIMAGE
                                    downloadedSize = data.view!!.sIZE
                                    movieName = data.view!!.nAME
                                    // From Android M on, storage access goes through runtime
                                    // permissions via askPermissions; older versions grant it at
                                    // install, so the download starts directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        //check permission
                                        if (data.view!!.aVAILABLEIN[selectedVideoLanguagePos].uRL != null) {
                                            try {
                                                // Any exception from the permission path is
                                                // swallowed, so a failure here shows nothing to the
                                                // user.
                                                askPermissions()
                                            } catch (e: Exception) {
                                            }
                                        }
                                    } else {
                                        if (data.view!!.aVAILABLEIN[selectedVideoLanguagePos].uRL != null) {
                                            try {
                                                downloadFile(
                                                    downloadURL,
                                                    downloadedSize, downloadedImageUrl, movieName
                                                )
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(this@AudioDetailActivity, "Not available", Toast.LENGTH_SHORT).show()
                            }
                        }

                        //For Play
                        llPlay.setOnClickListener {


                            // Checks run in order: empty list, then an empty URL on entry 0 (not
                            // on the selected entry), then subscription.
                            if (data.view?.aVAILABLEIN.isNullOrEmpty()) {
                                Toast.makeText(this@AudioDetailActivity, "Not available", Toast.LENGTH_SHORT)
                                    .show()
                            } else {
                                if (data.view!!.aVAILABLEIN[0].uRL.isEmpty()) {
                                    Toast.makeText(this@AudioDetailActivity, "No URL available", Toast.LENGTH_SHORT)
                                        .show()
                                } else {
                                    // The player receives only the selected position and the id,
                                    // not the URL itself.
                                    if (data.subscription == "true") {
                                        val intent = Intent(
                                            this@AudioDetailActivity,
                                            NewAudioPlayActivity::class.java
                                        )
                                        intent.putExtra("selected_position", selectedVideoLanguagePos)
                                        intent.putExtra("videoid", videoid)
                                        startActivity(intent)
                                    } else {
                                        // For a non-subscriber, audio_view true means the item is
                                        // gated and the subscribe dialog appears; with audio_view
                                        // false the player opens exactly as for a subscriber.
                                        if (data.audio_view) {
                                            val builder = AlertDialog.Builder(this@AudioDetailActivity)
                                            builder.setTitle("Alert")
                                            builder.setMessage("Please subscribe to listen the audio")
                                            builder.setPositiveButton(
                                                "Subscribe Now"
                                            ) { dialog, which ->
                                                val intent =
                                                    Intent(this@AudioDetailActivity, PlanListActivity::class.java)
                                                startActivity(intent)
                                            }
                                            builder.setNegativeButton(
                                                "Cancel"
                                            ) { dialog, which ->
                                            }
                                            val dialog = builder.create()
                                            // Not cancelable, so only Subscribe Now or Cancel
                                            // closes it.
                                            dialog.setCancelable(false)
                                            dialog.show()
                                        } else {

                                            val intent = Intent(
                                                this@AudioDetailActivity,
                                                NewAudioPlayActivity::class.java
                                            )
                                            intent.putExtra("selected_position", selectedVideoLanguagePos)
                                            intent.putExtra("videoid", videoid)
                                            startActivity(intent)
                                        }
                                    }
                                }
                            }


                        }


                        // Three columns with spacing 15; each successful response adds one more
                        // GridSpacingItemDecoration to this RecyclerView.
                        rvVideoSuggested.setHasFixedSize(true)
                        rvVideoSuggested.layoutManager = GridLayoutManager(
                            this@AudioDetailActivity,
                            3
                        )
                        rvVideoSuggested.addItemDecoration(
                            GridSpacingItemDecoration(
                                3,
                                15,
                                false
                            )
                        )
                        // The "more like" list is the initial tab; when it is null or empty the
                        // shared empty-state text replaces the grid.
                        if ((data.moreLike.isNullOrEmpty())) {
                            tv_no_videos.visibility = View.VISIBLE
                            rvVideoSuggested.visibility = View.GONE
                        } else {
                            setViewMoreLike(data.moreLike)
                            tv_no_videos.visibility = View.GONE
                            rvVideoSuggested.visibility = View.VISIBLE
                        }

                        // Both tabs swap a fresh adapter into the same RecyclerView and share the
                        // one empty-state text.
                        tv_morelike.setOnClickListener {
                            if ((data.moreLike.isNullOrEmpty())) {
                                tv_no_videos.visibility = View.VISIBLE
                                rvVideoSuggested.visibility = View.GONE
                            } else {
                                tv_no_videos.visibility = View.GONE
                                rvVideoSuggested.visibility = View.VISIBLE
                                setViewMoreLike(data.moreLike!!)
                            }

                        }
                        tv_trainding.setOnClickListener {
                            if ((data.tranding.isNullOrEmpty())) {
                                tv_no_videos.visibility = View.VISIBLE
                                rvVideoSuggested.visibility = View.GONE
                            } else {
                                tv_no_videos.visibility = View.GONE
                                rvVideoSuggested.visibility = View.VISIBLE
                                setViewTrainding(data.tranding!!)
                            }
                        }


                    } else {
                        // Prefers the server's MESSAGE and falls back to the HTTP reason phrase
                        // when there is no body.
                        toast(this@AudioDetailActivity, data?.MESSAGE ?: response.message())
                        rootLayout.visibility = View.INVISIBLE
                    }
                }
            })
        } catch (nce: NoConnectivityException) {
            // Same cleanup as onFailure, but for errors raised synchronously before the call is
            // queued.
            rootLayout.visibility = View.INVISIBLE
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(
                this,
                nce.message!!
            )
        } catch (e: Exception) {
            rootLayout.visibility = View.INVISIBLE
            customProgressDialog.getDialog().hide()
            showDialogNoInternetConnection(
                this,
                "Check your internet connection or restart your application"
            )
        }
    }

    /**
     * A new adapter replaces whatever list the grid showed, so switching tabs never mixes items.
     */
    private fun setViewMoreLike(moreLike: List<ResponseAudioDetails.MoreLike>) {

        val adapter = AudioDetailSugesstionAdapter(this, moreLike)
        rvVideoSuggested.adapter = adapter
    }

    private fun setViewTrainding(trendingList: List<ResponseAudioDetails.Tranding>) {

        val adapter = AudioDetailSugesstionTraindingAdapter(this, trendingList)
        rvVideoSuggested.adapter = adapter
    }

    /**
     * Shows trailers from a video-detail response in the same suggestion grid, replacing its
     * adapter.
     */
    private fun setViewTrailersAndMore(trailerList: List<ResponseVideoDetail.Trailer>) {

        val adapter = VideoDetailSugesstionTrailersAdapter(this, trailerList)
        rvVideoSuggested.adapter = adapter
    }



    /**
     * Builds the horizontal language list and picks the last entry flagged "true"; e.g. flags
     * false, true, true give position 2. With no flagged entry the previous position stays, which
     * is 0 on first load.
     */
    private fun setLanguage(languageListData: List<ResponseAudioDetails.View.AVAILABLEIN>) {

        val adapter = AvailableAudioLanguageVideoAdapter(this, languageListData)
        rvLanguage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvLanguage.setHasFixedSize(true)
        adapter.setClickListner(this)
        rvLanguage.adapter = adapter

        for(i in 0 until languageListData.size ){

            if(languageListData[i].sELECTED.equals("true"))
            {
                selectedVideoLanguagePos = i
            }
        }

    }

    /**
     * Only stores the index; play and download read it when tapped.
     */
    override fun clickSelectedPlayLanguage(position: Int) {
        selectedVideoLanguagePos = position
    }

    /**
     * Sends the add or remove action for this id, always with type "movies"; exceptions while
     * building or enqueueing the call are swallowed without feedback.
     */
    fun wsAddToWatchlist(action: String) {
        try {
            var watchlistCall = MyApi(this).reqAddToWatchlist(
                videoid = videoid,
                type = "movies",
                action = action,
                user_id = MySharedPref.getString("user_id")!!
            )
            watchlistCall.enqueue(object : Callback<ResponseStatusMessage> {
                override fun onResponse(
                    call: Call<ResponseStatusMessage>,
                    response: Response<ResponseStatusMessage>
                ) {
                    if (response.isSuccessful) {

                    }
                    val data = response.body()
                    val message = data?.MESSAGE
                    val status = data?.STATUS

                    // On SUCCESS the local flag and icon are toggled rather than read back from
                    // the server, so they stay in step only while each request matches the current
                    // flag.
                    if (status == "SUCCESS") {
                        toast(this@AudioDetailActivity, message!!)
                        if (watchlist) {
                            watchlist = false
                            imgWatchList.setBackgroundResource(R.drawable.ic_plus)
                        } else {
                            watchlist = true
                            imgWatchList.setBackgroundResource(R.drawable.ic_baseline_check_24)
                        }
                    } else {
                        toast(this@AudioDetailActivity, message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                    toast(this@AudioDetailActivity, t.message ?: t.toString())
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Opens a non-cancelable rating dialog; whole-star values get a text label, and Next accepts
     * any nonzero rating, toasts thanks and closes.
     */
    private fun dialogRating() {
        var selectedRating = "0"
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_rate, null)
        builder.setView(view)
        val alertDialog = builder.create()
        // Both calls make the window background transparent so only the inflated layout's own
        // background shows.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setCancelable(false)
        val tvRatingScale: TextView = view.findViewById(R.id.tvRatingScale)
        val ratingBar: RatingBar = view.findViewById(R.id.ratingBar)
        val next: TextView = view.findViewById(R.id.next)
        val imgCross: ImageView = view.findViewById(R.id.imgCross)
        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                if (ratingBar.rating == 1.0f) {
                    tvRatingScale.setText("Very bad")
                } else if (ratingBar.rating == 2.0f) {
                    tvRatingScale.setText("Need some improvement")
                } else if (ratingBar.rating == 3.0f) {
                    tvRatingScale.setText("Good")
                } else if (ratingBar.rating == 4.0f) {
                    tvRatingScale.setText("Great")
                } else if (ratingBar.rating == 5.0f) {
                    tvRatingScale.setText("Awesome")
                } else {
                    tvRatingScale.setText("")
                }
                selectedRating = ratingBar.rating.toString()
            }
        imgCross.setOnClickListener {
            alertDialog.dismiss()
        }
        next.setOnClickListener {
            // A zero rating keeps the dialog open with a prompt.
            if (ratingBar.rating == 0.0f) {
                toast(this@AudioDetailActivity, "Please rate")
            } else {
                toast(this@AudioDetailActivity, "Thanks for rating")
                alertDialog.dismiss()
            }
        }
        alertDialog.show()
    }

    /**
     * Enqueues the URL with DownloadManager into the app's external files directory under a
     * subfolder named by Environment.DIRECTORY_MOVIES, naming the file after the URL's last path
     * segment; e.g. a URL ending in /audio/song.mp3 saves song.mp3. A background thread then
     * watches the status.
     */
    private fun downloadFile(
        url: String,
        downloadedSize: String,
        downloadedImageUrl: String,
        movieName: String
    ) {

        //Create a DownloadManager.Request with all the information necessary to start the download
        val directory = File(Environment.DIRECTORY_MOVIES)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val myDownloadQuery: DownloadManager.Query
        //set downloadmanager
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Wi-Fi and mobile networks are both allowed, roaming included.
        val request = DownloadManager.Request(Uri.parse(url))
            .setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
            )
            .setAllowedOverRoaming(true)
            .setTitle("Tamasha_" + url.substring(url.lastIndexOf("/") + 1))
            .setDescription("")
        request.setDestinationInExternalFilesDir(
            this, directory.toString(),
            url.substring(url.lastIndexOf("/") + 1)
        )
        // This path mirrors the relative destination passed to setDestinationInExternalFilesDir;
        // dbMovieInsert stores the same path built from its url argument, so the two must stay
        // built from the same directory and file name.
        downloadURlInternal = directory.toString() + "/" + url.substring(url.lastIndexOf("/") + 1)
        Log.e("downloadURlInternal ", downloadURlInternal)
        //add the request to the DownloadManager queue to start the download
        val reference: Long =
            downloadManager.enqueue(request)// enqueue puts the download request in the queue.
        // Filtering by the enqueue id limits the polling thread to this one download.
        myDownloadQuery = DownloadManager.Query().setFilterById(reference)

        try {
            //check download status
            Thread(Runnable {
                // Loop state is local to each thread, so two downloads started in a row poll
                // independently.
                var downloading = true
                var lastMsg = ""
                while (downloading) {
                    // DownloadManager is queried on this background thread; UI work goes through
                    // runOnUiThread.
                    val cursor: Cursor = downloadManager.query(myDownloadQuery)
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            cursor.moveToFirst()
                            // Success or failure ends the loop, but this last status still reaches
                            // the message step below.
                            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) in listOf(DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED)) {
                                downloading = false
                            }
                            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            val msg = statusMessage(url, directory, status)
                            // Only a change of status reaches the UI, so each message toasts once
                            // per transition; msg and lastMsg belong to this download's thread,
                            // so another download cannot hide them.
                            if (msg != lastMsg) {
                                runOnUiThread(Runnable {

                                    // The Runnable reads the msg of the poll that posted it, so
                                    // each "Downloaded" inserts its row once.
                                    if (msg == "Downloaded")
                                        dbMovieInsert(url, downloadedSize, downloadedImageUrl, movieName)

                                    Toast.makeText(this@AudioDetailActivity, msg, Toast.LENGTH_SHORT).show()
                                })
                                lastMsg = msg ?: ""
                            }
                        } else downloading = false // the download was removed or cancelled
                        cursor.close()
                    }
                    // Polls every 500 ms; a 10-second download polls about 20 times yet usually
                    // toasts only on transitions such as Pending, Downloading..., Downloaded.
                    Thread.sleep(500)
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error > ", e.toString())
        }
    }

    /**
     * Maps a DownloadManager status to user text; the polling thread compares against "Downloaded"
     * to insert the database row, so that string must not change here alone.
     */
    private fun statusMessage(url: String, directory: File, status: Int): String {
        var msg = ""
        when (status) {
            DownloadManager.STATUS_FAILED -> msg =
                "Download has been failed, please try again"
            DownloadManager.STATUS_PAUSED -> msg = "Cancel"
            DownloadManager.STATUS_PENDING -> msg = "Pending"
            DownloadManager.STATUS_RUNNING -> msg = "Downloading..."
            DownloadManager.STATUS_SUCCESSFUL -> msg = "Downloaded"
            else -> msg = "There's nothing to download"
        }
        return msg
    }

    /**
     * Asks for both storage permissions only when both are denied; if either is already granted it
     * downloads at once. The rationale dialog appears only when the system wants a rationale for
     * both.
     */
    fun askPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                AlertDialog.Builder(this)
                    .setTitle("Permission required")
                    .setMessage("Permission required to download ")
                    .setPositiveButton("Accept") { dialog, which ->
                        dialog.cancel()
                        // Both branches use the write request code; the read code declared above
                        // is not used, and the download starts from onRequestPermissionsResult
                        // once permission is granted.
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                        )
                    }
                    .setNegativeButton("Deny") { dialog, which -> dialog.cancel() }
                    .show()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                )
            }
        } else {
            // Reuses the fields set by the download listener, since this path has no other access
            // to the response.
            downloadFile(downloadURL, downloadedSize, downloadedImageUrl, movieName)
        }
    }

    // The download asked for in askPermissions starts once either storage permission is granted.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // e.g. grantResults of DENIED then GRANTED still starts the download, because a single
        // GRANTED entry is enough.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE && PackageManager.PERMISSION_GRANTED in grantResults) {
            downloadFile(downloadURL, downloadedSize, downloadedImageUrl, movieName)
        }
    }

    /**
     * Stores the downloaded item under the relative path downloadFile gives the request, built from
     * the url argument.
     */
    fun dbMovieInsert(url: String, downloadedSize: String, downloadedImageUrl: String, movieName: String) {
        //save details to database
        val taskModel = TaskModel(
            movieName,
            downloadedImageUrl,
            downloadedSize,
            Environment.DIRECTORY_MOVIES + "/" + url.substring(url.lastIndexOf("/") + 1)
        )
        Log.e("taskModel ", taskModel.toString())

        // Reached from the Runnable posted by downloadFile, so this insert is called on the main
        // thread.
        TaskRepository.insertTask(this@AudioDetailActivity, taskModel);
    }


}
