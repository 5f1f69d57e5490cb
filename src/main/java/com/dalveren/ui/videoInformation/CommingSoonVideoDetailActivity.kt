/*
 * Shows the details of an upcoming title fetched by its id and lets the user play its trailer,
 * share, rate, toggle a watchlist entry and download a file. onCreate reads the id from the
 * launching intent, wires the click handlers and starts wsVideoInformation. That request's
 * callback fills the views, replaces downloadURL with the title's trailer link when one is
 * present, and installs the play handler. A download passes through askPermissions on API 23–28,
 * then onRequestPermissionsResult, then downloadFile, which queues a DownloadManager request and
 * polls it on a worker thread, toasting each status change built by statusMessage.
 */
package com.dalveren.ui.videoInformation

import android.annotation.SuppressLint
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
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.galnebex.utils.AppHelper
import com.dalveren.R
import com.dalveren.adapter.AvailableLanguageVideoAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.CoomingSoonDetailsdata
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.ui.player.PlayerActivity
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
Comming Soon Video Information
 */
class CommingSoonVideoDetailActivity : FragmentActivity(),
    AvailableLanguageVideoAdapter.onClick{

    /**
     * One progress dialog is shared by the details request: it is shown when the request starts
     * and hidden in the callback branches and in the catch blocks.
     */
    internal var customProgressDialog= CustomProgressDialog()
    /**
     * Fallback id used when the intent has no "videoid" extra; the details request, the watchlist
     * request and both player intents all send this field.
     */
    var videoid:String="48"
    /**
     * downloadFile reads this field when the button is clicked, so a click before the details
     * arrive uses this default. The saved file name is the text after its last '/'.
     */
    var downloadURL="https://media.example//files//assets//movie_images//TAMASHA_PROMO.mp4"
    /**
     * Latest status text from the polling thread; it is written on that thread and read inside the
     * runnable it posts to the UI thread.
     */
    var msg: String? = ""
    /**
     * Text most recently toasted. The poller compares each new message against it, so ten RUNNING
     * passes in a row give a single "Downloading..." toast.
     */
    var lastMsg = ""

    /**
     * Language position reported by the adapter; it is passed to the player as "selected_position"
     * and stays 0 until the adapter reports a choice.
     */
    internal var selectedVideoLanguagePos = 0
    /**
     * Local belief about watchlist membership. It starts false, so the first tap always sends
     * "add", and it flips only after a SUCCESS reply.
     */
    var watchlist=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comingsoondetails)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // TV devices are locked to landscape and all others to portrait before any view work
        // starts.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val videoID = intent.getStringExtra("videoid") //id used to play
        // The fallback id is kept unless the intent actually carries a "videoid" extra.
        if (videoID != null) {
            videoid = videoID
        }

        // The play button on llPlay is not wired here; it only gets a listener once the details
        // have loaded successfully.
        onClickHandler()
        // MySharedPref is initialised before any handler can run, because the watchlist request
        // reads "user_id" from it and a finished download writes "download" to it.
        MySharedPref.init(this)
        findViewById<ImageView>(R.id.imgback).setOnClickListener {
            finish()
        }

        wsVideoInformation()
    }
    //  this function use to handle click operation
    private fun onClickHandler() {
        findViewById<LinearLayout>(R.id.llDownload).setOnClickListener {
            // On API 23 through 28 the storage permission is checked at runtime first; on other
            // levels the download starts immediately.
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
                askPermissions()
            } else {
                downloadFile(downloadURL)
            }
        }
        findViewById<LinearLayout>(R.id.llRating).setOnClickListener {
            dialogRating()
        }
        findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            AppHelper.shareApp(
                this@CommingSoonVideoDetailActivity, "Please download the Tamasha app and watch movies, series and listen audio."
            )}

        //Trailer Play
        findViewById<LinearLayout>(R.id.llViewTrailer).setOnClickListener {
                // Unlike the play button set up after loading, the trailer button sends no
                // "selected_position".
                val intent = Intent(this@CommingSoonVideoDetailActivity, PlayerActivity::class.java)
                intent.putExtra("flag_video_type","trailer_coming_soon")
                intent.putExtra("videoid",videoid)
                startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.llAddWatchlist).setOnClickListener {
            // The action string follows the local flag, not server state: "remove" when the flag
            // is true, otherwise "add".
            if(watchlist){
                wsAddToWatchlist("remove")
            }else{
                wsAddToWatchlist("add")
            }
        }
    }
    // ws comming soon video information http response
    fun wsVideoInformation() {
        try {
            customProgressDialog.show(this@CommingSoonVideoDetailActivity)
            // The content stays hidden until a SUCCESS reply makes it visible; every failure path
            // hides it again.
            findViewById<NestedScrollView>(R.id.rootLayout).visibility = View.INVISIBLE
            MyApi(this@CommingSoonVideoDetailActivity).coming_soon_details(videoid = videoid)
                .enqueue(object : Callback<CoomingSoonDetailsdata> {
                    override fun onFailure(call: Call<CoomingSoonDetailsdata>, t: Throwable) {
                        // The throwable's message is shown, or its toString when the message is
                        // null.
                        toast(this@CommingSoonVideoDetailActivity, t.message ?: t.toString())
                        findViewById<NestedScrollView>(R.id.rootLayout).visibility = View.INVISIBLE
                        customProgressDialog.dialog.hide()
                    }

                    override fun onResponse(
                        call: Call<CoomingSoonDetailsdata>,
                        response: Response<CoomingSoonDetailsdata>
                    ) {
                        response.isSuccessful
                        val obj = response.body()
                        customProgressDialog.dialog.hide()
                        // The branch depends only on the body's sTATUS. A missing body or any
                        // other status shows "Not found".
                        if (obj?.sTATUS == "SUCCESS") {
                            findViewById<NestedScrollView>(R.id.rootLayout).visibility =
                                View.VISIBLE
                            // Every field shown on screen comes from the first entry of
                            // commingsoonListDetails.
                            findViewById<TextView>(R.id.tvMovieName).text =
                                obj?.commingsoonListDetails?.get(0)?.nAME
                            findViewById<TextView>(R.id.tvMovieDescr).text =
                                obj?.commingsoonListDetails?.get(0)?.aBOUTUS
                            // rATE arrives as text and is parsed with toFloat; for example, "3.5"
                            // fills three and a half stars.
                            findViewById<RatingBar>(R.id.ratingBar).rating =
                                obj?.commingsoonListDetails?.get(0)?.rATE!!.toFloat()
                            Glide.with(this@CommingSoonVideoDetailActivity)
                                .load(obj?.commingsoonListDetails?.get(0)?.pOSTERIMAGE)
                                .placeholder(R.drawable.bg_placeholder)
                                .into(findViewById<ImageView>(R.id.imgMoviePoster))
                            // For example, an sIZE of "120" shows "Size : 120 MB".
                            findViewById<TextView>(R.id.tvMbSize).text =
                                "Size : " + obj?.commingsoonListDetails?.get(0)?.sIZE + " MB"
                            // Download takes the title's trailer, the one file the details carry;
                            // without one the default file stays.
                            obj?.commingsoonListDetails?.get(0)?.trailerUrl?.takeIf { it.isNotEmpty() }?.let { downloadURL = it }
                            // A new listener is set on each successful load, and it captures that
                            // response's obj.
                            findViewById<LinearLayout>(R.id.llPlay).setOnClickListener {
                                // Play is allowed only when the list has a first entry with a
                                // non-empty trailerUrl; otherwise a "Not available" toast is
                                // shown.
                                if (obj?.commingsoonListDetails != null && obj?.commingsoonListDetails.isNotEmpty() && !obj?.commingsoonListDetails?.get(
                                        0
                                    )?.trailerUrl.isNullOrEmpty()) {
                                    val intent = Intent(
                                        this@CommingSoonVideoDetailActivity,
                                        PlayerActivity::class.java
                                    )
                                    intent.putExtra(
                                        "flag_video_type",
                                        "trailer_coming_soon"
                                    )
                                    intent.putExtra(
                                        "selected_position",
                                        selectedVideoLanguagePos
                                    )
                                    intent.putExtra("videoid", videoid)
                                    startActivity(intent)
                                } else {
                                    Toast.makeText(
                                        this@CommingSoonVideoDetailActivity,
                                        "Not available",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        } else {
                            toast(
                                this@CommingSoonVideoDetailActivity,
                                "Not found"
                            )
                            findViewById<NestedScrollView>(R.id.rootLayout).visibility =
                                View.INVISIBLE
                        }
                    }
                })
        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            findViewById<NestedScrollView>(R.id.rootLayout).visibility = View.INVISIBLE
            showDialogNoInternetConnection(
                this@CommingSoonVideoDetailActivity,
                e.message!!
            )
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
            findViewById<NestedScrollView>(R.id.rootLayout).visibility = View.INVISIBLE
            showDialogNoInternetConnection(
                this@CommingSoonVideoDetailActivity,
                "Check your internet connection or restart your application"
            )
        }
    }

    /**
     * Callback from AvailableLanguageVideoAdapter; it only records the position, which the next
     * play click reads.
     */
    override fun clickSelectedPlayLanguage(position: Int) {
        selectedVideoLanguagePos = position
    }

    //ws Add TO Watchlist Here
    fun wsAddToWatchlist(action: String) {
        try {
            val apiService= MyApi.invoke(this)
            // The type is always "movies", and the user id comes from shared preferences under
            // "user_id".
            apiService.reqAddToWatchlist(videoid = videoid, type = "movies", action = action, user_id = MySharedPref.getString("user_id")!!)
                .enqueue(object : Callback<ResponseStatusMessage> {
                    override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                        toast(this@CommingSoonVideoDetailActivity, t.message ?: t.toString())
                    }

                    override fun onResponse(
                        call: Call<ResponseStatusMessage>,
                        response: Response<ResponseStatusMessage>
                    ) {

                        response.isSuccessful
                        val obj = response.body()
                        val status = obj?.STATUS
                        val msg = obj?.MESSAGE
                        // Only a SUCCESS status flips the flag and the icon: ic_plus means not on
                        // the list, and the check mark means on it.
                        if(status=="SUCCESS"){
                            toast(this@CommingSoonVideoDetailActivity,msg!!)
                            if (watchlist){
                                watchlist=false
                                findViewById<ImageView>(R.id.imgWatchList).setBackgroundResource(R.drawable.ic_plus)
                            }
                            else{
                                watchlist=true
                                findViewById<ImageView>(R.id.imgWatchList).setBackgroundResource(R.drawable.ic_baseline_check_24)
                            }

                        }
                        else
                            toast(this@CommingSoonVideoDetailActivity,msg ?: response.message())
                    }
                })
        } catch (e: Exception) {

        }
    }
    /**
     * Builds and shows a rating dialog whose label follows the star value.
     */
    private fun dialogRating() {
        var selectedRate="0"
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_rate, null)
        alertDialogBuilder.setView(dialogView)
        val alertDialog = alertDialogBuilder.create()
        // Both calls leave the dialog window background transparent, so only the inflated layout
        // draws.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // With cancelling off, the back key and outside touches do nothing; only the cross, or
        // Next with a non-zero rating, closes the dialog.
        alertDialog.setCancelable(false)
        val tvRatingScale=dialogView.findViewById<TextView>(R.id.tvRatingScale)
        val rating=dialogView.findViewById<RatingBar>(R.id.ratingBar)
        val btnNext=dialogView.findViewById<TextView>(R.id.next)
        val cross=dialogView.findViewById<ImageView>(R.id.imgCross)
        rating.onRatingBarChangeListener=RatingBar.OnRatingBarChangeListener{
                ratingBar, fl, b ->
            when (ratingBar.rating) {
                1.0f -> {
                    tvRatingScale.text = "Very bad"
                }
                2.0f -> {
                    tvRatingScale.text = "Need some improvement"
                }
                3.0f -> {
                    tvRatingScale.text = "Good"
                }
                4.0f -> {
                    tvRatingScale.text = "Great"
                }
                5.0f -> {
                    tvRatingScale.text = "Awesome"
                }
                else -> {
                    tvRatingScale.text = ""
                }
            }
            selectedRate=rating.rating.toString()
        }
        cross.setOnClickListener {
            alertDialog.dismiss() }
        btnNext.setOnClickListener {
            when {
                // A zero rating gets a prompt and the dialog stays open.
                rating.rating==0f-> {
                    toast(this,"Please rate")
                }
                else->{
                    toast(this,"Thanks for rating")
                    alertDialog.dismiss()
                }
            }
        }

        alertDialog.show()
    }
//ws video download
private  fun downloadFile(url: String) {
                // The File is built from the bare DIRECTORY_PICTURES name, and its string form is
                // what setDestinationInExternalPublicDir receives as the public directory type.
                val directory = File(Environment.DIRECTORY_PICTURES)
                if (!directory.exists())
                    directory.mkdirs()

                val mgr = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val downloadUri = Uri.parse(url)
                val request = DownloadManager.Request(downloadUri)
                // Both Wi-Fi and mobile data are allowed, including roaming. The title and the
                // file name are the text after the last '/', so ".../clip.mp4" gives "clip.mp4".
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(true)
                    .setTitle(url.substring(url.lastIndexOf("/")+1))
                    .setDescription("")
                    .setDestinationInExternalPublicDir(
                        directory.toString(),
                        url.substring(url.lastIndexOf("/")+1))
                // enqueue returns the id that the query filters on, so the poller only ever reads
                // this download's row.
                val downloadId = mgr.enqueue(request)
                val query = DownloadManager.Query().setFilterById(downloadId)

            try {
                // Poll the download status until it succeeds or fails, toasting each change
                Thread(Runnable {
                    var downloading = true
                    // The loop ends when the row reports STATUS_SUCCESSFUL or STATUS_FAILED, or when
                    // the row is gone; paused or pending keep it polling.
                    while (downloading) {
                        // Each pass opens a new cursor and closes it at the end of the pass; there
                        // is no pause between passes.
                        val cursor: Cursor = mgr.query(query)
                        if (cursor != null && cursor.moveToFirst()) {
                            cursor.moveToFirst()
                            // Only the two terminal statuses clear the flag; the current pass
                            // still finishes and reports.
                            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) in listOf(DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED)) {
                                downloading = false
                            }
                        } else {
                            // The download was cancelled or removed: there is no status to read
                            cursor.close()
                            break
                        }
                        // The status is read again after the success check, so the final pass of
                        // the loop still reports the successful or failed state before the thread
                        // stops.
                        val status: Int = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        // statusMessage runs on this worker thread, including its
                        // shared-preference write on success.
                        msg = statusMessage(url, directory, status)
                        // A toast appears only when the text changes, which happens once per
                        // status transition.
                        if(msg != lastMsg) {
                            // A toast has to be shown from the UI thread, so it is posted there
                            // from the worker.
                            runOnUiThread(Runnable {
                                Toast.makeText(this@CommingSoonVideoDetailActivity, msg, Toast.LENGTH_SHORT).show()
                            })
                            lastMsg = msg ?: ""
                        }
                        cursor.close()
                    }
                }).start()
            } catch (e: Exception) {

            }

            }
    @SuppressLint("Range")
    private fun statusMessage(url: String, directory: File, status: Int): String? {
        var msg = ""
        when (status) {
            DownloadManager.STATUS_FAILED -> msg = "Download has been failed, please try again"
            DownloadManager.STATUS_PAUSED -> msg = "Paused"
            DownloadManager.STATUS_PENDING -> msg = "Pending"
            DownloadManager.STATUS_RUNNING -> msg = "Downloading..."
            DownloadManager.STATUS_SUCCESSFUL -> {
                MySharedPref.put("download","true")
                msg = "Image downloaded successfully in $directory" + File.separator + url.substring(url.lastIndexOf("/")+1)
            }
            else -> msg = "There's nothing to download"
        }

        return msg
    }
    /**
     * If the permission is already granted, the download starts now. Otherwise the permission is
     * requested, with an explanation dialog first when the system reports that one should be
     * shown.
     */
    fun askPermissions() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Accept sends the request; Deny only closes the dialog, so nothing is downloaded.
                AlertDialog.Builder(this)
                    .setTitle("Permission required")
                    .setMessage("Permission required to save photos from the Web.")
                    .setPositiveButton("Accept", { dialog, id ->
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                        )
                        // The page stays open; its permission result starts the download.
                        dialog.cancel()
                    })
                    .setNegativeButton("Deny", { dialog, id -> dialog.cancel() })
                    .show()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                )
            }
        } else {
            downloadFile(downloadURL)
        }
    }

    // The download asked for in askPermissions starts once the storage permission is granted.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The download starts if any entry in grantResults is PERMISSION_GRANTED; a denial leaves
        // the page unchanged.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE && PackageManager.PERMISSION_GRANTED in grantResults) {
            downloadFile(downloadURL)
        }
    }

    companion object {
        /**
         * Request code used by both requestPermissions calls and matched in
         * onRequestPermissionsResult.
         */
        private const val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    }
}
