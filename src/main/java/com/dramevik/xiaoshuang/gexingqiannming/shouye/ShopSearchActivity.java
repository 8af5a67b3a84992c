/*
 * Turns typed words into a shop search. search() trims the input and refuses an empty one with a
 * toast. Otherwise it URL-encodes the words into the query of a search address and passes that to
 * FXingDetailActivity as the "f_xing_detail_url" extra. The search button is the only trigger; the
 * back image just finishes.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.qianming.fenzu.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shop search: the typed words open the shop's search page in FXingDetailActivity.
 */
public class ShopSearchActivity extends BaseActivity {
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        etSearch = (EditText) findViewById(R.id.etSearch);
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String words = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(words)) {
            showToast("请输入要搜索的商品");
            return;
        }
        try {
            Intent intent = new Intent(this, FXingDetailActivity.class);
            // Encoding as UTF-8 keeps spaces, Chinese text and characters such as & from breaking
            // the query; for example "a b&c" is sent as "a+b%26c".
            intent.putExtra("f_xing_detail_url", "http://www.5xing.shop/index.php?r=index/search&kw=" + URLEncoder.encode(words, "UTF-8") + "&u=YOUR_AFFILIATE_ID");
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
