/*
 * Hosts a bottom bar of five image buttons that switch among up to five fragments sharing one
 * frame layout. Each fragment is created and added with a tag the first time its tab is chosen,
 * and is only hidden or shown after that. onCreate binds the views, takes back any fragments the
 * manager restored by tag, and opens on tab 2. It then shows the privacy dialog, preloads the exit
 * ad and shows an interstitial. Pressing back goes through the exit-ad dialog, which closes the
 * activity through its callback.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.ChapingHelper;
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.ExitAdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.peidui.PeiDui_Frament;
import com.dramevik.xiaoshuang.gexingqiannming.privacy.PrivacyDialog;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.ShouYe_Frament;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.dramevik.xiaoshuang.gexingqiannming.xiaohua.XiaoHua_Fragment;
import com.dramevik.xiaoshuang.gexingqiannming.xingzuo.XingZuo_Fragment;
import com.qianming.fenzu.R;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Tab buttons in index order 0 to 4; the last one is hidden in initView but still gets the
     * click listener.
     */
    private ImageView xingzuoImg, peiduiImg, shouyeImg, xiaohuaImg, ceshiImg;

    /**
     * Set in onCreate before the first setTabSelection call, which opens a transaction on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Each fragment field stays null until its tab is first selected or it is found by tag;
     * hideFragments and setTabSelection read null as "not yet added".
     */
    private XingZuo_Fragment mXingZuo_Fragment;
    private PeiDui_Frament mPeiDui_Frament;
    private ShouYe_Frament mShouYe_Frament;
    private XiaoHua_Fragment mXiaoHua_Fragment;

    private MoreView_Fragment moreView_fragment;
    private Handler handler = new Handler();

    /**
     * Assigned before initView runs, because initView passes it to the preference reads.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        initView();
        // Must be assigned before setTabSelection(2) below, which calls beginTransaction on it.
        fragmentManager = getFragmentManager();
        // After a recreation the fragment manager has already restored the tabs added before; take
        // them up again by tag so that none is added a second time.
        mXingZuo_Fragment = (XingZuo_Fragment) fragmentManager.findFragmentByTag("xingzuo");
        mPeiDui_Frament = (PeiDui_Frament) fragmentManager.findFragmentByTag("peidui");
        mShouYe_Frament = (ShouYe_Frament) fragmentManager.findFragmentByTag("shouye");
        mXiaoHua_Fragment = (XiaoHua_Fragment) fragmentManager.findFragmentByTag("xiaohua");
        moreView_fragment = (MoreView_Fragment) fragmentManager.findFragmentByTag("more");
        // Opens on the home tab; if that fragment was restored above it is shown rather than added
        // again.
        setTabSelection(2);
        // The callback gets whether the user agreed; a refusal finishes the activity, so the tabs
        // are never used.
        PrivacyDialog.showPrivacyDialog(this, "http://conf.example/app/android/com.qianming.fenzu/privacy.html", isAgree -> { if (!isAgree) finish(); });

        // 预加载退出广告
        ExitAdHelper.preLoad(this);
        // The callback ignores all three arguments, so the interstitial's outcome does not change
        // anything here.
        ChapingHelper.showChaping(this, new AdHelper.IAdCallback() {
            @Override
            public void onCallback(String s, String s1, int i) {
            }
        });
    }

    /**
     * Must run before any setTabSelection call, since resetBtn and the selection branches set
     * images on these views.
     */
    private void initView()
    {
        xingzuoImg = (ImageView) findViewById(R.id.xingzuoImg);
        peiduiImg = (ImageView) findViewById(R.id.peiduiImg);
        shouyeImg = (ImageView) findViewById(R.id.shouyeImg);
        xiaohuaImg = (ImageView) findViewById(R.id.xiaohuaImg);
        ceshiImg = (ImageView) findViewById(R.id.ceshiImg);

        PreferencesUtils.getString(mContext, "check_info_gdt");
        PreferencesUtils.getString(mContext, "check_info");

        // Once the view is GONE it cannot be tapped, so the clicks in onClick only reach indexes 0
        // to 3.
        ceshiImg.setVisibility(View.GONE);

        xingzuoImg.setOnClickListener(this);
        peiduiImg.setOnClickListener(this);
        shouyeImg.setOnClickListener(this);
        xiaohuaImg.setOnClickListener(this);
        ceshiImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Maps each button id to its tab index; any other id falls through to default and nothing
        // changes.
        switch (v.getId())
        {
            case R.id.xingzuoImg:
                setTabSelection(0);
                break;
            case R.id.peiduiImg:
                setTabSelection(1);
                break;
            case R.id.shouyeImg:
                setTabSelection(2);
                break;
            case R.id.xiaohuaImg:
                setTabSelection(3);
                break;
            case R.id.ceshiImg:
                setTabSelection(4);
                break;

            default:
                break;
        }
    }

    /**
     * Clears every icon, hides every added fragment, then adds or shows only the chosen one in a
     * single committed transaction. For example, the first tap on index 1 hides the home fragment,
     * creates the fragment and adds it with tag "peidui", and marks the button selected. A second
     * tap on index 1 only shows that fragment. An index outside 0 to 4 leaves all icons unselected
     * and every fragment hidden. The tags used here must match the ones looked up in onCreate, or
     * a recreated activity would add a duplicate fragment.
     */
    private void setTabSelection(int index)
    {
        // 每次选中之前先清楚掉上次的选中状态
        resetBtn();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index)
        {
            case 0:
                xingzuoImg.setImageResource(R.drawable.s_xingzuo1);
                if (mXingZuo_Fragment == null)
                {
                    mXingZuo_Fragment = new XingZuo_Fragment();
                    transaction.add(R.id.mFrameLayout, mXingZuo_Fragment, "xingzuo");
                } else
                {
                    transaction.show(mXingZuo_Fragment);
                }
                break;
            case 1:
                peiduiImg.setImageResource(R.drawable.s_peidui1);
                if (mPeiDui_Frament == null)
                {
                    mPeiDui_Frament = new PeiDui_Frament();
                    transaction.add(R.id.mFrameLayout, mPeiDui_Frament, "peidui");
                } else
                {
                    transaction.show(mPeiDui_Frament);
                }
                break;
            case 2:
                shouyeImg.setImageResource(R.drawable.s_shouye1);
                if (mShouYe_Frament == null)
                {
                    mShouYe_Frament = new ShouYe_Frament();
                    transaction.add(R.id.mFrameLayout, mShouYe_Frament, "shouye");
                } else
                {
                    transaction.show(mShouYe_Frament);
                }
                break;
            case 3:
                xiaohuaImg.setImageResource(R.drawable.s_xiaohua1);
                if (mXiaoHua_Fragment == null)
                {
                    mXiaoHua_Fragment = new XiaoHua_Fragment();
                    transaction.add(R.id.mFrameLayout, mXiaoHua_Fragment, "xiaohua");
                } else
                {
                    transaction.show(mXiaoHua_Fragment);
                }
                break;
            case 4:
                ceshiImg.setImageResource(R.drawable.s_tehui1);


                if (moreView_fragment == null)
                {
                    moreView_fragment = new MoreView_Fragment();
                    transaction.add(R.id.mFrameLayout, moreView_fragment, "more");
                } else
                {
                    transaction.show(moreView_fragment);
                }
                break;
        }
        // commit schedules the add, hide and show operations to run together on the main thread,
        // not at once.
        transaction.commit();
    }

    /**
     * Hides only fragments already created, because hide needs a fragment that is in the manager.
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        if (mXingZuo_Fragment != null)
        {
            transaction.hide(mXingZuo_Fragment);
        }
        if (mPeiDui_Frament != null)
        {
            transaction.hide(mPeiDui_Frament);
        }
        if (mShouYe_Frament != null)
        {
            transaction.hide(mShouYe_Frament);
        }
        if (mXiaoHua_Fragment != null)
        {
            transaction.hide(mXiaoHua_Fragment);
        }

        if (moreView_fragment != null)
        {
            transaction.hide(moreView_fragment);
        }
    }

    /**
     * Puts every button back on its unselected drawable; the selection branch then swaps in the
     * "1" variant for one button.
     */
    private void resetBtn()
    {
        shouyeImg.setImageResource(R.drawable.s_shouye);
        peiduiImg.setImageResource(R.drawable.s_peidui);
        xingzuoImg.setImageResource(R.drawable.s_xingzuo);
        ceshiImg.setImageResource(R.drawable.s_tehui);
        xiaohuaImg.setImageResource(R.drawable.s_xiaohua);
    }

    /**
     * The analytics agent is given the resume and pause of each lifecycle so that sessions are
     * paired.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }

    /**
     * super is not called, so back only closes the activity when the exit dialog calls its
     * callback.
     */
    @Override
    public void onBackPressed() {
        ExitAdHelper.popExitDialog(this, () -> {
            finish();
        });
    }
}
