/*
 * Covers two-step sign-up. SignupActivityOne sends an OTP to a mobile number or email, and
 * SignupActivity collects the OTP, age, password and country and creates the account. sendOtp
 * returns both the started intent and the latest toast, so a test can check either outcome. step2
 * builds the form from that intent and waits for its country list, and fill enters the fields and
 * submits. Results are read from the Dashboard intent, MySharedPref and backend.lastOtp.
 */
package com.dalveren.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.SignupActivity
import com.dalveren.ui.SignupActivityOne
import com.dalveren.ui.cms.CmsActivity
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.utils.MySharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SignupTest : AppTest() {

    /** Step 1 for [login]: the Intent it starts (SignupActivity), or null with the toast it showed. */
    private fun sendOtp(login: String): Pair<Intent?, String?> {
        val one = Robolectric.buildActivity(SignupActivityOne::class.java).setup().get()
        one.findViewById<EditText>(R.id.edtMobileNumberOrEmail).setText(login)
        // The count before the click lets the wait tell a new toast from older ones.
        val toasts = ShadowToast.shownToastCount()
        one.findViewById<View>(R.id.btnSignup).performClick()
        // The wait ends on either outcome: a started screen or a new toast.
        waitFor { shadowOf(one).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts }
        // The intent is null when only a toast appeared; the toast text may belong to an earlier
        // action when a screen was started.
        return shadowOf(one).nextStartedActivity to ShadowToast.getTextOfLatestToast()
    }

    private fun step2(next: Intent): SignupActivity {
        val two = Robolectric.buildActivity(SignupActivity::class.java, next).setup().get()
        // The form is used only after countryList has arrived from the backend.
        waitFor { two.countryList != null }
        return two
    }

    /**
     * confirm defaults to password, so only the mismatch test passes a different value.
     */
    private fun SignupActivity.fill(otp: String, age: String, password: String, confirm: String = password) {
        findViewById<EditText>(R.id.edtOTP).setText(otp)
        findViewById<EditText>(R.id.edtAge).setText(age)
        findViewById<EditText>(R.id.edtPassword).setText(password)
        findViewById<EditText>(R.id.edtConfirmPassword).setText(confirm)
        findViewById<View>(R.id.btnSignup).performClick()
    }

    @Test
    fun mobileSignupWithTheSentOtpOpensTheDashboardAsANewUser() {
        val next = sendOtp("9000000001").first!!
        assertEquals(SignupActivity::class.java.name, next.component!!.className)
        // A digits-only login is sent on with signup_mode "mobile".
        assertEquals("mobile", next.getStringExtra("signup_mode"))
        val two = step2(next)
        two.fill(backend.lastOtp("9000000001")!!, "20", "secret1")
        waitFor { two.isFinishing }
        val dashboard = shadowOf(two).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        // These are the flag and FIRST_TIME_SIGNUP values that DashboardTest sets to bring up the
        // new-user dialogs.
        assertEquals("iju", dashboard.getStringExtra("flag"))
        // The backend gives this new account user id "3".
        assertEquals("3", MySharedPref.getString("user_id"))
        assertEquals("9000000001", MySharedPref.getString("mobile_number"))
        assertEquals("1", MySharedPref.getString("FIRST_TIME_SIGNUP"))
        assertTrue(MySharedPref.getBoolean("islogin"))
    }

    @Test
    fun stepOneRefusesAnEmptyOrKnownLogin() {
        assertEquals("Enter phone number/email id", sendOtp("  ").second)
        val (next, message) = sendOtp("asha@example.com")
        assertEquals(null, next)
        assertEquals("This mobile number or e-mail is already registered", message)
    }

    @Test
    fun validationRulesAndAWrongOtpStopTheSignup() {
        val two = step2(sendOtp("9000000002").first!!)
        val otp = backend.lastOtp("9000000002")!!
        // Each call fixes the previous fault and breaks one later rule, so each toast shows the
        // first check that fails, in the form's own order.
        assertEquals("Enter OTP", toastAfter { two.fill("", "20", "secret1") })
        assertEquals("Enter age", toastAfter { two.fill(otp, "", "secret1") })
        // Age 16 is refused while 17 is accepted further down, so the bound is 17 and over.
        assertEquals("Only 16+ year-olds will Be able to signup", toastAfter { two.fill(otp, "16", "secret1") })
        assertEquals("Enter password", toastAfter { two.fill(otp, "17", "") })
        // Five and sixteen characters are both refused, which brackets the accepted 6 to 15.
        assertEquals("Password must be 6-15 characters", toastAfter { two.fill(otp, "17", "12345") })
        assertEquals("Password must be 6-15 characters", toastAfter { two.fill(otp, "17", "1234567890123456") })
        // The confirm field differs only in its last character.
        assertEquals("Password and confirm password is different", toastAfter { two.fill(otp, "17", "secret1", "secret2") })
        // A wrong OTP that surely differs from the real one, picked as in the reset test.
        assertEquals("Invalid OTP", toastAfter { two.fill(if (otp == "1000") "1001" else "1000", "17", "secret1") })
        assertFalse(two.isFinishing)
        // 17 years and a 15-character password pass
        two.fill(otp, "17", "123456789012345")
        waitFor { two.isFinishing }
    }

    @Test
    fun emailSignupHidesTheOtpAndNeedsNone() {
        val next = sendOtp("neha@example.com").first!!
        assertEquals("email", next.getStringExtra("signup_mode"))
        val two = step2(next)
        // In email mode the OTP row is hidden, so the empty OTP on the next line is accepted.
        assertEquals(View.GONE, two.findViewById<View>(R.id.ll_otp).visibility)
        two.fill("", "30", "secret1")
        waitFor { two.isFinishing }
        assertEquals("neha@example.com", MySharedPref.getString("emailid"))
    }

    @Test
    fun countryPickerResendAndPageLinks() {
        val two = step2(sendOtp("9000000003").first!!)
        val first = backend.lastOtp("9000000003")
        two.findViewById<View>(R.id.edtCountry).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycler_view)
        // Laying the dialog's list out by hand gives it a size, so a view holder exists for
        // position 1.
        list.measure(0, 0); list.layout(0, 0, 400, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Row 1 of the country list is "Nepal", the same entry the onboarding country screen
        // stores.
        assertEquals("Nepal", two.findViewById<EditText>(R.id.edtCountry).text.toString())

        assertEquals("OTP sent again", toastAfter { two.findViewById<View>(R.id.tvResendOTP).performClick() })
        // The resend left an OTP on record for this number.
        assertNotEquals(null, backend.lastOtp("9000000003"))

        two.findViewById<View>(R.id.terms).performClick()
        // Terms opens the page with id "3" and the privacy policy the one with id "1"; each read
        // removes its intent.
        assertEquals("3", shadowOf(two).nextStartedActivity.getStringExtra("id"))
        two.findViewById<View>(R.id.privacypolicy).performClick()
        val page = shadowOf(two).nextStartedActivity
        assertEquals(CmsActivity::class.java.name, page.component!!.className)
        assertEquals("1", page.getStringExtra("id"))
    }

    @Test
    fun aFailingServerIsToldOnTheSignupForm() {
        backendFails()
        // The form is built directly because step one cannot pass while the backend fails.
        val next = Intent(app, SignupActivity::class.java).putExtra("mobile", "9000000004").putExtra("signup_mode", "mobile")
        // lateinit lets the activity be assigned inside the toastAfter lambda and used afterwards.
        lateinit var two: SignupActivity
        // The toast appears during setup, when loading the country list fails.
        assertEquals("Internal Server Error", toastAfter { two = Robolectric.buildActivity(SignupActivity::class.java, next).setup().get() })
        // without the country list the picker opens empty
        two.findViewById<View>(R.id.edtCountry).performClick()
        // The picker still opens, showing zero rows.
        assertEquals(0, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycler_view).adapter!!.itemCount)
        assertEquals("Internal Server Error", toastAfter { two.findViewById<View>(R.id.tvResendOTP).performClick() })
        assertEquals("Internal Server Error", toastAfter { two.fill("1234", "20", "secret1") })
        assertFalse(two.isFinishing)
        // A failed sign-up leaves the user logged out.
        assertFalse(MySharedPref.getBoolean("islogin"))
    }
}
