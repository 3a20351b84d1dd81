/*
 * Specializes ResponseResultObject for AfficheEntity payloads and declares nothing else.
 */
package com.beldaria.com.yistudent.home.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultObject;

public class GetAddicheDetail extends ResponseResultObject<AfficheEntity> {
}
