/*
 * Lists feedback entries for a finished task, each with the reporter, remark, formatted update
 * time, a completion-status label and an optional grid of attached images. The attach field is
 * split into image paths that feed the nested AttachAdapter for thumbnails. Tapping a thumbnail
 * opens ImageViewPreviewActivity with the tapped index and the whole path list. Each bind resets
 * the label's visibility and the grid's adapter, so recycled rows don't keep a previous entry's
 * state or images.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.ImageViewPreviewActivity;
import com.beldaria.com.yistudent.bean.OATaskFinishResultBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OATaskFinishResultAdapter extends CommonAdapter<OATaskFinishResultBean.ItemBean>{

    public OATaskFinishResultAdapter(Context context, List<OATaskFinishResultBean.ItemBean> datas) {
        super(context, datas);
    }

    @Override
    public void convert(ViewHolder holder, OATaskFinishResultBean.ItemBean itemBean, int mPosition) {
        holder.setText(R.id.item_oa_task_finish_result_feedback_person,"反  馈  人：" + itemBean.username);
        holder.setText(R.id.item_oa_task_finish_result_describe_value,itemBean.remark);
        holder.setText(R.id.item_oa_task_finish_result_feedback_time,"反馈时间：" + TimeUtils.timeFormat(itemBean.update_time, "yyyy-MM-dd    HH:mm"));

        TextView stateTv = holder.getView(R.id.item_oa_task_finish_result_state);
        // Status "2" shows the on-time label in grey and "4" the late-completion label in red; any
        // other code, including null, hides the label. Comparing from the literal side keeps a
        // null status from throwing.
        if("2".equals(itemBean.status)) {
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            stateTv.setText("按时完成");
        }else if("4".equals(itemBean.status)){
            stateTv.setVisibility(View.VISIBLE);
            stateTv.setTextColor(mContext.getResources().getColor(R.color.coupon_red));
            stateTv.setText("超时完成");
        }else{
            stateTv.setVisibility(View.GONE);
        }

        LinearLayout attachLayout = holder.getView(R.id.item_oa_task_finish_result_attachment_layout);
        GridView attachGrid = holder.getView(R.id.item_oa_task_finish_result_attachment_gridview);
        // With no attachments the grid adapter is cleared as well as the layout hidden, so a
        // recycled row drops the previous entry's thumbnails.
        if(TextUtils.isEmpty(itemBean.attach)){
            attachLayout.setVisibility(View.GONE);
            attachGrid.setAdapter(null);
        }else{
            attachLayout.setVisibility(View.VISIBLE);
            // attachments are a comma separated list of image paths
            String[] arr = itemBean.attach.split(",");
            // String.split drops trailing empty strings but keeps inner ones, so "a.jpg,b.jpg,"
            // yields two paths and "a.jpg,,b.jpg" yields three, the middle one empty. An ArrayList
            // is built because putStringArrayListExtra takes that type. It holds the paths as
            // split, without the ApiType.image prefix that AttachAdapter adds for display.
            final ArrayList<String> list = new ArrayList<>();
            for(String url : arr){
                list.add(url);
            }
            attachGrid.setAdapter(new AttachAdapter(mContext, list));
            // The listener is replaced on each bind and captures this entry's list, so the grid
            // index i points into the same list that is sent to the preview under the "imgs" key.
            attachGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent it = new Intent(mContext, ImageViewPreviewActivity.class);
                    it.putExtra("position", i);
                    it.putStringArrayListExtra("imgs", list);
                    mContext.startActivity(it);
                }
            });
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_oa_task_finish_result;
    }

    /**
     * Renders one thumbnail per attachment path by loading ApiType.image plus the path into the
     * cell's image view.
     */
    public static class AttachAdapter extends CommonAdapter<String>{

        public AttachAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s, int mPosition) {
            ImageLoader.loadImage(mContext, ApiType.image + s, (ImageView) holder.getView(R.id.item_grida_image));
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_published_singal_item;
        }
    }
}
