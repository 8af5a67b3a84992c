/*
 * Shows a page from the "f_xing_detail_url" extra in an X5WebView and decides for each link
 * whether to load it in place or hand it to another app. When the package "com.taobao.taobao" is
 * installed, site links containing "5xing.shop/index.php" load normally. Two coupon hosts are
 * rewritten to a "taobao:" URI and opened outside, other non-http schemes open as intents, and
 * anything else reloads detailUrl. Without that package, every link loads in place. detailUrl,
 * isLoadError and isWebError are shared by the link handler, the error handler, the progress
 * handler and the retry button.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.listener.NoDoubleViewClickListener;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CommonData;
import com.dramevik.xiaoshuang.gexingqiannming.view.X5WebView;
import com.qianming.fenzu.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 活动详情
 */
public class FXingActionDetailActivity extends BaseActivity {

    private Context mContext;
    /**
     * imgMenu is hidden in initData, so only the back button acts.
     */
    private ImageView imgBack, imgMenu;

    private InputMethodManager imm;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private X5WebView webShop;
    private String detailUrl = "", content = "更多优惠商品，就在";

    /**
     * Starts true and is set true again on each link. It turns false only when the package is
     * absent and the link is http(s); showErrorWebview shows the panel only while it is true.
     */
    private boolean isLoadError = true;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    /**
     * Set while the error panel is shown; it stops the 100% progress step from revealing the page.
     */
    private boolean isWebError = false;

    private MyClickListener listener = new MyClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_5xing_shop);

        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = findViewById(R.id.imgBack);
        imgMenu = findViewById(R.id.imgMenu);
        tvTitle = findViewById(R.id.tvTitle);

        progressBar = findViewById(R.id.progressBar);
        webShop = findViewById(R.id.webShop);

        detail_webview_error = findViewById(R.id.detail_webview_error);
        detail_error_refresh = findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        MobclickAgent.onEvent(mContext, "shopping_open_action_detail");

        // INVISIBLE keeps the menu icon's space in the layout while hiding it.
        imgMenu.setVisibility(View.INVISIBLE);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        detailUrl = intent.getStringExtra("f_xing_detail_url");

        webShop.loadUrl(detailUrl);
    }

    private void bindListener() {
        webShop.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Any error this callback reports leads to showErrorWebview; no error code is
                // filtered out.
                showErrorWebview();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                isLoadError = true;
                if (CommonData.isApkInstalled(FXingActionDetailActivity.this, "com.taobao.taobao")) {
                    // In-site pages update detailUrl and return false, so the web view loads them
                    // itself.
                    if (url.contains("5xing.shop/index.php")) {
                        detailUrl = url;
                        return false;
                    } else if (url.contains("uland.taobao.com") && (url.startsWith("http:") || url.startsWith("https:"))) {
                        String taobaoUrl = "taobao:" + url.substring(url.indexOf("//"), url.length());

                        MobclickAgent.onEvent(mContext, "shopping_open_coupons");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taobaoUrl));
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

                        webShop.loadUrl(detailUrl);
                        return true;
                    } else if (url.contains("click.taobao.com") && (url.startsWith("http:") || url.startsWith("https:"))) {
                        String taobaoUrl = "taobao:" + url.substring(url.indexOf("//"), url.length());

                        MobclickAgent.onEvent(mContext, "shopping_open_coupons");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taobaoUrl));
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        return true;
                    } else if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                        try {
                            MobclickAgent.onEvent(mContext, "shopping_open_coupons");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Any other link is blocked, and the last allowed page is loaded again.
                    webShop.loadUrl(detailUrl);
                    return true;
                } else {
                    // Without the package, an http(s) link stops later errors from showing the
                    // panel. A non-http URL keeps the flag true but becomes detailUrl, which
                    // showErrorWebview then ignores.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        isLoadError = false;
                    }
                    detailUrl = url;
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
                // Stored credentials for this host and realm are used only when the handler allows
                // it and some exist; getHttpAuthUsernamePassword returns them as {username,
                // password}. Otherwise the request is cancelled.
                String[] stored = webView.getHttpAuthUsernamePassword(host, realm);
                if (httpAuthHandler.useHttpAuthUsernamePassword() && stored != null) {
                    httpAuthHandler.proceed(stored[0], stored[1]);
                } else {
                    httpAuthHandler.cancel();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        webShop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // As in the other detail page, every progress step hides the page until the load
                // finishes.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                webShop.setVisibility(View.GONE);
                // Runs on every callback from 50% up, not just once, so elements that appear later
                // are also hidden. Each script is a separate load, so a missing element only stops
                // its own script.
                if (newProgress >= 50) {
                    webView.loadUrl("javascript:(function(){document.getElementsByClassName(\"weex-scroller\")[0].style.display = 'none'})()");
                    webView.loadUrl("javascript:(function(){document.getElementById(\"header\").style.display = 'none'})()");
                    webView.loadUrl("javascript:(function(){document.getElementById(\"footer\").style.display = 'none'})()");
                }
                // The page is shown as soon as progress reaches 100, with no delay, unless the
                // error panel is up.
                if (newProgress == 100) {
                    if (!isWebError) {
                        webShop.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // When both separators are present, the title is cut at whichever comes first. For
                // example, "Shop-Deal_Site" has '-' at 4 before '_', giving "Shop".
                if (title.contains("_") && title.contains("-")) {
                    if (title.indexOf("_") > title.indexOf("-")) {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    }
                } else if (title.contains("_")) {
                    tvTitle.setText(title.substring(0, title.indexOf("_")));
                } else if (title.contains("-")) {
                    tvTitle.setText(title.substring(0, title.indexOf("-")));
                } else if (title.contains("--")) {
                    tvTitle.setText(title.substring(0, title.indexOf("--")));
                } else {
                    tvTitle.setText(title);
                }
            }
        });

        imgBack.setOnClickListener(listener);
    }

    /**
     * The panel needs both an http(s) detailUrl and isLoadError being true; otherwise the error
     * leaves the screen unchanged.
     */
    private void showErrorWebview() {
        if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
            if (isLoadError) {
                isWebError = true;
                webShop.setVisibility(View.GONE);
                detail_webview_error.setVisibility(View.VISIBLE);
                detail_error_refresh.setVisibility(View.VISIBLE);
                // Each call installs a new listener that reloads whatever detailUrl holds when it
                // is tapped.
                detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is cleared before reloading so that reaching 100% can show the
                        // page again.
                        isWebError = false;
                        detail_webview_error.setVisibility(View.GONE);
                        webShop.loadUrl(detailUrl);
                    }
                });
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time the visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through web history while there is any, and skips super so the activity
            // stays open; otherwise default handling applies.
            if (webShop != null && webShop.canGoBack()) {
                webShop.goBack(); // goBack()表示返回WebView的上一页面
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View view) {
            // Tapping the back icon follows the same path as the system back action.
            if (view == imgBack) {
                onBackPressed();
            }
        }
    }
}
