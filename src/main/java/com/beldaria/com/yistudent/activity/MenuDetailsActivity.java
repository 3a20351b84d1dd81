/*
 * Shows the detail page for one item named by the "goodsId" and "type" intent extras, and lets the
 * user change its quantity in the shop's cart. initView binds the views, registers with EventBus
 * and sends one of three detail requests chosen by type. onResponseSuccess fills the page from the
 * detail result, stores the shop id (hopsId) and then asks for that shop's cart summary, which
 * sets the cart bar and the minimum order amount. Plus and minus taps send ADDSHOPINGCART, and on
 * success the shown count changes, the summary is fetched again and two events are posted for
 * other screens. A ClearShopCarEvent reloads the details and the summary until onDestroy
 * unregisters the activity.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommentListAdapter;
import com.beldaria.com.yistudent.bean.CommentListBean;
import com.beldaria.com.yistudent.bean.FoodsInfoBean;
import com.beldaria.com.yistudent.bean.FoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.GoodsInfoBean;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.ShoppinCartCountBean;
import com.beldaria.com.yistudent.bean.event.ShopCarEvent;
import com.beldaria.com.yistudent.bean.event.ShopnNumberDispatchEvent;
import com.beldaria.com.yistudent.life.entity.ClearShopCarEvent;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 菜单详情
 */
public class MenuDetailsActivity extends BaseActivity {
    //返回键
    private ImageView back;
    //菜品id
    private String goodId;
    /**
     * Minimum order amount, parsed from the cart summary response; it stays 0 until a non-empty
     * value arrives, so before that any cart total passes the checkout check.
     */
    private float hops_sendprice;
    //购物车
    private LinearLayout menu_details_shoping_cart_layout;
    /**
     * Cart bar labels for item count, total price and delivery fee, filled only from the
     * SHOPPINGCARTCOUNT response.
     */
    private TextView tv_shop_cart_num, tv_shop_cart_money, tv_shop_cart_distribution_money;

