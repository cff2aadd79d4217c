// Stand-in for com.google.firebase:firebase-analytics (not served): the members AnalyticsLogger calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Takes events as the real client does; with no measurement service here, nothing is sent.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}
