/*
 * Holds app-wide static values: a log tag and debug flag, token slots, date-time pattern strings,
 * a network error code, broadcast action strings and integer OA type codes.
 */
package com.beldaria.com.yistudent.utils;

public class Constants {
    //TAG
    public static String TAG = "====默认";
    /**
     * This is the only final field at the top level; all the others can be reassigned by any code,
     * and the change is seen everywhere.
     */
    public static final boolean DEBUG = true;

    /**
     * Starts empty and is meant to be filled at runtime; every reader shares this one static
     * value.
     */
    public static String MYTOKEN = "";
    /**
     * The pattern strings below differ in separators and precision, for example "yyyy/MM/dd HH:mm"
     * against "yyyyMMdd HH:mm", so pick the one matching the text being parsed or produced.
     */
    public static String TIME_TURN_TIMESTAMP = "yyyy-MM-dd";
    public static String TIME_TURN_TIMEMINUTESSTAMP = "yyyy-MM-dd HH:mm:ss";
    public static String MONTH_DAY = "MM月dd日";
    public static String YEAR = "yyyy";
    public static String TIME_TURN_TIMESTAMP2 = "yyyy年MM月dd日";
    public static String TIME_TURN_TIMESTAMP3 = "yyyy/MM/dd HH:mm";
    public static String TIME_TURN_TIMESTAMP4 = "HH:mm";
    public static String TIME_TURN_TIMESTAMP5 = "yyyyMMdd HH:mm";

    public static String NO_NETWORK_ERROR_CODE = "SN00001";
    public static String AURORA_PUSH_ID = ""; //极光推送id


    //----------------token-----------------
    public static String DEFAULT_TOKEN = "YOUR_DEFAULT_TOKEN";


    /*------------------通用广播------------------*/
    public static String ACTION_OA_SELECT_SINGLE_PERSON_SUCCESS = "action_oa_select_single_person_success";
    public static String ACTION_OA_SELECT_MUTI_PERSON_SUCCESS = "action_oa_select_muti_person_success";
    public static String ACTION_OA_CREATE_LOG_SUCCESS = "action_oa_create_log_success";
    public static String ACTION_OA_SEND_LOG_SUCCESS = "action_oa_send_log_success";
    public static String ACTION_OA_CREATE_PROGRAM_SUCCESS = "action_oa_create_program_success";
    public static String ACTION_OA_RECEIVE_TASK_SUCCESS = "action_oa_receive_task_success";
    public static String ACTION_OA_FINISH_TASK_SUCCESS = "action_oa_finish_task_success";
    public static String ACTION_OA_SEND_FORUM_SUCCESS = "action_oa_send_forum_success";


    /*------------------其他参数------------------*/
    public static class OA_TYPE {
        public static final int TYPE_LOG = 0;
        public static final int TYPE_PROGRAM = 1;
        public static final int TYPE_TASK = 2;
    }

}
