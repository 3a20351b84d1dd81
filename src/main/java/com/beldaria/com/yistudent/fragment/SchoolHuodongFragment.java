/*
 * Fragment that shows a paged list of campus activities fetched from the server and handles the
 * like, share and comment actions on each row. Every request goes through execApi, and every
 * response comes back to onResponseSuccess, which branches on the API type. Row actions arrive at
 * the handler as message codes 44, 55 and 66 with the row index, which is stored in positon; the
 * later response and result code read that field. Taps that open the detail screen store the row
 * index in Itemposition, which is read by onActivityResult and by the EventBus join-count events.
 * The subscriber is registered in initView and unregistered in onDestroy.
 */
package com.beldaria.com.yistudent.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.CommentActivity;
import com.beldaria.com.yistudent.adapter.ShequHuodongAdapter;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.ShequHuodongbean;
import com.beldaria.com.yistudent.home.entity.NumberEvent1;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.SharUtil;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.view.android.DividerItemDecoration;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolHuodongFragment extends BaseFragment {

    private View view;
    private RecyclerView recyclerView;
    private String roleInfo;
    /**
     * One-based page number sent to the list API; it goes up before a load-more request and back
     * down when that page comes back empty.
     */
    private int page = 1;
    /**
     * Holds the rows from all loaded pages, and the adapter is given this same list; it is cleared
     * only when page 1 is loaded again.
     */
    private List<ShequHuodongbean.DataBean> dataBeen = new ArrayList<ShequHuodongbean.DataBean>();
    private ShequHuodongAdapter shequHuodongAdapter;
    private Dianzanbean dianzanbean;
    private ShequHuodongbean shequHuodongbean;
    /**
     * Row index of the last like, share or comment action; a second action started before the
     * first response arrives replaces it, and the first response then updates the wrong row.
     */
    private int positon;
    private Dialog dialog2;
    private View inflate;
    private ImageView weixinhy, qqhy, weixinpyq, qqkj, xinlangwb;
    private Button share_cancle;
    /**
     * Platform code 1 to 4 picked in the share sheet, passed on to SharUtil.shar once the server
     * has counted the share.
     */
    private int shar_state;
    /**
     * Each message carries the row position in msg.obj as a boxed Integer, which the cast unboxes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 44://点赞
                    positon = (int) msg.obj;
                    // Only sends the request; the count and flag change when the
                    // ADDORUPDATEUSERPRAISE response arrives.
                    setDianzan(dataBeen.get(positon).getActivityid());
                    break;
                case 55://分享
                    positon = (int) msg.obj;
                    // Only opens the sheet; nothing is sent until a platform button reaches
                    // onClick.
                    weixindialog();
                    break;
                case 66:
                    positon = (int) msg.obj;
                    if (dataBeen.get(positon).getStatus().equals("6")) {
//                            已结束才可以评论
                        Intent it = new Intent(getActivity(), CommentActivity.class);
                        it.putExtra("id", dataBeen.get(positon).getActivityid());
                        it.putExtra("type", "1");
                        it.putExtra("intentid", "2");
                        // onActivityResult branches on the result code, not this request code, so
                        // the comment count changes only if CommentActivity returns result code
                        // 66.
                        startActivityForResult(it, 66);
                    } else {
                        showToast("活动结束后,才可评论");
                    }
                    break;
            }
        }
    };
    /**
     * Adapter position of the row last tapped to open its detail screen.
     */
    private int Itemposition;
    int lastVisibleItemPosition;

    /**
     * Looks only at the row at Itemposition; if its activity id matches the event, that row's join
     * count is replaced with the event's number, and events for any other activity are ignored.
     */
    @Subscribe
    public void onMessageEvent(NumberEvent1 event) {
        if (event == null) {
            return;
        }
        // An empty list returns here before get can be called on it.
        if (dataBeen == null || dataBeen.isEmpty()) {
            return;
        }
        ShequHuodongbean.DataBean dataBean = dataBeen.get(Itemposition);
        if (dataBean.getActivityid().equals(event.id)) {
            dataBeen.get(Itemposition).setAct_join_number(String.valueOf(event.number));
            if (shequHuodongAdapter != null) {
                shequHuodongAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_school_huodong;
    }

    @Override
    public void dealLogicBeforeInitView() {
        getApiActivityListInfo();
    }

    @Override
    protected boolean getIsInitEvery() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroy so the fragment stops receiving events once
        // destroyed.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.huodong_recycle);
        roleInfo = UserManager.getRoleInfo();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                1);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取最后一个完全显示的ItemPosition
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Checks for the bottom only when scrolling has stopped, so one fling sends at
                // most one load-more request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition == (totalItemCount - 1) ) {
                        //加载更多功能的代码
                        if (dataBeen != null && dataBeen.size() >= 3) {
                            // Raised before the request; onResponseSuccess lowers it again if that
                            // page turns out to be empty.
                            page++;
                            getApiActivityListInfo();
                        } else {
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
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    protected String getPageName() {
        return "校园活动界面";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//                微信好友
            case R.id.share_dialog_weixin:
                shar_state = 1;
                addSharOneInfo();
                dialog2.dismiss();
                break;
//                        QQ
            case R.id.share_dialog_qq:
                shar_state = 2;
                addSharOneInfo();
                dialog2.dismiss();
                break;
//                        微信朋友圈
            case R.id.share_dialog_pengyouquan:
                shar_state = 3;
                addSharOneInfo();
                dialog2.dismiss();
                break;
//                        qq空间
            case R.id.share_dialog_qqkongjian:
                shar_state = 4;
                addSharOneInfo();
                dialog2.dismiss();
                break;
//                        新浪微博
            case R.id.share_dialog_weibo:
                // Closes the sheet and shows a toast without sending any share request.
                dialog2.dismiss();
                showToast("新浪微博");
                break;
                case R.id.share_dialog_cancle:
                    dialog2.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPIACTIVITYLISTINFO)) {
            disMissDialog();
            shequHuodongbean = (ShequHuodongbean) req.getData();

            // On an empty page 1 only a toast is shown; on a later page the number is rolled back.
            // Example: page 3 comes back empty, page returns to 2, and the next scroll to the
            // bottom asks for page 3 again.
            if (shequHuodongbean.getData().size() <= 0) {
                if (page == 1) {
                    showToast("暂无数据");
                } else {
                    page--;
                    showToast("没有更多数据了!!");
                }
            } else {
                List<ShequHuodongbean.DataBean> list = shequHuodongbean.getData();
                if (list.size() > 0) {
                    if (page == 1) {
                        // Clearing on page 1 makes a reload replace the rows instead of appending
                        // duplicates.
                        dataBeen.clear();
                    }
                    dataBeen.addAll(list);
                    if (page == 1) {
                        // A new adapter is built and attached only for page 1; later pages hand
                        // the same list to the existing adapter and refresh it.
                        shequHuodongAdapter = new ShequHuodongAdapter(getActivity(), dataBeen, handler);
                        recyclerView.setAdapter(shequHuodongAdapter);
                    } else {
                        shequHuodongAdapter.setList(dataBeen);
                        shequHuodongAdapter.notifyDataSetChanged();
                    }

                    shequHuodongAdapter.setOnItemClickListener(new ShequHuodongAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, ShequHuodongbean datas) {
                            StatisticsUtils.onEvent(getContext(),"CLICK_ACTIVITY_DETAIL");

                            // The index is taken from the tapped view, so it matches the row in
                            // dataBeen.
                            Itemposition = recyclerView.getChildAdapterPosition(view);
                            Intent it = new Intent(getActivity(), ActivityDetailsActivity.class);
                            it.putExtra("activityid", dataBeen.get(Itemposition).getActivityid());
                            it.putExtra("intentid", "2");
                            // Request code 44; onActivityResult handles the returned data when the
                            // detail screen finishes with result code 44.
                            startActivityForResult(it, 44);
                        }
                    });
                } else {
                    showToast("没有更多数据!!");
                }
            }

        } else if (req.getApi().equals(ApiType.ADDORUPDATEUSERPRAISE)) {
            disMissDialog();
            dianzanbean = (Dianzanbean) req.getData();
            // Any code other than "1000" leaves the row as it was.
            if (req.getData().getCode().equals("1000")) {
                // A result of 1 means the activity is now liked, so the count goes up by one and
                // the flag is set to 1. Example: "12" becomes "13". Any other result lowers the
                // count and sets the flag to 0.
                if (1 == dianzanbean.getData().getResult()) {
//                    点赞
                    int diannum = Integer.parseInt(dataBeen.get(positon).getAct_praise_num());
                    dataBeen.get(positon).setAct_praise_num("" + (diannum + 1));
                    dataBeen.get(positon).setIspraise(1);
                } else {
//                    取消点赞
                    int diannum = Integer.parseInt(dataBeen.get(positon).getAct_praise_num());
                    dataBeen.get(positon).setAct_praise_num("" + (diannum - 1));
                    dataBeen.get(positon).setIspraise(0);
                }
                // Only the changed row is rebound, and turning off change animations stops the row
                // from cross-fading on each update.
                shequHuodongAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else if (req.getApi().equals(ApiType.ADDSHARONEINFO)) {
            // The share sheet of the SDK opens only after the server has recorded the share, and
            // it uses the row saved by handler case 55.
            ShequHuodongbean.DataBean dataBean = dataBeen.get(positon);
            SharUtil.shar(shar_state, dataBean.getAct_title(), dataBean.getAct_content(), ApiType.image + dataBean.getShareulr(), getActivity(), getActivity(), shareListener);

            // The local share count goes up as soon as the server call succeeds, whether or not
            // the user finishes sharing in the SDK.
            int sharnum = Integer.parseInt(dataBeen.get(positon).getAct_share_num());
            dataBeen.get(positon).setAct_share_num("" + (sharnum + 1));
            shequHuodongAdapter.notifyItemChanged(positon);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the started screen sets, and reads extras from data without
        // a null check.
        if (resultCode == 44) {
            String isdianzan = data.getStringExtra("isdianzan");
            String numdianzan = data.getStringExtra("numdianzan");
            String numshar = data.getStringExtra("numshar");
            // "0" marks the row as not liked; any other value marks it as liked.
            if (isdianzan.equals("0")) {
                dataBeen.get(Itemposition).setIspraise(0);
            } else {
                dataBeen.get(Itemposition).setIspraise(1);
            }
            // The counts are copied as strings just as the detail screen returned them.
            dataBeen.get(Itemposition).setAct_praise_num(numdianzan);
            dataBeen.get(Itemposition).setAct_share_num(numshar);

            shequHuodongAdapter.notifyItemChanged( Itemposition);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } else if (resultCode == 66) {
            // A missing extra reads as false, so the comment count stays the same.
            boolean iscomment = data.getBooleanExtra("iscomment", false);
            if (iscomment) {
                // Uses the row saved by handler case 66 when the comment screen was opened.
                int commentnum = Integer.parseInt(dataBeen.get(positon).getAct_comment_num());
                dataBeen.get(positon).setAct_comment_num("" + (commentnum + 1));
                shequHuodongAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
    }

    /**
     * Reports the outcome of the SDK share: a toast on success or cancel, and a log entry on
     * error.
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
            // String.valueOf turns a null message into the text "null" for the log call.
            Log.e("失败:  ", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消");

        }
    };

    /**
     * 获取校园活动列表
     */
    private void getApiActivityListInfo() {
        // The progress dialog is closed in the GETAPIACTIVITYLISTINFO branch of onResponseSuccess.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("page", page);

        execApi(ApiType.GETAPIACTIVITYLISTINFO, params);
    }

    /**
     * 点赞
     */
    private void setDianzan(String id) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        // Type "1" is sent with likes, while addSharOneInfo sends type "2" with the same activity
        // id field.
        params.add("type", "1").add("id", id);

        execApi(ApiType.ADDORUPDATEUSERPRAISE, params);
    }

    private void weixindialog() {
        // A new dialog and view are built on each share tap, with this fragment as the click
        // listener for all six buttons.
        dialog2 = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_weixin, null);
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
        dialog2.setContentView(inflate);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Because the window is anchored to the bottom, y lifts the sheet 20 px above the bottom
        // edge.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    /**
     * 校园分享接口
     */
    private void addSharOneInfo() {
        // No progress dialog is shown here, which matches the ADDSHARONEINFO branch of
        // onResponseSuccess, where none is closed.
        RequestParams params = new RequestParams();
        params.add("type", "2").add("id", dataBeen.get(positon).getActivityid());

        execApi(ApiType.ADDSHARONEINFO, params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets paging so that a new instance of this view starts again from the first page.
        page = 1;
        EventBus.getDefault().unregister(this);
    }
}
