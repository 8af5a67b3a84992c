/*
 * Shows the nicknames of one category one at a time, with paging, copying to the clipboard and a
 * favorites list kept in preferences. onCreate must run viewInit first, since dataInit puts the
 * banner into ad2 and getPutState writes the title and first entry into views found there.
 * getPutState turns the "starname" extra into a string-array resource and a title, and
 * setCurrentPag shows arrayData[currentPag]. The click listener moves currentPag within bounds and
 * reads or writes the "key_collect_index" string, mirrored in the collection field.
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

public class NicknameContentActivity extends BaseActivity {
    Context context;
    private SwitchAnimationUtil mSwitchAnimationUtil;
    private TextView tv_title;
    private RelativeLayout ad2;
    private ImageView fenxiangImg, fuzhiImg, shoucangImg;
    private TextView wangming_tv;
    /**
     * Entries of the chosen category, loaded once by getPutState; paging, display and favoriting
     * all index into it with currentPag.
     */
    private String[] arrayData;
    /**
     * Index of the entry on screen; it starts at the first entry and the pre and next buttons keep
     * it between 0 and arrayData.length - 1.
     */
    private int currentPag = 0;
    private String url_string = "";
    private String[] name = {"情侣", "超拽", "古风", "霸气", "唯美", "繁体", "伤感", "可爱", "幸福", "清新", "孤单", "文艺", "女生", "男生", "成熟", "符号", "搞笑", "给力", "个性", "简单", "家族", "姐妹", "经典", "空间", "励志", "内涵", "帅气", "颓废", "小孩", "兄弟", "兄妹", "意境", "游戏"};

    /**
     * Category index received from the grid screen; it is 0 when the extra is absent, which
     * selects the first category.
     */
    int starname;
    boolean isQinglv;


    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backImg:
                    finish();
                    break;

                case R.id.fenxiangImg:
                    dialog();

                    break;

                case R.id.fuzhiImg:

                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever wangming_tv shows, which setCurrentPag keeps equal to the
                    // current entry.
                    cmb.setText(wangming_tv.getText().toString());
                    Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();


                    break;
                case R.id.nicknamecontent_btn_pre:

                    // Lower bound: at the first entry the button does nothing, so currentPag never
                    // goes below 0.
                    if (currentPag > 0) {
                        currentPag--;
                        setCurrentPag();
                        // The field is reloaded from preferences after each page change so it
                        // matches the stored string.
                        collection = PreferencesUtils.getString(context,
                                "key_collect_index", "");
                    }
                    break;
                case R.id.nicknamecontent_btn_next:
                    // Upper bound: with 5 entries, currentPag stops at 4 and further next taps are
                    // ignored.
                    if (currentPag < arrayData.length - 1) {
                        currentPag++;
                        setCurrentPag();
                        collection = PreferencesUtils.getString(context,
                                "key_collect_index", "");
                    }
                    break;
                case R.id.shoucangImg:
                    // Favorites are kept as one "|"-separated string
                    String content = arrayData[currentPag];
                    // Read fresh from preferences so the duplicate check uses the stored value
                    // rather than an older copy in the field.
                    collection = PreferencesUtils.getString(context,
                            "key_collect_index", "");
                    // Only a whole entry between separators counts as already favorited.
                    if (!("|" + collection).contains("|" + content + "|")) {
                        // Each entry is stored followed by "|", and prefixing the collection with
                        // "|" lets the first entry match too. Example: collection "abc|def|" and
                        // content "def" give "|abc|def|", which contains "|def|", so nothing is
                        // added; content "bc" looks for "|bc|", finds none, and collection becomes
                        // "abc|def|bc|". With an empty collection, "|" has no match, so the first
                        // favorite "x" gives "x|".
                        collection = collection + content + "|";
                        // Persists the whole updated string under the same key the other branches
                        // read.
                        PreferencesUtils.putString(context,
                                "key_collect_index", collection);

                        showToast("已收藏");
                    } else {
                        showToast("已经收藏");
                    }

                    break;

                default:
                    break;
            }

        }

    };
    /**
     * Cached copy of the stored favorites string; onCreate, paging and the favorite button reload
     * it from "key_collect_index", with "" when nothing is stored.
     */
    private String collection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_content);
        context = this;

        // viewInit must come first, because dataInit and getPutState use ad2, tv_title and
        // wangming_tv, which it looks up.
        viewInit();
        dataInit();
        getPutState();
        collection = PreferencesUtils.getString(this, "key_collect_index",
                "");
    }


    public void viewInit() {
        fenxiangImg = (ImageView) findViewById(R.id.fenxiangImg);
        fuzhiImg = (ImageView) findViewById(R.id.fuzhiImg);
        shoucangImg = (ImageView) findViewById(R.id.shoucangImg);
        findViewById(R.id.nicknamecontent_btn_pre).setOnClickListener(onClick);
        findViewById(R.id.nicknamecontent_btn_next).setOnClickListener(onClick);
        findViewById(R.id.backImg).setOnClickListener(onClick);
        fenxiangImg.setOnClickListener(onClick);
        fuzhiImg.setOnClickListener(onClick);
        shoucangImg.setOnClickListener(onClick);
        wangming_tv = (TextView) findViewById(R.id.wangming_tv);
        tv_title = (TextView) findViewById(R.id.centerText);
        ad2 = (RelativeLayout) findViewById(R.id.ad2);
    }

    public void dataInit() {
        // Shows the banner in the ad2 container found by viewInit; onActivityResult repeats this
        // call.
        AdHelper.getInstance().showBanner(ad2);


    }


    public void setCurrentPag() {
        // Guards the index; with an empty array and currentPag 0 the text is cleared instead of
        // reading past the end.
        if (arrayData.length > currentPag) {
            wangming_tv.setText(arrayData[currentPag]);

        } else {
            wangming_tv.setText("");
        }

    }

    public void getPutState() {
        // The index follows the label order of the grid screen: 0 selects the qinglv array titled
        // "情侣", and 32 selects the youxi array titled "游戏".
        starname = getIntent().getIntExtra("starname", 0);

        // Each branch pairs one resource array with the title found at the same index in the name
        // array.
        if (starname == 0) {
            arrayData = getResources().getStringArray(R.array.nickname_qinglv);
            tv_title.setText("情侣");

        } else if (starname == 1) {
            arrayData = getResources().getStringArray(R.array.nickname_chaozhuai);
            tv_title.setText("超拽");

        } else if (starname == 2) {
            arrayData = getResources().getStringArray(R.array.nickname_gufeng);
            tv_title.setText("古风");

        } else if (starname == 3) {
            arrayData = getResources().getStringArray(R.array.nickname_baqi);
            tv_title.setText("霸气");

        } else if (starname == 4) {
            arrayData = getResources().getStringArray(R.array.nickname_weimei);
            tv_title.setText("唯美");

        } else if (starname == 5) {
            arrayData = getResources().getStringArray(R.array.nickname_fanti);
            tv_title.setText("繁体");

        } else if (starname == 6) {
            arrayData = getResources().getStringArray(R.array.nickname_shanggan);
            tv_title.setText("伤感");

        } else if (starname == 7) {
            arrayData = getResources().getStringArray(R.array.nickname_keai);
            tv_title.setText("可爱");

        } else if (starname == 8) {
            arrayData = getResources().getStringArray(R.array.nickname_xingfu);
            tv_title.setText("幸福");

        } else if (starname == 9) {
            arrayData = getResources().getStringArray(R.array.nickname_qingxin);
            tv_title.setText("清新");

        } else if (starname == 10) {
            arrayData = getResources().getStringArray(R.array.nickname_gudan);
            tv_title.setText("孤单");

        } else if (starname == 11) {
            arrayData = getResources().getStringArray(R.array.nickname_wenyi);
            tv_title.setText("文艺");

        } else if (starname == 12) {
            arrayData = getResources().getStringArray(R.array.nickname_nvsheng);
            tv_title.setText("女生");

        } else if (starname == 13) {
            arrayData = getResources().getStringArray(R.array.nickname_nansheng);
            tv_title.setText("男生");

        } else if (starname == 14) {
            arrayData = getResources().getStringArray(R.array.nickname_chengshu);
            tv_title.setText("成熟");

        } else if (starname == 15) {
            arrayData = getResources().getStringArray(R.array.nickname_fuhao);
            tv_title.setText("符号");

        } else if (starname == 16) {
            arrayData = getResources().getStringArray(R.array.nickname_gaoxiao);
            tv_title.setText("搞笑");

        } else if (starname == 17) {
            arrayData = getResources().getStringArray(R.array.nickname_geili);
            tv_title.setText("给力");

        } else if (starname == 18) {
            arrayData = getResources().getStringArray(R.array.nickname_gexing);
            tv_title.setText("个性");

        } else if (starname == 19) {
            arrayData = getResources().getStringArray(R.array.nickname_jiandan);
            tv_title.setText("简单");

        } else if (starname == 20) {
            arrayData = getResources().getStringArray(R.array.nickname_jiazu);
            tv_title.setText("家族");

        } else if (starname == 21) {
            arrayData = getResources().getStringArray(R.array.nickname_jiemei);
            tv_title.setText("姐妹");

        } else if (starname == 22) {
            arrayData = getResources().getStringArray(R.array.nickname_jingdian);
            tv_title.setText("经典");

        } else if (starname == 23) {
            arrayData = getResources().getStringArray(R.array.nickname_kongjian);
            tv_title.setText("空间");

        } else if (starname == 24) {
            arrayData = getResources().getStringArray(R.array.nickname_lizhi);
            tv_title.setText("励志");

        } else if (starname == 25) {
            arrayData = getResources().getStringArray(R.array.nickname_neihan);
            tv_title.setText("内涵");

        } else if (starname == 26) {
            arrayData = getResources().getStringArray(R.array.nickname_shuaiqi);
            tv_title.setText("帅气");

        } else if (starname == 27) {
            arrayData = getResources().getStringArray(R.array.nickname_tuifei);
            tv_title.setText("颓废");

        } else if (starname == 28) {
            arrayData = getResources().getStringArray(R.array.nickname_xiaohai);
            tv_title.setText("小孩");

        } else if (starname == 29) {
            arrayData = getResources().getStringArray(R.array.nickname_xiongdi);
            tv_title.setText("兄弟");

        } else if (starname == 30) {
            arrayData = getResources().getStringArray(R.array.nickname_xiongmei);
            tv_title.setText("兄妹");

        } else if (starname == 31) {
            arrayData = getResources().getStringArray(R.array.nickname_yijing);
            tv_title.setText("意境");

        } else if (starname == 32) {
            arrayData = getResources().getStringArray(R.array.nickname_youxi);
            tv_title.setText("游戏");

        }

        // Shows the entry at currentPag, which is 0 on first creation, so the category opens at
        // its first nickname.
        setCurrentPag();

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 returning RESULT_OK reloads the banner; any other result gets the
        // superclass handling alone.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                AdHelper.getInstance().showBanner(ad2);
            }
        }
    }

}
