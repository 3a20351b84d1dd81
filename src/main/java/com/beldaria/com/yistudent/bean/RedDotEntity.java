/*
 * RedDotEntity holds per-category notice counters as public ints and turns them into three
 * show-or-hide flags. The "my" flag also reads the stored "isMyRedDot" preference, passing true as
 * the fallback argument.
 */
package com.beldaria.com.yistudent.bean;

import com.beldaria.com.yistudent.utils.PreferenceUtil;

public class RedDotEntity {
    public int notic_1;//回复了我的帖子
    public int notic_2;//发表的帖子点赞，评论，回复
    public int notic_3;//企业推广
    public int notic_4;//商品
    public int notic_5;//商户
    public int notic_6;//服务
    public int notic_7;//公告
    public int notic_8;//回复了我的评论
    public int notic_9;//回复了我的讨论
    public int notic_10;//发表的讨论点赞，评论，回复
    public int notic_11;//系统消息
    public int notic_122;//招聘
    public int notic_123;//家政

    /**
     * This returns true when any of notic_4, notic_5, notic_6, notic_122 or notic_123 is positive.
     * For example, if every counter is 0 except notic_122 = 1, the result is true.
     */
    public boolean isShowHomeRedDot() {
        return notic_4 > 0 || notic_5 > 0 || notic_6 > 0||notic_122>0||notic_123>0;
    }

    public boolean isShowMyRedDot() {
        // The counters are tested first, so the preference lookup is skipped whenever notic_2 or
        // notic_10 is positive.
        return notic_2 > 0 || notic_10 > 0 || PreferenceUtil.getInstance().getBool("isMyRedDot",true);
    }

    public boolean isShowCompanyRedDot() {
        return notic_3 > 0;
    }


}
