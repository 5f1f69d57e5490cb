/*
 * Shows one movie's detail screen. onCreate takes the movie id from the intent and calls
 * wsVideoInformation, whose asynchronous callback fills the views and attaches the play, download,
 * trailer and suggestion-tab listeners, each closing over that one parsed response. The language
 * list and its tap callback set selectedVideoLanguagePos, which play and both download buttons
 * read when tapped. A download stores url, poster, size and name in fields, then reaches
 * downloadFile directly, through askPermissions, or through onRequestPermissionsResult.
 * downloadFile enqueues a DownloadManager request and polls it on a background thread, saving a
 * TaskModel through dbMovieInsert when the status turns successful.
 */
package com.dalveren.ui.videoInformation

import android.Manifest
import android.app.DownloadManager
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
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
import com.dalveren.adapter.AvailableLanguageVideoAdapter
import com.dalveren.adapter.VideoCasteAdapter
import com.dalveren.adapter.VideoDetailSugesstionAdapter
import com.dalveren.adapter.VideoDetailSugesstionTrailersAdapter
import com.dalveren.adapter.VideoDetailSugesstionTraindingAdapter
import com.dalveren.adapter.VideoDirectorAdapter
import com.dalveren.appdb.TaskModel
import com.dalveren.custom.GridSpacingItemDecoration
import com.dalveren.database.TaskRepository
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.network.response.ResponseVideoDetail
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.player.PlayerActivity
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import java.io.File
import kotlinx.android.synthetic.main.activity_video_detail.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing AvailableLanguageVideoAdapter.onClick lets the language adapter report taps through
 * clickSelectedPlayLanguage once setLanguage registers this activity as its listener.
 */
class VideoDetailActivity : FragmentActivity(), AvailableLanguageVideoAdapter.onClick {

    /**
     * Index into the response's AVAILABLEIN list. It starts at 0, setLanguage moves it to the
     * entry flagged SELECTED, and later language taps overwrite it. Play sends it to the player as
     * "selected_position", and both download buttons use it to pick the entry whose DOWNLOAD_URL
     * is fetched.
     */
    private var selectedVideoLanguagePos = 0
    /**
     * Tracks whether the movie is in the user's watchlist. It is set from returnWatchlist after
     * the detail load and flipped only after the server answers SUCCESS to an add or remove. It
     * decides which action llAddWatchlist sends.
     */
    var watchlist = false
    /**
     * A single dialog instance. It is shown when the detail request starts and hidden on the
     * response path, the failure path and both catch paths.
     */
    private var customProgressDialog = CustomProgressDialog()
    /**
     * Holds the same value onCreate falls back to when the intent carries no "videoid" extra.
     */
    var videoid: String = "48"
    /**
     * onCreate replaces this from the intent, using "" when the extra is absent. So only the exact
     * value "hollywoodd" keeps the two download buttons at their layout visibility.
     */
    var hollywoodd: String = "h"
    /**
     * Overwritten with the selected language's DOWNLOAD_URL before any download starts.
     * askPermissions and onRequestPermissionsResult read it back, because they receive no
     * arguments.
     */
    var downloadURL: String = "https://media.example//demo//netflix//assets//movie_images//TAMASHA_PROMO.mp4"
    /**
     * Poster URL stored with the download; dbMovieInsert places it in the saved TaskModel.
     */
    var downloadedImageUrl: String = ""
    /**
     * Size text from the response, copied unchanged into the saved TaskModel.
     */
    var downloadedSize: String = ""
    /**
     * Empty until a detail load succeeds. After that it holds the movie name used by the share
     * message and the saved download.
     */
    var movieName: String = ""
    var msg: String? = ""
    var lastMsg = ""
    var downloadURlInternal: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because every synthetic view reference below resolves
        // against it.
        setContentView(R.layout.activity_video_detail)

        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // On a television UI mode the screen is locked to landscape; on any other device it is
        // locked to portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A missing "videoid" extra falls back to the same default id the field starts with.
        videoid = intent.getStringExtra("videoid") ?: "48"
        hollywoodd = intent.getStringExtra("hollywoodd") ?: ""
        // Any value other than "hollywoodd", including the empty fallback, shows both download
        // buttons.
        if (hollywoodd!= "hollywoodd"){
            llDownload.visibility = View.VISIBLE
            llDownload2.visibility = View.VISIBLE
        }
        // These listeners do not need the detail response, so they are attached before the request
        // is made.
        onClickHandler()

