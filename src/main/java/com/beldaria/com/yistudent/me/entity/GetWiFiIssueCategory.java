/*
 * Binds ResponseResultArray to WiFiIssueCategoryEntity and adds nothing further.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

public class GetWiFiIssueCategory extends ResponseResultArray<WiFiIssueCategoryEntity> {
}
