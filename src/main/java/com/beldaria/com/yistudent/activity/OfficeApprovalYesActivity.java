/*
 * Shows the already-approved office requests as a paged list of ten per page, fetched through the
 * APPROVES_YES API and filtered either by a typed keyword or by a type and status picked in a
 * screening popup. Each request records which mode ran (loadType) and which mode pulls repeat
 * (isSelectType), so refreshes, load-more and returning to the screen re-run the same query.
 * Replies arrive in onResponseSuccess, which either replaces or extends the shared allList
 * depending on isLoad, and tapping a row opens a detail screen chosen by the item's category code.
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
import com.beldaria.com.yistudent.adapter.OfficeApprovalYesAdapter;
import com.beldaria.com.yistudent.bean.OaPendingApproval;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.OfficeScreenPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both pull directions of the list; clicks on the title bar and popup arrive through
 * OnViewClick, registered with this activity as listener.
 */
public class OfficeApprovalYesActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private ImageView title_left_back;
    private TextView title_content;
    private ImageView title_right_img;
    private RelativeLayout title_father_layout;
    private PullToRefreshListView pv_office_approval_no;
    private OfficeApprovalYesAdapter adapter;
    private EditText et_office_approval_no_search;
    /**
     * One-based page number; pull-up increments it before requesting, and an empty load-more reply
     * steps it back.
     */
    private int page = 1;
    /**
     * True only while a load-more request is outstanding; decides whether a reply appends to
     * allList or replaces it.
     */
    private boolean isLoad = false;
    private String keyword = "";
    /**
     * Raw labels read from the popup; requestTypeDataList translates them into numeric codes.
     */
    private String type;
    private String status;
    /**
     * Single backing list shared with the adapter by reference through setList, so it is mutated
     * in place rather than replaced.
     */
    private List<OaPendingApproval.DataBean> allList = new ArrayList<>();
    private PopupWindow popWindow;
    /**
     * Chooses which query pull-down and pull-up repeat: true after confirming the popup, false
     * after a keyword search.
     */
    private boolean isSelectType = false;
    /**
     * Set inside each request method (1 keyword, 2 filter) so onResume can repeat the latest one.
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
        title_content.setText("已审批");

        pv_office_approval_no = (PullToRefreshListView) findViewById(R.id.pv_office_approval_no);
        et_office_approval_no_search = (EditText) findViewById(R.id.et_office_approval_no_search);
        // BOTH mode enables both onPullDownToRefresh and onPullUpToRefresh.
        pv_office_approval_no.setMode(PullToRefreshBase.Mode.BOTH);
        pv_office_approval_no.setOnRefreshListener(this);
        // This activity is passed in, and OnViewClick handles the popup's ll_pop_root and tv_ok
        // ids.
        popWindow = OfficeScreenPopWindow.getInstance().getPopWindow(OfficeApprovalYesActivity.this, 1, this);
        et_office_approval_no_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP fires the search once per Enter press instead of on both the
                // down and up events.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    keyword = et_office_approval_no_search.getText().toString().trim();
                    // An empty keyword is consumed with a toast and sends no request.
                    if (TextUtils.isEmpty(keyword)) {
                        ShowToast("请输入关键字");
                        return true;
                    } else {
                        // A keyword search leaves filter mode and restarts from the first page,
                        // replacing the list.
                        isSelectType = false;
                        page = 1;
                        isLoad = false;
                        requestDataList();
                        showProgressDialog();
                    }
                }
                return false;
            }
        });
        pv_office_approval_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list reports positions one higher than allList indices, so tapping position
                // 1 reads allList index 0; a category outside 1 to 8 opens nothing.
                switch (allList.get(position - 1).getCat()) {
                    case "1":
                        intent.setClass(mContext, OfficeLeaveInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        // Every branch passes the same extras; only the target screen differs by
                        // category.
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    case "2":
                        intent.setClass(mContext, OfficeReimbursementInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    case "3":
                        intent.setClass(mContext, OfficeInChapterInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    case "4":
                        intent.setClass(mContext, OfficeFieldInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    case "5":
                        intent.setClass(mContext, OfficeUseCarInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    case "6":
                        intent.setClass(mContext, OfficeGoOutInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    case "7":
                        intent.setClass(mContext, OfficeArticlesForUseGoodsInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                    case "8":
                        intent.setClass(mContext, OfficeOtherInfoActivity.class);
                        intent.putExtra("cat", allList.get(position - 1).getCat());
                        intent.putExtra("approversid", allList.get(position - 1).getApproversid());
                        intent.putExtra("type", "2");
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
                // Anchored at the top of the title bar layout with no offset.
                popWindow.showAtLocation(title_father_layout, Gravity.TOP, 0, 0);
                break;
            case R.id.ll_pop_root:
                popWindow.dismiss();
                break;
            case R.id.tv_ok:
                // Confirming the filter switches later pulls to the filter query and clears the
                // search box, since the filter request sends an empty keyword.
                isSelectType = true;
                isLoad = false;
                page = 1;
                et_office_approval_no_search.setText("");
                type = OfficeScreenPopWindow.getType();
                status = OfficeScreenPopWindow.getState();
                requestTypeDataList();
                popWindow.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // The progress dialog is closed before checking which API replied.
        disMissDialog();
        if (req.getApi().equals(ApiType.APPROVES_YES)) {
            // Ends the pull animation whether the page had items or not.
            pv_office_approval_no.onRefreshComplete();
            OaPendingApproval result = (OaPendingApproval) req.getData();
            List<OaPendingApproval.DataBean> list = result.getData();
            if (list != null && list.size() > 0) {
                // Load-more appends; a first-page load clears first, so allList never mixes
                // results of two different queries.
                if (isLoad) {
                    allList.addAll(list);
                } else {
                    allList.clear();
                    allList.addAll(list);
                }
                // The adapter is created lazily on the first non-empty reply and reused
                // afterwards.
                if (adapter == null) {
                    adapter = new OfficeApprovalYesAdapter();
                    adapter.setList(allList);
                    pv_office_approval_no.setAdapter(adapter);
                } else {
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (isLoad) {
                    ShowToast("没有更多了");
                    // Example: pulling up from page 2 asks for page 3; if it is empty, page
                    // returns to 2 so the next pull asks for 3 again.
                    page--;
                } else {
                    ShowToast("暂无数据");
                    // With no adapter yet nothing was shown, so there is nothing to clear;
                    // otherwise the old rows are removed.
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
        // loadType holds whichever request ran last, so returning to this screen repeats the
        // keyword query or the filter query with the current settings, reloading from page 1.
        isLoad = false;
        page = 1;
        switch (loadType) {
            case 1:
                requestDataList();
                break;
            case 2:
                requestTypeDataList();
                break;
        }
        // The dialog opens on every resume, including the first, and closes in onResponseSuccess.
        showProgressDialog();
    }

    private void requestDataList() {
        loadType = 1;
        // Keyword mode sends no status or category, only the page, keyword and a fixed page size
        // of 10.
        RequestParams params = new RequestParams().add("page", page).add("keyword", keyword).add("limit", "10");
        execApi(ApiType.APPROVES_YES, params);
    }

    private void requestTypeDataList() {
        loadType = 2;
        // Both codes start at 0, the same value the all option maps to, so a label not listed
        // below also requests everything.
        String cat = "0", statuss = "0";
        // Example: a status label of 已通过 becomes 2, and a type label of 用车 becomes category 5.
        switch (status) {
            case "全部":
                statuss = "0";
                break;
            case "已撤回":
                statuss = "4";
                break;
            case "未通过":
                statuss = "3";
                break;
            case "已通过":
                statuss = "2";
                break;
        }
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
        // Filter mode always sends an empty keyword, so a typed keyword and the filter are never
        // combined.
        RequestParams params = new RequestParams().add("page", page).add("keyword", "").add("status", statuss).add("cat", cat).add("limit", "10");
        execApi(ApiType.APPROVES_YES, params);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always reloads page 1 of the current mode and replaces the list.
        isLoad = false;
        page = 1;
        if (isSelectType) {
            requestTypeDataList();
        } else {
            requestDataList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Set before the request so the reply appends instead of replacing.
        isLoad = true;
        page++;
        if (isSelectType) {
            requestTypeDataList();
        } else {
            requestDataList();
        }
    }
}
