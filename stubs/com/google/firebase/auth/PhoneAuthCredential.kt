/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
 */
package com.google.firebase.auth

/**
 * A verification id and the SMS code that the user typed for it.
 */
class PhoneAuthCredential(val verificationId: String, val smsCode: String?)
