/*
 * Maps each server endpoint the app calls to three things: a relative path, the ResponseResult
 * subclass its reply is parsed into, and an HTTP verb. It also resolves the base address those
 * paths are joined to. A static block picks the API, image and download base addresses using a
 * fixed environment selector, and the system property yistudent.host can then replace all three.
 * Callers take a constant, ask getOpt for the full address, getClazz for the reply type and
 * getRequestMethod for the verb; setMethod changes the verb on the shared constant itself. Several
 * constants reuse one path with different reply classes, so the chosen constant, not the path,
 * decides how a reply is read.
 */
package com.beldaria.com.yistudent.protocol;

import com.beldaria.com.yistudent.bean.ActivityDetailsbean;
import com.beldaria.com.yistudent.bean.ApproveGetGerenbean;
import com.beldaria.com.yistudent.bean.ApproveGetPeisongyuanbean;
import com.beldaria.com.yistudent.bean.ApproveGetShanghubean;
import com.beldaria.com.yistudent.bean.ApproveGetZuzhibean;
import com.beldaria.com.yistudent.bean.ApproveListbean;
import com.beldaria.com.yistudent.bean.BankListbean;
import com.beldaria.com.yistudent.bean.Bankcardbean;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.bean.CartListBean;
import com.beldaria.com.yistudent.bean.CateListviewbean;
import com.beldaria.com.yistudent.bean.CategoryBean;
import com.beldaria.com.yistudent.bean.CourseDownBean;
import com.beldaria.com.yistudent.bean.CourseListInfoBean;
import com.beldaria.com.yistudent.bean.CourseSearchBean;
import com.beldaria.com.yistudent.bean.CourseTimeBean;
import com.beldaria.com.yistudent.bean.Detailbean;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.FeedbackListbean;
import com.beldaria.com.yistudent.bean.FoodsInfoBean;
import com.beldaria.com.yistudent.bean.FoodsSarchListBean;
import com.beldaria.com.yistudent.bean.GerenFensibean;
import com.beldaria.com.yistudent.bean.GerenGuanzhubean;
import com.beldaria.com.yistudent.bean.GetRedDot;
import com.beldaria.com.yistudent.bean.GonggaoDetailsbean;
import com.beldaria.com.yistudent.bean.GoodsCommentBean;
import com.beldaria.com.yistudent.bean.GoodsInfoBean;
import com.beldaria.com.yistudent.bean.GoodsReceiptAddListBean;
import com.beldaria.com.yistudent.bean.GoodsSearchResultBean;
import com.beldaria.com.yistudent.bean.GuanzhuGridviewbean;
import com.beldaria.com.yistudent.bean.HotSearchTitleBean;
import com.beldaria.com.yistudent.bean.IsJurisdictionBean;
import com.beldaria.com.yistudent.bean.JoinPersonBean;
import com.beldaria.com.yistudent.bean.KeTixianbean;
import com.beldaria.com.yistudent.bean.MearchantOrderCancelReasonBean;
import com.beldaria.com.yistudent.bean.MechantInfobean;
import com.beldaria.com.yistudent.bean.MessageBean;
import com.beldaria.com.yistudent.bean.MyActivitybean;
import com.beldaria.com.yistudent.bean.MyOrderListBean;
import com.beldaria.com.yistudent.bean.MyUserData;
import com.beldaria.com.yistudent.bean.Mygoodsbean;
import com.beldaria.com.yistudent.bean.NoticeListbean;
import com.beldaria.com.yistudent.bean.OALogPersonCategoryBean;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.bean.OAMessageBean;
import com.beldaria.com.yistudent.bean.OAProgramDetailBean;
import com.beldaria.com.yistudent.bean.OAProgramListBean;
import com.beldaria.com.yistudent.bean.OATaskDetailResultBean;
import com.beldaria.com.yistudent.bean.OATaskFinishResultBean;
import com.beldaria.com.yistudent.bean.OATaskListBean;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.bean.OaPendingApproval;
import com.beldaria.com.yistudent.bean.OfficeApprovalPeopleBean;
import com.beldaria.com.yistudent.bean.OfficeApproveInfoBean;
import com.beldaria.com.yistudent.bean.OfficeHomeNumberBean;
import com.beldaria.com.yistudent.bean.OfficeLeaveApprovalBean;
import com.beldaria.com.yistudent.bean.OrderListBean;
import com.beldaria.com.yistudent.bean.PayInfoBean;
import com.beldaria.com.yistudent.bean.PeisongyuanTongjibean;
import com.beldaria.com.yistudent.bean.Quhuobean;
import com.beldaria.com.yistudent.bean.RechargeDetailbean;
import com.beldaria.com.yistudent.bean.Recordbean;
import com.beldaria.com.yistudent.bean.ReimbursementAddBean;
import com.beldaria.com.yistudent.bean.ReimbursementCategoryBean;
import com.beldaria.com.yistudent.bean.Resultbean;
import com.beldaria.com.yistudent.bean.Rolebean;
import com.beldaria.com.yistudent.bean.SchoolAddressListBean;
import com.beldaria.com.yistudent.bean.SchoolCourseIndexBean;
import com.beldaria.com.yistudent.bean.Schoolbean;
import com.beldaria.com.yistudent.bean.ShanghuMygoodbean;
import com.beldaria.com.yistudent.bean.ShanghuTongjibean;
import com.beldaria.com.yistudent.bean.ShequGonggaobean;
import com.beldaria.com.yistudent.bean.ShequHuodongbean;
import com.beldaria.com.yistudent.bean.ShoppinCartCountBean;
import com.beldaria.com.yistudent.bean.Songhuobean;
import com.beldaria.com.yistudent.bean.SubmintIndentBean;
import com.beldaria.com.yistudent.bean.SupermListviewbean;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.bean.UseCarListBean;
import com.beldaria.com.yistudent.bean.UserSearchListbean;
import com.beldaria.com.yistudent.bean.UserSearchTuijianbean;
import com.beldaria.com.yistudent.bean.UserZoombean;
import com.beldaria.com.yistudent.bean.Userbean;
import com.beldaria.com.yistudent.bean.VersionUpataBean;
import com.beldaria.com.yistudent.bean.WifiStatusBean;
import com.beldaria.com.yistudent.bean.Wifibean;
import com.beldaria.com.yistudent.bean.WorkStateBean;
import com.beldaria.com.yistudent.bean.shop.GetShopInfo;
import com.beldaria.com.yistudent.company.bean.CompanyAndJobInfoBean;
import com.beldaria.com.yistudent.company.bean.CompanyCVInfoBean;
import com.beldaria.com.yistudent.company.bean.CompanyCityBean;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyBean;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyCommentBean;
import com.beldaria.com.yistudent.company.bean.CompanyCompanyJobBean;
import com.beldaria.com.yistudent.company.bean.CompanyDetailBean;
import com.beldaria.com.yistudent.company.bean.CompanyFilterBean;
import com.beldaria.com.yistudent.company.bean.CompanyJobDetailBean;
import com.beldaria.com.yistudent.company.bean.CompanyJobInfoBean;
import com.beldaria.com.yistudent.company.bean.CompanyMsgBean;
import com.beldaria.com.yistudent.home.entity.GetAddicheDetail;
import com.beldaria.com.yistudent.home.entity.GetAddicheList;
import com.beldaria.com.yistudent.home.entity.GetDActivityDetail;
import com.beldaria.com.yistudent.home.entity.GetDActivityList;
import com.beldaria.com.yistudent.home.entity.GetElegant;
import com.beldaria.com.yistudent.home.entity.GetStudyList;
import com.beldaria.com.yistudent.life.entity.GetFoodMarket;
import com.beldaria.com.yistudent.life.entity.GetFoodMerchantDetail;
import com.beldaria.com.yistudent.life.entity.GetGiftList;
import com.beldaria.com.yistudent.life.entity.GetGoodMerchantDetail;
import com.beldaria.com.yistudent.life.entity.GetGoodsEntity;
import com.beldaria.com.yistudent.life.entity.GetLifeHome;
import com.beldaria.com.yistudent.life.entity.GetMerchantListEntity;
import com.beldaria.com.yistudent.life.entity.GetTagList;
import com.beldaria.com.yistudent.me.entity.CVDetailEntity;
import com.beldaria.com.yistudent.me.entity.CVListDataEntity;
import com.beldaria.com.yistudent.me.entity.CouponCountEntity;
import com.beldaria.com.yistudent.me.entity.GetCouponListEntity;
import com.beldaria.com.yistudent.me.entity.GetIssueDetail;
import com.beldaria.com.yistudent.me.entity.GetWiFiIssue;
import com.beldaria.com.yistudent.me.entity.GetWiFiIssueCategory;

