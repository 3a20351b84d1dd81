/*
 * Shows the cart of one shop, identified by the hopsid extra, lets the user change item
 * quantities, and moves on to order submission. initView sends two requests: CARTLIST fills the
 * ListView through CartListAdapter, and SHOPPINGCARTCOUNT fills the goods total, the delivery fee,
 * the minimum order price and the item count on the checkout button. The adapter calls back
 * through addCartListener, and each quantity change posts ADDSHOPINGCART. When that succeeds, both
 * requests run again and two EventBus events carrying hopsid are posted. Checkout opens
 * SubmitIndentActivity only when the list is non-empty and the goods total reaches the minimum.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CartListAdapter;
import com.beldaria.com.yistudent.bean.CartListBean;
import com.beldaria.com.yistudent.bean.ShoppinCartCountBean;
import com.beldaria.com.yistudent.bean.event.ShopCarEvent;
import com.beldaria.com.yistudent.bean.event.ShopnNumberDispatchEvent;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartActivity extends BaseActivity implements GoodsListAddCart {
    private ImageView title_left_back;
    private TextView title_content;
    private ListView lv_shopping_cart_goods_list;
    private Button shopping_cart_jiesuan;
    private CartListAdapter adapter;
    private List<CartListBean.DataBean> cartList;
    /**
     * Shop id from the launching intent; it is sent with both cart requests, carried to
     * SubmitIndentActivity and put into both events.
     */
    private String hopsid;
    /**
     * Goods type, sent with quantity changes and passed on as the Goodstype extra; initView
     * replaces this default with whatever the type extra holds.
     */
    private String type="1";
    private TextView tv_cart_list_cartMoney;
    private TextView tv_cart_list_Ps_Money;
    /**
     * Minimum order price from the count response. It stays 0 until that response arrives with a
     * non-empty value, so checkout is not blocked before then.
     */
    private float hops_sendprice;
    /**
     * Goods total from the count response, compared against hops_sendprice on checkout.
     */
    private float catePrice;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_shopping_cart);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("购物车");
        hopsid = getIntent().getStringExtra("hopsid");
        type= getIntent().getStringExtra("type");
        lv_shopping_cart_goods_list = ((ListView) findViewById(R.id.lv_shopping_cart_goods_list));
        shopping_cart_jiesuan = ((Button) findViewById(R.id.shopping_cate_confirm));
        tv_cart_list_cartMoney = ((TextView) findViewById(R.id.tv_cart_list_cartMoney));
        tv_cart_list_Ps_Money = ((TextView) findViewById(R.id.tv_cart_list_Ps_Money));


        // Both requests go out together and their responses may arrive in either order; each
        // response updates only its own fields and views.
        getCartList();
        requestShopCartCount();

    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        shopping_cart_jiesuan.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.shopping_cate_confirm:
                if (cartList != null && cartList.size() > 0) {
                    Intent it=new Intent(this,SubmitIndentActivity.class);
                    // For example, a total of 18 with a minimum of 20 shows the minimum-order
                    // toast, while a total of 20 or more opens order submission with the shop id
                    // and goods type.
                    if(catePrice>=hops_sendprice){
                        it.putExtra("hopsid",hopsid) ;
                        it.putExtra("Goodstype",type) ;
                        startActivity(it);
                    }else{
                        ShowToast("下单最低" + hops_sendprice + "元");
                    }


                } else {
                    ShowToast("请选择商品");
                }
                break;
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        if (req.getApi().equals(ApiType.CARTLIST)) {
            CartListBean result = (CartListBean) req.getData();
            cartList = result.getData();
            // The list from each response replaces the previous one. The adapter is built once,
            // with this activity as its quantity listener, and later responses only swap its list
            // and redraw.
            if (adapter != null) {
                adapter.setList(cartList);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new CartListAdapter(mContext);
                adapter.setListener(this);
                adapter.setList(cartList);
                lv_shopping_cart_goods_list.setAdapter(adapter);
            }


        } else if (req.getApi().equals(ApiType.SHOPPINGCARTCOUNT)) {
            ShoppinCartCountBean result = (ShoppinCartCountBean) req.getData();
            ShoppinCartCountBean.DataBean data = result.getData();
            String hops_sendpriceStr = data.getHops_sendprice();
            // An empty minimum-price string keeps the previous value, because Float.parseFloat
            // throws on an empty string.
            if (!TextUtils.isEmpty(hops_sendpriceStr)) {
                hops_sendprice = Float.parseFloat(hops_sendpriceStr);
            }
            tv_cart_list_cartMoney.setText("￥" + data.getGoods_price());
            tv_cart_list_Ps_Money.setText("￥" + data.getSend_pirce());
            catePrice = data.getGoods_price();
            shopping_cart_jiesuan.setText("去结算(" + data.getGoods_number() + ")");
        }else if (req.getApi().equals(ApiType.ADDSHOPINGCART)) {
            disMissDialog();
            // After a quantity change both the list and the totals are requested again, so the
            // screen shows the server's state rather than a local edit; the two events tell other
            // subscribers which shop's cart changed.
            getCartList();
            EventBus.getDefault().post(new ShopnNumberDispatchEvent(hopsid));
            EventBus.getDefault().post(new  ShopCarEvent(hopsid));
            requestShopCartCount();
        }
    }


    //获取购物车信息列表
    private void getCartList() {
        showProgressDialog();
        RequestParams params = new RequestParams().add("hopsid", hopsid);
        execApi(ApiType.CARTLIST, params);
    }

    private void requestShopCartCount() {
        RequestParams params = new RequestParams().add("hopsid", hopsid);
        execApi(ApiType.SHOPPINGCARTCOUNT, params);
    }

    @Override
    public void addCartListener(String way, String goodid) {


        addShopCart(way, goodid);
    }


    //加入购物车

    private void addShopCart(String way, String goodid) {

        if (way.equals("+")) {
            showProgressDialog();
        } else {
            showProgressDialog();
        }


        // The goods id travels as mixid, together with this screen's type and the direction
        // string.
        RequestParams params = new RequestParams().add("mixid", goodid).add("type",type).add("way", way);
        execApi(ApiType.ADDSHOPINGCART, params);
    }
}
