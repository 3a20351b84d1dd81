/*
 * Lists the user's goods-receipt addresses and lets them pick one, set one as default, edit one or
 * delete one. The list is fetched from the server in onResume, so it reloads whenever this screen
 * returns to the foreground. Tapping a row sends that address back to the caller and closes the
 * screen. The row buttons report through the adapter's viewOnClickListener callback, and all
 * server replies arrive in onResponseSuccess, where a delete or set-default reply starts another
 * list fetch. While the delete popup is open, mPopupWindow is non-null and touches on the activity
 * window are ignored.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.GoodsReceiptAddAdapter;
import com.beldaria.com.yistudent.bean.GoodsReceiptAddListBean;
import com.beldaria.com.yistudent.bean.ReceiptAddressInfoBean;
import com.beldaria.com.yistudent.interfaces.AdapterListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;

import java.io.Serializable;
import java.util.List;

public class GoodsReceiptAddListActivity extends BaseActivity implements AdapterListener {

    /**
     * Holds the delete-confirmation popup while it is shown; the dismiss listener sets it back to
     * null, and dispatchTouchEvent and createDeletePopupwindow use null to mean "no popup".
     */
    private View mPopuView;
    private PopupWindow mPopupWindow;
    private ListView lv_goods_receipt_add_list;
    private GoodsReceiptAddAdapter adapter;
    /**
     * Replaced by each GOODSRECEIPTADDLIST reply; row positions from the ListView and the adapter
     * callback index into it, so it must match what the adapter shows.
     */
    private List<ReceiptAddressInfoBean> list;
    /**
     * Address chosen for deletion, stored when the row's delete button is pressed and read later
     * by the popup's confirm button.
     */
    private String addressId;
    private TextView title_content;
    private ImageView title_left_back;
    private ImageView title_right_img;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.goods_receipt_add_list_layout);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        lv_goods_receipt_add_list = (ListView) findViewById(R.id.lv_goods_receipt_add_list);

        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_increase_top);
        title_content.setText("收货信息");

        setViewClick(R.id.title_right_img);
        setViewClick(R.id.title_left_image);

        lv_goods_receipt_add_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller receives the address under "addInfo" with RESULT_OK; the element must
                // be Serializable for this cast to succeed.
                intent.putExtra("addInfo", (Serializable) list.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddList();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_img:
                Intent intent = new Intent();
                intent.setClass(mContext, AddGoodsReceiptAddressActivity.class);
                startActivity(intent);
                break;
            // The popup's confirm and cancel views use this activity as their click listener, so
            // their clicks arrive in this switch.
            case R.id.tv_delete_address_confirm:
                deleteAdd(addressId);
                break;
            case R.id.tv_delete_address_cancel:
                mPopupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GOODSRECEIPTADDLIST)) {
            GoodsReceiptAddListBean result = (GoodsReceiptAddListBean) req.getData();
            list = result.getData();
            // The adapter is built once on the first reply; later replies only swap its list and
            // refresh it.
            if (adapter == null) {
                adapter = new GoodsReceiptAddAdapter(mContext);
                adapter.setList(list);
                adapter.setListener(this);
                lv_goods_receipt_add_list.setAdapter(adapter);
            } else {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        } else if (req.getApi().equals(ApiType.DELETEADD)) {
            ShowToast("删除成功");
            // Closes the popup if it is still open before the list is fetched again.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
            getAddList();
        } else if (req.getApi().equals(ApiType.ADDRECEIPTADDRESS)){
            // Closes the progress dialog that viewOnClickListener may have opened for a
            // set-default request.
            disMissDialog();
            ShowToast("设置成功");
            getAddList();
        }
    }

    /**
     * 创建删除地址快捷菜单栏
     * */

    private void createDeletePopupwindow() {
        showScreenDark();
        // 显示快捷菜单栏
        mPopuView = View.inflate(mContext, R.layout.popupview_delete_address_layout, null);
        TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Works as a toggle: if a popup already exists, it is dismissed and no new one is shown.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView, R.layout.goods_receipt_add_list_layout, this, this);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field here lets dispatchTouchEvent pass touches through again
                    // and lets the next call create a fresh popup.
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops every touch aimed at the activity window while the popup shows;
        // the popup's own buttons are in a separate window and still respond.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


    private void getAddList() {
        RequestParams params = new RequestParams();
        execApi(ApiType.GOODSRECEIPTADDLIST, params);
    }

    @Override
    public void viewOnClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_add_list_checked_default:
                //设为默认地址
                updataOrAdd(list.get(position));
                // The request is sent in every case, but the progress dialog opens only when the
                // address is not already the default (is_default other than "1").
                if(!list.get(position).getIs_default().equals("1")) {
                    showProgressDialog();
                }
                break;
            case R.id.iv_add_list_edite:
                //编辑地址
                Intent intent = new Intent();
                intent.setClass(mContext, AddGoodsReceiptAddressActivity.class);
                intent.putExtra("data",list.get(position));
                startActivity(intent);
                break;
            case R.id.iv_add_list_delete:
                //删除地址
                addressId = list.get(position).getAddressid();
                createDeletePopupwindow();
                break;
        }
    }

    /**
     * Sends every field of the address back unchanged, except is_default, which is forced to "1";
     * the reply is handled under ADDRECEIPTADDRESS.
     */
    private void updataOrAdd(ReceiptAddressInfoBean data){
        RequestParams params = new RequestParams()
        .add("addr_name", data.getAddr_name())
        .add("addr_mobile", data.getAddr_mobile())
        .add("addressoneid", data.getAddressoneid())
        .add("addresstwoid", data.getAddresstwoid())
        .add("addr_detail",data.getAddr_detail())
        .add("addressid",data.getAddressid())
        .add("is_default","1");
        execApi(ApiType.ADDRECEIPTADDRESS, params);
    }


    //删除地址
    private void deleteAdd(String addId) {
        RequestParams params = new RequestParams().add("addressid", addId);
        execApi(ApiType.DELETEADD, params);
    }
}
