/*
 * Runs a user search screen. At start it loads hot keywords and shows them as tappable tips. A
 * typed keyword (Enter key) or a tapped tip becomes the query in title, and page 1 of matching
 * users is fetched. Pull-down reloads page 1, and pull-up fetches page+1 with isLoad set so the
 * rows are appended. Every server reply arrives in onResponseSuccess, which branches on its
 * ApiType, and allList is the one list handed to the adapter. A follow toggle from the adapter
 * records its row position so the reply can update that row's follow state.
 */
package com.beldaria.com.yistudent.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.SerchUserListAdapter;
import com.beldaria.com.yistudent.bean.Resultbean;
import com.beldaria.com.yistudent.bean.UserSearchListbean;
import com.beldaria.com.yistudent.bean.UserSearchTuijianbean;
import com.beldaria.com.yistudent.interfaces.SearchAdapteListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.OnItemClick;
import com.beldaria.com.yistudent.view.SearchTipsGroupView2;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseActivity implements OnItemClick ,PullToRefreshBase.OnRefreshListener2,SearchAdapteListener{

    private LinearLayout layout1;
    private ImageView dele_hit;
    private TextView search_hit_text;
    private SearchTipsGroupView2 search_tip;
    private TextView search_text;
    private RelativeLayout layout2;
    private ImageView back;
    private LinearLayout ll_search_user_no;
    private UserSearchTuijianbean searchTuijianbean;
    /**
     * Filled from the hot-keyword reply; onClick indexes into it with the tapped tip's position.
     */
    private List<UserSearchTuijianbean.DataBean> hotList;
    private LinearLayout tip_layout;
    private EditText editText;
    private SerchUserListAdapter adapter;
    private PullToRefreshListView listView;
    private UserSearchListbean userSearchListbean;
    /**
     * Rows gathered across all loaded pages; the adapter is always given this list.
     */
    private List<UserSearchListbean.DataBean> allList=new ArrayList<UserSearchListbean.DataBean>();
    /**
     * One-based page sent with each user query; pull-up raises it before the request, and an empty
     * or failed pull-up lowers it again.
     */
    private int page =1;
    /**
     * True only for a pull-up: the reply's rows are appended to allList instead of replacing it.
     */
    private boolean isLoad=false;
    /**
     * Current query text; while it is empty, pull refreshes stop without a request.
     */
    private String title ="";
    /**
     * True while the screen shows the hint/tip view, false once the search input is open; onResume
     * re-queries only when false.
     */
    private boolean isSearch = true;
    /**
     * -1 means no follow request is pending; reset after each follow reply.
     */
    private int addOrCancelPosition = -1;//点击添加关注或取消关注的item

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_search_user);
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.user_search_back);
        layout1 = (LinearLayout) findViewById(R.id.user_search_layout1);
        layout2 = (RelativeLayout) findViewById(R.id.user_search_layout2);
        editText = (EditText) findViewById(R.id.user_search_edit);
        dele_hit = (ImageView) findViewById(R.id.user_search_dele_img);

        search_hit_text = (TextView) findViewById(R.id.user_search_hint_text);
        search_text = (TextView) findViewById(R.id.user_search_text);

        search_tip = (SearchTipsGroupView2) findViewById(R.id.user_search_tip);
        ll_search_user_no = (LinearLayout) findViewById(R.id.ll_search_user_no);
        tip_layout = (LinearLayout) findViewById(R.id.user_ll_search_hot);
        listView = (PullToRefreshListView) findViewById(R.id.user_search_listview);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // The hot-keyword request is sent once, when the views are set up.
        getTissueConfigListInfo();
        //软键盘回车键绑定
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Returning true for an empty keyword marks the key event as handled; a valid
                // query returns false and leaves the event to default handling.
                boolean noMore = true;
                //软键盘事件
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    title = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ShowToast("请输入关键字");
                        return noMore;
                    }
                    // A new keyword always restarts at page 1 in replace mode.
                    page = 1;
                    isLoad = false;
                    getUserTissueListInfo();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        back.setOnClickListener(this);
        search_hit_text.setOnClickListener(this);
        search_text.setOnClickListener(this);
        dele_hit.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.user_search_back:
                finish();
                break;
            case R.id.user_search_text:
                // Enters search mode: the input row is shown, layout1 is made INVISIBLE (keeping
                // its space), and the button becomes cancel.
                if (isSearch){
                    KeyBoardShow();
                    search_text.setText("取消");
                    isSearch=false;
                    layout2.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.INVISIBLE);
                    ll_search_user_no.setVisibility(View.GONE);
                    tip_layout.setVisibility(View.GONE);

                }else {
                    // Cancel resets the query, mode flags and rows and returns to the tip view.
                    isSearch=true;
                    isLoad=false;
                    KeyBoardCancle();
                    search_text.setText("搜索");
                    editText.setText("");
                    layout2.setVisibility(View.GONE);
                    layout1.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    ll_search_user_no.setVisibility(View.GONE);
                    tip_layout.setVisibility(View.VISIBLE);
                    title="";
                    allList.clear();
                    // The adapter is created only when the first non-empty result arrives, so it
                    // can still be null here.
                    if (adapter!=null){
                        adapter.setList(allList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.user_search_hint_text:
                KeyBoardShow();
                isLoad=false;
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.INVISIBLE);
                isSearch=false;
                search_text.setText("取消");
                ll_search_user_no.setVisibility(View.GONE);
                tip_layout.setVisibility(View.GONE);

                break;
            case R.id.user_search_dele_img:
                editText.setText("");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back while in search mode, page 1 of the current query is fetched
        // again; on first start isSearch is true, so nothing is sent.
        if (!isSearch){
            isLoad=false;
            page=1;
            getUserTissueListInfo();
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETTISSUECIBFIGLISTINFO)){
            searchTuijianbean = (UserSearchTuijianbean) req.getData();
            hotList = searchTuijianbean.getData();
            // An empty hot list hides the tip area.
            if (hotList.size()==0){
                tip_layout.setVisibility(View.GONE);
            }else {
                tip_layout.setVisibility(View.VISIBLE);
                // Passing this as the click target routes tip taps to onClick(position).
                search_tip.initViews(searchTuijianbean.getData(), this);
            }
        }else if (req.getApi().equals(ApiType.GETUSERTISSUELISTINFO)){
            disMissDialog();
            listView.onRefreshComplete();
            userSearchListbean= (UserSearchListbean) req.getData();
            List<UserSearchListbean.DataBean> list = userSearchListbean.getData();
            // Example: a pull-up reply with 10 rows after 10 shown rows leaves allList at 20; a
            // fresh search replaces them with the reply's rows.
            if (list!=null&&list.size()>0){
                ll_search_user_no.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (isLoad){
                    allList.addAll(list);
                }else {
                    allList.clear();
                    allList.addAll(list);
                }
                if (adapter==null){
                    adapter = new SerchUserListAdapter(this);
                    adapter.setList(allList);
                    adapter.setListener(this);
                    listView.setAdapter(adapter);
                }else {
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }

            }else {
                // An empty pull-up reply rolls the page back, e.g. page 3 empty returns to 2, so
                // the next pull-up asks for page 3 again; an empty fresh search shows the
                // no-result view.
                if (isLoad){
                    page--;
                    ShowToast("没有更多数据了");
                }else {
                    ll_search_user_no.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }else if (req.getApi().equals(ApiType.ADDORUPDATEFOLLOWINFO)){//添加或取消关注
            Resultbean resultbean = (Resultbean)req.getData();
            disMissDialog();
            // The stored row's is_follow is set from the server result read as an int, then the
            // list is redrawn.
            if (addOrCancelPosition!=-1){
                UserSearchListbean.DataBean data = allList.get(addOrCancelPosition);
                data.setIs_follow(Integer.parseInt(resultbean.getData().getResult()));
                allList.set(addOrCancelPosition,data);
                adapter.setList(allList);
                adapter.notifyDataSetChanged();
            }

            addOrCancelPosition = -1;
        }
    }

    @Override
    public void onClick(int position) {
        isLoad=false;
        page=1;
        title = hotList.get(position).getAuthu_tissusname();
        layout2.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.INVISIBLE);
        isSearch=false;
        search_text.setText("取消");
        tip_layout.setVisibility(View.GONE);
        editText.setText(title);
        getUserTissueListInfo();

    }

    private void getTissueConfigListInfo() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GETTISSUECIBFIGLISTINFO, params);
    }

    /**
     * Reads the page and title fields, so callers set them first; the progress dialog is closed in
     * the user-list success branch.
     */
    private void getUserTissueListInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams().add("page",page).add("q",title);
        execApi(ApiType.GETUSERTISSUELISTINFO, params);
    }

    /**
     * Hides the soft keyboard using the decor view's window token, and does nothing before a decor
     * view exists.
     */
    public void KeyBoardCancle(){
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * toggleSoftInput flips the keyboard's state, so it shows the keyboard when it is hidden.
     */
    public void KeyBoardShow(){
        InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Stops the pull indicator, and a failed pull-up gives its page back.
        listView.onRefreshComplete();
        if (req.getApi().equals(ApiType.GETUSERTISSUELISTINFO) && page > 1) {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isLoad=false;
        page=1;
        // Without a query the refresh indicator is simply stopped.
        if (TextUtils.isEmpty(title)){
            ShowToast("请输入关键字");
            listView.onRefreshComplete();
            return;
        }
        getUserTissueListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Marks append mode and moves to the next page before the query check; the request reads
        // both fields.
        isLoad=true;
        page++;
        if (TextUtils.isEmpty(title)){
            ShowToast("请输入关键字");
            listView.onRefreshComplete();
            return;
        }
        getUserTissueListInfo();
    }
    /**
     * Sends only the target user id; the reply's result gives the new follow state, applied in the
     * ADDORUPDATEFOLLOWINFO branch.
     */
    private void addOrUpdateFollowInfo(String userId){
        RequestParams params = new RequestParams().add("touserid",userId);
        execApi(ApiType.ADDORUPDATEFOLLOWINFO, params);
    }

    @Override
    public void onAddOrCancelListener(int position) {

        addOrUpdateFollowInfo(allList.get(position).getUserid());
        addOrCancelPosition = position;
    }
}
