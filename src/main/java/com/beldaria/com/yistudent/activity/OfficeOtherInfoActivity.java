package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApprovalPeopleAdapter;
import com.beldaria.com.yistudent.adapter.OfficeInfoPicAdapter;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;
import com.beldaria.com.yistudent.bean.OfficeApproverInfoRelationshipBean;
import com.beldaria.com.yistudent.bean.OfficeOtherInfoBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OfficeOtherInfoActivity extends BaseActivity {
    private String cat, approversid;

    private TextView title_content, tv_other_info_user_pic, tv_other_info_user_name, tv_other_info_user_status,
            tv_other_info_user_create_time, tv_other_approval_name, tv_other_approval_type, tv_other_remarks,
            tv_office_approval_people_pic, tv_office_approval_people_name, tv_office_approval_people_status,
            tv_office_approval_people_creat_time;

    private MyGridView mg_leave_pic;
    private MyListView lv_leave_list_people;
    private TextView tv_submit;
    private String type, id;
    private String level;//审批人员的级别
    private ArrayList<String> images = new ArrayList<>(); //图片路径
    private String groupid;
    private Dialog dialog3;
    private View inflate;
    private TextView et_hanlder_approval_content_num;
    private EditText et_hanlder_approval_content;
    private TextView et_hanlder_approval_refuse;
    private TextView et_hanlder_approval_agree;
    private ImageView iv_hanlder_approval_close;
    private OfficeApprovalPeopleAdapter officeApprovalPeopleAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_other_info_layout);
    }

    @Override
    public void initView() {
        cat = getIntent().getStringExtra("cat");
        approversid = getIntent().getStringExtra("approversid");
        title_content = (TextView) findViewById(R.id.title_content_text);
        tv_other_info_user_pic = (TextView) findViewById(R.id.tv_other_info_user_pic);
        tv_other_info_user_name = (TextView) findViewById(R.id.tv_other_info_user_name);
        tv_other_info_user_status = (TextView) findViewById(R.id.tv_other_info_user_status);
        tv_other_info_user_create_time = (TextView) findViewById(R.id.tv_other_info_user_create_time);
        tv_other_approval_name = (TextView) findViewById(R.id.tv_other_approval_name);
        tv_other_approval_type = (TextView) findViewById(R.id.tv_other_approval_type);
        tv_other_remarks = (TextView) findViewById(R.id.tv_other_remarks);
        tv_office_approval_people_pic = (TextView) findViewById(R.id.tv_office_approval_people_pic);
        tv_office_approval_people_name = (TextView) findViewById(R.id.tv_office_approval_people_name);
        tv_office_approval_people_status = (TextView) findViewById(R.id.tv_office_approval_people_status);
        tv_office_approval_people_name = (TextView) findViewById(R.id.tv_office_approval_people_name);
        tv_office_approval_people_creat_time = (TextView) findViewById(R.id.tv_office_approval_people_creat_time);
        lv_leave_list_people = (MyListView) findViewById(R.id.lv_leave_list_people);
        mg_leave_pic = (MyGridView) findViewById(R.id.mg_leave_pic);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "1":
                tv_submit.setVisibility(View.VISIBLE);
                title_content.setText("待审批");
                break;
            case "2":
                tv_submit.setVisibility(View.GONE);
                title_content.setText("已审批");
                break;
            case "3":
                title_content.setText("我发起的");
                break;
            default:
                break;
        }
        mg_leave_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, ImageViewPreviewActivity.class);
                it.putExtra("position", position);
                it.putStringArrayListExtra("imgs", images);
                startActivity(it);
            }
        });
        requestInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.tv_submit);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_submit:
                if (type.equals("1")) {
                    handledialog();
                } else if (type.equals("3")) {
                    withdrawDialog();
                }
                break;
            case R.id.iv_hanlder_approval_close:
                if (dialog3 != null) dialog3.dismiss();
                break;
            case R.id.et_hanlder_approval_refuse:
                udpateApprover("3");
                if (dialog3 != null && !TextUtils.isEmpty(et_hanlder_approval_content.getText())) dialog3.dismiss();
                break;
            case R.id.et_hanlder_approval_agree:
                udpateApprover("2");
                if (dialog3 != null) dialog3.dismiss();
                break;
            case R.id.et_withdraw_approval_confirm:
                udpateApprover("4");
                if (dialog3 != null) dialog3.dismiss();
                break;
            case R.id.et_withdraw_approval_cancel:
                if (dialog3 != null) dialog3.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.APPROVAL_LEAVE_INFO)) {
            OfficeApproveInfoBean result = (OfficeApproveInfoBean) req.getData();
            OfficeApproveInfoBean.DataBean data = result.getData();
            OfficeOtherInfoBean other = result.getData().getOther();
            tv_other_approval_type.setText(other.getThing());
            tv_other_info_user_name.setText(data.getUser_username());
            tv_other_info_user_create_time.setText(Util.getStrTime(data.getCreate_time(), "yyyy-MM-dd HH:mm"));
            tv_other_approval_name.setText(other.getDes());
            tv_other_remarks.setText(other.getContent());
            id = data.getId();
            level = data.getLevel();
            groupid = data.getGroupid();
            showStatus(data.getLevel(), data.getStatus());
            String userName = data.getUser_username();
            if (!TextUtils.isEmpty(userName) && userName.length() > 2) {
                userName = userName.substring(userName.length() - 2, userName.length());
            }
            tv_office_approval_people_status.setText(userName + "发起了审批");
            tv_office_approval_people_name.setText(userName);
            String createTime = data.getCreate_time();
            if (!TextUtils.isEmpty(createTime)) {
                tv_office_approval_people_creat_time.setText(Util.getStrTime(createTime, "yyyy-MM-dd HH:mm"));
            }
            tv_office_approval_people_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_office_approval_people_pic.setText(userName);
            tv_other_info_user_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_other_info_user_pic.setText(userName);
            List<OfficeApproverInfoRelationshipBean> relactionshipList = data.getRelationship();
            if (relactionshipList != null) {
                officeApprovalPeopleAdapter = new OfficeApprovalPeopleAdapter(relactionshipList);
                lv_leave_list_people.setAdapter(officeApprovalPeopleAdapter);
            }
            List<OfficeApproveInfoBean.DataBean.PicBean> picList = data.getPic();
            if (picList != null && picList.size() > 0) {
                for (int index = 0; index < picList.size(); index++) {
                    images.add(picList.get(index).getPics_bigurl());
                }
            }
            if (picList != null && picList.size() > 0) {
                OfficeInfoPicAdapter adapter = new OfficeInfoPicAdapter();
                adapter.setList(picList);
                mg_leave_pic.setAdapter(adapter);
            }
        } else if (req.getApi().equals(ApiType.APPROVER_ACTION)) {
            disMissDialog();
            ShowToast("处理成功");
            finish();
        }
    }

    @Override
    public void onResponse(ResponseData req) {
        super.onResponse(req);
        disMissDialog();
    }

    private void showStatus(String levels, String status) {
        int statusIndex = -1;
        int pendingIndex = 0;
        if (type.equals("1")) {
            tv_other_info_user_status.setText("待审核");
            tv_other_info_user_status.setTextColor(Color.parseColor("#ff9545"));
        } else {
            if (!TextUtils.isEmpty(levels)) {
                int level = Integer.parseInt(levels);
                if (level == 0) {
                    switch (status) {
                        case "2":
                            statusIndex = 0;
                            break;
                        case "3":
                            statusIndex = 1;
                            break;
                        case "4":
                            statusIndex = 2;
                            break;
                        default:
                            break;
                    }
                    switch (statusIndex) {
                        case 0:
                            tv_other_info_user_status.setText("已通过");
                            tv_other_info_user_status.setTextColor(Color.parseColor("#38c372"));
                            break;
                        case 1:
                            tv_other_info_user_status.setText("未通过");
                            tv_other_info_user_status.setTextColor(Color.parseColor("#f53518"));
                            break;
                        case 2:
                            tv_other_info_user_status.setText("已撤回");
                            tv_other_info_user_status.setTextColor(Color.parseColor("#999999"));
                            break;
                        default:
                            break;
                    }
                } else {
                    if (type.equals("3")) {
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("撤销");
                    }
                    switch (status) {
                        case "1":
                            pendingIndex = 0;
                            break;
                        case "2":
                            pendingIndex = 1;
                            break;
                        default:
                            pendingIndex = -1;
                            break;
                    }
                    switch (pendingIndex) {
                        case 0:
                            tv_other_info_user_status.setText("待审核");
                            tv_other_info_user_status.setTextColor(Color.parseColor("#ff9545"));
                            break;
                        case 1:
                            tv_other_info_user_status.setText("审核中");
                            tv_other_info_user_status.setTextColor(Color.parseColor("#ff9545"));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void requestInfo() {
        RequestParams params = new RequestParams().add("cat", cat).add("approversid", approversid);
        execApi(ApiType.APPROVAL_LEAVE_INFO, params);
    }

    private void handledialog() {
        dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_hanlder_view, null);
        et_hanlder_approval_content = (EditText) inflate.findViewById(R.id.et_hanlder_approval_content);
        et_hanlder_approval_content.addTextChangedListener(new EditChangedListener());
        et_hanlder_approval_content_num = (TextView) inflate.findViewById(R.id.et_hanlder_approval_content_num);
        et_hanlder_approval_refuse = (TextView) inflate.findViewById(R.id.et_hanlder_approval_refuse);
        et_hanlder_approval_agree = (TextView) inflate.findViewById(R.id.et_hanlder_approval_agree);
        iv_hanlder_approval_close = (ImageView) inflate.findViewById(R.id.iv_hanlder_approval_close);
        iv_hanlder_approval_close.setOnClickListener(this);
        et_hanlder_approval_refuse.setOnClickListener(this);
        et_hanlder_approval_agree.setOnClickListener(this);
        dialog3.setContentView(inflate);
        Window dialogWindow = dialog3.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog3.show();
    }

    private void withdrawDialog() {
        dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_layout, null);
        TextView et_withdraw_approval_cancel = (TextView) inflate.findViewById(R.id.et_withdraw_approval_cancel);
        TextView et_withdraw_approval_confirm = (TextView) inflate.findViewById(R.id.et_withdraw_approval_confirm);
        et_withdraw_approval_confirm.setOnClickListener(this);
        et_withdraw_approval_cancel.setOnClickListener(this);
        dialog3.setContentView(inflate);
        Window dialogWindow = dialog3.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog3.show();
    }

    private void udpateApprover(String type) {
        String not_pass_des = "";
        if (et_hanlder_approval_content != null) {
            not_pass_des = et_hanlder_approval_content.getText().toString();
        }
        if (type.equals("3") && TextUtils.isEmpty(not_pass_des)) {
            ShowToast("请输入审批意见");
        } else {
            showProgressDialog();
            RequestParams params = new RequestParams().add("level", level).add("id", id).add("status", type).add("not_pass_des", not_pass_des).add("groupid", groupid);
            execApi(ApiType.APPROVER_ACTION, params);
        }
    }

    class EditChangedListener implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (temp.length() >= 100) {
                ShowToast("最多可输入100个字");
            }
            et_hanlder_approval_content_num.setText("(" + temp.length() + "/100)");
        }
    }
}
