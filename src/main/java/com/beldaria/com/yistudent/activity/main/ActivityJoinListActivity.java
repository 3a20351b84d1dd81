/*
 * Shows a paged list of people who signed up for one activity, whose id arrives as the "id" extra
 * set by startActivity. Pull-down sets page to 1 and pull-up advances it, and both call the same
 * request method, which sends the activity id and page number. A successful response for page 1
 * clears the list before appending, while later pages only append. A failed load-more steps the
 * page back, so the next pull-up asks for the same page again.
 */
package com.beldaria.com.yistudent.activity.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.JoinPersonBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivityJoinListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
    private ImageView ivBack;
    private TextView tvTitle;
    private PullToRefreshListView listView;
    /**
     * One-based page number sent with each request; it is changed before the request starts, not
     * when the response arrives.
     */
    private int page = 1;
    /**
     * Set only by the refresh callbacks; onResponseError reads it to tell whether the failed
     * request was a pull-up.
     */
    private boolean isLoadMore = false;
    private MyAdapter adapter = null;
    /**
     * Backing list shared with the adapter: it is cleared and appended in place, followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private ArrayList<JoinPersonBean.JoinBean> datas = new ArrayList<>();

    public static void startActivity(Context context,String id){
        Intent intent = new Intent(context,ActivityJoinListActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_join_list);
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.title_left_image);
        tvTitle = (TextView) findViewById(R.id.title_content_text);
        listView = (PullToRefreshListView) findViewById(R.id.join_list);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        adapter = new MyAdapter(datas,ActivityJoinListActivity.this);
        listView.setAdapter(adapter);

        tvTitle.setText("已报名人员");

        ivBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The first load uses the page value the field starts with, 1, so the list is filled
        // without a pull gesture.
        getApiNoticeListInfo();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        if (req.getApi().equals(ApiType.JOIN_LIST)){
            // Only a page-1 response replaces the list; for example, a pull-down after three pages
            // have loaded drops the old rows before the fresh first page is added.
            if (page == 1){
                datas.clear();
                adapter.notifyDataSetChanged();
            }
            JoinPersonBean bean = (JoinPersonBean) req.getData();
            // An empty or missing data list leaves the rows unchanged and only shows a toast; the
            // page counter is not rolled back here.
            if (bean.getData() == null || bean.getData().isEmpty()){
                toast("没有更多了");
            }else {
                datas.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            // Ends the pull indicator on both the empty and non-empty paths.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        listView.onRefreshComplete();
        // Only a failed pull-up past page 1 for this API is undone; for example, if a request for
        // page 3 fails, page goes back to 2 and the next pull-up requests 3 again.
        if(isLoadMore&&page>1&&ApiType.JOIN_LIST.equals(req.getApi())){
            page--;
            isLoadMore=false;
        }
    }

    /**
     * 获取报名人员列表
     */
    private void getApiNoticeListInfo() {
        showProgressDialog();
         // The activity id is read from the launch intent on every request, and the page is sent
         // as its decimal string.
         RequestParams params = new RequestParams().add("activityid", getIntent().getStringExtra("id"))
        .add("page", page + "");
        execApi(ApiType.JOIN_LIST, params);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isLoadMore = false;
        // Resets paging, so the response branch for page 1 clears the current rows.
        page = 1;
        getApiNoticeListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoadMore = true;
        // Increments before the request; onResponseError undoes this if the request fails.
        page ++;
        getApiNoticeListInfo();
    }

    private class MyAdapter extends AbsAdapter<JoinPersonBean.JoinBean> {
        public MyAdapter(ArrayList<JoinPersonBean.JoinBean> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_join_number;
        }

        @Override
        protected void setDate(View convertView, JoinPersonBean.JoinBean itemData, ViewHolder holder, int position) {
            MyRoundImageView imageView = (MyRoundImageView) holder.findView(convertView, R.id.src_join);
            // The picture path from the item is prefixed with ApiType.image before it is loaded
            // into the round image view.
            ImageLoader.loadImage(ActivityJoinListActivity.this, ApiType.image + itemData.user_pics, imageView, true);

            TextView textView = (TextView) holder.findView(convertView,R.id.tv_name);
            textView.setText(itemData.user_nickname);

            TextView phone = (TextView) holder.findView(convertView,R.id.tv_phone);
            phone.setText(itemData.user_mobile);

            TextView time = (TextView) holder.findView(convertView,R.id.tv_time);
            // create_time is in seconds and Date needs milliseconds, so it is multiplied by 1000
            // (for example, 60 becomes 60000 ms). The long literal keeps the product in long
            // arithmetic when the field is an int.
            time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(itemData.create_time * 1000l)));
        }
    }
}
