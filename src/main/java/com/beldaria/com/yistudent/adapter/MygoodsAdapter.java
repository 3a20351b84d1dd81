/*
 * Lists goods entries in an AdapterView, one my_goods_item row per Mygoodsbean.DataBean, and
 * reuses row views through a ViewHolder kept in each view's tag. getView fills the picture, title,
 * stock, price, a corner badge and a status label from the bean at that index. The settings button
 * does no work itself: it posts a Message with what 201 and the row index to the Handler given to
 * the constructor.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Mygoodsbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.ArrayList;

public class MygoodsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Mygoodsbean.DataBean> datas;
    private Handler handler;

    public MygoodsAdapter(Context context,
                          ArrayList<Mygoodsbean.DataBean> datas, Handler handler) {
        this.context = context;
        this.datas = datas;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }


    class ViewHolder {
        ImageView my_goods_img, img_state;
        TextView name, kucun, money, state;
        Button setting_btn;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates the layout and looks up child views only when there is no view to reuse; a
        // reused view already carries its holder as its tag.
        if (null == view) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.my_goods_item, null);
            holder.my_goods_img = view.findViewById(R.id.my_goods_img);
            holder.img_state=view.findViewById(R.id.my_goods_img_state);
            holder.name = view.findViewById(R.id.my_goods_name);
            holder.kucun = view.findViewById(R.id.my_goods_kucun);
            holder.money = view.findViewById(R.id.my_goods_moeny);
            holder.state = view.findViewById(R.id.my_goods_state);
            holder.setting_btn = view.findViewById(R.id.my_goods_setting_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Mygoodsbean.DataBean dataBean = datas.get(i);
        ImageLoader.loadImage(context, ApiType.image + dataBean.getSmallpics(), holder.my_goods_img);
        holder.name.setText(dataBean.getTitle());
        // Stock and price follow fixed prefixes; for example, residuenum 8 and pricetwo 19.9 give
        // 库存:8 and ￥19.9.
        holder.kucun.setText("库存:" + dataBean.getResiduenum());
        holder.money.setText("￥" + dataBean.getPricetwo());
        // equals is called on the returned strings, so getTags() and getStatus() must be non-null.
        // Tags 2 and 3 each show their own corner drawable; any other tag hides the badge with
        // INVISIBLE, which keeps its space in the layout.
        if(dataBean.getTags().equals("2")){
            holder.img_state.setVisibility(View.VISIBLE);
            holder.img_state.setImageResource(R.drawable.food_discount_corner);
        }else if(dataBean.getTags().equals("3")){
            holder.img_state.setVisibility(View.VISIBLE);
            holder.img_state.setImageResource(R.drawable.food_new_corner);
        }else{
            holder.img_state.setVisibility(View.INVISIBLE);
        }
        // The status label appears only for status 2.
        if (dataBean.getStatus().equals("2")) {
            holder.state.setVisibility(View.VISIBLE);
        } else {
            holder.state.setVisibility(View.INVISIBLE);
        }
        // The listener is set on every call, so a reused row sends the index it now shows.
        holder.setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 201;
                msg.obj = i;
                handler.sendMessage(msg);
            }
        });
        return view;
    }

}
