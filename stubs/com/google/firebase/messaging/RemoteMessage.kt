/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not served here.
 */
package com.google.firebase.messaging

/**
 * A message delivered by the Firebase host, with its data payload.
 */
class RemoteMessage(val data: Map<String, String>)
