package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ImageBean;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.Bimp;

import java.io.File;
import java.util.List;

/**
 * Grid of the photos picked so far (the shared Bimp.tempSelectBitmap list) followed by one "add"
 * cell. The add cell sits at position == number of photos and is left out once MAX_COUNT photos
 * are picked, which matches the callers' "position == Bimp.getTempSelectBitmap().size()" test.
 * <p>
 * The adapter holds no copy of the list: callers change Bimp.tempSelectBitmap and call
 * notifyDataSetChanged(). With deletable set, every photo cell shows a small remove button that
 * takes the photo out of Bimp.tempSelectBitmap and redraws the grid.
 */
public class PictureAdapter extends BaseAdapter {

    /**
     * Most photos a form takes; the callers stop adding at 9 as well.
     */
    public static final int MAX_COUNT = 9;

    protected Context mContext;
    private boolean deletable;

    public PictureAdapter(Context context) {
        this(context, false);
    }

    protected PictureAdapter(Context context, boolean deletable) {
        this.mContext = context;
        this.deletable = deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        notifyDataSetChanged();
    }

    private List<ImageBean> getList() {
        return Bimp.getTempSelectBitmap();
    }

    private int getPictureCount() {
        List<ImageBean> list = getList();
        return list == null ? 0 : list.size();
    }

    /**
     * True for the trailing add cell.
     */
    public boolean isAddItem(int position) {
        return position == getPictureCount();
    }

    @Override
    public int getCount() {
        int size = getPictureCount();
        return size < MAX_COUNT ? size + 1 : size;
    }

    /**
     * The picked photo at position, or null for the add cell.
     */
    @Override
    public ImageBean getItem(int position) {
        if (position < 0 || position >= getPictureCount()) {
            return null;
        }
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            Context context = mContext != null ? mContext : parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_grid, parent, false);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_grida_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (isAddItem(position)) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.image.setBackgroundColor(Color.parseColor("#f2f2f2"));
            holder.image.setImageResource(android.R.drawable.ic_menu_add);
            holder.delete.setVisibility(View.GONE);
            holder.delete.setOnClickListener(null);
            return convertView;
        }

        ImageBean bean = getItem(position);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.image.setBackgroundColor(Color.TRANSPARENT);
        Bitmap bitmap = bean == null ? null : bean.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            holder.image.setImageBitmap(bitmap);
        } else if (bean != null && !TextUtils.isEmpty(bean.getPath())) {
            ImageLoader.loadImage(parent.getContext(), new File(bean.getPath()), holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }

        if (deletable) {
            holder.delete.setVisibility(View.VISIBLE);
            final int index = position;
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ImageBean> list = getList();
                    if (list != null && index < list.size()) {
                        list.remove(index);
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.delete.setOnClickListener(null);
        }
        return convertView;
    }

    static class Holder {
        ImageView image;
        ImageView delete;
    }
}
