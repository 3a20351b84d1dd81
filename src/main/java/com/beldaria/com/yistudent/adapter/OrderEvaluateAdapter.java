/*
 * Builds an evaluation form for an order's detail lines. Each row shows the product image and
 * title, a StarBar and a description box with a character counter. The constructor creates one
 * OrderEvaluateListBean per detail, in the same order, holding that detail's tailid. Star and text
 * changes are written into evaluateList at the row's position, and getEvaluateList returns the
 * collected answers. The two lists are paired by index, so they must keep the same length and
 * order; calling setList or setEvaluateList alone does not keep them paired.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OrderEvaluateListBean;
import com.beldaria.com.yistudent.bean.OrderInfoBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.view.StarBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价适配器
 */

public class OrderEvaluateAdapter extends BaseAdapter{

    /**
     * The order's detail lines. Their order fixes each row's position and the index of its answer
     * in evaluateList.
     */
    private List<OrderInfoBean.DetailListBean> list;

    /**
     * Holds one answer bean per row, at the same index as its detail in list.
     */
    private  List<OrderEvaluateListBean> evaluateList = new ArrayList<>();

    private Context mContext;

    public OrderEvaluateAdapter(List<OrderInfoBean.DetailListBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        // Only tailid is copied here. The star score and description stay unset until the user
        // rates or types.
        for (int i = 0 ;i < list.size();i++){
            OrderEvaluateListBean evaluateListBean = new OrderEvaluateListBean();
            OrderInfoBean.DetailListBean detailListBean = list.get(i);
            evaluateListBean.setTailid(detailListBean.getTailid());
            evaluateList.add(evaluateListBean);
        }
    }

    public List<OrderEvaluateListBean> getEvaluateList(){
        return evaluateList;
    }


    public void setEvaluateList(List<OrderEvaluateListBean> evaluateList){
        this.evaluateList = evaluateList;
    }

    public List<OrderInfoBean.DetailListBean> getList() {
        return list;
    }

    public void setList(List<OrderInfoBean.DetailListBean> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_order_evaluate_layout,null);
            viewHolder.iv_order_evaluate_img = (ImageView) convertView.findViewById(R.id.iv_order_evaluate_img);
            viewHolder.tv_item_order_evaluate_goods_name = (TextView) convertView.findViewById(R.id.tv_item_order_evaluate_goods_name);
            viewHolder.rb_order_evaluate_service = (StarBar) convertView.findViewById(R.id.rb_order_evaluate_service);
            viewHolder.tv_order_evaluate_desc_number = (TextView) convertView.findViewById(R.id.tv_order_evaluate_desc_number);
            viewHolder.et_order_evaluate_desc = (EditText) convertView.findViewById(R.id.et_order_evaluate_desc);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrderInfoBean.DetailListBean data = list.get(position);
        viewHolder.tv_item_order_evaluate_goods_name.setText(data.getSpec_title());
        // The image URL is the ApiType.image prefix joined directly to spec_pics.
        ImageLoader.loadImage(parent.getContext(), ApiType.image + data.getSpec_pics(),viewHolder.iv_order_evaluate_img);
        // A new listener is set on each bind with the current position. Casting the mark to int
        // truncates it, so 3.5 stars is stored as "3".
        viewHolder.rb_order_evaluate_service.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                OrderEvaluateListBean evaluateListBean = evaluateList.get(position);
                evaluateListBean.setStar_score((int) mark+"");
                evaluateList.set(position,evaluateListBean);
            }
        });

        // The old watcher must come off first. Otherwise the setText below would fire it, and it
        // would write this position's text into the bean of the row's previous position.
        if (viewHolder.textWatcher != null){
            viewHolder.et_order_evaluate_desc.removeTextChangedListener(viewHolder.textWatcher);
        }
        // A reused row shows this position's own description, not the one typed in its last row.
        viewHolder.et_order_evaluate_desc.setText(evaluateList.get(position).getStar_desc());
        // The new watcher is added after setText, so restoring the saved text does not write it
        // back or update the counter.
        viewHolder.textWatcher = new EditChangedListener(viewHolder,position);
        viewHolder.et_order_evaluate_desc.addTextChangedListener(viewHolder.textWatcher);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_order_evaluate_img;
        TextView tv_item_order_evaluate_goods_name;
        StarBar rb_order_evaluate_service;
        TextView tv_order_evaluate_desc_number;
        EditText et_order_evaluate_desc;
        EditChangedListener textWatcher;
    }


    /**
     * Each bind creates one watcher tied to a fixed row position. It updates the counter as the
     * user types and saves the text into that position's answer bean.
     */
    class EditChangedListener implements TextWatcher {
        ViewHolder viewHolder;
        int position;
        public EditChangedListener( ViewHolder viewHolder,int position) {

            this.viewHolder = viewHolder;
            this.position = position;
        }
        /**
         * 编辑框

         */

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Up to 100 characters, the counter shows the length, for example "(42/100)". Beyond
            // 100, a long toast appears on every change, the counter keeps its last value, and the
            // text itself is kept.
            if (s.length()<=100){
                viewHolder.tv_order_evaluate_desc_number.setText("("+s.length()+"/100)");
            }else {
                Toast.makeText(mContext,"最多可输入100个字",Toast.LENGTH_LONG).show();
            }
        }

        public void afterTextChanged(Editable s) {

            // Stores the full text of the EditText, including anything past 100 characters, in the
            // answer bean for this watcher's position.
            OrderEvaluateListBean evaluateListBean = evaluateList.get(position);
            evaluateListBean.setStar_desc(viewHolder.et_order_evaluate_desc.getText().toString());
            evaluateList.set(position,evaluateListBean);

        }


    }
}
