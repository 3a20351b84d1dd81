/*
 * Binds community posts to a RecyclerView. Each row shows the poster's avatar and nickname, a
 * formatted time, the title, the content, three counters, a like image and a grid of pictures. Row
 * taps go through the tag-based onClick to an OnRecyclerViewItemClickListener. Like, comment and
 * share taps are posted as Messages carrying the row position to the Handler given in the
 * constructor. Avatar and picture taps start activities directly. The list is shared by reference
 * with the caller, who adds or replaces items and then notifies the adapter.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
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
import com.beldaria.com.yistudent.bean.ShequGonggaobean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ShequGonggaoAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Receives the like, comment and share taps as Messages; sendMessage is called on it without a
     * null check.
     */
    private Handler handler;
    private List<ShequGonggaobean.DataBean> dataBeen;

    public List<ShequGonggaobean.DataBean> getDataBeen() {
        return dataBeen;
    }

    public void setDataBeen(List<ShequGonggaobean.DataBean> dataBeen) {
        this.dataBeen = dataBeen;
    }

    /**
     * These are the view types returned by getItemViewType; TYPE_FOOTER is reported for the last
     * position only.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的

    class FootViewHolder extends RecyclerView.ViewHolder{

        public FootViewHolder(View view){
            super(view);
           }
   }
    /**
     * dataBeen is kept by reference, so later changes the caller makes to that list are what
     * getItemCount and onBindViewHolder see.
     */
    public ShequGonggaoAdapter(Context context,List<ShequGonggaobean.DataBean> dataBeen,Handler handler){
        this.context = context;
        this.dataBeen = dataBeen;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same item layout is inflated for every viewType, so each holder is an ItemViewHolder
        // and the instanceof check in onBindViewHolder passes for the last row too.
        View view = LayoutInflater.from(context).inflate(R.layout.shequ_gonggao_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        return vh;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            //如果是ItemViewHolder,则应该绑定数据
        if (holder instanceof ItemViewHolder) {
            // The adapter itself is the row click listener, and the position stored in the tag is
            // what onClick reads back to tell rows apart.
            holder.itemView.setOnClickListener(this);
            holder.itemView.setTag(position);
            final ShequGonggaobean.DataBean dataBean = dataBeen.get(position);
            // 加载圆角图片
            ImageLoader.loadImage(context, ApiType.image+dataBean.getUser_pics(), ((ItemViewHolder)holder).toux_img ,true);
            ((ItemViewHolder)holder).idcard.setText(dataBean.getUser_nickname());
            ((ItemViewHolder)holder).date.setText(Util.getStrTime(dataBean.getCreate_time(),Constants.TIME_TURN_TIMESTAMP));
            ((ItemViewHolder)holder).title.setText(dataBean.getIche_title());
            ((ItemViewHolder)holder).content.setText(dataBean.getIche_content());
            ((ItemViewHolder)holder).share_num.setText(String.valueOf(dataBean.getIche_view_num()));
            ((ItemViewHolder)holder).dianzan_num.setText(dataBean.getIche_praise_num());
            ((ItemViewHolder)holder).pingl_num.setText(dataBean.getIche_comment_num());

            ((ItemViewHolder)holder).toux_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records a statistics event before opening the poster's profile, passing the
                    // poster's user id as the "uid" extra.
                    StatisticsUtils.onEvent(context,"CLICK_NOTICE_PUBLISH_INFO");
                    Intent it  = new Intent(context, CommunityPeopleDetailsActivity.class);
                    it.putExtra("uid",dataBean.getUserid());
                    context.startActivity(it);
                }
            });



            // Any ispraise above zero shows the liked drawable, and zero or below shows the plain
            // one. Both branches set the image because holders are reused.
            if(dataBean.getIspraise()>0){//判断是否点赞
                ((ItemViewHolder)holder).like_img.setImageResource(R.drawable.info_good_hover);
            }else{
                ((ItemViewHolder)holder).like_img.setImageResource(R.drawable.info_good);
            }
            ((ItemViewHolder)holder).like_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Message's what value tells the Handler which image was tapped: 11 for
                    // like, 333 for comment and 22 for share. obj is the boxed adapter position
                    // captured at bind time.
                    Message msg = new Message();
                    msg.what = 11;
                    msg.obj=position;
                    handler.sendMessage(msg);
                }
            });
            ((ItemViewHolder)holder).comment_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 333;
                    msg.obj=position;
                    handler.sendMessage(msg);
                }
            });
            ((ItemViewHolder)holder).share_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    // what 22 marks a share tap, with the same position payload.
                    msg.what = 22;
                    msg.obj=position;
                    handler.sendMessage(msg);
                }
            });

            // Up to two pictures use gridView1, with one column for a single picture and two
            // otherwise, so an empty list also lands here with two columns. Three or more use
            // gridView2. Each branch hides the other grid since holders are recycled.
            if(dataBean.getPicsList().size()<=2){
                ((ItemViewHolder)holder).gridView1.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).gridView2.setVisibility(View.GONE);
                if(dataBean.getPicsList().size()==1){//一张图片的情况
                    ((ItemViewHolder)holder).gridView1.setNumColumns(1);
                }else{//两张图片的情况
                    ((ItemViewHolder)holder).gridView1.setNumColumns(2);
                }
                // A new grid adapter is built on each bind over this post's picture list.
                GonggaoGridViewAdapter adapter = new GonggaoGridViewAdapter(context,dataBean.getPicsList());
                ((ItemViewHolder)holder).gridView1.setAdapter(adapter);
                ((ItemViewHolder)holder).gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int posi, long l) {
                        // The preview gets the large URLs of all pictures in list order plus the
                        // tapped cell's index. For example, tapping the second of three pictures
                        // sends position 1 with three URLs.
                        String url = "";
                        ArrayList<String> imgs = new ArrayList<String>();
                        for(int i=0;i<dataBean.getPicsList().size();i++){
                            url = dataBean.getPicsList().get(i).getPics_bigurl();
                            imgs.add(url);
                        }
                        Intent it  = new Intent(context, ImageViewPreviewActivity.class);
                        it.putExtra("position",posi);
                        it.putStringArrayListExtra("imgs",imgs);
                        context.startActivity(it);
                    }
                });
            }else{
                ((ItemViewHolder)holder).gridView1.setVisibility(View.GONE);
                ((ItemViewHolder)holder).gridView2.setVisibility(View.VISIBLE);
                // This is the same preview wiring as the branch for up to two pictures, attached
                // to gridView2.
                GonggaoGridViewAdapter adapter = new GonggaoGridViewAdapter(context,dataBean.getPicsList());
                ((ItemViewHolder)holder).gridView2.setAdapter(adapter);
                ((ItemViewHolder)holder).gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int posi, long l) {
                        String url = "";
                        ArrayList<String> imgs = new ArrayList<String>();
                        for(int i=0;i<dataBean.getPicsList().size();i++){
                            url = dataBean.getPicsList().get(i).getPics_bigurl();
                            imgs.add(url);
                        }
                        Intent it  = new Intent(context, ImageViewPreviewActivity.class);
                        it.putExtra("position",posi);
                        it.putStringArrayListExtra("imgs",imgs);
                        context.startActivity(it);
                    }
                });
            }

        }


    }

    @Override
    public int getItemCount() {

        // No extra row is added for a footer; the count equals the list size.
        return dataBeen.size();
    }

    /**
     * With five posts, positions 0 to 3 report TYPE_ITEM and position 4 reports TYPE_FOOTER; with
     * a single post, position 0 gets the footer type.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if(position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }



    class ItemViewHolder extends RecyclerView.ViewHolder {

    MyRoundImageView toux_img;
    ImageView comment_img,share_img,like_img;
    TextView idcard,date,title,content,share_num,dianzan_num,pingl_num;
    GridView gridView1;
    MyGridView gridView2;

    /**
     * Every child view is looked up once when the holder is made, so binding only sets values.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
        toux_img = (MyRoundImageView)itemView.findViewById(R.id.shequ_gonggao_toux);
        comment_img = (ImageView)itemView.findViewById(R.id.shequ_gonggao_comment_img);
        share_img = (ImageView)itemView.findViewById(R.id.shequ_gonggao_share_img);
        like_img = (ImageView)itemView.findViewById(R.id.shequ_gonggao_like_img);
        idcard = (TextView)itemView.findViewById(R.id.shequ_gonggao_idcard);
        date = (TextView)itemView.findViewById(R.id.shequ_gonggao_date);
        title = (TextView)itemView.findViewById(R.id.shequ_gonggao_title);
        content = (TextView)itemView.findViewById(R.id.shequ_gonggao_content);
        gridView1 = (GridView)itemView.findViewById(R.id.shequ_gonggao_gridview1);
        gridView2 = (MyGridView)itemView.findViewById(R.id.shequ_gonggao_gridview2);
        share_num= (TextView)itemView.findViewById(R.id.shequ_gonggao_share_text);
        dianzan_num= (TextView)itemView.findViewById(R.id.shequ_gonggao_like_text);
        pingl_num= (TextView)itemView.findViewById(R.id.shequ_gonggao_comment_text);
    }



}


    /**
     * Reads back the position that onBindViewHolder stored in the tag: an Integer 3 becomes "3"
     * and parses back to 3. Without a registered listener, the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            int position = Integer.parseInt(v.getTag().toString());
            mOnItemClickListener.onItemClick(v,position);
        }
    }

    /**
     * Callback for a tap on a whole row, given the tapped view and the position it was bound at.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * The field is read on each tap, so registering late only means earlier taps were ignored.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
