/*
 * Stand-in for Firebase (com.google.firebase), which is not served here.
 */
package com.google.firebase

open class FirebaseException(message: String) : Exception(message)
