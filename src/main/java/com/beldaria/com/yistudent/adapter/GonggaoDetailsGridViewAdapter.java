/*
 * Shows a notice's pictures in a grid, one ImageView per picture. The row view is reused through a
 * ViewHolder1 tag, and the image is loaded from ApiType.image followed by the picture's big URL.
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
import com.beldaria.com.yistudent.bean.GonggaoDetailsbean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.utils.ImageLoader;

import java.util.List;

public class GonggaoDetailsGridViewAdapter  extends BaseAdapter {
    /**
     * Supplied once in the constructor and never replaced. getCount dereferences it, so it must
     * not be null.
     */
    private List<GonggaoDetailsbean.DataBean.PicsListBean> listBeen;
    private Context context;
    LayoutInflater inflater;
    public GonggaoDetailsGridViewAdapter(Context context,List<GonggaoDetailsbean.DataBean.PicsListBean> listBeen){
        this.context=context;
        this.listBeen=listBeen;
    }


    @Override
    public int getCount() {
        // Logs the picture count at error level under the tag "gridview" each time the grid asks
        // for the count.
        Log.e("gridview",""+listBeen.size());
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 viewHolder1 = null;
        if(convertView==null){
            // The inflater is created only when a new cell is needed. Recycled cells skip this
            // block and reuse their cached ImageView.
            inflater=LayoutInflater.from(context);
            viewHolder1=new ViewHolder1();
            // Inflated with no parent, so the layout's root layout parameters are not applied
            // against the grid.
            convertView=inflater.inflate(R.layout.gonggao_gridview_item1, null);
            viewHolder1.img= (ImageView) convertView.findViewById(R.id.gonggao_item_img1);
            convertView.setTag(viewHolder1);
        }else{
            viewHolder1=(ViewHolder1)convertView.getTag();
        }

        // Each bind reloads the image into the same cached ImageView, replacing the picture a
        // recycled cell showed.
        ImageLoader.loadImage(context, ApiType.image+listBeen.get(position).getPics_bigurl(), viewHolder1.img);
        return convertView;
    }

    class ViewHolder2{
        ImageView img1;
        ImageView img2;
    }
    class ViewHolder1{
        ImageView img;
    }
}
