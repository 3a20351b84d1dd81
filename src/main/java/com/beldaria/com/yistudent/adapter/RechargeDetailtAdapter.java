/*
 * Lists recharge records held in one RechargeDetailbean. Each row shows the trade number, Wi-Fi
 * name with unit price, quantity, total paid, an optional coupon amount, the formatted creation
 * time and a status label. getData() is read on every call, so changes made to that list show
 * after notifyDataSetChanged. getItem returns the record's DataBean.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.RechargeDetailbean;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

public class RechargeDetailtAdapter extends BaseAdapter {

    private Context context;
    private RechargeDetailbean rechargeDetailbean;

    public RechargeDetailtAdapter(Context context, RechargeDetailbean rechargeDetailbean) {
        this.context = context;
        this.rechargeDetailbean = rechargeDetailbean;
    }

    @Override
    public int getCount() {
        return rechargeDetailbean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return rechargeDetailbean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;

        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.rechargedetail_item, null);
            holder.bianhao = (TextView) convertView.findViewById(R.id.rechargeDetail_bianhao);
            holder.state = (TextView) convertView.findViewById(R.id.rechargeDetail_zhifu_state);
            holder.type = (TextView) convertView.findViewById(R.id.rechargeDetail_type);
            holder.count = (TextView) convertView.findViewById(R.id.rechargeDetail_count);
            holder.fukuan = (TextView) convertView.findViewById(R.id.rechargeDetail_fukuan);
            holder.time = (TextView) convertView.findViewById(R.id.rechargeDetail_time);
            holder.tvCoupon = (TextView) convertView.findViewById(R.id.rechargeDetail_coupon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeDetailbean.DataBean bean = rechargeDetailbean.getData().get(position);
        holder.bianhao.setText(bean.getTrade_sn());
        // The Wi-Fi name and unit price share one view, separated by two spaces.
        holder.type.setText(bean.getWifi_name()+"  "+bean.getOrder_unitprice());
        holder.count.setText("X"+bean.getOrder_number());
        holder.fukuan.setText("￥"+bean.getOrder_totalprice());
        // The coupon shows only when coupon_money is non-empty and parses to a non-zero float. "0"
        // or "0.00" clears the field, so a recycled row does not keep the previous record's
        // coupon. A non-numeric value makes Float.parseFloat throw NumberFormatException.
        if(!TextUtils.isEmpty(bean.getCoupon_money())&&0 != Float.parseFloat(bean.getCoupon_money()))
            holder.tvCoupon.setText("优惠券："+"¥"+bean.getCoupon_money());
        else
            holder.tvCoupon.setText("");

        // create_time is turned into display text by Util.getStrTime using the
        // Constants.TIME_TURN_TIMESTAMP5 pattern.
        holder.time.setText(Util.getStrTime(bean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP5));
        // Status codes "1" to "6" map to pending payment, payment failed, recharging, recharge
        // succeeded, recharge failed and refund succeeded. Any other value leaves whatever text
        // the recycled view already had.
        if ("1".equals(bean.getStatus())){
            holder.state.setText("待支付");
        }else if ("2".equals(bean.getStatus())){
            holder.state.setText("支付失败");
        }else if ("3".equals(bean.getStatus())) {
            holder.state.setText("充值中");
        }else if ("4".equals(bean.getStatus())){
            holder.state.setText("充值成功");
        }else if ("5".equals(bean.getStatus())){
            holder.state.setText("充值失败");
        }else if ("6".equals(bean.getStatus())){
            holder.state.setText("退款成功");
        }
        return convertView;
    }
    /**
     * Caches the seven text views, looked up once per inflated row.
     */
    class ViewHolder {
        TextView bianhao;
        TextView state;
        TextView type;
        TextView count;
        TextView fukuan;
        TextView time;
        TextView tvCoupon;

    }
}
