/*
 * Shows a merchant's order statistics for a chosen date range, goods category and delivery mode,
 * with totals fetched from the server. initView sets both dates to today and sends the first
 * statistics request straight away, using mode 0 and no category ids. OnViewClick routes every
 * click: the date, category and delivery-mode filters open their own picker, and the search button
 * sends the query again. The pickers only change the fields startTimeStr, endTimeStr, goodid1,
 * goodid2 and type, which getCommercialDataListInfo reads when it builds its parameters. Both
 * server replies come back through onResponseSuccess, which tells them apart by ApiType.
 */
package com.beldaria.com.yistudent.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.lvfq.pickerview.OptionsPickerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ShanghuMygoodbean;
import com.beldaria.com.yistudent.bean.ShanghuTongjibean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.Util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 订单统计（商户）
 */

public class IndentStatisticsShanghuActivity extends BaseActivity {
    private ImageView title_left_back;  //返回
    private TextView title_content;  //标题
    private LinearLayout top_layout; //上层布局
    private TextView start_time; //开始时间
    private TextView end_time;  //结束时间
    private TextView select_goods;  //选择商品
    private TextView peis_way;  //配送方式
    private TextView all_money; //总金额
    private TextView nummber;  //份数
    private TextView goods_all_money; //商品金额
    private TextView baozhuang; //包装费
    private TextView peisong;  //配送费
    private Button search_btn; //查询按钮
    /**
     * Set only by the three items in the delivery popup, and sent as the string parameter
     * "spec_mode".
     */
    private int type=0; //0代表全部，1代表配送，2代表自取
    private TextView all_text;
    private TextView ziqu_text;
    private TextView peis_text;
    private PopupWindow popupWindow;
    /**
     * mList holds the top-level category titles. mList2 holds, at the same index, the list of
     * child titles for that category. mListid and mList2id have exactly the same shape but hold
     * ids, so one pair of picker indexes finds both a label and an id.
     */
    private ArrayList<String> mList;
    private ArrayList<ArrayList<String>> mList2;
    private ArrayList<String> mListid;
    private ArrayList<ArrayList<String>> mList2id;
    private ShanghuMygoodbean shanghuMygoodbean;
    OptionsPickerView pvOptions;
    private String startTimeStr;//开始时间
    private String  endTimeStr;//结束时间
    private ShanghuTongjibean shanghuTongjibean; //统计
    /**
     * Stays empty until the category picker sets it, and is cleared again when the label contains
     * "全部" at search time; sent as "goryoneid", and goodid2 as "gorytwoid".
     */
    private String goodid1="";//商品一级目录id
    private String goodid2="";//商品二级目录id
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_indent_statistics_shanghu);
    }

    @Override
    public void initView() {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("订单统计");
        top_layout=(LinearLayout)findViewById(R.id.indent_top_layout);
        start_time = (TextView) findViewById(R.id.indent_start_time);
        end_time = (TextView) findViewById(R.id.indent_end_time);
        select_goods = (TextView) findViewById(R.id.indent_select_goods);
        peis_way = (TextView) findViewById(R.id.indent_ps_way);
        all_money = (TextView) findViewById(R.id.indent_all_money);
        nummber = (TextView) findViewById(R.id.indent_nummber);
        goods_all_money = (TextView) findViewById(R.id.indent_goods_all_money);
        baozhuang = (TextView) findViewById(R.id.indent_baozhuang);
        peisong = (TextView) findViewById(R.id.indent_peison);
        search_btn = (Button) findViewById(R.id.indent_search_btn);
        // Both bounds start as today's date in yyyy-MM-dd, the same pattern the date picker writes
        // back, so the timestamp comparisons in ShowDatePicker always parse strings of one format.
        startTimeStr = Util.getCurrentTime("yyyy-MM-dd");
        endTimeStr = Util.getCurrentTime("yyyy-MM-dd");
        // This first query runs before dealLogicAfterInitView attaches any listeners, so the
        // screen fills with today's totals before any filter is touched.
        getCommercialDataListInfo();
    }

    @Override
    public void dealLogicAfterInitView() {
        title_left_back.setOnClickListener(this);
        start_time.setOnClickListener(this);
        end_time.setOnClickListener(this);
        select_goods.setOnClickListener(this);
        peis_way.setOnClickListener(this);
        search_btn.setOnClickListener(this);

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.indent_start_time:
                // The active filter turns blue (#228FFE) and the other three grey (#A3AAB3); each
                // of the four filter cases repeats this pattern.
                start_time.setTextColor(Color.parseColor("#228FFE"));
                end_time.setTextColor(Color.parseColor("#A3AAB3"));
                select_goods.setTextColor(Color.parseColor("#A3AAB3"));
                peis_way.setTextColor(Color.parseColor("#A3AAB3"));
                ShowDatePicker(1);
                break;
            case R.id.indent_end_time:
                start_time.setTextColor(Color.parseColor("#A3AAB3"));
                end_time.setTextColor(Color.parseColor("#228FFE"));
                select_goods.setTextColor(Color.parseColor("#A3AAB3"));
                peis_way.setTextColor(Color.parseColor("#A3AAB3"));
                ShowDatePicker(2);
                break;
            case R.id.indent_select_goods:
                start_time.setTextColor(Color.parseColor("#A3AAB3"));
                end_time.setTextColor(Color.parseColor("#A3AAB3"));
                select_goods.setTextColor(Color.parseColor("#228FFE"));
                peis_way.setTextColor(Color.parseColor("#A3AAB3"));
                // The category picker does not open here; it opens only once the category list
                // response reaches onResponseSuccess.
                getCommercialCategoryListInfo();
                break;
            case R.id.indent_ps_way:
                start_time.setTextColor(Color.parseColor("#A3AAB3"));
                end_time.setTextColor(Color.parseColor("#A3AAB3"));
                select_goods.setTextColor(Color.parseColor("#A3AAB3"));
                peis_way.setTextColor(Color.parseColor("#228FFE"));
                showPopu();
                break;
            case R.id.indent_search_btn:
                // Clears ids left over from an earlier pick when the label reads "全部", so that
                // label never goes out with a stale category filter.
                if (select_goods.getText().toString().contains("全部")) {
                    goodid1 = "";
                    goodid2 = "";
                }
                getCommercialDataListInfo();
                break;
            // These ids belong to the popup views built in showPopu, which makes this activity
            // their click listener; each one stores a mode, updates the label and closes the
            // popup, whose dismiss listener then restores the window alpha.
            case R.id.peisong_way_all:
                type=0;
                peis_way.setText("全部");
                popupWindow.dismiss();
                break;
            case R.id.peisong_way_ziqu:
                type=2;
                peis_way.setText("自取");
                popupWindow.dismiss();
                break;
            case R.id.peisong_way_peisong:
                type=1;
                peis_way.setText("配送");
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GETCOMMERCIALCATEGORYLISTINFO)) {
            disMissDialog();
            shanghuMygoodbean = (ShanghuMygoodbean) req.getData();
            // For an empty list only a toast is shown; the earlier lists and category ids stay
            // unchanged and no picker opens.
            if (shanghuMygoodbean.getData().size() == 0) {
                ShowToast("您还没有商品");
            } else {
                // The lists are rebuilt on every response so the label lists and id lists keep the
                // same indexes as the new data.
                mList = new ArrayList<>();
                mList2 = new ArrayList<>();
                mListid = new ArrayList<>();
                mList2id = new ArrayList<>();
                for (int i = 0; i < shanghuMygoodbean.getData().size(); i++) {
                    mList.add(shanghuMygoodbean.getData().get(i).getGory_title());
                    mListid.add(shanghuMygoodbean.getData().get(i).getGoryid());
                    ArrayList<String> mList3 = new ArrayList<>();
                    ArrayList<String> mList3id = new ArrayList<>();
                    if (shanghuMygoodbean.getData().get(i).getChild() != null && shanghuMygoodbean.getData().get(i).getChild().size() > 0) {
                        for (int j = 0; j < shanghuMygoodbean.getData().get(i).getChild().size(); j++) {
                            mList3.add(shanghuMygoodbean.getData().get(i).getChild().get(j).getGory_title());
                            mList3id.add(shanghuMygoodbean.getData().get(i).getChild().get(j).getGoryid());
                        }
                    } else {
                        // A category without children gets a single empty child, so its mList2
                        // entry is never empty. For example, picking a childless category titled
                        // "饮品" shows "饮品" + "" and sets goodid1 to its id and goodid2 to "".
                        mList3.add("");
                        mList3id.add("");
                    }
                    mList2.add(mList3);
                    mList2id.add(mList3id);
                }
                showOptions(select_goods);
            }
        }else if (req.getApi().equals(ApiType.GETCOMMERCIALDATALISTINFO)){
            disMissDialog();
            // The total is added with BigDecimal rather than floating point, so goods 12.5,
            // packing 1 and delivery 3 show as ￥16.5.
            shanghuTongjibean=(ShanghuTongjibean)req.getData();
            // Counts and amounts are shown as returned, with the "份" suffix or a "￥" prefix added.
            // The total is the goods, packing and delivery amounts together.
            all_money.setText("￥"+new BigDecimal(shanghuTongjibean.getData().getTotalprice())
                    .add(new BigDecimal(shanghuTongjibean.getData().getPackprice()))
                    .add(new BigDecimal(shanghuTongjibean.getData().getPostageprice())));
            nummber.setText(shanghuTongjibean.getData().getTotalnumber()+"份");
            goods_all_money.setText("￥"+shanghuTongjibean.getData().getTotalprice());
            baozhuang.setText("￥"+shanghuTongjibean.getData().getPackprice());
            peisong.setText("￥"+shanghuTongjibean.getData().getPostageprice());

        }
    }

    /**
     * 显示时间选择器
     */
    private void ShowDatePicker(final int timeType) {
        // The dialog is shown first and its window content is then replaced with the picker below,
        // so no builder layout is used.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        DatePicker picker = new DatePicker(this);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added; March gives 2 from Calendar and 3 is
        // passed to the picker.
        picker.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        picker.setMode(DPMode.SINGLE);
        picker.setBackgroundColor(Color.parseColor("#228FFE"));
        picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date newdate;
                try {
                    // Parsing and then formatting with the same pattern makes the stored string
                    // zero-padded yyyy-MM-dd, whatever padding the picker's string has.
                    newdate = sdf.parse(date);
                    // Both current bounds become timestamps first, so each case can compare the
                    // new day against the opposite bound.
                    long start_last = Util.getTimeStamp(startTimeStr, Constants.TIME_TURN_TIMESTAMP);
                    long end_last = Util.getTimeStamp(endTimeStr, Constants.TIME_TURN_TIMESTAMP);
                    switch (timeType) {
                        case 1:
                            // Only a start later than the end is rejected; an equal day is
                            // accepted, so a one-day range is allowed. On rejection the dialog
                            // stays open for another pick.
                            if (Util.getTimeStamp(sdf.format(newdate), Constants.TIME_TURN_TIMESTAMP) > end_last) {
                                ShowToast("开始时间不能大于结束时间");
                            } else {
                                startTimeStr = sdf.format(newdate);
                                start_time.setText(startTimeStr);
                                dialog.dismiss();
                            }
                            break;
                        case 2:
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
                    e.printStackTrace();
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(picker, params);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 显示popu窗口
     */
    private void showPopu() {
        View popu_view = LayoutInflater.from(this).inflate(R.layout.peisong_way_popup, null);
        // A new popup is built on each open. The last argument makes it focusable, so a touch
        // outside it or the back key can close it.
        popupWindow = new PopupWindow(popu_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popu_view);
        all_text = (TextView) popu_view.findViewById(R.id.peisong_way_all);
        ziqu_text = (TextView) popu_view.findViewById(R.id.peisong_way_ziqu);
        peis_text = (TextView) popu_view.findViewById(R.id.peisong_way_peisong);
        all_text.setOnClickListener(this);
        ziqu_text.setOnClickListener(this);
        peis_text.setOnClickListener(this);

        // A background drawable is set so that outside touches dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(top_layout);
        // Dims the whole activity window to half opacity while the popup is open; the dismiss
        // listener below sets it back to full.
        setBackbg(0.5f);  //设置背景半透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackbg(1f);  //设置屏幕透明度
            }
        });
    }

    /**
     * 设置屏幕透明度
     *
     * @param alpha
     */
    private void setBackbg(float alpha) {
        // The alpha is changed on the activity's own window attributes, so everything behind the
        // popup fades, not just one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 显示商品分类选择器
     */
    private void showOptions(final TextView textView) {
        // 选项选择器
        pvOptions = new OptionsPickerView(this);
        // The second-level lists are passed in the same order as mList, so the picker's second
        // column follows the first column's index.
        pvOptions.setPicker(mList, mList2, true);
        pvOptions.setTitle("我的商品");
        pvOptions.setCyclic(false, false, false);
        //设置默认选中项
        pvOptions.setSelectOptions(0,0);
        pvOptions.setTextSize(12);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx;
                // Because of the empty placeholder child added in onResponseSuccess, data built
                // there never reaches this branch; it would show only the top title and clear both
                // ids.
                if (mList2.get(options1).size() == 0) {
                    tx = mList.get(options1);
                    goodid1 = "";
                    goodid2 = "";
                } else {
                    // Parent and child titles are joined with no separator, and the label later
                    // sent through the search button is checked for "全部".
                    tx = mList.get(options1)
                            + mList2.get(options1).get(option2);
                    goodid1 = mListid.get(options1);
                    goodid2 = mList2id.get(options1).get(option2);
                }

                textView.setText(tx);
            }
        });
        pvOptions.show();
    }

    /**
     * Sends no parameters; the reply arrives in onResponseSuccess under
     * GETCOMMERCIALCATEGORYLISTINFO and opens the picker there.
     */
    private void getCommercialCategoryListInfo(){
        showProgressDialog();
        RequestParams params=new RequestParams();
        execApi(ApiType.GETCOMMERCIALCATEGORYLISTINFO,params);
    }

    /**
     * Reads the filter fields at the moment of the call, so any picker change made before pressing
     * search is included; type is sent as its decimal string.
     */
    private void getCommercialDataListInfo(){
        showProgressDialog();
        RequestParams params=new RequestParams().add("act_starttime",startTimeStr)
                .add("act_endtime",endTimeStr).add("goryoneid",goodid1).add("gorytwoid",goodid2)
                .add("spec_mode",type+"");
        execApi(ApiType.GETCOMMERCIALDATALISTINFO,params);
    }
}
