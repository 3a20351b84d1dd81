/*
 * Feeds a two-level ExpandableListView. Each group is a category row showing its title, and each
 * child is a product row with picture, stock, monthly sales, current and old price, a corner badge
 * and a cart quantity stepper. A plus or minus tap recomputes the count from the product's
 * cart_number, updates the row's count text and minus button at once, and reports "+" or "-" with
 * the goods id to the GoodsListAddCart listener. The adapter itself never writes cart_number, so
 * the next bind shows whatever value the product holds then.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.SupermListviewbean;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

/**
 * 超市界面扩展listview适配器
 */
public class SupermListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Scratch counter shared by every row. Each click handler reloads it from the product before
     * changing it, so no value carries over from one click to the next.
     */
    private int num = 0;
    private List<SupermListviewbean.DataBean> list;
    /**
     * Optional. When null, taps still update the row but nothing is reported.
     */
    private GoodsListAddCart addCartNumListener;

    public SupermListViewAdapter(Context context, List<SupermListviewbean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public GoodsListAddCart getAddCartNumListener() {
        return addCartNumListener;
    }

    public void setAddCartNumListener(GoodsListAddCart addCartNumListener) {
        this.addCartNumListener = addCartNumListener;
    }

    public List<SupermListviewbean.DataBean> getList() {
        return list;
    }

    public void setList(List<SupermListviewbean.DataBean> list) {
        this.list = list;
    }



    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each category's goods list must be non-null, because the child count is taken from it
        // directly.
        return list.get(groupPosition).getGoodsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoodsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are a fixed 0, and hasStableIds returns false, so the list does not rely on them
        // to track rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder viewGroupHolder;
        if (convertView == null) {

            viewGroupHolder = new ViewGroupHolder();
            // The same group layout is used by SupermaketGoodsOneAdapter. Here only its title view
            // is filled.
            convertView = View.inflate(context, R.layout.item_goods_one_layout, null);
            viewGroupHolder.name = convertView.findViewById(R.id.tv_time_goods_one_name);

            convertView.setTag(viewGroupHolder);

        } else {

            viewGroupHolder = (ViewGroupHolder) convertView.getTag();

        }
        SupermListviewbean.DataBean goodsDateBean = list.get(groupPosition);
        viewGroupHolder.name.setText(goodsDateBean.getGory_title());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.superm_listview_item, null);
            holder.img = convertView.findViewById(R.id.superm_listview_item_layout);
            holder.img_state = convertView.findViewById(R.id.superm_listview_item_img_state);
            holder.add_img = convertView.findViewById(R.id.superm_listview_item_add);
            holder.subtract_img = convertView.findViewById(R.id.superm_listview_item_subtract);
            holder.iv_superm_goods_pic = convertView.findViewById(R.id.iv_superm_goods_pic);
            holder.name = convertView.findViewById(R.id.superm_listview_item_name);
            holder.kucun = convertView.findViewById(R.id.superm_listview_item_kucun);
            holder.yuexiao = convertView.findViewById(R.id.superm_listview_item_yuexiao);
            holder.money = convertView.findViewById(R.id.superm_listview_item_moeny);
            holder.old_money = convertView.findViewById(R.id.superm_listview_item_oldMoney);
            holder.count = convertView.findViewById(R.id.superm_listview_item_count);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Assumes every element of the category's goods list is a GoodsInfoDataBean.
        final GoodsInfoDataBean goods = (GoodsInfoDataBean) list.get(groupPosition).getGoodsList().get(childPosition);
        // Tag 2 shows the discount corner, tag 3 shows the new corner, and any other value hides
        // the badge. Every branch sets visibility, so recycled rows never keep an old badge.
        int goods_tags = goods.getGoods_tags();
        if (goods_tags == 2) {

            holder.img_state.setVisibility(View.VISIBLE);

            holder.img_state.setImageResource(R.drawable.food_discount_corner);

        } else if (goods_tags == 3) {


            holder.img_state.setVisibility(View.VISIBLE);

            holder.img_state.setImageResource(R.drawable.food_new_corner);

        } else {

            holder.img_state.setVisibility(View.GONE);

        }
        ImageLoader.loadImage(context, ApiType.image + goods.getGoods_smallpics(), holder.iv_superm_goods_pic);
        holder.kucun.setText("库存:" + goods.getGoods_residuenum());
        holder.old_money.setText("￥" + goods.getGoods_priceone());
        holder.money.setText("￥" + goods.getGoods_pricetwo());
        holder.yuexiao.setText("月销:" + goods.getGoods_monthnum());
        holder.name.setText(goods.getGoods_title());
        // The count and minus button appear only when something is in the cart. For example,
        // cart_number 0 hides both, and cart_number 3 shows "3" with the minus button.
        if (goods.getCart_number() > 0) {

            holder.count.setText(goods.getCart_number() + "");
            holder.count.setVisibility(View.VISIBLE);
            holder.subtract_img.setVisibility(View.VISIBLE);

        } else {

            holder.count.setVisibility(View.GONE);
            holder.subtract_img.setVisibility(View.GONE);
        }

        final ViewHolder holder1 = holder;

        // Listeners are re-set on every bind, so a recycled row always acts on the product it
        // currently shows.
        holder.subtract_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with cart_number 1, num drops to 0, the count and minus button are
                // hidden and "-" is reported. With cart_number 0, the else branch makes both
                // invisible and reports nothing.
                num = goods.getCart_number();
                if (num > 0) {

                    num--;
                    holder1.count.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    holder1.count.setText(num + "");
                    holder1.subtract_img.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    if (addCartNumListener != null) {
                        addCartNumListener.addCartListener("-", goods.getGoodsid());
                    }

                } else {
                    holder1.count.setVisibility(View.INVISIBLE);
                    holder1.subtract_img.setVisibility(View.INVISIBLE);

                }

            }
        });


        holder.add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with cart_number 2, the row shows 3 and "+" is reported. A second tap
                // before any rebind shows 3 again, because the base is re-read from the product.
                num = goods.getCart_number();
                num++;
                holder1.count.setVisibility(View.VISIBLE);
                holder1.count.setText(num + "");
                holder1.subtract_img.setVisibility(View.VISIBLE);

                if (addCartNumListener != null) {

                    addCartNumListener.addCartListener("+", goods.getGoodsid());
                }
            }
        });


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for child click callbacks to fire.
        return true;
    }

    class ViewGroupHolder {

        TextView name;
    }


    class ViewHolder {

        RelativeLayout img;
        ImageView iv_superm_goods_pic, img_state, add_img, subtract_img;
        TextView name, kucun, yuexiao, money, old_money, count;

    }

}
