// Stand-in for Play services' GoogleSignIn: makes clients and reads the account that a sign-in result Intent carries.
// A result Intent carries an account when it has EXTRA_ID; EXTRA_EMAIL, EXTRA_DISPLAY_NAME, EXTRA_PHOTO_URL and
// EXTRA_ID_TOKEN are optional (without EXTRA_ID_TOKEN a token is made on the device).
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import java.util.UUID

object GoogleSignIn {

    const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    const val EXTRA_SERVER_CLIENT_ID = "serverClientId"
    const val EXTRA_REQUEST_EMAIL = "requestEmail"

    const val EXTRA_ID = "googleSignInAccountId"
    const val EXTRA_ID_TOKEN = "googleSignInIdToken"
    const val EXTRA_EMAIL = "googleSignInEmail"
    const val EXTRA_DISPLAY_NAME = "googleSignInDisplayName"
    const val EXTRA_PHOTO_URL = "googleSignInPhotoUrl"

    /** Status code of the failure when the result Intent carries no account. */
    const val SIGN_IN_FAILED = 12500

    /** Accounts signed in on this device, by ID token (read by the FirebaseAuth stand-in). */
    internal val signedIn = HashMap<String, GoogleSignInAccount>()

    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(options)

    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra(EXTRA_ID)
            ?: return Task<GoogleSignInAccount>().fail(ApiException(SIGN_IN_FAILED, "The result carries no account"))
        // An ID token is filled even if requestIdToken was never called; in Play services it is
        // then null.
        val account = GoogleSignInAccount(
            id,
            data.getStringExtra(EXTRA_ID_TOKEN) ?: UUID.randomUUID().toString(),
            data.getStringExtra(EXTRA_EMAIL),
            data.getStringExtra(EXTRA_DISPLAY_NAME),
            data.getStringExtra(EXTRA_PHOTO_URL)?.let { Uri.parse(it) }
        )
        signedIn[account.idToken!!] = account
        return Task<GoogleSignInAccount>().succeed(account)
    }
}
