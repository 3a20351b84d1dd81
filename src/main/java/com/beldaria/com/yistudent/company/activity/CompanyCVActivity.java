/*
 * Lists resumes page by page from COMPANYCVLIST and lets the user pick one. The chosen resume is
 * posted to COMPANYSENDCV together with the position id from the "id" extra, and toggling a
 * resume's default posts to COMPANYCVCHANGESTATUS. All three replies arrive in onResponseSuccess
 * and are told apart by api type. currPage is shared state: onResume and pull-to-refresh reset it
 * to 1, load-more increments it, and the list reply replaces rows on page 1 and appends them
 * otherwise.
 */
package com.beldaria.com.yistudent.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.company.adapter.CompanyCVListAdapter;
import com.beldaria.com.yistudent.company.bean.CompanyCVInfoBean;
import com.beldaria.com.yistudent.me.activity.MyCreateCVActivity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class CompanyCVActivity extends BaseActivity {

  private int positonId;//岗位id
  private CompanyCVListAdapter ada;
  private List<CompanyCVInfoBean.DataBean> data = new ArrayList<>();
  private int currPage = 1;
  private RecyclerView rv;
  private SwipeRefreshLayout srl;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to 0 when the extra is absent, and that 0 is then sent as positionid.
    positonId = getIntent().getIntExtra("id", 0);
  }

  @Override
  public void setContentLayout() {
    setContentView(R.layout.activity_company_cv);
  }

  @Override
  public void initView() {
    setTitle("我的简历");
    setLeftTitleClickFinishActivity();
    TextView tvRightTitle = (TextView) findViewById(R.id.title_right_text);
    tvRightTitle.setText("投递");
    tvRightTitle.setVisibility(View.VISIBLE);
    tvRightTitle.setOnClickListener(this);
    srl = (SwipeRefreshLayout) findView(R.id.srl_cv);
    rv = (RecyclerView) findView(R.id.rv_company_cv);
    // Routes each default toggle straight to changeDefaultPost; the list is not reloaded
    // afterwards.
    ada = new CompanyCVListAdapter(data) {
      @Override
      public void defaultChanged(int cvId, boolean isSelected) {
        changeDefaultPost(cvId, isSelected);
      }
    };
    ada.setEmptyView(getEmptyView());
    ada.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Increment before requesting, so that the reply sees currPage above 1 and appends instead
        // of replacing.
        currPage++;
        getCVs();
      }
    }, rv);
    ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the selected resume again resets the selection to 0, meaning nothing is chosen;
        // tapping any other resume selects it.
        if (ada.getSelectCVId() == data.get(position).getResumeid()) {
          ada.setSelectCVId(0);
        } else {
          ada.setSelectCVId(data.get(position).getResumeid());
        }
        ada.notifyDataSetChanged();
      }
    });
    rv.setAdapter(ada);
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rv.setLayoutManager(manager);
    srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        currPage = 1;
        getCVs();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads page 1 every time the screen returns to the foreground, including the first start
    // and coming back from MyCreateCVActivity.
    currPage = 1;
    getCVs();
  }

  @Override
  public void dealLogicAfterInitView() {

  }

  @Override
  public void OnViewClick(View v) {
    switch (v.getId()) {
      case R.id.title_right_text:
        // A final id of 0 blocks sending and shows a prompt instead.
        if (ada.getFinalCVId() == 0) {
          ShowToast("请选择一份简历");
        } else {
          sendCV(ada.getFinalCVId());
        }
        break;
      case R.id.btn_company_new_cv:
        startActivity(new Intent(this, MyCreateCVActivity.class));
        break;
    }
  }

  @Override
  public void onResponseSuccess(ResponseData req) {
    if (req.getApi().equals(ApiType.COMPANYCVLIST)) {
      CompanyCVInfoBean e = (CompanyCVInfoBean) req.getData();
      // Only page 1 stops the refresh spinner and clears old rows; later pages are appended.
      if (currPage == 1) {
        srl.setRefreshing(false);
        data.clear();
      }
      data.addAll(e.getData());
      ada.notifyDataSetChanged();
      // A reply with fewer than 10 items ends paging. With 23 resumes, the pages return 10, 10 and
      // 3, and the third calls loadMoreEnd; a page of exactly 10 keeps load-more open.
      if (e.getData().size() < 10) {
        ada.loadMoreEnd();
      } else {
        ada.loadMoreComplete();

      }
    } else if (req.getApi().equals(ApiType.COMPANYSENDCV)) {
      // Code "1000" means success and closes the screen; any other code shows the server's
      // message.
      if (req.getData().getCode().equals("1000")) {
        ShowToast("投递成功");
        finish();
      } else {
        ShowToast(req.getData().getMessage());
      }
    } else if (req.getApi().equals(ApiType.COMPANYCVCHANGESTATUS)) {
      if (req.getData().getCode().equals("1000")) {
        ShowToast("修改默认成功");
      } else {
        ShowToast(req.getData().getMessage());
      }
    }
  }

  /**
   * The empty view's create button uses this activity as its listener, so a tap lands in the
   * btn_company_new_cv case of OnViewClick.
   */
  private View getEmptyView() {
    View root = getLayoutInflater().inflate(R.layout.company_cv_empty_view, null);
    root.findViewById(R.id.btn_company_new_cv).setOnClickListener(this);
    return root;
  }

  private void getCVs() {
    RequestParams requestParams = new RequestParams();
    requestParams.add("page", currPage);
    execApi(ApiType.COMPANYCVLIST, requestParams);
  }

  private void sendCV(int resumeId) {
    RequestParams requestParams = new RequestParams();
    requestParams.add("positionid", positonId);
    requestParams.add("resumeid", resumeId);
    execApi(ApiType.COMPANYSENDCV, requestParams);
  }

  private void changeDefaultPost(int resumeId, boolean isSelected) {
    RequestParams requestParams = new RequestParams();
    requestParams.add("resumeid", resumeId);
    requestParams.add("type", 1);
    // Type is always 1; status is 1 when isSelected is true and 2 otherwise.
    requestParams.add("status", isSelected ? 1 : 2);
    execApi(ApiType.COMPANYCVCHANGESTATUS, requestParams);
  }
}
