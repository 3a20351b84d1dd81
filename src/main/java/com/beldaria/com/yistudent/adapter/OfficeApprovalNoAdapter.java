/*
 * Lists pending approval requests on a plain BaseAdapter, using the convertView and tag-held view
 * holder pattern. The caller supplies data through setList before the list is shown. getView reads
 * each entry's category code to pick a type label, a detail value and a badge drawable for eight
 * kinds of request. Car and goods details arrive as JSON array text, and the two helper methods
 * reduce each to one name. The badge text is a shortened user name, and the remaining views show
 * the create time, description and category name.
 */
package com.beldaria.com.yistudent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OaPendingApproval;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OfficeApprovalNoAdapter extends BaseAdapter {
    /**
     * Backing data with no default, so getCount throws if the adapter is queried before setList
     * supplies a list.
     */
    private List<OaPendingApproval.DataBean> list;

    public List<OaPendingApproval.DataBean> getList() {
        return list;
    }

    /**
     * Stores the list as given without refreshing; callers must call notifyDataSetChanged after
     * changing it.
     */
    public void setList(List<OaPendingApproval.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched with findViewById. The holder is stored as the
        // view's tag, so recycled rows reuse the views already found.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_officeapproval_no, null);
            holder = new ViewHolder();
            holder.tv_office_approval_no_create_time = view.findViewById(R.id.tv_office_approval_no_create_time);
            holder.tv_office_approval_no_type_two = view.findViewById(R.id.tv_office_approval_no_type_two);
            holder.tv_office_approval_no_type = view.findViewById(R.id.tv_office_approval_no_type);
            holder.tv_office_approval_no_name = view.findViewById(R.id.tv_office_approval_no_name);
            holder.tv_office_approval_no_state = view.findViewById(R.id.tv_office_approval_no_state);
            holder.tv_office_approval_no_user_name = view.findViewById(R.id.tv_office_approval_no_user_name);
            holder.tv_office_approval_no_pic = view.findViewById(R.id.tv_office_approval_no_pic);
            holder.tv_office_approval_no_type_two_title = view.findViewById(R.id.tv_office_approval_no_type_two_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OaPendingApproval.DataBean data = list.get(i);
        // An empty or null cat skips the switch, and codes outside "1" to "8" match no case, which
        // leaves the title, value and badge views untouched.
        if (!TextUtils.isEmpty(data.getCat())) {
            switch (data.getCat()) {
                // Codes "1" to "3" show the category name, "4" the place name, "5" and "7" a name
                // parsed from JSON, "6" the address and "8" the content. Each code also picks its
                // own numbered badge drawable.
                case "1":
                    holder.tv_office_approval_no_type_two_title.setText("请假类型:");
                    holder.tv_office_approval_no_type_two.setText(data.getCategory_name());
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_1);
                    break;
                case "2":
                    holder.tv_office_approval_no_type_two_title.setText("报销类型:");
                    holder.tv_office_approval_no_type_two.setText(data.getCategory_name());
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_2);
                    break;
                case "3":
                    holder.tv_office_approval_no_type_two_title.setText("公章类型:");
                    holder.tv_office_approval_no_type_two.setText(data.getCategory_name());
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_3);
                    break;
                case "4":
                    holder.tv_office_approval_no_type_two_title.setText("场地名称:");
                    holder.tv_office_approval_no_type_two.setText(data.getPlace_name());
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_4);
                    break;
                case "5":
                    holder.tv_office_approval_no_type_two_title.setText("申请车辆:");
                    holder.tv_office_approval_no_type_two.setText(getCarcat(data.getCar_cat()));
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_5);
                    break;
                case "6":
                    holder.tv_office_approval_no_type_two_title.setText("外出地点:");
                    holder.tv_office_approval_no_type_two.setText(data.getAddress());
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_6);
                    break;
                case "7":
                    holder.tv_office_approval_no_type_two_title.setText("物品名称:");
                    holder.tv_office_approval_no_type_two.setText(getGoods(data.getGoods()));
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_7);
                    break;
                case "8":
                    holder.tv_office_approval_no_type_two_title.setText("备注说明:");
                    holder.tv_office_approval_no_type_two.setText(data.getContent());
                    holder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_8);
                    break;
            }
        }
        // the avatar shows only the last two characters of the user name
        String user_username = data.getUser_username();
        // Example: the user name "abcde" becomes "de". Names of two characters or fewer, and empty
        // or null ones, pass through unchanged.
        if(!TextUtils.isEmpty(user_username)&&user_username.length()>2){
            user_username=user_username.substring(user_username.length()-2,user_username.length());
        }
        holder.tv_office_approval_no_pic.setText(user_username);
        // The create time is formatted through Util.getStrTime with a minute-precision pattern.
        holder.tv_office_approval_no_create_time.setText(Util.getStrTime(data.getCreate_time(), "yyyy-MM-dd HH:mm"));
        holder.tv_office_approval_no_name.setText(data.getDes());
        holder.tv_office_approval_no_type.setText(data.getCat_name());
        // Uses the full user name, unlike the badge, joined to the category name.
        holder.tv_office_approval_no_user_name.setText(data.getUser_username() + "的" + data.getCat_name());
        return view;
    }

    // returns the category name of the last entry in the JSON array
    private String getCarcat(String car_cat) {
        // The loop overwrites carName at each entry, which is how the last element wins:
        // [{"category_name":"A"},{"category_name":"B"}] gives "B", and [] gives "". If parsing
        // fails or an entry lacks category_name, the JSONException is printed. The method then
        // returns the name read before the failure, or the empty string if none was read.
        String carName = "";
        try {
            JSONArray jsonArray = new JSONArray(car_cat);
            for (int i = 0; i < jsonArray.length(); i++) {
                carName = jsonArray.getJSONObject(i).getString("category_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return carName;
    }

    // returns the name of the last entry in the JSON array
    private String getGoods(String goods) {
        // Works like getCarcat but reads the name key: [{"name":"pen"}] gives "pen", and text that
        // is not a JSON array gives "" after the stack trace is printed.
        String goodsName = "";
        try {
            JSONArray jsonArray = new JSONArray(goods);
            for (int i = 0; i < jsonArray.length(); i++) {
                goodsName = jsonArray.getJSONObject(i).getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsName;
    }

    /**
     * Holds the row's views, found once at inflation and reused through the view tag. As a
     * non-static inner class, each instance also keeps a reference to the adapter.
     */
    class ViewHolder {
        TextView tv_office_approval_no_create_time;
        TextView tv_office_approval_no_type_two;
        TextView tv_office_approval_no_type;
        TextView tv_office_approval_no_name;
        TextView tv_office_approval_no_state;
        TextView tv_office_approval_no_user_name;
        TextView tv_office_approval_no_pic;
        TextView tv_office_approval_no_type_two_title;

    }
}
