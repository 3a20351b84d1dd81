/*
 * Fills a ListView of followed users, reusing row views through a ViewHolder kept in the view's
 * tag. Each row shows avatar, nickname and school. Taps on the action button or the avatar go to
 * an optional CancelAttentionListener with the followed user's id (getTouserid) and the row
 * position. Unlike the follower list, the button's look is not changed per row.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GerenGuanzhubean;
import com.beldaria.com.yistudent.interfaces.CancelAttentionListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

public class GerenGuanzhuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be set through setList before the ListView calls getCount or getView, since both
     * dereference it directly.
     */
    private List<GerenGuanzhubean.DataBean> list;
    private CancelAttentionListener listener;

    public GerenGuanzhuAdapter(Context context) {
        this.context=context;
    }

    public CancelAttentionListener getListener() {
        return listener;
    }

    public void setListener(CancelAttentionListener listener) {
        this.listener = listener;
    }

    public List<GerenGuanzhubean.DataBean> getList() {
        return list;
    }

    public void setList(List<GerenGuanzhubean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches child views only when no recycled view is offered. Otherwise the
        // cached ViewHolder comes back from the tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.geren_guanzhu_itm,null);
            holder.toux= (MyRoundImageView) convertView.findViewById(R.id.geren_guanzhu_itm_toux);
            holder.idcard= (TextView) convertView.findViewById(R.id.geren_guanzhu_itm_idcard);
            holder.address= (TextView) convertView.findViewById(R.id.geren_guanzhu_itm_address);
            holder.state_btn= (Button) convertView.findViewById(R.id.geren_guanzhu_itm_btn);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        GerenGuanzhubean.DataBean bean = list.get(position);
        ImageLoader.loadImage(context,ApiType.image+ bean.getUser_pics(),holder.toux,true );
        // Rebound on each call so the captured position follows view recycling.
        holder.state_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // Passes the target user's id (getTouserid), not the row owner's id, together
                    // with the position.
                    listener.viewOnClickListener(list.get(position).getTouserid(),position);
                }
            }
        });

        holder.toux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.headOnclicklistener(list.get(position).getTouserid(), position);
                }
            }
        });

        holder.idcard.setText(bean.getUser_nickname());
        holder.address.setText(bean.getSchool_name());
        return convertView;
    }


    class ViewHolder{
        MyRoundImageView toux;
        TextView idcard;
        TextView address;
        Button state_btn;
    }
}
