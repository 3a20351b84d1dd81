/*
 * Shows the detail of one approval request and lets the viewer approve, reject or withdraw it,
 * while subclasses supply the layout, the ids of the shared widgets and the type-specific fields.
 * initView reads the launch extras, has the subclass bind its widgets through initApplicantView
 * and initPicView, sets the title and action button from type, and requests the detail. The detail
 * response fills the shared widgets, stores id, level and groupid, and calls showFields;
 * udpateApprover later sends those three values back. Both dialogs share dialog3 and inflate, and
 * OnViewClick has a case for each dialog button; a successful action response closes the page.
 */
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
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 审批详细的公共部分 (请假、报销、用章、外出、物品领用)
 * 启动参数: cat, approversid, type (1 待审批, 2 已审批, 3 我发起的)
 * 子类给出布局 (setContentLayout)、申请人等公共控件的ID (initInfoView) 和本类型的字段 (showFields)
 */
public abstract class OfficeApplyInfoBaseActivity extends BaseActivity {

    private TextView title_content;
    private TextView tv_info_user_pic;
    private TextView tv_info_user_name;
    private TextView tv_info_user_status;
    private TextView tv_info_user_create_time;
    private TextView tv_info_name;
    private MyGridView mg_info_pic;
    private MyListView lv_info_people;
    private TextView tv_office_approval_people_pic;
    private TextView tv_office_approval_people_name;
    private TextView tv_office_approval_people_status;
    private TextView tv_office_approval_people_creat_time;
    private TextView tv_submit;
    private OfficeApprovalPeopleAdapter officeApprovalPeopleAdapter;
    /**
     * Big-image URLs in the same order as the grid items, so a grid position indexes straight into
     * this list for the preview screen; showPics refills it.
     */
    private ArrayList<String> images = new ArrayList<>();//图片路径

    /**
     * cat and approversid come from the launch intent and are the only parameters of the detail
     * request.
     */
    private String cat;
    private String approversid;
    /**
     * Holds "1", "2" or "3" as read in initView; it decides the title, the status text, and
     * whether the action button handles or withdraws.
     */
    private String type;
    /**
     * id, level and groupid stay null until the detail response arrives, and are then sent back
     * unchanged with every approval action.
     */
    private String id;
    private String level;
    private String groupid;

    /**
     * Holds whichever dialog was built last, handle or withdraw; each dialog-button case dismisses
     * it after a null check.
     */
    private Dialog dialog3;
    /**
     * Root view inflated for the current dialog; showCenterDialog puts it into dialog3, so it must
     * be set first.
     */
    private View inflate;
    /**
     * 处理审批的相关控件变量
     */
    private EditText et_hanlder_approval_content;
    private TextView et_hanlder_approval_content_num;
    private TextView et_hanlder_approval_refuse;
    private TextView et_hanlder_approval_agree;
    private ImageView iv_hanlder_approval_close;

    /**
     * 找到本类型布局里的控件: 须调用 initApplicantView, 有图片时再调用 initPicView
     */
    protected abstract void initInfoView();

    /**
     * 给本类型的字段赋值 (申请人、审批名称、审批流程和图片由这里统一处理)
     */
    protected abstract void showFields(OfficeApproveInfoBean.DataBean data);

    /**
     * 申请人和审批人的控件ID
     *
     * @param userPicId        申请人头像(名字)
     * @param userNameId       申请人的名字
     * @param userStatusId     审批状态
     * @param userCreateTimeId 申请时间
     * @param nameId           审批名称
     * @param peopleId         审批人
     */
    protected void initApplicantView(int userPicId, int userNameId, int userStatusId, int userCreateTimeId, int nameId, int peopleId) {
        // The casts assume the ids point at TextViews and a MyListView in the subclass layout;
        // onResponseSuccess calls setText on these without null checks, so each subclass must call
        // this method.
        tv_info_user_pic = (TextView) findViewById(userPicId);
        tv_info_user_name = (TextView) findViewById(userNameId);
        tv_info_user_status = (TextView) findViewById(userStatusId);
        tv_info_user_create_time = (TextView) findViewById(userCreateTimeId);
        tv_info_name = (TextView) findViewById(nameId);
        lv_info_people = (MyListView) findViewById(peopleId);
    }

    /**
     * 图片的控件ID, 没有图片的类型不调用
     */
    protected void initPicView(int picId) {
        // If this is never called, mg_info_pic stays null, which turns off the preview click
        // listener and showPics.
        mg_info_pic = (MyGridView) findViewById(picId);
    }

