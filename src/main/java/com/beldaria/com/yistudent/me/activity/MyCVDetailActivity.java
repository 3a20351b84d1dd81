/*
 * Shows one resume in detail as a scrolling list of label/value rows under a header with avatar,
 * name and title. toActivity passes an id and a mode, and setContentLayout reads them back.
 * initView builds a fixed skeleton of rows with initDatas and hands the list to the adapter.
 * dealLogicAfterInitView then requests the resume through getDetail, and the mode picks the
 * request key. onResponseSuccess stores the returned DataBean, and setData writes its fields into
 * the skeleton rows, appends work-experience rows and notifies the adapter.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.me.adapter.JianLiDetailItemAdapter;
import com.beldaria.com.yistudent.me.entity.CVDetailEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCVDetailActivity extends BaseActivity{

    private Button mSendBtn;
    private ListView mListView;
    /**
     * Id handed in by toActivity; getDetail sends it as "applyid" or "resumeid" depending on
     * mCurType.
     */
    private String objId;
    private JianLiDetailItemAdapter mAdapter;
    /**
     * Row list given to the adapter in initView; list order is display order, initDatas fills the
     * skeleton and setData appends work rows after it.
     */
    private List<JianLiItemBean> mDatas = new ArrayList<>();

    /**
     * Mode values carried in the "type" extra; the received-application mode shows the bottom
     * button bar and sends the id as "applyid".
     */
    public final static int TYPE_JIANLI_CENTER_DETAIL = 0;
    public final static int TYPE_JOB_RECEIVE_JIANLI_DETAIL = 1;
    private int mCurType = TYPE_JIANLI_CENTER_DETAIL;

    /**
     * The extra keys "objId" and "type" must match the ones read back in setContentLayout.
     */
    public static void toActivity(Context context, String objId, int type) {
        Intent intent = new Intent(context, MyCVDetailActivity.class);
        intent.putExtra("objId", objId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    private View headerView;

    /**
     * Row objects kept as fields so setData can set value on the same instances already in mDatas
     * without searching the list.
     */
    private JianLiItemBean baseInfoTitle;
    private JianLiItemBean baseInfoItemBirthday;
    private JianLiItemBean baseInfoHomeTown;
    private JianLiItemBean baseInfoPhoneNum;
    private JianLiItemBean baseInfoEmail;
    private JianLiItemBean bigDividerBaseInfo;
    private JianLiItemBean eduTitle;
    private JianLiItemBean eduItemLevel;
    private JianLiItemBean eduItemRecruitment;
    private JianLiItemBean eduItemGraduationTime;
    private JianLiItemBean eduItemSchoolName;
    private JianLiItemBean eduItemProfessional;
    private JianLiItemBean bigDividerEdu;
    private JianLiItemBean workIntentTitle;
    private JianLiItemBean workIntentNature;
    private JianLiItemBean workIntentAddress;
    private JianLiItemBean workIntentIndustry;
    private JianLiItemBean workIntentSalary;
    private JianLiItemBean workIntentOffState;
    private JianLiItemBean workIntentSelfEvaluation;
    private JianLiItemBean bigDividerWorkIntent;
    private JianLiItemBean workExeTitle;

    private MyRoundImageView avatarIv;
    private TextView nameTv;
    private TextView selfIntroduceTv;

    /**
     * Null until the detail request succeeds; setData does nothing while it is null.
     */
    private CVDetailEntity.DataBean mJianLiDetail;

    private View mSendBtnLayout;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_cvdetail);
        this.objId = getIntent().getStringExtra("objId");
        // A missing "type" extra falls back to the resume-center mode, which hides the bottom bar
        // and sends "resumeid".
        this.mCurType = getIntent().getIntExtra("type",TYPE_JIANLI_CENTER_DETAIL);
    }

    @Override
    public void initView() {
        setTitle("简历详情");
        setLeftTitleClickFinishActivity();
        mListView = (ListView) findView(R.id.activity_jianli_detail_listview);
        // initDatas runs before the adapter is built, so the skeleton rows exist from the first
        // draw, and their fields exist before setData writes into them.
        initDatas();
        mAdapter = new JianLiDetailItemAdapter(mDatas,this);
        mListView.setAdapter(mAdapter);
        headerView = LayoutInflater.from(this).inflate(R.layout.jianli_detail_header,null);
        mListView.addHeaderView(headerView);
        mSendBtn = (Button) findView(R.id.activity_jianli_detail_bottom_btn);
        mSendBtn.setOnClickListener(this);

        // These views live in the inflated header, so they are looked up through headerView rather
        // than the activity layout.
        avatarIv = (MyRoundImageView) headerView.findViewById(R.id.jianli_detail_header_avatar);
        nameTv = (TextView) headerView.findViewById(R.id.jianli_detail_header_name);
        selfIntroduceTv = (TextView) headerView.findViewById(R.id.jianli_detail_header_introduce);

        mSendBtnLayout = findView(R.id.activity_jianli_detail_bottom_btn_layout);

        if (mCurType == TYPE_JOB_RECEIVE_JIANLI_DETAIL) {
            mSendBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mSendBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds 22 rows in display order: 6 for basic info, 7 for education, 8 for job intent, each
     * block ending in a big divider, then the work-experience title. Titles and dividers leave
     * name or value empty, and every value starts empty until setData fills it.
     */
    private void initDatas() {
        baseInfoTitle = new JianLiItemBean("基本信息", "", JianLiItemBean.TYPE_TITLE);
        baseInfoItemBirthday = new JianLiItemBean("出生日期","", JianLiItemBean.TYPE_NAME_VALUE);
        baseInfoHomeTown = new JianLiItemBean("户籍所在地","", JianLiItemBean.TYPE_NAME_VALUE);
        baseInfoPhoneNum = new JianLiItemBean("手机号码","", JianLiItemBean.TYPE_NAME_VALUE);
        baseInfoEmail = new JianLiItemBean("电子邮箱","", JianLiItemBean.TYPE_NAME_VALUE);
        bigDividerBaseInfo = new JianLiItemBean("","",JianLiItemBean.TYPE_BIG_DIVIDER);

        mDatas.add(baseInfoTitle);
        mDatas.add(baseInfoItemBirthday);
        mDatas.add(baseInfoHomeTown);
        mDatas.add(baseInfoPhoneNum);
        mDatas.add(baseInfoEmail);
        mDatas.add(bigDividerBaseInfo);

        eduTitle = new JianLiItemBean("教育经历","", JianLiItemBean.TYPE_TITLE);
        eduItemLevel = new JianLiItemBean("学历/学位","", JianLiItemBean.TYPE_NAME_VALUE);
        eduItemRecruitment = new JianLiItemBean("是否统招","", JianLiItemBean.TYPE_NAME_VALUE);
        eduItemGraduationTime = new JianLiItemBean("毕业时间","", JianLiItemBean.TYPE_NAME_VALUE);
        eduItemSchoolName = new JianLiItemBean("学校名称","", JianLiItemBean.TYPE_NAME_VALUE);
        eduItemProfessional = new JianLiItemBean("专业名称","", JianLiItemBean.TYPE_NAME_VALUE);
        bigDividerEdu = new JianLiItemBean("","",JianLiItemBean.TYPE_BIG_DIVIDER);

        mDatas.add(eduTitle);
        mDatas.add(eduItemLevel);
        mDatas.add(eduItemRecruitment);
        mDatas.add(eduItemGraduationTime);
        mDatas.add(eduItemSchoolName);
        mDatas.add(eduItemProfessional);
        mDatas.add(bigDividerEdu);

        workIntentTitle = new JianLiItemBean("求职意向","", JianLiItemBean.TYPE_TITLE);
        workIntentNature = new JianLiItemBean("工作性质","", JianLiItemBean.TYPE_NAME_VALUE);
        workIntentAddress = new JianLiItemBean("期望地点","", JianLiItemBean.TYPE_NAME_VALUE);
        workIntentIndustry = new JianLiItemBean("期望行业","", JianLiItemBean.TYPE_NAME_VALUE);
        workIntentSalary = new JianLiItemBean("期望薪资","", JianLiItemBean.TYPE_NAME_VALUE);
        workIntentOffState = new JianLiItemBean("目前状态","", JianLiItemBean.TYPE_NAME_VALUE);
        workIntentSelfEvaluation = new JianLiItemBean("自我评价","", JianLiItemBean.TYPE_LONG_TEXT);
        bigDividerWorkIntent = new JianLiItemBean("","",JianLiItemBean.TYPE_BIG_DIVIDER);

        mDatas.add(workIntentTitle);
        mDatas.add(workIntentNature);
        mDatas.add(workIntentAddress);
        mDatas.add(workIntentIndustry);
        mDatas.add(workIntentSalary);
        mDatas.add(workIntentOffState);
        mDatas.add(workIntentSelfEvaluation);
        mDatas.add(bigDividerWorkIntent);

        // The work-experience title is the last skeleton row, so the per-job rows setData appends
        // fall directly under it.
        workExeTitle = new JianLiItemBean("工作经验","",JianLiItemBean.TYPE_TITLE);

        mDatas.add(workExeTitle);
    }

    /**
     * Fills the header views and the held rows from mJianLiDetail, then appends rows for each job.
     * The avatar URL is ApiType.image with resume_pics appended. Each job adds 6 rows, with one
     * extra separator row before every job after the first. For example, 2 jobs add 6 + 1 + 6 = 13
     * rows, taking the list from 22 to 35.
     */
    private void setData() {
        if (mJianLiDetail != null) {
            ImageLoader.loadImage(this,R.drawable.xiaoqi_list_loading,R.drawable.xiaoqi_list_loading, ApiType.image + mJianLiDetail.resume_pics,avatarIv);
            nameTv.setText(mJianLiDetail.resume_name);
            selfIntroduceTv.setText(mJianLiDetail.resume_title);
            baseInfoItemBirthday.value = mJianLiDetail.resume_birthday;
            baseInfoHomeTown.value = mJianLiDetail.city_name;
            baseInfoPhoneNum.value = mJianLiDetail.resume_mobile;
            baseInfoEmail.value = mJianLiDetail.resume_email;

            eduItemLevel.value = mJianLiDetail.gory2_name;
            eduItemRecruitment.value = mJianLiDetail.resume_unify;
            eduItemGraduationTime.value = mJianLiDetail.resume_graduate_time;
            eduItemSchoolName.value = mJianLiDetail.resume_school_name;
            eduItemProfessional.value = mJianLiDetail.resume_major_name;

            workIntentNature.value =  mJianLiDetail.gory4_name;
            workIntentAddress.value =  mJianLiDetail.city2_name;
            workIntentIndustry.value =  mJianLiDetail.gory13_name;
            workIntentSalary.value =  mJianLiDetail.gory3_name;
            workIntentOffState.value =  mJianLiDetail.gory22_name;
            workIntentSelfEvaluation.value =  mJianLiDetail.resume_introduce;

            // Each work entry adds a company row followed by industry, position, period, salary
            // and description rows.
            for (int i = 0; i < mJianLiDetail.workList.size();i++) {
                CVDetailEntity.DataBean.WorkListBean work = mJianLiDetail.workList.get(i);
                // An empty company-type row separates consecutive jobs; the first job needs none
                // because the section title sits above it.
                if (i > 0) mDatas.add(new JianLiItemBean("", "", JianLiItemBean.TYPE_COMPANY));
                mDatas.add(new JianLiItemBean(work.work_company,"", JianLiItemBean.TYPE_COMPANY));
                mDatas.add(new JianLiItemBean("行业类别",work.gory13_name, JianLiItemBean.TYPE_NAME_VALUE));
                mDatas.add(new JianLiItemBean("职位名称",work.work_position, JianLiItemBean.TYPE_NAME_VALUE));
                // The period is built from the start and end dates joined by " 至 ", so "2019-01"
                // and "2020-06" show as one value.
                mDatas.add(new JianLiItemBean("工作时间",work.work_startdate + " 至 "+work.work_enddate, JianLiItemBean.TYPE_NAME_VALUE));
                mDatas.add(new JianLiItemBean("职位月薪",work.work_salary, JianLiItemBean.TYPE_NAME_VALUE));
                mDatas.add(new JianLiItemBean("工作描述",work.work_desc, JianLiItemBean.TYPE_LONG_TEXT));
            }

            // The held rows were changed in place and new rows were added, so the adapter must be
            // told to rebind.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // The request starts only after initView, because the response handler writes into the
        // header views and rows built there.
        getDetail();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.activity_jianli_detail_bottom_btn:

                break;
        }
    }

    /**
     * Both modes call the same API and differ only in the parameter name carrying objId. For
     * example, the received mode with objId "7" sends applyid=7.
     */
    private void getDetail() {
        RequestParams params;
        if (mCurType == TYPE_JOB_RECEIVE_JIANLI_DETAIL) {
            params = new RequestParams().add("applyid", objId);
            execApi(ApiType.MYCVDETAIL, params);
        } else {
            params = new RequestParams().add("resumeid", objId);
            execApi(ApiType.MYCVDETAIL, params);
        }

    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        // The response data is cast to CVDetailEntity, whose getData gives the DataBean that
        // setData reads.
        if (req.getApi() == ApiType.MYCVDETAIL) {
            mJianLiDetail = ((CVDetailEntity) req.getData()).getData();
            setData();
        } else if (req.getApi() == ApiType.MYCVDETAIL) {
            mJianLiDetail = ((CVDetailEntity) req.getData()).getData();
            setData();
        }
    }

    /**
     * One list row: name is the label or title text, value is the content, and type is one of the
     * five constants below.
     */
    public static class JianLiItemBean {
        /**
         * Row kinds 0 to 4: section title, company line, big divider, label/value pair and long
         * text.
         */
        public final static int TYPE_TITLE = 0;
        public final static int TYPE_COMPANY = 1;
        public final static int TYPE_BIG_DIVIDER = 2;
        public final static int TYPE_NAME_VALUE = 3;
        public final static int TYPE_LONG_TEXT = 4;

        public JianLiItemBean(String name,String value,int type) {
            this.name = name;
            this.value = value;
            this.type = type;
        }

        public String name;
        public String value;
        public int type;
    }
}
