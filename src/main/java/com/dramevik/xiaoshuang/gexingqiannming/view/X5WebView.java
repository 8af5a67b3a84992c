package com.dramevik.xiaoshuang.gexingqiannming.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * The WebView of the novel and shop pages. Script is on: the pages inject scripts that hide
 * parts of the loaded page.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Pull-to-refresh acts only while the page is scrolled to its top.
     */
    public void setScrollControl(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return getScrollY() > 0;
            }
        });
    }
}
