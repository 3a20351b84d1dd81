/*
 * Shows a paged list of school announcements in a RecyclerView, loading page 1 after the view is
 * built and the next page when scrolling stops with the last row fully visible. Every request goes
 * through execApi and comes back in onResponseSuccess, which branches on the API type to add list
 * pages, apply a like toggle, or start a share once the share count is recorded. The adapter
 * receives the handler, and handler messages carry a row index that is kept in positon and read
 * later by the matching response or activity result. Returning from the detail or comment screen
 * copies new counts into the row kept in Itemposition or positon.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.CommentActivity;
import com.beldaria.com.yistudent.activity.GongGaoDetailsActivity;
import com.beldaria.com.yistudent.adapter.ShequGonggaoAdapter;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.ShequGonggaobean;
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

/**
 * 学校公告界面
 */

public class SchoolGonggaoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    private RecyclerView recyclerView;
    /**
     * 1-based page number sent with each list request; raised before loading more, stepped back
     * when a later page comes back empty, and reset to 1 in onDestroy.
     */
    private int page = 1;
    /**
     * Rows of every loaded page in order; cleared when page 1 arrives, and the adapter is given
     * this same list.
     */
    private List<ShequGonggaobean.DataBean> dataBeen = new ArrayList<>();
    private ShequGonggaoAdapter shequGonggaoAdapter;
    private ShequGonggaobean shequGonggaobean;//公告接口返回的数据
    /**
     * Row index from the last handler message; the like, share and comment results all read it, so
     * they apply to whichever row was tapped last.
     */
    private int positon;//选中哪个选项的item位置
    /**
     * Set only by the row click listener and read only when the detail screen returns resultCode
     * 11.
     */
    private int Itemposition;//选中哪个选项的item位置  从二级页面返回信息的时候改变对应的item
    private int lastVisibleItemPosition;//最下item位置
    private Dianzanbean dianzanbean;//点赞接口返回的数据
    /**
     * Share sheet, built anew on each weixindialog call and dismissed in onClick.
     */
    private Dialog dialog2;
    private View inflate;
    private ImageView weixinhy, qqhy, weixinpyq, qqkj, xinlangwb;
    private Button share_cancle;
    /**
     * Read only in initView; null or empty blocks opening the comment screen.
     */
    private String roleInfo;//判断是否认证


    @Override
    public int setContentLayout() {
        return R.layout.fragment_school_gonggao;
    }

    @Override
    protected String getPageName() {
        return "校园公告界面";
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        roleInfo = UserManager.getRoleInfo();//判断是否认证
        recyclerView = (RecyclerView) view.findViewById(R.id.gonggao_recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The adapter stays null until the first non-empty page arrives, so scrolling
                // before then never loads more.
                if (layoutManager == null || shequGonggaoAdapter == null) {
                    return;
                }
                // 获得屏幕上最后一个完全可见的item的position
                lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // 通过RecyclerView的状态和最后一个item的position来实现最后一项的滑动加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == shequGonggaoAdapter.getItemCount()) {
                    // 可以在此时触发滑动加载事件
                    if (dataBeen != null && dataBeen.size() >= 3) {
                        // Raised before the request so the call sends the next page number.
                        page++;
                        getApiAfficheListInfo();
                    } else {
                        showToast("没有更多了");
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
        // First load, with page still 1, so the response builds the adapter.
        getApiAfficheListInfo();
    }

    @Override
    protected boolean getIsInitEvery() {
        return false;
    }

    /**
     * 分享UM回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Callbacks for the share started in the share-count branch of onResponseSuccess; a start
        // needs no action.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // String.valueOf turns a null message into the text "null".
            Log.e("失败:  ", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消");
        }
    };

    /**
     * handler  计数用的handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must hold a boxed Integer row index for all three cases.
            switch (msg.what) {
                case 11://点赞
                    //可以确定哪条数据在确定点赞状态和点赞数
                    positon = (int) msg.obj;
                    // Sends a like toggle for the row's id; the new state and count are applied in
                    // onResponseSuccess via positon.
                    setDianzan(dataBeen.get(positon).getIcheid());
                    break;
                case 22://分享

                    // Only opens the platform sheet; the count request and the share happen after
                    // a platform is picked in onClick.
                    positon = (int) msg.obj;
                    weixindialog();
                    //选择分享平台后先请求分享计数接口，成功后再分享
                    break;
                case 333:
                    if (TextUtils.isEmpty(roleInfo)) {
                        showToast("认证后才可评论");

                    } else {
                        // Request code 33; onActivityResult branches on the resultCode, expecting
                        // 33 from this screen.
                        positon = (int) msg.obj;
                        Intent it = new Intent(getActivity(), CommentActivity.class);
                        it.putExtra("id", dataBeen.get(positon).getIcheid());
                        it.putExtra("type", "2");
                        it.putExtra("intentid", "4");
                        startActivityForResult(it, 33);
                    }

                    //去二级界面  将点击的item选项的IcheId传递过去

                    break;
            }
        }
    };


    /**
     * 公告列表
     */
    private void getApiAfficheListInfo() {
        // The progress dialog is dismissed in the list branch of onResponseSuccess.
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("page", page);
        execApi(ApiType.GETAPIAFFICHELISTINFO, params);
    }


    /**
     * 接口回调请求成功
     *
     * @param req
     */
    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPIAFFICHELISTINFO)) {
            disMissDialog();

            // An empty page only shows a toast and leaves the list and adapter as they were; an
            // empty later page also steps the page back. Example: page 3 empty sets page to 2, so
            // the next scroll asks for page 3 again.
            shequGonggaobean = (ShequGonggaobean) req.getData();
            // An empty page only shows a toast and leaves the list and adapter as they were; an
            // empty later page also steps the page back.
            if (shequGonggaobean.getData().size() == 0) {
                if (page == 1) {
                    showToast("没有数据");
                } else {
                    page--;
                    showToast("没有更多数据了");
                }
            } else {
                List<ShequGonggaobean.DataBean> list = shequGonggaobean.getData();
                if (list.size() > 0) {
                    if (page == 1) {
                        // Clearing on page 1 makes a first load replace rows rather than add to
                        // them.
                        dataBeen.clear();
                    }
                    dataBeen.addAll(list);
                    if (page == 1) {
                        // A new adapter is built only for page 1 and gets the handler; later pages
                        // reuse it and just refresh.
                        shequGonggaoAdapter = new ShequGonggaoAdapter(getActivity(), dataBeen, handler);
                        recyclerView.setAdapter(shequGonggaoAdapter);
                    } else {
                        shequGonggaoAdapter.setDataBeen(dataBeen);
                        shequGonggaoAdapter.notifyDataSetChanged();
                    }
                    //详情
                    shequGonggaoAdapter.setOnItemClickListener(new ShequGonggaoAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position2) {
                            StatisticsUtils.onEvent(getContext(),"CLICK_NOTICE_DETAIL");
                            final ShequGonggaobean.DataBean bean = dataBeen.get(position2);
                            Itemposition = position2;
                            // The view count is raised locally before the detail opens;
                            // getChildAdapterPosition finds the row to redraw.
                            bean.setIche_view_num(bean.getIche_view_num() + 1);
                            shequGonggaoAdapter.notifyItemChanged(recyclerView.getChildAdapterPosition(view));

                            Intent it = new Intent(getActivity(), GongGaoDetailsActivity.class);
                            it.putExtra("icheid", bean.getIcheid());
                            it.putExtra("intentid", "1");
                            //获得详情界面的返回值
                            startActivityForResult(it, 11);
                        }
                    });

                } else {
                    showToast("没有更多数据!!");

                }
            }

        } else if (req.getApi().equals(ApiType.ADDORUPDATEUSERPRAISE)) {
            //点赞接口
            disMissDialog();
            dianzanbean = (Dianzanbean) req.getData();
            // Only code "1000" changes the row; any other code leaves it as is, with the dialog
            // already dismissed.
            if (req.getData().getCode().equals("1000")) {
                // Result 1 means the post is now liked: a count of "5" becomes "6" and ispraise 1;
                // otherwise "5" becomes "4" and ispraise 0. The count string must parse as an int.
                if (1 == dianzanbean.getData().getResult()) {
                    int diannum;
                    diannum = Integer.parseInt(dataBeen.get(positon).getIche_praise_num());
                    //在显示点赞状态时+1
                    dataBeen.get(positon).setIche_praise_num(diannum + 1 + "");
                    dataBeen.get(positon).setIspraise(1);
                } else {
                    //取消点赞
                    int diannum;
                    diannum = Integer.parseInt(dataBeen.get(positon).getIche_praise_num());
                    //在显示点赞状态时-1
                    dataBeen.get(positon).setIche_praise_num(diannum - 1 + "");
                    dataBeen.get(positon).setIspraise(0);

                }
                //在数据不变，重绘
                shequGonggaoAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else if (req.getApi().equals(ApiType.ADDSHARONEINFO)) {
            //分享接口
            if (req.getData().getCode().equals("1000")) {
                // Sharing starts only after the count request succeeds; shar_state comes from
                // onClick and the image link is ApiType.image followed by getShareulr.
                SharUtil.shar(shar_state, dataBeen.get(positon).getIche_title(), dataBeen.get(positon).getIche_content(), ApiType.image + dataBeen.get(positon).getShareulr(), getActivity(), getActivity(), shareListener);
                // The share count is raised locally, for example "2" to "3", before the share
                // outcome is known.
                int sharnum = Integer.parseInt(dataBeen.get(positon).getIche_share_num());
                //分享数+1
                dataBeen.get(positon).setIche_share_num(sharnum + 1 + "");
                //在数据不变，重绘
                shequGonggaoAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        }

    }

    /**
     * 二级界面返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects data holding all four string extras; isdianzan "0" means unliked and any other
        // value means liked.
        if (resultCode == 11) {
            //在主页面设置点赞分享评论数
            String isdianzan = data.getStringExtra("isdianzan");
            String numdianzan = data.getStringExtra("numdianzan");
            String numshar = data.getStringExtra("numshar");
            String numcomment = data.getStringExtra("numcomment");

            if (isdianzan.equals("0")) {
                //0是取消
                dataBeen.get(Itemposition).setIspraise(0);
            } else {
                //1是点赞
                dataBeen.get(Itemposition).setIspraise(1);
            }
            // Counts are copied as strings, replacing the local values.
            dataBeen.get(Itemposition).setIche_praise_num(numdianzan);
            dataBeen.get(Itemposition).setIche_share_num(numshar);
            dataBeen.get(Itemposition).setIche_comment_num(numcomment);
            shequGonggaoAdapter.notifyItemChanged(Itemposition);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } else if (resultCode == 33) {
            // Only a successful reply from the comment screen raises the count of row positon, for
            // example "7" to "8".
            boolean iscomment = data.getBooleanExtra("iscomment", false);
            if (iscomment) {
                //判断是否从评论界面回复成功返回
                int commentnum = Integer.parseInt(dataBeen.get(positon).getIche_comment_num());
                //评论数+1
                dataBeen.get(positon).setIche_comment_num(commentnum + 1 + "");
                //在数据不变，重绘
                shequGonggaoAdapter.notifyItemChanged(positon);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

        }
    }

    /**
     * ISpraise是int类型,1(已经赞)/0(未赞)，type=2（公告
     */
    private void setDianzan(String id) {
        // The progress dialog is dismissed in the like branch of onResponseSuccess.
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("type", "2")
                .add("id", id);

        execApi(ApiType.ADDORUPDATEUSERPRAISE, params);
    }


    /**
     * 分享弹出dialog
     */
    private void weixindialog() {
        dialog2 = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_weixin, null);

        weixinhy = (ImageView) inflate.findViewById(R.id.share_dialog_weixin);
        qqhy = (ImageView) inflate.findViewById(R.id.share_dialog_qq);
        weixinpyq = (ImageView) inflate.findViewById(R.id.share_dialog_pengyouquan);
        qqkj = (ImageView) inflate.findViewById(R.id.share_dialog_qqkongjian);
        xinlangwb = (ImageView) inflate.findViewById(R.id.share_dialog_weibo);

        share_cancle = (Button) inflate.findViewById(R.id.share_dialog_cancle);

        // The fragment itself handles the clicks; onClick routes them by view id.
        weixinhy.setOnClickListener(this);
        qqhy.setOnClickListener(this);
        weixinpyq.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        xinlangwb.setOnClickListener(this);
        share_cancle.setOnClickListener(this);
        dialog2.setContentView(inflate);
        Window dialogWindow = dialog2.getWindow();
        // Docked at the bottom, with lp.y = 20 moving it up from the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();

    }

    /**
     * 分享点击事件  先请求分享计数接口，成功后再分享
     *
     * @param v
     */

    private int shar_state;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_dialog_weixin://微信好友
                // Each of the four share buttons sets its code, requests the count, then closes
                // the sheet.
                shar_state = 1;
                addSharOneInfo();
                dialog2.dismiss();
                break;
            case R.id.share_dialog_qq://qq好友
                shar_state = 2;
                addSharOneInfo();
                dialog2.dismiss();
                break;
            case R.id.share_dialog_pengyouquan://朋友圈
                shar_state = 3;
                addSharOneInfo();
                dialog2.dismiss();
                break;
            case R.id.share_dialog_qqkongjian://qq空间
                shar_state = 4;
                addSharOneInfo();
                dialog2.dismiss();
                break;
            case R.id.share_dialog_weibo://新浪微博
                // The weibo button only closes the sheet and shows a toast; no count request or
                // share is made.
                dialog2.dismiss();
                showToast("新浪微博");
                break;
            case R.id.share_dialog_cancle:
                dialog2.dismiss();
                break;
        }
    }

    /**
     * 分享计数的接口方法  type=3,id
     */
    private void addSharOneInfo() {
        RequestParams params = new RequestParams()
                .add("type", "3")
                .add("id", dataBeen.get(positon).getIcheid());

        execApi(ApiType.ADDSHARONEINFO, params);
    }

    /**
     * Pull-to-refresh callbacks do nothing; loading is driven by dealLogicAfterInitView and the
     * scroll listener.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }



    /**
     * 销毁后page=1  表示可以重新从头开始请求
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later rebuild starts again from page 1.
        page = 1;
    }
}