/**
 * 请求URL地址统一管理
 */
public enum ApiType {

    // 下载
    DOWNAPK(""),
    // 用户管理
    /**
     * 退出登录
     */
    LOGINOUT("/api/user/logout", ResponseResult.class),
    /**
     * 获取系统版本
     */
    VERSIONUPDATA("api/index/getVersionOneInfo", VersionUpataBean.class),
    /**
     * 获取角色列表
     */
    GETUSERROLELISTINFO("api/user/getUserRoleListInfo", Rolebean.class),
    /**
     * 首页图片
     */
    BANNERIMAGE("api/index/getApiBannerListInfo", BannerListBean.class),

    /**
     * 获取验证码
     */
    SMS("api/index/sms", ResponseResult.class),

    /**
     * 修改绑定的手机号
     */
    UPDATEPHONE("api/user/updateUserMobileInfo", ResponseResult.class),

    /**
     * 选择学校
     */
    CHOOSESCHOOL("api/index/getSchoolListInfo", Schoolbean.class),
    /**
     * 注册页面
     */
    REGIST("api/user/reg", Userbean.class),
    /**
     * 登录
     */
    LOGIN("api/user/login", Userbean.class),
    /**
     * 忘记密码
     */
    FINDUSERPASSWORDINFO("Api/user/findUserPasswordInfo", ResponseResult.class),
    /**
     * 短信验证
     */
    SENDSMS("api/index/sms", ResponseResult.class),
    /**
     * 连接wifi自动保存账号和密码
     */
    AUTOPORTAL("api/wifi/autoPortal", ResponseResult.class),

    // 课程表
    /**
     * 课程表维护首页
     */
    SCHOOLCOURSELIST("api/course/getCourseIndexInfo", SchoolCourseIndexBean.class),

    // 社区
    /**
     * 获取通知列表
     */
    GETAPINOTICELISTINFO("api/index/getApiNoticeListInfo", NoticeListbean.class),
    /**
     * 添加公告
     */
    ADDAPIAFFICHEINFO("api/affiche/addApiAfficheInfo", ResponseResult.class),
    /**
     * 添加活动
     */
    ADDAPIACTIVITYINFO("api/activity/addApiActivityInfo", ResponseResult.class),
    /**
     * 首页推荐
     */
    GETRCEOMMENDLISTINFO("api/activity/getRecommendListInfo", Tuijianbean.class),
    /**
     * 社区活动
     */
    GETAPIACTIVITYLISTINFO("api/activity/getApiActivityListInfo", ShequHuodongbean.class),
    /**
     * 社区公告
     */
    GETAPIAFFICHELISTINFO("api/affiche/getApiAfficheListInfo", ShequGonggaobean.class),
    /**
     * 公告详情
     */
    GETAPIAFFICHEONEINFO("api/affiche/getApiAfficheOneInfo", GonggaoDetailsbean.class),
    /**
     * 添加或取消关注
     */
    ADDORUPDATEFOLLOWINFO("api/follow/addOrUpdateFollowInfo", Resultbean.class),
    /**
     * 添加评论
     */
    ADDCOMMENT("api/user/addApiUserActivityOrAfficheCommentListInfo", Resultbean.class),
    /**
     * 获取关注列表
     */
    GETFOLLOWLISTINFO("api/activity/getFollowListInfo", Tuijianbean.class),

    // 课程表
    /**
     * 课程表list
     */
    COURSETABLELIST("api/course/getCourseListInfo", CourseListInfoBean.class),
    /**
     * 删除课程表
     */
    DELETECOURSE("api/course/delCourseInfo", ResponseResult.class),
    /**
     * 课程维护, 课程添加编辑
     */
    COURSEADDORUPDATE("api/course/addOreditCourseInfo", ResponseResult.class),
    /**
     * 课程配置
     */
    COURSETIME("api/course/getApiCourseSelectTimeListInfo", CourseTimeBean.class),
    /**
     * 更新课程表
     */
    UPDATECONFIG("api/course/editApiCourseSelectTimeOneInfo", ResponseResult.class),
    /**
     * 选课
     */
    COURSESEARCH("api/course/getApiCourseSelectListInfo", CourseSearchBean.class),
    /**
     * 下载课程
     */
    COURSEDOWNLIST("api/course/getApiCourseDownloadListInfo", CourseDownBean.class),

