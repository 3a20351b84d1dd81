/*
 * Feeds an ExpandableListView of downloadable course files. Each group row is one entry of list,
 * showing a user name with a title and a formatted creation time. Each child row is one file from
 * that entry's down list, and its file-type icon and button label come from the file URL's
 * extension and the bean's download status. A button tap either goes out to the listener set with
 * setListener as a download request, or, for a file marked as already present, opens it here
 * through openFile using the same extension. The share icon on a group row reports its group
 * position to the share listener. setList must be called before the list view asks for counts,
 * because every count and every bind reads list directly.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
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
import com.beldaria.com.yistudent.interfaces.CourseDownListener;
import com.beldaria.com.yistudent.interfaces.KeJianListShareListener;
import com.beldaria.com.yistudent.utils.FileOpenUtils;
import com.beldaria.com.yistudent.utils.Util;

import java.util.List;

/*课件下载列表
* */
public class KeJianListAdapter extends BaseExpandableListAdapter {
    /**
     * Receives download requests from child buttons. It may stay null, in which case taps on files
     * not yet downloaded are ignored.
     */
    private CourseDownListener listener;
    private List<CourseDownTeacherList> list;
    /**
     * Receives share taps from group rows; while null, the share icon does nothing.
     */
    private KeJianListShareListener shareListener;

    public KeJianListShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(KeJianListShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public CourseDownListener getListener() {
        return listener;
    }

    public void setListener(CourseDownListener listener) {
        this.listener = listener;
    }

    public List<CourseDownTeacherList> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself; nothing is copied here.
     */
    public void setList(List<CourseDownTeacherList> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // list starts null, so this throws until setList has been called.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child row per element in the group's down list.
        return list.get(groupPosition).getDownlist().size();
    }

    /**
     * Rows are built straight from list in the view methods, so the group and child objects are
     * not exposed and every id is zero, which matches hasStableIds returning false.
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
        // A row is inflated only when no recycled view is offered, and the holder kept as its tag
        // avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_ke_jian_group_layout, null);
            groupViewHolder = new groupViewHolder();
            groupViewHolder.tv_item_ke_jian_group_teacher_name = convertView.findViewById(R.id.tv_item_ke_jian_group_teacher_name);
            groupViewHolder.iv_item_ke_jian_group_teacher_share = convertView.findViewById(R.id.iv_item_ke_jian_group_teacher_share);
            groupViewHolder.tv_item_ke_jian_group_time = convertView.findViewById(R.id.tv_item_ke_jian_group_time);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (com.beldaria.com.yistudent.adapter.KeJianListAdapter.groupViewHolder) convertView.getTag();
        }
        final CourseDownTeacherList data = list.get(groupPosition);
        String time = data.getCreate_time();
        // The listener is replaced on every bind so that a recycled row reports its current
        // groupPosition, not the one it was first built for.
        groupViewHolder.iv_item_ke_jian_group_teacher_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.sharListener(groupPosition);
                }
            }
        });
        // Label is the user name followed by the title in parentheses, as name(title).
        groupViewHolder.tv_item_ke_jian_group_teacher_name.setText(data.getUser_username() + "(" + data.getWare_title() + ")");
        // The raw create_time goes through Util.getStrTime with a year/month/day hour:minute
        // pattern.
        groupViewHolder.tv_item_ke_jian_group_time.setText(Util.getStrTime(time, "yyyy/MM/dd HH:mm"));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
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
        // Each element of the group's down list is cast to CourseDownListBean.
        final CourseDownListBean data = (CourseDownListBean) list.get(groupPosition).getDownlist().get(childPosition);
        holder.tv_item_ke_jian_name.setText(data.getSubjoin_name());
        // Status 1 shows the downloading label and status 2 the view label on a grey background.
        // Any other value shows the download label.
        if (data.getIsDownStatus() == 1) {
            holder.bt_item_ke_jian_statue.setText("下载中");
            holder.bt_item_ke_jian_statue.setBackgroundResource(R.drawable.attract_bg1);
        } else if (data.getIsDownStatus() == 2) {//文件已存在
            holder.bt_item_ke_jian_statue.setText("查看");
            holder.bt_item_ke_jian_statue.setBackgroundResource(R.drawable.attract_bg_grey);
        } else {
            holder.bt_item_ke_jian_statue.setText("下载");
            holder.bt_item_ke_jian_statue.setBackgroundResource(R.drawable.attract_bg1);
        }
        // The extension runs from lastIndexOf(".") to the end, so it keeps the dot: a URL ending
        // in report.pdf gives .pdf. A URL with no dot stays whole, so the dotless cases match only
        // if the whole URL is exactly such a word. Matching is case-sensitive, so .PDF falls to
        // the generic icon.
        String suffix = data.getSubjoin_url();
        if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
            suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
        }
        // A null or empty URL skips the switch, leaving the icon background the reused view
        // already had.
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
        // Copied into a final local so the click handler below can read it.
        final String finalSuffix = suffix;
        // Status is read at tap time, not bind time, so a bean updated after binding acts on its
        // new value. Status 0 with a listener requests a download, and status 2 opens the file
        // even with no listener set. Status 1 or any other value does nothing.
        holder.bt_item_ke_jian_statue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && data.getIsDownStatus() == 0) {
                    // The local file name is the sign plus the dotted extension; for example, sign
                    // abc and a URL ending notes.docx give abc.docx. It goes to the listener along
                    // with the row positions, the raw URL and the sign.
                    String fileName = data.getSubjoin_sign();//文件名
                    fileName += finalSuffix;//文件名
                    listener.onDownListener(groupPosition, childPosition, data.getSubjoin_url(), data.getSubjoin_sign(), fileName);
                }else if(data.getIsDownStatus() == 2){//打开文件
                    openFile(data.getSubjoin_url(),parent.getContext(),data.getSubjoin_sign());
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
        Button bt_item_ke_jian_statue;//下载按钮
    }

    /* 文件打开
     *
     * */
    private void openFile(String path, Context mContext,String sign) {
        // Rebuilds the extension by the same rule as getChildView, then passes sign plus
        // extension, the same name sent with the download request, to the FileOpenUtils method for
        // that type. There is no default case, so an extension outside the listed ones opens
        // nothing.
        String suffix = path;

        if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
            suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
        }

        if (!TextUtils.isEmpty(suffix)) {
            switch (suffix) {
                case "doc":
                case ".doc":
                case "docx":
                case ".docx":
                    FileOpenUtils.Word(sign+suffix, mContext);
                    break;
                case "png":
                case ".png":
                case "jpg":
                case ".jpg":
                    FileOpenUtils.Image(sign+suffix, mContext);
                    break;
                case "txt":
                case ".txt":
                    FileOpenUtils.TXT(sign+suffix, mContext);
                    break;
                case ".ppt":
                case "ppt":
                    FileOpenUtils.PPT(sign+suffix, mContext);
                    break;
                case "pdf":
                case ".pdf":
                    FileOpenUtils.PDF(sign+suffix, mContext);
                    break;
                case "xls":
                case ".xls":
                case "xlsx":
                case ".xlsx":
                    FileOpenUtils.Excel(sign+suffix, mContext);
                    break;
            }
        }

    }
}
