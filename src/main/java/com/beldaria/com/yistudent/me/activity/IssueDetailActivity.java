/*
 * Shows the details of one repair request, whose id arrives as the intent extra "id". The data is
 * fetched through execApi, and onResponseSuccess renders it. requestDetail runs from
 * dealLogicAfterInitView, and again on each PublishCommentEvent received while the activity is
 * registered with the default EventBus, between onCreate and onDestroy. The numeric status decides
 * the status text colour, whether the repairer section with its dial button appears, and whether
 * the comment button is offered.
 */
package com.beldaria.com.yistudent.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.me.entity.GetIssueDetail;
import com.beldaria.com.yistudent.me.entity.PublishCommentEvent;
import com.beldaria.com.yistudent.me.entity.WiFiIssueArrEntity;
import com.beldaria.com.yistudent.me.entity.WiFiIssueEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 报修详情
 */

public class IssueDetailActivity extends BaseActivity {

    private TextView tvTran;

    private TextView tvType;

    private TextView tvType2;

    private TextView tvName;

    private TextView tvPhone;

    private TextView tvAddress;

    private TextView tvMark;

    private TextView tvStatus;

    private View fixContainer;

    private TextView tvFixName;

    private TextView tvComment;

    private TextView tvMarkList;

    private TextView tvResult;

    /**
     * Issue id read from the launching intent in initView; each detail request sends it as
     * "issueid".
     */
    private String id;


    /**
     * Launch helper; the id is stored under the same "id" key that initView reads back.
     */
    public static void startActivity(Context context, String id) {

        Intent intent = new Intent(context, IssueDetailActivity.class);
        intent.putExtra("id", id);

        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {

        setContentView(R.layout.activity_report_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; without it the default bus would keep
        // delivering events to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {

        // Must be read before dealLogicAfterInitView calls requestDetail; it is null if the
        // activity was started without the extra.
        id = getIntent().getStringExtra("id");

        setTitle("报修详情");

        findView(R.id.title_left_image).setOnClickListener(this);

        tvTran = (TextView) findView(R.id.tv_tran);

        tvType =(TextView) findView(R.id.tv_type1);

        tvType2 = (TextView) findView(R.id.tv_type2);

        tvName = (TextView) findView(R.id.tv_name);

        tvPhone = (TextView) findView(R.id.tv_phone);

        tvAddress = (TextView) findView(R.id.tv_address);

        tvMark = (TextView) findView(R.id.tv_mark);

        tvStatus = (TextView) findView(R.id.tv_status);

        fixContainer = findView(R.id.ll_fix_people_container);

        tvFixName = (TextView) findView(R.id.tv_fix_name);

        tvComment = (TextView) findView(R.id.tv_go_comment);

        tvMarkList = (TextView) findView(R.id.tv_issue_mark_list);

        tvResult = (TextView) findView(R.id.tv_result);
    }

    @Override
    public void dealLogicAfterInitView() {

        requestDetail();
    }

    @Override
    public void OnViewClick(View v) {

        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;

            default:

                break;

        }
    }

    /**
     * Opens a progress dialog that onResponseSuccess closes, then requests the detail for the
     * current id.
     */
    private void requestDetail() {

        showProgressDialog();

        RequestParams params = new RequestParams();

        params.add("issueid", id);

        execApi(ApiType.GET_WIFI_ISSUE_DETAIL, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Dismissed before the api check, so any successful response closes the dialog opened by
        // requestDetail.
        disMissDialog();

        if (ApiType.GET_WIFI_ISSUE_DETAIL.equals(req.getApi())){

            GetIssueDetail detail = (GetIssueDetail) req.getData();

            // A null payload leaves every view as it was.
            if (detail != null) {

                final WiFiIssueEntity entity = detail.getData();

                tvStatus.setText(entity.getStatus_str());

                tvTran.setText(entity.getTrade_sn());

                tvType.setText(entity.getTypeone_name());

                tvType2.setText(entity.getTypetwo_name());

                tvName.setText(entity.getIssue_name());

                tvPhone.setText(entity.getIssue_mobile());

                tvMark.setText(entity.getIssue_desc());

                tvAddress.setText(entity.getAddr_detail());

                // Status 1 is red, 2 is green, and any other value is grey; the list adapter in
                // IssueListActivity uses the same mapping.
                if (entity.getStatus() == 1) {
                    tvStatus.setTextColor(Color.rgb(241, 43, 43));
                } else if (entity.getStatus() == 2) {
                    tvStatus.setTextColor(Color.rgb(61, 192, 20));
                } else  {
                    tvStatus.setTextColor(Color.rgb(153, 153, 153));
                }

                tvResult.setText(entity.getAdmin_desc());

                // Only statuses 2, 3 and 5 show the repairer block; for other statuses the block
                // is hidden and the comment button and timeline are left untouched.
                if (entity.getStatus() == 2 || entity.getStatus() == 3 || entity.getStatus() == 5) {

                    fixContainer.setVisibility(View.VISIBLE);

                    tvFixName.setText(entity.getAdmin_name());

                    // Captured as final for the listener below; ACTION_DIAL only opens the dialer
                    // with the number filled in and does not place the call.
                    final String phone = entity.getAdmin_mobile();

                    // The listener is replaced on every response, so after a re-fetch the button
                    // dials the number from the latest data.
                    findView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            startActivity(dialIntent);
                        }
                    });

                    // Only status 3 offers commenting; is_comment 2 disables the button and labels
                    // it "already rated", and any other value enables it as "rate".
                    if (entity.getStatus() == 3) {

                        // This local shadows the id field and takes the issue id from the response
                        // entity, which is then handed to IssueCommentActivity.
                        final String id = entity.getIssueid();

                        tvComment.setVisibility(View.VISIBLE);

                        tvComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                IssueCommentActivity.startActivity(IssueDetailActivity.this, id);
                            }
                        });

                        if (entity.getIs_comment() == 2) {

                            tvComment.setEnabled(false);

                            tvComment.setText("已评价");

                        } else {

                            tvComment.setEnabled(true);

                            tvComment.setText("评价");
                        }

                    } else {

                        tvComment.setVisibility(View.GONE);
                    }

                    // Each timeline entry becomes one line of title, five spaces, and formatted
                    // time; e.g. two entries give two lines, each ending in a newline.
                    if (entity.getTimeArr() != null && !entity.getTimeArr().isEmpty()) {

                        // Cleared before appending so that a re-fetch after an event does not
                        // duplicate earlier lines.
                        tvMarkList.setText("");

                        for (WiFiIssueArrEntity arr : entity.getTimeArr()) {

                            tvMarkList.append(arr.order_title
                                    + "     " + TimeUtils.timeFormat(arr.order_time, "yyyy-MM-dd HH:mm:ss") + "\n");
                        }

                    } else {

                        // A null or empty timeline blanks the text instead of leaving stale lines
                        // from an earlier response.
                        tvMarkList.setText("");
                    }

                } else {
                    fixContainer.setVisibility(View.GONE);
                }

            }

        }
    }

    /**
     * Fired after a comment is published; it re-fetches so the comment button and timeline reflect
     * the server's current data.
     */
    @Subscribe
    public void onMessageEvent(PublishCommentEvent event) {

        requestDetail();
    }
}