    ScrollView sl_menu_details;
    //评论布局
    private LinearLayout ll_menu_details_no_comment;
    MyListView lv_menu_details_conmment_list;
    //菜品信息
    private ImageView iv_menu_details_pic;
    private TextView tv_menu_details_money,
            tv_menu_details_name,
            tv_menu_details_kc,
            tv_menu_details_yx,
            cate_listview_item_oldMoney,
            menu_details_count,
            tv_menu_details_hpl,
            tv_menu_details_pj_num;
    //评论集合和适配器
    private List<CommentListBean> commentList;
    private CommentListAdapter commentAdapter;
    /**
     * Cart total from the last summary that reported a non-zero item count; onClick compares it
     * with hops_sendprice before opening checkout.
     */
    private float catePrice;
    /**
     * Shop id taken from the detail response; the cart summary request, both cart and checkout
     * intents and the posted events all use it, and it is null until the first detail response.
     */
    private String hopsId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_menu_details);
    }

    private TextView tv_menu_details_title;
    /**
     * 1 loads food details, 2 goods details, 3 the other-goods details; it is also sent as the
     * "type" parameter when changing the cart.
     */
    private int type = 1;
    private int shopCartNum = 0;

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.menu_details_back);
        goodId = getIntent().getStringExtra("goodsId");
        // Falls back to 1 when the extra is absent; a value outside 1 to 3 leaves the title as
        // laid out and sends no detail request below.
        type = getIntent().getIntExtra("type", 1);
        tv_menu_details_title = (TextView) findViewById(R.id.tv_menu_details_title);
        switch (type)
        {
            case 1:
                tv_menu_details_title.setText("菜品详情");
                break;
            case 2:
                tv_menu_details_title.setText("商品详情");
                break;
            case 3:
                tv_menu_details_title.setText("商品详情");
                break;
        }
        sl_menu_details = (ScrollView) findViewById(R.id.sl_menu_details);
        menu_details_shoping_cart_layout = (LinearLayout) findViewById(R.id.menu_details_shoping_cart_layout);
        ll_menu_details_no_comment = (LinearLayout) findViewById(R.id.ll_menu_details_no_comment);
        lv_menu_details_conmment_list = (MyListView) findViewById(R.id.lv_menu_details_conmment_list);
        //菜品信息
        iv_menu_details_pic = (ImageView) findViewById(R.id.iv_menu_details_pic);
        tv_menu_details_money = (TextView) findViewById(R.id.tv_menu_details_money);
        tv_menu_details_name = (TextView) findViewById(R.id.tv_menu_details_name);
        tv_menu_details_kc = (TextView) findViewById(R.id.tv_menu_details_kc);
        tv_menu_details_yx = (TextView) findViewById(R.id.tv_menu_details_yx);
        cate_listview_item_oldMoney = (TextView) findViewById(R.id.cate_listview_item_oldMoney);
        //加删除线
        cate_listview_item_oldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        menu_details_count = (TextView) findViewById(R.id.menu_details_count);
        tv_menu_details_hpl = (TextView) findViewById(R.id.tv_menu_details_hpl);
        tv_menu_details_pj_num = (TextView) findViewById(R.id.tv_menu_details_pj_num);
        //购物车
        tv_shop_cart_num = (TextView) findViewById(R.id.tv_shop_cart_num);
        tv_shop_cart_money = (TextView) findViewById(R.id.tv_shop_cart_money);
        // Purchase-limit label, shown only when the item's tags value is 2.
        tvLimteNumber = (TextView) findViewById(R.id.cate_listview_item_number);
        tv_shop_cart_distribution_money = (TextView) findViewById(R.id.tv_shop_cart_distribution_money);
        setViewClick(R.id.menu_details_add);
        setViewClick(R.id.cate_listview_item_subtract);
        setViewClick(R.id.cate_gouwuche_confirm);
        setViewClick(R.id.cate_shopping_img);
        // Registered before any request so a ClearShopCarEvent is received from the start; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        if (type == 1)
            requestFoodsInfo();
        else if (type == 2)
            requestGoodsInfo();
        else if(type == 3){
            requestOtherInfo();
        }
        setViewClick(R.id.tv_menu_details_pj_num);
        // In this class the dialog is dismissed only in the SHOPPINGCARTCOUNT branch, so it stays
        // up until the detail response has led to a cart summary response.
        showProgressDialog();


    }

    @Override
    public void dealLogicAfterInitView() {
        // Lets back-button taps reach the menu_details_back case in onClick.
        back.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
    }

    /**
     * Re-read from the displayed count on every plus or minus tap, then moved by one when the cart
     * change succeeds.
     */
    private int buyNum = 0;

    private TextView tvLimteNumber = null;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cate_shopping_img:
                Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                intent.putExtra("hopsid", hopsId);
                // The type goes out as a String here, while the comment screen below receives it
                // as an int.
                intent.putExtra("type", "" + type);
                startActivity(intent);
                break;
            case R.id.cate_gouwuche_confirm:
                // Example: minimum 20 and cart total 15 shows the toast "下单最低20.0元", because float
                // concatenation prints a decimal.
                if (catePrice >= hops_sendprice) {
                    intent = new Intent(mContext, SubmitIndentActivity.class);
                    intent.putExtra("hopsid", hopsId);
                    intent.putExtra("Goodstype", "" + type);
                    startActivity(intent);
                } else {
                    ShowToast("下单最低" + hops_sendprice + "元");
                }
                break;
            case R.id.menu_details_back:
                finish();
                break;
            case R.id.cate_listview_item_subtract:
                // parseInt throws if the count text is not a number; responses always write it
                // from cart_number, but before any response it holds the layout's text.
                buyNum = Integer.parseInt(menu_details_count.getText().toString().trim());
                // Nothing is sent when the count is already 0, so the count cannot go below zero
                // from this screen.
                if (buyNum > 0) {
                    addShopCart("-");
                    showProgressDialog();
                }
                break;
            case R.id.menu_details_add:
                buyNum = Integer.parseInt(menu_details_count.getText().toString().trim());
                // curNumber is the stock from the detail response and 0 before it, so adding is
                // refused until details load; example: count 5 with stock 5 shows "库存不足".
                if (buyNum >=curNumber) {
                    toast("库存不足");
                    return;
                }
                // The count is not changed here; the ADDSHOPINGCART success branch updates it once
                // the server accepts the change.
                addShopCart("+");
                showProgressDialog();
                break;
            case R.id.tv_menu_details_pj_num:
                Intent it = new Intent(mContext, ActivityMenuComment.class);
                it.putExtra("type", type);
                it.putExtra("id", goodId);
                startActivity(it);
                break;
        }
    }
    /**
     * Remaining stock, set from the residue number of either detail response.
     */
    private int curNumber = 0;
    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.FOODSINFO)) {
            FoodsInfoBean result = (FoodsInfoBean) req.getData();
            FoodsInfoDataBean data = result.getData();
            curNumber = data.getFoods_residuenum();
            commentList = data.getCommentList();
            if (commentList != null && commentList.size() > 0) {
                ll_menu_details_no_comment.setVisibility(View.GONE);
                lv_menu_details_conmment_list.setVisibility(View.VISIBLE);
                // Later reloads, such as after a ClearShopCarEvent, reuse the existing adapter and
                // only swap its list.
                if (commentAdapter != null) {
                    commentAdapter.setList(commentList);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentAdapter = new CommentListAdapter(mContext);
                    commentAdapter.setList(commentList);
                    lv_menu_details_conmment_list.setAdapter(commentAdapter);
                }
            } else {
                ll_menu_details_no_comment.setVisibility(View.VISIBLE);
                lv_menu_details_conmment_list.setVisibility(View.GONE);
            }
            // Tags value 2 shows the limit label with the goods renum value, also in this food
            // branch.
            if (data.getFoods_tags() == 2) {
                tvLimteNumber.setText("限购:" + data.getGoods_renum());
                tvLimteNumber.setVisibility(View.VISIBLE);
            } else {
                tvLimteNumber.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getFoods_title())) {
                tv_menu_details_name.setText(data.getFoods_title());
            }
            if (!TextUtils.isEmpty(data.getFoods_priceone())) {
                cate_listview_item_oldMoney.setText("￥" + data.getFoods_priceone());
            }
            if (!TextUtils.isEmpty(data.getFoods_pricetwo())) {
                tv_menu_details_money.setText("￥" + data.getFoods_pricetwo());
            }
            if (!TextUtils.isEmpty(data.getFoods_monthnum())) {
                tv_menu_details_yx.setText("月销:" + data.getFoods_monthnum());
            }
            if (!TextUtils.isEmpty(data.getFoods_commentnum())) {
                tv_menu_details_pj_num.setText("评价(" + data.getFoods_commentnum() + ")");
            }
            // The rating is shown only when the comment score is non-empty, but the percentage
            // displayed is the evaluate value.
            if (!TextUtils.isEmpty(data.getFoods_commentscore())) {
                tv_menu_details_hpl.setText("好评度(" + data.getFoods_evaluate() + "%)");
            }
            tv_menu_details_kc.setText("库存:" + data.getFoods_residuenum());
            menu_details_count.setText("" + data.getCart_number());
            // Foods fall back to the small picture when no big one is given; the goods branch
            // loads an image only when a big picture exists.
            if (!TextUtils.isEmpty(data.getFoods_bigpics())) {
                ImageLoader.loadImage(MenuDetailsActivity.this, ApiType.image + data.getFoods_bigpics(), iv_menu_details_pic);
            } else {
                ImageLoader.loadImage(MenuDetailsActivity.this, ApiType.image + data.getFoods_smallpics(), iv_menu_details_pic);
            }
            hopsId = data.getHopsid();
            // An empty shop id sends no summary request, so the progress dialog stays on screen.
            if (!TextUtils.isEmpty(hopsId)) {
                requestShopCartCount();
            }
            // Returns the refilled page to the top.
            sl_menu_details.scrollTo(0, 0);
        } else if (req.getApi().equals(ApiType.GOODSINFO)||req.getApi().equals(ApiType.GET_LIFE_OTHER_GOOD_DETAIL)) {
            GoodsInfoBean result = (GoodsInfoBean) req.getData();
            GoodsInfoDataBean data = result.getData();
            commentList = data.getCommentList();
            curNumber = data.getGoods_residuenum();
            if (commentList != null && commentList.size() > 0) {
                ll_menu_details_no_comment.setVisibility(View.GONE);
                lv_menu_details_conmment_list.setVisibility(View.VISIBLE);
                if (commentAdapter != null) {
                    commentAdapter.setList(commentList);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentAdapter = new CommentListAdapter(mContext);
                    commentAdapter.setList(commentList);
                    lv_menu_details_conmment_list.setAdapter(commentAdapter);
                }
            } else {
                ll_menu_details_no_comment.setVisibility(View.VISIBLE);
                lv_menu_details_conmment_list.setVisibility(View.GONE);
            }
            if (data.getGoods_tags() == 2) {
                tvLimteNumber.setText("限购:" + data.getGoods_renum());
                tvLimteNumber.setVisibility(View.VISIBLE);
            } else {
                tvLimteNumber.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getGoods_title())) {
                tv_menu_details_name.setText(data.getGoods_title());
            }
            if (!TextUtils.isEmpty(data.getGoods_priceone())) {
                cate_listview_item_oldMoney.setText("￥" + data.getGoods_priceone());
            }
            if (!TextUtils.isEmpty(data.getGoods_pricetwo())) {
                tv_menu_details_money.setText("￥" + data.getGoods_pricetwo());
            }
            if (!TextUtils.isEmpty(data.getGoods_monthnum())) {
                tv_menu_details_yx.setText("月销:" + data.getGoods_monthnum());
            }
            if (!TextUtils.isEmpty(data.getGoods_commentnum())) {
                tv_menu_details_pj_num.setText("评价(" + data.getGoods_commentnum() + ")");
            }
            if (!TextUtils.isEmpty(data.getGoods_commentscore())) {
                tv_menu_details_hpl.setText("好评度(" + data.getGoods_evaluate() + "%)");
            }
            tv_menu_details_kc.setText("库存:" + data.getGoods_residuenum());
            menu_details_count.setText("" + data.getCart_number());
            if (!TextUtils.isEmpty(data.getGoods_bigpics()))
                ImageLoader.loadImage(MenuDetailsActivity.this, ApiType.image + data.getGoods_bigpics(), iv_menu_details_pic);
            hopsId = data.getHopsid();
            if (!TextUtils.isEmpty(hopsId)) {
                requestShopCartCount();
            }
        } else if (ApiType.SHOPPINGCARTCOUNT.equals(req.getApi())) {
            disMissDialog();
            ShoppinCartCountBean result = (ShoppinCartCountBean) req.getData();
            ShoppinCartCountBean.DataBean data = result.getData();
            String hops_sendpriceStr = data.getHops_sendprice();
            // An empty value keeps the previous minimum rather than resetting it.
            if (!TextUtils.isEmpty(hops_sendpriceStr)) {
                hops_sendprice = Float.parseFloat(hops_sendpriceStr);
            }
            // A cart with no items hides the whole cart bar and leaves catePrice as it was.
            if (data.getGoods_number() == 0) {
                menu_details_shoping_cart_layout.setVisibility(View.GONE);
            } else {
                catePrice = data.getGoods_price();
                menu_details_shoping_cart_layout.setVisibility(View.VISIBLE);
                tv_shop_cart_num.setText("" + data.getGoods_number());
                tv_shop_cart_money.setText("￥" + data.getGoods_price());
                tv_shop_cart_distribution_money.setText("￥" + data.getSend_pirce());
            }
        } else if (ApiType.ADDSHOPINGCART.equals(req.getApi())) {
            // Reads back the "way" parameter that addShopCart sent, so the count moves in the
            // direction of the tap that made this request; this local hides the type field.
            String type = (String) req.getParams().getParams().get("way");
            if ("+".equals(type)) {
                // Example: displayed count 2 and "+" gives buyNum 3, which is written back to the
                // count label.
                buyNum++;
                menu_details_count.setText("" + buyNum);
            } else if ("-".equals(type)) {
                buyNum--;
                menu_details_count.setText("" + buyNum);
            }
            // Refreshes the cart bar, then posts both events with the shop id so other screens
            // showing this shop can update.
            requestShopCartCount();
            EventBus.getDefault().post(new ShopnNumberDispatchEvent(hopsId));
            EventBus.getDefault().post(new ShopCarEvent(hopsId));
        }
    }


    /**
     * After a cart clear the page reloads by type, which also rewrites the count from cart_number;
     * the summary request here uses hopsId even if it is still null.
     */
    @Subscribe
    public void onMessageEvent(ClearShopCarEvent event){
        if (type == 1)
            requestFoodsInfo();
        else if (type == 2)
            requestGoodsInfo();
        else if(type == 3){
            requestOtherInfo();
        }
        requestShopCartCount();
    }

    private void addShopCart(String way) {
        // mixid carries the item id for every type; way is "+" or "-", and the success handler
        // reads it back.
        RequestParams params = new RequestParams().add("token", getToken()).add("mixid", goodId).add("type", type).add("way", way);
        execApi(ApiType.ADDSHOPINGCART, params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // A failed cart change leaves the count label untouched but refreshes the cart bar from
        // the server.
        if (ApiType.ADDSHOPINGCART.equals(req.getApi())) {
            requestShopCartCount();
        }
    }

    /**
     * 获取菜品详情
     */
    private void requestFoodsInfo() {
        // Food details are keyed by "foodsid", while both goods requests below use "goodsid".
        RequestParams params = new RequestParams().add("foodsid", goodId);
        execApi(ApiType.FOODSINFO, params);
    }

    private void requestGoodsInfo() {
        RequestParams params = new RequestParams().add("goodsid", goodId);
        execApi(ApiType.GOODSINFO, params);
    }
    private void requestOtherInfo() {
        RequestParams params = new RequestParams().add("goodsid", goodId);
        execApi(ApiType.GET_LIFE_OTHER_GOOD_DETAIL, params);
    }
    private void requestShopCartCount() {
        // Needs hopsId, which only a detail response sets.
        RequestParams params = new RequestParams().add("hopsid", hopsId);
        execApi(ApiType.SHOPPINGCARTCOUNT, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops ClearShopCarEvent from reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
