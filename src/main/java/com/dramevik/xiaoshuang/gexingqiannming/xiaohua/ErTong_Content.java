/*
 * Shows one entry at a time from a list filled by AiQing_Content under the "ertong" category, with
 * buttons for back, previous, next, favorite, share, copy and a web page. A single click listener
 * handles every button and shares leaveIndex and listdata with onCreate; after each click the
 * current index is written to preferences.
 */
package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

import android.app.Dialog;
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
import com.dramevik.xiaoshuang.gexingqiannming.shouye.WebActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.NaojianBean;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.List;

public class ErTong_Content extends BaseActivity {
	private ImageView backImg, shoucangImg, fenxiangImg, fuzhiImg;
	private TextView cententText, contentText;
	/**
	 * Holds what AiQing_Content.load returns; the favorite action reads the element at leaveIndex
	 * + 1.
	 */
	private String[] args;
	private String collection;// 收藏
	Dialog dialog;
	private RelativeLayout rlayout, ad2;
	

	private List<NaojianBean> listdata = new ArrayList<NaojianBean>();




	private Context mContext;
	String name;
	/**
	 * Position in listdata of the shown entry; the next and previous buttons keep it within 0 to
	 * size - 1.
	 */
	private int leaveIndex = 0;
	private String url_string = "";
	View.OnClickListener onclick = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.backImg:// 返回
				finish();
				break;
			case R.id.shoucangImg:// 收藏
				String joke = args[leaveIndex + 1];

				collection = PreferencesUtils.getString(mContext,
						"key_collect_index", "");
				// Favorites are one string with each entry followed by "|"; prefixing "|" lets the
				// first entry match too, e.g. "a|b|" becomes "|a|b|", which contains "|b|".
				if (("|" + collection).contains("|" + joke + "|")) {
					showToast("已经收藏");
				} else {
					collection = collection + joke + "|";
					PreferencesUtils.putString(mContext, "key_collect_index",
							collection);
					showToast("已收藏");
				}
				break;

			case R.id.nextImg:// 下一条
				// With 5 items, index 4 is the last, so next stops there and shows the toast.
				if (leaveIndex < listdata.size() - 1) {
					leaveIndex += 1;
					contentText.setText(listdata.get(leaveIndex).getQue());
				} else {
					showToast("已经是最后一个啦");

				}

				break;
			case R.id.upImg:// 上一条

				if (leaveIndex > 0) {
					leaveIndex -= 1;
					contentText.setText(listdata.get(leaveIndex).getQue());
				} else {
					showToast("已经是第一个啦");
				}

				break;
			case R.id.fenxiangImg:// 分享

				dialog();

				break;
			case R.id.fuzhiImg:// 复制
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setText(contentText.getText().toString());

				Toast.makeText(mContext, "复制成功!", Toast.LENGTH_SHORT).show();
				break;
			case R.id.zhuanqianImg:// 赚钱
				Intent intent = new Intent();
				intent.putExtra("url", url_string);
				startActivity(intent.setClass(mContext, WebActivity.class));

				break;
			}
			// Runs after every branch, including back, so the position is saved under this key on
			// each click.
			PreferencesUtils.putInt(ErTong_Content.this,
					"h_ertong_key_leave_index", leaveIndex);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// load fills listdata first, and open then receives the same list and the shared listener.
		args = AiQing_Content.load(this, "ertong", listdata);
		leaveIndex = AiQing_Content.open(this, onclick, "ertong", listdata);
		// Looked up after open; the next, previous and copy actions all use this view.
		contentText = (TextView) findViewById(R.id.contentText);
	}

	

}
