/*
 * Shows one shop's food menu as two linked lists: an expandable list of top-level and second-level
 * categories, and a RecyclerView of goods with one header row per second-level category.
 * dealLogicAfterInitView requests the category tree (SHOPSLIST). Its response fills categoryList
 * and requests goods for the first top-level category (GOODSLIST). That response flattens the
 * goods into lists, caches them in maps by top-level id, and scrolls to the selected second-level
 * header. Category clicks either load another top-level category or scroll within the current one,
 * and stopping a scroll moves the highlight back. Plus/minus taps send ADDSHOPINGCART, whose
 * response changes the local cart count and posts a ShopCarEvent.
 */
package com.beldaria.com.yistudent.food;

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
import com.beldaria.com.yistudent.bean.CateListviewbean;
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

public class FoodListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ExpandableListView listView;

    /**
     * 分类数据
     */
    private List<CategoryEntity> categoryList = new ArrayList<>();

    /**
     * 当前选择的中表的位置
     */
    private int selectClassGroup = 0;     //  组
    /**
     * selectClassGroup and selectClassChild index into categoryList and that group's child list.
     * They decide which child getChildView highlights and which header each goods load scrolls to.
     * Both go back to 0 on a ShopnNumberDispatchEvent for this shop.
     */
    private int selectClassChild = 0;  //  孩子
    /**
     * Shop id read from the "id" argument; it is sent with every category and goods request and
     * compared with the shop id of incoming dispatch events.
     */
    private String hopsid;
    /**
     * Top-level category id whose goods fill lists; it is set from the first category when
     * categories arrive and changed only when a click picks a group with a different id.
     */
    private String goryoneid;//一级菜单id
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Flat list backing MyAdapter: for each second-level category, a synthesized header (view_type
     * 1) followed by that category's goods. Cart counts in it are edited in place after cart
     * responses.
     */
    private ArrayList<CateListviewbean.GoodsDateBean.GoodsListBean> lists = new ArrayList<>();

    private ExpandableAdapter adapter = null;
    /**
     * Created on the first GOODSLIST response; later loads only notify it.
     */
    private MyAdapter myadapter = null;

    /**
     * Target position of the last move(), read by the scroll listener to finish aligning that row
     * to the top.
     */
    private int mIndex = 0;

    /**
     * Set when the target was below the visible range. smoothScrollToPosition then only brings it
     * into view at the bottom, so the idle callback scrolls again to put it at the top.
     */
    private boolean move;

    /**
     * Cache of flattened goods lists keyed by the goryoneid request parameter; requestGoods serves
     * non-empty entries without a network call, and onMessageEvent clears it.
     */
    private ArrayMap<String, ArrayList<CateListviewbean.GoodsDateBean.GoodsListBean>> maps = new ArrayMap<>();

    public FoodListFragment() {
    }

    /**
     * Stores the shop id and name under "id" and "name", the keys dealLogicBeforeInitView reads
     * back.
     */
    public static FoodListFragment getFragment(String hopsid, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("id", hopsid);
        bundle.putString("name", name);
        FoodListFragment foodListFragment = new FoodListFragment();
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
        // Needs the arguments bundle set up by getFragment; the shop id must be known before
        // requestCategory runs.
        hopsid = getArguments().getString("id");
        pageName = getArguments().getString("name");
    }

    @Override
    public void initView(View view) {
        // Registers with EventBus for onMessageEvent; onDestroyView unregisters, so each created
        // view pairs one register with one unregister.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Kept in a field because moveToPosition and the scroll listener query its first and last
        // visible positions.
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        listView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        /**
         * 点击父的item
         */
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Resetting the child to 0 makes the new group's first second-level category both
                // the highlighted row and the scroll target of the next goods load.
                selectClassGroup = groupPosition;
                selectClassChild = 0;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Goods are reloaded only when the clicked group has a different top-level id;
                // requestGoods then uses the cache or the network. Clicking the current group only
                // redraws the highlight.
                if (!goryoneid.equals(categoryList.get(groupPosition).getGoryid())) {
                    // 需要刷新数据
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_ONE_CATEGORY");
                    goryoneid = categoryList.get(groupPosition).getGoryid();
                    requestGoods(hopsid, goryoneid);
                }
                return false; //警告---不能返回 true 否则箭头不转动
            }
        });
        /**
         * 点击子的item
         */
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child in another top-level group triggers a load, and that load's completion
                // scrolls to this child; a child in the current group scrolls at once.
                selectClassGroup = groupPosition;
                selectClassChild = childPosition;

                if (!goryoneid.equals(categoryList.get(groupPosition).getGoryid())) {
                    // 需要刷新数据
                    goryoneid = categoryList.get(groupPosition).getGoryid();
                    requestGoods(hopsid, goryoneid);
                } else {
                    // 不需要刷新数据,移动
                    String ids = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                    String title = (String) categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGory_title();
                    // The title only selects extra statistics events; the scroll is the same for
                    // every child.
                    if ("热卖".equals(title)) {
                        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_HOT");
                    } else if ("特价".equals(title)) {
                        StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_LOW_SALE");
                    }
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_SECOND_CATEGORY");
                    move(getPosition(ids));
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        /**
         * 只允许打开一个父项,其他的收缩
         */
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other expanded group except index 0, so group 0 can stay open
                // next to one other. Example: with groups 0–3 and group 2 expanding, groups 1 and
                // 3 collapse if open and group 0 is left as it is.
                for (int j = 0; j < adapter.getGroupCount(); j++) {
                    if (j != 0 && j != groupPosition) {
                        Log.e("groupCount", j + "  ");
                        if (listView.isGroupExpanded(j)) {
                            listView.collapseGroup(j);
                        }
                    }
                }
            }
        });
        // 滚动停止后同步选中的分类，并把目标项对齐到顶部
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 这个是静止状态
                    // When scrolling stops, the first visible row decides which second-level
                    // category is highlighted, through getTypePosition.
                    int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                    getTypePosition(position);

                    if (move) {
                        move = false;
                        // n is the target's index among the attached child views. Example: mIndex
                        // 20 and first visible 18 give n = 2, and scrolling by that child's top
                        // puts row 20 at the top. When the target is not attached, no second
                        // scroll happens.
                        int n = mIndex - position;
                        if (n >= 0 && n < recyclerView.getChildCount()) {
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
        // Starts the load chain: categories first, then the goods of the first category from the
        // category response.
        requestCategory();
    }

    @Override
    public void onClick(View v) {
        // Both buttons carry the foodsid as their tag, set in onBindViewHolder; "-" and "+" become
        // the cart request's way parameter.
        switch (v.getId()) {
            // 减
            case R.id.cate_listview_item_subtract:
                String id = String.valueOf(v.getTag());
                addShopCart("-", id);
                break;
            //加
            case R.id.cate_listview_item_add:
                String id1 = String.valueOf(v.getTag());
                addShopCart("+", id1);
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.SHOPSLIST.equals(req.getApi())) {
            // categoryList is refilled in place, because ExpandableAdapter reads this field
            // directly instead of holding its own copy.
            categoryList.clear();
            GetShopInfo hopsListBean = (GetShopInfo) req.getData();
            ShopInfoEntity resultData = hopsListBean.getData();
            categoryList.addAll(resultData.getCategoryList());
            if (adapter == null) {
                adapter = new ExpandableAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetInvalidated();
            }
            // With no categories, no goods request is made and goryoneid keeps its old value.
            if (categoryList != null && categoryList.size() > 0) {
                // Always loads the first group. This matches selectClassGroup, which is 0 at first
                // load and is reset to 0 by onMessageEvent before reloading.
                goryoneid = categoryList.get(0).getGoryid();
                requestGoods(hopsid, goryoneid);
                // A first group with id "-1" is opened at once; getGroupView also hides its title.
                if (categoryList.get(0).getGoryid().equals("-1")) {
                    listView.expandGroup(0);
                }
            }

        } else if (ApiType.GOODSLIST.equals(req.getApi())) {
            lists.clear();
            CateListviewbean result = (CateListviewbean) req.getData();
            // Flattening example: categories A with goods a1, a2 and B with b1 give [headA, a1,
            // a2, headB, b1] at positions 0–4.
            ArrayList<CateListviewbean.GoodsDateBean.GoodsListBean> array = new ArrayList<>();
            if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                for (CateListviewbean.GoodsDateBean bean : result.getData()) {
                    array.add(generateHead(bean));
                    array.addAll(bean.getGoodsList());
                }
            }
            // The cache key is the goryoneid sent with the request, so the entry matches the
            // category asked for. An empty result is cached too, but requestGoods skips empty
            // entries and asks again.
            maps.put(req.getParams().getParams().get("goryoneid"), array);
            lists.addAll(array);
            if (myadapter == null) {
                myadapter = new MyAdapter();
                recyclerView.setAdapter(myadapter);

                // After a new list is shown, both branches scroll to the header of the selected
                // second-level category; getPosition returns 0 when it finds none, so the list
                // then goes to the top.
                String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                move(getPosition(id));
            } else {
                myadapter.notifyDataSetChanged();
                String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
                move(getPosition(id));
            }

        } else if (ApiType.ADDSHOPINGCART.equals(req.getApi())) {
            // Closes the progress dialog opened by addShopCart.
            disMissDialog();
            // Tells other subscribers that this shop's cart changed.
            EventBus.getDefault().post(new ShopCarEvent(hopsid));
            // The food id and direction are read back from the request parameters. Every goods row
            // (view_type 2) with that foodsid is updated and redrawn, and the local count never
            // goes below 0.
            String id = (String) req.getParams().getParams().get("mixid");
            String way = (String) req.getParams().getParams().get("way");
            for (int i = 0; i < lists.size(); i++) {
                CateListviewbean.GoodsDateBean.GoodsListBean bean = lists.get(i);
                if (id.equals(bean.getFoodsid()) && bean.view_type == 2) {
                    if ("+".equals(way)) {
                        bean.setCart_number(bean.getCart_number() + 1);
                    } else if ("-".equals(way)) {
                        if (bean.getCart_number() > 0) {
                            bean.setCart_number(bean.getCart_number() - 1);
                        }
                    }
                    myadapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Builds a header row: foodsid carries the second-level category id so getPosition can find
     * it, and view_type 1 makes MyAdapter use HeaderHolder.
     */
    private CateListviewbean.GoodsDateBean.GoodsListBean generateHead(CateListviewbean.GoodsDateBean bean) {
        CateListviewbean.GoodsDateBean.GoodsListBean goodsListBean = new CateListviewbean.GoodsDateBean.GoodsListBean();
        goodsListBean.setFoodsid(bean.getGoryid());
        goodsListBean.setFoods_title(bean.getGory_title());
        goodsListBean.view_type = 1;
        return goodsListBean;
    }

    /**
     * 请求分类
     */
    private void requestCategory() {
        RequestParams params = new RequestParams().add("hopsid", hopsid);
        execApi(ApiType.SHOPSLIST, params);
    }

    /**
     * 请求菜品数据
     *
     * @param hopsid
     */
    private void requestGoods(String hopsid, String goryoneid) {
        // A non-empty cache entry exists only after a GOODSLIST response, and that response also
        // creates myadapter, so the cached path can notify it directly and scroll at once.
        ArrayList<CateListviewbean.GoodsDateBean.GoodsListBean> cached = maps.get(goryoneid);
        if (cached != null && !cached.isEmpty()) {
            lists.clear();
            lists.addAll(cached);
            myadapter.notifyDataSetChanged();
            String id = categoryList.get(selectClassGroup).getChildList().get(selectClassChild).getGoryid();
            move(getPosition(id));
        } else {
            // On a cache miss, the list and scroll position change only when onResponseSuccess
            // handles the GOODSLIST reply.
            RequestParams params = new RequestParams();
            params.add("hopsid", hopsid).add("goryoneid", goryoneid);
            execApi(ApiType.GOODSLIST, params);
        }
    }

    /**
     * 添加购物车
     */
    private void addShopCart(String way, String goodid) {
        // Both directions show the same dialog; the ADDSHOPINGCART response closes it.
        if (way.equals("+")) {
            showProgressDialog();
        } else {
            showProgressDialog();
        }
        // way is sent so the response can tell whether to add or subtract locally; type is always
        // "1" here.
        RequestParams params = new RequestParams()
                .add("mixid", goodid)
                .add("type", "1")
                .add("way", way);

        execApi(ApiType.ADDSHOPINGCART, params);
    }

    /**
     * 获取list中的位置
     *
     * @param gid
     * @return
     */
    private int getPosition(String gid) {
        // Linear scan matching foodsid; returns the first match, or 0 when there is none, so
        // move() then targets the top row.
        int i = 0;
        for (; i < lists.size(); i++) {
            if (gid.equals(lists.get(i).getFoodsid())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads categoryList live: groups are top-level categories and children are their second-level
     * lists.
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        public ExpandableAdapter() {

        }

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
            // Child ids are a plain product of the indices; hasStableIds returns false, so they
            // are not treated as stable ids.
            return (groupPosition * childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cate_parent_item, null);
            }
            // 当前条目数据的唯一ID
            convertView.setTag(R.layout.cate_parent_item, groupPosition);
            // 当前条目的类型，是group还是child
            convertView.setTag(R.layout.cate_child_item, -1);
            TextView category_listview_group = (TextView) convertView.findViewById(R.id.cate_parent_item_text);
            // A group with id "-1" shows no title text; other groups show their gory_title.
            if (categoryList.get(groupPosition).getGoryid().equals("-1")) {
                category_listview_group.setVisibility(View.GONE);
            } else {
                category_listview_group.setVisibility(View.VISIBLE);
                category_listview_group.setText(categoryList.get(groupPosition).getGory_title());
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            childViewHolder childHolder;
            if (convertView == null) {
                childHolder = new childViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cate_child_item, null);
                childHolder.cate_child_item_text = (TextView) convertView.findViewById(R.id.cate_child_item_text);
                childHolder.iv_cate_child_item_image = (ImageView) convertView.findViewById(R.id.iv_cate_child_item_image);
                childHolder.v_cate_child_select_yes = (View) convertView.findViewById(R.id.v_cate_child_select_yes);
                convertView.setTag(childHolder);
            } else {
                childHolder = (childViewHolder) convertView.getTag();
            }
            String title = categoryList.get(groupPosition).getChildList().get(childPosition).getGory_title();
            childHolder.cate_child_item_text.setText(title);
            // Only the child matching both selection indices is highlighted. Every branch sets
            // both the marker and the color, so recycled views do not keep an old highlight.
            if (selectClassGroup == groupPosition && selectClassChild == childPosition) {
                // 选中状态
                childHolder.v_cate_child_select_yes.setVisibility(View.VISIBLE);
                childHolder.cate_child_item_text.setTextColor(Color.parseColor("#228FFE"));
            } else {
                childHolder.v_cate_child_select_yes.setVisibility(View.GONE);
                childHolder.cate_child_item_text.setTextColor(Color.parseColor("#808080"));
            }
            // Three titles get a label icon and any other title hides it, which also clears the
            // icon on recycled rows.
            if (title.equals("热卖")) {
                childHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_hot_label);
            } else if (title.equals("特价")) {
                childHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_new_label);
            } else if (title.equals("新品")) {
                childHolder.iv_cate_child_item_image.setVisibility(View.VISIBLE);
                childHolder.iv_cate_child_item_image.setImageResource(R.drawable.food_discount_label);
            } else {
                childHolder.iv_cate_child_item_image.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * 根据第一个可见位置计算当前的二级类型
     *
     * @param position
     */
    private void getTypePosition(int position) {
        // Counts header rows before position, ignoring index 0, to get the second-level index.
        // Example: [headA, a1, a2, headB, b1, headC] at position 4 counts the header at index 3,
        // so child 1 (B) is highlighted. Only the child index changes, and nothing happens when
        // position is the last row.
        int n = position + 1;
        if (n < lists.size()) {
            int p = 0;
            for (int i = 0; i < position; i++) {
                if (i != 0 && lists.get(i).view_type == 1) {
                    p++;
                }
            }
            selectClassChild = p;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches the child row's views in the row tag so getChildView looks them up only once per
     * inflated view.
     */
    private class childViewHolder {
        public TextView cate_child_item_text;
        public ImageView iv_cate_child_item_image;
        public View v_cate_child_select_yes;
    }

    /**
     * adapter  MyAdapter
     */
    private class MyAdapter extends RecyclerView.Adapter {

        // 创建新View，被LayoutManager所调用
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 gets the header layout; every other type gets the goods layout.
            if (viewType == 1) {
                return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_head, parent, false));
            } else if (viewType == 2) {
                return new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false));
            } else {
                return new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false));
            }
        }

        // 将数据与界面进行绑定的操作
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binds by holder class rather than view type; header rows only show their title.
            if (holder instanceof HeaderHolder) {
                HeaderHolder holder1 = (HeaderHolder) holder;
                holder1.title.setText(lists.get(position).getFoods_title());
            } else if (holder instanceof ContentHolder) {
                CateListviewbean.GoodsDateBean.GoodsListBean cateListviewbean = lists.get(position);
                String goods_tags = cateListviewbean.getFoods_tags();

                ContentHolder viewChildHolder = (ContentHolder) holder;
                // The row's tag holds the foodsid that onItemClick sends to the details screen.
                viewChildHolder.itemView.setTag(cateListviewbean.getFoodsid());
                viewChildHolder.itemView.setOnClickListener(onItemClick);
                // Empty tags hide all three extras. "2" shows the limit, old price and a corner
                // image; "3" shows only a corner image; other values hide all. Every branch sets
                // all three views so recycled rows start clean.
                if (TextUtils.isEmpty(goods_tags)) {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                } else if (goods_tags.equals("2")) {
                    // 限购
                    viewChildHolder.lmiteNumber.setVisibility(View.VISIBLE);
                    viewChildHolder.lmiteNumber.setText("限购:" + cateListviewbean.getGoods_renum());
                    viewChildHolder.old_money.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setImageResource(R.drawable.food_discount_corner);

                } else if (goods_tags.equals("3")) {
                    // 新品
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setImageResource(R.drawable.food_new_corner);
                } else {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                }
                viewChildHolder.name.setText(cateListviewbean.getFoods_title());
                if (TextUtils.isEmpty(cateListviewbean.getFoods_bigpics())) {
                    ImageLoader.loadImage(getContext(), ApiType.image + cateListviewbean.getFoods_smallpics(), viewChildHolder.cate_listview_item_foods_img);
                } else {
                    ImageLoader.loadImage(getContext(), ApiType.image + cateListviewbean.getFoods_bigpics(), viewChildHolder.cate_listview_item_foods_img);
                }


                String Goods_residuenum = cateListviewbean.getFoods_residuenum();
                // An empty or "0" remaining stock shows the sold-out label over the row.
                if (TextUtils.isEmpty(Goods_residuenum) || Goods_residuenum.equals("0")) {
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.VISIBLE);
                } else {
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.GONE);
                }
                viewChildHolder.kucun.setText("库存:" + cateListviewbean.getFoods_residuenum());
                viewChildHolder.yuexiao.setText("月销:" + cateListviewbean.getFoods_monthnum());
                viewChildHolder.money.setText("￥" + cateListviewbean.getFoods_pricetwo());

                viewChildHolder.old_money.setText("￥" + cateListviewbean.getFoods_priceone());
                // A count of 0 hides the count and the minus button with INVISIBLE, which keeps
                // their layout space.
                if (cateListviewbean.getCart_number() == 0) {
                    viewChildHolder.count.setVisibility(View.INVISIBLE);
                    viewChildHolder.subtract_img.setVisibility(View.INVISIBLE);
                } else {
                    viewChildHolder.count.setVisibility(View.VISIBLE);
                    viewChildHolder.count.setText("" + cateListviewbean.getCart_number());
                    viewChildHolder.subtract_img.setVisibility(View.VISIBLE);
                }
                // Both buttons route to the fragment's onClick, which reads the foodsid tag set
                // just after.
                viewChildHolder.subtract_img.setOnClickListener(FoodListFragment.this);
                viewChildHolder.subtract_img.setTag(cateListviewbean.getFoodsid());
                viewChildHolder.add_img.setOnClickListener(FoodListFragment.this);
                viewChildHolder.add_img.setTag(cateListviewbean.getFoodsid());
            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Headers report 1 from generateHead; goods rows report the view_type their bean
            // carries.
            return lists.get(position).view_type;
        }
    }

    /**
     * 头
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Header text is the second-level category title copied in by generateHead.
            title = (TextView) itemView.findViewById(R.id.tv_time_goods_one_name);
        }
    }

    /**
     * 内容
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        public RelativeLayout img;
        public ImageView img_state;
        public ImageView add_img;
        public ImageView subtract_img;
        public ImageView cate_listview_item_foods_img;
        public TextView name;
        public TextView lmiteNumber; //限购
        public TextView kucun;
        public TextView yuexiao;
        public TextView money;
        public TextView old_money;
        public TextView count;
        public TextView cate_listview_item_subtract_is_end;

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
            // The strike-through is set once when the holder is built, so every rebind of
            // old_money keeps it.
            old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间的横线
            old_money.getPaint().setAntiAlias(true);
            count = (TextView) itemView.findViewById(R.id.cate_listview_item_count);
            cate_listview_item_subtract_is_end = (TextView) itemView.findViewById(R.id.cate_listview_item_subtract_is_end);
        }
    }

    /**
     * 移动
     *
     * @param n
     */
    private void move(int n) {
        // Out-of-range targets are ignored. Stopping the current fling first lets the
        // visible-range checks in moveToPosition describe a list at rest.
        if (myadapter != null && n >= 0 && n < myadapter.getItemCount()) {
            mIndex = n;
            recyclerView.stopScroll();
            moveToPosition(n);
        }
    }

    /**
     * Reloads only for this fragment's shop: selection and cache are cleared first, so the reload
     * fetches fresh goods and lands on the first category.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 滚动到指定位置
     *
     * @param n
     */
    private void moveToPosition(int n) {
        // Example with rows 5–12 visible: n = 3 uses smoothScrollToPosition, which brings it to
        // the top; n = 8 scrolls by the top of attached child 3; n = 20 scrolls until it shows at
        // the bottom and sets move so the idle callback aligns it to the top.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {

            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {

            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(n);
            move = true;
        }
    }

    /**
     * Opens MenuDetailsActivity with the row's foodsid as "goodsId" and type 1.
     */
    private View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String id = (String) v.getTag();
            Intent intent = new Intent(getContext(), MenuDetailsActivity.class);
            intent.putExtra("goodsId", id);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    };
}
