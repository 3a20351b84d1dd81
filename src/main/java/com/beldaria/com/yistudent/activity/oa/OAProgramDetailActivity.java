/*
 * Shows one project's details fetched by id. toActivity puts the id into the launching Intent,
 * setContentLayout reads it back, and dealLogicAfterInitView sends the detail request once the
 * views are bound. onResponseSuccess stores the returned inner bean, and setData copies it into
 * the text views, a member grid and a related-task list, each built from an inner adapter over the
 * bean's lists. Tapping a related task opens its task detail screen, but only after the task
 * adapter exists, because it is created only when the response carries tasks.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.CommonAdapter;
import com.beldaria.com.yistudent.adapter.ViewHolder;
import com.beldaria.com.yistudent.bean.OAProgramDetailBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.MyTextUtils;

import java.util.List;

public class OAProgramDetailActivity extends BaseActivity
{
    /**
     * Project id taken from the "projectId" extra and sent as "projectid" in the request, so it
     * must be read in setContentLayout before requestData runs.
     */
    private String mProjectId;

    private TextView mTitleTv;
    private TextView mCreatorTv;
    private TextView mLeaderTv;
    private TextView mVisibilityTv;
    private TextView mDescribeTv;
    private TextView mRelativeTaskHintTv;

    private TextView mMemberCountTv;
    private GridView mMemberGridView;

    private ListView mRelativeTaskListView;
    /**
     * Latest response payload; it stays null until a matching detail response arrives, and setData
     * does nothing while it is null.
     */
    private OAProgramDetailBean.OAProgramDetailInner mProgramDetail;
    private MemberAdapter mMemberAdapter;
    private RelatvieTaskAdapter mRelatvieTaskAdapter;

    /**
     * The "projectId" key used here must match the key read back in setContentLayout.
     */
    public static void toActivity(Context context, String projectId)
    {
        Intent intent = new Intent(context, OAProgramDetailActivity.class);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_oa_program_detail);
        mProjectId = getIntent().getStringExtra("projectId");
    }

    @Override
    public void initView()
    {
        setTitle("项目详情");
        setLeftTitleClickFinishActivity();

        mTitleTv = (TextView) findView(R.id.oa_program_detail_task_name_value);
        mCreatorTv = (TextView) findView(R.id.oa_program_detail_task_creator_value);
        mVisibilityTv = (TextView) findView(R.id.oa_program_detail_task_open_value);
        mDescribeTv = (TextView) findView(R.id.oa_program_detail_task_descrip_value);
        mLeaderTv = (TextView) findView(R.id.oa_program_detail_task_leader_value);

        mRelativeTaskHintTv = (TextView) findView(R.id.oa_program_detail_relative_task_hintTv);
        mMemberCountTv = (TextView) findView(R.id.oa_program_detail_task_member_count);
        mMemberGridView = (GridView) findView(R.id.oa_program_detail_task_member_gridview);
        mRelativeTaskListView = (ListView) findView(R.id.oa_program_detail_relative_task_listview);
        mRelativeTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
            {
                // The task adapter is created only when the project has tasks, so this guard stops
                // a click from dereferencing null; no header views are added to this list here, so
                // the index maps straight to the adapter position.
                if (mRelatvieTaskAdapter != null)
                    OATaskDetailActivity.toActivity(OAProgramDetailActivity.this, mRelatvieTaskAdapter.getItem(index).taskid, -1);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView()
    {
        requestData();
    }

    @Override
    public void OnViewClick(View v)
    {
        switch (v.getId())
        {

        }
    }

    private void requestData()
    {
        // The detail comes back asynchronously through onResponseSuccess rather than as a return
        // value.
        RequestParams params = new RequestParams().add("token", getToken()).add("projectid", mProjectId);
        execApi(ApiType.OAPROGRAMDETAIL, params);
    }

    private void setData()
    {
        if (mProgramDetail != null)
        {
            mTitleTv.setText(mProgramDetail.project_title);
            mCreatorTv.setText(mProgramDetail.create_name);
            mLeaderTv.setText(mProgramDetail.leader_name);
            mDescribeTv.setText(mProgramDetail.project_content);
            // Only the exact string "1" counts as public; any other value, including null, shows
            // the private label.
            String visibility = "1".equals(mProgramDetail.is_open) ? getString(R.string.oa_program_detail_openness_public) : getString(R.string.oa_program_detail_openness_private);
            mVisibilityTv.setText(visibility);

            mMemberCountTv.setText(mProgramDetail.member_count + "人");

            // Adapters are built only for non-empty lists, so an empty or missing list leaves the
            // grid or list without an adapter rather than showing empty rows.
            if (mProgramDetail.member_list != null && mProgramDetail.member_list.size() > 0)
            {
                mMemberAdapter = new MemberAdapter(this, mProgramDetail.member_list);
                mMemberGridView.setAdapter(mMemberAdapter);
            }

            if (mProgramDetail.task_list != null && mProgramDetail.task_list.size() > 0)
            {
                // The related-task hint is made visible only here, so a project without tasks
                // keeps whatever visibility the layout gives the hint.
                mRelativeTaskHintTv.setVisibility(View.VISIBLE);
                mRelatvieTaskAdapter = new RelatvieTaskAdapter(this, mProgramDetail.task_list);
                mRelativeTaskListView.setAdapter(mRelatvieTaskAdapter);
            }
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req)
    {
        // Other payload types reaching this shared callback are ignored; a matching one replaces
        // the stored detail and rebinds the views.
        if (req.getData() instanceof OAProgramDetailBean)
        {
            mProgramDetail = ((OAProgramDetailBean) req.getData()).getData();

            setData();
        }
    }

    class MemberAdapter extends CommonAdapter<OAProgramDetailBean.Member>
    {

        public MemberAdapter(Context context, List<OAProgramDetailBean.Member> datas)
        {
            super(context, datas);
        }

        @Override
        public void convert(ViewHolder holder, OAProgramDetailBean.Member member, int position)
        {
            holder.setText(R.id.item_program_detail_member_tv, MyTextUtils.getStringFromEnd(member.username, 2));
        }

        @Override
        public int getItemLayoutId()
        {
            return R.layout.item_program_detail_member;
        }
    }

    class RelatvieTaskAdapter extends CommonAdapter<OAProgramDetailBean.Task>
    {

        public RelatvieTaskAdapter(Context context, List<OAProgramDetailBean.Task> datas)
        {
            super(context, datas);
        }

        @Override
        public void convert(ViewHolder holder, OAProgramDetailBean.Task task, int position)
        {
            holder.setText(R.id.item_program_relative_title, task.task_title);
            TextView stateTv = holder.getView(R.id.item_program_relative_state);

            // Each of the status strings "1", "2" and "0" gets its own label and color; comparing
            // with "1".equals means a null status falls to the last branch and shows empty text
            // instead of throwing.
            if ("1".equals(task.doing_status))
            {
                stateTv.setText("进行中");
                stateTv.setTextColor(getResources().getColor(R.color.color_project_doing));
            } else if ("2".equals(task.doing_status))
            {
                stateTv.setText("已完成");
                stateTv.setTextColor(getResources().getColor(R.color.color_project_finished));
            } else if ("0".equals(task.doing_status))
            {
                stateTv.setText("待接收");
                stateTv.setTextColor(getResources().getColor(R.color.color_task_unreceive));
            } else
            {
                stateTv.setText("");
            }
        }

        @Override
        public int getItemLayoutId()
        {
            return R.layout.item_oa_program_detail_relative_task;
        }
    }
}
