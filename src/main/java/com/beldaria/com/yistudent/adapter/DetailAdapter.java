/*
 * Binds the order-income list. Each row shows an order's trade number, its postage amount with a
 * "￥" prefix, and its confirm time formatted as "yyyy-MM-dd HH:mm". The adapter keeps no list of
 * its own: every call reads detailbean.getData().getMoneyList(). So the bean passed to the
 * constructor must already hold data, and changes to that list show after notifyDataSetChanged.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Detailbean;
import com.beldaria.com.yistudent.utils.Util;

public class DetailAdapter extends BaseAdapter {
    private Context context;

    private Detailbean detailbean;

    public DetailAdapter(Context context, Detailbean detailbean) {
        this.context = context;
        this.detailbean = detailbean;
    }

    @Override
    public int getCount() {
        return detailbean.getData().getMoneyList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the money-list entry at the given position, while getItemId gives 0 for every
        // row.
        return detailbean.getData().getMoneyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
         // The three text views are found once for each inflated row and cached in the tag for
         // reuse.
         if (convertView==null){
             holder = new ViewHolder();
             convertView = View.inflate(context, R.layout.detail_item,null);
             holder.bianhao = convertView.findViewById(R.id.detail_bianhao);
             holder.income= convertView.findViewById(R.id.detail_income);
             holder.time=convertView.findViewById(R.id.detail_time);
             convertView.setTag(holder);
         }else{
             holder= (ViewHolder) convertView.getTag();
         }

        Detailbean.DataBean.MoneyListBean moneyListBean = detailbean.getData().getMoneyList().get(position);
        holder.bianhao.setText("订单编号:"+moneyListBean.getTrade_sn());
        holder.income.setText("￥"+moneyListBean.getOrder_postages());
        holder.time.setText(Util.getStrTime(moneyListBean.getUconfirm_time(),"yyyy-MM-dd HH:mm"));

        return convertView;
    }

    class ViewHolder{
        TextView bianhao;
        TextView income;
        TextView time;
    }
}
