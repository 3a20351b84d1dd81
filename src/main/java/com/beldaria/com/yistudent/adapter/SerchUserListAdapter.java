/*
 * Binds user search results to rows, each with a round avatar, two text fields and a follow button
 * whose text and colours follow the result's follow flag. The list and the listener are set from
 * outside after construction, and the adapter only reads the list. Tapping the avatar opens
 * CommunityPeopleDetailsActivity for that user. Tapping the button only reports the row position
 * to the SearchAdapteListener, so the owner must change the follow flag and refresh the adapter
 * for the button to change.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.CommunityPeopleDetailsActivity;
import com.beldaria.com.yistudent.bean.UserSearchListbean;
import com.beldaria.com.yistudent.interfaces.SearchAdapteListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

public class SerchUserListAdapter extends BaseAdapter {


    private Context context;

    /**
     * This is null until setList is called, and getCount calls size() on it directly, so setList
     * has to run before the adapter is handed to a list view.
     */
    private List<UserSearchListbean.DataBean> list;

    private SearchAdapteListener listener;

    public SearchAdapteListener getListener() {
        return listener;
    }

    public void setListener(SearchAdapteListener listener) {
        this.listener = listener;
    }

    public List<UserSearchListbean.DataBean> getList() {
        return list;
    }

    /**
     * This replaces the reference without notifying; the caller must call notifyDataSetChanged for
     * a visible list to refresh.
     */
    public void setList(List<UserSearchListbean.DataBean> list) {
        this.list = list;
    }

    public SerchUserListAdapter(Context context){
        this.context = context;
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
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.geren_fensi_itm, null);

            holder.toux = (com.beldaria.com.yistudent.view.MyRoundImageView)convertView.findViewById(R.id.geren_fensi_itm_toux);
            holder.idcard = (TextView) convertView.findViewById(R.id.geren_fensi_itm_idcard);
            holder.address = (TextView) convertView.findViewById(R.id.geren_fensi_itm_address);
            holder.state_btn = (Button) convertView.findViewById(R.id.geren_fensi_itm_btn);

            convertView.setTag(holder);
        } else {
        holder = (ViewHolder) convertView.getTag();
        }

        final UserSearchListbean.DataBean userSearchListbean = list.get(i);


        // Listeners are set again on every bind, so a recycled row's avatar and button act on the
        // item now shown in it rather than the one first bound there.
        holder.toux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it  = new Intent(context, CommunityPeopleDetailsActivity.class);
                it.putExtra("uid",userSearchListbean.getUserid());
                context.startActivity(it);
            }
        });
       // The avatar URL is ApiType.image followed by the user's picture path.
       ImageLoader.loadImage(context, ApiType.image+userSearchListbean.getUser_pics(), holder.toux,true);
        holder.idcard.setText(userSearchListbean.getAuthu_name());
        holder.address.setText(userSearchListbean.getAuthu_tissusname());
        // Only an is_follow of 1 gets the "已关注" label with blue text on attract_bg1; every other
        // value, including 0, gets "+关注" with white text on attract_bg. Both branches set all
        // three properties because rows are reused.
        if(userSearchListbean.getIs_follow()==1){
            holder.state_btn.setText("已关注");
            holder.state_btn.setBackgroundResource(R.drawable.attract_bg1);
            holder.state_btn.setTextColor(Color.parseColor("#228FFE"));
        }else{
            holder.state_btn.setText("+关注");
            holder.state_btn.setBackgroundResource(R.drawable.attract_bg);
            holder.state_btn.setTextColor(Color.parseColor("#FFFFFF"));
        }
        holder.state_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored.
                if(listener!=null){
                    listener.onAddOrCancelListener(i);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
           MyRoundImageView toux;
           TextView idcard,address;
           Button state_btn;
    }
}
