/*
 * Shows the signed-in user's profile screen: it fetches profile details from the server, fills the
 * avatar, name and notification switch, and links the menu rows to other screens. Three network
 * calls share one pattern: show a spinner, enqueue a Retrofit call, then hide the spinner and
 * toast or act in the callback. A photo picked from the camera or gallery is shrunk to a
 * thumbnail, encoded into mProfileImage, shown at once and then uploaded. The field allow carries
 * the notification choice from the switch listener to NotificationAllowDisallow, and its callback
 * reads it again to pick the label text.
 */
package com.dalveren.ui.editprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.galnebex.ui.activity.editprofile.EditProfileActivity
import com.dalveren.MainActivity
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.NotificationAllowDisAllowResponse
import com.dalveren.network.response.ResponsePhotoUpdate
import com.dalveren.network.response.ResponseProfileView
import com.dalveren.ui.ReferAndEarnActivity
import com.dalveren.ui.cms.CmsActivity
import com.dalveren.ui.list.MySubscribedPlanActivity
import com.dalveren.ui.list.NotificationListActivity
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.list.WatchListActivity
import com.dalveren.utils.CMS
import com.dalveren.utils.MarshMallowPermissionUtils
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.Utils
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast

import de.hdodenhof.circleimageview.CircleImageView

