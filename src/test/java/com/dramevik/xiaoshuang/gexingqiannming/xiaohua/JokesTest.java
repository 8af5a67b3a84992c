/*
 * Opens MainActivity on the 笑话 tab before each test, then taps rows of its eight-row list to start
 * joke screens and drives their buttons: up and next, copy, collect, share, the earning link and
 * back. Each screen saves its own position and restores it when reopened. An out-of-range saved
 * index opens at the first joke. Collected jokes are kept under key_collect_index, each followed
 * by "|".
 */
package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.ClipboardManager;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.MainActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.WebActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.qianming.fenzu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 笑话 tab and its eight joke screens. */
@RunWith(RobolectricTestRunner.class)
public class JokesTest {

    private MainActivity main;

    @Before
    public void openJokesTab() {
        // Consent is stored first so no privacy dialog is shown.
        RhythmUtil.saveValue("first_show_privacy", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.xiaohuaImg).performClick();
        idle();
    }

    @Test
    public void pagesCopiesCollectsSharesAndReopensEachCategoryWhereLeft() {
        ListView list = main.findViewById(R.id.listView);
        // Row 4 is read back as the 冷笑话 label.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("冷笑话", ((TextView) list.getAdapter().getView(4, null, list)).getText().toString());

        Activity a = open(0);
        assertEquals("爱情", text(a, R.id.cententText));
        String first = text(a, R.id.contentText);
        // On the first joke, up only shows a toast.
        assertEquals("已经是第一个啦", tap(a, R.id.upImg));
        int steps = 0;
        while (steps < 20 && tap(a, R.id.nextImg) == null) steps++;
        assertEquals("已经是最后一个啦", ShadowToast.getTextOfLatestToast());
        assertTrue(steps >= 3);
        // Stepping back the same count of taps reaches the first joke with no toast, so each tap
        // moves exactly one joke in either direction.
        for (int k = 0; k < steps; k++) assertNull(tap(a, R.id.upImg));
        assertEquals(first, text(a, R.id.contentText));
        assertEquals("已经是第一个啦", tap(a, R.id.upImg));

        tap(a, R.id.nextImg);
        String second = text(a, R.id.contentText);
        assertEquals("复制成功!", tap(a, R.id.fuzhiImg));
        assertEquals(second, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // collect stores args[leaveIndex+1]: it must be the joke on screen
        assertEquals("已收藏", tap(a, R.id.shoucangImg));
        // The joke is appended with a "|" separator, and the second tap finds it and answers 已经收藏.
        assertEquals(second + "|", PreferencesUtils.getString(a, "key_collect_index"));
        assertEquals("已经收藏", tap(a, R.id.shoucangImg));
        tap(a, R.id.fenxiangImg);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // The earning button opens WebActivity, and back finishes the screen.
        tap(a, R.id.zhuanqianImg);
        assertEquals(WebActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, R.id.backImg);
        assertTrue(a.isFinishing());

        // 动物 (a subclass) keeps its own position: it opens at its first joke, not at 爱情's
        Activity b = open(1);
        assertEquals("动物", text(b, R.id.cententText));
        assertEquals("已经是第一个啦", tap(b, R.id.upImg));
        tap(b, R.id.nextImg);
        tap(b, R.id.nextImg);
        String third = text(b, R.id.contentText);
        tap(b, R.id.backImg);

        // Reopening restores each screen's own spot: 爱情 at its second joke and 动物 at its third.
        assertEquals(second, text(open(0), R.id.contentText));
        assertEquals(third, text(open(1), R.id.contentText));
    }

    @Test
    public void givenScreensRestoreTheirOwnPositionAndOutOfRangeOpensFirst() {
        Activity e = open(2);
        assertEquals("儿童", text(e, R.id.cententText));
        tap(e, R.id.nextImg);
        String second = text(e, R.id.contentText);
        tap(e, R.id.shoucangImg);
        assertEquals(second + "|", PreferencesUtils.getString(e, "key_collect_index"));
        tap(e, R.id.backImg);
        assertEquals(second, text(open(2), R.id.contentText));

        // 99 is past the 综合 list's end, so that screen opens on its first joke.
        PreferencesUtils.putInt(main, "h_zonghe_key_leave_index", 99);
        Activity z = open(7);
        assertEquals("综合", text(z, R.id.cententText));
        assertEquals("已经是第一个啦", tap(z, R.id.upImg));
    }

    @Test
    public void aJokeInsideALongerCollectedEntryIsStillCollected() {
        // Rows 0, 2 and 7 each run the same check.
        for (int row : new int[]{0, 2, 7}) {
            Activity a = open(row);
            String joke = text(a, R.id.contentText);
            String before = "前" + joke + "后|";
            // The joke is seeded only inside a longer entry, so it is still appended as new, and
            // the second tap then finds it.
            PreferencesUtils.putString(a, "key_collect_index", before);
            assertEquals("已收藏", tap(a, R.id.shoucangImg));
            assertEquals(before + joke + "|", PreferencesUtils.getString(a, "key_collect_index"));
            assertEquals("已经收藏", tap(a, R.id.shoucangImg));
        }
    }

    /** Taps a row of the 笑话 list and starts the screen it asks for. */
    private Activity open(int row) {
        ListView list = main.findViewById(R.id.listView);
        // The row is clicked with a null view; id and position are both the row index.
        list.performItemClick(null, row, row);
        // a copy: the fragment reuses one Intent for every row
        Intent i = new Intent(shadowOf(main).getNextStartedActivity());
        try {
            // Builds whatever activity class the intent names, so each row's own screen is tested.
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Clicks a view and returns the toast it showed, or null. */
    private static String tap(Activity a, int id) {
        // Reset first so a toast from an earlier tap is not taken for this one's.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
