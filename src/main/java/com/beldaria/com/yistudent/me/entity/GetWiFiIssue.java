/*
 * Binds ResponseResultArray to WiFiIssueEntity and adds no members of its own.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

public class GetWiFiIssue extends ResponseResultArray<WiFiIssueEntity> {

}
