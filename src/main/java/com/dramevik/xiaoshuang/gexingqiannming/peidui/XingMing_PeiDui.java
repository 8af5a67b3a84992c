/*
 * Pairs two Chinese names typed by the user and starts ResultActivity with them and a number
 * derived from their characters. Pressing peiduiImg runs boynamePeiDui, which checks the first
 * name and splits it into ch1–ch6. It then calls grilnamePeiDui, which checks the second name,
 * splits it into ch7–ch12 and only then opens the reward dialog. Whichever callback the dialog
 * fires, doReward sums the HanDict.getBH lengths for each side, takes the absolute difference and
 * sends it with both names. The ch fields carry the split characters from validation to doReward,
 * so these steps must run in that order.
 */
package com.dramevik.xiaoshuang.gexingqiannming.peidui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.VideoRewardHelper;
import com.dramevik.xiaoshuang.gexingqiannming.tool.HanDict;
import com.qianming.fenzu.R;

import java.util.regex.Pattern;

public class XingMing_PeiDui extends Fragment {


    private EditText boyEdit,grilEdit;

    private ImageView peiduiImg;


    Context mContext;


    /**
     * Trimmed names, set during validation and read again in doReward when the result is sent.
     */
    String boyName,grilName;
    /**
     * Up to six single characters per name: ch1–ch6 for the first field and ch7–ch12 for the
     * second. Slots beyond a name's length stay null.
     */
    String ch1,ch2,ch3,ch4,ch5,ch6,ch7,ch8,ch9,ch10,ch11,ch12;
    int boyStrokes,grilStrokes;
    int strokeDiff;
    String num;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peidui_content, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initView();
        initOnclick();
    }

    private void initView() {
        boyEdit = (EditText)getView().findViewById(R.id.boyEdit);
        grilEdit = (EditText)getView().findViewById(R.id.grilEdit);
        peiduiImg = (ImageView)getView().findViewById(R.id.peiduiImg);
        //如果输入框无焦点,则显示提示,有焦点不显示
        boyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boyEdit.setHint("");
                } else {
                    boyEdit.setHint("请输入...");
                }
            }
        });
        //如果输入框无焦点,则显示提示,有焦点不显示
        grilEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    grilEdit.setHint("");
                } else {
                    grilEdit.setHint("请输入...");
                }
            }
        });
    }

    private void initOnclick() {

        peiduiImg.setOnClickListener(onClick);

    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case  R.id.peiduiImg:
                    boynamePeiDui();
                    break;
            }
        }
    };
    /**
     * A single Toast is kept, so a new message cancels the one still on screen instead of queuing
     * behind it.
     */
    private Toast mToast = null;

    public void showToast(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }


    private void boynamePeiDui() {
        boyName = boyEdit.getText().toString().trim();
        // Clears all twelve slots, so a shorter name entered after a longer one keeps no
        // characters from the earlier attempt.
        ch1 = ch2 = ch3 = ch4 = ch5 = ch6 = ch7 = ch8 = ch9 = ch10 = ch11 = ch12 = null;
        // 用于判断首字是否为汉字
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        // Rules: the length after trim must be 2 to 6, and the first character must lie in
        // U+4E00–U+9FA5; only the first character is tested. E.g. "张三" gives ch1=张 and ch2=三, "a张"
        // fails the character test, and a seven-character name reaches the final else.
        if (boyName.length() <= 1) {
            showToast("您输入的长度应该在2-6位");
        } else if (!pat.matcher(boyName.substring(0, 1)).matches()) {
            showToast("您输入的不是汉字");
        }else if (boyName.length() == 2) {
                ch1 = boyEdit.getText().toString().trim().substring(0,1);
                ch2 = boyEdit.getText().toString().trim().substring(1,2);
                // The girl's name is validated only after the boy's passes, and grilnamePeiDui
                // calls showRewardDialog(), so the reward dialog opens only when both names are valid.
                grilnamePeiDui();
                System.out.println("~~~~~"+ch2+HanDict.getBH(ch2).length());
        } else if (boyName.length() == 3) {
                ch1 = boyEdit.getText().toString().trim().substring(0,1);
                ch2 = boyEdit.getText().toString().trim().substring(1,2);
                ch3 = boyEdit.getText().toString().trim().substring(2,3);
                grilnamePeiDui();
                System.out.println("~~~~~"+ch3+HanDict.getBH(ch3).length());


        } else if (boyName.length() == 4) {
                ch1 = boyEdit.getText().toString().trim().substring(0,1);
                ch2 = boyEdit.getText().toString().trim().substring(1,2);
                ch3 = boyEdit.getText().toString().trim().substring(2,3);
                ch4 = boyEdit.getText().toString().trim().substring(3,4);
                grilnamePeiDui();
                System.out.println("~~~~~"+ch4+HanDict.getBH(ch4).length());


        } else if (boyName.length() == 5) {
                ch1 = boyEdit.getText().toString().trim().substring(0,1);
                ch2 = boyEdit.getText().toString().trim().substring(1,2);
                ch3 = boyEdit.getText().toString().trim().substring(2,3);
                ch4 = boyEdit.getText().toString().trim().substring(3,4);
                ch5 = boyEdit.getText().toString().trim().substring(4,5);
                grilnamePeiDui();
                System.out.println("~~~~~"+ch5+HanDict.getBH(ch5).length());


        } else if (boyName.length() == 6) {
                ch1 = boyEdit.getText().toString().trim().substring(0,1);
                ch2 = boyEdit.getText().toString().trim().substring(1,2);
                ch3 = boyEdit.getText().toString().trim().substring(2,3);
                ch4 = boyEdit.getText().toString().trim().substring(3,4);
                ch5 = boyEdit.getText().toString().trim().substring(4,5);
                ch6 = boyEdit.getText().toString().trim().substring(5,6);
                grilnamePeiDui();
                System.out.println("~~~~~"+ch6+HanDict.getBH(ch6).length());

        } else {
            showToast("查询不到您的姓名");
        }
    }

    private void grilnamePeiDui() {
        // Reached only after the first name has passed, so a failure here leaves the first name's
        // slots filled but opens nothing.
        grilName = grilEdit.getText().toString().trim();
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        // Same rules as the boy's name. Here failure shows a toast and the reward dialog never opens.
        if (grilName.length() <= 1) {
            showToast("您输入的长度应该在2-6位");
        } else if (!pat.matcher(grilName.substring(0, 1)).matches()) {
            showToast("您输入的不是汉字");
        }else if (grilName.length() == 2) {
            // The second name fills ch7–ch12, so it never overwrites the first name's slots;
            // doReward sums each group separately.
            ch7 = grilEdit.getText().toString().trim().substring(0,1);
            ch8 = grilEdit.getText().toString().trim().substring(1,2);
            showRewardDialog();
            System.out.println("~~~~~"+ch2+HanDict.getBH(ch2).length());
        } else if (grilName.length() == 3) {
            ch7 = grilEdit.getText().toString().trim().substring(0,1);
            ch8 = grilEdit.getText().toString().trim().substring(1,2);
            ch9 = grilEdit.getText().toString().trim().substring(2,3);
            showRewardDialog();
            System.out.println("~~~~~"+ch3+HanDict.getBH(ch3).length());


        } else if (grilName.length() == 4) {
            ch7 = grilEdit.getText().toString().trim().substring(0,1);
            ch8 = grilEdit.getText().toString().trim().substring(1,2);
            ch9 = grilEdit.getText().toString().trim().substring(2,3);
            ch10 = grilEdit.getText().toString().trim().substring(3,4);
            showRewardDialog();
            System.out.println("~~~~~"+ch4+HanDict.getBH(ch4).length());


        } else if (grilName.length() == 5) {
            ch7 = grilEdit.getText().toString().trim().substring(0,1);
            ch8 = grilEdit.getText().toString().trim().substring(1,2);
            ch9 = grilEdit.getText().toString().trim().substring(2,3);
            ch10 = grilEdit.getText().toString().trim().substring(3,4);
            ch11 = grilEdit.getText().toString().trim().substring(4,5);
            showRewardDialog();
            System.out.println("~~~~~"+ch5+HanDict.getBH(ch5).length());


        } else if (grilName.length() == 6) {
            ch7 = grilEdit.getText().toString().trim().substring(0,1);
            ch8 = grilEdit.getText().toString().trim().substring(1,2);
            ch9 = grilEdit.getText().toString().trim().substring(2,3);
            ch10 = grilEdit.getText().toString().trim().substring(3,4);
            ch11 = grilEdit.getText().toString().trim().substring(4,5);
            ch12 = grilEdit.getText().toString().trim().substring(5,6);
            showRewardDialog();
            System.out.println("~~~~~"+ch6+HanDict.getBH(ch6).length());

        } else {
            showToast("查询不到您的姓名");
        }
    }
    /**
     * Both the error callback and the reward callback proceed to doReward, so the result page
     * opens in either case.
     */
    private void showRewardDialog() {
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
    }

    private void doReward() {
        Intent intent=new Intent();
        // Sums getBH(...).length() over all six slots of each name, including the null slots
        // beyond its length. For example, a two-character name contributes getBH(ch1), getBH(ch2)
        // and four calls with null.
        boyStrokes = HanDict.getBH(ch1).length()
                +HanDict.getBH(ch2).length()
                +HanDict.getBH(ch3).length()
                +HanDict.getBH(ch4).length()
                +HanDict.getBH(ch5).length()
                +HanDict.getBH(ch6).length();
        grilStrokes = HanDict.getBH(ch7).length()
                +HanDict.getBH(ch8).length()
                +HanDict.getBH(ch9).length()
                +HanDict.getBH(ch10).length()
                +HanDict.getBH(ch11).length()
                +HanDict.getBH(ch12).length();
        // Taking the absolute value makes the order irrelevant: totals of 20 and 26 give 6 either
        // way.
        strokeDiff = boyStrokes - grilStrokes;
        strokeDiff = Math.abs(strokeDiff);
        System.out.println("~~~~~~~~~~~~~"+strokeDiff+boyStrokes+grilStrokes);
        // Sent as a String, so the receiver must read num as a string extra, not an int.
        num = strokeDiff + "";
        System.out.println("~~~~~~~~~pe"+boyName+grilName);
        // str and str1 are the same keys ShengXiao_PeiDui uses; the name extra, "姓名" here and "生肖"
        // there, tells ResultActivity which kind of pairing it got.
        intent.putExtra("str",boyName);
        intent.putExtra("str1",grilName);
        intent.putExtra("num",num);
        intent.putExtra("name","姓名");
        System.out.println("~~~~~~~~~pe"+boyName+grilName);
        startActivity(intent.setClass(mContext,ResultActivity.class));
    }
}
