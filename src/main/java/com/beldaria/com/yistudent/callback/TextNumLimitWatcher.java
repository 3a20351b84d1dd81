/*
 * Caps an EditText at totalCount characters, shows a "typed/total" counter in an optional
 * TextView, and can toast when the cap is passed. Each TextWatcher callback first asks the
 * optional TextNumWatcher hook, and a true result skips that callback's built-in handling. Only
 * afterTextChanged does real work, in this order: update the counter, then truncate, then toast.
 */
package com.beldaria.com.yistudent.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaria.com.yistudent.protocol.App;

/**
 * 输入框文本数量限制
 */

public class TextNumLimitWatcher implements TextWatcher {
    private EditText mEditText;
    private int totalCount;
    private TextView hintTv;
    private static final String DEFAULT_HINT_REGUX = "%d/%d";
    private TextNumWatcher mWatcher;
    private boolean showLimitToast = false;
    private String toastString = "最多输入%d个字符";

    public TextNumLimitWatcher(EditText editText, int totalCount, TextView hint, boolean showToast, TextNumWatcher watcher) {
        mEditText = editText;
        this.totalCount = totalCount;
        this.hintTv = hint;
        this.showLimitToast = showToast;
        mWatcher = watcher;
    }

    /**
     * This constructor leaves mEditText null, and no setter supplies one, so the instance updates
     * the counter and toasts but never truncates.
     */
    public TextNumLimitWatcher() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public TextView getHintTv() {
        return hintTv;
    }

    public void setHintTv(TextView hintTv) {
        this.hintTv = hintTv;
    }

    public boolean isShowLimitToast() {
        return showLimitToast;
    }

    public void setShowLimitToast(boolean showLimitToast) {
        this.showLimitToast = showLimitToast;
    }

    public TextNumWatcher getWatcher() {
        return mWatcher;
    }

    public void setWatcher(TextNumWatcher watcher) {
        mWatcher = watcher;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mWatcher != null) if (mWatcher.beforeTextChanged(s, start, count, after)) return;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mWatcher != null) if (mWatcher.onTextChanged(s, start, before, count)) return;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mWatcher != null) if (mWatcher.afterTextChanged(s)) return;
        // The counter uses the untruncated length: with totalCount 5, typing a sixth character
        // first shows 6/5.
        if (hintTv != null) hintTv.setText(String.format(DEFAULT_HINT_REGUX, s.length(), totalCount));
        // Truncation keeps the first totalCount characters and moves the cursor to the end, and
        // totalCount must not be negative or subSequence throws. If this watcher is attached to
        // mEditText, setText re-enters afterTextChanged with the shorter text and rewrites the
        // counter to 5/5.
        if (mEditText != null && s.length() > totalCount) {
          mEditText.setText(s.subSequence(0, totalCount));
          mEditText.setSelection(totalCount);
        }
        if (showLimitToast && s.length() > totalCount) {
            App.getApp().showToast(String.format(toastString, totalCount));
        }
    }

    /**
     * Hook base class whose three methods all return false, so by default nothing is suppressed.
     * Override a method and return true to skip the built-in handling of that callback.
     */
    public class TextNumWatcher {
        TextNumWatcher() {
        }

        public boolean beforeTextChanged(CharSequence s, int start, int count, int after) {
            return false;
        }

        public boolean onTextChanged(CharSequence s, int start, int before, int count) {
            return false;
        }

        public boolean afterTextChanged(Editable s) {
            return false;
        }
    }
}
