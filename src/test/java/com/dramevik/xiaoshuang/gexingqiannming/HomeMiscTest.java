/*
 * Robolectric tests for the other entries of the home page. Most tests build MainActivity through
 * home, tap a view, and open the started activity with its own intent. They then check its title,
 * loaded URL, list or saved file. ConfigStandIn is stopped by tearDown after every test.
 * WebActivity's fetch runs on AsyncTask's serial executor, which awaitFetch waits out before
 * idling. The pager test moves the main looper's clock to check the ad rotation, and checks that
 * destroying the activity leaves no task queued.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.ceshi.AiQing_Ceshi_Content1;
import com.dramevik.xiaoshuang.gexingqiannming.ceshi.CeShi_Activity;
import com.dramevik.xiaoshuang.gexingqiannming.h5.FortuneActivity;
import com.dramevik.xiaoshuang.gexingqiannming.h5.WebH5Activity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.TouGao_Activity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.TouxiangActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.WebActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.ZhengGao_Activity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CommonData;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.qianming.fenzu.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ConfigStandIn;

/** Home page: love tests, fortune, avatars, submissions, web window, privacy, pager. */
@RunWith(RobolectricTestRunner.class)
public class HomeMiscTest {
    /**
     * Expected start URL in both web-window tests, whether ConfigStandIn is running or stopped.
     */
    private static final String NOVEL_URL = "http://novel.example/?CHANNEL_ID";

