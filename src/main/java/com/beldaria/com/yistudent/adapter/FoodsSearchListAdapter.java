/*
 * Renders search results, one row per FoodsInfoDataBean with picture, name, stock, monthly sales,
 * current and original price. The Context given to the constructor is used both to inflate rows
 * and to load images. A tag of "2" adds a discount corner and a purchase-limit line, and any other
 * tag hides both. Call setList before the list is shown, since getCount reads list.size().
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.FoodsInfoDataBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class FoodsSearchListAdapter extends BaseAdapter{
    private Context mContext;
    private List<FoodsInfoDataBean> list;

    public FoodsSearchListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<FoodsInfoDataBean> getList() {
        return list;
    }

    public void setList(List<FoodsInfoDataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null by the time the adapter is attached.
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
        viewHoder viewHoder;
        // Inflate and find views once per new row; recycled rows take their holder from the tag.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_search_list_layout,null);
            viewHoder = new viewHoder();
            viewHoder.iv_search_goods_img = (ImageView) convertView.findViewById(R.id.iv_search_goods_img);
            viewHoder.iv_search_goods_status = (ImageView) convertView.findViewById(R.id.iv_search_goods_status);
            viewHoder.tv_search_goods_address = (TextView) convertView.findViewById(R.id.tv_search_goods_address);
            viewHoder.tv_search_goods_name = (TextView) convertView.findViewById(R.id.tv_search_goods_name);
            viewHoder.tv_search_goods_kucun = (TextView) convertView.findViewById(R.id.tv_search_goods_kucun);
            viewHoder.tv_search_goods_yuexiao = (TextView) convertView.findViewById(R.id.tv_search_goods_yuexiao);
            viewHoder.tv_search_goods_moeny = (TextView) convertView.findViewById(R.id.tv_search_goods_moeny);
            viewHoder.tvNumber = (TextView) convertView.findViewById(R.id.tv_search_goods_number);
            viewHoder.tv_search_goods_oldMoney = (TextView) convertView.findViewById(R.id.tv_search_goods_oldMoney);
            convertView.setTag(viewHoder);
        }else{
            viewHoder = (viewHoder) convertView.getTag();
        }
        FoodsInfoDataBean goodsInfoBean = list.get(position);

        // Concatenating with "" gives a non-null string whatever getFoods_tags returns; a null
        // value becomes the text "null" and falls into the hide branch.
        String status = goodsInfoBean.getFoods_tags()+"";
        if(status != null && !status.equals("")){
            // Tag "2" shows the discount corner and the limit, for example a renum of 5 shows
            // "限购:5". Other tags hide both, so a recycled row does not keep the badges of an
            // earlier item.
            if(status.equals("2")){
                viewHoder.iv_search_goods_status.setVisibility(View.VISIBLE);
                viewHoder.tvNumber.setVisibility(View.VISIBLE);
                viewHoder.iv_search_goods_status.setImageResource(R.drawable.food_discount_corner);
                viewHoder.tvNumber.setText("限购:"+goodsInfoBean.getGoods_renum());
            }else{
                viewHoder.tvNumber.setVisibility(View.GONE);
                viewHoder.iv_search_goods_status.setVisibility(View.GONE);
            }
        }
        // Image URL is the ApiType.image prefix followed by the small picture path.
        ImageLoader.loadImage(mContext,ApiType.image+(goodsInfoBean.getFoods_smallpics()),viewHoder.iv_search_goods_img);
        // Stock is shown as text, for example 12 becomes "库存:12".
        String kuncun = goodsInfoBean.getFoods_residuenum() + "";
        viewHoder.tv_search_goods_kucun.setText("库存:"+kuncun);
        viewHoder.tv_search_goods_yuexiao.setText("月销:"+goodsInfoBean.getFoods_monthnum());
        viewHoder.tv_search_goods_name.setText(goodsInfoBean.getFoods_title());
        // pricetwo goes into the main price view and priceone into the old price view, both
        // prefixed with ¥.
        viewHoder.tv_search_goods_moeny.setText("¥"+goodsInfoBean.getFoods_pricetwo());
        viewHoder.tv_search_goods_oldMoney.setText("¥"+goodsInfoBean.getFoods_priceone());
        return convertView;
    }
    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class viewHoder{
        ImageView iv_search_goods_img;
        ImageView iv_search_goods_status;
        TextView tv_search_goods_address;
        TextView tv_search_goods_name;
        TextView tv_search_goods_kucun;
        TextView tv_search_goods_yuexiao;
        TextView tv_search_goods_moeny;
        TextView tv_search_goods_oldMoney;
        TextView tvNumber;

    }
}
