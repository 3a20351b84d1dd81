/*
 * ListView adapter for cart items. Each row shows the goods picture, name, stock, monthly sales,
 * price and cart count, plus plus and minus buttons. Tapping a button does not change the row
 * itself; it reports "+" or "-" with the item's getCart_mixid value to the GoodsListAddCart
 * listener. That listener must be set before any tap. setList must be called before the list asks
 * for its count.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CartListBean;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class CartListAdapter extends BaseAdapter {
    private GoodsListAddCart listener;
    private List<CartListBean.DataBean> list;
    private Context mContext;

    public CartListAdapter(Context context) {
        this.mContext = context;
    }

    public GoodsListAddCart getListener() {
        return listener;
    }

    public void setListener(GoodsListAddCart listener) {
        this.listener = listener;
    }

    public List<CartListBean.DataBean> getList() {
        return list;
    }

    public void setList(List<CartListBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Child views are looked up once per inflated row and kept in the holder, which
            // recycled rows read back from their tag.
            view = View.inflate(mContext, R.layout.item_cart_list_layout, null);
            viewHolder = new ViewHolder();
            //加号
            viewHolder.cate_listview_item_add = (ImageView) view.findViewById(R.id.cate_listview_item_add);
            //商品图片
            viewHolder.iv_cart_list_goods_pic = (ImageView) view.findViewById(R.id.iv_cart_list_goods_pic);
            //打折图标
            viewHolder.cate_listview_item_img_state = (ImageView) view.findViewById(R.id.cate_listview_item_img_state);
            //减号
            viewHolder.cate_listview_item_subtract = (ImageView) view.findViewById(R.id.cate_listview_item_subtract);
            //商品数量
            viewHolder.cate_listview_item_count = (TextView) view.findViewById(R.id.cate_listview_item_count);
            //商品名字
            viewHolder.cate_listview_item_name = (TextView) view.findViewById(R.id.cate_listview_item_name);

            viewHolder.cate_listview_item_kucun = (TextView) view.findViewById(R.id.cate_listview_item_kucun);
            viewHolder.cate_listview_item_yuexiao = (TextView) view.findViewById(R.id.cate_listview_item_yuexiao);
            viewHolder.cate_listview_item_moeny = (TextView) view.findViewById(R.id.cate_listview_item_moeny);
            viewHolder.tvNumber = (TextView) view.findViewById(R.id.cate_listview_item_lmite_number);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        /**
         * 加载 数据
         */
        final CartListBean.DataBean data = list.get(position);
        // Only tag value 2 shows the discount corner and the purchase limit from getGoods_renum.
        // Every other value hides both, which also clears them from a recycled row that earlier
        // showed a discounted item.
        if (data.getTags() == 2) { // 2 打折
            viewHolder.cate_listview_item_img_state.setImageResource(R.drawable.food_discount_corner);
            viewHolder.cate_listview_item_img_state.setVisibility(View.VISIBLE);
            viewHolder.tvNumber.setVisibility(View.VISIBLE);
            viewHolder.tvNumber.setText("限购：" + data.getGoods_renum());
        } else {
            viewHolder.cate_listview_item_img_state.setVisibility(View.GONE);
            viewHolder.tvNumber.setVisibility(View.GONE);
        }
        // The image URL is the ApiType.image prefix joined with the item's big picture path.
        ImageLoader.loadImage(mContext, ApiType.image + data.getBigpics(), viewHolder.iv_cart_list_goods_pic);

        viewHolder.cate_listview_item_count.setText(data.getCart_number());
        viewHolder.cate_listview_item_kucun.setText("库存：" + data.getResiduenum());
        viewHolder.cate_listview_item_yuexiao.setText("月销：" + data.getMonthnum());
        viewHolder.cate_listview_item_moeny.setText(data.getPricetwo());
        viewHolder.cate_listview_item_name.setText(data.getTitle());
        //点击加号
        viewHolder.cate_listview_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value from getCart_mixid is what the listener receives as the item
                // identifier.
                String goodsId = data.getCart_mixid();
                listener.addCartListener("+", goodsId);
            }
        });
        //点击减号
        viewHolder.cate_listview_item_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String goodsId = data.getCart_mixid();
                // Same call with "-", so the listener can tell a decrease from an increase.
                listener.addCartListener("-", goodsId);
            }
        });

        return view;
    }

    /**
     * Plain holder for a row's child views; its fields are filled once in getView when the row is
     * inflated.
     */
    class ViewHolder {
        /**
         * 设置控件 初始化
         */
        private ImageView iv_cart_list_goods_pic;//商品图片
        private ImageView cate_listview_item_subtract;//减号
        private ImageView cate_listview_item_add;//加号
        private ImageView cate_listview_item_img_state;//打折图标
        private TextView cate_listview_item_count;//商品数量
        private TextView cate_listview_item_name;//商品名称
        private TextView cate_listview_item_kucun;//库存
        private TextView cate_listview_item_yuexiao;//月销
        private TextView cate_listview_item_moeny;//价格
        private TextView tvNumber;//限购数量
    }

}
