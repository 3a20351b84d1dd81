/*
 * Shows the comments of a notice detail in a list, each row with an avatar, a nickname, a
 * formatted creation time, the text and a delete icon. The list arrives through the constructor
 * and can be swapped with setCommentListBean. One shared click listener, set through
 * setOnDeleteClick, serves every row's delete icon. The icon appears only on comments whose user
 * id matches the signed-in user's id from UserManager. It carries the comment id in its tag so the
 * shared listener can tell which comment was tapped.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.GonggaoDetailsbean;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

public class IcheListviewAdapter extends BaseAdapter {
    private Context context;
    private View.OnClickListener deleteClick = null;

    private List<GonggaoDetailsbean.DataBean.CommentListBean> commentListBean;

    public IcheListviewAdapter(Context context,List<GonggaoDetailsbean.DataBean.CommentListBean> commentListBean) {
        this.context=context;
        this.commentListBean=commentListBean;
    }
    /**
     * Should be set before rows are bound; rows bound while it is null get no handler attached by
     * that bind.
     */
    public void setOnDeleteClick(View.OnClickListener click){
        deleteClick = click;
    }

    public List<GonggaoDetailsbean.DataBean.CommentListBean> getCommentListBean() {
        return commentListBean;
    }

    public void setCommentListBean(List<GonggaoDetailsbean.DataBean.CommentListBean> commentListBean) {
        this.commentListBean = commentListBean;
    }

    @Override
    public int getCount() {
        return commentListBean.size();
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
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.gonggao_listview_item,null);
            viewHolder.touxiang= (MyRoundImageView) convertView.findViewById(R.id.iche_listview_item_touxiang);
            viewHolder.name= (TextView) convertView.findViewById(R.id.iche_listview_item_name);
            viewHolder.time= (TextView) convertView.findViewById(R.id.iche_listview_item_time);
            viewHolder.content= (TextView) convertView.findViewById(R.id.iche_listview_item_content);
            viewHolder.tvDelete = (ImageView) convertView.findViewById(R.id.delete_comment);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        GonggaoDetailsbean.DataBean.CommentListBean bean=commentListBean.get(position);
        ImageLoader.loadImage(context,ApiType.image+bean.getUser_pics(),viewHolder.touxiang,true);
        viewHolder.name.setText(bean.getUser_nickname());
        viewHolder.time.setText(Util.getStandardDate(bean.getCreate_time()));
        viewHolder.content.setText(bean.getCom_content());
        // The empty check runs first, so a comment without a user id never shows the icon. equals
        // is called on the current user's id, not on the bean's.
        if (!TextUtils.isEmpty(bean.getUserid()) && (UserManager.getUserCid()).equals(bean.getUserid())){
        	//是当前用户
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            // The comment id rides in the view's tag; the shared listener receives the clicked
            // view and reads the id back with getTag.
            viewHolder.tvDelete.setTag(bean.getCommentid());
            if (deleteClick!=null)
            viewHolder.tvDelete.setOnClickListener(deleteClick);
        }else{
            // GONE hides the icon and frees its space on other users' rows. It also clears the
            // icon from a recycled row that showed it before.
            viewHolder.tvDelete.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        MyRoundImageView touxiang;
        TextView name;
        TextView time;
        TextView content;
        ImageView tvDelete;

    }
}
