/*
 * Robolectric tests that walk the signature, nickname and group lists of the home page. Activities
 * are built directly, and each startActivity is followed by hand through follow and tapCell. Shown
 * text is checked against the string arrays in resources. The SIG, NICK and GROUP triples let
 * browse and prevAndNextStopAtBothEnds drive all three content screens through one code path.
 * Collected entries are read back through ShouCangActivity, and the favorites test seeds the
 * stored key directly.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.shouye.GroupActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.GroupContentActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.NicknameActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.NicknameContentActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.SignatureActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.SignatureContentActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.qianming.fenzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /**
     * Order matters: index 0 is the shown text, 1 the previous button and 2 the next button.
     */
    private static final int[] SIG = {R.id.qianmingcontent_tv1, R.id.qianmingcontent_pre, R.id.qianmingcontent_next};
    private static final int[] NICK = {R.id.wangming_tv, R.id.nicknamecontent_btn_pre, R.id.nicknamecontent_btn_next};
    private static final int[] GROUP = {R.id.fenzucontent_text, R.id.fenzucontent_btn_pre, R.id.fenzucontent_btn_next};

    /**
     * Runs the tasks queued on the main looper, so work posted by clicks and activity starts
     * settles before asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Builds the screen the last startActivity of {@code from} asked for. */
    private static <T extends Activity> T follow(Activity from, Class<T> c) {
        // Checks that the started component is c, then builds c from that same intent so its
        // extras arrive as the app sent them.
        idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static <T extends Activity> T tapCell(Activity grid, int pos, Class<T> c) {
        GridView g = grid.findViewById(R.id.mGridView);
        // The cell is made fresh from the adapter instead of taken from the laid-out grid. pos
        // serves as both the position and the row id.
        View cell = g.getAdapter().getView(pos, null, g);
        g.performItemClick(cell, pos, pos);
        return follow(grid, c);
    }

    private static String[] array(int id) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
    }

    /**
     * Reads the first item of the primary clip, and throws if nothing has been copied yet.
     */
    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Home button -> grid -> category -> next, back, next, copy, collect twice. */
    private static String browse(Activity home, int homeId, Class<? extends Activity> gridClass, int pos,
                                 Class<? extends Activity> contentClass, String title, int arrayId, int[] ids) {
        click(home, homeId);
        Activity grid = follow(home, gridClass);
        Activity c = tapCell(grid, pos, contentClass);
        String[] data = array(arrayId);
        assertEquals(title, text(c, R.id.centerText));
        assertEquals(data[0], text(c, ids[0]));
        click(c, ids[2]);
        assertEquals(data[1], text(c, ids[0]));
        click(c, ids[1]);
        assertEquals(data[0], text(c, ids[0]));
        // After next, previous and next again, the screen shows data[1], so the copy and the
        // collect both act on data[1].
        click(c, ids[2]);
        click(c, R.id.fuzhiImg);
        assertEquals(data[1], clipboard());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
        // The first collect tap stores the entry and toasts 已收藏. The second finds it already
        // stored and toasts 已经收藏, adding nothing, which the count of 3 in favorites relies on.
        click(c, R.id.shoucangImg);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        click(c, R.id.shoucangImg);
        assertEquals("已经收藏", ShadowToast.getTextOfLatestToast());
        return data[1];
    }

    @Test
    public void homeListsBrowseCopyCollectAndShowInFavorites() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Positions 0, 32 and 4 pick the 爱情, 游戏 and 小清新 cells. These titles and arrays must change
        // together with the grid order.
        String a = browse(home, R.id.sqianming, SignatureActivity.class, 0, SignatureContentActivity.class,
                "爱情", R.array.signature_aiqing, SIG);
        String b = browse(home, R.id.swangming, NicknameActivity.class, 32, NicknameContentActivity.class,
                "游戏", R.array.nickname_youxi, NICK);
        String c = browse(home, R.id.sfenzu, GroupActivity.class, 4, GroupContentActivity.class,
                "小清新", R.array.group_qingxin, GROUP);

        click(home, R.id.sshoucang);
        ShouCangActivity fav = follow(home, ShouCangActivity.class);
        assertEquals("我的收藏", text(fav, R.id.centerText));
        ListView list = fav.findViewById(R.id.shoucang_list);
        // Each browse collected one entry, in order, so item i is the entry collected by browse i.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(a, list.getAdapter().getItem(0));
        assertEquals(b, list.getAdapter().getItem(1));
        assertEquals(c, list.getAdapter().getItem(2));
        // Tapping a favorite copies it; item 1 is the nickname entry.
        list.performItemClick(null, 1, 1);
        assertEquals(b, clipboard());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyGridCategoryOpensItsOwnNonEmptyList() {
        Object[][] grids = {{SignatureActivity.class, SignatureContentActivity.class, SIG},
                {NicknameActivity.class, NicknameContentActivity.class, NICK},
                {GroupActivity.class, GroupContentActivity.class, GROUP}};
        // Cell counts of the signature, nickname and group grids. A category added to a grid must
        // be counted here.
        int[] counts = {15, 33, 13};
        for (int g = 0; g < 3; g++) {
            @SuppressWarnings("unchecked")
            Activity grid = Robolectric.buildActivity((Class<Activity>) grids[g][0]).setup().get();
            GridView view = grid.findViewById(R.id.mGridView);
            assertEquals(counts[g], view.getAdapter().getCount());
            for (int pos = 0; pos < counts[g]; pos++) {
                View cell = view.getAdapter().getView(pos, null, view);
                // The cell's own label is the expected title, so no category names are hard-coded.
                String name = ((TextView) cell.findViewById(R.id.nicenameText)).getText().toString();
                @SuppressWarnings("unchecked")
                Activity c = tapCell(grid, pos, (Class<Activity>) grids[g][1]);
                assertEquals(name, text(c, R.id.centerText));
                // The category name is the assertion message, so a failure names the empty
                // category.
                assertTrue(name, text(c, ((int[]) grids[g][2])[0]).length() > 0);
            }
        }
    }

    /** Prev on the first entry and next on the last leave the shown entry as it is. */
    @Test
    public void prevAndNextStopAtBothEnds() {
        // The extras pick categories directly: the signature screen takes a name string, and the
        // other two take a grid index, here 0 and 12.
        Activity[] screens = {
                Robolectric.buildActivity(SignatureContentActivity.class, new Intent().putExtra("starname", "经典")).setup().get(),
                Robolectric.buildActivity(NicknameContentActivity.class, new Intent().putExtra("starname", 0)).setup().get(),
                Robolectric.buildActivity(GroupContentActivity.class, new Intent().putExtra("starname", 12)).setup().get()};
        int[][] ids = {SIG, NICK, GROUP};
        // Same order as screens: the arrays that 经典, nickname index 0 and group index 12 are
        // expected to show.
        String[][] data = {array(R.array.signature_jingdian), array(R.array.nickname_qinglv), array(R.array.group_shanggan)};
        for (int s = 0; s < 3; s++) {
            Activity c = screens[s];
            String[] d = data[s];
            click(c, ids[s][1]);
            assertEquals(d[0], text(c, ids[s][0]));
            // Reaching the last entry from the first takes length minus one taps, so length plus
            // two also presses past the end three times.
            for (int k = 0; k < d.length + 2; k++) {
                click(c, ids[s][2]);
            }
            assertEquals(d[d.length - 1], text(c, ids[s][0]));
            click(c, ids[s][1]);
            // One previous tap from the end shows the second-to-last entry, which shows the extra
            // next taps left the index at the last entry.
            assertEquals(d[d.length - 2], text(c, ids[s][0]));
        }
    }

    @Test
    public void favoritesSayEmptyOrListEntriesWithoutBlanks() {
        ShouCangActivity empty = Robolectric.buildActivity(ShouCangActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.shoucang_empty).getVisibility());
        assertEquals("还没有收藏", text(empty, R.id.shoucang_empty));

        // Stored favorites are one string split on |. The empty piece between the two bars and the
        // trailing one are both dropped, leaving 甲 and 乙.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "key_collect_index", "甲||乙|");
        ShouCangActivity fav = Robolectric.buildActivity(ShouCangActivity.class).setup().get();
        ListView list = fav.findViewById(R.id.shoucang_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("乙", list.getAdapter().getItem(1));
        assertEquals(View.GONE, fav.findViewById(R.id.shoucang_empty).getVisibility());
    }
}
