/*
 * Lists pending approvals page by page in a pull-to-refresh list. The list comes either from a
 * keyword search or from a category filter picked in a popup, and both are sent as APPROVAL_NO
 * requests with a limit of 10. The fields page, isLoad, isSelectType and loadType carry list state
 * from a request to its reply. isLoad decides whether a reply appends to allList or replaces it,
 * and isSelectType and loadType decide which request kind a pull or a resume repeats. Tapping a
 * row opens a detail screen chosen by that row's cat, and onResume reloads page 1 each time the
 * screen comes back to the front.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApprovalNoAdapter;
import com.beldaria.com.yistudent.bean.OaPendingApproval;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.OfficeScreenPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审批
 */

public class OfficeApprovalNoActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Category label last confirmed in the filter popup. requestTypeDataList turns it into a cat
     * number.
     */
    private String type;
    private TextView title_content;
    private ImageView title_left_back;
    private ImageView title_right_img;

    private PullToRefreshListView pv_office_approval_no;
    private EditText et_office_approval_no_search;//搜索框

    private PopupWindow popWindow;

    private RelativeLayout title_father_layout;

    private OfficeApprovalNoAdapter adapter;
    /**
     * One-based page number that is sent with each request. A pull-up raises it, and it is lowered
     * again when that page comes back empty, so the next pull-up asks for the same page.
     */
    private int page = 1;
    /**
     * True only for a pull-up load. The reply is then appended to allList instead of replacing it.
     */
    private boolean isLoad = false;
    /**
     * Last entered search text. It is kept across pulls and resumes until Enter sets a new one.
     */
    private String keyword = "";//搜索关键字
    private TextView tv_approval_no_num;//待审批数量
    /**
     * Rows shown by the adapter. Tapped list positions index into it with an offset of one.
     */
    private List<OaPendingApproval.DataBean> allList = new ArrayList<>();
    /**
     * True after a filter is confirmed and false after a keyword search. It decides which request
     * both pull directions repeat.
     */
    private boolean isSelectType = false;
    /**
     * Set by the request methods themselves (1 for search, 2 for filter), so onResume repeats
     * whichever kind ran last.
     */
    private int loadType = 1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_approval_no);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_father_layout = (RelativeLayout) findViewById(R.id.title_father_layout);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.office_screen);
        title_content.setText("待审批");
        pv_office_approval_no = (PullToRefreshListView) findViewById(R.id.pv_office_approval_no);
        et_office_approval_no_search = (EditText) findViewById(R.id.et_office_approval_no_search);
        // BOTH enables pull-down refresh and pull-up load-more, which call onPullDownToRefresh and
        // onPullUpToRefresh.
        pv_office_approval_no.setMode(PullToRefreshBase.Mode.BOTH);
        pv_office_approval_no.setOnRefreshListener(this);
        // The popup gets this activity as its click listener, so its ll_pop_root and tv_ok clicks
        // arrive in OnViewClick.
        popWindow = OfficeScreenPopWindow.getInstance().getPopWindow(this, 0, this);

        tv_approval_no_num = (TextView) findViewById(R.id.tv_approval_no_num);

        //设置回车键监听
        et_office_approval_no_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction() == KeyEvent.ACTION_UP) {

                    keyword = et_office_approval_no_search.getText().toString().trim();
                    // An empty keyword shows a toast and consumes the key, and the current list
                    // stays as it is.
                    if(TextUtils.isEmpty(keyword)){
                        ShowToast("请输入关键字");
                        return true;
                    }
                    // A search leaves filter mode and starts again from page 1, replacing the
                    // list.
                    isSelectType = false;
                    page = 1;
                    isLoad = false;
                    requestDataList();
                    showProgressDialog();
                }
                // Other keys, and Enter after a search has started, return false so the EditText
                // still handles them.
                return false;
            }
        });

        pv_office_approval_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // PullToRefreshListView counts its pull header as position 0, so tapping the first
                // row gives position 1, which is allList index 0.
                String cat = allList.get(position - 1).getCat();

                // cat "1" to "8" uses the same numbering that OfficeActivity sends as position +
                // 1. A cat outside that range opens nothing.
                switch (cat) {
                    case "1":
                        intent.setClass(mContext, OfficeLeaveInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case "2":
                        intent.setClass(mContext, OfficeReimbursementInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case "3":
                        intent.setClass(mContext, OfficeInChapterInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case "4":
                        intent.setClass(mContext, OfficeFieldInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case "5":
                        intent.setClass(mContext, OfficeUseCarInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case "6":
                        intent.setClass(mContext, OfficeGoOutInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case "7":

                        intent.setClass(mContext, OfficeArticlesForUseGoodsInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case "8":

                        intent.setClass(mContext, OfficeOtherInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                }


            }
        });

    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_img:
                // The filter popup is shown at the top of the title bar layout.
                popWindow.showAtLocation(title_father_layout, Gravity.TOP, 0, 0);
                break;
            case R.id.ll_pop_root:
                popWindow.dismiss();
                break;
            case R.id.tv_ok:
                //加载的是筛选后的数据
                isSelectType = true;
                // A confirmed filter restarts from page 1 and replaces the list. The search box is
                // cleared, but keyword keeps its old value.
                isLoad = false;
                page = 1;
                et_office_approval_no_search.setText("");
                // The chosen label is read from the popup class and is needed by
                // requestTypeDataList on the next line.
                type = OfficeScreenPopWindow.getType();
                requestTypeDataList();
                popWindow.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // The progress dialog is closed for every reply before branching on the API.
        disMissDialog();
        if (req.getApi().equals(ApiType.APPROVAL_NO)) {
            // Ends the pull indicator whichever direction started the request.
            pv_office_approval_no.onRefreshComplete();
            OaPendingApproval result = (OaPendingApproval) req.getData();
            List<OaPendingApproval.DataBean> list = result.getData();
            // A non-empty page is appended during load-more and otherwise replaces the whole list.
            if (list != null && list.size() > 0) {
                if (isLoad) {
                    allList.addAll(list);
                } else {
                    allList.clear();
                    allList.addAll(list);
                }

                // The adapter is created on the first non-empty reply. Later replies reuse it and
                // only notify it of the change.
                if (adapter == null) {
                    adapter = new OfficeApprovalNoAdapter();
                    adapter.setList(allList);
                    pv_office_approval_no.setAdapter(adapter);
                } else {
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }


            } else {
                // An empty page during load-more undoes the increment. For example, if page 3 is
                // empty, page goes back to 2 and the next pull-up asks for 3 again.
                if (isLoad) {
                    ShowToast("没有更多了");
                    page--;
                } else {
                    // An empty first page clears allList and reattaches the adapter so old rows
                    // disappear. Before any adapter exists, there is nothing to clear.
                    ShowToast("暂无数据");
                    if (adapter != null) {
                        allList.clear();
                        adapter.setList(allList);
                        pv_office_approval_no.setAdapter(adapter);
                    }
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats whichever request kind ran last, from page 1, so the list updates
        // after returning from a detail screen.
        isLoad = false;
        page = 1;
        // loadType 1 repeats the keyword search and 2 repeats the category filter. It starts at 1,
        // so the first resume runs a search with an empty keyword.
        switch (loadType) {
            case 1:
                requestDataList();
                break;
            case 2:
                requestTypeDataList();
                break;
        }
        // Shown after the request is sent and closed in onResponseSuccess.
        showProgressDialog();

    }

    private void requestDataList() {
        loadType = 1;
        // Search requests send page, keyword and limit but no cat.
        RequestParams params = new RequestParams().add("page", page).add("keyword", keyword).add("limit", "10");
        execApi(ApiType.APPROVAL_NO, params);
    }

    private void requestTypeDataList() {
        loadType = 2;
        // cat defaults to "0", the value used for the "全部" label, so a label matching no case is
        // sent as "0".
        String cat = "0";
        switch (type) {
            case "全部":
                cat = "0";
                break;
            case "请假":
                cat = "1";
                break;
            case "报销":
                cat = "2";
                break;
            case "用章":
                cat = "3";
                break;
            case "场地":
                cat = "4";
                break;
            case "用车":
                cat = "5";
                break;
            case "外出":
                cat = "6";
                break;
            case "物品领用":
                cat = "7";
                break;
            case "其它":
                cat = "8";
                break;
        }


        // keyword is sent empty so that the filter request ignores any earlier search text.
        RequestParams params = new RequestParams().add("page", page).add("keyword", "").add("cat", cat).add("limit", "10");
        execApi(ApiType.APPROVAL_NO, params);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads page 1 and replaces the list.
        isLoad = false;
        page = 1;

        if (isSelectType) {
            //筛选的
            requestTypeDataList();
        } else {
            //搜索的
            requestDataList();
        }


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page and appends it. isSelectType keeps it on the same request
        // kind as the list being shown.
        isLoad = true;
        page++;

        if (isSelectType) {
            //筛选的
            requestTypeDataList();
        } else {
            //搜索的
            requestDataList();
        }
    }
}
