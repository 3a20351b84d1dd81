/*
 * Shows a weekly course timetable: a horizontal RecyclerView of week headers, a vertical list of
 * lesson times and seven MyListView columns of course cells, all filled from one COURSETABLELIST
 * response that is requested again on every resume. Two pairs of observable scroll views copy each
 * other's offsets so the headers, time list and grid stay aligned. Tapping a header widens its
 * column. Tapping a cell opens an add screen for an empty cell or a detail screen for a filled
 * one. Long-pressing a filled cell stores its weekday label and period and opens a confirm popup;
 * confirming sends DELETECOURSE and then reloads the table. A title-bar popup menu opens other
 * screens and toggles the classroom display, which is saved in shared preferences as jiaoshi_state
 * and passed to every column adapter.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.ScrollViewListener.ScrollViewListener;
import com.beldaria.com.yistudent.adapter.CourseTableHolderAdapter;
import com.beldaria.com.yistudent.adapter.CourseTableInfoAdapter;
import com.beldaria.com.yistudent.adapter.CourseTableLessonAdapter;
import com.beldaria.com.yistudent.bean.CourseListInfoBean;
import com.beldaria.com.yistudent.interfaces.RecyclerViewItemClickListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.HorizontalObservableScrollView;
import com.beldaria.com.yistudent.view.MyListView;
import com.beldaria.com.yistudent.view.VerticalObservableScrollView;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.List;

/**
 * Acts as its own listener for scroll sync, header taps (RecyclerViewItemClickListener), cell taps
 * and cell long-presses, so one instance serves all seven columns and tells them apart by the
 * AdapterView id.
 */
