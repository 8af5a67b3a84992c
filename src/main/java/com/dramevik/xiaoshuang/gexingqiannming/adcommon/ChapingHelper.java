package com.dramevik.xiaoshuang.gexingqiannming.adcommon;

import android.app.Activity;

/**
 * STAND-IN: the interstitial ad service is not rebuilt here; nothing is shown.
 */
public class ChapingHelper {

    public static void showChaping(Activity activity, AdHelper.IAdCallback callback) {
    }
}
