/*
 * Specializes ResponseResultArray for DStudyEntity payloads and declares nothing else.
 */
package com.beldaria.com.yistudent.home.entity;

import com.beldaria.com.yistudent.protocol.ResponseResultArray;

public class GetStudyList extends ResponseResultArray<DStudyEntity> {
}
