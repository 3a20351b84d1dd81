/*
 * Fills a list of comment rows from CommentListBean items, showing each comment's avatar, content,
 * nickname and a relative time. The caller supplies the data through setList and may set the
 * shared click listener and the source flag before the list is drawn. getView then reuses row
 * views through a ViewHolder kept in each row's tag. Each row's delete icon carries its own bean
 * as its tag, so one listener can tell which comment was tapped.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CommentListBean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private Context mContext;

    private List<CommentListBean> list;

    private View.OnClickListener onClickListener;

    /**
     * Only the value 1 can show the delete icon, and then only on rows whose user id equals
     * UserManager.getUserCid(); any other value hides it on every row.
     */
    public int source=0;//1：显示自己评论的删除按钮

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public CommentListAdapter(Context context) {
        mContext = context;
    }

    public List<CommentListBean> getList() {
        return list;
    }

    public void setList(List<CommentListBean> list) {
        this.list = list;
    }

    /**
     * setList must run before the list asks for its size, because the count comes straight from
     * list.size().
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated once and
        // its child views are cached in a ViewHolder tag; a recycled row just reads that tag back.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_menu_details_conmment_layout,null);
            holder.gg_item_touxiang = (MyRoundImageView) convertView.findViewById(R.id.gg_item_touxiang);
            holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.delete_comment);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentListBean data = list.get(position);
        // Visibility is set in both branches because a recycled row may still show the icon from
        // an earlier comment; getUserid() must not return null here.
        if (source == 1 &&data.getUserid().equals(UserManager.getUserCid())){
            holder.imageView.setVisibility(View.VISIBLE);
        }else {
            holder.imageView.setVisibility(View.GONE);
        }
        // The tag is reset on every bind, even when the icon is hidden, so a listener reading
        // view.getTag() gets this row's bean and not one left over from a recycled row.
        holder.imageView.setTag(data);
        if (onClickListener != null)
        holder.imageView.setOnClickListener(onClickListener);
        // The avatar URL is ApiType.image with the bean's picture path appended.
        ImageLoader.loadImage(mContext, ApiType.image +data.getUser_pics(),holder.gg_item_touxiang,true);
        holder.tv_comment_content.setText(data.getCom_content());
        holder.tv_comment_name.setText(data.getUser_nickname());
        holder.tv_comment_time.setText(Util.calculatedBeforTimeDiff(data.getCreate_time()));

        return convertView;
    }


    class ViewHolder{
        MyRoundImageView gg_item_touxiang;
        TextView tv_comment_name,tv_comment_content,tv_comment_time;
        ImageView imageView;
    }
}
