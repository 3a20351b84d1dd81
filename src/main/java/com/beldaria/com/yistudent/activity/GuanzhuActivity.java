/*
 * Lets the user pick people to follow from a group the server supplies in a grid, then submits all
 * picks in one request. Each GETCHANGEUSERINFO request sends the current page. onResponseSuccess
 * replaces allList with the answer, moves page on or back to 1, and refreshes the adapter. Grid
 * taps flip the select flag on entries of allList, and getUserids reads those flags to build the
 * id string sent with ADDCHANGEUSERLISTINFO. A successful follow triggers another group fetch, so
 * the grid shows a new set after each submit.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.GuanzhuGridviewAdapter;
import com.beldaria.com.yistudent.bean.GuanzhuGridviewbean;
import com.beldaria.com.yistudent.bean.GuanzhuGridviewbean.DataBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GuanzhuActivity extends BaseActivity {
    private ImageView title_left_img, title_right_img;
    private TextView title_content;
    private MyGridView gridView;
    private LinearLayout refesh_layout;
    private ImageView refesh_img;
    private Button guanzhu_btn;
    /**
     * Page number sent with the next group request; it starts at 1 and only onResponseSuccess
     * changes it, once a group response arrives.
     */
    private int page = 1;
    private GuanzhuGridviewbean gridviewbean;
    /**
     * Current group as returned by the server; selection state lives on its DataBean items, so a
     * new response drops any earlier picks.
     */
    private List<DataBean> allList;
    private GuanzhuGridviewAdapter gridviewAdapter;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_guanzhu);
    }

    @Override
    public void initView() {
        title_left_img = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("关注");
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_search_top);
        gridView = (MyGridView) findViewById(R.id.follow_gridview);
        // A transparent selector stops the grid from drawing its default pressed highlight over
        // items.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        refesh_layout = (LinearLayout) findViewById(R.id.follow_refesh_layout);
        refesh_img = (ImageView) findViewById(R.id.follow_refesh);
        guanzhu_btn = (Button) findViewById(R.id.follow_guanzhu_btn);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i+1<=size keeps i a valid index into allList, so a position past the end of the
                // list is ignored.
                if(i+1<=allList.size()){
                    boolean isSelected = allList.get(i).isSelect();
                    DataBean bean = allList.get(i);
                    // Flips the flag so a selected entry becomes unselected and the reverse; the
                    // adapter is then handed the list again and redrawn so the cell shows the new
                    // state.
                    if (isSelected) {
                        bean.setSelect(false);
                    } else {
                        bean.setSelect(true);

                    }
                    allList.set(i, bean);
                    if(gridviewAdapter != null){
                        gridviewAdapter.setList(allList);
                        gridviewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Requests the first group as soon as the views exist, while page is still 1.
        getChangeUserListInfo();
        setViewClick(R.id.follow_refesh_layout);
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_img.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
        refesh_img.setOnClickListener(this);
        guanzhu_btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.follow_guanzhu_btn:
                String guanzhuId = getUserids();
                // Empty when no entry is selected or allList is null; the user then gets a toast
                // and no request is sent.
                if (TextUtils.isEmpty(guanzhuId)) {
                    ShowToast("请选择要关注的人");
                    return;
                }
                addChangeUserListInfo(getUserids());
                break;
            case R.id.follow_refesh_layout:
                // Records a statistics event before fetching a new group; the refresh image case
                // below fetches without recording it.
                StatisticsUtils.onEvent(this,"CLICK_SEARCH_ATTENTION_PEOPLE");
                getChangeUserListInfo();
                break;
            case R.id.follow_refesh:
                // Loads another group with the current page.
                getChangeUserListInfo();
                break;
            case R.id.title_right_img:
                //跳转到搜索用户页面
                Intent intent = new Intent(this, SearchUserActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETCHANGEUSERINFO)) {
            disMissDialog();
            gridviewbean = (GuanzhuGridviewbean) req.getData();
            allList = gridviewbean.getData();
            // Null or empty data goes to the else branch, which clears the grid, resets the page
            // and disables the follow button.
            if(allList!=null && allList.size()>0) {
                //设置page
                if (gridviewbean.getData().size() < 12) {
                    //当请求到数据小于12条是换成第一页，即点击换一组后又回到第一页
                    page = 1;
                } else {
                    // A group of 12 or more moves to the next page: page 1 returning 12 entries
                    // makes the next request ask for page 2, and if page 2 then returns 7, page
                    // falls back to 1.
                    page++;
                }
                // The adapter is created once, on the first non-empty group; later groups reuse it
                // and only swap its list.
                if(gridviewAdapter == null){
                    gridviewAdapter = new GuanzhuGridviewAdapter(GuanzhuActivity.this);
                    gridviewAdapter.setList(allList);
                    gridView.setAdapter(gridviewAdapter);
                }else{
                    gridviewAdapter.setList(allList);
                    gridviewAdapter.notifyDataSetChanged();
                }
                // Re-enables the follow button, which the empty-result branch disables.
                guanzhu_btn.setClickable(true);
                guanzhu_btn.setBackgroundResource(R.drawable.login_button);
            }
            else {
                ShowToast("没有找到推荐的同学");
                allList = new ArrayList<DataBean>();
                if (gridviewAdapter != null) {
                    gridviewAdapter.setList(allList);
                    gridviewAdapter.notifyDataSetChanged();
                }
                page = 1;
                guanzhu_btn.setClickable(false);
                guanzhu_btn.setBackgroundResource(R.drawable.login_button_dis);
            }
        } else if (req.getApi().equals(ApiType.ADDCHANGEUSERLISTINFO)) {
            disMissDialog();
            // Only the code string "1000" counts as success; any other code shows the server's
            // message and keeps the current group and its selections.
            if(req.getData().getCode().equals("1000")){
                ShowToast("关注成功");
                // The new group is requested with the page already advanced or reset by the last
                // group response.
                getChangeUserListInfo();
            }else{
                ShowToast(req.getData().getMessage());
            }
        }


    }

    //获取换一组
    private void getChangeUserListInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams().add("page", page);
        execApi(ApiType.GETCHANGEUSERINFO, params);
    }

    //提交关注的人
    private void addChangeUserListInfo(String userids) {
        showProgressDialog();
        RequestParams params = new RequestParams().add("userids", userids);
        execApi(ApiType.ADDCHANGEUSERLISTINFO, params);
    }

    /**
     * Joins the user ids of selected entries with "-" in list order, adding each id with a leading
     * dash and then removing the first dash: with ids 5 and 9 selected the string grows to "-5-9"
     * and becomes "5-9"; with none selected it stays empty.
     */
    private String getUserids() {

        String ids = "";
        if (allList == null) {
            return ids;
        }
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).isSelect()) {
                ids = ids + "-" + allList.get(i).getUserid();
            }
        }
        // replaceFirst takes a regex, but a lone "-" matches a literal dash, and when any id was
        // added the first dash is the leading one.
        ids = ids.replaceFirst("-", "");
        Log.e("str  ", ids);
        return ids;
    }


}
