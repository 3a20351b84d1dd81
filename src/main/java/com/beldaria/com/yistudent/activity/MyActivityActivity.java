/*
 * Shows the user's signed-up activities in a pull-to-refresh list and lets them praise, comment on
 * or share each row. Pull-down reloads page 1 into allList and pull-up appends the next page, with
 * both requests sent through execApi and answered in onResponseSuccess. Row actions arrive as
 * handler messages whose obj is the row index; that index is stored in position so the later
 * server response or activity result updates the same row. Sharing first records the share on the
 * server, and only the success response for that request opens the chosen platform.
 */
package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.MyActivityAdapter;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.MyActivitybean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class MyActivityActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {


    private PullToRefreshListView listView;
    /**
     * Page sent with the list request: set to 1 on pull-down, raised on pull-up and lowered again
     * when a pull-up page comes back empty, so an empty page 3 leaves it at 2 and the next pull-up
     * asks for 3 again.
     */
    private int page = 1;
    /**
     * Tells onResponseSuccess whether a list page is appended to allList (true) or replaces it
     * (false).
     */
    private boolean isLoadMore = false;
    private LinearLayout ll_apply_no;
    private Dianzanbean dianzanbean;
    private ImageView title_left_back;
    private TextView title_content;
    /**
     * Read once in initView; when empty, the comment action is refused.
     */
    private String roleInfo;
    /**
     * Platform picked in the share dialog (1 to 4), held until the ADDSHARONEINFO response calls
     * shar with it.
     */
    private int shar_state;
    /**
     * Row index taken from the latest handler message; the praise, share and comment-result
     * handlers all read it, so a newer message replaces the row they update.
     */
    private int position;
    private Dialog dialog2;
    private View inflate;
    private ImageView weixinhy;
    private ImageView qqhy;
    private ImageView weixinpyq;
    private ImageView qqkj;
    private ImageView xinlangwb;
    private Button share_cancle;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_apply);
    }

    /**
     * Every row loaded so far; the same list object is handed to the adapter, so in-place edits
     * show after notifyDataSetChanged.
     */
    private List<MyActivitybean.DataBean> allList = new ArrayList<>();

    private MyActivityAdapter myActivityAdapter;
    /**
     * Row opened in ActivityDetailsActivity, read when result code 101 comes back.
     */
    private int Itemposition;

    @Override
    public void initView() {
        roleInfo = UserManager.getRoleInfo();
        ll_apply_no = (LinearLayout) findViewById(R.id.ll_apply_no);
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("报名的活动");

        //报名的活动列表
        listView = (PullToRefreshListView) findViewById(R.id.my_activity_listview);
        // BOTH turns on the pull-down and pull-up callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // First load runs with page 1 and isLoadMore false, so it fills an empty allList.
        getUserJoinActivityListInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click positions here run one ahead of allList indices, so tapping position 1
                // opens allList.get(0).
                Itemposition = position - 1;
                Intent it = new Intent(MyActivityActivity.this, ActivityDetailsActivity.class);
                it.putExtra("activityid", allList.get(position - 1).getActivityid());
                it.putExtra("intentid", "1");
                // onActivityResult branches on the result code, not on this request code.
                startActivityForResult(it, 101);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            //分享-微信
            case R.id.share_dialog_weixin:
                dialog2.dismiss();
                shar_state = 1;
                addSharOneInfo();
                break;

            //分享-qq
            case R.id.share_dialog_qq:
                dialog2.dismiss();
                shar_state = 2;
                addSharOneInfo();
                break;
            //分享-朋友圈
            case R.id.share_dialog_pengyouquan:
                dialog2.dismiss();
                shar_state = 3;
                addSharOneInfo();
                break;
            //分享-qqkongjian
            case R.id.share_dialog_qqkongjian:
                dialog2.dismiss();
                shar_state = 4;
                addSharOneInfo();
                break;
            //分享-新浪微博
            case R.id.share_dialog_weibo:
                // Only closes the dialog: no shar_state is set and nothing is recorded.
                dialog2.dismiss();
                break;
            //分享-取消
            case R.id.share_dialog_cancle:
                dialog2.dismiss();
                break;
        }
    }

    /**
     * Given to MyActivityAdapter in onResponseSuccess; each message carries the row index in obj
     * and selects comment (97), share (98) or praise (99).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //评论
                case 97:
                    position = (int) msg.obj;
                    // Commenting needs both the row status "6" and a non-empty roleInfo; otherwise
                    // only a toast is shown.
                    if (!allList.get(position).getStatus().equals("6")) {
                        ShowToast("活动结束后,才可评论");
                        return;
                    }
                    if (TextUtils.isEmpty(roleInfo)) {
                        ShowToast("认证后才可评论");
                        return;
                    }
                    Intent it = new Intent(MyActivityActivity.this, CommentActivity.class);
                    it.putExtra("id", allList.get(position).getActivityid());
                    it.putExtra("type", "1");
                    it.putExtra("intentid","1");
                    // Request code 97; the comment count is raised when result code 97 returns
                    // with iscomment true.
                    startActivityForResult(it, 97);
                    break;
                //分享
                case 98:
                    position = (int) msg.obj;
                    //显示底部dialog
                    weixindialog();
                    break;
                //点赞
                case 99:
                    position = (int) msg.obj;
                    setDianzan(allList.get(position).getActivityid());
                    break;
            }
        }
    };

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETUSERJOINACTIVITYLISTINFO)) {
            // Ends the refresh indicator before the data is checked, so it stops for empty pages
            // too.
            listView.onRefreshComplete();
            MyActivitybean myActivitybean = (MyActivitybean) req.getData();
            List<MyActivitybean.DataBean> list = myActivitybean.getData();
            if (list != null && list.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                ll_apply_no.setVisibility(View.GONE);
                if (isLoadMore) {
                    allList.addAll(list);
                } else {
                    allList.clear();
                    allList.addAll(list);
                }
                // The adapter is made on the first non-empty page; after that the shared list is
                // reset on it and the view is notified.
                if (myActivityAdapter == null) {
                    myActivityAdapter = new MyActivityAdapter(this, handler);
                    myActivityAdapter.setList(allList);
                    listView.setAdapter(myActivityAdapter);
                } else {
                    myActivityAdapter.setList(allList);
                    myActivityAdapter.notifyDataSetChanged();
                }

            } else {
                // An empty load-more page keeps the current rows, steps the page number back and
                // shows a toast. An empty refresh shows the "no entries" layout instead of the list.
                if (isLoadMore) {
                    page--;
                    ShowToast("没有更多了");
                } else {
                    listView.setVisibility(View.GONE);
                    ll_apply_no.setVisibility(View.VISIBLE);
                }
            }
        } else if (req.getApi().equals(ApiType.ADDORUPDATEUSERPRAISE)) {
            //点赞
            disMissDialog();
            dianzanbean = (Dianzanbean) req.getData();
            // Result 1 marks the row praised and adds one to its count; any other result unmarks
            // it and subtracts one. Counts are kept as strings, so "12" becomes "13" or "11".
            if (dianzanbean.getData().getResult() == 1) {
                int diannum = Integer.parseInt(allList.get(position).getAct_praise_num());
                allList.get(position).setAct_praise_num((diannum + 1) + "");
                allList.get(position).setIspraise(1);
            } else {
                int diannum = Integer.parseInt(allList.get(position).getAct_praise_num());
                allList.get(position).setAct_praise_num((diannum - 1) + "");
                allList.get(position).setIspraise(0);
            }
            myActivityAdapter.notifyDataSetChanged();
        } else if (req.getApi().equals(ApiType.ADDSHARONEINFO)) {
            //分享
            shar(shar_state);
            int sharnum = Integer.parseInt(allList.get(position).getAct_share_num());
            allList.get(position).setAct_share_num((sharnum + 1) + "");
            myActivityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 copies the praise flag and the praise and share counts from the detail screen
        // into the row that was opened.
        if (resultCode == 101) {
            String isdianzan = data.getStringExtra("isdianzan");
            String numdianzan = data.getStringExtra("numdianzan");
            String numshar = data.getStringExtra("numshar");
            // Only "0" clears the praise flag; any other value sets it.
            if (isdianzan.equals("0")) {
                allList.get(Itemposition).setIspraise(0);
            } else {
                allList.get(Itemposition).setIspraise(1);
            }
            allList.get(Itemposition).setAct_praise_num(numdianzan);
            allList.get(Itemposition).setAct_share_num(numshar);
            myActivityAdapter.notifyDataSetChanged();
        } else if (resultCode == 97) {
            boolean iscomment = data.getBooleanExtra("iscomment", false);
            if (iscomment) {
                int commentnum = Integer.parseInt(allList.get(position).getAct_comment_num());
                allList.get(position).setAct_comment_num((commentnum + 1) + "");
                myActivityAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 获取活动的列表接口
     */
    private void getUserJoinActivityListInfo() {
        // Only the page number is sent.
        RequestParams params = new RequestParams().add("page", page);
        execApi(ApiType.GETUSERJOINACTIVITYLISTINFO, params);
    }


    /**
     * 活动详情点赞
     */
    private void setDianzan(String id) {
        // The progress dialog is closed in the praise branch of onResponseSuccess.
        showProgressDialog();
        // Type "1" marks a praise; addSharOneInfo sends type "2" for a share.
        RequestParams params = new RequestParams().add("type", "1").add("id", id);
        execApi(ApiType.ADDORUPDATEUSERPRAISE, params);

    }

    /**
     * 分享dialog
     */
    private void weixindialog() {
        // A new dialog is built on every share tap, and its buttons call back into this activity,
        // so OnViewClick sees their ids.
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
        //获取对话框当前的参数值
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //dialog显示在底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Raises the dialog 20 pixels from the bottom edge set by the gravity above.
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    /**
     * 添加分享一次
     */
    private void addSharOneInfo() {
        // Uses the row stored from the share message (98).
        RequestParams params = new RequestParams().add("type", "2").add("id", allList.get(position).getActivityid());
        execApi(ApiType.ADDSHARONEINFO, params);
    }

    /**
     * 分享
     */
    private void shar(int shar_state) {
        // The shared link is ApiType.image followed by the row's share path.
        UMWeb web = new UMWeb(ApiType.image + allList.get(position).getShareulr());
        web.setTitle(mContext.getString(R.string.share_title));//标题
        web.setThumb(new UMImage(this, R.drawable.icon_share_image));  //缩略图
        web.setDescription(mContext.getString(R.string.share_content_desc));//描述
        // States 1 to 4 map to WEIXIN, QQ, WEIXIN_CIRCLE and QZONE; state 5 does nothing.
        switch (shar_state) {
            case 1:
                //分享微信(朋友)
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case 2:
                //分享至qq(朋友)
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case 3:
                //分享微信(朋友圈)
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case 4:
                //分享qq空间
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                        .setCallback(shareListener).share();
                break;
            case 5:
                //分享微博
                break;
        }
    }


    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShowToast("成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("失败:  ", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ShowToast("取消");
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resets to page 1 and switches to replace mode, so the response rebuilds allList.
        isLoadMore = false;
        page = 1;
        getUserJoinActivityListInfo();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoadMore = true;
        // The page is raised before the request; onResponseSuccess lowers it again if the page is
        // empty.
        page++;
        getUserJoinActivityListInfo();

    }
}
