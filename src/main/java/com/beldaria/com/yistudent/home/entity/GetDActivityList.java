/*
 * DActivityFragment casts list responses to this ResponseResultArray of DActivityEntity items.
 */
package com.beldaria.com.yistudent.home.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

public class GetDActivityList extends ResponseResultArray<DActivityEntity> {
}
