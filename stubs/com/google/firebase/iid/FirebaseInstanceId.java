/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), which is not served here.
 * It gives this installation a token, as the Firebase host would.
 */
package com.google.firebase.iid;

import androidx.annotation.Nullable;

import java.util.UUID;

public class FirebaseInstanceId {

  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private final String token = UUID.randomUUID().toString();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  @Nullable
  public String getToken() {
    return token;
  }
}
