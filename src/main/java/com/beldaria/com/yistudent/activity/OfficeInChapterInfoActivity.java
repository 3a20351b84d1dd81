/*
 * Shows a seal-use approval in detail by giving the shared base activity its layout, the applicant
 * and approver view ids, and a mapping of bean fields onto text views. Only the start and end
 * times pass through formatTime; the other fields are set as received.
 */
package com.beldaria.com.yistudent.activity;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;

/**
 * @function 用章审批详细 (cat 3), 没有图片
 * 启动参数: cat, approversid, type (1 待审批, 2 已审批, 3 我发起的)
 */
public class OfficeInChapterInfoActivity extends OfficeApplyInfoBaseActivity {

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_in_chapter_info_layout);
    }

    @Override
    protected void initInfoView() {
        // The ids are passed by position in the same order as the other approval detail screens:
        // picture, name, status, creation time, application name, approver list.
        initApplicantView(R.id.tv_in_chapter_info_user_pic, R.id.tv_in_chapter_info_user_name, R.id.tv_in_chapter_info_user_status,
                R.id.tv_in_chapter_info_user_create_time, R.id.tv_in_chapter_info_name, R.id.lv_in_chapter_info_people);
    }

    @Override
    protected void showFields(OfficeApproveInfoBean.DataBean data) {
        setInfoText(R.id.tv_in_chapter_info_type, data.getCategory_name());//用章类型
        setInfoText(R.id.tv_in_chapter_info_number, data.getChapter_num());//用章次数
        setInfoText(R.id.tv_in_chapter_info_file_name, data.getChapter_file());//文件名称
        setInfoText(R.id.tv_in_chapter_info_start_time, formatTime(data.getStart_time()));//开始时间
        setInfoText(R.id.tv_in_chapter_info_end_time, formatTime(data.getEnd_time()));//结束(归还)时间
        setInfoText(R.id.tv_in_chapter_info_reason, data.getReason());//文件说明
    }
}
