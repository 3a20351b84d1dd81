/*
 * Shows an outing approval: it binds the shared widgets and a picture grid, then fills in the
 * destination, the start and end times with their length, and the reason.
 */
package com.beldaria.com.yistudent.activity;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;

/**
 * @function 外出审批详细 (cat 6)
 * 启动参数: cat, approversid, type (1 待审批, 2 已审批, 3 我发起的)
 */
public class OfficeGoOutInfoActivity extends OfficeApplyInfoBaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_go_out_info_layout);
    }

    @Override
    protected void initInfoView() {
        initApplicantView(R.id.tv_go_out_info_user_pic, R.id.tv_go_out_info_user_name, R.id.tv_go_out_info_user_status,
                R.id.tv_go_out_info_user_create_time, R.id.tv_go_out_info_name, R.id.lv_go_out_info_people);
        // Binding the grid turns on picture display and tap-to-preview in the base class.
        initPicView(R.id.mg_go_out_info_pic);//图片
    }

    @Override
    protected void showFields(OfficeApproveInfoBean.DataBean data) {
        setInfoText(R.id.tv_go_out_info_address, data.getAddress());//外出地点
        // Both times are formatted by the base class, and the length is worked out from the raw
        // values.
        showTimeRange(data, R.id.tv_go_out_info_start_time, R.id.tv_go_out_info_end_time,
                R.id.tv_go_out_info_time_length);//开始时间, 结束时间, 外出时长
        setInfoText(R.id.tv_go_out_info_reason, data.getReason());//外出事由
    }
}
