/*
 * Shows one love test from the asset JSON array. onCreate picks the object at the "num" extra (0
 * when absent), fills in the title and question, and builds one button per option. Each button
 * keeps the result at the same index, so options and results must be parallel arrays. readTests is
 * shared with CeShi_Activity, which keeps the list positions there matching the num used here.
 */
package com.dramevik.xiaoshuang.gexingqiannming.ceshi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.qianming.fenzu.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * One love test, chosen by the "num" extra: its title, question and options. Choosing an option
 * shows that option's result.
 */
public class AiQing_Ceshi_Content1 extends BaseActivity {
	private TextView centerText;
	private TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ceshi_content_layout);
		centerText = (TextView) findViewById(R.id.centerText);
		centerText.setText("爱情测试");
		findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// optJSONObject returns null for an index outside the array, so num must be below the
		// number of tests that readTests returns.
		JSONObject test = readTests(this).optJSONObject(getIntent().getIntExtra("num", 0));
		((TextView) findViewById(R.id.ceshiTitle)).setText(test.optString("title"));
		((TextView) findViewById(R.id.ceshiQuestion)).setText(test.optString("question"));
		resultText = (TextView) findViewById(R.id.ceshiResult);
		LinearLayout options = (LinearLayout) findViewById(R.id.ceshiOptions);
		JSONArray optionArray = test.optJSONArray("options");
		JSONArray resultArray = test.optJSONArray("results");
		for (int i = 0; i < optionArray.length(); i++) {
			// optString gives "" when results is shorter than options, so an option without a
			// result just clears the result text.
			final String result = resultArray.optString(i);
			Button option = new Button(this);
			option.setText(optionArray.optString(i));
			option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resultText.setText(result);
				}
			});
			options.addView(option);
		}
	}

	/**
	 * The 32 love tests of assets/ceshi_aiqing.json, in the order of the home page's titles.
	 */
	static JSONArray readTests(Context context) {
		try (InputStream in = context.getAssets().open("ceshi_aiqing.json")) {
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// file as one token.
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("ceshi_aiqing.json", e);
		}
	}
}
