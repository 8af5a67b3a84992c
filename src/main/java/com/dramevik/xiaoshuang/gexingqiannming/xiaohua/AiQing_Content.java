package com.dramevik.xiaoshuang.gexingqiannming.xiaohua;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.NaojianBean;
import com.dramevik.xiaoshuang.gexingqiannming.tool.NewWindow2;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.List;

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
	private String collectIndexs;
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
				String str=args[leaveIndex+1];
				collectIndexs = PreferencesUtils.getString(mContext,"key_collect_index","");
				// This is a plain substring test on the joined id string.
				if(collectIndexs.contains(str)){
					showToast("已经收藏");
				}else{
					// Each id is stored followed by "|", e.g. "" becomes "7|", then "7|12|".
					collectIndexs=collectIndexs+str+"|";
					PreferencesUtils.putString(mContext, "key_collect_index", collectIndexs);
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
					Intent i =new Intent();
					i.putExtra("url",url_string);
					startActivity(i.setClass(mContext, NewWindow2.class));
					break;
			}
			// Runs after every click, back included, so the current position is saved whatever
			// action was taken.
			PreferencesUtils.putInt(AiQing_Content.this, "h_aiqing_key_leave_index",leaveIndex);
		}
	};


}
