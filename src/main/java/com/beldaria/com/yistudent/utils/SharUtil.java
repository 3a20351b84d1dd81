/*
 * Shares a web link through the Umeng social SDK. It builds a UMWeb with a title, a fixed
 * thumbnail and a description, using string resources when title or content is empty. It then
 * sends the link to the one platform chosen by shar_state. The short overload passes null title
 * and content, so both defaults apply there.
 */
package com.beldaria.com.yistudent.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beldaria.com.yistudent.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */

public class SharUtil {


    public static void shar(int shar_state, String title, String content, String url, Context mConxtet, Activity activity, UMShareListener shareListener) {
        UMWeb web = new UMWeb(url);
        // mConxtet supplies the resources and the thumbnail, while activity is what ShareAction is
        // built on; both are needed.
        web.setTitle(TextUtils.isEmpty(title) ? mConxtet.getString(R.string.share_title) : title); //标题
        web.setThumb(new UMImage(mConxtet, R.drawable.icon_share_image));//缩略图
        web.setDescription(TextUtils.isEmpty(content) ? mConxtet.getString(R.string.share_content_desc) : content);//描述
        // Codes: 1 WEIXIN, 2 QQ, 3 WEIXIN_CIRCLE, 4 QZONE. Any other value builds the UMWeb but
        // shares nothing and never reaches shareListener.
        switch (shar_state) {
            case 1:
                // Each case differs only in the SHARE_MEDIA platform; shareListener receives the
                // outcome from the SDK.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case 2:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case 3:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case 4:
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
        }
    }

    public static void shar(int shar_state, String url, Context mConxtet, Activity activity, UMShareListener shareListener) {
        shar(shar_state, null, null, url, mConxtet, activity, shareListener);
    }
}
