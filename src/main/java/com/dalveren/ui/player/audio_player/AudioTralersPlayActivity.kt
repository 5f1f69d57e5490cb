/*
 * Fetches the audio details for one id and plays its trailer with ExoPlayer, with play/pause and
 * 10-second skip controls. onCreate reads the id, wires the buttons and calls wsVideoInformation.
 * A SUCCESS reply with a trailer URL stores it in dashUrl and builds the player through playAuido,
 * initializePlayer, preparePlayer and buildMediaSource. The lateinit simpleExoplayer and
 * playbackPosition are shared by the lifecycle methods and controls: onStop releases the player
 * and saves the position, and onStart rebuilds it and seeks back. MySharedPref.init must run
 * before the request, because the request reads user_id from it.
 */
package com.dalveren.ui.player.audio_player

import android.app.UiModeManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dalveren.R
import com.dalveren.adapter.AvailableAudioLanguageVideoAdapter
import com.dalveren.model.AudioData
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseAudioDetails
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast

import kotlinx.android.synthetic.main.activity_aduio_play_details_coming_soon.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AudioTralersPlayActivity : FragmentActivity(), AvailableAudioLanguageVideoAdapter.onClick,
    Player.EventListener {
    /**
     * Position in milliseconds. releasePlayer saves it and initializePlayer seeks to it, so a
     * player rebuilt after onStop resumes where it stopped; it is 0 for the first build.
     */
    private var playbackPosition: Long = 0
    private var customProgressDialog = CustomProgressDialog()
    var downloadURL: String =
        "https://media.example//assets//movie_images//PROMO.mp4"

    //    * video data
    var videoid = "48"

    //TEst audio
    var dashUrl: String = "https://dl.espressif.com/dl/audio/ff-16b-2c-44100hz.mp4"


    var data = ArrayList<AudioData>()
    /**
     * Stays -1 until the language adapter reports a tapped position through
     * clickSelectedPlayLanguage.
     */
    private var selectedVideoLanguagePos = -1

    var watchlist: Boolean = false
    /**
     * Holds the last reply body, and stays null until a reply arrives or when the body is null.
     */
    private var responseOfAudio: ResponseAudioDetails? = null
    private lateinit var nextPlayingList: List<ResponseAudioDetails.NextAudio>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_aduio_play_details_coming_soon)
        // TV devices are locked to landscape and all others to portrait.
        if ((getSystemService(UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        System.out.println("AudioTralersPlayActivitykjhyjukl.")
        // The intent extra replaces the field's initial id, and "65" is used when the extra is
        // absent.
        videoid = intent.getStringExtra("videoid") ?: "65"
        onClickHandler()
        // This must run before wsVideoInformation, which reads user_id from these preferences.
        MySharedPref.init(this)
        imgback.setOnClickListener { finish() }
        wsVideoInformation()
    }

    private fun playAuido() {
        initializePlayer()
    }

    private lateinit var simpleExoplayer: SimpleExoPlayer
    private fun initializePlayer() {
        // A new player is built on every call: onStop releases it and onStart builds it again; the
        // click handlers below do nothing until this has run once.
        simpleExoplayer = SimpleExoPlayer.Builder(this).build()
        preparePlayer(dashUrl)
        exoplayerView.player = simpleExoplayer
        // Resumes from the saved position, which is 0 on the first build.
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        // Registering this activity routes state changes to onPlayerStateChanged, which drives the
        // spinner and the play icon.
        simpleExoplayer.addListener(this)
    }

    private fun preparePlayer(videoUrl: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri)
        simpleExoplayer.prepare(mediaSource)
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        val bandwidthData = DefaultBandwidthMeter()
        // HTTP source whose user agent is built from the app name, with the bandwidth meter
        // attached to it.
        val dataSourceFactory = DefaultHttpDataSourceFactory(
            Util.getUserAgent(this, getString(R.string.app_name)), bandwidthData
        )
        return ProgressiveMediaSource.Factory((dataSourceFactory)).createMediaSource(uri)
    }

    private fun releasePlayer() {
        // simpleExoplayer is lateinit, so without this guard an onStop before the first reply
        // would throw UninitializedPropertyAccessException.
        if (::simpleExoplayer.isInitialized) {
            // The position is read before release so that the next initializePlayer can seek back
            // to it.
            playbackPosition = simpleExoplayer.currentPosition
            simpleExoplayer.release()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        finish()
    }

    fun forword() {
        if (!::simpleExoplayer.isInitialized) return
        // Adds 10000 ms to the current position, so 25000 ms becomes 35000 ms.
        var forward = simpleExoplayer.currentPosition + (1000 * 10)
        simpleExoplayer.seekTo(forward)
    }

    //back 10 seconds
    fun backword() {
        if (!::simpleExoplayer.isInitialized) return
        var backword = simpleExoplayer.currentPosition - 1000 * 10

        // The seek happens only when at least 10 s have played: 25000 ms goes to 15000 ms, while
        // 7000 ms stays where it is.
        if (simpleExoplayer.currentPosition >= 1000 * 10) {
            simpleExoplayer.seekTo(backword)
        }
    }

    override fun onStart() {
        super.onStart()
        // Builds the player released by onStop again, from the saved position.
        if (::simpleExoplayer.isInitialized) initializePlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * Buffering shows the spinner and hides the button. Ready or ended hides the spinner and shows
     * the pause icon. Other states leave the views unchanged.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            progressBar.visibility = View.VISIBLE
            imgIconPlay.visibility = View.INVISIBLE

        } else if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
            progressBar.visibility = View.INVISIBLE
            imgIconPlay.visibility = View.VISIBLE
            Glide.with(this).load(R.drawable.exo_icon_pause).into(imgIconPlay)
        }
    }

    private fun onClickHandler() {
        imgIconPlay.setOnClickListener {
            // Before the details response has built the player, a tap does nothing.
            if (!::simpleExoplayer.isInitialized) return@setOnClickListener
            // The icon shows the action the next tap will take: pause shows the play icon, and
            // play shows the pause icon.
            if (simpleExoplayer.isPlaying) {
                simpleExoplayer.pause()
                Glide.with(this).load(R.drawable.exo_icon_play).into(imgIconPlay)
            } else {
                simpleExoplayer.play()
                Glide.with(this).load(R.drawable.exo_icon_pause).into(imgIconPlay)
            }
        }
        imgIconForward10.setOnClickListener { forword() }
        imgIconBackword10.setOnClickListener { backword() }
    }


    fun wsVideoInformation() {
        try {
            // The dialog is shown and the layout hidden until a reply or a failure arrives.
            customProgressDialog.show(this@AudioTralersPlayActivity)
            rootLayout.visibility = View.INVISIBLE
            // MySharedPref.getString("user_id")!! throws when no user id is stored. The throw
            // happens here, before enqueue, so the generic catch below handles it.
            MyApi(this@AudioTralersPlayActivity).audio_details(
                video_id = videoid,
                user_id = MySharedPref.getString("user_id")!!
            ).enqueue(object : Callback<ResponseAudioDetails> {
                override fun onResponse(
                    call: Call<ResponseAudioDetails>,
                    response: Response<ResponseAudioDetails>
                ) {
                    response.isSuccessful
                    val responseAPI = response.body()
                    responseOfAudio = responseAPI
                    // The dialog is hidden for every reply, whether or not it succeeded.
                    customProgressDialog.dialog.hide()

                    val status = responseAPI?.STATUS
                    val message = responseAPI?.MESSAGE

                    // A null body, for example from an unsuccessful HTTP response, gives a null
                    // status and falls through to the else branch, which shows the HTTP reason.
                    if (status == "SUCCESS") {

                        rootLayout.visibility = View.VISIBLE

                        Glide.with(this@AudioTralersPlayActivity)
                            .load(responseAPI?.view!!.pOSTERIMAGE)
                            .placeholder(R.drawable.bg_placeholder).into(imgMoviePoster)
                        // Overwrites the test URL with the server's trailer URL; a missing one
                        // counts as empty and shows the error panel.
                        dashUrl = responseAPI?.view?.TRAILERURL ?: ""

                        if (dashUrl.isEmpty()) {
                            rootLayout.visibility = View.INVISIBLE
                            llError.visibility = View.VISIBLE
                            tvError.text = "No trailer audio found"

                        } else {
                            llError.visibility = View.GONE
                            rootLayout.visibility = View.VISIBLE
                            playAuido()
                            // A reply that comes after onStop leaves no player playing: onStart builds it again.
                            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) releasePlayer()
                        }

                    } else {
                        // The server's MESSAGE is preferred, and when it is null the HTTP reason
                        // phrase is shown instead.
                        toast(this@AudioTralersPlayActivity, message ?: response.message())
                        rootLayout.visibility = View.INVISIBLE
                    }
                }

                // Called when the request could not complete, for example on a network error. It
                // shows the throwable's message, or its toString when there is none.
                override fun onFailure(call: Call<ResponseAudioDetails>, t: Throwable) {
                    toast(this@AudioTralersPlayActivity, t.message ?: t.toString())
                    rootLayout.visibility = View.INVISIBLE
                    customProgressDialog.dialog.hide()
                }

            })
        } catch (e: NoConnectivityException) {
            // Handles a NoConnectivityException thrown while the call is built or enqueued, and
            // shows its message in the no-connection dialog.
            customProgressDialog.dialog.hide()
            rootLayout.visibility = View.INVISIBLE

            showDialogNoInternetConnection(
                this,
                e.message!!
            )
        } catch (e: Exception) {
            // Any other exception raised here, such as a missing user_id, shows a fixed message in
            // the same dialog.
            customProgressDialog.dialog.hide()
            rootLayout.visibility = View.INVISIBLE

            showDialogNoInternetConnection(
                this,
                "Check your internet connection or restart your application"
            )
        }

    }


    /**
     * Only records the tapped language position.
     */
    override fun clickSelectedPlayLanguage(position: Int) {
        selectedVideoLanguagePos = position
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }

}
