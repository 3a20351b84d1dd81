/*
 * Binds approval records to list rows and shows each record's state as colored text rather than an
 * icon, using the item_officeapproval_no layout. For each row it parses the level, then writes a
 * status label and color chosen from the level and status. It then fills the category title,
 * detail and avatar background from cat, plus a two-character avatar label, the formatted time,
 * the description, the category name and a "name的category" line. setList supplies the list, and
 * getCount and getView read it on every call, so it must be non-null before the adapter is
 * attached. getCarcat and getGoods reduce JSON array strings to the value in their last element.
 */
package com.beldaria.com.yistudent.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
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
import org.json.JSONObject;

public class OfficeApprovalYesAdapter extends BaseAdapter {

    private List<OaPendingApproval.DataBean> list;

    /**
     * Returns the held list itself, so edits made through it show on the next redraw.
     */
    public List<OaPendingApproval.DataBean> getList() {
        return list;
    }

    /**
     * Only replaces the reference and does not notify the list view, so the caller must request
     * the refresh.
     */
    public void setList(List<OaPendingApproval.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // size() is called on the field directly, so setList has to run before the adapter is
        // attached.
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
        // No reusable row exists, so one is inflated and its children are looked up once and
        // cached in a new holder.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_officeapproval_no, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_office_approval_no_create_time = (TextView) convertView.findViewById(R.id.tv_office_approval_no_create_time);
            viewHolder.tv_office_approval_no_type_two = (TextView) convertView.findViewById(R.id.tv_office_approval_no_type_two);
            viewHolder.tv_office_approval_no_type = (TextView) convertView.findViewById(R.id.tv_office_approval_no_type);
            viewHolder.tv_office_approval_no_name = (TextView) convertView.findViewById(R.id.tv_office_approval_no_name);
            viewHolder.tv_office_approval_no_state = (TextView) convertView.findViewById(R.id.tv_office_approval_no_state);
            viewHolder.tv_office_approval_no_user_name = (TextView) convertView.findViewById(R.id.tv_office_approval_no_user_name);
            viewHolder.tv_office_approval_no_pic = (TextView) convertView.findViewById(R.id.tv_office_approval_no_pic);
            viewHolder.tv_office_approval_no_type_two_title = (TextView) convertView.findViewById(R.id.tv_office_approval_no_type_two_title);
            // The tag carries the holder back to the else branch when this view is handed in again
            // as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OaPendingApproval.DataBean dataBean = list.get(position);
        // Logs the raw level at error priority under the tag "level" for every row bound.
        Log.e("level", dataBean.getLevel());
        // There is no empty check before parsing here, so every record's level must be a decimal
        // integer string. Null, empty or non-numeric text makes parseInt throw
        // NumberFormatException.
        int level = Integer.parseInt(dataBean.getLevel());

        // Clearing first means a reused row whose status matches no case below shows no label
        // instead of the previous row's. The text color is not reset, but an empty label has
        // nothing to show it on.
        viewHolder.tv_office_approval_no_state.setText("");
        // Example: level 0 with status "2" gives "已通过" in #38c372, "3" gives red #f53518, and "4"
        // gives grey #999999. Any other status leaves the cleared label blank.
        if (level == 0) {
            switch (dataBean.getStatus()) {
                case "2"://已通过
                    viewHolder.tv_office_approval_no_state.setText("已通过");
                    viewHolder.tv_office_approval_no_state.setTextColor(Color.parseColor("#38c372"));
                    break;
                case "3"://未通过
                    viewHolder.tv_office_approval_no_state.setText("未通过");
                    viewHolder.tv_office_approval_no_state.setTextColor(Color.parseColor("#f53518"));
                    break;
                case "4"://已撤回
                    viewHolder.tv_office_approval_no_state.setText("已撤回");
                    viewHolder.tv_office_approval_no_state.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        } else {
            // At a non-zero level the same codes 3 and 4 get different labels from the level-0
            // branch, both in orange. Codes 1 and 2 leave the status blank here. A null status throws in
            // either switch.
            switch (dataBean.getStatus()) {
                case "3"://待审核
                    viewHolder.tv_office_approval_no_state.setText("待审核");
                    viewHolder.tv_office_approval_no_state.setTextColor(Color.parseColor("#ff9545"));
                    break;
                case "4"://审核中
                    viewHolder.tv_office_approval_no_state.setText("审核中");
                    viewHolder.tv_office_approval_no_state.setTextColor(Color.parseColor("#ff9545"));
                    break;
            }
        }


        // A cat of "0", an empty cat, or an unmatched code writes none of the title, detail text
        // or avatar background, so those views keep their previous contents.
        if (!TextUtils.isEmpty(dataBean.getCat())) {
            switch (dataBean.getCat()) {
                case "0":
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
                    // car_cat is parsed as a JSON array, and only the last element's category_name
                    // is shown, followed by "...". Example:
                    // [{"category_name":"A"},{"category_name":"B"}] shows "B...", and an empty or
                    // unparsable array shows "...".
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
                    // goods is read the same way through each element's "name":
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
        // Example: "Robert" has length 6, so substring(4, 6) leaves "rt". Names of at most two
        // characters, and null or empty names, reach setText unchanged.
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
        }
        viewHolder.tv_office_approval_no_pic.setText(name);


        // create_time is passed to Util.getStrTime with the pattern without any empty check, and
        // its result is displayed as returned.
        viewHolder.tv_office_approval_no_create_time.setText(Util.getStrTime(dataBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
        viewHolder.tv_office_approval_no_name.setText(dataBean.getDes());
        viewHolder.tv_office_approval_no_type.setText(dataBean.getCat_name());
        // Java string concatenation writes a null user name or cat name as the literal text
        // "null".
        viewHolder.tv_office_approval_no_user_name.setText(dataBean.getUser_username() + "的" + dataBean.getCat_name());

        return convertView;
    }

    // 返回 JSON 数组中最后一项的 category_name
    private String getCarcat(String carCat) {
        // Each pass overwrites siteName, so the last element's category_name is returned. A
        // JSONException from malformed JSON, a non-object element or a missing key is printed and
        // swallowed. The method then returns the value found before the failure, or "" if the
        // first element failed.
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
        // Works like getCarcat but reads "name": [{"name":"a"},{"name":"b"}] returns "b", and []
        // returns "".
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
     * One per inflated row, caching its child views so each bind skips the findViewById calls.
     */
    class ViewHolder {
        TextView tv_office_approval_no_create_time;
        TextView tv_office_approval_no_type_two;
        TextView tv_office_approval_no_type;
        TextView tv_office_approval_no_name;//des
        TextView tv_office_approval_no_state;
        TextView tv_office_approval_no_user_name;
        TextView tv_office_approval_no_pic;
        TextView tv_office_approval_no_type_two_title;
    }
}
