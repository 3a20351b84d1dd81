/*
 * Shows order totals, an amount and a count, for a date range filtered by delivery address and
 * pickup point. Clicking the delivery or pickup field fetches a two-level list from the server.
 * onResponseSuccess turns each answer into parallel title and id lists, and showOptions displays
 * them in a two-column picker. A choice in the picker sets the text of the clicked field and the
 * id fields songhuoID1, songhuoID2 or quhuoID2, while the date pickers set startTimeStr and
 * endTimeStr. The search button reads the field texts to set type or clear ids, then
 * getCourierDataListInfo sends all this state, and the totals response fills the two result views.
 */
package com.beldaria.com.yistudent.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.lvfq.pickerview.OptionsPickerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.PeisongyuanTongjibean;
import com.beldaria.com.yistudent.bean.Quhuobean;
import com.beldaria.com.yistudent.bean.Songhuobean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IndentStatisticsPeisongyuanActivity extends BaseActivity {
    private ImageView title_left_back;
    private TextView title_content;
    private TextView start_time, end_time, songhuo, quhuo;
    private TextView nummber, all_money;
    private Button search_btn;
    /**
     * Dates as "yyyy-MM-dd" strings. Both start at today in initView and are sent with every
     * statistics request. ShowDatePicker changes them only when the new range stays in order.
     */
    private String startTimeStr, endTimeStr;
    private Songhuobean songhuobean;
    private Quhuobean quhuobean;
    /**
     * A new picker replaces this one on every showOptions call.
     */
    OptionsPickerView pvOptions;
    /**
     * Delivery picker data, rebuilt on each non-empty GETSONGHUO response. mList and mListid hold
     * parent titles and ids, and entry i of mList2 and mList2id holds the child titles and ids of
     * parent i, so one index pair addresses both a title and its id.
     */
    private ArrayList<String> mList;
    private ArrayList<ArrayList<String>> mList2;
    private ArrayList<String> mListid;
    private ArrayList<ArrayList<String>> mList2id;
    /**
     * Same shape for the pickup data from GETQUHUO: first-level titles with their type numbers as
     * ids, and for each one its list of pickup point titles and ids.
     */
    private ArrayList<String> quhuoList;
    private ArrayList<ArrayList<String>> quhuoList2;
    private ArrayList<String> quhuoListid1;
    private ArrayList<ArrayList<String>> quhuoListid2;
    private PeisongyuanTongjibean peisongyuanTongjibean;
    /**
     * 0：全部
     * 1美食
     * 2超市
     */
    private int type = 0;
    /**
     * 送货2级地址ID
     */
    private String songhuoID1 = "", songhuoID2 = "";
    /**
     * 取货2级地址ID
     */
    private String quhuoID2 = "";


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_indent_statistics_peisongyuan);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("订单统计");
        start_time = (TextView) findViewById(R.id.psy_indent_start_time);
        end_time = (TextView) findViewById(R.id.psy_indent_end_time);
        songhuo = (TextView) findViewById(R.id.psy_indent_songhuo);
        quhuo = (TextView) findViewById(R.id.psy_indent_quhuo);
        all_money = (TextView) findViewById(R.id.psy_indent_all_money);
        nummber = (TextView) findViewById(R.id.psy_indent_nummber);
        search_btn = (Button) findViewById(R.id.psy_indent_search_btn);
        startTimeStr = Util.getCurrentTime("yyyy-MM-dd");
        endTimeStr = Util.getCurrentTime("yyyy-MM-dd");
        // Loads totals for today with type "0" and empty ids before any filter is chosen.
        getCourierDataListInfo("0");
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        quhuo.setOnClickListener(this);
        songhuo.setOnClickListener(this);
        search_btn.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.psy_indent_start_time:
                // Each filter click gives its own field the "#228FFE" colour and the other three
                // "#A3AAB3", then opens its picker or sends its request.
                start_time.setTextColor(Color.parseColor("#228FFE"));
                end_time.setTextColor(Color.parseColor("#A3AAB3"));
                songhuo.setTextColor(Color.parseColor("#A3AAB3"));
                quhuo.setTextColor(Color.parseColor("#A3AAB3"));
                ShowDatePicker(1);
                break;
            case R.id.psy_indent_end_time:
                start_time.setTextColor(Color.parseColor("#A3AAB3"));
                end_time.setTextColor(Color.parseColor("#228FFE"));
                songhuo.setTextColor(Color.parseColor("#A3AAB3"));
                quhuo.setTextColor(Color.parseColor("#A3AAB3"));
                ShowDatePicker(2);
                break;
            case R.id.psy_indent_songhuo:
                start_time.setTextColor(Color.parseColor("#A3AAB3"));
                end_time.setTextColor(Color.parseColor("#A3AAB3"));
                songhuo.setTextColor(Color.parseColor("#228FFE"));
                quhuo.setTextColor(Color.parseColor("#A3AAB3"));
                // The click only sends the request; the picker opens once the address response
                // arrives.
                getUserApiAddressListInfo();
                break;
            case R.id.psy_indent_quhuo:
                start_time.setTextColor(Color.parseColor("#A3AAB3"));
                end_time.setTextColor(Color.parseColor("#A3AAB3"));
                songhuo.setTextColor(Color.parseColor("#A3AAB3"));
                quhuo.setTextColor(Color.parseColor("#228FFE"));
                getCourierCategoryListInfo();
                break;
            case R.id.psy_indent_search_btn:
                // Texts are matched as substrings, and the delivery field holds the parent title
                // followed by the child title, so "全部" anywhere in it clears both address ids.
                if (songhuo.getText().toString().contains("全部")) {
                    songhuoID1 = "";
                    songhuoID2 = "";
                }
                // The three checks run in order and a later match overwrites an earlier one. If
                // the text matches none of them, type keeps its value from the previous search,
                // and only "全部" clears quhuoID2.
                if (quhuo.getText().toString().contains("全部")) {
                    type = 0;
                    quhuoID2 = "";
                }
                if (quhuo.getText().toString().contains("美食")) {
                    type = 1;
                }
                if (quhuo.getText().toString().contains("超市")) {
                    type = 2;
                }
                getCourierDataListInfo(type + "");
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

        if (req.getApi().equals(ApiType.GETSONGHUO)) {
            disMissDialog();
            songhuobean = (Songhuobean) req.getData();
            // An empty list shows a toast and leaves the previous picker lists unchanged.
            if (songhuobean.getData().size() == 0) {
                ShowToast("您还没开始送货");
            } else {
                mList = new ArrayList<>();
                mList2 = new ArrayList<>();
                mListid = new ArrayList<>();
                mList2id = new ArrayList<>();
                for (int i = 0; i < songhuobean.getData().size(); i++) {
                    mList.add(songhuobean.getData().get(i).getAddress_title());
                    mListid.add(songhuobean.getData().get(i).getAddressid());
                    ArrayList<String> mList3 = new ArrayList<>();
                    ArrayList<String> mList3id = new ArrayList<>();
                    // A parent with no children gets a single empty-string child and id, so that
                    // index still has one entry in the second column and in its id list, and the
                    // picker indexes stay aligned.
                    if (songhuobean.getData().get(i).getChild() == null || songhuobean.getData().get(i).getChild().size() <= 0) {
                        mList3.add("");
                        mList3id.add("");
                    } else {
                        for (int j = 0; j < songhuobean.getData().get(i).getChild().size(); j++) {
                            mList3.add(songhuobean.getData().get(i).getChild().get(j).getAddress_title());
                            // Each child's id slot is filled from getAddress_pid, and that value
                            // is what a selection puts into songhuoID2.
                            mList3id.add(songhuobean.getData().get(i).getChild().get(j).getAddress_pid());
                        }
                    }
                    mList2.add(mList3);
                    mList2id.add(mList3id);
                }
                showOptions(mList, mList2, mListid, mList2id, songhuo, 1);
            }
        } else if (req.getApi().equals(ApiType.GETQUHUO)) {
            disMissDialog();
            quhuobean = (Quhuobean) req.getData();
            if (quhuobean.getData().size() == 0) {
                ShowToast("您还没有取货地址");
            } else {
                quhuoList = new ArrayList<>();
                quhuoList2 = new ArrayList<>();
                quhuoListid1 = new ArrayList<>();
                quhuoListid2 = new ArrayList<>();
                for (int i = 0; i < quhuobean.getData().size(); i++) {
                    quhuoList.add(quhuobean.getData().get(i).getTitle());
                    quhuoListid1.add(quhuobean.getData().get(i).getType() + "");
                    ArrayList<String> mList3 = new ArrayList<>();
                    ArrayList<String> mList3id = new ArrayList<>();
                    if (quhuobean.getData().get(i).getList() == null || quhuobean.getData().get(i).getList().size() <= 0) {
                        mList3.add("");
                        mList3id.add("");
                    } else {
                        for (int j = 0; j < quhuobean.getData().get(i).getList().size(); j++) {
                            mList3.add(quhuobean.getData().get(i).getList().get(j).getHops_title());
                            mList3id.add(quhuobean.getData().get(i).getList().get(j).getHopsid());
                        }
                    }
                    quhuoList2.add(mList3);
                    quhuoListid2.add(mList3id);
                }
                showOptions(quhuoList, quhuoList2, quhuoListid1, quhuoListid2, quhuo, 2);
            }
        } else if (req.getApi().equals(ApiType.GETCOURIERDATALISTINFO)) {
            disMissDialog();
            peisongyuanTongjibean = (PeisongyuanTongjibean) req.getData();
            // Total price gets a "￥" prefix and total number a "份" suffix; both values are shown
            // as the server returns them.
            all_money.setText("￥" + peisongyuanTongjibean.getData().getTotalprice());
            nummber.setText(peisongyuanTongjibean.getData().getTotalnumber() + "份");

        }
    }

    /**
     * timeType 1 edits the start date and 2 edits the end date; any other value picks nothing.
     */
    private void ShowDatePicker(final int timeType) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite a view set earlier.
        dialog.show();
        final DatePicker picker = new DatePicker(this);
        Calendar cal = Calendar.getInstance();
        // Calendar months count from 0, so 1 is added to open the picker at the current month.
        picker.setDate(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1));
        picker.setMode(DPMode.SINGLE);
        picker.setBackgroundColor(Color.parseColor("#228FFE"));
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date newdate = sdf.parse(date);
                    // Timestamps of the current start and end are taken first so the picked date
                    // can be compared with the bound it must not cross.
                    long start_last = Util.getTimeStamp(startTimeStr, Constants.TIME_TURN_TIMESTAMP);
                    long end_last = Util.getTimeStamp(endTimeStr, Constants.TIME_TURN_TIMESTAMP);
                    switch (timeType) {
                        case 1://开始时间
                            long start_last1 = Util.getTimeStamp(sdf.format(newdate), Constants.TIME_TURN_TIMESTAMP);
                            // Equal dates pass. With end at today, picking tomorrow as start shows
                            // a toast and leaves the dialog open for another pick, while picking
                            // today sets it and closes the dialog.
                            if (start_last1 > end_last) {
                                ShowToast("开始时间不能大于结束时间");
                            } else {
                                // The picked date is formatted again through sdf, so the stored
                                // string has the same yyyy-MM-dd form as the default.
                                startTimeStr = sdf.format(newdate);
                                start_time.setText(startTimeStr);
                                dialog.dismiss();
                            }
                            break;
                        case 2://结束时间
                            long end_last1 = Util.getTimeStamp(sdf.format(newdate), Constants.TIME_TURN_TIMESTAMP);
                            if (start_last > end_last1) {
                                ShowToast("结束时间不能小于开始时间");
                            } else {
                                endTimeStr = sdf.format(newdate);
                                end_time.setText(endTimeStr);
                                dialog.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                } catch (ParseException e) {
                    // A date that fails to parse leaves both dates and the dialog unchanged.
                    e.printStackTrace();
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * type:1:送货地址；2：取货地址
     *
     * @param stringList1
     * @param stringList2
     * @param stringListid1
     * @param stringListid2
     * @param textView
     */
    private void showOptions(final ArrayList<String> stringList1, final ArrayList<ArrayList<String>> stringList2,
                             final ArrayList<String> stringListid1, final ArrayList<ArrayList<String>> stringListid2,
                             final TextView textView, final int type) {
        // The type parameter shadows the field: 1 writes the delivery ids and any other value the
        // pickup id. stringList2 and stringListid2 need an inner list for every index of
        // stringList1, in the same order.
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(stringList1, stringList2, true);
        pvOptions.setTitle("选择送货地址");
        //  pickerview滚轮的循环
        pvOptions.setCyclic(false, false, false);
        //  设置选项的默认位置
        pvOptions.setSelectOptions(0, 0);
        //   设置选项的字体大小
        pvOptions.setTextSize(12);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx;
                // Lists built in onResponseSuccess always have at least one child entry, so they
                // take the else branch. For a parent without children the empty placeholder is
                // appended and the child id becomes "": choosing such a delivery parent sets
                // songhuoID1 to its id and songhuoID2 to "".
                if (stringList2.get(options1).size() == 0) {
                    tx = stringList1.get(options1);
                } else {
                    // The field text is the parent title followed directly by the child title, and
                    // the search button later matches substrings of this text.
                    tx = stringList1.get(options1) + stringList2.get(options1).get(option2);
                    if (type == 1) {
                        songhuoID1 = stringListid1.get(options1);
                        songhuoID2 = stringListid2.get(options1).get(option2);
                    } else {
                        // For pickup only the point id is stored; the category number is worked
                        // out at search time from the field text.
                        quhuoID2 = stringListid2.get(options1).get(option2);
                    }
                }
                Log.e("tx", tx);
                textView.setText(tx);
            }
        });
        pvOptions.show();
    }

    //获取送货列表接口
    private void getUserApiAddressListInfo() {
        showProgressDialog();
        // Both list requests send only ishead=1; onResponseSuccess tells the answers apart by
        // ApiType.
        RequestParams params = new RequestParams().add("ishead", 1);
        execApi(ApiType.GETSONGHUO, params);
    }

    //取件类别获取
    private void getCourierCategoryListInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams().add("ishead", 1);
        execApi(ApiType.GETQUHUO, params);
    }

    //获取取件统计信息
    private void getCourierDataListInfo(String type) {
        showProgressDialog();
        // Sends the current range, the category type and the three stored ids. Ids never picked,
        // or cleared by "全部", are sent as empty strings.
        RequestParams params = new RequestParams().add("act_starttime", startTimeStr)
                .add("act_endtime", endTimeStr)
                .add("type", type)
                .add("hopsid", quhuoID2)
                .add("addressoneid", songhuoID1)
                .add("addresstwoid", songhuoID2);
        execApi(ApiType.GETCOURIERDATALISTINFO, params);
    }
}
