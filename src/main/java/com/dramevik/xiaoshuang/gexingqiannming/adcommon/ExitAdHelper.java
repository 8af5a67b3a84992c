package com.dramevik.xiaoshuang.gexingqiannming.adcommon;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * STAND-IN for the exit ad service, which is not rebuilt here: no ad is loaded, the exit dialog
 * only asks to confirm.
 */
public class ExitAdHelper {

    public static void preLoad(Activity activity) {
    }

    /** Confirm runs the callback, cancel dismisses. */
    public static void popExitDialog(Activity activity, Runnable callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出吗?")
                .setPositiveButton("确定", (d, w) -> callback.run())
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .show();
    }
}
