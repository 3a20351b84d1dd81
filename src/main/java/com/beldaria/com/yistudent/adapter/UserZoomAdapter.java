/*
 * Fills a RecyclerView with one user's page: a header row built from a UserZoombean, then one row
 * per Tuijianbean.DataBean, then a footer row. getItemCount and getItemViewType together map each
 * adapter position to a row kind. onCreateViewHolder inflates a layout and holder for that kind,
 * and onBindViewHolder casts the holder back and fills it. Data rows read the bean at position
 * minus one because the header takes position 0. The header's back button posts a message to the
 * caller's Handler, and tapping a picture in a notice row opens ImageViewPreviewActivity with the
 * list of large picture URLs.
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
import com.beldaria.com.yistudent.activity.ImageViewPreviewActivity;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.bean.UserZoombean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyGridView;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class UserZoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The four type codes must all differ, because getItemViewType returns them and
     * onCreateViewHolder and onBindViewHolder branch on them. HUODONG is 1 so that a bean whose
     * getType() is 1 maps straight to an activity row.
     */
    private final static int TYPE_FOOTER = 3;//foot类型
    private final static int TYPE_HEAD = 4;//head类型
    private final static int HUODONG = 1;//类型-活动
    private final static int GONGGAO = 2;//类型-公告
    /**
     * Stays null until setOnItemClickListener is called; until then onClick does nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * Only the reference is stored, so the list's current size drives getItemCount. RecyclerView
     * re-reads counts and types only after it is notified of a change.
     */
    private List<Tuijianbean.DataBean> dataBeen;
    /**
     * Feeds only the header row; getData() is read again on every header bind.
     */
    private UserZoombean userZoombean;
    /**
     * Receives the header's back-button message; the adapter itself never handles messages.
     */
    private Handler handler;

    public UserZoomAdapter(Context context, List<Tuijianbean.DataBean> dataBeen, UserZoombean userZoombean,
                           Handler handler) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.userZoombean = userZoombean;
        this.handler = handler;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the four codes tested below, so one branch assigns holder
        // for every type this adapter reports.
        RecyclerView.ViewHolder holder = null;
        if (viewType == HUODONG) {
            View view = LayoutInflater.from(context).inflate(R.layout.shequ_huodong_item, parent, false);
            // Only activity and notice rows get the adapter as click listener; header and footer
            // views never reach onClick.
            view.setOnClickListener(this);
            holder = new ViewHolderHD(view);
        } else if (viewType == GONGGAO) {
            View view = LayoutInflater.from(context).inflate(R.layout.shequ_gonggao_item, parent, false);
            view.setOnClickListener(this);
            holder = new ViewHolderGG(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            // The footer holder looks up no views, and onBindViewHolder has no case for it, so the
            // footer stays exactly as inflated.
            holder = new FootViewHolder(view);
        } else if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.user_zoom_head, parent, false);
            holder = new HeadViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Recomputing the type from position gives the same code onCreateViewHolder received for
        // this holder, so each cast below matches the holder class created for that type.
        switch (getItemViewType(position)) {
            case TYPE_HEAD:

                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // The image URL is the ApiType.image prefix joined with the stored picture path;
                // the same pattern builds every avatar and picture URL in this adapter.
                ImageLoader.loadImage(context, ApiType.image + userZoombean.getData().getUser_pics(), headViewHolder.touxiang, true);
                headViewHolder.name.setText(userZoombean.getData().getUser_nickname());
                // The total comes from the user data, not from dataBeen.size(), so it can be
                // larger than the number of rows loaded.
                headViewHolder.allnum.setText("全部发布(" + userZoombean.getData().getTotalNumber() + ")");
                headViewHolder.zuzhi.setText("艺术社团主席");
                // A new listener is set on every bind, replacing the one left on a reused header
                // view.
                headViewHolder.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message carries only what = 8888 and no data; what follows is
                        // decided by the handler's owner.
                        Message msg = new Message();
                        msg.what = 8888;
                        handler.sendMessage(msg);
                    }
                });
                break;
            case HUODONG:

                // The head takes position 0, so data rows read the bean one place earlier:
                // position 1 binds bean 0.
                Tuijianbean.DataBean dataBean = dataBeen.get(position - 1);
                ViewHolderHD holderHD = (ViewHolderHD) holder;
                ImageLoader.loadImage(context, ApiType.image + dataBean.getUser_pics(), holderHD.toux_img, true);
                holderHD.idcard.setText(dataBean.getUser_nickname());
                // Publish time uses the TIME_TURN_TIMESTAMP format, while the activity period
                // below formats both start and end with TIME_TURN_TIMESTAMP5 and joins them with a
                // tilde.
                holderHD.date.setText(Util.getStrTime(dataBean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP));   //发布时间
                ImageLoader.loadImage(context, ApiType.image + dataBean.getAct_pic(), holderHD.bg_img);
                holderHD.name.setText(dataBean.getAct_title());
                // Shows joined count over capacity: 12 joined out of 30 becomes 人数:12/30.
                holderHD.nummber.setText("人数:" + dataBean.getAct_join_number() + "/" + dataBean.getAct_number());
                holderHD.address.setText(dataBean.getAct_address());
                holderHD.time.setText(Util.getStrTime(dataBean.getAct_starttime(), Constants.TIME_TURN_TIMESTAMP5) + "~"
                        + Util.getStrTime(dataBean.getAct_endtime(), Constants.TIME_TURN_TIMESTAMP5));

                holderHD.share_num.setText(dataBean.getAct_share_num());
                holderHD.dianzan_num.setText(dataBean.getAct_praise_num());
                holderHD.pingl_num.setText(dataBean.getAct_comment_num());
                // Any positive getIspraise() shows the highlighted like icon, and zero or below
                // shows the plain one. Both branches set the icon, so a reused holder never keeps
                // the previous row's like state.
                if (dataBean.getIspraise() > 0) {
                    holderHD.like_img.setImageResource(R.drawable.info_good_hover);

                } else {
                    holderHD.like_img.setImageResource(R.drawable.info_good);

                }
                break;
            case GONGGAO:
                // Declared final so the grid click listeners below can capture it and read its
                // picture list when a picture is tapped.
                final Tuijianbean.DataBean dataBean1 = dataBeen.get(position - 1);
                ViewHolderGG holderGG = (ViewHolderGG) holder;
                ImageLoader.loadImage(context, ApiType.image + dataBean1.getUser_pics(), holderGG.toux_img, true);
                holderGG.idcard.setText(dataBean1.getUser_nickname());
                holderGG.date.setText(Util.getStrTime(dataBean1.getCreate_time(), Constants.TIME_TURN_TIMESTAMP));   //发布时间

                holderGG.title.setText(dataBean1.getIche_title());
                holderGG.content.setText(dataBean1.getIche_content());

                holderGG.share_num.setText(dataBean1.getIche_share_num());
                holderGG.dianzan_num.setText(dataBean1.getIche_praise_num());
                holderGG.pingl_num.setText(dataBean1.getIche_comment_num());
                if (dataBean1.getIspraise() > 0) {
                    holderGG.like_img.setImageResource(R.drawable.info_good_hover);

                } else {
                    holderGG.like_img.setImageResource(R.drawable.info_good);

                }
                // A list of one or two pictures goes to gridView1, and every other size goes to
                // gridView2, including an empty list and three or more. The grid that is not
                // chosen is set to GONE, so a reused holder never shows both grids.
                if (dataBean1.getPicsList().size() == 1 || dataBean1.getPicsList().size() == 2) {
                    holderGG.gridView1.setVisibility(View.VISIBLE);
                    holderGG.gridView2.setVisibility(View.GONE);
                    // A new TuijianGridViewAdapter over this bean's picture list is built on every
                    // bind, so a reused grid never keeps the previous row's pictures.
                    TuijianGridViewAdapter adapter = new TuijianGridViewAdapter(context, dataBean1.getPicsList());
                    holderGG.gridView1.setAdapter(adapter);
                    holderGG.gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {

                            // The preview gets the large URL of every picture in the post plus the
                            // tapped index, so it can open at that picture. With three pictures
                            // and a tap on the second, imgs holds three URLs and position is 1.
                            ArrayList<String> imgs = new ArrayList<String>();
                            for (int i = 0; i < dataBean1.getPicsList().size(); i++) {
                                imgs.add(dataBean1.getPicsList().get(i).getPics_bigurl());
                            }
                            Intent it = new Intent(context, ImageViewPreviewActivity.class);
                            it.putExtra("position", posi);
                            it.putStringArrayListExtra("imgs", imgs);
                            context.startActivity(it);
                        }
                    });
                } else {
                    holderGG.gridView1.setVisibility(View.GONE);
                    holderGG.gridView2.setVisibility(View.VISIBLE);
                    // Same binding as the branch above, done on gridView2; both click handlers
                    // build identical extras.
                    TuijianGridViewAdapter adapter = new TuijianGridViewAdapter(context, dataBean1.getPicsList());
                    holderGG.gridView2.setAdapter(adapter);
                    holderGG.gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {

                            ArrayList<String> imgs = new ArrayList<String>();
                            for (int i = 0; i < dataBean1.getPicsList().size(); i++) {
                                imgs.add(dataBean1.getPicsList().get(i).getPics_bigurl());
                            }
                            Intent it = new Intent(context, ImageViewPreviewActivity.class);
                            it.putExtra("position", posi);
                            it.putStringArrayListExtra("imgs", imgs);
                            context.startActivity(it);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 返回当前位置对应的条目类型: 最后一项为foot, 第一项为head, 其余按数据类型区分活动/公告
     */
    @Override
    public int getItemViewType(int position) {
        // The footer test runs first, then the head at position 0. Any getType() other than 1 is
        // bound as a notice row.
        return position + 1 == getItemCount() ? TYPE_FOOTER : position == 0 ? TYPE_HEAD : dataBeen.get(position - 1).getType() == 1 ? HUODONG : GONGGAO;
    }

    @Override
    public int getItemCount() {
        // One extra row for the head and one for the footer. With 5 beans there are 7 rows:
        // 0 is the head, 1 to 5 read beans 0 to 4,
        // and 6 is the footer.
        return dataBeen.size() + 2;
    }

    /**
     * The listener receives the clicked view's tag cast to Tuijianbean, or null when the view has
     * no tag; this adapter sets no tag on the row views.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Tuijianbean) v.getTag());
        }
    }

    /**
     * onClick reads the field at click time, so a listener set after rows exist still receives
     * their clicks, and passing null turns forwarding off.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Row-click callback, given the clicked view and that view's tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Tuijianbean data);
    }

    class FootViewHolder extends RecyclerView.ViewHolder { // define the footer view
        public FootViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Looks up the header views once per inflated user_zoom_head layout, so each bind only sets
     * values.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder { // define the header view

        ImageView back;
        MyRoundImageView touxiang;
        TextView name, zuzhi, allnum;

        public HeadViewHolder(View view) {
            super(view);

            // Each cast expects the layout to declare the id with that view class; a missing id
            // gives null and fails later, on bind.
            back = (ImageView) view.findViewById(R.id.user_zoom_back);
            touxiang = (MyRoundImageView) view.findViewById(R.id.user_zoom_touxiang);
            name = (TextView) view.findViewById(R.id.user_zoom_name);
            zuzhi = (TextView) view.findViewById(R.id.user_zoom_zuzhi);
            allnum = (TextView) view.findViewById(R.id.user_zoom_allnum);
        }
    }

    /**
     * Views of one shequ_huodong_item row, looked up once when the holder is created and refilled
     * on every bind of an activity bean.
     */
    class ViewHolderHD extends RecyclerView.ViewHolder {
        MyRoundImageView toux_img;
        ImageView bg_img;
        ImageView comment_img;
        ImageView share_img;
        ImageView like_img;
        TextView idcard;
        TextView date;
        TextView address;
        TextView name;
        TextView nummber;
        TextView time;
        TextView share_num;
        TextView dianzan_num;
        TextView pingl_num;

        public ViewHolderHD(View itemView) {
            super(itemView);
            toux_img = (MyRoundImageView) itemView.findViewById(R.id.shequ_huodong_toux);
            bg_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_bg_img);
            comment_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_comment_img);
            share_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_share_img);
            like_img = (ImageView) itemView.findViewById(R.id.shequ_huodong_like_img);
            idcard = (TextView) itemView.findViewById(R.id.shequ_huodong_idcard);
            date = (TextView) itemView.findViewById(R.id.shequ_huodong_date);
            address = (TextView) itemView.findViewById(R.id.shequ_huodong_address);
            name = (TextView) itemView.findViewById(R.id.shequ_huodong_name);
            nummber = (TextView) itemView.findViewById(R.id.shequ_huodong_nummber);
            time = (TextView) itemView.findViewById(R.id.shequ_huodong_time);
            share_num = (TextView) itemView.findViewById(R.id.shequ_huodong_share_text);
            dianzan_num = (TextView) itemView.findViewById(R.id.shequ_huodong_like_text);
            pingl_num = (TextView) itemView.findViewById(R.id.shequ_huodong_comment_text);
        }
    }

    /**
     * Views of one shequ_gonggao_item row. It holds two picture grids, and onBindViewHolder shows
     * exactly one of them depending on the picture count.
     */
    class ViewHolderGG extends RecyclerView.ViewHolder {
        MyRoundImageView toux_img;
        ImageView comment_img;
        ImageView share_img;
        ImageView like_img;
        TextView idcard;
        TextView date;
        TextView title;
        TextView content;
        GridView gridView1;
        MyGridView gridView2;
        TextView share_num;
        TextView dianzan_num;
        TextView pingl_num;

        public ViewHolderGG(View itemView) {
            super(itemView);
            toux_img = (MyRoundImageView) itemView.findViewById(R.id.shequ_gonggao_toux);
            comment_img = (ImageView) itemView.findViewById(R.id.shequ_gonggao_comment_img);
            share_img = (ImageView) itemView.findViewById(R.id.shequ_gonggao_share_img);
            like_img = (ImageView) itemView.findViewById(R.id.shequ_gonggao_like_img);
            idcard = (TextView) itemView.findViewById(R.id.shequ_gonggao_idcard);
            date = (TextView) itemView.findViewById(R.id.shequ_gonggao_date);
            title = (TextView) itemView.findViewById(R.id.shequ_gonggao_title);
            content = (TextView) itemView.findViewById(R.id.shequ_gonggao_content);
            gridView1 = (GridView) itemView.findViewById(R.id.shequ_gonggao_gridview1);
            // gridView2 is cast to MyGridView, so that id must be a MyGridView in the layout,
            // while gridView1's id only needs to be a GridView.
            gridView2 = (MyGridView) itemView.findViewById(R.id.shequ_gonggao_gridview2);
            share_num = (TextView) itemView.findViewById(R.id.shequ_gonggao_share_text);
            dianzan_num = (TextView) itemView.findViewById(R.id.shequ_gonggao_like_text);
            pingl_num = (TextView) itemView.findViewById(R.id.shequ_gonggao_comment_text);
        }
    }

}
