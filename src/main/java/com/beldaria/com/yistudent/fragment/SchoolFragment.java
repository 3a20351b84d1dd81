/*
 * Runs a school home screen: a pull-to-refresh layout holding a looping banner, a notice line,
 * today's courses, a grid of entry tiles, and a tab strip that swaps one of four child fragments
 * into R.id.school_framlayout. Every network call goes through execApi, and its result comes back
 * to onResponseSuccess, which branches on the ApiType; a banner result then starts the notice
 * request, and onResume asks for the course summary and office counts. The role string read in
 * initView decides the grid's columns and tiles, and whether taps open a screen or a verification
 * dialog. The fragment registers with EventBus in onCreateView and unregisters in onDestroyView;
 * the PublishEvent and RedEvent handlers reuse the popup, dialog and tile list.
 */
package com.beldaria.com.yistudent.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.beldaria.com.yistudent.BaseOnItemClickListener;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.CourseTableActivity;
import com.beldaria.com.yistudent.activity.GerenActivity;
import com.beldaria.com.yistudent.activity.AboutUsActivity;
import com.beldaria.com.yistudent.activity.IssueGonggaoActivity;
import com.beldaria.com.yistudent.activity.IssueHuodongActivity;
import com.beldaria.com.yistudent.activity.KeJianActivity;
import com.beldaria.com.yistudent.activity.MainActivity;
import com.beldaria.com.yistudent.activity.MyApproveActivity;
import com.beldaria.com.yistudent.activity.TongzhiListActivity;
import com.beldaria.com.yistudent.activity.oa.OAIndexPageActivity;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.bean.HomeEntity;
import com.beldaria.com.yistudent.bean.NoticeListbean;
import com.beldaria.com.yistudent.bean.OfficeHomeNumberBean;
import com.beldaria.com.yistudent.bean.RedDotEntity;
import com.beldaria.com.yistudent.bean.Rolebean;
import com.beldaria.com.yistudent.bean.SchoolCourseIndexBean;
import com.beldaria.com.yistudent.bean.event.PublishEvent;
import com.beldaria.com.yistudent.home.activity.AfficheListActivity;
import com.beldaria.com.yistudent.home.activity.DangJActivity;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.me.entity.RedEvent;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.HomeCourseView;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.android.CusRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;

/**
 * initView calls setFragment(schoolTuijianFragment), so dealLogicBeforeInitView, which creates the
 * child fragments, has to run before it.
 */
public class SchoolFragment extends BaseFragment {

    private MyGridView gridView;
    /**
     * Holds the grid tiles and is shared with adapter. Indexes 4 and 5 exist only when
     * getEntities(true) built it. The office-count response and the RedEvent handler write badge
     * numbers into it by index and then call notifyDataSetChanged.
     */
    private ArrayList<HomeEntity> entities = null;

