/*
 * Shows a user's own posts in a RecyclerView, in two row layouts: activities (type 1) and notices
 * (type 2). setList supplies the rows, and getItemViewType reads each bean's type to choose the
 * layout inflated in onCreateViewHolder and the branch taken in onBindViewHolder. Tapping a row's
 * delete icon does not remove anything here. It sends a message to the Handler given in the
 * constructor, with what 101 for an activity or 102 for a notice, and the row position in obj.
 * Tapping the whole row goes to an optional OnRecyclerViewItemClickListener through the adapter's
 * own onClick.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

public class GerenFabuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Overwritten with the parsed praise count each time a row of either type is bound, so it
     * holds the count of the most recently bound row.
     */
    private int dian = 0;
    private Context context;
    /**
     * Set only through setList and read with no null check by getItemCount, getItemViewType and
     * onBindViewHolder, so it must be set before the RecyclerView asks for items.
     */
    private List<Tuijianbean.DataBean> list;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Receives the delete requests built in onBindViewHolder, so the owner's handleMessage decides
     * what deleting means.
     */
    private Handler handler;

    public GerenFabuAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    public List<Tuijianbean.DataBean> getList() {
        return list;
    }

    /**
     * Stores the reference as given and calls no notify method, so rows already on screen keep
     * their old content until the caller notifies the adapter.
     */
    public void setList(List<Tuijianbean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is passed through unchanged. 1 selects the activity layout, and any
        // other value falls to the notice layout in onCreateViewHolder.
        return list.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.shequ_huodong_item, parent, false);
                // Every row view gets this adapter as its click listener, which routes whole-row
                // taps to onClick below.
                view.setOnClickListener(this);
                holder = new ViewHolderHD(view);
                break;
            // Type 2 and any other unexpected type both get the notice layout and holder.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.shequ_gonggao_item, parent, false);
                view.setOnClickListener(this);
                holder = new ViewHolderGG(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Tuijianbean.DataBean bean = list.get(position);
        // Only types 1 and 2 have a branch. A row of any other type keeps its notice layout with
        // nothing filled in.
        switch (getItemViewType(position)) {
            case 1://活动
                ViewHolderHD holderHD = (ViewHolderHD) holder;
                holderHD.idcard.setText(bean.getUser_nickname());
                holderHD.date.setText(Util.getStrTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
                ImageLoader.loadImage(context, ApiType.image + bean.getAct_pic(), holderHD.bg_img);
                holderHD.name.setText(bean.getAct_title());
                // Shows joined over capacity, for example "人数:3/10" when 3 have joined out of 10.
                holderHD.nummber.setText("人数:" + bean.getAct_join_number() + "/" + bean.getAct_number());
                holderHD.address.setText(bean.getAct_address());

                String status1 = bean.getStatus();
                // The delete icon shows only for status "2" or "6". A null, empty or other status
                // hides it.
                if(!TextUtils.isEmpty(status1)&&(status1.equals("2") || status1.equals("6"))){
                    holderHD.huodong_dele.setVisibility(View.VISIBLE);
                }else{
                    holderHD.huodong_dele.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(status1)) {
                    // The status string is mapped to an index first, then the index picks the
                    // image. For example, "1" maps to 2 and shows activity_bm, while "2" maps to 1
                    // and shows activity_shwtg. An unknown status maps to -1, which no case below
                    // handles, so the state image is left as it was.
                    int a;
                    switch (status1) {
                        case "2":
                            a = 1;
                            break;
                        case "6":
                            a = 6;
                            break;
                        case "3":
                            a = 3;
                            break;
                        case "4":
                            a = 4;
                            break;
                        case "5":
                            a = 5;
                            break;
                        case "1":
                            a = 2;
                            break;
                        case "-1":
                            a = 0;
                            break;
                        default:
                            a = -1;
                            break;
                    }
                    switch (a) {
                        case 0:
                            holderHD.shequ_huodong_state_img.setImageResource(R.mipmap.activity_dsh);
                            break;
                        case 1:
                            holderHD.shequ_huodong_state_img.setImageResource(R.mipmap.activity_shwtg);
                            break;
                        case 2:
                            holderHD.shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm);
                            break;
                        case 3:
                            holderHD.shequ_huodong_state_img.setImageResource(R.mipmap.activity_ycj);
                            break;
                        case 4:
                            holderHD.shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm_jz);
                            break;
                        case 5:
                            holderHD.shequ_huodong_state_img.setImageResource(R.drawable.join);
                            break;case 6:
                            holderHD.shequ_huodong_state_img.setImageResource(R.mipmap.join_end);
                            break;
                    }
                }
                // Builds a "start~end" range, with both timestamps formatted through
                // Util.getStrTime using the Constants.TIME_TURN_TIMESTAMP5 pattern.
                holderHD.time.setText(Util.getStrTime(bean.getAct_starttime(), Constants.TIME_TURN_TIMESTAMP5)
                        + "~" + Util.getStrTime(bean.getAct_endtime(), Constants.TIME_TURN_TIMESTAMP5));
                // The praise count must be a decimal integer string. A null or non-numeric value
                // makes Integer.parseInt throw NumberFormatException during binding.
                dian = Integer.parseInt(bean.getAct_praise_num());
                holderHD.share_num.setText(bean.getAct_share_num());
                holderHD.dianzan_num.setText(bean.getAct_praise_num());
                holderHD.pingl_num.setText(bean.getAct_comment_num());
                ImageLoader.loadImage(context, ApiType.image + bean.getUser_pics(), holderHD.toux_img, true);


                //删除活动
                holderHD.huodong_dele.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is the one captured when this row was bound, boxed into
                        // msg.obj as an Integer for the handler to look up in the list.
                        Message msg = new Message();
                        msg.what = 101;
                        msg.obj = position;
                        handler.sendMessage(msg);
                    }
                });
                break;

            case 2://公告
                ViewHolderGG holderGG = (ViewHolderGG) holder;
                holderGG.idcard.setText(bean.getUser_nickname());
                holderGG.date.setText(Util.getStrTime(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
                // Unlike activities, the notice delete icon is always shown, whatever the status.
                holderGG.gonggao_dele.setVisibility(View.VISIBLE);
                holderGG.title.setText(bean.getIche_title());
                holderGG.content.setText(bean.getIche_content());
                dian = Integer.parseInt(bean.getIche_praise_num());
                // For notices, the share counter shows the view count instead.
                holderGG.share_num.setText(String.valueOf(bean.getIche_view_num()));


                holderGG.dianzan_num.setText(bean.getIche_praise_num());
                holderGG.pingl_num.setText(bean.getIche_comment_num());

                ImageLoader.loadImage(context,ApiType.image+bean.getUser_pics(),holderGG.toux_img);

                //删除公告
                holderGG.gonggao_dele.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Same message shape as the activity delete, but with what 102 so the
                        // handler can tell the two kinds apart.
                        Message msg = new Message();
                        msg.what = 102;
                        msg.obj = position;
                        handler.sendMessage(msg);
                    }
                });


                // getPicsList must not be null. With one or two pictures, the plain grid is used,
                // with 1 column for a single picture and 2 otherwise (so 0 or 2 pictures give 2
                // columns). Three or more pictures switch to the MyGridView grid.
                if(bean.getPicsList().size()<=2){
                    holderGG.gridView1.setVisibility(View.VISIBLE);
                    holderGG.gridView2.setVisibility(View.GONE);
                    if(bean.getPicsList().size()==1){
                        holderGG.gridView1.setNumColumns(1);

                    }else{
                        holderGG.gridView1.setNumColumns(2);
                    }
                    // A fresh TuijianGridViewAdapter is built on every bind, so a recycled holder
                    // never shows the previous row's pictures.
                    TuijianGridViewAdapter adapter1 = new TuijianGridViewAdapter(context, bean.getPicsList());
                    holderGG.gridView1.setAdapter(adapter1);

                }else {
                    holderGG.gridView1.setVisibility(View.GONE);
                    holderGG.gridView2.setVisibility(View.VISIBLE);
                    TuijianGridViewAdapter adapter2 = new TuijianGridViewAdapter(context, bean.getPicsList());
                    holderGG.gridView2.setAdapter(adapter2);
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException if setList has not been called yet.
        return list.size();
    }

    /**
     * Caches the view lookups for the activity row layout, so binding does no findViewById.
     */
    class ViewHolderHD extends RecyclerView.ViewHolder {
        TextView idcard;
        TextView date;
        TextView address;
        MyRoundImageView toux_img;
        TextView time;
        ImageView bg_img,huodong_dele,shequ_huodong_state_img;
        ImageView like_img,comment_img,share_img; //点赞，评论，分享
        TextView share_num,dianzan_num,pingl_num;
        TextView name;
        TextView nummber;


        public ViewHolderHD(View itemView) {
            super(itemView);
            toux_img=(MyRoundImageView) itemView.findViewById(R.id.shequ_huodong_toux);
            bg_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_bg_img);
            huodong_dele = (ImageView) itemView.findViewById(R.id.shequ_huodong_dele);
            comment_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_comment_img);
            share_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_share_img);
            like_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_like_img);
            shequ_huodong_state_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_state_img);
            time = (TextView) itemView.findViewById(R.id.shequ_huodong_time);
            idcard = (TextView) itemView.findViewById(R.id.shequ_huodong_idcard);
            date = (TextView) itemView.findViewById(R.id.shequ_huodong_date);
            address= (TextView) itemView.findViewById(R.id.shequ_huodong_address);
            name = (TextView) itemView.findViewById(R.id.shequ_huodong_name);
            nummber = (TextView) itemView.findViewById(R.id.shequ_huodong_nummber);
            share_num = (TextView) itemView.findViewById(R.id.shequ_huodong_share_text);
            dianzan_num = (TextView) itemView.findViewById(R.id.shequ_huodong_like_text);
            pingl_num = (TextView) itemView.findViewById(R.id.shequ_huodong_comment_text);
        }
    }


    /**
     * Holds both picture grids. onBindViewHolder makes exactly one of them visible, depending on
     * the picture count.
     */
    class ViewHolderGG extends RecyclerView.ViewHolder {
        TextView idcard;
        TextView date;
        TextView title;
        TextView content;
        MyRoundImageView toux_img;
        TextView share_num, dianzan_num, pingl_num;
        ImageView like_img, comment_img, share_img,gonggao_dele;
        GridView gridView1;
        MyGridView gridView2;

        public ViewHolderGG(View itemView) {
            super(itemView);
            toux_img=(MyRoundImageView) itemView.findViewById(R.id.shequ_gonggao_toux);
            gonggao_dele = (ImageView) itemView.findViewById(R.id.shequ_gonggao_dele);
            comment_img = (ImageView) itemView.findViewById(R.id.shequ_gonggao_comment_img);
            share_img = (ImageView) itemView.findViewById(R.id.shequ_gonggao_share_img);
            like_img = (ImageView) itemView.findViewById(R.id.shequ_gonggao_like_img);
            idcard = (TextView) itemView.findViewById(R.id.shequ_gonggao_idcard);
            date = (TextView) itemView.findViewById(R.id.shequ_gonggao_date);
            title = (TextView) itemView.findViewById(R.id.shequ_gonggao_title);
            content = (TextView) itemView.findViewById(R.id.shequ_gonggao_content);
            gridView1 = (GridView) itemView.findViewById(R.id.shequ_gonggao_gridview1);
            gridView2 = (MyGridView) itemView.findViewById(R.id.shequ_gonggao_gridview2);
            share_num = (TextView) itemView.findViewById(R.id.shequ_gonggao_share_text);
            dianzan_num = (TextView) itemView.findViewById(R.id.shequ_gonggao_like_text);
            pingl_num = (TextView) itemView.findViewById(R.id.shequ_gonggao_comment_text);

        }
    }

    @Override
    public void onClick(View v) {
        // Whole-row taps are ignored when no listener is set. Otherwise the row view's tag is cast
        // to Tuijianbean and handed over.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Tuijianbean) v.getTag());
        }
    }


    //定义接口OnRecyclerViewItemClickListener
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Tuijianbean data);
    }

    //setter方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any previous listener. Passing null turns off whole-row click forwarding.
        this.mOnItemClickListener = listener;
    }
}
