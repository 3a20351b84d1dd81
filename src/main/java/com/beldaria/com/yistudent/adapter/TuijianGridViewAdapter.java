/*
 * Fills a grid with the pictures of a recommendation bean's picture list, one image per cell. Each
 * image is loaded from ApiType.image followed by the picture's big url. getView asks
 * getItemViewType for the type, and BaseAdapter reports 0 for every position unless that is
 * overridden, so only the single-image holder path runs.
 */
package com.beldaria.com.yistudent.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.Tuijianbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class TuijianGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created in getView when a new cell is inflated, from the stored context.
     */
    LayoutInflater inflater;
    private List<Tuijianbean.DataBean.PicsListBean> listBeen;

    public TuijianGridViewAdapter(Context context, List<Tuijianbean.DataBean.PicsListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        // Logs the list size at error level under the tag "gridview" each time the grid asks for a
        // count.
        Log.e("gridview", "" + listBeen.size());
        return listBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return listBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolder1 viewHolder1 = null;

        // New cells of type 0 are inflated with one ImageView kept in a holder; recycled cells get
        // their holder back from the tag.
        if (convertView == null) {
            switch (type) {
                case 0:
                    inflater = LayoutInflater.from(context);
                    viewHolder1 = new ViewHolder1();
                    convertView = inflater.inflate(R.layout.gonggao_gridview_item1, null);
                    viewHolder1.img = (ImageView) convertView.findViewById(R.id.gonggao_item_img1);
                    convertView.setTag(viewHolder1);

                    break;

            }
        } else {
            switch (type) {
                case 0:
                    viewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
            }

        }
        // The url is the image base plus the item's big url at this position, loaded into the
        // holder's view.
        ImageLoader.loadImage(context, ApiType.image + listBeen.get(position).getPics_bigurl(), viewHolder1.img);
        return convertView;
    }

    class ViewHolder1 {
        ImageView img;
    }

    class ViewHolder2 {
        ImageView img1, img2;
    }

    class ViewHolder4 {
        ImageView img1, img2, img3, img4;
    }
}
