/*
 * Lists the user's bank cards and offers three actions: a long press deletes a card after a
 * confirmation popup, a tap returns a card to the caller, and adapter callbacks set a default
 * card. Every onResume reloads the list from GETUSERAPIUSERCARDLISTINFO, and so does each
 * successful default change. bankList is the shared state: it backs the adapter, deletePosition
 * and click positions index it, and a successful delete edits it in place. The plus icon opens
 * AddAccountActivity, and the reload on return shows any card added there.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.BankcardAdapter;
import com.beldaria.com.yistudent.bean.Bankcardbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.view.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class BankcardActivity extends BaseActivity implements OnItemClick {

    private TextView title_content;
    private ImageView title_left_back;
    private ImageView title_right_img;
    private ListView listView;
    private BankcardAdapter bankcardAdapter;
    private Bankcardbean bankcardbean;
    private List<Bankcardbean.DataBean> bankList;
    private View mPopuView;
    private PopupWindow mPopupWindow;
    /**
     * The row chosen by the last long press. It is read both when the delete is confirmed and when
     * the DELETEBANK response removes the row.
     */
    private int deletePosition;
    private int lastposition;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bankcard);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView)findViewById(R.id.title_left_image);
        title_content = (TextView)findViewById(R.id.title_content_text);
        title_content.setText("银行卡");
        title_right_img = (ImageView)findViewById(R.id.title_right_img);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_increase_top);
        listView = (ListView)findViewById(R.id.bankcard_list);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire and close the screen.
                deletePosition = position;
                createDeletePopupwindow();
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the card number and cardid extras reach the caller through setResult with
                // RESULT_OK, and the TiXianActivity class in the Intent starts nothing.
                Intent intent = new Intent();
                intent.setClass(mContext,TiXianActivity.class);
                intent.putExtra("card",bankList.get(position).getKahao());
                intent.putExtra("cardid",bankList.get(position).getCardid());
                setResult(RESULT_OK,intent);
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
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_img:
                Intent it = new Intent(this,AddAccountActivity.class);
                startActivity(it);
                break;
            // The popup closes before the request goes out. The cardid comes from the row saved at
            // the long press.
            case R.id.tv_delete_address_confirm:
                if (mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                deleteBank(bankList.get(deletePosition).getCardid());
                break;
            case R.id.tv_delete_address_cancel:
                //关闭弹窗
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading in onResume covers both the first display and the return from
        // AddAccountActivity.
        getUserApiUserCardListInfo();
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // This runs before the API check, so every successful response closes the progress dialog.
        disMissDialog();
        if (req.getApi().equals(ApiType.GETUSERAPIUSERCARDLISTINFO)){
            bankcardbean = (Bankcardbean)req.getData();
            // A null list shows the toast and empties the rows, so no row is left to tap.
            bankList = bankcardbean.getData();
            if (bankcardbean.getData()==null){
                ShowToast("暂无银行卡,请先添加");
                bankList = new ArrayList<>();
            }
            // The adapter is created once. Later reloads hand it the new list and refresh it in
            // place.
            if (bankcardAdapter == null){
                bankcardAdapter = new BankcardAdapter(this);
                bankcardAdapter.setListener(this);
                bankcardAdapter.setList(bankList);
                listView.setAdapter(bankcardAdapter);
            }else {
                bankcardAdapter.setList(bankList);
                bankcardAdapter.notifyDataSetChanged();
            }

        }else if (req.getApi().equals(ApiType.UPDATEUSERAPIBANKISDEAULTONEINFO)){
            // After a default change the whole list is fetched again rather than patched, so the
            // flags shown come from the server.
            getUserApiUserCardListInfo();
        }else if (req.getApi().equals(ApiType.DELETEBANK)){
            if (bankList.get(deletePosition).getIs_default().equals("2")){
            }
            // A successful delete removes the row locally by deletePosition instead of reloading.
            // For example, deleting position 1 of three cards moves the former position 2 to index
            // 1.
            bankList.remove(deletePosition);
            bankcardAdapter.setList(bankList);
            bankcardAdapter.notifyDataSetChanged();
        }
    }


    private void createDeletePopupwindow(){
        showScreenDark();
        mPopuView = View.inflate(mContext,R.layout.popupview_delete_address_layout,null);
        TextView tv_delete_remind,tv_delete_title,confirm,cancel;
        tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
        tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
        confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
        cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

        tv_delete_title.setText("删除提醒");
        tv_delete_remind.setText("确认要删除吗?");



        // If a popup is already held, this call dismisses it instead of showing another. The
        // dismiss listener then clears the field and restores brightness.
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }else {
            mPopupWindow = PopupWindowUtils.showPopupWindows(mPopuView,R.layout.activity_bankcard,mContext,this);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow = null;
                    showScreenLight();
                }
            });
        }

    }
    private void getUserApiUserCardListInfo(){
        showProgressDialog();
        RequestParams params = new RequestParams();
        execApi(ApiType.GETUSERAPIUSERCARDLISTINFO,params);
    }

    private void updateUserApiBankIsDefaultOneInfo(String cardid){
        showProgressDialog();
        RequestParams params = new RequestParams().add("cardid",cardid);
        execApi(ApiType.UPDATEUSERAPIBANKISDEAULTONEINFO,params);
    }

    private void deleteBank(String cardid){
        showProgressDialog();
        RequestParams params = new RequestParams().add("cardid",cardid);
        execApi(ApiType.DELETEBANK,params);
    }

    @Override
    public void onClick(int position) {
        lastposition = position;
        updateUserApiBankIsDefaultOneInfo( bankList.get(position).getCardid());
    }
}
