/*
 * Routes the app's click and page statistics through the Umeng analytics agent, so screens report
 * events from one place. Each constant is an event ID whose string value equals its own name, and
 * callers pass one of them to onEvent. The page methods and the lifecycle methods forward directly
 * to MobclickAgent, so their timing rules are those of the SDK. onPageStart and onPageEnd bracket
 * one page, while onResume and onPause belong in the matching Activity lifecycle callbacks. The
 * class keeps no state of its own and adds no checks before any SDK call.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The event ID strings below are what the analytics service receives. Changing a value therefore
 * splits the counts for one click between the old and the new ID. Renaming only the Java constant
 * leaves reporting untouched. Callers can tell clicks apart only by these strings, so two
 * constants must never share a value.
 */
public class StatisticsUtils {
    /***
     * banner
     */
    public static final String CLICK_BANNER = "CLICK_BANNER";

    /***
     * 天气小部件（点击跳转百度地图）
     */
    public static final String CLICK_SEARCH_WIDGET = "CLICK_SEARCH_WIDGET";

    /**
     * 热销美食
     */
    public static final String CLICK_FOOD_HOT = "CLICK_FOOD_HOT";

    /***
     * 低价特卖
     */
    public static final String CLICK_FOOD_LOW_SALE = "CLICK_FOOD_LOW_SALE";

    /***
     * 分类（某个一级分类）
     */
    public static final String CLICK_FOOD_ONE_CATEGORY = "CLICK_FOOD_ONE_CATEGORY";

    /**
     * 分类（分类结果-二级分类）
     */
    public static final String CLICK_FOOD_SECOND_CATEGORY = "CLICK_FOOD_SECOND_CATEGORY";

    /**
     * 商品详情
     */
    public static final String CLICK_FOOD_DETAIL = "CLICK_FOOD_DETAIL";

    /**
     * 通讯录
     */
    public static final String CLICK_FOOD_ADDRESSBOOK = "CLICK_FOOD_ADDRESSBOOK";

    /**
     * 店铺搜索
     */
    public static final String CLICK_FOOD_SEARCH = "CLICK_FOOD_SEARCH";

    /**
     * 购物车
     */
    public static final String CLICK_FOOD_SHOPCAR = "CLICK_FOOD_SHOPCAR";

    /**
     * 超市热销
     */
    public static final String CLICK_MARKET_HOT = "CLICK_MARKET_HOT";

    /***
     * 超市低价特卖
     */
    public static final String CLICK_MARKET_LOW_SALE = "CLICK_MARKET_LOW_SALE";

    /**
     * 分类（分类）
     */
    public static final String CLICK_MARKET_ONE_CATEGORY = "CLICK_MARKET_ONE_CATEGORY";

    /**
     * 分类（分类结果-二级分类）
     */
    public static final String CLICK_MARKET_SECOND_CATEGORY = "CLICK_MARKET_SECOND_CATEGORY";

    /**
     * 商品详情
     */
    public static final String CLICK_MARKET_DETAIL = "CLICK_MARKET_DETAIL";

    /**
     * 商品搜索
     */
    public static final String CLICK_MARKET_SEARCH = "CLICK_MARKET_SEARCH";

    /**
     * 购物车
     */
    public static final String CLICK_MARKET_SHOPCAR = "CLICK_MARKET_SHOPCAR";

    /**
     * 公告
     */
    public static final String CLICK_NOTICE = "CLICK_NOTICE";

    /**
     * 推荐-发布图标
     */
    public static final String CLICK_RECOMMEND_PUBLISH_ICON = "CLICK_RECOMMEND_PUBLISH_ICON";

    /**
     * 推荐-关注
     */
    public static final String CLICK_RECOMMEND_MARK = "CLICK_RECOMMEND_MARK";

    /**
     * 推荐-活动（跳转至相应圈子）
     */
    public static final String CLICK_ACTIVITY_INFO = "CLICK_ACTIVITY_INFO";

    /**
     * 圈子-发布图标
     */
    public static final String CLICK_ACTIVITY_PUBLISH_ICON = "CLICK_ACTIVITY_PUBLISH_ICON";

    /**
     * 圈子-分享
     */
    public static final String CLICK_ACTIVITY_SHARE = "CLICK_ACTIVITY_SHARE";

    /**
     * 圈子-评论
     */
    public static final String CLICK_ACTIVITY_COMMENT = "CLICK_ACTIVITY_COMMENT";

