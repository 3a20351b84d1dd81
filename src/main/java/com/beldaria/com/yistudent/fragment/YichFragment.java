/*
 * Empty fragment that only gives BaseFragment the fragment_yich layout; every callback does
 * nothing, so it loads no data and handles no clicks or responses.
 */
package com.beldaria.com.yistudent.fragment;

import android.view.View;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ResponseData;

/**
 * A simple {@link Fragment} subclass.
 */
public class YichFragment extends BaseFragment {


    @Override
    public int setContentLayout() {
        return R.layout.fragment_yich;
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
