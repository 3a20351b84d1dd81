/*
 * Shows one activity's details. It reads the activity id and caller id from the launching Intent
 * and requests the details. On the reply it fills the header views and builds an info fragment and
 * a comment fragment that share one Bundle holding the loaded bean. Clicks go through OnViewClick,
 * which switches tabs, opens the share, report or delete sheets, and sends like, report, delete
 * and share requests; each reply comes back through onResponseSuccess, sorted by ApiType. The like
 * and share counts live in dian and sharnum and go back to the caller as a result on leaving. A
 * CommentEvent on EventBus reloads the details on the comment tab.
 */
package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ActivityDetailsbean;
import com.beldaria.com.yistudent.bean.Dianzanbean;
import com.beldaria.com.yistudent.bean.event.CommentEvent;
import com.beldaria.com.yistudent.fragment.ActivityConmentFragment;
import com.beldaria.com.yistudent.fragment.ActivityInfoFragment;
import com.beldaria.com.yistudent.home.entity.NumberEvent1;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.SharUtil;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The loaded bean feeds the header, both fragments and most follow-up requests. It stays null
 * until the GETACTIVITYINFO reply arrives, which is why most click branches check it first.
 */
public class ActivityDetailsActivity extends BaseActivity {

    /**
     * Views of the share platform sheet, looked up again each time weixindialog builds a new one.
     */
    private ImageView weixinhy, qqhy, xinlangwb, weixinpyq, qqkj;
    private EditText jubao_edit;
    private Button share_cancle, juabao_cancle, jubao_confirm;
    private ImageView left_back;                //返回键
    private ImageView right_menu;               //右菜单键
    private ImageView bg_img;                   //背景图片
    private TextView name;                      //名字
    private TextView num;                       //名额
    private ImageView like_img;                 //喜欢图标
    private TextView like_text;                 //喜欢数量
    private TextView conment_zhaunfa_text;      //转发
    private TextView ingfo_text;                //详细信息
    private TextView conment_text;              //评论
    private ImageView info_img, conment_img;    //信息_评论图片logo
    /**
     * Read from the Intent extra activityid and sent with the detail and share requests.
     */
    private String activityid;                  //活动ID
    private FragmentManager fragmentManager;

    /**
     * Caller id from the Intent. On leaving it is parsed as an int: 1 selects result code 101, 2
     * selects result code 44, and any other value sets no result.
     */
    private String intentid;
    /**
     * Like count shown in like_text. Each detail load resets it to the server value, and each like
     * reply moves it by one.
     */
    private int dian=0;
    /**
     * Starts at the server share count and grows by one for each share reply.
     */
    private int sharnum;                        //分享数量
    private FragmentTransaction transaction;
    private ActivityInfoFragment activityInfoFragment;
    private ActivityConmentFragment activityConmentFragment;
    private Bundle bundle;
    private ActivityDetailsbean activityDetailsbean;
    private Dianzanbean dianzanbean;
    /**
     * dialog is the share/report/delete sheet, dialog2 the platform sheet and dialog3 the report
     * input. Each is created anew when shown and dismissed from OnViewClick.
     */
    private Dialog dialog, dialog2, dialog3;
    /**
     * Counts kept as the strings the bean returns; zhuanfa_num and pinglun_num fill the header
     * label of the info and comment tabs.
     */
    private String dianzan_num;
    private String zhuanfa_num;
    private String pinglun_num;
    /**
     * Sent as the page parameter of every detail request and not changed anywhere in this class.
     */
    private String page = "1";
    /**
     * Set just before addSharOneInfo and read when the share reply arrives, so a second pick made
     * before the reply replaces the first.
     */
    private int shar_state;                   //分享状态 1.微信,2.QQ,3.朋友圈,4.QQ空间

    /**
     * Shared by all three dialog builders; it holds whichever layout was inflated last.
     */
    private View inflate;
    /**
     * Set each time the menu opens: true when the current user's id equals the activity's user id,
     * which turns the second sheet button into delete.
     */
    private boolean state = false;              //是否显示删除
    private Button btn_share, btn_jubao, btn_cancle;
    private TextView edit_num;

    @Override
    public void setContentLayout() {
        setImmersionStatus();
        setContentView(R.layout.activity_details);
        // Both extras are read as strings; intentid is only parsed later, when the user leaves.
        activityid = getIntent().getStringExtra("activityid");
        intentid = getIntent().getStringExtra("intentid");
    }