    // 我的话题
    /**
     * 获取个人社区动态和点赞数量
     */
    GETAPIUSERACTIVITYORAFFICHETOALINFO("api/user/getApiUserActivityOrAfficheTotalInfo", UserZoombean.class),
    /**
     * 关注列表
     */
    GETAPIUSERFOLLOWLISTINFO("api/follow/getApiUserFollowListInfo", GerenGuanzhubean.class),
    /**
     * 粉丝列表
     */
    GETAPIUSERTOFOLLOWLISTINFO("api/follow/getApiUserToFollowListInfo", GerenFensibean.class),
    /**
     * 我的话题
     */
    GETAPIUSERACTIVITYORAFFICHELISTINFO("api/user/getApiUserActivityOrAfficheListInfo", Tuijianbean.class),
    /**
     * 删除我的话题
     */
    DELAPIUSERACTIVITYORAFFICHELISTINFO("api/user/delApiUserActivityOrAfficheListInfo", ResponseResult.class),
    /**
     * 获取组织架构
     */
    GETTISSUECIBFIGLISTINFO("api/follow/getTissueConfigListInfo", UserSearchTuijianbean.class),
    /**
     * 获取用户列表
     */
    GETUSERTISSUELISTINFO("api/follow/getUserTissueListInfo", UserSearchListbean.class),

    /**
     * 申请加入活动
     */
    APPLYAPIACTIVITYONINFO("api/activity/applyApiActivityOneInfo", ResponseResult.class),
    /**
     * 取消申请
     */
    CANCELAPIACTIVITY("api/activity/cancelApiActivityOneInfo", ResponseResult.class),

    /**
     * 举报
     */
    ADDAPIREPORTINFO("api/report/addApiReportInfo", ResponseResult.class),
    /**
     * 分享
     */
    ADDSHARONEINFO("api/index/addSharOneInfo", ResponseResult.class),
    //添加切换用户
    /**
     * 获取切换用户列表
     */
    GETCHANGEUSERINFO("api/follow/getChangeUserListInfo", GuanzhuGridviewbean.class),
    /**
     * 添加切换用户
     */
    ADDCHANGEUSERLISTINFO("api/follow/addChangeUserListInfo", ResponseResult.class),

    // 企业招聘社区
    /**
     * 公司首页列表数据
     */
    COMPANYFRAGMENTDATA("api/Talentcompany/gettalentcompanyIndexListInfo", CompanyAndJobInfoBean.class),

    /**
     * 职位列表
     */
    COMPANYJOBLIST("api/Talentsposition/getTalentspositionListInfo", CompanyJobInfoBean.class),

    /**
     * 职位详情
     */
    COMPANYJOBDETAIL("api/Talentsposition/getTalentspositionOneInfo", CompanyJobDetailBean.class),

    /**
     * 公司详情
     */
    COMPANYCOMPANYDETAIL("api/Talentcompany/gettalentcompanyOneInfo", CompanyDetailBean.class),

    /**
     * 公司详情--职位
     */
    COMPANYCOMPANYJOBDETAIL("api/Talentcompany/gettalentcompanyOneInfo", CompanyCompanyJobBean.class),

    /**
     * 公司详情--评论
     */
    COMPANYCOMPANYCOMMENTDETAIL("api/Talentcompany/gettalentcompanyOneInfo", CompanyCompanyCommentBean.class),

    /**
     * 公司搜索界面列表数据
     */
    COMPANYCOMPANYLIST("api/Talentcompany/gettalentcompanyListInfo", CompanyCompanyBean.class),

    /**
     * 公司职位筛选列表
     */
    COMPANYFILTER("api/companyposition/getApiJobCategoryListInfo", CompanyFilterBean.class),

    /**
     * 我的简历投递记录列表
     */
    COMPANYCVLIST("api/Talentmysposition/getApiJobReasumeListInfo", CompanyCVInfoBean.class),

    /**
     * 投递简历
     */
    COMPANYSENDCV("api/Talentsposition/addApiJobPositionApplyInfo", ResponseResult.class),

    /**
     * 删除我的投递简历
     */
    COMPANYDELETECV("api/Talentmysposition/deleteApiJobReasumeOneInfo", ResponseResult.class),

    /**
     * 修改简历投递状态
     */
    COMPANYCVCHANGESTATUS("api/Talentmysposition/editApiJobResumeStatusInfo", ResponseResult.class),

    /**
     * 推荐,点赞,评论
     */
    COMPANYSENDCOMMENT("api/comment/addApiJobCompanyCommentInfo", ResponseResult.class),
    /**
     * 我的面试邀请列表
     */
    COMPANYINTERVIEWMSGS("api/Talentmysposition/getApiJobMessageReasumeListInfo", CompanyMsgBean.class),

    /**
     * 修改面试通知阅读状态
     */
    COMPANYCHANGEMSGSTATUS("api/Talentmysposition/editApiJobMessageReasumeOneInfo", ResponseResult.class),

    /**
     * 城市列表
     */
    COMPANYCITIES("api/Talentcompany/getTalentcompanyCityListInfo", CompanyCityBean.class),

    // 我的购物车
    /**
     * 购物车的个数
     */
    SHOPPINGCARTCOUNT("api/cart/getUserCartCountInfo", ShoppinCartCountBean.class),
    /**
     * 添加到购物车
     */
    ADDSHOPINGCART("api/cart/addUserCartInfo", ResponseResult.class),
    /**
     * 下单
     */
    SUBMITINDENTINFO("api/order/getCarTConfigInfo", SubmintIndentBean.class),
    /**
     * 提交订单
     */
    DOWNINDENT("api/order/addApiOrderInfo", PayInfoBean.class),
    /**
     * 获取校园地址
     */
    GETSCHOOLADDLIST("api/address/getApiAddressListInfo", SchoolAddressListBean.class),
    /**
     * 添加校园地址
     */
    ADDRECEIPTADDRESS("api/address/addApiUserAddressInfo", ResponseResult.class),
    /**
     * 获取收货地址
     */
    GOODSRECEIPTADDLIST("api/address/getUserApiAddressListInfo", GoodsReceiptAddListBean.class),
    /**
     * 删除收货地址
     */
    DELETEADD("api/address/delApiUserAddressInfo", ResponseResult.class),

    /**
     * 获取订单列表(订单管理)
     */
    MERCHANTOEDERLIST("api/order/getMerchantApiOrderListInfo", OrderListBean.class),

    /**
     * 商户修改订单状态
     */
    UPDATEMERCHANTORDER("api/order/updateMerchantOrderOneInfo", ResponseResult.class),

