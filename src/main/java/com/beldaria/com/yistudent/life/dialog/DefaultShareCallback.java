/*
 * Supplies a fixed Chinese share title and promotional text, a null image and an empty completion
 * hook; being abstract, it is used only through subclasses.
 */
package com.beldaria.com.yistudent.life.dialog;

import com.beldaria.com.yistudent.dialog.ShareDialog;

public abstract class DefaultShareCallback implements ShareDialog.ShareCallback {
    @Override
    public String getShareTitle() {
        return "懒癌患者的忠实管家！小易带您玩转校园！";
    }

    @Override
    public String getShareContent() {
        return "校园无线网，一键登录嗖！美味不用等，小易帮你送！校园小卖部，送货到床头 课程表提醒，逃课挥挥手上课没听懂，课件在线瞅";
    }

    @Override
    public String getShareImage() {
        return null;
    }

    @Override
    public void shareComplete() {

    }
}
