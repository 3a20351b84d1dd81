/*
 * Two-level expandable list of goods. Each group is a category showing its title. Each child is
 * one goods entry with picture, corner icon, stock, sales, current and old price, and the count
 * already in the cart. The plus and minus buttons update the count display at once and forward "+"
 * or "-" with the goods id to the GoodsListAddCart listener when one is set. The adapter never
 * writes the new count back into the bean, so the next bind shows getCart_number again. The list
 * passed in must be non-null, and each group needs a goods list.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CateListviewbean;
import com.beldaria.com.yistudent.interfaces.GoodsListAddCart;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class CateListViewAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CateListviewbean.GoodsDateBean> list;
    /**
     * Scratch counter shared by every row's click handlers. Each click reloads it from the clicked
     * item's cart count before changing it, so no value carries over from one click to the next.
     */
    private int num = 0;
    private GoodsListAddCart addCartNumListener;

    public CateListViewAdapter(Context context, List<CateListviewbean.GoodsDateBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<CateListviewbean.GoodsDateBean> getList() {
        return list;
    }

    public void setList(List<CateListviewbean.GoodsDateBean> list) {
        this.list = list;
    }

    public GoodsListAddCart getAddCartNumListener() {
        return addCartNumListener;
    }

    public void setAddCartNumListener(GoodsListAddCart addCartNumListener) {
        this.addCartNumListener = addCartNumListener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getGoodsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoodsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All group and child ids are 0 and hasStableIds is false, so the list view cannot track
        // rows by id across data changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewGroupHolder viewGroupHolder;
        if (view == null) {
            viewGroupHolder = new ViewGroupHolder();
            view = View.inflate(context, R.layout.item_goods_one_layout, null);
            viewGroupHolder.name = (TextView) view.findViewById(R.id.tv_time_goods_one_name);
            view.setTag(viewGroupHolder);
        } else {
            viewGroupHolder = (ViewGroupHolder) view.getTag();
        }
        CateListviewbean.GoodsDateBean goodsDateBean = list.get(groupPosition);
        viewGroupHolder.name.setText(goodsDateBean.getGory_title());

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewChildHolder viewChildHolder;
        if (view == null) {
            viewChildHolder = new ViewChildHolder();
            // Child views are found once per inflated row; recycled rows get them back from the
            // tag set below.
            view = View.inflate(context, R.layout.cate_listview_item, null);
            //rl 包裹布局
            viewChildHolder.img = (RelativeLayout) view.findViewById(R.id.cate_listview_item_layout);
            //角标图标
            viewChildHolder.img_state = (ImageView) view.findViewById(R.id.cate_listview_item_img_state);
            //加号
            viewChildHolder.add_img = (ImageView) view.findViewById(R.id.cate_listview_item_add);
            //减号
            viewChildHolder.subtract_img = (ImageView) view.findViewById(R.id.cate_listview_item_subtract);
            //商品图片
            viewChildHolder.cate_listview_item_foods_img = (ImageView) view.findViewById(R.id.cate_listview_item_foods_img);

            //商品名称
            viewChildHolder.name = (TextView) view.findViewById(R.id.cate_listview_item_name);
            //库存
            viewChildHolder.kucun = (TextView) view.findViewById(R.id.cate_listview_item_kucun);
            //月销
            viewChildHolder.yuexiao = (TextView) view.findViewById(R.id.cate_listview_item_yuexiao);
            //价格
            viewChildHolder.money = (TextView) view.findViewById(R.id.cate_listview_item_moeny);
            //旧价
            viewChildHolder.old_money = (TextView) view.findViewById(R.id.cate_listview_item_oldMoney);
            //数量
            viewChildHolder.count = (TextView) view.findViewById(R.id.cate_listview_item_count);

            view.setTag(viewChildHolder);
        } else {
            viewChildHolder = (ViewChildHolder) view.getTag();
        }
        /**
         * 加载数据
         */
        final CateListviewbean.GoodsDateBean.GoodsListBean cateListviewbean = list.get(groupPosition).getGoodsList().get(childPosition);
        final String goods_tags = cateListviewbean.getFoods_tags();
        // Tag "2" shows the discount corner and "3" the new corner. Any other tag hides the icon.
        if (TextUtils.isEmpty(goods_tags)) {
            viewChildHolder.img_state.setVisibility(View.GONE);
        } else if (goods_tags.equals("2")) {
            viewChildHolder.img_state.setVisibility(View.VISIBLE);
            viewChildHolder.img_state.setImageResource(R.drawable.food_discount_corner);
        } else if (goods_tags.equals("3")) {
            viewChildHolder.img_state.setVisibility(View.VISIBLE);
            viewChildHolder.img_state.setImageResource(R.drawable.food_new_corner);
        } else {
            viewChildHolder.img_state.setVisibility(View.GONE);
        }
        viewChildHolder.name.setText(cateListviewbean.getFoods_title());
        //无大图的时候显示小图
        if (TextUtils.isEmpty(cateListviewbean.getFoods_bigpics())) {
            ImageLoader.loadImage(context,ApiType.image+cateListviewbean.getFoods_smallpics(),viewChildHolder.cate_listview_item_foods_img);
        } else {
            ImageLoader.loadImage(context,ApiType.image+cateListviewbean.getFoods_bigpics(),viewChildHolder.cate_listview_item_foods_img);
        }
        viewChildHolder.kucun.setText("库存:" + cateListviewbean.getFoods_residuenum());
        viewChildHolder.yuexiao.setText("月销:" + cateListviewbean.getFoods_monthnum());
        // Both prices get a currency sign; the current price comes from getFoods_pricetwo and the
        // old one from getFoods_priceone.
        viewChildHolder.money.setText("￥" + cateListviewbean.getFoods_pricetwo());
        viewChildHolder.old_money.setText("￥" + cateListviewbean.getFoods_priceone());
        // With nothing in the cart, the count and minus button are INVISIBLE, so they keep their
        // layout space. A positive count shows both with the number.
        if (cateListviewbean.getCart_number() == 0) {
            viewChildHolder.count.setVisibility(View.INVISIBLE);
            viewChildHolder.subtract_img.setVisibility(View.INVISIBLE);
        } else {
            viewChildHolder.count.setVisibility(View.VISIBLE);
            viewChildHolder.count.setText(cateListviewbean.getCart_number() + "");
            viewChildHolder.subtract_img.setVisibility(View.VISIBLE);
        }

        // Final copy of the holder so the click handlers below can update this row's views.
        final ViewChildHolder holder = viewChildHolder;
        //点击减号
        viewChildHolder.subtract_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("商品名字",cateListviewbean.getFoods_title());
                // Each tap starts from the bean's count, not from the text on screen. With a count
                // of 3, two taps before a rebind both show 2, while the listener is called twice.
                num = cateListviewbean.getCart_number();
                if (num > 0) {
                    num--;
                    // When the count reaches 0, the count and minus views become GONE here,
                    // whereas binding and the branch below use INVISIBLE.
                    holder.count.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    holder.count.setText(num + "");
                    holder.subtract_img.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    // The listener is optional; without one, the tap only changes the display.
                    if (addCartNumListener != null){
                        addCartNumListener.addCartListener("-",cateListviewbean.getFoodsid());
                    }
                } else {
                    // A zero count only hides the controls and sends nothing to the listener.
                    holder.count.setVisibility(View.INVISIBLE);
                    holder.subtract_img.setVisibility(View.INVISIBLE);
                }
            }
        });
        //点击加号
        viewChildHolder.add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same starting point as the minus handler. A count of 0 shows 1 after a tap, and
                // the minus button appears.
                num = cateListviewbean.getCart_number();
                num++;
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(num + "");
                holder.subtract_img.setVisibility(View.VISIBLE);
                if (addCartNumListener != null){
                    addCartNumListener.addCartListener("+",cateListviewbean.getFoodsid());
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable, so the list can deliver child click events.
        return true;
    }

    class ViewGroupHolder {
        TextView name;
    }

    /**
     * img holds the wrapping RelativeLayout; it is looked up at inflation but not read during
     * binding.
     */
    class ViewChildHolder {
        ImageView img_state, cate_listview_item_foods_img, add_img, subtract_img;
        RelativeLayout img;

        TextView name, kucun, yuexiao, money, old_money, count;
    }


}
