/*
 * Shows a paged list of comments for one item, with the endpoint chosen by the "type" extra and
 * the item by the "id" extra. Each fetch uses the shared page counter; pull-down resets it to 1,
 * and pull-up advances it and marks the fetch as a load-more through isLoad. Replies from all
 * three comment APIs go through the same onResponseSuccess, which replaces or appends to
 * commentList and feeds the one adapter. An empty reply shows the empty-state view on a first
 * load, or steps the page back and shows a toast on a load-more.
 */
package com.beldaria.com.yistudent.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommentListAdapter;
import com.beldaria.com.yistudent.bean.CommentListBean;
import com.beldaria.com.yistudent.bean.GoodsCommentBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class ActivityMenuComment extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView lv_menu_comment_list;
    private TextView title_content_text;
    private List<CommentListBean> commentList = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    /**
     * True only while the latest fetch came from pull-up; onResponseSuccess uses it to tell "no
     * comments" from "no more comments".
     */
    private boolean isLoad = false;
    /**
     * One-based page number sent with every request; it is advanced before a load-more and rolled
     * back when that page is empty.
     */
    private int page = 1;
    /**
     * 1 selects the foods endpoint, 2 the goods endpoint and 3 the other-goods endpoint; a missing
     * extra defaults to 1, and any other value sends no request.
     */
    private int commentType;
    private String id;
    private LinearLayout ll_menu_details_no_comment;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_menu_conmment_list_layout);
    }

    @Override
    public void initView() {
        commentType = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");
        lv_menu_comment_list = (PullToRefreshListView) findViewById(R.id.lv_menu_comment_list);
        lv_menu_comment_list.setOnRefreshListener(this);
        ll_menu_details_no_comment = (LinearLayout) findViewById(R.id.ll_menu_details_no_comment);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        title_content_text.setText("评论列表");
        setViewClick(R.id.title_left_image);
        switch (commentType) {
            case 1:
                getFoodsCommentList();
                // The dialog is closed in onResponseSuccess, so any value outside 1–3 would start
                // no request and leave it unshown.
                showProgressDialog();
                break;
            case 2:
                getGoodsCommentList();
                showProgressDialog();
                break;
            case 3:
                getOtherCommentList();
                showProgressDialog();
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Stops the pull indicator and closes the dialog before checking which API replied, so
        // every success reply ends the loading state.
        lv_menu_comment_list.onRefreshComplete();
        disMissDialog();
        if (req.getApi().equals(ApiType.GOODSCOMMENTLIST) || req.getApi().equals(ApiType.FOODSCOMMENTLIST)
                || req.getApi().equals(ApiType.GET_LIFE_OTHER_GOOD_COMMENT)) {
            GoodsCommentBean result = (GoodsCommentBean) req.getData();
            List<CommentListBean> goodsList = result.getData();
            if (goodsList != null && goodsList.size() > 0) {
                ll_menu_details_no_comment.setVisibility(View.GONE);
                lv_menu_comment_list.setVisibility(View.VISIBLE);
                // The first page replaces the list, so a pull-down refresh does not duplicate
                // comments; later pages are appended.
                if (req.isFirstPage()) commentList.clear();
                commentList.addAll(goodsList);
                // The adapter is created once and bound to the list view; later replies hand it
                // the same list and notify it.
                if (commentAdapter == null) {
                    commentAdapter = new CommentListAdapter(mContext);
                    commentAdapter.setList(commentList);
                    lv_menu_comment_list.setAdapter(commentAdapter);
                } else {
                    commentAdapter.setList(commentList);
                    commentAdapter.notifyDataSetChanged();
                }
            } else {
                // On a load-more, an empty page keeps the comments already shown, steps the page
                // back and shows a toast. The empty-state view appears only when a first load comes
                // back empty.
                if (isLoad) {
                    page--;
                    ShowToast("没有更多评论了");
                } else {
                    ll_menu_details_no_comment.setVisibility(View.VISIBLE);
                    lv_menu_comment_list.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Errors only stop the pull indicator; page is not rolled back here, so a failed load-more
        // leaves it advanced.
        lv_menu_comment_list.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isLoad = false;
        page = 1;
        // Each type refetches its first page on pull.
        switch (commentType) {
            case 1:
                getFoodsCommentList();
                break;
            case 2:
                getGoodsCommentList();
                break;
            case 3:
                getOtherCommentList();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoad = true;
        // The page is advanced before fetching; for example, from page 2 a pull-up requests page
        // 3, and an empty reply sets it back to 2.
        page++;
        // Only types 1 and 2 fetch here; for type 3 the page still advances but no request is
        // sent.
        switch (commentType) {
            case 1:
                getFoodsCommentList();
                break;
            case 2:
                getGoodsCommentList();
                break;
        }
    }

    private void getFoodsCommentList() {
        // Sends page as text, while getGoodsCommentList passes the int directly.
        RequestParams params = new RequestParams().add("foodsid", id).add("page", "" + page);
        execApi(ApiType.FOODSCOMMENTLIST, params);
    }

    private void getOtherCommentList() {
        RequestParams params = new RequestParams().add("goodsid", id).add("page", "" + page);
        execApi(ApiType.GET_LIFE_OTHER_GOOD_COMMENT, params);
    }

    private void getGoodsCommentList() {
        // Only the goods endpoint also sends the login token.
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("goodsid", id)
                .add("page", page);
        execApi(ApiType.GOODSCOMMENTLIST, params);
    }
}
