// Stand-in for Play services' GoogleSignInAccount: the signed-in account read from a sign-in result Intent.
package com.google.android.gms.auth.api.signin

import android.net.Uri

class GoogleSignInAccount internal constructor(
    val id: String,
    val idToken: String?,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?
)
