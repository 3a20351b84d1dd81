/*
 * Shows a paged list of followed school items, which are activities and campus notices, loaded
 * from GETFOLLOWLISTINFO and extended by one page each time the user scrolls to the bottom. The
 * adapter reports row buttons through the handler as message codes. The handler stores the row
 * index in positon and sets dianzan_type or shar_type, then sends a like request, opens the share
 * sheet or starts a comment screen. onResponseSuccess routes each reply by API type and updates
 * counts in dataBeen, and onActivityResult applies counts returned by detail and comment screens.
 * Sharing needs this order: handler, then dialog click, then the server reply, and only then
 * SharUtil.shar.
 */
package com.beldaria.com.yistudent.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.CommentActivity;
import com.beldaria.com.yistudent.activity.GongGaoDetailsActivity;
import com.beldaria.com.yistudent.activity.GuanzhuActivity;
import com.beldaria.com.yistudent.adapter.MyRecycleAdapter;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.SharUtil;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class SchoolGuanzhuFragment extends BaseFragment {
    private View view;
    /**
     * One-based page sent with every list request; a page 1 reply replaces the list, and any later
     * page appends to it.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private MyRecycleAdapter myRecycleAdapter;
    private Tuijianbean tuijianbean;
    /**
     * Backing list handed to the adapter; every like, share and comment update changes an element
     * here by index and then notifies the adapter.
     */
    private List<Tuijianbean.DataBean> dataBeen = new ArrayList<>();
    private LinearLayout nodata_layout;
    private Button go_guanzhu_btn;
    private Dianzanbean dianzanbean;
    private int lastVisibleItemPosition;
    private Dialog dialog2;
    private View inflate;
    //分享
    private ImageView weixinhy;
    private ImageView qqhy;
    private ImageView weixinpyq;
    private ImageView qqkj;
    private ImageView xinlangwb;
    private Button share_cancle;
    /**
     * Index of the row last tapped as a whole; onActivityResult uses it for result codes 44 and 11
     * from the detail screens.
     */
    private int Itemposition;
    /**
     * Index of the row whose like, share or comment button fired last; each handler message
     * overwrites it, so replies and results are applied to whichever row acted last.
     */
    private int positon;
    /**
     * Read once in initView; when empty, activity comments are refused in the handler.
     */
    private String roleInfo; //校园认证信息



    @Override
    public int setContentLayout() {
        return R.layout.fragment_school_guanzhu;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Requests the first page; the reply arrives in onResponseSuccess, which also installs the
        // adapter for page 1.
        getFollowListInfo();
    }

    @Override
    protected boolean getIsInitEvery() {
        return false;
    }

    @Override
    public void initView(View view) {
        roleInfo = UserManager.getRoleInfo();
        nodata_layout = (LinearLayout) view.findViewById(R.id.guanzhu_nodata_layout);
        go_guanzhu_btn = (Button) view.findViewById(R.id.guanzhu_go_btn);
        recyclerView = (RecyclerView) view.findViewById(R.id.guanzhu_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener can fire before the adapter exists, so nothing is checked until it
                // is set.
                if (myRecycleAdapter != null) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 10 rows, the last completely visible index is 9 and 9 + 1 ==
                    // 10, so at SCROLL_STATE_IDLE the list is at its end.
                    lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE) && ((lastVisibleItemPosition + 1) == myRecycleAdapter.getItemCount())) {
                        // Paging continues only once at least 3 rows are loaded; fewer is treated
                        // as a complete short list and just shows a toast. page is advanced before
                        // the reply, so an empty later page still leaves it incremented.
                        if (dataBeen != null && dataBeen.size() >= 3) {
                            page++;
                            getFollowListInfo();
                        } else if (dataBeen.size() > 0) {
                            showToast("没有更多了");
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Built over the still-empty list with the handler, so row buttons can post messages once
        // data arrives.
        myRecycleAdapter = new MyRecycleAdapter(getActivity(), dataBeen, handler);
        recyclerView.setAdapter(myRecycleAdapter);
    }

    @Override
    protected String getPageName() {
        return "校园关注界面";
    }

    @Override
    public void dealLogicAfterInitView() {
        // Only the follow button is wired here; the share sheet buttons get this listener in
        // weixindialog.
        go_guanzhu_btn.setOnClickListener(this);
    }

    /**
     * Share sheet clicks set shar_state (1 to 4 for the four listed platforms) and send the
     * share-count request using the shar_type the handler chose; the real share waits for the
     * server reply. The Weibo entry only dismisses and shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dialog_weixin:   //微信好友
                // Must be set before addSharOneInfo, because the ADDSHARONEINFO reply passes
                // shar_state to SharUtil.shar.
                shar_state=1;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            case R.id.share_dialog_qq:   //QQ好友
                shar_state=2;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            case R.id.share_dialog_pengyouquan:   //朋友圈
                shar_state=3;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            case R.id.share_dialog_qqkongjian:   //QQ空间
                shar_state=4;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            case R.id.share_dialog_weibo:   //新浪微博
                dialog2.dismiss();
                showToast("新浪微博");
                break;
            case R.id.share_dialog_cancle:
                dialog2.dismiss();
                break;
            case R.id.guanzhu_go_btn:
                Intent it = new Intent(getActivity(), GuanzhuActivity.class);
                startActivity(it);
                break;

        }
    }
    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETFOLLOWLISTINFO)) {
            disMissDialog();
            tuijianbean = (Tuijianbean) req.getData();
            // An empty first page shows the no-data layout and clears any rows left from an
            // earlier load.
            if (tuijianbean.getData().size() == 0 && page == 1) {
                nodata_layout.setVisibility(View.VISIBLE);
                if (myRecycleAdapter != null) {
                    dataBeen.clear();
                    myRecycleAdapter.notifyDataSetChanged();
                }
            } else {
                List<Tuijianbean.DataBean> list = tuijianbean.getData();
                if (list.size() > 0) {
                    // Clearing only on page 1 makes a first-page reload replace the list; e.g. a
                    // page 2 reply of 5 rows turns 10 rows into 15.
                    if (page == 1) {
                        dataBeen.clear();
                    }
                    dataBeen.addAll(list);
                    if (page == 1) {
                        // Page 1 gets a fresh adapter over the same list, so the item click
                        // listener below is registered again after every non-empty reply.
                        myRecycleAdapter = new MyRecycleAdapter(getActivity(), dataBeen, handler);
                        recyclerView.setAdapter(myRecycleAdapter);
                        nodata_layout.setVisibility(View.GONE);
                    } else {
                        myRecycleAdapter.setDataBeen(dataBeen);
                        myRecycleAdapter.notifyDataSetChanged();
                        nodata_layout.setVisibility(View.GONE);
                    }
                    myRecycleAdapter.setOnItemClickListener(new MyRecycleAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, Tuijianbean datas) {
                            // 点击Item事件的逻辑
                            Itemposition = recyclerView.getChildAdapterPosition(view);
                            // Type 1 rows open activity details with request code 44, and all
                            // others open notice details with 11; the returned result code picks
                            // the branch in onActivityResult.
                            if (1 == dataBeen.get(recyclerView.getChildAdapterPosition(view)).getType()) {
                                Intent it = new Intent(getActivity(), ActivityDetailsActivity.class);
                                it.putExtra("activityid", dataBeen.get(recyclerView.getChildAdapterPosition(view)).getActivityid());
                                it.putExtra("intentid", "2");
                                startActivityForResult(it, 44);
                            } else {
                                Intent it = new Intent(getActivity(), GongGaoDetailsActivity.class);
                                it.putExtra("icheid", dataBeen.get(recyclerView.getChildAdapterPosition(view)).getIcheid());
                                it.putExtra("intentid", "1");
                                startActivityForResult(it, 11);
                            }
                        }
                    });


                } else {
                    // A later page came back empty: the list stays as it was and only a toast is
                    // shown.
                    nodata_layout.setVisibility(View.GONE);
                    showToast("没有更多数据!!");
                }

            }

        } else if (req.getApi().equals(ApiType.ADDORUPDATEUSERPRAISE)) {
            disMissDialog();
            dianzanbean = (Dianzanbean) req.getData();
            // Counts change only when the reply code is "1000"; any other code leaves the row
            // untouched.
            if (req.getData().getCode().equals("1000")) {
                // The server's result decides the direction: 1 adds a like and anything else
                // removes one. dianzan_type "1" selects the activity fields and "2" the notice
                // fields. Counts are strings, so "12" is parsed and becomes "13".
                if (1 == (dianzanbean.getData().getResult())) {
                    if (dianzan_type.equals("1")) {
                        int diannum = Integer.parseInt(dataBeen.get(positon).getAct_praise_num());
                        dataBeen.get(positon).setAct_praise_num("" + (diannum + 1));
                    } else {
                        int diannum = Integer.parseInt(dataBeen.get(positon).getIche_praise_num());
                        dataBeen.get(positon).setIche_praise_num("" + (diannum + 1));
                    }
                    dataBeen.get(positon).setIspraise(1);
                } else {//取消赞了
                    if (dianzan_type.equals("1")) {
                        int diannum = Integer.parseInt(dataBeen.get(positon).getAct_praise_num());
                        dataBeen.get(positon).setAct_praise_num("" + (diannum - 1));
                    } else {
                        int diannum = Integer.parseInt(dataBeen.get(positon).getIche_praise_num());
                        dataBeen.get(positon).setIche_praise_num("" + (diannum - 1));
                    }
                    dataBeen.get(positon).setIspraise(0);
                }
                // Only the changed row is rebound, and change animations are switched off so the
                // row redraws without the crossfade.
                myRecycleAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }else if(req.getApi().equals(ApiType.ADDSHARONEINFO)){
                if(req.getData().getCode().equals("1000")){
                    Tuijianbean.DataBean dataBean = dataBeen.get(positon);
                    // shar_type "2" shares the activity title and content, and any other type
                    // shares the notice fields. The link is ApiType.image followed by shareulr.
                    // The share count is raised locally as soon as the server accepts, before the
                    // platform reports a result.
                    if (shar_type.equals("2")) {
                        SharUtil.shar(shar_state, dataBean.getAct_title(), dataBean.getAct_content(), ApiType.image + dataBean.getShareulr(), getActivity(), getActivity(), shareListener);
                        int sharnum = Integer.parseInt(dataBeen.get(positon).getAct_share_num());
                        dataBeen.get(positon).setAct_share_num("" + (sharnum + 1));
                    } else {
                        SharUtil.shar(shar_state, dataBean.getIche_title(), dataBean.getIche_content(), ApiType.image + dataBean.getShareulr(), getActivity(), getActivity(), shareListener);
                        int sharnum = Integer.parseInt(dataBeen.get(positon).getIche_share_num());
                        dataBeen.get(positon).setIche_share_num("" + (sharnum + 1));
                    }
                    myRecycleAdapter.notifyItemChanged(positon);
                    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
        }
    }

    /**
     * Receives row actions from the adapter: msg.obj is the row index and msg.what the action. 44,
     * 55 and 66 are activity like, share and comment; 11, 22 and 333 are the campus counterparts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 44://活动点赞
                    // Set before the request because the ADDORUPDATEUSERPRAISE reply reads it to
                    // pick the count fields.
                    dianzan_type = "1";
                    positon = (int) msg.obj;
                    setDianzan(dataBeen.get(positon).getActivityid(), dianzan_type);
                    break;
                case 55://活动分享
                    positon = (int) msg.obj;
                    shar_type = "2";
                    weixindialog();
                    break;
                case 66://活动评论
                    positon = (int) msg.obj;
                    // Activity comments need a non-empty roleInfo and a row status of "6";
                    // otherwise a toast is shown and nothing starts.
                    if(TextUtils.isEmpty(roleInfo)){
                        showToast("认证后才可评论");
                        return;
                    }
                    if(!dataBeen.get(positon).getStatus().equals("6")){
                        showToast("活动结束后,才可评论");
                        return;
                    }

                    Intent it = new Intent(getActivity(), CommentActivity.class);
                    it.putExtra("id", dataBeen.get(positon).getActivityid());
                    it.putExtra("type", "1");
                    it.putExtra("intentid", "2");
                    // Comment screens return result code 66 or 33, which onActivityResult applies
                    // to positon rather than Itemposition.
                    startActivityForResult(it, 66);
                    break;
                case 11://校园点赞
                    dianzan_type = "2";
                    positon = (int) msg.obj;
                    setDianzan(dataBeen.get(positon).getIcheid(), dianzan_type);
                    break;
                case 22://校园分享
                    positon = (int) msg.obj;
                    shar_type = "3";
                    weixindialog();
                    break;
                case 333://校园评论
                    positon = (int) msg.obj;
                    // Campus comments go through without the checks applied to activities.
                    Intent it2 = new Intent(getActivity(), CommentActivity.class);
                    it2.putExtra("id", dataBeen.get(positon).getIcheid());
                    it2.putExtra("type", "2");
                    it2.putExtra("intentid", "4");
                    startActivityForResult(it2, 33);
                    break;
            }
        }
    };
    /**
     * "1" marks an activity like and "2" a notice like; read by the like reply.
     */
    private String dianzan_type = "";
    /**
     * "2" shares an activity and "3" a notice; both addSharOneInfo and the share reply read it.
     */
    private String shar_type="";
    /**
     * Platform code set by the share sheet click and passed to SharUtil.shar.
     */
    private int shar_state;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 44) {
            String isdianzan = data.getStringExtra("isdianzan");
            String numdianzan = data.getStringExtra("numdianzan");
            String numshar = data.getStringExtra("numshar");
            // Any value other than "0" is treated as liked.
            if (isdianzan.equals("0")) {
                dataBeen.get(Itemposition).setIspraise(0);
            } else {
                dataBeen.get(Itemposition).setIspraise(1);
            }
            // Counts are replaced with the detail screen's values instead of being incremented.
            dataBeen.get(Itemposition).setAct_praise_num(numdianzan);
            dataBeen.get(Itemposition).setAct_share_num(numshar);
            myRecycleAdapter.notifyItemChanged(Itemposition);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        } else if (resultCode == 11) {
            String isdianzan = data.getStringExtra("isdianzan");
            String numdianzan = data.getStringExtra("numdianzan");
            String numshar = data.getStringExtra("numshar");
            String numcomment = data.getStringExtra("numcomment");
            if (isdianzan.equals("0")) {
                dataBeen.get(Itemposition).setIspraise(0);
            } else {
                dataBeen.get(Itemposition).setIspraise(1);
            }
            dataBeen.get(Itemposition).setIche_praise_num(numdianzan);
            dataBeen.get(Itemposition).setIche_share_num(numshar);
            dataBeen.get(Itemposition).setIche_comment_num(numcomment);
            myRecycleAdapter.notifyItemChanged(Itemposition);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        } else if (resultCode == 66) {
            boolean iscomment = data.getBooleanExtra("iscomment", false);
            if (iscomment) {
                // A posted comment raises the row's comment count by exactly one.
                int commentnum = Integer.parseInt(dataBeen.get(positon).getAct_comment_num());
                dataBeen.get(positon).setAct_comment_num("" + (commentnum + 1));
                myRecycleAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else if (resultCode == 33) {
            boolean iscomment = data.getBooleanExtra("iscomment", false);
            if (iscomment) {
                int commentnum = Integer.parseInt(dataBeen.get(positon).getIche_comment_num());
                dataBeen.get(positon).setIche_comment_num("" + (commentnum + 1));
                myRecycleAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }


    }

    private void getFollowListInfo() {
        showProgressDialog();
        // The token and the current page are all the list request sends, so page must be set
        // before calling.
        RequestParams params = new RequestParams().add("token", getToken())
                .add("page", page);
        execApi(ApiType.GETFOLLOWLISTINFO, params);
    }

    //点赞
    private void setDianzan(String id, String type) {
        // The server reply's result field, not this call, decides whether the like count rises or
        // falls.
        showProgressDialog();
        RequestParams params = new RequestParams().add("type", type)
                .add("id", id);
        execApi(ApiType.ADDORUPDATEUSERPRAISE, params);
    }

    /**
     * 分享对话框
     */
    private void weixindialog() {
        // Builds a new dialog on each call and overwrites dialog2, which onClick dismisses.
        dialog2 = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_weixin, null);
        //初始化控件

        weixinhy = (ImageView) inflate.findViewById(R.id.share_dialog_weixin);
        qqhy = (ImageView) inflate.findViewById(R.id.share_dialog_qq);
        weixinpyq = (ImageView) inflate.findViewById(R.id.share_dialog_pengyouquan);
        qqkj = (ImageView) inflate.findViewById(R.id.share_dialog_qqkongjian);
        xinlangwb = (ImageView) inflate.findViewById(R.id.share_dialog_weibo);
        share_cancle = (Button) inflate.findViewById(R.id.share_dialog_cancle);

        weixinhy.setOnClickListener(this);
        qqhy.setOnClickListener(this);
        weixinpyq.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        xinlangwb.setOnClickListener(this);
        share_cancle.setOnClickListener(this);
        //将布局设置给Dialog
        dialog2.setContentView(inflate);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog2.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y is the gap from the bottom edge.
        lp.y = 20;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    private void addSharOneInfo(String type) {
        String id = "";
        // Type "2" records a share for the activity id, and any other type for the notice id at
        // positon.
        if (type.equals("2")) {
            id = dataBeen.get(positon).getActivityid();
        } else {
            id = dataBeen.get(positon).getIcheid();
        }
        RequestParams params = new RequestParams().add("type", type)
                .add("id", id);
        execApi(ApiType.ADDSHARONEINFO, params);
    }
    /**
     * Reports the platform share outcome: success and cancel show a toast, and errors are only
     * logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("失败:  ", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消");
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging so the next load starts again from the first page.
        page=1;
    }
}
