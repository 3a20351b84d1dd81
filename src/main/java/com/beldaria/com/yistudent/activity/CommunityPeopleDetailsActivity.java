/*
 * Shows a user's profile page: a header with avatar, nickname, school, post count and a follow
 * toggle, above a paged list of that user's posts. The uid extra feeds three requests: header
 * info, a list page, and the follow toggle. All three are answered in onResponseSuccess, which
 * branches on the ApiType. Paging state lives in page and isLoad. Pull-to-refresh resets to page 1
 * and replaces the rows, while load-more advances the page and appends. The adapter shares
 * dataBeanList, so changes appear through notifyDataSetChanged.
 */
package com.beldaria.com.yistudent.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommunityPeopleDetailsAdapter;
import com.beldaria.com.yistudent.bean.Resultbean;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.bean.UserZoombean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyRoundImageView;
import com.beldaria.com.yistudent.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityPeopleDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {


    private MyRoundImageView iv_head;
    private TextView tv_name;
    private TextView tv_des;
    private ListView lv_list;
    private RefreshLayout rl_refresh;
    private CommunityPeopleDetailsAdapter communityPeopleDetailsAdapter;
    private TextView tv_count;
    private String uid;
    private Button user_zoom_btn;
    /**
     * Page number sent by the last list request. It starts at 1 and is stepped back when a
     * load-more returns nothing.
     */
    private int page = 1;
    /**
     * The adapter holds this same list instance, so it is changed in place. Reassigning it would
     * leave the adapter showing the old list.
     */
    private List<Tuijianbean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * True while the pending list request is a load-more; it decides between appending and
     * replacing.
     */
    private Boolean isLoad = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_community_people_details);
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        rl_refresh = (RefreshLayout) findViewById(R.id.rl_refresh);
        rl_refresh.setOnRefreshListener(this);
        rl_refresh.setOnLoadListener(this);
        lv_list = (ListView) findViewById(R.id.lv_list);
        View head = View.inflate(this, R.layout.activity_community_people_details_head, null);
        head.findViewById(R.id.iv_back).setOnClickListener(this);
        iv_head = (MyRoundImageView) head.findViewById(R.id.iv_head);
        tv_name = (TextView) head.findViewById(R.id.tv_name);
        tv_des = (TextView) head.findViewById(R.id.tv_des);
        tv_count = (TextView) head.findViewById(R.id.tv_count);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions, so it scrolls as the first row of the list.
        lv_list.addHeaderView(head);
        communityPeopleDetailsAdapter = new CommunityPeopleDetailsAdapter(this, dataBeanList);
        lv_list.setAdapter(communityPeopleDetailsAdapter);
        user_zoom_btn = (Button) findViewById(R.id.user_zoom_btn);
        user_zoom_btn.setOnClickListener(this);
    }

    /**
     * 初始化视图后执行逻辑片段
     */
    @Override
    public void dealLogicAfterInitView() {
        // Each response branch updates separate views, so the header and first-page requests do
        // not depend on each other's order.
        getHeadData();
        getApiUserActivityOrAfficheListInfo();
        showProgressDialog();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.user_zoom_btn:
                addOrUpdateFollowInfo(uid);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Dismisses the dialog for every response type, not only for the follow toggle.
        disMissDialog();
        if (req.getApi().equals(ApiType.GETAPIUSERACTIVITYORAFFICHELISTINFO)) {
            // Stops the pull-to-refresh spinner; this happens only for list responses.
            if (rl_refresh.isRefreshing()) {
                rl_refresh.setRefreshing(false);
            }
            Tuijianbean tuijianbean = (Tuijianbean) req.getData();
            List<Tuijianbean.DataBean> list = tuijianbean.getData();
            // A non-empty page is appended on load-more or replaces the rows on refresh. An empty
            // page leaves the existing rows untouched, even on refresh.
            if (list != null && list.size() > 0) {
                if (isLoad) {
                    dataBeanList.addAll(list);
                } else {
                    dataBeanList.clear();
                    dataBeanList.addAll(list);
                }
            } else {
                // On an empty load-more the page is stepped back, e.g. page 3 comes back empty,
                // page returns to 2, and the next onLoad asks for 3 again.
                if (isLoad) {
                    page--;
                    Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }
            communityPeopleDetailsAdapter.notifyDataSetChanged();
        } else if (req.getApi().equals(ApiType.GETAPIUSERACTIVITYORAFFICHETOALINFO)) {
            UserZoombean userZoombean = (UserZoombean) req.getData();
            // An isfollow of 1 makes the button offer unfollow; any other value shows the follow
            // label.
            if(userZoombean.getData().getIsfollow() == 1){
                user_zoom_btn.setText("取消关注");
            }else {
                user_zoom_btn.setText("+关注");
            }
            tv_name.setText(userZoombean.getData().getUser_nickname());
            tv_des.setText(userZoombean.getData().getSchool_name());
            // A total of 12 shows as "全部(12)".
            tv_count.setText("全部(" + userZoombean.getData().getTotalNumber() + ")");
            // The avatar URL is ApiType.image with user_pics appended.
            ImageLoader.loadImage(this, ApiType.image + userZoombean.getData().getUser_pics(), iv_head, true);
        }else if(req.getApi().equals(ApiType.ADDORUPDATEFOLLOWINFO)) {
            disMissDialog();
            Resultbean r = (Resultbean) req.getData();
            // A result of "0" restores the follow label; any other value shows the unfollow label.
            if(r.getData().getResult().equals("0")){
                user_zoom_btn.setText("+关注");
            }else {
                user_zoom_btn.setText("取消关注");
            }
        }
    }

    /**
     * 获取列表信息
     */
    private void getApiUserActivityOrAfficheListInfo() {
        // Sends the current page value, so onRefresh and onLoad must update page and isLoad before
        // calling this.
        RequestParams params = new RequestParams()
                .add("userid", uid)
                .add("type", "1")
                .add("page", page);
        execApi(ApiType.GETAPIUSERACTIVITYORAFFICHELISTINFO, params);
    }

    /**
     * 查询头部数据
     */
    private void getHeadData() {
        RequestParams params = new RequestParams()
                .add("touserid", uid);
        execApi(ApiType.GETAPIUSERACTIVITYORAFFICHETOALINFO, params);
    }

    /**
     * 下拉刷新 监听回调方法
     */
    @Override
    public void onRefresh() {
        // Clearing isLoad before the request makes the response replace the list instead of
        // appending to it.
        isLoad = false;
        page = 1;
        getApiUserActivityOrAfficheListInfo();
    }

    /**
     * 加载更多 监听回调方法
     */
    @Override
    public void onLoad() {
        isLoad = true;
        // The page is advanced before sending; the response rolls it back if the page is empty.
        page++;
        getApiUserActivityOrAfficheListInfo();
    }

    private void addOrUpdateFollowInfo(String userId) {
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("touserid", userId);
        execApi(ApiType.ADDORUPDATEFOLLOWINFO, params);
    }
}
