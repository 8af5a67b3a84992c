/*
 * Shows a web page from the "book_detail_url" intent extra in an X5WebView and sends some link
 * taps to other screens instead of loading them. onCreate looks up the views, loads the URL, then
 * attaches the web clients, the script bridge and the click listeners. detailUrl is shared state:
 * it follows in-page navigation and is reused by the error retry button, the share action and the
 * back-key rule. While a page loads, the web view is hidden behind a progress bar. A connection
 * error swaps in an error panel instead, and isWebError tells the progress handler not to reveal
 * the page.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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
import com.dramevik.xiaoshuang.gexingqiannming.tool.MenuTool;
import com.dramevik.xiaoshuang.gexingqiannming.view.X5WebView;
import com.qianming.fenzu.Login;
import com.qianming.fenzu.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 热门小说详情页
 */
public class BookDetailActivity extends BaseActivity {

    /**
     * Points at this activity; it is set before super.onCreate so that every listener created
     * later can start activities and log events through it.
     */
    private Context mContext;
    private ImageView imgBack;

    private TextView tvTitle;
    private ProgressBar progressBar;
    private X5WebView webShop;
    /**
     * Starts empty, is replaced by the intent extra, and then by each URL the web view is allowed
     * to follow itself.
     */
    private String detailUrl = "";

    private TextView tvShare;
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    /**
     * Set when the error panel is shown and cleared on retry; while it is true, reaching 100%
     * progress does not reveal the web view.
     */
    private boolean isWebError = false;

