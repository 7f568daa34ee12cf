package com.google.firebase.analytics;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics, whose SDK only works against Google's cloud: the members the
 * app calls, recording nothing.
 */
public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
