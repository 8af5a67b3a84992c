/*
 * Lets the user step through four blood types for each side of a pairing with arrow buttons, then
 * opens ResultActivity with both choices after the reward dialog. Each side keeps an index into
 * types and a string copy of types[index]. Every arrow tap updates the index with wrap-around, the
 * string and the on-screen label together, so the three stay in step. The pair image runs the same
 * reward-then-launch flow as the zodiac fragment. Views and listeners are bound in
 * onActivityCreated.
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
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.VideoRewardHelper;
import com.qianming.fenzu.R;

public class XueXing_PeiDui extends Fragment implements View.OnClickListener {
    private ImageView left,left1,right,right1,peiduiImg;
    private TextView boyText,grilText;
    /**
     * Defaults must stay in step with boyIndex and girlIndex starting at 0, i.e. types[0].
     */
    String boyBlood = "A";
    String girlBlood = "A";
    /**
     * Four entries; the wrap bounds 0 and 3 in onClick are written as literals, so a change in
     * length needs those changed too.
     */
    String[] types = {"A","B","O","AB"};
    int boyIndex = 0;
    int girlIndex = 0;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xuexing_peidui, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initView();
        initOnclick();
    }

    private void initView() {
        left = (ImageView) getView().findViewById(R.id.left);
        left1 = (ImageView) getView().findViewById(R.id.left1);
        right = (ImageView) getView().findViewById(R.id.right);
        right1 = (ImageView) getView().findViewById(R.id.right1);

        boyText = (TextView) getView().findViewById(R.id.boyImg);
        grilText = (TextView) getView().findViewById(R.id.grilImg);

        peiduiImg = (ImageView) getView().findViewById(R.id.peiduiImg);
    }

    private void initOnclick() {
        peiduiImg.setOnClickListener(this);
        left.setOnClickListener(this);
        left1.setOnClickListener(this);
        right.setOnClickListener(this);
        right1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Steps the boy's type back one. At index 0 it wraps to 3, so "A" becomes "AB"; from
            // index 2 it goes to 1, so "O" becomes "B".
            case R.id.left:
                if (boyIndex<=0){
                    boyIndex = 3;
                    boyBlood = types[3];
                    boyText.setText(boyBlood);
                }else{
                    boyIndex = boyIndex - 1;
                    boyBlood = types[boyIndex];
                    boyText.setText(boyBlood);
                }

                break;
            // Same backward step with wrap for the girl's side, updating girlIndex, girlBlood and
            // grilText.
            case R.id.left1:
                if (girlIndex<=0){
                    girlIndex = 3;
                    girlBlood = types[3];
                    grilText.setText(girlBlood);
                }else{
                    girlIndex = girlIndex - 1;
                    girlBlood = types[girlIndex];
                    grilText.setText(girlBlood);
                }

                break;
            case R.id.peiduiImg:
                // Both callbacks call doReward, so the result opens whether the reward finishes or
                // fails.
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
                break;
            case R.id.right:
                // Steps the boy's type forward one. At index 3 ("AB") it wraps to 0 ("A"); from 1
                // ("B") it goes to 2 ("O").
                if (boyIndex>=3){
                    boyIndex = 0;
                    boyBlood = types[0];
                    boyText.setText(boyBlood);
                }else{
                    boyIndex = boyIndex + 1;
                    boyBlood = types[boyIndex];
                    boyText.setText(boyBlood);
                }

                break;
            // Forward step with wrap for the girl's side, mirroring the boy's case.
            case R.id.right1:

                if (girlIndex>=3){
                    girlIndex = 0;
                    girlBlood = types[0];
                    grilText.setText(girlBlood);
                }else{
                    girlIndex = girlIndex + 1;
                    System.out.println("-------------------"+boyIndex);
                    girlBlood = types[girlIndex];
                    grilText.setText(girlBlood);
                }

                break;
        }
    }

    /**
     * Sends the two blood types under "str" and "str1" with the label "血型", using the same keys as
     * the zodiac fragment.
     */
    private void doReward() {
        Intent intent = new Intent();
        intent.putExtra("str",boyBlood);
        intent.putExtra("str1",girlBlood);
        intent.putExtra("name","血型");
        intent.setClass(mContext,ResultActivity.class);
        startActivity(intent);
    }
}
