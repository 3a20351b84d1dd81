/*
 * Shows the office menu: an eight-cell grid of apply types built from two parallel lists, plus
 * three entries that open the pending, approved and my-request approval lists. Every time the
 * screen resumes it sends an OFFICEHOME request, and the reply fills the two count badges. Tapping
 * a grid cell stores its position in type and sends an ISJURISDICTION request. That reply opens
 * the matching apply screen only when the server answers "1". Both replies arrive in
 * onResponseSuccess, which branches on the API type, so type is the state that links a tap to its
 * later reply.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeAdapter;
import com.beldaria.com.yistudent.bean.IsJurisdictionBean;
import com.beldaria.com.yistudent.bean.OfficeHomeNumberBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.Arrays;
import java.util.List;

/**
 * 办公菜单页面
 */

public class OfficeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView title_content;
    private ImageView title_left_back;


    private GridView gv_gridview;
    /**
     * Labels and icons are matched by index. Their order must agree with the cases in
     * startActivitys and with the cat number (position + 1) sent by requestIsJurisdiction.
     */
    private List<String> stringList = Arrays.asList("请假", "报销", "用章", "场地", "用车", "外出", "物品领用", "其他");
    private List<Integer> integerList = Arrays.asList(R.drawable.office_qj, R.drawable.office_bx, R.drawable.office_yz, R.drawable.office_cd, R.drawable.office_yc, R.drawable.office_wc, R.drawable.office_wply, R.drawable.office_qt);


    /**
     * Grid position of the last tapped cell, read later by startActivitys when the permission
     * reply arrives. A second tap before that reply changes which screen opens.
     */
    private int type;
    private TextView tv_approval_no_num;//待审批数量
    private TextView tv_approval_req_num;//待请批数量

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office);
    }

    @Override
    public void initView() {
        tv_approval_no_num = (TextView) findViewById(R.id.tv_approval_no_num);
        tv_approval_req_num = (TextView) findViewById(R.id.tv_approval_req_num);
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        title_content.setText("办公");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in initView refreshes the badge counts after returning from
        // any approval or apply screen.
        requestOfficeIndex();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        findViewById(R.id.tv_approval_no).setOnClickListener(this);
        findViewById(R.id.tv_approval_yes).setOnClickListener(this);
        findViewById(R.id.tv_approval_req).setOnClickListener(this);

        OfficeAdapter officeAdapter = new OfficeAdapter(this, stringList, integerList);
        gv_gridview.setAdapter(officeAdapter);
        gv_gridview.setOnItemClickListener(this);

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_approval_no:
                startActivity(new Intent(OfficeActivity.this, OfficeApprovalNoActivity.class));
                break;
            case R.id.tv_approval_yes:
                startActivity(new Intent(OfficeActivity.this, OfficeApprovalYesActivity.class));
                break;
            case R.id.tv_approval_req:
                startActivity(new Intent(OfficeActivity.this, OfficeApprovalReqActivity.class));
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // One callback serves both requests, so the API type picks how req.getData() is cast.
        if (req.getApi().equals(ApiType.ISJURISDICTION)) {
            IsJurisdictionBean result = (IsJurisdictionBean) req.getData();
            String data = result.getData();
            // Only the exact value "1" grants access. TextUtils.isEmpty also covers null, so a
            // null, empty or any other value shows the no-permission toast.
            if (!TextUtils.isEmpty(data) && data.equals("1")) {
                //有权限
                startActivitys();
            } else {
                //无权限
                ShowToast("暂无申请权限");
            }


        } else if (req.getApi().equals(ApiType.OFFICEHOME)) {
            OfficeHomeNumberBean result = (OfficeHomeNumberBean) req.getData();
            OfficeHomeNumberBean.DataBean data = result.getData();
            // A badge is shown only for a non-empty count other than "0". An empty count or "0"
            // shows 0, so a later "0" replaces the last shown count.
            if (!TextUtils.isEmpty(data.getNo()) && !data.getNo().equals("0")) {
                tv_approval_no_num.setVisibility(View.VISIBLE);
                tv_approval_no_num.setText(data.getNo());
            } else {
                tv_approval_no_num.setText("0");
            }
            // The same rule as the pending badge, applied to the count of the user's own requests.
            if (!TextUtils.isEmpty(data.getMy()) && !data.getMy().equals("0")) {
                tv_approval_req_num.setVisibility(View.VISIBLE);
                tv_approval_req_num.setText(data.getMy());
            } else {
                tv_approval_req_num.setText("0");
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Saved before the request because the permission reply carries no position of its own.
        type = position;
        //请求申请权限
        requestIsJurisdiction();


    }

    /**
     * Maps grid positions 0 to 7 to their apply screens, and any other value opens nothing. For
     * example, position 4 opens OfficeUseCartApplyActivity after a permission request sent with
     * cat "5".
     */
    private void startActivitys() {
        switch (type) {
            case 0:
                startActivity(new Intent(OfficeActivity.this, OfficeLeaveActivity.class));
                break;
            case 1:
                startActivity(new Intent(OfficeActivity.this, OfficeReimbursementActivity.class));
                break;
            case 2:
                startActivity(new Intent(OfficeActivity.this, OfficeUseChapterActivity.class));
                break;
            case 3:
                startActivity(new Intent(OfficeActivity.this, OfficeSiteActivity.class));
                break;
            case 4:
                startActivity(new Intent(OfficeActivity.this, OfficeUseCartApplyActivity.class));
                break;
            case 5:
                startActivity(new Intent(OfficeActivity.this, OfficeGoOutActivity.class));
                break;
            case 6:
                startActivity(new Intent(OfficeActivity.this, OfficeArticlesForUseApplytActivity.class));
                break;
            case 7:
                startActivity(new Intent(OfficeActivity.this, OfficeOtherActivity.class));
                break;
        }


    }

    private void requestIsJurisdiction() {
        // cat is one-based, so position 0 sends "1" and position 7 sends "8".
        RequestParams params = new RequestParams().add("cat", (type + 1) + "");
        execApi(ApiType.ISJURISDICTION, params);
    }

    private void requestOfficeIndex() {
        RequestParams params = new RequestParams();
        // The home counts request sends no parameters.
        execApi(ApiType.OFFICEHOME, params);
    }
}
