// Stand-in for Firebase's FirebaseMessaging: the registration token is a random id made on the device the first time
// it is asked for and kept in SharedPreferences; no push server is reached.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor(private val context: Context) {

    fun getToken(): Task<String?> {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        var token = prefs.getString(KEY_TOKEN, null)
        if (token == null) {
            token = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_TOKEN, token).apply()
        }
        return Task<String?>().succeed(token)
    }

    companion object {
        private const val PREFS = "firebase_messaging"
        private const val KEY_TOKEN = "token"

        fun getInstance(): FirebaseMessaging = FirebaseMessaging(FirebaseApp.getInstance().applicationContext)
    }
}
