/*
 * Binds a list of goods beans to rows of a list view, reusing each row's child views through a
 * ViewHolder stored as the row's tag. For each row it picks a corner badge and the visibility of
 * the purchase limit and old price from the goods tag value, then fills in stock, both prices,
 * monthly sales and name. The count and minus button show only when the bean's cart number is
 * positive. The plus and minus buttons never change a cart number themselves; they report "+" or
 * "-" with the goods id to the GoodsListAddCart listener, so the counts shown only move when the
 * beans change and the rows are redrawn.
 */
package com.beldaria.com.yistudent.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.App;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class SupermaketGoodsTwoAdapter extends BaseAdapter {

    /**
     * Source of every row; getCount reads its size, so setList must be called before the list view
     * asks for a count.
     */
    List<GoodsInfoDataBean> list;
    /**
     * Cart number read at click time; one field is shared by the listeners of all rows and only
     * used within a single click.
     */
    private int num = 0;
    /**
     * May be null, in which case the plus and minus clicks send nothing.
     */
    private GoodsListAddCart addCartNumListener;


    public List<GoodsInfoDataBean> getList() {
        return list;
    }

    public void setList(List<GoodsInfoDataBean> list) {
        this.list = list;
    }

    public GoodsListAddCart getAddCartNumListener() {
        return addCartNumListener;
    }

    public void setAddCartNumListener(GoodsListAddCart addCartNumListener) {
        this.addCartNumListener = addCartNumListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // With no recycled row, the layout is inflated and every child is looked up once into a
        // new holder kept as the tag; a recycled row gets its holder back from the tag instead.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.superm_listview_item, null);
            viewHolder.img = (RelativeLayout) view.findViewById(R.id.superm_listview_item_layout);
            viewHolder.img_state = (ImageView) view.findViewById(R.id.superm_listview_item_img_state);
            viewHolder.add_img = (ImageView) view.findViewById(R.id.superm_listview_item_add);
            viewHolder.subtract_img = (ImageView) view.findViewById(R.id.superm_listview_item_subtract);
            viewHolder.iv_superm_goods_pic = (ImageView) view.findViewById(R.id.iv_superm_goods_pic);
            viewHolder.lmiteNumber = (TextView) view.findViewById(R.id.superm_listview_item_lmite_number);
            viewHolder.name = (TextView) view.findViewById(R.id.superm_listview_item_name);
            viewHolder.kucun = (TextView) view.findViewById(R.id.superm_listview_item_kucun);
            viewHolder.yuexiao = (TextView) view.findViewById(R.id.superm_listview_item_yuexiao);
            viewHolder.money = (TextView) view.findViewById(R.id.superm_listview_item_moeny);
            viewHolder.old_money = (TextView) view.findViewById(R.id.superm_listview_item_oldMoney);
            viewHolder.count = (TextView) view.findViewById(R.id.superm_listview_item_count);
            viewHolder.rl_supermaket_list_old_price = (RelativeLayout) view.findViewById(R.id.rl_supermaket_list_old_price);
            viewHolder.superm_listview_item_subtract_is_end = (TextView) view.findViewById(R.id.superm_listview_item_subtract_is_end);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final GoodsInfoDataBean goods = list.get(i);
        // 限购:
        int goods_tags = goods.getGoods_tags();
        // Tag 2 shows the limit text, e.g. renum 5 gives "限购:5", plus the old price block and the
        // discount corner; tag 3 shows only the new corner; any other value hides all three. Every
        // branch sets each visibility because a recycled row may still carry another goods' state.
        if (goods_tags == 2) {
            viewHolder.lmiteNumber.setVisibility(View.VISIBLE);
            viewHolder.lmiteNumber.setText("限购:" + goods.getGoods_renum());
            viewHolder.rl_supermaket_list_old_price.setVisibility(View.VISIBLE);
            viewHolder.img_state.setVisibility(View.VISIBLE);
            viewHolder.img_state.setImageResource(R.drawable.food_discount_corner);
        } else if (goods_tags == 3) {
            viewHolder.lmiteNumber.setVisibility(View.GONE);
            viewHolder.rl_supermaket_list_old_price.setVisibility(View.GONE);
            viewHolder.img_state.setVisibility(View.VISIBLE);
            viewHolder.img_state.setImageResource(R.drawable.food_new_corner);
        } else {
            viewHolder.lmiteNumber.setVisibility(View.GONE);
            viewHolder.rl_supermaket_list_old_price.setVisibility(View.GONE);
            viewHolder.img_state.setVisibility(View.GONE);
        }
        //首张图片
        ImageLoader.loadImage(viewGroup.getContext(), ApiType.image + goods.getGoods_smallpics(), viewHolder.iv_superm_goods_pic);
        //库存
        int goods_residuenum = goods.getGoods_residuenum();
        // Only a stock of exactly 0 shows the sold-out label.
        if (goods_residuenum == 0){
            viewHolder.superm_listview_item_subtract_is_end.setVisibility(View.VISIBLE);
        }else {
            viewHolder.superm_listview_item_subtract_is_end.setVisibility(View.GONE);
        }
        viewHolder.kucun.setText("库存:" + goods_residuenum);
        //老价格
        viewHolder.old_money.setText("￥" + goods.getGoods_priceone());
        //新价格
        viewHolder.money.setText("￥" + goods.getGoods_pricetwo());
        //月销
        viewHolder.yuexiao.setText("月销:" + goods.getGoods_monthnum());
        //商品名称
        viewHolder.name.setText(goods.getGoods_title());
        //购物车数量
        if (goods.getCart_number() > 0) {
            // A cart number of 3 shows "3" with the minus button; 0 or less hides both.
            viewHolder.count.setText("" + goods.getCart_number());
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.subtract_img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.count.setVisibility(View.GONE);
            viewHolder.subtract_img.setVisibility(View.GONE);
        }
        // Reads the cart number from the captured bean at click time rather than using the bound
        // value, and sends "-" only while it is above 0.
        viewHolder.subtract_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                num = goods.getCart_number();
                if (num > 0
                        ) {
                    if (addCartNumListener != null) {
                        addCartNumListener.addCartListener("-", goods.getGoodsid());
                    }
                }
            }
        });
        viewHolder.add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                num = goods.getCart_number();
                // Compares the cart number with stock: with stock 5, a cart of 5 shows the "库存不足"
                // toast and sends nothing, while a cart of 4 sends "+". Stock 0 blocks every add.
                if (num >= goods.getGoods_residuenum()) {
                    App.getApp().showToast("库存不足");
                } else {
                    if (addCartNumListener != null) {
                        addCartNumListener.addCartListener("+", goods.getGoodsid());
                    }
                }
            }
        });
        return view;
    }


    /**
     * Child views of one row, filled once when the row is inflated; img holds the row's outer
     * layout.
     */
    class ViewHolder {
        RelativeLayout img;
        ImageView add_img; //添加商品的图片按钮
        ImageView subtract_img; //减少商品的图片按钮
        ImageView iv_superm_goods_pic;//首张图片
        TextView count;   //数量
        TextView money;   //新价格
        TextView old_money;//老价格
        TextView yuexiao;//月销
        TextView kucun;  //库存
        TextView name;//名字
        TextView lmiteNumber;//限购数量
        ImageView img_state;//商品状态
        RelativeLayout rl_supermaket_list_old_price;//老价格，为了右对齐
        TextView superm_listview_item_subtract_is_end;//库存为0时显示
    }
}
