/*
 * Switches between four child fragments stacked in one container, driven by four image tabs.
 * onActivityCreated binds the tab images, starts a banner in ad2, recovers any children already
 * attached under their tags, then selects tab 0. Each tab click goes through setTabSelection,
 * which resets all four tab images to their plain drawables, hides every child that exists and
 * then adds the chosen one or shows it, all in one transaction. The four fragment fields are the
 * shared state: null means not yet added, and that test decides between add and show.
 */
package com.dramevik.xiaoshuang.gexingqiannming.peidui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.qianming.fenzu.R;

public class PeiDui_Frament extends Fragment implements View.OnClickListener {

    Intent intent=new Intent();


    private ImageView xingzuoImg;//各种分类的图片
    private ImageView xingmingImg;
    private ImageView shengxiaoImg;
    private ImageView xuexingImg;

    private XingZuo_PeiDui xingzuo_Fragment;//各种分类的Fragment
    private XingMing_PeiDui xingming_Frament;
    private ShengXiao_PeiDui shengxiao_Fragment;
    private XueXing_PeiDui xuexing_Frament;

    /**
     * Taken from getFragmentManager(), not getChildFragmentManager(), so the children live in the
     * same manager as this fragment and are looked up there by tag.
     */
    private FragmentManager fragmentManager;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.peidui_layout, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getActivity() is available here, since onActivityCreated runs only after the fragment is
        // attached.
        mContext = getActivity();
        // initView reads getView(), so it must run after onCreateView has returned the inflated
        // layout.
        initView();
        fragmentManager = getFragmentManager();
        // After a recreation the children added before are restored already; take them up again
        // by tag so that none is added a second time and each can be hidden.
        xingzuo_Fragment = (XingZuo_PeiDui) fragmentManager.findFragmentByTag("p_xingzuo");
        shengxiao_Fragment = (ShengXiao_PeiDui) fragmentManager.findFragmentByTag("p_shengxiao");
        xingming_Frament = (XingMing_PeiDui) fragmentManager.findFragmentByTag("p_xingming");
        xuexing_Frament = (XueXing_PeiDui) fragmentManager.findFragmentByTag("p_xuexing");
        // Always opens tab 0, even after a recreation where another tab was visible; hideFragments
        // hides any restored children first, so only tab 0 ends up shown.
        setTabSelection(0);
    }


    /**
     * Registers this fragment as click listener for all four tabs and asks AdHelper for a banner
     * in ad2; the cast needs ad2 to be a RelativeLayout in peidui_layout, otherwise a
     * ClassCastException is thrown.
     */
    private void initView() {
        xingmingImg = (ImageView) getView().findViewById(R.id.p_xingmingImg);
        xingzuoImg = (ImageView) getView().findViewById(R.id.p_xingzuoImg);
        xuexingImg = (ImageView) getView().findViewById(R.id.p_xuexingImg);
        shengxiaoImg = (ImageView) getView().findViewById(R.id.p_shengxiaoImg);

        xingmingImg.setOnClickListener(this);
        xingzuoImg.setOnClickListener(this);
        xuexingImg.setOnClickListener(this);
        shengxiaoImg.setOnClickListener(this);


        AdHelper.getInstance().showBanner((RelativeLayout) getView().findViewById(R.id.ad2));
    }


    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     *            每个tab页对应的下标。0表示星座，1表示生肖，2表示姓名，3表示血型。
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        resetBtn();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Each case highlights its tab, then adds its fragment under a fixed tag the first time or
        // shows it later. An index outside 0–3 matches no case, so the commit only hides
        // everything and no tab stays highlighted.
        switch (index) {
            case 0:

                xingzuoImg.setImageResource(R.drawable.pxingzuo1);

                if (xingzuo_Fragment == null) {
                    // 为空则创建一个并添加到界面上
                    xingzuo_Fragment= new XingZuo_PeiDui();
                    // The tag must match the one looked up in onActivityCreated, or a recreated
                    // child would be added again on top of the restored one.
                    transaction.add(R.id.mFrameLayout1, xingzuo_Fragment, "p_xingzuo");
                } else {
                    // 不为空则直接将它显示出来
                    transaction.show(xingzuo_Fragment);
                }
                break;

            case 1:
                shengxiaoImg.setImageResource(R.drawable.pshengxiao1);

                if (shengxiao_Fragment == null) {
                    shengxiao_Fragment= new ShengXiao_PeiDui();
                    transaction.add(R.id.mFrameLayout1, shengxiao_Fragment, "p_shengxiao");
                } else {
                    transaction.show(shengxiao_Fragment);
                }
                break;
            case 2:
                xingmingImg.setImageResource(R.drawable.pxingming1);
                if (xingming_Frament== null) {
                    xingming_Frament= new XingMing_PeiDui();
                    transaction.add(R.id.mFrameLayout1, xingming_Frament, "p_xingming");
                } else {
                    transaction.show(xingming_Frament);
                }
                break;
            case 3 :
                xuexingImg.setImageResource(R.drawable.pxuexing1);
                if (xuexing_Frament== null) {
                    xuexing_Frament= new XueXing_PeiDui();
                    transaction.add(R.id.mFrameLayout1, xuexing_Frament, "p_xuexing");
                } else {
                    transaction.show(xuexing_Frament);
                }
                break;
        }
        // commit() is asynchronous: the hides, adds and shows take effect when the manager next
        // runs its pending transactions.
        transaction.commit();
    }

    /**
     * A null field means that child was never added; only the children that exist can be hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (xingming_Frament!= null) {
            transaction.hide(xingming_Frament);
        }
        if (xingzuo_Fragment!= null) {
            transaction.hide(xingzuo_Fragment);
        }
        if (xuexing_Frament!= null) {
            transaction.hide(xuexing_Frament);
        }
        if (shengxiao_Fragment!= null) {
            transaction.hide(shengxiao_Fragment);
        }
    }

    /**
     * Puts every tab on its plain drawable; setTabSelection then switches only the chosen tab to
     * its "1" variant.
     */
    private void resetBtn() {
        xingzuoImg.setImageResource(R.drawable.pxingzuo);
        xingmingImg.setImageResource(R.drawable.pxingming);
        shengxiaoImg.setImageResource(R.drawable.pshengxiao);
        xuexingImg.setImageResource(R.drawable.pxuexing);
    }

    @Override
    public void onClick(View view) {
        // Maps each tab view id to the index setTabSelection expects: xingzuo 0, shengxiao 1,
        // xingming 2, xuexing 3.
        switch (view.getId()) {
            case R.id.p_shengxiaoImg:
                shengxiaoImg.setImageResource(R.drawable.pshengxiao1);
                setTabSelection(1);
                break;
            case R.id.p_xingmingImg:
                xingmingImg.setImageResource(R.drawable.pxingming1);
                setTabSelection(2);
                break;
            case R.id.p_xingzuoImg:
                xingzuoImg.setImageResource(R.drawable.pxingzuo1);
                setTabSelection(0);
                break;
            case R.id.p_xuexingImg:
                xuexingImg.setImageResource(R.drawable.pxuexing1);
                setTabSelection(3);
                break;
            default:
                break;
        }
    }
}
