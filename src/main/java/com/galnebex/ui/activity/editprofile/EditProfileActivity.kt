/*
 * Shows a profile-editing screen prefilled from the launching intent's "name" and "age" extras,
 * checks that both fields are non-blank, then sends them with the stored "user_id" in an
 * asynchronous request. When the response STATUS equals KEY_SUCCESS, it shows the server message
 * and saves the trimmed name in MySharedPref. Otherwise it toasts the message or the HTTP reason.
 * One progress dialog field is shown before the request and hidden on each outcome path, including
 * exceptions thrown while building or enqueuing the call. MySharedPref.init runs in onCreate,
 * before the reads and writes made later in this activity.
 */
package com.galnebex.ui.activity.editprofile

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity

import com.s.oyohotelvendor.networkcalls.Constant.KEY_SUCCESS
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogMessage
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditProfileActivity : FragmentActivity() {

    /**
     * This one instance is reused across requests: wsEditProfile shows it, and each callback or
     * catch branch hides its dialog.
     */
    private var customProgressDialog: CustomProgressDialog = CustomProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)

        // Landscape on TV devices, portrait everywhere else
        val uiModeManager =
            getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Only the television mode type picks landscape; every other mode type falls to portrait.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Called before the MySharedPref.getString and put calls that wsEditProfile makes later.
        MySharedPref.init(this)

        val imgHeaderBack = findViewById<ImageView>(R.id.imgHeaderBack)
        imgHeaderBack.setOnClickListener(View.OnClickListener {
            finish()
        })

        val tvHeaderTitle = findViewById<TextView>(R.id.tvHeaderTitle)
        tvHeaderTitle.setText("Update Profile")

        // A missing extra gives null, and setText(null) leaves the field empty, so validation then
        // blocks the request until the user types a value.
        val name = intent.getStringExtra("name")
        val age = intent.getStringExtra("age")
        val edtName = findViewById<AppCompatEditText>(R.id.edtName)
        val edtAge = findViewById<AppCompatEditText>(R.id.edtAge)
        edtName.setText(name)
        edtAge.setText(age)

        val btnUpdateProfile = findViewById<AppCompatButton>(R.id.btnUpdateProfile)
        btnUpdateProfile.setOnClickListener {
            validateAndEditProfile()
        }
    }

    /**
     * Checks name before age and reports only the first empty one. Text is trimmed, so "  " counts
     * as empty. Only when both pass is wsEditProfile called, and it reads the fields again itself.
     */
    fun validateAndEditProfile() {
        val edtName = findViewById<AppCompatEditText>(R.id.edtName)
        val strName = edtName.text.toString().trim()
        if (strName.isEmpty()) {
            toast(this, "Enter name")
        } else {
            val edtAge = findViewById<AppCompatEditText>(R.id.edtAge)
            val strAge = edtAge.text.toString().trim()
            if (strAge.isEmpty()) {
                toast(this, "Enter age")
            } else {
                wsEditProfile()
            }
        }
    }

    fun wsEditProfile() {
        try {
            customProgressDialog.show(this, "Please wait...")
            // The fields are read again at send time and trimmed the same way as in validation. If
            // no "user_id" is stored, the !! throws NullPointerException, which the general catch
            // below handles.
            MyApi.invoke(this).reqEditProfile(
                userId = MySharedPref.getString("user_id")!!,
                age = findViewById<AppCompatEditText>(R.id.edtAge).text.toString().trim(),
                name = findViewById<AppCompatEditText>(R.id.edtName).text.toString().trim()
            ).enqueue(object : Callback<ResponseStatusMessage> {

                // Retrofit delivers this on the Android main thread, so views and dialogs can be
                // touched directly here.
                override fun onResponse(
                    call: Call<ResponseStatusMessage>,
                    response: Response<ResponseStatusMessage>
                ) {
                    response.isSuccessful
                    val jsonResponse = response.body()
                    customProgressDialog.dialog.hide()
                    // A null body gives a null status, which never equals KEY_SUCCESS, so it falls
                    // to the else branch.
                    val status = jsonResponse?.STATUS
                    val msg = jsonResponse?.MESSAGE
                    if (status == KEY_SUCCESS) {
                        showDialogMessage(this@EditProfileActivity, msg!!)
                        // The saved name is re-read from the field, not taken from the value sent.
                        // Both are trimmed, so they match unless the field was edited while the
                        // request ran.
                        MySharedPref.put(
                            "name",
                            findViewById<AppCompatEditText>(R.id.edtName).text.toString()
                                .trim()
                        )
                    } else {
                        // A null body or a missing MESSAGE makes msg null here; the HTTP reason is
                        // shown instead.
                        toast(this@EditProfileActivity, msg ?: response.message())
                    }
                }

                // Transport errors such as timeouts land here. The text falls back to the
                // throwable's toString when its message is null.
                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                    toast(this@EditProfileActivity, t.message ?: t.toString())
                    customProgressDialog.dialog.hide()
                }
            })
        } catch (exception: NoConnectivityException) {
            // Reached when building or enqueuing throws synchronously. NoConnectivityException is
            // caught first, so its own message is shown instead of the generic text below.
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(this@EditProfileActivity, exception.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(
                this@EditProfileActivity,
                "Check your internet connection or restart your application"
            )
        }
    }
}
