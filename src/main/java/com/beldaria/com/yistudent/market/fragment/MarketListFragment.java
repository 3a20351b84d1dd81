/*
 * Shows one shop's goods as a category tree on the left (ExpandableListView) beside a flat goods
 * list on the right (RecyclerView), and lets the user change cart quantities. Startup loads the
 * category list. The first top-level category's goods are then fetched and flattened into header
 * rows and goods rows, and the result is cached per top-level category id. Tapping a category
 * re-highlights the tree and scrolls the goods list to the matching header, while scrolling the
 * goods list moves the highlight back. Cart +/- taps send a request, and the response updates the
 * matching rows in place.
 */
package com.beldaria.com.yistudent.market.fragment;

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
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The shared selection state is selectClassGroup/selectClassChild, goryoneid, lists and maps. All
 * of them are changed on click, scroll, response and event callbacks. They assume categoryList has
 * been loaded first.
 */
public class MarketListFragment extends BaseFragment {
    /**
     * Comes from the "id" argument; it is sent with every category and goods request and compared
     * against shop events.
     */
    private String hopsid;//商家ID
    /**
     * Null until the category response arrives; the click listeners call equals on it, so they
     * rely on categories having loaded.
     */
    private String goryoneid;//当前请求的一级分类ID
    private ExpandableListView listView;
    private List<CategoryEntity> categoryList = new ArrayList<CategoryEntity>();
    /**
     * Indexes into categoryList and its child list; used both to highlight the tree and to find
     * the header row to scroll to after goods load.
     */
    private int selectClassGroup = 0, selectClassChild = 0;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;//RV布局管理器
    /**
     * The rows currently shown; it holds the same bean objects as the cached list in maps, so cart
     * count edits also update the cache.
     */
    private ArrayList<GoodsInfoDataBean> lists = new ArrayList<>();//数据源
    private ExpandableAdapter adapter = null;
    private MyAdapter myadapter = null;
    /**
     * Target row for the two-step scroll in moveToPosition; read again when scrolling stops while
     * move is true.
     */
    private int mIndex=0;//目标移动位置
    /**
     * Set only when the target row was below the visible range, so the idle-scroll handler
     * finishes the alignment.
     */
    private boolean move;
    //按一级分类ID缓存商品数据
    private ArrayMap<String,ArrayList<GoodsInfoDataBean>> maps = new ArrayMap<>();
    /**
     * Packs the shop id and page name as "id" and "name" arguments, which dealLogicBeforeInitView
     * reads back.
     */
    public static MarketListFragment getFragment(String hopsid,String name) {
        Bundle bundle = new Bundle();
        bundle.putString("id", hopsid);
        bundle.putString("name",name);
        MarketListFragment foodListFragment = new MarketListFragment();
        foodListFragment.setArguments(bundle);
        return foodListFragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_food_list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("info","createView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Must run before initView and requestCategory, since both use hopsid.
        hopsid = getArguments().getString("id");
        pageName=getArguments().getString("name");
    }


    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy, so ShopnNumberDispatchEvent is only
        // received while the fragment exists.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        listView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Choosing a group always resets the highlight to its first child.
                selectClassGroup = groupPosition;
                selectClassChild = 0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Goods are fetched (or taken from cache) only when the group changes; re-tapping
                // the current group only toggles it.
                if (!goryoneid.equals(categoryList.get(groupPosition).getGoryid())) {
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_ONE_CATEGORY");
                    goryoneid = categoryList.get(groupPosition).getGoryid();
                    requestGoods(hopsid, goryoneid);
                }
                return false;//交由列表默认处理展开/收起
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                selectClassGroup = groupPosition;
                selectClassChild = childPosition;
                // A child in another group first loads that group's goods; the goods response or
                // cache branch then scrolls using the selection set above.
                if (!goryoneid.equals(categoryList.get(groupPosition).getGoryid())) {
                    goryoneid = categoryList.get(groupPosition).getGoryid();
                    requestGoods(hopsid, goryoneid);
                } else {
                    // Same group: the child's category id is also the goodsid of its header row,
                    // so getPosition finds where to scroll.
                    String ids = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                    String title = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGory_title();
                    if ("热卖".equals(title)) {
                        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_HOT");
                    } else if ("特价".equals(title)) {
                        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_LOW_SALE");
                    }
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_SECOND_CATEGORY");
                    // For example, if the header for this child is at row 14, move(14) scrolls so
                    // row 14 sits at the top.
                    move(getPosition(ids));
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return false;//交由列表默认处理
            }
        });

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //除第一组外，展开一组时收起其他组
                for (int j = 0; j < adapter.getGroupCount(); j++) {
                    // Group 0 is never collapsed here, so it stays open alongside whichever other
                    // group was expanded.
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


                // Only after scrolling stops are the tree highlight and any pending alignment
                // updated, avoiding work on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Syncs the highlighted child with the first visible goods row.
                    getTypePosition(position);

                    if (move) {
                        move = false;
                        //计算Item移动位置
                        int n = mIndex - position;
                        // n is the target's index among attached child views. For example, with
                        // mIndex 20 and first visible 12, n is 8, and child 8's top offset is
                        // scrolled away so row 20 reaches the top.
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            // 获取要移动的位置
                            int top = recyclerView.getChildAt(n).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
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
        //请求分类数据
        requestCategory();
    }

    @Override
    public void onClick(View v) {
        // The view tag holds the goods id set in onBindViewHolder; the id is sent as "mixid".
        switch (v.getId()) {
            case R.id.cate_listview_item_subtract:
                String subtractId = String.valueOf(v.getTag());
                addShopCart("-", subtractId);
                break;
            case R.id.cate_listview_item_add:
                String addId = String.valueOf(v.getTag());
                addShopCart("+", addId);
                break;
        }

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // The three branches match the three request types: categories, goods of one top-level
        // category, and a cart change.
        if (ApiType.SUPERMAKELIST.equals(req.getApi())) {

            // Categories are replaced, not merged, so a reload after a shop event starts clean.
            categoryList.clear();
            //商品分类回调
            GetShopInfo hopsListBean = (GetShopInfo) req.getData();
            ShopInfoEntity resultData = hopsListBean.getData();
            categoryList.addAll(resultData.getCategoryList());
            if (adapter == null) {
                adapter = new ExpandableAdapter();
                listView.setAdapter(adapter);
            } else {
                // The existing adapter reads categoryList directly, so invalidating is enough to
                // redraw it.
                adapter.notifyDataSetInvalidated();
            }
            if (categoryList != null && categoryList.size() > 0) {
                // Always starts on the first top-level category, which matches the reset selection
                // (group 0, child 0).
                goryoneid = categoryList.get(0).getGoryid();
                requestGoods(hopsid, goryoneid);
                // Group 0 is auto-expanded only when its id is "-1"; getGroupView also hides that
                // group's title.
                if (categoryList.get(0).getGoryid().equals("-1")) {
                    listView.expandGroup(0);
                }
            }
        } else if (ApiType.SUPERGOODSLIST.equals(req.getApi())) {
            //商品数据
            lists.clear();
            SupermListviewbean result = (SupermListviewbean) req.getData();
            ArrayList<GoodsInfoDataBean> array = new ArrayList<>();
            // Each DataBean becomes one header row followed by its goods. For example, two groups
            // of 3 and 2 goods give 7 rows: H, g, g, g, H, g, g.
            if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                for (SupermListviewbean.DataBean bean : result.getData()) {
                    array.add(generateHead(bean));
                    array.addAll(bean.getGoodsList());
                }
            }
            // The cache key is the goryoneid sent with the request, not the current field, so a
            // late response is stored under its own category.
            maps.put(req.getParams().getParams().get("goryoneid"),array);
            lists.addAll(array);
            if (myadapter == null) {
                myadapter = new MyAdapter();
                recyclerView.setAdapter(myadapter);
                // After loading, scroll to the header of the selected child; getPosition returns 0
                // when the id is not found.
                String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                move(getPosition(id));
            } else {
                myadapter.notifyDataSetChanged();
                String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                move(getPosition(id));
            }
        } else if (ApiType.ADDSHOPINGCART.equals(req.getApi())) {
            disMissDialog();
            // Other listeners are told the cart for this shop changed before the local rows are
            // updated.
            EventBus.getDefault().post(new ShopCarEvent(hopsid));
            //加减购物车回调
            String id = req.getParams().getParams().get("mixid");
            String way = req.getParams().getParams().get("way");
            for (int i = 0; i < lists.size(); i++) {
                GoodsInfoDataBean bean = lists.get(i);
                // Only goods rows are matched; a header whose category id equals the goods id is
                // skipped.
                if (id.equals(bean.getGoodsid()) && bean.view_type == MyAdapter.DATA_VIEW) {
                    if ("+".equals(way)) {
                        bean.setCart_number(bean.getCart_number() + 1);
                    } else if ("-".equals(way)) {
                        // The local count never drops below 0, even if "-" is sent at 0.
                        if (bean.getCart_number() > 0) {
                            bean.setCart_number(bean.getCart_number() - 1);
                        }
                    }
                    // Only the changed row is redrawn, so the scroll position is kept.
                    myadapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 产生一个商品分组
     *
     * @param bean 分组数据
     * @return 分组头条目
     */

    private GoodsInfoDataBean generateHead(SupermListviewbean.DataBean bean) {
        // The header reuses the goods bean: the category id goes into goodsid so getPosition can
        // locate the header by category id.
        GoodsInfoDataBean goodsListBean = new GoodsInfoDataBean();
        goodsListBean.setGoodsid(bean.getGoryid());
        goodsListBean.setGoods_title(bean.getGory_title());
        goodsListBean.view_type = MyAdapter.HEAD_VIEW;
        return goodsListBean;
    }

    /**
     * 获取分类
     */
    private void requestCategory() {
        RequestParams params = new RequestParams().add("hopsid", hopsid);
        execApi(ApiType.SUPERMAKELIST, params);
    }

    /**
     * 获取商品，有缓存时直接使用缓存
     */
    private void requestGoods(String hopsid, String goryoneid) {
        // An empty cached list counts as a miss, so a category that returned no goods is requested
        // again each time.
        ArrayList<GoodsInfoDataBean> cached = maps.get(goryoneid);
        if (cached == null || cached.isEmpty()) {
            RequestParams params = new RequestParams();
            params.add("hopsid", hopsid).add("goryoneid", goryoneid);
            execApi(ApiType.SUPERGOODSLIST, params);
        } else {
            lists.clear();
            lists.addAll(cached);
            // myadapter is non-null here, because entries are only cached by the goods response,
            // which also creates the adapter.
            myadapter.notifyDataSetChanged();
            String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
            move(getPosition(id));
        }
    }

    /**
     * 购物车增减
     *
     * @param way "+" 或 "-"
     * @param goodid
     */
    private void addShopCart(String way, String goodid) {
        // Both directions show the same progress dialog; the ADDSHOPINGCART response dismisses it.
        if (way.equals("+")) {
            showProgressDialog();
        } else {
            showProgressDialog();
        }
        // "way" is passed through unchanged; the response handler only acts on "+" and "-".
        RequestParams params = new RequestParams().add("mixid", goodid).add("type", "2").add("way", way);
        execApi(ApiType.ADDSHOPINGCART, params);
    }

    /**
     * 分类适配器
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return categoryList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each CategoryEntity must have a non-null child list; it is also indexed by the click
            // handlers and getChildView.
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
            // Ids are not stable (hasStableIds is false), so the list does not rely on them being
            // unique.
            return groupPosition * childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cate_parent_item, null);
            }
            // The group position and -1 are stored under layout-id keys, separate from the holder
            // tag that child views use.
            convertView.setTag(R.layout.cate_parent_item, groupPosition);
            convertView.setTag(R.layout.cate_child_item, -1);
            TextView text = (TextView) convertView.findViewById(R.id.cate_parent_item_text);
            if (categoryList.get(groupPosition).getGoryid().equals("-1")) {
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                text.setText(categoryList.get(groupPosition).getGory_title());
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            childViewHolder childViewHolder;
            if (convertView == null) {
                childViewHolder = new childViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cate_child_item, null);
                childViewHolder.cate_child_item_text = (TextView) convertView.findViewById(R.id.cate_child_item_text);
                childViewHolder.iv_cate_child_item_image = (ImageView) convertView.findViewById(R.id.iv_cate_child_item_image);
                childViewHolder.v_cate_child_select_yes = (View) convertView.findViewById(R.id.v_cate_child_select_yes);
                convertView.setTag(childViewHolder);
            } else {
                // Group and child rows inflate different layouts, and the ExpandableListView
                // recycles each kind separately, so this tag is always a childViewHolder.
                childViewHolder = (childViewHolder) convertView.getTag();
            }
            String title = categoryList.get(groupPosition).getChildList().get(childPosition).getGory_title();
            childViewHolder.cate_child_item_text.setText(title);
            // The highlight follows the shared selection fields; callers must call
            // notifyDataSetChanged after changing them.
            if (selectClassGroup == groupPosition && selectClassChild == childPosition) {
                childViewHolder.v_cate_child_select_yes.setVisibility(View.VISIBLE);
                childViewHolder.cate_child_item_text.setTextColor(Color.parseColor("#228FFE"));
            } else {
                childViewHolder.v_cate_child_select_yes.setVisibility(View.GONE);
                childViewHolder.cate_child_item_text.setTextColor(Color.parseColor("#808080"));
            }
            // Fixed category titles get a label image; any other title hides the image so recycled
            // rows don't keep an old one.
            if (title.equals("热卖")) {
                childViewHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childViewHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_hot_label);
            } else if (title.equals("特价")) {
                childViewHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childViewHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_new_label);
            } else if (title.equals("新品")) {
                childViewHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childViewHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_discount_label);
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

    /**
     * Caches the three child-row views so getChildView skips findViewById on recycled rows.
     */
    private class childViewHolder {
        TextView cate_child_item_text;
        ImageView iv_cate_child_item_image;
        View v_cate_child_select_yes;
    }

    /**
     * 商品条目点击，进入详情
     */
    private View.OnClickListener onItemClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the goods id set in onBindViewHolder; type 2 is passed to the details
            // screen along with it.
            String id= (String) v.getTag();
            Intent intent = new Intent(getContext(),MenuDetailsActivity.class);
            intent.putExtra("goodsId",id);
            intent.putExtra("type",2);
            startActivity(intent);
        }
    };

    private class MyAdapter extends RecyclerView.Adapter {
        /**
         * These values are stored in GoodsInfoDataBean.view_type and returned by getItemViewType,
         * so they decide the layout used for each row.
         */
        private final static int HEAD_VIEW = 1;//用于显示分组的类
        private final static int DATA_VIEW = 2;//用于显示商品的类

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEAD_VIEW) {
                return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_head, parent, false));
            } else if (viewType == DATA_VIEW) {
                return new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false));
            }
            // Any view type other than the two constants falls back to the goods layout.
            return new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).title.setText(lists.get(position).getGoods_title());
            } else if (holder instanceof ContentHolder) {
                final GoodsInfoDataBean dataBean = lists.get(position);
                int goods_tags = dataBean.getGoods_tags();
                //goods_tags 0为普通，2限购，3新品
                ContentHolder viewChildHolder = (ContentHolder) holder;
                viewChildHolder.itemView.setTag(dataBean.getGoodsid());
                viewChildHolder.itemView.setOnClickListener(onItemClick);
                // goods_tags 2 shows the limit text, old price and discount corner; 3 shows only
                // the new corner; 0 hides all three.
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
                }
                viewChildHolder.name.setText(dataBean.getGoods_title());
                // The large picture is used when present, otherwise the small one, each prefixed
                // with ApiType.image.
                if (TextUtils.isEmpty(dataBean.getGoods_bigpics())) {
                    ImageLoader.loadImage(getContext(), ApiType.image + dataBean.getGoods_smallpics(), viewChildHolder.cate_listview_item_foods_img);
                } else {
                    ImageLoader.loadImage(getContext(), ApiType.image + dataBean.getGoods_bigpics(), viewChildHolder.cate_listview_item_foods_img);
                }
                int Goods_residuenum = dataBean.getGoods_residuenum();
                // A remaining stock of 0 shows the end label over the row.
                if (Goods_residuenum == 0) {
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.VISIBLE);
                } else {
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.GONE);
                }
                viewChildHolder.kucun.setText("库存:" + dataBean.getGoods_residuenum());
                viewChildHolder.yuexiao.setText("月销:" + dataBean.getGoods_monthnum());
                viewChildHolder.money.setText("￥" + dataBean.getGoods_pricetwo());
                viewChildHolder.old_money.setText("￥" + dataBean.getGoods_priceone());
                //购物车数量
                if (dataBean.getCart_number() == 0) {
                    viewChildHolder.count.setVisibility(View.INVISIBLE);
                    viewChildHolder.subtract_img.setVisibility(View.INVISIBLE);
                } else {
                    viewChildHolder.count.setVisibility(View.VISIBLE);
                    viewChildHolder.count.setText("" + dataBean.getCart_number());
                    viewChildHolder.subtract_img.setVisibility(View.VISIBLE);
                }
                //加减购物车
                viewChildHolder.subtract_img.setOnClickListener(MarketListFragment.this);
                // The goods id is put on both buttons so the fragment's onClick can send it
                // without looking up the row.
                viewChildHolder.subtract_img.setTag(dataBean.getGoodsid());
                viewChildHolder.add_img.setOnClickListener(MarketListFragment.this);
                viewChildHolder.add_img.setTag(dataBean.getGoodsid());
            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every bean in lists must have view_type set; generateHead sets HEAD_VIEW, and goods
            // rows are assumed to carry DATA_VIEW from the response.
            return lists.get(position).view_type;
        }

    }

    /**
     * 显示分组
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Bound in onBindViewHolder with the header bean's goods_title, which holds the
            // category title.
            title = (TextView) itemView.findViewById(R.id.tv_time_goods_one_name);
        }
    }

    /**
     * 商品显示列表
     */
    private class ContentHolder extends RecyclerView.ViewHolder {

        RelativeLayout img;
        ImageView img_state,
                add_img,
                subtract_img,
                cate_listview_item_foods_img;
        TextView name;
        TextView lmiteNumber;
        TextView kucun;
        TextView yuexiao;
        TextView money;
        TextView old_money;// 原价格
        TextView count;//商品数量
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
            // The strike-through is set once per holder, so every recycled view shows the old
            // price crossed out.
            old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            old_money.getPaint().setAntiAlias(true);
            count = (TextView) itemView.findViewById(R.id.cate_listview_item_count);
            cate_listview_item_subtract_is_end = (TextView) itemView.findViewById(R.id.cate_listview_item_subtract_is_end);
        }
    }


    /**
     * 根据goodsID获取当前位置
     *
     * @param gid goodsid=goryid
     * @return 下标
     */
    private int getPosition(String gid) {
        // Returns the first row whose goodsid equals gid; headers hold category ids there. If
        // nothing matches it returns 0, the top of the list.
        for (int i = 0; i < lists.size(); i++) {
            if (gid.equals(lists.get(i).getGoodsid())) {
                return i;
            }
        }
        return 0;
    }

    private void getTypePosition(int position){
       // Nothing happens when the first visible row is the last row or beyond.
       if((position+1)<lists.size()){
           int p = 0;
           // Counts the headers before the first visible row, skipping row 0. For example, rows H,
           // g, g, H, g with position 4 count one header (row 3), so child 1 is highlighted.
           for(int i = 0; i < position; i++){
               if(i != 0){
                   if(lists.get(i).view_type == MyAdapter.HEAD_VIEW){
                       p++;
                   }
               }
           }
           // Only the child index changes; selectClassGroup is left as is, so the count is read as
           // a child of the current group.
           selectClassChild = p;
           if(adapter!=null){
               adapter.notifyDataSetChanged();
           }
       }
    }

    //RecyclerView 条目移动
    private void move(int position) {
        // Out-of-range positions, or a call before the goods adapter exists, are ignored.
        if (myadapter != null && position >= 0 && position < myadapter.getItemCount()) {
            mIndex = position;
            // Stops any running fling first, so the visible range read in moveToPosition is
            // current.
            recyclerView.stopScroll();
            moveToPosition(position);
        }
    }
    @Subscribe
    public void onMessageEvent(ShopnNumberDispatchEvent event) {
        // Only events for this shop reset the selection, drop all cached goods and reload the
        // categories, which in turn reload the first category's goods.
        if (hopsid.equals(event.shopid)) {
            selectClassGroup = 0;
            selectClassChild = 0;
            maps.clear();
            requestCategory();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with register in initView; events posted after this are not
        // received.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void moveToPosition(int position){
        //找到第一个可见项和最后一个可见项
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // The target is compared with the visible range to pick one of three ways to scroll.
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (position <= firstItem ){
            // At or above the first visible row, smoothScrollToPosition scrolling up already
            // leaves the target at the top.
            recyclerView.smoothScrollToPosition(position);
        } else if ( position <= lastItem ){
            //当要置顶的项在当前显示的ViewItem项中间时
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            // For example, with first visible 5 and target 8, child 3's top offset is scrolled so
            // row 8 reaches the top.
            recyclerView.smoothScrollBy(0, top);//移动到顶部位置
        }else{
            //当要置顶的项在当前显示的ViewItem项后边
            recyclerView.smoothScrollToPosition(position);
            // Scrolling down only brings the target to the bottom edge, so the flag makes the idle
            // handler finish the move to the top.
            move = true;
        }
    }
}
