/*
 * Fills each list row with one approver record: the name, a two-character avatar label, a status
 * label with its color and icon taken from the check code, the formatted creation time, and the
 * not-pass description. The constructor receives the record list once, and getCount and getView
 * read it on every call, so it must be non-null. Inflated rows are reused through a ViewHolder
 * kept in the row view's tag, so each child view is looked up once per inflated row rather than
 * once per bind.
 */
package com.beldaria.com.yistudent.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeApproverInfoRelationshipBean;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

public class OfficeApprovalPeopleAdapter extends BaseAdapter {

    /**
     * Held by reference as passed to the constructor, so changes the caller makes to this list
     * appear on the next getCount and getView calls.
     */
    private List<OfficeApproverInfoRelationshipBean> list;

    public OfficeApprovalPeopleAdapter(List<OfficeApproverInfoRelationshipBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
        // A null convertView means there is no row to reuse, so one is inflated from
        // item_office_approval_people and its children are cached. Otherwise the cached holder is
        // read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_office_approval_people, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_office_approval_people_pic = (ImageView) convertView.findViewById(R.id.iv_office_approval_people_pic);

            viewHolder.v_top = convertView.findViewById(R.id.v_top);
            viewHolder.v_bottom = convertView.findViewById(R.id.v_bottom);

            viewHolder.tv_office_approval_people_pic = (TextView) convertView.findViewById(R.id.tv_office_approval_people_pic);
            viewHolder.tv_office_approval_people_name = (TextView) convertView.findViewById(R.id.tv_office_approval_people_name);
            viewHolder.tv_office_approval_people_status = (TextView) convertView.findViewById(R.id.tv_office_approval_people_status);
            viewHolder.tv_office_approval_people_creat_time = (TextView) convertView.findViewById(R.id.tv_office_approval_people_creat_time);
            viewHolder.tv_office_approval_people_creat_content = (TextView) convertView.findViewById(R.id.tv_office_approval_people_creat_content);
            // Storing the holder in the tag lets the else branch below recover it when this view
            // comes back as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is expected to lie between 0 and getCount() - 1, and get throws outside
        // that range.
        OfficeApproverInfoRelationshipBean bean = list.get(position);

        String creatTime = bean.getCreate_time();
        String notPassDes = bean.getNot_pass_des();
        // The description and time are written when non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(notPassDes)) {
            viewHolder.tv_office_approval_people_creat_content.setText(notPassDes);
        } else {
            viewHolder.tv_office_approval_people_creat_content.setText("");
        }
        // The raw create_time and the pattern are passed to Util.getStrTime, and its result is
        // shown unchanged.
        if (!TextUtils.isEmpty(creatTime)) {
            viewHolder.tv_office_approval_people_creat_time.setText(Util.getStrTime(creatTime, "yyyy-MM-dd HH:mm"));
        } else {
            viewHolder.tv_office_approval_people_creat_time.setText("");
        }

        viewHolder.tv_office_approval_people_name.setText(bean.getUser_username());

        String checkStatus = bean.getCheck();
        if (!TextUtils.isEmpty(checkStatus)) {
            // Codes are compared as strings. A value outside "0" to "4" matches no case and leaves
            // the status text, color and icon as they were. Case "0" sets only the icon.
            switch (checkStatus) {
                case "0"://无状态
                    viewHolder.iv_office_approval_people_pic.setImageResource(R.drawable.office_approval_no);
                    break;
                case "1"://待审批
                    viewHolder.tv_office_approval_people_status.setText("待审批");
                    viewHolder.tv_office_approval_people_status.setTextColor(Color.parseColor("#ff9545"));
                    viewHolder.iv_office_approval_people_pic.setImageResource(R.drawable.office_approval_no);
                    break;
                case "2"://已经通过
                    viewHolder.tv_office_approval_people_status.setText("已通过");
                    viewHolder.tv_office_approval_people_status.setTextColor(Color.parseColor("#38c372"));
                    viewHolder.iv_office_approval_people_pic.setImageResource(R.drawable.office_approval_ok);
                    break;
                case "3"://未通过
                    viewHolder.tv_office_approval_people_status.setText("未通过");
                    viewHolder.tv_office_approval_people_status.setTextColor(Color.parseColor("#f53518"));
                    viewHolder.iv_office_approval_people_pic.setImageResource(R.drawable.office_approval_refuse);
                    break;
                case "4"://已撤回
                    viewHolder.tv_office_approval_people_status.setText("已撤回");
                    viewHolder.tv_office_approval_people_status.setTextColor(Color.parseColor("#999999"));
                    viewHolder.iv_office_approval_people_pic.setImageResource(R.drawable.office_approval_no);
                    // A withdrawn record blanks the time written above. This works only because
                    // the switch runs after the time step.
                    viewHolder.tv_office_approval_people_creat_time.setText("");
                    break;
            }
        }

        // 头像上只显示名字的最后两个字
        String name = bean.getUser_username();
        // Example: "Alice" has length 5, so substring(3, 5) gives "ce". Names of one or two
        // characters are shown whole, and a null or empty name skips the trim and goes to setText
        // as it is.
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
        }
        // Every row gets this same avatar background, whatever its status.
        viewHolder.tv_office_approval_people_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
        viewHolder.tv_office_approval_people_pic.setText(name);


        return convertView;
    }

    /**
     * One instance per inflated row, holding that row's child views so binding skips repeated
     * findViewById lookups.
     */
    class ViewHolder {
        ImageView iv_office_approval_people_pic;
        View v_top;
        View v_bottom;
        TextView tv_office_approval_people_pic;
        TextView tv_office_approval_people_name;
        TextView tv_office_approval_people_status;
        TextView tv_office_approval_people_creat_time;
        TextView tv_office_approval_people_creat_content;
    }
}
