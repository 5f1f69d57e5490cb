// Stand-in for Firebase's FirebaseUser: the signed-in user, made from the Google account the credential came from.
package com.google.firebase.auth

import android.net.Uri

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
    val phoneNumber: String?
)
