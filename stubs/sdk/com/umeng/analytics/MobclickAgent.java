// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent). The app reports page
// starts/ends and events to Umeng's outside service; here nothing is sent and nothing is shown.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /** Marks the start of a page view; the stand-in records nothing. */
    public static void onPageStart(String pageName) {
    }

    /** Marks the end of a page view; the stand-in records nothing. */
    public static void onPageEnd(String pageName) {
    }

    /** Counts an event; the stand-in sends nothing. */
    public static void onEvent(Context context, String eventId) {
    }

    /** Counts an event with attributes; the stand-in sends nothing. */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
