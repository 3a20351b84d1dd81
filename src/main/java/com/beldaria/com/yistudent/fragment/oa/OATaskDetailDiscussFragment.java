/*
 * Shows a task's comments in a vertical RecyclerView and lets the current user act on each one.
 * The arguments read in onCreate supply the first list, the task id and a type value. initView
 * hands the list to DiscussAdapter, and setLogData later replaces the adapter's contents. Tapping
 * the button on one's own comment opens a reused confirmation dialog that sends the delete
 * request. A successful delete is announced by broadcasting Constants.ACTION_OA_SEND_FORUM_SUCCESS
 * rather than by editing the list here.
 */
package com.beldaria.com.yistudent.fragment.oa;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.activity.oa.OADiscussEditActivity;
import com.beldaria.com.yistudent.bean.OATaskDetailResultBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.me.controller.UserManager;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 *  任务详情评论Fragment
 * */
public class OATaskDetailDiscussFragment extends BaseFragment {

    /**
     * First comments, taken from the "data" argument; stays null when no arguments were given, and
     * the adapter treats that as an empty list.
     */
    private List<OATaskDetailResultBean.Forum> listDatas;

    private DiscussAdapter mAdapter;

    private RecyclerView mRecylerView;

    /**
     * Taken from the "type" argument, and 0 when the bundle lacks it; a value of -1 hides the
     * action button on every row in onBindViewHolder.
     */
    private int mCurType;

    /**
     * Task id passed on to OADiscussEditActivity when replying to another user's comment.
     */
    private String mTaskId;

    /**
     * Confirmation dialog, built on the first showAlertDialog call and reused after that;
     * onDestroy dismisses it and drops it.
     */
    private Dialog mPopupWindow;

