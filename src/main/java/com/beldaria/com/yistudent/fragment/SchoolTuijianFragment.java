/*
 * Shows a paged mixed list of activities and announcements in a RecyclerView, and lets the user
 * praise, share and comment on each item. getRecommendListInfo fetches one page. onResponseSuccess
 * replaces the list on page 1 or appends to it on later pages, then creates or refreshes
 * MyRecycleAdapter. Button taps in the adapter arrive as Handler messages carrying the item index,
 * which is kept in positon so the server reply, the share dialog click or the returning screen can
 * update that same item. Item taps store their index in Itemposition, which onActivityResult and
 * the EventBus handler use to write counts from detail screens back into the list.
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

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.CommentActivity;
import com.beldaria.com.yistudent.activity.GongGaoDetailsActivity;
import com.beldaria.com.yistudent.adapter.MyRecycleAdapter;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.home.entity.NumberEvent1;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 校园活动推荐界面
 */

public class SchoolTuijianFragment extends BaseFragment {
    private RecyclerView tuijian_recycle;
    private Tuijianbean tuijianbean;
    /**
     * Backing list shared with MyRecycleAdapter. Page 1 clears it and later pages append to it, so
     * an index in it is also the adapter position.
     */
    private List<Tuijianbean.DataBean> dataBeen = new ArrayList<>();
    private MyRecycleAdapter myRecycleAdapter;
    /**
     * Page number sent to the list API, starting at 1. The scroll listener raises it before each
     * load-more request, and onDestroy sets it back to 1.
     */
    private int page = 1;
    private Dianzanbean dianzanbean;
    private int lastVisibleItemPosition;
    private String dianzan_type = "";//点赞和分享的类型。   1:活动   2:公告
    private String shar_type = "";//点赞和分享的类型.  2:活动   3:公告
    private Dialog dialog2;
    private View inflate;
    private ImageView weixinhy;
    private ImageView qqhy;
    private ImageView weixinpyq;
    private ImageView qqkj;
    private ImageView xinlangwb;
    private Button share_cancle;
    /**
     * Share target picked in the dialog: 1 for share_dialog_weixin, 2 for share_dialog_qq, 3 for
     * share_dialog_pengyouquan and 4 for share_dialog_qqkongjian. It is passed to SharUtil.shar
     * once the server has recorded the share.
     */
    private int shar_state;
    /**
     * Index of the item last acted on through a Handler message. The praise, share and comment
     * replies all update dataBeen at this index, so it must still point at the same item when they
     * arrive.
     */
    private int positon;
    /**
     * Index of the item last tapped to open details. onActivityResult and onMessageEvent write
     * results back into the item at this index.
     */
    private int Itemposition;
    /**
     * Read once in initView. When it is empty, activity comments are refused in the handler.
     */
    private String roleInfo;

