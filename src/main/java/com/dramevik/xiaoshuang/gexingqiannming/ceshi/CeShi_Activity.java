/*
 * Lists the love tests. It reads the same asset array as AiQing_Ceshi_Content1, takes each
 * object's "title" in array order and shows the titles in a plain ListView. A tap starts the
 * content screen with the tapped position as "num", which indexes back into that array, so both
 * screens rely on reading the same file in the same order.
 */
package com.dramevik.xiaoshuang.gexingqiannming.ceshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.qianming.fenzu.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of love tests. A test's position is the "num" that AiQing_Ceshi_Content1 opens.
 */
public class CeShi_Activity extends BaseActivity {
	private TextView centerText;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ceshi_list_layout);
		centerText = (TextView) findViewById(R.id.centerText);
		centerText.setText("爱情小测试");
		findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		JSONArray tests = AiQing_Ceshi_Content1.readTests(this);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tests.length(); i++) {
			// optString yields "" for a test without a title, so that row shows blank but
			// positions stay aligned with the array.
			titles.add(tests.optJSONObject(i).optString("title"));
		}
		listView = (ListView) findViewById(R.id.ceshiList);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CeShi_Activity.this, AiQing_Ceshi_Content1.class);
				intent.putExtra("num", position);
				startActivity(intent);
			}
		});
	}
}
