/*
 * Shows one shop's goods as two linked lists: an expandable list of categories and subcategories
 * on one side, and a RecyclerView of goods on the other. The goods are flattened into a header row
 * (view_type 1) for each subcategory, followed by that subcategory's goods (view_type 2). Control
 * runs from the arguments read in dealLogicBeforeInitView, through the category request in
 * dealLogicAfterInitView, to onResponseSuccess, which fills categoryList and then requests, caches
 * and displays the goods for one first-level category. selectClassGroup and selectClassChild keep
 * the highlighted subcategory in step with the goods scroll position, and the isClick and move
 * flags coordinate programmatic scrolls with onScrollStateChanged. Cart button clicks send a
 * request whose response updates the cart counts in place.
 */
package com.beldaria.com.yistudent.life.fragment;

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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.MenuDetailsActivity;
import com.beldaria.com.yistudent.bean.GoodsInfoDataBean;
import com.beldaria.com.yistudent.bean.SupermListviewbean;
import com.beldaria.com.yistudent.bean.event.ShopCarEvent;
import com.beldaria.com.yistudent.bean.event.ShopnNumberDispatchEvent;
import com.beldaria.com.yistudent.bean.shop.CategoryEntity;
import com.beldaria.com.yistudent.bean.shop.GetShopInfo;
import com.beldaria.com.yistudent.bean.shop.ShopInfoEntity;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MarketListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private ExpandableListView listView;
    /**
     * First-level categories from the category response, each holding its subcategory child list;
     * read live by ExpandableAdapter and cleared then refilled on every category response.
     */
    private List<CategoryEntity> categoryList = new ArrayList<>();
    /**
     * Group and child indices of the highlighted subcategory; getChildView colors only the child
     * matching both, and group clicks and shop events reset the child to 0.
     */
    private int selectClassGroup = 0;
    private int selectClassChild = 0;
    /**
     * Rows bound by MyAdapter; a header's goodsid holds its subcategory id, so getPosition can
     * find headers and goods alike. Replaced wholesale on each goods response or cache hit.
     */
    private ArrayList<GoodsInfoDataBean> lists = new ArrayList<>();
    /**
     * Both adapters are created lazily by the first matching response and stay null until then,
     * which is why callers check them.
     */
    private ExpandableAdapter adapter = null;
    private MyAdapter myadapter = null;
    /**
     * Shop id from the "id" argument; sent with every request and compared against
     * ShopnNumberDispatchEvent.shopid.
     */
    private String hopsid;
    /**
     * Id of the first-level category whose goods are loaded; may arrive preset from "typeId", and
     * the category response consumes that preset and sets it back to null.
     */
    private String goryoneid;

    /**
     * Sets only the shop id, so "typeId" and "gid" read back as null and the first category is
     * loaded by default.
     */
    public static MarketListFragment getFragment(String hopsid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", hopsid);
        MarketListFragment foodListFragment = new MarketListFragment();
        foodListFragment.setArguments(bundle);
        return foodListFragment;
    }

    /**
     * Also preselects a first-level category and a goods id that is scrolled to once, after the
     * first goods load.
     */
    public static MarketListFragment getFragment(String hopsid , String typeid , String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", hopsid);
        bundle.putString("typeId", typeid);
        bundle.putString("gid" , gid);
        MarketListFragment foodListFragment = new MarketListFragment();
        foodListFragment.setArguments(bundle);
        return foodListFragment;
    }

    /**
     * Adapter position targeted by the last move(); the scroll listener uses it to find the
     * target's view after a scroll settles.
     */
    private int mIndex = 0;
    /**
     * Pending goods id to scroll to; set to null after one goods response so it only applies once.
     */
    private String gid = null;
    @Override
    public int setContentLayout() {
        return R.layout.fragment_market_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("info" , "createView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Bundle.getString returns null for keys the chosen factory did not set.
        hopsid = getArguments().getString("id");
        goryoneid = getArguments().getString("typeId");
        gid = getArguments().getString("gid");
    }

    /**
     * Set when the target sits below the visible range: smoothScrollToPosition then only brings it
     * to the bottom edge, so a second scroll on idle pins it to the top.
     */
    private boolean move;
    @Override
    public void initView(View view) {
        // Subscribes to ShopnNumberDispatchEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        mLinearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        listView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        // Highlights the clicked group's first child and reloads goods only when the group differs
        // from goryoneid. Returning false keeps the list's own expand and collapse behavior.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                selectClassGroup = groupPosition;
                selectClassChild = 0;
                if (adapter != null) adapter.notifyDataSetChanged();
                if (!TextUtils.equals(goryoneid, categoryList.get(groupPosition).getGoryid())) {
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_ONE_CATEGORY");
                    goryoneid = categoryList.get(groupPosition).getGoryid();
                    requestGoods(hopsid, goryoneid);
                }
                return false;
            }
        });
        // When the child belongs to a different group, the goods are loaded first, and the load
        // response scrolls to this child through selectClassChild. Otherwise it scrolls straight
        // to the child's header row, found by getPosition with type 1.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectClassGroup = groupPosition;
                selectClassChild = childPosition;
                if (!TextUtils.equals(goryoneid, categoryList.get(groupPosition).getGoryid())) {
                    goryoneid = categoryList.get(groupPosition).getGoryid();
                    requestGoods(hopsid, goryoneid);
                } else {
                    String ids = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                    String title = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGory_title();
                    // Two specific subcategory titles log an extra statistics event before the
                    // general second-category event.
                    if("热卖".equals(title)){
                        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_HOT");
                    } else if ("特价".equals(title)){
                        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_LOW_SALE");
                    }

                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_SECOND_CATEGORY");
                    move(getPosition(ids , 1));
                }
                if (adapter != null) adapter.notifyDataSetChanged();
                // Marks the coming scroll as click-driven so that, when it settles,
                // getTypePosition does not overwrite the child just selected.
                isClick = true;
                return false;
            }
        });
        // Keeps one group open besides group 0: expanding group 3 collapses every other expanded
        // group except 0 and 3. The adapter exists here because a group can only expand once it is
        // set.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = adapter.getGroupCount();
                for (int j = 0; j < groupCount; j++) {
                    if (j != 0 && j != groupPosition) {
                        Log.e("groupCount", j + "  ");
                        if (listView.isGroupExpanded(j)) {
                            listView.collapseGroup(j);
                        }
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops, whether it ended from a fling, a drag or a
                // programmatic scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Only user-driven scrolls re-derive the highlighted subcategory from the
                    // first visible row.
                    if(!isClick)getTypePosition(position);
                    if (move) {
                        move = false;
                        // Converts mIndex to an index among attached children, e.g. mIndex 20 with
                        // first visible 15 gives child 5; scrolling by its top aligns it with the
                        // top edge. The range check skips the case where the target is not laid
                        // out.
                        int n = mIndex - position;
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(n).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
                    } else if(isClick){
                        isClick = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Goods requests depend on categoryList, so the category request always comes first.
        requestCategory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cate_listview_item_subtract:
                addShopCart("-", ((GoodsInfoDataBean)v.getTag()).getGoodsid());
                break;
            case R.id.cate_listview_item_add:
                GoodsInfoDataBean bean = (GoodsInfoDataBean) v.getTag();
                // Blocks an increment once the cart count reaches the remaining stock, e.g. stock
                // 3 with 3 in the cart shows a toast and sends nothing.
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
        if (ApiType.SUPERMAKELIST.equals(req.getApi())) {
            categoryList.clear();
            GetShopInfo hopsListBean = (GetShopInfo) req.getData();
            ShopInfoEntity resultData = hopsListBean.getData();
            // Shop details go to the host only when it is a MarkMerchantDetailActivity.
            if (getActivity() instanceof MarkMerchantDetailActivity) {
                ((MarkMerchantDetailActivity) getActivity()).setInfo(resultData.getShopsList());
            }
            categoryList.addAll(resultData.getCategoryList());
            if (adapter == null) {
                adapter = new ExpandableAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // A preset category is loaded, and its group is selected and expanded if found.
            // goryoneid is then cleared, so a later click on that group passes the inequality
            // check and goes through requestGoods again.
            if (!TextUtils.isEmpty(goryoneid)) {
                requestGoods(hopsid, goryoneid);
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).getGoryid().equals(goryoneid)) {
                        selectClassGroup = i;
                        listView.expandGroup(i);
                        break;
                    }
                }
                goryoneid = null;
            } else {
                // Falls back to the first category; it is expanded only when its id is "-1", a
                // group that getGroupView draws without a title.
                if (categoryList != null && categoryList.size() > 0) {
                    goryoneid = categoryList.get(0).getGoryid();
                    requestGoods(hopsid, goryoneid);
                    if (categoryList.get(0).getGoryid().equals("-1")) {
                        listView.expandGroup(0);
                    }
                }
            }
        } else if (ApiType.SUPERGOODSLIST.equals(req.getApi())) {
            // Flattens each subcategory into its header row followed by its goods; a null or empty
            // result leaves an empty list.
            lists.clear();
            SupermListviewbean result = (SupermListviewbean) req.getData();
            ArrayList<GoodsInfoDataBean> array = new ArrayList<>();
            if(result != null && result.getData() != null && !result.getData().isEmpty()){
                for (SupermListviewbean.DataBean bean : result.getData()){
                    array.add(generateHead(bean));
                    array.addAll(bean.getGoodsList());
                }
            }
            // Caches the rows under the goryoneid sent with the request, so requestGoods can reuse
            // them without a network call; the shop event clears this cache.
            maps.put(req.getParams().getParams().get("goryoneid"), array);
            lists.addAll(array);
            if (categoryList != null && !categoryList.isEmpty()){
                if (myadapter == null){
                    myadapter = new MyAdapter();
                    recyclerView.setAdapter(myadapter);
                    // Scrolls to the header of the selected child when the selected group has
                    // children; selectClassChild may have been set by a child click made before
                    // this load.
                    if(!categoryList.get(selectClassGroup).getChildList().isEmpty()){
                        String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                        move(getPosition(id , 1));
                    }
                } else {
                    myadapter.notifyDataSetChanged();
                    if(!categoryList.get(selectClassGroup).getChildList().isEmpty()){
                        String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                        move(getPosition(id , 1));
                    }
                }
                // A pending goods id: its goods row (type 2) is located, the subcategory highlight
                // is derived from it, and isClick stops the settling scroll from changing that
                // highlight again.
                if (!TextUtils.isEmpty(gid)){
                    if(recyclerView != null) {
                        int position = getPosition(gid , 2);
                        getTypePosition(position);
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        isClick = true;
                        move(position);
                    }
                    gid = null;
                }
            }
        } else if (ApiType.ADDSHOPINGCART.equals(req.getApi())) {
            // Other subscribers learn the cart changed through ShopCarEvent, while local counts
            // are updated from the request's own parameters instead of reloading.
            disMissDialog();
            EventBus.getDefault().post(new ShopCarEvent(hopsid));
            String id = (String) req.getParams().getParams().get("mixid");
            String way = (String) req.getParams().getParams().get("way");
            // The loop does not stop at the first hit, so a goods id listed under several
            // subcategories has every row updated; the count is never decremented below 0.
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
     * The header keeps the subcategory id in goodsid, which lets getPosition(id, 1) locate it.
     */
    private GoodsInfoDataBean generateHead(SupermListviewbean.DataBean bean) {
        GoodsInfoDataBean goodsListBean = new GoodsInfoDataBean();
        goodsListBean.setGoodsid(bean.getGoryid());
        goodsListBean.setGoods_title(bean.getGory_title());
        goodsListBean.view_type = 1;
        return goodsListBean;
    }

    /**
     * Goods rows cached per first-level category id; filled by goods responses and cleared by the
     * shop event.
     */
    private ArrayMap<String, ArrayList<GoodsInfoDataBean>> maps = new ArrayMap<>();

    private void requestCategory() {
        RequestParams params = new RequestParams().add("hopsid", hopsid);
        execApi(ApiType.SUPERMAKELIST, params);
    }

    /**
     * Cache entries exist only after a goods response, which also creates myadapter, so a hit can
     * refresh it and scroll at once. A miss sends a request, and onResponseSuccess does the rest.
     */
    private void requestGoods(String hopsid, String goryoneid) {
        ArrayList<GoodsInfoDataBean> p = maps.get(goryoneid);
        if (p != null && !p.isEmpty()) {
            lists.clear();
            lists.addAll(p);
            myadapter.notifyDataSetChanged();
            if(!categoryList.get(selectClassGroup).getChildList().isEmpty()){
                String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                move(getPosition(id , 1));
            }
        } else {
            RequestParams params = new RequestParams();
            params.add("hopsid", hopsid).add("goryoneid", goryoneid);
            execApi(ApiType.SUPERGOODSLIST, params);
        }

    }

    private void addShopCart(String way, String goodid) {
        if (way.equals("+")) {
            showProgressDialog();
        } else {
            showProgressDialog();
        }
        // The response handler reads "mixid" and "way" back from these params to find the rows to
        // update.
        RequestParams params = new RequestParams()
                .add("mixid", goodid)
                .add("type", "2")
                .add("way", way);
        execApi(ApiType.ADDSHOPINGCART, params);
    }

    /**
     * Linear search matching both id and row type (1 header, 2 goods); with no match it returns 0,
     * the top of the list.
     */
    private int getPosition(String gid , int type){
        for (int i = 0; i < lists.size(); i++) {
            GoodsInfoDataBean bean = lists.get(i);
            if (gid.equals(bean.getGoodsid()) && type == bean.view_type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Counts the header rows in positions 1..position, leaving out the header at 0, which gives a
     * zero-based subcategory index. For example, with headers at 0, 4 and 9, position 6 counts one
     * header, so the child is 1. Within the last two rows, the selection is kept as it is.
     */
    private void getTypePosition(int position){
        if(position + 2 < lists.size()){
            int p = 0;
            for(int i = 0 ; i < position + 1; i ++){
                if (i != 0 && lists.get(i).view_type == 1){
                    p = p + 1;
                }
            }
            selectClassChild =  p;
            if(adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range targets are ignored. stopScroll cancels any running fling so the new target is
     * not overridden.
     */
    private void move(int n) {
        if (myadapter != null && n >= 0 && n < myadapter.getItemCount()) {
            mIndex = n;
            recyclerView.stopScroll();
            moveToPosition(n);
        }
    }

    /**
     * Only events for this shop act: selection is reset, the cache is dropped, and categories are
     * reloaded, which in turn reloads goods.
     */
    @Subscribe
    public void onMessageEvent(ShopnNumberDispatchEvent event) {
        if (hopsid.equals(event.shopid)) {
            selectClassGroup = 0;
            selectClassChild = 0;
            maps.clear();
            requestCategory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void moveToPosition(int n) {
        //先拿到当前的第一个和最后一项的position值
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row ends up at the top after
        // smoothScrollToPosition.
        if (n <= firstItem) {

            recyclerView.smoothScrollToPosition(n);

        } else if (n <= lastItem) {

            // n - firstItem turns the adapter position into an index among the attached child
            // views.
            int top = recyclerView.getChildAt(n - firstItem).getTop();

            recyclerView.smoothScrollBy(0, top);

        } else {

            recyclerView.smoothScrollToPosition(n);

            //设置标记位为true，滚动停止后在 onScrollStateChanged 中继续对齐到顶部

            move = true;

        }

    }


    /**
     * True while a scroll started by a click or by the gid jump is running; see
     * onScrollStateChanged.
     */
    private boolean isClick = false;

    /**
     * Binds lists rows: type 1 uses the header layout, and type 2 or any other value uses the
     * goods layout.
     */
    private class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 1 ? new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_head, parent, false)) :
                    viewType == 2 ? new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false)) :
                            new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).title.setText(lists.get(position).getGoods_title());
            } else if (holder instanceof ContentHolder) {
                final GoodsInfoDataBean dataBean = lists.get(position);
                int goods_tags = dataBean.getGoods_tags();
                ContentHolder viewChildHolder = (ContentHolder) holder;
                // The whole row carries the goods id string for onItemClick, while the +/- buttons
                // carry the whole bean for onClick.
                viewChildHolder.itemView.setTag(dataBean.getGoodsid());
                viewChildHolder.itemView.setOnClickListener(onItemClick);
                // goods_tags picks the badges: 2 shows the purchase limit, the old price and a
                // discount corner, 3 shows a new corner, and any other value shows none. Every
                // branch sets all three visibilities because holders are recycled.
                if (goods_tags == 0) {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                } else if (goods_tags == 2) {
                    viewChildHolder.lmiteNumber.setVisibility(View.VISIBLE);
                    viewChildHolder.lmiteNumber.setText("限购:" + dataBean.getGoods_renum());
                    viewChildHolder.old_money.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setImageResource(R.drawable.food_discount_corner);
                } else if (goods_tags == 3) {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setImageResource(R.drawable.food_new_corner);
                } else {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                }
                viewChildHolder.name.setText(dataBean.getGoods_title());
                // Prefers the big picture and falls back to the small one, both prefixed with
                // ApiType.image.
                if (TextUtils.isEmpty(dataBean.getGoods_bigpics())) {
                    ImageLoader.loadImage(getContext(), ApiType.image + dataBean.getGoods_smallpics(), viewChildHolder.cate_listview_item_foods_img);
                } else {
                    ImageLoader.loadImage(getContext(), ApiType.image + dataBean.getGoods_bigpics(), viewChildHolder.cate_listview_item_foods_img);
                }
                int Goods_residuenum = dataBean.getGoods_residuenum();
                // A sold-out overlay appears exactly when no stock remains.
                if (Goods_residuenum == 0) {
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.VISIBLE);
                } else {
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.GONE);
                }
                viewChildHolder.kucun.setText("库存:" + dataBean.getGoods_residuenum());
                viewChildHolder.yuexiao.setText("月销:" + dataBean.getGoods_monthnum());
                viewChildHolder.money.setText("￥" + dataBean.getGoods_pricetwo());
                viewChildHolder.old_money.setText("￥" + dataBean.getGoods_priceone());
                // INVISIBLE rather than GONE keeps the count and minus button's space, so the row
                // layout does not shift when the first item is added.
                if (dataBean.getCart_number() == 0) {
                    viewChildHolder.count.setVisibility(View.INVISIBLE);
                    viewChildHolder.subtract_img.setVisibility(View.INVISIBLE);
                } else {
                    viewChildHolder.count.setVisibility(View.VISIBLE);
                    viewChildHolder.count.setText("" + dataBean.getCart_number());
                    viewChildHolder.subtract_img.setVisibility(View.VISIBLE);
                }
                viewChildHolder.subtract_img.setOnClickListener(MarketListFragment.this);
                viewChildHolder.subtract_img.setTag(dataBean);
                viewChildHolder.add_img.setOnClickListener(MarketListFragment.this);
                viewChildHolder.add_img.setTag(dataBean);
            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        @Override
        public int getItemViewType(int position) {
            return lists.get(position).view_type;
        }
    }

    /**
     * Opens MenuDetailsActivity for the row's goods id with type 2.
     */
    private View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            Intent intent = new Intent(getContext(), MenuDetailsActivity.class);
            intent.putExtra("goodsId", id);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    };

    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_time_goods_one_name);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {

        RelativeLayout img;
        ImageView img_state;
        ImageView add_img;
        ImageView subtract_img;
        ImageView cate_listview_item_foods_img;
        TextView name;
        TextView lmiteNumber;
        TextView kucun;
        TextView yuexiao;
        TextView money;
        TextView old_money;
        TextView count;
        TextView cate_listview_item_subtract_is_end;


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
            // setFlags replaces the paint's flags, which is why anti-aliasing is turned back on
            // afterwards.
            old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old_money.getPaint().setAntiAlias(true);
            count = (TextView) itemView.findViewById(R.id.cate_listview_item_count);
            cate_listview_item_subtract_is_end = (TextView) itemView.findViewById(R.id.cate_listview_item_subtract_is_end);

        }
    }

    /**
     * Reads categoryList directly, so notifyDataSetChanged reflects the list's refills.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return categoryList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return categoryList.get(groupPosition).getChildList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return categoryList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return categoryList.get(groupPosition).getChildList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition * childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cate_parent_item, null);
            }
            convertView.setTag(R.layout.cate_parent_item, groupPosition);
            convertView.setTag(R.layout.cate_child_item, -1);
            TextView text = (TextView) convertView.findViewById(R.id.cate_parent_item_text);
            // A group whose id is "-1" shows no title.
            if (categoryList.get(groupPosition).getGoryid().equals("-1")) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(categoryList.get(groupPosition).getGory_title());
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            childViewHolder childViewHolder;
            // Inflated child views keep their holder as tag, so recycled views skip the view
            // lookups.
            if (convertView == null) {
                childViewHolder = new childViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cate_child_item, null);
                childViewHolder.cate_child_item_text = (TextView) convertView.findViewById(R.id.cate_child_item_text);
                childViewHolder.iv_cate_child_item_image = (ImageView) convertView.findViewById(R.id.iv_cate_child_item_image);
                childViewHolder.v_cate_child_select_yes = convertView.findViewById(R.id.v_cate_child_select_yes);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (MarketListFragment.childViewHolder) convertView.getTag();
            }
            String title = categoryList.get(groupPosition).getChildList().get(childPosition).getGory_title();
            childViewHolder.cate_child_item_text.setText(title);
            // Only the child at both selected indices gets the highlight color; every other child
            // is reset to gray because views are reused.
            if (selectClassGroup == groupPosition && selectClassChild == childPosition) {
                childViewHolder.cate_child_item_text.setTextColor(Color.parseColor("#228FFE"));
            } else {
                childViewHolder.cate_child_item_text.setTextColor(Color.parseColor("#808080"));
            }

            // Three specific titles each get their own label icon; any other title hides the icon.
            if (title.equals("热卖")) {
                childViewHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childViewHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_hot_label);
            } else if (title.equals("特价")) {
                childViewHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childViewHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_discount_label);
            } else if (title.equals("新品")) {
                childViewHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childViewHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_new_label);
            } else {
                childViewHolder.iv_cate_child_item_image.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private class childViewHolder {
        TextView cate_child_item_text;
        ImageView iv_cate_child_item_image;
        View v_cate_child_select_yes;
    }

}
