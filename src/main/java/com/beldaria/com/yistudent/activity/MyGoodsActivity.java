/*
 * Shows a paged, pull-to-refresh list of the user's goods, filtered by a tag chosen in a bottom
 * wheel popup and by a two-level category picker. initView asks for page one and for the category
 * data, and onResponseSuccess tells each reply apart by its ApiType: goods rows go into the shared
 * list the adapter draws, and category data becomes picker labels. A filter change or a pull-down
 * resets page to 1 and fetches again, which clears the list when the reply comes; a pull-up raises
 * page and appends. Tapping a row goes through the handler to a settings page, and the saved
 * result from that page replaces the row.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lvfq.pickerview.OptionsPickerView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.MygoodsAdapter;
import com.beldaria.com.yistudent.bean.CategoryBean;
import com.beldaria.com.yistudent.bean.Mygoodsbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.wheelview.OnWheelScrollListener;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.wheelview.adapter.WheelTextAdpater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的商品
 */
public class MyGoodsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2
{
    private ImageView title_left_back;
    private TextView title_content;
    private PullToRefreshListView listView;
    private TextView t1, t2;
    private Mygoodsbean mygoodsbean;
    private CategoryBean category;
    private MygoodsAdapter mygoodsAdapter;
    /**
     * goryoneid, gorytwoid and tagsid go out with every list request, where 0 for a category id
     * means no category filter; selePosition is the wheel index where scrolling last stopped.
     */
    private int goryoneid = 0, gorytwoid = 0, selePosition = 0, tagsid = 0;
    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    private ArrayList<Mygoodsbean.DataBean> list = new ArrayList<>();
    private int page = 1;
    /**
     * Index of the row being edited: the handler sets it and onActivityResult reads it.
     */
    private int position;
    /**
     * c1 holds first-level category titles and c2 the second-level title lists, both filled from
     * the category reply.
     */
    private ArrayList<String> c1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> c2 = new ArrayList<>();
    OptionsPickerView pvOptions;
    /**
     * Built on the first filter tap and reused after that, so the wheel keeps the tags it got at
     * that time.
     */
    private PopupWindow popupWindow = null;

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_my_goods);
    }

    @Override
    public void initView()
    {
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("商品信息");
        listView = (PullToRefreshListView) findViewById(R.id.my_goods_listview);
        // BOTH turns on both pull directions, which arrive in onPullDownToRefresh and
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(MyGoodsActivity.this);
        t1 = (TextView) findView(R.id.tv_filter);
        t2 = (TextView) findView(R.id.tv_category);

        t1.setOnClickListener(this);
        t2.setOnClickListener(this);

        // The adapter gets the handler so that a row tap can post message 201 back here.
        mygoodsAdapter = new MygoodsAdapter(MyGoodsActivity.this, list, handler);
        listView.setAdapter(mygoodsAdapter);
        // Two requests are sent, and their replies can come in either order; onResponseSuccess
        // handles each by its ApiType.
        getShopsGoodsOrFoodsListInfo();
        getCategory();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void getCategory()
    {
        RequestParams params = new RequestParams();
        execApi(ApiType.GOOD_GETCATEGORY, params);
    }

    @Override
    public void dealLogicAfterInitView()
    {
        title_left_back.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.tv_filter:
                // The filter button does nothing until a category reply has come with at least one
                // tag.
                if (category != null && category.data != null && category.data.tags != null && !category.data.tags.isEmpty())
                {
                    if (popupWindow == null)
                        popupWindow = getReimbursementTypePopWindow(category.data.tags);
                    // Dims the screen; the popup's dismiss listener calls showScreenLight to undo
                    // it.
                    showScreenDark();
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_category:
                showOptions();
                break;
            // The cancel and done buttons sit inside the popup, and getReimbursementTypePopWindow
            // makes this activity their click listener.
            case R.id.tv_type_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_type_accomplish:
                popupWindow.dismiss();
                // selePosition changes only when a scroll finishes, so an unscrolled wheel gives
                // 0, the first tag. Example: the wheel stops on the third tag, so selePosition is
                // 2, tagsid becomes tags.get(2).id, and the list is fetched again from page 1.
                t1.setText(category.data.tags.get(selePosition).title);
                tagsid = category.data.tags.get(selePosition).id;
                page = 1;
                getShopsGoodsOrFoodsListInfo();
                break;

            default:
                break;
        }
    }

    // Opens the settings page for the goods item whose position arrives in msg.obj
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 201:
                    // msg.obj carries an Integer position from the adapter and indexes the shown
                    // list (all pages loaded so far).
                    position = (Integer) msg.obj;
                    Intent it = new Intent(MyGoodsActivity.this, GoodsSettingActivity.class);
                    it.putExtra("mygoodsbean_databean", (Serializable) list.get(position));
                    // Uses request code 100, but onActivityResult looks only at the result code.
                    startActivityForResult(it, 100);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 204 brings back a saved item under "onegoodsbean"; any other result
        // leaves the list unchanged.
        if (resultCode == 204)
        {
            Mygoodsbean.DataBean serializableExtra = (Mygoodsbean.DataBean) data.getSerializableExtra("onegoodsbean");
            // The settings page edited a copy of the item: the saved copy replaces the row.
            list.set(position, serializableExtra);
            mygoodsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResponseSuccess(ResponseData req)
    {
        if (req.getApi().equals(ApiType.GETSHOPSGOODSORFOODSLISTINFO))
        {
            disMissDialog();
            // Stops the pull indicator whether the reply came from a pull or from a filter change.
            listView.onRefreshComplete();
            mygoodsbean = (Mygoodsbean) req.getData();
            // Page 1 replaces the contents and later pages append. Example: a pull-down while on
            // page 3 sets page to 1, so the reply clears the list and shows only the first page.
            if (page == 1)
                list.clear();
            if (mygoodsbean.getData() != null)
                list.addAll(mygoodsbean.getData());
            // An empty page shows a toast; one past the last leaves the list as it is.
            mygoodsAdapter.notifyDataSetChanged();
            if (mygoodsbean.getData() == null || mygoodsbean.getData().isEmpty())
                ShowToast("暂无商品信息");
        }
        else if (req.getApi().equals(ApiType.GOOD_GETCATEGORY))
        {
            category = (CategoryBean) req.getData();
            // Each first-level title goes into c1, and its second-level titles are gathered into
            // one list for c2.
            if (category != null && category.data.category != null)
            {
                for (CategoryBean.Category c : category.data.category)
                {
                    c1.add(c.title);
                    ArrayList<String> ss = new ArrayList<>();
                    if (c.gory_two != null)
                    {
                        for (CategoryBean.Category cc : c.gory_two)
                        {
                            ss.add(cc.title);
                        }
                        c2.add(ss);
                    }
                }
            }


        }
    }

    private void getShopsGoodsOrFoodsListInfo()
    {
        showProgressDialog();
        // The current filters are sent with the page number, so a filter set earlier still applies
        // while paging.
        RequestParams params = new RequestParams().add("page", page).add("goryoneid", goryoneid)
                .add("gorytwoid", gorytwoid).add("tagsid", tagsid);
        execApi(ApiType.GETSHOPSGOODSORFOODSLISTINFO, params);
    }


    @Override
    public void onResponseError(ResponseData req)
    {
        super.onResponseError(req);
        // Stops the pull indicator, and a failed pull-up gives its page back.
        listView.onRefreshComplete();
        // Example: a pull-up raises page from 2 to 3 and the request fails, so page goes back to 2
        // and the next pull-up asks for 3 again; page never drops below 1.
        if (req.getApi().equals(ApiType.GETSHOPSGOODSORFOODSLISTINFO) && page > 1)
        {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        page = 1;
        getShopsGoodsOrFoodsListInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        // Raised before the request is sent; onResponseError lowers it again if the request fails.
        page++;
        getShopsGoodsOrFoodsListInfo();
    }

    // 弹出一级二级选择器
    private void showOptions()
    {
        // The picker opens only after the category reply has filled c1.
        if (!c1.isEmpty())
        {
            // Built once and reused, so its label lists and listener come from the first time it
            // opens.
            if (pvOptions == null)
            {
                pvOptions = new OptionsPickerView(this);
                // The true flag links the wheels: the second wheel shows the c2 list for the item
                // chosen in the first.
                pvOptions.setPicker(c1, c2, true);
                pvOptions.setTitle("我的商品");
                pvOptions.setCyclic(false, false, false);
                pvOptions.setSelectOptions(0, 0);
                pvOptions.setTextSize(12);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
                {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3)
                    {
                        // The first first-level entry counts as "all" and clears both category
                        // ids.
                        if (options1 == 0)
                        {
                            goryoneid = 0;
                            gorytwoid = 0;
                            t2.setText("全部");
                        }
                        else
                        {
                            // options1 indexes category.data.category directly, in the same order
                            // that filled c1.
                            goryoneid = category.data.category.get(options1).id;
                            if (option2 == 0)
                            {
                                // When the second wheel is on its first entry, a non-empty second
                                // level means that first sub-category is used; with no
                                // sub-categories, only the first-level id filters and its title is
                                // shown.
                                if (category.data.category.get(options1).gory_two != null && !category.data.category.get(options1).gory_two.isEmpty())
                                {
                                    gorytwoid = category.data.category.get(options1).gory_two.get(option2).id;
                                    t2.setText(category.data.category.get(options1).gory_two.get(option2).title);
                                }
                                else
                                {
                                    gorytwoid = 0;
                                    t2.setText(category.data.category.get(options1).title);
                                }
                            }
                            else
                            {
                                gorytwoid = category.data.category.get(options1).gory_two.get(option2).id;
                                t2.setText(category.data.category.get(options1).gory_two.get(option2).title);
                            }
                        }

                        // Any choice in the picker restarts paging from page 1.
                        page = 1;
                        getShopsGoodsOrFoodsListInfo();
                    }
                });
            }
            pvOptions.show();
        }
    }


    /**
     * 弹窗
     */
    public PopupWindow getReimbursementTypePopWindow(List<CategoryBean.Category> list)
    {
        // Builds the tag wheel popup from the tags' titles; the tv_filter click calls it once and
        // keeps the result.
        View timeView = View.inflate(mContext, R.layout.office_type_wheel, null);
        timeView.findViewById(R.id.tv_type_cancel).setOnClickListener(this);
        timeView.findViewById(R.id.tv_type_accomplish).setOnClickListener(this);
        WheelView wv_type = (WheelView) timeView.findViewById(R.id.wv_type);
        WheelTextAdpater adpaterMin = new WheelTextAdpater(mContext);
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
        {
            strings.add(list.get(i).title);
        }
        adpaterMin.setTextList(strings);
        adpaterMin.setTextColor(Color.parseColor("#4a4a4a"));
        adpaterMin.setTextSize(16);
        wv_type.setViewAdapter(adpaterMin);
        wv_type.setCyclic(false);
        wv_type.setVisibleItems(7);
        wv_type.setCurrentItem(0);
        // Building the popup sets tagsid to the first tag's id, which matches the wheel's starting
        // item 0.
        tagsid = list.get(0).id;
        wv_type.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                // Read only when done is tapped, so a choice counts only once scrolling has
                // finished.
                selePosition = wheel.getCurrentItem();
            }
        });

        // Because it is not focusable and outside touches do not count, the popup is closed with
        // its cancel and done buttons.
        final PopupWindow mPopupWindow = new PopupWindow(timeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(false);
        //解决弹窗之后会被输入法遮挡
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        // The dismiss listener brings back full brightness whichever button closed the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                showScreenLight();
            }
        });
        return mPopupWindow;
    }

}
