/*
 * Hosts three tabs whose fragments are swapped into geren_framlayout. initView creates one
 * instance of each fragment, shows GerenFabuFragment and highlights its tab. Each later tab click
 * logs an analytics event, swaps in that tab's fragment and restyles all three tab labels and
 * indicators. The left title image sets result code 88 and closes the screen, and the right one
 * opens SearchUserActivity. This screen sends no requests, so onResponseSuccess does nothing.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.fragment.GerenFabuFragment;
import com.beldaria.com.yistudent.fragment.GerenFensiFragment;
import com.beldaria.com.yistudent.fragment.GerenGuanzhuFragment;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

/**
 *个人
 */
public class GerenActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;
    private ImageView title_right_img;

    private TextView fabu_text,//发布
    guanzhu_text,//关注
    fensi_text;//粉丝

    private ImageView fabu_img,//发布的图片
            guanzhu_img,//关注图片
            fensi_img;//粉丝图片

    /**
     * Each fragment is created once in initView and reused, so returning to a tab puts back the
     * same instance rather than a new one.
     */
    private GerenFabuFragment gerenFabuFragment;//发布
    private GerenGuanzhuFragment gerenGuanzhuFragment;//关注
    private GerenFensiFragment gerenFensiFragment;//粉丝
    private FragmentManager fragmentManager;
    /**
     * Holds only the most recent transaction. setFragment begins a new one on every call because a
     * committed transaction cannot be committed again.
     */
    private FragmentTransaction transaction;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_geren);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("个人");
        title_right_img= (ImageView) findViewById(R.id.title_right_img);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_search_top);

        fabu_text= (TextView) findViewById(R.id.geren_fabu_text);
        guanzhu_text= (TextView) findViewById(R.id.geren_guanzhu_text);
        fensi_text= (TextView) findViewById(R.id.geren_fensi_text);

        fabu_img= (ImageView) findViewById(R.id.geren_fabu_img);
        guanzhu_img= (ImageView) findViewById(R.id.geren_guanzhu_img);
        fensi_img= (ImageView) findViewById(R.id.geren_fensi_img);

        gerenFabuFragment=new GerenFabuFragment();//发布
        gerenGuanzhuFragment=new GerenGuanzhuFragment();//关注
        gerenFensiFragment=new GerenFensiFragment();//粉丝

        // Only the fabu tab is styled here. The other two keep the look the layout gives them
        // until a tab is clicked.
        setFragment(gerenFabuFragment);//默认加载发布
        //默认加载发布
        fabu_text.setTextSize(16);
        fabu_text.setTextColor(Color.parseColor("#228FFE"));
        fabu_img.setVisibility(View.VISIBLE);

        // The three tab containers are registered here with setViewClick, while the title images
        // get their listeners in dealLogicAfterInitView. OnViewClick handles the ids of all five.
        setViewClick(R.id.ll_geren_fensi);
        setViewClick(R.id.ll_geren_fabu);
        setViewClick(R.id.ll_geren_guanzhu);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);//搜索
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                // Result code 88 is set before finishing, so the activity that started this one
                // receives it.
                setResult(88);
                finish();
                break;
            // Each tab case follows the same pattern. The chosen label gets size 16, colour
            // #228FFE and a VISIBLE indicator. The other two get size 14, colour #808080 and
            // INVISIBLE indicators, which, unlike GONE, keep their space in the layout.
            case R.id.ll_geren_fabu://发布
                StatisticsUtils.onEvent(GerenActivity.this,"CLICK_MY_PUBLISH");
                setFragment(gerenFabuFragment);
                fabu_text.setTextSize(16);
                fabu_text.setTextColor(Color.parseColor("#228FFE"));
                fabu_img.setVisibility(View.VISIBLE);

                guanzhu_text.setTextSize(14);
                guanzhu_text.setTextColor(Color.parseColor("#808080"));
                guanzhu_img.setVisibility(View.INVISIBLE);

                fensi_text.setTextSize(14);
                fensi_text.setTextColor(Color.parseColor("#808080"));
                fensi_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_geren_guanzhu://关注
                StatisticsUtils.onEvent(GerenActivity.this,"CLICK_MY_ATTENTION");
                setFragment(gerenGuanzhuFragment);
                fabu_text.setTextSize(14);
                fabu_text.setTextColor(Color.parseColor("#808080"));
                fabu_img.setVisibility(View.INVISIBLE);

                guanzhu_text.setTextSize(16);
                guanzhu_text.setTextColor(Color.parseColor("#228FFE"));
                guanzhu_img.setVisibility(View.VISIBLE);

                fensi_text.setTextSize(14);
                fensi_text.setTextColor(Color.parseColor("#808080"));
                fensi_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_geren_fensi://粉丝
                StatisticsUtils.onEvent(GerenActivity.this,"CLICK_MY_FANS");
                setFragment(gerenFensiFragment);
                fabu_text.setTextSize(14);
                fabu_text.setTextColor(Color.parseColor("#808080"));
                fabu_img.setVisibility(View.INVISIBLE);

                guanzhu_text.setTextSize(14);
                guanzhu_text.setTextColor(Color.parseColor("#808080"));
                guanzhu_img.setVisibility(View.INVISIBLE);

                fensi_text.setTextSize(16);
                fensi_text.setTextColor(Color.parseColor("#228FFE"));
                fensi_img.setVisibility(View.VISIBLE);
                break;
            case R.id.title_right_img://搜索信息
                Intent it=new Intent(GerenActivity.this,SearchUserActivity.class);
                startActivity(it);
                break;
            default:
                break;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getPageName() {
        return "校园个人界面";
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    //设置Fragment
    private void setFragment(Fragment mFragment) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // replace removes the fragment currently in geren_framlayout before adding mFragment, so
        // only one tab's content is attached at a time.
        transaction.replace(R.id.geren_framlayout, mFragment);
        // commit schedules the change to run later rather than applying it at once.
        transaction.commit();
    }
}