    /**
     * 配送员获取订单列表
     */
    DELIVERORDERLIST("api/order/getCourierApiOrderListInfo", OrderListBean.class),

    /**
     * 配送员已送达商户确认单个订单
     */
    DELIVERYCONFIRMORDER("api/order/receivingCourierOrderOneInfo", ResponseResult.class),

    /**
     * 配送员修改订单状态
     */
    UPDATEDELIVERORDER("api/order/updateCourierOrderOneInfo", ResponseResult.class),

    /**
     * 用户签到
     */
    ADDUSERSIGINGO("api/user/addUserSignInfo", WorkStateBean.class),

    /**
     * 获取取消订单的原因
     */
    CANCELLIST("api/index/getCancelListInfo", MearchantOrderCancelReasonBean.class),

    // 美食广场
    /**
     * 获取店铺列表
     */
    SHOPSLIST("api/foods/getApiFoodsListInfo", GetShopInfo.class),
    /**
     * 获取店铺分类
     */
    GOODSLIST("api/foods/getApiCategoryFoodsListInfo", CateListviewbean.class),
    /**
     * 获取店铺详情
     */
    FOODSINFO("api/foods/getApiFoodsOneInfo", FoodsInfoBean.class),
    /**
     * 获取搜索筛选列表
     */
    HOTSEARCHLIST("api/index/getHotFoodsOrGoodsListInfo", HotSearchTitleBean.class),
    /**
     * 查询筛选的列表
     */
    FOODSSEARCH("api/foods/getApiMoreFoodsListInfo", FoodsSarchListBean.class),
    /**
     * 获取食品的评价列表
     */
    FOODSCOMMENTLIST("api/foods/getApiFoodsOneCommentListInfo", GoodsCommentBean.class),

    // 超市
    /**
     * 获取超市列表
     */
    SUPERMAKELIST("api/goods/getApigoodsListInfo", GetShopInfo.class),
    /**
     * 获取超市分类
     */
    SUPERGOODSLIST("api/goods/getApiCategoryGoodsListInfo", SupermListviewbean.class),
    /**
     * 获取超市物品详情
     */
    GOODSINFO("api/goods/getApiGoodsOneInfo", GoodsInfoBean.class),

    /**
     * 超市搜索
     */
    GOODSSEARCH("api/goods/getApiMoreGoodsListInfo", GoodsSearchResultBean.class),

    /**
     * 获取商品的评论列表
     */
    GOODSCOMMENTLIST("api/goods/getApiGoodsOneCommentListInfo", GoodsCommentBean.class),

    /**
     * 购物车list
     */
    CARTLIST("api/cart/getUserCartListInfo", CartListBean.class),

    // 个人中心

    /**
     * 修改密码
     */
    UPDATEPWD("api/user/editUserPasswordInfo", ResponseResult.class),
    /**
     * 获取个人信息
     */
    GETUSERINFO("api/user/getUserInfo", MyUserData.class),
    /**
     * 修改个人信息
     */
    UPDATEUSERINFO("api/user/updateUserInfo", ResponseResult.class),
    /**
     * 查看用户有无wifi
     */
    GETWIFIINFO("api/wifi/getUserWifiOneInfo", Wifibean.class),

    /**
     * 添加wifi账号
     */
    ADDAPIWIFIINFO("api/wifi/addApiWifiInfo", PayInfoBean.class),

    /**
     * 查看充值记录
     */
    GETWIFILISTINFO("api/wifi/getUserWifiListInfo", RechargeDetailbean.class),
    /**
     * 用户参加的活动列表
     */
    GETUSERJOINACTIVITYLISTINFO("api/user/getUserJoinActivityListInfo", MyActivitybean.class),
    /**
     * 获取活动详情
     */
    GETACTIVITYINFO("api/activity/getApiActivityOneInfo", ActivityDetailsbean.class),

    /**
     * 活动点赞
     */
    ADDORUPDATEUSERPRAISE("api/user/addOrUpdateUserPraiseInfo", Dianzanbean.class),
    /**
     * 获取实名认证状态列表
     */
    GETUSERAUTHLISTINFO("api/userauth/getUserAuthListInfo", ApproveListbean.class),
    /**
     * 获取个人认证状态详情
     */
    GETUSERAUTHONEINFOGEREN("api/userauth/getUserAuthOneInfo", ApproveGetGerenbean.class),
    /**
     * 获取组织认证状态详情
     */
    GETUSERAUTHONEINFOZUZHI("api/userauth/getUserAuthOneInfo", ApproveGetZuzhibean.class),
    /**
     * 获取商户认证状态详情
     */
    GETUSERAUTHONEINFOSHANGHU("api/userauth/getUserAuthOneInfo", ApproveGetShanghubean.class),
    /**
     * 获取配送员认证状态详情
     */
    GETUSERAUTHONEINFOPEISONGYUAN("api/userauth/getUserAuthOneInfo", ApproveGetPeisongyuanbean.class),
    /**
     * 个人实名认证
     */
    ADDAPIAUTHUSERINFO("api/userauth/addApiAuthUserInfo", ResponseResult.class),
    /**
     * 添加组织信息
     */
    ADDAPIAUTHTISSUEINFO("api/userauth/addApiAuthTissueInfo", ResponseResult.class),
    /**
     * 修改组织信息
     */
    ADDAPIAUTHTISSUEINFOO("api/userauth/addApiAuthTissueInfoo", ResponseResult.class),
    /**
     * 商户实名认证
     */
    ADDAPIAUTHSHOPSINFO("api/userauth/addApiAuthShopsInfo", ResponseResult.class),
    /**
     * 配送员实名认证
     */
    ADDAPIAUTHCOURIERINFO("api/userauth/addApiAuthCourierInfo", ResponseResult.class),
    /**
     * 获取用户余额明细
     */
    GETUSERWITHDRAWDEPOSITLISTINFO("api/Deposit/getUserWithdrawDepositListInfo", Detailbean.class),

    /**
     * 获取用户提现记录
     */
    GETUSERWITHDRAWDEPOSITLISTINFOTX("api/Deposit/getUserWithdrawDepositListInfo", Recordbean.class),
    /**
     * 获取可提现金额绑定卡号
     */
    GEUSERWITHDRAWDEPOSITINFO("api/Deposit/getUserWithdrawDepositInfo", KeTixianbean.class),
    /**
     * 提现
     */
    ADDUSERWITHDRAWDEPOSITINFO("api/Deposit/addUserWithdrawDepositInfo", ResponseResult.class),
    /**
     * 获取用户银行卡列表
     */
    GETUSERAPIUSERCARDLISTINFO("api/Deposit/getUserApiUserCardListInfo", Bankcardbean.class),
    /**
     * 修改默认银行卡
     */
    UPDATEUSERAPIBANKISDEAULTONEINFO("api/Deposit/updateUserApiBankIsDefaultOneInfo", ResponseResult.class),
    /**
     * 添加或修改用户银行卡信息
     */
    ADDORUPDATEUSERBANKONEINFO("api/Deposit/addOrUpdateUserApiBankOneInfo", ResponseResult.class),
    /**
     * 删除银行卡
     */
    DELETEBANK("api/Deposit/delUserApiUserCardOneInfo", ResponseResult.class),

