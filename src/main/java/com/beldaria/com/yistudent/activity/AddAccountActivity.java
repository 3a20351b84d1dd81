/*
 * Adds a bank card number to the user's account. Tapping the bank row opens BankListActivity for a
 * result, and onActivityResult stores the picked bank's id and shows its name. Saving checks that
 * a bank is shown and a number is entered, then validates the number's last digit with the Luhn
 * check in checkBankCard and getBankCardCheckCode before sending the number and bank id to
 * ADDORUPDATEUSERBANKONEINFO. The screen closes only when the reply code is "1000".
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

public class AddAccountActivity extends BaseActivity {

    private ImageView title_left_back;
    private TextView title_content;
    private RelativeLayout addaccount_layout;
    private TextView bankname_edit;
    private EditText account_edit;
    private Button addaccount_save_btn;
    private String bankname;
    /**
     * Set only from the picker's result; it is the id sent as kaihuhangid.
     */
    private String bankid;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_account);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("新增卡号");
        addaccount_layout = (RelativeLayout) findViewById(R.id.add_accout_layout);
        bankname_edit = (TextView) findViewById(R.id.add_accout_bankname);
        account_edit = (EditText) findViewById(R.id.add_account_edit);
        addaccount_save_btn = (Button) findViewById(R.id.add_accout_save_btn);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Listeners are attached here, after initView has looked up the views, and clicks are
        // routed to OnViewClick.
        title_left_back.setOnClickListener(this);
        addaccount_layout.setOnClickListener(this);
        addaccount_save_btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.add_accout_layout:
                Intent it = new Intent(this, BankListActivity.class);
                // The picker's reply is read in onActivityResult, which switches on the result
                // code, not on this request code.
                startActivityForResult(it, 200);
                break;
            case R.id.add_accout_save_btn:
                // The check looks at the shown bank name, which is filled in together with bankid,
                // so a shown name means a bank was picked.
                if (bankname_edit.getText().toString().length() == 0) {
                    ShowToast("请选择银行");
                } else if (account_edit.getText().toString().length() == 0) {
                    ShowToast("请输入您的卡号");
                } else {
                    // The trimmed number is validated, and the same trimmed text is what
                    // addOrUpdateUserApiBankOneInfo sends.
                    boolean card = checkBankCard(account_edit.getText().toString().trim());
                    if (card) {
                        addOrUpdateUserApiBankOneInfo(bankid);
                    } else {
                        ShowToast("银行卡号有误,请核实");
                    }
                }

                break;
            case R.id.title_left_image:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            // Only result code 66 is handled; it carries the bankid and bankname extras, and any
            // other result code leaves both fields as they were.
            case 66:
                bankid = data.getExtras().getString("bankid");
                bankname = data.getExtras().getString("bankname");
                bankname_edit.setText(bankname);
                break;

        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.ADDORUPDATEUSERBANKONEINFO)) {
            disMissDialog();
            // Code "1000" counts as success and closes the screen; either way the server's message
            // is shown.
            if (req.getData().getCode().equals("1000")) {
                ShowToast(req.getData().getMessage());
                finish();
            } else {
                ShowToast(req.getData().getMessage());
            }
        }
    }

    private void addOrUpdateUserApiBankOneInfo(String kaihuhangid) {
        // The dialog is closed in onResponseSuccess when this API replies.
        showProgressDialog();
        RequestParams params = new RequestParams()
                .add("kahao", account_edit.getText().toString().trim())
                .add("kaihuhangid", kaihuhangid);
        execApi(ApiType.ADDORUPDATEUSERBANKONEINFO, params);
    }

    /**
     * 校验银行卡号末位的校验位 Luhn算法校验规则：16位银行卡号（19位通用）: 1.将未带校验位的 15（或18）位卡号从右依次编号 1 到
     * 15（18），位于奇数位号上的数字乘以 2。 2.将奇位乘积的个十位全部相加，再加上所有偶数位上的数字。 3.将加法和加上校验位能被 10 整除。
     *
     * @param cardId
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || cardId.length() == 0) {
            return false;
        }
        // A one-character input leaves an empty prefix, which getBankCardCheckCode rejects with
        // 'N', so it fails.
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * Computes the Luhn check digit for a string of digits; empty, blank or non-digit input
     * returns 'N'.
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        if (nonCheckCodeCardId == null
                || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            // 如果传的不是数字返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // i walks from the rightmost digit leftward while j counts positions from 0, so the
        // rightmost digit and every second one after it are doubled.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                // A doubled digit of 10 or more is replaced by the sum of its digits; for example,
                // 7 becomes 14, then 1 + 4 = 5.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Returns the digit that lifts the sum to a multiple of 10; for "12", 2 doubled is 4, plus
        // 1 gives 5, so the check digit is '5' and "125" passes checkBankCard, while a sum of 20
        // gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }
}
