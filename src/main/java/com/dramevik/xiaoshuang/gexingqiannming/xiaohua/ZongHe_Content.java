/*
 * Shows one item from a list in a screen with copy, share, collect, previous/next and web-link
 * buttons, all served by one shared click listener. onCreate fills listdata and args through
 * AiQing_Content and takes the starting index from it. The listener moves leaveIndex within the
 * list, redraws contentText, and saves the index to preferences after every click.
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

public class ZongHe_Content extends BaseActivity {

	private ImageView backImg,fuzhiImg,fenxiangImg,shoucangImg;
	private TextView contentText,cententText;
	private List<NaojianBean> listdata=new ArrayList<NaojianBean>();
	
	private String[] args;
	private int leaveIndex=0;

	private String collection;

	private RelativeLayout rlayout,ad2;

	Dialog dialog;
	private Context mContext;
	private String url_string="";
	String name;

	View.OnClickListener onclick=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.backImg:
				finish();
				break;
			case R.id.fuzhiImg:
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText(contentText.getText().toString());
				Toast.makeText(mContext, "复制成功!", Toast.LENGTH_SHORT).show();
				break;
			case R.id.fenxiangImg:
				ZongHe_Content.this.dialog();	
				break;
			case R.id.shoucangImg:
				// collected indexes are stored as one "|"-separated string
				String joke=args[leaveIndex+1];
				collection=PreferencesUtils.getString(mContext, "key_collect_index","");
				// The leading "|" lets the first entry match and keeps "17" from matching "7":
				// with "3|7|", "7" is found, while "1" is appended to give "3|7|1|".
				if (("|"+collection).contains("|"+joke+"|")) {
					showToast( "已经收藏");
				} else {
					collection+=joke+"|";
					PreferencesUtils.putString(mContext, "key_collect_index", collection);
					showToast( "已收藏");
				}
				break;
			case R.id.upImg:
				// Stepping back stops at 0, so the index stays within 0..size-1.
				if (leaveIndex>0) {
					leaveIndex--;
					contentText.setText(listdata.get(leaveIndex).getQue());
				}else {
					showToast( "已经是第一个啦");
				}
				break;
			case R.id.nextImg:
				// On an empty list size-1 is -1, so this branch never runs and only the toast
				// shows.
				if (leaveIndex<listdata.size()-1) {
					leaveIndex++;
					contentText.setText(listdata.get(leaveIndex).getQue());
				}else {
					showToast( "已经是最后一个啦");
				}
				break;
			case R.id.zhuanqianImg:
				Intent in = new Intent();
				in.putExtra("url", url_string);
				startActivity(in.setClass(mContext, WebActivity.class));
				break;


			}
			// Runs for every button, including back and copy, so the saved index always matches
			// the item last shown.
			PreferencesUtils.putInt(ZongHe_Content.this,"h_zonghe_key_leave_index", leaveIndex);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// load fills listdata before open receives the same list.
		args = AiQing_Content.load(this, "zonghe", listdata);
		leaveIndex = AiQing_Content.open(this, onclick, "zonghe", listdata);
		// The listener reads contentText only when clicked, so assigning it after open is enough.
		contentText = (TextView) findViewById(R.id.contentText);
	}

}
