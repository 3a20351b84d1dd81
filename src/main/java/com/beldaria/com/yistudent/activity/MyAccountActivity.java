/*
 * Shows the user's account balance above two tabs that swap a details fragment and a
 * withdrawal-record fragment into one container. initView creates both fragments once and starts
 * on the details tab. Each onResume sends the withdraw-deposit list request with a progress
 * dialog, and onResponseSuccess writes the returned user money into the balance view. The
 * right-hand title text opens TiXianActivity.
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
import com.beldaria.com.yistudent.bean.Detailbean;
import com.beldaria.com.yistudent.fragment.DetailFragment;
import com.beldaria.com.yistudent.fragment.RecordFragment;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class MyAccountActivity extends BaseActivity{
    private ImageView title_left_back;
    private TextView title_content;
    private TextView title_right_text;
    private TextView moeny; // 账户余额
    private FragmentManager fragmentManager;  // Fragment管理者
    private FragmentTransaction transaction;
    private DetailFragment detailFragment;
    private RecordFragment recordFragment;
    private TextView detail_text,record_text;
    private ImageView detail_img,record_img;
    /**
     * Neither page nor type is changed anywhere here, so every request asks for page 1 of type
     * "1".
     */
    private int page = 1;
    private String type = "1";
    Detailbean detailbean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_account);

    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("我的账户");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("提现");
        moeny = (TextView) findViewById(R.id.my_account_data);  //我的账户余额
        detail_text = (TextView) findViewById(R.id.my_account_detail); // 账户明细
        record_text = (TextView) findViewById(R.id.my_account_record); // 提现记录
        detail_img = (ImageView) findViewById(R.id.my_account_detail_img); // 账户明细线
        record_img = (ImageView) findViewById(R.id.my_account_record_img); // 提现记录线
        detailFragment = new DetailFragment();  //账户明细Fragment
        recordFragment = new RecordFragment(); // 提现记录Fragment

        // Only the details tab is styled as selected at start; the record tab keeps its layout
        // styling until a tab is clicked.
        setFragment(detailFragment);
        detail_text.setTextSize(16);
        detail_text.setTextColor(Color.parseColor("#228FFE"));
        detail_img.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is fetched again on every resume, including the return from TiXianActivity,
        // so the figure reflects any withdrawal made there.
        getUserWithdrawDepositListInfo(type);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        detail_text.setOnClickListener(this);
        record_text.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image: // 返回
                finish();
                break;
            case R.id.my_account_detail: // 账户明细
                // The selected tab gets 16sp blue text and a visible underline, and the other tab
                // gets 14sp grey text with its underline set invisible. Both branches must set all
                // six properties, or the styling of the two tabs drifts apart.
                setFragment(detailFragment); // 进入账户明细的Fragment
                detail_text.setTextSize(16);
                detail_text.setTextColor(Color.parseColor("#228FFE"));
                detail_img.setVisibility(View.VISIBLE);
                record_text.setTextSize(14);
                record_text.setTextColor(Color.parseColor("#808080"));
                record_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.my_account_record: // 提现记录
                setFragment(recordFragment); // 进入记录的Fragment
                detail_text.setTextSize(14);
                detail_text.setTextColor(Color.parseColor("#808080"));
                detail_img.setVisibility(View.INVISIBLE);
                record_text.setTextSize(16);
                record_text.setTextColor(Color.parseColor("#228FFE"));
                record_img.setVisibility(View.VISIBLE);
                break;
            case R.id.title_right_text: // 提现
                Intent it = new Intent(this,TiXianActivity.class);
                startActivity(it);
                break;
        }
    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only this API's response is handled. It closes the dialog opened in
        // getUserWithdrawDepositListInfo before showing the balance behind a ￥ prefix.
        if (req.getApi().equals(ApiType.GETUSERWITHDRAWDEPOSITLISTINFO)){
            disMissDialog();
            detailbean = (Detailbean) req.getData();
            moeny.setText("￥" + detailbean.getData().getUser_money());
        }

    }

    /**
     * The replace call swaps out whatever fragment the container holds. The same two instances are
     * reused on every tab click instead of new ones being created. The commit is applied
     * asynchronously by the FragmentManager.
     */
    private void setFragment(Fragment mFragment){
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.my_account_framelayout,mFragment);
        transaction.commit();
    }

    // 显示余额

    private void getUserWithdrawDepositListInfo(String type){
        showProgressDialog();
        // Sends the type and page as request parameters; the response comes back through
        // onResponseSuccess under the same ApiType.
        RequestParams params = new RequestParams().add("type",type).add("page",page);
        execApi(ApiType.GETUSERWITHDRAWDEPOSITLISTINFO,params);
    }


}
