/*
 * Shows the entries of one group category one at a time, with previous and next paging, copying,
 * favoriting and a share action. The "starname" extra selects a string array and a title in
 * getPutState. currentPag indexes into that array, and setCurrentPag writes the current entry into
 * the text view. Favorites live in one preference string in which each entry is followed by "|".
 * onCreate binds views before dataInit places the banner in ad2 and before getPutState fills the
 * text.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.SwitchAnimationUtil;
import com.qianming.fenzu.R;

public class GroupContentActivity extends BaseActivity {
    private static final String TAG = GroupContentActivity.class.getSimpleName();
    Context context;
    private TextView tv_title, tv_1;
    private String[] arrayData;
    /**
     * Starts at the first entry; paging keeps it between 0 and arrayData.length - 1, with no
     * wrap-around.
     */
    private int currentPag = 0;
    private String url_string = "";
    private String collection;
    private SwitchAnimationUtil mSwitchAnimationUtil;
    private RelativeLayout ad2;
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backImg:
                    finish();
                    break;
                case R.id.fenzucontent_btn_pre: // 上一个
                    // Already at 0, previous does nothing.
                    if (currentPag > 0) {
                        currentPag--;
                        setCurrentPag();
                    }
                    break;
                case R.id.fenzucontent_btn_next: // 下一个
                    // With 5 entries and currentPag at 4, next does nothing; at 3 it moves to 4.
                    if (currentPag < arrayData.length - 1) {
                        currentPag++;
                        setCurrentPag();
                    }
                    break;
                case R.id.shoucangImg:
                    String content = arrayData[currentPag];
                    // Re-read on every tap, so favorites saved elsewhere are included in the
                    // duplicate check.
                    collection = PreferencesUtils.getString(context, "key_collect_index", "");
                    // An entry counts as collected only when it stands whole between separators.
                    if (("|" + collection).contains("|" + content + "|")) {
                        showToast("已经收藏");
                    } else {
                        // Example: with collection "ab|c|", checking "b" looks for "|b|" in
                        // "|ab|c|", finds none, and the stored value becomes "ab|c|b|".
                        collection += content + "|";
                        PreferencesUtils.putString(context, "key_collect_index", collection);
                        showToast("已收藏");
                    }
                    break;
                case R.id.fuzhiImg:
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the text currently shown, which setCurrentPag keeps equal to
                    // arrayData[currentPag] or blank.
                    cmb.setText(tv_1.getText().toString());
                    Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
                    break;

                case R.id.fenxiangImg:
                    dialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_content);
        context = this;

        // viewInit must run first: dataInit needs ad2, and getPutState writes into tv_title and
        // tv_1.
        viewInit();
        dataInit();
        getPutState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void dataInit() {
        AdHelper.getInstance().showBanner(ad2);
    }

    public void viewInit() {
        findViewById(R.id.backImg).setOnClickListener(onClick);
        findViewById(R.id.fenzucontent_btn_pre).setOnClickListener(onClick);
        findViewById(R.id.fenzucontent_btn_next).setOnClickListener(onClick);
        tv_title = (TextView) findViewById(R.id.centerText);
        tv_1 = (TextView) findViewById(R.id.fenzucontent_text);
        tv_1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_1.getText().toString());
                Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
                // Returns false, so the long press is reported as not consumed and default
                // long-press handling can still run.
                return false;
            }
        });
        findViewById(R.id.fenxiangImg).setOnClickListener(onClick);
        findViewById(R.id.shoucangImg).setOnClickListener(onClick);
        findViewById(R.id.fuzhiImg).setOnClickListener(onClick);
        // ad2 is assigned here and read by dataInit and onActivityResult.
        ad2 = (RelativeLayout) findViewById(R.id.ad2);
    }

    public void getPutState() {
        Intent intent = getIntent();
        // -1 marks a missing extra; the early return leaves arrayData unset and the text empty.
        int category = intent.getIntExtra("starname", -1);
        if (category == -1) {
            return;
        }
        // Numbers 0 to 12 follow the order of the name array in GroupActivity, each choosing one
        // string array and its title.
        if (category == 0) {
            arrayData = getResources().getStringArray(R.array.group_weimei);
            tv_title.setText("唯美");
        } else if (category == 1) {
            arrayData = getResources().getStringArray(R.array.group_chaozhuai);
            tv_title.setText("超拽");
        } else if (category == 2) {
            arrayData = getResources().getStringArray(R.array.group_keai);
            tv_title.setText("可爱");
        } else if (category == 3) {
            arrayData = getResources().getStringArray(R.array.group_tianmi);
            tv_title.setText("甜蜜");
        } else if (category == 4) {
            arrayData = getResources().getStringArray(R.array.group_qingxin);
            tv_title.setText("小清新");
        } else if (category == 5) {
            arrayData = getResources().getStringArray(R.array.group_xiongdi);
            tv_title.setText("兄弟");
        } else if (category == 6) {
            arrayData = getResources().getStringArray(R.array.group_fuhao);
            tv_title.setText("符号");
        } else if (category == 7) {
            arrayData = getResources().getStringArray(R.array.group_gaoxiao);
            tv_title.setText("搞笑");
        } else if (category == 8) {
            arrayData = getResources().getStringArray(R.array.group_jiemei);
            tv_title.setText("姐妹");
        } else if (category == 9) {
            arrayData = getResources().getStringArray(R.array.group_nansheng);
            tv_title.setText("男生");
        } else if (category == 10) {
            arrayData = getResources().getStringArray(R.array.group_nvsheng);
            tv_title.setText("女生");
        } else if (category == 11) {
            arrayData = getResources().getStringArray(R.array.group_qinglv);
            tv_title.setText("情侣");
        } else if (category == 12) {
            arrayData = getResources().getStringArray(R.array.group_shanggan);
            tv_title.setText("伤感");
        }
        // Shows the entry at currentPag, which is 0 on first creation.
        setCurrentPag();
    }

    public void setCurrentPag() {
        // An empty category array, or an index beyond it, shows blank text instead of reading past
        // the end.
        if (arrayData.length > currentPag) {
            tv_1.setText(arrayData[currentPag]);
        } else {
            tv_1.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the banner only for a RESULT_OK result to request 1001.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            AdHelper.getInstance().showBanner(ad2);
        }
    }
}
