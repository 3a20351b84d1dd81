/*
 * Shows filter options as strings and highlights the one currently selected. Tapping an option
 * reports the adapter's type and the option text to the listener, stores the text as the
 * selection, and redraws every row so the highlight moves. Selection is matched by string
 * equality, so if the same text appears twice, all copies are highlighted.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.interfaces.OaScreenPopupSelelctListener;

import java.util.List;

public class OfficeScreenAdapter extends CommonAdapter<String> {
    /**
     * Holds the selected option's text. It starts as "全部" (all), so that option is highlighted
     * before any tap.
     */
    private String string = "全部";
    private OaScreenPopupSelelctListener listener;
    /**
     * Sent back unchanged with each selection, so one listener can tell which filter adapter
     * fired. It is set through setType.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OfficeScreenAdapter(Context context, List<String> mDatas) {
        super(context, mDatas);
    }

    public OaScreenPopupSelelctListener getListener() {
        return listener;
    }

    public void setListener(OaScreenPopupSelelctListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, String s, int mPosition) {
        holder.setText(R.id.tv_text, s);
        TextView textView = holder.getView(R.id.tv_text);
        // The selected option gets the "yes" background with white text. Every other option gets
        // the plain background with dark grey text.
        if (string.equals(s)) {
            textView.setBackgroundResource(R.drawable.bg_office_item_screen_yes);
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            textView.setBackgroundResource(R.drawable.bg_office_item_screen);
            textView.setTextColor(Color.parseColor("#4a4a4a"));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectType(type, s);
                }
                // The selection changes after the listener is called. notifyDataSetChanged then
                // rebinds all rows, so the previously selected row returns to the plain style.
                string = s;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_office_screen;
    }
}
