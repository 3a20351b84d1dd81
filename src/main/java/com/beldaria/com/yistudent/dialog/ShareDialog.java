/*
 * Shows a sheet docked at the bottom with five share targets and a cancel button, and sends the
 * chosen target to the Umeng ShareAction API. The shared item is a web link built from a
 * ShareCallback. The constructor casts the context to Activity, and onCreate inflates the layout,
 * makes this dialog the click listener of every button and stretches the window to full width. A
 * target click records its number in shar_state and, only when a callback is set, shares a UMWeb
 * with this dialog as the UMShareListener. Success calls shareComplete, and an error prints the
 * trace and shows a toast. Tapping a target leaves the dialog open; only cancel dismisses it.
 */
package com.beldaria.com.yistudent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.App;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends Dialog implements View.OnClickListener, UMShareListener {

    private Activity activity;
    /**
     * Set on each target click: 1 WeChat friend, 2 QQ, 3 WeChat moments, 4 QZone, 5 Sina Weibo.
     */
    private int shar_state = 1;
    private ImageView weixinhy;
    private ImageView qqhy;
    private ImageView weixinpyq;
    private ImageView qqkj;
    private ImageView xinlangwb;
    private Button share_cancle;
    private ShareCallback callback;

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, otherwise this cast throws ClassCastException;
        // ShareAction needs the Activity later.
        activity = (Activity) context;
    }

    public ShareDialog(@NonNull Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * Same as the plain constructor but with a callback already set, so the share buttons work
     * without a call to setCallback.
     */
    public ShareDialog(@NonNull Context context, ShareCallback callback) {
        this(context, R.style.ActionSheetDialogStyle);
        this.callback = callback;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_weixin);
        weixinhy = (ImageView) findViewById(R.id.share_dialog_weixin);
        qqhy = (ImageView) findViewById(R.id.share_dialog_qq);
        weixinpyq = (ImageView) findViewById(R.id.share_dialog_pengyouquan);
        qqkj = (ImageView) findViewById(R.id.share_dialog_qqkongjian);
        xinlangwb = (ImageView) findViewById(R.id.share_dialog_weibo);
        share_cancle = (Button) findViewById(R.id.share_dialog_cancle);

        weixinhy.setOnClickListener(this);
        qqhy.setOnClickListener(this);
        weixinpyq.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        xinlangwb.setOnClickListener(this);
        share_cancle.setOnClickListener(this);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.share_dialog_weixin:
                shar_state = 1;
                // Without a callback a target click only updates shar_state, and this guard also
                // keeps getDefault from dereferencing a null callback.
                if (callback != null) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(getDefault())
                            .setCallback(this).share();
                }
                break;
            case R.id.share_dialog_qq:
                shar_state = 2;
                if (callback != null) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(getDefault())
                            .setCallback(this).share();
                }
                break;
            case R.id.share_dialog_pengyouquan:
                shar_state = 3;
                if (callback != null) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(getDefault())
                            .setCallback(this).share();
                }
                break;
            case R.id.share_dialog_qqkongjian:
                shar_state = 4;
                if (callback != null) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(getDefault())
                            .setCallback(this).share();
                }
                break;
            case R.id.share_dialog_weibo:
                shar_state = 5;
                if (callback != null) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                            .withMedia(getDefault())
                            .setCallback(this).share();
                }
                break;
            case R.id.share_dialog_cancle:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Fires once the platform reports success; the dialog stays open, so closing it is left to
        // shareComplete.
        if (callback != null) {
            callback.shareComplete();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The failure is only logged and shown as a toast; the callback is not told.
        throwable.printStackTrace();
        App.getApp().showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Builds the shared web item from the callback on each click; callers must ensure callback is
     * non-null, as onClick does.
     */
    private UMWeb getDefault() {

        UMWeb web = new UMWeb(callback.getShareUrl());
        web.setTitle(callback.getShareTitle());
        // TextUtils.isEmpty is true for both null and "", so either value falls back to the
        // bundled share icon instead of loading an image from the callback's string.
        web.setThumb(TextUtils.isEmpty(callback.getShareImage()) ? new UMImage(getContext(), R.drawable.icon_share_image) : new UMImage(getContext(), callback.getShareImage()));
        web.setDescription(callback.getShareContent());
        return web;
    }

    /**
     * Supplies the link, title, thumbnail and description for the shared item, and is told when
     * sharing succeeds.
     */
    public interface ShareCallback {
        String getShareUrl();
        String getShareTitle();
        String getShareImage();
        String getShareContent();
        void shareComplete();
    }
}
