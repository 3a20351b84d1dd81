package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApprovalPeopleAdapter;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;
import com.beldaria.com.yistudent.bean.OfficeApproverInfoRelationshipBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

/**
 * @function 用章审批详细 (cat 3)
 * 启动参数: cat, approversid, type (1 待审批, 2 已审批, 3 我发起的)
 */
public class OfficeInChapterInfoActivity extends BaseActivity {

    private TextView title_content;
    private TextView tv_in_chapter_info_user_pic;
    private TextView tv_in_chapter_info_user_name;
    private TextView tv_in_chapter_info_user_status;
    private TextView tv_in_chapter_info_user_create_time;
    private TextView tv_in_chapter_info_name;
    private TextView tv_in_chapter_info_type;
    private TextView tv_in_chapter_info_number;
    private TextView tv_in_chapter_info_file_name;
    private TextView tv_in_chapter_info_start_time;
    private TextView tv_in_chapter_info_end_time;
    private TextView tv_in_chapter_info_reason;
    private MyListView lv_in_chapter_info_people;
    private TextView tv_office_approval_people_pic;
    private TextView tv_office_approval_people_name;
    private TextView tv_office_approval_people_status;
    private TextView tv_office_approval_people_creat_time;
    private TextView tv_submit;
    private OfficeApprovalPeopleAdapter officeApprovalPeopleAdapter;

    private String cat;
    private String approversid;
    private String type;
    private String id;
    private String level;
    private String groupid;

