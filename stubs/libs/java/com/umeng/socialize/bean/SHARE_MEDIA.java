// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean), written for this project
// (only the members the app calls).
package com.umeng.socialize.bean;

/** The platforms the app shares to. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
