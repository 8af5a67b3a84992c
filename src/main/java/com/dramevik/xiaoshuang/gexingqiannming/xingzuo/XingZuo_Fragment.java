/*
 * Shows twelve zodiac-sign buttons and opens the fortune screen for the tapped sign after a
 * reward-video dialog. onActivityCreated runs initView, which registers this fragment as the click
 * listener for each of the twelve sign buttons and loads a banner into ad2. onClick first writes
 * the sign's name into the shared intent as "starname" and then shows the dialog. The dialog's
 * success and error callbacks both start YunShi_Activity with that intent.
 */
package com.dramevik.xiaoshuang.gexingqiannming.xingzuo;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.VideoRewardHelper;
import com.qianming.fenzu.R;

public class XingZuo_Fragment extends Fragment implements android.view.View.OnClickListener {
	/**
	 * Shared across clicks: the extra set in onClick stays on it until a dialog callback launches
	 * the activity, and a later click overwrites it.
	 */
	Intent intent=new Intent();
	/**
	 * Indexed by the case order in onClick, from baiyang at 0 to shuangyu at 11, so the array
	 * order must match those button ids.
	 */
	private String[] name=new String[]{"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座",
			"天秤座","天蝎座","射手座","摩羯座","水瓶座","双鱼座"};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xingzuo_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
        // 绑定按钮
        getView().findViewById(R.id.baiyang).setOnClickListener(this);
        getView().findViewById(R.id.jinniu).setOnClickListener(this);
        getView().findViewById(R.id.shuangzi).setOnClickListener(this);
        getView().findViewById(R.id.juxie).setOnClickListener(this);
        getView().findViewById(R.id.shizi).setOnClickListener(this);
        getView().findViewById(R.id.chunv).setOnClickListener(this);
        getView().findViewById(R.id.tiancheng).setOnClickListener(this);
        getView().findViewById(R.id.tianxie).setOnClickListener(this);
        getView().findViewById(R.id.sheshou).setOnClickListener(this);
        getView().findViewById(R.id.mojie).setOnClickListener(this);
        getView().findViewById(R.id.shuiping).setOnClickListener(this);
        getView().findViewById(R.id.shuangyu).setOnClickListener(this);

		RelativeLayout adview = (RelativeLayout) getView().findViewById(R.id.ad2);
		AdHelper.getInstance().showBanner(adview);
	}

	// 重写onClick 方法
    @Override
	public void onClick(View v) {
		// Each button id picks its index into name; for example, tiancheng gives name[6], 天秤座. An
		// id not listed here changes nothing, so the intent keeps whatever starname it held
		// before.
		switch (v.getId()) {
		case R.id.baiyang:
			intent.putExtra("starname", name[0]);
			break;
		case R.id.jinniu:
			intent.putExtra("starname", name[1]);
			break;
		case R.id.shuangzi:
			intent.putExtra("starname", name[2]);
			break;
		case R.id.juxie:
			intent.putExtra("starname", name[3]);
			break;
		case R.id.shizi:
			intent.putExtra("starname", name[4]);
			break;
		case R.id.chunv:
			intent.putExtra("starname", name[5]);
			break;
		case R.id.tiancheng:
			intent.putExtra("starname", name[6]);
			break;
		case R.id.tianxie:
			intent.putExtra("starname", name[7]);
			break;
		case R.id.sheshou:
			intent.putExtra("starname", name[8]);
			break;
		case R.id.mojie:
			intent.putExtra("starname", name[9]);
			break;
		case R.id.shuiping:
			intent.putExtra("starname", name[10]);
			break;
		case R.id.shuangyu:
			intent.putExtra("starname", name[11]);
			break;
		default:
			break;
		}

		// 无论奖励视频是否成功，都进入运势页面
		VideoRewardHelper.showRewardDialog(new VideoRewardHelper.IRewardListener() {
			@Override
			public void onReward() {
				startActivity(intent.setClass(getActivity(), YunShi_Activity.class));

			}

			@Override
			public void onError(String error, int code, String msg) {
				startActivity(intent.setClass(getActivity(), YunShi_Activity.class));
			}
		},getActivity());
		

	}

	
}
