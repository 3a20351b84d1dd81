/*
 * Feeds a RecyclerView with a mixed list of Tuijianbean.DataBean rows, each drawn with one of two
 * layouts chosen by the bean's type. getItemViewType picks the layout, onCreateViewHolder inflates
 * it and wraps it in ViewHolderHD or ViewHolderGG, and onBindViewHolder fills the held views from
 * the bean at that position. Like, share and comment taps are not handled here. Each posts a
 * Message to the Handler given to the constructor, with a per-button what code and the row
 * position as obj, so whoever owns that Handler does the work. Avatar and picture taps start
 * activities directly from the stored Context.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.CommunityPeopleDetailsActivity;
import com.beldaria.com.yistudent.activity.ImageViewPreviewActivity;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself so that one adapter instance serves as the row click
 * listener for every inflated item view.
 */
public class MyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private static final int TYPE_FOOTER = 3; // 脚布局
    /**
     * View type codes. getItemViewType returns only these two, so the switch statements below
     * never see another value.
     */
    private static final int HUODONG = 1;
    private static final int GONGGAO = 2;
    /**
     * Backing list, held by reference and returned as the same instance by getDataBeen. The
     * position sent in each Message is an index into this list.
     */
    private List<Tuijianbean.DataBean> dataBeen;
    /**
     * Receives every like, share and comment tap. It must be non-null before any of those buttons
     * is tapped, because the listeners call sendMessage on it directly.
     */
    private Handler handler;

    public List<Tuijianbean.DataBean> getDataBeen() {
        return dataBeen;
    }

    /**
     * Swaps the list reference only and does not tell the RecyclerView. Callers need to call a
     * notify method such as notifyDataSetChanged for the new rows to appear.
     */
    public void setDataBeen(List<Tuijianbean.DataBean> dataBeen) {
        this.dataBeen = dataBeen;
    }

    /**
     * Stores references only. Nothing is bound until the RecyclerView asks for views.
     */
    public  MyRecycleAdapter(Context context,List<Tuijianbean.DataBean> dataBeen,Handler handler){
        this.context=context;
        this.dataBeen=dataBeen;
        this.handler=handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than HUODONG or GONGGAO, but getItemViewType never
        // produces such a value.
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case HUODONG:
                View view_hd= LayoutInflater.from(context).inflate(R.layout.shequ_huodong_item,parent,false);
                // The adapter itself listens for taps on the whole row, which go to onClick below.
                view_hd.setOnClickListener(this);
                holder=new ViewHolderHD(view_hd);
                break;
            case GONGGAO:
                View view_gg=LayoutInflater.from(context).inflate(R.layout.shequ_gonggao_item,parent,false);
                view_gg.setOnClickListener(this);
                holder=new ViewHolderGG(view_gg);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case HUODONG:
                // Activity-style row: avatar, nickname, creation time, status badge, cover
                // picture, title, participant count, address, time range and three counters.
                final Tuijianbean.DataBean dataBean=dataBeen.get(position);
                ViewHolderHD holder_hd=(ViewHolderHD)holder;
                // The trailing true is an extra ImageLoader option used only for this avatar; the
                // GONGGAO avatar call leaves it out.
                ImageLoader.loadImage(context,ApiType.image+dataBean.getUser_pics(),holder_hd.toux_img,true);
                holder_hd.idcard.setText(dataBean.getUser_nickname());
                // Creation time is formatted with TIME_TURN_TIMESTAMP, while the start and end
                // times below use TIME_TURN_TIMESTAMP5, so the two fields can show different
                // formats.
                holder_hd.date.setText(Util.getStrTime(dataBean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP));
                String status=dataBean.getStatus();
                // Status is a string code. An empty or null status, or any value other than 1, 3,
                // 4, 5 or 6, sets no badge image in this bind.
                if(!TextUtils.isEmpty(status)){
                    switch (status){
                        case "1":
                            holder_hd.shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm);
                            break;
                        case "3":
                            holder_hd.shequ_huodong_state_img.setImageResource(R.mipmap.activity_ycj);
                            break;
                        case "4":
                            holder_hd.shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm_jz);
                            break;
                        case "5":
                            holder_hd.shequ_huodong_state_img.setImageResource(R.drawable.join);
                            break;
                        case "6":
                            holder_hd.shequ_huodong_state_img.setImageResource(R.mipmap.join_end);
                            break;
                    }
                }

                ImageLoader.loadImage(context,ApiType.image+dataBean.getAct_pic(),holder_hd.bg_img);
                holder_hd.name.setText(dataBean.getAct_title());
                // Shows joined over capacity after the label; for example, 12 joined of 30 gives
                // 人数:12/30.
                holder_hd.nummber.setText("人数:"+dataBean.getAct_join_number()+"/"+dataBean.getAct_number());
                holder_hd.address.setText(dataBean.getAct_address());
                // Start and end are formatted separately and joined with a tilde into one range
                // string.
                holder_hd.time.setText(Util.getStrTime(dataBean.getAct_starttime(),Constants.TIME_TURN_TIMESTAMP5)+"~"+Util.getStrTime(dataBean.getAct_endtime(),Constants.TIME_TURN_TIMESTAMP5));
                holder_hd.share_num.setText(dataBean.getAct_share_num());
                holder_hd.dianzan_num.setText(dataBean.getAct_praise_num());
                holder_hd.pingl_num.setText(dataBean.getAct_comment_num());
                // Avatar tap logs an analytics event, then opens the poster's profile with the
                // poster's user id as the uid extra.
                holder_hd.toux_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsUtils.onEvent(context, "CLICK_RECOMMEND_PUBLISH_ICON");
                        Intent it=new Intent(context, CommunityPeopleDetailsActivity.class);
                        it.putExtra("uid",dataBean.getUserid());
                        context.startActivity(it);
                    }
                });
                // Any positive ispraise shows the highlighted like icon; zero or negative shows
                // the plain one. Both branches set the icon, so a reused holder always reflects
                // the current row.
                if (dataBean.getIspraise()>0) {
                    ((ViewHolderHD)holder).like_img.setImageResource(R.drawable.info_good_hover);
                } else {
                    ((ViewHolderHD)holder).like_img.setImageResource(R.drawable.info_good);
                }
                // Each of the three buttons posts a Message whose what code names the tapped
                // action for this layout (44 like, 55 share, 66 comment) and whose obj is the
                // boxed position captured at bind time.
                holder_hd.like_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh Message is built for each tap. The listener is replaced on every
                        // bind, so a reused holder reports the position it was last bound to.
                        Message msg=new Message();
                        msg.what=44;
                        msg.obj=position;
                        handler.sendMessage(msg);
                    }
                });
                holder_hd.share_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg=new Message();
                        msg.what=55;
                        msg.obj=position;
                        handler.sendMessage(msg);
                    }
                });
                holder_hd.comment_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg=new Message();
                        msg.what=66;
                        msg.obj=position;
                        handler.sendMessage(msg);
                    }
                });

                break;
            case GONGGAO:
                // Post-style row: avatar, nickname, time, title, body text, counters and a picture
                // grid.
                final Tuijianbean.DataBean dataBean2=dataBeen.get(position);
                ViewHolderGG holder_gg=(ViewHolderGG)holder;
                ImageLoader.loadImage(context,ApiType.image+dataBean2.getUser_pics(),holder_gg.toux_img);
                holder_gg.idcard.setText(dataBean2.getUser_nickname());
                holder_gg.date.setText(Util.getStrTime(dataBean2.getCreate_time(), Constants.TIME_TURN_TIMESTAMP));
                holder_gg.title.setText(dataBean2.getIche_title());
                holder_gg.content.setText(dataBean2.getIche_content());
                // In this layout the share_num field shows the view count, which is converted with
                // String.valueOf before being set.
                holder_gg.share_num.setText(String.valueOf(dataBean2.getIche_view_num()));
                holder_gg.dianzan_num.setText(dataBean2.getIche_praise_num());
                holder_gg.pingl_num.setText(dataBean2.getIche_comment_num());
                holder_gg.toux_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs a different analytics event name from the activity row's avatar
                        // tap, then opens the same profile screen.
                        StatisticsUtils.onEvent(context, "CLICK_ACTIVITY_PUBLISH_ICON");
                        Intent it=new Intent(context, CommunityPeopleDetailsActivity.class);
                        it.putExtra("uid",dataBean2.getUserid());
                        context.startActivity(it);
                    }
                });
                if (dataBean2.getIspraise()>0) {
                    ((ViewHolderGG)holder).like_img.setImageResource(R.drawable.info_good_hover);
                } else {
                    ((ViewHolderGG)holder).like_img.setImageResource(R.drawable.info_good);
                }
                // The post layout uses its own what codes (11 like, 333 comment, 22 share), so the
                // Handler can tell both the action and the row type from one value.
                holder_gg.like_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg=new Message();
                        msg.what=11;
                        msg.obj=position;
                        handler.sendMessage(msg);
                    }
                });
                holder_gg.comment_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg=new Message();
                        msg.what=333;
                        msg.obj=position;
                        handler.sendMessage(msg);
                    }
                });
                holder_gg.share_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg=new Message();
                        msg.what=22;
                        msg.obj=position;
                        handler.sendMessage(msg);
                    }
                });

                // Picks one of two grids by picture count; getPicsList() is read directly, so it
                // must be non-null. Up to two pictures go into gridView1; three or more go into
                // gridView2, whose column count is not set here.
                if(dataBean2.getPicsList().size()<=2){
                    // Both visibilities are set on every bind, because holders are reused across
                    // rows with different picture counts.
                    holder_gg.gridView1.setVisibility(View.VISIBLE);
                    holder_gg.gridView2.setVisibility(View.GONE);
                    // One picture gets a single column. Two pictures get two columns, and so does
                    // an empty list, which then shows nothing.
                    if(dataBean2.getPicsList().size()==1){
                        holder_gg.gridView1.setNumColumns(1);
                    }else{
                        holder_gg.gridView1.setNumColumns(2);
                    }
                    // A new grid adapter is created on every bind, over the bean's own picture
                    // list.
                    TuijianGridViewAdapter adapter1=new TuijianGridViewAdapter(context,dataBean2.getPicsList());
                    holder_gg.gridView1.setAdapter(adapter1);
                    holder_gg.gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int posi, long l) {
                            // Collects every picture's big URL in list order so the preview can
                            // page through all of them, starting at the tapped index. With three
                            // pictures and a tap on the second, posi is 1 and imgs holds three
                            // URLs.
                            ArrayList<String> imgs=new ArrayList<>();
                            for(int i=0;i<dataBean2.getPicsList().size();i++){
                                imgs.add(dataBean2.getPicsList().get(i).getPics_bigurl());
                            }
                            Intent it=new Intent(context, ImageViewPreviewActivity.class);
                            it.putExtra("position",posi);
                            it.putStringArrayListExtra("imgs",imgs);
                            context.startActivity(it);
                        }
                    });
                }else{
                    holder_gg.gridView1.setVisibility(View.GONE);
                    holder_gg.gridView2.setVisibility(View.VISIBLE);
                    // Same preview wiring as the small grid, applied to the larger grid.
                    TuijianGridViewAdapter adapter2=new TuijianGridViewAdapter(context,dataBean2.getPicsList());
                    holder_gg.gridView2.setAdapter(adapter2);
                    holder_gg.gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int posi, long l) {
                            ArrayList<String> imgs=new ArrayList<>();
                            for(int i=0;i<dataBean2.getPicsList().size();i++){
                                imgs.add(dataBean2.getPicsList().get(i).getPics_bigurl());
                            }
                            Intent it=new Intent(context, ImageViewPreviewActivity.class);
                            it.putExtra("position",posi);
                            it.putStringArrayListExtra("imgs",imgs);
                            context.startActivity(it);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to HUODONG; every other type value, including 0, maps to GONGGAO.
        return dataBeen.get(position).getType()==1?HUODONG:GONGGAO;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the constructor or setDataBeen must have supplied a non-null
        // list.
        return dataBeen.size();
    }

    /* 定义脚布局 */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the views of shequ_huodong_item, looked up once when the holder is created so that
     * binding makes no findViewById calls.
     */
    class ViewHolderHD extends RecyclerView.ViewHolder{
        MyRoundImageView toux_img;
        ImageView bg_img,comment_img,share_img,like_img,shequ_huodong_state_img;
        TextView idcard,date,address,name,nummber,time,share_num,dianzan_num,pingl_num;
        public ViewHolderHD(View itemView) {
            super(itemView);
            toux_img=(MyRoundImageView)itemView.findViewById(R.id.shequ_huodong_toux);
            bg_img=(ImageView)itemView.findViewById(R.id.shequ_huodong_bg_img);
            comment_img=(ImageView)itemView.findViewById(R.id.shequ_huodong_comment_img);
            share_img=(ImageView)itemView.findViewById(R.id.shequ_huodong_share_img);
            like_img=(ImageView)itemView.findViewById(R.id.shequ_huodong_like_img);
            shequ_huodong_state_img=(ImageView)itemView.findViewById(R.id.shequ_huodong_state_img);
            idcard=(TextView)itemView.findViewById(R.id.shequ_huodong_idcard);
            date=(TextView)itemView.findViewById(R.id.shequ_huodong_date);
            address=(TextView)itemView.findViewById(R.id.shequ_huodong_address);
            name=(TextView)itemView.findViewById(R.id.shequ_huodong_name);
            nummber=(TextView)itemView.findViewById(R.id.shequ_huodong_nummber);
            time=(TextView)itemView.findViewById(R.id.shequ_huodong_time);
            share_num=(TextView)itemView.findViewById(R.id.shequ_huodong_share_text);
            dianzan_num=(TextView)itemView.findViewById(R.id.shequ_huodong_like_text);
            pingl_num=(TextView)itemView.findViewById(R.id.shequ_huodong_comment_text);
        }
    }

    /**
     * Holds the views of shequ_gonggao_item, including both picture grids; onBindViewHolder keeps
     * only one of them visible.
     */
    class ViewHolderGG extends RecyclerView.ViewHolder{
        MyRoundImageView toux_img;
        ImageView comment_img,share_img,like_img;
        TextView idcard,date,title,content,share_num,dianzan_num,pingl_num;
        GridView gridView1;
        MyGridView gridView2;
        public ViewHolderGG(View itemView) {
            super(itemView);
            toux_img=(MyRoundImageView)itemView.findViewById(R.id.shequ_gonggao_toux);
            comment_img=(ImageView)itemView.findViewById(R.id.shequ_gonggao_comment_img);
            share_img=(ImageView)itemView.findViewById(R.id.shequ_gonggao_share_img);
            like_img=(ImageView)itemView.findViewById(R.id.shequ_gonggao_like_img);
            idcard=(TextView)itemView.findViewById(R.id.shequ_gonggao_idcard);
            date=(TextView)itemView.findViewById(R.id.shequ_gonggao_date);
            title=(TextView)itemView.findViewById(R.id.shequ_gonggao_title);
            content=(TextView)itemView.findViewById(R.id.shequ_gonggao_content);
            gridView1=(GridView) itemView.findViewById(R.id.shequ_gonggao_gridview1);
            gridView2=(MyGridView)itemView.findViewById(R.id.shequ_gonggao_gridview2);
            share_num=(TextView)itemView.findViewById(R.id.shequ_gonggao_share_text);
            dianzan_num=(TextView)itemView.findViewById(R.id.shequ_gonggao_like_text);
            pingl_num=(TextView)itemView.findViewById(R.id.shequ_gonggao_comment_text);
        }
    }

    /**
     * Callback type for whole-row taps that arrive through onClick.
     */
    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(View _b, Tuijianbean _data);
    }

    /**
     * Null until setOnItemClickListener is called. While it is null, row taps are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View view) {
        // Passes the tapped view and its tag, cast to Tuijianbean, to the registered listener.
        if (mOnItemClickListener != null) {//注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (Tuijianbean) view.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
