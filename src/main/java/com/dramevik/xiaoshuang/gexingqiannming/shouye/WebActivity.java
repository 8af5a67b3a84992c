/*
 * Hosts a WebView that starts on a fixed page and routes links, by scheme or host, either to other
 * apps or back into the view. onCreate starts a background task that fetches a remote page with
 * Jsoup and then posts to the handler, which loads url_string on the main thread. onCreate also
 * sets up the WebView, its URL routing, a progress hook and the download listener. onBackPressed
 * steps through WebView history, with special cases for the start page and one other host. The
 * install checks serve the routing code.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.administration.library.StringUtils;
import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DownloadUtils;
import com.qianming.fenzu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WebActivity extends BaseActivity {
    private String url;
    private String url_string;

    public WebView webView;
    boolean isFirst = true;
    public boolean isTaobao = false;
    Boolean isConnectionFail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangcheng_layout);
        webView= (WebView)findViewById(R.id.webView);

        // Jsoup's fetch blocks, so it runs in an AsyncTask off the main thread and reports back
        // only through handler messages.
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    Document document = Jsoup.connect("http://config.example/gexingqianming/gexingxiaoshuo.html").get();

                    url_string = document.body().html().trim();
                    url_string ="http://novel.example/?CHANNEL_ID";
                    // Both message codes make the handler load url_string, so this branch only
                    // records whether the string was empty.
                    if (TextUtils.isEmpty(url_string)){
                        handler.sendEmptyMessage(0);
                    }else {
                        handler.sendEmptyMessage(1);
                    }
                }catch (IOException e) {
                    // The fetched page is not used, so the fixed start URL is loaded all the same.
                    e.printStackTrace();
                    url_string ="http://novel.example/?CHANNEL_ID";
                    handler.sendEmptyMessage(1);
                }
                return null;
            }
        }.execute();
        // Download ids start from a random value seeded with the current time, and each download
        // increments the id before use, so successive downloads on this screen get different ids.
        downloadId = Math.abs(new Random(System.currentTimeMillis()).nextInt());
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setDownloadListener(mDownloadListener);
        webView.setWebViewClient(new WebViewClient(){
            // Returning true tells the WebView this method handled the URL, which is why ordinary
            // links are loaded explicitly with view.loadUrl; returning false lets the WebView load
            // the URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching URLs go to whatever app handles an ACTION_VIEW intent instead of
                // staying in this view.
                if (url.contains("http://ai.taobao.com/")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    if (isAlipayScheme(url)){
                        // When the package checked by isAlipayInstalled is absent, the toast is
                        // shown and false hands the URL back to the WebView.
                        if (!isAlipayInstalled()) {
                            Toast.makeText(WebActivity.this, "未安装支付宝", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        try {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                            // The string is parsed as an intent URI. Clearing the component and
                            // selector stops it from naming an explicit target, and the BROWSABLE
                            // category limits matching to activities that accept links from a
                            // browser.
                            Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        }catch (Exception e) {
                            return true;
                        }
                    }else if (url.contains("taobao://") || url.contains("tmall://")) {
                        // taobao and tmall schemes are swallowed
                    }else if (url.startsWith("weixin://")) {
                        // If the package is missing, false returns the URL to the WebView;
                        // otherwise the link opens through a plain VIEW intent.
                        if (!isAppInstalled("com.tencent.mm")) {
                            Toast.makeText(WebActivity.this,"未安装微信", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        try {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                            Uri uri = Uri.parse(url );
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            return true;
                        }catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }else if (url.contains("uland.taobao.com")) {
                        // With the package below installed, the link opens in that package's named
                        // browser activity; without it, the URL loads here like any other link.
                        if (isAppInstalled("com.taobao.taobao")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);
                            intent.setClassName("com.taobao.taobao",
                                    "com.taobao.browser.BrowserActivity");
                            startActivity(intent);
                            return true;
                        }
                        view.loadUrl(url);
                    } else{
                        view.loadUrl(url);
                    }

                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 50) {
                    view.loadUrl("javascript:(function(){"
                            + "document.getElementsByClassName(\"copyright\")[0].style.display = 'none'"
                            + "})()");
                }
            }
        });
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity, the main thread.
     * loadUrl therefore runs there even though the messages come from the background task.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                webView.loadUrl(url_string);
            } else {
                webView.loadUrl(url_string);

            }
        }
    };


    /**
     * Returns true as soon as any reported network is CONNECTED, logging each network's state and
     * type along the way; a missing manager or an empty list gives false.
     */
    public  boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null&& info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===&#x72B6;&#x6001;==="
                            + info[i].getState());
                    System.out.println(i + "===&#x7C7B;&#x578B;==="
                            + info[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    int downloadId = 0;
    /**
     * Each download takes the next id and is handed to DownloadUtils with the URL; the toast text
     * is built with StringUtils.getFileName from that URL.
     */
    protected DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            ++downloadId;
            DownloadUtils.getInstance(getApplicationContext()).download(url, downloadId);
            Toast.makeText(getApplicationContext(), StringUtils.getFileName("正在下载" + StringUtils.getFileName(url)), Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * 判断应用是否安装
     */
    public boolean isAppInstalled(String packageName) {
        // Collects every installed package name and tests for an exact, case-sensitive match,
        // unlike isAlipayInstalled, which compares ignoring case.
        PackageManager pm = getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        List<String>  list =new ArrayList<>();
        if (packages != null){
            for (int i =0 ; i < packages.size() ;i++){
                list.add(packages.get(i).packageName);
            }
        }
        if(list.contains(packageName)){
            installed =true;
        }else{
            installed =false;
        }

        return installed;
    }

    public boolean isAlipayInstalled() {
        PackageManager manager = getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo packageInfo = pkgList.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.eg.android.AlipayGphone"))
                return true;
        }
        return false;
    }
    public boolean isAlipayScheme(String url) {
        String prefix = "alipays://platformapi";
        if (url != null && url.regionMatches(true, 0, prefix, 0, prefix.length())) {
            return true;
        } else if (url.contains("web-other")) {

        }
        return false;
    }
    @Override
    public void onBackPressed() {
        // With history available, a page whose URL contains the host string below reloads
        // url_string, the fixed start URL leaves the activity, and any other page steps back one
        // entry; without history the activity closes.
        if (webView != null && webView.canGoBack()) {
            String url = webView.getUrl();
            System.out.println("url="+url);
            if(url.contains("xui.ptlogin2.qq")){
                webView.loadUrl(url_string);
            }else if(url.equals("http://novel.example/?CHANNEL_ID")){
                super.onBackPressed();
            }else {
                webView.goBack();
            }

        } else {
            super.onBackPressed();
        }
    }

}
