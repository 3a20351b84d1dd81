package com.beldaria.com.yistudent.jpush;

import android.content.Context;
import android.text.TextUtils;

import com.beldaria.com.yistudent.util.LogUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送 tag / alias 操作 (单例).
 * <p>
 * 用法: 填好 TagAliasBean (action, isAliasAction, tags 或 alias), 调
 * TagAliasOperatorHelper.getInstance().handleAction(context, sequence, bean);
 * sequence 用来区分不同的请求, 如登录后设置角色 tag 用 2001, 退出登录清空 tag 用 2002
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JPushTagAlias";

    /** 增加 tag */
    public static final int ACTION_ADD = 1;
    /** 覆盖设置 tag / alias */
    public static final int ACTION_SET = 2;
    /** 删除部分 tag / 删除 alias */
    public static final int ACTION_DELETE = 3;
    /** 清空所有 tag */
    public static final int ACTION_CLEAN = 4;
    /** 查询所有 tag / 查询 alias */
    public static final int ACTION_GET = 5;
    /** 查询 tag 绑定状态 (通过查询全部 tag 得到) */
    public static final int ACTION_CHECK = 6;

    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * tag / alias 操作的参数
     */
    public static class TagAliasBean {
        /** ACTION_ADD ~ ACTION_CHECK */
        public int action;
        public Set<String> tags;
        public String alias;
        /** true 操作 alias, false 操作 tag */
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + '\''
                    + ", isAliasAction=" + isAliasAction + '}';
        }
    }

    /**
     * 执行 tag / alias 操作
     *
     * @param sequence 请求序号, 结果回调里用它区分请求
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (context == null || tagAliasBean == null) {
            LogUtil.d(TAG, "handleAction: context or tagAliasBean is null");
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LogUtil.i(TAG, "handleAction sequence=" + sequence + " " + tagAliasBean);
        if (tagAliasBean.isAliasAction) {
            handleAliasAction(appContext, sequence, tagAliasBean);
        } else {
            handleTagAction(appContext, sequence, tagAliasBean);
        }
    }

    private void handleAliasAction(Context context, int sequence, TagAliasBean bean) {
        switch (bean.action) {
            case ACTION_SET:
                if (TextUtils.isEmpty(bean.alias)) {
                    LogUtil.d(TAG, "set alias: alias is empty");
                    return;
                }
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
            case ACTION_CLEAN:
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                // 查询 alias (ACTION_GET) 没有调用方, 项目用到的推送 SDK 接口里也没有, 不支持
                LogUtil.d(TAG, "unsupported alias action: " + bean.action);
                break;
        }
    }

    private void handleTagAction(Context context, int sequence, TagAliasBean bean) {
        switch (bean.action) {
            case ACTION_SET: {
                Set<String> tags = validTags(bean.tags);
                // 设置空集合等于清空
                if (tags.isEmpty()) {
                    JPushInterface.cleanTags(context, sequence);
                } else {
                    JPushInterface.setTags(context, sequence, tags);
                }
                break;
            }
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            case ACTION_GET:
            case ACTION_CHECK:
                JPushInterface.getAllTags(context, sequence);
                break;
            default:
                // 增加 / 删除部分 tag (ACTION_ADD / ACTION_DELETE) 没有调用方, 项目用到的推送 SDK 接口里
                // 也没有 (只有覆盖设置和清空), 不支持
                LogUtil.d(TAG, "unsupported tag action: " + bean.action);
                break;
        }
    }

    /**
     * 去掉空的 tag 和首尾空格
     */
    private static Set<String> validTags(Set<String> tags) {
        Set<String> result = new LinkedHashSet<>();
        if (tags == null) {
            return result;
        }
        for (String tag : tags) {
            if (tag != null && tag.trim().length() > 0) {
                result.add(tag.trim());
            }
        }
        return result;
    }
}