public class CourseTableActivity extends BaseActivity implements ScrollViewListener, RecyclerViewItemClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private RecyclerView rl_course_top;
    private CourseTableHolderAdapter holderAdapter;
    private VerticalObservableScrollView verticalObservableScrollView1;
    private VerticalObservableScrollView verticalObservableScrollView2;
    private HorizontalObservableScrollView horizontalScrollView1;
    private HorizontalObservableScrollView horizontalScrollView2;
    private MyListView ns_listview_number;
    private MyListView ns_listview_1;
    private MyListView ns_listview_2;
    private MyListView ns_listview_3;
    private MyListView ns_listview_4;
    private MyListView ns_listview_5;
    private MyListView ns_listview_6;
    private MyListView ns_listview_7;
    private CourseTableLessonAdapter lessonAdapter;
    private CourseTableInfoAdapter courseAdapter1;
    private CourseTableInfoAdapter courseAdapter2;
    private CourseTableInfoAdapter courseAdapter3;
    private CourseTableInfoAdapter courseAdapter4;
    private CourseTableInfoAdapter courseAdapter5;
    private CourseTableInfoAdapter courseAdapter6;
    private CourseTableInfoAdapter courseAdapter7;
    private TextView title_content;
    private ImageView title_right_img;
    /**
     * Header and time lists are replaced on each COURSETABLELIST success and handed to
     * holderAdapter and lessonAdapter.
     */
    private List<CourseListInfoBean.DataBean.WeeksBean> weekList;
    private List<CourseListInfoBean.DataBean.TimesBean> timeList;
    /**
     * Raw per-day course lists from the response; the column fields below hold references to its
     * entries, with entry 0 stored in couresList7 and entries 1 to 6 in couresList1 to
     * couresList6.
     */
    private List<List<CourseListInfoBean.DataBean.CourseBean>> couresLists;
    /**
     * Each couresListN is what the matching ns_listview_N adapter shows, so a click or long-press
     * position i in that column indexes straight into it; the lists stay null until the first
     * successful load.
     */
    private List<CourseListInfoBean.DataBean.CourseBean> couresList1;
    private List<CourseListInfoBean.DataBean.CourseBean> couresList2;
    private List<CourseListInfoBean.DataBean.CourseBean> couresList3;
    private List<CourseListInfoBean.DataBean.CourseBean> couresList4;
    private List<CourseListInfoBean.DataBean.CourseBean> couresList5;
    private List<CourseListInfoBean.DataBean.CourseBean> couresList6;
    private List<CourseListInfoBean.DataBean.CourseBean> couresList7;
    private PopupWindow popupWindow;
    private LinearLayout tianke;
    private LinearLayout keshi;
    private Button jiaoshi;
    private LinearLayout baocuo;
    /**
     * Classroom display flag: the click handler only ever writes 0 or 1, while the preference read
     * in initView yields -1 when nothing has been saved.
     */
    private int jiaoshi_state = 0;
    /**
     * Delete-confirm popup and its view; courseDeletePopup is non-null only while that popup
     * exists, and its dismiss listener resets it to null.
     */
    private View courseDeleteView;
    private PopupWindow courseDeletePopup;
    private String course_week;//删除课程时的星期
    private String course_number;//删除课程时的节次

    public void setContentLayout() {
        // BaseActivity is expected to call this before initView, because every findViewById there
        // needs this layout to be inflated first.
        setContentView(R.layout.activity_course_table);

    }

    public void initView() {
        // Collects all views and wires every listener once; data arrives later through
        // onResponseSuccess, so the columns have no adapters yet at this point.
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("课程表");
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_increase_top);
        rl_course_top = (RecyclerView) findViewById(R.id.rl_course_top);
        ns_listview_1 = (MyListView) findViewById(R.id.ns_listview_1);
        ns_listview_2 = (MyListView) findViewById(R.id.ns_listview_2);
        ns_listview_3 = (MyListView) findViewById(R.id.ns_listview_3);
        ns_listview_4 = (MyListView) findViewById(R.id.ns_listview_4);
        ns_listview_5 = (MyListView) findViewById(R.id.ns_listview_5);
        ns_listview_6 = (MyListView) findViewById(R.id.ns_listview_6);
        ns_listview_7 = (MyListView) findViewById(R.id.ns_listview_7);
        // Registering this activity on all seven columns sends every cell tap and long-press to
        // the shared handlers, which switch on the list view's id.
        ns_listview_1.setOnItemClickListener(this);
        ns_listview_2.setOnItemClickListener(this);
        ns_listview_3.setOnItemClickListener(this);
        ns_listview_4.setOnItemClickListener(this);
        ns_listview_5.setOnItemClickListener(this);
        ns_listview_6.setOnItemClickListener(this);
        ns_listview_7.setOnItemClickListener(this);
        ns_listview_1.setOnItemLongClickListener(this);
        ns_listview_2.setOnItemLongClickListener(this);
        ns_listview_3.setOnItemLongClickListener(this);
        ns_listview_4.setOnItemLongClickListener(this);
        ns_listview_5.setOnItemLongClickListener(this);
        ns_listview_6.setOnItemLongClickListener(this);
        ns_listview_7.setOnItemLongClickListener(this);
        ns_listview_number = (MyListView) findViewById(R.id.ns_listview_number);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        // The header strip scrolls sideways with one item per weekday.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_course_top.setLayoutManager(linearLayoutManager);
        // Column 1 starts at the 75dp width that updateListWidth gives the selected column, with
        // the same 1dp right margin acting as a gap between columns.
        LinearLayout.LayoutParams lpLarge = new LinearLayout.LayoutParams(Util.dip2px(mContext, 75), LinearLayout.LayoutParams.MATCH_PARENT);
        lpLarge.setMargins(0, 0, Util.dip2px(mContext, 1), 0);
        ns_listview_1.setLayoutParams(lpLarge);

        horizontalScrollView1 = (HorizontalObservableScrollView) findViewById(R.id.hs_scrollview);
        verticalObservableScrollView1 = (VerticalObservableScrollView) findViewById(R.id.vs_scrollview);
        // Both scroll views of each pair report to this activity, and onScrollChanged copies each
        // one's offset onto its partner.
        verticalObservableScrollView1.setOnScrollViewListener(this);
        horizontalScrollView1.setOnScrollViewListener(this);
        verticalObservableScrollView2 = (VerticalObservableScrollView) findViewById(R.id.vs_scrollview_3);
        horizontalScrollView2 = (HorizontalObservableScrollView) findViewById(R.id.hs_scrollview_3);
        verticalObservableScrollView2.setOnScrollViewListener(this);
        horizontalScrollView2.setOnScrollViewListener(this);
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.title_right_img);
        // The preference defaults to -1 when nothing has been saved, which the popup toggle treats
        // like any non-zero value.
        jiaoshi_state = getSp().getInt("jiaoshi_state", -1);
        if (jiaoshi_state == 0) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made in the add, edit or time-list screens appear
        // when the user comes back; the dialog is closed in onResponseSuccess.
        requestCourseTableList();
        showProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String getPageName() {
        return "课表页面";
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {
        // Handles title-bar buttons, the four entries of the popup menu and the two buttons of the
        // delete-confirm popup, because all of them register this activity as their click
        // listener.
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.popup_tianke:
                StatisticsUtils.onEvent(this, "CLICK_TIMETABLE_ADD_CLASS");
                // Opens the add screen with only a title and no "info" extra, unlike a tap on an
                // empty cell, which also passes that cell's course bean.
                Intent it = new Intent(this, ActivityAddOrUpdateCourse.class);
                it.putExtra("title", "添加课程");
                startActivity(it);
                popupWindow.dismiss();
                break;
            case R.id.popup_keshi:
                StatisticsUtils.onEvent(this, "CLICK_TIMETABLE_UPDATE_CLASS");
                it = new Intent(this, ActivityCourseTimeList.class);
                startActivity(it);
                popupWindow.dismiss();
                break;
            case R.id.popup_jiaoshi:
                // Flips between 0 and 1 (a stored -1 becomes 0), pushes the new value into every
                // existing column adapter and saves it so the next initView reads it back.
                if (jiaoshi_state == 0) {
                    jiaoshi_state = 1;
                    updateRoomOff();
                    getSp().putInt("jiaoshi_state", jiaoshi_state);
                    jiaoshi.setBackgroundResource(R.drawable.on_switch);
                } else {
                    jiaoshi_state = 0;
                    updateRoomOff();
                    jiaoshi.setBackgroundResource(R.drawable.off_switch);
                    getSp().putInt("jiaoshi_state", jiaoshi_state);

                }
                popupWindow.dismiss();
                break;
            case R.id.popup_baocuo:
                StatisticsUtils.onEvent(this, "CLICK_TIMETABLE_REPORT_ERROR");
                it = new Intent(this, FeedbackActivity.class);
                startActivity(it);
                popupWindow.dismiss();
                break;
            case R.id.title_right_img:
                showPopu();
                break;
            case R.id.tv_delete_address_confirm:
                // The popup is closed before validation, so an empty week or period still ends
                // with the popup gone and only a toast shown.
                if (courseDeletePopup != null) {
                    courseDeletePopup.dismiss();
                }
                // course_week and course_number are set by onItemLongClick and cleared by cancel
                // or by a successful delete, so an empty value means no cell is currently
                // selected.
                if (TextUtils.isEmpty(course_week)) {
                    ShowToast("请选择课程");
                    return;
                }
                if (TextUtils.isEmpty(course_number)) {
                    ShowToast("请选择课程");
                    return;
                }
                deleteCourse();
                break;
            case R.id.tv_delete_address_cancel:
                if (courseDeletePopup != null) {
                    courseDeletePopup.dismiss();
                }
                // Clearing the selection stops a later confirm from deleting a cell that was
                // chosen earlier.
                course_week = "";
                course_number = "";
                break;
            default:
                break;
        }
    }


    /**
     * 更新显示或隐藏教室
     */
    private void updateRoomOff() {

        // Each adapter is null until its column has been filled by a COURSETABLELIST response, so
        // toggling before the first load only changes the saved flag, which is then applied when
        // the adapters are built.
        if (courseAdapter1 != null) {
            courseAdapter1.setShowClassRoom(jiaoshi_state);
            courseAdapter1.notifyDataSetChanged();
        }
        if (courseAdapter2 != null) {
            courseAdapter2.setShowClassRoom(jiaoshi_state);
            courseAdapter2.notifyDataSetChanged();
        }

        if (courseAdapter3 != null) {
            courseAdapter3.setShowClassRoom(jiaoshi_state);
            courseAdapter3.notifyDataSetChanged();
        }

        if (courseAdapter4 != null) {
            courseAdapter4.setShowClassRoom(jiaoshi_state);
            courseAdapter4.notifyDataSetChanged();
        }

        if (courseAdapter5 != null) {
            courseAdapter5.setShowClassRoom(jiaoshi_state);
            courseAdapter5.notifyDataSetChanged();
        }

        if (courseAdapter6 != null) {
            courseAdapter6.setShowClassRoom(jiaoshi_state);
            courseAdapter6.notifyDataSetChanged();
        }

        if (courseAdapter7 != null) {
            courseAdapter7.setShowClassRoom(jiaoshi_state);
            courseAdapter7.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

        disMissDialog();
        if (req.getApi().equals(ApiType.COURSETABLELIST)) {

            CourseListInfoBean result = (CourseListInfoBean) req.getData();
            weekList = result.getData().getWeeks();
            timeList = result.getData().getTimes();
            couresLists = result.getData().getCourse();
            // An empty or null course list leaves the column adapters, and the couresListN fields
            // behind them, as they were; the headers and times below are still refreshed.
            if (couresLists != null && couresLists.size() > 0) {
                for (int i = 0; i < couresLists.size(); i++) {
                    switch (i) {
                        // Day index 0 goes to the seventh column (ns_listview_7, type 7), while
                        // indices 1 to 6 go to columns 1 to 6. For example, a response with 7 day
                        // lists fills every column, with entry 0 landing in the last one.
                        case 0:
                            couresList7 = couresLists.get(i);
                            // Each adapter is created and attached on the first load and reused
                            // after that; a refresh swaps in the new list and calls
                            // notifyDataSetChanged instead of setting a new adapter.
                            if (courseAdapter7 == null) {
                                courseAdapter7 = new CourseTableInfoAdapter(mContext);
                                courseAdapter7.setList(couresList7);
                                courseAdapter7.setType(7);
                                courseAdapter7.setShowClassRoom(jiaoshi_state);
                                ns_listview_7.setAdapter(courseAdapter7);
                            } else {
                                courseAdapter7.setList(couresList7);
                                courseAdapter7.setType(7);
                                courseAdapter7.setShowClassRoom(jiaoshi_state);
                                courseAdapter7.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            couresList1 = couresLists.get(i);
                            if (courseAdapter1 == null) {
                                courseAdapter1 = new CourseTableInfoAdapter(mContext);
                                courseAdapter1.setList(couresList1);
                                courseAdapter1.setType(1);
                                courseAdapter1.setShowClassRoom(jiaoshi_state);
                                ns_listview_1.setAdapter(courseAdapter1);
                            } else {
                                courseAdapter1.setList(couresList1);
                                courseAdapter1.setType(1);
                                courseAdapter1.setShowClassRoom(jiaoshi_state);
                                courseAdapter1.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            couresList2 = couresLists.get(i);
                            if (courseAdapter2 == null) {
                                courseAdapter2 = new CourseTableInfoAdapter(mContext);
                                courseAdapter2.setList(couresList2);
                                courseAdapter2.setType(2);
                                courseAdapter2.setShowClassRoom(jiaoshi_state);
                                ns_listview_2.setAdapter(courseAdapter2);
                            } else {
                                courseAdapter2.setList(couresList2);
                                courseAdapter2.setType(2);
                                courseAdapter2.setShowClassRoom(jiaoshi_state);
                                courseAdapter2.notifyDataSetChanged();
                            }
                            break;
                        case 3:
                            couresList3 = couresLists.get(i);
                            if (courseAdapter3 == null) {
                                courseAdapter3 = new CourseTableInfoAdapter(mContext);
                                courseAdapter3.setList(couresList3);
                                courseAdapter3.setType(3);
                                courseAdapter3.setShowClassRoom(jiaoshi_state);
                                ns_listview_3.setAdapter(courseAdapter3);
                            } else {
                                courseAdapter3.setList(couresList3);
                                courseAdapter3.setType(3);
                                courseAdapter3.setShowClassRoom(jiaoshi_state);
                                courseAdapter3.notifyDataSetChanged();
                            }
                            break;
                        case 4:
                            couresList4 = couresLists.get(i);
                            if (courseAdapter4 == null) {
                                courseAdapter4 = new CourseTableInfoAdapter(mContext);
                                courseAdapter4.setList(couresList4);
                                courseAdapter4.setType(4);
                                courseAdapter4.setShowClassRoom(jiaoshi_state);
                                ns_listview_4.setAdapter(courseAdapter4);
                            } else {
                                courseAdapter4.setList(couresList4);
                                courseAdapter4.setType(4);
                                courseAdapter4.setShowClassRoom(jiaoshi_state);
                                courseAdapter4.notifyDataSetChanged();
                            }
                            break;
                        case 5:
                            couresList5 = couresLists.get(i);
                            if (courseAdapter5 == null) {
                                courseAdapter5 = new CourseTableInfoAdapter(mContext);
                                courseAdapter5.setList(couresList5);
                                courseAdapter5.setType(5);
                                courseAdapter5.setShowClassRoom(jiaoshi_state);
                                ns_listview_5.setAdapter(courseAdapter5);
                            } else {
                                courseAdapter5.setList(couresList5);
                                courseAdapter5.setType(5);
                                courseAdapter5.setShowClassRoom(jiaoshi_state);
                                courseAdapter5.notifyDataSetChanged();
                            }
                            break;
                        case 6:
                            couresList6 = couresLists.get(i);
                            if (courseAdapter6 == null) {
                                courseAdapter6 = new CourseTableInfoAdapter(mContext);
                                courseAdapter6.setList(couresList6);
                                courseAdapter6.setType(6);
                                courseAdapter6.setShowClassRoom(jiaoshi_state);
                                ns_listview_6.setAdapter(courseAdapter6);
                            } else {
                                courseAdapter6.setList(couresList6);
                                courseAdapter6.setType(6);
                                courseAdapter6.setShowClassRoom(jiaoshi_state);
                                courseAdapter6.notifyDataSetChanged();
                            }

                            break;

                    }
                }
                // Resets the paired horizontal scroll after a load; through onScrollChanged this
                // also moves horizontalScrollView1 to the start.
                horizontalScrollView2.scrollTo(0, 0);
            }
            // The divider decoration is added only when the header adapter is first created,
            // because addItemDecoration adds one more decoration on every call and repeated loads
            // would pile them up.
            if (holderAdapter == null) {
                holderAdapter = new CourseTableHolderAdapter(mContext);
                holderAdapter.setListener(this);
                holderAdapter.setList(weekList);
                rl_course_top.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL));//添加分割线
                rl_course_top.setAdapter(holderAdapter);
            } else {
                holderAdapter.setList(weekList);
                holderAdapter.notifyDataSetChanged();
            }
            if (lessonAdapter == null) {
                lessonAdapter = new CourseTableLessonAdapter(mContext);
                lessonAdapter.setList(timeList);
                ns_listview_number.setAdapter(lessonAdapter);
            } else {
                lessonAdapter.setList(timeList);
                lessonAdapter.notifyDataSetChanged();
            }
        } else if (req.getApi().equals(ApiType.DELETECOURSE)){
            ShowToast("删除成功");
            course_number = "";
            course_week = "";
            requestCourseTableList();
        }
    }

    /**
     * 显示popu
     */
    private void showPopu() {
        // Builds a new focusable popup on every tap of the title-bar button and stores it in
        // popupWindow, which is the instance the menu click handlers dismiss.
        View popu_view = LayoutInflater.from(this).inflate(R.layout.add_popupwindow, null);

        popupWindow = new PopupWindow(popu_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popu_view);
        tianke = (LinearLayout) popu_view.findViewById(R.id.popup_tianke);
        keshi = (LinearLayout) popu_view.findViewById(R.id.popup_keshi);
        jiaoshi = (Button) popu_view.findViewById(R.id.popup_jiaoshi);
        // Chooses the switch image for the toggle button from the current jiaoshi_state: 0 shows
        // on_switch and any other value shows off_switch.
        if (jiaoshi_state == 0) {
            jiaoshi.setBackgroundResource(R.drawable.on_switch);
        } else {
            jiaoshi.setBackgroundResource(R.drawable.off_switch);
        }
        baocuo = (LinearLayout) popu_view.findViewById(R.id.popup_baocuo);
        tianke.setOnClickListener(this);
        keshi.setOnClickListener(this);
        jiaoshi.setOnClickListener(this);
        baocuo.setOnClickListener(this);
        // A background drawable together with focusable lets a tap outside the popup close it, and
        // that dismissal runs the listener below that restores full window alpha.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(title_right_img);
        // Dims the whole activity window to half alpha while the menu is open.
        setBackbg(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackbg(1f);

            }
        });
    }

    /**
     * 设置窗口背景透明度
     *
     * @param alpha
     */
    private void setBackbg(float alpha) {
        // Changes the alpha of the activity's own window: 0.5f while the menu is open, 1f after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onScrollChanged(VerticalObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Copies the offset to the partner view. When the partner then calls back with the same
        // offset, its own scrollTo changes nothing, because View.scrollTo only reports a change
        // when the position actually moves, so the two views do not keep triggering each other.
        if (scrollView == verticalObservableScrollView1) {
            verticalObservableScrollView2.scrollTo(x, y);
        } else if (scrollView == verticalObservableScrollView2) {
            verticalObservableScrollView1.scrollTo(x, y);
        }
    }

    @Override
    public void onScrollChanged(HorizontalObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Same mirroring for the horizontal pair, so horizontally scrolling either the grid or its
        // partner moves the other by the same amount.
        if (scrollView == horizontalScrollView1) {
            horizontalScrollView2.scrollTo(x, y);
        } else if (scrollView == horizontalScrollView2) {
            horizontalScrollView1.scrollTo(x, y);
        }
    }

    /**
     * 更新Listview的宽度
     *
     * @param type
     */
    private void updateListWidth(int type) {
        // Fresh LayoutParams are built on each call: every column is first set to 55dp and then
        // the column matching type gets 75dp, all with a 1dp right margin. For example, type 2
        // leaves columns 1, 2 and 4 to 7 at 55dp and widens ns_listview_3 to 75dp.
        LinearLayout.LayoutParams lpLarge = new LinearLayout.LayoutParams(Util.dip2px(mContext, 75), LinearLayout.LayoutParams.MATCH_PARENT);
        lpLarge.setMargins(0, 0, Util.dip2px(mContext, 1), 0);
        LinearLayout.LayoutParams lpSmall = new LinearLayout.LayoutParams(Util.dip2px(mContext, 55), LinearLayout.LayoutParams.MATCH_PARENT);
        lpSmall.setMargins(0, 0, Util.dip2px(mContext, 1), 0);

        ns_listview_1.setLayoutParams(lpSmall);
        ns_listview_2.setLayoutParams(lpSmall);
        ns_listview_3.setLayoutParams(lpSmall);
        ns_listview_4.setLayoutParams(lpSmall);
        ns_listview_5.setLayoutParams(lpSmall);
        ns_listview_6.setLayoutParams(lpSmall);
        ns_listview_7.setLayoutParams(lpSmall);
        // type is the header position, where 0 is the first column, so any position outside 0 to 6
        // leaves all seven columns at the narrow width.
        switch (type) {
            case 0:
                ns_listview_1.setLayoutParams(lpLarge);
                break;
            case 1:
                ns_listview_2.setLayoutParams(lpLarge);
                break;
            case 2:
                ns_listview_3.setLayoutParams(lpLarge);
                break;
            case 3:
                ns_listview_4.setLayoutParams(lpLarge);
                break;
            case 4:
                ns_listview_5.setLayoutParams(lpLarge);
                break;
            case 5:
                ns_listview_6.setLayoutParams(lpLarge);
                break;
            case 6:
                ns_listview_7.setLayoutParams(lpLarge);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View v, int postion) {
        updateListWidth(postion);
        if (holderAdapter != null) {
            holderAdapter.setSelectPosition(postion);
            holderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取课程表列表
     */
    private void requestCourseTableList() {
        // Sends an empty parameter set; the response comes back through onResponseSuccess with
        // ApiType.COURSETABLELIST.
        RequestParams params = new RequestParams();
        execApi(ApiType.COURSETABLELIST, params);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        StatisticsUtils.onEvent(this, "CLICK_TIMETABLE_CLASS_DETAIL");
        switch (adapterView.getId()) {
            case R.id.ns_listview_1:
                if (TextUtils.isEmpty(couresList1.get(i).getCourse_name())) {
                    intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                    intent.putExtra("info", couresList1.get(i));
                    intent.putExtra("title", "添加课程");
                } else {
                    intent.setClass(mContext, CourseInfoActivity.class);
                    intent.putExtra("info", couresList1.get(i));
                }
                startActivity(intent);
                break;
            case R.id.ns_listview_2:
                if (TextUtils.isEmpty(couresList2.get(i).getCourse_name())) {
                    intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                    intent.putExtra("info", couresList2.get(i));
                    intent.putExtra("title", "添加课程");
                } else {
                    intent.setClass(mContext, CourseInfoActivity.class);
                    intent.putExtra("info", couresList2.get(i));
                }
                startActivity(intent);
                break;
            case R.id.ns_listview_3:
                if (TextUtils.isEmpty(couresList3.get(i).getCourse_name())) {
                    intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                    intent.putExtra("info", couresList3.get(i));
                    intent.putExtra("title", "添加课程");
                } else {
                    intent.setClass(mContext, CourseInfoActivity.class);
                    intent.putExtra("info", couresList3.get(i));
                }
                startActivity(intent);
                break;
            case R.id.ns_listview_4:
                if (TextUtils.isEmpty(couresList4.get(i).getCourse_name())) {
                    intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                    intent.putExtra("info", couresList4.get(i));
                    intent.putExtra("title", "添加课程");
                } else {
                    intent.setClass(mContext, CourseInfoActivity.class);
                    intent.putExtra("info", couresList4.get(i));
                }
                startActivity(intent);
                break;
            case R.id.ns_listview_5:
                if (TextUtils.isEmpty(couresList5.get(i).getCourse_name())) {
                    intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                    intent.putExtra("info", couresList5.get(i));
                    intent.putExtra("title", "添加课程");
                } else {
                    intent.setClass(mContext, CourseInfoActivity.class);
                    intent.putExtra("info", couresList5.get(i));
                }
                startActivity(intent);
                break;
            case R.id.ns_listview_6:
                if (TextUtils.isEmpty(couresList6.get(i).getCourse_name())) {
                    intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                    intent.putExtra("info", couresList6.get(i));
                    intent.putExtra("title", "添加课程");
                } else {
                    intent.setClass(mContext, CourseInfoActivity.class);
                    intent.putExtra("info", couresList6.get(i));
                }
                startActivity(intent);
                break;
            case R.id.ns_listview_7:
                if (TextUtils.isEmpty(couresList7.get(i).getCourse_name())) {
                    intent.setClass(mContext, ActivityAddOrUpdateCourse.class);
                    intent.putExtra("info", couresList7.get(i));
                    intent.putExtra("title", "添加课程");
                } else {
                    intent.setClass(mContext, CourseInfoActivity.class);
                    intent.putExtra("info", couresList7.get(i));
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.ns_listview_1:
                // The selection is stored even for an empty cell; in that case no popup appears,
                // and the values stay until the next long-press, a cancel or a successful delete
                // replaces or clears them.
                course_week = "周一";
                course_number = (i + 1) + "";
                if (!TextUtils.isEmpty(couresList1.get(i).getCourse_name())) {
                    createDeleteCoursePopup();
                }
                break;
            case R.id.ns_listview_2:
                course_week = "周二";
                course_number = (i + 1) + "";
                if (!TextUtils.isEmpty(couresList2.get(i).getCourse_name())) {
                    createDeleteCoursePopup();
                }
                break;
            case R.id.ns_listview_3:
                course_week = "周三";
                course_number = (i + 1) + "";
                if (!TextUtils.isEmpty(couresList3.get(i).getCourse_name())) {
                    createDeleteCoursePopup();
                }
                break;
            case R.id.ns_listview_4:
                course_week = "周四";
                course_number = (i + 1) + "";
                if (!TextUtils.isEmpty(couresList4.get(i).getCourse_name())) {
                    createDeleteCoursePopup();
                }
                break;
            case R.id.ns_listview_5:
                course_week = "周五";
                course_number = (i + 1) + "";
                if (!TextUtils.isEmpty(couresList5.get(i).getCourse_name())) {
                    createDeleteCoursePopup();
                }
                break;
            case R.id.ns_listview_6:
                course_week = "周六";
                course_number = (i + 1) + "";
                if (!TextUtils.isEmpty(couresList6.get(i).getCourse_name())) {
                    createDeleteCoursePopup();
                }
                break;
            case R.id.ns_listview_7:
                course_week = "周日";
                course_number = (i + 1) + "";
                if (!TextUtils.isEmpty(couresList7.get(i).getCourse_name())) {
                    createDeleteCoursePopup();
                }
                break;
        }
        // Returning true consumes the long-press, so onItemClick does not also fire for the same
        // gesture.
        return true;
    }

    /**
     * 创建删除课程popup
     */
    private void createDeleteCoursePopup() {
        // The screen is dimmed before the branch, and the popup's dismiss listener later calls
        // showScreenLight.
        courseDeleteView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
        showScreenDark();
        TextView confirm = (TextView) courseDeleteView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) courseDeleteView.findViewById(R.id.tv_delete_address_cancel);
        TextView tv_delete_remind = (TextView) courseDeleteView.findViewById(R.id.tv_delete_remind);
        tv_delete_remind.setText("您确定要删除此课程吗?");
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Works as a toggle: if a delete popup already exists it is dismissed and cleared without
        // a new one being shown; otherwise a new popup is shown, whose dismiss listener resets the
        // field to null.
        if (courseDeletePopup != null) {
            courseDeletePopup.dismiss();
            courseDeletePopup = null;
        } else {
            courseDeletePopup = PopupWindowUtils.showPopupWindows(courseDeleteView, R.layout.activity_course_table, this, this);
            courseDeletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    courseDeletePopup = null;
                    showScreenLight();
                }
            });
        }
    }

    /**
     * 删除课程
     */
    private void deleteCourse() {

        // The server identifies the slot to delete by the weekday label and period string stored
        // by onItemLongClick.
        RequestParams params = new RequestParams().add("course_week", course_week).add("course_number", course_number);
        execApi(ApiType.DELETECOURSE, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the delete popup is showing, every touch on the activity is dropped by returning
        // false, so the grid and title bar cannot be used until the popup is closed.
        if (courseDeletePopup != null && courseDeletePopup.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
