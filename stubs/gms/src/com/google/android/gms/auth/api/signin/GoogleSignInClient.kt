// Stand-in for Play services' GoogleSignInClient: gives the Intent that starts a sign-in, and signs out.
// No account picker exists here: whoever handles the Intent answers with a result Intent (see GoogleSignIn).
package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.tasks.Task

class GoogleSignInClient internal constructor(val options: GoogleSignInOptions) {

    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
            .putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
            .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.isEmailRequested)

    fun signOut(): Task<Void?> {
        GoogleSignIn.signedIn.clear()
        return Task<Void?>().succeed(null)
    }
}