    /**
     * Receives button taps from the adapter: msg.what picks the action and msg.obj is the item's
     * index in dataBeen. Praise actions send type 2 for announcements and 1 for activities, while
     * share actions use 3 and 2; addSharOneInfo and onResponseSuccess check these same values.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11://公告点赞
                    dianzan_type = "2";
                    positon = (int) msg.obj;
                    setDianzan(dataBeen.get(positon).getIcheid(), dianzan_type);
                    break;
                case 22://公告分享
                    positon = (int) msg.obj;
                    shar_type = "3";
                    // Only opens the dialog. The share request is sent later from onClick, after a
                    // target is picked.
                    weixindialog();
                    break;
                case 44://活动点赞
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
                    if (TextUtils.isEmpty(roleInfo)) {
                        showToast("认证后才可评论");
                    } else {
                        // Status "6" is the only status that allows a comment on an activity. Any
                        // other status shows the toast instead.
                        if (dataBeen.get(positon).getStatus().equals("6")) {
                            Intent it = new Intent(getActivity(), CommentActivity.class);
                            it.putExtra("id", dataBeen.get(positon).getActivityid());
                            it.putExtra("type", "1");
                            it.putExtra("intentid", "2");
                            // onActivityResult matches on resultCode, not requestCode, so the
                            // comment count only rises when the returning screen sets result code
                            // 66.
                            startActivityForResult(it, 66);
                        } else {
                            showToast("活动结束后,才可评论");
                        }
                    }
                    break;
                // Announcement comments skip the role check and the status check applied to
                // activities.
                case 333://公告评论
                    positon = (int) msg.obj;
                    Intent it = new Intent(getActivity(), CommentActivity.class);
                    it.putExtra("id", dataBeen.get(positon).getIcheid());
                    it.putExtra("type", "2");
                    it.putExtra("intentid", "4");
                    // In onActivityResult, result code 33 adds one to the announcement comment
                    // count at positon.
                    startActivityForResult(it, 33);
            }
        }
    };

    @Override
    protected String getPageName() {
        return "校园推荐界面";
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_school_tuijian;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy, so onMessageEvent receives NumberEvent1
        // posts for as long as the fragment exists.
        EventBus.getDefault().register(this);
        //取出用户的roleInfo
        roleInfo = UserManager.getRoleInfo();
        tuijian_recycle = (RecyclerView) view.findViewById(R.id.tuijian_recycle);
        //初始化布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //添加自定义的分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        tuijian_recycle.addItemDecoration(itemDecoration);
        //为RecyclerView指定布局管理器
        tuijian_recycle.setLayoutManager(layoutManager);
        //添加滑动监听
        tuijian_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (myRecycleAdapter != null) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    // Example: with 10 items, the last completely visible position must be 9, so
                    // that 9 + 1 equals getItemCount().
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == myRecycleAdapter.getItemCount()) {
                        Log.e("listdebug", "onScrollStateChanged: 进来了");
                        // A list of fewer than 3 loaded items is treated as having no further
                        // pages, so page is not advanced.
                        if (dataBeen == null || dataBeen.size() < 3) {
                            showToast("没有更多了");
                        } else {
                            // page is raised before the request, so onResponseSuccess appends
                            // because page is no longer 1.
                            page++;
                            getRecommendListInfo();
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
        // The first load uses page 1, which makes onResponseSuccess create the adapter and attach
        // it.
        getRecommendListInfo();
    }

    @Override
    protected boolean getIsInitEvery() {
        return false;
    }

    /**
     * Handles clicks in the dialog built by weixindialog. Each of the four share targets records
     * shar_state and asks the server to count the share; the actual share starts only after the
     * ADDSHARONEINFO reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dialog_weixin:
                shar_state = 1;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            case R.id.share_dialog_qq:
                shar_state = 2;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            case R.id.share_dialog_pengyouquan:
                shar_state = 3;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            case R.id.share_dialog_qqkongjian:
                shar_state = 4;
                addSharOneInfo(shar_type);
                dialog2.dismiss();
                break;
            // This target sends no request and shares nothing. It only closes the dialog and shows
            // a toast.
            case R.id.share_dialog_weibo:
                dialog2.dismiss();
                showToast("新浪微博");
                break;
            case R.id.share_dialog_cancle:
                dialog2.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the join count of the last tapped item when the event's id matches that item's activity
     * id. The list is redrawn whenever it is non-empty, even when nothing matched.
     */
    @Subscribe
    public void onMessageEvent(NumberEvent1 event) {
        if (event != null) {
            if (dataBeen != null && !dataBeen.isEmpty()) {
                // Only the item at Itemposition is compared with event.id; other items with the
                // same activity id are not touched.
                Tuijianbean.DataBean dataBean = dataBeen.get(Itemposition);
                if (!TextUtils.isEmpty(dataBean.getActivityid())) {
                    if (dataBean.getActivityid().equals(event.id)) {
                        dataBeen.get(Itemposition).setAct_join_number(String.valueOf(event.number));
                    }
                }
                if (myRecycleAdapter != null) {
                    myRecycleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETRCEOMMENDLISTINFO)) {
            disMissDialog();
            tuijianbean = (Tuijianbean) req.getData();
            // An empty page leaves dataBeen unchanged. On page 1 it reports no data; on later
            // pages it reports no more.
            if (tuijianbean.getData().size() == 0) {
                if (page == 1) {
                    showToast("没有数据");
                } else {
                    showToast("没有更多了");
                }
            } else {
                List<Tuijianbean.DataBean> list = tuijianbean.getData();
                if (list.size() > 0) {
                    // Page 1 replaces the whole list, as on the first load. Later pages are added
                    // after the existing items.
                    if (page == 1) {
                        dataBeen.clear();
                    }
                    dataBeen.addAll(list);
                    if (page == 1) {
                        // The adapter is created only on page 1, so any later page relies on it
                        // already existing.
                        myRecycleAdapter = new MyRecycleAdapter(getActivity(), dataBeen, handler);
                        tuijian_recycle.setAdapter(myRecycleAdapter);
                    } else {
                        myRecycleAdapter.setDataBeen(dataBeen);
                        myRecycleAdapter.notifyDataSetChanged();
                    }
                    //设置RecyclerView的点击事件
                    myRecycleAdapter.setOnItemClickListener(new MyRecycleAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, Tuijianbean datas) {
                            // Kept so that onActivityResult and onMessageEvent can write the
                            // detail screen's results back to this item.
                            Itemposition = tuijian_recycle.getChildAdapterPosition(view);
                            // Type 1 opens activity details with request code 44. Any other type
                            // opens announcement details with request code 11.
                            if (1 == dataBeen.get(tuijian_recycle.getChildAdapterPosition(view)).getType()) {//进入活动详情
                                Intent it = new Intent(getActivity(), ActivityDetailsActivity.class);
                                it.putExtra("activityid", dataBeen.get(tuijian_recycle.getChildAdapterPosition(view)).getActivityid());
                                it.putExtra("intentid", "2");
                                startActivityForResult(it, 44);
                            } else {//进入公告
                                Tuijianbean.DataBean dataBean = dataBeen.get(tuijian_recycle.getChildAdapterPosition(view));
                                Intent it = new Intent(getActivity(), GongGaoDetailsActivity.class);
                                it.putExtra("icheid", dataBean.getIcheid());
                                it.putExtra("intentid", "1");
                                startActivityForResult(it, 11);
                                // The view count is raised locally right away, so for example 5
                                // shows as 6 without a reload.
                                dataBean.setIche_view_num(dataBean.getIche_view_num() + 1);
                                myRecycleAdapter.notifyItemChanged(tuijian_recycle.getChildAdapterPosition(view));//指定刷新
                            }
                        }
                    });
                } else {
                    showToast("没有更多数据!!");
                }
            }
        } else if (req.getApi().equals(ApiType.ADDORUPDATEUSERPRAISE)) {
            disMissDialog();
            dianzanbean = (Dianzanbean) req.getData();
            // "1000" is the success code checked for both praise and share replies. Any other code
            // leaves the item unchanged.
            if (req.getData().getCode().equals("1000")) {
                // A result of 1 means the item is now praised, so its count rises by one, for
                // example "7" becomes "8". Any other result counts as unpraised and lowers the
                // count by one. dianzan_type decides whether the activity or the announcement
                // counters change.
                if (1 == dianzanbean.getData().getResult()) {
                    if (dianzan_type.equals("1")) {
                        // Counts are stored as strings, so each one is parsed, adjusted and
                        // written back as text.
                        int diannum = Integer.parseInt(dataBeen.get(positon).getAct_praise_num());
                        dataBeen.get(positon).setAct_praise_num("" + (diannum + 1));
                    } else {
                        int diannum = Integer.parseInt(dataBeen.get(positon).getIche_praise_num());
                        dataBeen.get(positon).setIche_praise_num("" + (diannum + 1));
                    }
                    dataBeen.get(positon).setIspraise(1);
                } else {
                    if (dianzan_type.equals("1")) {
                        int diannum = Integer.parseInt(dataBeen.get(positon).getAct_praise_num());
                        dataBeen.get(positon).setAct_praise_num("" + (diannum - 1));
                    } else {
                        int diannum = Integer.parseInt(dataBeen.get(positon).getIche_praise_num());
                        dataBeen.get(positon).setIche_praise_num("" + (diannum - 1));
                    }
                    dataBeen.get(positon).setIspraise(0);
                }
                // After the refresh, change animations are turned off so updated items redraw
                // without the cross-fade.
                myRecycleAdapter.notifyItemChanged(positon);//指定刷新
                ((SimpleItemAnimator) tuijian_recycle.getItemAnimator()).setSupportsChangeAnimations(false);
            }

        } else if (req.getApi().equals(ApiType.ADDSHARONEINFO)) {
            // Only after the server records the share does SharUtil.shar start the share for the
            // shar_state target, and the local share count rise by one. shar_type "2" uses the
            // activity fields; any other value uses the announcement fields.
            if (req.getData().getCode().equals("1000")) {
                Tuijianbean.DataBean dataBean = dataBeen.get(positon);
                if (shar_type.equals("2")) {
                    // The share link is ApiType.image followed by the item's getShareulr value.
                    SharUtil.shar(shar_state, dataBean.getAct_title(), dataBean.getAct_content(), ApiType.image + dataBean.getShareulr(), getActivity(), getActivity(), shareListener);
                    int sharnum = Integer.parseInt(dataBeen.get(positon).getAct_share_num());
                    dataBeen.get(positon).setAct_share_num("" + (sharnum + 1));
                } else {
                    SharUtil.shar(shar_state, dataBean.getIche_title(), dataBean.getIche_content(), ApiType.image + dataBean.getShareulr(), getActivity(), getActivity(), shareListener);
                    int sharnum = Integer.parseInt(dataBeen.get(positon).getIche_share_num());
                    dataBeen.get(positon).setIche_share_num("" + (sharnum + 1));
                }
                myRecycleAdapter.notifyItemChanged(positon);//指定刷新
                ((SimpleItemAnimator) tuijian_recycle.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 44) {//activity的点赞参数的获取
            // Detail screens return their counts as strings, which are copied into the item
            // unchanged.
            String isdianzan = data.getStringExtra("isdianzan");
            String numdianzan = data.getStringExtra("numdianzan");
            String numshar = data.getStringExtra("numshar");
            // Any value other than "0" marks the item as praised.
            if (isdianzan.equals("0")) {
                dataBeen.get(Itemposition).setIspraise(0);
            } else {
                dataBeen.get(Itemposition).setIspraise(1);
            }
            dataBeen.get(Itemposition).setAct_praise_num(numdianzan);
            dataBeen.get(Itemposition).setAct_share_num(numshar);
            myRecycleAdapter.notifyItemChanged(Itemposition);//指定刷新
            ((SimpleItemAnimator) tuijian_recycle.getItemAnimator()).setSupportsChangeAnimations(false);
        } else if (resultCode == 11) {//公告的点赞参数的获取
            String isdianzan = data.getStringExtra("isdianzan");
            String numdianzan = data.getStringExtra("numdianzan");
            String numshar = data.getStringExtra("numshar");
            // Only the announcement result also carries a comment count.
            String numcomment = data.getStringExtra("numcomment");
            if (isdianzan.equals("0")) {
                dataBeen.get(Itemposition).setIspraise(0);
            } else {
                dataBeen.get(Itemposition).setIspraise(1);
            }
            dataBeen.get(Itemposition).setIche_praise_num(numdianzan);
            dataBeen.get(Itemposition).setIche_share_num(numshar);
            dataBeen.get(Itemposition).setIche_comment_num(numcomment);
            myRecycleAdapter.notifyItemChanged(Itemposition);//指定刷新
            ((SimpleItemAnimator) tuijian_recycle.getItemAnimator()).setSupportsChangeAnimations(false);

        } else if (resultCode == 66) {//活动的评论参数的获取
            // A comment result only adds one to the existing count; no count is read from the
            // returned data.
            boolean iscomment = data.getBooleanExtra("iscomment", false);
            if (iscomment) {
                int commentnum = Integer.parseInt(dataBeen.get(positon).getAct_comment_num());
                dataBeen.get(positon).setAct_comment_num("" + (commentnum + 1));
                myRecycleAdapter.notifyItemChanged(positon);//指定刷新
                ((SimpleItemAnimator) tuijian_recycle.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else if (resultCode == 33) {//公告的评论参数的获取
            boolean iscomment = data.getBooleanExtra("iscomment", false);
            if (iscomment) {
                int commentnum = Integer.parseInt(dataBeen.get(positon).getIche_comment_num());
                dataBeen.get(positon).setIche_comment_num("" + (commentnum + 1));
                myRecycleAdapter.notifyItemChanged(positon);//指定刷新
                ((SimpleItemAnimator) tuijian_recycle.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }
    }

    /*
   * 获得推荐界面集合接口
   * */
    private void getRecommendListInfo() {
        // The dialog is dismissed in onResponseSuccess when the list reply arrives.
        showProgressDialog();
        RequestParams params = new RequestParams();
        // Sends the current page. Callers set page before they call this.
        params.add("page", page);
        execApi(ApiType.GETRCEOMMENDLISTINFO, params);
    }

    //点赞业务 1:活动   2:公告
    private void setDianzan(String id, String type) {
        // The progress dialog is dismissed in onResponseSuccess when the praise reply arrives.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.add("type", type)
                .add("id", id);
        execApi(ApiType.ADDORUPDATEUSERPRAISE, params);
    }

    //分享的弹出框
    private void weixindialog() {
        // A new dialog and view are built on every share tap. They replace dialog2, so onClick
        // dismisses the dialog that is currently shown.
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
        // Places the sheet at the bottom of the screen, raised 20 pixels by lp.y.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    /**
     * Type "2" sends the activity id of the item at positon; any other type sends its announcement
     * id. The reply is handled in onResponseSuccess.
     */
    private void addSharOneInfo(String type) {
        String id;
        if (type.equals("2")) {
            id = dataBeen.get(positon).getActivityid();
        } else {
            id = dataBeen.get(positon).getIcheid();
        }
        RequestParams params = new RequestParams();
        params.add("type", type)
                .add("id", id);
        execApi(ApiType.ADDSHARONEINFO, params);
    }


    /**
     * Reports the share outcome: a toast on success or cancel, and a log entry on error.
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
            // String.valueOf turns a null message into the text "null" before it is logged.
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
        EventBus.getDefault().unregister(this);
        page = 1;
    }
}
