/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry serves and whose service
 * cannot be had here: it takes the app's events and sends them nowhere.
 */
package com.google.firebase.analytics;

import android.os.Bundle;

public final class FirebaseAnalytics {
    public static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public void logEvent(String name, Bundle params) {
    }
}
