/*
 * City picker: each onResume requests COMPANYCITIES, refills the shared data list and hands it to
 * the adapter, the SuspensionDecoration and the side IndexBar. Tapping a row returns that city's
 * id and name to the caller with RESULT_OK and finishes the screen. The adapter and the decoration
 * hold the same list object, so each reply refills that list in place rather than replacing it.
 */
package com.beldaria.com.yistudent.company.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.adapter.CompanyCityAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyCityBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CompanyCityFilterActivity extends BaseActivity {
    private RecyclerView rv;
    private List<CompanyCityBean.DataBean> data = new ArrayList<>();
    private CompanyCityAdapter ada;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_company_city_filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getApiCities();
    }

    @Override
    public void initView() {
        setTitle("选择城市");
        setLeftTitleClickFinishActivity();
        rv = (RecyclerView) findView(R.id.rv_city);
        rv.setLayoutManager(mManager = new LinearLayoutManager(this));
        ada = new CompanyCityAdapter(data);
        ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id comes from the tv_city view's tag cast to int, so the adapter must have
                // set an Integer tag there; the name comes from that view's text. Both are added
                // to the launching intent, so the result also carries any extras that intent
                // arrived with.
                Intent intent = getIntent()
                        .putExtra("id", (int) view.findViewById(R.id.tv_city).getTag())
                        .putExtra("name", ((TextView) view.findViewById(R.id.tv_city)).getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rv.setAdapter(ada);
        rv.addItemDecoration(mDecoration = new SuspensionDecoration(this, data));
        rv.addItemDecoration(new DividerItemDecoration(this, 1));
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        mIndexBar = (IndexBar) findViewById(R.id.ib_city);
        // The index bar gets its hint view, real-index option and layout manager here, but
        // receives its source data only after the city reply has filled data.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.COMPANYCITIES)) {
            // Clearing first stops repeated onResume loads from duplicating rows; a null payload
            // leaves the list empty.
            data.clear();
            if (((CompanyCityBean) req.getData()).getData() != null)
                data.addAll(((CompanyCityBean) req.getData()).getData());
            ada.notifyDataSetChanged();
            // The whole list arrives in one reply, so load-more is closed at once.
            ada.loadMoreEnd();
            //indexBar
            mIndexBar.setmSourceDatas(data)//设置数据
                    .invalidate();
            mDecoration.setmDatas(data);
        }
    }

    public void getApiCities() {
        RequestParams requestParams = new RequestParams();
        execApi(ApiType.COMPANYCITIES, requestParams);
    }
}
