/*
 * Exercises the two-step password reset. ForgotPasswordActivity asks the backend to send an OTP
 * for a login, and ForgotPassworChangeWithOtp then submits that OTP with a new password. The ask
 * and change helpers fill in the fields and click btnNext. The real OTP is read with
 * backend.lastOtp, and the outcome is judged by logging in through MyApi with the new and old
 * passwords. Other tests check each validation toast, that a wrong OTP leaves the old password
 * working, and that a failing backend keeps both screens in place.
 */
package com.dalveren.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.network.MyApi
import com.dalveren.ui.LoginActivity
import com.dalveren.ui.forgot_password.ForgotPassworChangeWithOtp
import com.dalveren.ui.forgot_password.ForgotPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ResetPasswordTest : AppTest() {

    private fun ForgotPasswordActivity.ask(login: String) {
        findViewById<EditText>(R.id.edtMobileNumberOrEmail).setText(login)
        findViewById<View>(R.id.btnNext).performClick()
    }

    private fun ForgotPassworChangeWithOtp.change(otp: String, password: String) {
        findViewById<EditText>(R.id.edtOTP).setText(otp)
        findViewById<EditText>(R.id.edtNewPassword).setText(password)
        findViewById<View>(R.id.btnNext).performClick()
    }

    /**
     * Calls the login endpoint synchronously and returns its STATUS; the !! throws if the response
     * has no body.
     */
    private fun login(password: String) = MyApi(app).reqLogin("ravi@example.com", password).execute().body()!!.STATUS

    @Test
    fun otpFromTheBackendSetsANewPasswordThatLogsIn() {
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.ask("ravi@example.com")
        waitFor { shadowOf(forgot).peekNextStartedActivity() != null }
        val next = shadowOf(forgot).nextStartedActivity
        assertEquals(ForgotPassworChangeWithOtp::class.java.name, next.component!!.className)
        // The login is passed on under the extra key "mobile", even when it is an email.
        assertEquals("ravi@example.com", next.getStringExtra("mobile"))

        // Building from the captured intent hands the second screen its "mobile" extra.
        val change = Robolectric.buildActivity(ForgotPassworChangeWithOtp::class.java, next).setup().get()
        change.change(backend.lastOtp("ravi@example.com")!!, "ravi5678")
        waitFor { change.isFinishing }
        val back = shadowOf(change).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, back.component!!.className)
        // Exactly these two flags are expected, so login opens as a fresh task with the reset
        // screens cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, back.flags)
        assertEquals("SUCCESS", login("ravi5678"))
        // The old password no longer works.
        assertEquals("FAILURE", login("ravi1234"))
    }

    @Test
    fun emptyFieldsUnknownAccountAndAWrongOtpAreTold() {
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // A single space counts as empty.
        assertEquals("Enter phone number/email id", toastAfter { forgot.ask(" ") })
        assertEquals("No account found with this mobile number or e-mail", toastAfter { forgot.ask("nobody@example.com") })
        // A phone number is accepted as the login, as well as an email.
        forgot.ask("9123456780")
        waitFor { shadowOf(forgot).peekNextStartedActivity() != null }
        val change = Robolectric.buildActivity(ForgotPassworChangeWithOtp::class.java, shadowOf(forgot).nextStartedActivity).setup().get()
        val otp = backend.lastOtp("9123456780")!!
        assertEquals("Enter otp", toastAfter { change.change(" ", "ravi5678") })
        assertEquals("Enter new password", toastAfter { change.change(otp, "") })
        // This picks an OTP that surely differs from the real one: "1001" when the real OTP is
        // "1000", otherwise "1000".
        assertEquals("Invalid OTP", toastAfter { change.change(if (otp == "1000") "1001" else "1000", "ravi5678") })
        assertFalse(change.isFinishing)
        // After the refusals the original password still logs in.
        assertEquals("SUCCESS", login("ravi1234"))
    }

    @Test
    fun aFailingServerIsToldOnBothSteps() {
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        // The OTP screen is built straight from an intent, because step one cannot move on while
        // the backend fails.
        val otpStep = Intent(app, ForgotPassworChangeWithOtp::class.java).putExtra("mobile", "ravi@example.com")
        val change = Robolectric.buildActivity(ForgotPassworChangeWithOtp::class.java, otpStep).setup().get()
        backendFails()
        assertEquals("Internal Server Error", toastAfter { forgot.ask("ravi@example.com") })
        // No next screen was started.
        assertEquals(null, shadowOf(forgot).nextStartedActivity)
        assertEquals("Internal Server Error", toastAfter { change.change("1234", "ravi5678") })
        assertFalse(change.isFinishing)
    }
}
