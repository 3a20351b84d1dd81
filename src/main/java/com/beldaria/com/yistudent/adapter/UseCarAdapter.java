/*
 * Lists category names from UseCarListBean data, each with a select button. The button background
 * comes from each bean's select flag, checked or unchecked, and the adapter reads the flag only
 * when a row is bound.
 */
package com.beldaria.com.yistudent.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.UseCarListBean;

import java.util.List;

public class UseCarAdapter extends BaseAdapter {
    /**
     * Must be set through setList before the list view asks for a count, since getCount reads its
     * size.
     */
    private List<UseCarListBean.DataBean> list;

    public List<UseCarListBean.DataBean> getList() {
        return list;
    }

    public void setList(List<UseCarListBean.DataBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;

        // Inflates the row and looks up its name text and button once, keeping them in a holder as
        // the tag for reuse.
        if (view == null) {

            view = View.inflate(viewGroup.getContext(), R.layout.item_use_car_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.bt_item_use_car_name = (TextView) view.findViewById(R.id.bt_item_use_car_name);
            viewHolder.bt_item_use_car_select = (Button) view.findViewById(R.id.bt_item_use_car_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        UseCarListBean.DataBean dataBean = list.get(i);
        viewHolder.bt_item_use_car_name.setText(dataBean.getCategory_name());
        // Both branches set the background so that a recycled row never keeps the previous item's
        // state.
        if (dataBean.isSelect()) {
            viewHolder.bt_item_use_car_select.setBackgroundResource(R.drawable.checked);

        } else {
            viewHolder.bt_item_use_car_select.setBackgroundResource(R.drawable.unchecked);
        }
        // The button is clickable exactly when the item is selected.
        viewHolder.bt_item_use_car_select.setClickable(dataBean.isSelect());

        return view;
    }

    class ViewHolder {
        TextView bt_item_use_car_name;
        Button bt_item_use_car_select;
    }

}
