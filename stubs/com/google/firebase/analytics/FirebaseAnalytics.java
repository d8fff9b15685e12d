// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): each event is written to
// the log (tag "FirebaseAnalytics") and nothing else is kept or sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    /**
     * The context is not used here, while the library's getInstance takes it to reach the app's
     * Firebase setup.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("Logging event: name=").append(name).append(", params={");
        if (params != null) {
            String separator = "";
            for (String key : params.keySet()) {
                text.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, text.append('}').toString());
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";

        private Event() {}
    }

    public static class Param {
        public static final String SCREEN_NAME = "screen_name";

        private Param() {}
    }
}
