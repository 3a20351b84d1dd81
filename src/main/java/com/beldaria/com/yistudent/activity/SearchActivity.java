/*
 * Searches either foods (type 1) or goods (type 2), chosen by the "type" intent extra, and lists
 * the results with pull-down refresh and pull-up paging. On start it requests hot-search tags for
 * that type. Enter, a tag tap or a pull-down resets page to 1 and isLoad to false and calls
 * searchFoods or searchGoods; a pull-up bumps page and sets isLoad. onResponseSuccess replaces the
 * matching list when isLoad is false and appends to it otherwise. The search_text button uses
 * isSearch to switch between the search layout and the idle layout, clearing the keyword and
 * results when leaving search.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.FoodsSearchListAdapter;
import com.beldaria.com.yistudent.adapter.GoodsSearchListAdapter;
import com.beldaria.com.yistudent.bean.FoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.FoodsSarchListBean;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.GoodsSearchResultBean;
import com.beldaria.com.yistudent.bean.HotSearchTitleBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.view.OnItemClick;
import com.beldaria.com.yistudent.view.SearchTipsGroupView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements OnItemClick, PullToRefreshBase.OnRefreshListener2 {
    private ImageView back;//返回
    private TextView search_text,hint_text;//取消，搜索
    private LinearLayout layout1;//搜索前
    private RelativeLayout layout2;//搜索时
    private EditText search_edit;
    private SearchTipsGroupView searchTipsGroupView;//热搜标签
    private PullToRefreshListView lv_search_result_list;//返回列表
    FoodsSearchListAdapter foodsAdapter;//食材返回adapter
    GoodsSearchListAdapter goodsAdapter;//商品返回adapter
    private LinearLayout ll_search_hot;
    private LinearLayout ll_search_no;
    /**
     * 1 selects foods and 2 selects goods in every switch below; initView defaults it to 1 when
     * the extra is absent.
     */
    private int type;//区分食材还是商品
    List<FoodsInfoDataBean> foodsSearchList = new ArrayList<>();//食材搜索列表
    List<GoodsInfoDataBean> goodsSearchList = new ArrayList<>();//商品搜索列表
    private List<HotSearchTitleBean.DataBean> hotList;//搜索tag
    /**
     * Page number sent with the next search request; 1 for a new search, raised by pull-up and
     * lowered again when a paged request fails.
     */
    private int page = 1;
    /**
     * False for a fresh search, so the reply replaces the list; true for pull-up, so the reply is
     * appended.
     */
    private boolean isLoad = false;
    /**
     * Keyword of the current search; searchFoods and searchGoods refuse to send while it is empty,
     * and cancelling search resets it to "".
     */
    private String title = "";
    /**
     * True while the idle layout shows, so the next search_text tap enters search mode; false
     * while in search mode, so the tap cancels.
     */
    private boolean isSearch = true;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        back = (ImageView) findViewById(R.id.search_back);
        search_text = (TextView) findViewById(R.id.search_text);
        hint_text=(TextView)findViewById(R.id.search_hint_text);
        layout1 = (LinearLayout) findViewById(R.id.search_layout1);
        layout2 = (RelativeLayout) findViewById(R.id.search_layout2);
        ll_search_hot = (LinearLayout) findViewById(R.id.ll_search_hot);
        lv_search_result_list = (PullToRefreshListView) findViewById(R.id.lv_search_result_list);
        lv_search_result_list.setOnRefreshListener(this);
        // BOTH enables pull-down for refresh and pull-up for the next page; only the pull-up
        // labels are customized.
        lv_search_result_list.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout endLabels = lv_search_result_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");
        ll_search_no = (LinearLayout) findViewById(R.id.ll_search_no);
        searchTipsGroupView = (SearchTipsGroupView) findViewById(R.id.search_tip);
        search_edit = (EditText) findViewById(R.id.search_edit);
        // Requested in initView, after type is read, so the tags match the chosen kind.
        reqeustHotList();//搜索标签
        lv_search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(mContext, MenuDetailsActivity.class);
                String goodId = "";
                switch (type) {
                    case 1:
                        // The list reports positions with one leading row ahead of the data, so
                        // one is subtracted to reach the item.
                        goodId = foodsSearchList.get(position - 1).getFoodsid();
                        break;
                    case 2:
                        goodId = goodsSearchList.get(position - 1).getGoodsid();
                        break;
                }
                it.putExtra("goodsId", goodId);
                it.putExtra("type", type);
                startActivity(it);
            }
        });
        setViewClick(R.id.search_dele_img);
        // 回车键搜索
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = true;
                // Matching only ACTION_UP makes one Enter press start one search instead of two.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    title = search_edit.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ShowToast( "请输入关键字");
                        return flag;
                    }
                    // A new keyword always starts from the first page and replaces the old
                    // results.
                    page = 1;
                    isLoad = false;
                    switch (type) {
                        case 1:
                            searchFoods();
                            break;
                        case 2:
                            StatisticsUtils.onEvent(SearchActivity.this, "CLICK_MARKET_SEARCH");
                            searchGoods();
                            break;
                    }

                }
                return false;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        back.setOnClickListener(this);
        search_text.setOnClickListener(this);
        hint_text.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_text:
                if(isSearch){
                    KeyBoardShow();
                    search_text.setText("取消");
                    isSearch=false;
                    ll_search_no.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.INVISIBLE);
                ll_search_hot.setVisibility(View.GONE);
                }else{
                    isSearch =true;
                    KeyBoardCancle();
                    search_text.setText("搜索");
                    search_edit.setText("");
                    ll_search_no.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    ll_search_hot.setVisibility(View.VISIBLE);
                    title = "";
                    // Only the list for the current type is cleared; the adapter is null if no
                    // result has been shown yet.
                    switch (type) {
                        case 1:
                            foodsSearchList.clear();
                            if (foodsAdapter != null) {
                                foodsAdapter.setList(foodsSearchList);
                                foodsAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 2:
                            goodsSearchList.clear();
                            if (goodsAdapter != null) {
                                goodsAdapter.setList(goodsSearchList);
                                goodsAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
                break;
            case R.id.search_hint_text:
                KeyBoardShow();
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.INVISIBLE);
                isSearch =false;
                search_text.setText("取消");
                ll_search_no.setVisibility(View.GONE);
                ll_search_hot.setVisibility(View.GONE);
                break;
            case R.id.search_dele_img:
                search_edit.setText("");
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // Tags are rendered only when the list has items; this activity receives their taps
        // through onClick.
        if (req.getApi().equals(ApiType.HOTSEARCHLIST)) {
            HotSearchTitleBean result = (HotSearchTitleBean) req.getData();
            hotList = result.getData();
            if (hotList != null && hotList.size() > 0) {
                searchTipsGroupView.initViews(hotList, this);
            }
        } else if (req.getApi().equals(ApiType.FOODSSEARCH)) {
            // Stops the pull indicator whether this reply came from a pull or not.
            lv_search_result_list.onRefreshComplete();
            FoodsSarchListBean result = (FoodsSarchListBean) req.getData();
            List<FoodsInfoDataBean> list = result.getData();
            if (!isLoad) {
                foodsSearchList.clear();
            }
            // An empty page means different things: on a fresh search it shows the no-result view,
            // on a pull-up it only toasts and keeps the shown items.
            if (list != null && list.size() > 0) {
                ll_search_no.setVisibility(View.GONE);
                lv_search_result_list.setVisibility(View.VISIBLE);
                foodsSearchList.addAll(list);
                // The adapter is created on the first non-empty result; later replies reuse it
                // with setList and notifyDataSetChanged.
                if (foodsAdapter == null) {
                    foodsAdapter = new FoodsSearchListAdapter(mContext);
                    foodsAdapter.setList(foodsSearchList);
                    lv_search_result_list.setAdapter(foodsAdapter);
                } else {
                    foodsAdapter.setList(foodsSearchList);
                    foodsAdapter.notifyDataSetChanged();
                }
            } else {
                if (isLoad) {
                    ShowToast( "没有更多数据了");
                } else {
                    ll_search_no.setVisibility(View.VISIBLE);
                    lv_search_result_list.setVisibility(View.GONE);
                }
            }
        } else if (req.getApi().equals(ApiType.GOODSSEARCH)) {
            lv_search_result_list.onRefreshComplete();
            GoodsSearchResultBean result = (GoodsSearchResultBean) req.getData();
            List<GoodsInfoDataBean> list = result.getData();
            if (!isLoad) {
                goodsSearchList.clear();
            }
            // Same rules as the food branch: replace unless isLoad, show the no-result view only
            // for an empty first page.
            if (list != null && list.size() > 0) {
                ll_search_no.setVisibility(View.GONE);
                lv_search_result_list.setVisibility(View.VISIBLE);
                goodsSearchList.addAll(list);
                if (goodsAdapter == null) {
                    goodsAdapter = new GoodsSearchListAdapter(mContext);
                    goodsAdapter.setList(goodsSearchList);
                    lv_search_result_list.setAdapter(goodsAdapter);
                } else {
                    goodsAdapter.setList(goodsSearchList);
                    goodsAdapter.notifyDataSetChanged();
                }
            } else {
                if (isLoad) {
                    ShowToast( "没有更多数据了");
                } else {
                    ll_search_no.setVisibility(View.VISIBLE);
                    lv_search_result_list.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 点击标签搜索
     * @param position
     */
    @Override
    public void onClick(int position) {
        // Setting title before the search call is needed because the search methods read the
        // keyword from it, not from search_edit.
        title = hotList.get(position).getConfig_name();
        layout2.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.INVISIBLE);
        isSearch =false;
        search_text.setText("取消");
        ll_search_hot.setVisibility(View.GONE);
        search_edit.setText(title);
        page = 1;
        isLoad = false;
        switch (type) {
            case 1:
                searchFoods();
                break;
            case 2:
                searchGoods();
                break;
        }
        // Shown after the request is issued; onResponseSuccess dismisses it.
        showProgressDialog();
    }

    /**
     * 热搜列表
     */
    private void reqeustHotList() {
        // config_type carries the current type, so food and goods screens get their own tags.
        RequestParams params = new RequestParams().add("config_type", type);
        execApi(ApiType.HOTSEARCHLIST, params);
    }

    /**
     * 搜索商品
     */
    private void searchGoods() {
        if (TextUtils.isEmpty(title)) {
            ShowToast("请输入关键词");
            // Ends a pull that began with no keyword, which would otherwise leave the indicator
            // spinning.
            lv_search_result_list.onRefreshComplete();
        } else {
            RequestParams params = new RequestParams().add("goods_title", title).add("page", page);
            execApi(ApiType.GOODSSEARCH, params);
        }
    }

    /**
     * 根据关键字查找食材
     */
    private void searchFoods() {
        if (TextUtils.isEmpty(title)) {
            ShowToast("请输入关键词");
            lv_search_result_list.onRefreshComplete();
        } else {
            RequestParams params = new RequestParams().add("foods_title", title).add("page", page);
            execApi(ApiType.FOODSSEARCH, params);
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Stops the pull indicator, and a failed pull-up gives its page back.
        lv_search_result_list.onRefreshComplete();
        // Example: page 2 is requested by pull-up and fails, so page returns to 1 and the next
        // pull-up asks for page 2 again.
        if ((req.getApi().equals(ApiType.FOODSSEARCH) || req.getApi().equals(ApiType.GOODSSEARCH)) && page > 1) {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        isLoad = false;
        switch (type) {
            case 1:
                searchFoods();
                break;
            case 2:
                searchGoods();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request so the search methods send the new page; isLoad makes the
        // reply append.
        page++;
        isLoad = true;
        switch (type) {
            case 1:
                searchFoods();
                break;
            case 2:
                searchGoods();
                break;
        }
    }
    public void KeyBoardCancle(){
        // peekDecorView returns null before the window's view exists, and then there is no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public void KeyBoardShow(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so it shows only when it was hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