    /**
     * 获取银行列表
     */
    GETAPIBANKLISTINFO("api/deposit/getApiBankListInfo", BankListbean.class),

    /**
     * 用户提交反馈
     */
    ADDAPIUSERFEEDBACKINFO("api/user/addApiUserFeedbackInfo", ResponseResult.class),
    /**
     * 获取反馈列表
     */
    GETAPIUSERFEEDBACKLISTINFO("api/user/getApiUserFeedbackListInfo", FeedbackListbean.class),
    /**
     * 获取商户店铺信息
     */
    GETSHOPSONEINFO("api/shops/getShopsOneInfo", MechantInfobean.class),
    /**
     * 修改店铺信息
     */
    UPDATESHOPSINFO("api/shops/updateShopsInfo", ResponseResult.class),

    /**
     * 商户获取食品或商品
     */
    GETSHOPSGOODSORFOODSLISTINFO("api/shops/getShopsGoodsOrFoodsListInfo", Mygoodsbean.class),
    /**
     * 商户修改商品或食品
     */
    UPDATESHOPSGOODSORFOODSONEINFO("api/shops/updateShopsGoodsOrFoodsOneInfo", ResponseResult.class),
    /**
     * 获取送货地点
     */
    GETSONGHUO("api/address/getApiAddressListInfo", Songhuobean.class),
    /**
     * 获取取货地点
     */
    GETQUHUO("api/ordercount/getCourierCategoryListInfo", Quhuobean.class),
    /**
     * 配送员获取统计信息接口
     */
    GETCOURIERDATALISTINFO("api/ordercount/getCourierDataListInfo", PeisongyuanTongjibean.class),

    /**
     * 商户获取产品统计产品分类对比
     */
    GETCOMMERCIALCATEGORYLISTINFO("api/ordercount/getCommercialCategoryListInfo", ShanghuMygoodbean.class),
    /**
     * 商户获取产品统计信息接口
     */
    GETCOMMERCIALDATALISTINFO("api/ordercount/getCommercialDataListInfo", ShanghuTongjibean.class),

    // 简历
    /**
     * 创建或编辑简历
     */
    CREATEOREDITCV("api/Talentmysposition/addApiJobResumeInfo", ResponseResult.class),

    /**
     * 我的简历接口
     */
    MYCVLIST("api/Talentmysposition/getApiJobReasumeListInfo", CVListDataEntity.class),

    /**
     * 简历详情
     */
    MYCVDETAIL("api/Talentmysposition/getApiJobReasumeOneInfo", CVDetailEntity.class),

    /**
     * 订单的支付
     */
    ORDERPAY("api/order/selectPaymentUserOrderOneInfo", PayInfoBean.class),
    /**
     * 获取用户订单列表
     */
    MYORDERLIST("api/order/getUserApiOrderListInfo", MyOrderListBean.class),
    /**
     * 修改订单状态
     */
    UPDATEORDERSTATUS("api/order/updateUserOrderOneInfo", ResponseResult.class),

    /**
     * 订单评价
     */
    ORDEREVALUATE("api/order/addUserOrderOneCommentInfo", ResponseResult.class),


    //OA消息
    /**
     * 消息列表
     */
    OAMESSAGE("Oa/message/getOaMessageListInfo", OAMessageBean.class),

    /**
     * 删除消息
     */
    OADELETEMESSAGE("Oa/message/delOaMessageInfo", ResponseResult.class),


    //OA工作日志
    /**
     * 创建工作日志
     */
    OAADDLOG("Oa/blog/addOaBlogInfo", ResponseResult.class),

    /**
     * 我的写的日志
     */
    OALOGLIST("Oa/blog/getOaBlogMyListInfo", OAWorkLogListItemBean.class),

    /**
     * 我收到的日志
     */
    OALOGRECEIVELIST("Oa/blog/getOaBlogAcceperListInfo", OAWorkLogListItemBean.class),

    /**
     * 分配人员--类型列表
     */
    OALOGPERSONCATEGORY("Oa/blog/getOaBlogCategoryInfo", OALogPersonCategoryBean.class),

    /**
     * 分配人员--类型人员列表
     */
    OALOGPERSONLIST("Oa/blog/getOaBlogUserListInfo", OALogPersonListBean.class),

    /**
     * 发送日志
     */
    OASENDLOG("Oa/blog/sendOaBlogInfo", ResponseResult.class),


    /**
     * 编辑日志
     */
    OAEDITLOG("Oa/blog/editOaBlogInfo", ResponseResult.class),


    //OA项目管理

    /**
     * 项目负责人--类型列表
     */
    OAPROGRAMPERSONCATEGORY("Oa/project/getOaProjectCategoryInfo", OALogPersonCategoryBean.class),

    /**
     * 项目负责人--类型人员列表
     */
    OAPROGRAMPERSONLIST("Oa/project/getOaProjectUserListInfo", OALogPersonListBean.class),

    /**
     * 添加项目
     */
    OACREATEPROGRAM("Oa/project/addOaProjectInfo", ResponseResult.class),

    /**
     * 项目列表
     */
    OAPROGRAMLIST("Oa/project/getOaProjectListInfo", OAProgramListBean.class),

    /**
     * 项目详情
     */
    OAPROGRAMDETAIL("Oa/project/getOaProjectInfo", OAProgramDetailBean.class),


    //OA任务管理

    /**
     * 创建者、执行人--类型列表
     */
    OATASKPERSONCATEGORY("Oa/task/getOaTaskCategoryInfo", OALogPersonCategoryBean.class),

    /**
     * 创建者、执行人--类型人员列表
     */
    OATASKPERSONLIST("Oa/task/getOaTaskUserListInfo", OALogPersonListBean.class),

    /**
     * 添加任务
     */
    OACREATETASK("Oa/task/addOaTaskInfo", ResponseResult.class),

    /**
     * 任务列表
     */
    OATASKLIST("Oa/task/getOaTaskListInfo", OATaskListBean.class),

