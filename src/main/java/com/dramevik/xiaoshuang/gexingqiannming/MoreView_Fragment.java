/*
 * Builds the "more" tab: a grid of fixed entries that open web pages or local screens, and a
 * vertical container of rows below it. The container gets one fixed row that starts a game
 * activity, followed by optional recommendation rows parsed from the JSON stored under the
 * "app_ad" preference. onActivityCreated runs initView, initData and bindListener in that order.
 * The views must be found first, because the adapter constructor changes the grid's layout params,
 * and the click listener reads the adapter. Whether "app_ad" is empty decides both the grid's
 * items and its height.
 */
package com.dramevik.xiaoshuang.gexingqiannming;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevik.xiaoshuang.gexingqiannming.ceshi.CeShi_Activity;
import com.dramevik.xiaoshuang.gexingqiannming.game.BlockActivity;
import com.dramevik.xiaoshuang.gexingqiannming.h5.WebH5Activity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CommonData;
import com.dramevik.xiaoshuang.gexingqiannming.tool.DisplayUtil;
import com.dramevik.xiaoshuang.gexingqiannming.tool.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qianming.fenzu.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreView_Fragment extends Fragment {
    private ItemAdapter adapter;
    private GridView gridView;
    private LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so that the fragment manager, not the inflater, adds the view to
        // the container.
        return getActivity().getLayoutInflater().inflate(R.layout.more_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        bindListener();
    }

    private void initView() {

        // Must run before initData: the ItemAdapter constructor reads gridView's layout params and
        // initData adds rows to container.
        gridView = (GridView) getView().findViewById(R.id.mGridView);
        container = (LinearLayout) getView().findViewById(R.id.container);

    }

    private void initData() {
        adapter = new ItemAdapter();
        gridView.setAdapter(adapter);


        // The fixed row is added first, so any recommendation rows appear below it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_more_view_xinqi, null);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BlockActivity.class);
                startActivity(intent);
            }
        });


        // Rows are built only when the stored string is non-empty and contains the channel id
        // anywhere as a substring; the JSON is not checked for a field holding it.
        String app_ad = PreferencesUtils.getString(getActivity(), "app_ad");
        if (!TextUtils.isEmpty(app_ad)) {
            //有必要特殊处理的(处理应用推荐广告相关数据)
            if (app_ad.contains(CommonData.channelId)) {

                try {
                    // Expects an object with a "list" array whose elements all carry the six
                    // string keys read below. A missing key makes getString throw JSONException,
                    // which ends the loop; rows already added stay in the container.
                    JSONObject obj = new JSONObject(app_ad);
                    JSONArray jsonArray = obj.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);

                        View adView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_more_view_xinqi, null, false);
                        ImageView img = (ImageView) adView.findViewById(R.id.img);
                        TextView text = (TextView) adView.findViewById(R.id.text);
                        TextView des = (TextView) adView.findViewById(R.id.des);

                        String imgUrl = object.getString("imgUrl");
                        String name = object.getString("name");
                        String description = object.getString("des");
                        final String packageName = object.getString("packageName");
                        final String action = object.getString("action");
                        final String webUrl = object.getString("webUrl");


                        // Any URL containing "http" is loaded remotely; otherwise the value is
                        // looked up as a drawable name in this package, and getIdentifier returns
                        // 0 when no drawable has that name.
                        if (imgUrl.contains("http")) {
                            ImageLoader.getInstance().displayImage(imgUrl, img);
                        } else {
                            int imgId = getResources().getIdentifier(imgUrl, "drawable", getActivity().getPackageName());
                            img.setImageResource(imgId);
                        }
                        text.setText(name);
                        des.setText(description);

                        // Built whatever the action is, but used only by the "appstore" branch.
                        final String uri = "market://details?id=" + packageName;
                        adView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The click event is logged before the action is checked, so it is
                                // counted even when nothing opens.
                                MobclickAgent.onEvent(getActivity(), "ad_cilck");
                                try {
                                    // "browser" opens webUrl only if it is non-empty; "appstore"
                                    // opens the market page; any other action only logs the event.
                                    // Any exception, such as no app being able to handle the
                                    // intent, shows the same toast.
                                    if (action.equals("browser")) {
                                        if (!TextUtils.isEmpty(webUrl)) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(webUrl));
                                            startActivity(intent);
                                        }
                                    } else if (action.equals("appstore")) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(uri));
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {

                                    Toast.makeText(getActivity(), "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        });

                        container.addView(adView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * Picks the action per tapped item in priority order. A non-empty url opens WebH5Activity with
     * that url and the item text as title. Otherwise text containing "双人合盘" shows the download
     * dialog, and text equal to "心理测试" opens the test screen. For example, "星座双人合盘" has a null url
     * and contains the substring, so it gets the dialog; other null-url items do nothing.
     */
    private void bindListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = adapter.getItem(position).text;
                if (!TextUtils.isEmpty(adapter.getItem(position).url)) {
                    Intent intent = new Intent(getActivity(), WebH5Activity.class);
                    intent.putExtra("url", adapter.getItem(position).url);
                    intent.putExtra("title", adapter.getItem(position).text);
                    getActivity().startActivity(intent);
                } else if (text.contains("双人合盘")) {
                    //双人合盘
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    StringBuilder sb = new StringBuilder();
                    sb.append("解开你和Ta藏在星座中的缘分秘密");
                    sb.append("\n\n");
                    sb.append("下载'生肖星座缘分App'，免费为您进行星座合盘~");
                    builder.setMessage(sb.toString());
                    //设置确定按钮，点击后跳转到应用市场下载
                    builder.setPositiveButton("去下载", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // A failed market intent is caught below and shows a toast instead
                                // of crashing.
                                intent.setData(Uri.parse("market://details?id=com.xuanbao.constellation"));
                                startActivity(intent);
                            } catch (Exception e) {

                                Toast.makeText(getActivity(), "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    });
                    //设置取消按钮
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    //显示对话框
                    builder.show();
                } else if (text.equals("心理测试")) {
                    Intent intent = new Intent(getActivity(), CeShi_Activity.class);
                    getActivity().startActivity(intent);
                }

            }
        });
    }

    /**
     * One grid cell; a null url means the tap is handled by matching on text in bindListener.
     */
    private class ItemModel {
        public String url;
        public int resId;
        public String text;

        public ItemModel(String url, int resId, String text) {
            super();
            this.url = url;
            this.resId = resId;
            this.text = text;
        }
    }

    /**
     * Fills its list when constructed, so the grid's contents are fixed when initData runs. With
     * "app_ad" empty the list is 星盘查询, 心理测试 and 周公解梦 (3 items) and the grid is shortened to 87dp.
     * Otherwise five more entries go in between, giving 8 items.
     */
    private class ItemAdapter extends BaseAdapter {
        private ArrayList<ItemModel> list = new ArrayList<ItemModel>();

        public ItemAdapter() {
            super();
            list = new ArrayList<ItemModel>();
            list.add(new ItemModel("http://www.starpages.example/xbwl/jzys/astrolabe.html", R.drawable.icon_xingpanchaxun, "星盘查询"));
            // Calls getActivity, so the adapter may only be built while the fragment is attached.
            String app_ad = PreferencesUtils.getString(getActivity(), "app_ad");
            if (!TextUtils.isEmpty(app_ad)) {
                list.add(new ItemModel(null, R.drawable.icon_haoyouhepan, "星座双人合盘"));
                list.add(new ItemModel("http://www.starpages.example/xbwl/jzys/yinyuan.html", R.drawable.icon_lianaihunyin, "姻缘分析"));
                list.add(new ItemModel("http://www.starpages.example/xbwl/jzys/caifu.html", R.drawable.icon_shiyecaifu, "事业财富"));
                list.add(new ItemModel("http://www.starpages.example/xbwl/jzys/bazi.html", R.drawable.icon_bazijingpi, "八字精批"));
                list.add(new ItemModel("http://www.starpages.example/xbwl/jzys/qiming.html", R.drawable.discovery_baobao, "宝宝起名"));
            } else {
                // The cast needs gridView's parent in the layout to be a LinearLayout; any other
                // parent type throws ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
                // dip2px turns 87dp into pixels for the current screen density.
                layoutParams.height = DisplayUtil.dip2px(87);
                gridView.setLayoutParams(layoutParams);
            }
            list.add(new ItemModel(null, R.drawable.icon_xingliceshi, "心理测试"));
            list.add(new ItemModel("http://www.starpages.example/xbwl/jzys/zhougong.html", R.drawable.icon_zhougongjiemeng, "周公解梦"));

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ItemModel getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click listener works from position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is passed in; the icon and text are set on every
            // call so a reused cell never keeps the previous item's content.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_xingzuo_item, null);
            }

            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            img.setImageResource(getItem(position).resId);

            TextView text = (TextView) convertView.findViewById(R.id.text);
            text.setText(getItem(position).text);

            return convertView;
        }

    }

}
