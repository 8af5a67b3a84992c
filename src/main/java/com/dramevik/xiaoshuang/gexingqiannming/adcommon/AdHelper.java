package com.dramevik.xiaoshuang.gexingqiannming.adcommon;

import android.view.ViewGroup;

/**
 * STAND-IN: the ad service is not rebuilt here. showBanner leaves the container as it is.
 */
public class AdHelper {

    private static final AdHelper instance = new AdHelper();

    public static AdHelper getInstance() {
        return instance;
    }

    public void showBanner(ViewGroup container) {
    }

    public interface IAdCallback {
        void onCallback(String s, String s1, int i);
    }
}