    /**
     * 任务详情
     */
    OATASKDETAIL("Oa/task/getOaTaskInfo", OATaskDetailResultBean.class),

    /**
     * 接受任务
     */
    OATASKDETAILRECEIVE("Oa/task/receiveOaTaskInfo", ResponseResult.class),

    /**
     * 完成任务
     */
    OATASKDETAILFINISH("Oa/task/finishOaTaskInfo", ResponseResult.class),

    /**
     * 添加任务执行人
     */
    OADISPATCHTASK("Oa/task/addOaTaskUser", ResponseResult.class),

    /**
     * 发表任务评论
     */
    OATASKFORUM("Oa/task/addOaTaskForum", ResponseResult.class),

    /**
     * 删除任务评论
     */
    OATASKDELETEFORUM("Oa/task/delOaTaskForum", ResponseResult.class),

    /**
     * 任务核查结果
     */
    OATASKFINISHRESULT("Oa/task/getOaTaskReport", OATaskFinishResultBean.class),


    //OA审批申请
    /**
     * 获取主页数量
     */
    OFFICEHOME("Oa/Index/index", OfficeHomeNumberBean.class),

    /**
     * 获取权限
     */
    ISJURISDICTION("Oa/Index/ifview", IsJurisdictionBean.class),

    /**
     * 获取请假审批人
     */
    GETAPPROVALPEOPLE("Oa/Leave/get_relationship", OfficeApprovalPeopleBean.class),
    /**
     * 请假申请
     */
    LEAVEAPPROVAL("Oa/Leave/add", OfficeLeaveApprovalBean.class),

    /**
     * 请假类型
     */
    LEAVECATEGORY("Oa/Leave/get_category", ReimbursementCategoryBean.class),

    /**
     * 报销审批人
     */
    REIMBURSEMENT_GET_RELATIONSHIP("Oa/Reimbursement/get_relationship", OfficeApprovalPeopleBean.class),
    /**
     * 报销类型
     */
    REIMBURSEMENT_GET_CATEGORY("Oa/Reimbursement/get_category", ReimbursementCategoryBean.class),
    /**
     * 报销申请
     */
    REIMBURSEMENT_ADD("Oa/Reimbursement/add", ReimbursementAddBean.class),

    /**
     * 用章类型
     */
    USE_CHAPTER("Oa/Chapter/get_category", ReimbursementCategoryBean.class),

    /**
     * 用章提交
     */
    USE_SUBMIT("Oa/Chapter/add", ResponseResult.class),

    /**
     * 用章审批人
     */
    GET_CHAPTER_RELATIONSHIP("Oa/Chapter/get_relationship", OfficeApprovalPeopleBean.class),

    /**
     * 用车审批人
     */
    GET_RELATIONGSHIP("Oa/Car/get_relationship", OfficeApprovalPeopleBean.class),

    /**
     * 场地审批人
     */
    GET_PLACE_RELATIONSHIP("Oa/Place/get_relationship", OfficeApprovalPeopleBean.class),

    /**
     * 场地类型
     */
    GET_PLACE_CATEGORY("Oa/Place/get_category", ReimbursementCategoryBean.class),

    /**
     * 使用场地提交
     */
    PLACESUBMIT("Oa/Place/add", ResponseResult.class),

    /**
     * 外出审批人
     */
    GET_RELATIONSHIP("Oa/Away/get_relationship", OfficeApprovalPeopleBean.class),


    /**
     * 获取物品审批人
     */
    GET_RELATIONSHOP("Oa/Goodsuse/get_relationship", OfficeApprovalPeopleBean.class),

    /**
     * 物品使用提交
     */
    GOODSUSEADD("Oa/Goodsuse/add", ResponseResult.class),

    /**
     * 外出提交
     */
    AWAYADD("Oa/Away/add", ResponseResult.class),

    /**
     * 其他审批人
     */
    GET_OTHER_RELATIONSHIP("Oa/Other/get_relationship", OfficeApprovalPeopleBean.class),

    /**
     * 其他类型提交
     */
    OTHERSUBMIT("Oa/Other/add", ResponseResult.class),


    /**
     * 用车提交
     */
    CARSUBMIT("Oa/Car/add", ResponseResult.class),

    //OA用车申请
    /**
     * 获取类型
     */
    GETCATEGORY("Oa/Car/get_category", UseCarListBean.class),

    //OA 待审批列表
    /**
     * OA 待审批列表
     */
    APPROVAL_NO("Oa/Approves/wait_list", OaPendingApproval.class),

    /**
     * OA 已审批列表
     */
    APPROVES_YES("Oa/Approves/pass_list/", OaPendingApproval.class),

    /**
     * OA 我的审批列表
     */
    APPROVERS_MY("Oa/Approves/my_list/", OaPendingApproval.class),

    /**
     * OA 请假或报销等详情
     */
    APPROVAL_LEAVE_INFO("Oa/Approves/info/", OfficeApproveInfoBean.class),

    /**
     * OA 提交审批
     */
    APPROVER_ACTION("Oa/Approves/approver_action/", ResponseResult.class),

    /**
     * 查看wifi状态
     */
    GET_WIFI_STATUS("api/wifi/checkUserIsLineInfo", WifiStatusBean.class),
    /**
     * wifi 上线
     */
    WIFI_ONLINE("api/wifi/onLineUserInfo", WifiStatusBean.class),
    /**
     * wifi 下线
     */
    WIFI_OFFLINE("api/wifi/offLineUserInfo", WifiStatusBean.class),

    /**
     * 活动详情 参加人
     */
    JOIN_LIST("api/activity/getActivityOneInfoJoinUserListInfo", JoinPersonBean.class),
    /**
     * 消息列表
     */
    MESSAGE_LIST("api/message/getMessageListInfo", MessageBean.class),
    /**
     * 商户 获取商品分类标签
     */
    GOOD_GETCATEGORY("api/shops/getFoodsGoodsCategoryTags", CategoryBean.class),

    /**
     * 获取优惠券数量接口
     */
    GET_COUPON_COUNT("api/coupon/getCouponCount", CouponCountEntity.class),

    /**
     * 获取优惠券列表接口
     */
    GET_COUPON_LIST("api/coupon/getCouponList", GetCouponListEntity.class),
    /**
     * 获取我的优惠券列表接口
     */
    GET_MYCOUPON_LIST("api/coupon/getMyCouponList", GetCouponListEntity.class),

    /**
     * 删除评论
     */
    DELETE_COMMENT("api/user/delApiUserActivityOrAfficheCommentListInfo", ResponseResult.class),