    // 待删除的评论id，对话框复用时每次更新
    private String mDeleteForumId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            listDatas = bundle.getParcelableArrayList("data");
            mTaskId = bundle.getString("taskId");
            mCurType = bundle.getInt("type");
        }
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_oa_task_detail_discuss;
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss a dialog that may still be showing so it does not outlive the fragment, then
        // clear the reference so nothing reuses it.
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void initView(View view) {
        mRecylerView = (RecyclerView) view.findViewById(R.id.fragment_oa_task_detail_discuss_recyclerview);
        mRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecylerView.setAdapter(mAdapter = new DiscussAdapter(getContext(), listDatas));
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Replaces the adapter's rows with a copy of datas and redraws; null or empty datas leave no
     * rows. Before initView has run, mAdapter is null and the call does nothing, so that update is
     * not kept.
     */
    public void setLogData(List<OATaskDetailResultBean.Forum> datas) {
        if (mAdapter != null) {
            mAdapter.mDatas.clear();
            if (datas != null && datas.size() > 0) {
                mAdapter.mDatas.addAll(datas);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The id is stored before anything else because the dialog and its confirm listener are
     * created only once; the listener reads mDeleteForumId at click time, so each opening deletes
     * the comment it was shown for.
     */
    private void showAlertDialog(final String forumId) {
        mDeleteForumId = forumId;
        if (mPopupWindow == null){
            View mPopuView = View.inflate(getContext(), R.layout.popupview_delete_address_layout, null);
            TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
            TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
            TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
            TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss before starting the request, so the dimmed screen is restored at
                    // once through the dismiss listener.
                    mPopupWindow.dismiss();
                    deleteForum(mDeleteForumId);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            tv_delete_title.setText("提醒");
            tv_delete_remind.setText("确定删除该评论?");

            mPopupWindow = new Dialog(getContext(), R.style.myDialogTheme);
            WindowManager.LayoutParams params = mPopupWindow.getWindow().getAttributes();
            // Dialog width is 70% of the value Util.getWidth returns for the activity; for
            // example, 1080 gives (int) 756.0 = 756. The content view below gets the same width so
            // the two agree.
            int width = (int) (Util.getWidth(getActivity()) * 0.7);
            params.width = width;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            mPopupWindow.getWindow().setAttributes(params);
            mPopupWindow.setContentView(mPopuView, new ViewGroup.LayoutParams(
                    width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The screen is dimmed right after show() and brightened again here on every
            // dismissal, whether by confirm, by cancel or by any other route.
            mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showScreenLight();
                }
            });
        }
        mPopupWindow.show();
        showScreenDark();
    }

    private void deleteForum (String forumId){
        // A null or empty id sends no request.
        if ( !TextUtils.isEmpty(forumId) ){
            RequestParams params = new RequestParams()
                    .add("token" ,getToken())
                    .add("forumid" ,forumId);
            execApi(ApiType.OATASKDELETEFORUM , params );
        }
    }


    @Override
    public void onResponseSuccess(ResponseData req) {
        // Only the delete call is handled here; the broadcast carries no extras, so a listener has
        // to reload the comments to see the removal.
        if ( req.getApi() == ApiType.OATASKDELETEFORUM ){
            Intent intent = new Intent();
            intent.setAction(Constants.ACTION_OA_SEND_FORUM_SUCCESS);
            getActivity().sendBroadcast(intent);
        }
    }


    /**
     * Keeps its own ArrayList copy of the comments, so later changes to the list passed in do not
     * show until setLogData is called.
     */
    public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.DiscussViewHolder> {

        private Context mContext;
        private List<OATaskDetailResultBean.Forum> mDatas;

        public DiscussAdapter(Context context, List<OATaskDetailResultBean.Forum> datas) {
            this.mContext = context;
            mDatas = new ArrayList<>();
            if (datas != null && datas.size() > 0) {
                mDatas.addAll(datas);
            }
        }

        @Override
        public DiscussViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_oa_task_detail_discuss, parent, false);
            return new DiscussViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DiscussViewHolder holder, int position) {
            final OATaskDetailResultBean.Forum item = getItem(position);
            holder.name.setText(item.username);
            holder.content.setText(item.forum_content);
            // The pattern puts four spaces between the date and the time.
            holder.time.setText(TimeUtils.timeFormat(item.create_time, "yyyy-MM-dd    HH:mm"));
            // The avatar address is the ApiType.image prefix joined directly to the comment's
            // user_pics value.
            ImageLoader.loadImage(mContext, ApiType.image + item.user_pics, holder.avatar);

            if (mCurType == -1){
                holder.optBtn.setVisibility(View.GONE);
            }else {
                holder.optBtn.setVisibility(View.VISIBLE);
                // A comment whose userid equals the current user's id gets a delete icon that
                // opens the confirmation dialog. Any other comment gets a message icon that opens
                // OADiscussEditActivity with this task id and that comment's author id. The
                // listener is set again on every bind because holders are recycled across rows.
                if (UserManager.getUserCid().equals(item.userid)) {
                    holder.optImage.setImageResource(R.drawable.ic_discuss_delete);
                    holder.optBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAlertDialog(item.forumid);
                        }
                    });
                } else {
                    holder.optImage.setImageResource(R.drawable.ic_discuss_message);
                    holder.optBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OADiscussEditActivity.toActivity(mContext, mTaskId, item.userid);
                        }
                    });
                }
            }
        }

        public OATaskDetailResultBean.Forum getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class DiscussViewHolder extends RecyclerView.ViewHolder {

            public ImageView avatar;
            public TextView name;
            public TextView content;
            public TextView time;
            public ImageView optImage;
            public RelativeLayout optBtn;

            public DiscussViewHolder(View itemView) {
                super(itemView);
                avatar = (ImageView) itemView.findViewById(R.id.item_oa_task_detail_discuss_avatar);
                name = (TextView) itemView.findViewById(R.id.item_oa_task_detail_discuss_name);
                content = (TextView) itemView.findViewById(R.id.item_oa_task_detail_discuss_content);
                time = (TextView) itemView.findViewById(R.id.item_oa_task_detail_discuss_time);
                optImage = (ImageView) itemView.findViewById(R.id.item_oa_task_detail_discuss_opt_image);
                optBtn = (RelativeLayout) itemView.findViewById(R.id.item_oa_task_detail_discuss_opt_layout);
            }
        }
    }

}
