/*
 * Opens MainActivity on the 配对 tab before every test, then drives the 星座, 生肖, 姓名 and 血型 sub-tabs
 * to check the intent each builds for ResultActivity and the text that screen shows.
 * ResultActivity is also started directly with hand-made extras to check its relation rules for
 * zodiac animals and sign elements. HanDict's stroke table is checked on its own. The helpers
 * share the main field, which is reassigned after recreation.
 */
package com.dramevik.xiaoshuang.gexingqiannming.peidui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.MainActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.HanDict;
import com.dramevik.xiaoshuang.gexingqiannming.tool.RhythmUtil;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 配对 tab -> four sub-tabs -> reward stand-in -> ResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /**
     * Kept so one test can recreate the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openPairingTab() {
        // Consent is stored first so MainActivity opens without the privacy dialog.
        RhythmUtil.saveValue("first_show_privacy", "1.0");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        main.findViewById(R.id.peiduiImg).performClick();
        idle();
    }

    @Test
    public void recreationKeepsOneOfEachSubTabAndShowsOnlyTheFirst() {
        // Creates the 生肖 sub-tab so that two sub-tabs exist to be restored.
        tab(R.id.p_shengxiaoImg, ShengXiao_PeiDui.class);
        main = controller.recreate().get();
        idle();
        // the bar's icon: a restored sub-tab's 配对 button has the same id and comes first
        ((View) main.findViewById(R.id.shouyeImg).getParent()).findViewById(R.id.peiduiImg).performClick();
        idle();
        List<Class<?>> subs = new ArrayList<>();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            // Only fragments in the sub-tab frame are counted. They must be exactly 星座 then 生肖,
            // one of each, with only 星座 visible after recreation.
            if (f.getId() == R.id.mFrameLayout1) {
                subs.add(f.getClass());
                assertEquals(f instanceof XingZuo_PeiDui, f.isVisible());
            }
        }
        assertEquals(Arrays.asList(XingZuo_PeiDui.class, ShengXiao_PeiDui.class), subs);
    }

    /** Clicks a sub-tab icon and returns that sub-tab's view. */
    private View tab(int icon, Class<?> kind) {
        // The fragment is found by type, not by container, and the first instance wins. The method
        // fails if the click created no fragment of that kind.
        main.findViewById(icon).performClick();
        idle();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f.getView();
        }
        throw new AssertionError(kind.getName());
    }

    /** Taps 配对 and returns the intent it started (null if none). */
    private Intent pair(View tab) {
        // The lookup is scoped to the sub-tab's view, because main.findViewById could hit the
        // bottom bar's icon, which has the same id.
        tab.findViewById(R.id.peiduiImg).performClick();
        idle();
        // Returns null when the sub-tab refused to pair, for example after a validation toast.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String[] result(Intent intent) {
        // Index 0 is the title, 1 and 2 the two sides, 3 the relation label and 4 the longer
        // description.
        ResultActivity r = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        return new String[]{text(r, R.id.centerText), text(r, R.id.resultBoy), text(r, R.id.resultGril),
                text(r, R.id.resultRelation), text(r, R.id.resultText)};
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a ResultActivity from the three extras alone and returns its relation label.
     */
    private static String relation(String name, String str, String str1) {
        Intent i = new Intent().putExtra("name", name).putExtra("str", str).putExtra("str1", str1);
        return result(i)[3];
    }

    private static void extras(Intent i, String name, String str, String str1) {
        assertEquals(ResultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(name, i.getStringExtra("name"));
        assertEquals(str, i.getStringExtra("str"));
        assertEquals(str1, i.getStringExtra("str1"));
    }

    @Test
    public void eachKindOpensResultWithItsExtrasAndAComputedResult() {
        // Gallery positions 4 and 8 select 狮子座 and 射手座, the fifth and ninth signs counting from
        // 白羊座. Both are fire signs, which gives 同象星座.
        View v = tab(R.id.p_xingzuoImg, XingZuo_PeiDui.class);
        ((Gallery) v.findViewById(R.id.boy_gallery)).setSelection(4);
        ((Gallery) v.findViewById(R.id.gril_gallery)).setSelection(8);
        idle();
        Intent i = pair(v);
        extras(i, "星座", "狮子座", "射手座");
        String[] r = result(i);
        assertEquals("星座配对", r[0]);
        assertEquals("男方：狮子座", r[1]);
        assertEquals("女方：射手座", r[2]);
        assertEquals("同象星座", r[3]);
        assertTrue(r[4].length() > 10);

        v = tab(R.id.p_shengxiaoImg, ShengXiao_PeiDui.class);
        // One step right moves the boy to 丑牛, and one step left wraps the girl's side to 亥猪. That
        // pair is 普通.
        v.findViewById(R.id.right).performClick();
        v.findViewById(R.id.left1).performClick();
        i = pair(v);
        extras(i, "生肖", "丑牛", "亥猪");
        assertEquals("普通", result(i)[3]);

        v = tab(R.id.p_xingmingImg, XingMing_PeiDui.class);
        ((EditText) v.findViewById(R.id.boyEdit)).setText("张三丰");
        ((EditText) v.findViewById(R.id.grilEdit)).setText("李四");
        // num is the difference of the two stroke totals, 14 − 12 = 2 here. The second pair gives
        // 32 − 10 = 22, so the smaller total is subtracted from the larger.
        i = pair(v);
        extras(i, "姓名", "张三丰", "李四");
        assertEquals("2", i.getStringExtra("num")); // 7+3+4 vs 7+5
        assertEquals("天作之合", result(i)[3]);
        // A shorter name next time counts only its own characters (张三 = 10 vs 12).
        ((EditText) v.findViewById(R.id.boyEdit)).setText("张三");
        ((EditText) v.findViewById(R.id.grilEdit)).setText("欧阳娜娜");
        assertEquals("22", pair(v).getStringExtra("num")); // 欧8 阳6 娜9 娜9

        v = tab(R.id.p_xuexingImg, XueXing_PeiDui.class);
        // One step left yields AB for the boy and two steps right yield O for the girl.
        v.findViewById(R.id.left).performClick();
        v.findViewById(R.id.right1).performClick();
        v.findViewById(R.id.right1).performClick();
        i = pair(v);
        extras(i, "血型", "AB", "O");
        r = result(i);
        assertEquals("男方：AB型", r[1]);
        assertEquals("平淡相守", r[3]);
    }

    @Test
    public void nameChecksLengthAndFirstCharacter() {
        View v = tab(R.id.p_xingmingImg, XingMing_PeiDui.class);
        EditText boy = v.findViewById(R.id.boyEdit);
        ((EditText) v.findViewById(R.id.grilEdit)).setText("李四");
        // Each name must block pairing, so the returned intent is null, and must raise a toast
        // containing the given keyword: a single character, a leading Latin letter, and a
        // seven-character name.
        String[][] cases = {{"张", "长度"}, {"a张三", "汉字"}, {"张三李四王五赵", "查询不到"}};
        for (String[] c : cases) {
            boy.setText(c[0]);
            assertNull(pair(v));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(c[1]));
        }
    }

    @Test
    public void strokeTableGivesStrokeSequences() {
        // getBH gives one letter per stroke, so its length is the stroke count. Null, empty and
        // non-Han input all give "".
        assertEquals("h", HanDict.getBH("一"));
        assertEquals("hhsh", HanDict.getBH("王"));
        assertEquals(7, HanDict.getBH("张").length());
        assertEquals(6, HanDict.getBH("华").length()); // mainland glyph, not the 14-stroke 華 code
        assertEquals(3, HanDict.getBH("门").length());
        assertEquals("", HanDict.getBH(null));
        assertEquals("", HanDict.getBH(""));
        assertEquals("", HanDict.getBH("a"));
    }

    @Test
    public void zodiacRelations() {
        // Each named relation gets one pair. Two identical animals fall through to 普通.
        assertEquals("六合", relation("生肖", "午马", "未羊"));
        assertEquals("三合", relation("生肖", "申猴", "辰龙"));
        assertEquals("六冲", relation("生肖", "子鼠", "午马"));
        assertEquals("六害", relation("生肖", "酉鸡", "戌狗"));
        assertEquals("普通", relation("生肖", "子鼠", "子鼠"));
    }

    @Test
    public void signElementRelations() {
        // 金牛 and 摩羯 are both earth. Fire with air (白羊/水瓶) and earth with water (处女/天蝎) count as
        // 相生互补, while air with water (双子/巨蟹) is 差异较大.
        assertEquals("同象星座", relation("星座", "金牛座", "摩羯座"));
        assertEquals("相生互补", relation("星座", "白羊座", "水瓶座"));
        assertEquals("相生互补", relation("星座", "处女座", "天蝎座"));
        assertEquals("差异较大", relation("星座", "双子座", "巨蟹座"));
    }
}