    private Dialog dialog3;
    private View inflate;
    /**
     * 处理审批的相关控件变量
     */
    private EditText et_hanlder_approval_content;
    private TextView et_hanlder_approval_content_num;
    private TextView et_hanlder_approval_refuse;
    private TextView et_hanlder_approval_agree;
    private ImageView iv_hanlder_approval_close;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_in_chapter_info_layout);
    }

    @Override
    public void initView() {
        /**
         * 得到所有跳转过来传的参数
         */
        cat = getIntent().getStringExtra("cat");
        approversid = getIntent().getStringExtra("approversid");
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "2";//没有传类型时只查看
        }
        /**
         * 下面是所有的控件ID
         */
        title_content = (TextView) findViewById(R.id.title_content_text);
        tv_in_chapter_info_user_pic = (TextView) findViewById(R.id.tv_in_chapter_info_user_pic);//申请人头像(名字)
        tv_in_chapter_info_user_name = (TextView) findViewById(R.id.tv_in_chapter_info_user_name);//申请人的名字
        tv_in_chapter_info_user_status = (TextView) findViewById(R.id.tv_in_chapter_info_user_status);//审批状态
        tv_in_chapter_info_user_create_time = (TextView) findViewById(R.id.tv_in_chapter_info_user_create_time);//申请时间
        tv_in_chapter_info_name = (TextView) findViewById(R.id.tv_in_chapter_info_name);//审批名称
        tv_in_chapter_info_type = (TextView) findViewById(R.id.tv_in_chapter_info_type);//用章类型
        tv_in_chapter_info_number = (TextView) findViewById(R.id.tv_in_chapter_info_number);//用章次数
        tv_in_chapter_info_file_name = (TextView) findViewById(R.id.tv_in_chapter_info_file_name);//文件名称
        tv_in_chapter_info_start_time = (TextView) findViewById(R.id.tv_in_chapter_info_start_time);//开始时间
        tv_in_chapter_info_end_time = (TextView) findViewById(R.id.tv_in_chapter_info_end_time);//结束(归还)时间
        tv_in_chapter_info_reason = (TextView) findViewById(R.id.tv_in_chapter_info_reason);//文件说明
        lv_in_chapter_info_people = (MyListView) findViewById(R.id.lv_in_chapter_info_people);//审批人
        tv_office_approval_people_pic = (TextView) findViewById(R.id.tv_office_approval_people_pic);
        tv_office_approval_people_name = (TextView) findViewById(R.id.tv_office_approval_people_name);
        tv_office_approval_people_status = (TextView) findViewById(R.id.tv_office_approval_people_status);
        tv_office_approval_people_creat_time = (TextView) findViewById(R.id.tv_office_approval_people_creat_time);
        tv_submit = (TextView) findViewById(R.id.tv_submit);//审批处理或撤销
        /**
         * 得到传过来的具体参数，展示其控件展示方式
         */
        switch (type) {
            case "1"://代表待审批
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setText("审批");
                title_content.setText("待审批");
                break;
            case "2"://代表已审批
                tv_submit.setVisibility(View.GONE);
                title_content.setText("已审批");
                break;
            case "3"://代表我发起，审批未结束时才能撤销
                tv_submit.setVisibility(View.GONE);
                title_content.setText("我发起的");
                break;
        }
        requestInfo();
        showProgressDialog();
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
            case R.id.tv_submit://处理审批或撤销
                if (type.equals("1")) {
                    handledialog();
                } else if (type.equals("3")) {
                    withdrawDialog();
                }
                break;
            case R.id.iv_hanlder_approval_close://审批处理关闭
                if (dialog3 != null)
                    dialog3.dismiss();
                break;
            case R.id.et_hanlder_approval_refuse://拒绝, 没填审批意见时保留对话框
                if (udpateApprover("3") && dialog3 != null)
                    dialog3.dismiss();
                break;
            case R.id.et_hanlder_approval_agree://通过
                udpateApprover("2");
                if (dialog3 != null)
                    dialog3.dismiss();
                break;
            case R.id.et_withdraw_approval_confirm://撤销的确定
                udpateApprover("4");
                if (dialog3 != null)
                    dialog3.dismiss();
                break;
            case R.id.et_withdraw_approval_cancel://撤销的取消
                if (dialog3 != null)
                    dialog3.dismiss();
                break;
        }
    }

    @Override
    public void onResponse(ResponseData req) {
        super.onResponse(req);
        disMissDialog();
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.APPROVAL_LEAVE_INFO)) {
            OfficeApproveInfoBean result = (OfficeApproveInfoBean) req.getData();
            OfficeApproveInfoBean.DataBean data = result.getData();
            if (data == null) {
                return;
            }
            /**
             * 审批处理需要的参数
             * level:处理层级
             * id:关联的审批信息ID
             * groupid:分组ID
             */
            id = data.getId();
            level = data.getLevel();
            groupid = data.getGroupid();
            showStatus(data.getLevel(), data.getStatus());

            /**
             * 给各个控件赋值
             */
            tv_in_chapter_info_user_name.setText(data.getUser_username());
            tv_in_chapter_info_user_create_time.setText(Util.getStrTime(data.getCreate_time(), "yyyy-MM-dd HH:mm"));
            tv_in_chapter_info_name.setText(data.getDes());
            tv_in_chapter_info_type.setText(data.getCategory_name());
            tv_in_chapter_info_number.setText(data.getChapter_num());
            tv_in_chapter_info_file_name.setText(data.getChapter_file());
            tv_in_chapter_info_start_time.setText(Util.getStrTime(data.getStart_time(), "yyyy-MM-dd HH:mm"));
            tv_in_chapter_info_end_time.setText(Util.getStrTime(data.getEnd_time(), "yyyy-MM-dd HH:mm"));
            tv_in_chapter_info_reason.setText(data.getReason());

            String name = data.getUser_username();
            tv_office_approval_people_status.setText(name + "发起了审批");
            if (!TextUtils.isEmpty(name) && name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
            tv_office_approval_people_name.setText(name);
            String createTime = data.getCreate_time();
            if (!TextUtils.isEmpty(createTime)) {
                tv_office_approval_people_creat_time.setText(Util.getStrTime(createTime, "yyyy-MM-dd HH:mm"));
            }
            tv_office_approval_people_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_office_approval_people_pic.setText(name);
            tv_in_chapter_info_user_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_in_chapter_info_user_pic.setText(name);

            List<OfficeApproverInfoRelationshipBean> relactionshipList = data.getRelationship();
            if (relactionshipList != null) {
                officeApprovalPeopleAdapter = new OfficeApprovalPeopleAdapter(relactionshipList);
                lv_in_chapter_info_people.setAdapter(officeApprovalPeopleAdapter);
            }
        } else if (req.getApi().equals(ApiType.APPROVER_ACTION)) {
            disMissDialog();
            ShowToast("处理成功");
            finish();
        }
    }

    /**
     * 根据状态和level等级来判断显示的是哪个
     * type:1,代表待审批，2代表已审批，3代表我发起的
     */
    private void showStatus(String levels, String status) {
        if (type.equals("1")) {
            tv_in_chapter_info_user_status.setText("待审核");
            tv_in_chapter_info_user_status.setTextColor(Color.parseColor("#ff9545"));
        } else {
            if (!TextUtils.isEmpty(levels)) {
                int level = Integer.parseInt(levels);
                if (level == 0) {//审批已结束
                    if (status == null) {
                        return;
                    }
                    switch (status) {
                        case "2":
                            tv_in_chapter_info_user_status.setText("已通过");
                            tv_in_chapter_info_user_status.setTextColor(Color.parseColor("#38c372"));
                            break;
                        case "3":
                            tv_in_chapter_info_user_status.setText("未通过");
                            tv_in_chapter_info_user_status.setTextColor(Color.parseColor("#f53518"));
                            break;
                        case "4":
                            tv_in_chapter_info_user_status.setText("已撤回");
                            tv_in_chapter_info_user_status.setTextColor(Color.parseColor("#999999"));
                            break;
                    }
                } else {
                    if (type.equals("3")) {
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("撤销");
                    }
                    if ("2".equals(status)) {
                        tv_in_chapter_info_user_status.setText("审核中");
                    } else {
                        tv_in_chapter_info_user_status.setText("待审核");
                    }
                    tv_in_chapter_info_user_status.setTextColor(Color.parseColor("#ff9545"));
                }
            }
        }
    }

    /**
     * 请求详情页
     */
    private void requestInfo() {
        RequestParams params = new RequestParams()
                .add("cat", cat)
                .add("approversid", approversid);
        execApi(ApiType.APPROVAL_LEAVE_INFO, params);
    }

    /**
     * 审批处理对话框
     */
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
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog3.show();
    }

    /**
     * 撤销审批的提示框
     */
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
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog3.show();
    }

    /**
     * 更新审批状态
     *
     * @param type 2 通过, 3 拒绝, 4 撤销
     * @return 是否已发出请求 (拒绝时必须填写审批意见)
     */
    private boolean udpateApprover(String type) {
        String not_pass_des = "";
        if (et_hanlder_approval_content != null) {
            not_pass_des = et_hanlder_approval_content.getText().toString();
        }
        if (type.equals("3") && TextUtils.isEmpty(not_pass_des)) {
            ShowToast("请输入审批意见");
            return false;
        }
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("level", level)//审批级别
                .add("id", id)//关联的审批信息ID
                .add("status", type)//审批结果
                .add("not_pass_des", not_pass_des)//审批意见
                .add("groupid", groupid);//分组ID
        execApi(ApiType.APPROVER_ACTION, params);
        return true;
    }

    //监听输入文本的改变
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
        public void afterTextChanged(Editable editable) {
            if (temp.length() >= 100) {
                ShowToast("最多可输入100个字");
            }
            et_hanlder_approval_content_num.setText("(" + temp.length() + "/100)");
        }
    }
}
