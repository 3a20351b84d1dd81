/*
 * Shows a reimbursement approval in detail. The base activity gets the layout, the applicant and
 * approver view ids, and a picture view for the receipt, and showFields maps type, amount and
 * expense date onto text views.
 */
package com.beldaria.com.yistudent.activity;

import android.text.TextUtils;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;

/**
 * @function 报销审批详细 (cat 2)
 * 启动参数: cat, approversid, type (1 待审批, 2 已审批, 3 我发起的)
 */
public class OfficeReimbursementInfoActivity extends OfficeApplyInfoBaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_reimbursement_info_layout);
    }

    @Override
    protected void initInfoView() {
        initApplicantView(R.id.tv_reimbursement_info_user_pic, R.id.tv_reimbursement_info_user_name, R.id.tv_reimbursement_info_user_status,
                R.id.tv_reimbursement_info_user_create_time, R.id.tv_reimbursement_info_name, R.id.lv_reimbursement_info_people);
        initPicView(R.id.mg_reimbursement_info_pic);//图片(票据)
    }

    @Override
    protected void showFields(OfficeApproveInfoBean.DataBean data) {
        setInfoText(R.id.tv_reimbursement_info_type, data.getCategory_name());//报销类型
        String amount = data.getAmount();
        // The unit is added only to a non-empty amount, so "120.5" shows as "120.5元", while a null
        // or empty amount leaves the field blank instead of a bare "元".
        setInfoText(R.id.tv_reimbursement_info_amount, TextUtils.isEmpty(amount) ? "" : amount + "元");//报销金额
        // The expense date is read from start_time.
        setInfoText(R.id.tv_reimbursement_info_date, formatTime(data.getStart_time()));//费用日期
    }
}
