/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not served here.
 * The Firebase host calls onMessageReceived with each message that reaches the device.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onBind(intent: Intent): IBinder? = null
}
