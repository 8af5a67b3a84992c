/*
 * Lets the user pick two animals from a fixed list of twelve with arrow buttons, then pairs them.
 * left and right step boyIndex, and left1 and right1 step grilIndex; each wraps at both ends and
 * updates the image and the name string together. Pressing peiduiImg opens a reward dialog through
 * VideoRewardHelper. Both of its callbacks call doReward, which starts ResultActivity with the two
 * selected names.
 */
package com.dramevik.xiaoshuang.gexingqiannming.peidui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.VideoRewardHelper;
import com.qianming.fenzu.R;

public class ShengXiao_PeiDui extends Fragment implements View.OnClickListener{



    private Context mContext;


    /**
     * These defaults must equal animals[0] so they agree with boyIndex and grilIndex starting at 0
     * before any arrow is pressed.
     */
    String boyAnimal="子鼠";
    String girlAnimal="子鼠";

    /**
     * animals and icon are parallel arrays: the same index gives the name and its image. Both must
     * keep the same length, because bounds are checked against icon.length but animals is indexed
     * too.
     */
    String[] animals = new String[]{"子鼠", "丑牛", "寅虎", "卯兔", "辰龙", "巳蛇", "午马", "未羊",
            "申猴", "酉鸡", "戌狗", "亥猪",};
    @SuppressWarnings("ResourceType")
    private int[] icon = new int[]{R.drawable.shu, R.drawable.niu, R.drawable.hu, R.drawable.tu,
            R.drawable.long1, R.drawable.she, R.drawable.ma, R.drawable.yang,
            R.drawable.hou, R.drawable.ji, R.drawable.gou, R.drawable.zhu,};

    /**
     * left and right move the first selection, and left1 and right1 move the second.
     */
    private ImageView left,left1,right,right1;

    private ImageView boyImg,grilImg,peiduiImg;
    /**
     * Current positions in icon and animals, kept between 0 and icon.length - 1 by the wrap logic
     * in onClick.
     */
    int boyIndex = 0;
    int grilIndex = 0;
    private NumberPicker numberPicker;
    private LinearLayout ad2;

    private ImageView xxImg;
    private ImageView duiImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shengxiao_peidui, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initView();
        // initOnclick must follow initView, because it sets listeners on the views that initView
        // looks up.
        initOnclick();
    }



    private void initView() {

        left = (ImageView)getView().findViewById(R.id.left);
        left1 = (ImageView)getView().findViewById(R.id.left1);
        right = (ImageView)getView().findViewById(R.id.right);
        right1 = (ImageView)getView().findViewById(R.id.right1);
        boyImg = (ImageView)getView().findViewById(R.id.boyImg);
        grilImg = (ImageView)getView().findViewById(R.id.grilImg);

        peiduiImg = (ImageView)getView().findViewById(R.id.peiduiImg);

    }

    private void initOnclick() {

        boyImg.setOnClickListener(this);
        grilImg.setOnClickListener(this);
        peiduiImg.setOnClickListener(this);
        left.setOnClickListener(this);
        left1.setOnClickListener(this);
        right.setOnClickListener(this);
        right1.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // boyImg and grilImg are registered in initOnclick but have no case here, so tapping them
        // does nothing.
        switch (v.getId()){
            case R.id.left:
                //获取上一个Drawable索引值
                if (boyIndex <= 0) {
                    boyIndex = icon.length - 1;
                    boyImg.setImageResource(icon[boyIndex]);
                    boyAnimal = animals[boyIndex];
                } else {
                    boyIndex--;
                    System.out.println("-------------------" + boyIndex);
                    boyImg.setImageResource(icon[boyIndex]);
                    boyAnimal = animals[boyIndex];
                }
                break;
            case R.id.left1:
                // Same backward wrap for the second selection, from 0 to icon.length - 1.
                if (grilIndex <= 0) {
                    grilIndex = icon.length - 1;
                    grilImg.setImageResource(icon[grilIndex]);
                    girlAnimal = animals[grilIndex];
                } else {
                    grilIndex--;
                    System.out.println("-------------------" + boyIndex);
                    grilImg.setImageResource(icon[grilIndex]);
                    girlAnimal = animals[grilIndex];
                }
                break;
            case R.id.peiduiImg:

                // Both callbacks lead to doReward, so the result opens whether the dialog reports
                // a reward or an error; the hosting activity is passed as the dialog's context.
                VideoRewardHelper.showRewardDialog(new VideoRewardHelper.IRewardListener() {
                    @Override
                    public void onError(String message, int code, String rewardName) {
                        doReward();
                    }

                    @Override
                    public void onReward() {
                        doReward();
                    }
                },this.getActivity());


                break;
            case R.id.right:
                // Wraps forward: pressing at index 11 returns to index 0, e.g. from 亥猪 back to 子鼠.
                if (boyIndex >= icon.length - 1) {
                    boyIndex = 0;
                    boyImg.setImageResource(icon[boyIndex]);
                    boyAnimal = animals[boyIndex];
                } else {
                    boyIndex++;
                    System.out.println("-------------------" + boyIndex);
                    boyImg.setImageResource(icon[boyIndex]);
                    boyAnimal = animals[boyIndex];
                }


                break;


            case R.id.right1:
                // Same forward wrap for the second selection, from icon.length - 1 back to 0.
                if (grilIndex >= icon.length - 1) {
                    grilIndex = 0;
                    grilImg.setImageResource(icon[grilIndex]);
                    girlAnimal = animals[grilIndex];
                } else {
                    grilIndex++;
                    System.out.println("-------------------" + boyIndex);
                    grilImg.setImageResource(icon[grilIndex]);
                    girlAnimal = animals[grilIndex];
                }
                break;

        }
    }


    /**
     * Sends the two selected animal names as str and str1, with the category label under name, to
     * ResultActivity; mContext from onActivityCreated is the launch context.
     */
    private void doReward() {


        Intent intent=new Intent();

        intent.putExtra("str",boyAnimal);
        intent.putExtra("str1",girlAnimal);
        intent.putExtra("name","生肖");
        startActivity(intent.setClass(mContext,ResultActivity.class));
    }
}
