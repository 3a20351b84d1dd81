/*
 * A paged course search whose picked result is returned to the caller. Each request sends the
 * query and page number to ApiType.COURSESEARCH through execApi. onResponseSuccess either replaces
 * allList or appends to it, depending on isLoad: a new search or a refresh clears it, and
 * load-more sets it. Tapping a row puts that DataBean in the result Intent under "data" with
 * RESULT_OK and finishes. An empty query is sent on start to show an initial list.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CourseSearchResultAdapter;
import com.beldaria.com.yistudent.bean.CourseSearchBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityCourseSearch extends BaseActivity implements XListView.IXListViewListener {
    private LinearLayout search_layout1;
    private RelativeLayout search_layout2;
    private XListView lv_course_search_result_list;
    private CourseSearchResultAdapter adapter;
    private EditText search_edit;
    private String searchStr = "";
    private int page = 1;
    /**
     * When true, the next response is appended to allList; when false, it replaces allList.
     */
    private boolean isLoad;
    private List<CourseSearchBean.DataBean> allList = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_course_search_layout);

    }

    @Override
    public void initView() {
        search_layout1 = (LinearLayout) findViewById(R.id.search_layout1);
        search_layout2 = (RelativeLayout) findViewById(R.id.search_layout2);
        lv_course_search_result_list = (XListView) findViewById(R.id.lv_course_search_result_list);
        lv_course_search_result_list.setPullLoadEnable(true);
        lv_course_search_result_list.setXListViewListener(this);
        search_edit = (EditText) findViewById(R.id.search_edit);
        setViewClick(R.id.search_back);
        setViewClick(R.id.search_layout1);
        setViewClick(R.id.search_dele_img);
        setViewClick(R.id.search_text);

        //添加列表Item监听
        lv_course_search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is shifted down by one before indexing allList, e.g. position 1
                // selects the first result.
                intent.putExtra("data", (Serializable) allList.get(position-1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        requestUpdate("");
    }

    @Override
    public void dealLogicAfterInitView() {

    }


    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.search_back://返回
                finish();
                break;
            case R.id.search_text://搜索
                // Stored in the field so that refresh and load-more repeat the same query.
                searchStr = search_edit.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    ShowToast("请输入关键字");
                } else {
                    // A new search restarts at page 1 and replaces the current results.
                    page = 1;
                    isLoad = false;
                    requestUpdate(searchStr);
                    showProgressDialog();
                }
                break;
            case R.id.search_layout1://搜索框
                search_layout1.setVisibility(View.GONE);
                search_layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.search_dele_img://删除
                search_edit.setText("");
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // The dialog is dismissed for any reply, including the initial request, which opened no
        // dialog.
        disMissDialog();
        if (req.getApi().equals(ApiType.COURSESEARCH)) {
            // Both indicators are stopped whichever action started the request.
            lv_course_search_result_list.stopRefresh();
            lv_course_search_result_list.stopLoadMore();
            CourseSearchBean resutl = (CourseSearchBean) req.responseResult;
            List<CourseSearchBean.DataBean> resultList = resutl.getData();
            // An empty page during load-more only shows a toast and keeps the list. An empty
            // result for a fresh search clears the list and reports that nothing was found.
            if (resultList != null && resultList.size() > 0) {
                if (isLoad) {
                    allList.addAll(resultList);
                } else {
                    allList.clear();
                    allList.addAll(resultList);
                }
                // The adapter is created on the first non-empty result and from then on is given
                // the same allList instance.
                if (adapter == null) {
                    adapter = new CourseSearchResultAdapter();
                    adapter.setList(allList);
                    lv_course_search_result_list.setAdapter(adapter);
                } else {
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (isLoad) {
                    ShowToast("没有更多了");
                } else {
                    allList.clear();
                    if (adapter != null) {
                        adapter.setList(allList);
                        adapter.notifyDataSetChanged();
                    }
                    ShowToast("没找到相关课程");
                }

            }
        }
    }

    /**
     * The parameter hides the searchStr field. The page number always comes from the field.
     */
    private void requestUpdate(String searchStr) {
        RequestParams params = new RequestParams()
                .add("q", searchStr)
                .add("page", page);
        execApi(ApiType.COURSESEARCH, params);
    }

    @Override
    public void onRefresh() {
        page = 1;
        isLoad = false;
        requestUpdate(searchStr);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so each load-more asks for the next page of the
        // same query.
        page += 1;
        isLoad = true;
        requestUpdate(searchStr);
    }


}
