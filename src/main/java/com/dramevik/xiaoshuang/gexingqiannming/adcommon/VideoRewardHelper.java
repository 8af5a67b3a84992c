package com.dramevik.xiaoshuang.gexingqiannming.adcommon;

import android.app.Activity;

/**
 * STAND-IN: the reward video ad service is not rebuilt here. There is no video to show, so the
 * listener gets onError at once and the caller goes on.
 */
public class VideoRewardHelper {

    public static void showRewardDialog(IRewardListener listener, Activity activity) {
        listener.onError("no reward video", -1, "");
    }

    public interface IRewardListener {
        void onReward();

        void onError(String error, int code, String msg);
    }
}
