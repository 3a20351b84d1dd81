/*
 * ListView adapter in which each row is a category showing its title above a nested MyListView of
 * that category's products. The nested list is backed by a SupermaketGoodsTwoAdapter built fresh
 * on every getView and handed the same GoodsListAddCart listener, so quantity changes from any
 * category reach one callback. Tapping a product logs a CLICK_MARKET_DETAIL statistics event and
 * opens MenuDetailsActivity with the goods id and a type of 2.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.MenuDetailsActivity;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.SupermListviewbean;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

public class SupermaketGoodsOneAdapter extends BaseAdapter {

    private List<SupermListviewbean.DataBean> list;
    private GoodsListAddCart addCartNumListener;

    public List<SupermListviewbean.DataBean> getList() {
        return list;
    }

    public void setList(List<SupermListviewbean.DataBean> list) {
        this.list = list;
    }

    public GoodsListAddCart getAddCartNumListener() {
        return addCartNumListener;
    }

    /**
     * The listener is copied into each nested adapter during getView, so rows already bound keep
     * the listener they had until they are rebound.
     */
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
    public  View getView(final int i, View view, final ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();

            // The adapter holds no Context, so it inflates and starts activities with the parent's
            // context.
            view = View.inflate(viewGroup.getContext(), R.layout.item_goods_one_layout, null);

            viewHolder.name = (TextView) view.findViewById(R.id.tv_time_goods_one_name);

            viewHolder.ml_goods_one_list = (MyListView) view.findViewById(R.id.ml_goods_one_list);

            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();

        }
        final SupermListviewbean.DataBean goodsDateBean = list.get(i);
        viewHolder.name.setText(goodsDateBean.getGory_title());

        // A new nested adapter is built on every bind, so a recycled row always shows the current
        // category's goods.
        SupermaketGoodsTwoAdapter twoAdapter = new SupermaketGoodsTwoAdapter();
        twoAdapter.setList(goodsDateBean.getGoodsList());
        twoAdapter.setAddCartNumListener(addCartNumListener);

        viewHolder.ml_goods_one_list.setAdapter(twoAdapter);

        // Inside this callback i is the tapped product's index within the nested list, which
        // shadows the outer row index, and it is used to read from this category's goods list.
        viewHolder.ml_goods_one_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                StatisticsUtils.onEvent(viewGroup.getContext(),"CLICK_MARKET_DETAIL");
                Intent it = new Intent(viewGroup.getContext(), MenuDetailsActivity.class);
                String goodId=((GoodsInfoDataBean) goodsDateBean.getGoodsList().get(i)).getGoodsid();
                it.putExtra("goodsId",goodId);
                // The details screen receives type 2 together with the goods id.
                it.putExtra("type",2);
                viewGroup.getContext().startActivity(it);
            }
        });

        return view;
    }

    class ViewHolder {

        TextView name;

        MyListView ml_goods_one_list;
    }
}
