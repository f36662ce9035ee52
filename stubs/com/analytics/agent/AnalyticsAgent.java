// Stand-in for the outside analytics service. Nothing is recorded and nothing goes to a network.
package com.analytics.agent;

import android.content.Context;

public final class AnalyticsAgent {

    private AnalyticsAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
