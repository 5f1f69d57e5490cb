// Stand-in for Firebase's AuthCredential: the provider's tokens handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth

class AuthCredential internal constructor(val provider: String, val idToken: String?, val accessToken: String?)
