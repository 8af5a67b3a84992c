package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for the Umeng analytics SDK, which is not served here. It sends nothing: events are
 * only recorded locally in memory.
 */
public class MobclickAgent {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onResume(Context context) {
        events.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        events.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }
}
