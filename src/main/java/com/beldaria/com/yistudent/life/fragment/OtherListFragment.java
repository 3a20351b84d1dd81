/*
 * Shows one merchant's goods as two linked lists: a ListView of categories and a RecyclerView
 * whose flat list holds a header row for each category, followed by that category's goods.
 * requestCategory fetches the data, and onResponseSuccess refills categoryList and lists in place
 * before refreshing both adapters, which read those same lists. Tapping a category scrolls the
 * goods list so that category's header sits at the top, and scrolling the goods list by hand moves
 * the category highlight; the isClick and move flags keep the two from overriding each other. Plus
 * and minus buttons send cart requests, and each reply adjusts the matching rows' counts locally
 * and announces the change over EventBus. The fragment listens on EventBus from initView until
 * onDestroyView.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.MenuDetailsActivity;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.event.ShopCarEvent;
import com.beldaria.com.yistudent.bean.event.ShopnNumberDispatchEvent;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.life.entity.GetGoodMerchantDetail;
import com.beldaria.com.yistudent.life.entity.GoodCategoryEntity;
import com.beldaria.com.yistudent.life.entity.GoodMerchantDetailEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OtherListFragment extends BaseFragment {

    private ListView listView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Category entries in server order. ExpandableAdapter holds this same list, so it is cleared
     * and refilled rather than replaced.
     */
    private List<GoodCategoryEntity> categoryList = new ArrayList<>();
    /**
     * Index into categoryList of the highlighted category. Taps and getTypePosition set it, and a
     * reload resets it to 0.
     */
    private int selectClassChild = 0;
    /**
     * Flat rows for the RecyclerView. Each category contributes a header bean with view_type 1
     * followed by its goods with view_type 2, so when the list is not empty, index 0 is a header.
     */
    private ArrayList<GoodsInfoDataBean> lists = new ArrayList<>();
    /**
     * Shop id from the "id" argument. It is sent with the detail request and matched against
     * incoming events.
     */
    private String hopsid;
    private ExpandableAdapter adapter = null;
    private MyAdapter myadapter = null;
    /**
     * Target row of the latest move, kept for the second scroll step in the scroll listener.
     */
    private int mIndex = 0;
    /**
     * True while a category tap drives the scroll, so the scroll listener does not overwrite the
     * tapped selection with the first visible row.
     */
    private boolean isClick = false;
    /**
     * Set when the target row was below the screen. smoothScrollToPosition then leaves it at the
     * bottom, and the listener finishes by scrolling it to the top.
     */
    private boolean move;
    /**
     * Optional goods id to jump to once after the first load. It is cleared after the jump.
     */
    private String gid;

    /**
     * Builds the fragment with a shop id and a goods id to scroll to once the data arrives.
     */
    public static OtherListFragment getFragment(String id, String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("gid", gid);
        OtherListFragment foodListFragment = new OtherListFragment();
        foodListFragment.setArguments(bundle);
        return foodListFragment;
    }


    /**
     * Without a gid the fragment opens at the first category and does no automatic jump.
     */
    public static OtherListFragment getFragment(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        OtherListFragment foodListFragment = new OtherListFragment();
        foodListFragment.setArguments(bundle);
        return foodListFragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_food_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("info", "createView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Relies on the arguments bundle set by getFragment. gid is null when the one-argument
        // factory was used.
        hopsid = getArguments().getString("id");
        gid = getArguments().getString("gid");
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        listView = (ListView) view.findViewById(R.id.listView);
        // Category tap: highlights the row, logs analytics, then scrolls the goods list to that
        // category's header.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectClassChild = position;
                String title = categoryList.get(selectClassChild).getGory_title();
                String ids = categoryList.get(selectClassChild).getGoryid();

                // Two specific category titles log their own event in addition to the general one
                // below.
                if ("热卖".equals(title)) {
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_HOT");
                } else if ("特价".equals(title)) {
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_LOW_SALE");
                }

                StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_SECOND_CATEGORY");

                // Refreshing the category list repaints the highlight colour, which setDate
                // derives from selectClassChild.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Set before moving so that the scroll which follows does not recompute the
                // category from the first visible row.
                isClick = true;
                // getPosition looks for a header (view_type 1) whose id is the category id, as
                // generateHead stores it. If none matches it yields 0, the top of the list.
                move(getPosition(ids, 1));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Works only once scrolling stops, so the highlight follows the settled first
                // visible row rather than every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // Manual scrolls update the highlight; during a tap-driven scroll the tapped
                    // category stays selected.
                    if (!isClick)
                        getTypePosition(position);
                    // Second step of a move to a row that started below the screen: after
                    // smoothScrollToPosition the row is visible but not at the top.
                    if (move) {
                        move = false;
                        // Converts the adapter position to a child index. For example, mIndex 20
                        // with first visible 14 gives child 6, whose top offset is the distance to
                        // scroll. The bounds check skips the step when that row is not on screen.
                        int n = mIndex - position;
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(n).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }

                    } else if (isClick) {
                        // isClick is cleared only at the idle after the final scroll, which keeps
                        // it set through both steps of a two-step move.
                        isClick = false;
                    }

                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Loads data once the views exist, since the response handler writes into both lists and
        // their adapters.
        requestCategory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The minus and plus buttons carry their goods bean as a tag, set in onBindViewHolder.
            case R.id.cate_listview_item_subtract:
                addShopCart("-", ((GoodsInfoDataBean) v.getTag()).getGoodsid());
                break;

            case R.id.cate_listview_item_add:
                GoodsInfoDataBean bean = (GoodsInfoDataBean) v.getTag();
                // Blocks an increase once the cart count reaches the remaining stock, showing a
                // toast instead of sending a request.
                if (bean.getCart_number() >= bean.getGoods_residuenum()) {
                    showToast("库存不足");
                } else {
                    addShopCart("+", bean.getGoodsid());

                }
                break;

        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Detail reply: rebuilds both lists from scratch, so repeated loads do not duplicate rows.
        if (ApiType.GET_LIFE_OTHER_MERCHANT_DETAIL.equals(req.getApi())) {
            categoryList.clear();
            lists.clear();
            GetGoodMerchantDetail detail = (GetGoodMerchantDetail) req.getData();
            GoodMerchantDetailEntity entity = detail.getData();
            // Only a host of this type receives the shop information; other hosts just get the
            // goods lists.
            if (getActivity() instanceof OtherMerchantDetailActivity)
                ((OtherMerchantDetailActivity) getActivity()).setInfo(entity.shopsList);

            // Each category adds its header row first and then its goods, which getTypePosition
            // relies on when it counts headers.
            for (GoodCategoryEntity categoryEntity : entity.categoryList
                    ) {
                categoryList.add(categoryEntity);
                lists.add(generateHead(categoryEntity));
                lists.addAll(categoryEntity.getGoodsList());
            }
            // Adapters are created on the first load and only notified afterwards, since they read
            // the same list objects that were refilled.
            if (adapter == null) {
                adapter = new ExpandableAdapter(categoryList, getContext());
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (myadapter == null) {
                myadapter = new MyAdapter();
                recyclerView.setAdapter(myadapter);
            } else {
                myadapter.notifyDataSetChanged();
            }
            // Jumps once to the goods row named by gid. The delay gives the RecyclerView time to
            // lay out the new rows before positions are measured.
            if (!TextUtils.isEmpty(gid)) {

                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != recyclerView) {


                            // Looks for a goods row (view_type 2). The first match wins, and a
                            // missing id falls back to position 0.
                            int position = getPosition(gid, 2);
                            getTypePosition(position);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            isClick = true;
                            move(position);
                        }
                        // Cleared even when the view is gone, so later reloads do not jump again.
                        gid = null;
                    }
                }, 300);
            }

        } else if (ApiType.ADDSHOPINGCART.equals(req.getApi())) {
            // Cart reply: other listeners learn that this shop's cart changed.
            disMissDialog();
            EventBus.getDefault().post(new ShopCarEvent(hopsid));
            // The goods id and direction are read back from the request that produced this reply,
            // so the update matches what was sent.
            String id = (String) req.getParams().getParams().get("mixid");
            String way = (String) req.getParams().getParams().get("way");

            // The loop does not stop at the first match, so every goods row with this id is
            // updated, such as goods listed under two categories. Headers are skipped by the
            // view_type check.
            for (int i = 0; i < lists.size(); i++) {
                GoodsInfoDataBean bean = lists.get(i);
                if (id.equals(bean.getGoodsid()) && bean.view_type == 2) {
                    if ("+".equals(way)) {
                        bean.setCart_number(bean.getCart_number() + 1);
                    } else if ("-".equals(way) && bean.getCart_number() > 0) {
                        bean.setCart_number(bean.getCart_number() - 1);
                    }
                    myadapter.notifyItemChanged(i);
                }
            }

        }
    }

    /**
     * Header rows reuse the goods bean: goodsid holds the category id, goods_title holds the
     * category title, and view_type 1 marks the row as a header.
     */
    private GoodsInfoDataBean generateHead(GoodCategoryEntity bean) {
        GoodsInfoDataBean goodsListBean = new GoodsInfoDataBean();
        goodsListBean.setGoodsid(bean.getGoryid());
        goodsListBean.setGoods_title(bean.getGory_title());
        goodsListBean.view_type = 1;
        return goodsListBean;
    }

    /**
     * Fetches the merchant detail for hopsid; the result arrives in onResponseSuccess under
     * GET_LIFE_OTHER_MERCHANT_DETAIL.
     */
    private void requestCategory() {
        RequestParams params = new RequestParams().add("hopsid", hopsid);
        execApi(ApiType.GET_LIFE_OTHER_MERCHANT_DETAIL, params);
    }

    private void addShopCart(String way, String goodid) {
        if (way.equals("+")) {
            showProgressDialog();
        } else {
            showProgressDialog();
        }
        // mixid is the goods id and way is "+" or "-"; onResponseSuccess reads both back to update
        // the count.
        RequestParams params = new RequestParams().add("mixid", goodid).add("type", "3").add("way", way);
        execApi(ApiType.ADDSHOPINGCART, params);
    }

    /**
     * Category list adapter that highlights the row at selectClassChild and adds a label image for
     * some titles.
     */
    private class ExpandableAdapter extends AbsAdapter<GoodCategoryEntity> {

        public ExpandableAdapter(List<GoodCategoryEntity> mList, Context mContext) {
            super(mList, mContext);
        }


        @Override
        protected int getViewId() {
            return R.layout.cate_child_item;
        }

        @Override
        protected void setDate(View view, GoodCategoryEntity categoryEntity, ViewHolder viewHolder, int position) {
            // The title is read from categoryList by position, the same list the adapter was built
            // with.
            String title = categoryList.get(position).getGory_title();
            TextView cate_child_item_text = (TextView) viewHolder.findView(view, R.id.cate_child_item_text);
            cate_child_item_text
                    .setText(title);
            ImageView iv_cate_child_item_image = (ImageView) viewHolder.findView(view,
                    R.id.iv_cate_child_item_image);
            // Every branch sets both the colour and the image visibility, since recycled rows keep
            // the values of their previous category.
            if (selectClassChild == position) {
                cate_child_item_text.setTextColor(Color.parseColor("#228FFE"));

            } else {
                cate_child_item_text.setTextColor(Color
                        .parseColor("#808080"));
            }
            if (title.equals("热卖")) {
                iv_cate_child_item_image.setVisibility(View.VISIBLE);
                iv_cate_child_item_image
                        .setImageResource(R.drawable.food_hot_label);

            } else if (title.equals("特价")) {
                iv_cate_child_item_image.setVisibility(View.VISIBLE);
                iv_cate_child_item_image
                        .setImageResource(R.drawable.food_discount_label);
            } else if (title.equals("新品")) {
                iv_cate_child_item_image.setVisibility(View.VISIBLE);
                iv_cate_child_item_image
                        .setImageResource(R.drawable.food_new_label);
            } else {
                iv_cate_child_item_image.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Linear search in lists for the first row whose id and view_type both match. It returns 0
     * when none matches, including on an empty list.
     */
    private int getPosition(String gid, int viewType) {
        for (int i = 0; i < lists.size(); i++) {
            GoodsInfoDataBean bean = lists.get(i);
            if (gid.equals(bean.getGoodsid()) && viewType == bean.view_type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps a row index in lists to a category index by counting header rows from index 1 through
     * position. Example: with rows [H0, g, g, H1, g, H2, g, g], position 4 counts one header at
     * index 3, so category 1 is selected. Index 0 is skipped because it is the first category's
     * own header.
     */
    private void getTypePosition(int position) {

        // Near the end of the list the highlight is left unchanged: with 8 rows, positions 6 and 7
        // return early.
        if (position + 2 >= lists.size()) {
            return;
        }
        int p = 0;
        for (int i = 0; i < position + 1; i++) {
            if (i == 0) {
                continue;
            }
            if (lists.get(i).view_type == 1) {
                p++;
            }
        }
        selectClassChild = p;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores targets outside the adapter's range, including any call made before the first load
     * creates myadapter.
     */
    private void move(int n) {
        if (null == myadapter ||
                n < 0 || n >= myadapter.getItemCount())
            return;
        mIndex = n;
        // Stops a running fling so its motion does not carry on after the new scroll starts.
        recyclerView.stopScroll();
        moveToPosition(n);
    }

    @Subscribe
    public void onMessageEvent(ShopnNumberDispatchEvent event) {
        // Reloads only when the event names this fragment's shop, returning the selection to the
        // first category.
        if (hopsid.equals(event.shopid)) {
            selectClassChild = 0;
            maps.clear();
            requestCategory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Goods list adapter over lists; each row's view_type picks a header or a goods layout.
     */
    private class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // view_type 1 inflates the header layout; 2 and any other value inflate the goods
            // layout.
            return viewType == 1 ? new HeaderHolder(LayoutInflater.from(getContext()).inflate
                    (R.layout.item_head, parent, false)) : viewType == 2 ? new ContentHolder
                    (LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent,
                            false)) : new ContentHolder(LayoutInflater.from(getContext()).inflate
                    (R.layout.cate_listview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).title.setText(lists.get(position).getGoods_title());

            } else if (holder instanceof ContentHolder) {
                GoodsInfoDataBean cateListviewbean = lists.get(position);
                int goods_tags = cateListviewbean.getGoods_tags();
                ContentHolder viewChildHolder = (ContentHolder) holder;
                // The goods id is stored on the row so that onItemClick can open the details for
                // that item.
                viewChildHolder.itemView.setTag(cateListviewbean.getGoodsid());
                viewChildHolder.itemView.setOnClickListener(onItemClick);
                // All three tag views get a visibility in every branch, so recycled rows do not
                // keep another item's badge or old price.
                if (goods_tags == 0) {// 0 就是正常状态
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                } else if (goods_tags == 2) {// 2 就是特价
                    viewChildHolder.lmiteNumber.setVisibility(View.VISIBLE);
                    viewChildHolder.lmiteNumber.setText("限购:"
                            + cateListviewbean.getGoods_renum());
                    viewChildHolder.old_money.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state
                            .setImageResource(R.drawable.food_discount_corner);
                } else if (goods_tags == 3) {// 3 就是新品
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state
                            .setImageResource(R.drawable.food_new_corner);
                } else {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                }
                viewChildHolder.name.setText(cateListviewbean.getGoods_title());
                // The big picture is preferred, and the small one is used when the big path is
                // empty. Either path is appended to the ApiType.image prefix.
                if (TextUtils.isEmpty(cateListviewbean.getGoods_bigpics())) {
                    ImageLoader.loadImage(getContext(), ApiType.image + cateListviewbean.getGoods_smallpics(), viewChildHolder.cate_listview_item_foods_img);
                } else {
                    ImageLoader.loadImage(getContext(), ApiType.image + cateListviewbean.getGoods_bigpics(), viewChildHolder.cate_listview_item_foods_img);
                }
                int Goods_residuenum = cateListviewbean
                        .getGoods_residuenum();
                // The sold-out marker is shown only when remaining stock is exactly 0.
                if (Goods_residuenum == 0) {
                    viewChildHolder.cate_listview_item_subtract_is_end
                            .setVisibility(View.VISIBLE);
                } else {
                    viewChildHolder.cate_listview_item_subtract_is_end
                            .setVisibility(View.GONE);
                }
                viewChildHolder.kucun.setText("库存:"
                        + cateListviewbean.getGoods_residuenum());
                viewChildHolder.yuexiao.setText("月销:"
                        + cateListviewbean.getGoods_monthnum());
                viewChildHolder.money.setText("￥"
                        + cateListviewbean.getGoods_pricetwo());
                viewChildHolder.old_money.setText("￥"
                        + cateListviewbean.getGoods_priceone());
                // INVISIBLE keeps the space of the count and minus button in the layout while they
                // are hidden.
                if (cateListviewbean.getCart_number() == 0) {
                    viewChildHolder.count.setVisibility(View.INVISIBLE);
                    viewChildHolder.subtract_img.setVisibility(View.INVISIBLE);
                } else {
                    viewChildHolder.count.setVisibility(View.VISIBLE);
                    viewChildHolder.count.setText(""
                            + cateListviewbean.getCart_number());
                    viewChildHolder.subtract_img.setVisibility(View.VISIBLE);
                }
                // Both buttons route to the fragment's onClick and carry the bean, from which it
                // reads the goods id and counts.
                viewChildHolder.subtract_img.setOnClickListener(OtherListFragment.this);
                viewChildHolder.subtract_img.setTag(cateListviewbean);
                viewChildHolder.add_img.setOnClickListener(OtherListFragment.this);
                viewChildHolder.add_img.setTag(cateListviewbean);

            }

        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's view_type doubles as the RecyclerView view type, so header and goods rows
            // are recycled separately.
            return lists.get(position).view_type;
        }
    }

    /**
     * Opens the details screen for the goods id tagged on the row, passing type 3, the same value
     * sent as type with cart requests.
     */
    private View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            Intent intent = new Intent(getContext(), MenuDetailsActivity.class);
            intent.putExtra("goodsId", id);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    };

    /**
     * Holds the goods row views, looked up once when the holder is created.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        RelativeLayout img;
        ImageView img_state, add_img, subtract_img, cate_listview_item_foods_img;
        TextView name, lmiteNumber, kucun, yuexiao, money, old_money, count,
                cate_listview_item_subtract_is_end;

        public ContentHolder(View itemView) {
            super(itemView);
            img = (RelativeLayout) itemView.findViewById(R.id.cate_listview_item_layout);
            img_state = (ImageView) itemView.findViewById(R.id.cate_listview_item_img_state);
            add_img = (ImageView) itemView.findViewById(R.id.cate_listview_item_add);
            subtract_img = (ImageView) itemView.findViewById(R.id.cate_listview_item_subtract);
            cate_listview_item_foods_img = (ImageView) itemView.findViewById(R.id.cate_listview_item_foods_img);
            name = (TextView) itemView.findViewById(R.id.cate_listview_item_name);
            lmiteNumber = (TextView) itemView.findViewById(R.id.cate_listview_item_limte_number);
            kucun = (TextView) itemView.findViewById(R.id.cate_listview_item_kucun);
            yuexiao = (TextView) itemView.findViewById(R.id.cate_listview_item_yuexiao);
            money = (TextView) itemView.findViewById(R.id.cate_listview_item_moeny);
            old_money = (TextView) itemView.findViewById(R.id.cate_listview_item_oldMoney);
            // setFlags replaces the paint's flags with strike-through alone, so anti-aliasing is
            // turned back on in the next line.
            old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
            old_money.getPaint().setAntiAlias(true);// 抗锯齿
            count = (TextView) itemView.findViewById(R.id.cate_listview_item_count);
            cate_listview_item_subtract_is_end = (TextView) itemView.findViewById(R.id.cate_listview_item_subtract_is_end);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_time_goods_one_name);
        }
    }

    //将ListView点中item置顶显示
    private void moveToPosition(int n) {

        // Chooses how to bring row n to the top. A row above the screen is scrolled to directly, a
        // visible row is scrolled by its child's top offset, and a row below the screen takes two
        // steps, the second finished by the scroll listener.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.smoothScrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * Map cleared whenever onMessageEvent reloads this shop's goods.
     */
    private ArrayMap<String, ArrayList<GoodsInfoDataBean>> maps = new ArrayMap<>();
}
