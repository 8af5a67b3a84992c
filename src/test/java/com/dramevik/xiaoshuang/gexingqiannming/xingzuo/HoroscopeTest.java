/*
 * Drives the horoscope screens end to end under Robolectric. A local server is started once for
 * the class to answer the constellation requests, and the test opens YunShi_Activity from
 * MainActivity's horoscope tab. For each check, service() sends the same query itself, so the
 * expected text is built from the same server answer the activity displays. Results come from
 * background fetches and reach the views through the main looper, so every check goes through
 * showsAfter and waitFor, which idle the looper until the views match. The second test writes an
 * unknown sign into the activity's fields to reach the error path and its toast.
 */
package com.dramevik.xiaoshuang.gexingqiannming.xingzuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.MainActivity;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.JuheStandIn;

/** 星座 tab -> YunShi_Activity against the juhe stand-in (web.juhe.cn -> 127.0.0.1 via stubs/hosts). */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
    /**
     * Order matters: it lines up with the nine strings built by today(), and shown() reads the
     * views in this order.
     */
    private static final int[] TODAY_VIEWS = {R.id.todaycontentText, R.id.zongheText, R.id.aiqingText,
            R.id.caiyunText, R.id.gongzuoText, R.id.jiankangText, R.id.xingyunText, R.id.xingyunyanse,
            R.id.guirenText};

    @BeforeClass
    public static void startService() {
        JuheStandIn.start();
    }

    @AfterClass
    public static void stopService() {
        JuheStandIn.stop();
    }

    /** The same request the app makes, asked directly. */
    private static JSONObject service(String sign, String type) throws Exception {
        // The server only checks that key is present and non-empty, and it derives every answer
        // from sign, type and the current date. So this call sees the same values the activity
        // got, as long as the date does not change in between.
        String url = "http://web.juhe.cn:8080/constellation/getAll?consName=" + sign + "&type=" + type
                + "&key=YOUR_JUHE_API_KEY";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    private static List<String> today(JSONObject j) throws Exception {
        // Each label must be exactly the prefix the activity writes before the value. number comes
        // back as a JSON number, and getString gives its text form.
        return Arrays.asList("友情提示：" + j.getString("summary"), "综合指数:" + j.getString("all"),
                "爱情指数:" + j.getString("love"), "财运指数:" + j.getString("money"),
                "工作指数:" + j.getString("work"), "健康指数:" + j.getString("health"),
                "幸运数字:" + j.getString("number"), "幸运颜色:" + j.getString("color"),
                "贵人星座:" + j.getString("QFriend"));
    }

    private static List<String> fields(JSONObject j, String... keys) throws Exception {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            out.add(j.getString(k));
        }
        return out;
    }

    private static List<String> shown(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(((TextView) a.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Background fetches post back to the main looper: idle it until done, for at most ~5 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms cap the wait near 5 s. On timeout it returns silently, leaving the
        // assertion that follows to report the mismatch.
        for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void showsAfter(Activity a, int tab, List<String> expected, int... ids) throws Exception {
        // tab 0 means no click; it is used for the first fetch, which setup() already started.
        if (tab != 0) {
            a.findViewById(tab).performClick();
        }
        waitFor(() -> shown(a, ids).equals(expected));
        assertEquals(expected, shown(a, ids));
    }

    @Test
    public void signFromHoroscopeTabShowsEveryPeriodAndNextWrapsToAries() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.xingzuoImg).performClick();
        // Idle so the switch to the horoscope tab is applied before a sign is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents from earlier clicks so that getNextStartedActivity returns the one started
        // by the sign click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.shuangyu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(YunShi_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("双鱼座", started.getStringExtra("starname"));

        // Built from the captured intent so the activity gets the same starname extra it would get
        // in the app.
        YunShi_Activity a = Robolectric.buildActivity(YunShi_Activity.class, started).setup().get();
        showsAfter(a, 0, today(service("双鱼座", "today")), TODAY_VIEWS);

        // next from 双鱼 (11) wraps to 白羊 (0) and fetches the period shown (today) again
        showsAfter(a, R.id.nextImg, today(service("白羊座", "today")), TODAY_VIEWS);
        // The sign image must follow the wrap to Aries as well as the texts.
        assertEquals(R.drawable.xbaiyang,
                shadowOf(((ImageView) a.findViewById(R.id.xingzuoImg)).getDrawable()).getCreatedFromResId());

        showsAfter(a, R.id.weekImg, fields(service("白羊座", "week"), "job", "health", "love", "money", "work"),
                R.id.qiuzhiText1, R.id.jiankangText1, R.id.lianqingText1, R.id.caiyunText1, R.id.gongzuoText1);
        // Choosing a period shows that period's panel and hides the day panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.weekLinear).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear).getVisibility());

        showsAfter(a, R.id.monthImg, fields(service("白羊座", "month"), "health", "love", "money", "work"),
                R.id.jiankangText2, R.id.lianqingText2, R.id.caiyunText2, R.id.gongzuoText2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.monthLinear).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.weekLinear).getVisibility());

        // year texts come as one-element arrays: the app's substring(2, length-2) keeps the element
        JSONObject y = service("白羊座", "year");
        showsAfter(a, R.id.yearImg, Arrays.asList(y.getJSONArray("love").getString(0),
                y.getJSONArray("finance").getString(0), y.getJSONArray("career").getString(0)),
                R.id.lianqingText3, R.id.caiyunText3, R.id.gongzuoText3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.yearLinear).getVisibility());
    }

    @Test
    public void signTheServiceRefusesShowsNoDataToast() throws Exception {
        YunShi_Activity a = Robolectric.buildActivity(YunShi_Activity.class,
                new Intent().putExtra("starname", "白羊座")).setup().get();
        // Waits for the initial today fetch, so that a late answer to it cannot overwrite what the
        // later requests show.
        waitFor(() -> !shown(a, R.id.todaycontentText).get(0).isEmpty());
        // i outside 0..11 leaves num as it is, so the next fetch asks for a sign the service lacks
        a.i = 12;
        // This sign is not in the server's list, so the server answers with an error object whose
        // result is null.
        a.num = "蛇夫座";
        a.findViewById(R.id.tomorrowImg).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // The failed fetch leaves tomorrow's text empty.
        assertEquals("", shown(a, R.id.tomorrowcontentText).get(0));

        // today was fetched before: its failed refetch says so too instead of keeping the old text
        ShadowToast.reset();
        a.findViewById(R.id.todayImg).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
