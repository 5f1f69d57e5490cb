// Stand-in for Firebase's FirebaseMessagingService: a plain Service whose subclasses are handed push messages and
// new tokens; nothing pushes here, so a test calls onMessageReceived / onNewToken on the service itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