        // MySharedPref is initialised before wsVideoInformation, which reads "user_id" through it.
        MySharedPref.init(this)

        imgback.setOnClickListener {
            finish()
        }
        // Starts the detail request. The rest of the screen is filled and wired from its callback,
        // not here.
        wsVideoInformation()
    }

    private fun onClickHandler() {

        // The rating dialog works without the detail response.
        llRating.setOnClickListener {
            dialogRating()
        }
        llShare.setOnClickListener {
            // movieName is read when the share button is tapped, so sharing before a successful
            // load appends an empty name.
            val message ="Please download the Tamasha app and watch movies, series and listen audio."+ movieName
            AppHelper.shareApp(this,message)

        }
        // The local flag picks the action. It changes only when the server confirms, so taps made
        // while a request is pending send the same action again.
        llAddWatchlist.setOnClickListener {
            if (watchlist) {
                wsAddToWatchlist("remove")
            } else {
                wsAddToWatchlist("add")
            }
        }
    }

    fun wsVideoInformation() {
        try {
            // The progress dialog and the hidden root layout stay in place until one of the
            // callbacks or catch blocks below hides the dialog.
            customProgressDialog.show(this)

            // The content stays invisible until the response reports SUCCESS, so the empty layout
            // is never shown. Every failure path sets it to invisible again.
            rootLayout.visibility = View.INVISIBLE
            // A null stored user_id throws at the !! inside this try block. It ends up in the
            // general catch, which shows the connection dialog.
            MyApi.invoke(this)
                .reqVideoDetail(
                    movieId = videoid,
                    userId = MySharedPref.getString("user_id")!!
                )
                .enqueue(object : Callback<ResponseVideoDetail?> {
                    override fun onResponse(
                        call: Call<ResponseVideoDetail?>,
                        response: Response<ResponseVideoDetail?>
                    ) {
                        // The body is null for non-2xx replies, so STATUS is null and the else
                        // branch reports response.message().
                        val res = response.body()
                        customProgressDialog.dialog.hide()

                        /*Parsing response*/
                        var STATUS = res?.STATUS
                        var MESSAGE = res?.MESSAGE

                        if (STATUS == "SUCCESS") {
                            rootLayout.visibility = View.VISIBLE
                            // STATUS can equal "SUCCESS" only if res was non-null, so this !! does
                            // not throw. The smart cast then lets the following lines use res
                            // without it.
                            tvMovieName.text = res!!.view.NAME
                            tvMovieDescr.text = res.view.ABOUTUS
                            year.text = res.view.PUBYEAR
                            // DURATION is shown as received, with " Mins" appended. For example,
                            // "142" displays as "142 Mins".
                            minustes.text = res.view.DURATION + " " + "Mins"
                            // Only the exact rating string "18+" shows the text label. Every other
                            // value hides the label and shows the ua_img icon instead.
                            if (res.view.MOVIE_TYPE == "18+") {
                                movie_type.visibility = View.VISIBLE
                                ua_img.visibility = View.GONE
                                movie_type.text = res.view.MOVIE_TYPE
                            } else {
                                movie_type.visibility = View.GONE

                                ua_img.visibility = View.VISIBLE
                            }
                            // RATE arrives as a string and is parsed to a float for the rating
                            // bar.
                            ratingBar.rating = (res.view.RATE).toFloat();
                            Glide.with(this@VideoDetailActivity).load(res.view.POSTERIMAGE)
                                .placeholder(R.drawable.bg_placeholder).into(imgMoviePoster)
                            // SIZE is shown between a label and " MB". For example, "750" becomes
                            // "Size : 750 MB".
                            tvMbSize.text = "Size : " + res.view.SIZE + " MB"

                            /*provide language data*/
                            setLanguage(res.view.AVAILABLEIN)

                            /*add remove watchlist*/
                            if (res.returnWatchlist == "true") {
                                // The check icon marks a movie already in the watchlist. The flag
                                // below keeps the next tap's action in step with it.
                                imgWatchList.setBackgroundResource(R.drawable.ic_baseline_check_24)
                                watchlist = true
                            } else {
                                imgWatchList.setBackgroundResource(R.drawable.watchlist_imggg)
                                watchlist = false
                            }

                            /*play the selected language*/
                            llPlay.setOnClickListener {
                                // This listener closes over res, so its checks use the data from
                                // this load and the language index at the moment of the tap.
                                if (res.view.AVAILABLEIN.isNullOrEmpty()){
                                    Toast.makeText(this@VideoDetailActivity,"Not available",Toast.LENGTH_SHORT).show()
                                }
                                else{
                                    // The subscribe prompt appears only when the user is not
                                    // subscribed and movie_view is true. A non-subscriber with
                                    // movie_view false goes straight to the player.
                                    if (res.subscription != "true" && res.movie_view) {
                                        // Not subscribed: offer a subscription
                                        val builder = AlertDialog.Builder(this@VideoDetailActivity)
                                        builder.setTitle("Alert")
                                        builder.setMessage("Please subscribe to watch the movie")
                                        builder.setPositiveButton("Subscribe Now") { dialog, which ->
                                            startActivity(Intent(this@VideoDetailActivity, PlanListActivity::class.java))
                                        }
                                        builder.setNegativeButton(
                                            "Cancel"
                                        ) { dialog, which -> }
                                        val alertDialog: AlertDialog = builder.create()
                                        alertDialog.setCancelable(false)
                                        alertDialog.show()
                                    } else {
                                        val intent =
                                            Intent(this@VideoDetailActivity, PlayerActivity::class.java)
                                        intent.putExtra("flag_video_type", "movie")
                                        // The player receives the language index and the movie id,
                                        // not a URL.
                                        intent.putExtra("selected_position", selectedVideoLanguagePos)
                                        intent.putExtra("videoid", videoid)
                                        startActivity(intent)
                                    }
                                }

                            }

                            /*castellist*/
                            rvcastcreww.setHasFixedSize(true)
                            // Three columns with 15 spacing. onCreate starts this load once, so
                            // the decoration is added once per activity.
                            rvcastcreww.layoutManager = GridLayoutManager(
                                this@VideoDetailActivity,
                                3
                            );
                            rvcastcreww.addItemDecoration(
                                GridSpacingItemDecoration(
                                    3, 15, false
                                )
                            );
                            // A null CASTEARRRAY throws here, inside the callback and outside the
                            // surrounding try.
                            setCasteArray(res.view.CASTEARRRAY!!)

                            /*view director*/
                            setDirectorArray(res.view.DIRECTORARRAY!!)

                            //RecyclerView for suggested videos
                            rvVideoSuggested.setHasFixedSize(true);
                            // This recycler is shared by the more-like, trailers and trending
                            // tabs. Each tab swaps in its own adapter.
                            rvVideoSuggested.layoutManager = GridLayoutManager(
                                this@VideoDetailActivity,
                                3
                            );
                            rvVideoSuggested.addItemDecoration(
                                GridSpacingItemDecoration(
                                    3, 15, false
                                )
                            );

                            /*passing Moive name for sharing*/
                            movieName = res.view.NAME

                            /*showing moreLike movies*/
                            if (!res.moreLike.isNullOrEmpty()){
                                // More-like is the tab shown first. An empty or null list shows
                                // the no-videos text instead of the grid.
                                setViewMoreLike(res.moreLike)
                                tv_no_videos.visibility = View.GONE
                                rvVideoSuggested.visibility = View.VISIBLE
                            }else{
                                tv_no_videos.visibility = View.VISIBLE
                                rvVideoSuggested.visibility = View.GONE
                            }
                            /*download movie*/

                            llDownload.setOnClickListener {
                                // Downloads check the same language list as play, but they need
                                // subscription == "true" outright, whatever movie_view says.
                                if (res.view.AVAILABLEIN.isNullOrEmpty()){
                                    Toast.makeText(this@VideoDetailActivity,"Not available",Toast.LENGTH_SHORT).show()
                                }
                                else{
                                    if (res.subscription == "true"){
                                        // These values are kept in fields because askPermissions
                                        // takes no arguments and reads them when it calls
                                        // downloadFile.
                                        downloadURL = res.view.AVAILABLEIN[selectedVideoLanguagePos].DOWNLOAD_URL
                                        // The poster, size and name stored here go into the
                                        // TaskModel that dbMovieInsert saves after the download
                                        // succeeds.
                                        downloadedImageUrl = res.view.POSTERIMAGE
                                        downloadedSize = res.view.SIZE
                                        movieName = res.view.NAME
                                        // On API 23 and above, storage permission is checked at
                                        // runtime through askPermissions. Older versions start the
                                        // download at once.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                try {
                                            // An index past the end of AVAILABLEIN throws inside
                                            // this try and is discarded, so the tap does nothing.
                                            if (res.view.AVAILABLEIN[selectedVideoLanguagePos].DOWNLOAD_URL!= null){
                                                    askPermissions()
                                                }}catch (e:java.lang.Exception){}
                                        } else {
                                            if (res.view.AVAILABLEIN[selectedVideoLanguagePos].DOWNLOAD_URL!= null){
                                            try {
                                                downloadFile(
                                                    downloadURL,
                                                    downloadedSize,
                                                    downloadedImageUrl,
                                                    movieName
                                                );
                                            }catch (e:java.lang.Exception){}
                                        }}
                                    }
                                    else{
                                        // Unlike the play prompt, this dialog shows the MESSAGE
                                        // text from the detail response.
                                        val builder = AlertDialog.Builder(this@VideoDetailActivity)
                                        builder.setTitle("Alert")
                                        builder.setMessage(MESSAGE)
                                        builder.setPositiveButton(
                                            "Subscribe Now"
                                        ) { dialog, which ->
                                            startActivity(
                                                Intent(
                                                    this@VideoDetailActivity,
                                                    PlanListActivity::class.java
                                                )
                                            )
                                        }
                                        builder.setNegativeButton(
                                            "Cancel"
                                        ) { dialog, which -> }
                                        val alertDialog: AlertDialog = builder.create()
                                        alertDialog.setCancelable(false)
                                        alertDialog.show()
                                    }
                                }
                            }


                            // Same flow as llDownload, except that the null check before starting
                            // looks at the entry's URL. The value downloaded is still its
                            // DOWNLOAD_URL.
                            llDownload2.setOnClickListener {
                                if (res.view.AVAILABLEIN.isNullOrEmpty()){
                                    Toast.makeText(this@VideoDetailActivity,"Not available",Toast.LENGTH_SHORT).show()
                                }
                                else{
                                    if (res.subscription == "true"){
                                        downloadURL = res.view.AVAILABLEIN[selectedVideoLanguagePos].DOWNLOAD_URL
                                        downloadedImageUrl = res.view.POSTERIMAGE
                                        downloadedSize = res.view.SIZE
                                        movieName = res.view.NAME
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            try {
                                                if (res.view.AVAILABLEIN[selectedVideoLanguagePos].URL!= null){
                                                    askPermissions()
                                                }}catch (e:java.lang.Exception){}
                                        } else {
                                            try {
                                                if (res.view.AVAILABLEIN[selectedVideoLanguagePos].URL != null){
                                                    downloadFile(
                                                        downloadURL,
                                                        downloadedSize,
                                                        downloadedImageUrl,
                                                        movieName
                                                    );
                                                }}catch (e:java.lang.Exception){}

                                        }
                                    }
                                    else{
                                        val builder = AlertDialog.Builder(this@VideoDetailActivity)
                                        builder.setTitle("Alert")
                                        builder.setMessage(MESSAGE)
                                        builder.setPositiveButton(
                                            "Subscribe Now"
                                        ) { dialog, which ->
                                            startActivity(
                                                Intent(
                                                    this@VideoDetailActivity,
                                                    PlanListActivity::class.java
                                                )
                                            )
                                        }
                                        builder.setNegativeButton(
                                            "Cancel"
                                        ) { dialog, which -> }
                                        val alertDialog: AlertDialog = builder.create()
                                        alertDialog.setCancelable(false)
                                        alertDialog.show()
                                    }
                                }
                            }

                            /*more Like movie display*/
                            tv_morelike.setOnClickListener {
                                if (res.moreLike.isNullOrEmpty()){
                                    tv_no_videos.visibility =View.VISIBLE
                                    rvVideoSuggested.visibility =View.GONE
                                }
                                else{
                                    setViewMoreLike(res.moreLike)
                                    tv_no_videos.visibility =View.GONE
                                    rvVideoSuggested.visibility =View.VISIBLE
                                }

                            }

                            /*view trailers*/
                            llViewTrailer.setOnClickListener {
                                // Only the presence of TRAILERURL is checked here. The player gets
                                // the "trailer" type and the movie id, and picks the stream
                                // itself.
                                if (res.view.TRAILERURL.isNullOrEmpty()){
                                    Toast.makeText(this@VideoDetailActivity,"Not available",Toast.LENGTH_SHORT).show()
                                }
                                else{
                                    val intent =
                                        Intent(this@VideoDetailActivity, PlayerActivity::class.java)
                                    intent.putExtra("flag_video_type", "trailer")
                                    intent.putExtra("videoid", videoid)
                                    startActivity(intent)
                                }
                            }

                            tv_trailersandmore.setOnClickListener {
                                // An empty or null trailer list leaves the previous adapter on the
                                // hidden recycler and shows the no-videos text.
                                if (res.trailer.isNullOrEmpty()){
                                    tv_no_videos.visibility =View.VISIBLE
                                    rvVideoSuggested.visibility =View.GONE
                                }
                                else{
                                    setViewTrailersAndMore(res.trailer)
                                    tv_no_videos.visibility =View.GONE
                                    rvVideoSuggested.visibility =View.VISIBLE
                                }
                            }

                            tv_trainding.setOnClickListener {
                                // The trending tab follows the same show-or-hide rule as the other
                                // two tabs.
                                if (res.tranding.isNullOrEmpty()){
                                    tv_no_videos.visibility =View.VISIBLE
                                    rvVideoSuggested.visibility =View.GONE
                                }
                                else{
                                    setViewTrainding(res.tranding)
                                    tv_no_videos.visibility =View.GONE
                                    rvVideoSuggested.visibility =View.VISIBLE
                                }
                            }

                        } else {
                            // Falls back to the HTTP status message when the body or its MESSAGE
                            // is null.
                            toast(this@VideoDetailActivity, MESSAGE ?: response.message())
                            rootLayout.visibility = View.INVISIBLE
                            /*Error section*/
                        }
                    }

                    // Retrofit delivers network and conversion errors here. The screen stays
                    // hidden, with only the toast shown.
                    override fun onFailure(call: Call<ResponseVideoDetail?>, t: Throwable) {
                        toast(this@VideoDetailActivity, t.message ?: t.toString())
                        rootLayout.visibility = View.INVISIBLE
                        customProgressDialog.dialog.hide()

                    }
                })
        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            rootLayout.visibility = View.INVISIBLE
            // This !! assumes the exception always carries a message.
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

    private fun setViewMoreLike(moreLike: List<ResponseVideoDetail.MoreLike>) {
        // Each call builds a fresh adapter, so switching tabs never reuses stale items.
        val adapter = VideoDetailSugesstionAdapter(this,  moreLike)
        rvVideoSuggested.adapter = adapter
    }

    private fun setCasteArray(caste: List<ResponseVideoDetail.CASTEARRRAYItem>) {
        // An empty cast list hides only the heading. No adapter is set on the cast recycler in
        // that case.
        if (caste.isEmpty()) {
            txt_cast.visibility = View.GONE
        } else {
            txt_cast.visibility = View.VISIBLE
            val adapter = VideoCasteAdapter(this, caste)
            rvcastcreww.adapter = adapter
        }

    }

    private fun setDirectorArray(director: List<ResponseVideoDetail.DIRECTORARRAYItem>){
        // A horizontal, non-reversed list, set up again on each call.
        rvdirector.layoutManager = LinearLayoutManager(
            this@VideoDetailActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvdirector.setHasFixedSize(true)
        val adapter = VideoDirectorAdapter(this,  director)
        rvdirector.adapter = adapter
    }

    private fun setViewTrainding(trendingList: List<ResponseVideoDetail.Tranding>) {
        val adapter = VideoDetailSugesstionTraindingAdapter(this,  trendingList)
        rvVideoSuggested.adapter = adapter
    }

    private fun setViewTrailersAndMore(trailerList: List<ResponseVideoDetail.Trailer>) {
        val adapter = VideoDetailSugesstionTrailersAdapter(this,  trailerList)
        rvVideoSuggested.adapter = adapter
    }

    private fun setLanguage(languageListData: List<ResponseVideoDetail.View.AvailableIn>) {
        // The adapter must exist before setClickListner can register this activity for language
        // taps.
        val adapter = AvailableLanguageVideoAdapter(this, languageListData)
        rvLanguage.layoutManager = LinearLayoutManager(
            this@VideoDetailActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvLanguage.setHasFixedSize(true)
        adapter.setClickListner(this)
        rvLanguage.adapter = adapter
        // Every entry is scanned, so the last one flagged "true" wins. For example, flags
        // ["false","true","true"] give index 2. With no flagged entry the index keeps its previous
        // value, 0 on first load.
        languageListData.indices.forEach {
            if (languageListData[it].SELECTED == "true") {
                selectedVideoLanguagePos = it
            }
        }
    }

    override fun clickSelectedPlayLanguage(position: Int) {
        // The index is not checked against the list size here. The download listeners catch the
        // resulting exception, while play passes the index on unchecked.
        selectedVideoLanguagePos = position
    }


    /**
     * Sends "add" or "remove" for this movie with type "movies". Only a SUCCESS reply flips the
     * local flag and icon.
     */
    fun wsAddToWatchlist(action: String) {
        try {

            MyApi.invoke(this)
                .reqAddToWatchlist(
                    videoid = videoid,
                    type = "movies",
                    action = action,
                    user_id = MySharedPref.getString("user_id")!!

                )
                .enqueue(object : Callback<ResponseStatusMessage?> {
                    override fun onResponse(
                        call: Call<ResponseStatusMessage?>,
                        response: Response<ResponseStatusMessage?>
                    ) {
                        val res = response.body()
                        when (res?.STATUS) {
                            "SUCCESS" -> {
                                // Assumes a SUCCESS reply always carries a MESSAGE.
                                toast(this@VideoDetailActivity, res.MESSAGE!!)
                                // The flag is toggled rather than set from action, so it tracks
                                // the server only while replies arrive in the order the taps were
                                // sent.
                                if (watchlist) {
                                    watchlist = false
                                    imgWatchList.setBackgroundResource(R.drawable.ic_plus)
                                } else {
                                    watchlist = true
                                    imgWatchList.setBackgroundResource(R.drawable.ic_baseline_check_24)
                                }
                            }
                            else -> {
                                // A null body or a non-SUCCESS status falls back to the server
                                // message, or to the HTTP status text.
                                toast(this@VideoDetailActivity, res?.MESSAGE ?: response.message())
                            }
                        }
                    }

                    // On a network failure the flag and icon are left unchanged.
                    override fun onFailure(call: Call<ResponseStatusMessage?>, t: Throwable) {
                        toast(this@VideoDetailActivity, t.message ?: t.toString())
                    }
                })
        } catch (e: Exception) {

        }
    }

    private fun dialogRating() {
        // Updated by the rating-bar listener, but the submit button checks ratingBar.rating
        // directly. The value is not sent anywhere in this file.
        var rating = "0"
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_rate, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        // Both calls make the window background transparent, so only the inflated layout's own
        // background shows.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // The dialog cannot be dismissed by back or outside taps. Only the cross icon or a
        // successful submit closes it.
        alertDialog.setCancelable(false)
        val tvRatingScale = dialogView.findViewById<TextView>(R.id.tvRatingScale)
        val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingBar)
        val tvSubmitRating = dialogView.findViewById<TextView>(R.id.next)
        val imgCross = dialogView.findViewById<ImageView>(R.id.imgCross)


        // perform listener action of ratings
        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating1, fromUser ->
                if (ratingBar.rating == 1.0f) {
                    tvRatingScale.text = "Very bad"
                } else if (ratingBar.rating == 2.0f) {
                    tvRatingScale.text = "Need some improvement"
                } else if (ratingBar.rating == 3.0f) {
                    tvRatingScale.text = "Good"
                } else if (ratingBar.rating == 4.0f) {
                    tvRatingScale.text = "Great"
                } else if (ratingBar.rating == 5.0f) {
                    tvRatingScale.text = "Awesome"
                } else {
                    tvRatingScale.text = ""
                }
                rating = ratingBar.rating.toString()
            }

        imgCross.setOnClickListener {
            alertDialog.dismiss()
        }
        tvSubmitRating.setOnClickListener {
            // A zero rating keeps the dialog open with a prompt. Any non-zero value closes it with
            // a thanks toast.
            if (ratingBar.rating == 0.0f) {
                toast(this, "Please rate")
            } else {
                toast(this, "Thanks for rating")
                alertDialog.dismiss()
            }

        }
        alertDialog.show()
    }

    private fun downloadFile(url: String, downloadedSize: String, downloadedImageUrl:String, movieName:String) {
        // DIRECTORY_MOVIES is a relative name, so this File is a relative path. Its toString
        // doubles as the subfolder name passed to the request below.
        val directory = File(Environment.DIRECTORY_MOVIES)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // Get instance of DownloadManager
        val downloadmanager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(url)

        //Create request for android download manager
        val request = DownloadManager.Request(uri)
        // Either Wi-Fi or mobile data may carry the download, including while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setAllowedOverRoaming(true)

        /*Set Notification Title, Des*/
        request.setTitle("Tamasha_" + url.substring(url.lastIndexOf("/") + 1))
        request.setDescription("")

        // set destination download file in local directory
        request.setDestinationInExternalFilesDir(
            this@VideoDetailActivity,
            directory.toString(),
            url.substring(url.lastIndexOf("/") + 1)
        )
        // Holds the relative path, e.g. url ".../assets/movie_images/TAMASHA_PROMO.mp4" gives
        // "Movies/TAMASHA_PROMO.mp4". Each call overwrites it; dbMovieInsert builds the same path
        // from its own url argument.
        downloadURlInternal =
            directory.toString() + "/" + url.substring(url.lastIndexOf("/") + 1)
        Log.e("downloadURlInternal ", downloadURlInternal)

        // The returned id limits the query to this one download, so each poller sees only its own
        // request.
        val downloadId = downloadmanager.enqueue(request)
        val query = DownloadManager.Query().setFilterById(downloadId)
        try {
            // Poll the download status until it succeeds or fails, or the download is removed
            val t = Thread {
                // true means keep polling. It is cleared once a terminal status is seen, or once
                // the row disappears.
                var isDownloaded = true
                var lastMsg = ""
                while (isDownloaded) {
                    val cursor = downloadmanager.query(query)
                    if (cursor != null && cursor.moveToFirst()) {
                        if (cursor.moveToFirst()) {
                            // On SUCCESSFUL or FAILED the loop ends after this pass, but that
                            // final status still gets its message and toast.
                            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) in listOf(DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED)) isDownloaded =
                                false
                            // The text depends only on the status code, so repeated polls with the
                            // same status give identical strings.
                            val msg = statusMessage(
                                url, directory,
                                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            )
                            // Toasts only when the status text changes, so each transition shows
                            // once rather than on every poll. msg and lastMsg belong to this
                            // download's thread, so another download cannot hide them.
                            if (msg != lastMsg) {
                                this.runOnUiThread(Runnable {
                                    // display toast
                                    if (msg == "Downloaded") {
                                        // Runs on the UI thread, at most once per download,
                                        // because the loop stops right after the successful status
                                        // has been handled.
                                        dbMovieInsert(url, downloadedSize,downloadedImageUrl,movieName)
                                    }
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                })
                            }
                            // Recorded after the comparison, so the next poll is compared against
                            // this status.
                            lastMsg = msg ?: ""
                        }
                    } else isDownloaded = false // the download was removed or cancelled
                    // Each poll opens a new cursor, which is closed before the next query.
                    cursor?.close()
                }
            }
            t.start()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("error > ", Unit.toString())
        }
    }

    // mark : Run time permission for android 6 and above
    fun askPermissions(){
        // The request branch runs only when both permissions are missing. If either one is already
        // granted, the download starts directly from the stored fields.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        )
        {
            // The explanation dialog appears only when the system suggests a rationale for both
            // permissions. Otherwise the request is made without it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this
                    ,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE))

            {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                AlertDialog.Builder(this)
                    .setTitle("Permission required")
                    .setMessage("Permission required to download ")
                    .setPositiveButton("Accept"){
                            // Accepting sends both permissions under one request code.
                            // onRequestPermissionsResult then starts the download if either is
                            // granted.
                            dialog, which ->
                        dialog.cancel()
                        // Request the permission.
                        ActivityCompat.requestPermissions(this, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
                    }
                    .setNegativeButton("Deny"){
                            // Denying only closes the dialog, and no download starts.
                            dialog, which ->
                        dialog.cancel()
                    }
                    .show()

            }
            else {
                // Request the permission.
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
            }
        }
        else{
            // Permission has already been granted
            downloadFile(downloadURL,downloadedSize, downloadedImageUrl, movieName)


        }

    }

    // The download asked for in askPermissions starts once either storage permission is granted.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Any granted entry for this request code is enough to start the download. No check is
        // made on which permission it was.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE && PackageManager.PERMISSION_GRANTED in grantResults) {
            // The download uses the field values set by the download button before askPermissions
            // was called.
            downloadFile(downloadURL,downloadedSize, downloadedImageUrl, movieName)
        }
    }

    fun dbMovieInsert(url: String, downloadedSize:String, downloadedImageUrl: String, movieName: String){
    // The stored path is the relative one downloadFile gives the request, built from this url.
    val taskModel = TaskModel(movieName,downloadedImageUrl,downloadedSize,Environment.DIRECTORY_MOVIES + "/" + url.substring(url.lastIndexOf("/") + 1))
        // The model is written to the log before it is inserted.
        Log.e("taskModel ", taskModel.toString())
    // The saved row keeps the name, poster URL, size text and relative path passed in by the
    // download thread's callback.
    TaskRepository.insertTask(this, taskModel)
    }

    // mark : Private function for show download status
    private fun statusMessage( url: String, directory: File,status: Int):String {
        // Maps DownloadManager status codes to toast text. Codes outside the five known statuses
        // get the fallback text.
        return when (status) {
            DownloadManager.STATUS_FAILED -> "Download has been failed, please try again"
            // A paused download is reported with the text "Cancel", but polling continues, since
            // only success or failure ends the loop.
            DownloadManager.STATUS_PAUSED -> "Cancel"
            DownloadManager.STATUS_PENDING -> "Pending"
            DownloadManager.STATUS_RUNNING -> "Downloading..."
            DownloadManager.STATUS_SUCCESSFUL -> "Downloaded"
            else -> "There's nothing to download"
        }
    }
    /**
     * Request codes for the storage permissions. askPermissions passes the write code for both
     * permissions together.
     */
    companion object {
        /**
         * askPermissions sends this code and onRequestPermissionsResult checks for it.
         */
        private const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
        private const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 12
    }
}
