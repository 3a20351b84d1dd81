/*
 * Shows four certification tabs, each backed by its own fragment that is swapped into one
 * container. The fragments are made once in initView and reused, and every tap runs a fresh
 * replace transaction. A tab switch restyles all four labels and their indicator images, so only
 * the chosen one is large, blue and marked. The role string read at start can block two of the
 * tabs, and the title's right icon opens ApproveListActivity.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.fragment.ApproveGerenFragment;
import com.beldaria.com.yistudent.fragment.ApprovePeisongyFragment;
import com.beldaria.com.yistudent.fragment.ApproveShanghuFragment;
import com.beldaria.com.yistudent.fragment.ApproveZuzhiFragment;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class MyApproveActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;
    private ImageView title_right_img;
    private TextView geren_text, zuzhi_text, shanghu_text, peisongyuan_text;
    private ImageView geren_img, zuzhi_img, shanghu_img, peisongyuan_img;
    private String roleInfo;
    private String is_tissue = null;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_approve);
    }


    /**
     * Reassigned by every setFragment call; they are not kept across switches.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ApproveGerenFragment approveGerenFragment;
    private ApproveZuzhiFragment approveZuzhiFragment;
    private ApproveShanghuFragment approveShanghuFragment;
    private ApprovePeisongyFragment approvePeisongyFragment;

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("我的认证");
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_category_top);
        // One instance per tab, reused each time its tab is chosen.
        approveGerenFragment = new ApproveGerenFragment();
        approveZuzhiFragment = new ApproveZuzhiFragment();
        approveShanghuFragment = new ApproveShanghuFragment();
        approvePeisongyFragment = new ApprovePeisongyFragment();
        // Starts on the geren tab; the styling just below matches it.
        setFragment(approveGerenFragment);
        geren_text = (TextView) findViewById(R.id.my_approve_geren);
        zuzhi_text = (TextView) findViewById(R.id.my_approve_zuzhi);
        shanghu_text = (TextView) findViewById(R.id.my_approve_shanghu);
        peisongyuan_text = (TextView) findViewById(R.id.my_approve_peisongyuan);
        geren_img = (ImageView) findViewById(R.id.my_approve_geren_img);
        zuzhi_img = (ImageView) findViewById(R.id.my_approve_zuzhi_img);
        shanghu_img = (ImageView) findViewById(R.id.my_approve_shanghu_img);
        peisongyuan_img = (ImageView) findViewById(R.id.my_approve_peisongyuan_img);
        geren_text.setTextSize(16);
        geren_text.setTextColor(Color.parseColor("#228FFE"));
        geren_img.setVisibility(View.VISIBLE);
        setViewClick(R.id.ll_approve_geren);
        setViewClick(R.id.ll_approve_peisongyuan);
        setViewClick(R.id.ll_approve_shanghu);
        setViewClick(R.id.ll_approve_zuzhi);
        // Read once, so a role gained while this screen is open does not change the tab checks.
        roleInfo = UserManager.getRoleInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
    }

    /**
     * Selected tab: text size 16, color #228FFE, indicator visible; every other tab: size 14,
     * #808080, indicator invisible.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
               finish();
                break;
            case R.id.ll_approve_geren:
                setFragment(approveGerenFragment);
                geren_text.setTextSize(16);
                geren_text.setTextColor(Color.parseColor("#228FFE"));
                geren_img.setVisibility(View.VISIBLE);
                zuzhi_text.setTextSize(14);
                zuzhi_text.setTextColor(Color.parseColor("#808080"));
                zuzhi_img.setVisibility(View.INVISIBLE);
                shanghu_text.setTextSize(14);
                shanghu_text.setTextColor(Color.parseColor("#808080"));
                shanghu_img.setVisibility(View.INVISIBLE);
                peisongyuan_text.setTextSize(14);
                peisongyuan_text.setTextColor(Color.parseColor("#808080"));
                peisongyuan_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_approve_zuzhi:
                setFragment(approveZuzhiFragment);
                geren_text.setTextSize(14);
                geren_text.setTextColor(Color.parseColor("#808080"));
                geren_img.setVisibility(View.INVISIBLE);
                zuzhi_text.setTextSize(16);
                zuzhi_text.setTextColor(Color.parseColor("#228FFE"));
                zuzhi_img.setVisibility(View.VISIBLE);
                shanghu_text.setTextSize(14);
                shanghu_text.setTextColor(Color.parseColor("#808080"));
                shanghu_img.setVisibility(View.INVISIBLE);
                peisongyuan_text.setTextSize(14);
                peisongyuan_text.setTextColor(Color.parseColor("#808080"));
                peisongyuan_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_approve_shanghu:
                // If roleInfo contains "5", the shanghu tab is refused with a toast and the
                // current fragment and styling stay; below, "4" blocks the peisongyuan tab the
                // same way.
                if (!TextUtils.isEmpty(roleInfo) && roleInfo.contains("5")) {
                    ShowToast("已认证过配送员,不可认证商户");
                } else {
                    setFragment(approveShanghuFragment);
                    geren_text.setTextSize(14);
                    geren_text.setTextColor(Color.parseColor("#808080"));
                    geren_img.setVisibility(View.INVISIBLE);
                    zuzhi_text.setTextSize(14);
                    zuzhi_text.setTextColor(Color.parseColor("#808080"));
                    zuzhi_img.setVisibility(View.INVISIBLE);
                    shanghu_text.setTextSize(16);
                    shanghu_text.setTextColor(Color.parseColor("#228FFE"));
                    shanghu_img.setVisibility(View.VISIBLE);
                    peisongyuan_text.setTextSize(14);
                    peisongyuan_text.setTextColor(Color.parseColor("#808080"));
                    peisongyuan_img.setVisibility(View.INVISIBLE);

                }
                break;
            case R.id.ll_approve_peisongyuan:
                if (!TextUtils.isEmpty(roleInfo) && roleInfo.contains("4")) {
                    ShowToast("已认证过商户,不可认证配送员");
                } else {
                    setFragment(approvePeisongyFragment);
                    geren_text.setTextSize(14);
                    geren_text.setTextColor(Color.parseColor("#808080"));
                    geren_img.setVisibility(View.INVISIBLE);
                    zuzhi_text.setTextSize(14);
                    zuzhi_text.setTextColor(Color.parseColor("#808080"));
                    zuzhi_img.setVisibility(View.INVISIBLE);
                    shanghu_text.setTextSize(14);
                    shanghu_text.setTextColor(Color.parseColor("#808080"));
                    shanghu_img.setVisibility(View.INVISIBLE);
                    peisongyuan_text.setTextSize(16);
                    peisongyuan_text.setTextColor(Color.parseColor("#228FFE"));
                    peisongyuan_img.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_right_img:
                Intent it=new Intent(MyApproveActivity.this,ApproveListActivity.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }


    /**
     * replace removes whatever fragment is in my_approve_framlayout and adds this one; commit
     * schedules the change and does not run it at once.
     */
    private void setFragment(Fragment mFragment) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.my_approve_framlayout, mFragment);
        transaction.commit();
    }

}
