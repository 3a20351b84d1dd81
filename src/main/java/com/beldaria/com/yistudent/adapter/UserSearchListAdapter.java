/*
 * Builds the rows of a search result list from the data list inside a UserSearchListbean. That
 * list sets both the row count and the item returned for each position. New rows are inflated with
 * avatar, id card, address and button views, which are stored in a holder set as the row's tag.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.UserSearchListbean;

public class UserSearchListAdapter extends BaseAdapter {

    private Context context;
    private UserSearchListbean userSearchListbean;

    public UserSearchListAdapter(Context context, UserSearchListbean userSearchListbean) {
        this.context = context;
        this.userSearchListbean = userSearchListbean;

    }

    @Override
    public int getCount() {

        // The count equals the size of the bean's data list, so that list must be present when the
        // adapter is attached.
        return userSearchListbean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the data element at the same position the list view asks for.
        return userSearchListbean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a new row is inflated and has its views looked up; a recycled convertView is
        // returned as it was passed in.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.user_search_list_item, null);
            viewHolder.toux = (ImageView) convertView.findViewById(R.id.user_search_list_itme_toux);
            viewHolder.idcard = (TextView) convertView.findViewById(R.id.user_search_list_itme_idcard);
            viewHolder.address = (TextView) convertView.findViewById(R.id.user_search_list_itme_address);
            viewHolder.state_btn = (Button) convertView.findViewById(R.id.user_search_list_itme_btn);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder tag = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        ImageView toux;
        TextView idcard;
        TextView address;
        Button state_btn;
    }
}
