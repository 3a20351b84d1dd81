/*
 * Shows the detail of one venue booking approval and lets the viewer approve, reject or withdraw
 * it. initView reads the "cat", "approversid" and "type" extras, sets the title, and asks the
 * server for the detail. onResponseSuccess fills every view from the reply and keeps id, level and
 * groupid, which udpateApprover later sends back. Tapping tv_submit opens the handling dialog when
 * type is "1" or the withdraw dialog when type is "3". Both dialogs share dialog3 and route their
 * button clicks to OnViewClick, which calls udpateApprover with a status code, and a successful
 * action reply shows a toast and closes the activity.
 */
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
import com.beldaria.com.yistudent.adapter.OfficeInfoPicAdapter;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;
import com.beldaria.com.yistudent.bean.OfficeApproverInfoRelationshipBean;
import com.beldaria.com.yistudent.bean.OfficeFieldInfoBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

/**
 * @function 场地审核详细
 */
public class OfficeFieldInfoActivity extends BaseActivity {

    private TextView title_content;
    private TextView tv_field_info_user_name;
    private TextView tv_field_info_user_status;
    private TextView tv_field_info_user_create_time;
    private TextView tv_field_info_user_pic;
    private MyGridView mg_leave_pic;
    private MyListView lv_leave_list_people;
    private TextView tv_field_approval_name;
    private TextView tv_field_approval_type;
    private TextView tv_field_name;
    private TextView tv_field_start_time;
    private TextView tv_field_end_time;
    private TextView tv_field_person_number;
    private TextView tv_field_host_name;
    private TextView tv_field_meeting_content;
    /**
     * cat and approversid come from the launching intent and are sent unchanged as the two
     * parameters of the detail request.
     */
    private String cat;
    private String approversid;
    /**
     * Display mode from the intent: "1" awaiting my approval, "2" already handled, "3" started by
     * me. It decides the title, the submit button and which dialog opens.
     */
    private String type;
    private TextView tv_office_approval_people_pic;
    private TextView tv_office_approval_people_name;
    private TextView tv_office_approval_people_status;
    private TextView tv_office_approval_people_creat_time;
    private OfficeApprovalPeopleAdapter officeApprovalPeopleAdapter;
    /**
     * id, level and groupid stay null until the detail reply arrives, then are echoed back in
     * every approval action request.
     */
    private String id;
    private String level;
    private String groupid;
    private TextView tv_submit;

