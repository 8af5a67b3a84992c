package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

import android.app.Activity;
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
import com.dramevik.xiaoshuang.gexingqiannming.adcommon.AdHelper;
import com.dramevik.xiaoshuang.gexingqiannming.shouye.WebActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.NaojianBean;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.qianming.fenzu.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Shows one listdata entry at a time, with paging, copy, collect and share actions.
 */
public class AiQing_Content extends BaseActivity{

	private RelativeLayout ad2; 
    private RelativeLayout rlayout; 

	Dialog dialog;
	String name;
	private List<NaojianBean> listdata=new ArrayList<NaojianBean>();
	private TextView cententText,contentText;
	private int leaveIndex=0;
	private ImageView fuzhiImg,shoucangImg,fenxiangImg,backImg;
	private Context mContext;
	private String collection;
	private String[] args;
	private String url_string="";

	View.OnClickListener onclick=new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fuzhiImg:
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);    
				cmb.setText(contentText.getText().toString());
				Toast.makeText(mContext, "复制成功!", Toast.LENGTH_SHORT).show();
				break;
			case R.id.shoucangImg:
				// args is read one ahead of leaveIndex, so it must hold at least leaveIndex+2
				// elements.
				String joke=args[leaveIndex+1];
				collection = PreferencesUtils.getString(mContext,"key_collect_index","");
				// Only a whole entry between separators counts as already saved.
				if(("|"+collection).contains("|"+joke+"|")){
					showToast("已经收藏");
				}else{
					// Each joke is stored followed by "|", e.g. "" becomes "a|", then "a|b|".
					collection=collection+joke+"|";
					PreferencesUtils.putString(mContext, "key_collect_index", collection);
					showToast("已收藏");
				}
				break;
			case R.id.fenxiangImg:
				dialog();
				break;
			case R.id.backImg:
				finish();
				break;
			case R.id.nextImg:
				// With an empty list, size()-1 is -1, so the index never moves.
				if(leaveIndex<listdata.size()-1){
					leaveIndex=leaveIndex+1;
					contentText.setText(listdata.get(leaveIndex).getQue());
				}else{
					showToast("已经是最后一个啦");
				}
				break;
			case R.id.upImg:
				if(leaveIndex>0){
					leaveIndex=leaveIndex-1;
					contentText.setText(listdata.get(leaveIndex).getQue());
				}else{
					showToast("已经是第一个啦");
				}
				break;
				case R.id.zhuanqianImg:
					Intent intent =new Intent();
					intent.putExtra("url",url_string);
					startActivity(intent.setClass(mContext, WebActivity.class));
					break;
			}
			// Runs after every click, back included, so the current position is saved whatever
			// action was taken.
			PreferencesUtils.putInt(AiQing_Content.this, "h_"+category()+"_key_leave_index",leaveIndex);
		}
	};

	/**
	 * The category a subclass overrides: it names the data file and the saved-position key.
	 */
	String category() {
		return "aiqing";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		args = load(this, category(), listdata);
		leaveIndex = open(this, onclick, category(), listdata);
		contentText = (TextView) findViewById(R.id.contentText);
	}

	/**
	 * Fills listdata with the jokes of assets/xiaohua_<category>.txt and returns the file's text
	 * split on "#", which also precedes the first joke, so args[k+1] is listdata.get(k)'s joke.
	 */
	static String[] load(Context context, String category, List<NaojianBean> listdata) {
		try {
			String[] args = new Scanner(context.getAssets().open("xiaohua_" + category + ".txt"), "UTF-8")
					.useDelimiter("\\A").next().trim().split("\\s*#\\s*");
			for (int k = 1; k < args.length; k++) {
				listdata.add(new NaojianBean(args[k]));
			}
			return args;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The screen setup every joke screen shares: layout, title from the "name" extra, the buttons
	 * on onclick, the banner, and the joke at the position saved under h_<category>_key_leave_index
	 * when that is still in range, else the first. Returns that position.
	 */
	static int open(Activity a, View.OnClickListener onclick, String category, List<NaojianBean> listdata) {
		a.setContentView(R.layout.xiaohua_content);
		((TextView) a.findViewById(R.id.cententText)).setText(a.getIntent().getStringExtra("name"));
		for (int id : new int[] { R.id.backImg, R.id.fuzhiImg, R.id.shoucangImg, R.id.fenxiangImg,
				R.id.upImg, R.id.nextImg, R.id.zhuanqianImg }) {
			a.findViewById(id).setOnClickListener(onclick);
		}
		AdHelper.getInstance().showBanner((RelativeLayout) a.findViewById(R.id.ad2));
		int index = PreferencesUtils.getInt(a, "h_" + category + "_key_leave_index", 0);
		if (index >= listdata.size()) {
			index = 0;
		}
		((TextView) a.findViewById(R.id.contentText)).setText(listdata.get(index).getQue());
		return index;
	}


}
