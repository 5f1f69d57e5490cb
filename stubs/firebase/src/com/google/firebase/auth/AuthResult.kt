// Stand-in for Firebase's AuthResult and AdditionalUserInfo: the user a sign-in gives, and the provider's extra details.
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?, val additionalUserInfo: AdditionalUserInfo?)

/** username is what the provider calls the user; Google accounts have none, so it is null for them. */
class AdditionalUserInfo internal constructor(val providerId: String, val username: String?)
