package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ApproveListbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

/**
 * Pictures of one entry in the verification record list (ApproveListAdapter).
 * Each cell loads ApiType.image + pics_bigurl, in the same cell layout as
 * TuijianGridViewAdapter. A null list shows as empty.
 */
public class ApproveListGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<ApproveListbean.DataBean.PicsListBean> listBeen;

    public ApproveListGridViewAdapter(Context context, List<ApproveListbean.DataBean.PicsListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        return listBeen == null ? 0 : listBeen.size();
    }

    @Override
    public ApproveListbean.DataBean.PicsListBean getItem(int position) {
        return listBeen.get(position);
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
        ImageLoader.loadImage(context != null ? context : parent.getContext(),
                ApiType.image + listBeen.get(position).getPics_bigurl(), viewHolder1.img);
        return convertView;
    }

    class ViewHolder1 {
        ImageView img;
    }
}
