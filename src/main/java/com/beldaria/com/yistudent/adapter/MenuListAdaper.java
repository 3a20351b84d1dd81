/*
 * Shows a RecyclerView list of MenuListbean items, each with a name, an X-prefixed count and a
 * ￥-prefixed amount. The adapter is itself the click listener for every item view.
 * onBindViewHolder stores the bound bean as the view's tag, and onClick reads that tag back and
 * hands the view and bean to the listener set through setOnItemClickListener.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.MenuListbean;

import java.util.List;

public class MenuListAdaper extends RecyclerView.Adapter<MenuListAdaper.ViewHolder> implements View.OnClickListener {


    private List<MenuListbean>menuListbeen;
    private Context context;



    /**
     * Keeps the given list by reference; getItemCount and every bind read it directly.
     */
    public MenuListAdaper(Context context, List<MenuListbean>menuListbeen ) {
        this.context=context;
        this.menuListbeen=menuListbeen;

    }






    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.menulist_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        // Registered once per created view; the clicked item is recovered later from the view's
        // tag, not from a position.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       holder.name.setText(menuListbeen.get(position).getName());
       holder.nummber.setText("X"+menuListbeen.get(position).getNummber());
       holder.money.setText("￥"+menuListbeen.get(position).getMoney());
       // The tag is rewritten on each bind, so a recycled view reports the bean it was last bound
       // to.
       holder.itemView.setTag(menuListbeen.get(position));
    }



    @Override
    public int getItemCount() {
        return menuListbeen.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView nummber;
        TextView money;
        public ViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.all_item_name);
            nummber=(TextView)itemView.findViewById(R.id.all_item_nummber);
            money=(TextView)itemView.findViewById(R.id.all_item_money);
        }
    }
    //define interface
    public static interface OnRecyclerViewItemClickListener {
      void onItemClick(View view, MenuListbean bean);
    }

    /**
     * Null by default, so clicks are ignored until a listener is set.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onClick(View v) {
    if (mOnItemClickListener != null) {
        //注意这里使用getTag方法获取数据
      mOnItemClickListener.onItemClick(v, (MenuListbean)v.getTag());
     }
    }
}
