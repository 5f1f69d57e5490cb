// Stand-in for Firebase's FirebaseAuth: signs in on the device with a Google credential whose ID token came from a
// sign-in on this device (the GoogleSignIn stand-in); the user is made from that account. Keeps the current user.
package com.google.firebase.auth

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = credential.idToken?.let { GoogleSignIn.signedIn[it] }
        if (credential.provider != GoogleAuthProvider.PROVIDER_ID || account == null) {
            return Task<AuthResult>().fail(IllegalArgumentException("The credential is not from a sign-in on this device"))
        }
        // The same account always gets the same uid; real Firebase uids come from its servers and
        // are not UUIDs.
        val uid = UUID.nameUUIDFromBytes("${credential.provider}:${account.id}".toByteArray()).toString()
        val user = FirebaseUser(uid, account.email, account.displayName, account.photoUrl, null)
        currentUser = user
        return Task<AuthResult>().succeed(AuthResult(user, AdditionalUserInfo(credential.provider, null)))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        fun getInstance(): FirebaseAuth = instance
    }
}
