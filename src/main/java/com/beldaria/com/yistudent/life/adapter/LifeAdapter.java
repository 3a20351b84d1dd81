/*
 * A plain RecyclerView adapter over a list of ShopEntity, where each entity's view_type decides
 * whether its position renders as a section header or as a merchant row. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills either the header text or the merchant
 * fields. Content rows carry their position as a tag, so the shared clickListener can map a tap
 * back to the entity and forward it to the registered OnItemClickListener. Header rows get no
 * click handler. The constructor stores the caller's list itself, so changes to it appear only
 * after a RecyclerView notify call.
 */
package com.beldaria.com.yistudent.life.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.shop.ShopEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 商家信息的Adapter
 */

public class LifeAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    private static final int TYPE_ITEM = 1;    //说明是不带有header和footer的
    /**
     * Header and merchant entries are interleaved in this one list, and adapter positions index it
     * directly.
     */
    private ArrayList<ShopEntity> entities;
    private Context mContext;
    /**
     * Optional; while it is null, taps on content rows do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickLisntener(OnItemClickListener lisntener) {
        listener = lisntener;
    }

    public LifeAdapter(ArrayList<ShopEntity> entities1, Context context) {
        entities = entities1;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 falls through to the content layout, so only 0 produces
        // a header.
        if (viewType == TYPE_HEADER) {
            return new HeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_life_header, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_life_recycler_view, parent, false));
        } else {
            return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.item_life_recycler_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and merchants come from the same list, so the position needs no offset
        // adjustment.
        ShopEntity item = entities.get(position);
        // A header shows the entity's title. Its icon is visible only when that title equals the
        // fixed literal compared below, and gone otherwise.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).textView.setText(item.getHops_title());
            ((HeadHolder) holder).ivIcon.setVisibility("新入店铺".equals(item.getHops_title()) ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ContentHolder) {
            ContentHolder viewHolder = (ContentHolder) holder;
            // The position is stored as the tag and read back in clickListener. It is reset on
            // every bind so that a recycled row reports its current position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
            ImageLoader.loadRoundImage(mContext, ApiType.image + item.getHops_img(), viewHolder.icon);
            // The else branch resets both the gift badge and the gift text so a recycled row does
            // not keep a previous shop's gift.
            if (item.getIs_gift() == 1) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tvGift.setText(item.getGift());
            } else {
                viewHolder.tag.setVisibility(View.GONE);
                viewHolder.tvGift.setText("");
            }
            viewHolder.score.setText(String.valueOf(item.getHops_score()));
            viewHolder.title.setText(item.getHops_title());
            viewHolder.notice.setText(item.getHops_sendprice() + "元起送 | 月销:" + item.getMonth_num());
            // 防止越界异常
            if(!TextUtils.isEmpty(item.getShop_starttime()) && !TextUtils.isEmpty(item.getStop_endtime())) {
                // Only the first five characters of each time are shown, so 09:00:00 and 21:30:00
                // become 09:00-21:30.
                viewHolder.time.setText("营业: " + item.getShop_starttime().substring(0, 5) + "-" + item.getStop_endtime().substring(0, 5));
            } else {
                viewHolder.time.setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entity's own view_type field; 0 selects the header holder in
        // onCreateViewHolder.
        return entities.get(position).view_type;
    }


    private class HeadHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView ivIcon;

        public HeadHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_header);
            ivIcon = itemView.findViewById(R.id.iv_icon);

        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        ImageView tag, icon;
        TextView title, notice, time, score,tvGift;

        public ContentHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.life_item_image);
            tag = itemView.findViewById(R.id.iv_has_gift);
            title = itemView.findViewById(R.id.tv_name);
            score = itemView.findViewById(R.id.tv_score);
            notice = itemView.findViewById(R.id.life_item_notice);
            time = itemView.findViewById(R.id.life_item_time);
            tvGift = itemView.findViewById(R.id.tv_gift_content);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Parses the position string set as the tag in onBindViewHolder and uses it to look up
            // the entity at that index.
            int position = Integer.parseInt(v.getTag().toString());
            if (listener != null) {
                listener.onClick(v, position, entities.get(position));
            }
        }
    };

    /**
     * Receives the tapped view, the position the row had when it was last bound, and the entity at
     * that position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position, ShopEntity entity);
    }
}
