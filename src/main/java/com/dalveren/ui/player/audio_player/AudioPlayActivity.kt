/*
 * Shows one audio item from the server and plays it, along with its list of following tracks,
 * through ExoPlayer. onCreate reads the item id from the intent, wires the transport buttons and
 * calls wsVideoInformation. On a SUCCESS reply that call fills the poster, the next-audio grid and
 * the suggestion grid, puts the first available-in URL into dashUrl, and calls playAuido. Every
 * track change runs releasePlayer and then playAuido, which builds a new player from dashUrl;
 * onStop releases the player and saves its position, and onStart rebuilds it from there. Downloads
 * go through askPermissions, downloadFile and a polling thread that toasts each status change.
 */
package com.dalveren.ui.player.audio_player

import android.Manifest
import android.app.DownloadManager
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dalveren.R
import com.dalveren.adapter.AvailableAudioLanguageVideoAdapter
import com.dalveren.adapter.audio_suggestion.AudioDetailSugesstionAdapter
import com.dalveren.adapter.audio_suggestion.AudioDetailSugesstionTraindingAdapter
import com.dalveren.adapter.audio_suggestion.AudioEpisodeListAdapter
import com.dalveren.custom.GridSpacingItemDecoration
import com.dalveren.model.AudioData
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseAudioDetails
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import com.dalveren.utils.toastShort

import java.io.File

import kotlinx.android.synthetic.main.activity_aduio_play_details.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the language adapter's onClick so that adapter can report a chosen position, and
 * Player.EventListener so that player state changes drive the spinner and the play icon.
 */
