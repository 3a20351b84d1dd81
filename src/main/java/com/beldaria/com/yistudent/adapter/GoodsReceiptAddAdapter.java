/*
 * Binds a list of receipt address beans to list rows, each showing a name, a phone number, a
 * combined address line and three icons. The caller supplies the data with setList before the list
 * asks for a count, and may add an AdapterListener. getView reuses rows through a ViewHolder kept
 * in the view tag, fills the text and picks the checked or unchecked drawable. Taps on any of the
 * three icons go to the listener together with the row position.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ReceiptAddressInfoBean;
import com.beldaria.com.yistudent.interfaces.AdapterListener;

import java.util.List;

public class GoodsReceiptAddAdapter extends BaseAdapter {
	private List<ReceiptAddressInfoBean> list;
	public List<ReceiptAddressInfoBean> getList() {
		return list;
	}
	/**
	 * Keeps the caller's list by reference; getCount calls size on it, so it must be set before
	 * the list view first asks for the count.
	 */
	public void setList(List<ReceiptAddressInfoBean> list) {
		this.list = list;
	}

	private Context mContext;
	public GoodsReceiptAddAdapter(Context context) {
		mContext = context;
	}

	private AdapterListener listener;
	public AdapterListener getListener() {
		return listener;
	}
	/**
	 * May be left null; each click handler checks it at tap time, so taps before it is set do
	 * nothing.
	 */
	public void setListener(AdapterListener listener) {
		this.listener = listener;
	}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_shdz_list_layout, null);
			holder = new ViewHolder();
			holder.iv_add_list_checked_default = (ImageView) convertView.findViewById(R.id.iv_add_list_checked_default);
			holder.iv_add_list_delete = (ImageView) convertView.findViewById(R.id.iv_add_list_delete);
			holder.iv_add_list_edite = (ImageView) convertView.findViewById(R.id.iv_add_list_edite);
			holder.tv_add_list_add = (TextView) convertView.findViewById(R.id.tv_add_list_add);
			holder.tv_add_list_name = (TextView) convertView.findViewById(R.id.tv_add_list_name);
			holder.tv_add_list_phone = (TextView) convertView.findViewById(R.id.tv_add_list_phone);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ReceiptAddressInfoBean     data = list.get(position);
		holder.tv_add_list_name.setText(data.getAddr_name());
		holder.tv_add_list_phone.setText(data.getAddr_mobile());
		// Joins the two region names and the detail with single spaces, so "A", "B" and "12 Road"
		// show as "A B 12 Road".
		holder.tv_add_list_add.setText(data.getAddressone_name()+" "+data.getAddresstwo_name()+" "+data.getAddr_detail());
		// Only the exact string "1" gets the checked drawable. Both branches set an image, so a
		// recycled row never keeps the previous row's state.
		if(data.getIs_default().equals("1")){
			holder.iv_add_list_checked_default.setImageResource(R.drawable.checked);
		}else{
			holder.iv_add_list_checked_default.setImageResource(R.drawable.unchecked);
		}
		//默认选择的点击事件
		final   ViewHolder holder1 = holder;
		// Handlers are attached again on every bind so that a recycled row reports its current
		// position. All three icons share one callback, and the ImageView passed to it lets the
		// receiver tell the actions apart.
		holder.iv_add_list_checked_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.viewOnClickListener(holder1.iv_add_list_checked_default, position);
				}
			}
		});
		holder.iv_add_list_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.viewOnClickListener(holder1.iv_add_list_delete, position);
				}
			}
		});
		holder.iv_add_list_edite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.viewOnClickListener(holder1.iv_add_list_edite, position);
				}
			}
		});
		return convertView;
	}



	class ViewHolder {
		ImageView iv_add_list_checked_default,iv_add_list_delete,iv_add_list_edite;
		TextView tv_add_list_add,tv_add_list_phone,tv_add_list_name;
	}

}
