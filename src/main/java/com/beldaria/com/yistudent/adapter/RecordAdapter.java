/*
 * Turns the money list held by a Recordbean into list rows. getCount and getItem read the list
 * through getData().getMoneyList() on every call, so the bean passed to the constructor is the
 * only data source. getView reuses rows through a ViewHolder kept in the view tag. It then fills
 * in the trade number, the amount, the formatted time, a masked card number with the bank name,
 * and an image chosen from the refund status.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Recordbean;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

public class RecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount dereferences data and its money list directly, so both must be set before the
     * adapter is attached.
     */
    private Recordbean recordbean;
    public RecordAdapter(Context context,Recordbean recordbean){
        this.context = context;
        this.recordbean = recordbean;
    }

    @Override
    public int getCount() {
        return recordbean.getData().getMoneyList().size();
    }

    @Override
    public Object getItem(int position) {
        return recordbean.getData().getMoneyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordAdapter.ViewHolder holder = null;
        // Child views are inflated and looked up only when no recycled row is given; a recycled
        // row already carries its holder in its tag, set at the end of this branch.
        if (convertView == null) {
            holder = new RecordAdapter.ViewHolder();
            convertView = View.inflate(context, R.layout.record_item, null);
            holder.bianhao = (TextView)convertView.findViewById(R.id.record_bianhao);
            holder.moeny  = (TextView)convertView.findViewById(R.id.record_money);
            holder.kahao = (TextView)convertView.findViewById(R.id.record_kahao);
            holder.time = (TextView)convertView.findViewById(R.id.record_time);
            holder.cause = (TextView)convertView.findViewById(R.id.record_cause);
            holder.over_img = (ImageView)convertView.findViewById(R.id.record_over_img);
            convertView.setTag(holder);
        } else {
            holder = (RecordAdapter.ViewHolder) convertView.getTag();
        }
        Recordbean.DataBean.MoneyListBean moneyListBean = recordbean.getData().getMoneyList().get(position);
        holder.bianhao.setText("编号:"+moneyListBean.getTrade_sn());
        holder.moeny.setText("￥"+moneyListBean.getDraw_money());
        holder.time.setText(Util.getStrTime(moneyListBean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP5));
        String kaohao = moneyListBean.getDraw_bandcard();
        // Card numbers longer than nine characters keep only the first and last four characters,
        // e.g. "6222021234567890" becomes "6222 **** **** 7890"; nine or fewer are shown as they
        // are.
        if(kaohao.length()>9){
            String front= kaohao.substring(0,4);
            String after= kaohao.substring(kaohao.length()-4,kaohao.length());
            kaohao = front+" **** **** "+after;

        }
        holder.kahao.setText(kaohao+"("+moneyListBean.getDraw_bandname()+")");

        // Status "-1" and "1" each pick their own image and hide the cause row; only "2" shows it,
        // filled with the refund note. Each branch sets the cause visibility because rows are
        // recycled.
        if("-1".equals( moneyListBean.getRefund_status())){
            holder.over_img.setImageResource(R.drawable.used_shz);
            holder.cause.setVisibility(View.GONE);
            }else if("1".equals( moneyListBean.getRefund_status())){
            holder.over_img.setImageResource(R.drawable.used_yjs);
            holder.cause.setVisibility(View.GONE);
            }else if("2".equals( moneyListBean.getRefund_status())){
            holder.over_img.setImageResource(R.drawable.used_ybh);
            holder.cause.setVisibility(View.VISIBLE);
            holder.cause.setText("驳回原因:"+moneyListBean.getRefund_note());
        }


        return convertView;
    }

    class ViewHolder {
      TextView bianhao,cause,kahao,time,moeny;
      ImageView over_img;
    }
}
