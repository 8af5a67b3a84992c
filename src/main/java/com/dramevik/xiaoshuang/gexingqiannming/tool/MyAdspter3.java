/*
 * Turns a list of maps into rows of the xiaohua_item layout, each row showing its map's "title"
 * value. The position is both the row id and the index into the list. The list is kept by
 * reference, so changes the caller makes show after notifyDataSetChanged.
 */
package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qianming.fenzu.R;

import java.util.List;
import java.util.Map;

/**
 * List rows that each show the "title" of their map.
 */
public class MyAdspter3 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String, Object>> data;

	public MyAdspter3(Context context, List<Map<String, Object>> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled; a recycled row just gets its text
		// replaced. A non-String "title" makes the cast throw.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.xiaohua_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.xiaohua_title)).setText((String) data.get(position).get("title"));
		return convertView;
	}
}
