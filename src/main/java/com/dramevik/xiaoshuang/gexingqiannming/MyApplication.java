package com.dramevik.xiaoshuang.gexingqiannming;

import android.app.Application;

import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what the screens need before any of them starts.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RhythmUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
