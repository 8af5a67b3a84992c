/*
 * Shows the collected entries. viewInit runs once from onCreate: it reads the "key_collect_index"
 * preference, splits it on "|" into data_list and binds that list to a plain ListView, whose empty
 * view covers the case with nothing collected. A tap copies the tapped row's text to the
 * clipboard. data_list and the adapter share the same positions, so the tapped position indexes
 * both.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every entry collected under "key_collect_index" (each followed by "|"); tapping one
 * copies it. With nothing collected the empty text shows instead.
 */
public class ShouCangActivity extends BaseActivity {
    Context context;
    private TextView centerText;
    private ListView mListView;
    private List<String> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucang);
        context = this;
        viewInit();
    }

    public void viewInit() {
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerText = (TextView) findViewById(R.id.centerText);
        centerText.setText("我的收藏");
        mListView = (ListView) findViewById(R.id.shoucang_list);
        mListView.setEmptyView(findViewById(R.id.shoucang_empty));
        data_list = new ArrayList<String>();
        // split takes a regular expression, so the bar must be escaped. A stored "a|b|" gives "a"
        // and "b". An empty preference gives one empty string, which the length check drops, so
        // the empty view still shows.
        for (String s : PreferencesUtils.getString(context, "key_collect_index", "").split("\\|")) {
            if (s.length() > 0) {
                data_list.add(s);
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data_list));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // This is the older android.text.ClipboardManager, whose setText puts plain text
                // on the clipboard.
                clipboard.setText(data_list.get(position));
                Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
