/*
 * Shows one audio title's detail page and drives its playback through a notification player
 * service, with which it talks only by local broadcasts. onCreate fetches the title's details, and
 * setToView fills the poster, the up-next and suggestion grids, and a one-entry media list, then
 * calls callNotificationPlayer to start the service or resume the UI of what is already playing.
 * The service reports state on "player_state_changed"; the activity sends commands on
 * "player_state_changed_activity" through sendDataToView. Elapsed seconds are kept in currentPos
 * by a per-second CountDownTimer and are shared with later instances through MyTime. Up-next
 * navigation never changes tracks in place: it starts a fresh instance with the new videoid and
 * finishes this one.
 */
package com.dalveren.ui.player.audio_player

import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.dalveren.MyTime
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
import com.dalveren.service.PlayerNotificationService
import com.dalveren.ui.audio_player.Audio
import com.dalveren.ui.audio_player.MediaPlayerService
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import com.dalveren.utils.toastShort

import kotlinx.android.synthetic.main.activity_new_aduio_play_details.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewAudioPlayActivity : FragmentActivity(), AvailableAudioLanguageVideoAdapter.onClick {

    private var customProgressDialog: CustomProgressDialog = CustomProgressDialog()
    var videoid: String = "48"

    /**
     * Index into nextPlayingList; -1 means nothing is selected, so the first tap on next lands on
     * index 0. The language adapter callback also writes this field, so both share one index.
     */
    private var selectedVideoLanguagePos = -1

    /**
     * Toggled between 0 and 1 by the play button; it says which command the next tap sends.
     */
    var isPlaying:Int = 0

    private var responseOfAudio: ResponseAudioDetails?=null

    var data: ArrayList<AudioData> = ArrayList()

    var serviceBound:Boolean = false

    var audioList: ArrayList<Audio>? = null

    private lateinit var nextPlayingList: List<ResponseAudioDetails.NextAudio>

    private var player: MediaPlayerService? = null

    /**
     * Elapsed playback in seconds, not milliseconds: it is seeded from MyTime, raised by one on
     * each timer tick, shown as the start time and used as seek bar progress.
     */
    private var playbackPosition: Long=0

    var currentPos:Long=0

    var dashUrl: String ="https://dl.espressif.com/dl/audio/ff-16b-2c-44100hz.mp4"

    var watchlist:Boolean = false

    /**
     * The only running progress timer; countdownTimer cancels it before replacing it, so ticks
     * never double up.
     */
    var timerByMe: CountDownTimer? = null

    /**
     * Handles the service's state reports. A "play" report hides the loading spinner, shows the
     * pause icon and restarts the countdown for the reported total duration, which countdownTimer
     * reads as seconds. Any other action shows the play icon and stops the timer, but only once a
     * timer exists. currentPos is reloaded from MyTime on each report, so the count resumes from
     * the shared time.
     */
    private val playerStateChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            MyTime.getTime()
            if(intent!=null) {
                if (intent?.action == "player_state_changed") {

                    intent.getIntExtra("song_pos", 123)
                    val action = intent.getStringExtra("action") ?: ""
                    val totalDurationSong = intent.getLongExtra(
                        "total_duration",
                        0L
                    )
                    currentPos = MyTime.getTime()

                    if (action == "play") {
                        val progress_bar = findViewById<ProgressBar>(R.id.progressBar)
                        progress_bar.visibility =View.GONE

                        Glide.with(applicationContext).load(R.drawable.exo_icon_pause).into(imgIconPlay)

                        countdownTimer(totalDurationSong,action)
                    }else{

                        if(timerByMe!=null){
                            Glide.with(applicationContext).load(R.drawable.exo_icon_play).into(imgIconPlay)

                            timerByMe!!.cancel()
                        }
                    }

                }
            }
        }
    }

    companion object {
        const val Broadcast_PLAY_NEW_AUDIO = "com.example.audioplayer.PlayNewAudio"
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 1

    }



    val mediaUrlList: ArrayList<AudioData> = ArrayList()

    /**
     * Stores the MediaPlayerService from its LocalBinder and sets serviceBound; the cast fails if
     * the binder is of any other type.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as MediaPlayerService.LocalBinder
            player = binder.getService()
            serviceBound = true
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBound = false
        }
    }

    /*overide*/
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must run before any synthetic view reference below is used, and
        // MySharedPref.init before wsVideoInformation reads "user_id".
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_new_aduio_play_details)

        // Television devices are locked to landscape; all other devices are locked to portrait.
        val uiModeManager: UiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType === Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        println("NewAudioPlayActivitykjhyjukl.")
        println("knjhygujhkkjhgythj")
        MySharedPref.init(this)
        imgback.setOnClickListener {
            finish()
        }
        Log.e("My time", MyTime.getTime().toString())
        onClickHandler()

        // A missing "videoid" extra falls back to a fixed id, so the request always has a value.
        val videoidIntent = intent.getStringExtra("videoid")
        videoid = videoidIntent ?: "65"

        // A three-column grid with 15 units of spacing, matching the suggestion grid set up in
        // setToView.
        rv_Playing_List.setHasFixedSize(true)
        rv_Playing_List.setLayoutManager(GridLayoutManager(this, 3))
        rv_Playing_List.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                15,
                false
            )
        )

        // The request is enqueued and completes later on its callback, so the receiver registered
        // below is in place before the service can be started by setToView.
        wsVideoInformation()

        // Registered with the local broadcast manager, so it only receives intents sent inside
        // this app's process; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(playerStateChangedReceiver, IntentFilter("player_state_changed"))

        val seekbar = findViewById<SeekBar?>(R.id.seekbar)

        seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar,
                                           progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seek: SeekBar) {
            }

            // Only the final position after a drag is sent, not every step. Example: progress 90
            // becomes a "seekto" of 90000.
            override fun onStopTrackingTouch(seek: SeekBar) {
                Toast.makeText(this@NewAudioPlayActivity,
                    "Progress is: " + seek.progress + "%",
                    Toast.LENGTH_SHORT).show()

                // the seek bar works in seconds, the player in milliseconds
                var seekPos = (seek.progress * 1000).toLong()
                sendDataToView("seekto",seekPos)

            }
        })


    }

    /**
     * MyTime keeps the id of the audio the service is playing. For a different id it records the
     * new one, stops any running service and starts a new one with mediaUrlList as its "data"
     * extra, as a foreground service on Android O and later. For the same id it leaves playback
     * alone and only restores this screen: pause icon, hidden spinner and a countdown over the
     * stored total duration. setToView fills mediaUrlList before calling this, so the list is not
     * empty when it is sent.
     */
    fun callNotificationPlayer(){
        if(MyTime.getAudio_id()!=videoid){

            MyTime.setAudio_id(videoid)
            stopService()
            val listOfMediaSource = getListOfMediaSource()
            val playerIntent: Intent = Intent(this, PlayerNotificationService::class.java)
            playerIntent.putExtra("data", listOfMediaSource)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent)
            } else {
                startService(playerIntent)
            }
        }else{
            Glide.with(applicationContext).load(R.drawable.exo_icon_pause).into(imgIconPlay)
            var progress_bar = findViewById<ProgressBar>(R.id.progressBar)

            progress_bar.visibility =View.GONE

            countdownTimer(MyTime.getTotal_duration(), "play")
        }
    }




    /**
     * Stops the service by the same explicit component that callNotificationPlayer starts.
     */
    fun stopService(){
        val playerIntent: Intent = Intent(this, PlayerNotificationService::class.java)
        stopService(playerIntent)
    }

    /*Listner*/
    private fun onClickHandler() {

        imgIconNext.setOnClickListener {
            Log.e("next click ",MyTime.getPlayingStatus())

            // nextPlayingList is set only when the response had a non-empty up-next list; until
            // then the tap does nothing.
            if(this::nextPlayingList.isInitialized) {
                selectedVideoLanguagePos = selectedVideoLanguagePos+1
                Log.e("selectedVideo Pos ",selectedVideoLanguagePos.toString())

                // Past the end, the index is stepped back so a repeated tap stays at the last
                // valid position instead of drifting upward. Example: with 3 entries at index 2, a
                // tap tries 3, reverts to 2 and shows the toast.
                if (selectedVideoLanguagePos < nextPlayingList.size) {
                    dashUrl = nextPlayingList.get(selectedVideoLanguagePos).URL
                    val intent =
                        Intent(this@NewAudioPlayActivity, NewAudioPlayActivity::class.java)
                    intent.putExtra("videoid", nextPlayingList.get(selectedVideoLanguagePos).iD)
                    startActivity(intent)
                    finish()
                }else{

                    selectedVideoLanguagePos = selectedVideoLanguagePos-1

                    toastShort(this@NewAudioPlayActivity,"Not available")

                }
            }
        }

        imgIconPrevious.setOnClickListener {

            // This handler moves the index one step back, checks both bounds and relaunches like
            // the next button.
            if(this::nextPlayingList.isInitialized) {
                selectedVideoLanguagePos = selectedVideoLanguagePos - 1
                Log.e("selectedVideo Pos ", selectedVideoLanguagePos.toString())

                if (selectedVideoLanguagePos >= 0 && selectedVideoLanguagePos < nextPlayingList.size) {
                    dashUrl = nextPlayingList.get(selectedVideoLanguagePos).URL
                    val intent =
                        Intent(this@NewAudioPlayActivity, NewAudioPlayActivity::class.java)
                    intent.putExtra("videoid", nextPlayingList.get(selectedVideoLanguagePos).iD)
                    startActivity(intent)
                    finish()
                } else {

                    selectedVideoLanguagePos = selectedVideoLanguagePos + 1

                    toastShort(this@NewAudioPlayActivity, "Not available")

                }
            }
        }
        // The first tap sends "pause", which treats playback as already running when the screen
        // opens; each later tap sends the other command. The icon itself is changed only when the
        // service reports back through the receiver.
        imgIconPlay.setOnClickListener {

            if(isPlaying==0){
                isPlaying = isPlaying + 1

                sendDataToView("pause")
            }else{
                isPlaying = isPlaying - 1

                sendDataToView("play")
            }
            Log.e("playig status",MyTime.getPlayingStatus())

        }

        // Only the action is sent, with seekToPos left at 0; the service decides how far to skip.
        imgIconForward10.setOnClickListener {

            sendDataToView("forward")
        }

        imgIconBackword10.setOnClickListener {
            sendDataToView("backward")
        }

    }

    /**
     * Saves serviceBound under "serviceStatus"; onRestoreInstanceState reads the same key back.
     */
    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean("serviceStatus", serviceBound)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        serviceBound = savedInstanceState.getBoolean("serviceStatus")
    }

    /*Ws*/
    fun wsVideoInformation() {
        // The layout stays invisible behind the progress dialog until setToView makes it visible
        // on a SUCCESS status. A missing "user_id" makes the !! throw here, and the generic catch
        // then shows the connection dialog. The try only covers errors raised while building and
        // enqueueing the call; network failures that happen later arrive in onFailure instead.
        try {
            customProgressDialog.show(this)
            rootLayout.visibility = View.INVISIBLE

            MyApi(this).audio_details(
                video_id = videoid,
                user_id =  MySharedPref.getString("user_id")!!
            ).enqueue(object : Callback<ResponseAudioDetails> {
                override fun onResponse(
                    call: Call<ResponseAudioDetails>,
                    response: Response<ResponseAudioDetails>
                ) {
                    response.isSuccessful
                    // The body is kept in responseOfAudio even when null. Only a non-null body
                    // reaches setToView, which then checks STATUS.
                    var result = response.body()
                    responseOfAudio = result
                    customProgressDialog.dialog.hide()
                    if(result!=null){
                        setToView(result)
                    }

                }

                // On failure the screen stays hidden and the error text, or the throwable itself
                // when it has no message, is shown as a toast.
                override fun onFailure(call: Call<ResponseAudioDetails>, t: Throwable) {

                    toast(this@NewAudioPlayActivity, t.message ?: t.toString())
                    rootLayout.visibility = View.INVISIBLE
                    customProgressDialog.dialog.hide()
                }
            })

        } catch (noConnectivityException: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            rootLayout.visibility = View.INVISIBLE
            showDialogNoInternetConnection(this, noConnectivityException.message!!)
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
     * Runs only after a successful fetch. On a "SUCCESS" status it records the view, shows the
     * layout and fills the poster, up-next and suggestion lists. It adds the chosen stream as the
     * single media entry, then hands off to callNotificationPlayer, which must come after
     * setPlayerList so the service receives a filled list. Any other status shows the server
     * MESSAGE and keeps the layout hidden.
     */
    private fun setToView(result: ResponseAudioDetails?) {
        val status = result?.STATUS
        val message = result?.MESSAGE

        if (status == "SUCCESS") {
            wsCountViews()
            rootLayout.visibility = View.VISIBLE

            val posterimage = result?.view!!.pOSTERIMAGE
            Glide.with(this).load(posterimage).placeholder(R.drawable.bg_placeholder)
                .into(imgMoviePoster)

            var languageList = result?.view?.aVAILABLEIN
            setLanguage(languageList)

            val nextAudio = result?.nextAudio

            if(nextAudio!=null && nextAudio.isNotEmpty()) {
                nextPlayingList = nextAudio
                setUpcomingPlayingList(nextAudio)
            }

            // Playback uses the AVAILABLEIN entry chosen on the detail page (the first by default).
            dashUrl = result?.view?.aVAILABLEIN!!.get(intent.getIntExtra("selected_position", 0))!!.uRL
            val audioName = result?.view?.nAME
            // The duration given here is a fixed 1; the service reports the real total_duration
            // back through the receiver.
            setPlayerList(audioName!!,dashUrl,1)

            // True only when the server sends the exact string "true".
            watchlist = result?.returnWatchlist=="true"

            rvVideoSuggested.setHasFixedSize(true)
            rvVideoSuggested.setLayoutManager(GridLayoutManager(this, 3))
            rvVideoSuggested.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    15,
                    false
                )
            )

            // The "more like" list is shown by default. The tab listeners below switch the shared
            // grid between it, trailers and trending, and fall back to the "no videos" text when a
            // list is null or empty.
            val moreLike = result!!.moreLike
            if (moreLike == null || moreLike.isEmpty()) {
                tv_no_videos.visibility = View.VISIBLE
                rvVideoSuggested.visibility = View.GONE
            } else {
                setViewMoreLike(result.moreLike)
                tv_no_videos.visibility = View.GONE
                rvVideoSuggested.visibility = View.VISIBLE
            }

            tv_morelike.setOnClickListener {
                if (moreLike == null || moreLike.isEmpty()) {
                    tv_no_videos.visibility = View.VISIBLE
                    rvVideoSuggested.visibility = View.GONE
                } else {
                    tv_no_videos.visibility = View.GONE
                    rvVideoSuggested.visibility = View.VISIBLE
                    setViewMoreLike(result.moreLike)

                }
            }

            callNotificationPlayer()

            tv_trailersandmore.setOnClickListener {

                val trailer = result.trailer

                if (trailer == null || trailer.isEmpty()) {
                    tv_no_videos.visibility = View.VISIBLE
                    rvVideoSuggested.visibility = View.GONE
                } else {

                    setViewTrailersAndMore(result.trailer)
                    tv_no_videos.visibility = View.GONE
                    rvVideoSuggested.visibility = View.VISIBLE
                }

            }
            tv_trainding.setOnClickListener {
                val tranding = result.tranding
                if (tranding == null || tranding.isEmpty()) {
                    tv_no_videos.visibility = View.VISIBLE
                    rvVideoSuggested.visibility = View.GONE
                } else {
                    tv_no_videos.visibility = View.GONE
                    rvVideoSuggested.visibility = View.VISIBLE
                    setViewTrainding(result.tranding)
                }

            }
        } else {
            toast(this,message!!)
            rootLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Tapping an up-next item opens that item's id in a new instance and finishes this one, like
     * the next and previous buttons.
     */
    private fun setUpcomingPlayingList(nextAudio: List<ResponseAudioDetails.NextAudio>?) {

        var player_list_adapter = AudioEpisodeListAdapter(this, nextAudio)
        rv_Playing_List.adapter = player_list_adapter
        player_list_adapter.setClickListner(object :
            AudioEpisodeListAdapter.onClick {
            override fun clickOnPlayingList(position: Int, click_type: String) {

                selectedVideoLanguagePos = position

                dashUrl = nextPlayingList.get(position).URL
                var audioId = nextPlayingList.get(position).iD
                val intent = Intent(this@NewAudioPlayActivity, NewAudioPlayActivity::class.java)
                intent.putExtra("videoid", audioId)
                startActivity(intent)
                finish()
            }

        })
    }


    private fun setLanguage(languageListData: List<ResponseAudioDetails.View.AVAILABLEIN>?) {
    }




    private fun setViewMoreLike(moreLike: List<ResponseAudioDetails.MoreLike>?) {
        var adapter = AudioDetailSugesstionAdapter(this, moreLike)
        rvVideoSuggested.adapter = adapter
    }


    private fun setViewTrainding(
        tranding: List<ResponseAudioDetails.Tranding>?
    ) {
        var adapter = AudioDetailSugesstionTraindingAdapter(this, tranding)
        rvVideoSuggested.adapter = adapter
    }

    private fun setViewTrailersAndMore(
        trailer: List<ResponseAudioDetails.Trailer>?
    ) {
    }

    /**
     * Adapter callback. It only records the position, and the next and previous buttons step
     * onward from it.
     */
    override fun clickSelectedPlayLanguage(position: Int) {
        selectedVideoLanguagePos = position
    }



    /**
     * Sends the addMoviewatchlists request for the current videoid and user. Neither the response
     * nor a failure changes anything on screen, and exceptions thrown while enqueueing are caught
     * and dropped.
     */
    fun wsCountViews() {
        try {
            MyApi(this).addMoviewatchlists(
                video_id = videoid,
                user_id = MySharedPref.getString("user_id")!!
            ).enqueue(object : Callback<ResponseStatusMessage> {
                override fun onResponse(
                    call: Call<ResponseStatusMessage>,
                    response: Response<ResponseStatusMessage>
                ) {
                    response.isSuccessful
                    val result = response.body()
                    val status = result?.STATUS
                    if (status == "SUCCESS") {

                    }
                }

                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                }
            })
        } catch (e: Exception) {

        }
    }

    /**
     * Pads to two digits for the time labels: 0 gives "00", 7 gives "07" and 42 gives "42". Values
     * of ten or more are returned unchanged.
     */
    internal fun twoDigitString(number: Long): String {

        if (number == 0L) {
            return "00"
        }

        return if (number / 10 == 0L) {
            "0$number"
        } else number.toString()

    }

    /**
     * totalTime is in seconds. It sets the seek bar maximum and the end label, and whole hours are
     * dropped from the label: 3725 gives 125 seconds past the hour, shown as "02:05". The timer
     * runs totalTime seconds and ticks once a second. On each tick under "play" it adds one to
     * currentPos and writes both the start label and the seek bar progress, so progress stays in
     * the same seconds scale as the maximum. Under any other action the first tick cancels the
     * timer.
     */
    private fun countdownTimer(totalTime: Long, action: String) {
        timerByMe?.cancel()
        currentPos = MyTime.getTime()
        val seekbar = findViewById<SeekBar>(R.id.seekbar)
        seekbar.max = totalTime.toInt()
        val secondsPastHour = totalTime % (3600)
        val minutes = secondsPastHour / 60
        val seconds = totalTime % 60

        tv_end_time.text = twoDigitString(minutes) + ":" + twoDigitString(seconds)

        timerByMe = object : CountDownTimer(totalTime*1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                if (action == "play") {
                    currentPos = currentPos + 1
                    val secondsPastHour = currentPos % (3600)
                    val minutes = secondsPastHour / 60
                    val seconds = currentPos % 60

                    tv_starting_time.text = twoDigitString(minutes) + ":" + twoDigitString(seconds)
                    val seekbar = findViewById<SeekBar?>(R.id.seekbar)
                    seekbar?.progress = currentPos.toInt()

                }else{
                    timerByMe!!.cancel()
                }
            }

            override fun onFinish() {

            }
        }.start()

    }


    /**
     * The command channel to the service, the counterpart of the "player_state_changed" receiver;
     * seekToPos is in milliseconds and is 0 unless a seek is requested.
     */
    fun sendDataToView(action: String,seekto:Long = 0) {
        val broadcaster = LocalBroadcastManager.getInstance(this)
        val intent = Intent("player_state_changed_activity")
        intent.putExtra("action", action)
        intent.putExtra("seekToPos", seekto)
        broadcaster.sendBroadcast(intent)
    }

    /**
     * Appends to mediaUrlList and never clears it, so each call adds one more entry to what the
     * service is sent.
     */
    fun setPlayerList(audio_name: String, url: String, total_time: Long) {
        mediaUrlList.add(AudioData(audio_name,  url, total_time))
    }


    /**
     * Returns the field itself, so later setPlayerList calls also show up in the returned list.
     */
    private fun getListOfMediaSource():  ArrayList<AudioData>{
        return  mediaUrlList
    }


    /**
     * Saves elapsed seconds so the receiver and countdownTimer of the next instance go on counting
     * from here.
     */
    override fun onStop() {
        super.onStop()
        MyTime.setTime(currentPos)

    }

    /**
     * Pairs with the registration in onCreate, so the receiver does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerStateChangedReceiver)
    }

}
