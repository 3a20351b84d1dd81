/*
 * Shows a company's profile with two tabs, open jobs and reviews, plus a title-bar button that
 * leads to the review form. The detail request is sent from onResume, so the profile, tab counts
 * and review permission reload each time the screen returns to the front, including after the
 * review form closes. The response fills the header views and passes the job and review counts to
 * the pager adapter, then the tab strip is relinked so the titles show the counts. When reviewing
 * is not allowed, the button is greyed and a tap shows the server's message instead of opening the
 * form.
 */
package com.beldaria.com.yistudent.company.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.bean.CompanyDetailBean;
import com.beldaria.com.yistudent.company.fragment.CompanyCompanyCommentFragment;
import com.beldaria.com.yistudent.company.fragment.CompanyCompanyJobFragment;
import com.beldaria.com.yistudent.company.view.TabLayoutUtil;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CompanyCompanyDetailActivity extends BaseActivity {

    private TabLayout tl;
    private ViewPager vp;
    private VPAdapter vpAda;
    private int companyId;
    /**
     * Job and review counts from the last detail response. Both stay 0 until then, so the tab
     * titles first appear without counts.
     */
    private int jobCount;
    private int commentCount;
    private CompanyDetailBean data;
    private CheckBox cbDescToggle;
    private TextView tvComment;
    /**
     * Message shown instead of opening the review form; it is set only when the detail says
     * reviewing is not allowed.
     */
    private String commentToast;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_company_detail);
    }

    @Override
    public void initView() {
        setTitle("企业详情");
        setLeftTitleClickFinishActivity();

        tvComment = (TextView) findViewById(R.id.title_right_text);
        tvComment.setText("评价");
        tvComment.setVisibility(View.VISIBLE);

        final TextView tvDesc = (TextView) findView(R.id.tv_company_detail_description);
        cbDescToggle = (CheckBox) findView(R.id.cb_company_detail_toggle);
        cbDescToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the full description, and unchecked folds it to two lines.
                tvDesc.setMaxLines(isChecked ? Integer.MAX_VALUE : 2);
            }
        });
        // The whole row toggles the checkbox through OnViewClick, not just the box itself.
        findView(R.id.rl_company_detail_cb).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // This is -1 when the caller gave no id. The same value goes to both tab fragments and to
        // every detail request.
        companyId = getIntent().getIntExtra("id", -1);

        tl = (TabLayout) findView(R.id.tl_company_job_and_comment);
        vp = (ViewPager) findView(R.id.vp_company_job_and_comment);
        // The fragments are created once here, before any detail arrives; the counts are supplied
        // later through the setters.
        vpAda = new VPAdapter(getSupportFragmentManager(), companyId);
        vp.setAdapter(vpAda);

        tl.setupWithViewPager(vp);

        TabLayoutUtil.setIndicator(this, tl, 20, 20);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.COMPANYCOMPANYDETAIL)) {
            data = (CompanyDetailBean) req.getData();
            setData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCompanyDetail();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_company_detail_cb:
                cbDescToggle.toggle();
                break;
            case R.id.title_right_text:
                // A non-empty commentToast blocks opening the form. The click listener is only
                // attached in setData, so taps before the first response do nothing.
                if (!TextUtils.isEmpty(commentToast)) {
                    ShowToast(commentToast);
                    return;
                }
                Intent intent = new Intent(this, CompanyCommentActivity.class);
                intent.putExtra("id", companyId);
                startActivity(intent);
                break;
        }
    }

    private void setData() {
        CompanyDetailBean.DataBean.CompanyInfoBean bean = data.getData().getCompanyInfo();
        ImageLoader.loadImage(this, R.drawable.xiaoqi_list_loading, R.drawable.xiaoqi_list_loading, ApiType.image + bean.getCompany_pics(), (ImageView)findView(R.id.img_company_detail_icon));
        setText(R.id.tv_company_detail_title, bean.getCompany_title());
        setText(R.id.tv_company_detail_score, bean.getCompany_grade());
        // The three category names are joined with two spaces between each.
        setText(R.id.tv_company_detail_detail, bean.getGory11_name() + "  " + bean.getGory12_name() + "  " + bean.getGory13_name());
        setText(R.id.tv_company_detail_position, bean.getCompany_address());
        setText(R.id.tv_company_detail_description, bean.getCompany_desc());

        // is_comment arrives as a string and is parsed. A value above 0 shows the button in the
        // dark colour, while 0 or below greys it and stores is_message as the blocking toast.
        if (Integer.parseInt(bean.getIs_comment()) > 0) {
            tvComment.setTextColor(Color.parseColor("#404040"));
        }else {
            tvComment.setTextColor(Color.parseColor("#c1c1c1"));
            commentToast = bean.getIs_message();
        }
        tvComment.setOnClickListener(this);

        // The job count is parsed from a string, while the comment count already arrives as an
        // int.
        jobCount = Integer.parseInt(bean.getCompany_post_number());
        commentCount = bean.getCompany_commentnumber();

        vpAda.setJobCount(jobCount);
        vpAda.setCommentCount(commentCount);
        // Linking the tabs to the pager again makes TabLayout read getPageTitle anew, so the new
        // counts show in the titles.
        tl.setupWithViewPager(vp);

        TabLayoutUtil.setIndicator(this, tl, 15, 15);
    }

    private void setText(int viewId, CharSequence value) {
        TextView view = (TextView)findView(viewId);
        view.setText(value);
    }



    private void getCompanyDetail() {
        RequestParams params = new RequestParams();
        params.add("companyid", companyId);
        // typeid and page are fixed at 1 for this request.
        params.add("typeid", 1);
        params.add("page", 1);
        execApi(ApiType.COMPANYCOMPANYDETAIL, params);
    }


    /**
     * Holds the two tab fragments for the adapter's lifetime. Both receive the same arguments
     * Bundle, which carries the company id under "id".
     */
    private static class VPAdapter extends FragmentPagerAdapter {

        private int jobCount;
        private int commentCount;
        List<BaseFragment> fragments = new ArrayList<>();

        public VPAdapter(FragmentManager fm, int companyId) {
            super(fm);
            Bundle bundle = new Bundle();
            bundle.putInt("id", companyId);
            CompanyCompanyJobFragment job = new CompanyCompanyJobFragment();
            job.setArguments(bundle);
            fragments.add(job);

            CompanyCompanyCommentFragment comment = new CompanyCompanyCommentFragment();
            comment.setArguments(bundle);
            fragments.add(comment);
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is fixed at two tabs: position 0 is jobs and position 1 is reviews.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A count above 0 is appended in parentheses, so jobCount 3 gives "招聘岗位(3个)" while 0
            // gives a bare "招聘岗位". Any position other than 0 or 1 yields an empty title.
            return position == 0 ? (jobCount > 0 ? "招聘岗位" + "(" + jobCount + "个)" : "招聘岗位") : position == 1 ? (commentCount > 0 ? "评论信息" + "(" + commentCount + "个)" : "评论信息") : "";
        }
    }
}