    @Override
    public void initView() {
        left_back = (ImageView) findViewById(R.id.activity_details_title_left_img);
        right_menu = (ImageView) findViewById(R.id.activity_details_title_right_img);
        bg_img = (ImageView) findViewById(R.id.activity_details_bg);
        name = (TextView) findViewById(R.id.activity_details_name);
        num = (TextView) findViewById(R.id.activity_details_num);
        like_img = (ImageView) findViewById(R.id.activity_details_like_img);
        like_text = (TextView) findViewById(R.id.activity_details_like_text);
        conment_zhaunfa_text = (TextView) findViewById(R.id.activity_details_dianzan_conment_num);
        ingfo_text = (TextView) findViewById(R.id.activity_details_info_text);
        conment_text = (TextView) findViewById(R.id.activity_details_conment_text);
        info_img = (ImageView) findViewById(R.id.activity_details_info_img);
        conment_img = (ImageView) findViewById(R.id.activity_details_conment_img);
        // Registers for CommentEvent; onDestroy unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        left_back.setOnClickListener(this);
        right_menu.setOnClickListener(this);
        like_img.setOnClickListener(this);
        ingfo_text.setOnClickListener(this);
        conment_text.setOnClickListener(this);
        // Tag 1 asks for the info tab. The reply reads the tag back from the request params to
        // choose the starting fragment.
        getApiActivityOneInfo(1);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.activity_details_title_left_img:
                Log.e("intentid: ",intentid);
                // Before the details load, both known ids return without finishing, so the back
                // image does nothing. Once loaded, they put the like state, like count and share
                // count as strings into the result. Any other id finishes with no result.
                switch (Integer.parseInt(intentid)){
                    case 1:
                        if (activityDetailsbean != null) {
                            Intent it = new Intent();
                            it.putExtra("isdianzan", "" + activityDetailsbean.getData().getIspraise());
                            it.putExtra("numdianzan", "" + dian);
                            it.putExtra("numshar", "" + sharnum);
                            setResult(101, it);
                        } else {
                            return;
                        }
                        break;
                    case 2:
                        if (activityDetailsbean != null) {
                            Intent it = new Intent();
                            it.putExtra("isdianzan", "" + activityDetailsbean.getData().getIspraise());
                            it.putExtra("numdianzan", "" + dian);
                            it.putExtra("numshar", "" + sharnum);
                            setResult(44, it);
                        } else {
                            return;
                        }
                        break;
                }
                finish();
                break;
            case R.id.activity_details_title_right_img:
                if (activityDetailsbean != null) {
                    // Ownership compares the current user id with the activity's user id and
                    // decides what the menu's second button does.
                    if (UserManager.getUserCid().equals(activityDetailsbean.getData().getUserid())) {
                        state = true;
                    } else {
                        state = false;
                    }
                    del_jubaodialog(state);
                }
                break;
            case R.id.activity_details_like_img:
                if (activityDetailsbean != null) {
                    // The like request reads the id from the bean, so clicks are ignored until the
                    // details have loaded.
                    setDianzan();
                }
                break;
            case R.id.activity_details_info_text:
                StatisticsUtils.onEvent(this, "CLICK_ACTIVITY_INFO");
                // Both tab branches swap the fragment and restyle the two labels: the active one
                // gets size 16, blue and a visible marker, the other size 14 and grey. The header
                // shows shares on the info tab and comments on the comment tab.
                setFragment(activityInfoFragment);
                conment_zhaunfa_text.setText("转发(" + zhuanfa_num + ")");
                ingfo_text.setTextSize(16);
                ingfo_text.setTextColor(Color.parseColor("#228FFE"));
                info_img.setVisibility(View.VISIBLE);
                conment_text.setTextSize(14);
                conment_text.setTextColor(Color.parseColor("#808080"));
                conment_img.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_details_conment_text:
                StatisticsUtils.onEvent(this, "CLICK_ACTIVITY_COMMENT");
                setFragment(activityConmentFragment);
                conment_zhaunfa_text.setText("评论(" + pinglun_num + ")");
                ingfo_text.setTextSize(14);
                ingfo_text.setTextColor(Color.parseColor("#808080"));
                info_img.setVisibility(View.INVISIBLE);
                conment_text.setTextSize(16);
                conment_text.setTextColor(Color.parseColor("#228FFE"));
                conment_img.setVisibility(View.VISIBLE);
                break;
            // The share button closes the menu sheet and opens the platform sheet in its place.
            case R.id.del_jubao_fenxiang:
                StatisticsUtils.onEvent(this, "CLICK_ACTIVITY_SHARE");
                dialog.dismiss();
                weixindialog();
                break;
            case R.id.del_jubao_jubao:
                // The owner gets delete, anyone else gets the report dialog.
                if (state) {
                    if (activityDetailsbean == null) {
                        return;
                    }
                    String status = activityDetailsbean.getData().getStatus();   //活动状态

                    if (TextUtils.isEmpty(status) || status.equals("2") || status.equals("6")) {  //状态为空、2或6时可删除
                        delApiUserActivityOrAfficheListInfo();
                    }else {
                        // The break skips the dismiss below, so after this toast the sheet stays
                        // open, as it does after the null return above.
                        ShowToast("活动审核中或未结束,不可删除");
                        break;
                    }
                } else {
                    jubaodialog();
                }
                dialog.dismiss();
                break;
            case R.id.del_jubao_cancle:
                ShowToast("取消");
                dialog.dismiss();
                break;
            case R.id.jubao_confirm:
                // Empty report text only shows a toast and keeps dialog3 open. Otherwise the
                // dialog closes first, and addApiReportInfo then reads the text from the
                // jubao_edit field.
                if (jubao_edit.getText().toString().length() == 0) {
                    ShowToast("请输入举报内容");
                } else {
                    dialog3.dismiss();
                    addApiReportInfo();
                }
                break;
            case R.id.jubao_cancle:
                dialog3.dismiss();
                break;
            case R.id.share_dialog_weixin:
                // Each platform button records its number in shar_state and asks the server to
                // count a share. The platform share itself only starts in the ADDSHARONEINFO
                // reply.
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
            // The weibo button shows a toast only and sends no share request.
            case R.id.share_dialog_weibo:
                dialog2.dismiss();
                ShowToast("新浪微博");
                break;
            case R.id.share_dialog_cancle:
                dialog2.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Replies are told apart by req.getApi(), and each branch casts req.getData() to the bean
        // type of that API.
        if (req.getApi().equals(ApiType.GETACTIVITYINFO)) {
            disMissDialog();
            activityDetailsbean = (ActivityDetailsbean) req.getData();

            ImageLoader.loadImage(ActivityDetailsActivity.this, ApiType.image + activityDetailsbean.getData().getAct_pic(), bg_img);
            name.setText(activityDetailsbean.getData().getAct_title());
            num.setText("人数:" + activityDetailsbean.getData().getAct_join_number() + "/" + activityDetailsbean.getData().getAct_number());
            dianzan_num = activityDetailsbean.getData().getAct_praise_num();
            // The counts arrive as strings and are parsed here. A reload resets dian and sharnum
            // to the server values, replacing any local changes.
            dian = Integer.parseInt(dianzan_num);
            zhuanfa_num = activityDetailsbean.getData().getAct_share_num();
            sharnum = Integer.parseInt(activityDetailsbean.getData().getAct_share_num());
            pinglun_num = activityDetailsbean.getData().getAct_comment_num();
            like_text.setText(dianzan_num);

            if (activityDetailsbean.getData().getIspraise() > 0) {
                like_img.setImageResource(R.drawable.info_good_hover);
            } else {
                like_img.setImageResource(R.drawable.info_good);
            }

            // Posts a NumberEvent1 with the activity id and the joined count to EventBus
            // subscribers.
            EventBus.getDefault().post(new NumberEvent1(activityDetailsbean.getData().getActivityid(), activityDetailsbean.getData().getAct_join_number()));

            // Both fragments get the same Bundle, with the bean under activitydetailsbean. They
            // are rebuilt on every load, so a reload shows fresh fragments.
            bundle = new Bundle();
            bundle.putSerializable("activitydetailsbean", activityDetailsbean);
            activityInfoFragment = new ActivityInfoFragment();
            activityInfoFragment.setArguments(bundle);
            activityConmentFragment = new ActivityConmentFragment();
            activityConmentFragment.setArguments(bundle);

            // The tag sent by getApiActivityOneInfo picks the tab: 2, as sent after a
            // CommentEvent, opens comments; 1 or any other value opens info.
            String tag = (String) req.getParams().getParams().get("tag");
            if ("2".equals(tag)) {
                setFragment(activityConmentFragment);
                conment_zhaunfa_text.setText("评论(" + pinglun_num + ")");
                ingfo_text.setTextSize(14);
                ingfo_text.setTextColor(Color.parseColor("#808080"));
                info_img.setVisibility(View.INVISIBLE);
                conment_text.setTextSize(16);
                conment_text.setTextColor(Color.parseColor("#228FFE"));
                conment_img.setVisibility(View.VISIBLE);
            } else {
                setFragment(activityInfoFragment);
                conment_zhaunfa_text.setText("转发(" + zhuanfa_num + ")");
                ingfo_text.setTextSize(16);
                ingfo_text.setTextColor(Color.parseColor("#228FFE"));
                info_img.setVisibility(View.VISIBLE);
                conment_text.setTextSize(14);
                conment_text.setTextColor(Color.parseColor("#808080"));
                conment_img.setVisibility(View.INVISIBLE);
            }
        } else if (req.getApi().equals(ApiType.ADDORUPDATEUSERPRAISE)) {
            disMissDialog();
            dianzanbean = (Dianzanbean) req.getData();
            // The result is compared as a string. Result 1 goes to message 1, which adds a like;
            // any other result goes to message 2, which takes one away.
            if ("1".equals("" + dianzanbean.getData().getResult())) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } else if (req.getApi().equals(ApiType.ADDAPIREPORTINFO)) {
            // Code 1000 is the only reply code shown as success; any other code shows the server
            // message. The delete branch below works the same way.
            if (req.getData().getCode().equals("1000")) {
                ShowToast("举报成功");
            } else {
                ShowToast(req.getData().getMessage());
            }
        } else if (req.getApi().equals(ApiType.DELAPIUSERACTIVITYORAFFICHELISTINFO)) {
            if (req.getData().getCode().equals("1000")) {
                ShowToast("删除成功");
            } else {
                ShowToast(req.getData().getMessage());
            }
        } else if (req.getApi().equals(ApiType.ADDSHARONEINFO)) {
            disMissDialog();
            // Starts the platform share with the shar_state picked in the sheet, the title and
            // content from the bean, and a link made of ApiType.image plus the share url.
            SharUtil.shar(shar_state, activityDetailsbean.getData().getAct_title(), activityDetailsbean.getData().getAct_content(), ApiType.image + activityDetailsbean.getData().getShareulr(), this, this, shareListener);
            // The count from the last detail load plus the shares made since. For example, a server
            // value of 5 and two shares show 7, and that is the numshar returned to the caller.
            sharnum = sharnum + 1;
            conment_zhaunfa_text.setText("转发(" + sharnum + ")");
        }

    }

