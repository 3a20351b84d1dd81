/*
 * Shows one shop's goods as a two-pane menu: a ListView of categories on the left, and on the
 * right a RecyclerView over a flat list where each category's header row is followed by its goods.
 * requestCategory fetches the data, and onResponseSuccess rebuilds categoryList and lists together
 * and refreshes both adapters. The plus and minus buttons send cart requests, and their replies
 * adjust the local counts. Tapping a category scrolls the right list through move and
 * moveToPosition, and scrolling the right list moves the left highlight through getTypePosition.
 * The isClick and move flags keep the two from fighting during a programmatic scroll.
 */
package com.beldaria.com.yistudent.life.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.beldaria.com.yistudent.bean.event.ShopCarEvent;
import com.beldaria.com.yistudent.bean.event.ShopnNumberDispatchEvent;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.entity.FoodCategoryEntity;
import com.beldaria.com.yistudent.life.entity.FoodEntity;
import com.beldaria.com.yistudent.life.entity.FoodMerchantDetailEntity;
import com.beldaria.com.yistudent.life.entity.GetFoodMerchantDetail;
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
 * 商家商品分类列表界面
 *
 */
public class FoodListFragment extends BaseFragment  {

    /**
     * Left-pane categories in server order; the i-th entry matches the i-th header row in lists,
     * which getTypePosition relies on, and ExpandableAdapter holds this very object, so it is only
     * cleared and refilled.
     */
    private List<FoodCategoryEntity> categoryList = new ArrayList<>();// 分类数据
    private String hopsid; //栏目id
    /**
     * Optional id from the two-argument getFragment; when set, the first successful load scrolls
     * to the goods row with this id, then it is cleared so later reloads keep the user's place.
     */
    private String gid; //需要定位的分类id
    /**
     * Index into categoryList that ExpandableAdapter draws highlighted; set by a tap on the left
     * or by getTypePosition from the right list.
     */
    private int selectClassChild = 0; // 选中的二级分类
    private ListView listView;//二级分类
    private RecyclerView recyclerView;//列表

    /**
     * Flat rows for the RecyclerView: view_type 1 marks a category header made by generateHead,
     * and MyAdapter reads this field on every call.
     */
    private ArrayList<FoodEntity> lists = new ArrayList<>();
    /**
     * Both adapters are created on the first load and then kept; later loads only notify them,
     * since they read the same list objects that get cleared and refilled.
     */
    private ExpandableAdapter adapter = null;
    private MyAdapter myadapter = null;

    /**
     * Builds a fragment that loads shop hopsid and, once the data arrives, scrolls to the row for
     * gid; both go through the arguments Bundle so they survive the fragment being re-created.
     */
    public static FoodListFragment getFragment(String hopsid,String gid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", hopsid);
        bundle.putString("gid", gid);
        FoodListFragment foodListFragment = new FoodListFragment();
        foodListFragment.setArguments(bundle);
        return foodListFragment;
    }

