package com.dramevik.xiaoshuang.gexingqiannming.h5;

import android.os.Bundle;

/**
 * The fortune (运势) page: a WebH5Activity with its own title and url.
 */
public class FortuneActivity extends WebH5Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "运势");
		getIntent().putExtra("url", "http://www.starpages.example/xbwl/jzys/yunshi.html");
		super.onCreate(savedInstanceState);
	}
}
