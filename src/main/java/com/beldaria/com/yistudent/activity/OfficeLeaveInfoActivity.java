/*
 * Shows a leave approval in detail. The shared base activity gets the layout, the applicant and
 * approver view ids, and a picture view, and then a mapping of leave type, time span and reason
 * onto text views.
 */
package com.beldaria.com.yistudent.activity;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;

/**
 * @function 请假审批详细 (cat 1)
 * 启动参数: cat, approversid, type (1 待审批, 2 已审批, 3 我发起的)
 */
public class OfficeLeaveInfoActivity extends OfficeApplyInfoBaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_leave_info_layout);
    }

    @Override
    protected void initInfoView() {
        initApplicantView(R.id.tv_leave_info_user_pic, R.id.tv_leave_info_user_name, R.id.tv_leave_info_user_status,
                R.id.tv_leave_info_user_create_time, R.id.tv_leave_info_name, R.id.lv_leave_info_people);
        initPicView(R.id.mg_leave_info_pic);//图片
    }

    @Override
    protected void showFields(OfficeApproveInfoBean.DataBean data) {
        setInfoText(R.id.tv_leave_info_type, data.getCategory_name());//请假类型
        // Unlike the seal-use screen, start, end and duration all come from one showTimeRange call
        // on the bean rather than from separate formatTime calls.
        showTimeRange(data, R.id.tv_leave_info_start_time, R.id.tv_leave_info_end_time,
                R.id.tv_leave_info_time_length);//开始时间, 结束时间, 请假时长
        setInfoText(R.id.tv_leave_info_reason, data.getReason());//请假事由
    }
}
