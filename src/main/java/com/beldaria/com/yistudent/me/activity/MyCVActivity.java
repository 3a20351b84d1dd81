/*
 * Lists the user's résumés in a RecyclerView with swipe-to-refresh and adapter-driven load-more.
 * The user can create, edit, open and delete a résumé, and toggle its default and public flags.
 * Requests go out through execApi, and responses are dispatched on ApiType: MYCVLIST for pages,
 * COMPANYDELETECV for deletion, and COMPANYCVCHANGESTATUS for flag changes. currPage returns to 1
 * on every onResume and refresh, so coming back from the create or edit screen reloads the first
 * page. Deletion passes through a reused confirm dialog that records the target row in removePos,
 * which the delete response reads back.
 */
package com.beldaria.com.yistudent.me.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.me.entity.CVListDataEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MyCVActivity extends BaseActivity {
    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    /**
     * Backing list for the adapter; a page 1 response clears it, and later pages append to it.
     */
    private List<CVListDataEntity.CVInfoEntity> data = new ArrayList<>();
    private CVAdapter ada;
    /**
     * 1-based page last requested; load-more raises it before fetching, and a failed later page
     * lowers it again.
     */
    private int currPage = 1;
    /**
     * Built on the first long press and reused for every later one.
     */
    private Dialog mDialog;
    /**
     * Row index chosen by the last long press; it is read when delete is confirmed and again when
     * the delete succeeds.
     */
    private int removePos;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_cv);
    }

    @Override
    public void initView() {
        setTitle("我的简历");
        setLeftTitleClickFinishActivity();
        TextView tvRightTitle = (TextView) findView(R.id.title_right_text);
        tvRightTitle.setText("新建");
        tvRightTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.title_right_text).setOnClickListener(this);
        rv = (RecyclerView) findView(R.id.rv_cv);
        srl = (SwipeRefreshLayout) findView(R.id.srl_cv);
        // The anonymous subclass supplies the adapter's two abstract callbacks: edit opens the
        // create screen in edit mode, and flag toggles become a status request.
        ada = new CVAdapter(data) {
            @Override
            public void editCV(int cvId) {//编辑
                // Editing passes the int résumé id under "id" plus type "edit"; creating a new
                // résumé starts the same screen with no extras.
                Intent intent = new Intent(MyCVActivity.this, MyCreateCVActivity.class);
                intent.putExtra("id", cvId);
                intent.putExtra("type", "edit");
                startActivity(intent);
            }

            @Override
            public void defaultChanged(int cvId, int type, boolean b) {//修改默认/公开
                changeDefaultPost(cvId, type, b);
            }
        };
        ada.setEmptyView(getEmptyView());
        // The page number is advanced before fetching; onResponseError undoes it and reports
        // loadMoreFail so the adapter can retry.
        ada.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage = currPage + 1;
                getCVs();
            }
        }, rv);
        ada.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true marks the long press as handled after opening the delete
                // confirmation.
                showDelDialog(position);
                return true;
            }
        });
        ada.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The résumé id is turned into a String by concatenation before being passed.
                MyCVDetailActivity.toActivity(MyCVActivity.this, data.get(position).getResumeid() + "", 0);
            }
        });
        rv.setAdapter(ada);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                getCVs();
            }
        });
    }

    /**
     * Left empty because the first load happens in onResume, which also runs each time the screen
     * returns to the foreground.
     */
    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting at page 1 picks up résumés created, edited or deleted elsewhere, but drops
        // any later pages already loaded.
        currPage = 1;
        getCVs();
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
            // The title's "new" text and the empty view's button share this branch and both open
            // the create screen without extras.
            case R.id.btn_company_new_cv:
                startActivity(new Intent(MyCVActivity.this, MyCreateCVActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.MYCVLIST)) {
            CVListDataEntity e = (CVListDataEntity) req.getData();
            // Page 1 stops the refresh spinner and clears old rows before the new ones are added.
            if (currPage == 1) {
                srl.setRefreshing(false);
                data.clear();
            }
            data.addAll(e.getData());
            ada.notifyDataSetChanged();
            // Pages are treated as 10 rows: fewer ends load-more, and exactly 10 allows another
            // request, e.g. a last page of exactly 10 triggers one more fetch whose empty result
            // then ends it.
            if (e.getData().size() < 10) {
                ada.loadMoreEnd();
            } else {
                ada.loadMoreComplete();
            }
        } else if (req.getApi().equals(ApiType.COMPANYDELETECV)) {
            //删除简历回掉
            if (req.getData().getCode().equals("1000")) {
                // On code "1000" the row is removed locally instead of reloading; any other code
                // shows the server's message.
                data.remove(removePos);
                ada.notifyDataSetChanged();
            } else {
                ShowToast(req.getData().getMessage());
            }
        } else if (req.getApi().equals(ApiType.COMPANYCVCHANGESTATUS)) {
            if (req.getData().getCode().equals("1000")) {
                // Type "1" is the default toggle and anything else is the public toggle, matching
                // the 1 and 2 the adapter passes to defaultChanged.
                if (req.getParams().get("type").equals("1")) {
                    ShowToast("修改默认成功");
                } else {
                    ShowToast("修改公开成功");
                }
            } else {
                ShowToast(req.getData().getMessage());
            }
        }
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        srl.setRefreshing(false);
        // Only list failures beyond page 1 step the page back and mark load-more failed; a page 1
        // failure just stops the spinner.
        if (req.getApi().equals(ApiType.MYCVLIST) && currPage > 1) {
            currPage--;
            ada.loadMoreFail();
        }
    }

    /**
     * Stores the row, builds the dialog once, and dims the screen while it shows; confirm reads
     * removePos when clicked, so the reused dialog deletes the most recently long-pressed row.
     */
    private void showDelDialog(int position) {

        removePos = position;

        if (mDialog == null) {
            //自定义弹出布局，与style
            View mPopuView = View.inflate(this, R.layout.popupview_delete_address_layout, null);
            TextView tv_delete_remind = (TextView) mPopuView.findViewById(R.id.tv_delete_remind);
            TextView tv_delete_title = (TextView) mPopuView.findViewById(R.id.tv_delete_title);
            TextView confirm = (TextView) mPopuView.findViewById(R.id.tv_delete_address_confirm);
            TextView cancel = (TextView) mPopuView.findViewById(R.id.tv_delete_address_cancel);

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    deleteCV(removePos);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                }
            });
            tv_delete_title.setText("提醒");
            tv_delete_remind.setText("确定删除该简历?");

            mDialog = new Dialog(this, R.style.myDialogTheme);

            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            // The dialog width is 70% of Util.getWidth, e.g. 1080 gives 756, and is used both for
            // the window and for the content view.
            final int width = (int) (Util.getWidth(this) * 0.7);
            params.width = width;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mDialog.getWindow().setAttributes(params);

            mDialog.setContentView(mPopuView, new ViewGroup.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Every dismissal, whether by confirm, cancel or otherwise, runs showScreenLight and
            // so undoes the showScreenDark call after show.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showScreenLight();
                }
            });
        }
        mDialog.show();
        showScreenDark();
    }

    /**
     * Empty-state view whose button routes through OnViewClick to the create screen.
     */
    private View getEmptyView() {
        View root = getLayoutInflater().inflate(R.layout.company_cv_empty_view, null);
        root.findViewById(R.id.btn_company_new_cv).setOnClickListener(this);
        return root;
    }

    private void getCVs() {
        RequestParams params = new RequestParams();
        params.add("page", currPage);
        execApi(ApiType.MYCVLIST, params);
    }

    private void deleteCV(int position) {
        RequestParams params = new RequestParams();
        // Sends the résumé id of the row at that position, which is the removePos recorded at long
        // press.
        params.add("resumeid", data.get(position).getResumeid());
        execApi(ApiType.COMPANYDELETECV, params);
    }

    private void changeDefaultPost(int cvId, int type, boolean b) {
        RequestParams params = new RequestParams();
        params.add("resumeid", cvId);
        params.add("type", type);
        // A checked box sends status 1 and an unchecked one sends 2, the same 1/2 convention as
        // resume_is_open and resume_is_default.
        params.add("status", b ? 1 : 2);
        execApi(ApiType.COMPANYCVCHANGESTATUS, params);
    }

    /**
     * Static, so it holds no reference to the activity; one click listener serves both checkboxes
     * and the edit button, each tagged with its row's résumé id, and results go out through the
     * two abstract callbacks.
     */
    public static abstract class CVAdapter extends BaseQuickAdapter<CVListDataEntity.CVInfoEntity, BaseViewHolder> implements View.OnClickListener {
        /**
         * Id of the résumé most recently marked default by binding or by a click; it is set to 0
         * when the default is cleared.
         */
        private int defaultCVId;

        public CVAdapter(@Nullable List<CVListDataEntity.CVInfoEntity> data) {
            super(R.layout.item_my_cv_list_rv, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CVListDataEntity.CVInfoEntity bean) {
            holder.setText(R.id.tv_company_cv_title, bean.getResume_title());//简历title
            holder.setText(R.id.tv_company_cv_location, bean.getCity_name());//所在地
            holder.setText(R.id.tv_company_cv_salary, bean.getGory3_name());//工资
            holder.setText(R.id.tv_company_cv_mail, bean.getResume_email());//邮箱
            holder.setText(R.id.tv_company_cv_phone, bean.getResume_mobile());//手机
            CheckBox cbPublic = holder.getView(R.id.cb_company_cv_public);
            cbPublic.setTag(bean.getResumeid());
            // resume_is_open 1 is checked, and any other value is unchecked.
            cbPublic.setChecked(bean.getResume_is_open() == 1);//是否公开
            cbPublic.setOnClickListener(this);
            CheckBox cbDefault = holder.getView(R.id.cb_company_cv_default);
            // Tags and listeners are set on every bind because holders are recycled, so a click
            // always reads the id of the row currently shown.
            cbDefault.setTag(bean.getResumeid());
            if (bean.getResume_is_default() == 1) {
                cbDefault.setChecked(true);
                defaultCVId = bean.getResumeid();
            } else {
                cbDefault.setChecked(false);
            }
            cbDefault.setOnClickListener(this);
            View btnEdit = holder.getView(R.id.btn_my_tv_edit);
            btnEdit.setTag(bean.getResumeid());
            btnEdit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int cvId = (int) v.getTag();
            if (v.getId() == R.id.cb_company_cv_default) {
                // isChecked already reflects the toggle caused by this click, so b is the new
                // state.
                boolean b = ((CheckBox) v).isChecked();
                // Checking a row makes it the only default and marks all others 2, e.g. ids 5, 7
                // and 9 with 7 checked become 2, 1 and 2; unchecking marks every row 2.
                defaultCVId = b ? cvId : 0;
                for (CVListDataEntity.CVInfoEntity item : mData) {
                    if (b) {
                        item.setResume_is_default(item.getResumeid() == cvId ? 1 : 2);
                    } else {
                        item.setResume_is_default(2);
                    }
                }
                notifyDataSetChanged();
                defaultChanged(cvId, 1, b);
            } else if (v.getId() == R.id.cb_company_cv_public) {
                boolean b = ((CheckBox) v).isChecked();
                // Only the matching row changes; the loop stops at the first id match.
                for (CVListDataEntity.CVInfoEntity item : mData) {
                    if (item.getResumeid() == cvId) {
                        item.setResume_is_open(!b ? 2 : 1);
                        break;
                    }
                }
                // The list shows the new flags before the server answers, and the response handler
                // only shows a toast.
                notifyDataSetChanged();
                defaultChanged(cvId, 2, b);
            } else if (v.getId() == R.id.btn_my_tv_edit) {
                editCV(cvId);
            }
        }

        public abstract void editCV(int cvId);

        public abstract void defaultChanged(int cvId, int type, boolean b);
    }
}
