/*
 * Only supplies R.layout.fragment_indent_finish to BaseFragment as this page's layout. Every other
 * hook is empty, including initView, onClick and onResponseSuccess. The page therefore shows just
 * that layout's static content and sends no requests.
 */
package com.beldaria.com.yistudent.fragment;

import android.view.View;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ResponseData;

/**
 * 订单界面 已完成
 *
 */
public class IndentFinishFragment extends BaseFragment {

    View view;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_indent_finish;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }
}
