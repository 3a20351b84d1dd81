package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResult;

/**
 * 报销申请提交结果 (REIMBURSEMENT_ADD)
 */
public class ReimbursementAddBean extends ResponseResult {
}
