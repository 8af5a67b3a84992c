/*
 * Shows eight joke categories as a list and, when a row is tapped, opens the matching content
 * screen after a reward-video dialog. onActivityCreated stores the activity as mContext and then
 * runs initView, which fills the ListView from getData through MyAdspter3, attaches itemOnClick
 * and loads a banner into ad2. The click listener hands the tapped position to VideoRewardHelper,
 * and both of its callbacks call doReward. doReward maps that position to an activity class and
 * launches it through the shared intent field.
 */
package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.VideoRewardHelper;
import com.dramevik.xiaoshuang.gexingqiannming.tool.MyAdspter3;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiaoHua_Fragment extends Fragment {
	/**
	 * Row order in the list and case order in doReward both follow this array, so reordering or
	 * adding a title needs a matching case there.
	 */
	String[] titles = new String[] { "爱情", "动物", "儿童", "节日", "冷笑话","社会","校园", "综合" };

	
	/**
	 * Reused for every launch: each doReward call overwrites the "name" extra and the target class
	 * on this same object.
	 */
	Intent intent = new Intent();
	ListView listView;
	private Context mContext;

	/**
	 * The position is captured as final so the dialog callbacks, which run later, still know which
	 * row was tapped.
	 */
	AdapterView.OnItemClickListener  itemOnClick =new AdapterView.OnItemClickListener() {
		Intent intent = new Intent();

		@Override
		public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
			// 无论奖励视频是否成功，都进入对应分类
			VideoRewardHelper.showRewardDialog(new VideoRewardHelper.IRewardListener() {
				@Override
				public void onReward() {
					doReward(position);
				}

				@Override
				public void onError(String error, int code, String msg) {
					doReward(position);
				}
			},getActivity());
		}


	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xiaohua_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before initView because both the adapter and doReward's setClass calls use mContext.
		mContext=getActivity();
		initView();
	}

	private void initView() {
		listView=(ListView)getView().findViewById(R.id.listView);
		
		List<Map<String, Object>> data = getData();
		MyAdspter3 adapter = new MyAdspter3(mContext, data);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemOnClick);

		RelativeLayout adview = (RelativeLayout) getView().findViewById(R.id.ad2);
		AdHelper.getInstance().showBanner(adview);
	}



	/**
	 * This builds one map per category, keyed "title", in array order, so a row's position is its
	 * index into titles.
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < titles.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", titles[i]);
				list.add(map);
			}			
		return list;
	}
	/**
	 * Launches the content activity for a list position, passing the category title as the "name"
	 * extra; for example, position 4 sends 冷笑话 and opens LengXiaoHua_Content. Positions outside 0
	 * to 7 fall to default and start nothing.
	 */
	private void doReward(int position) {
		switch (position) {
			case 0:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.AiQing_Content.class));
				break;
			case 1:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.DongWu_Content.class));
				break;
			case 2:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.ErTong_Content.class));
				break;
			case 3:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.JieRi_Content.class));
				break;
			case 4:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.LengXiaoHua_Content.class));
				break;
			case 5:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.SheHui_Content.class));
				break;
			case 6:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.XiaoYuan_Content.class));
				break;
			case 7:
				intent.putExtra("name", titles[position]);
				startActivity(intent.setClass(mContext,
						com.dramevik.xiaoshuang.gexingqiannming.xiaohua.ZongHe_Content.class));
				break;
			default:
				break;
		}
	}
}
