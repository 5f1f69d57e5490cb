/*
 * Full-screen player for one title, with screenshots blocked. Each onStart requests the title's
 * detail again; each onStop releases the player, stops the ad polling and, for a movie, reports
 * the position reached. A player exists only between initializePlayer and releasePlayer.
 * playbackPosition carries the position across a stop, and pauseTime holds the movie's position
 * while an ad or the quality dialog interrupts it. Ads and the movie share one player:
 * preparePlayer swaps the source, and onPlayerStateChanged returns to dashUrl at pauseTime when an
 * ad ends.
 */
package com.dalveren.ui.player

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseVideoDetail
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import kotlinx.android.synthetic.main.activity_player.*
import retrofit2.Call
import java.util.Timer

/**
 * Plays a movie (flag_video_type "movie", the language at selected_position) or a trailer ("trailer",
 * "trailer_coming_soon") of the title videoid. The title's detail is fetched on each start and
 * handed to VideoInformationCallback, which picks the stream and the ads and starts the player.
 */
class PlayerActivity : FragmentActivity(), Player.EventListener {

    /**
     * The title's detail. videoQualityList reads its AVAILABLEIN list, and onStop reports the
     * last-seen time only when it is set.
     */
    var ResponseVideoInformationData: ResponseVideoDetail? = null
    /** Null until initializePlayer and again after releasePlayer, so the ad polling skips it then. */
    var simpleExoplayer: SimpleExoPlayer? = null
    var videoid = ""
    var mFlagVideoTYpe: String = ""
    /**
     * Stays "0" until setPlayingLanguageId is called; it is sent as language_id with the last-seen
     * time.
     */
    private var playingLanguageId = "0"
    /**
     * The movie's stream URL. The quality dialog replaces it, and playback returns to it after an
     * ad.
     */
    var dashUrl: String? = ""
    /**
     * Index into the detail's AVAILABLEIN list, taken from the "selected_position" extra.
     */
    var selectedLanguage: Int = 0
    /**
     * Written by releasePlayer and used as the start position by initializePlayer, so a restart
     * resumes where the stop left off. It is 0 on the first start.
     */
    var playbackPosition: Long = 0
    /** Where skip intro seeks to, in milliseconds. */
    var positionplay: Long = 0
    /**
     * The movie's position saved before an ad or a quality change, and the position playback
     * returns to afterwards.
     */
    var pauseTime: Long = 0
    var ADV_TIME1: Long = 0
    var pausing_ad_time: Long = 0
    /**
     * When ad_url equals add_url and first_ad_url is non-empty, an ad is taken to be playing.
     * onPlayerStateChanged then sets them to "0" and "1" so they differ again.
     */
    var ad_url: String = ""
    var add_url: String = ""
    var run_url: String = ""
    var currentPositionSeconds: String = ""
    var first_ad_url: String = ""
    var second_ad_url: String? = ""
    var third_ad_url: String? = ""
    var fourth_ad_url: String? = ""
    var first_second: String = ""
    var second_second: String = ""
    var third_seocnd: String = ""
    var fourth_second: String = ""
    var run_or_not: String = "0"
    /** The handler the ad polling runs on (set by ResponseLetRunnable); cleared on stop. */
    var handler: Handler = Handler()
    var factory: DefaultDataSourceFactory? = null
    /**
     * Compared against the radio button labels "Low", "Medium" and "High" in videoQualityList.
     */
    var selectedTextVideoQuality = "Low"
    private var hideNavigationTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.activity_player)
        selectedLanguage = intent.getIntExtra("selected_position", 0)
        // Without the extra, the title is treated as a movie, so its position is reported on stop.
        mFlagVideoTYpe = intent.getStringExtra("flag_video_type") ?: "movie"
        videoid = intent.getStringExtra("videoid") ?: ""
        onClickHandler()
    }

    private fun onClickHandler() {
        imgBack.setOnClickListener {
            finish()
        }
        // Jumps to positionplay, and the button is hidden after one use.
        skip_intro.setOnClickListener {
            simpleExoplayer?.seekTo(positionplay)
            skip_intro.visibility = View.GONE
        }
        llVideoQuality.setOnClickListener {
            videoQualityList()
        }
    }

    fun setPlayingLanguageId(languageId: String) {
        playingLanguageId = languageId
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background. The player is built again
        // from the fresh detail and resumes at playbackPosition.
        wsVideoInformation()
    }

    override fun onStop() {
        super.onStop()
        // Must come before the last-seen report: releasePlayer copies the current position into
        // playbackPosition, which the report sends.
        releasePlayer()
        // Clears the ad polling and the title-bar timeout posted by ResponseLetRunnable onto this
        // handler.
        handler.removeCallbacksAndMessages(null)
        hideNavigationTimer?.cancel()
        // Only a movie keeps where it was left.
        if (mFlagVideoTYpe == "movie" && ResponseVideoInformationData != null) {
            wsUpdateLastSeenVideoTime()
        }
    }

    fun initializePlayer() {
        // A new player on each call; releasePlayer nulls the previous one on stop.
        simpleExoplayer = SimpleExoPlayer.Builder(this).build()
        // Prepares the new player with dashUrl before it is attached to the view and moved to
        // playbackPosition.
        preparePlayer(dashUrl)
        exoplayerView.player = simpleExoplayer
        simpleExoplayer!!.seekTo(playbackPosition)
        simpleExoplayer!!.playWhenReady = true
        simpleExoplayer!!.addListener(this)
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // A new data source factory on each call, so every swap between ad and movie uses a fresh
        // one.
        factory = DefaultDataSourceFactory(this, getString(R.string.app_name))
        // The type follows the path: ".mpd" DASH, ".m3u8" HLS, ".ism" SmoothStreaming, else progressive.
        return when (val type = Util.inferContentType(uri, null)) {
            C.TYPE_DASH -> DashMediaSource.Factory(factory!!).createMediaSource(uri)
            C.TYPE_SS -> SsMediaSource.Factory(factory!!).createMediaSource(uri)
            C.TYPE_HLS -> HlsMediaSource.Factory(factory!!).createMediaSource(uri)
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(factory!!).createMediaSource(uri)
            else -> throw IllegalStateException("Unsupported type: $type")
        }
    }

    /** Swaps what the player plays (the movie, or an ad); callers seek afterwards. */
    fun preparePlayer(videoUrl: String?) {
        // With the safe call, the argument is not evaluated while no player exists, so nothing is
        // built or prepared then.
        simpleExoplayer?.prepare(buildMediaSource(Uri.parse(videoUrl)))
    }

    private fun releasePlayer() {
        if (simpleExoplayer != null) {
            // Read before release, because the released player is dropped.
            playbackPosition = simpleExoplayer!!.currentPosition
            simpleExoplayer!!.release()
            simpleExoplayer = null
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.visibility = View.VISIBLE
        } else if (playbackState == Player.STATE_READY) {
            progressBar.visibility = View.INVISIBLE
        } else if (playbackState == Player.STATE_ENDED) {
            progressBar.visibility = View.INVISIBLE
            // An ad has ended (the ad polling set add_url to ad_url): back to the movie where it stopped.
            if (first_ad_url != "" && ad_url == add_url) {
                // These values make the pair unequal, so a later end of the movie itself does not
                // re-enter this branch.
                ad_url = "0"
                add_url = "1"
                exoplayerView.setUseController(true)
                preparePlayer(dashUrl)
                exoplayerView.player = simpleExoplayer
                simpleExoplayer?.seekTo(pauseTime)
                simpleExoplayer?.playWhenReady = true
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }

    // video quality list: Low / Medium / High of the playing language
    fun videoQualityList() {
        // Returns without pausing when the detail is missing or selectedLanguage falls outside
        // AVAILABLEIN.
        val language = ResponseVideoInformationData?.view?.AVAILABLEIN?.getOrNull(selectedLanguage) ?: return
        simpleExoplayer?.pause()
        // Saved so that a new stream can resume at the same place; it is 0 when no player exists.
        pauseTime = simpleExoplayer?.currentPosition ?: 0
        val dialogView = layoutInflater.inflate(R.layout.dialog_video_quality_list, null)
        val alertDialog: AlertDialog = AlertDialog.Builder(this).setView(dialogView).create()
        val rg = dialogView.findViewById<RadioGroup>(R.id.radioGroupVideoQuality)
        val rbLow = dialogView.findViewById<RadioButton>(R.id.radio_low)
        val rbMedium = dialogView.findViewById<RadioButton>(R.id.radio_medium)
        val rbHigh = dialogView.findViewById<RadioButton>(R.id.radio_high)
        // A quality with no URL is disabled and relabelled. Its new label matches none of the
        // names handled below, so that quality can never be chosen.
        if (language.LOW.isNullOrEmpty()) {
            rbLow.text = "Low (Not available)"
            rbLow.isEnabled = false
        }
        if (language.MEDIUM.isNullOrEmpty()) {
            rbMedium.text = "Medium (Not available)"
            rbMedium.isEnabled = false
        }
        if (language.HIGH.isNullOrEmpty()) {
            rbHigh.text = "High (Not available)"
            rbHigh.isEnabled = false
        }
        when (selectedTextVideoQuality) {
            "Low" -> rg.check(R.id.radio_low)
            "Medium" -> rg.check(R.id.radio_medium)
            "High" -> rg.check(R.id.radio_high)
        }
        // Starts at the current quality, so confirming without a change prepares the same stream
        // again at pauseTime.
        var chosen = selectedTextVideoQuality
        rg.setOnCheckedChangeListener { radioGroup, i ->
            chosen = radioGroup.findViewById<RadioButton>(i).text.toString()
        }
        dialogView.findViewById<TextView>(R.id.btnVideoQuality).setOnClickListener {
            // Maps the checked label back to a URL. For example, "Medium" gives language.MEDIUM,
            // and any other text gives null.
            val url = when (chosen) {
                "Low" -> language.LOW
                "Medium" -> language.MEDIUM
                "High" -> language.HIGH
                else -> null
            }
            // Without a URL the source stays as it was, and playback only resumes below.
            if (url != null) {
                selectedTextVideoQuality = chosen
                dashUrl = url
                preparePlayer(dashUrl)
                exoplayerView.player = simpleExoplayer
                simpleExoplayer?.seekTo(pauseTime)
            }
            // Resumes in every case, whether or not the stream changed.
            simpleExoplayer?.playWhenReady = true
            alertDialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.close).setOnClickListener {
            alertDialog.dismiss()
            // Closing keeps the current stream and resumes it from the point where it was paused.
            simpleExoplayer?.play()
        }
        alertDialog.show()
    }

    //----video information ws -----
    fun wsVideoInformation() {
        try {
            // Shown until the player reports ready or ended in onPlayerStateChanged.
            progressBar.visibility = View.VISIBLE
            // The reply is handled by VideoInformationCallback, which receives this activity.
            @Suppress("UNCHECKED_CAST")
            (MyApi.invoke(this).reqVideoDetail(
                movieId = videoid,
                userId = MySharedPref.getString("user_id")!!
            ) as Call<ResponseVideoDetail>).enqueue(VideoInformationCallback(this))
        } catch (nce: NoConnectivityException) {
            showDialogNoInternetConnection(this, nce.message!!)
        } catch (e: Exception) {
            // Any other exception while building the call shows the same no-connection dialog with
            // a fixed message.
            showDialogNoInternetConnection(
                this,
                "Check your internet connection or restart your application"
            )
        }
    }

    //----count views ws -----
    fun wsCountViews() {
        try {
            // Errors while building the call are swallowed, and the reply goes to
            // WsCountViewsCallback.
            MyApi.invoke(this)
                .addMoviewatchlists(
                    video_id = videoid,
                    user_id = MySharedPref.getString("user_id")!!
                ).enqueue(WsCountViewsCallback())
        } catch (e: Exception) {
        }
    }

    //----last seen time of the movie in the playing language, in milliseconds -----
    fun wsUpdateLastSeenVideoTime() {
        try {
            // Sent from onStop after releasePlayer, so playbackPosition is current when no ad is
            // playing.
            MyApi.invoke(this)
                .updateLastSeenVideoTime(
                    video_id = videoid,
                    user_id = MySharedPref.getString("user_id")!!,
                    language_id = playingLanguageId,
                    // while an ad plays, the movie stands at pauseTime
                    last_seen = (if (first_ad_url != "" && ad_url == add_url) pauseTime else playbackPosition).toString()
                ).enqueue(WsUpdateLastSeenVideoTimeCallback())
        } catch (e: Exception) {
        }
    }

    // hide device navigation bar
    private fun hideNavigationBar() {
        // Cancels the previous timer, so each focus change leaves at most one timer running.
        hideNavigationTimer?.cancel()
        hideNavigationTimer = Timer()
        // The task runs on the Timer's own thread, first after 1 ms and then every 2 ms, until the
        // next focus change or onStop cancels it.
        hideNavigationTimer!!.scheduleAtFixedRate(HideNavigationBarTask(this, window.decorView, 1798), 1, 2)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Called on both gain and loss of focus; each call restarts the timer.
        hideNavigationBar()
    }
}
