/*
 * Shows the signature categories as a grid and opens SignatureContentActivity for the one tapped.
 * viewInit sets the header and back button, fills data_list from the name array through getData,
 * and binds it with a SimpleAdapter that puts each map's text value into nicenameText of
 * qianming_item. A tapped position indexes name directly, so the grid order must match the array
 * order, and the chosen category travels in the starname extra.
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

public class SignatureActivity extends BaseActivity{
    private GridView mGridView;
    private SimpleAdapter sim_adapter;
    private List<Map<String,Object>> data_list;
    private String url_string = "";
    private TextView centerText;
    private String[] name = {"爱情","心情","哲理","伤感","搞笑","幸福","暗恋","分手","女生","情侣","超拽","无奈","悲伤","姐妹","经典"};
    Intent intent = new Intent();
    Context context;
    private SwitchAnimationUtil mSwitchAnimationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        context = this;
        viewInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void viewInit(){
        centerText = (TextView) findViewById(R.id.centerText);
        centerText.setText("个性签名");
        // The back image only finishes this activity.
        findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGridView = (GridView) findViewById(R.id.mGridView);
        data_list = new ArrayList<Map<String, Object>>();
        // getData appends to data_list, so the list must be created just before; a second call
        // would list every category twice.
        getData();
        String [] from ={"text"};
        int [] to = {R.id.nicenameText};
        sim_adapter = new SimpleAdapter(context, data_list, R.layout.qianming_item, from, to);
        mGridView.setAdapter(sim_adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The shared intent is reused on each tap, and putExtra overwrites the earlier
                // starname; for example, position 0 sends 爱情.
                intent.putExtra("starname", name[position]);
                startActivity(intent.setClass(context, SignatureContentActivity.class));
            }

        });
    }

    /**
     * Adds one single-key map per category, 15 in name order, to the existing list and returns
     * that same list.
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