    /**
     * Same as above without a target row, so gid reads back as null and no initial scroll happens.
     */
    public static FoodListFragment getFragment(String hopsid) {
        Bundle bundle = new Bundle();
        bundle.putString("id", hopsid);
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
        Log.i("info","createView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Runs before initView; requestCategory later sends this value, so the fragment must have
        // been built by getFragment.
        hopsid = getArguments().getString("id");
        gid=getArguments().getString("gid");
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroyView, so the ShopnNumberDispatchEvent
        // subscription follows the view's lifetime rather than the fragment's.
        EventBus.getDefault().register(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Kept in a field because the scroll listener and moveToPosition both query it for the
        // visible range.
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position doubles as the category index, since the left list is backed
                // by categoryList.
                selectClassChild = position;
                String ids = categoryList.get(selectClassChild).getGoryid();
                String title = categoryList.get(selectClassChild).getGory_title();
                //统计事件
                if ("热卖".equals(title)) {
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_HOT");
                } else if ("特价".equals(title)) {
                    StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_LOW_SALE");
                }

                StatisticsUtils.onEvent(getContext(), "CLICK_FOOD_SECOND_CATEGORY");

                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }

                // Marks the coming scroll as programmatic, so the idle callback does not recompute
                // selectClassChild from the right list and undo the tap; getPosition with type 1
                // finds the category's header row.
                isClick = true;
                move(getPosition(ids, 1));
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only settled scrolls are handled, so a fling updates the left pane once, when it
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取第一个可见view的位置
                    int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (!isClick) {
                        getTypePosition(firstItemPosition);
                    }
                    // Second stage of a jump to a row that was below the screen:
                    // smoothScrollToPosition only brought it into view, so this scrolls again by
                    // its top offset to pin it at the top. For example, mIndex 20 with first
                    // visible row 15 uses child 5. isClick stays set until the idle after this
                    // second scroll.
                    if (move) {
                        move = false;
                        //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                        int n = mIndex - firstItemPosition;
                        // Guards against the target no longer being among the attached children
                        // when the idle callback runs.
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            //获取要置顶的项顶部离RecyclerView顶部的距离
                            int top = recyclerView.getChildAt(n).getTop();
                            //最后的移动
                            recyclerView.smoothScrollBy(0, top);
                        }
                    } else if (isClick) {
                        // A click-driven scroll has fully settled, so later user scrolls update
                        // the left highlight again.
                        isClick = false;
                    }
                }
            }
        });

    }

    @Override
    public void dealLogicAfterInitView() {
        // Loading starts only after the views exist, because the response handler sets adapters on
        // listView and recyclerView.
        requestCategory();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cate_listview_item_subtract:// 商品减一
                // Each button's tag holds the row's FoodEntity, set in onBindViewHolder.
                FoodEntity subEntity = (FoodEntity) v.getTag();
                addShopCart("-", subEntity.getFoodsid());
                break;

            case R.id.cate_listview_item_add:// 商品加一

                FoodEntity addEntity = (FoodEntity) v.getTag();
                // No request is sent when the cart already holds as much as the stock: with 5 in
                // the cart and residuenum 5, the toast shows. The subtract path has no such check,
                // and the response handler floors the count at zero.
                if (addEntity.getCart_number() >= addEntity.getFoods_residuenum()) {
                    showToast("库存不足");
                    return;
                }
                addShopCart("+", addEntity.getFoodsid());
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (ApiType.GET_FOOD_MECHANT_DETAIL.equals(req.getApi())) {
            // Both lists are cleared and refilled rather than replaced, because the adapters read
            // these objects; a reload, such as onMessageEvent triggers, therefore starts from
            // scratch.
            categoryList.clear();
            lists.clear();

            GetFoodMerchantDetail hopsListBean = (GetFoodMerchantDetail) req.getData();

            FoodMerchantDetailEntity resultData = hopsListBean.getData();
            // Shop info is passed on only when the host is the merchant detail screen; other hosts
            // just get the lists.
            if (getActivity() instanceof FoodMerchantDetailActivity) {
                ((FoodMerchantDetailActivity) getActivity()).setInfo(resultData.shopsList);
            }

            // Each category contributes its header and then all its goods: categories A with goods
            // a1, a2 and B with b1 give lists [A, a1, a2, B, b1] and categoryList [A, B].
            for(FoodCategoryEntity categoryEntity:resultData.categoryList){
                categoryList.add(categoryEntity);
                lists.add(generateHead(categoryEntity));
                lists.addAll(categoryEntity.getGoodsList());
            }
            if (null == adapter) {
                adapter = new ExpandableAdapter(categoryList, getContext());
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (null == myadapter) {
                myadapter = new MyAdapter();
                recyclerView.setAdapter(myadapter);
            } else {
                myadapter.notifyDataSetChanged();
            }

            // The jump is posted with a 300 ms delay after the adapters have their data, and the
            // null check covers the view being gone by then. getPosition with type 2 searches
            // goods rows and falls back to 0 when the id is absent. gid is cleared after the
            // attempt, so it is used only once.
            if (!TextUtils.isEmpty(gid)) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (recyclerView != null) {
                            int position = getPosition(gid, 2);
                            getTypePosition(position);
                            if (null != adapter) {
                                adapter.notifyDataSetChanged();
                            }
                            isClick = true;
                            move(position);
                        }
                        gid = null;
                    }
                }, 300);
            }


        } else if (ApiType.ADDSHOPINGCART.equals(req.getApi())) {
            // The reply to a cart request: ShopCarEvent tells other subscribers about the change,
            // then the id and direction are read back from the request's own params to update the
            // matching rows locally instead of reloading.
            disMissDialog();
            EventBus.getDefault().post(new ShopCarEvent(hopsid));

            String id = (String) req.getParams().getParams().get("mixid");
            String way = (String) req.getParams().getParams().get("way");
            // The loop does not stop at the first match, so every goods row with that id, in
            // whichever categories it appears, gets the same count; the view_type 2 check skips
            // header rows even when a category id equals the goods id.
            for (int i = 0; i < lists.size(); i++) {
                FoodEntity bean = lists.get(i);
                if (id.equals(bean.getFoodsid()) && bean.view_type == 2) {
                    if ("+".equals(way)) {
                        bean.setCart_number(bean.getCart_number() + 1);
                    } else if ("-".equals(way)) {
                        // The local count never drops below zero.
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
     * Header rows reuse FoodEntity: the category id goes in foodsid and the title in foods_title,
     * which is how getPosition with type 1 finds a category's header and how HeaderHolder shows
     * its name.
     */
    private FoodEntity generateHead(FoodCategoryEntity bean) {
        FoodEntity foodEntity=new FoodEntity();
        foodEntity.setFoodsid(bean.getGoryid());
        foodEntity.setFoods_title(bean.getGory_title());
        foodEntity.view_type=1;
        return foodEntity;
    }

    //获取frgament 对应的 分类
    private void requestCategory() {
        // The reply arrives in onResponseSuccess under GET_FOOD_MECHANT_DETAIL.
        RequestParams params = new RequestParams();
        params.add("hopsid", hopsid);
        execApi(ApiType.GET_FOOD_MECHANT_DETAIL, params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView; without it the bus would keep this fragment
        // subscribed after its views are destroyed.
        EventBus.getDefault().unregister(this);
    }

    // ========== >> 适配器的定义 ====< 二级分类的适配器 >=======================
    private class ExpandableAdapter extends AbsAdapter<FoodCategoryEntity> {

        /**
         * Left-pane rows, backed by the categoryList object passed in.
         */
        public ExpandableAdapter(List<FoodCategoryEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.cate_child_item;
        }

        @Override
        protected void setDate(View view, FoodCategoryEntity bean, ViewHolder holder, int position) {
            String title = categoryList.get(position).getGory_title();
            TextView cate_child_item_text = (TextView) holder.findView(view, R.id.cate_child_item_text);
            cate_child_item_text.setText(title);
            ImageView iv_cate_child_item_image = (ImageView) holder.findView(view, R.id.iv_cate_child_item_image);
            // Rows are recycled, so each bind recolours the text: the selected category in blue
            // #228FFE, the rest in gray.
            if (selectClassChild == position) {
                cate_child_item_text.setTextColor(Color.parseColor("#228FFE"));
            } else {
                cate_child_item_text.setTextColor(Color.parseColor("#808080"));
            }

            // Hot, special-price and new categories get a label image; any other title hides it,
            // which a recycled row needs since it may have shown one before.
            if (title.equals("热卖")) {
                iv_cate_child_item_image.setVisibility(View.VISIBLE);
                iv_cate_child_item_image.setImageResource(R.drawable.food_hot_label);
            } else if (title.equals("特价")) {
                iv_cate_child_item_image.setVisibility(View.VISIBLE);
                iv_cate_child_item_image.setImageResource(R.drawable.food_discount_label);
            } else if (title.equals("新品")) {
                iv_cate_child_item_image.setVisibility(View.VISIBLE);
                iv_cate_child_item_image.setImageResource(R.drawable.food_new_label);
            } else {
                iv_cate_child_item_image.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Holder for view_type 1 rows; only the category title is shown.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {


        public HeaderHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_time_goods_one_name);
        }

        TextView title;
    }

    /**
     * Holder for goods rows; it looks up every widget once, so binding only sets values.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {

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
            // The strike-through is set once per holder, because every goods row shows the
            // original price crossed out.
            old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            old_money.getPaint().setAntiAlias(true);//抗锯齿
            count = (TextView) itemView.findViewById(R.id.cate_listview_item_count);
            cate_listview_item_subtract_is_end = (TextView) itemView.findViewById(R.id.cate_listview_item_subtract_is_end); //商品缺货

        }

        ImageView img_state, add_img, subtract_img, cate_listview_item_foods_img;
        TextView cate_listview_item_subtract_is_end;                       // 商品缺货控件
        TextView name;                             // 商品名
        TextView lmiteNumber;                      // 限购数量控件
        TextView kucun;                            // 库存控件
        TextView yuexiao;                          // 月销量控件
        TextView money;                            // 商品价格
        TextView old_money;                        // 商品之前的价格
        TextView count;

        RelativeLayout img;

    }

    private class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 rows use the header layout; 2 and any other value use the goods layout, so an
            // unknown type is still drawn as a goods row.
            if (viewType == 1) {
                return new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_head, parent, false));

            } else if (viewType == 2) {
                return new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false));

            }
            return new ContentHolder(LayoutInflater.from(getContext()).inflate(R.layout.cate_listview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).title.setText(lists.get(position).getFoods_title());
            } else if (holder instanceof ContentHolder) {
                FoodEntity cateListviewbean = lists.get(position);
                String goods_tags = cateListviewbean.getFoods_tags();

                ContentHolder viewChildHolder = (ContentHolder) holder;
                // The row's tag is the goods id that onItemClick reads, while the plus and minus
                // buttons below carry the whole entity for onClick.
                viewChildHolder.itemView.setTag(cateListviewbean.getFoodsid());
                viewChildHolder.itemView.setOnClickListener(onItemClick);

                // 根据标签设置限购、原价和角标
                if (TextUtils.isEmpty(goods_tags)) {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                } else if (goods_tags.equals("2")) {
                    viewChildHolder.lmiteNumber.setVisibility(View.VISIBLE);
                    viewChildHolder.lmiteNumber.setText("限购:" + cateListviewbean.getGoods_renum());
                    viewChildHolder.old_money.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setImageResource(R.drawable.food_discount_corner);
                } else if (goods_tags.equals("3")) {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.VISIBLE);
                    viewChildHolder.img_state.setImageResource(R.drawable.food_new_corner);
                } else {
                    viewChildHolder.lmiteNumber.setVisibility(View.GONE);
                    viewChildHolder.old_money.setVisibility(View.GONE);
                    viewChildHolder.img_state.setVisibility(View.GONE);
                }

                viewChildHolder.name.setText(cateListviewbean.getFoods_title());// 设置名称
                // 设置商品图片
                if (TextUtils.isEmpty(cateListviewbean.getFoods_bigpics())) {
                    ImageLoader.loadImage(getContext(), ApiType.image + cateListviewbean.getFoods_smallpics(), viewChildHolder.cate_listview_item_foods_img);
                } else {
                    ImageLoader.loadImage(getContext(), ApiType.image + cateListviewbean.getFoods_bigpics(), viewChildHolder.cate_listview_item_foods_img);
                }

                int Goods_residuenum = cateListviewbean.getFoods_residuenum();// 获取库存
                // Zero or negative stock shows the out-of-stock marker.
                if (Goods_residuenum <= 0) {// 显示缺货标记
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.VISIBLE);
                } else {
                    viewChildHolder.cate_listview_item_subtract_is_end.setVisibility(View.GONE);
                }

                viewChildHolder.kucun.setText("库存:" + cateListviewbean.getFoods_residuenum());// 设置库存
                viewChildHolder.yuexiao.setText("月销:" + cateListviewbean.getFoods_monthnum());// 设置月销量
                viewChildHolder.money.setText("￥" + cateListviewbean.getFoods_pricetwo());// 设置商品售价
                viewChildHolder.old_money.setText("￥" + cateListviewbean.getFoods_priceone());
                // 下面是商品加减器处理
                if (cateListviewbean.getCart_number() == 0) {// 当前商品是否已经选择
                    viewChildHolder.count.setVisibility(View.INVISIBLE);
                    viewChildHolder.subtract_img.setVisibility(View.INVISIBLE);
                } else {
                    viewChildHolder.count.setVisibility(View.VISIBLE);
                    viewChildHolder.count.setText("" + cateListviewbean.getCart_number());
                    viewChildHolder.subtract_img.setVisibility(View.VISIBLE);
                }

                viewChildHolder.subtract_img.setOnClickListener(FoodListFragment.this);
                viewChildHolder.subtract_img.setTag(cateListviewbean);
                viewChildHolder.add_img.setOnClickListener(FoodListFragment.this);
                viewChildHolder.add_img.setTag(cateListviewbean);

            }
        }

        @Override
        public int getItemCount() {
            return lists.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the entity's own view_type, which onCreateViewHolder switches on.
            return lists.get(position).view_type;
        }
    }

    //====================== 添加购物车 ===================== //
    private void addShopCart(String way, String goodid) {
        // Both directions show the same progress dialog; it is dismissed when the ADDSHOPINGCART
        // reply succeeds.
        if (way.equals("+")) {
            showProgressDialog();
        } else {
            showProgressDialog();
        }

        RequestParams params = new RequestParams();
        // mixid and way are read back from these params in onResponseSuccess, so renaming them
        // breaks the local count update.
        params.add("mixid", goodid).add("type", "1").add("way", way);
        execApi(ApiType.ADDSHOPINGCART, params);
    }


    /**
     * Target row of the last move, read by the scroll listener to finish a two-stage scroll.
     */
    private int mIndex = 0;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set when moveToPosition had to scroll down to a row below the screen; the next idle callback
     * does the second scroll and clears it.
     */
    private boolean move;
    /**
     * True from a tap or the initial jump until the programmatic scroll settles, and it suppresses
     * getTypePosition during that time.
     */
    private boolean isClick = false;

    //设置监听，单击跳转到详情页面，对应的Tag是goods_id
    private View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is the goods id set in onBindViewHolder; header rows never get this
            // listener.
            String id = (String) v.getTag();
            Intent intent = new Intent(getContext(), MenuDetailsActivity.class);
            intent.putExtra("goodsId", id);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    };

    /**
     * Returns the first index whose foodsid equals the id and whose view_type equals type, or 0
     * when none does, so an unknown id scrolls to the top.
     */
    private int getPosition(String gid, int type) {
        for (int i = 0; i < lists.size(); i++) {
            FoodEntity entity = lists.get(i);
            if (gid.equals(entity.getFoodsid()) && entity.view_type==type) {
                return i;
            }

        }
        return 0;
    }

    //右边联动左边
    private void getTypePosition(int position) {
        // Finds a row's category by counting header rows after index 0 up to and including it.
        // With lists [A, a1, a2, B, b1, b2] and position 3, the header at 3 is counted and
        // selectClassChild becomes 1. The guard ignores the last two positions, here 4 and 5, and
        // leaves the highlight unchanged.
        if (position + 2 < lists.size()) {
            int p = 0;
            for (int i = 0; i < position + 1; i++) {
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

    //  左边联动右边
    private void move(int n) {
        // There is nothing to scroll before the first load has created the adapter.
        if (myadapter == null) {
            return;
        }
        // Out-of-range targets are ignored; stopScroll halts any fling, so the new smooth scroll
        // does not get combined with it.
        if (n >= 0 && n < myadapter.getItemCount()) {
            mIndex = n;
//          再通过这个函数去滑动到目标位置
            recyclerView.stopScroll();
            moveToPosition(n);
        }
    }

    @Subscribe
    public void onMessageEvent(ShopnNumberDispatchEvent event) {
        // Only events for this fragment's shop reload the data, and the reload resets the lists
        // and counts from the server.
        if(hopsid.equals(event.shopid)){
            requestCategory();
        }
    }

    //移动到指定项
    private void moveToPosition(int n) {
        //获取当前第一个可见项和最后一个可见项的位置
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // There are three cases. A target at or above the first visible row is brought in at the
        // top by smoothScrollToPosition. An already visible target is scrolled by its child's top
        // offset: target 12 with first visible 10 uses child 2. A target below the screen stops at
        // the bottom, so move is set for the listener to finish the scroll.
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //如果要置顶的项在当前显示的第一个项的前面
            recyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //如果要置顶的项已经在显示中了
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            //如果要置顶的项在当前显示的最后一个项的后面
            recyclerView.smoothScrollToPosition(n);
            //接着执行onScrollStateChanged方法
            move = true;
        }
    }
}
