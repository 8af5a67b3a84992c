/*
 * Feeds a Gallery twelve fixed images, one ImageView per position, and fades every position except
 * the one last passed to setSelectItem.
 */
package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.qianming.fenzu.R;

/**
 * The twelve sign images for the pairing galleries, 白羊 to 双鱼; the selected one is shown
 * fully, the others faded.
 */
public class ImageAdapter extends BaseAdapter {

    /**
     * Array order is the position order. getItem returns the drawable id, and setSelectItem takes
     * an index into this array.
     */
    private int[] images = {R.drawable.xbaiyang, R.drawable.xjinniu, R.drawable.xshuangzi,
            R.drawable.xjuxie, R.drawable.xshizi, R.drawable.xchunv, R.drawable.xtiancheng,
            R.drawable.xtianxie, R.drawable.xsheshou, R.drawable.xmoxie, R.drawable.xshuiping,
            R.drawable.xshuangyu};
    private Context mContext;
    /**
     * Starts at 0, so the first image is the unfaded one until setSelectItem is called.
     */
    private int selectItem;

    public ImageAdapter(Context context) {
        mContext = context;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        // Makes the gallery call getView again, so the alpha follows the new selection.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        imageView.setImageResource(images[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new Gallery.LayoutParams(DisplayUtil.dip2px(90), DisplayUtil.dip2px(90)));
        // Alpha is set on every call because a recycled view keeps the alpha of the position it
        // showed before.
        imageView.setAlpha(position == selectItem ? 1f : 0.4f);
        return imageView;
    }
}