    /**
     * 圈子-关注
     */
    public static final String CLICK_ACTIVITY_MARK = "CLICK_ACTIVITY_MARK";

    /**
     * 圈子-活动详情
     */
    public static final String CLICK_ACTIVITY_DETAIL = "CLICK_ACTIVITY_DETAIL";

    /**
     * 圈子-搜索关注人
     */
    public static final String CLICK_SEARCH_ATTENTION_PEOPLE = "CLICK_SEARCH_ATTENTION_PEOPLE";

    /**
     * 圈子通知列表
     */
    public static final String CLICK_NOTIFICATION_LIST = "CLICK_NOTIFICATION_LIST";

    /**
     * 公告-发布信息
     */
    public static final String CLICK_NOTICE_PUBLISH_INFO = "CLICK_NOTICE_PUBLISH_INFO";

    /**
     * 公告-分享
     */
    public static final String CLICK_NOTICE_SHARE = "CLICK_NOTICE_SHARE";

    /**
     * 公告-详情
     */
    public static final String CLICK_NOTICE_DETAIL = "CLICK_NOTICE_DETAIL";

    /**
     * 活动-电话
     */
    public static final String CLICK_ABOUT_PHONE = "CLICK_ABOUT_PHONE";

    /**
     * 活动-地图
     */
    public static final String CLICK_ABOUT_MAP = "CLICK_ABOUT_MAP";

    /**
     * 活动-流程
     */
    public static final String CLICK_ABOUT_FLOW = "CLICK_ABOUT_FLOW";

    /**
     * 活动-日历
     */
    public static final String CLICK_ABOUT_CALENDAR = "CLICK_ABOUT_CALENDAR";

    /**
     * 个人-头像
     */
    public static final String CLICK_MY_HEAD = "CLICK_MY_HEAD";

    /**
     * 个人-修改密码
     */
    public static final String CLICK_UPDATE_PASSWORD = "CLICK_UPDATE_PASSWORD";

    /**
     * 个人-我的资料
     */
    public static final String CLICK_MY_PROFILES = "CLICK_MY_PROFILES";

    /**
     * 个人-参与活动
     */
    public static final String CLICK_MY_ACTIVITY = "CLICK_MY_ACTIVITY";

    /**
     * 个人-发布活动
     */
    public static final String CLICK_MY_PUBLISH = "CLICK_MY_PUBLISH";

    /**
     * 个人-待验证
     */
    public static final String CLICK_MY_VALIDATE = "CLICK_MY_VALIDATE";

    /**
     * 个人-我关注的
     */
    public static final String CLICK_MY_ATTENTION = "CLICK_MY_ATTENTION";

    /**
     * 个人-我的粉丝
     */
    public static final String CLICK_MY_FANS = "CLICK_MY_FANS";

    /**
     * 个人-设置
     */
    public static final String CLICK_MY_SETTING = "CLICK_MY_SETTING";

    /**
     * 关于我们-点击按钮
     */
    public static final String CLICK_ABOUT = "CLICK_ABOUT";

    /**
     * 功能反馈
     */
    public static final String CLICK_FEEDBACK = "CLICK_FEEDBACK";

    /**
     * 课程管理-分享
     */
    public static final String CLICK_COURSE_SHARE = "CLICK_COURSE_SHARE";

    /**
     * 课程管理-下载
     */
    public static final String CLICK_COURSE_DOWNLOAD = "CLICK_COURSE_DOWNLOAD";

    /**
     * 课程管理-删除
     */
    public static final String CLICK_COURSE_DELETE = "CLICK_COURSE_DELETE";

    /**
     * 内页-关于我们
     */
    public static final String CLICK_ABOUTUS = "CLICK_ABOUTUS";

    /**
     * 内页-新版本下载
     */
    public static final String CLICK_NEW_VERSION = "CLICK_NEW_VERSION";

    /**
     * 反馈历史
     */
    public static final String CLICK_FEEDBACK_HISTORY = "CLICK_FEEDBACK_HISTORY";

    /**
     * 课程管理-课件列表
     */
    public static final String CLICK_COURSE_COURSEWARE_LIST = "CLICK_COURSE_COURSEWARE_LIST";

    /**
     * 课程管理-课件-(列表项时)
     */
    public static final String CLICK_COURSE_COURSEWARE = "CLICK_COURSE_COURSEWARE";

