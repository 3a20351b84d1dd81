/*
 * Lists orders in a RecyclerView, each item showing an address, a quantity label, the paid amount
 * and a nested list of its menu entries. onBindViewHolder builds a new LinearLayoutManager and
 * MenuListAdaper for the inner RecyclerView on every bind. It also hooks that adapter's item click
 * to open MyOrderDetailsActivity.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.MyOrderDetailsActivity;
import com.beldaria.com.yistudent.bean.AllIndentbean;
import com.beldaria.com.yistudent.bean.MenuListbean;

import java.util.List;

/**
 * 单订单所有信息
 */

public class IndentAllAdapter extends RecyclerView.Adapter<IndentAllAdapter.ViewHolder> {
    private Context context;
    private List<AllIndentbean> alllist;
    /**
     * Overwritten with the current order's menu list on each bind, so afterwards it holds only the
     * last bound item's list.
     */
    private List<MenuListbean> listbean;

    public IndentAllAdapter(Context context, List<AllIndentbean> alllist) {
        this.context = context;
        this.alllist = alllist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.all_item_header, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.address.setText(alllist.get(position).getAddress());
        holder.allnummber.setText("数量:"+alllist.get(position).getAll_nummber());
        holder.paymonet.setText(alllist.get(position).getPay_money());
        listbean = alllist.get(position).getListbean();
        // A new layout manager and adapter are made on every bind, so a recycled row never shows
        // the menu entries of the order it held before.
        holder.menulist_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        MenuListAdaper menuListAdaper = new MenuListAdaper(context, listbean);
        holder.menulist_recyclerview.setAdapter(menuListAdaper);
        menuListAdaper.setOnItemClickListener(new MenuListAdaper.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MenuListbean datas) {

                // The intent carries no extras, so neither the clicked entry nor the order is
                // passed to the activity.
                Intent it = new Intent(context, MyOrderDetailsActivity.class);
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alllist.size();
    }


    /**
     * Static holder that looks up the four child views once, when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView address, allnummber, paymonet;
        RecyclerView menulist_recyclerview;

        public ViewHolder(View view) {
            super(view);
            address = (TextView) view.findViewById(R.id.all_item_address);
            allnummber = (TextView) view.findViewById(R.id.all_item_allnummber);
            paymonet = (TextView) view.findViewById(R.id.all_item_paymoney);
            menulist_recyclerview = (RecyclerView) view.findViewById(R.id.all_item__menulist_recyclerview);
        }
    }
}
