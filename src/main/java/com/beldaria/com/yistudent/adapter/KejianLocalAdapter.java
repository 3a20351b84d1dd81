/*
 * Feeds an ExpandableListView of course files kept on the device, using the same group and child
 * layouts and the same row data shape as the download list. Group rows show the user name with the
 * title and a formatted time, with the share icon hidden. Every child row shows a delete button
 * and a file-type icon picked from the file URL's extension. A tap on the delete button passes the
 * row's positions and the local file name to the delete listener; this adapter itself neither
 * removes files nor changes list. setList must be called before the list view asks for counts.
 */
package com.beldaria.com.yistudent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CourseDownListBean;
import com.beldaria.com.yistudent.bean.CourseDownTeacherList;
import com.beldaria.com.yistudent.interfaces.DeleteCourseListener;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

public class KejianLocalAdapter extends BaseExpandableListAdapter{
    private List<CourseDownTeacherList> list;
    /**
     * Receives delete taps; while null, taps do nothing.
     */
    private DeleteCourseListener listener;

    public DeleteCourseListener getListener() {
        return listener;
    }

    public void setListener(DeleteCourseListener listener) {
        this.listener = listener;
    }

    public List<CourseDownTeacherList> getList() {
        return list;
    }

    public void setList(List<CourseDownTeacherList> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // list starts null, so counts throw until setList has been called.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getDownlist().size();
    }

    /**
     * Data is read straight from list in the view methods, so group and child objects are not
     * exposed and every id is zero, matching hasStableIds returning false.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        groupViewHolder groupViewHolder;
        // Inflates a row only when no recycled view is given, and caches its child views in a
        // holder stored as the tag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_ke_jian_group_layout, null);
            groupViewHolder = new groupViewHolder();
            groupViewHolder.tv_item_ke_jian_group_teacher_name = convertView.findViewById(R.id.tv_item_ke_jian_group_teacher_name);
            groupViewHolder.iv_item_ke_jian_group_teacher_share = convertView.findViewById(R.id.iv_item_ke_jian_group_teacher_share);
            groupViewHolder.tv_item_ke_jian_group_time = convertView.findViewById(R.id.tv_item_ke_jian_group_time);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (com.beldaria.com.yistudent.adapter.KejianLocalAdapter.groupViewHolder) convertView.getTag();
        }
        CourseDownTeacherList data = list.get(groupPosition);
        String time = data.getCreate_time();
        // Hidden on every bind because the shared group layout carries a share icon that gets no
        // listener in this list.
        groupViewHolder.iv_item_ke_jian_group_teacher_share.setVisibility(View.GONE);
        // Label is name(title).
        groupViewHolder.tv_item_ke_jian_group_teacher_name.setText(data.getUser_username() + "(" + data.getWare_title() + ")");
        groupViewHolder.tv_item_ke_jian_group_time.setText(Util.getStrTime(time, "yyyy/MM/dd HH:mm"));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        childViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_ke_jian_children_layout, null);
            holder = new childViewHolder();
            holder.bt_item_ke_jian_statue = convertView.findViewById(R.id.bt_item_ke_jian_statue);
            holder.iv_item_ke_jian_image = convertView.findViewById(R.id.iv_item_ke_jian_image);
            holder.tv_item_ke_jian_name = convertView.findViewById(R.id.tv_item_ke_jian_name);
            convertView.setTag(holder);
        } else {
            holder = (childViewHolder) convertView.getTag();
        }
        // Elements of the down list are cast to CourseDownListBean; their download status plays no
        // part in this list.
        final CourseDownListBean data = (CourseDownListBean) list.get(groupPosition).getDownlist().get(childPosition);
        holder.tv_item_ke_jian_name.setText(data.getSubjoin_name());
        // The button always shows the delete label and the same background, whatever the bean's
        // status.
        holder.bt_item_ke_jian_statue.setText("删除");
        holder.bt_item_ke_jian_statue.setBackgroundResource(R.drawable.attract_bg1);
        // The extension runs from the last dot to the end, dot included, so a URL ending
        // slides.ppt gives .ppt. A dotless URL stays whole and matches the dotless cases only when
        // it equals one exactly. Matching is case-sensitive, so .JPG takes the generic icon.
        String suffix = data.getSubjoin_url();
        if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
            suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
        }
        // A null or empty URL skips icon selection and keeps the reused view's background.
        if (!TextUtils.isEmpty(suffix)) {
            switch (suffix) {
                case "doc":
                case ".doc":
                case "docx":
                case ".docx":
                    holder.iv_item_ke_jian_image.setBackgroundResource(R.drawable.class_doc_s);
                    break;
                case "png":
                case ".png":
                case "jpg":
                case ".jpg":
                    holder.iv_item_ke_jian_image.setBackgroundResource(R.drawable.class_png);
                    break;
                case "txt":
                case ".txt":
                    holder.iv_item_ke_jian_image.setBackgroundResource(R.drawable.class_txt_s);
                    break;
                case ".ppt":
                case "ppt":
                    holder.iv_item_ke_jian_image.setBackgroundResource(R.drawable.class_ppt_s);
                    break;
                case "pdf":
                case ".pdf":
                    holder.iv_item_ke_jian_image.setBackgroundResource(R.drawable.class_pdf_s);
                    break;
                case "xls":
                case ".xls":
                case "xlsx":
                case ".xlsx":
                    holder.iv_item_ke_jian_image.setBackgroundResource(R.drawable.class_eslx);
                    break;
                default:
                    holder.iv_item_ke_jian_image.setBackgroundResource(R.drawable.class_qt);
            }
        }
        final String finalSuffix = suffix;
        // Rebound on every bind so a recycled row reports its current positions.
        holder.bt_item_ke_jian_statue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The file name is sign plus the dotted extension, the same name
                    // KeJianListAdapter sends with its download request; for example, sign abc and
                    // a URL ending a.pdf give abc.pdf.
                    String fileName = data.getSubjoin_sign();//文件名
                    fileName += finalSuffix;//文件名
                    listener.deleteCourse(groupPosition, childPosition, fileName);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class groupViewHolder {
        TextView tv_item_ke_jian_group_teacher_name;//老师姓名 课程名称
        ImageView iv_item_ke_jian_group_teacher_share;//分享图片
        TextView tv_item_ke_jian_group_time;//时间
    }

    class childViewHolder {
        ImageView iv_item_ke_jian_image;//类型图片
        TextView tv_item_ke_jian_name;//课件名称
        Button bt_item_ke_jian_statue;//删除按钮
    }
}
