/*
 * Plays one series episode full screen with ExoPlayer, and lets the viewer switch audio language,
 * video quality and episode while keeping the playback position. onStart asks the server for the
 * series details through MyApi and passes the reply to VideoInformationCallback. initializePlayer
 * builds the player from dashUrl and playbackPosition; onStop saves the position and releases the
 * player, so it is rebuilt after each start. Language and quality changes follow one path: pause,
 * store the position in pauseTime, set dashUrl from responseSeries at selectedLanguage,
 * currentseason and currentEpisode, then prepare the same player again and seek back.
 */
package com.dalveren.ui.player.play_series

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dalveren.R
import com.dalveren.adapter.MoreEpisodeOnScreenAdapter
import com.dalveren.adapter.languageListAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponaseSerialDetail
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import kotlinx.android.synthetic.main.activity_player_series_land.*
import java.util.Timer

/**
 * Listens to its own player through Player.EventListener and gets taps from the language list
 * through languageListAdapter.onClick, which calls clickSelectedLanguage.
 */
class PlayerSeriesActivity : FragmentActivity(), Player.EventListener,
    languageListAdapter.onClick {


    /**
     * Set only once the details request succeeds, before the player is built; the language list
     * and the quality dialog do nothing until the player exists.
     */
    internal lateinit var responseSeries: ResponaseSerialDetail
    /**
     * Built in initializePlayer. What can run before then (the episodes, language and quality
     * buttons, onStop, releasePlayer) checks isInitialized first.
     */
    internal lateinit var simpleExoplayer: SimpleExoPlayer
    var videoid = ""
    /**
     * Holds the languageId of the chosen language; it starts as "0" and only clickSelectedLanguage
     * changes it.
     */
    var playingLanguageId = "0"
    /**
     * Every rebuild passes this address to preparePlayer; buildMediaSource infers its stream type,
     * so it may be DASH, SmoothStreaming, HLS or a plain file.
     */
    internal var dashUrl: String = ""
    /**
     * An index into responseSeries.view.available, not a language id; it comes from the
     * selected_position extra and is later replaced by the tapped list position.
     */
    internal var selectedLanguage: Int = 0
    /**
     * currentEpisode and currentseason index the episode and season lists of the selected
     * language; both default to 0 when the intent lacks them.
     */
    var currentEpisode: Int = 0
    var currentseason: Int = 0
    /**
     * Milliseconds saved by releasePlayer and sought to by initializePlayer, so a stop followed by
     * a start resumes at the same point.
     */
    internal var playbackPosition: Long = 0
    /**
     * Milliseconds captured when the language list or the quality dialog opens, then used as the
     * seek target when the stream is rebuilt.
     */
    var pauseTime: Long = 0
    var factory: DefaultDataSourceFactory? = null
    internal var ADV_TIME1: Long = 0
    private var ADV_TIME2: Long = 0
    internal var pausing_ad_time: Long = 0
    /**
     * Compared when playback ends; see onPlayerStateChanged for how ad_url and add_url gate the
     * return to the main stream.
     */
    var ad_url: String = ""
    var add_url: String = ""
    var run_url: String = ""
    var currentPositionSeconds: String = ""
    var first_ad_url: String = ""
    var second_ad_url: String = ""
    var third_ad_url: String = ""
    var fourth_ad_url: String = ""
    var first_time: String = ""
    var second_time: String = ""
    var third_time: String = ""
    var fourth_time: String = ""
    var first_second: String = ""
    var second_second: String = ""
    var third_seocnd: String = ""
    var fourth_second: String = ""
    var run_or_not: String = "0"
    /**
     * Activity-wide handler; onStop drops all of its queued callbacks and messages.
     */
    var handler: Handler = Handler()
    var totalEpisode: Int = 0
    /**
     * Falls back to "movie" when the intent has no flag_video_type extra.
     */
    internal var mFlagVideoTYpe: String = ""

    /**
     * Built on first use and read only through getDataSourceFactory; buildMediaSource makes its
     * own factory instead.
     */
    private val dataSourceFactory: DefaultDataSourceFactory by lazy {
        DefaultDataSourceFactory(this, "exoplayer-sample")
    }
    /**
     * Compared with the three radio labels in videoQualityList; playback starts at "Low".
     */
    var selectedTextVideoQuality = "Low"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Goes full screen and allows the screen to turn off; FLAG_SECURE keeps the window out of
        // screenshots and non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_player_series_land)
        onClickHandler()
        // The extras pick the starting language index, season and episode; a missing videoid falls
        // back to "68".
        selectedLanguage = intent.getIntExtra("selected_position", 0)
        currentEpisode = intent.getIntExtra("currentEpisode", 0)
        currentseason = intent.getIntExtra("currentseason", 0)
        mFlagVideoTYpe = intent.getStringExtra("flag_video_type") ?: "movie"
        videoid = intent.getStringExtra("videoid") ?: "68"

        // The next-episode button gets a listener object that holds this activity.
        llNextEpisode.setOnClickListener(NextEpisodeClickListener(this))
    }

    private fun onClickHandler() {
        imgBack!!.setOnClickListener {
            finish()
        }
        llVideoQuality.setOnClickListener { // video quality list
            videoQualityList()
        }

        // more episode on screen
        llEpisodes.setOnClickListener {
            llMoreEpisodeOnScreen.visibility = View.VISIBLE
            if (::simpleExoplayer.isInitialized) simpleExoplayer.playWhenReady = false
        }
        // Locking turns off the whole controller, so taps reach rootLayout, which briefly shows
        // the unlock button.
        llScreenLock1.setOnClickListener { // lock the screen
            exoplayerView.setUseController(false)
            visibleUnlockButton()
        }

        llUnlockScreen.setOnClickListener {
            exoplayerView.setUseController(true)
            llUnlockScreen.visibility = View.GONE
            exoplayerView.showController()
        }
        llAudio.visibility = View.VISIBLE
        llAudio.setOnClickListener {
            showLanguagelist()
        }

        rootLayout.setOnClickListener {
            visibleUnlockButton()
        }

        imgCloseMoreEpisode.setOnClickListener {
            llMoreEpisodeOnScreen.visibility = View.GONE
            if (::simpleExoplayer.isInitialized) simpleExoplayer.playWhenReady = true
        }
    }

    /**
     * Acts only while the controller is off: it shows the unlock button and hides it again after
     * 2500 ms. The delayed hide is posted on a new local Handler, not on the handler field.
     */
    private fun visibleUnlockButton() {
        if (!exoplayerView.getUseController()) {
            llUnlockScreen.visibility = View.VISIBLE
            val handler = Handler()
            handler.postDelayed(
                { llUnlockScreen.visibility = View.GONE },
                2500
            )
        }
    }

    /**
     * Requests the series details on every start, not only on create; by then onStop has released
     * any earlier player.
     */
    override fun onStart() {
        super.onStart()
        wsVideoInformation()
    }

    override fun onStop() {
        super.onStop()
        if (mFlagVideoTYpe == "movie" && ::simpleExoplayer.isInitialized) {
            simpleExoplayer.currentPosition
        }
        // The position is saved before release; then the pending callbacks on the handler field
        // are dropped.
        releasePlayer()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Prepares the source, attaches it to the view, seeks to playbackPosition (0 on the first run)
     * and starts playback; the listener is added last.
     */
    internal fun initializePlayer() {
        // Create the player
        simpleExoplayer = SimpleExoPlayer.Builder(this)
            .build()
        preparePlayer(dashUrl) // dash initialise url
        exoplayerView.player = simpleExoplayer
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(this)
    }

    /**
     * Each call creates a new DefaultDataSourceFactory with the app name as user agent and stores
     * it in factory. Util.inferContentType then picks the source type from the URI: a path ending
     * in .mpd gives TYPE_DASH, .m3u8 gives TYPE_HLS, .ism gives TYPE_SS, and anything unrecognised
     * gives TYPE_OTHER, which is played as a progressive file.
     */
    private fun buildMediaSource(uri: Uri, overrideExtension: String?): MediaSource? {
        val mediaSource: MediaSource?
        val userAgent = getString(R.string.app_name)
        factory =
            DefaultDataSourceFactory(this, userAgent)
        val type: Int = Util.inferContentType(uri, overrideExtension)
        when (type) {
            C.TYPE_DASH -> {
                mediaSource =
                    if (factory != null)
                        DashMediaSource.Factory(factory as DataSource.Factory).createMediaSource(
                            uri
                        )
                    else
                        null
            }
            C.TYPE_SS -> mediaSource = SsMediaSource.Factory(factory!!).createMediaSource(
                uri
            )
            C.TYPE_HLS -> mediaSource = HlsMediaSource.Factory(factory!!).createMediaSource(
                uri
            )
            C.TYPE_OTHER -> mediaSource =
                ProgressiveMediaSource.Factory(factory!!).createMediaSource(
                    uri
                )
            else -> {
                // Any other value from inferContentType throws, and the exception reaches whoever
                // called preparePlayer.
                throw IllegalStateException("Unsupported type: $type")
            }
        }
        return mediaSource
    }

    /**
     * Needs simpleExoplayer to exist already. prepare replaces the player's current source, and
     * each caller then seeks and sets playWhenReady itself.
     */
    internal fun preparePlayer(videoUrl: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri, null)
        if (mediaSource != null) {
            simpleExoplayer.prepare(mediaSource)
        }
    }

    /**
     * Does nothing if the player was never built; otherwise it keeps the current position in
     * playbackPosition for the next initializePlayer.
     */
    private fun releasePlayer() {
        if (::simpleExoplayer.isInitialized) {
            playbackPosition = simpleExoplayer.currentPosition
            simpleExoplayer.release()
        }
    }

    /**
     * The progress bar shows while buffering and hides when the player is ready or has ended.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        if (playbackState == Player.STATE_BUFFERING) {      // on buffering
            progressBar.visibility = View.VISIBLE

        } else if (playbackState == Player.STATE_READY) {     // on ready to play
            progressBar.visibility = View.INVISIBLE

        } else if (playbackState == Player.STATE_ENDED) {    // on video end
            progressBar.visibility = View.INVISIBLE

            // At the end of a stream, if first_ad_url is non-empty and ad_url equals add_url, the
            // controller is re-enabled and the stream at dashUrl is rebuilt from pauseTime.
            // Setting the two fields to "0" and "1" makes them differ, so this branch does not
            // repeat.
            if (!first_ad_url.equals("")) {
                if (ad_url.equals(add_url)) {
                    ad_url = "0"
                    add_url = "1"
                    exoplayerView.setUseController(true)

                    println("uhykjlhgcfthjm")
                    progressBar.visibility = View.INVISIBLE
                    preparePlayer(dashUrl) // dash initialise url
                    exoplayerView.player = simpleExoplayer
                    simpleExoplayer.seekTo(pauseTime)
                    simpleExoplayer.playWhenReady = true
                }
            }
        }
    }

    // show language list
    fun showLanguagelist() {
        if (!::simpleExoplayer.isInitialized) return
        simpleExoplayer.pause()
        pauseTime = simpleExoplayer.currentPosition
        rootLanguageSelect.visibility = View.VISIBLE
        val listLanguage = ArrayList<String>()
        val view = responseSeries.view!!
        for (index in view.available.indices) {
            listLanguage.add(view.available[index].language)
        }
        val rvLanguageList = findViewById<View>(R.id.rvLanguageList) as RecyclerView
        val languageClose = findViewById<View>(R.id.close) as TextView

        val languageListAdapter = languageListAdapter(
            this, listLanguage, selectedLanguage
        )
        rvLanguageList.setHasFixedSize(true)
        rvLanguageList.layoutManager =
            LinearLayoutManager(this)
        rvLanguageList.adapter = languageListAdapter
        languageListAdapter.setClickListner(this)

        // Closing without a choice resumes the same stream from where it paused.
        languageClose.setOnClickListener {
            simpleExoplayer.play()
            rootLanguageSelect.visibility = View.GONE
        }

    }

    // video quality list
    fun videoQualityList() {
        if (!::simpleExoplayer.isInitialized) return
        simpleExoplayer.pause()

        pauseTime = simpleExoplayer.currentPosition
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_video_quality_list, null)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        val rg = dialogView.findViewById<View>(R.id.radioGroupVideoQuality) as RadioGroup
        val rbLow = dialogView.findViewById<View>(R.id.radio_low) as RadioButton
        val rbMedium = dialogView.findViewById<View>(R.id.radio_medium) as RadioButton
        val rbHigh = dialogView.findViewById<View>(R.id.radio_high) as RadioButton
        if ((responseSeries.view.available[selectedLanguage].season[currentseason].episode!![currentEpisode]?.LOW).isNullOrEmpty()) {
            rbLow.text = "Low (Not available)"
            rbLow.isEnabled = false
        }
        if (responseSeries.view.available[selectedLanguage].season[currentseason].episode!!
                .get(
                    currentEpisode
                )?.MEDIUM.isNullOrEmpty()
        ) {
            rbMedium.text = "Medium (Not available)"
            rbMedium.isEnabled = false
        }
        if (responseSeries.view.available[selectedLanguage].season[currentseason].episode!![currentEpisode]?.HIGH.isNullOrEmpty()) {
            rbHigh.text = "High (Not available)"
            rbHigh.isEnabled = false
        }


        // The remembered level is checked before the change listener is attached, so this
        // pre-selection does not write selectedTextVideoQuality.
        when (selectedTextVideoQuality) {
            "Low" -> {

                rg.check(R.id.radio_low)

                rbLow.isChecked = true
            }
            "Medium" -> {

                rg.check(R.id.radio_medium)
                rbMedium.isChecked = true
            }
            "High" -> {


                rg.check(R.id.radio_high)
                rbHigh.isChecked = true
            }
        }

        val languageClose = dialogView.findViewById<View>(R.id.close) as TextView
        val btnvideoQuality = dialogView.findViewById<View>(R.id.btnVideoQuality) as TextView

        // Each change stores the tapped button's text as the chosen level.
        rg.setOnCheckedChangeListener { radioGroup, i ->
            val radioButton = radioGroup.findViewById<RadioButton>(i)
            val selectedtext = radioButton.text.toString()
            Log.e("selected qty ", selectedtext)
            selectedTextVideoQuality = selectedtext

        }
        // Apply sets dashUrl to the chosen level's URL and rebuilds at pauseTime. A text other
        // than the three plain labels changes nothing, but the dialog still closes.
        btnvideoQuality.setOnClickListener {
            if (selectedTextVideoQuality == "Low") {

                dashUrl =
                    responseSeries?.view?.available?.get(
                        selectedLanguage
                    )?.season?.get(currentseason)?.episode?.get(currentEpisode)!!.LOW
                preparePlayer(dashUrl) // dash initialise url
                exoplayerView.player = simpleExoplayer
                simpleExoplayer.seekTo(pauseTime)
                simpleExoplayer.playWhenReady = true
            } else if (selectedTextVideoQuality == "Medium") {

                dashUrl = responseSeries?.view?.available?.get(
                    selectedLanguage
                )?.season?.get(currentseason)?.episode?.get(currentEpisode)!!.MEDIUM
                preparePlayer(dashUrl) // dash initialise url
                exoplayerView.player = simpleExoplayer
                simpleExoplayer.seekTo(pauseTime)
                simpleExoplayer.playWhenReady = true

            } else if (selectedTextVideoQuality == "High") {

                dashUrl = responseSeries?.view?.available?.get(
                    selectedLanguage
                )?.season?.get(currentseason)?.episode?.get(currentEpisode)!!.HIGH
                preparePlayer(dashUrl) // dash initialise url
                exoplayerView.player = simpleExoplayer
                simpleExoplayer.seekTo(pauseTime)
                simpleExoplayer.playWhenReady = true
            }

            alertDialog.dismiss()
        }
        // Close resumes the current stream without rebuilding it.
        languageClose.setOnClickListener {
            alertDialog.dismiss()
            simpleExoplayer.play()

        }
        alertDialog.show()

    }

    //initialize DASH for on Language change
    fun onLanguageChange() {
        println("tyuhjk" + dashUrl)
        preparePlayer(dashUrl) // DASH url initialise
        exoplayerView.player = simpleExoplayer
        simpleExoplayer.seekTo(pauseTime)
        simpleExoplayer.playWhenReady = true
    }

    /**
     * The same season and episode indexes are reused in the new language. For example, choosing
     * position 1 on season 0, episode 2 plays available[1].season[0].episode[2].URL. It uses the
     * URL field, not the field for selectedTextVideoQuality.
     */
    override fun clickSelectedLanguage(languageid: String, position: Int) {
        toast(this, "$languageid selected")
        selectedLanguage = position
        playingLanguageId =
            responseSeries.view!!.available[selectedLanguage].languageId!!

        dashUrl =
            responseSeries.view.available[selectedLanguage].season[currentseason].episode!![
                currentEpisode
            ]!!.URL

        rootLanguageSelect.visibility = View.GONE
        onLanguageChange()

    }

    //----use video information ws -----
    fun wsVideoInformation() {
        try {
            progressBar.visibility = View.VISIBLE
            MyApi.invoke(this).reqSerialDetails(
                videoId = videoid,
                userId = MySharedPref.getString("user_id")!!
            ).enqueue(VideoInformationCallback(this))
        } catch (nce: NoConnectivityException) {
            showDialogNoInternetConnection(this, nce.message!!)
        } catch (e: Exception) {
            showDialogNoInternetConnection(
                this,
                "Check your internet connection or restart your application"
            )
        }
    }


    // more episodes list shown on screen
    internal fun setEpisodeList(episodeList: List<ResponaseSerialDetail.View.Available.SeriesSeasonItem.Episode>) {
        rv_more_episode.setHasFixedSize(true)
        rv_more_episode.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_more_episode.adapter =
            MoreEpisodeOnScreenAdapter(
                this,
                episodeList,
                selectedLanguage,
                videoid,
                currentseason
            )
    }

    //----count views ws -----
    fun wsCountViews() {
        try {
            MyApi.invoke(this)
                .addMoviewatchlists(
                    video_id = videoid,
                    user_id = MySharedPref.getString("user_id")!!
                ).enqueue(WsCountViewsCallback())
        } catch (e: Exception) {
        }
    }

    // hide device navigation bar
    private fun hideNavigationBar() {
        val mDecorView: View
        mDecorView = window.decorView
        val task = HideNavigationBarTask(this, mDecorView, 1798)
        Timer().scheduleAtFixedRate(task, 1, 2)
    }

    /**
     * Runs whether focus is gained or lost.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideNavigationBar()
    }

    override fun onPlayerError(error: ExoPlaybackException) {

    }

    private fun getDataSourceFactory(): DataSource.Factory {
        return dataSourceFactory
    }


}
