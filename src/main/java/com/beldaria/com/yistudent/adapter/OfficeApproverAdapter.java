/*
 * Binds approver entries into item_office_approver cells laid out three to a row. Each cell shows
 * the approver's name in two views, their duties in parentheses, and left and right connector
 * views. Whether each connector shows depends on the cell's column and on whether it is the last
 * entry. convert and getItemLayoutId override the CommonAdapter base, which receives the context
 * and list from the constructor.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeApprovalPeopleBean;

import java.util.List;

public class OfficeApproverAdapter extends CommonAdapter<OfficeApprovalPeopleBean.DataBean> {

    public OfficeApproverAdapter(Context context, List<OfficeApprovalPeopleBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public void convert(ViewHolder holder, OfficeApprovalPeopleBean.DataBean dataBean, int mPosition) {

        // 每行三个，按所在列和是否为最后一项决定左右连线的显示
        int i = mPosition % 3;
        // The last entry never shows a right connector, since nothing follows it, and column 0
        // never shows a left one. Example with 5 entries: index 4 is last and 4 % 3 = 1, so left
        // shows and right hides. Index 3 is not last and 3 % 3 = 0, so left hides and right shows.
        if (mPosition == mDatas.size() - 1) {
            switch (i) {
                case 0:
                    holder.getView(R.id.view_left).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.getView(R.id.view_left).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    holder.getView(R.id.view_left).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            switch (i) {
                case 0:
                    holder.getView(R.id.view_left).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.getView(R.id.view_left).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.getView(R.id.view_left).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_right).setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // The same user name fills both tv_people and tv_people_name.
        holder.setText(R.id.tv_people, dataBean.getUser_username());
        holder.setText(R.id.tv_people_name, dataBean.getUser_username());
        // Example: duties "Dean" shows "(Dean)". Null or empty duties leave tv_people_position
        // unwritten in this call.
        if (!TextUtils.isEmpty(dataBean.getDuties())) {
            holder.setText(R.id.tv_people_position, "(" + dataBean.getDuties() + ")");
        }

    }

    /**
     * Supplies the cell layout that the CommonAdapter base uses for each item.
     */
    @Override
    public int getItemLayoutId() {
        return R.layout.item_office_approver;
    }
}
