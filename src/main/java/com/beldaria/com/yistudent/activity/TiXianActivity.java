package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.KeTixianbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

/**
 * 提现: withdraw part of the balance to a bank card. Started from MyAccountActivity (no extras) or
 * with the extras "card" (card number) and "cardid". The card row opens BankcardActivity for a
 * result, which returns the same two extras with RESULT_OK. MyAccountActivity reloads the balance
 * in its onResume, so this screen just finishes after a successful request.
 */
public class TiXianActivity extends BaseActivity {

    /**
     * Request code for picking a card in BankcardActivity.
     */
    private static final int REQUEST_CARD = 300;

    private ImageView title_left_back;
    private TextView title_content;
    private RelativeLayout card_layout;
    private TextView card_text;
    private TextView ketixian_text;
    private EditText money_edit;
    private TextView all_text;
    private Button submit_btn;

    private String card;
    private String cardid;
    /**
     * 可提现金额, from GEUSERWITHDRAWDEPOSITINFO. Stays null until the reply arrives, and submitting
     * is refused until then.
     */
    private String userMoney;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ti_xian);
        card = getIntent().getStringExtra("card");
        cardid = getIntent().getStringExtra("cardid");
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("提现");
        card_layout = (RelativeLayout) findViewById(R.id.tixian_card_layout);
        card_text = (TextView) findViewById(R.id.tixian_card_text);
        ketixian_text = (TextView) findViewById(R.id.tixian_ketixian_text);
        money_edit = (EditText) findViewById(R.id.tixian_money_edit);
        all_text = (TextView) findViewById(R.id.tixian_all_text);
        submit_btn = (Button) findViewById(R.id.tixian_submit_btn);
        showCard();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        card_layout.setOnClickListener(this);
        all_text.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        getUserWithdrawDepositInfo();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tixian_card_layout:
                // 选择银行卡: BankcardActivity returns "card" and "cardid" with RESULT_OK.
                Intent it = new Intent(this, BankcardActivity.class);
                startActivityForResult(it, REQUEST_CARD);
                break;
            case R.id.tixian_all_text:
                // 全部提现
                if (!TextUtils.isEmpty(userMoney)) {
                    money_edit.setText(userMoney);
                    money_edit.setSelection(money_edit.getText().length());
                }
                break;
            case R.id.tixian_submit_btn:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the card list returns no data; the previous card is kept then.
        if (requestCode == REQUEST_CARD && resultCode == RESULT_OK && data != null) {
            card = data.getStringExtra("card");
            cardid = data.getStringExtra("cardid");
            showCard();
        }
    }

    /**
     * Long numbers are masked like the card list does: first 4 and last 4 digits.
     */
    private void showCard() {
        if (TextUtils.isEmpty(cardid)) {
            card_text.setText("");
            return;
        }
        String show = card == null ? "" : card;
        if (show.length() > 8) {
            show = show.substring(0, 4) + " **** **** " + show.substring(show.length() - 4);
        }
        card_text.setText(show);
    }

    /**
     * Checks run in form order; the first failure shows a toast and nothing is sent.
     */
    private void submit() {
        if (TextUtils.isEmpty(cardid)) {
            ShowToast("请选择银行卡");
            return;
        }
        String money = money_edit.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ShowToast("请输入提现金额");
            return;
        }
        // At most two decimals, e.g. "12", "12.5", "12.50".
        if (!money.matches("\\d+(\\.\\d{1,2})?")) {
            ShowToast("请输入正确的金额");
            return;
        }
        double amount = Double.parseDouble(money);
        if (amount <= 0) {
            ShowToast("请输入正确的金额");
            return;
        }
        if (TextUtils.isEmpty(userMoney)) {
            ShowToast("正在获取可提现金额,请稍候");
            getUserWithdrawDepositInfo();
            return;
        }
        double max;
        try {
            max = Double.parseDouble(userMoney);
        } catch (NumberFormatException e) {
            max = 0;
        }
        if (amount > max) {
            ShowToast("提现金额不能大于可提现金额");
            return;
        }
        addUserWithdrawDepositInfo(money);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        if (req.getApi().equals(ApiType.GEUSERWITHDRAWDEPOSITINFO)) {
            KeTixianbean bean = (KeTixianbean) req.getData();
            if (bean != null && bean.getData() != null) {
                userMoney = bean.getData().getUser_money();
            }
            if (TextUtils.isEmpty(userMoney)) {
                userMoney = "0";
            }
            ketixian_text.setText("可提现金额 ￥" + userMoney);
        } else if (req.getApi().equals(ApiType.ADDUSERWITHDRAWDEPOSITINFO)) {
            String msg = req.getData().getMessage();
            ShowToast(TextUtils.isEmpty(msg) ? "提现申请已提交" : msg);
            finish();
        }
    }

    // 获取可提现金额
    private void getUserWithdrawDepositInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        execApi(ApiType.GEUSERWITHDRAWDEPOSITINFO, params);
    }

    // 提现
    private void addUserWithdrawDepositInfo(String money) {
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("draw_money", money)
                .add("cardid", cardid);
        execApi(ApiType.ADDUSERWITHDRAWDEPOSITINFO, params);
    }
}
