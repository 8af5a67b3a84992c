package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key/value store in its own SharedPreferences file, set up by MyApplication.
 */
public class RhythmUtil {

    private static SharedPreferences store;

    public static void init(Context context) {
        store = context.getApplicationContext().getSharedPreferences("rhythm", Context.MODE_PRIVATE);
    }

    /** Returns "" when the key is absent. */
    public static String getValue(String key) {
        return store.getString(key, "");
    }

    public static void saveValue(String key, String value) {
        store.edit().putString(key, value).apply();
    }
}