    /**
     * 课程表-添加课程
     */
    public static final String CLICK_TIMETABLE_ADD_CLASS = "CLICK_TIMETABLE_ADD_CLASS";

    /**
     * 课程表-修改课程
     */
    public static final String CLICK_TIMETABLE_UPDATE_CLASS = "CLICK_TIMETABLE_UPDATE_CLASS";

    /**
     * 课程表-课程详细
     */
    public static final String CLICK_TIMETABLE_CLASS_DETAIL = "CLICK_TIMETABLE_CLASS_DETAIL";

    /**
     * 课程表-通知
     */
    public static final String CLICK_TIMETABLE_NOTIFICATION = "CLICK_TIMETABLE_NOTIFICATION";

    /**
     * 课程表-上报问题
     */
    public static final String CLICK_TIMETABLE_REPORT_ERROR = "CLICK_TIMETABLE_REPORT_ERROR";
    /**
     * 圈子 - 推送
     */
    public static final String CLICK_NOTIFICATION = "CLICK_NOTIFICATION";
    /**
     * 我的WIFI
     */
    public static final String CLICK_MY_WIFI = "CLICK_MY_WIFI";

    /**
     * 点击订单中的打电话按钮
     */
    public static final String CLICK_ORDER_CALL_SALER = "CLICK_ORDER_CALL_SALER";

    /**
     * 点击订单中的联系商家按钮
     */
    public static final String CLICK_ORDER_CONTACT_SALER = "CLICK_ORDER_CONTACT_SALER";

    /**
     * 点击订单中的去评论按钮
     */
    public static final String CLICK_ORDER_GO_COMMENT = "CLICK_ORDER_GO_COMMENT";

    /**
     * 点击我的WIFI充值详单
     */
    public static final String CLICK_MY_WIFI_RECHARGE_DETAIL = "CLICK_MY_WIFI_RECHARGE_DETAIL";

    /**
     * 点击发布信息（首页浮窗）
     */
    public static final String CLICK_PUBLISH_INFO = "CLICK_PUBLISH_INFO";

    /**
     * 调用{@link MobclickAgent#onEvent(Context, String)}
     *
     * @param context 上下文
     * @param event   事件ID
     */
    public static void onEvent(Context context, String event) {
        // Passes the event ID straight through with no check, so any string is reported as it is,
        // including one not declared above. The Context is forwarded to the SDK call, whereas the
        // page methods below drop theirs.
        MobclickAgent.onEvent(context, event);
    }

    /**
     * 调用 {@link MobclickAgent#onPageStart(String)}
     * 页面起始位置，使用此方法必须和{@link StatisticsUtils#onPageEnd(Context, String)}方法成对调用。不能单独使用。
     *
     * @param context  当前Activity的上下文（未使用）
     * @param pageName 页面名称
     */
    public static void onPageStart(Context context, String pageName) {
        // Only pageName reaches the SDK. Start and end are told apart only by which method is
        // called, so the name string is the sole link between the two calls. The matching
        // onPageEnd must receive the same string.
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 调用{@link MobclickAgent#onPageEnd(String)}
     * 页面结束位置，使用此方法是要和{@link StatisticsUtils#onPageStart(Context, String)}方法成对调用。不能单独使用。
     *
     * @param context  当前Activity的上下文（未使用）
     * @param pageName 页面的名称(手动埋点时使用)
     */
    public static void onPageEnd(Context context, String pageName) {
        // Mirrors onPageStart: the context is dropped and only pageName is forwarded. A mismatch
        // in the name between the two calls cannot be caught here, because nothing in this class
        // tracks which pages are open.
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 调用{@link MobclickAgent#onResume(Context)}
     * @param context 需要将此处设置为当前Activity的context
     */
    public static void onResume(Context context) {
        // Forwards the Activity context unchanged. This class adds no guard against being called
        // twice or without a later onPause, so keeping the pairing is the caller's duty.
        MobclickAgent.onResume(context);
    }

    /**
     * 调用{@link MobclickAgent#onPause(Context)}
     * @param context 需要将此处设置为当前Activity的context
     */
    public static void onPause(Context context) {
        // Counterpart of onResume, to be called with the same Activity context so that both calls
        // refer to one Activity; nothing here checks that they do.
        MobclickAgent.onPause(context);
    }

}
