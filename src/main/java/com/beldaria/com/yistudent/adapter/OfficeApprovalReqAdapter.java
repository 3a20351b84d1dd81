/*
 * Binds approval requests to list rows. Each row gets a state icon picked from the request's level
 * and status, and a category title, detail text and avatar background picked from its cat code. It
 * also gets a two-character avatar label from the requester's name, the formatted time, the
 * description, the category name, and a "name的category" line. setList supplies the list, and
 * getCount and getView read it on every call, so it must be set to a non-null list before the
 * adapter is attached. getCarcat and getGoods each reduce a JSON array string to the value in its
 * last element, for the car and goods categories.
 */
package com.beldaria.com.yistudent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OaPendingApproval;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeApprovalReqAdapter extends BaseAdapter {

    private List<OaPendingApproval.DataBean> list;

    /**
     * Returns the held list itself, so edits made through it change what the adapter shows on the
     * next redraw.
     */
    public List<OaPendingApproval.DataBean> getList() {
        return list;
    }

    /**
     * Only swaps the reference and calls no notifyDataSetChanged, so the caller has to trigger the
     * redraw.
     */
    public void setList(List<OaPendingApproval.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // size() is called straight on the field, which is why setList must have run first.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No reusable row exists, so one is inflated from item_office_approval_req and its
        // children are cached in a new holder.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_office_approval_req, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_office_approval_no_create_time = (TextView) convertView.findViewById(R.id.tv_office_approval_no_create_time);
            viewHolder.tv_office_approval_no_type_two = (TextView) convertView.findViewById(R.id.tv_office_approval_no_type_two);
            viewHolder.tv_office_approval_no_type = (TextView) convertView.findViewById(R.id.tv_office_approval_no_type);
            viewHolder.tv_office_approval_no_name = (TextView) convertView.findViewById(R.id.tv_office_approval_no_name);
            viewHolder.iv_office_approval_no_state = (ImageView) convertView.findViewById(R.id.iv_office_approval_no_state);
            viewHolder.tv_office_approval_no_user_name = (TextView) convertView.findViewById(R.id.tv_office_approval_no_user_name);
            viewHolder.tv_office_approval_no_pic = (TextView) convertView.findViewById(R.id.tv_office_approval_no_pic);
            viewHolder.tv_office_approval_no_type_two_title = (TextView) convertView.findViewById(R.id.tv_office_approval_no_type_two_title);

            // The tag keeps the holder so the else branch can recover it when this view is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OaPendingApproval.DataBean dataBean = list.get(position);

        String levelStr = dataBean.getLevel();
        // A null or empty level skips the state icon step entirely. Any other value must be a
        // decimal integer, since parseInt throws NumberFormatException on anything else.
        if (!TextUtils.isEmpty(levelStr)) {
            int level = Integer.parseInt(levelStr);

            // Example: level "0" with status "3" shows office_my_approval_no. At level 0, a status
            // other than "2", "3" or "4" leaves the icon as it was, and a null status throws
            // NullPointerException in the String switch.
            if (level == 0) {
                //审核结束
                switch (dataBean.getStatus()) {
                    case "2"://已通过
                        viewHolder.iv_office_approval_no_state.setImageResource(R.drawable.office_my_approval_ok);
                        break;
                    case "3"://未通过
                        viewHolder.iv_office_approval_no_state.setImageResource(R.drawable.office_my_approval_no);
                        break;
                    case "4"://已撤回
                        viewHolder.iv_office_approval_no_state.setImageResource(R.drawable.office_my_approval_cancel);
                        break;
                }
            } else {
                //审核中
                switch (dataBean.getStatus()) {
                    // At any non-zero level, statuses "1" and "2" share the in-progress icon, and
                    // every other status leaves the icon unchanged.
                    case "1":
                    case "2":
                        viewHolder.iv_office_approval_no_state.setImageResource(R.drawable.office_my_approval_ing);
                        break;
                }
            }
        }

        // A cat of "0", an empty cat, or an unmatched code leaves the title, detail text and
        // avatar background untouched.
        if (!TextUtils.isEmpty(dataBean.getCat())) {
            switch (dataBean.getCat()) {
                case "0"://0 空
                    break;
                case "1": //1 请假申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("请假类型:");
                    viewHolder.tv_office_approval_no_type_two.setText(dataBean.getCategory_name());
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_1);
                    break;
                case "2"://2 报销申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("报销类型:");
                    viewHolder.tv_office_approval_no_type_two.setText(dataBean.getCategory_name());
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_2);
                    break;
                case "3"://3 公章申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("公章类型:");
                    viewHolder.tv_office_approval_no_type_two.setText(dataBean.getCategory_name());
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_3);
                    break;
                case "4"://4 场地申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("场地名称:");
                    viewHolder.tv_office_approval_no_type_two.setText(dataBean.getPlace_name());
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_4);
                    break;
                case "5"://5 用车申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("申请车辆:");
                    // car_cat holds a JSON array, and only the last element's category_name is
                    // shown, followed by "...". Example:
                    // [{"category_name":"A"},{"category_name":"B"}] shows "B...", while an empty
                    // array shows just "...".
                    viewHolder.tv_office_approval_no_type_two.setText(getCarcat(dataBean.getCar_cat()) + "...");
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_5);
                    break;
                case "6"://6 外出申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("外出地点:");
                    viewHolder.tv_office_approval_no_type_two.setText(dataBean.getAddress());
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_6);
                    break;
                case "7"://7 领用物品申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("领用物品:");
                    // Same pattern for goods using each element's "name":
                    // [{"name":"pen"},{"name":"ink"}] shows "ink...".
                    viewHolder.tv_office_approval_no_type_two.setText(getGoods(dataBean.getGoods()) + "...");
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_7);
                    break;
                case "8"://8 其它申请
                    viewHolder.tv_office_approval_no_type_two_title.setText("备注说明:");
                    viewHolder.tv_office_approval_no_type_two.setText(dataBean.getContent());
                    viewHolder.tv_office_approval_no_pic.setBackgroundResource(R.drawable.office_approval_list_pic_8);
                    break;
            }
        }

        // 头像上只显示名字的最后两个字
        String name = dataBean.getUser_username();
        // Example: "Robert" has length 6, so substring(4, 6) gives "rt". Names of one or two
        // characters, and null or empty names, are passed on unchanged.
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
        }

        viewHolder.tv_office_approval_no_pic.setText(name);

        // Unlike the name trim, there is no empty check here: create_time goes straight to
        // Util.getStrTime with the pattern.
        viewHolder.tv_office_approval_no_create_time.setText(Util.getStrTime(dataBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        viewHolder.tv_office_approval_no_name.setText(dataBean.getDes());
        viewHolder.tv_office_approval_no_type.setText(dataBean.getCat_name());
        // Java string concatenation turns a null user name or cat name into the text "null" in
        // this line.
        viewHolder.tv_office_approval_no_user_name.setText(dataBean.getUser_username() + "的" + dataBean.getCat_name());


        return convertView;
    }

    // 返回 JSON 数组中最后一项的 category_name
    private String getCarcat(String carCat) {
        // Each pass overwrites siteName, so the last element's category_name wins. A JSONException
        // from bad JSON, a non-object element or a missing key is printed and swallowed. The
        // method then returns whatever was found before the failure, which is "" when the first
        // element fails.
        String siteName = "";
        try {
            JSONArray jsonArray = new JSONArray(carCat);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                siteName = object.getString("category_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return siteName;
    }

    // 返回 JSON 数组中最后一项的 name
    private String getGoods(String goods) {
        // Works like getCarcat but reads "name": [{"name":"a"},{"name":"b"}] returns "b", and an
        // error on the first element returns "".
        String siteName = "";
        try {
            JSONArray jsonArray = new JSONArray(goods);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                siteName = object.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return siteName;
    }

    /**
     * One instance per inflated row, caching its child views so binding skips repeated lookups.
     */
    class ViewHolder {
        TextView tv_office_approval_no_create_time;
        TextView tv_office_approval_no_type_two;
        TextView tv_office_approval_no_type;
        TextView tv_office_approval_no_name;
        ImageView iv_office_approval_no_state;
        TextView tv_office_approval_no_user_name;
        TextView tv_office_approval_no_pic;
        TextView tv_office_approval_no_type_two_title;
    }
}
