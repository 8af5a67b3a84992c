/*
 * Loads the URL from the intent extra "read_detail_url" into an embedded web view. Links
 * containing "sj.qq.com" open BookLoginActivity instead. Every other link gets channel query
 * parameters appended and is loaded by the view directly. During loading, network images are
 * blocked and the page is hidden until the first load reaches 100. detailUrl holds the last known
 * page for the retry button on the error panel, which appears only on connection, host-lookup or
 * timeout errors.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.listener.NoDoubleViewClickListener;
import com.dramevik.xiaoshuang.gexingqiannming.view.X5WebView;
import com.qianming.fenzu.R;
import com.umeng.analytics.MobclickAgent;

public class ReadDetailActivity extends BaseActivity {

    private Context mContext;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    private MyClickListener listener = new MyClickListener();
    private ImageView imgBack;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private X5WebView webShop;
    private String detailUrl = "";
    /**
     * isLoadJSSuccess becomes true when a page first reaches 100 and is never cleared afterwards.
     * From then on, later loads keep the old page visible instead of hiding it.
     */
    private boolean isWebError = false, isLoadJSSuccess = false;

    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        progressBar = findViewById(R.id.progressBar);
        webShop = findViewById(R.id.x5WebView);
        detail_webview_error = findViewById(R.id.detail_webview_error);
        detail_error_refresh = findViewById(R.id.detail_error_refresh);
        findViewById(R.id.tvShare).setVisibility(View.INVISIBLE);
    }

    private void initData() {
        MobclickAgent.onEvent(mContext, "open_read_detail");
        detailUrl = getIntent().getStringExtra("read_detail_url");
        webShop.loadUrl(detailUrl);
        // Cleared here so the first page stays hidden until it finishes loading.
        isLoadJSSuccess = false;
    }

    private void bindListener() {
        webShop.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only these three network failures show the error panel; any other error code is
                // ignored.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.contains("sj.qq.com")) {
                    Intent intent = new Intent(mContext, BookLoginActivity.class);
                    mContext.startActivity(intent);
                    return true;
                } else {
                    if (!url.contains("cpsChannelName=sample(H5)")) {
                        if (!url.contains("?")) {
                            url += "?cpsChannelName=sample(H5)" + "&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true";
                        } else {
                            url += "&cpsChannelName=sample(H5)" + "&cpsChannelId=YOUR_CPS_CHANNEL_ID&hiddenLogo=true";
                        }
                    }
                    detailUrl = url;
                    // The WebView loads the tagged URL, not the one it was asked for.
                    webView.loadUrl(url);
                    return true;
                }
            }
        });

        webShop.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Image blocking is switched on again at every tick and switched off only at 100,
                // so images load after the text.
                webShop.getSettings().setBlockNetworkImage(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                if (!isLoadJSSuccess) {
                    webShop.setVisibility(View.GONE);
                }
                if (progress == 100) {
                    isLoadJSSuccess = true;
                    webShop.getSettings().setBlockNetworkImage(false);
                    if (!isWebError) {
                        webShop.setVisibility(View.VISIBLE);
                        // Taking the URL the view actually shows means a retry reloads the page
                        // reached after any redirects.
                        detailUrl = view.getUrl();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title starting with "http" is ignored, and the previous title stays.
                if (title.startsWith("http")) {
                    return;
                }
                // Both phrases are removed wherever they appear. They contain no regex
                // metacharacters, so replaceAll treats them as plain text.
                if (title.contains("无弹窗")) {
                    title = title.replaceAll("无弹窗", "");
                }
                if (title.contains("小说全文阅读")) {
                    title = title.replaceAll("小说全文阅读", "");
                }
                // The title is cut at whichever of "-" and "_" comes first, so "Book_Ch1-Site"
                // gives "Book". Because "--" is tested before a single "-", "A--B" gives "A".
                if (title.contains("-") && title.contains("_")) {
                    if (title.indexOf("-") > title.indexOf("_")) {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    }
                } else if (title.contains("_")) {
                    tvTitle.setText(title.substring(0, title.indexOf("_")));
                } else if (title.contains("--")) {
                    tvTitle.setText(title.substring(0, title.indexOf("--")));
                } else if (title.contains("-")) {
                    tvTitle.setText(title.substring(0, title.indexOf("-")));
                } else {
                    tvTitle.setText(title);
                }
            }
        });

        imgBack.setOnClickListener(listener);
    }

    private void showErrorWebview() {
        // Acts only when detailUrl is http(s). Setting isWebError keeps the page hidden when
        // progress reaches 100.
        if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
            isWebError = true;
            webShop.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);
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

    /**
     * Reports each resume and the matching pause below to the analytics session.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only the back icon is routed here, and it triggers onBackPressed.
     */
    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == imgBack) {
                onBackPressed();
            }
        }
    }
}
