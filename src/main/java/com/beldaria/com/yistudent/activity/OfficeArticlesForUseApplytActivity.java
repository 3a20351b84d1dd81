/*
 * Runs an item-requisition form: the applicant's name, a start time picked from a bottom popup, a
 * reason, and an editable list of goods rows shown through OfficeArticleAdapter. goodsList is
 * shared with that adapter, and the adapter's callbacks (imageUpdataNumber, inputUpdataContent)
 * change rows in place. On startup the approver list is fetched and shown in the grid. submint
 * checks each field, serializes goodsList to JSON and posts it, and the GOODSUSEADD response
 * closes the screen. Focus changes set inputType, which tells the shared text watcher which length
 * limit to apply.
 */
package com.beldaria.com.yistudent.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OfficeApproverAdapter;
import com.beldaria.com.yistudent.adapter.OfficeArticleAdapter;
import com.beldaria.com.yistudent.bean.ArticlesForUseBean;
import com.beldaria.com.yistudent.bean.OfficeApprovalPeopleBean;
import com.beldaria.com.yistudent.interfaces.OfficeArticleListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.PopupWindowUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyListView;
import com.beldaria.com.yistudent.wheelview.DateViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品领用申请
 */
public class OfficeArticlesForUseApplytActivity extends BaseActivity implements View.OnFocusChangeListener, OfficeArticleListener {
    private TextView title_content;
    private MyListView mlv_office_article_for_use;
    private EditText et_office_go_out_apply_name;
    private TextView tv_go_out_start_time;
    private TextView tv_articles_for_goods_delete;
    private GridView gv_gridview;
    private TextView tv_reson_number;
    private EditText et_reson;
    /**
     * Starts with one blank row added in initView. Add and delete keep its size between 1 and 10.
     */
    private List<ArticlesForUseBean> goodsList = new ArrayList<>();
    private OfficeArticleAdapter adapter;
    /**
     * Approver rows shown in the grid. The adapter holds this same list, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<OfficeApprovalPeopleBean.DataBean> strings = new ArrayList<>();

    private OfficeApproverAdapter officeApprovalNoAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Set only by the picker's accomplish button. submint rejects the form while this is empty.
     */
    private String startTime;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_office_articles_for_use_applyt);
    }

    @Override
    public void initView() {

        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("物品领用");
        mlv_office_article_for_use = (MyListView) findViewById(R.id.mlv_office_article_for_use);
        et_office_go_out_apply_name = (EditText) findViewById(R.id.et_office_go_out_apply_name);
        tv_go_out_start_time = (TextView) findViewById(R.id.tv_go_out_start_time);
        tv_articles_for_goods_delete = (TextView) findViewById(R.id.tv_articles_for_goods_delete);
        // The form always shows at least one goods row, so an empty bean is added before the
        // adapter is bound.
        ArticlesForUseBean bean = new ArticlesForUseBean();
        goodsList.add(bean);
        adapter = new OfficeArticleAdapter();
        adapter.setGoodsList(goodsList);
        adapter.setListener(this);
        mlv_office_article_for_use.setAdapter(adapter);
        gv_gridview = (GridView) findViewById(R.id.gv_gridview);
        tv_reson_number = (TextView) findViewById(R.id.tv_reson_number);
        et_reson = (EditText) findViewById(R.id.et_reson);
        et_office_go_out_apply_name.addTextChangedListener(new EditChangedListener());
        et_reson.addTextChangedListener(new EditChangedListener());
        et_office_go_out_apply_name.setOnFocusChangeListener(this);
        et_reson.setOnFocusChangeListener(this);
        // The approver request is fired as soon as the views exist. Its result arrives in
        // onResponseSuccess under GET_RELATIONSHOP.
        getApprovalPeople();

    }

    /**
     * Read by EditChangedListener. Both text fields share this one flag, so a watcher applies
     * whichever limit matches the field that last gained focus.
     */
    private int inputType = 0;//1表示输入事由  2表示输入姓名

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_reson:
                inputType = 1;
                break;
            case R.id.et_office_go_out_apply_name:
                inputType = 2;
                break;
        }
    }

    @Override
    public void imageUpdataNumber(String type, int position) {
        switch (type) {

            case "+":
                int number = goodsList.get(position).getNum();
                goodsList.get(position).setNum(++number);
                adapter.setGoodsList(goodsList);
                adapter.notifyDataSetChanged();
                break;
            case "-":
                int numbers = goodsList.get(position).getNum();
                if (numbers > 1) {
                    goodsList.get(position).setNum(--numbers);
                    adapter.setGoodsList(goodsList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void inputUpdataContent(String type, String content, int position) {
        switch (type) {
            case "1":
                goodsList.get(position).setName(content);
                break;
            case "2":
                if (!TextUtils.isEmpty(content)) {
                    int number = Integer.parseInt(content);
                    if (number > 0) {//判断是否大于零  不大于零则默认为一
                        goodsList.get(position).setNum(number);
                    } else {
                        goodsList.get(position).setNum(1);
                        adapter.setGoodsList(goodsList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    goodsList.get(position).setNum(1);
                    adapter.setGoodsList(goodsList);
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        setViewClick(R.id.title_left_image);
        setViewClick(R.id.tv_articles_for_goods_delete);
        setViewClick(R.id.tv_articles_for_goods_add);
        setViewClick(R.id.rl_go_out_start_time);
        setViewClick(R.id.tv_submit);

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_submit:
                submint();
                break;
            case R.id.rl_go_out_start_time:
                creatTimePopupwindow();
                break;
            case R.id.tv_articles_for_goods_delete:
                // goodsList is re-read from the adapter before changing it, so these edits act on
                // the list the adapter currently holds.
                goodsList = adapter.getGoodsList();
                if (goodsList != null && goodsList.size() > 1) {
                    // Only the last row is removed. When one row remains, the delete button is
                    // hidden, so the minimum of one can't be crossed from the UI.
                    goodsList.remove(goodsList.size() - 1);
                    adapter.setGoodsList(goodsList);
                    adapter.notifyDataSetChanged();
                    if (goodsList.size() == 1) {
                        tv_articles_for_goods_delete.setVisibility(View.GONE);
                    }
                } else {
                    ShowToast("最少一个");
                }
                break;
            case R.id.tv_articles_for_goods_add:
                goodsList = adapter.getGoodsList();
                // A new row is allowed only while there are fewer than 10 rows and every existing
                // row has a name. For example, with 3 rows where row 2 is unnamed, the toast shows
                // and nothing is added.
                if (goodsList != null && goodsList.size() < 10) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (TextUtils.isEmpty(goodsList.get(i).getName())) {
                            ShowToast("请输入物品名称");
                            return;
                        }
                    }

                    ArticlesForUseBean bean = new ArticlesForUseBean();
                    goodsList.add(bean);
                    adapter.setGoodsList(goodsList);
                    adapter.notifyDataSetChanged();
                    // After an add there are always at least two rows, so the delete button is
                    // shown again.
                    if (goodsList.size() > 1) {
                        tv_articles_for_goods_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    ShowToast("最多十个");
                }
                break;
            // This id and the accomplish id below belong to the picker popup's buttons. Their
            // click listeners are set in creatTimePopupwindow.
            case R.id.tv_select_default_time_cancel:
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.tv_select_time_default_accomplish:
                // Builds the text as year-month-day hour:minute from the picker's current fields.
                // submint later parses it with the pattern "yyyy-MM-dd HH:mm", so both must keep
                // this shape.
                String date = DateViewUtil.getYear() + "-" + DateViewUtil.getMonth() + "-" + DateViewUtil.getDay() + " " + DateViewUtil.getTime() + ":" + DateViewUtil.getSec();
                startTime = date;
                tv_go_out_start_time.setText(date);
                tv_go_out_start_time.setTextColor(Color.parseColor("#4a4a4a"));
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Two responses are handled. The approver list is refreshed in place, and a successful
        // submit closes the progress dialog and finishes the activity.
        if (req.getApi().equals(ApiType.GET_RELATIONSHOP)) {
            OfficeApprovalPeopleBean data = (OfficeApprovalPeopleBean) req.getData();
            if (data != null && data.getData() != null) {
                strings.clear();
                strings.addAll(data.getData());
                // The adapter is created once, on the first response. Later responses only notify
                // it, because strings is the same list object it holds.
                if (officeApprovalNoAdapter == null) {
                    officeApprovalNoAdapter = new OfficeApproverAdapter(this, strings);
                    gv_gridview.setAdapter(officeApprovalNoAdapter);
                } else {
                    officeApprovalNoAdapter.notifyDataSetChanged();
                }
            }
        } else if (req.getApi().equals(ApiType.GOODSUSEADD)) {
            disMissDialog();
            ShowToast("申请成功");
            finish();
        }
    }

    private void submint() {
        // Checks run in order: name, time, reason, then every goods row's name. The first failure
        // shows a toast and stops the submit.
        String name = et_office_go_out_apply_name.getText().toString();
        String reason = et_reson.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ShowToast("请输入名字");
            return;
        }
        if(TextUtils.isEmpty(startTime)){
            ShowToast("请选择时间");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ShowToast("请输入物品用途");
            return;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            if (TextUtils.isEmpty(goodsList.get(i).getName())) {
                ShowToast("请输入物品名称");
                return;
            }
        }

        showProgressDialog();
        Gson gson = new Gson();
        // The whole goods list, including each row's name and count, goes to the server as one
        // JSON string in "content".
        String content = gson.toJson(goodsList);
        RequestParams params = new RequestParams()
                .add("des", name)
                .add("reason", reason)
                .add("start_time", Util.getTimeStamp(startTime, "yyyy-MM-dd HH:mm") + "")
                .add("content", content);
        execApi(ApiType.GOODSUSEADD, params);
    }


    private void getApprovalPeople() {
        RequestParams params = new RequestParams();

        execApi(ApiType.GET_RELATIONSHOP, params);
    }

    private void creatTimePopupwindow() {
        // The screen is darkened and the keyboard closed before showing the picker. The dismiss
        // listener set below restores the brightness.
        showScreenDark();
        closeInputMethod();
        // A new picker view is inflated on every call, so the button listeners are attached again
        // to the new view each time.
        View seleteTimeView = DateViewUtil.getDataPick(mContext, false, true, true, true, true, true);
        TextView tv_select_default_time_cancel = (TextView) seleteTimeView.findViewById(R.id.tv_select_default_time_cancel);
        TextView tv_select_time_default_accomplish = (TextView) seleteTimeView.findViewById(R.id.tv_select_time_default_accomplish);
        tv_select_time_default_accomplish.setOnClickListener(this);
        tv_select_default_time_cancel.setOnClickListener(this);
        // Any popup already open is dismissed and replaced, so at most one picker is shown and
        // mPopupWindow always points to it.
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_go_out_apply_layout, mContext);
        } else {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupWindow = PopupWindowUtils.showPopupWindowsBottom(seleteTimeView, R.layout.activity_office_go_out_apply_layout, mContext);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showScreenLight();
            }
        });
    }

    /**
     * One instance is attached to each text field. Both read the shared inputType rather than
     * knowing their own field.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps a reference to the field's text so afterTextChanged can read its length.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (inputType) {
                case 1:
                    // The reason field warns at 100 characters and updates its counter, for
                    // example "(37/100)". The name field only warns at 20 characters. Neither mode
                    // removes any text.
                    if (temp.length() >= 100) {
                        ShowToast("最多可输入100个字");
                    }
                    tv_reson_number.setText("(" + temp.length() + "/100)");
                    break;
                case 2:
                    if (temp.length() >= 20) {
                        ShowToast("最多可输入20个字");
                    }
                    break;
            }
        }
    }


}
