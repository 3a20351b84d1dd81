/*
 * Binds MyActivitybean.DataBean items to activity cards, filling each with the poster's nickname
 * and avatar, the creation time, a background image, title, address, start-to-end time,
 * participant count, share, like and comment counts, a like icon and a status badge. Image URLs
 * are formed by prefixing ApiType.image to the bean's path. Taps on the comment, share and like
 * icons are not handled here but posted to the Handler given to the constructor, each with its own
 * what value and the row position.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.MyActivitybean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyActivityAdapter extends BaseAdapter {
	/**
	 * A single field shared by all getView calls; each call assigns it before use, so it only ever
	 * refers to the row being bound.
	 */
	ViewHolder holder;
	private List<MyActivitybean.DataBean> list;
	private Context context;
	private Handler handler;
	/**
	 * Built once in the constructor: center-crop scaling, with image_default shown while loading
	 * and on failure.
	 */
	ImageOptions imageOptions;
	public List<MyActivitybean.DataBean> getList() {
		return list;
	}

	public void setList(List<MyActivitybean.DataBean> list) {
		this.list = list;
	}

	public MyActivityAdapter(Context context,Handler handler) {
		this.context = context;
		this.handler=handler;
		imageOptions=new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
				.setLoadingDrawableId(R.drawable.image_default)
				.setFailureDrawableId(R.drawable.image_default)
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Fresh rows are inflated and their views cached in a ViewHolder kept as the tag; recycled
		// rows take that holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.my_activity_item, null);
			holder.toux_img= (MyRoundImageView) convertView.findViewById(R.id.my_activity_toux);
			holder.bg_img= (ImageView) convertView.findViewById(R.id.my_activity_bg_img);
			holder.comment_img= (ImageView) convertView.findViewById(R.id.my_activity_comment_img);
			holder.share_img= (ImageView) convertView.findViewById(R.id.my_activity_share_img);
			holder.like_img= (ImageView) convertView.findViewById(R.id.my_activity_like_img);
			holder.my_activity_state_img= (ImageView) convertView.findViewById(R.id.my_activity_state_img);
			holder.idcard= (TextView) convertView.findViewById(R.id.my_activity_idcard);
			holder.date= (TextView) convertView.findViewById(R.id.my_activity_date);
			holder.address= (TextView) convertView.findViewById(R.id.my_activity_address);
			holder.name= (TextView) convertView.findViewById(R.id.my_activity_name);
			holder.nummber= (TextView) convertView.findViewById(R.id.my_activity_nummber);
			holder.time= (TextView) convertView.findViewById(R.id.my_activity_time);
			holder.share_num= (TextView) convertView.findViewById(R.id.my_activity_share_text);
			holder.dianzan_num= (TextView) convertView.findViewById(R.id.my_activity_like_text);
			holder.pingl_num= (TextView) convertView.findViewById(R.id.my_activity_comment_text);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		MyActivitybean.DataBean dataBean=list.get(position);
		String status=dataBean.getStatus();
		// Only statuses "1", "3", "4", "5" and "6" set a badge image; the isEmpty check also keeps
		// a null status out of the switch, which would otherwise throw a NullPointerException.
		if(!TextUtils.isEmpty(status)){
			switch (status){
				case"1":
				    holder.my_activity_state_img.setImageResource(R.mipmap.activity_bm);
					break;
				case"3":
					holder.my_activity_state_img.setImageResource(R.mipmap.activity_ycj);
					break;
				case"6":
					holder.my_activity_state_img.setImageResource(R.mipmap.join_end);
					break;
				case"5":
					holder.my_activity_state_img.setImageResource(R.drawable.join);
					break;
				case"4":
					holder.my_activity_state_img.setImageResource(R.mipmap.activity_bm_jz);
					break;
			}
		}
		holder.idcard.setText(dataBean.getUser_nickname());
		holder.date.setText(Util.getStrTime(dataBean.getCreate_time(),"yyyy-MM-dd HH:mm"));
		// The avatar is loaded through the app's ImageLoader, while the background goes through
		// xUtils with the shared imageOptions.
		ImageLoader.loadImage(context,ApiType.image+dataBean.getUser_pics(),holder.toux_img,true);
		x.image().bind(holder.bg_img,ApiType.image +dataBean.getAct_pic(), imageOptions);
		holder.name.setText(dataBean.getAct_title());
		// Shows joined over capacity, e.g. 3 joined of 10 gives 人数:3/10.
		holder.nummber.setText("人数:"+dataBean.getAct_join_number()+"/"+dataBean.getAct_number());
		holder.address.setText(dataBean.getAct_address());
		// Start and end times use the same pattern and are joined by ~ into one line.
		holder.time.setText(Util.getStrTime(dataBean.getAct_starttime(),"yyyy-MM-dd HH:mm")+"~"+Util.getStrTime(dataBean.getAct_endtime(),"yyyy-MM-dd HH:mm"));
		holder.share_num.setText(dataBean.getAct_share_num());
		holder.dianzan_num.setText(dataBean.getAct_praise_num());
		holder.pingl_num.setText(dataBean.getAct_comment_num());
		// Any ispraise value above 0 shows the highlighted like icon; 0 or less shows the plain
		// one.
		if(dataBean.getIspraise()>0){
			holder.like_img.setImageResource(R.drawable.info_good_hover);
		}else{
			holder.like_img.setImageResource(R.drawable.info_good);
		}
		// The three icons post what 97 for comment, 98 for share and 99 for like, with the boxed
		// position in obj, so the Handler's owner decides what each tap does.
		holder.comment_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 97;
				msg.obj = position;
				handler.sendMessage(msg);
			}
		});
		holder.share_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 98;
				msg.obj = position;
				handler.sendMessage(msg);
			}
		});
		holder.like_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 99;
				msg.obj = position;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
	class ViewHolder{
		MyRoundImageView toux_img;
		ImageView bg_img;//背景图片
		ImageView comment_img;//评论
		ImageView share_img;//分享
		ImageView like_img;//点赞
		ImageView my_activity_state_img;//状态
		TextView idcard;
		TextView date;
		TextView name;
		TextView nummber;
		TextView time;
		TextView address;
		TextView share_num;
		TextView dianzan_num;
		TextView pingl_num;

	}

}
