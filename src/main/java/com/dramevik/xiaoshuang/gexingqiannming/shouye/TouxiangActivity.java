/*
 * Shows nine bundled avatar drawables in a GridView and saves the tapped one to external storage.
 * The adapter and the click handler both index the avatars array, so a grid position is an index
 * into it, and getCount keeps positions in range. saveAvatar decodes the drawable to a bitmap,
 * writes it as PNG under CommonData.ALBUM_PATH, and reports the path or a failure by toast.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CommonData;
import com.qianming.fenzu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A grid of avatar pictures. Tapping one saves it as a PNG file into CommonData.ALBUM_PATH.
 */
public class TouxiangActivity extends BaseActivity {
	private final int[] avatars = {R.drawable.touxiang_1, R.drawable.touxiang_2, R.drawable.touxiang_3,
			R.drawable.touxiang_4, R.drawable.touxiang_5, R.drawable.touxiang_6,
			R.drawable.touxiang_7, R.drawable.touxiang_8, R.drawable.touxiang_9};
	private TextView centerText;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touxiang_layout);
		centerText = (TextView) findViewById(R.id.centerText);
		centerText.setText("头像");
		findViewById(R.id.backImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView = (GridView) findViewById(R.id.touxiangGrid);
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return avatars.length;
			}

			@Override
			public Object getItem(int position) {
				return avatars[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled ImageView is reused when the grid offers one, so scrolling does not
				// create a new view per item.
				ImageView imageView = convertView == null ? new ImageView(TouxiangActivity.this) : (ImageView) convertView;
				imageView.setImageResource(avatars[position]);
				return imageView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				saveAvatar(position);
			}
		});
	}

	private void saveAvatar(int position) {
		File dir = new File(CommonData.ALBUM_PATH);
		// The result of mkdirs is ignored. If the folder cannot be made, opening the stream throws
		// and the catch shows the failure toast.
		dir.mkdirs();
		// File names are 1-based: position 0 becomes touxiang_1.png. Saving the same avatar again
		// overwrites that file.
		File file = new File(dir, "touxiang_" + (position + 1) + ".png");
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), avatars[position]);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			showToast("头像已保存到" + file.getPath());
		} catch (IOException e) {
			showToast("保存失败");
		}
	}
}
