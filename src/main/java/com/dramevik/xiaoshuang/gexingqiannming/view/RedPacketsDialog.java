package com.dramevik.xiaoshuang.gexingqiannming.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.dramevik.xiaoshuang.gexingqiannming.h5.WebH5Activity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.ADFilterTool;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DateUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DisplayUtil;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.qianming.fenzu.R;

public class RedPacketsDialog {

    /**
     * 显示红包弹窗
     * @param parent
     * @param targetView 红包收起动画的终点视图，为空时使用上次保存的终点坐标
     */
    public static void show(ViewGroup parent, View targetView) {
        // A null parent returns before anything is inflated, added or counted.
        if (parent == null) {
            return;
        }
        final Context ctx = parent.getContext();
        // Inflated with a null root, so the MATCH_PARENT params set below decide its size when it
        // is added.
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_mainpage_notification, null);
        final RelativeLayout content = view.findViewById(R.id.layoutConntent);
        content.setVisibility(View.GONE);
        final AdWebView webView = view.findViewById(R.id.webHB);
        final View viewF = view;
        // Page width and height are passed as query parameters in pixels, converted from 240 by
        // 308 dp.
        webView.loadUrl("http://a.promo-pages.example/201812/tkhongbao.html?" + "w=" + DisplayUtil.dip2px(240) + "&h=" + DisplayUtil.dip2px(308));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link from the page, not only payment links, first starts the close
                // animation, so the overlay leaves whatever the page opens.
                translate(content, targetView, viewF, parent);
                if(url.startsWith("alipays://")){
                    // Writing 3 overwrites the running show count kept at the end of show.
                    RhythmUtil.saveValue("pocket_times", "3");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        // If no app handles the scheme, the exception is only logged and the link
                        // is still reported as handled.
                        ctx.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Deprecated
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Lower-cased before the filter check, and the lower-cased URL is also what the
                // default handling receives.
                url = url.toLowerCase();
                if (ADFilterTool.isOpenRedbag(url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {//广告用空白填充
                    // A response with null MIME type, encoding and data stands in for any request
                    // the filter rejects, so that resource arrives empty instead of being fetched.
                    return new WebResourceResponse(null, null, null);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    // Once the page has loaded, the layer consumes every touch, so taps never
                    // reach the views beneath the overlay.
                    viewF.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    // Packs alpha 85 with zero red, green and blue into an ARGB int, giving a
                    // translucent black backdrop that appears only once the page is ready.
                    viewF.setBackgroundColor(85 << 24 | 00 << 16 | 00 << 8 | 00);
                    content.setVisibility(View.VISIBLE);
                }
            }


        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(view, params);
        // The close button runs the same animation as a link tap.
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              translate(content, targetView, viewF, parent);
            }
        });
        try {//记录红包弹窗次数
            // pocket_times counts shows as a decimal string: a stored "2" becomes "3", an empty
            // value starts at "1", and a non-number is logged and left unchanged.
            String count = RhythmUtil.getValue("pocket_times");
            if (!TextUtils.isEmpty(count)) {
                int t = Integer.parseInt(count);
                t = t + 1;
                RhythmUtil.saveValue("pocket_times", t + "");
            } else {
                RhythmUtil.saveValue("pocket_times", 1 + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saves the show time twice, as raw milliseconds and as the date string DateUtils
        // produces, under separate keys.
        RhythmUtil.saveValue("pocket_time", System.currentTimeMillis() + "");
        RhythmUtil.saveValue("pocket_date", DateUtils.longToDate(System.currentTimeMillis()));
    }

    /**
     * Builds the same overlay as show, with an extra id parameter on the page and no target view,
     * so translate takes its end point from end_x and end_y, which an earlier call with a target
     * must already have stored. It leaves the show count and timestamps untouched.
     */
    public static void showAgain(ViewGroup parent) {
        final Context ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_mainpage_notification, null);
        final RelativeLayout content = view.findViewById(R.id.layoutConntent);
        content.setVisibility(View.GONE);
        final AdWebView webView = view.findViewById(R.id.webHB);
        final View viewF = view;
        webView.loadUrl("http://a.promo-pages.example/201812/tkhongbao.html?id=4&" + "w=" + DisplayUtil.dip2px(240) + "&h=" + DisplayUtil.dip2px(308));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                translate(content, null, viewF, parent);

                if(url.startsWith("alipays://")){
                    RhythmUtil.saveValue("pocket_times", "3");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        ctx.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Deprecated
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                url = url.toLowerCase();
                if (ADFilterTool.isOpenRedbag(url)) {
                    return super.shouldInterceptRequest(view, url);
                } else {//广告用空白填充
                    return new WebResourceResponse(null, null, null);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    viewF.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    viewF.setBackgroundColor(85 << 24 | 00 << 16 | 00 << 8 | 00);
                    content.setVisibility(View.VISIBLE);
                }
            }


        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(view, params);
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate(content, null, viewF, parent);
            }
        });

    }

    /**
     * 红包缩小并移动到终点后移除弹窗
     */
    private static void translate(View view, View targetView, View pView, ViewGroup parent) {
        int startX = 0;
        int startY = 0;

        int endX = 0;
        int endY = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The start point is the panel's on-screen top-left moved 120 dp right and 184 dp down; it
        // is saved to start_x and start_y only when non-zero.
        startX = location[0] + DisplayUtil.dip2px(120);
        startY = location[1] + DisplayUtil.dip2px(184);
        if (startX != 0) {
            RhythmUtil.saveValue("start_x", startX + "");
        }
        if (startY != 0) {
            RhythmUtil.saveValue("start_y", startY + "");
        }
        if (targetView != null) {
            int[] locationEnd = new int[2];
            targetView.getLocationOnScreen(locationEnd);
            // The end point is the target's top-left plus 20 dp on each axis, stored for later
            // calls that pass no target.
            endX = locationEnd[0] + DisplayUtil.dip2px(20);
            endY = locationEnd[1] + DisplayUtil.dip2px(20);
            if (endX != 0) {
                RhythmUtil.saveValue("end_x", endX + "");
            }
            if (endY != 0) {
                RhythmUtil.saveValue("end_y", endY + "");
            }
        } else {
            // Without a target, the last stored end point is parsed; both keys must hold numbers
            // written by an earlier call that had a target.
            endX = Integer.parseInt(RhythmUtil.getValue("end_x"));
            endY = Integer.parseInt(RhythmUtil.getValue("end_y"));
        }

        // Example: start (500, 900) and end (100, 100) give dx -400 and dy -800, so the panel
        // slides up and left while shrinking to 0.167 of its size.
        float dx = endX - startX;
        float dy = endY - startY;
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "translationY", 0f, dy);
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "translationX", 0f, dx);
        ObjectAnimator sx = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.167f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.167f);
        AnimatorSet set = new AnimatorSet();
        // Neither chain is ordered before the other, so the move and the shrink start together and
        // run over the 500 ms set next.
        set.play(y).with(x);
        set.play(sx).with(sy);
        set.setDuration(500);
        set.start();
        // Added just after start; the end callback comes on a later frame, so this listener still
        // receives it.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The layer is removed, and its page destroyed, only after the animation ends.
                pView.setVisibility(View.GONE);
                parent.removeView(pView);
                ((WebView) pView.findViewById(R.id.webHB)).destroy();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Sets pocket_times to 3 and opens the full red-packet page in WebH5Activity with title and
     * url extras, then dismisses the dialog if one is given; a null dialog only skips the
     * dismissal.
     */
    private static void gotoWebActivity(Activity activity, Dialog dialog) {
        RhythmUtil.saveValue("pocket_times", "3");
        Intent intent = new Intent(activity, WebH5Activity.class);
        intent.putExtra("title", "抢红包");
        intent.putExtra("url", "http://a.promo-pages.example/201812/hongbao.html");
        activity.startActivity(intent);
        if (dialog != null)
            dialog.dismiss();
    }
}
