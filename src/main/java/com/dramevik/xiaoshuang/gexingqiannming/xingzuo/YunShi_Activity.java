/*
 * Shows one zodiac sign's forecast for today, tomorrow, this week, this month or this year, each
 * fetched as JSON from a remote HTTP endpoint. onCreate builds the views, resolves the starting
 * sign from the launch intent or saved preferences into the index i, then fetches today's
 * forecast. The tab icons switch which panel is visible and record the chosen period, while the up
 * and next arrows step i around the twelve signs and refetch through leixin for the current
 * period. Every fetch maps i back to a sign name with num(), runs the request on ThreadPool,
 * stores the parsed strings in shared fields, and applies them on the UI thread or shows a no-data
 * toast.
 */
package com.dramevik.xiaoshuang.gexingqiannming.xingzuo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.tool.ImageAdapter;
import com.dramevik.xiaoshuang.gexingqiannming.tool.ThreadPool;
import com.qianming.fenzu.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Shows one sign's forecast for a chosen period. i picks the sign and period the time span; each
 * period fetches JSON on ThreadPool and fills its views on the UI thread.
 */
public class YunShi_Activity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backImg;
    private ImageView rightImg;
    private String url_string = "";

    /**
     * Only one of weekLinear, monthLinear and yearLinear is visible at a time; linear holds the
     * daily index rows used by the today and tomorrow tabs and is hidden for the three longer
     * periods.
     */
    private LinearLayout monthLinear, weekLinear, yearLinear, linear;

    private ImageView todayImg, tomorrowImg, weekImg, monthImg, yearImg, xingzuoImg, nextImg, upImg,
            datayunshiImg;
    /**
     * Suffix 1 marks the week panel's texts, suffix 2 the month panel's and suffix 3 the year
     * panel's; the unsuffixed ones, with todaycontentText and tomorrowcontentText, are filled by
     * the today and tomorrow fetches.
     */
    private TextView centerText, todaycontentText, tomorrowcontentText, jiankangText1, qiuzhiText1,
            lianqingText1, caiyunText1, gongzuoText1, jiankangText2,
            lianqingText2, caiyunText2, gongzuoText2, lianqingText3,
            caiyunText3, gongzuoText3, zongheText, aiqingText, caiyunText, gongzuoText,
            jiankangText, xingyunText, xingyunyanse, guirenText;
    private ImageAdapter imageAdapter;

    /**
     * num carries the sign name between the intent, initDate and the request URL; num() rewrites
     * it from i before every fetch, and the content fields double as success flags checked on the
     * UI thread.
     */
    String num, todayContent, tomorrowContent, weekContent, monthContent, yearContent = null;

    private RelativeLayout ad2;

    Context mContext;

    /**
     * Written on the ThreadPool worker and read in the runOnUiThread blocks; each period keeps its
     * own set except today and tomorrow, which share the unprefixed fields.
     */
    private String jiankang, caiyun, gongzuo, aiqing, xingyun, zonghe, guiren, xingyunse, Wjiankang, Wqiuzhi, Wlianqing, Wcaiyun, Wgonngzuo, Mjiankang, Mlianqing, Mcaiyun,
            Mgonngzuo, Ygonngzuo, Ycaiyun, Ylianqing;

    /**
     * Indexed by i, in the same sign order that initDate and num() use, so one index selects both
     * the sign image and the name sent in the request.
     */
    int[] Img1 = {R.drawable.xbaiyang, R.drawable.xjinniu, R.drawable.xshuangzi,
            R.drawable.xjuxie, R.drawable.xshizi, R.drawable.xchunv,
            R.drawable.xtiancheng, R.drawable.xtianxie,
            R.drawable.xsheshou, R.drawable.xmoxie, R.drawable.xshuiping,
            R.drawable.xshuangyu};


    /**
     * Sign index, kept in 0..11 by initDate, num() and the up and next wrap-around in onClick.
     */
    int i = 0;
    /**
     * 0 today, 1 tomorrow, 2 week, 3 month, 4 year; set by the tab clicks and read by leixin when
     * the sign changes.
     */
    int period = 0;

    String starname;
    private String[] name = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
            "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must exist before initOnclick attaches listeners, and strName must set i before
        // today() builds its request from num().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunshi_layout);
        mContext = this;
        initView();
        initOnclick();
        strName();
        today();
    }

    /**
     * Reads the sign name passed as the "starname" extra and turns it into i, then shows the
     * matching sign image.
     */
    private void strName() {
        Intent intent = getIntent();
        num = intent.getStringExtra("starname");
        // One special extra value means the sign comes from the "xingzuo" entry in the private
        // "Num" preferences rather than from the extra itself; a stored value that matches none of
        // the twelve names leaves i at 0.
        if (num.equals("今日运势")) {
            SharedPreferences sharedPreferences = getSharedPreferences("Num", Context.MODE_PRIVATE);
            num = sharedPreferences.getString("xingzuo", "");
            initDate();
        } else {
            initDate();
        }
        // Runs after initDate so the image reflects the resolved index.
        xingzuoImg.setImageResource(Img1[i]);
    }

    /**
     * Maps a sign name to its index in Img1; an unmatched name leaves i at its current value
     * rather than resetting it.
     */
    private void initDate() {
        if (num.equals("白羊座")) {
            i = 0;
        } else if (num.equals("金牛座")) {
            i = 1;
        } else if (num.equals("双子座")) {
            i = 2;
        } else if (num.equals("巨蟹座")) {
            i = 3;
        } else if (num.equals("狮子座")) {
            i = 4;
        } else if (num.equals("处女座")) {
            i = 5;
        } else if (num.equals("天秤座")) {
            i = 6;
        } else if (num.equals("天蝎座")) {
            i = 7;
        } else if (num.equals("射手座")) {
            i = 8;
        } else if (num.equals("摩羯座")) {
            i = 9;
        } else if (num.equals("水瓶座")) {
            i = 10;
        } else if (num.equals("双鱼座")) {
            i = 11;
        }
    }

    private void initView() {
        centerText = (TextView) findViewById(R.id.centerText);
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setImageResource(R.drawable.back);
        rightImg = (ImageView) findViewById(R.id.rightImg1);
        // The right-hand header action is not used on this screen.
        rightImg.setVisibility(View.GONE);

        jiankangText1 = (TextView) findViewById(R.id.jiankangText1);
        qiuzhiText1 = (TextView) findViewById(R.id.qiuzhiText1);
        lianqingText1 = (TextView) findViewById(R.id.lianqingText1);
        caiyunText1 = (TextView) findViewById(R.id.caiyunText1);
        gongzuoText1 = (TextView) findViewById(R.id.gongzuoText1);

        jiankangText2 = (TextView) findViewById(R.id.jiankangText2);
        lianqingText2 = (TextView) findViewById(R.id.lianqingText2);
        caiyunText2 = (TextView) findViewById(R.id.caiyunText2);
        gongzuoText2 = (TextView) findViewById(R.id.gongzuoText2);

        lianqingText3 = (TextView) findViewById(R.id.lianqingText3);
        caiyunText3 = (TextView) findViewById(R.id.caiyunText3);
        gongzuoText3 = (TextView) findViewById(R.id.gongzuoText3);


        weekLinear = (LinearLayout) findViewById(R.id.weekLinear);
        monthLinear = (LinearLayout) findViewById(R.id.monthLinear);
        yearLinear = (LinearLayout) findViewById(R.id.yearLinear);

        linear = (LinearLayout) findViewById(R.id.linear);
        zongheText = (TextView) findViewById(R.id.zongheText);
        aiqingText = (TextView) findViewById(R.id.aiqingText);
        caiyunText = (TextView) findViewById(R.id.caiyunText);
        gongzuoText = (TextView) findViewById(R.id.gongzuoText);

        todayImg = (ImageView) findViewById(R.id.todayImg);
        tomorrowImg = (ImageView) findViewById(R.id.tomorrowImg);
        weekImg = (ImageView) findViewById(R.id.weekImg);
        monthImg = (ImageView) findViewById(R.id.monthImg);
        yearImg = (ImageView) findViewById(R.id.yearImg);

        upImg = (ImageView) findViewById(R.id.upImg);
        nextImg = (ImageView) findViewById(R.id.nextImg);

        jiankangText = (TextView) findViewById(R.id.jiankangText);
        xingyunText = (TextView) findViewById(R.id.xingyunText);
        xingyunyanse = (TextView) findViewById(R.id.xingyunyanse);
        guirenText = (TextView) findViewById(R.id.guirenText);

        todaycontentText = (TextView) findViewById(R.id.todaycontentText);
        tomorrowcontentText = (TextView) findViewById(R.id.tomorrowcontentText);

        xingzuoImg = (ImageView) findViewById(R.id.xingzuoImg);

        datayunshiImg = (ImageView) findViewById(R.id.datayunshiImg);

        // Starts on the today tab, matching the initial period of 0.
        resetBtn();
        todayImg.setImageResource(R.drawable.today1);
        todaycontentText.setVisibility(View.VISIBLE);

        ad2 = this.findViewById(R.id.ad2);
        // The banner is placed into the ad2 container once the rest of the layout is bound.
        AdHelper.getInstance().showBanner(ad2);

    }

    private void initOnclick() {
        backImg.setOnClickListener(this);
        todayImg.setOnClickListener(this);
        tomorrowImg.setOnClickListener(this);
        weekImg.setOnClickListener(this);
        monthImg.setOnClickListener(this);
        yearImg.setOnClickListener(this);
        upImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tab click starts the asynchronous fetch, then resetBtn returns all tabs and panels
        // to their default state before the chosen tab is highlighted and its panel shown; the
        // fetched text arrives later on the UI thread.
        switch (v.getId()) {

            case R.id.backImg:
                finish();
                break;

            case R.id.weekImg:
                week();
                resetBtn();
                // resetBtn makes linear and the header image visible, so the long-period tabs hide
                // them again here after the reset.
                datayunshiImg.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
                weekImg.setImageResource(R.drawable.week1);
                weekLinear.setVisibility(View.VISIBLE);
                // Recorded after the fetch starts, so the sign arrows know which period to
                // refetch.
                period = 2;
                break;

            case R.id.monthImg:
                month();
                resetBtn();
                datayunshiImg.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
                monthImg.setImageResource(R.drawable.month1);
                monthLinear.setVisibility(View.VISIBLE);
                period = 3;
                break;

            case R.id.yearImg:
                year();
                resetBtn();
                datayunshiImg.setVisibility(View.GONE);
                linear.setVisibility(View.GONE);
                yearImg.setImageResource(R.drawable.year1);
                yearLinear.setVisibility(View.VISIBLE);
                period = 4;
                break;


            case R.id.tomorrowImg:
                tomorrow();
                resetBtn();
                // Tomorrow and today keep the daily panel left visible by resetBtn and only swap
                // the header image and the content text.
                datayunshiImg.setImageResource(R.drawable.tomorrw2);
                tomorrowImg.setImageResource(R.drawable.tomorrw1);
                tomorrowcontentText.setVisibility(View.VISIBLE);
                period = 1;
                break;

            case R.id.todayImg:
                today();
                resetBtn();
                datayunshiImg.setImageResource(R.drawable.today2);
                todayImg.setImageResource(R.drawable.today1);
                todaycontentText.setVisibility(View.VISIBLE);
                period = 0;
                break;

            case R.id.upImg:
                // Wraps backwards: from i = 0 the arrow jumps to 11, and from i = 5 it moves to 4.
                if (i <= 0) {
                    i = 11;
                    xingzuoImg.setImageResource(Img1[11]);
                    leixin();
                } else {
                    i = i - 1;
                    System.out.println("-------------------" + i);
                    xingzuoImg.setImageResource(Img1[i]);
                    leixin();
                }
                break;

            case R.id.nextImg:
                // Wraps forwards: from i = 11 the arrow jumps to 0, and from i = 5 it moves to 6.
                if (i >= 11) {
                    i = 0;
                    xingzuoImg.setImageResource(Img1[0]);
                    leixin();
                } else {
                    i = i + 1;
                    System.out.println("-------------------" + i);
                    xingzuoImg.setImageResource(Img1[i]);
                    leixin();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Refetches for the selected period; a value outside 0..4 does nothing.
     */
    private void leixin() {
        // Only refetches; tab icons and panel visibility stay as the last tab click left them.
        if (period == 0) {
            today();
        } else if (period == 1) {
            tomorrow();
        } else if (period == 2) {
            week();
        } else if (period == 3) {
            month();
        } else if (period == 4) {
            year();
        }
    }

    /**
     * Restores every tab to its unselected icon, hides both daily content texts and all three
     * long-period panels, and shows the daily panel and header image; callers then highlight one
     * tab.
     */
    private void resetBtn() {
        todayImg.setImageResource(R.drawable.today);
        tomorrowImg.setImageResource(R.drawable.tomorrw);
        weekImg.setImageResource(R.drawable.week);
        monthImg.setImageResource(R.drawable.month);
        yearImg.setImageResource(R.drawable.year);

        todaycontentText.setVisibility(View.GONE);
        tomorrowcontentText.setVisibility(View.GONE);

        weekLinear.setVisibility(View.GONE);
        monthLinear.setVisibility(View.GONE);
        yearLinear.setVisibility(View.GONE);

        linear.setVisibility(View.VISIBLE);
        datayunshiImg.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of initDate: turns i back into the sign name placed in the request URL; a value
     * outside 0..11 leaves num unchanged.
     */
    private void num() {
        if (i == 0) {
            num = "白羊座";
        } else if (i == 1) {
            num = "金牛座";
        } else if (i == 2) {
            num = "双子座";
        } else if (i == 3) {
            num = "巨蟹座";
        } else if (i == 4) {
            num = "狮子座";
        } else if (i == 5) {
            num = "处女座";
        } else if (i == 6) {
            num = "天秤座";
        } else if (i == 7) {
            num = "天蝎座";
        } else if (i == 8) {
            num = "射手座";
        } else if (i == 9) {
            num = "摩羯座";
        } else if (i == 10) {
            num = "水瓶座";
        } else if (i == 11) {
            num = "双鱼座";
        }
    }

    /**
     * 今日运势
     */
    private void today() {
        // num() runs on the calling thread so num matches the current i before the background task
        // reads it.
        num();
        // The network call runs off the main thread; Android rejects blocking network I/O on the
        // UI thread.
        ThreadPool.execute(() -> {
            String todayUrl, todayString;
            try {
                todayUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
                        + num + "&type=today&key=YOUR_JUHE_API_KEY";
                OkHttpClient client;
                // Each request gets a new client with 3000 ms connect, write and read timeouts and
                // no retry, so a dead connection fails within a few seconds and falls into the
                // catch.
                client = new OkHttpClient.Builder()
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3000, TimeUnit.MILLISECONDS)
                        .readTimeout(3000, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder().get()

                        .url(todayUrl)
                        .build();
                Response response = client.newCall(request).execute();
                // Reads the whole body as a string before parsing; a body that is not a JSON
                // object makes the JSONObject constructor throw into the catch.
                todayString = response.body().string();
                JSONObject jsonObject = new JSONObject(todayString);

                // Each getString throws JSONException when its key is absent, which skips every
                // assignment after it in this block; the catch then clears todayContent.
                todayContent = "友情提示：" + jsonObject.getString("summary");
                aiqing = "爱情指数:" + jsonObject.getString("love");
                caiyun = "财运指数:" + jsonObject.getString("money");
                zonghe = "综合指数:" + jsonObject.getString("all");
                gongzuo = "工作指数:" + jsonObject.getString("work");
                jiankang = "健康指数:" + jsonObject.getString("health");
                xingyun = "幸运数字:" + jsonObject.getString("number");
                xingyunse = "幸运颜色:" + jsonObject.getString("color");
                guiren = "贵人星座:" + jsonObject.getString("QFriend");

            } catch (Exception e) {
                e.printStackTrace();
                // A failed fetch shows the no-data toast, not what an earlier fetch left.
                todayContent = null;
            }
            // Views may only be touched on the UI thread, so the results are handed back through
            // runOnUiThread.
            runOnUiThread(() -> {
                // todayContent decides between filling the views and the toast; on success it
                // always starts with the tip prefix, so it is never empty.
                if (!TextUtils.isEmpty(todayContent)) {

                    todaycontentText.setText(todayContent);
                    jiankangText.setText(jiankang);
                    xingyunText.setText(xingyun);
                    xingyunyanse.setText(xingyunse);
                    guirenText.setText(guiren);

                    zongheText.setText(zonghe);
                    aiqingText.setText(aiqing);
                    caiyunText.setText(caiyun);
                    gongzuoText.setText(gongzuo);

                } else {
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 明日运势
     */
    private void tomorrow() {
        // Same request and flow as today() with the tomorrow type; because it writes the same
        // unprefixed fields, the shared index views show whichever daily fetch finished last.
        num();
        ThreadPool.execute(() -> {
            String todayUrl, todayString;
            try {
                todayUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
                        + num + "&type=tomorrow&key=YOUR_JUHE_API_KEY";
                OkHttpClient client;
                client = new OkHttpClient.Builder()
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3000, TimeUnit.MILLISECONDS)
                        .readTimeout(3000, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder().get()

                        .url(todayUrl)
                        .build();
                Response response = client.newCall(request).execute();
                todayString = response.body().string();
                JSONObject jsonObject = new JSONObject(todayString);

                // As in today(), a missing key throws and skips the later assignments, and the
                // catch then clears tomorrowContent.
                tomorrowContent = "友情提示：" + jsonObject.getString("summary");
                aiqing = "爱情指数:" + jsonObject.getString("love");
                caiyun = "财运指数:" + jsonObject.getString("money");
                zonghe = "综合指数:" + jsonObject.getString("all");
                gongzuo = "工作指数:" + jsonObject.getString("work");
                jiankang = "健康指数:" + jsonObject.getString("health");
                xingyun = "幸运数字:" + jsonObject.getString("number");
                xingyunse = "幸运颜色:" + jsonObject.getString("color");
                guiren = "贵人星座:" + jsonObject.getString("QFriend");

            } catch (Exception e) {
                e.printStackTrace();
                // Cleared so the UI step shows the toast instead of text left by an earlier fetch.
                tomorrowContent = null;
            }
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(tomorrowContent)) {
                    tomorrowcontentText.setText(tomorrowContent);
                    jiankangText.setText(jiankang);
                    xingyunText.setText(xingyun);
                    xingyunyanse.setText(xingyunse);
                    guirenText.setText(guiren);

                    zongheText.setText(zonghe);
                    aiqingText.setText(aiqing);
                    caiyunText.setText(caiyun);
                    gongzuoText.setText(gongzuo);

                } else {
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 本周运势
     */
    private void week() {
        // Fetches the weekly forecast into the W fields and the week panel's texts.
        num();
        ThreadPool.execute(() -> {
            String todayUrl, todayString;
            try {
                todayUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
                        + num + "&type=week&key=YOUR_JUHE_API_KEY";
                OkHttpClient client;
                client = new OkHttpClient.Builder()
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3000, TimeUnit.MILLISECONDS)
                        .readTimeout(3000, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder().get()

                        .url(todayUrl)
                        .build();
                Response response = client.newCall(request).execute();
                todayString = response.body().string();
                JSONObject jsonObject = new JSONObject(todayString);

                // Weekly values are stored raw, without the label prefixes the daily fetches add.
                Wqiuzhi = jsonObject.getString("job");// 求职指数
                Wjiankang = jsonObject.getString("health");// 健康指数
                Wlianqing = jsonObject.getString("love");// 恋情指数
                Wcaiyun = jsonObject.getString("money");// 财运指数
                Wgonngzuo = jsonObject.getString("work");// 工作指数

            } catch (Exception e) {
                e.printStackTrace();
                // Only Wgonngzuo is cleared because it alone is checked on the UI thread; the
                // other W fields may keep older values, but they are not shown when the check
                // fails.
                Wgonngzuo = null;
            }
            runOnUiThread(() -> {
                // Succeeds only when the last key parsed, "work", yielded a non-empty value.
                if (!TextUtils.isEmpty(Wgonngzuo)) {
                    jiankangText1.setText(Wjiankang);
                    lianqingText1.setText(Wlianqing);
                    caiyunText1.setText(Wcaiyun);
                    gongzuoText1.setText(Wgonngzuo);
                    qiuzhiText1.setText(Wqiuzhi);

                } else {
                    Toast.makeText(mContext, "暂无数据1", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 本月运势
     */
    private void month() {
        // Fetches the monthly forecast into the M fields and the month panel's texts.
        num();
        ThreadPool.execute(() -> {
            String todayUrl, todayString;
            try {
                todayUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
                        + num + "&type=month&key=YOUR_JUHE_API_KEY";
                OkHttpClient client;
                client = new OkHttpClient.Builder()
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3000, TimeUnit.MILLISECONDS)
                        .readTimeout(3000, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder().get()

                        .url(todayUrl)
                        .build();
                Response response = client.newCall(request).execute();
                todayString = response.body().string();
                JSONObject jsonObject = new JSONObject(todayString);

                Mjiankang = jsonObject.getString("health");// 健康指数
                Mlianqing = jsonObject.getString("love");// 恋情指数
                Mcaiyun = jsonObject.getString("money");// 财运指数
                Mgonngzuo = jsonObject.getString("work");// 工作指数

            } catch (Exception e) {
                e.printStackTrace();
                // Mjiankang is the flag checked below, so clearing it alone routes the UI step to
                // the toast.
                Mjiankang = null;
            }
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(Mjiankang)) {
                    jiankangText2.setText(Mjiankang);
                    lianqingText2.setText(Mlianqing);
                    caiyunText2.setText(Mcaiyun);
                    gongzuoText2.setText(Mgonngzuo);

                } else {
                    Toast.makeText(mContext, "暂无数据1", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * 本年运势
     */
    private void year() {
        // Fetches the yearly forecast; this response uses "career" and "finance" keys instead of
        // "work" and "money".
        num();
        ThreadPool.execute(() -> {
            String todayUrl, todayString;
            try {
                todayUrl = "http://web.juhe.cn:8080/constellation/getAll?consName="
                        + num + "&type=year&key=YOUR_JUHE_API_KEY";
                OkHttpClient client;
                client = new OkHttpClient.Builder()
                        .connectTimeout(3000, TimeUnit.MILLISECONDS)
                        .writeTimeout(3000, TimeUnit.MILLISECONDS)
                        .readTimeout(3000, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder().get()

                        .url(todayUrl)
                        .build();
                Response response = client.newCall(request).execute();
                todayString = response.body().string();
                JSONObject jsonObject = new JSONObject(todayString);

                String love = jsonObject.getString("love");
                String career = jsonObject.getString("career");//事业
                String finance = jsonObject.getString("finance");// 财运
                // Drops two characters from each end of each value: a 10-character value keeps
                // characters 2 to 7, six in total. A 4-character value becomes empty, and anything
                // shorter throws StringIndexOutOfBoundsException into the catch.
                Ylianqing = love.substring(2, love.length() - 2);
                Ycaiyun = finance.substring(2, finance.length() - 2);
                Ygonngzuo = career.substring(2, career.length() - 2);

            } catch (Exception e) {
                e.printStackTrace();
                // Ylianqing is the flag checked on the UI thread; clearing it means a failure
                // after it was set still shows the toast.
                Ylianqing = null;
            }
            runOnUiThread(() -> {
                // An empty Ylianqing, for example from a 4-character love value, also takes the
                // toast branch.
                if (!TextUtils.isEmpty(Ylianqing)) {
                    lianqingText3.setText(Ylianqing);
                    caiyunText3.setText(Ycaiyun);
                    gongzuoText3.setText(Ygonngzuo);

                } else {
                    Toast.makeText(mContext, "暂无数据1", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

}
