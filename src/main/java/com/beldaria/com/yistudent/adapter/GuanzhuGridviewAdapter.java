/*
 * Fills a grid of followed users, each cell showing a round avatar, a nickname, the
 * user_tissuename text and a selection mark. The caller sets the list before use. getView reuses
 * cells through a holder in the view tag and reads each bean's isSelect flag on every bind, so
 * changing that flag in the bean and refreshing the adapter updates the mark.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GuanzhuGridviewbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

/**
 * 关注
 */

public class GuanzhuGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<GuanzhuGridviewbean.DataBean> list;

    public List<GuanzhuGridviewbean.DataBean> getList() {
        return list;
    }

    public void setList(List<GuanzhuGridviewbean.DataBean> list) {
        this.list = list;
    }

    public GuanzhuGridviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getItemId, this returns the actual bean, so item-click handlers can fetch it
        // through getItem.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.guanzhua_gridview_item, null);
            holder.touxiang = (MyRoundImageView) convertView.findViewById(R.id.guanzhu_grid_item_touxiang);
            holder.name = (TextView) convertView.findViewById(R.id.guanzhu_grid_item_name);
            holder.address = (TextView) convertView.findViewById(R.id.guanzhu_grid_item_address);
            holder.iv_guanzhu_grid_item_select = (ImageView) convertView.findViewById(R.id.iv_guanzhu_grid_item_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuanzhuGridviewbean.DataBean dataBean = list.get(position);
        // INVISIBLE rather than GONE keeps the mark's space reserved, so the cell layout stays the
        // same whether or not the cell is selected.
        if (dataBean.isSelect()) {
            holder.iv_guanzhu_grid_item_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_guanzhu_grid_item_select.setVisibility(View.INVISIBLE);
        }
        // The avatar path is relative and is prefixed with ApiType.image before being loaded into
        // the round image view.
        ImageLoader.loadImage(context, ApiType.image+ dataBean.getUser_pics(), holder.touxiang,true);
        holder.name.setText(dataBean.getUser_nickname());
        holder.address.setText(dataBean.getUser_tissuename());

        return convertView;
    }

    class ViewHolder {
        MyRoundImageView touxiang;
        TextView name;
        TextView address;
        ImageView iv_guanzhu_grid_item_select;//选中状态
    }
}
