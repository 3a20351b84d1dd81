/*
 * Shows a full-screen popup listing two fixed sort labels, high to low and low to high, in a
 * ListView bound through an inner adapter. The Context constructor inflates the layout, sizes the
 * window, makes the backdrop dismiss the popup and attaches the adapter over datas. The caller
 * reacts to a choice through setOnItemClickListener. Only the Context constructor builds listView;
 * the no-argument one fills datas alone, so setOnItemClickListener needs an instance built with a
 * Context.
 */
package com.beldaria.com.yistudent.life.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.view.android.FixedPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SortPopup extends FixedPopupWindow {
    private ListView listView;
    private ArrayList<String> datas = new ArrayList<>();

    public SortPopup() {
        super();
        datas.add("由高到低");
        datas.add("由低到高");
    }

    public SortPopup(Context mContext) {
        super(mContext);
        datas.add("由高到低");
        datas.add("由低到高");
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_life_sort, null);
        listView = (ListView) contentView.findViewById(R.id.listView);
        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A tap on the root view around the list closes the popup; taps on list rows reach the
        // item listener instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置PopupWindow弹出窗体可点击
        this.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside the window dismiss it only when a background drawable is set, which is
        // why the empty BitmapDrawable is assigned first.
        this.setOutsideTouchable(true);
        MyAdapter adapter = new MyAdapter(datas, mContext);
        listView.setAdapter(adapter);
    }

    /**
     * The position passed to the listener indexes datas: 0 is 由高到低 and 1 is 由低到高.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * Binds each label string to the tv_title view of an item_sort_text row.
     */
    private class MyAdapter extends AbsAdapter<String> {
        public MyAdapter(List<String> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_sort_text;
        }

        @Override
        protected void setDate(View convertView, String date, ViewHolder holder, int position) {
            holder.setText(convertView, R.id.tv_title, date);
        }
    }
}
