/*
 * Builds a modal confirmation dialog with a title, a message and up to two buttons, all taken from
 * one fixed layout. The constructor inflates that layout, keeps the text views and the divider,
 * and wires both buttons to a listener that only dismisses. Builder collects optional strings and
 * listeners, and build applies them to a new dialog. A null title, confirm or cancel hides that
 * view, and a missing button also hides the bottom divider. A listener given to Builder replaces
 * the dismiss-only listener, so that button then closes the dialog only if the listener calls
 * dismiss itself.
 */
package com.beldaria.com.yistudent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.utils.Util;

public class IOSDialog extends Dialog {

    private TextView mContentTv;
    private TextView mTitleTv;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    private View mBottomDivider;

    public IOSDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme);
        View mPopuView = View.inflate(context, R.layout.popupview_delete_address_layout, null);
        mContentTv = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        mTitleTv = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        mConfirmTv = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        mCancelTv = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        mBottomDivider = mPopuView.findViewById(R.id.bottom_divider);
        // Field initializers run before the rest of the constructor body, so
        // defaultOnClickListener is already set here even though it is declared further down.
        mConfirmTv.setOnClickListener(defaultOnClickListener);
        mCancelTv.setOnClickListener(defaultOnClickListener);
        // Together with setCancelable(false), neither an outside touch nor Back closes the dialog,
        // so the buttons are the only way out unless code calls dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //计算自己的width
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Seventy percent of whatever Util.getWidth reports, truncated toward zero; for example,
        // 1080 gives 756.
        int width = (int) (Util.getWidth(context) * 0.7);
        params.width = width;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // The content view gets the same width as the window and wraps its height inside the
        // full-height window.
        setContentView(mPopuView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View.OnClickListener defaultOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public TextView getTitleTv() {
        return mTitleTv;
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    public TextView getConfirmTv() {
        return mConfirmTv;
    }

    public TextView getCancelTv() {
        return mCancelTv;
    }

    public View getBottomDivider() {
        return mBottomDivider;
    }

    public static class Builder {

        private String title;
        private String confirm;
        private String cancel;
        private String content;

        private View.OnClickListener confirmClickListener;
        private View.OnClickListener cancelClickListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmClickListener(View.OnClickListener confirmClickListener) {
            this.confirmClickListener = confirmClickListener;
            return this;
        }

        public Builder setCancelClickListener(View.OnClickListener cancelClickListener) {
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        /**
         * Each call inflates a new dialog, so one Builder can produce several dialogs with the
         * same settings.
         */
        public IOSDialog build(@NonNull Context context) {
            IOSDialog dialog = new IOSDialog(context);
            if (title != null) {
                dialog.getTitleTv().setText(title);
            } else {
                dialog.getTitleTv().setVisibility(View.GONE);
            }
            // A null content keeps the message text from the layout instead of hiding the view.
            if (content != null) {
                dialog.getContentTv().setText(content);
            }
            if (confirm != null) {
                dialog.getConfirmTv().setText(confirm);
            } else {
                dialog.getConfirmTv().setVisibility(View.GONE);
                // The divider is hidden whenever either button is missing, so it only shows when
                // both buttons are visible.
                dialog.getBottomDivider().setVisibility(View.GONE);
            }
            if (cancel != null) {
                dialog.getCancelTv().setText(cancel);
            } else {
                dialog.getCancelTv().setVisibility(View.GONE);
                dialog.getBottomDivider().setVisibility(View.GONE);
            }
            // Replacing the listener drops the built-in dismiss for this button.
            if (confirmClickListener != null) {
                dialog.getConfirmTv().setOnClickListener(confirmClickListener);
            }
            if (cancelClickListener != null) {
                dialog.getCancelTv().setOnClickListener(cancelClickListener);
            }
            return dialog;

        }
    }

}
