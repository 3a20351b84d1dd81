/*
 * Renders a mixed feed in which each item is either type 1 (the activity block) or type 2 (the
 * announcement block). Both blocks live in one inflated row layout, and getView shows one block
 * and hides the other. Every child view of both blocks is found once per inflated row and cached
 * in a ViewHolder tag. Announcement pictures are shown through a new TuijianGridViewAdapter built
 * on each bind and placed in one of two grids, chosen by the picture count.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CommunityPeopleDetailsAdapter extends BaseAdapter {
	private List<Tuijianbean.DataBean> dataBean;
	private Context context;

	/**
	 * The list is stored as given, not copied, and getCount and getItem read it on every call, so
	 * it must be non-null.
	 */
	public CommunityPeopleDetailsAdapter(Context context,
			List<Tuijianbean.DataBean> datas) {
		this.dataBean = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataBean.size();
	}

	@Override
	public Object getItem(int position) {

		return dataBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			// Passing parent with attachToRoot false lets the row take layout params suited to the
			// parent without adding it to the parent here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_community_people_details, parent, false);
			holder = new ViewHolder();
			holder.ll_huodong = (LinearLayout) convertView.findViewById(R.id.ll_huodong);
			holder.ll_gonggao = (LinearLayout) convertView.findViewById(R.id.ll_gonggao);
			holder.hd_toux_img = (MyRoundImageView) convertView.findViewById(R.id.shequ_huodong_toux);
			holder.hd_bg_img = (ImageView) convertView.findViewById(R.id.shequ_huodong_bg_img);
			holder.hd_comment_img = (ImageView) convertView.findViewById(R.id.shequ_huodong_comment_img);
			holder.hd_share_img = (ImageView) convertView.findViewById(R.id.shequ_huodong_share_img);
			holder.hd_like_img = (ImageView) convertView.findViewById(R.id.shequ_huodong_like_img);
			holder.hd_shequ_huodong_state_img = (ImageView) convertView.findViewById(R.id.shequ_huodong_state_img);
			holder.hd_idcard = (TextView) convertView.findViewById(R.id.shequ_huodong_idcard);
			holder.hd_date = (TextView) convertView.findViewById(R.id.shequ_huodong_date);
			holder.hd_address = (TextView) convertView.findViewById(R.id.shequ_huodong_address);
			holder.hd_name = (TextView) convertView.findViewById(R.id.shequ_huodong_name);
			holder.hd_nummber = (TextView) convertView.findViewById(R.id.shequ_huodong_nummber);
			holder.hd_time = (TextView) convertView.findViewById(R.id.shequ_huodong_time);
			holder.hd_share_num = (TextView) convertView.findViewById(R.id.shequ_huodong_share_text);
			holder.hd_dianzan_num = (TextView) convertView.findViewById(R.id.shequ_huodong_like_text);
			holder.hd_pingl_num = (TextView) convertView.findViewById(R.id.shequ_huodong_comment_text);

			holder.gg_toux_img = (MyRoundImageView) convertView.findViewById(R.id.shequ_gonggao_toux);
			holder.gg_comment_img = (ImageView) convertView.findViewById(R.id.shequ_gonggao_comment_img);
			holder.gg_share_img = (ImageView) convertView.findViewById(R.id.shequ_gonggao_share_img);
			holder.gg_like_img = (ImageView) convertView.findViewById(R.id.shequ_gonggao_like_img);
			holder.gg_idcard = (TextView) convertView.findViewById(R.id.shequ_gonggao_idcard);
			holder.gg_date = (TextView) convertView.findViewById(R.id.shequ_gonggao_date);
			holder.gg_title = (TextView) convertView.findViewById(R.id.shequ_gonggao_title);
			holder.gg_content = (TextView) convertView.findViewById(R.id.shequ_gonggao_content);
			holder.gg_gridView1 = (GridView) convertView.findViewById(R.id.shequ_gonggao_gridview1);
			holder.gg_gridView2 = (MyGridView) convertView.findViewById(R.id.shequ_gonggao_gridview2);
			holder.gg_share_num = (TextView) convertView.findViewById(R.id.shequ_gonggao_share_text);
			holder.gg_dianzan_num = (TextView) convertView.findViewById(R.id.shequ_gonggao_like_text);
			holder.gg_pingl_num = (TextView) convertView.findViewById(R.id.shequ_gonggao_comment_text);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 展示数据
		switch (dataBean.get(position).getType()) {
		// A type other than 1 or 2 matches no case, so the row's views are left as they were.
		case 1:// 社区活动

			// Both blocks' visibility is set on every bind because a recycled row may have shown
			// the other type.
			holder.ll_huodong.setVisibility(View.VISIBLE);
			holder.ll_gonggao.setVisibility(View.GONE);
			holder.hd_idcard.setText(dataBean.get(position).getUser_nickname());
			holder.hd_date.setText(Util.getStrTime(
					dataBean.get(position).getCreate_time(), "yyyy-MM-dd HH:mm"));
			ImageLoader.loadImage(
					context,
					ApiType.image
							+ dataBean.get(position).getAct_pic(),
					holder.hd_bg_img);
			holder.hd_name.setText(dataBean.get(position).getAct_title());
			// For example, a join number of 3 and a number of 10 show as "人数:3/10".
			holder.hd_nummber.setText("人数:"
					+ dataBean.get(position).getAct_join_number()
					+ "/" + dataBean.get(position).getAct_number());
			holder.hd_address.setText(dataBean.get(position).getAct_address());
			// An empty status, or a value outside the listed cases, leaves the state image as this
			// row view last had it.
			String status = dataBean.get(position).getStatus();
			if (!TextUtils.isEmpty(status)) {
				switch (status) {
				case "-1":
					holder.hd_shequ_huodong_state_img.setImageResource(R.mipmap.activity_dsh);
					break;
				case "2":
					holder.hd_shequ_huodong_state_img.setImageResource(R.mipmap.activity_shwtg);
					break;
				case "1":
					holder.hd_shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm);
					break;
				case "3":
					holder.hd_shequ_huodong_state_img.setImageResource(R.mipmap.activity_ycj);
					break;
				case "4":
					holder.hd_shequ_huodong_state_img.setImageResource(R.mipmap.activity_bm_jz);
					break;
				case "5":
					holder.hd_shequ_huodong_state_img.setImageResource(R.drawable.join);
					break;
				case "6":
					holder.hd_shequ_huodong_state_img.setImageResource(R.mipmap.join_end);
					break;
				}
			}
			// The start and end times use the same Constants.TIME_TURN_TIMESTAMP5 pattern and are
			// joined with "~".
			holder.hd_time.setText(Util.getStrTime(
					dataBean.get(position).getAct_starttime()
					,Constants.TIME_TURN_TIMESTAMP5) + "~" + Util.getStrTime(
					dataBean.get(position).getAct_endtime(),
					Constants.TIME_TURN_TIMESTAMP5));
			holder.hd_share_num.setText(dataBean.get(position).getAct_share_num());
			holder.hd_dianzan_num.setText(dataBean.get(position).getAct_praise_num());
			holder.hd_pingl_num.setText(dataBean.get(position).getAct_comment_num());
			ImageLoader.loadImage(context, ApiType.image+ dataBean.get(position).getUser_pics(),holder.hd_toux_img);

				
			break;
		case 2:// 公告
			holder.ll_huodong.setVisibility(View.GONE);
			holder.ll_gonggao.setVisibility(View.VISIBLE);
			holder.gg_idcard.setText(dataBean.get(position).getUser_nickname());
			holder.gg_date.setText(Util.getStrTime(
					dataBean.get(position).getCreate_time(), "yyyy-MM-dd HH:mm"));
			holder.gg_title.setText(dataBean.get(position).getIche_title());
			holder.gg_content.setText(dataBean.get(position).getIche_content());
			holder.gg_share_num.setText(dataBean.get(position).getIche_share_num());
			holder.gg_dianzan_num.setText(dataBean.get(position).getIche_praise_num());
			holder.gg_pingl_num.setText(dataBean.get(position).getIche_comment_num());
			ImageLoader.loadImage(context, ApiType.image+ dataBean.get(position).getUser_pics(),holder.gg_toux_img,true);

			// One or two pictures go to the plain GridView, while zero or three and more go to
			// MyGridView; getPicsList() must not be null, since size() is called on it.
			if (dataBean.get(position).getPicsList().size() == 1 || dataBean.get(position).getPicsList().size() == 2) {
				
				holder.gg_gridView1.setVisibility(View.VISIBLE);
				holder.gg_gridView2.setVisibility(View.GONE);
				// A new adapter is built on every bind, so a recycled row never keeps the picture
				// list of the item it showed before.
				TuijianGridViewAdapter adapter = new TuijianGridViewAdapter(context, dataBean.get(position).getPicsList());
				holder.gg_gridView1.setAdapter(adapter);
			}else{
				holder.gg_gridView1.setVisibility(View.GONE);
				holder.gg_gridView2.setVisibility(View.VISIBLE);
				TuijianGridViewAdapter adapter = new TuijianGridViewAdapter(context, dataBean.get(position).getPicsList());
				holder.gg_gridView2.setAdapter(adapter);
			}
			break;
		}
		return convertView;
	}
	
	/**
	 * Holds the views of both blocks so a single row layout can switch between them without
	 * looking them up again.
	 */
	public class ViewHolder { //社区活动
		public LinearLayout ll_huodong;
		public MyRoundImageView hd_toux_img;
		public ImageView hd_bg_img, hd_comment_img, hd_share_img, hd_like_img,hd_shequ_huodong_state_img;
		public TextView hd_idcard, hd_date, hd_address, hd_name, hd_nummber, hd_time, hd_share_num, hd_dianzan_num, hd_pingl_num;
		
				
		//公告
		public LinearLayout ll_gonggao;
		public MyRoundImageView gg_toux_img;
		public ImageView gg_comment_img, gg_share_img, gg_like_img;
		public TextView gg_idcard, gg_date, gg_title, gg_content, gg_share_num, gg_dianzan_num, gg_pingl_num;
		public GridView gg_gridView1;
		public MyGridView gg_gridView2;
		
	}

}