    /**
     * Reads the isPerson extra; it gives false when the extra is absent.
     */
    public boolean isPerson() {
        return getIntent().getBooleanExtra("isPerson", false);
    }


    /**
     * Applies like replies. Message 1 adds one to dian and sets ispraise to 1; message 2 subtracts
     * one and sets ispraise to 0. Updating the bean matters because both back paths send ispraise
     * to the caller. For example, a count of 5 shows 6 after an add and 5 again after a removal.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dian = dian + 1;
                    like_text.setText("" + dian);
                    like_img.setImageResource(R.drawable.info_good_hover);
                    activityDetailsbean.getData().setIspraise(1);
                    break;
                case 2:
                    dian = dian - 1;
                    like_text.setText("" + dian);
                    like_img.setImageResource(R.drawable.info_good);
                    activityDetailsbean.getData().setIspraise(0);
                    break;
            }
        }
    };


    /**
     * Only onError acts, and it logs the throwable's message; start, result and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("失败:  ", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * On KitKat (API 19) and later the status bar is made translucent; older versions keep the
     * default bar.
     */
    private void setImmersionStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Replaces the content of my_account_framelayout with the given fragment. Tab clicks pass the
     * fragments built in onResponseSuccess.
     */
    private void setFragment(Fragment mFragment) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.my_account_framelayout, mFragment);
        transaction.commit();
    }

    /**
     * 请求接口
     */
    public void getApiActivityOneInfo(int tag) {
        // The progress dialog shown here is dismissed by the GETACTIVITYINFO branch of
        // onResponseSuccess.
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("activityid", activityid) //活动id
                .add("page", page) //页码
                .add("tag", tag);           //1.信息，2评论
        execApi(ApiType.GETACTIVITYINFO, params);
    }

    /**
     * 分享/举报/删除弹框
     */
    private void del_jubaodialog(boolean state) {
        // A new sheet is built on each open and sits at the bottom with a y offset of 20; its
        // buttons report back to OnViewClick.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(
                R.layout.dialog_del_jubao, null);

        btn_share = (Button) inflate.findViewById(R.id.del_jubao_fenxiang);
        btn_jubao = (Button) inflate.findViewById(R.id.del_jubao_jubao);
        btn_cancle = (Button) inflate.findViewById(R.id.del_jubao_cancle);

        btn_share.setOnClickListener(this);
        btn_jubao.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);

        // The same button reads 删除 for the owner and 举报 for others; OnViewClick checks the same
        // state value to act on it.
        if (state) {
            btn_jubao.setText("删除");
        } else {
            btn_jubao.setText("举报");
        }

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;

        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(CommentEvent event) {
        // A posted CommentEvent reloads with tag 2, so the reply lands on the comment tab with
        // fresh counts.
        getApiActivityOneInfo(2);
    }

    /**
     * 微信分享dialog
     */
    private void weixindialog() {
        // Platform sheet with five icon buttons and a cancel button, bottom-aligned like the menu
        // sheet.
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(
                R.layout.dialog_weixin, null);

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
        lp.y = 20; // 垂直偏移
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    /**
     * 举报内容dialog
     */
    private void jubaodialog() {
        // The report input is centred. Its text watcher updates the counter in edit_num as the
        // user types.
        dialog3 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(
                R.layout.dialog_jubao, null);

        jubao_edit = (EditText) inflate.findViewById(R.id.jubao_edit);
        jubao_edit.addTextChangedListener(new EditChangedListener());
        edit_num = (TextView) inflate.findViewById(R.id.jubao_text_num);
        juabao_cancle = (Button) inflate.findViewById(R.id.jubao_cancle);
        jubao_confirm = (Button) inflate.findViewById(R.id.jubao_confirm);

        juabao_cancle.setOnClickListener(this);
        jubao_confirm.setOnClickListener(this);

        dialog3.setContentView(inflate);

        Window dialogWindow = dialog3.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20; // 垂直偏移
        dialogWindow.setAttributes(lp);
        dialog3.show();
    }

    /**
     * 点赞
     */
    private void setDianzan() {
        // Type 1 with the activity id. The count on screen changes only when the reply arrives,
        // not on the click itself.
        RequestParams params = new RequestParams()
                .add("type", "1")                                           //类型
                .add("id", activityDetailsbean.getData().getActivityid());  //id
        // The click waits for the details, because the id comes from the bean.
        execApi(ApiType.ADDORUPDATEUSERPRAISE, params);
    }

    /**
     * 举报
     */
    private void addApiReportInfo() {
        // Sends the trimmed report text, type 1 and the activity id taken from the bean.
        RequestParams params = new RequestParams()
                .add("report_title", jubao_edit.getText().toString().trim())  //举报内容
                .add("report_type", "1")                                     //类型
                .add("report_mixid", activityDetailsbean.getData().getActivityid());  //活动id
        execApi(ApiType.ADDAPIREPORTINFO, params);
    }

    /**
     * (自己的活动)删除
     */
    private void delApiUserActivityOrAfficheListInfo() {
        // Same type and id parameters as the like request, sent to the delete API.
        RequestParams params = new RequestParams()
                .add("type", "1")                                       //类型
                .add("id", activityDetailsbean.getData().getActivityid());  //id
        execApi(ApiType.DELAPIUSERACTIVITYORAFFICHELISTINFO, params);
    }

    /**
     * 分享
     */
    private void addSharOneInfo() {
        // Type 2, with the id taken from the Intent extra rather than from the bean.
        RequestParams params = new RequestParams()
                .add("type", "2")
                .add("id", activityid);
        execApi(ApiType.ADDSHARONEINFO, params);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same result codes as the back image, but the result Intent names
        // MyActivityActivity or MainActivity. Unlike the back image, it finishes even when the
        // details never loaded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 详情未加载时不回传结果
            if (activityDetailsbean != null) {
                switch (Integer.parseInt(intentid)){
                    case 1:
                        Intent it = new Intent(this, MyActivityActivity.class);
                        it.putExtra("isdianzan", "" + activityDetailsbean.getData().getIspraise());
                        it.putExtra("numdianzan", "" + dian);
                        it.putExtra("numshar", "" + sharnum);
                        setResult(101, it);
                        break;
                    case 2:
                        Intent itt = new Intent(this, MainActivity.class);
                        itt.putExtra("isdianzan", "" + activityDetailsbean.getData().getIspraise());
                        itt.putExtra("numdianzan", "" + dian);
                        itt.putExtra("numshar", "" + sharnum);
                        setResult(44, itt);
                        break;
                }
            }
            finish();
        }
        // Returns false for every key, including back after finish() has been called.
        return false;
    }

    /**
     * 监听EditText输入的内容
     */
    class EditChangedListener implements TextWatcher {
        /**
         * Text as it was before each change; afterTextChanged reads it.
         */
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The counter shows temp's length out of 100, and a length of 100 or more also shows a
            // toast. The input itself is not cut here.
            if (temp.length() >= 100) {
                ShowToast("最多可输入100个字");
            }
            edit_num.setText("(" + temp.length() + "/100)");
        }
    }
}
