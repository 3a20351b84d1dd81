/*
 * Binds ResponseResultObject to WiFiIssueEntity and adds no members of its own.
 */
package com.beldaria.com.yistudent.me.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

public class GetIssueDetail extends ResponseResultObject<WiFiIssueEntity> {

}
