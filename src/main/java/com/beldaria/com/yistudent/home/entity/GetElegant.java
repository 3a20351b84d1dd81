/*
 * DElegantFragment casts its list responses to this ResponseResultArray of ElegantEntity items.
 */
package com.beldaria.com.yistudent.home.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

public class GetElegant extends ResponseResultArray<ElegantEntity> {
}
