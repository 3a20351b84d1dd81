/*
 * Shows one work-log entry as a list of label and value rows. Callers start it through toActivity,
 * which packs the view type and the entry into the intent. dealLogicAfterInitView reads both back,
 * and initItem4Type turns the entry into rows according to the type. The adapter is bound to
 * mListDatas in initView, so rows added later only need a notifyDataSetChanged. No requests are
 * sent from here, so the response callback has nothing to handle.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommonAdapter;
import com.beldaria.com.yistudent.adapter.ViewHolder;
import com.beldaria.com.yistudent.bean.OAWorkLogListItemBean;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OALogDetailActivity extends BaseActivity {
    private ListView mListView;
    private ItemAdapter mAdapter;
    private List<ItemBean> mListDatas = new ArrayList<>();
    /**
     * Selects which rows initItem4Type builds: unsent entries show title, content and save time,
     * while sent and received entries also show the send time plus either the receiver names or
     * the sender.
     */
    public static final int TYPE_UNSEND = 0;//未发送
    public static final int TYPE_SEND = 1;//已发送
    public static final int TYPE_RECEIVE = 2;//已接收
    private int type = TYPE_UNSEND;
    private OAWorkLogListItemBean.DataBean mData;

    /**
     * Does nothing when context is null; the entry travels as a serializable extra and is read
     * back with getSerializableExtra.
     */
    public static void toActivity(Context context, int type, OAWorkLogListItemBean.DataBean data) {
        if (context != null) {
            Intent i = new Intent(context, OALogDetailActivity.class);
            i.putExtra("type", type);
            i.putExtra("data", data);
            context.startActivity(i);
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_log_detail);
    }

    @Override
    public void initView() {
        setTitle("详情");
        setLeftTitleClickFinishActivity();
        mListView = (ListView) findView(R.id.activity_log_detal_listview);
        mAdapter = new ItemAdapter(this, mListDatas);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void dealLogicAfterInitView() {
        // A missing type falls back to TYPE_UNSEND; a missing entry leaves mData null and the list
        // empty.
        type = getIntent().getIntExtra("type", TYPE_UNSEND);
        mData = (OAWorkLogListItemBean.DataBean) getIntent().getSerializableExtra("data");
        initItem4Type();
    }

    private void initItem4Type() {
        if (mData != null) {
            // Example: TYPE_SEND yields five rows and TYPE_UNSEND three; any other type value adds
            // no rows, though the adapter is still notified.
            switch (type) {
                case TYPE_UNSEND:
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_title), mData.blog_title));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_content), mData.blog_content));
                    // Save and send times both go through TimeUtils.timeFormat with the same
                    // pattern, which has four spaces between the date and the time.
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_save_time), TimeUtils.timeFormat(mData.create_time, "yyyy-MM-dd    HH:mm")));
                    break;
                case TYPE_SEND:
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_title), mData.blog_title));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_content), mData.blog_content));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_save_time), TimeUtils.timeFormat(mData.create_time, "yyyy-MM-dd    HH:mm")));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_send_time), TimeUtils.timeFormat(mData.send_time, "yyyy-MM-dd    HH:mm")));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_recevier), mData.getReceiverNames()));
                    break;
                case TYPE_RECEIVE:
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_title), mData.blog_title));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_content), mData.blog_content));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_save_time), TimeUtils.timeFormat(mData.create_time, "yyyy-MM-dd    HH:mm")));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_send_time), TimeUtils.timeFormat(mData.send_time, "yyyy-MM-dd    HH:mm")));
                    mListDatas.add(new ItemBean(getString(R.string.oa_log_detail_sender), mData.sender_username));
                    break;
            }
            // Rows were added to the list the adapter already holds, so a refresh is enough to
            // show them.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }

    /**
     * One displayed row: a label taken from string resources and the entry's value for it.
     */
    class ItemBean {
        public String title;
        public String content;

        public ItemBean(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Binds each ItemBean to the item_oa_log_detail layout, putting title and content into its two
     * text views.
     */
    class ItemAdapter extends CommonAdapter<ItemBean> {

        public ItemAdapter(Context context, List<ItemBean> datas) {
            super(context, datas);
        }

        @Override
        public void convert(ViewHolder holder, ItemBean itemBean, int mPosition) {
            holder.setText(R.id.item_oa_log_detail_title, itemBean.title);
            holder.setText(R.id.item_oa_log_detail_content, itemBean.content);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_oa_log_detail;
        }
    }
}
