package com.beldaria.com.yistudent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

/**
 * Picture grid of an approval detail (field, car and other requests). Built without a context:
 * the parent's context is used to inflate and load. Each cell loads ApiType.image + pics_bigurl.
 * The list stays null, and the grid empty, until setList is called.
 */
public class OfficeInfoPicAdapter extends BaseAdapter {

    private List<OfficeApproveInfoBean.DataBean.PicBean> list;

    public OfficeInfoPicAdapter() {
    }

    public void setList(List<OfficeApproveInfoBean.DataBean.PicBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public OfficeApproveInfoBean.DataBean.PicBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1;
        if (convertView == null) {
            viewHolder1 = new ViewHolder1();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gonggao_gridview_item1, parent, false);
            viewHolder1.img = (ImageView) convertView.findViewById(R.id.gonggao_item_img1);
            convertView.setTag(viewHolder1);
        } else {
            viewHolder1 = (ViewHolder1) convertView.getTag();
        }
        ImageLoader.loadImage(parent.getContext(), ApiType.image + list.get(position).getPics_bigurl(), viewHolder1.img);
        return convertView;
    }

    class ViewHolder1 {
        ImageView img;
    }
}
