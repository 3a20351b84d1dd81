/*
 * ListView adapter for bank cards. Each row shows the cardholder name, a masked card number, and a
 * check box driven by the card's default flag. setList must be called before the list asks for its
 * count, since the list starts out null. Tapping the check box passes the row position to the
 * OnItemClick listener when one is set.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Bankcardbean;
import com.beldaria.com.yistudent.view.OnItemClick;

import java.util.List;

public class BankcardAdapter extends BaseAdapter {
    private Context context;
    private List<Bankcardbean.DataBean> list;
    private OnItemClick listener;

    public BankcardAdapter(Context context) {
        this.context = context;
    }

    public OnItemClick getListener() {
        return listener;
    }

    public void setListener(OnItemClick listener) {
        this.listener = listener;
    }

    public List<Bankcardbean.DataBean> getList() {
        return list;
    }

    public void setList(List<Bankcardbean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.bankcard_item, null);
            holder.bank_name = (TextView) convertView.findViewById(R.id.bankcard_bankname);
            holder.bank_accout = (TextView) convertView.findViewById(R.id.bankcard_account);
            holder.default_box = (CheckBox) convertView.findViewById(R.id.bankcard_state_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Bankcardbean.DataBean dataBean = list.get(position);
        holder.bank_name.setText(dataBean.getChikaren());
        // A new click listener is set on every bind, so a recycled check box reports the position
        // it currently shows rather than the one it was first inflated for.
        holder.default_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        String kaohao = dataBean.getKahao();
        // Numbers longer than nine characters keep only their first and last four characters; for
        // example, 1234567890123456 becomes "1234 **** **** 3456". Numbers of nine characters or
        // fewer are shown unmasked.
        if (kaohao.length() > 9){
            String front = kaohao.substring(0, 4);
            String after = kaohao.substring(kaohao.length()-4,kaohao.length());
            kaohao = front+" **** **** "+after;
        }

        holder.bank_accout.setText(kaohao);
        if (dataBean.getIs_default().equals("1")){
            holder.default_box.setChecked(false);
        }else {
            holder.default_box.setChecked(true);
        }

        return convertView;
    }

    class ViewHolder {
        TextView bank_name,bank_accout;
        CheckBox default_box;
    }
}
