/*
 * Shows the web page passed in the intent extra "f_xing_detail_url" in an embedded web view,
 * together with a progress bar, a shortened page title, an error panel with a retry button, and a
 * bottom banner. Every link the page tries to open goes through shouldOverrideUrlLoading. If the
 * Taobao app is installed, links are either kept in the view or sent out as view intents,
 * depending on ADFilterTool and the URL scheme. Otherwise the view follows links itself. detailUrl
 * holds the last accepted URL and is used for reloads and retries. The isLoadError and isWebError
 * flags decide whether the error panel appears and whether the page is shown when loading
 * finishes.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.ADFilterTool;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CommonData;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DisplayUtil;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.view.X5WebView;
import com.qianming.fenzu.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 淘宝商品详情
 */
public class FXingDetailActivity extends BaseActivity {

    private Context mContext;
    private Button detail_error_refresh, bannerBtn;
    private LinearLayout detail_webview_error, bannerlayout;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private ImageView imgBack, close;
    private X5WebView webShop;
    private InputMethodManager imm;
    private MyClickListener listener = new MyClickListener();
    private final String COUPONS_PKG_NAME = "com.missu.coupon";
    private String detailUrl = "", content = "更多优惠商品，就在";
    private boolean isLoadError = true, isWebError = false;

    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5xing_shop);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        webShop = findViewById(R.id.webShop);
        detail_webview_error = findViewById(R.id.detail_webview_error);
        detail_error_refresh = findViewById(R.id.detail_error_refresh);
        //底部蚂蚁券的提示
        bannerlayout = findViewById(R.id.bannerlayout);
        bannerBtn = findViewById(R.id.bannerbtn);
        close = findViewById(R.id.close);
    }

    private void initData() {
        MobclickAgent.onEvent(mContext, "shopping_open_detail");
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        detailUrl = getIntent().getStringExtra("f_xing_detail_url");
        //如果是详情页，那就说明不显示标题
        if (!TextUtils.isEmpty(detailUrl) && detailUrl.contains("id=") && !detailUrl.contains("cid=")) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webShop.getLayoutParams();
            lp.topMargin = DisplayUtil.dip2px(45);
        }
        webShop.loadUrl(detailUrl);
        // The label matches what the banner button does in MyClickListener: it starts the coupon
        // package if installed, otherwise it opens the stored install link.
        if (CommonData.isApkInstalled(FXingDetailActivity.this, COUPONS_PKG_NAME)) {
            bannerBtn.setText("打开");
        } else {
            bannerBtn.setText("安装");
        }
    }

    private void bindListener() {
        webShop.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showErrorWebview();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Reset on every navigation. Only the no-Taobao branch with an http(s) URL clears
                // it, and clearing it stops showErrorWebview from showing the panel.
                isLoadError = true;
                if (CommonData.isApkInstalled(FXingDetailActivity.this, "com.taobao.taobao")) {
                    // The site's own index.php pages load in place, and each one becomes the new
                    // detailUrl to return to.
                    if (url.contains("5xing.shop/index.php")) {
                        detailUrl = url;
                        return false;
                    }
                    // A result of -1 keeps the link out of the app hand-off. The code reads no
                    // other value except 2, below.
                    int result = ADFilterTool.isOpenTaobao(mContext, url);
                    if (result != -1 && (url.startsWith("http:") || url.startsWith("https:"))) {
                        String link = "taobao:" + url.substring(url.indexOf("//"), url.length());
                        MobclickAgent.onEvent(mContext, "shopping_open_coupons");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        //当前url不变（把当前url设置到webview上面去）
                        if (result == 2) {
                            // After the hand-off, reloads the previous page so the web view does
                            // not stay on the followed link.
                            webShop.loadUrl(detailUrl);
                        }
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Other web links are not followed; the view reloads the current detail
                        // page instead.
                        webShop.loadUrl(detailUrl);
                    } else {
                        // A non-web scheme is passed to the system as a view intent. If no app can
                        // handle it, the exception is caught and the detail page is reloaded.
                        try {
                            MobclickAgent.onEvent(mContext, "shopping_open_coupons");
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        } catch (Exception e) {
                            e.printStackTrace();
                            webShop.loadUrl(detailUrl);
                        }
                    }
                } else {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        isLoadError = false;
                    }
                    // Without Taobao, every URL becomes detailUrl and is left to the default
                    // handling.
                    detailUrl = url;
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                // True tells the view it must not load the URL itself, because every
                // Taobao-installed branch has already handled it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webShop.setWebChromeClient(new WebChromeClient() {

            // Every progress tick hides the web view and shows the bar. The view reappears only at
            // 100, and only if no error was flagged.
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                webShop.setVisibility(View.GONE);

                // From 50% on, and again on every later tick, the first "main-title" and first
                // "hongbao_hd" elements of the page are hidden by script.
                if (progress >= 50) {
                    view.loadUrl("javascript:(function(){" +
                            "document.getElementsByClassName(\"main-title\")[0].style.display = 'none'" +
                            "})()");
                    view.loadUrl("javascript:(function(){" +
                            "document.getElementsByClassName(\"hongbao_hd\")[0].style.display = 'none'" +
                            "})()");
                }
                if (progress == 100) {
                    if (!isWebError) {
                        webShop.setVisibility(View.VISIBLE);
                        // The banner appears only once a "coupons_url" preference is stored, which
                        // is the same link the banner button opens.
                        if (!TextUtils.isEmpty(PreferencesUtils.getString(mContext, "coupons_url"))) {
                            bannerlayout.setVisibility(View.VISIBLE);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is cut at whichever of "_" and "-" comes first. For example,
                // "Shoe-Red_Shop" gives "Shoe", and "Bag_Blue-X" gives "Bag".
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
        bannerBtn.setOnClickListener(listener);
        close.setOnClickListener(listener);
    }

    /**
     * Acts only when detailUrl is http(s) and isLoadError is still true. Setting isWebError keeps
     * onProgressChanged from showing the failed page.
     */
    private void showErrorWebview() {
        if ((detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) && isLoadError) {
            isWebError = true;
            webShop.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);
            // A new listener is set on each error. Retry clears isWebError first so the reloaded
            // page can become visible at 100.
            detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isWebError = false;
                    detail_webview_error.setVisibility(View.GONE);
                    webShop.loadUrl(detailUrl);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through web history and consumes the event. Only when there is
        // no history does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webShop != null && webShop.canGoBack()) {
                webShop.goBack();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The banner button opens the coupon app if it is installed, or the stored link if one is set.
     * The banner is then hidden whichever path is taken, and the close icon also just hides it.
     */
    private class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == imgBack) {
                onBackPressed();
            } else if (v == bannerBtn) {
                if (CommonData.isApkInstalled(FXingDetailActivity.this, COUPONS_PKG_NAME)) {
                    CommonData.startAPP(FXingDetailActivity.this, COUPONS_PKG_NAME);
                } else {
                    try {
                        String url = PreferencesUtils.getString(mContext, "coupons_url");
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                        bannerlayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bannerlayout.setVisibility(View.GONE);
            } else if (v == close) {
                bannerlayout.setVisibility(View.GONE);
            }
        }
    }
}
