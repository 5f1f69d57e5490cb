/*
 * Turns incoming Firebase Cloud Messaging pushes into local system notifications that open
 * MainActivity when tapped. onMessageReceived logs the message and passes its notification title
 * and body to showNotification. showNotification builds a PendingIntent, then posts through a
 * notification channel on Android O and later or through the legacy builder on earlier versions.
 * Messages without a notification payload post nothing, and every post reuses NOTIFICATION_ID, so
 * a new message replaces the one already shown.
 */
package com.dalveren.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dalveren.MainActivity
import com.dalveren.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    val TAG = "FirebaseMessagingService"

    /**
     * Used as both the channel ID and the builder's channel ID on Android O and later, so the two
     * must stay identical for the notification to appear.
     */
    var NOTIFICATION_CHANNEL_ID = " com.dalveren.firebase.notification"
    /**
     * A fixed ID means each notify call replaces the previous notification instead of adding
     * another.
     */
    val NOTIFICATION_ID = 100


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.e("response FCM : ", "" + remoteMessage)

        // The payload is read as a whole, so a message that has a notification but no title or
        // body still posts, with null text.
        if (remoteMessage.notification != null)
            showNotification(
                this,
                remoteMessage.notification!!.title,
                remoteMessage.notification!!.body,
                ""
            )
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)

    }

    fun showNotification(
        context: Context,
        title: String?,
        message: String?,
        type: String?
    ) {
        val intent = Intent(context, MainActivity::class.java)
        // A fresh data URI and action make each Intent distinct under Intent.filterEquals, so
        // request code 0 yields a separate PendingIntent per call instead of reusing an earlier
        // one.
        intent.data = Uri.parse("custom://" + System.currentTimeMillis())
        intent.action = "actionstring" + System.currentTimeMillis()
        // If MainActivity is already in the task, activities above it are cleared and the existing
        // instance gets onNewIntent instead of being recreated.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notification: Notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(getNotificationIcon())
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setWhen(System.currentTimeMillis())
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(title)
                .build()

            val mNotificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The message title becomes the channel name; re-creating an existing channel ID can
            // rename it but keeps its original importance.
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT)

            mNotificationManager.createNotificationChannel(notificationChannel)
            mNotificationManager.notify(NOTIFICATION_ID, notification)
        } else {

            // Before Android O, channels do not exist, so the builder takes no channel ID.
            val notification = NotificationCompat.Builder(context).setSmallIcon(
                getNotificationIcon()
            ).setAutoCancel(true).setContentText(message)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(title).build()
        val mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(
                NOTIFICATION_ID,
                notification
            )
        }
    }

    /**
     * Both branches return the same launcher mipmap, so the icon does not depend on SDK level.
     */
    private fun getNotificationIcon(): Int {
        val useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        return if (useWhiteIcon) R.mipmap.ic_launcher else R.mipmap.ic_launcher
    }
}
