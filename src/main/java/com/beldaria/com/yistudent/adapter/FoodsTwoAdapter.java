/*
 * Renders the goods of one category group with a corner badge, picture, stock, sales, prices, a
 * sold-out hint and plus/minus cart buttons. Each bind reads the displayed cart count from the
 * bean's getCart_number. Plus and minus taps change only the shown count and report "+" or "-"
 * with the food id to the GoodsListAddCart listener; the bean itself is not changed here, so a
 * later rebind shows the bean's value again. setList must be called before display because
 * getCount reads list.size().
 */
package com.beldaria.com.yistudent.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CateListviewbean;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class FoodsTwoAdapter extends BaseAdapter{
    private List<CateListviewbean.GoodsDateBean.GoodsListBean> list;
    /**
     * Shared by every row's click handlers; each handler reloads it from its bean before use, so
     * nothing carries over from one click to the next.
     */
    private int num = 0; //商品加减加入购物车个数

    /**
     * May be null; both click handlers check before calling it.
     */
    private GoodsListAddCart addCartNumListener;


    public GoodsListAddCart getAddCartNumListener() {
        return addCartNumListener;
    }

    public void setAddCartNumListener(GoodsListAddCart addCartNumListener) {
        this.addCartNumListener = addCartNumListener;
    }


    public List<CateListviewbean.GoodsDateBean.GoodsListBean> getList() {
        return list;
    }

    public void setList(List<CateListviewbean.GoodsDateBean.GoodsListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate and look up views only for new rows; recycled rows reuse the holder kept in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.cate_listview_item,null);
            holder.img = (RelativeLayout) convertView.findViewById(R.id.cate_listview_item_layout);
            holder.img_state = (ImageView) convertView.findViewById(R.id.cate_listview_item_img_state);
            holder.add_img = (ImageView) convertView.findViewById(R.id.cate_listview_item_add);
            holder.subtract_img = (ImageView) convertView.findViewById(R.id.cate_listview_item_subtract);
            holder.cate_listview_item_foods_img = (ImageView) convertView.findViewById(R.id.cate_listview_item_foods_img);
            holder.name = (TextView) convertView.findViewById(R.id.cate_listview_item_name);
            holder.lmiteNumber = (TextView) convertView.findViewById(R.id.cate_listview_item_limte_number);
            holder.kucun = (TextView) convertView.findViewById(R.id.cate_listview_item_kucun);
            holder.yuexiao = (TextView) convertView.findViewById(R.id.cate_listview_item_yuexiao);
            holder.money = (TextView) convertView.findViewById(R.id.cate_listview_item_moeny);
            holder.old_money = (TextView) convertView.findViewById(R.id.cate_listview_item_oldMoney);
            holder.rl_cate_list_old_price = (RelativeLayout) convertView.findViewById(R.id.rl_cate_list_old_price);
            holder.cate_listview_item_subtract_is_end = (TextView) convertView.findViewById(R.id.cate_listview_item_subtract_is_end);
            holder.count  = (TextView) convertView.findViewById(R.id.cate_listview_item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CateListviewbean.GoodsDateBean.GoodsListBean cateListviewbean = list.get(position);

        // Badge cases: empty or null tag hides everything; "2" shows the limit text, old price
        // area and discount corner; "3" shows only the new corner; any other value hides
        // everything. Every branch sets all three views so recycled rows never keep an earlier
        // item's badges.
        String goods_tags = cateListviewbean.getFoods_tags();
        if(TextUtils.isEmpty(goods_tags)){
            holder.lmiteNumber.setVisibility(View.GONE);
            holder.img_state.setVisibility(View.GONE);
            holder.rl_cate_list_old_price.setVisibility(View.GONE);

        }else if(goods_tags.equals("2")){
            holder.lmiteNumber.setVisibility(View.VISIBLE);
            holder.lmiteNumber.setText("限购:"+cateListviewbean.getGoods_renum());
            holder.rl_cate_list_old_price.setVisibility(View.VISIBLE);
            holder.img_state.setVisibility(View.VISIBLE);
            holder.img_state.setImageResource(R.drawable.food_discount_corner);

        }else {
            if(goods_tags.equals("3")){
                holder.lmiteNumber.setVisibility(View.GONE);
                holder.rl_cate_list_old_price.setVisibility(View.GONE);
                holder.img_state.setVisibility(View.VISIBLE);
                holder.img_state.setImageResource(R.drawable.food_new_corner);
            }else{
                holder.lmiteNumber.setVisibility(View.GONE);
                holder.rl_cate_list_old_price.setVisibility(View.GONE);
                holder.img_state.setVisibility(View.GONE);
            }

        }

        holder.name.setText(cateListviewbean.getFoods_title());
        // The big picture is preferred; the small one is used when the big path is empty or null.
        if(TextUtils.isEmpty(cateListviewbean.getFoods_bigpics())){
            ImageLoader.loadImage(parent.getContext(),ApiType.image + (cateListviewbean.getFoods_smallpics()),holder.cate_listview_item_foods_img);
        }else{
            ImageLoader.loadImage(parent.getContext(),ApiType.image + (cateListviewbean.getFoods_bigpics()),holder.cate_listview_item_foods_img);
        }

        String Goods_residuenum = cateListviewbean.getFoods_residuenum();
        // The sold-out hint is hidden only when stock is a non-empty value other than "0"; for
        // example "5" hides it while "0", "" or null show it.
        if(!TextUtils.isEmpty(Goods_residuenum)&&!Goods_residuenum.equals("0")){
            holder.cate_listview_item_subtract_is_end.setVisibility(View.GONE);
        }else{
            holder.cate_listview_item_subtract_is_end.setVisibility(View.VISIBLE);
        }
        holder.kucun.setText("库存:"+cateListviewbean.getFoods_residuenum());
        holder.yuexiao.setText("月销:"+cateListviewbean.getFoods_monthnum());
        holder.money.setText("￥"+cateListviewbean.getFoods_pricetwo());
        holder.old_money.setText("￥"+cateListviewbean.getFoods_priceone());

        // With nothing in the cart, count and minus are INVISIBLE, which keeps their layout space
        // so the plus button does not shift.
        if(cateListviewbean.getCart_number()==0){
            holder.count.setVisibility(View.INVISIBLE);
            holder.subtract_img.setVisibility(View.INVISIBLE);
        }else{
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(cateListviewbean.getCart_number()+"");
            holder.subtract_img.setVisibility(View.VISIBLE);
        }
        // Starts from the bean's cart number, not the shown text: from 3 it shows 2 and sends "-";
        // from 1 it reaches 0 and hides count and minus with GONE; at 0 it only hides them and
        // sends nothing.
        holder.subtract_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("商品名字", cateListviewbean.getFoods_title());
                num = cateListviewbean.getCart_number();
                if (num > 0) {
                    num = num - 1;
                    holder.count.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    holder.count.setText("" + num);
                    holder.subtract_img.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    if(addCartNumListener != null){
                        addCartNumListener.addCartListener("-",cateListviewbean.getFoodsid());
                    }

                } else {
                    holder.count.setVisibility(View.INVISIBLE);
                    holder.subtract_img.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Shows the bean's cart number plus one, for example 0 becomes "1", reveals count and
        // minus, and sends "+". Because the bean is not updated, repeated taps before a rebind
        // show the same number.
        holder.add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                num = cateListviewbean.getCart_number();
                num = num + 1;
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText("" + num);
                holder.subtract_img.setVisibility(View.VISIBLE);
                if(addCartNumListener != null){
                    addCartNumListener.addCartListener("+",cateListviewbean.getFoodsid());
                }
            }
        });
        return convertView;
    }//getView


    /**
     * Holds one row's views so they are looked up only once per inflated row.
     */
    class ViewHolder {
        RelativeLayout img;//父View
        ImageView img_state;//商品状态角标（折扣、新品）
        ImageView add_img;//加
        ImageView subtract_img;//减
        ImageView cate_listview_item_foods_img;//商品图片
        TextView name;//商品名称
        TextView cate_listview_item_subtract_is_end;//商品库存不足提示
        TextView lmiteNumber;//商品限购数量
        TextView kucun;//商品库存
        TextView yuexiao;//月销数量
        TextView money;//实际价格
        TextView old_money;//原价
        TextView count;//商品购物车数
        RelativeLayout rl_cate_list_old_price;//原价区域
    }
}