    /**
     * WIFI list
     */
    GET_WIFI_ISSUE_LIST("api/wifiissue/getApiWifiIssueListInfo", GetWiFiIssue.class),

    /**
     * WIFI 分类
     */
    GET_WIFI_ISSUE_CATEGORY("api/Wifiissue/getApiWifiIssueTypeListInfo", GetWiFiIssueCategory.class),

    /**
     * WIFI 新建
     */
    ADD_WIFI_ISSUE("api/Wifiissue/addApiWifiIssueInfo", ResponseResult.class),

    /**
     * WIFI 详情
     */
    GET_WIFI_ISSUE_DETAIL("api/wifiissue/getApiWifiIssueOneInfo", GetIssueDetail.class),

    /**
     * WIFI 回复
     */
    SUMBIT_ISSUE_COMMENT("api/wifiissue/addApiWifiIssueCommentInfo", ResponseResult.class),
    /**
     * 一键连接 进行同意协议
     */
    AGGRE_WIFI_ARRGEMENT("api/wifi/addUserConsentAgreementInfo", ResponseResult.class),
    /**
     * 一键连接 优惠券数量
     */
    GET_COUPON_NUMBER("/api/coupon/getMyCouponMessage", CouponCountEntity.class),
    /**
     * 一键连接 优惠券list
     */
    GET_WIFI_COUPON_LIST("/api/coupon/getUserWifiCouponListInfo", GetCouponListEntity.class),

    /**
     * 首页公告list
     */
    HOME_AFFICHE_LIST("/api/SchoolNotice/getSchoolNoticeList", GetAddicheList.class),
    /**
     * 首页公告 坑位 修改
     */
    AFFICHE_UPDATE_INFO("/api/SchoolNotice/updataSchoolNoticeInfo", ResponseResult.class),
    /**
     * 首页公告 详情
     */
    GET_AFFICHE_DETAIL("/api/SchoolNotice/getSchoolNoticeInfo", GetAddicheDetail.class),

    /**
     * 吃
     */
    GET_LIFE_HOME("/api/Life/getLifeListInfo", GetLifeHome.class),
    /**
     * 吃 食品市场接口
     */
    GET_LIFE_FOOD_MARKET_INFO("/api/Life/getGoodsFoodsListInfo", GetFoodMarket.class),
    /**
     * 吃 食品市场热点标签接口
     */
    GET_LIFE_HOT_LIST("/api/Life/getGoodsFoodsTagsListInfo", GetTagList.class),
    /**
     * 吃 食品市场礼品商家接口
     */
    GET_LIFE_GIFT_LIST("/api/Life/getGoodsFoodsIsGiftShopsListInfo", GetGiftList.class),
    /**
     * 吃 食品市场其他标签接口
     */
    GET_LIFE_OTHER_TAG_LIST("/api/Life/getGoodsFoodsTagsPageListInfo", GetTagList.class),
    /**
     * 吃 其他商品分类列表
     */
    GET_LIFE_OTHER_DETAIL_LIST("/api/othersgoods/getApiCategoryGoodsListInfo", SupermListviewbean.class),
    /**
     * 吃 食品市场其他商户
     */
    GET_LIFE_OTHER_MERCHANT_DETAIL("api/OthersGoods/getApigoodsListInfo", GetGoodMerchantDetail.class),
    /**
     * 吃 其他商品详情
     */
    GET_LIFE_OTHER_GOOD_DETAIL("/api/OthersGoods/getApiGoodsOneInfo", GoodsInfoBean.class),
    /**
     * 吃 获取评论列表
     */
    GET_LIFE_OTHER_GOOD_COMMENT("/api/OthersGoods/getApiGoodsOneCommentListInfo", GoodsCommentBean.class),
    /**
     * 吃 获取商户详情
     */
    GET_FOOD_MECHANT_DETAIL("/api/foods/getApiFoodsInfo", GetFoodMerchantDetail.class),
    /**
     * 吃 获取搜索商家
     */
    GET_MERCHANT_SEARCH("/api/Life/getSearGoodsFoodsShopsListInfo", GetMerchantListEntity.class),
    /**
     * 吃 获取搜索商品
     */
    GET_GOODS_SEARCH("/api/Life/getSearFoodsOthersGoodsList", GetGoodsEntity.class),

    /**
     * 获取活动详情
     */
    GET_DJ_ACTVITY_DETAIL("/Oa/activity/getCpcActivityInfo/", GetDActivityDetail.class),

    /**
     * 参加活动
     */
    JOIN_DJ_ACTIVITY("/Oa/activity/addCpcActivityJoin", CouponCountEntity.class),
    /**
     * 获取学习资料list
     */
    GET_D_STUDY_LIST("/Oa/study/getCpcStudyListInfo/", GetStudyList.class),

    /**
     * 学习资料下载
     */
    ADD_D_STUDY_DOWN_NUMBER("/Oa/study/getCpcStudyDownload", ResponseResult.class),
    /**
     * 获取活动list
     */
    GET_DJ_ACTVITY_LIST("/Oa/activity/getCpcActivityListInfo/", GetDActivityList.class),
    /**
     * 获取风采list
     */
    GET_DJ_FENGCAI_LIST("/Oa/zone/getCpcZoneListInfo/", GetElegant.class),

    /**
     * 获取红点
     */
    GET_RED_DOT_LIST("/api/user/getUserNoticInfo", GetRedDot.class)
    ;

    /**
     * Relative endpoint path exactly as written in the constant; it is joined to host only inside
     * getOpt. It is empty for DOWNAPK, and some paths begin with a slash while others do not, so
     * the joined string depends on the exact spelling given in the declaration.
     */
    private String opt;
    /**
     * Reply type for this endpoint, bounded to ResponseResult subclasses. It stays null for
     * DOWNAPK, the one constant built with the single-argument constructor, so getClazz returns
     * null for that constant.
     */
    private Class<? extends ResponseResult> clazz;
    /**
     * Starts as POST, and every constant declared here keeps POST, because none passes a verb to
     * the three-argument constructor. The field is not final, so setMethod can change it later,
     * and the change persists on the constant.
     */
    private RequestMethod requestMethod = RequestMethod.POST;

    /**
     * Base address that every getOpt result starts with; it is private, so outside code reads it
     * only through getHost or getOpt. This initial value is overwritten by the static block below
     * during class initialization. Because getOpt adds no separator, any value assigned here must
     * end with a slash.
     */
    private static String host = "https://app.campus-main.example/";

