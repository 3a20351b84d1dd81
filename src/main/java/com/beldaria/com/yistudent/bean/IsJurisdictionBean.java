package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

/**
 * 是否有申请权限 (ISJURISDICTION), data 为 "1" 表示有权限
 */
public class IsJurisdictionBean extends ResponseResultObject<String> {
}
