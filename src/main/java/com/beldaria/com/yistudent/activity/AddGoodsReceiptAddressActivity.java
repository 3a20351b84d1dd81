package com.beldaria.com.yistudent.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ReceiptAddressInfoBean;
import com.beldaria.com.yistudent.bean.SchoolAddressListBean;
import com.beldaria.com.yistudent.dialog.WheelView2Dialog;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

/**
 * 新增/编辑收货地址. Started from GoodsReceiptAddListActivity; the optional extra "data" (a
 * ReceiptAddressInfoBean) switches to edit mode, which fills the form and sends its addressid so
 * ADDRECEIPTADDRESS updates that address instead of adding one. The list reloads in its onResume,
 * so this screen only finishes after saving.
 */
public class AddGoodsReceiptAddressActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;
    private EditText et_name;
    private EditText et_mobile;
    private TextView tv_school_address;
    private EditText et_detail;
    private ImageView iv_default;
    private Button btn_save;

    /**
     * Null when adding. When editing, its addressid is sent back and its fields fill the form.
     */
    private ReceiptAddressInfoBean editData;

    /**
     * The chosen school building ids. Filled from editData when editing, then replaced by the
     * picker's choice.
     */
    private String addressOneId;
    private String addressTwoId;
    private boolean isDefault = false;

    /**
     * Built lazily on the first tap, once the school address list has arrived.
     */
    private WheelView2Dialog addressDialog = null;
    private ArrayList<SchoolAddressListBean.DataBean> addressLs = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_goods_receipt_address);
        try {
            // A missing extra or one of another type leaves the screen in add mode.
            editData = (ReceiptAddressInfoBean) getIntent().getSerializableExtra("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        et_name = (EditText) findViewById(R.id.et_add_address_name);
        et_mobile = (EditText) findViewById(R.id.et_add_address_mobile);
        tv_school_address = (TextView) findViewById(R.id.tv_add_address_school);
        et_detail = (EditText) findViewById(R.id.et_add_address_detail);
        iv_default = (ImageView) findViewById(R.id.iv_add_address_default);
        btn_save = (Button) findViewById(R.id.btn_add_address_save);

        if (editData != null) {
            title_content.setText("编辑收货地址");
            et_name.setText(editData.getAddr_name());
            et_mobile.setText(editData.getAddr_mobile());
            et_detail.setText(editData.getAddr_detail());
            addressOneId = editData.getAddressoneid();
            addressTwoId = editData.getAddresstwoid();
            StringBuilder school = new StringBuilder();
            if (!TextUtils.isEmpty(editData.getAddressone_name())) {
                school.append(editData.getAddressone_name());
            }
            if (!TextUtils.isEmpty(editData.getAddresstwo_name())) {
                school.append("-").append(editData.getAddresstwo_name());
            }
            tv_school_address.setText(school.toString());
            // Only the exact string "1" marks the default address.
            isDefault = "1".equals(editData.getIs_default());
        } else {
            title_content.setText("新增收货地址");
        }
        showDefault();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        tv_school_address.setOnClickListener(this);
        iv_default.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        requestAddressList();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_add_address_school:
                closeInputMethod();
                if (addressDialog == null) {
                    initAddressDialog();
                }
                if (addressDialog != null) {
                    addressDialog.show();
                } else {
                    // The list has not arrived (or came back empty): ask again.
                    ShowToast("正在获取地址,请稍候");
                    requestAddressList();
                }
                break;
            case R.id.iv_add_address_default:
                isDefault = !isDefault;
                showDefault();
                break;
            case R.id.btn_add_address_save:
                save();
                break;
        }
    }

    private void showDefault() {
        iv_default.setImageResource(isDefault ? R.drawable.checked : R.drawable.unchecked);
    }

    private void initAddressDialog() {
        if (!addressLs.isEmpty()) {
            addressDialog =
                    new WheelView2Dialog.Builder<SchoolAddressListBean.DataBean, SchoolAddressListBean
                            .DataBean.ChildBeanX>()
                            .setOnWheelScrollFinishListener(new WheelView2Dialog
                                    .OnWheelScrollFinishListener<SchoolAddressListBean.DataBean, SchoolAddressListBean
                                    .DataBean.ChildBeanX>() {
                                public void onLeftScrollFinish(SchoolAddressListBean.DataBean data) {
                                    // The right wheel follows the building area picked on the left.
                                    addressDialog.setData2(data.getChild());
                                }

                                public void onRightScrollFinish(SchoolAddressListBean.DataBean.ChildBeanX data) {

                                }

                                public void onSure(SchoolAddressListBean.DataBean data1,
                                                   SchoolAddressListBean.DataBean.ChildBeanX data2) {
                                    if (data1 == null) {
                                        return;
                                    }
                                    addressOneId = String.valueOf(data1.getAddressid());
                                    tv_school_address.setText(data1.getText());
                                    // data2 is null when the left entry has no sub-addresses (the
                                    // right wheel then shows one blank row).
                                    if (data2 != null) {
                                        addressTwoId = String.valueOf(data2.getAddressid());
                                        tv_school_address.append("-" + data2.getText());
                                    } else {
                                        addressTwoId = null;
                                    }
                                }
                            }).setCircle(false).setTextSize(16)
                            .setTextColor(Color.parseColor("#636363"))
                            .build(AddGoodsReceiptAddressActivity.this);
            addressDialog.setData(addressLs, addressLs.get(0).getChild());
        }
    }

    /**
     * Checks run in form order; the first failure shows a toast and nothing is sent.
     */
    private void save() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ShowToast("请输入收货人姓名");
            return;
        }
        String mobile = et_mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ShowToast("请输入手机号");
            return;
        } else if (mobile.length() != 11) {
            ShowToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(addressOneId)) {
            ShowToast("请选择所在地址");
            return;
        }
        String detail = et_detail.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            ShowToast("请输入详细地址");
            return;
        }
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("addr_name", name)
                .add("addr_mobile", mobile)
                .add("addressoneid", addressOneId)
                .add("addresstwoid", addressTwoId)
                .add("addr_detail", detail)
                .add("is_default", isDefault ? "1" : "0");
        // addressid present means update; an empty value is dropped, so adding sends none.
        if (editData != null) {
            params.add("addressid", editData.getAddressid());
        }
        execApi(ApiType.ADDRECEIPTADDRESS, params);
    }

    private void requestAddressList() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GETSCHOOLADDLIST, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.GETSCHOOLADDLIST.equals(req.getApi())) {
            SchoolAddressListBean result = (SchoolAddressListBean) req.getData();
            // Replaced, not appended, so a repeated request does not duplicate the entries.
            if (result != null && result.getData() != null) {
                addressLs.clear();
                addressLs.addAll(result.getData());
            }
        } else if (ApiType.ADDRECEIPTADDRESS.equals(req.getApi())) {
            disMissDialog();
            ShowToast("保存成功");
            finish();
        }
    }
}
