/*
 * Shows the course files saved on the device as an expandable list, with one group per
 * CourseDownTeacherList row and that group's CourseDownListBean rows as children, both read from
 * the local xUtils database. initView loads the data through queryLocalData and opens a tapped
 * child with a FileOpenUtils viewer chosen by its file extension. Deleting takes three steps: the
 * adapter calls deleteCourse, which stores the target and shows a confirm popup; the confirm click
 * reaches OnViewClick; and deleteKejian then removes the file, its database row and, if it was the
 * last child, its group.
 */
package com.beldaria.com.yistudent.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.KejianLocalAdapter;
import com.beldaria.com.yistudent.bean.CourseDownListBean;
import com.beldaria.com.yistudent.bean.CourseDownTeacherList;
import com.beldaria.com.yistudent.interfaces.DeleteCourseListener;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.DbUtils;
import com.beldaria.com.yistudent.utils.FileOpenUtils;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class KeJianListActivity extends BaseActivity implements DeleteCourseListener{

    private TextView title_content;
    private ExpandableListView ex_ke_jian_local_list;

    /**
     * Groups currently shown, each with its downlist filled by queryLocalData; the click handler
     * and deleteKejian both index into this list.
     */
    private List<CourseDownTeacherList> localList = new ArrayList<>();
    private KejianLocalAdapter adapter;

    private DbManager db;
    private View mPopuView;
    /**
     * Non-null only while the confirm popup is shown; its dismiss listener sets it back to null.
     */
    private PopupWindow mPopupWindow;
    /**
     * Group index, child index and file name of the item awaiting delete confirmation;
     * deleteCourse sets them and deleteKejian reads them after the user confirms.
     */
    private int deleteGroupPosition;
    private int deletePosition;
    private String fileName;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ke_jian_list);
    }

    @Override
    public void initView() {
        db = DbUtils.getDb();
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("课件列表");
        setViewClick(R.id.title_left_image);
        ex_ke_jian_local_list = (ExpandableListView) findViewById(R.id.ex_ke_jian_local_list);
        // Fills localList and attaches the adapter before the click listener that indexes into
        // localList is set.
        queryLocalData();
        ex_ke_jian_local_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Keeps everything from the last dot, so a url ending in "notes.pdf" gives ".pdf";
                // a url without a dot is used whole, which is why bare names like "pdf" are also
                // matched below.
                String suffix = localList.get(groupPosition).getDownlist().get(childPosition).getSubjoin_url();
                if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
                    suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
                }
                if (!TextUtils.isEmpty(suffix)){
                    switch (suffix) {
                        case ".doc":
                        case "doc":
                        case ".docx":
                        case "docx":
                        // The local file name is the child's subjoin_sign plus the suffix, e.g.
                        // sign "abc" with suffix ".doc" opens "abc.doc"; any other suffix falls to
                        // default and nothing opens.
                        FileOpenUtils.Word(localList.get(groupPosition).getDownlist().get(childPosition).getSubjoin_sign()+suffix, mContext);
                        break;
                        case ".png":
                        case "png":
                        case ".jpg":
                        case "jpg":
                        FileOpenUtils.Image(localList.get(groupPosition).getDownlist().get(childPosition).getSubjoin_sign()+suffix, mContext);
                        break;
                        case ".txt":
                        case "txt":
                        FileOpenUtils.TXT(localList.get(groupPosition).getDownlist().get(childPosition).getSubjoin_sign()+suffix, mContext);
                        break;
                        case ".ppt":
                        case "ppt":
                        FileOpenUtils.PPT(localList.get(groupPosition).getDownlist().get(childPosition).getSubjoin_sign()+suffix, mContext);
                        break;
                        case ".pdf":
                        case "pdf":
                        FileOpenUtils.PDF(localList.get(groupPosition).getDownlist().get(childPosition).getSubjoin_sign()+suffix, mContext);
                        break;
                        case ".xls":
                        case "xls":
                        case ".xlsx":
                        case "xlsx":
                        FileOpenUtils.Excel(localList.get(groupPosition).getDownlist().get(childPosition).getSubjoin_sign()+suffix, mContext);
                        break;
                        default:
                            break;
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * 查询本地数据
     */
    private void queryLocalData() {
        // Cleared first so that repeated calls rebuild the list instead of appending duplicates.
        localList.clear();
        try {
            List<CourseDownTeacherList> teacherLists = db.findAll(CourseDownTeacherList.class);
            if (teacherLists != null && teacherLists.size() > 0) {
                for (int i = 0; i < teacherLists.size(); i++) {
                    CourseDownTeacherList courseDownTeacherList = teacherLists.get(i);
                    // Children are matched to their group by wareid.
                    List<CourseDownListBean> downList = db.selector(CourseDownListBean.class).where("wareid", "=", teacherLists.get(i).getWareid()).findAll();
                    if (downList != null && downList.size() > 0) {
                        courseDownTeacherList.setDownlist(downList);
                        localList.add(courseDownTeacherList);
                    } else {
                        // A group with no saved children is deleted from the database and skipped;
                        // after remove(i), the next group sits at index i, so i-- makes the loop
                        // visit it.
                        db.delete(teacherLists.get(i));
                        teacherLists.remove(i);
                        i--;
                    }
                }
            }
        } catch (DbException e) {
            // On a database error, the groups gathered before the failure are still shown below.
            e.printStackTrace();
        }
        // When nothing is found, the list view is left as it was.
        if (localList != null && localList.size() > 0) {
            // The adapter is built once and reused; later calls only pass in the list and refresh
            // it.
            if (adapter == null) {
                adapter = new KejianLocalAdapter();
                adapter.setList(localList);
                adapter.setListener(this);
                ex_ke_jian_local_list.setAdapter(adapter);
            }else{
                adapter.setList(localList);
                adapter.notifyDataSetChanged();
            }
            // Every group starts expanded, so all files are visible without tapping.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                ex_ke_jian_local_list.expandGroup(i);
            }
        }
        Log.e("本地数据", localList.toString());
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            // The confirm and cancel buttons belong to the popup built in createDeletePopupwindow,
            // which registered this activity as their click listener.
            case R.id.tv_delete_address_confirm:
                StatisticsUtils.onEvent(this, "CLICK_COURSE_DELETE");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Uses the positions that deleteCourse stored before the popup appeared.
                deleteKejian();
                break;
            case R.id.tv_delete_address_cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    private void createDeletePopupwindow() {
        // Paired with showScreenLight in the dismiss listener below.
        showScreenDark();
        mPopuView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
        TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        tv_delete_title.setText("删除提醒");
        tv_delete_remind.setText("确认要删除吗?");
        // Works as a toggle: if a popup is already open, it is closed and no new one is shown;
        // otherwise a new one is shown.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView, R.layout.activity_ke_jian_list, getApplicationContext(), this);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                    // Clearing the field here lets the next deleteCourse call show a fresh popup.
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

    @Override
    public void deleteCourse(int groupPosition, int position, String fileName) {
        this.deleteGroupPosition = groupPosition;
        this.deletePosition = position;
        this.fileName = fileName;
        createDeletePopupwindow();
    }

    private void deleteKejian(){
        // The file under FileUtils.SDPATH is removed before the database rows, so it is gone even
        // if a later database step throws.
        FileOpenUtils.deleteFile(FileUtils.SDPATH+fileName);
        try {
            db.delete(localList.get(deleteGroupPosition).getDownlist().get(deletePosition));
            // Removes the child in memory to match the deleted row; if that leaves the group
            // empty, the group row and group entry are removed too, which shifts later group
            // indexes down by one.
            localList.get(deleteGroupPosition).getDownlist().remove(deletePosition);
            if (localList.get(deleteGroupPosition).getDownlist() == null || localList.get(deleteGroupPosition).getDownlist().size() <= 0){
                db.delete(localList.get(deleteGroupPosition));
                localList.remove(deleteGroupPosition);
            }
            if (adapter == null) {
                adapter = new KejianLocalAdapter();
                adapter.setList(localList);
                adapter.setListener(this);
                ex_ke_jian_local_list.setAdapter(adapter);
            }else{
                adapter.setList(localList);
                adapter.notifyDataSetChanged();
            }
            if (adapter.getGroupCount() > 0) {
                // Collapsing and re-expanding each open group forces its child views to be rebuilt
                // from the changed data; collapsed groups stay collapsed.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (ex_ke_jian_local_list.isGroupExpanded(i)){
                        ex_ke_jian_local_list.collapseGroup(i);
                        ex_ke_jian_local_list.expandGroup(i);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
