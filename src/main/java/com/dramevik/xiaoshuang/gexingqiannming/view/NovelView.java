/*
 * Hosts a novel web portal inside a pull-to-refresh layout and sends taps on its links to other
 * screens. The constructor inflates the layout, looks up the child views, starts the first load
 * and then attaches the callbacks, in that order. A WebViewClient decides which links stay in the
 * page and which open a login, reading or book-detail activity. A WebChromeClient drives the
 * progress bar, hides the page header, defers images and reveals the web view at 100%. These
 * callbacks, refresh, pull-to-refresh and the error retry button share detailUrl and the
 * showProgress flag.
 */
package com.dramevik.xiaoshuang.gexingqiannming.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dramevik.xiaoshuang.gexingqiannming.shouye.BookDetailActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.BookLoginActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.ReadDetailActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.qianming.fenzu.R;

public class NovelView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private X5WebView webNovel;
    /**
     * Address of the current page; pull-to-refresh and the retry button reload it, and
     * refresh(url) replaces it.
     */
    private String detailUrl = "http://read.novel-portal.example/home";
    private LinearLayout detail_webview_error;
    private Button detail_error_refresh;
    private boolean isWebError = false;
    private boolean showProgress = true;
    /**
     * 跳转到小说详情跳转码
     */
    public static int REQUEST_CODE = 1001;

    /**
     * initHolder must fill the view fields before initData uses webNovel, and the web and refresh
     * callbacks are attached only after the first loadUrl has been issued.
     */
    public NovelView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_novel, this);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.title_bg_color);
        progressBar = findViewById(R.id.progressBar);
        webNovel = findViewById(R.id.webNovel);
        detail_webview_error = findViewById(R.id.detail_webview_error);
        detail_error_refresh = findViewById(R.id.detail_error_refresh);
    }

    private void initData() {
        webNovel.setScrollControl(swipeRefreshLayout);
        // Starts hidden and becomes visible only when onProgressChanged reaches 100%, so a failed
        // first load never shows a half-drawn page.
        webNovel.setVisibility(GONE);
        // last_time holds the millisecond timestamp of the previous open as a decimal string,
        // written at the end of this method.
        String lastTime = PreferencesUtils.getString(mContext, "last_time");
        // 十分钟内再次打开优先使用缓存
        if (!TextUtils.isEmpty(lastTime)) {
            // Example: a stored time 300000 ms old is within 600000 ms, so cache mode becomes
            // LOAD_CACHE_ELSE_NETWORK; an older time leaves the default cache mode.
            if (System.currentTimeMillis() - Long.parseLong(lastTime) <= 10 * 60 * 1000) {
                webNovel.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        webNovel.loadUrl(detailUrl);
        // Saved on every construction, so the ten-minute window always counts from the latest
        // open.
        PreferencesUtils.putString(mContext, "last_time", System.currentTimeMillis() + "");
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        webNovel.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only connect, host-lookup and timeout failures switch to the error panel; other
                // error codes leave the page as it is.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    showErrorWebview();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tests run in order, so a URL matching an earlier branch never reaches a later
                // one; any link matching none opens the book-detail screen.
                if (url.contains("sj.qq.com")) {
                    Intent intent = new Intent(mContext, BookLoginActivity.class);
                    mContext.startActivity(intent);
                } else if (url.contains("/ranking?") || url.contains("/category?") || url.contains("/monthly?") || (url.contains("m.zhuishushenqi.com/?pageSource=1"))) {
                    // Ranking, category, monthly and the listed start page load inside this web
                    // view through the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (url.contains("/book/") && !url.contains("exposure=")) {
                    // Clearing showProgress stops progress updates while another screen handles the
                    // link. Refresh, retry and refresh(url) set it back to true.
                    showProgress = false;
                    Intent intent = new Intent(mContext, ReadDetailActivity.class);
                    intent.putExtra("read_detail_url", url);
                    mContext.startActivity(intent);
                } else {
                    showProgress = false;
                    // Launched for a result with REQUEST_CODE, which requires mContext to be an
                    // Activity.
                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                    intent.putExtra("book_detail_url", url);
                    ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
                }
                // Returning true stops the web view from loading the link itself, since another
                // screen now handles it.
                return true;
            }
        });

        webNovel.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //开始加载网页时要关闭图片加载
                webNovel.getSettings().setBlockNetworkImage(true);
                if (showProgress) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                // 隐藏页面头部
                if (newProgress > 50) {
                    // Runs on every progress callback above 50, so the header-hiding script can be
                    // injected several times during one load.
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"c-page-header\")[0].style.display = 'none'})()");
                }
                if (newProgress == 100) {
                    //网页加载完毕后再加载图片
                    webNovel.getSettings().setBlockNetworkImage(false);
                    // Ends the spinner that pull-to-refresh started in onRefresh.
                    swipeRefreshLayout.setRefreshing(false);
                    if (webNovel.getVisibility() == GONE) {
                        webNovel.setVisibility(VISIBLE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void refresh(String url) {
        // An identical URL is ignored, so passing the page already shown does not reload it.
        if (!url.equals(detailUrl)) {
            this.detailUrl = url;
            showProgress = true;
            webNovel.loadUrl(detailUrl);
        }
    }

    /**
     * 显示加载失败页面
     */
    private void showErrorWebview() {
        isWebError = true;
        webNovel.setVisibility(GONE);
        detail_webview_error.setVisibility(VISIBLE);
        detail_error_refresh.setVisibility(VISIBLE);
        // Retry hides the error panel and reloads detailUrl; the web view, still GONE, reappears
        // through onProgressChanged once loading reaches 100%.
        detail_error_refresh.setOnClickListener(new OnClickListener() {//刷新点击事件
            @Override
            public void onClick(View v) {
                isWebError = false;
                showProgress = true;
                detail_webview_error.setVisibility(GONE);
                webNovel.loadUrl(detailUrl);
            }
        });
    }

    public boolean canGoBack() {
        return webNovel.canGoBack();
    }

    public void goBack() {
        if (null != webNovel) {
            webNovel.goBack();
        }
    }

    @Override
    public void onRefresh() {
        showProgress = true;
        webNovel.loadUrl(detailUrl);
    }
}
