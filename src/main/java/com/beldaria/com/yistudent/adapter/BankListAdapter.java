/*
 * ListView adapter that shows one bank title per row from a BankListbean's data list. Count, items
 * and rows all read bankListbean.getData(), so it must be non-null while the adapter is attached.
 * Recycled rows reuse the TextView kept in their tag.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.BankListbean;

public class BankListAdapter extends BaseAdapter {
    private Context context;
    private BankListbean bankListbean;

    public BankListAdapter(Context context, BankListbean bankListbean) {
        this.context = context;
        this.bankListbean = bankListbean;
    }


    @Override
    public int getCount() {
        return bankListbean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return bankListbean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row's root gets default layout params instead
            // of those declared for it in the layout.
            convertView = View.inflate(context, R.layout.bank_list_item, null);
            holder.bank_name = (TextView) convertView.findViewById(R.id.bank_list_bankName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankListbean.DataBean dataBean = bankListbean.getData().get(position);
        holder.bank_name.setText(dataBean.getBank_title());
        return convertView;
    }

    class ViewHolder {
        TextView bank_name;
    }
}
