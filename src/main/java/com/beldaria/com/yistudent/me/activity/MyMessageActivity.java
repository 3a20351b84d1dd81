/*
 * Shows the user's messages as a paged list with pull-to-refresh at both ends. page and isLoadMore
 * hold the paging state shared by the pull callbacks, the request method and the response
 * handlers. Pulling down resets to page 1, and pulling up moves to the next page. A successful
 * page 1 replaces the list while later pages append to it, and a failed load-more steps the page
 * back. Tapping a row opens MyMessageContentActivity with that message.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.MessageBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private ImageView ivBack;
    private TextView tvTitle;
    private PullToRefreshListView listView;
    /**
     * One-based page number, sent as the "page" request parameter.
     */
    private int page=1;
    /**
     * Set only by pull-up; the error handler checks it to decide whether to undo the page
     * increment.
     */
    private boolean isLoadMore=false;
    private MyAdapter adapter=null;
    private ArrayList<MessageBean.Message> datas=new ArrayList<>();


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_join_list);
    }

    @Override
    public void initView() {
        ivBack =(ImageView) findViewById(R.id.title_left_image);
        tvTitle=(TextView)findViewById(R.id.title_content_text);
        listView=(PullToRefreshListView)findViewById(R.id.join_list);
        // BOTH turns on pull-down (refresh) and pull-up (load more), which map to the two
        // OnRefreshListener2 callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ListView refreshableView = listView.getRefreshableView();
        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the refreshable ListView count the library's header row, so
                // position 1 maps to datas index 0.
                MyMessageContentActivity.startActivity(MyMessageActivity.this,datas.get(position-1));
            }
        });
        listView.setOnRefreshListener(this);
        adapter=new MyAdapter(datas,this);
        listView.setAdapter(adapter);
        tvTitle.setText("我的消息");
        ivBack.setOnClickListener(this);
        // First load, requesting page 1.
        getApiNoticeListInfo();
    }

    @Override
    public void dealLogicAfterInitView() {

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
        // The refresh indicator is stopped on every response, before the result is checked.
        listView.onRefreshComplete();
        if(ApiType.MESSAGE_LIST.equals(req.getApi())){
            MessageBean bean = (MessageBean) req.getData();
            ArrayList<MessageBean.Message> messages = bean.data;
            // A null or empty page only shows a toast and leaves the rows already shown untouched.
            if(messages==null||messages.isEmpty()){
                toast("暂无消息");
            }else{
                // Page 1 replaces the list and later pages append. For example, after a pull-down
                // datas is cleared, and after a pull-up page 2 is added below page 1.
                if(page==1){
                    datas.clear();
                }
                datas.addAll(messages);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        listView.onRefreshComplete();
        // Rolls back a failed load-more so the next pull-up asks for the same page again. For
        // example, page 3 fails, page becomes 2, and the next pull-up requests 3.
        if(isLoadMore&&page>1&&ApiType.MESSAGE_LIST.equals(req.getApi())){
            page--;
            isLoadMore=false;
        }
    }


    /**
     * 请求网络
     */
    private void getApiNoticeListInfo() {
        RequestParams params = new RequestParams().add("page", String.valueOf(page));
        execApi(ApiType.MESSAGE_LIST, params);
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isLoadMore = false;
        page = 1;
        getApiNoticeListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoadMore = true;
        page++;
        getApiNoticeListInfo();
    }

    private class MyAdapter extends AbsAdapter<MessageBean.Message>{

        public MyAdapter(ArrayList<MessageBean.Message> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_message;
        }

        /**
         * Binds the title, the create time in yyyy-MM-dd HH:mm:ss form, and the content of one
         * message.
         */
        @Override
        protected void setDate(View view, MessageBean.Message o, ViewHolder viewHolder, int position) {
            TextView textView = (TextView)viewHolder.findView(view, R.id.tv_title);
            textView.setText(o.mess_title);
            TextView time = (TextView)viewHolder.findView(view,R.id.tv_time);
            time.setText(TimeUtils.timeFormat(o.create_time,"yyyy-MM-dd HH:mm:ss"));
            TextView text = (TextView)viewHolder.findView(view,R.id.tv_content);
            text.setText(o.mess_content);
        }
    }
}
