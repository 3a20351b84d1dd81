/*
 * Feeds a ListView with résumé detail rows, each drawn in one of five layouts chosen by the row
 * bean's type field: 0 title, 1 company name, 2 divider, 3 name/value pair and 4 long text.
 * getItemViewType returns that type, so the list reuses a recycled row only for another row of the
 * same type. This makes the tag cast in each getView branch match its holder class. The list is
 * kept by reference, and a null list counts as zero rows.
 */
package com.beldaria.com.yistudent.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.me.activity.MyCVDetailActivity;

import java.util.List;

public class JianLiDetailItemAdapter extends BaseAdapter {

    /**
     * Stored as passed, so later changes to this list are visible to the adapter.
     */
    private List<MyCVDetailActivity.JianLiItemBean> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    public JianLiDetailItemAdapter(List<MyCVDetailActivity.JianLiItemBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never calls getItem in that case.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public MyCVDetailActivity.JianLiItemBean getItem(int position) {

        // There is no bounds or null check; this relies on callers passing only positions below
        // getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {

        // Must exceed every type value; types 0 to 4 give five view types, one per switch case.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        MyCVDetailActivity.JianLiItemBean bean = getItem(position);
        // bean.type has to stay within 0 to 4, the range the framework requires for values below
        // getViewTypeCount.
        return bean.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Since recycling is grouped by this type, convertView in each branch was inflated by that
        // same branch, or is null.
        int viewType = getItemViewType(position);
        MyCVDetailActivity.JianLiItemBean bean = getItem(position);

        switch (viewType) {
            case 0:
                ViewHolderTitle mHolderTitle;
                if (convertView == null) {
                    // Each branch inflates its own layout once, then caches the found views in a
                    // holder set as the row's tag.
                    convertView = mInflater.inflate(R.layout.jianli_detail_item_title, viewGroup, false);
                    mHolderTitle = new ViewHolderTitle();
                    mHolderTitle.titleTv = (TextView) convertView.findViewById(R.id.jianli_detail_item_title_tv);
                    convertView.setTag(mHolderTitle);
                } else {
                    mHolderTitle = (ViewHolderTitle) convertView.getTag();
                }
                mHolderTitle.titleTv.setText(bean.name);

                break;
            case 1:
                ViewHolderCompany mHolderCompany;

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.jianli_detail_item_company_name, viewGroup, false);
                    mHolderCompany = new ViewHolderCompany();
                    mHolderCompany.companyTv = (TextView) convertView.findViewById(R.id.jianli_detail_item_company_tv);
                    convertView.setTag(mHolderCompany);
                } else {
                    mHolderCompany = (ViewHolderCompany) convertView.getTag();
                }
                mHolderCompany.companyTv.setText(bean.name);
                break;
            case 2:
                ViewHolderBigDivider mHolderDivider;
                if (convertView == null) {
                    // A divider binds no data; its holder is stored only so that each recycled row
                    // carries a tag.
                    convertView = mInflater.inflate(R.layout.jianli_detail_item_big_divider, viewGroup, false);
                    mHolderDivider = new ViewHolderBigDivider();
                    mHolderDivider.bigDivider = convertView;
                    convertView.setTag(mHolderDivider);
                } else {
                    mHolderDivider = (ViewHolderBigDivider) convertView.getTag();
                }
                break;
            case 3:
                ViewHolderNameValue mHolderNameValue;

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.jianli_detail_item_name_value, viewGroup, false);
                    mHolderNameValue = new ViewHolderNameValue();
                    mHolderNameValue.nameTv = (TextView) convertView.findViewById(R.id.jianli_detail_item_name_value_name);
                    mHolderNameValue.valueTv = (TextView) convertView.findViewById(R.id.jianli_detail_item_name_value_value);
                    convertView.setTag(mHolderNameValue);
                } else {
                    mHolderNameValue = (ViewHolderNameValue) convertView.getTag();
                }

                mHolderNameValue.nameTv.setText(bean.name);
                mHolderNameValue.valueTv.setText(bean.value);
                break;
            // Binds name and value like type 3, but in a layout meant for longer values.
            case 4:
                ViewHolderLongText mHolderLongText;

                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.jianli_detail_item_long_text, viewGroup, false);
                    mHolderLongText = new ViewHolderLongText();
                    mHolderLongText.nameTv = (TextView) convertView.findViewById(R.id.jianli_detail_item_long_text_title);
                    mHolderLongText.valueTv = (TextView) convertView.findViewById(R.id.jianli_detail_item_long_text_value);
                    convertView.setTag(mHolderLongText);

                } else {
                    mHolderLongText = (ViewHolderLongText) convertView.getTag();
                }

                mHolderLongText.nameTv.setText(bean.name);
                mHolderLongText.valueTv.setText(bean.value);

                break;

        }

        return convertView;
    }

    /**
     * The holder classes keep findViewById results so that recycled rows skip the lookups.
     */
    private class ViewHolderTitle {
        public TextView titleTv;
    }

    private class ViewHolderBigDivider {
        public View bigDivider;
    }

    private class ViewHolderCompany {
        public TextView companyTv;
    }

    private class ViewHolderNameValue {
        public TextView nameTv;
        public TextView valueTv;
    }

    private class ViewHolderLongText {
        public TextView nameTv;
        public TextView valueTv;
    }
}