import java.io.FileNotFoundException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ViewProfileActivity : FragmentActivity() {
    /**
     * Encoded form of the most recently picked photo, built by Utils.getStringImage in
     * onActivityResult and sent by uploadImage; empty until a photo has been picked.
     */
    var mProfileImage: String = ""
    /**
     * Last decoded camera or gallery thumbnail, shown in imgUser and passed to uploadImage.
     */
    var selectedThumbBitmap: Bitmap? = null
    /**
     * Notification flag sent to the server, "1" or "0"; the switch listener sets it right before
     * each NotificationAllowDisallow call, which also reads it when the response arrives.
     */
    var allow = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_profile)
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // Television UI mode locks the screen to landscape; every other device type is locked to
        // portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Runs before wsViewProfile and before onResume, both of which read MySharedPref.
        MySharedPref.init(this)

        val imgEdit = findViewById<ImageView>(R.id.imgEditProfile)
        imgEdit.setOnClickListener {
            selectImage()
        }

        val imgBack = findViewById<ImageView>(R.id.imgback)
        imgBack.setOnClickListener {
            finish()
        }

        val llWatch = findViewById<LinearLayout>(R.id.llWatchlist)
        llWatch.setOnClickListener {
            val intent = Intent(this, WatchListActivity::class.java)
            startActivity(intent)
        }

        val llNotificatin = findViewById<LinearLayout>(R.id.llNotifications)
        llNotificatin.setOnClickListener {
            val intent = Intent(this, NotificationListActivity::class.java)
            startActivity(intent)
        }

        val llReferearn = findViewById<LinearLayout>(R.id.llReferearn)
        llReferearn.setOnClickListener {
            val intent = Intent(this, ReferAndEarnActivity::class.java)
            startActivity(intent)
        }

        val llHelp = findViewById<LinearLayout>(R.id.llHelp)
        llHelp.setOnClickListener {
            // Every CMS row opens the same CmsActivity; only the "id" extra, taken from a CMS
            // entry's code, decides which page it shows.
            val intent = Intent(this, CmsActivity::class.java)
            intent.putExtra("id", CMS.HELP.code)
            startActivity(intent)
        }

        val llPrivacy = findViewById<LinearLayout>(R.id.llPrivacy)
        llPrivacy.setOnClickListener {
            val intent = Intent(this, CmsActivity::class.java)
            intent.putExtra("id", CMS.PRIVACY.code)
            startActivity(intent)
        }

        val llRefunf = findViewById<LinearLayout>(R.id.llRefundPolicy)
        llRefunf.setOnClickListener {
            val intent = Intent(this, CmsActivity::class.java)
            intent.putExtra("id", CMS.REFUND.code)
            startActivity(intent)
        }


        val llTermsandCond = findViewById<LinearLayout>(R.id.llTemrs)
        llTermsandCond.setOnClickListener {
            val intent = Intent(this, CmsActivity::class.java)
            intent.putExtra("id", CMS.TERMS_AND_CONDITION.code)
            startActivity(intent)
        }

        val llContact = findViewById<LinearLayout>(R.id.llContactus)
        llContact.setOnClickListener {
            val intent = Intent(this, CmsActivity::class.java)
            intent.putExtra("id", CMS.ABOUT_US.code)
            startActivity(intent)
        }

        val llMySubs = findViewById<LinearLayout>(R.id.llMySubs)
        llMySubs.setOnClickListener {
            val intent = Intent(this, MySubscribedPlanActivity::class.java)
            startActivity(intent)
        }


        val llLogout = findViewById<TextView>(R.id.llLogout)
        llLogout.setOnClickListener {
            logoutDialog()
        }

        // The profile request starts after the click listeners are in place but before the plan
        // row's listener is set; content stays hidden until the response arrives.
        wsViewProfile()

        val llUpgradePlan = findViewById<LinearLayout>(R.id.llPlan)
        llUpgradePlan.setOnClickListener {
            val intent = Intent(this, PlanListActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Hides the whole scroll view and shows the spinner, then asks for the user's details; content
     * is made visible again only on a "SUCCESS" status, so a failed load leaves just an empty
     * screen and a toast or dialog.
     */
    fun wsViewProfile() {
        try {
            val rootScrollView = findViewById<ScrollView>(R.id.rootLayout)
            rootScrollView.visibility = View.GONE
            val progressBar = findViewById<ProgressBar>(R.id.progress)
            progressBar.visibility = View.VISIBLE

            // Needs a non-null "user_id" in shared preferences; if it is missing, the !! throws
            // inside this try and the generic catch below shows the connection dialog.
            MyApi(this).requestUserDetail(
                userId = MySharedPref.getString("user_id")!!
            ).enqueue(object : Callback<ResponseProfileView> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<ResponseProfileView>,
                    response: Response<ResponseProfileView>
                ) {

                    val apiResponse = response.body()
                    val progressBar = findViewById<ProgressBar>(R.id.progress)
                    progressBar.visibility = View.GONE

                    val status = apiResponse?.STATUS
                    val message = apiResponse?.MESSAGE

                    // A null body gives a null status, so an error response with no parseable body
                    // takes the else branch.
                    if (status == "SUCCESS") {

                        val rootScrollView = findViewById<ScrollView>(R.id.rootLayout)
                        rootScrollView.visibility = View.VISIBLE
                        val image = apiResponse?.profileview?.IMAGE
                        val name = apiResponse?.profileview?.NAME
                        val notify = apiResponse?.profileview?.NOTIFICATION_ALLOWED
                        // The switch is checked before its listener is attached two statements
                        // below, so setting the starting state never sends an update to the
                        // server.
                        if (notify == "Allowed") {
                            allow = "0"
                            findViewById<Switch>(R.id.mySwitch).isChecked = true
                        } else {
                            findViewById<Switch>(R.id.mySwitch).isChecked = false
                            allow = "1"
                        }
                        findViewById<TextView>(R.id.notification_text).text =
                            "Notification " + notify
                        // Attached only after a successful load, so the switch does nothing until
                        // the profile has loaded; each toggle sets allow and sends it right away.
                        findViewById<Switch>(R.id.mySwitch).setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) {
                                allow = "1"
                                NotificationAllowDisallow()
                            } else {
                                allow = "0"
                                NotificationAllowDisallow()
                            }
                        }

                        // Caches the image and name so onResume, which builds the name text from
                        // "name", shows the fresh value the next time the screen resumes.
                        MySharedPref.put("profile_image", image)
                        MySharedPref.put("name", name)


                        // With no image URL the avatar view keeps whatever it already shows;
                        // otherwise Glide shows the default profile drawable while loading and if
                        // loading fails.
                        if (!image.isNullOrEmpty()) {
                            Glide.with(this@ViewProfileActivity)
                                .load(image)
                                .placeholder(R.drawable.bg_profile_default)
                                .error(R.drawable.bg_profile_default)
                                .into(findViewById<CircleImageView>(R.id.imgUser))
                        }

                        // The listener captures this response, so the edit screen receives the
                        // name and age from the most recent successful load.
                        val manage = findViewById<TextView>(R.id.tvManage)
                        manage.setOnClickListener {
                            val intent =
                                Intent(this@ViewProfileActivity, EditProfileActivity::class.java)
                            intent.putExtra("name", apiResponse?.profileview?.NAME)
                            intent.putExtra("age", apiResponse?.profileview?.AGE)
                            startActivity(intent)
                        }
                    } else {
                        // Prefers the server's MESSAGE and falls back to the HTTP status message
                        // when the body or its message is null.
                        toast(this@ViewProfileActivity, message ?: response.message())
                        val rootScrollView = findViewById<ScrollView>(R.id.rootLayout)
                        rootScrollView.visibility = View.GONE
                    }
                }

                // Transport-level failures such as timeouts land here rather than in onResponse;
                // the content is kept hidden.
                override fun onFailure(call: Call<ResponseProfileView>, t: Throwable) {
                    toast(this@ViewProfileActivity, t.message ?: t.toString())
                    val progressBar = findViewById<ProgressBar>(R.id.progress)
                    progressBar.visibility = View.GONE
                    val rootScrollView = findViewById<ScrollView>(R.id.rootLayout)
                    rootScrollView.visibility = View.GONE

                }
            })
        } catch (e: NoConnectivityException) {
            // Reached when building or enqueuing the call throws NoConnectivityException; the
            // exception's own message is shown in the dialog.
            val progressBar = findViewById<ProgressBar>(R.id.progress)
            progressBar.visibility = View.GONE
            val rootScrollView = findViewById<ScrollView>(R.id.rootLayout)
            rootScrollView.visibility = View.GONE
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            val progressBar = findViewById<ProgressBar>(R.id.progress)
            progressBar.visibility = View.GONE
            val rootScrollView = findViewById<ScrollView>(R.id.rootLayout)
            rootScrollView.visibility = View.GONE
            showDialogNoInternetConnection(
                this@ViewProfileActivity,
                "Check your internet connection or restart your application"
            )
        }
    }

    /**
     * Uploads an encoded photo using its own spinner, progressImage, so the rest of the profile
     * stays visible while it runs; the parameter shadows the field of the same name.
     */
    fun wsUpdateProfilePicture(mProfileImage: String) {
        try {
            val progressBar = findViewById<ProgressBar>(R.id.progressImage)
            progressBar.visibility = View.VISIBLE

            MyApi(this).requestUpdateProfilePhoto(
                userId = MySharedPref.getString("user_id")!!, image = mProfileImage
            ).enqueue(object : Callback<ResponsePhotoUpdate> {
                override fun onResponse(
                    call: Call<ResponsePhotoUpdate>,
                    response: Response<ResponsePhotoUpdate>
                ) {

                    val apiResponse = response.body()
                    val progressBar =
                        this@ViewProfileActivity.findViewById<ProgressBar>(R.id.progressImage)
                    progressBar.visibility = View.GONE
                    val status = apiResponse?.STATUS
                    val message = apiResponse?.MESSAGE

                    // On success the server's message is toasted with !!, so a "SUCCESS" response
                    // must include MESSAGE.
                    if (status == "SUCCESS") {
                        toast(this@ViewProfileActivity, message!!)
                        val imageName = apiResponse?.CUSTOMERPHOTOINFO?.IMAGE
                        // Stores the image value the server returns, not the locally encoded one,
                        // as the cached profile image.
                        MySharedPref.put("profile_image", imageName)
                    } else {
                        toast(this@ViewProfileActivity, message ?: response.message())
                    }
                }

                // Only the spinner is reset; the locally picked bitmap stays in imgUser even
                // though the upload failed.
                override fun onFailure(call: Call<ResponsePhotoUpdate>, t: Throwable) {
                    toast(this@ViewProfileActivity, t.message ?: t.toString())
                    val progressBar =
                        this@ViewProfileActivity.findViewById<ProgressBar>(R.id.progressImage)
                    progressBar.visibility = View.GONE

                }
            })
        } catch (e: NoConnectivityException) {
            // Same handling as wsViewProfile's catches, but only the small image spinner needs
            // hiding, since the profile content was never hidden here.
            val progressBar = findViewById<ProgressBar>(R.id.progressImage)
            progressBar.visibility = View.GONE
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            val progressBar = findViewById<ProgressBar>(R.id.progressImage)
            progressBar.visibility = View.GONE
            showDialogNoInternetConnection(
                this@ViewProfileActivity,
                "Check your internet connection or restart your application"
            )
        }
    }


    /**
     * Rebuilds the header text on every resume from cached preferences; all three keys must be
     * non-null or the !! throws.
     */
    override fun onResume() {
        super.onResume()
        val name = MySharedPref.getString("name")!!
        val emailid = MySharedPref.getString("emailid")!!
        val mobile = MySharedPref.getString("mobile_number")!!

        // Each present part gets a leading newline and empty parts are dropped, e.g. name "Ann",
        // empty mobile and email "a@b" give "\nAnn\na@b".
        val strName = if(name.isEmpty()) "" else "\n$name"
        val strEmail = if(emailid.isEmpty()) "" else "\n$emailid"
        val strMobile = if (mobile.isNotEmpty()) "\n$mobile" else ""

        // Order is name, then mobile, then email, whatever order the values were read in.
        findViewById<TextView>(R.id.tvName).text = "$strName$strMobile$strEmail"
    }

    /**
     * Shows a custom layout holding two choices; each choice starts its picker and then dismisses
     * the dialog so it does not stay over the returned result.
     */
    @SuppressLint("InflateParams")
    fun selectImage() {
        val context: Context = this
        val builder = AlertDialog.Builder(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_select_image, null)
        builder.setView(view)
        val alertDialog = builder.show()
        val galleryButton: TextView = view.findViewById(R.id.galleryButton)
        val cameraButton: TextView = view.findViewById(R.id.cameraButton)
        cameraButton.setOnClickListener {
            takeImageFromCamera("shop")
            alertDialog.dismiss()
        }

        galleryButton.setOnClickListener {
            pickImageFromGallery("shop")
            alertDialog.dismiss()
        }
    }

    /**
     * If the camera permission is missing, this only requests it and returns; the user must tap
     * again after granting, because nothing here retries the capture.
     */
    private fun takeImageFromCamera(flagImage: String) {
        if (MarshMallowPermissionUtils.checkPermissionForCamera(this)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra("flag_image", flagImage)
            // Launched without an output URI, so the camera app returns a small thumbnail bitmap
            // in the "data" extra, which onActivityResult reads.
            startActivityForResult(intent, MarshMallowPermissionUtils.CAMERA_REQUEST_CODE)
        } else {
            MarshMallowPermissionUtils.requestPermissionForCamera(this)
        }
    }

    /**
     * Same permission pattern as the camera path: with no read permission, it only requests it,
     * and the user must pick again.
     */
    private fun pickImageFromGallery(flagImage: String) {
        if (MarshMallowPermissionUtils.checkPermissionToReadExternalStorage(this)) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.putExtra("flag_image", flagImage)
            // Restricting the MIME type to images lets onActivityResult assume the returned URI
            // can be decoded by BitmapFactory.
            intent.type = "image/*"
            startActivityForResult(intent, MarshMallowPermissionUtils.GALLERY_REQUEST_CODE)
        } else {
            MarshMallowPermissionUtils.requestPermissionToReadExternalStorage(this)
        }
    }

    /**
     * Handles results only when resultCode is RESULT_OK; a cancelled picker does nothing, and the
     * previous avatar and mProfileImage stay as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MarshMallowPermissionUtils.CAMERA_REQUEST_CODE) {
                if (data == null) {
                    Toast.makeText(
                        this,
                        "unable_to_fetch_data",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // The !! and the cast assume the camera app put a Bitmap under "data"; a missing
                // extra throws here, since this branch has no try.
                selectedThumbBitmap = data.extras!!["data"] as Bitmap
                mProfileImage = Utils.getStringImage(selectedThumbBitmap!!)
                findViewById<CircleImageView>(R.id.imgUser).setImageBitmap(selectedThumbBitmap)
                uploadImage(selectedThumbBitmap)

            } else if (requestCode == MarshMallowPermissionUtils.GALLERY_REQUEST_CODE) {
                if (data == null) {
                    Toast.makeText(
                        this,
                        "unable_to_fetch_data",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                try {
                    // Opened only to read the size; a second stream is opened for the real decode
                    // because this one has already been read.
                    val ins = contentResolver.openInputStream(data.data!!)

                    val options = BitmapFactory.Options()
                    // Bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // so a large photo is never fully loaded into memory.
                    options.inJustDecodeBounds = true

                    BitmapFactory.decodeStream(ins, null, options)
                    // BitmapFactory reports -1 dimensions when the stream is not a decodable
                    // image, so nothing is shown or uploaded.
                    if (options.outWidth == -1 || options.outHeight == -1) {
                        Toast.makeText(
                            this@ViewProfileActivity,
                            "unable_to_fetch_data",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Target edge for the thumbnail is 100dp converted to pixels; images already
                    // within it in both directions are decoded at full size.
                    val thumbSizeInPx = Utils.dpToPx(this@ViewProfileActivity, 100)
                    // Decode bitmap with inSampleSize set
                    if (options.outWidth > thumbSizeInPx || options.outHeight > thumbSizeInPx) {
                        // Sample size is the longer side divided by the target, e.g. a 4000x3000
                        // photo with a 300px target gives 4000/300 = 13, and the decoder rounds
                        // that down to 8, giving a 500x375 bitmap.
                        options.inSampleSize = if (options.outHeight > options.outWidth) {
                            options.outHeight
                        } else {
                            options.outWidth
                        }
                        // Integer division; it stays at least 1 because this branch only runs when
                        // the longer side exceeds thumbSizeInPx.
                        options.inSampleSize /= thumbSizeInPx
                    }
                    // Must be reset before the second decode, or it would again return only bounds
                    // and a null bitmap.
                    options.inJustDecodeBounds = false

                    // A null result from this decode would make the !! below throw, which the
                    // FileNotFoundException catch does not cover.
                    selectedThumbBitmap = BitmapFactory.decodeStream(
                        contentResolver.openInputStream(data.data!!), null, options
                    )
                    // Encodes, displays and uploads in that order, so the new avatar appears
                    // before the server answers.
                    mProfileImage = Utils.getStringImage(selectedThumbBitmap!!)
                    findViewById<CircleImageView>(R.id.imgUser).setImageBitmap(selectedThumbBitmap)
                    uploadImage(selectedThumbBitmap)

                } catch (e: FileNotFoundException) {
                    Toast.makeText(
                        this@ViewProfileActivity,
                        "unable_to_fetch_data",
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Uploads only when there is a bitmap and a non-empty encoded string; otherwise no request is
     * sent.
     */
    private fun uploadImage(selectedThumbBitmap: Bitmap?) {
        if (selectedThumbBitmap != null) {
            if (mProfileImage != "") {
                wsUpdateProfilePicture(mProfileImage)
            } else
                mProfileImage = ""
        }
    }
    /**
     * Asks for confirmation before logging out; Cancel only closes the dialog.
     */
    private fun logoutDialog() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle("Logout")
        builder.setMessage("Are you sure to Logout ?")

        builder.setPositiveButton("Yes") { dialog, _ ->
            // User clicked Yes
            // Handle logout action
            dialog.dismiss()
            // Only the "islogin" flag is cleared; the other cached values, such as "user_id" and
            // "name", stay in preferences.
            MySharedPref.put("islogin", false)
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back from MainActivity cannot
            // return to this profile screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }

        builder.setNegativeButton("Cancel") { dialog, _ ->
            dialog.dismiss()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }


    /**
     * Sends the current allow value to the server; the label is updated only once the server
     * confirms, while the switch already shows the new state.
     */
    fun NotificationAllowDisallow() {
        try {
            MyApi(this).allowOrDisallowNotification(
                userId = MySharedPref.getString("user_id")!!, allow = allow
            )
                .enqueue(object : Callback<NotificationAllowDisAllowResponse> {
                    override fun onResponse(
                        call: Call<NotificationAllowDisAllowResponse>,
                        response: Response<NotificationAllowDisAllowResponse>
                    ) {

                        val apiResponse = response.body()
                        val status = apiResponse?.STATUS
                        val message = apiResponse?.MESSAGE

                        // Reads allow when the response arrives, so if the switch is toggled again
                        // before then, the label follows the newer value.
                        if (status == "SUCCESS") {
                            if (allow == "1") {
                                findViewById<TextView>(R.id.notification_text).text =
                                    "Notification Allowed"
                            } else {
                                findViewById<TextView>(R.id.notification_text).text =
                                    "Notification Not Allowed"
                            }
                            Toast.makeText(
                                this@ViewProfileActivity,
                                message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Network failures are ignored here, so the switch keeps its new position and
                    // the label keeps the text it had.
                    override fun onFailure(
                        call: Call<NotificationAllowDisAllowResponse>,
                        t: Throwable
                    ) {
                    }
                })
        } catch (e: NoConnectivityException) {
        } catch (e: Exception) {
            // Only exceptions other than NoConnectivityException are logged; a missing connection
            // is ignored and nothing is shown to the user.
            Log.e("error - > ", e.message.toString())
        }

    }

}