    @After
    public void tearDown() {
        // Runs even when a test started nothing, so one test's ConfigStandIn never carries into
        // the next.
        ConfigStandIn.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity home() {
        // Saved before MainActivity is built so the value is in place when setup runs; the pager
        // test does the same.
        RhythmUtil.saveValue("first_show_privacy", "1");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Taps view id on a screen and returns the intent of the screen it started. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Returns null if the tap started nothing, and open then throws on getComponent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String lastUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Waits until WebActivity's background fetch (an AsyncTask) is over, then runs its message. */
    private static void awaitFetch() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order. The countDown task
        // therefore runs only after every AsyncTask queued before it, the fetch included. idle
        // then delivers what the fetch posted to the main thread.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails the test if the queue has not drained within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        idle();
    }

    @Test
    public void testOfTheDayOpensItsTestAndAnOptionShowsItsResult() throws Exception {
        Activity main = home();
        String shown = text(main, R.id.sceshi);
        Intent intent = tap(main, R.id.sceshi);
        AiQing_Ceshi_Content1 test = open(AiQing_Ceshi_Content1.class, intent);
        assertEquals(shown, text(test, R.id.ceshiTitle));

        // Reads the whole asset as one token, because \\A matches only at the start of input.
        String json = new Scanner(test.getAssets().open("ceshi_aiqing.json"), "UTF-8").useDelimiter("\\A").next();
        // The num extra indexes the test inside the JSON array. A missing extra gives -1, and
        // getJSONObject would throw.
        JSONObject data = new JSONArray(json).getJSONObject(intent.getIntExtra("num", -1));
        assertEquals(data.getString("question"), text(test, R.id.ceshiQuestion));
        LinearLayout options = test.findViewById(R.id.ceshiOptions);
        assertEquals(data.getJSONArray("options").length(), options.getChildCount());
        // Options and results are parallel arrays, so option 2 must show results[2].
        options.getChildAt(2).performClick();
        assertEquals(data.getJSONArray("results").getString(2), text(test, R.id.ceshiResult));
    }

    @Test
    public void testListHoldsThe32TestsInHomeOrderAndOpensTheTappedOne() {
        CeShi_Activity list = open(CeShi_Activity.class, tap(home(), R.id.xiaoceshi));
        ListView listView = list.findViewById(R.id.ceshiList);
        assertEquals(32, listView.getAdapter().getCount());
        assertEquals("测一测婚后你能有优质的生活质量吗？", listView.getAdapter().getItem(0));
        assertEquals("一杯咖啡，就能测出你的恋爱观", listView.getAdapter().getItem(31));

        // Item 31 is the last one, so tapping it checks that the end of the list maps to the right
        // test.
        shadowOf(listView).performItemClick(31);
        AiQing_Ceshi_Content1 test = open(AiQing_Ceshi_Content1.class, shadowOf(list).getNextStartedActivity());
        assertEquals("一杯咖啡，就能测出你的恋爱观", text(test, R.id.ceshiTitle));
    }

    @Test
    public void submissionHubOpensTouGaoAndVoteOpensWebWindow() {
        ZhengGao_Activity hub = open(ZhengGao_Activity.class, tap(home(), R.id.szhenggao));
        TouGao_Activity tougao = open(TouGao_Activity.class, tap(hub, R.id.tougaoImg));
        assertEquals("我要投稿", text(tougao, R.id.centerText));
        // The vote tap is checked only by class name; the web window is not built here.
        assertEquals(WebActivity.class.getName(), tap(hub, R.id.toupiaoImg).getComponent().getClassName());
    }

    @Test
    public void titleOpensWebWindowWhichLoadsTheStartPageFromConfigHost() throws Exception {
        ConfigStandIn.start();
        WebActivity web = open(WebActivity.class, tap(home(), R.id.title));
        // Waits for the fetch, so the URL read below is the one loaded after it.
        awaitFetch();
        assertEquals(NOVEL_URL, lastUrl(web));
        // A download listener must be set on the public webView field.
        assertNotNull(shadowOf(web.webView).getDownloadListener());
    }

    @Test
    public void webWindowWithConfigHostDownStillLoadsTheStartPage() throws Exception {
        // Stopping first makes the config host unreachable. The screen must still load NOVEL_URL
        // and not finish.
        ConfigStandIn.stop();
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        awaitFetch();
        assertEquals(NOVEL_URL, lastUrl(web));
        assertFalse(web.isFinishing());
    }

    @Test
    public void privacyEntryOpensPrivacyPageShowingItsTitleAndBackWalksHistory() {
        Activity main = home();
        main.findViewById(R.id.more).performClick();
        idle();
        // Item 0 of the dialog opened by the more button is the privacy entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        WebH5Activity page = open(WebH5Activity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("http://conf.example/app/android/com.qianming.fenzu/privacy.html", lastUrl(page));

        WebView webView = page.findViewById(R.id.webView);
        // Calls the page's WebChromeClient as a loaded page would, to check that the title bar
        // follows the page title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "隐私政策");
        assertEquals("隐私政策", text(page, R.id.centerText));

        // With back history faked, the back button must call goBack once and keep the activity
        // open instead of finishing.
        shadowOf(webView).setCanGoBack(true);
        page.findViewById(R.id.backImg).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void fortuneOpensTheFortunePage() {
        FortuneActivity page = open(FortuneActivity.class, tap(home(), R.id.stouxiang));
        assertEquals("运势", text(page, R.id.centerText));
        assertTrue(lastUrl(page).startsWith("http://www.starpages.example/xbwl/jzys/"));
    }

    @Test
    public void tappedAvatarIsSavedIntoTheAlbum() {
        TouxiangActivity avatars = open(TouxiangActivity.class, tap(home(), R.id.sshangcheng));
        GridView grid = avatars.findViewById(R.id.touxiangGrid);
        shadowOf(grid).performItemClick(3);
        // Grid position 3 saves touxiang_4.png, because file numbers count from 1.
        File saved = new File(CommonData.ALBUM_PATH, "touxiang_4.png");
        assertTrue(saved.length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getPath()));
    }

    @Test
    public void homePagerPutsTheChannelAdFirstAndAdvancesAfterThreeSeconds() {
        // Seeds one ad entry under this app's channelId. With it, the pager holds 3 pages and the
        // first page shows the entry's name.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "app_ad",
                "{\"channel\":\"" + CommonData.channelId + "\",\"list\":[{\"imgUrl\":\"touxiang_1\",\"name\":\"好应用\","
                        + "\"des\":\"推荐\",\"packageName\":\"com.example.app\",\"action\":\"appstore\",\"webUrl\":\"\"}]}");
        RhythmUtil.saveValue("first_show_privacy", "1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Activity main = c.get();
        ViewPager pager = main.findViewById(R.id.adViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("好应用", text(main, R.id.tvName));
        assertEquals(View.VISIBLE, ((LinearLayout) main.findViewById(R.id.viewPagerTabs)).getChildAt(2).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        // Moving the looper clock by 3 seconds runs the posted auto-advance once, from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        // leaving the screen stops the auto-advance: nothing stays queued
        c.pause().stop().destroy();
        idle();
        // ZERO means no task is left scheduled on the main looper after destroy.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
