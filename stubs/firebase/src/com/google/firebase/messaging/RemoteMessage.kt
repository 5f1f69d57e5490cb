// Stand-in for Firebase's RemoteMessage: a push message with its data and, optionally, a notification (title, body).
// Built directly, e.g. RemoteMessage(mapOf("k" to "v"), RemoteMessage.Notification("Title", "Body")).
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String> = emptyMap(), val notification: Notification? = null) {

    class Notification(val title: String?, val body: String?) {
        override fun toString() = "Notification(title=$title, body=$body)"
    }

    override fun toString() = "RemoteMessage(data=$data, notification=$notification)"
}