    /**
     * Holds whichever dialog was opened last; handledialog and withdrawDialog each replace it, so
     * the dismiss calls in OnViewClick act on the current one.
     */
    private Dialog dialog3;
    private View inflate;
    /**
     * 处理审批的相关控件变量
     */
    private EditText et_hanlder_approval_content;
    /**
     * Counter label in the handling dialog, rewritten by EditChangedListener as "(n/100)".
     */
    private TextView et_hanlder_approval_content_num;
    private TextView et_hanlder_approval_refuse;
    private TextView et_hanlder_approval_agree;
    private ImageView iv_hanlder_approval_close;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_field_info_layout);
    }

    @Override
    public void initView() {


        /**
         * 得到所有跳转过来传的参数
         */
        cat = getIntent().getStringExtra("cat");
        approversid = getIntent().getStringExtra("approversid");
        /**
         * 下面是所有的控件ID
         */
        title_content = findViewById(R.id.title_content_text);//标题栏的TextView
        tv_field_info_user_name = findViewById(R.id.tv_field_info_user_name);//申请人的名字
        tv_field_info_user_status = findViewById(R.id.tv_field_info_user_status);//申请人状态
        tv_field_info_user_create_time = findViewById(R.id.tv_field_info_user_create_time);//申请人申请时间
        tv_field_info_user_pic = findViewById(R.id.tv_field_info_user_pic);//输入头像的Name
        tv_office_approval_people_pic = findViewById(R.id.tv_office_approval_people_pic);//输入处理人的Name
        tv_office_approval_people_name = findViewById(R.id.tv_office_approval_people_name);//显示处理人的Name
        tv_office_approval_people_status = findViewById(R.id.tv_office_approval_people_status);//处理人状态
        tv_office_approval_people_name = findViewById(R.id.tv_office_approval_people_name);//处理人名称
        tv_office_approval_people_creat_time = findViewById(R.id.tv_office_approval_people_creat_time);//处理人的创建时间
        mg_leave_pic = findViewById(R.id.mg_leave_pic);//图片展示控件id
        lv_leave_list_people = findViewById(R.id.lv_leave_list_people);//审批人的ListView
        tv_field_approval_name = findViewById(R.id.tv_field_approval_name);//申请人申请的名称
        tv_field_approval_type = findViewById(R.id.tv_field_approval_type);//选择的审批类型
        tv_field_name = findViewById(R.id.tv_field_name);//申请人申请的场地名称
        tv_field_start_time = findViewById(R.id.tv_field_start_time);//开始时间
        tv_field_end_time = findViewById(R.id.tv_field_end_time);//结束时间
        tv_field_person_number = findViewById(R.id.tv_field_person_number);//参与人数
        tv_field_host_name = findViewById(R.id.tv_field_host_name);//主持人
        tv_field_meeting_content = findViewById(R.id.tv_field_meeting_content);//申请使用原因
        tv_submit = findViewById(R.id.tv_submit);//审批处理或撤销
        /**
         * 得到传过来的具体参数，展示其控件展示方式
         */
        type = getIntent().getStringExtra("type");
        // Switching on a String throws NullPointerException when the extra is absent, so callers
        // must always pass "type". Type "3" leaves tv_submit as the layout sets it until
        // showStatus decides whether a withdraw button is needed.
        switch (type) {
            case "1"://代表待审批
                tv_submit.setVisibility(View.VISIBLE);
                title_content.setText("待审批");
                break;
            case "2"://代表已审批
                tv_submit.setVisibility(View.GONE);
                title_content.setText("已审批");
                break;
            case "3"://代表我发起
                title_content.setText("我发起的");
                break;
        }
        // The request is fired only after all views are bound, because the reply handler writes
        // into them.
        requestInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        // The dialog buttons are not registered here; handledialog and withdrawDialog attach this
        // activity as their click listener each time a dialog is built.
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
                // For type "2" a tap does nothing, matching the button being hidden in that mode.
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
            // Reject sends status "3". udpateApprover refuses to send it with an empty opinion, so
            // the dialog is dismissed only when text is present, leaving it open for the user to
            // type one.
            case R.id.et_hanlder_approval_refuse://审批处理拒绝
                udpateApprover("3");
                if (dialog3 != null && !TextUtils.isEmpty(et_hanlder_approval_content.getText()))
                    dialog3.dismiss();
                break;
            case R.id.et_hanlder_approval_agree://通过
                // Approve sends status "2"; the opinion is optional here, so the dialog is always
                // dismissed.
                udpateApprover("2");
                if (dialog3 != null)
                    dialog3.dismiss();
                break;
            case R.id.et_withdraw_approval_confirm://撤销的确定
                // Withdraw sends status "4". This path never builds the handling dialog, so the
                // opinion field stays null and udpateApprover sends an empty opinion.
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
        // Runs for every reply, success or not, so the progress dialog is closed whenever a
        // request ends.
        super.onResponse(req);
        disMissDialog();
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // The same callback serves both the detail request and the approval action, told apart by
        // the API type.
        if (req.getApi().equals(ApiType.APPROVAL_LEAVE_INFO)) {
            OfficeApproveInfoBean result = (OfficeApproveInfoBean) req.getData();
            OfficeApproveInfoBean.DataBean data = result.getData();
            // The nested place object carries the venue fields shown below; data and field are
            // used without null checks.
            OfficeFieldInfoBean field = data.getPlace();

            /**
             * 给各个控件赋值
             */
            tv_field_info_user_name.setText(data.getUser_username());
            tv_field_info_user_create_time.setText(Util.getStrTime(data.getCreate_time(), "yyyy-MM-dd HH:mm"));
            /**
             * 审批处理需要的参数
             * level:处理层级
             * id:关联的审批信息ID
             * groupid:分组ID
             */
            id = data.getId();
            level = data.getLevel();
            groupid = data.getGroupid();
            // levels and status are read together because showStatus needs both to pick the
            // applicant's status label.
            String levels = data.getLevel();
            String status = data.getStatus();
            /**
             * 根据状态和level等级来判断显示的是哪个？
             * type:1,代表待审批，2代表已审批，3代表我发起的
             */
            showStatus(levels, status);

            tv_field_approval_name.setText(field.getDes());
            tv_field_approval_type.setText(data.getCategory_name());
            tv_field_name.setText(field.getPlace_name());
            tv_field_start_time.setText(Util.getStrTime(field.getStart_time(), "yyyy-MM-dd HH:mm"));
            tv_field_end_time.setText(Util.getStrTime(field.getEnd_time(), "yyyy-MM-dd HH:mm"));
            tv_field_person_number.setText(field.getPlace_member_num());
            tv_field_host_name.setText(field.getPlace_host());
            tv_field_meeting_content.setText(field.getContent());
            String userName = data.getUser_username();
            // Only the last two characters of the applicant name are kept for the avatar text and
            // status line: a four-character name "ABCD" becomes "CD", while names of two
            // characters or fewer stay whole.
            if (!TextUtils.isEmpty(userName) && userName.length() > 2) {
                userName = userName.substring(userName.length() - 2, userName.length());
            }
            tv_office_approval_people_status.setText(userName + "发起了审批");
            tv_office_approval_people_name.setText(userName);
            String createTime = data.getCreate_time();
            // An empty create time leaves the handler time label as the layout has it instead of
            // formatting an empty value.
            if (!TextUtils.isEmpty(createTime)) {
                tv_office_approval_people_creat_time.setText(Util.getStrTime(createTime, "yyyy-MM-dd HH:mm"));
            }
            tv_office_approval_people_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_office_approval_people_pic.setText(userName);

            tv_field_info_user_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_field_info_user_pic.setText(userName);


            List<OfficeApproverInfoRelationshipBean> relactionshipList = data.getRelationship();

            // With no relationship list the approver ListView gets no adapter and shows nothing.
            if (relactionshipList != null) {

                officeApprovalPeopleAdapter = new OfficeApprovalPeopleAdapter(relactionshipList);

                lv_leave_list_people.setAdapter(officeApprovalPeopleAdapter);
            }

            /**
             * 显示图片
             */
            List<OfficeApproveInfoBean.DataBean.PicBean> picList = data.getPic();
            // Pictures are shown only when at least one exists; a null or empty list leaves the
            // grid without an adapter.
            if (picList != null && picList.size() > 0) {
                OfficeInfoPicAdapter adapter = new OfficeInfoPicAdapter();
                adapter.setList(picList);
                mg_leave_pic.setAdapter(adapter);
            }
        } else if (req.getApi().equals(ApiType.APPROVER_ACTION)) {

            // Closes the progress dialog shown by udpateApprover before the activity finishes.
            disMissDialog();

            ShowToast("处理成功");

            finish();
        }
    }

    /**
     * 根据状态和level等级来判断显示的是哪个
     *
     * @param levels
     * @param status
     */
    private void showStatus(String levels, String status) {
        // In type "1" the item is still waiting for this viewer, so level and status are not
        // consulted.
        if (type.equals("1")) {

            tv_field_info_user_status.setText("待审核");

            tv_field_info_user_status.setTextColor(Color.parseColor("#ff9545"));

        } else {
            // Level "0" means the flow has ended and status holds the outcome; any other level
            // means it is still in progress. Integer.parseInt throws NumberFormatException on
            // non-numeric text, so levels must be digits when present; empty levels leaves the
            // label untouched.
            if (!TextUtils.isEmpty(levels)) {//不为空
                int level = Integer.parseInt(levels);
                if (level == 0) {
                    int statusIndex = -1;
                    // Status is first mapped to an index and then to text and colour: status "3"
                    // gives index 1, shown as "未通过" in red. Any other status keeps index -1 and
                    // changes nothing; a null status throws NullPointerException in the String
                    // switch.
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
                    }

                    switch (statusIndex) {
                        case 0:
                            tv_field_info_user_status.setText("已通过");
                            tv_field_info_user_status.setTextColor(Color.parseColor("#38c372"));
                            break;
                        case 1:
                            tv_field_info_user_status.setText("未通过");
                            tv_field_info_user_status.setTextColor(Color.parseColor("#f53518"));
                            break;
                        case 2:
                            tv_field_info_user_status.setText("已撤回");
                            tv_field_info_user_status.setTextColor(Color.parseColor("#999999"));
                            break;
                    }
                } else {
                    // Only the applicant (type "3") gets a withdraw button, and only while level
                    // is non-zero.
                    if (type.equals("3")) {
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("撤销");
                    }
                    int approvalIndex = -1;
                    // While in progress, status "1" maps to "待审核" and "2" to "审核中", both orange;
                    // other codes leave the label as it was.
                    switch (status) {
                        case "1":
                            approvalIndex = 0;
                            break;
                        case "2":
                            approvalIndex = 1;
                            break;
                    }
                    switch (approvalIndex) {
                        case 0:
                            tv_field_info_user_status.setText("待审核");
                            tv_field_info_user_status.setTextColor(Color.parseColor("#ff9545"));
                            break;
                        case 1:
                            tv_field_info_user_status.setText("审核中");
                            tv_field_info_user_status.setTextColor(Color.parseColor("#ff9545"));
                            break;
                    }
                }
            }
        }
    }

    /**
     * 请求详情页
     */
    private void requestInfo() {
        // Both values come straight from the intent extras read in initView.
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
        // A fresh layout is inflated for each dialog, so the EditText, counter and listeners
        // belong to this dialog instance only.
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_hanlder_view, null);
        /**
         * 初始化控件
         */
        et_hanlder_approval_content = inflate.findViewById(R.id.et_hanlder_approval_content);
        // The watcher refreshes the character counter on every edit.
        et_hanlder_approval_content.addTextChangedListener(new EditChangedListener());
        et_hanlder_approval_content_num = inflate.findViewById(R.id.et_hanlder_approval_content_num);
        et_hanlder_approval_refuse = inflate.findViewById(R.id.et_hanlder_approval_refuse);
        et_hanlder_approval_agree = inflate.findViewById(R.id.et_hanlder_approval_agree);
        iv_hanlder_approval_close = inflate.findViewById(R.id.iv_hanlder_approval_close);
        iv_hanlder_approval_close.setOnClickListener(this);
        et_hanlder_approval_refuse.setOnClickListener(this);
        et_hanlder_approval_agree.setOnClickListener(this);

        dialog3.setContentView(inflate);
        Window dialogWindow = dialog3.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With CENTER gravity, y shifts the dialog 20 pixels from its centred position.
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
        /**
         * 初始化控件
         */
        TextView et_withdraw_approval_cancel = inflate.findViewById(R.id.et_withdraw_approval_cancel);
        // These views stay local; only their clicks matter, and OnViewClick matches them by ID.
        TextView et_withdraw_approval_confirm = inflate.findViewById(R.id.et_withdraw_approval_confirm);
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
     * @param type
     */
    private void udpateApprover(String type) {
        // Defaults to empty so the withdraw path, which never builds the handling dialog, still
        // sends a non-null opinion.
        String not_pass_des = "";
        if (et_hanlder_approval_content != null) {
            not_pass_des = et_hanlder_approval_content.getText().toString();
        }
        // This parameter shadows the field type: here it is the outcome code "2", "3" or "4", not
        // the display mode. A rejection must carry a reason, so an empty one shows a toast and
        // nothing is sent.
        if (type.equals("3")) {
            if (TextUtils.isEmpty(not_pass_des)) {
                ShowToast("请输入审批意见");
                return;
            }
        }
        // Shown before the request and closed in onResponse for any reply.
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("level", level)//审批级别
                .add("id", id)//关联的审批信息ID
                .add("status", type)//审批结果
                .add("not_pass_des", not_pass_des)//审批意见
                .add("groupid", groupid);//分组ID
        execApi(ApiType.APPROVER_ACTION, params);
    }

    //监听输入文本的改变
    class EditChangedListener implements TextWatcher {
        /**
         * Text captured in beforeTextChanged and measured in afterTextChanged.
         */
        private CharSequence temp;//监听的文本

        /**
         * Left empty because the counter work is split between the other two callbacks.
         */
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            temp = s;
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // This only shows a toast and does not cut the text; it fires on each edit while the
            // length is 100 or more.
            if (temp.length() >= 100) {
                ShowToast("最多可输入100个字");
            }
            // For 37 characters the counter reads "(37/100)".
            et_hanlder_approval_content_num.setText("(" + temp.length() + "/100)");
        }
    }
}