    private FragmentManager fragmentManager;
    private SchoolTuijianFragment schoolTuijianFragment;
    private SchoolHuodongFragment schoolHuodongFragment;
    private SchoolGonggaoFragment schoolGonggaoFragment;
    private SchoolGuanzhuFragment schoolGuanzhuFragment;
    private FragmentTransaction transaction;
    private ImageView fabu_img, tuijian_img, huodong_img, gonggao_img, guanzhu_img, geren_img;
    private TextView tuijian_text, huodong_text, gonggao_text, guanzhu_text, geren_text;
    private RollPagerView school_view_pager;
    private PopupWindow popupWindow;
    private LinearLayout fabu_gonggao, fabu_huodong;
    private LinearLayout llCourse;
    private View inflate;
    private Button geren_cancle, geren_confirm;
    private ImageView imageView;
    private RelativeLayout school_show_layout;
    private LinearLayout test_linear;
    private AppBarLayout appBarLayout;
    private ImageOptions imageOptions;
    private BannerListBean bannerListBean;
    private CusRefreshLayout refreshLayout;
    private NoticeListbean noticeListbean;
    private String[] noticel_text;
    /**
     * dialog is rebuilt on every gerenDialog call; dialog2 is built once in zzDialog and reused,
     * so only its text changes.
     */
    private Dialog dialog, dialog2;
    private Button zz_cancle, zz_confirm;
    private TextView zz_content;
    /**
     * Role string from UserManager. Every check uses contains, so a value holding both "1" and "3"
     * takes whichever branch tests "1" first.
     */
    private String status;
    /**
     * Set just before the role-list request, so the GETUSERROLELISTINFO response knows which
     * publish screen was asked for.
     */
    private final int SEND_TYPE_GONGGAO = 0x01;
    private final int SEND_TYPE_HUODONG = 0x02;
    /**
     * Course id from the SCHOOLCOURSELIST response; a value above 0 means a timetable exists. It
     * stays 0 until the first response, so a tap before then shows the no-timetable toast.
     */
    private int isCourse;
    private int sendType;
    private MyAdapter adapter;
    /**
     * A Handler made without a Looper binds to the thread that creates the fragment, so the notice
     * text set in handleMessage is applied on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x42:
                    // The school's notice titles fill the notice line; its hint stays when there
                    // are none.
                    ((TextView) findView(R.id.tv_notice)).setText(TextUtils.join("    ", noticel_text));
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so PublishEvent and RedEvent reach this
        // fragment only while its view exists; a recreated view registers again.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_school;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Each tab click reuses these four instances rather than creating new ones.
        schoolTuijianFragment = new SchoolTuijianFragment();
        schoolHuodongFragment = new SchoolHuodongFragment();
        schoolGonggaoFragment = new SchoolGonggaoFragment();
        schoolGuanzhuFragment = new SchoolGuanzhuFragment();
        // Starts the banner → notice chain; the progress dialog shown next is dismissed by
        // disMissDialog at the top of onResponseSuccess.
        getApiBannerListInfo();
        showProgressDialog();
    }

    @Override
    public void initView(View view) {
        // refreshLayout is assigned only when the root view is a CusRefreshLayout; onResponseError
        // null-checks it before use.
        if (view instanceof CusRefreshLayout) {
            refreshLayout = (CusRefreshLayout) view;
            refreshLayout.setEnabled(true);
            refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
            // Per SwipeRefreshLayout, the spinner scales in, starts 100 px from the top and comes
            // to rest at 210 px.
            refreshLayout.setProgressViewOffset(true, 100, 210);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull re-requests the banner, which chains the notices, and the course
                    // summary; office counts are refreshed only in onResume.
                    getApiBannerListInfo();
                    getCourseIndex();

                }
            });
        }
        //获得用户的角色state
        status = UserManager.getRoleInfo();
        gridView = (MyGridView) findView(R.id.gv_role);
        // ColorDrawable(0) is fully transparent, so tapping a tile draws no selection highlight.
        gridView.setSelector(new ColorDrawable(0));
        imageView = (ImageView) view.findViewById(R.id.red_circle);
        school_show_layout = (RelativeLayout) view.findViewById(R.id.school_show_layout);
        test_linear = (LinearLayout) view.findViewById(R.id.school_test_linear);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.school_appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses. Example: with test_linear 300 px tall, an offset of -120 gives 120 <
                // 300 and a grey header; -300 gives a white header.
                int absOff = Math.abs(verticalOffset);
                if (absOff < test_linear.getHeight()) {//垂直移动的距离小于这个的高
                    school_show_layout.setBackgroundColor(Color.parseColor("#F1F3F5"));
                } else {
                    school_show_layout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // Pull-to-refresh is enabled only at offset 0, so a downward drag while the bar is
                // partly collapsed expands the bar instead of refreshing.
                if (verticalOffset >= 0) {
                    // refreshLayout.setEnable(true)--表示开启使用下拉刷新
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        school_view_pager = (RollPagerView) view.findViewById(R.id.school_view_pager);
        Util.setDefaultRatio(school_view_pager);
        fabu_img = (ImageView) view.findViewById(R.id.school_fabu);
        tuijian_text = (TextView) view.findViewById(R.id.school_tuijian);
        huodong_text = (TextView) view.findViewById(R.id.school_huodong);
        gonggao_text = (TextView) view.findViewById(R.id.school_gonggao);
        guanzhu_text = (TextView) view.findViewById(R.id.school_guanzhu);
        geren_text = (TextView) view.findViewById(R.id.school_geren);

        llCourse = (LinearLayout) findView(R.id.ll_course);

        tuijian_img = (ImageView) view.findViewById(R.id.school_tuijian_img);
        huodong_img = (ImageView) view.findViewById(R.id.school_huodong_img);
        gonggao_img = (ImageView) view.findViewById(R.id.school_gonggao_img);
        guanzhu_img = (ImageView) view.findViewById(R.id.school_guanzhu_img);
        geren_img = (ImageView) view.findViewById(R.id.school_geren_img);

        view.findViewById(R.id.tv_notice).setOnClickListener(this);
        view.findViewById(R.id.ll_notice).setOnClickListener(this);

        // Shows the first tab at start with the same styling the school_tuijian case in onClick
        // applies; the other tabs keep their layout styling until a click.
        setFragment(schoolTuijianFragment);
        tuijian_text.setTextSize(16);
        tuijian_text.setTextColor(Color.parseColor("#228FFE"));
        tuijian_img.setVisibility(View.VISIBLE);

        // Role branches: "1" gives four columns and four tiles, shows ll_container and hides the
        // red dot. "3" gives three columns and six tiles, and hides ll_container and the red dot.
        // Any other role gets four tiles and a red dot that shows until the stored isClick flag is
        // true.
        if (status.contains("1")) {
            imageView.setVisibility(View.GONE);
            view.findViewById(R.id.ll_container).setVisibility(View.VISIBLE);
            gridView.setNumColumns(4);
            entities = getEntities(false);
            adapter = new MyAdapter(entities, getContext());
            gridView.setAdapter(adapter);
        } else if (status.contains("3")) {
            imageView.setVisibility(View.GONE);
            view.findViewById(R.id.ll_container).setVisibility(View.GONE);
            gridView.setNumColumns(3);
            entities = getEntities(true);
            adapter = new MyAdapter(entities, getContext());
            gridView.setAdapter(adapter);
        } else {
            gridView.setNumColumns(4);
            view.findViewById(R.id.ll_container).setVisibility(View.VISIBLE);
            entities = getEntities(false);
            adapter = new MyAdapter(entities, getContext());
            gridView.setAdapter(adapter);
            // isClick is written true in onClick the first time a user without role "1" taps the
            // notice line or course block, so the dot appears only until then.
            boolean aBoolean = getSp().getBool("isClick", false);
            if (!aBoolean) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void dealLogicAfterInitView() {
        fabu_img.setOnClickListener(this);

        llCourse.setOnClickListener(this);

        tuijian_text.setOnClickListener(this);
        huodong_text.setOnClickListener(this);
        gonggao_text.setOnClickListener(this);
        guanzhu_text.setOnClickListener(this);
        geren_text.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in getEntities; positions 4 and 5 exist only in the
                // six-tile grid.
                switch (position) {
                    case 0:
                        StatisticsUtils.onEvent(getContext(), "CLICK_NOTIFICATION");
                        Intent intent = new Intent(getActivity(), TongzhiListActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent noticeIntent = new Intent(getActivity(), AfficheListActivity.class);
                        startActivity(noticeIntent);
                        break;
                    case 2:
                        StatisticsUtils.onEvent(getContext(), "CLICK_ABOUT");
                        Intent GuanYuintent = new Intent(getActivity(), AboutUsActivity.class);
                        GuanYuintent.putExtra("id", 2);
                        startActivity(GuanYuintent);
                        break;
                    case 3:
                        StatisticsUtils.onEvent(getContext(), "CLICK_COURSE_COURSEWARE");
                        // Courseware opens for a role containing "1" or "3"; an empty role or any
                        // other value gets the personal verification dialog.
                        if (TextUtils.isEmpty(status) || (!status.contains("1") && !status.contains("3"))) {//角色不含1或3时弹出个人认证框
                            gerenDialog();
                        } else {
                            Intent kejianintent = new Intent(getActivity(), KeJianActivity.class);
                            startActivity(kejianintent);
                        }
                        break;
                    case 4:
                        Intent intentOA = new Intent(getContext(), OAIndexPageActivity.class);
                        startActivity(intentOA);
                        break;
                    case 5:
                        Intent intentDJ = new Intent(getContext(), DangJActivity.class);
                        startActivity(intentDJ);
                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so course info and office badge counts refresh when the user
        // returns from another screen.
        getCourseIndex();
        requestOfficeIndex();
    }

    @Override
    public void onClick(View v) {
        // One handler serves the layout views, the publish popup and both dialogs; the view id
        // tells them apart.
        switch (v.getId()) {
            //弹出框
            case R.id.geren_cancle://个人认证1取消
                dialog.dismiss();
                break;
            case R.id.geren_confirm://个人认证1确认
                dialog.dismiss();
                Intent it = new Intent(getActivity(), MyApproveActivity.class);
                startActivity(it);
                break;
            case R.id.zuzhi_cancle://组织认证2取消
                dialog2.dismiss();
                break;
            case R.id.zuzhi_confirm://组织认证2确认
                dialog2.dismiss();
                Intent it2 = new Intent(getActivity(), MyApproveActivity.class);
                startActivity(it2);
                break;

            //进入发布通知
            case R.id.popu_fabugonggao:
                // sendType must be set before the request, because the response reads it.
                // Dismissing the popup fires its dismiss listener, which restores the window
                // brightness.
                this.sendType = SEND_TYPE_GONGGAO;
                requestSendPermission();
                popupWindow.dismiss();
                break;
            //进入活动发布
            case R.id.popu_fabuhuodong:
                this.sendType = SEND_TYPE_HUODONG;
                requestSendPermission();
                popupWindow.dismiss();
                break;
            //任务通知
            case R.id.ll_notice:
            case R.id.tv_notice:
            case R.id.ll_course:
                // Notice line and course block open the timetable only for a role containing "1".
                // Any other role gets the verification dialog, and the isClick flag is stored so
                // the red dot stays hidden on later views.
                if (TextUtils.isEmpty(status) || !status.contains("1")) {
                    gerenDialog();
                    getSp().putBool("isClick", true);
                    imageView.setVisibility(View.GONE);
                } else {
                    StatisticsUtils.onEvent(getContext(), "CLICK_TIMETABLE_NOTIFICATION");
                    if (isCourse > 0) {//有课表
                        Intent it3 = new Intent(getActivity(), CourseTableActivity.class);
                        startActivity(it3);
                    } else {//没有课表
                        showToast("您的班级暂无课表信息");
                    }
                }

                break;
            //弹出发布弹窗
            case R.id.school_fabu:
                showPopu(fabu_img);
                break;
            // Each tab case swaps the fragment and restyles all five labels: the chosen one at
            // 16sp in blue with its indicator VISIBLE, the rest at 14sp in grey with INVISIBLE
            // indicators, which keep their layout space.
            case R.id.school_tuijian:
                StatisticsUtils.onEvent(getContext(), "CLICK_RECOMMEND_MARK");
                setFragment(schoolTuijianFragment);
                tuijian_text.setTextSize(16);
                tuijian_text.setTextColor(Color.parseColor("#228FFE"));
                tuijian_img.setVisibility(View.VISIBLE);
                huodong_text.setTextSize(14);
                huodong_text.setTextColor(Color.parseColor("#808080"));
                huodong_img.setVisibility(View.INVISIBLE);
                gonggao_text.setTextSize(14);
                gonggao_text.setTextColor(Color.parseColor("#808080"));
                gonggao_img.setVisibility(View.INVISIBLE);
                guanzhu_text.setTextSize(14);
                guanzhu_text.setTextColor(Color.parseColor("#808080"));
                guanzhu_img.setVisibility(View.INVISIBLE);
                geren_text.setTextSize(14);
                geren_text.setTextColor(Color.parseColor("#808080"));
                geren_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.school_huodong:
                StatisticsUtils.onEvent(getContext(), "CLICK_ACTIVITY_MARK");
                setFragment(schoolHuodongFragment);
                tuijian_text.setTextSize(14);
                tuijian_text.setTextColor(Color.parseColor("#808080"));
                tuijian_img.setVisibility(View.INVISIBLE);
                huodong_text.setTextSize(16);
                huodong_text.setTextColor(Color.parseColor("#228FFE"));
                huodong_img.setVisibility(View.VISIBLE);
                gonggao_text.setTextSize(14);
                gonggao_text.setTextColor(Color.parseColor("#808080"));
                gonggao_img.setVisibility(View.INVISIBLE);
                guanzhu_text.setTextSize(14);
                guanzhu_text.setTextColor(Color.parseColor("#808080"));
                guanzhu_img.setVisibility(View.INVISIBLE);
                geren_text.setTextSize(14);
                geren_text.setTextColor(Color.parseColor("#808080"));
                geren_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.school_gonggao:
                StatisticsUtils.onEvent(getContext(), "CLICK_NOTICE");
                setFragment(schoolGonggaoFragment);
                tuijian_text.setTextSize(14);
                tuijian_text.setTextColor(Color.parseColor("#808080"));
                tuijian_img.setVisibility(View.INVISIBLE);
                huodong_text.setTextSize(14);
                huodong_text.setTextColor(Color.parseColor("#808080"));
                huodong_img.setVisibility(View.INVISIBLE);
                gonggao_text.setTextSize(16);
                gonggao_text.setTextColor(Color.parseColor("#228FFE"));
                gonggao_img.setVisibility(View.VISIBLE);
                guanzhu_text.setTextSize(14);
                guanzhu_text.setTextColor(Color.parseColor("#808080"));
                guanzhu_img.setVisibility(View.INVISIBLE);
                geren_text.setTextSize(14);
                geren_text.setTextColor(Color.parseColor("#808080"));
                geren_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.school_guanzhu:
                StatisticsUtils.onEvent(getContext(), "CLICK_ATTENTION_MARK");
                setFragment(schoolGuanzhuFragment);
                tuijian_text.setTextSize(14);
                tuijian_text.setTextColor(Color.parseColor("#808080"));
                tuijian_img.setVisibility(View.INVISIBLE);
                huodong_text.setTextSize(14);
                huodong_text.setTextColor(Color.parseColor("#808080"));
                huodong_img.setVisibility(View.INVISIBLE);
                gonggao_text.setTextSize(14);
                gonggao_text.setTextColor(Color.parseColor("#808080"));
                gonggao_img.setVisibility(View.INVISIBLE);
                guanzhu_text.setTextSize(16);
                guanzhu_text.setTextColor(Color.parseColor("#228FFE"));
                guanzhu_img.setVisibility(View.VISIBLE);
                geren_text.setTextSize(14);
                geren_text.setTextColor(Color.parseColor("#808080"));
                geren_img.setVisibility(View.INVISIBLE);
                break;
            // school_geren is not a fragment tab: it opens GerenActivity and leaves the tab
            // styling unchanged.
            case R.id.school_geren:
                Intent it4 = new Intent(getActivity(), GerenActivity.class);
                // Request code 88; onActivityResult only passes the result on to super.
                startActivityForResult(it4, 88);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //申请发布权限
    private void requestSendPermission(){
        // Sent with empty params; the result is handled in the GETUSERROLELISTINFO branch, which
        // reads sendType.
        RequestParams params = new RequestParams();
        execApi(ApiType.GETUSERROLELISTINFO, params);
    }

    //请求办公url
    private void requestOfficeIndex(){
        RequestParams params = new RequestParams();
        execApi(ApiType.OFFICEHOME, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Runs for every API, so any success closes the progress dialog, even one shown for a
        // different request.
        disMissDialog();
        // The notice request is sent only from here, so notices load only after a banner response
        // succeeds.
        if (req.getApi().equals(ApiType.BANNERIMAGE)) {
            refreshLayout.setRefreshing(false);
            bannerListBean = (BannerListBean) req.getData();
            school_view_pager.setAdapter(new ImageLoopAdapter(school_view_pager));
            school_view_pager.setOnItemClickListener(new BaseOnItemClickListener(getContext(), bannerListBean));
            getApiNoticeListInfo();
        } else if (req.getApi().equals(ApiType.GETAPINOTICELISTINFO)) {
            noticeListbean = (NoticeListbean) req.getData();
            // The array matches the list's size, with one title per item. An empty list gives an
            // empty array, which the handler joins to an empty string. Two titles "A" and "B"
            // become "A    B".
            noticel_text = new String[noticeListbean.getData().size()];
            for (int i = 0; i < noticeListbean.getData().size(); i++) {
                noticel_text[i] = new String(noticeListbean.getData().get(i).getTice_title());
            }
            handler.sendEmptyMessage(0x42);
        } else if(req.getApi().equals(ApiType.SCHOOLCOURSELIST)){
            SchoolCourseIndexBean result = (SchoolCourseIndexBean) req.getData();
            isCourse = result.getData().getCourseid();

            List<SchoolCourseIndexBean.DataBean.CourseinfoBean> list = result.getData().getCourseinfo();

            // Clears earlier rows first, because this response arrives on every resume and refresh
            // and would otherwise stack duplicates.
            llCourse.removeAllViews();
            // 显示当天的课程信息，最多两条
            if (list != null && list.size() > 0) {
                // Keeps at most the first two courses; subList returns a view over the response's
                // list rather than a copy.
                if (list.size() > 2) {
                    list = list.subList(0, 2);
                }

                for(SchoolCourseIndexBean.DataBean.CourseinfoBean bean: list) {
                    HomeCourseView courseView = new HomeCourseView(getContext());
                    // Keeps the first five characters, for example "08:00:00" → "08:00". Each time
                    // string must be at least five characters long, or substring throws
                    // StringIndexOutOfBoundsException.
                    String startTime = bean.getConfig_starttime().substring(0,5);
                    String endTime = bean.getConfig_endtime().substring(0,5);
                    String name = bean.getCourse_name();
                    courseView.setData(startTime, endTime, name);
                    llCourse.addView(courseView);
                }
            }
        } else if(req.getApi().equals(ApiType.OFFICEHOME)) {
            OfficeHomeNumberBean office = (OfficeHomeNumberBean) req.getData();
            OfficeHomeNumberBean.DataBean data = office.getData();

            // totalCount goes to tile 4 and studyCount to tile 5, and both are copied into
            // MainActivity's redDotEntity before showRedIcon. With the four-tile grid the size
            // check fails, and none of these counts are applied.
            int ncount = data.totalCount();
            if (entities != null && adapter != null && entities.size() >= 5) {
                entities.get(4).number = ncount;
                entities.get(5).number = data.getStudyCount();
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).redDotEntity.notic_122 = ncount;
                    ((MainActivity) getActivity()).redDotEntity.notic_123 = data.getStudyCount();
                    ((MainActivity) getActivity()).showRedIcon();
                }
                adapter.notifyDataSetChanged();
            }
        } else if(req.getApi().equals(ApiType.GETUSERROLELISTINFO)){
            // Gonggao publishing needs isRoleOne equal to "1", and huodong publishing needs isRole
            // equal to "1"; "1".equals(...) also handles a null field. Otherwise dialog2 shows a
            // message that matches the case.
            Rolebean.DataBean auth = ((Rolebean) req.getData()).getData();
            // sendType keeps the last popup choice; before any choice it is 0, which matches
            // neither case, so the response does nothing.
            switch (sendType){
                case SEND_TYPE_GONGGAO:
                    if ("1".equals(auth.isRoleOne)) {
                        Intent itGonggao = new Intent(getActivity(), IssueGonggaoActivity.class);
                        startActivity(itGonggao);
                    } else {
                        zzDialog("请进入我的>我的认证>个人/组织认证,");
                    }
                    break;
                case SEND_TYPE_HUODONG:
                    if ("1".equals(auth.isRole)) {
                        Intent itGonggao = new Intent(getActivity(), IssueHuodongActivity.class);
                        startActivity(itGonggao);
                    } else {
                        zzDialog("请进入我的>我的认证>组织认证,");
                    }
                    break;
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        // Only stops the refresh spinner; other error handling is left to the base class.
        super.onResponseError(req);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

//    订阅事件
    @Subscribe
    public void onMessageEvent(PublishEvent event) {
//        发布权限含有2，弹出页面
        if (UserManager.getRoleInfo().contains("2")) {
            showPopu(fabu_img);
        } else {//不含2群弹出组织认证
            zzDialog(null);
        }
    }

    /**
     * 更新首页未读消息
     *
     * @param event
     */
    @Subscribe
    public void onMessageEvent(RedEvent event) {
        // Tiles 0 and 1 take the notic_4 and notic_5 counts; a positive notic_6 shows the
        // iv_guanzhu dot, and zero hides it.
        if (getActivity() instanceof MainActivity) {
            RedDotEntity dotEntity = ((MainActivity) getActivity()).redDotEntity;
            entities.get(0).number = dotEntity.notic_4; //通知
            entities.get(1).number = dotEntity.notic_5; //公告
            adapter.notifyDataSetChanged();
            if (dotEntity.notic_6 > 0) {
                //有关注未读时，显示红点
                findView(R.id.iv_guanzhu).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.iv_guanzhu).setVisibility(View.GONE);
            }
        }
    }

    //    反注册，防止内存泄漏
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void setFragment(Fragment mFragment) {
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container before adding the new one; commit
        // is applied asynchronously by the FragmentManager.
        transaction.replace(R.id.school_framlayout, mFragment);
        transaction.commit();
    }

    private void showPopu(View showview) {

        // showScreenDark and setBackbg(0.5f) dim the screen while the popup is open; the dismiss
        // listener undoes both with setBackbg(1f) and showScreenLight.
        showScreenDark();
        View popu_view = LayoutInflater.from(getActivity()).inflate(R.layout.fabu_popupwindow, null);
        // A new popup is inflated on every call. The two publish entries route to onClick, which
        // sets sendType and dismisses it.
        popupWindow = new PopupWindow(popu_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popu_view);
        fabu_gonggao = (LinearLayout) popu_view.findViewById(R.id.popu_fabugonggao);
        fabu_huodong = (LinearLayout) popu_view.findViewById(R.id.popu_fabuhuodong);
        fabu_gonggao.setOnClickListener(this);
        fabu_huodong.setOnClickListener(this);
        // A background drawable together with focusable true lets a touch outside the popup or the
        // back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(showview);
        setBackbg(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackbg(1f);
                showScreenLight();
            }
        });

    }

    /**
     * Changes alpha on the whole activity window: 0.5 makes it half transparent behind the popup,
     * and 1 restores it.
     */
    private void setBackbg(float a) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = a;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    private void getApiBannerListInfo() {
        RequestParams params = new RequestParams();
        // bann_posit "1" picks the banner position requested; the notice request sends the same
        // value plus page "1".
        params.add("bann_posit", "1");
        execApi(ApiType.BANNERIMAGE, params);
    }

    private void getApiNoticeListInfo() {
        // Shows the progress dialog again; the notice response's disMissDialog call closes it.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("bann_posit", "1")
                .add("page", "1");
        execApi(ApiType.GETAPINOTICELISTINFO, params);
    }

    //个人认证弹框
    private void gerenDialog() {
        // A new Dialog is built on every call, and the dialog field always holds the newest one;
        // onClick dismisses that one from geren_cancle or geren_confirm.
        dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_geren, null);
        geren_cancle = (Button) inflate.findViewById(R.id.geren_cancle);
        geren_confirm = (Button) inflate.findViewById(R.id.geren_confirm);
        geren_cancle.setOnClickListener(this);
        geren_confirm.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//"设置弹窗居中"
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With CENTER gravity, y shifts the dialog 20 px from the center.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    // 组织认证
    private void zzDialog(String content) {
        // Built only on the first call, then reused, with only its text changing; a null content
        // falls back to the default message.
        if (dialog2 == null) {
            dialog2 = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_zuzhi, null);
            zz_cancle = (Button) inflate.findViewById(R.id.zuzhi_cancle);
            zz_confirm = (Button) inflate.findViewById(R.id.zuzhi_confirm);
            zz_content = (TextView) inflate.findViewById(R.id.zuzhi_content);
            zz_cancle.setOnClickListener(this);
            zz_confirm.setOnClickListener(this);
            dialog2.setContentView(inflate);
            Window dialogWindow = dialog2.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);//"设置弹窗居中"
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;
            dialogWindow.setAttributes(lp);
        }

        if (content == null)
            zz_content.setText("请进入我的>我的认证>组织认证,");
        else
            zz_content.setText(content);

        dialog2.show();
    }

    private void getCourseIndex(){
        RequestParams params = new RequestParams();
        execApi(ApiType.SCHOOLCOURSELIST,params);
    }

    /**
     * The first four tiles are always added. isTeacher adds two more, for six in all, and is
     * passed true only for a role containing "3". Order matters: the click positions and the badge
     * indexes depend on it.
     */
    private ArrayList<HomeEntity> getEntities(boolean isTeacher) {
        ArrayList<HomeEntity> entities = new ArrayList<>();
        entities.add(new HomeEntity(1, R.drawable.icon_notice, "通知"));
        entities.add(new HomeEntity(2, R.drawable.icon_announcement, "公告"));
        entities.add(new HomeEntity(3, R.drawable.icon_shcool, "学校"));
        entities.add(new HomeEntity(4, R.drawable.icon_courseware, "课件"));

        if (isTeacher) {
            entities.add(new HomeEntity(5, R.drawable.icon_oa, "办公"));
            entities.add(new HomeEntity(6, R.drawable.icon_dang, "党建"));
        }
        return entities;
    }


    /**
     * Reads bannerListBean on every call, so a new banner response must come with a new adapter,
     * as onResponseSuccess does.
     */
    private class ImageLoopAdapter extends LoopPagerAdapter {

        public ImageLoopAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The image URL is ApiType.image followed by the item's bann_pics; image_default is
            // used both while loading and on failure.
            ImageLoader.loadImage(getActivity(), R.drawable.image_default, R.drawable.image_default, ApiType.image + bannerListBean.getData().get(position).getBann_pics(), imageView);

            return imageView;
        }

        @Override
        public int getRealCount() {
            // The real page count is the banner list size; LoopPagerAdapter uses it to wrap the
            // looping positions.
            return bannerListBean.getData().size();
        }
    }

    /**
     * Binds each tile's title and icon, and shows the number badge only when the count is not 0.
     */
    private class MyAdapter extends AbsAdapter<HomeEntity> {

        public MyAdapter(List<HomeEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_home_gridview;
        }

        @Override
        protected void setDate(View convertView, HomeEntity mObject, ViewHolder hold, int position) {
            hold.setText(convertView, R.id.tv_tab_title, mObject.name);
            hold.setIcon(convertView, R.id.iv_tab_icon, mObject.resId);
            TextView tvNumber = (TextView) hold.findView(convertView, R.id.tv_tab_number);
            if (mObject.number == 0) {
                tvNumber.setVisibility(View.GONE);
            } else {
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(String.valueOf(mObject.number));
            }
        }

    }


}
