/*
 * Screen with a fixed title whose buttons open the submission screen (TouGao_Activity), open
 * WebActivity, or close this screen. All three buttons share one click listener that dispatches on
 * the view id.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.qianming.fenzu.R;

public class ZhengGao_Activity extends BaseActivity {
	private TextView centerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhenggao_layout);
		initView();

	}
	private void initView() {
		centerText = (TextView) findViewById(R.id.centerText);
		centerText.setText("全民征稿");
		findViewById(R.id.backImg).setOnClickListener(onclick);
		findViewById(R.id.tougaoImg).setOnClickListener(onclick);
		findViewById(R.id.toupiaoImg).setOnClickListener(onclick);

	}
	
	/**
	 * Appends the key to an encoded link under the mqqopensdkapi scheme and launches it. If no
	 * installed app accepts the link, startActivity throws, and the method shows a toast and
	 * returns false.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			Toast.makeText(this, "您未安装手Q或安装的版本不支持", 500).show();
			return false;
		}
		
	}

	View.OnClickListener onclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tougaoImg:
				startActivity(new Intent().setClass(ZhengGao_Activity.this, TouGao_Activity.class));
				break;
			// The vote button reuses WebActivity, which loads its own fixed start page and reads
			// nothing from this intent.
			case R.id.toupiaoImg:
				startActivity(new Intent().setClass(ZhengGao_Activity.this, WebActivity.class));
				break;
			case R.id.backImg:
				finish();
				break;
			default:
				break;
			}
		}
	};


}
