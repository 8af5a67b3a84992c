/*
 * Exercises screens and views one at a time under Robolectric, each hosted in a bare Activity or
 * built directly. Covered are the "more" grid and its entry to the sliding-block puzzle, the
 * puzzle's move and win rules, building the product-search URL, the 特惠 fragment's search entry and
 * banner, the red-packet dialog's handling of payment links, and row breaking in the wrapping
 * layout. Started activities are read back from the shadow activity, not launched.
 */
package com.dramevik.xiaoshuang.gexingqiannming.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dramevik.xiaoshuang.gexingqiannming.MoreView_Fragment;
import com.dramevik.xiaoshuang.gexingqiannming.Tehui_Frament;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.FXingDetailActivity;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.ShopSearchActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CopyUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.dramevik.xiaoshuang.gexingqiannming.view.RedPacketsDialog;
import com.dramevik.xiaoshuang.gexingqiannming.view.WarpLinearLayout;
import com.qianming.fenzu.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Screens this version keeps without a route: more page, block game, shop search, 特惠, red packet, wrapping layout. */
@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

    /**
     * commitNow() runs the add before returning, so the fragment's views can be found as soon as
     * host() returns. android.R.id.content is the root container that every Activity has.
     */
    private Activity host(Fragment f) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    @Test
    public void moreShowsThreeItemsAndGameRowOpensBlockGame() {
        Activity a = host(new MoreView_Fragment());
        // The grid has three items, and the container holds a single row: the game entry that
        // starts BlockActivity.
        assertEquals(3, ((GridView) a.findViewById(R.id.mGridView)).getAdapter().getCount());
        ViewGroup container = a.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(BlockActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blockGameSlidesOnlyBesideGapAndSaysWhenSolved() {
        BlockActivity a = Robolectric.buildActivity(BlockActivity.class).setup().get();
        // Sorting a copy checks that the shuffled board is a permutation of 0..8, with 0 as the
        // gap, and leaves the board itself unchanged. The next check makes sure the start is not
        // already solved.
        int[] sorted = a.board.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, sorted);
        assertFalse(Arrays.equals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 0}, a.board));

        // Assigning the field places the gap at index 7 with 8 to its right, one move from solved.
        // The clicks below act on this array.
        a.board = new int[]{1, 2, 3, 4, 5, 6, 7, 0, 8};
        ViewGroup grid = a.findViewById(R.id.blockGrid);
        grid.getChildAt(0).performClick(); // block 1 is not beside the gap
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 0, 8}, a.board);
        assertNull(ShadowToast.getTextOfLatestToast());
        // Cell 8 is beside the gap at 7, so it slides left. Cell 7 then shows "8", cell 8 becomes
        // the invisible gap, and the board {1..8,0} produces the win toast.
        grid.getChildAt(8).performClick();
        assertEquals("8", ((Button) grid.getChildAt(7)).getText().toString());
        assertEquals(View.INVISIBLE, grid.getChildAt(8).getVisibility());
        assertEquals("完成了!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopSearchNeedsWordsThenOpensEncodedSearchPage() {
        ShopSearchActivity a = Robolectric.buildActivity(ShopSearchActivity.class).setup().get();
        // With the box empty, a toast asks for words and no activity is started.
        a.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.etSearch)).setText("连衣裙");
        a.findViewById(R.id.btnSearch).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(FXingDetailActivity.class.getName(), i.getComponent().getClassName());
        // kw carries the typed text percent-encoded as UTF-8, three %XX bytes for each of the
        // three characters.
        assertEquals("http://www.5xing.shop/index.php?r=index/search&kw=%E8%BF%9E%E8%A1%A3%E8%A3%99&u=YOUR_AFFILIATE_ID",
                i.getStringExtra("f_xing_detail_url"));
    }

    @Test
    public void tehuiSearchAndBannerCopyAndOpen() {
        Activity a = host(new Tehui_Frament());
        // Queued work is drained before the ten category views are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, ((ViewGroup) a.findViewById(R.id.layoutCategorys)).getChildCount());
        a.findViewById(R.id.layoutSearch).performClick();
        assertEquals(ShopSearchActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Both values are saved after the fragment is shown, so the banner reads them when tapped.
        // The text goes to the clipboard and the link opens with ACTION_VIEW.
        RhythmUtil.saveValue(CopyUtils.COPY_TEXT, "口令￥abc￥");
        RhythmUtil.saveValue(CopyUtils.COPY_ACTION, "http://promo.example/go");
        a.findViewById(R.id.imgBanner).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("口令￥abc￥", cm.getPrimaryClip().getItemAt(0).getText().toString());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://promo.example/go", i.getDataString());
    }

    @Test
    public void redPacketPaymentLinkWithNoPaymentAppIsHandledWithoutCrash() {
        // checkActivities(true) makes startActivity throw when no activity resolves an intent. The
        // client must still return true for the payment scheme without crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(a);
        a.setContentView(parent);
        RedPacketsDialog.show(parent, parent);
        WebView web = parent.findViewById(R.id.webHB);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        // After the payment link is handled, pocket_times holds "3".
        assertEquals("3", RhythmUtil.getValue("pocket_times"));
    }

    @Test
    public void warpLayoutWrapsWhenRowIsFull() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WarpLinearLayout w = new WarpLinearLayout(a);
        for (int k = 0; k < 3; k++) {
            w.addView(new View(a), new ViewGroup.LayoutParams(100, 50));
        }
        // Width 250 fits two 100-wide children (200) but not a third (300), so child 2 wraps. An
        // UNSPECIFIED height lets the layout report its own total.
        w.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        w.layout(0, 0, 250, w.getMeasuredHeight());
        // Child 1 shares row one at or past x=100, leaving room for spacing. Child 2 starts row
        // two at x=0 and y≥50, and the measured height ends at its bottom.
        assertTrue(w.getChildAt(1).getLeft() >= 100);
        assertEquals(0, w.getChildAt(1).getTop());
        assertEquals(0, w.getChildAt(2).getLeft());
        assertTrue(w.getChildAt(2).getTop() >= 50);
        assertEquals(w.getChildAt(2).getBottom(), w.getMeasuredHeight());
    }
}
