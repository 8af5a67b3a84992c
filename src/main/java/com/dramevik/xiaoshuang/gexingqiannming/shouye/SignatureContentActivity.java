/*
 * Shows one signature at a time from a string array chosen by category, with previous/next paging,
 * copy to clipboard, share and a favourites list kept in preferences. viewInit wires the views and
 * reads the category name from the "starname" extra. dataInit shows the banner ad. getPutState
 * then picks the array and calls setCurrentPag to display the entry at currentPag. The click
 * listener shares currentPag and arrayData with setCurrentPag, and reads and writes the favourites
 * string stored under "key_collect_index".
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.tool.SwitchAnimationUtil;
import com.qianming.fenzu.R;

public class SignatureContentActivity extends BaseActivity {

    /**
     * Zero-based index into arrayData; the previous/next guards keep it between 0 and
     * arrayData.length - 1 while paging.
     */
    private int currentPag = 0;
    private String[] arrayData;
    /**
     * Replaced in viewInit by the intent extra, so the empty default matters only before viewInit
     * runs.
     */
    private String category = "";

    private TextView tv_title, tv_1;
    private ImageView fenxiangImg;
    private ImageView fuzhiImg;
    private ImageView shoucangImg;

    Context context;
    /**
     * One listener serves every clickable view on this screen and dispatches on the view id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qianmingcontent_pre: {
                    // At the first entry the press does nothing; otherwise the index moves back
                    // and the text is redrawn.
                    if (currentPag > 0) {
                        currentPag--;
                        // 设置当前页面
                        setCurrentPag();
                        // Refreshes the cached favourites string from preferences after paging.
                        collection = PreferencesUtils.getString(context, "key_collect_index", "");
                    }
                }
                break;
                case R.id.qianmingcontent_next: {
                    // At the last entry the press does nothing, so paging never wraps around.
                    if (currentPag < (arrayData.length - 1)) {
                        currentPag++;
                        // 设置当前页面
                        setCurrentPag();
                        collection = PreferencesUtils.getString(context, "key_collect_index", "");
                    }
                }
                break;

                case R.id.shoucangImg:
                    String content = arrayData[currentPag];
                    collection = PreferencesUtils.getString(context, "key_collect_index", "");
                    // Membership is a whole-entry test: the text must stand between separators.
                    if (("|" + collection).contains("|" + content + "|")) {
                        showToast("已经收藏");
                    } else {
                        // Each saved entry is followed by a separator. For example, an empty store
                        // plus "abc" becomes "abc|", and adding "xy" then gives "abc|xy|", where
                        // the check above finds "|abc|" inside "|abc|xy|".
                        collection = collection + content + "|";
                        PreferencesUtils.putString(context, "key_collect_index", collection);
                        showToast("已收藏");
                    }
                    break;
                case R.id.fuzhiImg:
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the text currently shown, which setCurrentPag keeps equal to
                    // arrayData[currentPag] or empty.
                    cmb.setText(tv_1.getText().toString());
                    Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.fenxiangImg:
                    dialog();
                    break;
                case R.id.backImg:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Favourites as one pipe-terminated string; it is re-read from preferences before each
     * membership check, so the check uses the stored value rather than an older copy.
     */
    private String collection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_content);
        context = this;
        // 初始化控件
        viewInit();

        // 初始化数据
        dataInit();
        // Must run after viewInit, which sets category and tv_1 that this reads.
        getPutState();
    }

    private SwitchAnimationUtil mSwitchAnimationUtil;

    public void viewInit() {
        fenxiangImg = (ImageView) findViewById(R.id.fenxiangImg);
        fuzhiImg = (ImageView) findViewById(R.id.fuzhiImg);
        shoucangImg = (ImageView) findViewById(R.id.shoucangImg);

        findViewById(R.id.qianmingcontent_pre).setOnClickListener(onClick);
        findViewById(R.id.qianmingcontent_next).setOnClickListener(onClick);
        tv_title = (TextView) findViewById(R.id.centerText);
        // Both the title and the choice of data come from this extra; getPutState compares it
        // against fixed category names.
        category = getIntent().getStringExtra("starname");
        tv_title.setText(category);
        tv_1 = (TextView) findViewById(R.id.qianmingcontent_tv1);
        fenxiangImg.setOnClickListener(onClick);
        fuzhiImg.setOnClickListener(onClick);
        shoucangImg.setOnClickListener(onClick);

        findViewById(R.id.backImg).setOnClickListener(onClick);

        // Container for the banner, filled by dataInit and again by onActivityResult.
        ad2= (RelativeLayout)findViewById(R.id.ad2);
    }

    private RelativeLayout ad2;

    /**
     * Shows the banner in ad2, so it depends on viewInit having assigned that field first.
     */
    public void dataInit() {
        AdHelper.getInstance().showBanner(ad2);
    }

    /**
     * arrayData is assigned only when category equals one of these names exactly.
     * setCurrentPag then reads it.
     */
    public void getPutState() {
        // Each of the fifteen category names maps to its own string-array resource. The comparison
        // is exact, so a name with a trailing space matches no branch.
        if (category.equals("爱情")) {
            arrayData = getResources().getStringArray(R.array.signature_aiqing);
        } else if (category.equals("心情")) {
            arrayData = getResources().getStringArray(R.array.signature_xinqing);
        } else if (category.equals("哲理")) {
            arrayData = getResources().getStringArray(R.array.signature_zheli);
        } else if (category.equals("伤感")) {
            arrayData = getResources().getStringArray(R.array.signature_shanggan);
        } else if (category.equals("搞笑")) {
            arrayData = getResources().getStringArray(R.array.signature_gaoxiao);
        } else if (category.equals("幸福")) {
            arrayData = getResources().getStringArray(R.array.signature_xingfu);
        } else if (category.equals("暗恋")) {
            arrayData = getResources().getStringArray(R.array.signature_anlian);
        } else if (category.equals("分手")) {
            arrayData = getResources().getStringArray(R.array.signature_fenshou);
        } else if (category.equals("女生")) {
            arrayData = getResources().getStringArray(R.array.signature_nvsheng);
        } else if (category.equals("情侣")) {
            arrayData = getResources().getStringArray(R.array.signature_qinglv);
        } else if (category.equals("超拽")) {
            arrayData = getResources().getStringArray(R.array.signature_chaozhuai);
        } else if (category.equals("无奈")) {
            arrayData = getResources().getStringArray(R.array.signature_wunai);
        } else if (category.equals("悲伤")) {
            arrayData = getResources().getStringArray(R.array.signature_beishang);
        } else if (category.equals("姐妹")) {
            arrayData = getResources().getStringArray(R.array.signature_jiemei);
        } else if (category.equals("经典")) {
            arrayData = getResources().getStringArray(R.array.signature_jingdian);
        }

        // 设置当前页面
        setCurrentPag();
    }

    /**
     * 设置当前页面
     */
    public void setCurrentPag() {
        // 设置信息
        if (arrayData.length > currentPag) {
            // Example: with three entries and currentPag 2, the last entry is shown; an index at
            // or past the length shows empty text instead of throwing.
            tv_1.setText(arrayData[currentPag]);
        } else {
            tv_1.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK reloads the banner; any other result leaves it as
        // it is.
        if(requestCode == 1001 && resultCode == RESULT_OK) {
            AdHelper.getInstance().showBanner(ad2);
        }
    }
}