class AudioPlayActivity : FragmentActivity(),
    AvailableAudioLanguageVideoAdapter.onClick, Player.EventListener {


    /**
     * Assigned only by initializePlayer, so code that can run before the first details reply
     * checks isInitialized first; after release() the field still holds the released instance, and
     * onStart relies on that to know a player existed.
     */
    private lateinit var simpleExoplayer: SimpleExoPlayer
    /**
     * Set from the reply's returnWatchlist string, true only for "true", and flipped after each
     * SUCCESS from wsAddToWatchlist.
     */
    var watchlist = false
    /**
     * The last details body received; it stays null until a reply arrives, or when the reply had
     * no body.
     */
    private var responseOfAudio : ResponseAudioDetails? = null


    /**
     * Index into nextPlayingList of the track now playing; -1 means the starting track from the
     * available-in list, so the first Next goes to index 0 and the first Previous finds nothing.
     */
    private var selectedVideoLanguagePos = -1
    /**
     * Assigned only when the reply's nextAudio is non-empty, so the Next and Previous handlers
     * check isInitialized and do nothing until then.
     */
    private lateinit var nextPlayingList : List<ResponseAudioDetails.NextAudio>

    private var customProgressDialog = CustomProgressDialog()
    /**
     * Replaced in onCreate by the intent extra; sent as the id in the details, watchlist and
     * view-count requests.
     */
    var videoid = "48"
    private var mediaPlayer: MediaPlayer? = null
    private var handler: Handler = Handler()
    private var runnable: Runnable? = null
    var data = ArrayList<AudioData>()
    /**
     * Position in milliseconds saved by releasePlayer and applied by initializePlayer's seekTo;
     * playAuido resets it to 0 so a new track starts at the beginning.
     */
    private var playbackPosition: Long = 0
    /**
     * URL the next player built by initializePlayer streams; the details reply and every track
     * change overwrite it before playAuido runs.
     */
    var dashUrl = "https://dl.espressif.com/dl/audio/ff-16b-2c-44100hz.mp4"

    /**
     * Reacts only to intents whose action is "player_state_changed" and toasts their action,
     * position and song index.
     */
    private val playerStateChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "player_state_changed") {
                // Both extras are read as ints and widened to Long; a missing extra reads as 123.
                val currentPosition: Long = intent.getIntExtra("current_position", 123).toLong()
                val songPos: Long = intent.getIntExtra("song_pos", 123).toLong()
                val action = intent.getStringExtra("action") ?: ""
                toast(this@AudioPlayActivity, "Current position: $action $currentPosition pos $songPos")
            }
        }
    }

    companion object {
        // Permission request code
        private const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    }

    /**
     * File that downloadFile receives, either directly from askPermissions or after the permission
     * is granted.
     */
    var downloadURL =
        "https://test.example//media//netflix//assets//movie_images//TAMASHA_PROMO.mp4"
    /**
     * msg holds the latest download status text, written by the polling thread; lastMsg holds the
     * last text that was toasted, so each status shows once per change.
     */
    private var pause = false
    var msg: String? = ""
    var lastMsg = ""

    /**
     * Order matters: the synthetic view properties used by onClickHandler and the grid setup need
     * setContentView to run first, and MySharedPref.init must run before wsVideoInformation reads
     * user_id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on for as long as this window is visible.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        setContentView(R.layout.activity_aduio_play_details)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // A television UI mode locks the screen to landscape; every other mode locks it to
        // portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // When the intent carries no "videoid" extra, "65" is used.
        videoid=intent.getStringExtra("videoid") ?: "65"
        println("AudioPlayActivitykjhyjukl.")
        onClickHandler()
        MySharedPref.init(this)

        imgback.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })


        // set recyclerview to gridviewlayout
        rv_Playing_List.setHasFixedSize(true)
        // The next-audio grid shows three columns with spacing of 15; its adapter is attached
        // later by setUpcomingPlayingList once the reply arrives.
        rv_Playing_List.layoutManager = GridLayoutManager(this, 3)
        rv_Playing_List.addItemDecoration(GridSpacingItemDecoration(3, 15, false))

        // Playback starts only inside this request's SUCCESS branch, not here.
        wsVideoInformation()



    }

    /**
     * Starts the track in dashUrl from 0; callers that switch tracks call releasePlayer just
     * before it.
     */
    internal fun playAuido() {
        playbackPosition = 0
        initializePlayer()
    }
    /**
     * Builds a new player each time: it prepares the dashUrl source, attaches the player to
     * exoplayerView, seeks to playbackPosition, starts playing as soon as ready, and registers
     * this activity as the listener for onPlayerStateChanged.
     */
    private fun initializePlayer() {

        simpleExoplayer = SimpleExoPlayer.Builder(this).build()
        preparePlayer(dashUrl)
        val playerView: PlayerView = findViewById(R.id.exoplayerView)
        playerView.player = simpleExoplayer
        // Seeking happens after prepare so that a player rebuilt after onStop resumes at the
        // position saved by releasePlayer; playAuido starts a fresh track from 0.
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(this)
    }


    /**
     * Must run after simpleExoplayer is assigned, because it prepares that instance with a source
     * built from the URL string.
     */
    private fun preparePlayer(videoUrl: String) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri)
        simpleExoplayer.prepare(mediaSource)
    }

    /**
     * Builds a single-file progressive source that reads over HTTP, with a user agent made from
     * the app name.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter()
        val dataSourceFactory = DefaultHttpDataSourceFactory(
            Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter
        )
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * Saves the position before releasing, so that the initializePlayer call from onStart resumes
     * there; before any player exists it does nothing.
     */
    private fun releasePlayer() {
        if (::simpleExoplayer.isInitialized) {
            playbackPosition = simpleExoplayer.currentPosition
            simpleExoplayer.release()
        }
    }

    /**
     * Seeks 10 000 ms past the current position; for example 42 000 becomes 52 000.
     */
    fun forword() {
        if (!::simpleExoplayer.isInitialized) return
        simpleExoplayer.seekTo(simpleExoplayer.currentPosition + (10 * 1000).toLong())

    }

    override fun onDestroy() {
        super.onDestroy()
        finish()
    }

    /**
     * Seeks back 10 s only when at least 10 s have played; at 25 000 ms it goes to 15 000, and at
     * 7 000 ms it does nothing.
     */
    fun backword() {
        if (!::simpleExoplayer.isInitialized) return

        if (simpleExoplayer.currentPosition >= 10 * 1000) {
            simpleExoplayer.seekTo(simpleExoplayer.currentPosition - (10 * 1000).toLong())

        }

    }

    override fun onStart() {
        super.onStart()
        // Builds the player released by onStop again, from the saved position.
        if (::simpleExoplayer.isInitialized) initializePlayer()
    }

    /**
     * Pairs with onStart: the position is saved here, and the player is rebuilt there.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }


    /**
     * Buffering shows the spinner and hides the play icon; ready and ended hide the spinner and
     * show the icon with the pause drawable; any other state, such as idle, leaves both views as
     * they are.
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


    /**
     * Runs from onCreate before any reply exists, which is why each handler guards against a
     * missing player or list.
     */
    private fun onClickHandler() {


        imgIconNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(this@AudioPlayActivity::nextPlayingList.isInitialized) {
                    // The index is increased first and checked after. Past the end it steps back,
                    // so it stays on the last track; for example, with size 3 the index goes 2 to
                    // 3, then back to 2, and the toast shows.
                    selectedVideoLanguagePos += 1
                    Log.e("selectedVideo Pos ", selectedVideoLanguagePos.toString())
                    if (selectedVideoLanguagePos < nextPlayingList.size) {
                        // Playing another track changes the source URL and rebuilds the player
                        // from position 0.
                        dashUrl = nextPlayingList[selectedVideoLanguagePos].URL
                        releasePlayer()
                        playAuido()
                    } else {
                        selectedVideoLanguagePos -= 1
                        toastShort(this@AudioPlayActivity, "Not available")
                    }
                }
            }
        })

        imgIconPrevious.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(this@AudioPlayActivity::nextPlayingList.isInitialized)
                {
                    // Below 0 the index is restored; from 0 it goes to -1 and back to 0, and from
                    // the starting -1 it goes to -2 and back to -1.
                    selectedVideoLanguagePos -= 1
                    if (selectedVideoLanguagePos >= 0 && selectedVideoLanguagePos < nextPlayingList.size ) {
                        dashUrl = nextPlayingList[selectedVideoLanguagePos].URL
                        releasePlayer()
                        playAuido()
                    } else {
                        selectedVideoLanguagePos += 1
                        toastShort(this@AudioPlayActivity, "Not available")
                    }
                }
            }
        })


        imgIconPlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Before the details response has built the player, a tap does nothing.
                if (!this@AudioPlayActivity::simpleExoplayer.isInitialized) return
                // The icon shows the action a tap would do next: the play drawable after pausing,
                // the pause drawable after resuming.
                if (simpleExoplayer.isPlaying()) {
                    simpleExoplayer.pause()

                    Glide.with(this@AudioPlayActivity)
                        .load(R.drawable.exo_icon_play)
                        .into(imgIconPlay)
                    println("njuhyjkits working")

                } else {
                    simpleExoplayer.play()
                    println("dfghits working")

                    Glide.with(this@AudioPlayActivity)
                        .load(R.drawable.exo_icon_pause)
                        .into(imgIconPlay)
                }
            }

        })

        imgIconForward10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                forword()
            }
        })

        imgIconBackword10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                backword()
            }
        })

    }

    /**
     * Shows the progress dialog and hides rootLayout until the reply. On SUCCESS it reveals the
     * layout, counts a view, fills the poster and both grids, and starts playback; on failure or a
     * non-SUCCESS status the layout stays hidden and a toast explains why.
     */
    fun wsVideoInformation() {
        try {
            customProgressDialog.show(this)
            rootLayout.visibility = View.INVISIBLE
            // An exception while building or enqueueing the call, such as the NullPointerException
            // from a missing user_id, lands in the catch blocks below; network errors during the
            // request come to onFailure instead.
            MyApi.invoke(this)
                .audio_details(video_id = videoid, user_id = MySharedPref.getString("user_id")!!)
                .enqueue(object : Callback<ResponseAudioDetails> {
                    override fun onFailure(call: Call<ResponseAudioDetails>, t: Throwable) {
                        toast(this@AudioPlayActivity, t.message ?: t.toString())
                        rootLayout.visibility = View.INVISIBLE
                        customProgressDialog.dialog.hide()
                    }

                    override fun onResponse(
                        call: Call<ResponseAudioDetails>,
                        response: Response<ResponseAudioDetails>
                    ) {
                        response.isSuccessful
                        val responseOfAudioDetails = response.body()

                        responseOfAudio = responseOfAudioDetails
                        customProgressDialog.dialog.hide()
                        val status = responseOfAudioDetails?.STATUS
                        val message = responseOfAudioDetails?.MESSAGE
                        // A null body gives a null status, so it takes the else branch along with
                        // every status other than "SUCCESS".
                        if (status == "SUCCESS") {
                            // The view count is sent in the background; its reply does not affect
                            // this screen.
                            wsCountViews()

                            rootLayout.visibility = View.VISIBLE
                            val url = responseOfAudioDetails!!.view!!.pOSTERIMAGE

                            Glide.with(this@AudioPlayActivity).load(url)
                                .placeholder(R.drawable.bg_placeholder)
                                .into(imgMoviePoster)

                            val list = responseOfAudioDetails.view!!.aVAILABLEIN
                            setLanguage(list)

                            // A null or empty nextAudio leaves nextPlayingList unassigned, so Next
                            // and Previous stay inert and the next-audio grid gets no adapter.
                            var list_playingList = responseOfAudioDetails.nextAudio
                            if (list_playingList.isNullOrEmpty()) {
                            } else {
                                nextPlayingList = list_playingList
                                setUpcomingPlayingList(nextPlayingList)
                            }


                            // The first available-in entry is the starting track;
                            // selectedVideoLanguagePos stays at -1, so Next then moves to
                            // nextPlayingList[0].
                            dashUrl = list!![0].uRL
                            if (responseOfAudioDetails.returnWatchlist == "true") {
                                watchlist = true

                            } else {

                                watchlist = false

                            }

                            // set recyclerview to gridviewlayout
                            rvVideoSuggested.setHasFixedSize(true)
                            // The suggestion grid uses the same three-column layout as the
                            // next-audio grid.
                            rvVideoSuggested.layoutManager = GridLayoutManager(this@AudioPlayActivity, 3)
                            rvVideoSuggested.addItemDecoration(GridSpacingItemDecoration(3, 15, false))
                            // The more-like list is the tab shown first; when it is null or empty,
                            // tv_no_videos takes the grid's place.
                            var list_morelike = responseOfAudioDetails.moreLike
                            if (list_morelike.isNullOrEmpty()) {
                                tv_no_videos.visibility = View.VISIBLE
                                rvVideoSuggested.visibility = View.GONE
                            } else {
                                setViewMoreLike(responseOfAudioDetails.moreLike)
                                tv_no_videos.visibility = View.GONE
                                rvVideoSuggested.visibility = View.VISIBLE
                            }


                            // The three tab listeners capture this reply. Each one swaps the
                            // adapter of the same rvVideoSuggested grid, or shows tv_no_videos
                            // when its list is null or empty.
                            tv_morelike.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {

                                    var list_morelike = responseOfAudioDetails.moreLike
                                    if (list_morelike.isNullOrEmpty()) {
                                        tv_no_videos.visibility = View.VISIBLE
                                        rvVideoSuggested.visibility = View.GONE
                                    } else {
                                        tv_no_videos.visibility = View.GONE
                                        rvVideoSuggested.visibility = View.VISIBLE
                                        setViewMoreLike(responseOfAudioDetails.moreLike)
                                    }


                                }
                            })
                            tv_trailersandmore.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {


                                    var list_trailer = responseOfAudioDetails.trailer
                                    if (list_trailer.isNullOrEmpty()) {
                                        tv_no_videos.visibility = View.VISIBLE
                                        rvVideoSuggested.visibility = View.GONE
                                    } else {
                                        setViewTrailersAndMore(responseOfAudioDetails.trailer)
                                        tv_no_videos.visibility = View.GONE
                                        rvVideoSuggested.visibility = View.VISIBLE
                                    }

                                }

                            })

                            tv_trainding.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    var list_tranding = responseOfAudioDetails.tranding
                                    if (list_tranding.isNullOrEmpty()) {
                                        tv_no_videos.visibility = View.VISIBLE
                                        rvVideoSuggested.visibility = View.GONE
                                    } else {
                                        tv_no_videos.visibility = View.GONE
                                        rvVideoSuggested.visibility = View.VISIBLE
                                        setViewTrainding(responseOfAudioDetails.tranding)
                                    }
                                }
                            })
                            // dashUrl already holds the reply's URL here, so the first player
                            // streams that URL.
                            playAuido()
                            // A reply that comes after onStop leaves no player playing: onStart builds it again.
                            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) releasePlayer()

                        } else {
                            // A null body reaches this branch with a null message; the HTTP reason
                            // is shown then.
                            toast(this@AudioPlayActivity, message ?: response.message())
                            rootLayout.visibility = View.INVISIBLE
                        }

                    }

                })


        } catch (e: NoConnectivityException) {
            // The exception's own message goes into the no-connection dialog, while any other
            // exception gets a fixed message.
            customProgressDialog.dialog.hide()
            rootLayout.visibility = View.INVISIBLE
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

    internal fun setLanguage(languageListData: List<ResponseAudioDetails.View.AVAILABLEIN>?) {
    }
    /**
     * Builds a new adapter on each call. A tap in it sets selectedVideoLanguagePos to the tapped
     * position, so Next and Previous continue from that track, and then switches playback to it.
     */
    internal fun setUpcomingPlayingList(nextAudio : List<ResponseAudioDetails.NextAudio>)
    {
        var adapter = AudioEpisodeListAdapter(this, nextAudio)
        rv_Playing_List.adapter = adapter
        adapter.setClickListner(object : AudioEpisodeListAdapter.onClick{
            override fun clickOnPlayingList(position: Int, click_type: String) {
                selectedVideoLanguagePos = position
                // Reads from nextPlayingList, which wsVideoInformation passes in as nextAudio, so
                // the position indexes the same list the adapter shows.
                dashUrl = nextPlayingList[position].URL
                releasePlayer()
                playAuido()
            }
        })
    }

    /**
     * Replaces whatever adapter the suggestion grid had, so the last tab tapped decides what it
     * shows.
     */
    internal fun setViewMoreLike(moreLike : List<ResponseAudioDetails.MoreLike>)
    {
        var adapter = AudioDetailSugesstionAdapter(this, moreLike)
        rvVideoSuggested.adapter = adapter

    }

    /**
     * Uses a separate adapter type for the trending list, in the same suggestion grid.
     */
    internal fun setViewTrainding(tranding : List<ResponseAudioDetails.Tranding>)
    {
        var adapter = AudioDetailSugesstionTraindingAdapter(this, tranding)
        rvVideoSuggested.adapter = adapter

    }

    internal fun setViewTrailersAndMore(trailer : List<ResponseAudioDetails.Trailer>)
    {
    }

    /**
     * Only records the position; it does not change the track or restart the player.
     */
    override fun clickSelectedPlayLanguage(position: Int) {
        selectedVideoLanguagePos = position
    }

    /**
     * Sends the given action with type "movies". On SUCCESS it toasts the server message and flips
     * the local watchlist flag instead of reading a new value from the reply; an exception while
     * building the call is swallowed with no message.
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
                .enqueue(object : Callback<ResponseStatusMessage> {
                    override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                        toast(this@AudioPlayActivity, t.message ?: t.toString())

                    }

                    override fun onResponse(
                        call: Call<ResponseStatusMessage>,
                        response: Response<ResponseStatusMessage>
                    ) {
                        response.isSuccessful
                        val responseOfWatchlist = response.body()
                        val status = responseOfWatchlist?.STATUS
                        val message = responseOfWatchlist?.MESSAGE
                        if (status == "SUCCESS") {
                            toast(this@AudioPlayActivity, message!!)
                            if (watchlist) {
                                watchlist = false
                            } else {
                                watchlist = true
                            }
                        } else {
                            toast(this@AudioPlayActivity, message ?: response.message())
                        }
                    }
                })


        } catch (e: Exception) {

        }
    }

    /**
     * Builds a rating dialog that cannot be cancelled by back or outside taps; only the cross
     * icon, or next with a non-zero rating, dismisses it. The chosen value stays in the local
     * rating string.
     */
    private fun dialogRating() {

        var rating = "0"

        val dialogBuilder = AlertDialog.Builder(this)
        val layoutView = layoutInflater.inflate(R.layout.dialog_rate, null)

        dialogBuilder.setView(layoutView)
        val alertDialog = dialogBuilder.create()
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setCancelable(false)

        val tvRatingScale = layoutView.findViewById<View>(R.id.tvRatingScale) as TextView
        val ratingBar = layoutView.findViewById<View>(R.id.ratingBar) as RatingBar
        val next = layoutView.findViewById<View>(R.id.next) as TextView
        val imgCross = layoutView.findViewById<View>(R.id.imgCross) as ImageView

        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, _, fromUser ->
                if (ratingBar.rating == 1f) {
                    tvRatingScale.text = "Very bad"
                } else if (ratingBar.rating == 2f) {
                    tvRatingScale.text = "Need some improvement"
                } else if (ratingBar.rating == 3f) {
                    tvRatingScale.text = "Good"
                } else if (ratingBar.rating == 4f) {
                    tvRatingScale.text = "Great"
                } else if (ratingBar.rating == 5f) {
                    tvRatingScale.text = "Awesome"
                } else {
                    tvRatingScale.text = ""
                }
                // The float is turned into text, so 4 stars gives "4.0".
                rating = ratingBar.rating.toString()
            }


        imgCross.setOnClickListener { v: View? ->
            alertDialog.dismiss()
        }

        next.setOnClickListener { v: View? ->
            if (ratingBar.rating == 0f) {
                toast(this, "Please rate")
            } else {
                toast(this, "Thanks for rating")
                alertDialog.dismiss()
            }
        }

        // show dialog
        alertDialog.show()
    }

    /**
     * Creates a DownloadManager request that saves to the public Movies directory under the last
     * path segment of the URL, then starts a background thread that follows the download by its
     * id.
     */
    private fun downloadFile(url: String) {

        // Directory where the downloaded file is stored
        val directory =
            File(Environment.DIRECTORY_MOVIES)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // Create download request
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val uri =
            Uri.parse(url)

        val request =
            DownloadManager.Request(uri)  // Tell on which network you want to download file.
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(true)
                .setTitle(url.substring(url.lastIndexOf("/") + 1))
                .setDescription("")
                .setDestinationInExternalPublicDir(
                    directory.toString(),
                    url.substring(url.lastIndexOf("/") + 1)
                )

        // The returned id is the only handle the polling query uses to find this download.
        val downloadId = manager.enqueue(request) // enqueue puts the download request in the queue.

        val query =
            DownloadManager.Query().setFilterById(downloadId)

        try {

            // Polls the download status and toasts each change until it succeeds or fails
            val t = Thread(Runnable {
                var downloading = true
                // The loop ends when the status reaches STATUS_SUCCESSFUL or STATUS_FAILED, or when
                // the download's row is gone.
                while (downloading) {
                    val cursor = manager.query(query)
                    // A null cursor or an empty result means the download's row cannot be read, so
                    // the cursor is closed and polling stops.
                    if (null != cursor && cursor.moveToFirst()) {
                        cursor.moveToFirst()
                        val status =
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            downloading = false
                        }
                    } else {
                        cursor?.close()
                        break
                    }
                    // "status" is the same column as COLUMN_STATUS, read again for the message.
                    val status1 = cursor.getInt(cursor.getColumnIndex("status"))
                    msg = statusMessage(url, directory, status1)
                    // Only a change of text is toasted, so a download that stays running shows
                    // "Downloading..." once and not on every poll.
                    if (msg != lastMsg) {
                        runOnUiThread(Runnable {
                            Toast.makeText(
                                this@AudioPlayActivity,
                                msg,
                                Toast.LENGTH_SHORT
                            ).show()

                        })

                        lastMsg = msg ?: ""
                    }
                    cursor.close()
                }
            })
            t.start()

        } catch (e: Exception) {

        }

    }

    /**
     * Turns a DownloadManager status code into toast text; success also stores "download" as
     * "true" in MySharedPref, and any other code gives "There's nothing to download".
     */
    internal fun statusMessage(url: String, directory: File, status: Int): String {
        var msg = ""


        when (status) {
            DownloadManager.STATUS_FAILED -> msg =
                "Download has been failed, please try again"


            DownloadManager.STATUS_PAUSED -> msg = "Paused"


            DownloadManager.STATUS_PENDING -> msg = "Pending"


            DownloadManager.STATUS_RUNNING -> msg = "Downloading..."


            DownloadManager.STATUS_SUCCESSFUL -> {

                MySharedPref.put("download", "true")
                msg =
                    "Image downloaded successfully in " + directory + File.separator + url.substring(
                        url.lastIndexOf("/") + 1
                    )


            }

            else -> msg = "There's nothing to download"
        }

        return msg
    }

    /**
     * If the permission is already granted, the download starts at once. Otherwise, when a
     * rationale is due, a dialog asks first and Accept requests the permission; if no rationale is
     * due, the request goes out directly, and onRequestPermissionsResult starts the download once
     * it is granted.
     */
    fun askPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Show an explanation to the user before requesting the permission.
                AlertDialog.Builder(this)
                    .setTitle("Permission required")
                    .setMessage("Permission required to save photos from the Web.")
                    .setPositiveButton(
                        "Accept"
                    ) { dialogInterface, i ->
                        ActivityCompat.requestPermissions(
                            this@AudioPlayActivity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                        )
                        // Closes the rationale dialog after the system permission prompt has been
                        // requested.
                        dialogInterface.cancel()
                    }
                    .setNegativeButton(
                        "Deny"
                    ) { dialog, which -> dialog.cancel() }
                    .show()
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                )
            }
        } else {
            // Permission has already been granted
            downloadFile(downloadURL)
        }
    }

    // The download asked for in askPermissions starts once the storage permission is granted.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested, so a granted entry anywhere in grantResults means the
        // storage permission was granted.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE && PackageManager.PERMISSION_GRANTED in grantResults) {
            downloadFile(downloadURL)
        }
    }

    /**
     * Called once for each SUCCESS reply to the details request; both the reply and any failure
     * are ignored, and exceptions thrown while building the call are swallowed.
     */
    fun wsCountViews() {
        try {


            MyApi.invoke(this)
                .addMoviewatchlists(video_id = videoid, user_id = MySharedPref.getString("user_id")!!)
                .enqueue(object : Callback<ResponseStatusMessage> {
                    override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {

                    }

                    override fun onResponse(
                        call: Call<ResponseStatusMessage>,
                        response: Response<ResponseStatusMessage>
                    ) {
                        if (response.isSuccessful) {
                            val responseOfCountViews = response.body()
                            val status = responseOfCountViews?.STATUS
                            if (status == "SUCCESS") {

                            } else {

                            }
                        }
                    }
                })


        } catch (e: Exception) {
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }
}
