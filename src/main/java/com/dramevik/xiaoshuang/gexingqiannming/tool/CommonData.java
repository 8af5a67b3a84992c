/*
 * Holds app-wide values: the channel name, the public save folder and the app's own package name.
 * It also has two PackageManager helpers, one to check whether another app is installed and one to
 * start it.
 */
package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

public class CommonData {

    /** Distribution channel name, matched against the "app_ad" config. */
    public static String channelId = "official";

    /** Public folder for downloads and saved avatars. */
    public static String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/gxqm/";

    public static final String PACKAGENAME = "com.qianming.fenzu";

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startAPP(Context context, String packageName) {
        // The launch intent is null when the package is not installed or has no launcher activity;
        // then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
