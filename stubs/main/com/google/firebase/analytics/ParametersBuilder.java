// Stand-in for com.google.firebase:firebase-analytics (not served): the members AnalyticsLogger calls.
package com.google.firebase.analytics;

import android.os.Bundle;

/**
 * Collects an event's parameters into a Bundle.
 */
public final class ParametersBuilder {
    private final Bundle bundle = new Bundle();

    public Bundle getBundle() {
        return bundle;
    }

    public void param(String key, String value) {
        bundle.putString(key, value);
    }
}
