/*
 * Holds fixed lists of field labels, one list per office approval type; for example, the leave
 * list (请假) has five labels. Arrays.asList gives fixed-size lists, so calling add or remove on
 * them throws.
 */
package com.beldaria.com.yistudent.utils;

import java.util.Arrays;
import java.util.List;

/**
 * desc  : 处理办公审批类型工具类
 */
public class OfficeApprovalTypeUtils {
    public static final List<String> LIST_QJ = Arrays.asList(new String[]{"审批名称", "请假类型", "开始时间", "结束时间", "请假事由"});   // 请假
    public static final List<String> LIST_BX = Arrays.asList(new String[]{"审批名称", "报销类型", "报销金额", "产生日期"});
    public static final List<String> LIST_YZ = Arrays.asList(new String[]{"审批名称", "印章类型", "盖章个数", "盖章文件", "用章时间", "归还时间", "用章事由"});
    public static final List<String> LIST_CD = Arrays.asList(new String[]{"审批名称", "场地类型", "场地名称", "开始时间", "结束时间", "参会人数", "主持人", "会议内容"});
    public static final List<String> LIST_QT = Arrays.asList(new String[]{"审批名称", "审批事项", "备注说明"});

}
