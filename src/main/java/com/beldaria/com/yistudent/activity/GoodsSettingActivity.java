/*
 * Edits the settings of one goods item passed in as "mygoodsbean_databean": its type, shelf
 * status, display count, reset count, price, special price and purchase limit. The form is filled
 * from that bean. Two bottom dialogs set the type and status; each updates a code field and its
 * label together. Save checks the fields in a fixed order and stops at the first failure with a
 * toast; otherwise it sends UPDATESHOPSGOODSORFOODSONEINFO and shows a progress dialog. On success
 * the sent values are copied into the bean, which is returned with result code 204, and an
 * UpdateGoodEvent is posted on the EventBus.
 */
package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Mygoodsbean;
import com.beldaria.com.yistudent.bean.event.UpdateGoodEvent;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import org.greenrobot.eventbus.EventBus;

public class GoodsSettingActivity extends BaseActivity {
    private Dialog dialog,dialog2;
    private ImageView title_left_back;
    private TextView title_content,goods_type_text,goods_state_text;
    private RelativeLayout goods_type,goods_state;
    /**
     * Codes sent as strings: the type is 1 for 普通, 2 for 特价 and 3 for 新品; the status is 1 for 上架
     * and 2 for 下架.
     */
    private int goods_type_state=1,goods_state_state=1;
    private LinearLayout rl_tejia,visContainer;
    private Button btn_putong,btn_new,btn_tejia,btn_cancle1,btn_shang,btn_xia,btn_cancle2,goods_save_btn;
    private View inflate;
    private EditText goods_nummber,goods_moeny,goods_tejia,goods_reset,etNumber;
    private Mygoodsbean.DataBean dataBean;
    private ImageView iv_tejia;
    private String money,number,tejia,reset;
    /**
     * Purchase limit taken from etNumber on save. It changes only when the text parses, so an
     * empty or non-numeric field keeps the previous value, which starts at 0. A value of 0 is sent
     * as 1000.
     */
    private int lmiteNumber = 0;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_goods_setting);
         // initView reads dataBean without a null check, so the extra must be present and this
         // must run before initView.
         dataBean = (Mygoodsbean.DataBean) getIntent().getSerializableExtra("mygoodsbean_databean");
    }

    @Override
    public void initView() {
        title_left_back= (ImageView) findViewById(R.id.title_left_image);
        title_content= (TextView) findViewById(R.id.title_content_text);
        title_content.setText("商品设置");

        rl_tejia= (LinearLayout) findViewById(R.id.rl_tejia);
        iv_tejia= (ImageView) findViewById(R.id.iv_tejia);
        goods_type= (RelativeLayout) findViewById(R.id.goods_type);
        goods_state= (RelativeLayout) findViewById(R.id.goods_state);
        goods_reset= (EditText) findViewById(R.id.goods_reset);
        goods_type_text= (TextView) findViewById(R.id.goods_type_text);
        goods_state_text= (TextView) findViewById(R.id.goods_state_text);
        goods_nummber= (EditText) findViewById(R.id.goods_nummber);
        goods_moeny= (EditText) findViewById(R.id.goods_moeny);
        goods_tejia= (EditText) findViewById(R.id.goods_tejia);
        goods_save_btn= (Button) findViewById(R.id.goods_save_btn);
        visContainer = (LinearLayout) findViewById(R.id.ll_tag);
        etNumber = (EditText) findViewById(R.id.goods_number);

        etNumber.setText(dataBean.getGoods_renum());
        // Any tag other than "2" or "3" falls back to 普通 (1); only 特价 shows visContainer, which
        // holds the limit input.
        if (dataBean.getTags().equals("2")){
            goods_type_state=2;
            goods_type_text.setText("特价");
            visContainer.setVisibility(View.VISIBLE);
        } else if (dataBean.getTags().equals("3")){
            goods_type_state=3;
            goods_type_text.setText("新品");
            visContainer.setVisibility(View.GONE);
        } else{
            goods_type_state=1;
            goods_type_text.setText("普通");
            visContainer.setVisibility(View.GONE);
        }
        if (dataBean.getStatus().equals("2")){
            goods_state_state=2;
            goods_state_text.setText("下架");
        }else{
            goods_state_state=1;
            goods_state_text.setText("上架");
        }
        // A residuenum_config of "0" counts as unset: the field is left empty and shows a hint
        // asking for a positive integer.
        if (!dataBean.getResiduenum_config().equals("0")){
            goods_reset.setHint(dataBean.getResiduenum_config());
            goods_reset.setText(dataBean.getResiduenum_config());
        }else{
            goods_reset.setHint("输入整数且大于0");
            goods_reset.setText("");
        }

        goods_nummber.setHint(dataBean.getResiduenum());
        goods_nummber.setText(dataBean.getResiduenum());

        // The special-price field is prefilled only for 特价 goods; for other types it stays as laid
        // out.
        if (dataBean.getTags().equals("2")){
            goods_moeny.setHint(dataBean.getPriceone()+"元");
            goods_moeny.setText(dataBean.getPriceone());
            goods_tejia.setHint(dataBean.getPricetwo()+"元");
            goods_tejia.setText(dataBean.getPricetwo());
        }else{
            goods_moeny.setHint(dataBean.getPriceone()+"元");
            goods_moeny.setText(dataBean.getPriceone());
        }
        goods_save_btn.setOnClickListener(this);


    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        goods_type.setOnClickListener(this);
        goods_state.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                this.finish();
                break;
            case R.id.goods_type:
                goods_type_dialog();
                break;
            case R.id.goods_state:
                goods_state_dialog();
                break;
            case R.id.goods_save_btn:
                //保存修改
                money=goods_moeny.getText().toString().trim();
                number=goods_nummber.getText().toString().trim();
                tejia=goods_tejia.getText().toString().trim();
                reset=goods_reset.getText().toString().trim();
                // A non-numeric limit is only logged, and lmiteNumber keeps its earlier value.
                try {
                    if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                        lmiteNumber = Integer.parseInt(etNumber.getText().toString());
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                // Checks run in this order: reset count, display count and price, then, for 特价
                // goods only, special price and limit. For example, reset "5" with display count
                // "0" shows 前端显示数量必须大于0 and sends nothing.
                if (TextUtils.isEmpty(reset)){
                    ShowToast("请设置自动跟新重置数量");
                }else{
                    if (Integer.parseInt(reset)<=0){
                        ShowToast("自动跟新重置数量必须大于0");
                    }else{
                        if (TextUtils.isEmpty(number)){
                            ShowToast("请设置前端显示数量");
                        }else {
                            if (Integer.parseInt(number)<=0){
                                ShowToast("前端显示数量必须大于0");
                            }else{
                                if (TextUtils.isEmpty(money)){
                                    ShowToast("请设置商品价格");
                                }else {
                                    if (Double.parseDouble(money)<=0){
                                        ShowToast("商品价格必须大于0");
                                    }else {
                                        // Uses the label text rather than goods_type_state; every
                                        // place in this class sets both together, so either one
                                        // gives the same answer.
                                        if ("特价".equals(goods_type_text.getText().toString().trim())){
                                            if (TextUtils.isEmpty(tejia)){
                                                ShowToast("请设置商品特价");
                                            }else{
                                                if (Double.parseDouble(tejia)<=0){
                                                    ShowToast("特价必须大于0");
                                                }else{
                                                    // The limit must be at least 1 only for 特价 goods;
                                                    // other types go through with lmiteNumber 0, which
                                                    // is sent as 1000.
                                                    if(lmiteNumber<1){
                                                        ShowToast("限购数量必须大于0");
                                                        return;
                                                    }
                                                    updateShopsGoodsOrFoodsOneInfo();
                                                    showProgressDialog();
                                                }
                                            }
                                        }else{
                                            updateShopsGoodsOrFoodsOneInfo();
                                            showProgressDialog();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // The state and type dialog buttons use this activity as their listener, so their
            // clicks arrive in this switch and act on the latest dialog or dialog2.
            case R.id.goods_state_shangjia:
                goods_state_text.setText("上架");
                goods_state_state=1;
                dialog2.dismiss();
                break;
            case R.id.goods_state_xiajia:
                goods_state_text.setText("下架");
                goods_state_state=2;
                dialog2.dismiss();
                break;
            case R.id.goods_state_cancle:
                dialog2.dismiss();
                break;
            case R.id.goods_type_potong:
                goods_type_text.setText("普通");
                goods_type_state=1;
                dialog.dismiss();
                visContainer.setVisibility(View.GONE);
                break;
            case R.id.goods_type_new:
                goods_type_text.setText("新品");
                goods_type_state=3;
                dialog.dismiss();
                visContainer.setVisibility(View.GONE);
                break;
            case R.id.goods_type_tejia:
                goods_type_text.setText("特价");
                goods_type_state=2;
                dialog.dismiss();
                visContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.goods_type_cancle:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Closes the progress dialog opened when the request was sent.
        disMissDialog();
        if (req.getApi().equals(ApiType.UPDATESHOPSGOODSORFOODSONEINFO)){

            // The bean is updated from the current form fields and state codes, not from the
            // reply, so the caller sees what was submitted.
            dataBean.setTags(goods_type_state+"");
            dataBean.setStatus(goods_state_state+"");
            dataBean.setResiduenum(goods_nummber.getText().toString().trim());
            dataBean.setResiduenum_config(goods_reset.getText().toString().trim());
            dataBean.setPriceone(goods_moeny.getText().toString().trim());
            dataBean.setPricetwo(goods_tejia.getText().toString().trim());
            // Uses the same 0 to 1000 mapping as the request, so lmiteNumber 0 is stored as "1000"
            // and lmiteNumber 5 as "5".
            dataBean.setGoods_renum(String.valueOf(lmiteNumber == 0 ? 1000 : lmiteNumber));
            Intent it=new Intent(this, MyGoodsActivity.class);
            it.putExtra("onegoodsbean",dataBean);
            // 204 is a custom result code that the calling screen must check for to read
            // "onegoodsbean".
            setResult(204,it);
            finish();
            EventBus.getDefault().post(new UpdateGoodEvent());
        }
    }

    private void updateShopsGoodsOrFoodsOneInfo() {
        // pricetwo is sent whatever the type, so a 普通 or 新品 item still carries whatever is in the
        // special-price field.
        RequestParams params=new RequestParams().add("id",dataBean.getId())
                .add("tags",goods_type_state+"").add("status",goods_state_state+"")
                .add("residuenum",number).add("residuenum_config",reset)
                .add("priceone",money).add("pricetwo",tejia)
                .add("goods_renum", String.valueOf(lmiteNumber == 0 ? 1000 : lmiteNumber));

        execApi(ApiType.UPDATESHOPSGOODSORFOODSONEINFO,params);
    }

    /**
     * A new dialog is built on every tap and replaces the field; with bottom gravity, y = 20 lifts
     * it 20 pixels above the bottom edge.
     */
    private void goods_type_dialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_gonds_type,null);
        btn_putong= (Button) inflate.findViewById(R.id.goods_type_potong);
        btn_new= (Button) inflate.findViewById(R.id.goods_type_new);
        btn_tejia= (Button) inflate.findViewById(R.id.goods_type_tejia);
        btn_cancle1= (Button) inflate.findViewById(R.id.goods_type_cancle);
        btn_putong.setOnClickListener(this);
        btn_new.setOnClickListener(this);
        btn_tejia.setOnClickListener(this);
        btn_cancle1.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same bottom-dialog setup as goods_type_dialog, but for shelf status, stored in dialog2 so
     * the two dialogs do not overwrite each other.
     */
    private void goods_state_dialog() {
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_gonds_state,null);
        btn_shang= (Button) inflate.findViewById(R.id.goods_state_shangjia);
        btn_xia= (Button) inflate.findViewById(R.id.goods_state_xiajia);
        btn_cancle2= (Button) inflate.findViewById(R.id.goods_state_cancle);
        btn_shang.setOnClickListener(this);
        btn_xia.setOnClickListener(this);
        btn_cancle2.setOnClickListener(this);
        dialog2.setContentView(inflate);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

}
