/*
 * Tests the profile screen and what it opens: the notification switch, photo upload from camera or
 * gallery, the menu links, editing name and age, server failures and log out. openProfile logs in
 * user 1 and stores a phone and e-mail in MySharedPref before building ViewProfileActivity,
 * because the name label shows them. Photo picks go through pickPhoto, which answers the picker's
 * activity result by hand and returns the toast. Most checks read MySharedPref after the screen
 * acts, or inspect the intent recorded by the shadow activity.
 */
package com.dalveren.profile

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalveren.AppTest
import com.dalveren.MainActivity
import com.dalveren.R
import com.dalveren.ui.editprofile.ViewProfileActivity
import com.dalveren.utils.MySharedPref
import com.galnebex.ui.activity.editprofile.EditProfileActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {

    /**
     * Called more than once in a test. Each call logs in again and builds a new screen, and waits
     * until rootLayout is visible, which this test takes as loading done.
     */
    private fun openProfile(): Activity {
        loginAs("1")
        MySharedPref.put("mobile_number", "9876543210")
        MySharedPref.put("emailid", "asha@example.com")
        val a = Robolectric.buildActivity(ViewProfileActivity::class.java).setup().get()
        waitFor { a.findViewById<View>(R.id.rootLayout).visibility == View.VISIBLE }
        return a
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun text(d: Dialog, id: Int) = d.findViewById<TextView>(id).text.toString()
    /**
     * Returns and consumes the next started intent, or null when nothing was started; the log-out
     * test relies on that null.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    /** Picks a photo through the dialog's [button], answers the picker's [action] with [result]; returns the toast that follows. */
    private fun pickPhoto(a: Activity, button: Int, action: String, result: Intent): String {
        ShadowToast.reset()
        a.findViewById<View>(R.id.imgEditProfile).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(action, picker.intent.action)
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, result)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun profileShowsTheAccountAndStoresNotificationChoiceAndPhoto() {
        var a = openProfile()
        assertEquals("Asha Verma", MySharedPref.getString("name"))
        // The switch starts on for this user, and tapping it must flip the label.
        assertTrue(a.findViewById<Switch>(R.id.mySwitch).isChecked)
        assertEquals("Notification Allowed", text(a, R.id.notification_text))
        a.findViewById<Switch>(R.id.mySwitch).performClick()
        waitFor { text(a, R.id.notification_text) == "Notification Not Allowed" }

        // Granting both permissions up front lets the camera and gallery buttons start their
        // pickers without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // The camera result carries the bitmap itself as the "data" extra.
        assertEquals("Profile photo updated", pickPhoto(a, R.id.cameraButton, MediaStore.ACTION_IMAGE_CAPTURE, Intent().putExtra("data", photo)))
        // Uploads are numbered per user: the first ends in 1-1.jpg and the gallery upload below
        // ends in 1-2.jpg.
        assertTrue(MySharedPref.getString("profile_image")!!.endsWith("/photo/1-1.jpg"))
        // The gallery path gets a content URI, so PNG bytes are served for that URI through the
        // shadow content resolver for the app to read.
        val png = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val picked = Uri.parse("content://media/external/images/7")
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(png) }
        assertEquals("Profile photo updated", pickPhoto(a, R.id.galleryButton, Intent.ACTION_GET_CONTENT, Intent().setData(picked)))
        val image = MySharedPref.getString("profile_image")!!
        assertTrue(image, image.endsWith("/photo/1-2.jpg"))

        // Clearing the stored image and reopening shows the address comes back from the server.
        // The switch staying off shows the notification choice was saved there too.
        MySharedPref.put("profile_image", "")
        a = openProfile()
        assertEquals(image, MySharedPref.getString("profile_image"))
        assertFalse(a.findViewById<Switch>(R.id.mySwitch).isChecked)
        assertEquals("Notification Not Allowed", text(a, R.id.notification_text))
        // The name label starts with a newline, then holds name, phone and e-mail on separate
        // lines.
        assertEquals("\nAsha Verma\n9876543210\nasha@example.com", text(a, R.id.tvName))

        // Each menu row is paired with the class it must open, relative to com.dalveren.ui. CMS
        // rows add the page id they pass, 1 to 5.
        val links = listOf(R.id.llWatchlist to "list.WatchListActivity", R.id.llNotifications to "list.NotificationListActivity",
            R.id.llReferearn to "ReferAndEarnActivity", R.id.llMySubs to "list.MySubscribedPlanActivity", R.id.llPlan to "list.PlanListActivity",
            R.id.llPrivacy to "cms.CmsActivity 1", R.id.llContactus to "cms.CmsActivity 2", R.id.llTemrs to "cms.CmsActivity 3",
            R.id.llHelp to "cms.CmsActivity 4", R.id.llRefundPolicy to "cms.CmsActivity 5")
        for ((id, opens) in links) {
            a.findViewById<View>(id).performClick()
            val next = started(a)
            // Builds "class id" only when an "id" extra exists. For example CmsActivity with id 3
            // gives "com.dalveren.ui.cms.CmsActivity 3", and a list screen gives its bare class
            // name.
            assertEquals("com.dalveren.ui.$opens", next.component?.className + (next.getStringExtra("id")?.let { " $it" } ?: ""))
        }
    }

    @Test
    fun editProfileNeedsNameAndAgeAndTheSavedNameShowsOnReload() {
        val profile = openProfile()
        profile.findViewById<View>(R.id.tvManage).performClick()
        // The edit screen is built from the intent the profile started, so it receives the current
        // name and age as extras.
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, started(profile)).setup().get()
        val name = edit.findViewById<EditText>(R.id.edtName)
        val age = edit.findViewById<EditText>(R.id.edtAge)
        assertEquals("Asha Verma" to "28", name.text.toString() to age.text.toString())
        // A name of spaces only counts as empty.
        name.setText("  ")
        edit.findViewById<View>(R.id.btnUpdateProfile).performClick()
        assertEquals("Enter name", ShadowToast.getTextOfLatestToast())
        name.setText("Asha V")
        age.setText("")
        edit.findViewById<View>(R.id.btnUpdateProfile).performClick()
        assertEquals("Enter age", ShadowToast.getTextOfLatestToast())
        age.setText("29")
        edit.findViewById<View>(R.id.btnUpdateProfile).performClick()
        // Waits until the saved name reaches MySharedPref, then checks the success dialog's title.
        waitFor { MySharedPref.getString("name") == "Asha V" }
        assertEquals("Profile updated successfully", text(ShadowDialog.getLatestDialog(), androidx.appcompat.R.id.alertTitle))

        val again = openProfile()
        assertEquals("\nAsha V\n9876543210\nasha@example.com", text(again, R.id.tvName))
        again.findViewById<View>(R.id.tvManage).performClick()
        // The reloaded profile passes the saved age, 29, on to the edit screen.
        assertEquals("29", started(again).getStringExtra("age"))
    }

    @Test
    fun aFailingServerIsToldOnTheProfilePhotoAndEditScreens() {
        // The edit screen is opened before the backend fails, so its later update hits the failing
        // server.
        val profile = openProfile()
        profile.findViewById<View>(R.id.tvManage).performClick()
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, started(profile)).setup().get()
        backendFails()
        assertEquals("Internal Server Error", toastAfter { Robolectric.buildActivity(ViewProfileActivity::class.java).setup() })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        assertEquals("Internal Server Error", pickPhoto(profile, R.id.cameraButton, MediaStore.ACTION_IMAGE_CAPTURE, Intent().putExtra("data", photo)))
        assertEquals("Internal Server Error", toastAfter { edit.findViewById<View>(R.id.btnUpdateProfile).performClick() })
        // A failed update must leave the stored name unchanged.
        assertEquals("Asha Verma", MySharedPref.getString("name"))
    }

    @Test
    fun logOutAsksFirstThenClearsTheLoginAndRestartsTheApp() {
        val a = openProfile()
        a.findViewById<View>(R.id.llLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertTrue(MySharedPref.getBoolean("islogin"))
        assertNull(started(a))

        a.findViewById<View>(R.id.llLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { a.isFinishing }
        assertFalse(MySharedPref.getBoolean("islogin"))
        val next = started(a)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
    }
}
