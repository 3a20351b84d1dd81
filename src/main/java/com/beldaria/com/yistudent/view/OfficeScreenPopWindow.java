/*
 * Singleton that builds the office filter popup and remembers the chosen type and state in static
 * fields. getPopWindow inflates the layout, fills the type grid and, depending on its mode
 * argument, one of two state lists, and wires every adapter back to this object. The adapters
 * report picks through selectType, and callers read the result with the static getters. A new
 * PopupWindow is built on each call, but the selections persist in the fields between popups.
 */
package com.beldaria.com.yistudent.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeScreenAdapter;
import com.beldaria.com.yistudent.interfaces.OaScreenPopupSelelctListener;

import java.util.Arrays;
import java.util.List;

public class OfficeScreenPopWindow implements OaScreenPopupSelelctListener {

	/**
	 * Both filters start at the first entry, which all the lists below share, and they are static
	 * so they outlive each popup.
	 */
	private static String type = "全部";
	private static String state = "全部";
	private List<String> stateItemsBasic = Arrays.asList("全部", "已撤回", "未通过",
			"已通过");
	private List<String> stateItemsReview = Arrays.asList("全部", "审批中", "未通过",
			"已通过", "已撤回");
	private List<String> typeItems = Arrays.asList("全部", "请假", "报销", "用章", "场地",
			"用车", "外出", "物品领用", "其它");
	private static OfficeScreenPopWindow officeScreenPopWindow;

	private OfficeScreenPopWindow() {
		super();
	}

	public static String getType() {
		return type;
	}

	/**
	 * The parameter shadows the static field, so this.type writes the single shared value that
	 * getType returns.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public static String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public static OfficeScreenPopWindow getInstance() {
		if (officeScreenPopWindow == null) {
			synchronized (OfficeScreenPopWindow.class) {
				if (officeScreenPopWindow == null) {
					officeScreenPopWindow = new OfficeScreenPopWindow();
				}
			}
		}
		return officeScreenPopWindow;
	}

	/**
	 * A type of 0 hides the state section, 1 uses stateItemsBasic and 2 uses stateItemsReview; any
	 * other value leaves the state views as the layout declares them, with no adapter. One click
	 * listener goes to the OK button, the content area and the root, so the caller tells them
	 * apart by view id.
	 */
	public PopupWindow getPopWindow(Context mContext, int type, View.OnClickListener onClickListener) {
		View popView = View.inflate(mContext, R.layout.office_screen_pop, null);
		TextView tv_state = (TextView) popView.findViewById(R.id.tv_state);
		GridView gv_state = (GridView) popView.findViewById(R.id.gv_state);
		GridView gv_type = (GridView) popView.findViewById(R.id.gv_type);
		View v_state=popView.findViewById(R.id.v_state);
		popView.findViewById(R.id.tv_ok).setOnClickListener(onClickListener);
		popView.findViewById(R.id.ll_pop_content).setOnClickListener(onClickListener);
		popView.findViewById(R.id.ll_pop_root).setOnClickListener(onClickListener);
		switch (type) {
			case 0:
				tv_state.setVisibility(View.GONE);
				gv_state.setVisibility(View.GONE);
				v_state.setVisibility(View.GONE);
				break;
			case 1:
				tv_state.setVisibility(View.VISIBLE);
				gv_state.setVisibility(View.VISIBLE);
				v_state.setVisibility(View.VISIBLE);
				OfficeScreenAdapter adapterState = new OfficeScreenAdapter(mContext, stateItemsBasic);
				// Tag 1 makes this adapter's picks land in state through selectType; the type grid
				// below uses tag 2 to target type.
				adapterState.setType(1);
				adapterState.setListener(this);
				gv_state.setAdapter(adapterState);
				break;
			case 2:
				tv_state.setVisibility(View.VISIBLE);
				gv_state.setVisibility(View.VISIBLE);
				v_state.setVisibility(View.VISIBLE);
				OfficeScreenAdapter adapterState2 = new OfficeScreenAdapter(mContext, stateItemsReview);
				adapterState2.setType(1);
				adapterState2.setListener(this);
				gv_state.setAdapter(adapterState2);
				break;
			default:
				break;
		}
		OfficeScreenAdapter adapterType = new OfficeScreenAdapter(mContext, typeItems);
		adapterType.setType(2);
		adapterType.setListener(this);
		gv_type.setAdapter(adapterType);
		// A background drawable is set alongside setOutsideTouchable because PopupWindow needs a
		// background before outside touches can dismiss it on older platform versions.
		PopupWindow mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);// 获取焦点
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setOutsideTouchable(true);
		return mPopupWindow;
	}

	/**
	 * The int tag chooses the target field. Here the parameter named type is that tag, so
	 * this.type reaches the static String field. Unknown tags are ignored.
	 */
	@Override
	public void selectType(int type, String typeName) {
		switch (type) {
		case 1:
			state = typeName;
			break;
		case 2:
			this.type = typeName;
			break;
		default:
			break;
		}
	}
}
