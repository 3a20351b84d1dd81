/*
 * Shows an editable list of office articles, one row per bean in goodsList, each with a name
 * field, a count field and plus and minus buttons. The adapter only reads the beans. Button taps
 * go to the OfficeArticleListener as (sign, position), and text edits go to it as (type, text,
 * position). Rows are recycled through ViewHolder. Each row gets its two TextWatchers once, when
 * it is inflated, and they find the row's current position through the EditTexts' tags. goodsList
 * must be set through setGoodsList before the list asks for a count.
 */
package com.beldaria.com.yistudent.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.ArticlesForUseBean;
import com.beldaria.com.yistudent.interfaces.OfficeArticleListener;
import com.beldaria.com.yistudent.protocol.App;

import java.util.List;

public class OfficeArticleAdapter extends BaseAdapter {

    /**
     * Row i shows goodsList.get(i), so list order is row order. getCount reads this list directly,
     * so it must be non-null once the adapter is attached.
     */
    private List<ArticlesForUseBean> goodsList;

    /**
     * May be null. Every callback checks it and drops the event when it is unset.
     */
    private OfficeArticleListener listener;

    public  OfficeArticleListener getListener(){
        return listener;
    };

    public  void setListener(OfficeArticleListener listener){
        this.listener = listener;
    }

    public List<ArticlesForUseBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ArticlesForUseBean> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated and its watchers are attached only here. A recycled row keeps its
        // watchers and only gets new position tags.
        if (convertView==null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_articles_for_use_layout, null);
            viewHolder.cate_listview_item_add = (ImageView) convertView.findViewById(R.id.cate_listview_item_add);
            viewHolder.cate_listview_item_subtract = (ImageView) convertView.findViewById(R.id.cate_listview_item_subtract);
            viewHolder.et_office_goods_name = (EditText) convertView.findViewById(R.id.et_office_goods_name);
            viewHolder.cate_listview_item_count = (EditText) convertView.findViewById(R.id.cate_listview_item_count);
            // The tags carry the row position that the watchers read when an edit happens. The
            // watcher objects stay on the view while it is reused for other positions, so they
            // cannot keep a fixed position.
            viewHolder.et_office_goods_name.setTag(position);
            viewHolder.cate_listview_item_count.setTag(position);
            // Type "1" marks the name watcher and "2" the count watcher. Both share this holder,
            // so each reads the tag of its own EditText.
            viewHolder.et_office_goods_name.addTextChangedListener(new EditChangedListener( "1", viewHolder));
            viewHolder.cate_listview_item_count.addTextChangedListener(new EditChangedListener( "2", viewHolder));
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Re-tagging has to come before the setText calls below. Those calls fire the attached
            // watchers, which then report the new text under this position and not the row's
            // previous one.
            viewHolder.et_office_goods_name.setTag(position);
            viewHolder.cate_listview_item_count.setTag(position);
        }
        final ArticlesForUseBean data = goodsList.get(position);
        // Appending "" turns num into text. This setText also triggers afterTextChanged, so the
        // listener gets a type "2" callback carrying this bean's own value.
        viewHolder.cate_listview_item_count.setText(data.getNum()+"");
        viewHolder.et_office_goods_name.setText(data.getName());
        // A fresh click listener is set on each bind and replaces the old one, so a tap reports
        // the position now shown. For example, tapping plus on the third row calls
        // imageUpdataNumber("+", 2).
        viewHolder.cate_listview_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    listener.imageUpdataNumber("+",position);

                }
            }
        });

        viewHolder.cate_listview_item_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    listener.imageUpdataNumber("-",position);
                }
            }
        });
        return convertView;
    }


    /**
     * Forwards a field's text to the adapter's listener after every change. Only afterTextChanged
     * does any work.
     */
    class EditChangedListener implements TextWatcher {

        /**
         * 1 是商品名称  2文 商品数量
         */
        private String type;

        private ViewHolder viewHolder;
        public EditChangedListener(String type, ViewHolder viewHolder) {
            this.type = type;
            this.viewHolder = viewHolder;
        }
        /**
         * 编辑框

         */

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * The switch picks the field by type. A type other than "1" or "2" does nothing.
         */
        public void afterTextChanged(Editable s) {
            switch (type) {
                case "1":
                    // If the new text has more than 20 characters, a toast is shown and the edit is
                    // not reported.
                    if (s.length() > 20 ) {
                        App.getApp().showToast("最多可输入20个字");
                    } else {
                        // The position is read from the tag at edit time, not stored in the
                        // watcher, because the holder moves between positions.
                        int position = (int)viewHolder.et_office_goods_name.getTag();
                        if (listener !=null){
                            listener.inputUpdataContent(type,s.toString(),position);
                        }
                    }
                    break;
                case "2" :
                    // The count text is forwarded as typed, with no length or number check, so an
                    // empty string or non-digits reach the listener unchanged.
                    int position = (int)viewHolder.cate_listview_item_count.getTag();
                    if (listener !=null){
                        listener.inputUpdataContent(type,s.toString(),position);
                    }
                    break;
            }

        }

    }

     /**
      * Caches the four views, looked up once per inflated row.
      */
     class ViewHolder {
        ImageView cate_listview_item_add;
        ImageView cate_listview_item_subtract;
        EditText et_office_goods_name;
        EditText cate_listview_item_count;
    }

}
