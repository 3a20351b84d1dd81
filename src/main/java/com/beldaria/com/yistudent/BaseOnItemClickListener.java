/*
 * Opens a screen when a banner in a rolling carousel is tapped. onItemClick takes the tapped entry
 * from listBean by position, records a CLICK_BANNER event, then switches on the entry's bann_type
 * string to pick the target. Most branches pass bann_content to the target as a URL or an id, and
 * the merchant and list branches also read the entry's numeric hops_type. The context and bean are
 * fixed at construction, so the bean's list has to match the carousel's item order.
 */
package com.beldaria.com.yistudent;

import android.content.Context;
import android.content.Intent;

import com.jude.rollviewpager.OnItemClickListener;
import com.beldaria.com.yistudent.activity.ActivityBannerInfoUrl;
import com.beldaria.com.yistudent.activity.ActivityDetailsActivity;
import com.beldaria.com.yistudent.activity.GongGaoDetailsActivity;
import com.beldaria.com.yistudent.activity.MenuDetailsActivity;
import com.beldaria.com.yistudent.bean.BannerListBean;
import com.beldaria.com.yistudent.company.activity.CompanyCompanyDetailActivity;
import com.beldaria.com.yistudent.company.activity.CompanyJobActivity;
import com.beldaria.com.yistudent.life.activity.FoodMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.LifeListActivity;
import com.beldaria.com.yistudent.life.activity.MarkMerchantDetailActivity;
import com.beldaria.com.yistudent.life.activity.OtherMerchantDetailActivity;
import com.beldaria.com.yistudent.me.activity.MyWifiActivity;
import com.beldaria.com.yistudent.utils.StatisticsUtils;

public class BaseOnItemClickListener implements OnItemClickListener {
    public Context context;
    public BannerListBean listBean;


    public BaseOnItemClickListener(Context context, BannerListBean listBean) {
        this.context=context;
        this.listBean=listBean;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes straight into the bean's data, so it has to line up with the order in
        // which the carousel shows its items.
        BannerListBean.DataBean dataBean = listBean.getData().get(position);
        Intent intent = new Intent();
        // The event is logged before the type is checked, so taps on entries with an unhandled
        // type are still counted.
        StatisticsUtils.onEvent(context, "CLICK_BANNER");
        // Switching on a String throws NullPointerException when bann_type is null; any value
        // outside "1" to "15" matches no case and opens no screen.
        switch (dataBean.getBann_type()) {
            // Types "1" and "2" open the same web screen, with bann_content as the url extra.
            case "1":

                intent.setClass(context, ActivityBannerInfoUrl.class);
                intent.putExtra("url",dataBean.getBann_content());
                context.startActivity(intent);
                break;
            case "2":
                intent.setClass(context, ActivityBannerInfoUrl.class);
                intent.putExtra("url",dataBean.getBann_content());
                context.startActivity(intent);
                break;
            // Types "3" and "4" pass bann_content under different extra keys to their detail
            // screens, and each also sets intentid to "2".
            case "3":
                intent.setClass(context, ActivityDetailsActivity.class);
                intent.putExtra("activityid",dataBean.getBann_content());
                intent.putExtra("intentid","2");
                context.startActivity(intent);
                break;
            case "4":
                intent.setClass(context, GongGaoDetailsActivity.class);
                intent.putExtra("icheid",dataBean.getBann_content());
                intent.putExtra("intentid","2");
                context.startActivity(intent);
                break;
            case "5":
                // hops_type chooses among three merchant detail screens; any other value opens
                // nothing.
                if (dataBean.getHops_type() == 1) {//吃
                    FoodMerchantDetailActivity
                            .startActivity(context,
                                    dataBean.getBann_content());
                } else if (dataBean.getHops_type() == 2) {//逛
                    MarkMerchantDetailActivity
                            .startActivity(context,
                                    dataBean.getBann_content());

                } else if (dataBean.getHops_type() == 3) {//玩
                    OtherMerchantDetailActivity
                            .startActivity(context,
                                    dataBean.getBann_content());
                }
                break;
            // Types "6" to "9" open the same list screen and differ only in the second argument.
            // For example, type "8" with hops_type 2 calls LifeListActivity.startActivity(context,
            // 2, 0), while type "6" with the same hops_type would pass 1.
            case "6":
                startListActivity(dataBean.getHops_type(), 1);
                break;
            case "7":
                startListActivity(dataBean.getHops_type(), 2);
                break;
            case "8":
                startListActivity(dataBean.getHops_type(), 0);
                break;
            case "9":
                startListActivity(dataBean.getHops_type(), 3);
                break;
            // Types "10" to "12" open the same menu detail screen, with bann_content as goodsId
            // and an int type extra of 1, 2 or 3 respectively.
            case "10":
                intent.setClass(context, MenuDetailsActivity.class);
                intent.putExtra("goodsId",dataBean.getBann_content());
                intent.putExtra("type",1);
                context.startActivity(intent);
                break;
            case "11":
                intent.setClass(context, MenuDetailsActivity.class);
                intent.putExtra("goodsId",dataBean.getBann_content());
                intent.putExtra("type",2);
                context.startActivity(intent);
                break;
            case "12":
                intent.setClass(context, MenuDetailsActivity.class);
                intent.putExtra("goodsId",dataBean.getBann_content());
                intent.putExtra("type",3);
                context.startActivity(intent);
                break;
            case "13":
                intent.setClass(context, CompanyCompanyDetailActivity.class);
                // parseInt needs bann_content to be a plain integer string such as "42"; anything
                // else throws NumberFormatException out of onItemClick, as it also does for type
                // "14".
                intent.putExtra("id",Integer.parseInt(dataBean.getBann_content()));
                context.startActivity(intent);
                break;
            case "14":
                intent.setClass(context, CompanyJobActivity.class);
                intent.putExtra("id",Integer.parseInt(dataBean.getBann_content()));
                context.startActivity(intent);
                break;
            case "15":
                // Builds its own Intent and ignores bann_content entirely.
                Intent intent1=new Intent(context,MyWifiActivity.class);
                context.startActivity(intent1);
                break;
        }
    }
    /**
     * Forwards both values unchanged to LifeListActivity.startActivity, using this listener's
     * context.
     */
    private void startListActivity(int type, int cur) {
        LifeListActivity.startActivity(context, type, cur);
    }
}
