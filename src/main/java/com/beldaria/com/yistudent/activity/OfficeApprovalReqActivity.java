/*
 * Shows a paged, pull-to-refresh list of approval requests from the APPROVERS_MY API and lets the
 * user narrow it either by a typed keyword or by a type and status picked in a popup. The two
 * filter modes share the page counter and the append flag, and each request method records its
 * mode in loadType. onResume replays that mode from page 1, and the pull handlers choose the mode
 * by isSelectType. Results for APPROVERS_MY are handled in onResponseSuccess, which either
 * replaces or extends allList depending on isLoad. Tapping a row opens one of eight detail screens
 * chosen by the row's cat value.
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
import com.beldaria.com.yistudent.adapter.OfficeApprovalReqAdapter;
import com.beldaria.com.yistudent.bean.OaPendingApproval;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.view.OfficeScreenPopWindow;

import java.util.ArrayList;
import java.util.List;

public class OfficeApprovalReqActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private ImageView title_left_back;
    private TextView title_content;
    private ImageView title_right_img;
    private RelativeLayout title_father_layout;
    private PullToRefreshListView pv_office_approval_no;
    private OfficeApprovalReqAdapter adapter;
    /**
     * Page number sent with the next request; pull-down and every new search reset it to 1, and
     * pull-up increments it.
     */
    private int page=1;
    /**
     * When true, the next successful response is appended to allList rather than replacing it;
     * only pull-up sets it.
     */
    private boolean isLoad=false;
    private String keyword="";
    private EditText et_office_approval_no_search ;
    /**
     * Single backing list handed to the adapter; both filter modes write into it, so switching
     * modes clears it on the first non-empty page.
     */
    private List<OaPendingApproval.DataBean> allList=new ArrayList<>();
    private PopupWindow popWindow;
    /**
     * Chooses which request the pull handlers send: true after the popup's OK button, false after
     * a keyword search.
     */
    private boolean isSelectType=false;
    private String type;
    private String status;
    /**
     * Set by requestDataList to 1 and by requestTypeDataList to 2, so onResume reloads whichever
     * mode ran last.
     */
    private int loadType=1;//默认1标示关键字,2表示分类
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_approval_no);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_father_layout= (RelativeLayout) findViewById(R.id.title_father_layout);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.office_screen);
        title_content.setText("我发起的");
        pv_office_approval_no= (PullToRefreshListView) findViewById(R.id.pv_office_approval_no);
        et_office_approval_no_search=(EditText)findViewById(R.id.et_office_approval_no_search);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), routed to the two
        // OnRefreshListener2 callbacks below.
        pv_office_approval_no.setMode(PullToRefreshBase.Mode.BOTH);
        pv_office_approval_no.setOnRefreshListener(this);
        // The popup is built once here; its root and OK button ids are handled in OnViewClick.
        popWindow = OfficeScreenPopWindow.getInstance().getPopWindow(this,2,this);
        et_office_approval_no_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP makes one Enter press start only one search, not one for the
                // down event and one for the up event.
                if (keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP) {
                    //回车事件
                    keyword = et_office_approval_no_search.getText().toString().trim();
                    // An empty or whitespace-only entry is rejected and consumed, so the previous
                    // keyword and list stay in place.
                    if (TextUtils.isEmpty(keyword)) {
                        ShowToast("请输入关键字");
                        return true;
                    }
                    // A keyword search leaves type filtering, so later pulls also use the keyword
                    // request.
                    isSelectType = false;
                    page = 1;
                    isLoad = false;
                    requestDataList();
                    showProgressDialog();
                }
                return false;
            }
        });
        pv_office_approval_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The list view shows an extra row before the data, so adapter index is position
                // minus one; tapping position 3 opens allList item 2.
                String cat=allList.get(position-1).getCat();
                // Each cat value from "1" to "8" opens its own detail screen with the same three
                // extras; any other value opens nothing.
                switch (cat) {
                    case "1": {
                        intent.setClass(mContext,OfficeLeaveInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
                    case "2": {
                        intent.setClass(mContext,OfficeReimbursementInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
                    case "3": {
                        intent.setClass(mContext,OfficeInChapterInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
                    case "4": {
                        intent.setClass(mContext,OfficeFieldInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
                    case "5": {
                        intent.setClass(mContext,OfficeUseCarInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
                    case "6": {
                        intent.setClass(mContext,OfficeGoOutInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
                    case "7": {
                        intent.setClass(mContext,OfficeArticlesForUseGoodsInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
                    case "8": {
                        intent.setClass(mContext,OfficeOtherInfoActivity.class);
                        intent.putExtra("cat",allList.get(position-1).getCat());
                        intent.putExtra("approversid",allList.get(position-1).getApproversid());
                        intent.putExtra("type","3");
                        startActivity(intent);
                        break;
                    }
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
            case R.id.title_left_image: {
                finish();
                break;
            }
            case R.id.title_right_img: {
                popWindow.showAtLocation(title_father_layout, Gravity.TOP,0,0);
                break;
            }
            case R.id.ll_pop_root:{
                popWindow.dismiss();
                break;
            }
            case R.id.tv_ok:{
                isSelectType=true;
                isLoad=false;
                page=1;
                // Clearing the search box keeps the visible keyword in line with the request,
                // which always sends an empty keyword in type mode.
                et_office_approval_no_search.setText("");
                type=OfficeScreenPopWindow.getType();
                status=OfficeScreenPopWindow.getState();
                requestTypeDataList();
                popWindow.dismiss();
                break;
            }
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        // Only responses for this API are handled; any other api in the response is ignored apart
        // from closing the dialog.
        if (req.getApi().equals(ApiType.APPROVERS_MY)) {
            // Ends the refresh animation before the result is checked, so an empty page also stops
            // the spinner.
            pv_office_approval_no.onRefreshComplete();
            OaPendingApproval result=(OaPendingApproval)req.getData();
            List<OaPendingApproval.DataBean> list=result.getData();
            if (list!=null&&list.size()>0) {
                // Pull-up appends the new page; a reload or a new search replaces the old rows.
                if (isLoad)
                    allList.addAll(list);
                else {
                    allList.clear();
                    allList.addAll(list);
                }
                // The adapter is created on the first non-empty result and reused afterwards with
                // notifyDataSetChanged.
                if (adapter == null){
                    adapter = new OfficeApprovalReqAdapter();
                    adapter.setList(allList);
                    pv_office_approval_no.setAdapter(adapter);
                }else {
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }
            }else {
                if (isLoad){
                    ShowToast("没有更多了");
                    // Undoes the increment from onPullUpToRefresh, so an empty page 3 sets page
                    // back to 2 and the next pull-up asks for page 3 again.
                    page--;
                }else {
                    ShowToast("暂无数据");
                    // With no adapter yet there are no rows on screen, so only the message is
                    // shown.
                    if (adapter!=null){
                        allList.clear();
                        adapter.setList(allList);
                        pv_office_approval_no.setAdapter(adapter);
                    }
                }
            }
        }
    }


    private void requestDataList(){
        loadType=1;
        // Keyword mode sends no status or cat, and ten rows per page.
        RequestParams params=new RequestParams().add("page",page).add("keyword",keyword).add("limit","10");
        execApi(ApiType.APPROVERS_MY,params);
    }

   @Override
    protected void onResume() {
       super.onResume();
       // Each resume, including a return from a detail screen, reloads from page 1 so the list
       // reflects changes made there.
       isLoad=false;
       page=1;
       // loadType starts at 1, so the first resume runs a keyword request with the empty default
       // keyword.
       switch (loadType){
           case 1:{
               requestDataList();
               break;
           }
           case 2:{
               requestTypeDataList();
               break;
           }
       }
       // The progress dialog is closed again by disMissDialog in onResponseSuccess.
       showProgressDialog();
    }
    private void requestTypeDataList(){
        loadType=2;
        String cat="0";
        String statuss="0";
        // Maps the popup's status label to the code the API expects; a label not listed here keeps
        // the default "0", the same as "全部".
        switch (status){
            case "全部":{
                statuss="0";
                break;
            }
            case "已通过":{
                statuss="2";
                break;
            }
            case "未通过":{
                statuss="3";
                break;
            }
            case "已撤回":{
                statuss="4";
                break;
            }
        }
        // k starts at -1, which matches no case in the next switch, so an unknown type label falls
        // back to cat "0".
        int k=-1;
        switch (type){
            case "全部":{
                k=0;
                break;
            }
            case "请假":{
                k=1;
                break;
            }
            case "报销":{
                k=2;
                break;
            }
            case "用章":{
                k=3;
                break;
            }
            case "场地":{
                k=4;
                break;
            }
            case "用车":{
                k=5;
                break;
            }
            case "外出":{
                k=6;
                break;
            }
            case "物品领用":{
                k=7;
                break;
            }
            case "其它":{
                k=8;
                break;
            }
        }
        // The type label goes through k to cat: "报销" gives k 2 and cat "2", matching the cat
        // values the row click uses to pick a detail screen.
        switch (k){
            case 0:{
                cat="0";
                break;
            }
            case 1:{
                cat="1";
                break;
            }
            case 2:{
                cat="2";
                break;
            }
            case 3:{
                cat="3";
                break;
            }
            case 4:{
                cat="4";
                break;
            }
            case 5:{
                cat="5";
                break;
            }
            case 6:{
                cat="6";
                break;
            }
            case 7:{
                cat="7";
                break;
            }
            case 8:{
                cat="8";
                break;
            }
        }
        // Type mode always sends an empty keyword together with the mapped status and cat, ten
        // rows per page.
        RequestParams params=new RequestParams().add("page",page).add("keyword","").add("status",statuss).add("cat",cat).add("limit","10");
        execApi(ApiType.APPROVERS_MY,params);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads page 1 in whichever mode is active, replacing the list.
        isLoad=false;
        page=1;
        if (isSelectType) {
            requestTypeDataList();
        }else
            requestDataList();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page in the active mode; if that page comes back empty,
        // onResponseSuccess decrements page again.
        isLoad=true;
        page++;
        if (isSelectType){
            requestTypeDataList();
        }else
            requestDataList();

    }
}
