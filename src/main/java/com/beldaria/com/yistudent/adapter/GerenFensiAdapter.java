/*
 * Fills a ListView of followers, reusing row views through a ViewHolder stored as the view's tag.
 * Each row shows avatar, nickname and school name. Its follow button is styled from the bean's
 * is_follow value. Taps on the button and on the avatar go to an optional CancelAttentionListener
 * with the row's user id and position.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GerenFensibean;
import com.beldaria.com.yistudent.interfaces.CancelAttentionListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

public class GerenFensiAdapter extends BaseAdapter {
    /**
     * Set through setList. getCount and getView use it with no null check, so it must be set
     * before the ListView reads the adapter.
     */
    private List<GerenFensibean.DataBean> list;
    private Context context;
    private CancelAttentionListener listener;

    public GerenFensiAdapter(Context context) {
        this.context=context;
    }

    public CancelAttentionListener getListener() {
        return listener;
    }

    public void setListener(CancelAttentionListener listener) {
        this.listener = listener;
    }

    public List<GerenFensibean.DataBean> getList() {
        return list;
    }

    public void setList(List<GerenFensibean.DataBean> list) {
        // Keeps the caller's list without copying it or calling notifyDataSetChanged.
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
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be recycled, so the row is inflated and its child views
        // cached in a ViewHolder tag. Recycled rows reuse that tag.
        if (view==null){
            holder =new ViewHolder();
            view=View.inflate(context, R.layout.geren_fensi_itm,null);
            holder.toux= (MyRoundImageView) view.findViewById(R.id.geren_fensi_itm_toux);
            holder.idcard= (TextView) view.findViewById(R.id.geren_fensi_itm_idcard);
            holder.address= (TextView) view.findViewById(R.id.geren_fensi_itm_address);
            holder.state_btn= (Button) view.findViewById(R.id.geren_fensi_itm_btn);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        final int is_follow = list.get(position).getIs_follow();
        // 0 gives "+关注" in white on attract_bg, and 1 gives "已关注" in #228FFE on attract_bg1. Any
        // other value sets nothing, so the button keeps whatever a recycled row last showed.
        if (is_follow == 0) {
            holder.state_btn.setText("+关注");
            holder.state_btn.setBackgroundResource(R.drawable.attract_bg);
            holder.state_btn.setTextColor(Color.parseColor("#FFFFFF"));
        } else if(is_follow==1) {
            holder.state_btn.setText("已关注");
            holder.state_btn.setBackgroundResource(R.drawable.attract_bg1);
            holder.state_btn.setTextColor(Color.parseColor("#228FFE"));
        }


        // A new listener is attached on every getView call. It replaces the one from the row's
        // previous position, so the captured position always matches the row currently shown.
        holder.state_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Looks the user id up again at click time, so it reads whatever the list
                    // holds at that index when tapped.
                    listener.viewOnClickListener(list.get(position).getUserid(), position);
                }

            }
        });

        holder.toux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.headOnclicklistener(list.get(position).getUserid(), position);
                }
            }
        });

        ImageLoader.loadImage(context, ApiType.image+list.get(position).getUser_pics(),holder.toux,true);
        holder.idcard.setText(list.get(position).getUser_nickname());
        holder.address.setText(list.get(position).getSchool_name());
        return view;
    }

    class ViewHolder {
        //引入控件
        MyRoundImageView toux;
        TextView idcard;
        TextView address;
        Button state_btn;

    }

}
