/*
 * Logs the user out by clearing UserManager state. It then passes a non-alias tag action bean,
 * with action 4 and the number 2002, to TagAliasOperatorHelper.
 */
package com.beldaria.com.yistudent.utils;

import android.content.Context;

import com.beldaria.com.yistudent.jpush.TagAliasOperatorHelper;
import com.beldaria.com.yistudent.me.controller.UserManager;

public class LoginHelper {

    public static void LoginOut(Context context) {
        UserManager.clear();
        TagAliasOperatorHelper.TagAliasBean bean=new TagAliasOperatorHelper.TagAliasBean();
        bean.isAliasAction=false;
        bean.action=4;
        TagAliasOperatorHelper.getInstance().handleAction(context,
                2002,bean);
    }

}