    /**
     * Public, mutable base address for images; nothing in this enum reads it. The static block
     * assigns it together with host and downFile, so all three change as a group.
     */
    public static String image = "https://app.campus-main.example/";
    /**
     * Public, mutable base address for file downloads, set by the same environment selector and
     * the same system-property override as host and image.
     */
    public static String downFile = "https://app.campus-main.example/";

    static {
        // 0: 发布到外网使用
        // 1：发布到内网使用
        // 2:体验服
        switch (2) {
            //发布到外网
            case 0:
                // Selector 0, the outside release: the main address becomes the base for every API
                // path.
                host = "https://app.campus-main.example/";
                // Images in case 0 come from the same main address as the API.
                image = "https://app.campus-main.example/";

                // Downloads in case 0 share that main address as well.
                downFile = "https://app.campus-main.example/";
                // Without this break, control would fall through into the internal-release and
                // trial cases, and the trial assignments would end up in all three fields.
                break;

            //发布到内网
            case 1:
                // Selector 1, the internal release, assigns the same main address as case 0, so
                // choosing 0 or 1 yields identical URLs from getOpt.
                host = "https://app.campus-main.example/";
                // Image base for case 1, equal to the value case 0 assigns.
                image = "https://app.campus-main.example/";

                // Download base for case 1, again the main address.
                downFile = "https://app.campus-main.example/";
                // Ends case 1 so the trial addresses in case 2 are not applied on top of it.
                break;

            //体验服
            case 2:
                host = "https://app.campus-trial.example/";
                // The image base moves to the trial server too, keeping all three bases on one
                // server.
                image = "https://app.campus-trial.example/";
                // The download base follows the same trial address.
                downFile = "https://app.campus-trial.example/";
                // Last case. There is no default branch, so a selector outside 0 to 2 would leave
                // the field-initializer values in place instead of failing.
                break;
        }

        // 本地运行和测试: 系统属性 yistudent.host 把三个地址都指向替代服务器, 如 http://127.0.0.1:8765/
        String localHost = System.getProperty("yistudent.host");
        // An unset property (null) and an empty string both leave the switch result untouched. Any
        // other string is taken as is, with no check that it is a well-formed URL or ends with a
        // slash.
        if (localHost != null && !localHost.isEmpty()) {
            host = localHost;
            // The image base follows the override so it points at the same server as the API host.
            image = localHost;
            // The download base follows as well. The property is read only once, here at class
            // initialization, so setting it afterwards changes none of the three fields.
            downFile = localHost;
        }

    }

    /**
     * 获取网络请求参数
     *
     * @param opt 接口路径
     */
    ApiType(String opt) {
        // Single-argument form, used only by DOWNAPK; it sets no reply class, leaving clazz null.
        // Like the other constructors it must not read host, image or downFile. Enum constants are
        // created before the static fields declared after them are assigned, so those fields would
        // still be null at this point.
        this.opt = opt;

        // Assigns POST again, the same value the field initializer already gave requestMethod.
        requestMethod = RequestMethod.POST;
    }

    /**
     * Constructor used by every constant except DOWNAPK: it stores the path and the reply class
     * and keeps the verb at POST.
     */
    ApiType(String opt, Class<? extends ResponseResult> clazz) {
        // The path is stored relative and the host is prefixed only when getOpt runs. As a result,
        // the host chosen later by the static block applies to every constant.
        this.opt = opt;
        // Reply class for this endpoint's response. Endpoints that share one path differ only in
        // this value, such as the four GETUSERAUTHONEINFO constants or COMPANYCOMPANYDETAIL and
        // its job and comment variants.
        this.clazz = clazz;

        // POST again, matching the field default.
        requestMethod = RequestMethod.POST;
    }

    /**
     * Three-argument form that fixes a verb at declaration. No constant shown uses it, so every
     * verb other than POST currently has to come from setMethod.
     */
    ApiType(String opt, Class<? extends ResponseResult> clazz, RequestMethod requestMethod) {
        // Path stored relative, as in the other constructors.
        this.opt = opt;
        // Reply class, which may be any ResponseResult subclass.
        this.clazz = clazz;
        // Overrides the POST default with the given verb; a null argument would be stored as is.
        this.requestMethod = requestMethod;
    }

    /**
     * Returns the base address chosen by the static block and the property override, without any
     * endpoint path.
     */
    public String getHost() {
        // Reads the static field on each call. Since host is private and assigned only during
        // class initialization, every later call returns the same string.
        return host;
    }

    /**
     * Despite the name, returns the full address rather than the bare path: host concatenated with
     * the relative path, with no slash added or removed.
     */
    public String getOpt() {
        return host + opt;
    }

    /**
     * Reply class declared with the constant. It is null for DOWNAPK, so any code that uses the
     * result for that constant must handle null.
     */
    public Class<? extends ResponseResult> getClazz() {
        // Returns the class object itself; nothing is instantiated here.
        return clazz;
    }

    /**
     * Returns POST unless setMethod has been called on this constant, or the constant was declared
     * through the three-argument constructor.
     */
    public RequestMethod getRequestMethod() {
        // Returns the current value of the shared field, so it shows the most recent setMethod
        // call from any caller.
        return requestMethod;
    }

    /**
     * Changes the verb on the enum constant itself. Each constant is a single instance shared by
     * the whole process, so the new verb stays for every later use of that constant anywhere, not
     * only for the request being built, until it is set again.
     */
    public ApiType setMethod(RequestMethod method) {
        // There is no null check, so passing null makes getRequestMethod return null from then on.
        requestMethod = method;
        // Returns the same constant so the call can be chained, for example
        // ApiType.LOGIN.setMethod(ApiType.RequestMethod.GET).getOpt().
        return this;
    }

    /**
     * The verbs a constant can carry. Each value's name string equals its identifier, so
     * getRequestMethodName returns the same text as name().
     */
    public enum RequestMethod {
        /**
         * 请求方式
         */
        POST("POST"), GET("GET"), FILE("FILE"), DOWNFILE("DOWNFILE");

        /**
         * The initializer value never survives, because the only constructor always assigns the
         * passed name.
         */
        private String requestMethodName = "POST";

        /**
         * Called once per value at enum initialization with that value's literal name.
         */
        RequestMethod(String requestMethodName) {
            // Stores the literal given in the declaration, for example "FILE" for FILE.
            this.requestMethodName = requestMethodName;
        }

        /**
         * Returns the string given at declaration, for example "DOWNFILE" for DOWNFILE and "GET"
         * for GET.
         */
        public String getRequestMethodName() {
            // Never null for the four declared values, since each passes a non-null literal.
            return requestMethodName;
        }

    }
}
