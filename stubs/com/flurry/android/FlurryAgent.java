// Stand-in for com.flurry.android.FlurryAgent, the Flurry analytics client: the served 12.x
// lacks onStartSession(Context, String). It sends nothing; it keeps the session key, the number
// of open sessions and the events logged, so the calls run and what they gave can be read.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    public static String apiKey;
    public static int openSessions;
    public static final List<String> eventNames = new ArrayList<String>();
    public static final List<Map<String, String>> eventParams = new ArrayList<Map<String, String>>();

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String key) {
        apiKey = key;
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        eventNames.add(eventId);
        eventParams.add(parameters == null ? new HashMap<String, String>()
                : new HashMap<String, String>(parameters));
    }
}
