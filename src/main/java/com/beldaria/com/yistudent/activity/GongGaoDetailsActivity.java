/*
 * Shows one posting, identified by the "icheid" Intent extra, with its author header, pictures,
 * like, follow and share controls, and a paged list of comments. Every server reply, whatever the
 * request, arrives in onResponseSuccess and is dispatched by its ApiType. The last detail reply is
 * kept in gonggaoDetailsbean, and most click handlers read it, so they need at least one load to
 * have completed. The like and share counts are kept locally in dian and sharnum. When the screen
 * was opened with intentid "1", leaving it returns result code 11 carrying the current like, share
 * and comment values.
 */
package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.GonggaoDetailsGridViewAdapter;
import com.beldaria.com.yistudent.adapter.GonggaoDetailsGridViewAdapter;
import com.beldaria.com.yistudent.adapter.IcheListviewAdapter;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.GonggaoDetailsbean;
import com.beldaria.com.yistudent.bean.Resultbean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.SharUtil;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyListView;
import com.beldaria.com.yistudent.view.MyRoundImageView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：公告详情页面
 */
public class GongGaoDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    /**
     * gridView1 is used for posts with at most two pictures and gridView2 for three or more;
     * onResponseSuccess makes exactly one of them visible.
     */
    private GridView gridView1;
    private MyGridView gridView2;
    private ImageView title_left_back;
    private TextView title_content;
    private MyRoundImageView toux_img;
    private TextView idcard;
    private TextView date;
    private TextView title;
    private TextView content;
    private Button guanzhu_btn;
    private MyListView myListView;
    private ImageView pinl_img, like_img, share_img;
    private TextView pingl_num, like_num, share_num;
    private PullToRefreshScrollView sv_gong_gao_info;
    /**
     * Page of comments to request, starting at 1. Pull-up raises it, resume and pull-down reset it
     * to 1, and an empty load-more reply lowers it again.
     */
    private int page = 1;
    private boolean isLoadMore = false;
    /**
     * Comments collected across pages. The adapter is built on this same list, so clearing or
     * adding to it and then notifying the adapter updates the screen.
     */
    private List<GonggaoDetailsbean.DataBean.CommentListBean> AllCommentList = new ArrayList<>();
    private IcheListviewAdapter listviewAdapter;
    private TextView comment_count;
    private String icheid;
    private String intentid;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_gong_gao_details);
        // icheid goes into the detail and share requests. intentid decides whether a result is
        // returned when the screen closes.
        icheid = getIntent().getStringExtra("icheid");
        intentid = getIntent().getStringExtra("intentid");
        Log.e("icheid", icheid);
    }

    private LinearLayout nodata_layout;
    private String roleInfo;

    @Override
    public void initView() {
        // Read once here, so a role gained while this screen is open does not unlock commenting
        // until initView runs again.
        roleInfo = UserManager.getRoleInfo();
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("详情");
        toux_img = (MyRoundImageView) findViewById(R.id.iche_one_touxiang);
        toux_img.setFocusable(true);
        toux_img.setFocusableInTouchMode(true);
        toux_img.requestFocus();
        idcard = (TextView) findViewById(R.id.iche_one_idcard);
        date = (TextView) findViewById(R.id.iche_one_date);
        title = (TextView) findViewById(R.id.iche_one_title);
        content = (TextView) findViewById(R.id.iche_one_content);
        guanzhu_btn = (Button) findViewById(R.id.iche_one_guanzhu_btn);

        gridView1 = (GridView) findViewById(R.id.iche_one_gridview1);
        gridView2 = (MyGridView) findViewById(R.id.iche_one_gridview2);
        gridView1.setOnItemClickListener(this);
        gridView2.setOnItemClickListener(this);
        // ColorDrawable(0) is fully transparent, so tapping a picture shows no selector highlight.
        gridView1.setSelector(new ColorDrawable(0));
        gridView2.setSelector(new ColorDrawable(0));
        comment_count = (TextView) findViewById(R.id.iche_one_comment_count);
        myListView = (MyListView) findViewById(R.id.iche_one_listview);
        nodata_layout = (LinearLayout) findViewById(R.id.iche_listview_nodata_layout);
        pinl_img = (ImageView) findViewById(R.id.iche_one_pingl_img);
        like_img = (ImageView) findViewById(R.id.iche_one_like_img);
        share_img = (ImageView) findViewById(R.id.iche_one_share_img);
        pingl_num = (TextView) findViewById(R.id.iche_one_pingl_text);
        like_num = (TextView) findViewById(R.id.iche_one_like_text);
        share_num = (TextView) findViewById(R.id.iche_one_share_text);
        sv_gong_gao_info = (PullToRefreshScrollView) findViewById(R.id.sv_gong_gao_info);
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which fetches the next page;
        // see the two OnRefreshListener2 callbacks near the end.
        sv_gong_gao_info.setMode(PullToRefreshBase.Mode.BOTH);
        sv_gong_gao_info.setOnRefreshListener(this);
        toux_img.setOnClickListener(this);
        // The ids of these three rows are the ones handled for like, comment and share in
        // OnViewClick.
        setViewClick(R.id.ll_iche_one_like);
        setViewClick(R.id.ll_iche_one_ping);
        setViewClick(R.id.ll_iche_one_share);

    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        guanzhu_btn.setOnClickListener(this);
        like_img.setOnClickListener(this);
        pinl_img.setOnClickListener(this);
        share_img.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                // Nothing is returned until a detail reply has arrived; in that case the screen
                // only finishes.
                if (gonggaoDetailsbean == null || gonggaoDetailsbean.getData() == null) {
                } else {
                    if (intentid.equals("1")) {
                        Intent it = new Intent();
                        it.putExtra("isdianzan", "" + gonggaoDetailsbean.getData().getIspraise());
                        // dian and sharnum include local changes made since the last first-page
                        // load, so the opener receives the counts as currently displayed.
                        it.putExtra("numdianzan", "" + dian);
                        it.putExtra("numshar", "" + sharnum);
                        it.putExtra("numcomment", gonggaoDetailsbean.getData().getIche_comment_num());
                        setResult(11, it);
                    }

                }
                finish();
                break;
            case R.id.iche_one_touxiang://用户头像点击
                Intent intent = new Intent(mContext, CommunityPeopleDetailsActivity.class);
                // Uses the author id from the last loaded detail, so this needs gonggaoDetailsbean
                // to be set.
                intent.putExtra("uid", gonggaoDetailsbean.getData().getUserid());
                startActivity(intent);
                break;
            case R.id.iche_one_guanzhu_btn:
                addOrUpdateFollowInfo();
                break;
            case R.id.ll_iche_one_ping:
                // An empty role string blocks commenting with a toast; only users with a role
                // reach the comment screen.
                if (TextUtils.isEmpty(roleInfo)) {
                    ShowToast("认证后才可评论");
                } else {
                    Intent it = new Intent(this, CommentActivity.class);
                    it.putExtra("id", gonggaoDetailsbean.getData().getIcheid());
                    it.putExtra("type", "2");
                    it.putExtra("intentid", "3");
                    // Request code 222. Coming back from the comment screen triggers onResume,
                    // which reloads page 1, so a new comment appears without any result handling
                    // here.
                    startActivityForResult(it, 222);
                }
                break;
            case R.id.ll_iche_one_like:
                setDianzan();
                break;
            case R.id.ll_iche_one_share:
                weixindialog();
                break;


            case R.id.share_dialog_weixin:
                // Each of the four share targets closes the sheet, stores its target number (1 to
                // 4) in shar_state, and first records the share on the server. The actual share
                // starts only when that request succeeds.
                dialog2.dismiss();
                shar_state = 1;
                addSharOneInfo();
                break;
            case R.id.share_dialog_qq:
                dialog2.dismiss();
                shar_state = 2;
                addSharOneInfo();
                break;
            case R.id.share_dialog_pengyouquan:
                dialog2.dismiss();
                shar_state = 3;
                addSharOneInfo();
                break;
            case R.id.share_dialog_qqkongjian:
                dialog2.dismiss();
                shar_state = 4;
                addSharOneInfo();
                break;
            // This option only closes the sheet and shows a toast; nothing is recorded or shared.
            case R.id.share_dialog_weibo:
                dialog2.dismiss();
                ShowToast("新浪微博");
                break;
            case R.id.share_dialog_cancle:
                dialog2.dismiss();
                break;
            case R.id.delete_comment://删除评论
                // The delete button's tag is read as the comment id. A missing or empty tag sends
                // no request, because TextUtils.isEmpty is true for null.
                String id = (String) v.getTag();
                if (!TextUtils.isEmpty(id)) {
                    RequestParams params = new RequestParams();
                    params.add("type", 2);
                    params.add("commentid", id);
                    execApi(ApiType.DELETE_COMMENT, params);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, for example from the comment or
        // image preview screens. Resetting to page 1 makes the reply replace the comment list
        // instead of appending to it.
        page = 1;
        isLoadMore = false;
        getApiAfficheOneInfo("0");
    }

    private GonggaoDetailsbean gonggaoDetailsbean;

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETAPIAFFICHEONEINFO)) {
            disMissDialog();
            sv_gong_gao_info.onRefreshComplete();
            // Scrolls back to the top on every detail reply, load-more replies included.
            sv_gong_gao_info.scrollTo(0, 0);
            gonggaoDetailsbean = (GonggaoDetailsbean) req.getData();
            // The loadMore request parameter is echoed back with the reply, and only a pull-up
            // sends "1". That is how a reply is matched to the kind of request that produced it.
            boolean is = "1".equals(req.getParams().get("loadMore"));
            // The header, counters, follow and like state, and pictures are refreshed only by
            // first-page replies, so paging through comments leaves them unchanged.
            if (!is) {
                ImageLoader.loadImage(this, ApiType.image + gonggaoDetailsbean.getData().getUser_pics(), toux_img, true);
                idcard.setText(gonggaoDetailsbean.getData().getUser_nickname());
                date.setText(Util.getStandardDate(gonggaoDetailsbean.getData().getCreate_time()));
                title.setText(gonggaoDetailsbean.getData().getIche_title());
                content.setText(gonggaoDetailsbean.getData().getIche_content());
                comment_count.setText("评论(" + gonggaoDetailsbean.getData().getIche_comment_num() + ")");
                // dian and sharnum are reset to the server counts here, dropping any local
                // increments. parseInt requires both counts to be numeric strings and throws
                // otherwise.
                dian = Integer.parseInt(gonggaoDetailsbean.getData().getIche_praise_num());
                sharnum = Integer.parseInt(gonggaoDetailsbean.getData().getIche_share_num());
                pingl_num.setText("(评论" + gonggaoDetailsbean.getData().getIche_comment_num() + ")");
                like_num.setText("(点赞" + gonggaoDetailsbean.getData().getIche_praise_num() + ")");
                share_num.setText("(转发" + gonggaoDetailsbean.getData().getIche_share_num() + ")");
                // An isfollow value of 1 shows the followed style; any other value shows the "+关注"
                // style.
                if (1 == gonggaoDetailsbean.getData().getIsfollow()) {//已关注
                    guanzhu_btn.setText("已关注");
                    guanzhu_btn.setBackgroundResource(R.drawable.attract_bg1);
                    guanzhu_btn.setTextColor(Color.parseColor("#228FFE"));
                } else {
                    guanzhu_btn.setText("+关注");
                    guanzhu_btn.setBackgroundResource(R.drawable.attract_bg);
                    guanzhu_btn.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Any ispraise above 0 counts as already liked.
                if (gonggaoDetailsbean.getData().getIspraise() > 0) {
                    like_img.setImageResource(R.drawable.info_good_hover);
                } else {
                    like_img.setImageResource(R.drawable.info_good);
                }

                // Picture layout: 1 picture uses gridView1 with one column; 0 or 2 pictures use
                // gridView1 with two columns; 3 or more use gridView2. For example, 4 pictures
                // hide gridView1 and fill gridView2.
                if (gonggaoDetailsbean.getData().getPicsList().size() <= 2) {
                    gridView1.setVisibility(View.VISIBLE);
                    gridView2.setVisibility(View.GONE);
                    if (gonggaoDetailsbean.getData().getPicsList().size() == 1) {
                        gridView1.setNumColumns(1);
                    } else {
                        gridView1.setNumColumns(2);
                    }
                    GonggaoDetailsGridViewAdapter adapter = new GonggaoDetailsGridViewAdapter(this, gonggaoDetailsbean.getData().getPicsList());
                    gridView1.setAdapter(adapter);
                } else {
                    gridView1.setVisibility(View.GONE);
                    gridView2.setVisibility(View.VISIBLE);
                    GonggaoDetailsGridViewAdapter adapter = new GonggaoDetailsGridViewAdapter(this, gonggaoDetailsbean.getData().getPicsList());
                    gridView2.setAdapter(adapter);
                }
            }
            //评论列表
            if (gonggaoDetailsbean.getData().getCommentList().size() == 0) {
                if (is) {
                    ShowToast("没有更多评论了");
                    page--;
                } else {
                    nodata_layout.setVisibility(View.VISIBLE);
                    AllCommentList.clear();
                    if (listviewAdapter != null) {
                        listviewAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                nodata_layout.setVisibility(View.GONE);
                // Load-more appends after the comments already shown; a first-page load replaces
                // them all.
                if (is) {
                    AllCommentList.addAll(gonggaoDetailsbean.getData().getCommentList());
                } else {
                    AllCommentList.clear();
                    AllCommentList.addAll(gonggaoDetailsbean.getData().getCommentList());

                }
                // The adapter is created on the first non-empty reply and reused afterwards. The
                // delete click handler is attached again on every update.
                if (listviewAdapter != null) {
                    listviewAdapter.setCommentListBean(AllCommentList);
                    listviewAdapter.setOnDeleteClick(this);
                    listviewAdapter.notifyDataSetChanged();
                } else {
                    listviewAdapter = new IcheListviewAdapter(this, AllCommentList);
                    listviewAdapter.setOnDeleteClick(this);
                    myListView.setAdapter(listviewAdapter);
                }
            }
            sv_gong_gao_info.scrollTo(0, 0);
        } else if (req.getApi().equals(ApiType.ADDORUPDATEFOLLOWINFO)) {//关注接口
            disMissDialog();
            Resultbean resultbean = (Resultbean) req.getData();
            // Following is toggled on the server, and the button follows the reply: "0" means no
            // longer following; any other result means now following.
            if (resultbean.getData().getResult().equals("0")) {
                ShowToast("取消成功");
                guanzhu_btn.setText("+关注");
                guanzhu_btn.setBackgroundResource(R.drawable.attract_bg);
                guanzhu_btn.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                ShowToast("关注成功");
                guanzhu_btn.setText("已关注");
                guanzhu_btn.setBackgroundResource(R.drawable.attract_bg1);
                guanzhu_btn.setTextColor(Color.parseColor("#228FFE"));
            }
        } else if (req.getApi().equals(ApiType.ADDORUPDATEUSERPRAISE)) {//点赞接口
            disMissDialog();
            Dianzanbean dianzanbean = (Dianzanbean) req.getData();
            // Concatenating with "" turns the result into a string, so the check works whether
            // getResult returns a number or a String. A result of 1 means liked; anything else
            // means unliked.
            if ("1".equals("" + dianzanbean.getData().getResult())) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } else if (req.getApi().equals(ApiType.ADDSHARONEINFO)) {//转发接口
            disMissDialog();
            // Only reply code "1000" starts the share, with the title, content and share image URL
            // from the last detail load, to the target saved in shar_state.
            if (req.getData().getCode().equals("1000")) {
                if (gonggaoDetailsbean != null) {
                    SharUtil.shar(shar_state, gonggaoDetailsbean.getData().getIche_title(),
                            gonggaoDetailsbean.getData().getIche_content(), ApiType.image +
                                    gonggaoDetailsbean.getData().getShareulr(), mContext, this, shareListener);
                    // The shown share count is the server count from the last first-page load plus
                    // the shares recorded since. Example: server "5" and two successful
                    // shares gives 7.
                    sharnum = sharnum + 1;
                    share_num.setText("(转发" + sharnum + ")");
                }
            }
        } else if (req.getApi().equals(ApiType.DELETE_COMMENT)) {
            if (req.getData().getCode().equals("1000")) {
                ShowToast("删除成功");
                // The comment id is taken from the echoed request parameters, because the reply
                // body is not used to identify which comment was deleted.
                String id = req.getParams().get("commentid");
                //列表里找到其bean
                GonggaoDetailsbean.DataBean.CommentListBean target = null;
                for (GonggaoDetailsbean.DataBean.CommentListBean bean : AllCommentList) {
                    // Only the first comment whose id matches is removed. If none matches, the
                    // method returns without refreshing the list.
                    if (bean.getCommentid().equals(id)) {
                        target = bean;
                        break;
                    }
                }
                if (target != null) {
                    AllCommentList.remove(target);
                } else {
                    return;
                }
                if (listviewAdapter != null) {
                    listviewAdapter.notifyDataSetChanged();
                }
            } else {
                // For any code other than "1000", the server's message is shown as a toast.
                ShowToast(req.getData().getMessage());
            }
        }
    }

    private void getApiAfficheOneInfo(String loadmore) {
        // The progress dialog opened here is closed by disMissDialog in the GETAPIAFFICHEONEINFO
        // branch of onResponseSuccess.
        showProgressDialog();
        RequestParams params = new RequestParams().add("token", getToken())
                .add("icheid", icheid)
                .add("page", page)
                .add("loadMore", loadmore);
        execApi(ApiType.GETAPIAFFICHEONEINFO, params);
    }

    /**
     * 关注和取消关注接口
     */
    private void addOrUpdateFollowInfo() {
        showProgressDialog();
        // Sends only the author's user id. The same call both follows and unfollows, and the reply
        // says which of the two happened.
        RequestParams params = new RequestParams()
                .add("touserid", gonggaoDetailsbean.getData().getUserid());
        execApi(ApiType.ADDORUPDATEFOLLOWINFO, params);
    }

    private void setDianzan() {
        showProgressDialog();
        // Like and unlike use the same request with type "2" and the posting's id. The server
        // decides the new state, and onResponseSuccess passes it to the handler below.
        RequestParams params = new RequestParams().add("type", "2").add("id", gonggaoDetailsbean.getData().getIcheid());
        execApi(ApiType.ADDORUPDATEUSERPRAISE, params);
    }

    /**
     * Like count as displayed; it starts from the server value and changes by one with each like
     * or unlike reply.
     */
    private int dian = 0;
    /**
     * A Handler created without a Looper binds to the thread that creates it. This field is
     * initialised when the activity is constructed, so handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // With dian at 5, a like reply shows 6 and an unlike reply brings it back to
                    // 5. Setting ispraise in the bean keeps the like state returned on exit
                    // consistent with the icon.
                    dian = dian + 1;
                    like_num.setText("(点赞" + dian + ")");
                    like_img.setImageResource(R.drawable.info_good_hover);
                    gonggaoDetailsbean.getData().setIspraise(1);
                    break;
                case 2:
                    dian = dian - 1;
                    like_num.setText("(点赞" + dian + ")");
                    like_img.setImageResource(R.drawable.info_good);
                    gonggaoDetailsbean.getData().setIspraise(0);
                    break;
            }
        }
    };
    private Dialog dialog2;
    private View inflate;
    private ImageView weixinhy, qqhy, weixinpyq, qqkj, xinlangwb;
    private Button share_cancle;

    private void weixindialog() {
        // A new dialog and view are built on every tap. dialog2 always points to the most recent
        // one, which the share-target clicks dismiss.
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_weixin, null);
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
        // Places the sheet at the bottom of the window; with BOTTOM gravity, lp.y = 20 moves it 20
        // pixels up from the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    /**
     * Share target number (1 to 4) chosen in the sheet; it is read when the ADDSHARONEINFO reply
     * arrives.
     */
    private int shar_state;
    private int sharnum;

    private void addSharOneInfo() {
        // Records a share of this posting with type "3" and the posting id; the share itself waits
        // for the reply.
        RequestParams params = new RequestParams().add("type", "3").add("id", icheid);
        execApi(ApiType.ADDSHARONEINFO, params);
    }

    /**
     * Passed to SharUtil.shar, which receives the share outcome callbacks; only errors are acted
     * on.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The share was recorded on the server before it started (ADDSHARONEINFO reply);
            // recording it again here would start another share, without end.
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // String.valueOf turns a null message into the text "null", so the log call still gets
            // a string.
            Log.e("失败:  ", String.valueOf(t.getMessage()));
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 处理物理键盘返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the title back arrow: it returns the result when
        // a detail is loaded and intentid is "1", then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gonggaoDetailsbean == null || gonggaoDetailsbean.getData() == null) {
            } else {
                if (intentid.equals("1")) {
                    Intent it = new Intent();
                    it.putExtra("isdianzan", "" + gonggaoDetailsbean.getData().getIspraise());
                    it.putExtra("numdianzan", "" + dian);
                    it.putExtra("numshar", "" + sharnum);
                    it.putExtra("numcomment", gonggaoDetailsbean.getData().getIche_comment_num());
                    setResult(11, it);
                }
            }
            finish();

        }
        // false is returned for every key, including back after finish has been called.
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Same reset as onResume: the reply replaces the header and the comment list.
        page = 1;
        isLoadMore = false;
        getApiAfficheOneInfo("0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // page is raised before the request. If the page comes back empty, onResponseSuccess
        // lowers it again.
        page++;
        isLoadMore = true;
        getApiAfficheOneInfo("1");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids list pictures in getPicsList order, so the clicked position also indexes this
        // list of large image URLs for the preview screen.
        ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < gonggaoDetailsbean.getData().getPicsList().size(); i++) {
            imgs.add(gonggaoDetailsbean.getData().getPicsList().get(i).getPics_bigurl());
        }
        Intent it = new Intent(this, ImageViewPreviewActivity.class);
        it.putExtra("position", position);
        it.putStringArrayListExtra("imgs", imgs);
        startActivity(it);

    }
}
