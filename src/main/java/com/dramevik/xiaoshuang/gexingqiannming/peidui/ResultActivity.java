package com.dramevik.xiaoshuang.gexingqiannming.peidui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.qianming.fenzu.R;

import java.util.Arrays;
import java.util.List;

/**
 * Result of a pairing. "name" is the kind (星座, 生肖, 姓名 or 血型), "str" and "str1" the boy's and
 * the girl's side, and for 姓名 "num" the stroke difference. The relation is worked out by rule and
 * its text comes from the pairing arrays.
 */
public class ResultActivity extends BaseActivity {

    /** In this order a sign's index % 4 is its element: 0 fire, 1 earth, 2 air, 3 water. */
    private static final List<String> SIGNS = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final List<String> BLOOD = Arrays.asList("A", "B", "O", "AB");
    /** Level (0 best .. 3) of boy's blood type (row) with girl's (column), in A B O AB order. */
    private static final int[][] BLOOD_LEVEL = {
            {1, 3, 0, 2},
            {3, 1, 1, 0},
            {0, 1, 1, 2},
            {2, 0, 2, 1}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peidui_result);
        String name = getIntent().getStringExtra("name");
        String boy = getIntent().getStringExtra("str");
        String girl = getIntent().getStringExtra("str1");

        ((TextView) findViewById(R.id.centerText)).setText(name + "配对");
        ((ImageView) findViewById(R.id.backImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String suffix = "血型".equals(name) ? "型" : "";
        ((TextView) findViewById(R.id.resultBoy)).setText("男方：" + boy + suffix);
        ((TextView) findViewById(R.id.resultGril)).setText("女方：" + girl + suffix);

        String[] relations;
        String[] texts;
        int k;
        if ("星座".equals(name)) {
            relations = getResources().getStringArray(R.array.pairing_xingzuo_relation);
            texts = getResources().getStringArray(R.array.pairing_xingzuo_text);
            int boyElement = SIGNS.indexOf(boy) % 4;
            int girlElement = SIGNS.indexOf(girl) % 4;
            // Same element; fire with air or earth with water help each other; the rest differ.
            k = boyElement == girlElement ? 0 : boyElement % 2 == girlElement % 2 ? 1 : 2;
        } else if ("生肖".equals(name)) {
            relations = getResources().getStringArray(R.array.pairing_shengxiao_relation);
            texts = getResources().getStringArray(R.array.pairing_shengxiao_text);
            int i = BRANCHES.indexOf(boy.charAt(0));
            int j = BRANCHES.indexOf(girl.charAt(0));
            if ((i + j) % 12 == 1) {
                k = 0; // 六合: 子丑 寅亥 卯戌 辰酉 巳申 午未
            } else if (i != j && i % 4 == j % 4) {
                k = 1; // 三合: 申子辰 亥卯未 寅午戌 巳酉丑
            } else if (Math.abs(i - j) == 6) {
                k = 2; // 六冲
            } else if ((i + j) % 12 == 7) {
                k = 3; // 六害: 子未 丑午 寅巳 卯辰 申亥 酉戌
            } else {
                k = 4;
            }
        } else {
            relations = getResources().getStringArray(R.array.pairing_level_relation);
            texts = getResources().getStringArray(R.array.pairing_level_text);
            if ("血型".equals(name)) {
                k = BLOOD_LEVEL[BLOOD.indexOf(boy)][BLOOD.indexOf(girl)];
            } else {
                // 姓名: the smaller the stroke difference, the closer the names.
                int strokeDiff = Integer.parseInt(getIntent().getStringExtra("num"));
                k = strokeDiff <= 3 ? 0 : strokeDiff <= 7 ? 1 : strokeDiff <= 12 ? 2 : 3;
            }
        }
        ((TextView) findViewById(R.id.resultRelation)).setText(relations[k]);
        ((TextView) findViewById(R.id.resultText)).setText(texts[k]);
    }
}
