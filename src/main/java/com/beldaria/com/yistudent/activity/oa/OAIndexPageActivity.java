/*
 * Drives the OA home screen: three grids of shortcut tiles built from in-memory DemoBean lists,
 * one request for unread counts, and a permission check for each tap on the middle grid. initView
 * binds the title bar and the grids. dealLogicAfterInitView then fills the lists, attaches the
 * adapters and listeners, and sends the OFFICEHOME request. Each grid listener records which grid
 * was tapped in mGridType before calling the shared click handler, which opens the tile's
 * jumpActivity directly for the top and quick grids. Middle-grid taps store the tile in mClickItem
 * and send ISJURISDICTION, and the later response opens that stored tile only when the server
 * answers "1". The OFFICEHOME response keeps the counts in mUnReadCountBean and writes them into
 * the top tiles by list position, so the order in initListData must stay as it is.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.OfficeActivity;
import com.beldaria.com.yistudent.activity.OfficeLeaveActivity;
import com.beldaria.com.yistudent.activity.OfficeOtherActivity;
import com.beldaria.com.yistudent.activity.OfficeReimbursementActivity;
import com.beldaria.com.yistudent.adapter.OAIndexGridAdpater;
import com.beldaria.com.yistudent.bean.IsJurisdictionBean;
import com.beldaria.com.yistudent.bean.OfficeHomeNumberBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class OAIndexPageActivity extends BaseActivity {
    /**
     * Grid identifiers stored in mGridType; they only choose a branch in onOptItemClick and are
     * never sent to the server.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_USUAL = 2;
    private static final int TYPE_FAST = 3;
    private GridView mTopGrid, mUsualGrid, mFastGrid;
    private OAIndexGridAdpater mTopAdapter, mUsualAdapter, mFastAdapter;
    private List<DemoBean> mTopData, mUsualData, mFastData;
    private ImageView mBarMessageImg;
    private TextView mMessageBadgeTv;
    /**
     * Set by each grid's item listener right before onOptItemClick, which reads it to know which
     * adapter the tapped position belongs to.
     */
    private int mGridType = TYPE_TOP;
    /**
     * Last tapped tile, shared with onResponseSuccess, which opens this tile's screen when the
     * permission answer arrives; a tap made while a check is pending replaces the screen that
     * check will open.
     */
    private DemoBean mClickItem;
    private TextView mBarTitleTv;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_index_page);
    }

    @Override
    public void initView() {
        findViewById(R.id.title_left_image).setOnClickListener(this);
        mBarTitleTv = (TextView) findView(R.id.title_content_text);
        mBarTitleTv.setText("OA办公");
        mBarMessageImg = (ImageView) findView(R.id.title_right_img);
        mBarMessageImg.setVisibility(View.VISIBLE);
        mBarMessageImg.setImageResource(R.drawable.ic_title_msg_white);
        mBarMessageImg.setOnClickListener(this);
        mMessageBadgeTv = (TextView) findView(R.id.title_right_img_badge_tv);
        mTopGrid = (GridView) findView(R.id.activity_oa_index_top_gridview);
        mUsualGrid = (GridView) findView(R.id.activity_oa_index_usual_gridview);
        mFastGrid = (GridView) findView(R.id.activity_oa_index_fast_gridview);
    }

    @Override
    public void dealLogicAfterInitView() {
        initListData();
        // Only the top grid passes its own item layout; the usual and quick grids use the
        // two-argument adapter constructor.
        mTopAdapter = new OAIndexGridAdpater(this, mTopData, R.layout.item_oa_index_top);
        mTopGrid.setAdapter(mTopAdapter);
        mTopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mGridType = TYPE_TOP;
                onOptItemClick(adapterView, view, position, id);

            }
        });
        mUsualAdapter = new OAIndexGridAdpater(this, mUsualData);
        mUsualGrid.setAdapter(mUsualAdapter);
        mUsualGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mGridType = TYPE_USUAL;
                onOptItemClick(adapterView, view, position, id);
            }
        });
        mFastAdapter = new OAIndexGridAdpater(this, mFastData);
        mFastGrid.setAdapter(mFastAdapter);
        mFastGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mGridType = TYPE_FAST;
                onOptItemClick(adapterView, view, position, id);
            }
        });
        // Sent once here; the response fills the title-bar message badge and the top-grid counts.
        requestOfficeIndex();
    }

    private void onOptItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (mGridType) {
            case TYPE_TOP:
                // Top tiles open without a permission check and pass the unread counts as the
                // "data" extra once the OFFICEHOME response has stored them; before that the extra
                // is left out.
                mClickItem = mTopAdapter.getItem(position);
                if (mClickItem != null && mClickItem.jumpActivity != null) {
                    Intent intent = new Intent();
                    intent.setClass(OAIndexPageActivity.this, mClickItem.jumpActivity);
                    if (mUnReadCountBean != null) {
                        intent.putExtra("data", mUnReadCountBean);
                    }
                    startActivity(intent);
                    // Clearing the count is only local: the badge stays at 0 until another
                    // OFFICEHOME response rewrites it.
                    if (mClickItem.badgeCount > 0) {
                        mClickItem.badgeCount = 0;
                        mTopAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case TYPE_USUAL:
                // Usual tiles only send a permission request here, and the screen is opened later
                // in onResponseSuccess; a tile whose permissionCat is still -1 sends nothing (see
                // getOptPermission).
                mClickItem = mUsualAdapter.getItem(position);
                getOptPermission(mClickItem.permissionCat);
                break;
            case TYPE_FAST:
                mClickItem = mFastAdapter.getItem(position);
                if (mClickItem != null && mClickItem.jumpActivity != null) {
                    Intent intent = new Intent();
                    intent.setClass(OAIndexPageActivity.this, mClickItem.jumpActivity);
                    startActivity(intent);
                }
                break;
        }
        // Runs after every branch: a tile without a target shows the in-development toast, and for
        // a usual tile this comes on top of any permission request.
        if (mClickItem != null && mClickItem.jumpActivity == null) {
            toast("正在开发中");
        }
    }

    /**
     * Builds the three tile lists; the index order of mTopData (approval 0, task 1, log 2, project
     * 3) is what onResponseSuccess relies on when it assigns badge counts.
     */
    private void initListData() {
        //置顶数据
        mTopData = new ArrayList<>();
        mTopData.add(new DemoBean(R.drawable.ic_oa_index_apply, "审批", 0, OfficeActivity.class));
        mTopData.add(new DemoBean(R.drawable.ic_oa_index_task, "任务", 0, OATaskActivity.class));
        mTopData.add(new DemoBean(R.drawable.ic_oa_index_log, "日志", 0, OAWorkLogActivity.class));
        mTopData.add(new DemoBean(R.drawable.ic_oa_index_program, "项目", 0, OAProgramListActivity.class));

        //常用数据
        mUsualData = new ArrayList<>();
        // The fifth argument becomes permissionCat, the value getOptPermission sends as "cat" when
        // this tile is tapped.
        mUsualData.add(new DemoBean(R.drawable.ic_oa_index_leave, "请假", 0, OfficeLeaveActivity.class, 1));
        mUsualData.add(new DemoBean(R.drawable.ic_oa_index_reimburse, "报销", 0, OfficeReimbursementActivity.class, 2));
        mUsualData.add(new DemoBean(R.drawable.ic_oa_index_others, "其他", 0, OfficeOtherActivity.class, 8));
        //快捷操作
        mFastData = new ArrayList<>();
        // Quick tiles carry no permission category and start with no badge; they open their screen
        // directly.
        mFastData.add(new DemoBean(R.drawable.ic_oa_index_create_task, "发布任务", 0, OACreateTaskActivity.class));
        mFastData.add(new DemoBean(R.drawable.ic_oa_index_create_program, "创建项目", 0, OACreateProgramActivity.class));
        mFastData.add(new DemoBean(R.drawable.ic_oa_index_create_log, "新建日志", 0, OACreateLogActivity.class));

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            // The message badge is hidden locally when the message screen opens; only another
            // OFFICEHOME response can show it again.
            case R.id.title_right_img:
                //跳消息
                startActivity(new Intent(this, OAMessageActivity.class));
                if (mMessageBadgeTv.getVisibility() == View.VISIBLE) {
                    mMessageBadgeTv.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * 获取操作权限
     *
     * @param type 1请假申请 2 报销申请 ...
     */
    private void getOptPermission(int type) {
        // Negative categories, such as the DemoBean default of -1, skip the request, so such a
        // tile never opens. For example, the leave tile sends cat="1".
        if (type >= 0) {
            RequestParams params = new RequestParams()
                    .add("cat", "" + type);
            execApi(ApiType.ISJURISDICTION, params);
        }
    }

    private void requestOfficeIndex() {
        RequestParams params = new RequestParams();

        execApi(ApiType.OFFICEHOME, params);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi() == ApiType.ISJURISDICTION) {
            IsJurisdictionBean result = (IsJurisdictionBean) req.getData();
            String data = result.getData();
            // Permission is granted only when the returned string is exactly "1"; an empty, null
            // or any other value shows the no-permission toast.
            if (!TextUtils.isEmpty(data) && data.equals("1")) {
                // Opens the tile stored at tap time, which is the most recent tap on any grid if
                // several taps happened before this response.
                if (mClickItem != null && mClickItem.jumpActivity != null) {
                    Intent intent = new Intent();
                    intent.setClass(OAIndexPageActivity.this, mClickItem.jumpActivity);
                    startActivity(intent);
                }
            } else {
                ShowToast("暂无申请权限");
            }
        } else if (req.getApi() == ApiType.OFFICEHOME) {
            OfficeHomeNumberBean result = (OfficeHomeNumberBean) req.getData();
            // Kept for later top-tile taps, which pass it on as the "data" extra.
            mUnReadCountBean = result.getData();
            try {
                // The message count drives only the title-bar badge, which is shown when the count
                // is above 0.
                if (mUnReadCountBean.parseToInt(mUnReadCountBean.message) > 0) {
                    mMessageBadgeTv.setVisibility(View.VISIBLE);
                } else {
                    mMessageBadgeTv.setVisibility(View.GONE);
                }
                if (mTopData != null) {
                    // Worked example: my=2, ok=1, no=0 gives the approval tile a badge of 3; the
                    // task tile sums taskdoing, tasktodo and taskmy in the same way.
                    mTopData.get(0).badgeCount = mUnReadCountBean.parseToInt(mUnReadCountBean.my)
                            + mUnReadCountBean.parseToInt(mUnReadCountBean.ok)
                            + mUnReadCountBean.parseToInt(mUnReadCountBean.no);
                    mTopData.get(2).badgeCount = mUnReadCountBean.parseToInt(mUnReadCountBean.blog);
                    mTopData.get(3).badgeCount = mUnReadCountBean.parseToInt(mUnReadCountBean.project);
                    mTopData.get(1).badgeCount = mUnReadCountBean.parseToInt(mUnReadCountBean.taskdoing)
                            + mUnReadCountBean.parseToInt(mUnReadCountBean.tasktodo)
                            + mUnReadCountBean.parseToInt(mUnReadCountBean.taskmy);
                    mTopAdapter.notifyDataSetChanged();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Null until the first OFFICEHOME response arrives.
     */
    private OfficeHomeNumberBean.DataBean mUnReadCountBean;

    /**
     * One grid tile: icon resource, label, badge count, target screen and permission category; the
     * activity changes badgeCount in place and then notifies the adapter.
     */
    public class DemoBean {

        public int resId;
        public String text;
        public int badgeCount;
        public Class jumpActivity;
        public int permissionCat = -1; //1请假 2报销 8其他 一级权限  操作权限

        /**
         * Leaves jumpActivity null and permissionCat at -1, so a tap on a tile built this way only
         * shows the in-development toast.
         */
        public DemoBean(int resId, String text, int badgeCount) {
            this.resId = resId;
            this.text = text;
            this.badgeCount = badgeCount;
        }

        public DemoBean(int resId, String text, int badgeCount, Class jumpActivity) {
            this.resId = resId;
            this.text = text;
            this.badgeCount = badgeCount;
            this.jumpActivity = jumpActivity;
        }

        public DemoBean(int resId, String text, int badgeCount, Class jumpActivity, int permissionCat) {
            this.resId = resId;
            this.text = text;
            this.badgeCount = badgeCount;
            this.jumpActivity = jumpActivity;
            this.permissionCat = permissionCat;
        }
    }
}
