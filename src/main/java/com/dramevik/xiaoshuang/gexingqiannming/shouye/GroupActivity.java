/*
 * Lists thirteen group categories in a grid and opens GroupContentActivity for the tapped one.
 * getData turns each name into a one-entry map under "text", which SimpleAdapter binds to
 * nicenameText in each fenzu_item cell. The tapped grid position is passed as the "starname"
 * extra, so the order of name must match the category numbers handled in
 * GroupContentActivity.getPutState.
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

public class GroupActivity extends BaseActivity {
    Context context;
    private GridView mGridView;
    private SimpleAdapter sim_adapter;
    private List<Map<String, Object>> data_list;
    private String url_string = "";
    private TextView centerText;
    /**
     * Index here is the category number sent on: 0 is "唯美" and 12 is "伤感".
     */
    private String[] name = {"唯美", "超拽", "可爱", "甜蜜", "小清新","兄弟","符号","搞笑","姐妹","男生","女生","情侣","伤感"};
    private SwitchAnimationUtil mSwitchAnimationUtil;
    /**
     * One Intent is reused for every tap; putExtra overwrites "starname" each time, so no earlier
     * position leaks into a later launch.
     */
    Intent intent = new Intent();

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backImg:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        context = this;
        dataInit();
        viewInit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void viewInit() {
    	findViewById(R.id.backImg).setOnClickListener(onClick);
    	centerText=(TextView)findViewById(R.id.centerText);
    	centerText.setText("个性分组");
        mGridView = (GridView) findViewById(R.id.mGridView);

        // The list must exist before getData, which appends to it; a second getData call would
        // duplicate every cell.
        data_list = new ArrayList<Map<String, Object>>();
        getData();

        String[] from = {"text"};
        int[] to = {R.id.nicenameText};

        sim_adapter = new SimpleAdapter(context, data_list, R.layout.fenzu_item, from, to);

        mGridView.setAdapter(sim_adapter);
        
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
        			long arg3) {
				// Position 4 sends 4, which GroupContentActivity maps to the "小清新" array.
				intent.putExtra("starname", position);
				startActivity(intent.setClass(context, GroupContentActivity.class));
        	}
        });
    }

    public void dataInit() {
    }

    /**
     * Appends one map per name to data_list and returns that same list.
     */
    public List<Map<String, Object>> getData() {
        for (int i = 0; i < name.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", name[i]);
            data_list.add(map);
        }
        return data_list;
    }



}
