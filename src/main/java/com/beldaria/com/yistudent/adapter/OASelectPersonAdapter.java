/*
 * Binds each person entry to a list row: the name with an optional duty suffix, an avatar loaded
 * from a server image path, and a check flag. The flag follows the entry's isSelected field. The
 * adapter only reads that field, so whoever owns the list must change isSelected and refresh the
 * adapter. Passing false for showSelectLayout hides the flag, giving a list that only displays
 * people.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class OASelectPersonAdapter extends CommonAdapter<OALogPersonListBean.UserInfo>{

    /**
     * Defaults to true, so the flag is shown unless the three-argument constructor turns it off.
     */
    private boolean showSelectLayout = true;

    public OASelectPersonAdapter(Context context, List<OALogPersonListBean.UserInfo> datas) {
        super(context, datas);
        showSelectLayout = true;
    }

    public OASelectPersonAdapter(Context context, List<OALogPersonListBean.UserInfo> datas, boolean showSelectLayout) {
        super(context, datas);
        this.showSelectLayout = showSelectLayout;
    }

    @Override
    public void convert(ViewHolder holder, OALogPersonListBean.UserInfo oaSelectPersonBean, int mPosition) {
        String duty;
        // An empty or null duties value adds no suffix; otherwise username "A" with duties
        // "Teacher" gives "A (Teacher)".
        if (TextUtils.isEmpty(oaSelectPersonBean.duties))
            duty = "";
        else
            duty = String.format(" (%s)", oaSelectPersonBean.duties);
        holder.setText(R.id.item_oa_select_person_name, oaSelectPersonBean.username + duty);
        // The avatar URL is the ApiType.image prefix followed by user_pics.
        ImageLoader.loadImage(mContext, ApiType.image + oaSelectPersonBean.user_pics, (ImageView) holder.getView(R.id.item_oa_select_person_avatar));
        ImageView flag = (ImageView) holder.getView(R.id.item_oa_select_person_flag);
        // Visibility and icon are set on every bind, with the icon set in both cases, so a
        // recycled row never keeps the previous person's check state.
        if(showSelectLayout){
            flag.setVisibility(View.VISIBLE);
            if(oaSelectPersonBean.isSelected){
                flag.setImageResource(R.drawable.ic_work_log_item_checked);
            }else{
                flag.setImageResource(R.drawable.ic_work_log_item_normal);
            }
        }else{
            flag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_oa_select_person;
    }
}
