/*
 * Handles the personal identity verification form: student or teacher number, real name and ID
 * number. On creation it fetches the user's existing record with handle "1". A record with a
 * status fills the fields with labelled values, hides the submit button and shows a status line,
 * while an empty status leaves the form editable. Submitting validates the inputs, posts them and
 * fetches the record again so the screen shows the new status. A failed submission opens a popup
 * whose confirm button dials customer service and whose cancel button closes it, and both buttons
 * report back to onClick.
 */
package com.beldaria.com.yistudent.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ApproveGetGerenbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;

/*
 *校内认证----个人认证
 */
public class ApproveGerenFragment extends BaseFragment {

    private EditText edit_nummber;//学号/教师号
    private EditText edit_name;//姓名
    private EditText edit_id;//身份证
    private Button submit_btn;//认证
    /**
     * Non-null only while the customer-service popup is shown; the dismiss listener clears it.
     */
    private PopupWindow mPopupWindow;
    private TextView tv_approve_geren_status;//提示状态

    private View mPopuView;
    private ApproveGetGerenbean getGerenbean;

    //handle：处理类型，1为个人
    private String type = "1";

    @Override
    public int setContentLayout() {
        return R.layout.fragment_approve_geren;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        edit_nummber = (EditText) view.findViewById(R.id.approve_geren_edit_nummber);
        edit_name = (EditText) view.findViewById(R.id.approve_geren_edit_name);
        edit_id = (EditText) view.findViewById(R.id.approve_geren_edit_id);
        tv_approve_geren_status = (TextView) view.findViewById(R.id.tv_approve_geren_status);
        submit_btn = (Button) view.findViewById(R.id.approve_geren_btn);
        submit_btn.setOnClickListener(this);
        ///获取用户认证信息
        getUserAuthOneInfo(type);

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approve_geren_btn:
                // Checks run in order and stop at the first failure, so one click shows at most
                // one toast; number and name need only one non-space character.
                if (edit_nummber.getText().toString().trim().length() == 0) {
                    showToast("请填写学号/教师号");
                    break;
                }
                if (edit_name.getText().toString().trim().length() == 0) {
                    showToast("请填写您的姓名");
                    break;
                }
                // The ID number must be exactly 18 characters after trimming; its content is not
                // checked.
                if (edit_id.getText().toString().trim().length() != 18) {
                    showToast("请填写正确的身份证号");
                    break;
                }
                /////添加用户认证信息
                addApiAuthUserInfo();
                break;

            // The confirm and cancel ids belong to the popup's views, which register this fragment
            // as their listener in createDeletePopupwindow. Confirm dials but leaves the popup
            // open.
            case R.id.tv_delete_address_confirm:
                callPhone("4000000000");
                break;
            case R.id.tv_delete_address_cancel:
                // Dismissing runs the popup's dismiss listener, which clears the field and
                // restores screen brightness.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETUSERAUTHONEINFOGEREN)) {///获取个人认证信息
            disMissDialog();
            getGerenbean = (ApproveGetGerenbean) req.getData();
            String status = getGerenbean.getData().getStatus();
            // A non-empty status means a record exists, so the button is hidden whatever the
            // status value is.
            if (!TextUtils.isEmpty(status)) {
                // The values are written into the edit fields with a label prefix, so the field
                // text is no longer the raw value.
                edit_nummber.setText("学号/教师号：" + getGerenbean.getData().getAuthu_number());
                edit_name.setText("真实姓名：" + getGerenbean.getData().getAuthu_name());
                edit_id.setText("身份证号：" + getGerenbean.getData().getAuthu_cardno());
                submit_btn.setVisibility(View.GONE);
                // Each listed status locks all three fields and sets its own text and colour. An
                // unlisted non-empty status hides the button but leaves the fields focusable and
                // the status line unchanged.
                switch (status) {
                    case "1"://认证通过
                        edit_nummber.setFocusable(false);
                        edit_name.setFocusable(false);
                        edit_id.setFocusable(false);
                        tv_approve_geren_status.setText("已通过");
                        tv_approve_geren_status.setTextColor(Color.parseColor("#A3AAB3"));
                        break;
                    case "-1"://申请中
                        edit_nummber.setFocusable(false);
                        edit_name.setFocusable(false);
                        edit_id.setFocusable(false);
                        tv_approve_geren_status.setText("审核中");
                        tv_approve_geren_status.setTextColor(Color.parseColor("#FF9545"));
                        break;
                    case "2"://审核不通过
                        edit_nummber.setFocusable(false);
                        edit_name.setFocusable(false);
                        edit_id.setFocusable(false);
                        tv_approve_geren_status.setText("审核未通过");
                        tv_approve_geren_status.setTextColor(Color.parseColor("#E63A39"));
                        break;
                }
            } else {
                edit_nummber.setFocusable(true);
                edit_name.setFocusable(true);
                edit_id.setFocusable(true);
                submit_btn.setVisibility(View.VISIBLE);
            }
        } else if (req.getApi().equals(ApiType.ADDAPIAUTHUSERINFO)) {///添加用户认证信息
            disMissDialog();
            // Refetching after a successful submit switches the form to the read-only state with
            // the status the server returns.
            getUserAuthOneInfo(type);
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        // The progress dialog is dismissed for every failed request, but only a failed submission
        // shows the popup.
        super.onResponseError(req);
        disMissDialog();
        if (req.getApi().equals(ApiType.ADDAPIAUTHUSERINFO)) {///添加用户认证信息
            createDeletePopupwindow();
        }
    }

    ///获取用户信息
    private void getUserAuthOneInfo(String handle) {
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("handle", handle);
        execApi(ApiType.GETUSERAUTHONEINFOGEREN, params);
    }

    //打电话
    private void callPhone(String phone) {
        // Opening the dialer needs no permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    //创建提醒拨打客服电话的popupwindow
    private void createDeletePopupwindow() {
        // The screen is darkened before either branch; in the dismiss branch the dismiss listener
        // restores it at once.
        showScreenDark();
        //PopupWindow的布局View
        mPopuView = View.inflate(getActivity(), R.layout.popupview_delete_address_layout, null);
        TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        confirm.setText("拨打");
        tv_delete_title.setText("提醒");
        tv_delete_remind.setText("如个人信息填写无误，请拨打客服电话400-0000000");
        // If a popup is still held, this call only closes it and shows no new one.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            // The returned window is kept in mPopupWindow so the cancel button and later calls can
            // dismiss it.
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView, R.layout.fragment_approve_geren, getActivity(), getActivity());
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Clearing the reference lets the next failed submission show a new popup.
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

    ///添加用户认证信息
    private void addApiAuthUserInfo() {
        showProgressDialog();
        // Values are trimmed here, matching the checks in onClick.
        RequestParams params = new RequestParams().add("authu_number", edit_nummber.getText().toString().trim())
                .add("authu_name", edit_name.getText().toString().trim())
                .add("authu_cardno", edit_id.getText().toString().trim());
        execApi(ApiType.ADDAPIAUTHUSERINFO, params);
    }
}
