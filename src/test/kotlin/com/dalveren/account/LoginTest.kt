/*
 * Drives LoginActivity through its views against the backend replacement from AppTest. It covers
 * password login, validation and refusal messages, a failing server, the password eye and links,
 * Google sign-in fed through the result intent's extras, and Facebook login up to its Graph
 * request. Outcomes are read from the next started activity, from toasts through toastAfter, and
 * from preferences through MySharedPref, which AppTest resets before each test.
 */
package com.dalveren.account

import android.app.Activity
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.CountryActivity
import com.dalveren.ui.LoginActivity
import com.dalveren.ui.SignupActivityOne
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.ui.forgot_password.ForgotPasswordActivity
import com.dalveren.utils.MySharedPref
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Date
import java.util.concurrent.Executor

class LoginTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners are
     * ready.
     */
    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Clicks with whatever text was given, so empty and blank input reaches the screen's own
     * checks.
     */
    private fun LoginActivity.logIn(login: String, password: String) {
        findViewById<EditText>(R.id.edtMobileNumberOrEmail).setText(login)
        findViewById<EditText>(R.id.edtPassword).setText(password)
        findViewById<View>(R.id.btLogin).performClick()
    }

    /** The text of the toast [action] leads to (at once or after a backend reply). */
    private fun landing(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun passwordLoginOpensTheDashboardAndStoresTheUser() {
        val login = open()
        login.logIn("asha@example.com", "asha1234")
        // The backend's reply arrives on the main looper, so the test waits until the activity
        // finishes before reading what it started.
        waitFor { login.isFinishing }
        val dashboard = shadowOf(login).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        // The dashboard replaces the whole task, so Back cannot return to the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, dashboard.flags)
        // The values the backend holds for user 1, reached here with that user's e-mail.
        assertEquals("1", MySharedPref.getString("user_id"))
        assertEquals("9876543210", MySharedPref.getString("mobile_number"))
        assertEquals("asha@example.com", MySharedPref.getString("emailid"))
        assertTrue(MySharedPref.getBoolean("islogin"))
    }

    @Test
    fun emptyFieldsAndServerRefusalsAreToldAndNothingIsStored() {
        val login = open()
        // An empty login is refused locally, before any request is sent.
        assertEquals("Enter mobile number", toastAfter { login.logIn("", "asha1234") })
        // A password of spaces counts as empty.
        assertEquals("Enter password", toastAfter { login.logIn("asha@example.com", "  ") })
        // The mobile number is accepted as a login as well as the e-mail.
        assertEquals("Incorrect password", toastAfter { login.logIn("9876543210", "wrong123") })
        assertEquals("No account found with this mobile number or e-mail", toastAfter { login.logIn("nobody@example.com", "x") })
        assertFalse(login.isFinishing)
        assertFalse(MySharedPref.getBoolean("islogin"))
    }

    @Test
    fun aFailingServerIsToldOnPasswordAndGoogleLogin() {
        val login = open()
        // From here on every request gets HTTP 500. The toast shows that status's reason phrase.
        backendFails()
        assertEquals("Internal Server Error", toastAfter { login.logIn("asha@example.com", "asha1234") })
        // googleSignIn opens a second LoginActivity, so this toast comes from the Google path of
        // that activity.
        assertEquals("Internal Server Error", toastAfter { googleSignIn(Intent().putExtra(GoogleSignIn.EXTRA_ID, "7").putExtra(GoogleSignIn.EXTRA_EMAIL, "ravi@example.com")) })
        assertFalse(login.isFinishing)
        assertFalse(MySharedPref.getBoolean("islogin"))
    }

    @Test
    fun eyeTogglesThePasswordAndLinksOpenSignupAndReset() {
        val login = open()
        val password = login.findViewById<EditText>(R.id.edtPassword)
        // The first click shows the password, and the second masks it again.
        login.findViewById<View>(R.id.imgHideShowPas).performClick()
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        login.findViewById<View>(R.id.imgHideShowPas).performClick()
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        // Each click queues one started activity, and landing reads the latest.
        login.findViewById<View>(R.id.signup).performClick()
        assertEquals(SignupActivityOne::class.java.name, landing(login))
        login.findViewById<View>(R.id.tvForgotPassword).performClick()
        assertEquals(ForgotPasswordActivity::class.java.name, landing(login))
    }

    /**
     * Opens a new login screen, checks that the Google row starts a sign-in for a result, and
     * feeds back [account] as that result.
     */
    private fun googleSignIn(account: Intent?): LoginActivity {
        val login = open()
        login.findViewById<View>(R.id.rl_google).performClick()
        val asked = shadowOf(login).nextStartedActivityForResult
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, asked.intent.action)
        // Always RESULT_OK; a failed sign-in is produced by an intent without account extras.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, account)
        return login
    }

    @Test
    fun googleSignInSendsANewAccountToTheCountryChoiceAndAKnownOneToTheDashboard() {
        // An account the backend has not seen: it is stored as user 3 and marked for the country
        // choice.
        val neha = Intent().putExtra(GoogleSignIn.EXTRA_ID, "42").putExtra(GoogleSignIn.EXTRA_EMAIL, "neha@example.com")
            .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Neha")
        var login = googleSignIn(neha)
        waitFor { login.isFinishing }
        assertEquals(CountryActivity::class.java.name, landing(login))
        assertEquals("3", MySharedPref.getString("user_id"))
        assertEquals("1", MySharedPref.getString("ISCOUNTRY"))

        // An account the backend already knows as user 2, so sign-in goes straight to the
        // dashboard.
        login = googleSignIn(Intent().putExtra(GoogleSignIn.EXTRA_ID, "7").putExtra(GoogleSignIn.EXTRA_EMAIL, "ravi@example.com"))
        waitFor { login.isFinishing }
        assertEquals(DashboardActivity::class.java.name, landing(login))
        assertEquals("2", MySharedPref.getString("user_id"))

        assertEquals("Google sign in failed:(", toastAfter { googleSignIn(Intent()) })
    }

    @Test
    fun facebookLoginRunsToTheGraphRequestForTheReturnedToken() {
        // Saved so that the finally block can restore the SDK's global executor for later tests.
        val executor = FacebookSdk.getExecutor()
        FacebookSdk.setExecutor(Executor { })  // no Facebook server here: background requests are not run
        // With debug on, GraphRequestAsyncTask logs the request it was given, and the check below
        // reads that log.
        FacebookSdk.setIsDebugEnabled(true)
        try {
            val login = open()
            login.findViewById<View>(R.id.rl_facebook).performClick()
            val asked = shadowOf(login).nextStartedActivityForResult
            assertEquals(FacebookActivity::class.java.name, asked.intent.component!!.className)
            // What FacebookActivity hands back after the user accepts: a token result for the request it was given
            val request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<android.os.Parcelable>("request")!!
            // A token that is valid for one hour (3_600_000 ms) from now.
            val token = AccessToken("fb-token-1", FacebookSdk.getApplicationId(), "1001", listOf("public_profile", "email"),
                null, null, null, Date(System.currentTimeMillis() + 3_600_000), null, null)
            // The result factory is looked up by name and made accessible, then called with the
            // request and the token.
            val result = Class.forName("com.facebook.login.LoginClient\$Result")
                .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
                .apply { isAccessible = true }.invoke(null, request, token) as android.os.Parcelable
            shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
            // Receiving the result stores the token as the SDK's current one.
            assertEquals("fb-token-1", AccessToken.getCurrentAccessToken()!!.token)
            val graph = ShadowLog.getLogsForTag("com.facebook.GraphRequestAsyncTask").map { it.msg }
            // Passes if any logged request asks for the user's own profile with the id, name and
            // email fields; the log list serves as the failure message.
            assertTrue(graph.toString(), graph.any { "graphPath: me," in it && "fields=id,name,email" in it })
        } finally {
            // Logs out and restores the SDK's settings, so no token or debug state leaks into
            // other tests.
            LoginManager.getInstance().logOut()
            FacebookSdk.setIsDebugEnabled(false)
            FacebookSdk.setExecutor(executor)
        }
    }
}