    /**
     * 给布局里的一个文字控件赋值
     */
    protected void setInfoText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /**
     * 时间戳显示为 yyyy-MM-dd HH:mm
     */
    protected String formatTime(String time) {
        // Start, end and create times all go through here, so every time on the page shares this
        // pattern.
        return Util.getStrTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 开始时间、结束时间和由它们算出的时长
     */
    protected void showTimeRange(OfficeApproveInfoBean.DataBean data, int startTimeId, int endTimeId, int timeLengthId) {
        setInfoText(startTimeId, formatTime(data.getStart_time()));
        setInfoText(endTimeId, formatTime(data.getEnd_time()));
        // The length is computed from the raw start and end values, not from the formatted
        // strings.
        setInfoText(timeLengthId, Util.calculatedBeforTimeDiff(data.getStart_time(), data.getEnd_time()));
    }

    @Override
    public void initView() {
        /**
         * 得到所有跳转过来传的参数
         */
        cat = getIntent().getStringExtra("cat");
        approversid = getIntent().getStringExtra("approversid");
        type = getIntent().getStringExtra("type");
        // A launch without type falls back to view-only mode, which also keeps the later
        // type.equals calls from running on null.
        if (type == null) {
            type = "2";//没有传类型时只查看
        }
        /**
         * 下面是所有的控件ID
         */
        title_content = (TextView) findViewById(R.id.title_content_text);
        // Must run before the mg_info_pic check below, because the subclass sets that field here.
        initInfoView();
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
        if (mg_info_pic != null) {
            mg_info_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes the tapped position with the full URL list; for example, tapping the
                    // third picture sends position 2.
                    Intent it = new Intent(mContext, ImageViewPreviewActivity.class);
                    it.putExtra("position", position);
                    it.putStringArrayListExtra("imgs", images);
                    startActivity(it);
                }
            });
        }
        // The request is sent before the progress dialog appears; onResponse dismisses the dialog
        // for every response.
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
                // Type "2" has no button action, and the button is hidden for it anyway.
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
                // udpateApprover returns false when a rejection has no comment, so the dialog
                // stays open for the user to type one.
                if (udpateApprover("3") && dialog3 != null)
                    dialog3.dismiss();
                break;
            case R.id.et_hanlder_approval_agree://通过
                // Approval needs no comment, so the dialog closes at once while the request runs.
                udpateApprover("2");
                if (dialog3 != null)
                    dialog3.dismiss();
                break;
            case R.id.et_withdraw_approval_confirm://撤销的确定
                // Withdraw sends status 4; the comment is empty unless a handle dialog was built
                // earlier.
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
            // With no data body the page keeps its layout defaults, and id, level and groupid stay
            // unset.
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
            // Reads the type field too, so initView must already have run.
            showStatus(data.getLevel(), data.getStatus());

            /**
             * 给各个控件赋值
             */
            tv_info_user_name.setText(data.getUser_username());
            tv_info_user_create_time.setText(formatTime(data.getCreate_time()));
            tv_info_name.setText(data.getDes());
            showFields(data);

            // The full name goes into the "started the approval" line. The avatar and short name
            // use only the last two characters, so a five-character name "abcde" becomes "de",
            // while a name of two or fewer characters is kept whole.
            String name = data.getUser_username();
            tv_office_approval_people_status.setText(name + "发起了审批");
            if (!TextUtils.isEmpty(name) && name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
            tv_office_approval_people_name.setText(name);
            String createTime = data.getCreate_time();
            // An empty create time leaves the approver timeline's time text as it is.
            if (!TextUtils.isEmpty(createTime)) {
                tv_office_approval_people_creat_time.setText(formatTime(createTime));
            }
            tv_office_approval_people_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_office_approval_people_pic.setText(name);
            tv_info_user_pic.setBackgroundResource(R.drawable.office_approval_list_pic_10);
            tv_info_user_pic.setText(name);

            List<OfficeApproverInfoRelationshipBean> relactionshipList = data.getRelationship();
            // Without a relationship list the approver list gets no adapter and stays empty.
            if (relactionshipList != null) {
                officeApprovalPeopleAdapter = new OfficeApprovalPeopleAdapter(relactionshipList);
                lv_info_people.setAdapter(officeApprovalPeopleAdapter);
            }

            // Only types that called initPicView show pictures.
            if (mg_info_pic != null) {
                showPics(data.getPic());
            }
        } else if (req.getApi().equals(ApiType.APPROVER_ACTION)) {
            // A successful approve, reject or withdraw shows a toast and then closes the page.
            disMissDialog();
            ShowToast("处理成功");
            finish();
        }
    }

    /**
     * 显示图片
     */
    private void showPics(List<OfficeApproveInfoBean.DataBean.PicBean> picList) {
        // Cleared first so a repeated response doesn't append duplicate URLs; with no pictures the
        // list stays empty and the grid keeps any earlier adapter.
        images.clear();
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                images.add(picList.get(i).getPics_bigurl());
            }
            OfficeInfoPicAdapter adapter = new OfficeInfoPicAdapter();
            adapter.setList(picList);
            mg_info_pic.setAdapter(adapter);
        }
    }

    /**
     * 根据状态和level等级来判断显示的是哪个
     * type:1,代表待审批，2代表已审批，3代表我发起的
     */
    private void showStatus(String levels, String status) {
        // Pending items always show "pending review" in orange, whatever level and status say.
        if (type.equals("1")) {
            tv_info_user_status.setText("待审核");
            tv_info_user_status.setTextColor(Color.parseColor("#ff9545"));
        } else {
            if (!TextUtils.isEmpty(levels)) {
                // Level 0 means the flow has ended and any other value means it is still running;
                // an empty level leaves the status text untouched.
                int level = Integer.parseInt(levels);
                if (level == 0) {//审批已结束
                    if (status == null) {
                        return;
                    }
                    // Only statuses "2" (approved), "3" (rejected) and "4" (withdrawn) set text;
                    // other values leave it as is.
                    switch (status) {
                        case "2":
                            tv_info_user_status.setText("已通过");
                            tv_info_user_status.setTextColor(Color.parseColor("#38c372"));
                            break;
                        case "3":
                            tv_info_user_status.setText("未通过");
                            tv_info_user_status.setTextColor(Color.parseColor("#f53518"));
                            break;
                        case "4":
                            tv_info_user_status.setText("已撤回");
                            tv_info_user_status.setTextColor(Color.parseColor("#999999"));
                            break;
                    }
                } else {
                    // The originator can withdraw only while the flow is running, so the withdraw
                    // button appears only here.
                    if (type.equals("3")) {
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("撤销");
                    }
                    // While the flow is running, status "2" shows "in review" and any other status
                    // shows "pending review", both in orange.
                    if ("2".equals(status)) {
                        tv_info_user_status.setText("审核中");
                    } else {
                        tv_info_user_status.setText("待审核");
                    }
                    tv_info_user_status.setTextColor(Color.parseColor("#ff9545"));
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
        // Rebuilt on every tap, replacing dialog3 and inflate; the comment field, counter and
        // buttons are looked up in the new view.
        dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_hanlder_view, null);
        et_hanlder_approval_content = (EditText) inflate.findViewById(R.id.et_hanlder_approval_content);
        et_hanlder_approval_content.addTextChangedListener(new EditChangedListener());
        et_hanlder_approval_content_num = (TextView) inflate.findViewById(R.id.et_hanlder_approval_content_num);
        et_hanlder_approval_refuse = (TextView) inflate.findViewById(R.id.et_hanlder_approval_refuse);
        et_hanlder_approval_agree = (TextView) inflate.findViewById(R.id.et_hanlder_approval_agree);
        iv_hanlder_approval_close = (ImageView) inflate.findViewById(R.id.iv_hanlder_approval_close);
        // The activity is the click listener for all three controls, and OnViewClick matches their
        // ids.
        iv_hanlder_approval_close.setOnClickListener(this);
        et_hanlder_approval_refuse.setOnClickListener(this);
        et_hanlder_approval_agree.setOnClickListener(this);
        showCenterDialog();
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
        showCenterDialog();
    }

    /**
     * 把 inflate 放进 dialog3, 居中显示
     */
    private void showCenterDialog() {
        dialog3.setContentView(inflate);
        Window dialogWindow = dialog3.getWindow();
        // The dialog is centered first, and lp.y then offsets it 20 pixels from that centered
        // position.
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
        // The comment field exists only once a handle dialog has been built; otherwise the comment
        // is sent empty.
        String not_pass_des = "";
        if (et_hanlder_approval_content != null) {
            not_pass_des = et_hanlder_approval_content.getText().toString();
        }
        // Only rejection requires a comment: status "3" with empty text shows a toast and returns
        // false without sending a request.
        if (type.equals("3") && TextUtils.isEmpty(not_pass_des)) {
            ShowToast("请输入审批意见");
            return false;
        }
        showProgressDialog();
        // The parameter type shadows the field and is sent as the new status, together with the
        // level, id and groupid stored from the detail response.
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
            // The 100-character limit only triggers a warning here; the counter shows temp's
            // length, such as "(12/100)".
            if (temp.length() >= 100) {
                ShowToast("最多可输入100个字");
            }
            et_hanlder_approval_content_num.setText("(" + temp.length() + "/100)");
        }
    }
}
