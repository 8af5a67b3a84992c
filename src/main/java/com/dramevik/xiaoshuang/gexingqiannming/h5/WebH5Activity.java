package com.dramevik.xiaoshuang.gexingqiannming.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.qianming.fenzu.R;

/**
 * A web page in a WebView under a title bar. Extras: "url" to load, "title" for the bar (when
 * absent, the page's own title is shown). Back steps through the page history first.
 */
public class WebH5Activity extends BaseActivity {
	private TextView centerText;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h5_web_layout);
		centerText = (TextView) findViewById(R.id.centerText);
		final String title = getIntent().getStringExtra("title");
		centerText.setText(title);
		findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				if (TextUtils.isEmpty(title)) {
					centerText.setText(pageTitle);
				}
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