    private MyClickListener listener = new MyClickListener();
    /**
     * Created while the activity is constructed on the main thread, so the delayed reveal it posts
     * also runs there and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        // The views must be looked up first, because initData and bindListener dereference them.
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvShare = findViewById(R.id.tvShare);

        progressBar = findViewById(R.id.progressBar);
        webShop = findViewById(R.id.x5WebView);

        detail_webview_error = findViewById(R.id.detail_webview_error);
        detail_error_refresh = findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        // Logs one analytics event each time this screen is created.
        MobclickAgent.onEvent(mContext, "open_book_detail");
        Intent intent = getIntent();
        detailUrl = intent.getStringExtra("book_detail_url");

        webShop.loadUrl(detailUrl);
    }

    private void bindListener() {

        // Page JavaScript can call HookJavaInterface.getTitle through the global name "anquanqi".
        webShop.addJavascriptInterface(new HookJavaInterface(), "anquanqi");

        webShop.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only these three connection-level codes show the error panel; any other error
                // code leaves the screen as it is.
                if (errorCode == WebViewClient.ERROR_CONNECT ||//连接失败
                        errorCode == WebViewClient.ERROR_TIMEOUT ||//网络超时
                        errorCode == WebViewClient.ERROR_HOST_LOOKUP//网络主机名无法解析
                ) {
                    showErrorWebview();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing this host string opens BookLoginActivity instead; returning
                // true stops the web view from loading it.
                if (url.contains("sj.qq.com")) {
                    Intent intent = new Intent(mContext, BookLoginActivity.class);
                    mContext.startActivity(intent);
                    return true;
                }

                // A book link opens ReadDetailActivity with the URL in "read_detail_url", unless
                // it carries "exposure=". For example, ".../book/12.html" opens the reader, while
                // ".../book/12.html?exposure=1" loads here.
                if (url.contains("/book/") && !url.contains("exposure=")) {
                    Intent intent = new Intent(mContext, ReadDetailActivity.class);
                    intent.putExtra("read_detail_url", url);
                    mContext.startActivity(intent);
                    return true;
                }

                // Records the followed URL so that retry, share and the back-key check act on the
                // current page.
                detailUrl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so a page with a certificate error never
                // appears.
                sslErrorHandler.cancel();
            }
        });

        webShop.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress callback blocks network images, shows the bar and hides the page,
                // so the page stays hidden for the whole load.
                webShop.getSettings().setBlockNetworkImage(true);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                webShop.setVisibility(View.GONE);
                // At completion, images are unblocked and the page is shown 1500 ms later, unless
                // an error panel is up. The bar hides in either case.
                if (newProgress == 100) {
                    webShop.getSettings().setBlockNetworkImage(false);
                    if (!isWebError) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webShop.setVisibility(View.VISIBLE);
                            }
                        }, 1500);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                String url = webView.getUrl();
                // A title starting with "http" is ignored, so tvTitle keeps its previous text.
                if (title.startsWith("http")) return;

                // Removes the two fixed phrases wherever they occur before the title is cut.
                if (title.contains("无弹窗")) {
                    title = title.replaceAll("无弹窗", "");
                }
                if (title.contains("小说全文阅读")) {
                    title = title.replaceAll("小说全文阅读", "");
                }

                // When both separators are present, the title is cut at whichever comes first. For
                // example, "A-B_C" has '-' at 1 and '_' at 3, giving "A".
                if (title.contains("-") && title.contains("_")) {
                    if (title.indexOf("-") > title.indexOf("_")) {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    }
                } else {
                    // With only one kind of separator, the text before its first occurrence is
                    // shown, e.g. "Name-Site" gives "Name".
                    if (title.contains("-")) {
                        tvTitle.setText(title.substring(0, title.indexOf("-")));
                    } else if (title.contains("--")) {
                        tvTitle.setText(title.substring(0, title.indexOf("--")));
                    } else if (title.contains("_")) {
                        tvTitle.setText(title.substring(0, title.indexOf("_")));
                    } else {
                        tvTitle.setText(title);
                    }
                }
            }
        });

        // Both views share one listener, which tells them apart by identity.
        imgBack.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
    }

    /**
     * Acts only when detailUrl is an http(s) URL. Each call installs a new refresh listener that
     * reloads whatever detailUrl holds when tapped.
     */
    private void showErrorWebview() {
        if (detailUrl.startsWith("http:") || detailUrl.startsWith("https:")) {
            isWebError = true;
            webShop.setVisibility(View.GONE);
            detail_webview_error.setVisibility(View.VISIBLE);
            detail_error_refresh.setVisibility(View.VISIBLE);
            detail_error_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is cleared before reloading so that the next 100% progress can
                    // reveal the page.
                    isWebError = false;
                    detail_webview_error.setVisibility(View.GONE);
                    webShop.loadUrl(detailUrl);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are paired so the analytics library can time the visit.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On pages whose URL contains "/Home/" or "/Class/", back is handled by the activity even
        // if web history exists. Elsewhere it steps back in the web history and skips super, so
        // the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailUrl.contains("/Home/")
                    || detailUrl.contains("/Class/")) {
                return super.onKeyDown(keyCode, event);
            } else if (webShop != null && webShop.canGoBack()) {
                webShop.goBack(); // goBack()表示返回WebView的上一页面
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to Login.onActivityResult; every result still
        // reaches super.
        if (requestCode == 11101
                || requestCode == 10100) {
            Login.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyClickListener extends NoDoubleViewClickListener {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == imgBack) {
                onBackPressed();
            } else if (view == tvShare) {
                // Shares the current detailUrl, so the shared link follows in-page navigation
                // rather than the original extra.
                MenuTool.shareMsg(mContext, "快速分享", getString(com.qq.e.R.string.app_name), detailUrl, null);
            }
        }
    }

    public class HookJavaInterface {
        @JavascriptInterface
        public void getTitle(final String title) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or null title falls back to "登录" on pages whose URL contains either
                    // login host, and to "热门小说" otherwise.
                    if (!TextUtils.isEmpty(title)) {
                        tvTitle.setText(title);
                    } else if (detailUrl.contains("api.weibo.com")
                            || detailUrl.contains("xui.ptlogin2.qq.com")) {
                        tvTitle.setText("登录");
                    } else {
                        tvTitle.setText("热门小说");
                    }
                }
            });
        }
    }

}
