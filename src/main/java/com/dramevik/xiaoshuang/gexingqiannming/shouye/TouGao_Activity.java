/*
 * Shows the submission screen from tougao_layout and only sets its header text; this class
 * attaches no click handling to it.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.os.Bundle;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.qianming.fenzu.R;

public class TouGao_Activity extends BaseActivity {
	private TextView centerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tougao_layout);
		initView();

	}
	private void initView() {
		centerText = (TextView) findViewById(R.id.centerText);
		centerText.setText("我要投稿");

	}
	

}
