/*
 * Shows a grid of nickname categories built from the fixed name array and opens
 * NicknameContentActivity for the tapped one. viewInit fills data_list through getData and binds
 * each map's "text" value to the item's nicenameText view with a SimpleAdapter. It passes the
 * tapped grid position as the "starname" extra, so the order of name must match the index mapping
 * NicknameContentActivity uses.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.SwitchAnimationUtil;
import com.qianming.fenzu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NicknameActivity extends BaseActivity {
    Context context;


    private SwitchAnimationUtil mSwitchAnimationUtil;
    private String url_string = "";

    private SimpleAdapter sim_adapter;
    private List<Map<String, Object>> data_list;
    private GridView mGridView;

    /**
     * Category labels in display order; a label's index is the position sent as "starname", e.g.
     * "古风" at index 2.
     */
    private String[] name = {"情侣", "超拽", "古风", "霸气", "唯美", "繁体", "伤感", "可爱", "幸福", "清新", "孤单", "文艺", "女生", "男生", "成熟", "符号", "搞笑", "给力", "个性", "简单", "家族", "姐妹", "经典", "空间", "励志", "内涵", "帅气", "颓废", "小孩", "兄弟", "兄妹",  "意境", "游戏"};

    private TextView centerText;


    /**
     * One Intent is reused for every tap; putExtra replaces the previous "starname" value, so only
     * the latest position is sent.
     */
    Intent intent = new Intent();


    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backImg:
                    finish();
                    break;

            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        context = this;

        viewInit();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    public void viewInit() {


        findViewById(R.id.backImg).setOnClickListener(onClick);


        centerText = (TextView) findViewById(R.id.centerText);
        centerText.setText("个性网名");

        mGridView = (GridView) findViewById(R.id.mGridView);

        // Must be created before getData, which appends into this list rather than building a new
        // one.
        data_list = new ArrayList<Map<String, Object>>();
        getData();

        //新建适配器
        String[] from = {"text"};
        int[] to = {R.id.nicenameText};
        sim_adapter = new SimpleAdapter(context, data_list, R.layout.nicename_item, from, to);

        //配置适配器
        mGridView.setAdapter(sim_adapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position equals the index into name because getData adds one map per label
                // in array order.
                intent.putExtra("starname", position);
                startActivity(intent.setClass(context, NicknameContentActivity.class));


            }
        });


    }


    public List<Map<String, Object>> getData() {

        // Each call appends another full set of maps; it is called once here, giving one grid cell
        // per label.
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", name[i]);
            data_list.add(map);

        }

        return data_list;
    }




}
