/*
 * Lets the user pick a zodiac sign for each side of a pairing from two scrolling galleries, then
 * opens ResultActivity with both choices once the reward dialog finishes. Each gallery's selection
 * listener moves the highlight in its own adapter and records the sign string at the selected
 * position. A tap on the pair image runs the reward flow, and doReward sends both strings plus a
 * category label as extras. Views are looked up in onActivityCreated, after onCreateView has
 * inflated the layout, so the lookups find their targets.
 */
package com.dramevik.xiaoshuang.gexingqiannming.peidui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.VideoRewardHelper;
import com.dramevik.xiaoshuang.gexingqiannming.tool.ImageAdapter;
import com.qianming.fenzu.R;

public class XingZuo_PeiDui extends Fragment implements View.OnClickListener {
    private Gallery boygallery,grilgallery;
    private ImageView peiduiImg;
    /**
     * Both defaults equal signs[0], so a tap before any scroll still sends a valid pair of signs.
     */
    String boySign = "白羊座";
    String girlSign = "白羊座";
    /**
     * Two separate adapters so that each gallery keeps its own highlighted position.
     */
    private ImageAdapter imageAdapter,imageAdapter1;
    /**
     * Position order here is what links a gallery index to a sign name, so reordering this array
     * changes what every selection sends.
     */
    String[] signs = {"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"};
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xingzuo_peidui, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for doReward, which builds its Intent from this context after the dialog callback
        // fires.
        mContext = getActivity();
        initView();
        initOnclick();
    }

    private void initView() {
        peiduiImg = (ImageView)getView().findViewById(R.id.peiduiImg);

        boygallery = (Gallery) getView().findViewById(R.id.boy_gallery);
        //实例ImageAdapter
        imageAdapter = new ImageAdapter(getActivity());
        imageAdapter1 = new ImageAdapter(getActivity());
        //为Gallery设置Adapter
        boygallery.setSpacing(0);
        boygallery.setAdapter(imageAdapter);
        //为Gallery设置滚动事件
        boygallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // setSelectItem records the position and notifyDataSetChanged redraws the items,
                // so the highlight follows the scroll.
                imageAdapter.setSelectItem(position);
                imageAdapter.notifyDataSetChanged();
                // The Gallery position indexes signs directly, so the adapter's items must follow
                // the same twelve-sign order and count.
                boySign = signs[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        grilgallery = (Gallery) getView().findViewById(R.id.gril_gallery);
        //实例ImageAdapter
        imageAdapter1 = new ImageAdapter(getActivity());

        //为Gallery设置Adapter
        grilgallery.setSpacing(0);
        grilgallery.setAdapter(imageAdapter1);
        //为Gallery设置滚动事件
        grilgallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                imageAdapter1.setSelectItem(position);
                imageAdapter1.notifyDataSetChanged();
                // Same mapping as the boy gallery: position 3 sends "巨蟹座".
                girlSign = signs[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    private void initOnclick() {
        peiduiImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only peiduiImg is given this listener in initOnclick, so this is the only case that can
        // arrive.
        switch (v.getId()){
            case R.id.peiduiImg:
                // Both onReward and onError call doReward, so the result screen opens whether the
                // reward completes or reports an error.
                VideoRewardHelper.showRewardDialog(new VideoRewardHelper.IRewardListener() {
                    @Override
                    public void onReward() {
                        doReward();
                    }

                    @Override
                    public void onError(String message, int type, String param) {
                        doReward();
                    }
                },getActivity());
        }
    }

    /**
     * Sends the two signs under "str" and "str1" with the label "星座". XueXing_PeiDui sends the
     * same keys with "血型", so one result activity serves both pairings.
     */
    private void doReward() {
        Intent intent = new Intent();
        intent.putExtra("str",boySign);
        intent.putExtra("str1",girlSign);
        intent.putExtra("name","星座");
        intent.setClass(mContext,ResultActivity.class);
        startActivity(intent);
    }
}
