/*
 * Drives MainActivity under Robolectric to check the start on the home tab, switching among the
 * bottom tabs, fragment reuse after recreation, the privacy-consent dialog and the back-press exit
 * confirmation. Tests that should skip consent store the "first_show_privacy" value through
 * RhythmUtil before starting the activity; the others start without it and see the dialog. After
 * each start or click the main looper is drained with idle(), so posted work such as fragment
 * transactions and dialog dismissals has run before the next assertion.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.h5.WebH5Activity;
import com.dramevik.xiaoshuang.gexingqiannming.peidui.PeiDui_Frament;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.ShouYe_Frament;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.dramevik.xiaoshuang.gexingqiannming.xiaohua.XiaoHua_Fragment;
import com.dramevik.xiaoshuang.gexingqiannming.xingzuo.XingZuo_Fragment;
import com.qianming.fenzu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Start, privacy consent, tab switching, exit confirm. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs every task queued on the main looper, so fragment commits, dialog changes and other
     * posted work are finished when the caller asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle() after it flushes
     * whatever that work posted.
     */
    private static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Saves the consent value that the tests treat as already agreed, so the activity started next
     * shows no consent dialog.
     */
    private static void agreed() {
        RhythmUtil.saveValue("first_show_privacy", "1.0");
    }

    /** The class of the one visible tab fragment. */
    private static Class<?> shown(MainActivity a) {
        // Keeps visible fragments in the tab frame. A second match trips assertNull and no match
        // makes getClass() throw, so the call fails unless exactly one tab is shown.
        Fragment only = null;
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f.getId() == R.id.mFrameLayout && f.isVisible()) {
                assertNull(only);
                only = f;
            }
        }
        return only.getClass();
    }

    @Test
    public void startsOnHomeAndEachTabShowsItsFragment() {
        agreed();
        MainActivity a = start();
        assertEquals(ShouYe_Frament.class, shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.ceshiImg).getVisibility());
        // icons[i] pairs with tabs[i]. The sequence visits every tab, returns home and then opens
        // 星座 a second time, so the last step checks that a tab left earlier is shown again.
        int[] icons = {R.id.xingzuoImg, R.id.peiduiImg, R.id.xiaohuaImg, R.id.shouyeImg, R.id.xingzuoImg};
        Class<?>[] tabs = {XingZuo_Fragment.class, PeiDui_Frament.class, XiaoHua_Fragment.class,
                ShouYe_Frament.class, XingZuo_Fragment.class};
        for (int i = 0; i < icons.length; i++) {
            a.findViewById(icons[i]).performClick();
            idle();
            assertEquals(tabs[i], shown(a));
        }
    }

    @Test
    public void recreationTakesUpTheRestoredTabsInsteadOfAddingMore() {
        agreed();
        // The controller is kept so recreate() can rebuild this same activity.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        c.get().findViewById(R.id.xingzuoImg).performClick();
        idle();
        // recreate() destroys the activity and builds a new one from its saved state, as on a
        // configuration change, so the FragmentManager brings back the home and 星座 fragments.
        MainActivity a = c.recreate().get();
        idle();
        assertEquals(ShouYe_Frament.class, shown(a));
        // After recreation the home tab is shown even though 星座 was selected last. A count of two
        // means the restored fragments were taken up and no new ones were added beside them.
        assertEquals(2, a.getFragmentManager().getFragments().size());
        a.findViewById(R.id.xingzuoImg).performClick();
        idle();
        assertEquals(XingZuo_Fragment.class, shown(a));
    }

    @Test
    public void consentShowsUntilAgreedAndLinksToPrivacyPage() {
        // agreed() is not called, so this start shows the consent dialog.
        MainActivity a = start();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView content = d.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The first ClickableSpan in the dialog text is the privacy link; its onClick is called
        // directly with the content view.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        // getNextStartedActivity pops the queued intent, so each one can be read only once.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://conf.example/app/android/com.qianming.fenzu/privacy.html", web.getStringExtra("url"));

        d.findViewById(R.id.agree).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        // The dialog count is recorded and then checked again after a second start: with consent
        // now stored, no new dialog is shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertFalse(start().isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeFinishesAndIsNotRemembered() {
        MainActivity a = start();
        // Disagreeing finishes the activity and leaves the consent key empty, so a later start
        // asks again.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals("", RhythmUtil.getValue("first_show_privacy"));
    }

    @Test
    public void backAsksAndOnlyConfirmFinishes() {
        agreed();
        MainActivity a = start();
        // The first back press only opens the confirm dialog; it does not finish the activity.
        a.onBackPressed();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗?", shadowOf(d).getMessage().toString());
        // The negative button dismisses the dialog and the activity stays open. A second back
        // press opens a new dialog, fetched again as the latest one, and only its positive button
        // finishes.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
