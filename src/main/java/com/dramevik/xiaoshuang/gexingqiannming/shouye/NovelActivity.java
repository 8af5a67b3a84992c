/*
 * Hosts a NovelView that is built in code and added to the layoutBook container. The refresh text
 * calls the view's onRefresh, the back icon finishes the activity, and the back key first walks
 * back through the view's own history.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.listener.NoDoubleViewClickListener;
import com.dramevik.xiaoshuang.gexingqiannming.view.NovelView;
import com.qianming.fenzu.R;

public class NovelActivity extends BaseActivity {

    private Context mContext;

    private LinearLayout layoutBook;
    private ImageView imgBack;
    private TextView tvRefresh;
    private NovelView novelView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = this;
        setContentView(R.layout.activity_novel);
        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        layoutBook = findViewById(R.id.layoutBook);
        imgBack = findViewById(R.id.imgBack);
        tvRefresh = findViewById(R.id.tvRefresh);
    }

    private void initData() {
        // The view is created here rather than inflated, so initHolder must run first to find
        // layoutBook. Both click handlers and onKeyDown use this field, so it must be set before
        // any of them fire.
        novelView = new NovelView(mContext);
        layoutBook.addView(novelView);
    }

    private void bindListener() {
        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        tvRefresh.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                novelView.onRefresh();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While NovelView can go back, the back key steps it back and is consumed. Only when it
        // cannot does the activity's default back handling run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && novelView.canGoBack()) {
            novelView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
