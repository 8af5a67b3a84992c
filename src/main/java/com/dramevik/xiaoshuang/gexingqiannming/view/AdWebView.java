/*
 * A WebView subclass that adds only the code and layout-inflation constructors, changing no
 * settings.
 */
package com.dramevik.xiaoshuang.gexingqiannming.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for ad and promo pages.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
