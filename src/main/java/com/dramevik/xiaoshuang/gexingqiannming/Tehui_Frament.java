/*
 * Shows a shop web page in a WebView inside a fragment and sends most link taps to
 * FXingDetailActivity instead of following them in place. onActivityCreated binds the views and
 * installs two clients. The WebViewClient filters navigation and blanks requests that ADFilterTool
 * rejects. The WebChromeClient drives the progress bar and hides page elements with injected
 * scripts. The navigation callback and onResume share lastUrl, and a timestamp kept in preferences
 * decides whether the next creation prefers the WebView cache.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.shouye.FXingDetailActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.ShopSearchActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.ADFilterTool;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CopyUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DisplayUtil;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.dramevik.xiaoshuang.gexingqiannming.view.WarpLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.List;

public class Tehui_Frament extends Fragment {
    public WebView webView;
    private ImageView imgLeft;
    private ImageView imgRight;
    private ImageView imgRight1;
    private ImageView imgRight2;
    private FrameLayout layoutCategory;
    /**
     * Each title pairs with the cid at the same index, and the loop over titles also indexes cid,
     * so the two arrays must stay the same length; for example the fourth title is tagged with
     * category id 2.
     */
    private String[] titles = {"女装", "男装", "内衣", "母婴", "化妆品", "居家", "箱包配饰", "美食", "文体车品", "数码家电"};
    private int[] cid = {1, 9, 10, 2, 3, 4, 5, 6, 7, 8};
    private ProgressBar progressBar;
    private LinearLayout layoutSearch;
    private WarpLinearLayout layoutCategorys;
    private Context mContext;
    private String url;
    boolean isFirst = true;
    public boolean isTaobao = false;
    Boolean isConnectionFail = false;
    private ImageView imgBack;
    private ImageView imgBanner;
    /**
     * Banner image address read from RhythmUtil; when it is empty the banner stays hidden even
     * after a page finishes loading.
     */
    private String copyPic;
    /**
     * Last URL handled in shouldOverrideUrlLoading, either handed to a detail screen or kept as
     * the home page; it starts empty, so the first http link always passes the check.
     */
    private String lastUrl = "";
     /**
      * Once set to false it stays false for the fragment's life, because nothing in this class
      * sets it back to true, so later progress updates no longer show the bar or hide the WebView.
      */
     boolean showProgress=true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the view lookups happen in onActivityCreated, once getView()
        // returns this layout.
        return inflater.inflate(R.layout.activity_webview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored so the ad filter callback has a context to pass on each intercepted request.
        mContext = getActivity();
        layoutSearch = (LinearLayout) getView().findViewById(R.id.layoutSearch);
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        webView = (WebView) getView().findViewById(R.id.webShop);
        imgBack = (ImageView) getView().findViewById(R.id.imgSearchBack);
        imgLeft = (ImageView) getView().findViewById(R.id.imgLeft);
        imgRight = (ImageView) getView().findViewById(R.id.imgRight);
        imgRight1 = (ImageView) getView().findViewById(R.id.imgRight1);
        imgRight2 = (ImageView) getView().findViewById(R.id.imgRight2);
        layoutCategory = (FrameLayout) getView().findViewById(R.id.layoutCategory);
        layoutCategorys = (WarpLinearLayout) getView().findViewById(R.id.layoutCategorys);
        imgBanner = (ImageView) getView().findViewById(R.id.imgBanner);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the element-hiding scripts injected in onProgressChanged to
        // run.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //自己处理url跳转
                if (!url.startsWith("http")) {
                    //非 http 链接不加载
                    return true;
                } else {
                    // Only a URL different from the last one handled opens a detail screen, so a
                    // repeated request for the same URL does not start a second activity. onResume
                    // clears lastUrl so the same link can be opened again after returning.
                    if (!url.equals(lastUrl)) {
                        lastUrl = url;
                        // The home page stays in this WebView instead of opening a detail screen;
                        // lastUrl has already been set to it.
                        if (url.equals("http://www.5xing.shop/index.php?r=index/wap")){
                            // Returning false lets the WebView load the home page itself, and
                            // showProgress is left unchanged on this path.
                            return false;
                        }
                        // From here on, onProgressChanged stops showing the bar and no longer
                        // hides the WebView or the banner.
                        showProgress=false;
                        Intent intent = new Intent(getActivity(), FXingDetailActivity.class);
                        intent.putExtra("f_xing_detail_url", url);
                        startActivity(intent);
                    }
                    // true is returned whether or not a screen was started, so a repeated URL is
                    // swallowed and the WebView stays on its current page.
                    return true;
                }
            }
            //使用已保存的 HTTP 认证凭据
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Reuses credentials the WebView has already stored for this host; without them the
                // request is cancelled rather than left pending.
                String[] stored = view.getHttpAuthUsernamePassword(host, realm);
                // useHttpAuthUsernamePassword tells whether stored credentials may be used without
                // asking; stored holds the username at index 0 and the password at index 1.
                if (handler.useHttpAuthUsernamePassword() && stored != null) {
                    handler.proceed(stored[0], stored[1]);
                } else {
                    handler.cancel();
                }
            }
            @Override
            @Deprecated
            public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
                String lowUrl=url.toLowerCase();
                if(ADFilterTool.isNoAd(mContext,lowUrl)){
                    return super.shouldInterceptRequest(view, lowUrl);
                }
                // An empty response with null MIME type, encoding and data stands in for each
                // blocked request, so none of its content reaches the page.
                return new WebResourceResponse(null,null,null);
            }




        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(showProgress){
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    imgBanner.setVisibility(View.GONE);
                }
                // From 50 percent on, every progress callback runs the scripts again, so elements
                // that appear later in the load are hidden too; if no element has a class, that
                // script fails inside the page and the other scripts still run.
                if(newProgress>=50) {
                    //隐藏头部
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"" + "main-title" + "\")[0].style.display = 'none'})()");
                    //隐藏右上角领红包
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"" + "hongbao_hd" + "\")[0].style.display = 'none'})()");
                    //隐藏底部
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"" + "bottomNav" + "\")[0].style.display = 'none'})()");
                    //隐藏底部浮动广告
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"" + "ui_bot_tab" + "\")[0].style.display = 'none'})()");
                    //隐藏底部浮动广告
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"" + "ui_icon_tab fixed" + "\")[0].style.display = 'none'})()");
                    //隐藏底部浮动广告
                    view.loadUrl("javascript:(function(){document.getElementsByClassName(\"" + "ui_icon_tab_bg" + "\")[0].style.display = 'none'})()");
                }

                // The WebView becomes visible again only at 100, so while showProgress is true a
                // partly loaded page stays hidden behind the bar.
                if(newProgress==100) {
                    webView.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(copyPic)){
                        imgBanner.setVisibility(View.VISIBLE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Builds one clickable TextView per category in the wrapping layout; each tag holds the
        // category id used to build its link.
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            final TextView tv = new TextView(getActivity());
            tv.setTag(cid[i]);
            tv.setText(title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(0xff333333);
            tv.setPadding(DisplayUtil.dip2px(15), DisplayUtil.dip2px(5), DisplayUtil.dip2px(15), DisplayUtil.dip2px(5));
            tv.setBackgroundResource(R.drawable.bg_category);
            layoutCategorys.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The category panel is closed before the new screen opens, so it is not still
                    // showing on return.
                    layoutCategory.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), FXingDetailActivity.class);
                    // For example, tapping the second title, tagged 9, opens the category link
                    // with cid=9 followed by the fixed u parameter.
                    intent.putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=index/cat&cid=" + tv.getTag().toString() + "&u=YOUR_AFFILIATE_ID");
                    startActivity(intent);
                }
            });
        }
        //上次请求时间，十分钟内优先使用缓存
        String lastTime = PreferencesUtils.getString(getActivity(), "last_time");
        if (!TextUtils.isEmpty(lastTime)) {
            long now = System.currentTimeMillis();
            // The stored value is the millisecond timestamp written below; if it does not parse as
            // a number, Long.parseLong throws NumberFormatException.
            long elapsed = now - Long.parseLong(lastTime);
            // 10 * 60 * 1000 is 600000 ms; for example, a value saved 5 minutes ago gives elapsed
            // 300000 and selects LOAD_CACHE_ELSE_NETWORK, while 11 minutes keeps the default cache
            // mode.
            if (elapsed <= 10 * 60 * 1000) {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

        }

        //加载需要显示的网页
        webView.loadUrl("http://www.5xing.shop");

        // The timestamp is rewritten on every creation, so the next check measures from the most
        // recent creation rather than from the last network load.
        PreferencesUtils.putString(getActivity(), "last_time", "" + System.currentTimeMillis());

        // Read after loadUrl is called; onProgressChanged checks copyPic at 100 to decide whether
        // to show the banner.
        copyPic = RhythmUtil.getValue(CopyUtils.COPY_PIC);
        if (!TextUtils.isEmpty(copyPic)) {
            ImageLoader.getInstance().displayImage(copyPic, imgBanner);
        }
        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ShopSearchActivity.class);
                startActivity(intent);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through the WebView history first, and uses the activity's own back
                // handling only when there is no history.
                onBackPressed();
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutCategory.getVisibility() == View.VISIBLE) {
                    layoutCategory.setVisibility(View.GONE);
                } else {
                    layoutCategory.setVisibility(View.VISIBLE);
                }
            }
        });
        layoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the panel's background, outside any category, closes it.
                if (layoutCategory.getVisibility() == View.VISIBLE) {
                    layoutCategory.setVisibility(View.GONE);
                }
            }
        });
        // Each of the three right-hand icons opens a fixed page in FXingDetailActivity directly,
        // without going through shouldOverrideUrlLoading or lastUrl.
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FXingDetailActivity.class);
                intent.putExtra("f_xing_detail_url",  "http://www.5xing.shop/index.php?r=index/e");
                getActivity(). startActivity(intent);
            }
        });
        imgRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FXingDetailActivity.class);
                intent.putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=index/r");
                getActivity().startActivity(intent);

            }
        });
        imgRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {                Intent intent = new Intent(getActivity(), FXingDetailActivity.class);
                intent.putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=every/e");
                getActivity().startActivity(intent);
            }
        });
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CopyUtils handles the banner tap, using the hosting activity.
                CopyUtils.doCopyAndAction(getActivity());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        lastUrl = "";
    }

    /**
     * Unlike onBackPressed, this does nothing when the WebView has no history, and it ignores
     * every key other than back.
     */
    public void onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    /**
     * Lets the host check whether the WebView would take the back action before it calls
     * onKeyDown; returns false until the WebView has been bound.
     */
    public boolean isBack() {
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super runs; the field still points at the destroyed
            // WebView afterwards.
            webView.destroy();
        }
        super.onDestroy();
    }
    /**
     * packageName is matched exactly against installed package names.
     */
    public boolean isAppInstalled(String packageName) {
        // getActivity() must be non-null, so this works only while the fragment is attached.
        PackageManager pm = getActivity().getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // If getInstalledPackages returns null, the list stays empty and the result is false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
    public void onBackPressed() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Hands back handling to the activity when the WebView has nothing to go back to;
            // getActivity() must not be null here.
            getActivity().onBackPressed();
        }
    }
}
