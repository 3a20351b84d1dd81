package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 请假申请提交结果 (LEAVEAPPROVAL)
 */
public class OfficeLeaveApprovalBean extends ResponseResult {
}
