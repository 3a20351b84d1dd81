/*
 * Builds a list whose rows are category groups, each showing the group title above a nested
 * MyListView that gets a new FoodsTwoAdapter over that group's goods. The add-cart listener set on
 * this adapter is passed down to each nested adapter, so plus and minus taps in any group reach
 * one callback. Tapping a nested item logs a statistics event and opens MenuDetailsActivity with
 * that food's id and type 1. setList must be called before the list is shown, because getCount
 * reads list.size().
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
import com.beldaria.com.yistudent.bean.CateListviewbean;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.view.MyListView;

import java.util.List;

public class FoodsListOneAdapter extends BaseAdapter {
/**
 * Copied into each nested FoodsTwoAdapter in getView, so set it before rows are bound; adapters
 * built earlier keep the value that was current then.
 */
private GoodsListAddCart addCartNumListener;
	
    private List<CateListviewbean.GoodsDateBean> list;
    

    
    public List<CateListviewbean.GoodsDateBean> getList() {
		return list;
	}


	public void setList(List<CateListviewbean.GoodsDateBean> list) {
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
		// One row per category group.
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
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
        // Views are inflated and looked up only when there is no recycled row; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_goods_one_layout,null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_time_goods_one_name);
            holder.ml_goods_one_list = (MyListView) convertView.findViewById(R.id.ml_goods_one_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        final CateListviewbean.GoodsDateBean goodsDateBean = list.get(position);
        
        
        holder.name.setText(goodsDateBean.getGory_title());
        // A fresh nested adapter is made on every bind, including recycled rows, so the nested
        // list always shows the goods of the group now at this position.
        FoodsTwoAdapter adapter = new FoodsTwoAdapter();
        adapter.setList(goodsDateBean.getGoodsList());
        adapter.setAddCartNumListener(addCartNumListener);
        holder.ml_goods_one_list.setAdapter(adapter);
        holder.ml_goods_one_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
				StatisticsUtils.onEvent(parent.getContext(), "CLICK_FOOD_DETAIL");
                Intent intent = new Intent(parent.getContext(), MenuDetailsActivity.class);
                String goodId = goodsDateBean.getGoodsList().get(position).getFoodsid();
                intent.putExtra("goodsId",goodId);
                intent.putExtra("type",1);
                parent.getContext().startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
        TextView name;
        MyListView ml_goods_one_list;
    }
}
