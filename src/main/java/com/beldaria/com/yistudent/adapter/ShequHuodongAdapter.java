/*
 * Binds community activity records into RecyclerView rows, filling in the poster's avatar and
 * nickname, post date, cover image, title, joined/total count, address, time range, a status
 * badge, the like icon and the share, like and comment counters. Tapping the avatar opens
 * CommunityPeopleDetailsActivity with the record's user id. Tapping like, share or comment sends a
 * Message to the Handler given at construction, with what set to 44, 55 or 66 and the bound
 * position as obj, and the handler's owner performs the action. setList only swaps the reference,
 * so the RecyclerView shows the change only after one of its notify methods is called.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.CommunityPeopleDetailsActivity;
import com.beldaria.com.yistudent.bean.ShequHuodongbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

/**
 * 社区活动适配器
 */
public class ShequHuodongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Read on every bind and by getItemCount, so it must not be null once the adapter is attached.
     */
    private List<ShequHuodongbean.DataBean> list;
    private Context context;
    /**
     * Receives the like, share and comment messages built in onBindViewHolder.
     */
    private Handler handler;

    public List<ShequHuodongbean.DataBean> getList() {
        return list;
    }

    public void setList(List<ShequHuodongbean.DataBean> list) {
        this.list = list;
    }

    public ShequHuodongAdapter(Context context, List<ShequHuodongbean.DataBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the row.
        View view = LayoutInflater.from(context).inflate(
                R.layout.shequ_huodong_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // Whole-row clicks go to this adapter's onClick, which hands the row view's tag to the
        // optional item listener.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever returns an ItemViewHolder, so every holder created here
        // passes this check.
        if (holder instanceof ItemViewHolder) {
            final ShequHuodongbean.DataBean dataBean = list.get(position);

            // Image fields hold paths that are appended to the ApiType.image prefix to form the
            // URL to load.
            ImageLoader.loadImage(context, ApiType.image + dataBean.getUser_pics(), ((ItemViewHolder) holder).toux_img, true);
            ((ItemViewHolder) holder).idcard.setText(dataBean.getUser_nickname());
            ((ItemViewHolder) holder).date.setText(Util.getStrTime(dataBean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP));
            ((ItemViewHolder) holder).bg_img.setTag(ApiType.image + dataBean.getAct_pic());
            ImageLoader.loadImage(context, ApiType.image + dataBean.getAct_pic(), ((ItemViewHolder) holder).bg_img);
            ((ItemViewHolder) holder).name.setText(dataBean.getAct_title());
            ((ItemViewHolder) holder).nummber.setText("人数:" + dataBean.getAct_join_number() + "/" + dataBean.getAct_number());
            ((ItemViewHolder) holder).address.setText(dataBean.getAct_address());

            ((ItemViewHolder) holder).time.setText(Util.getStrTime(dataBean.getAct_starttime(), Constants.TIME_TURN_TIMESTAMP5) + "~" + Util.getStrTime(dataBean.getAct_endtime(), Constants.TIME_TURN_TIMESTAMP5));

            // Badge codes: "1", "3", "4", "5" and "6" each pick an image. Any other value, or an
            // empty or null status, leaves the badge a recycled row showed before.
            String status = dataBean.getStatus();
            if (!TextUtils.isEmpty(status)) {
                switch (status) {
                    case "1":
                        ((ItemViewHolder) holder).shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm);
                        break;
                    case "3":
                        ((ItemViewHolder) holder).shequ_huodong_state_img.setImageResource(R.mipmap.activity_ycj);
                        break;
                    case "4":
                        ((ItemViewHolder) holder).shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm_jz);
                        break;
                    case "5":
                        ((ItemViewHolder) holder).shequ_huodong_state_img.setImageResource(R.drawable.join);
                        break;
                    case "6":
                        ((ItemViewHolder) holder).shequ_huodong_state_img.setImageResource(R.mipmap.join_end);
                        break;

                }
            }
            // Any ispraise above zero shows the highlighted icon. Both branches set an image, so a
            // recycled row never keeps the previous record's state.
            if (dataBean.getIspraise() > 0) {
                ((ItemViewHolder) holder).like_img.setImageResource(R.drawable.info_good_hover);
            } else {
                ((ItemViewHolder) holder).like_img.setImageResource(R.drawable.info_good);
            }
            ((ItemViewHolder) holder).share_num.setText(dataBean.getAct_share_num());
            ((ItemViewHolder) holder).dianzan_num.setText(dataBean.getAct_praise_num());
            ((ItemViewHolder) holder).pingl_num.setText(dataBean.getAct_comment_num());


            //头像点击
            ((ItemViewHolder) holder).toux_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The profile screen is told which user to show through the "uid" extra.
                    Intent it = new Intent(context, CommunityPeopleDetailsActivity.class);
                    it.putExtra("uid", dataBean.getUserid());
                    context.startActivity(it);

                }
            });

            //点赞（喜欢）
            ((ItemViewHolder) holder).like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is boxed into obj, so the handler must
                    // look the record up in the same list, e.g. a like tap on the third row sends
                    // what 44 with obj 2.
                    Message msg = new Message();
                    msg.what = 44;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            //分享
            ((ItemViewHolder) holder).share_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share uses what 55 with the same position convention.
                    Message msg = new Message();
                    msg.what = 55;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });

            //评论
            ((ItemViewHolder) holder).comment_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Comment uses what 66 with the same position convention.
                    Message msg = new Message();
                    msg.what = 66;
                    msg.obj = position;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // No footer row is added, so the count is exactly the number of records.
        return list.size() ;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, row clicks do nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (ShequHuodongbean) v.getTag());
        }
    }

    /**
     * Caches the row's child views once per inflated row so binding does no further findViewById
     * lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        MyRoundImageView toux_img;
        TextView idcard;
        ImageView bg_img, comment_img, share_img, like_img;
        ImageView shequ_huodong_state_img;
        TextView date;
        TextView address;
        TextView name;
        TextView nummber;
        TextView time;
        TextView share_num;
        TextView dianzan_num;
        TextView pingl_num;

        public ItemViewHolder(View itemView) {
            super(itemView);

            toux_img = ((MyRoundImageView) itemView.findViewById(R.id.shequ_huodong_toux));
            bg_img = ((ImageView) itemView.findViewById(R.id.shequ_huodong_bg_img));

            comment_img = ((ImageView) itemView.findViewById(R.id.shequ_huodong_comment_img));
            share_img = ((ImageView) itemView.findViewById(R.id.shequ_huodong_share_img));
            like_img = ((ImageView) itemView.findViewById(R.id.shequ_huodong_like_img));
            shequ_huodong_state_img = ((ImageView) itemView.findViewById(R.id.shequ_huodong_state_img));
            idcard = ((TextView) itemView.findViewById(R.id.shequ_huodong_idcard));
            date = ((TextView) itemView.findViewById(R.id.shequ_huodong_date));
            address = ((TextView) itemView.findViewById(R.id.shequ_huodong_address));
            name = ((TextView) itemView.findViewById(R.id.shequ_huodong_name));
            nummber = ((TextView) itemView.findViewById(R.id.shequ_huodong_nummber));
            time = ((TextView) itemView.findViewById(R.id.shequ_huodong_time));
            share_num = ((TextView) itemView.findViewById(R.id.shequ_huodong_share_text));
            dianzan_num = ((TextView) itemView.findViewById(R.id.shequ_huodong_like_text));
            pingl_num = ((TextView) itemView.findViewById(R.id.shequ_huodong_comment_text));


        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Callback for taps on a whole row, which receives the tapped view.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ShequHuodongbean data);
    }

    /**
     * Null until setOnItemClickListener is called; onClick checks for this.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
