/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which is not served here.
 * The Firebase host calls onTokenRefresh when the installation's token changes.
 */
package com.google.firebase.iid

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseInstanceIdService : Service() {

    open fun onTokenRefresh() {}

    override fun onBind(intent: Intent): IBinder? = null
}
