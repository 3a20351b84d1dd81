/*
 * Shows a paged list of study items, each with attachments that can be downloaded and opened.
 * Pages are requested through execApi with a page number and handled in onResponseSuccess. That
 * method copies locally stored download records onto matching attachments, then appends the page
 * to the shared datas list that MyAdapter shows. Swipe-refresh resets to page 1 and load-more
 * advances the page, while a failed load rolls the counter back. Tapping an attachment first sends
 * a second request, and only its success response starts the download; the download result updates
 * the attachment status, the row and the database.
 */
package com.beldaria.com.yistudent.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.CourseDownListBean;
import com.beldaria.com.yistudent.fragment.BaseFragment;
import com.beldaria.com.yistudent.home.entity.AttchEntity;
import com.beldaria.com.yistudent.home.entity.DStudyEntity;
import com.beldaria.com.yistudent.home.entity.GetStudyList;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.util.TimeUtils;
import com.beldaria.com.yistudent.utils.DbUtils;
import com.beldaria.com.yistudent.utils.FileOpenUtils;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.view.MyListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DStudyFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyAdapter adapter;
    /**
     * Current page number, shared by refresh, load-more and the error rollback; it is 1-based.
     */
    private int  page = 1;
    /**
     * The same list instance is handed to MyAdapter, so it is changed in place and
     * notifyDataSetChanged is enough to show new pages or status changes.
     */
    private ArrayList<DStudyEntity> datas = new ArrayList<>();
    /**
     * Assigned in dealLogicAfterInitView before the first request, so it is set by the time any
     * list response is handled.
     */
    private DbManager db;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_dang_list;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipelayout);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Assigning the field inside the call resets the counter and requests that same
                // page in one step.
                request(page = 1);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        db = DbUtils.getDb();
        // The first load uses the field's initial value of 1.
        request(page);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The parameter shadows the field, so callers choose whether to update the field before
     * calling.
     */
    private void request(int page) {
        RequestParams params = new RequestParams();
        params.add("page", page);
        execApi(ApiType.GET_D_STUDY_LIST, params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Ends the load-more spinner so the user can trigger another attempt after a failure.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
        // Undoes the increment made by the load-more listener, so retrying asks for the same page
        // again; page 1 is never lowered below 1.
        if (req.getApi().equals(ApiType.GET_D_STUDY_LIST) && page > 1) {
            page = page - 1;
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        if (req.getApi().equals(ApiType.GET_D_STUDY_LIST)) {
            refreshLayout.setRefreshing(false);
            GetStudyList get = (GetStudyList) req.getData();
            // A first-page response replaces the list instead of appending, so a refresh does not
            // duplicate items.
            if (req.isFirstPage()) {
                datas.clear();
            }
            try {
                // Only attachments in the newly received page are matched here; items already in
                // datas keep their current status.
                List<CourseDownListBean> local = db.selector(CourseDownListBean.class).findAll();
                if (local != null) {
                    // For each stored record, an attachment takes the stored status only if its id
                    // equals the record's downid and its file still exists on disk; otherwise it
                    // keeps the status it arrived with.
                    for (CourseDownListBean bean: local) {
                        boolean flag = false;
                        for (DStudyEntity entity: get.getData()) {
                            for (AttchEntity attach: entity.getAttach_list()) {
                                String suffix = attach.getAttach_url();
                                if (!TextUtils.isEmpty(suffix)){
                                    // Keeps the extension with its dot, e.g. "docs/plan.pdf" gives
                                    // ".pdf"; a URL with no dot gives "".
                                    suffix = suffix.contains(".") ? suffix.substring(suffix.lastIndexOf("."),suffix.length()) : "";
                                }
                                File file = new File(FileUtils.SDPATH+attach.getFileName()+suffix);

                                if (attach.getAttachid().equals(bean.getDownid()) && file.exists()) {
                                    attach.status = bean.getIsDownStatus();
                                    flag = true;
                                    break;
                                }
                                if (flag) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // New items are appended after the status merge, so the adapter never shows them with
            // unmerged status.
            datas.addAll(get.getData());
            if (adapter == null) {
                // The adapter and its load-more listener are created only once, on the first
                // successful page.
                adapter = new MyAdapter(datas);
                recyclerView.setAdapter(adapter);
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Raises the field before requesting, so a later onResponseError can step
                        // it back by one.
                        request(page = page + 1);
                    }
                }, recyclerView);
            } else {
                adapter.notifyDataSetChanged();
            }
            // This compares the size of this page against 10.
            if (get.getData().size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else if (req.getApi().equals(ApiType.ADD_D_STUDY_DOWN_NUMBER)) {
            // path and obj were attached by the attachment click handler as inner values and come
            // back with the response; the download starts only after this request succeeds.
            String path = (String) req.getParams().getInner("path");
            AttchEntity attchEntity = (AttchEntity) req.getParams().getInner("obj");
            if (attchEntity != null && !TextUtils.isEmpty(path)) {
                downLoad(attchEntity, path);
            }
        }
    }

    private void downLoad(final AttchEntity entity, String fileName) {
        // Stops silently if the target path would fall outside the download folder, leaving the
        // status unchanged.
        if (!isInsideFolder(FileUtils.SDPATH, fileName)) {
            return;
        }
        // Marks the row as downloading right away, so the button shows the in-progress state while
        // the transfer runs.
        setStatus(1, entity);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(ApiType.downFile + entity.getAttach_url());
        // With auto-rename the library may save under a different name if the file already exists.
        params.setAutoRename(true);
        params.setSaveFilePath(FileUtils.SDPATH + fileName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(File result) {
                // The row and the stored record are marked finished only once the file is complete.
                setStatus(2, entity);
                try {
                    CourseDownListBean bean = new CourseDownListBean();
                    // The attachment id fills both downid and wareid; downid is the field compared
                    // with attachid when later pages are merged.
                    bean.setDownid(entity.getAttachid());
                    bean.setIsDownStatus(2);
                    bean.setSubjoin_name(entity.attach_title);
                    bean.setSubjoin_url(entity.getAttach_url());
                    bean.setWareid(entity.getAttachid());
                    bean.setSubjoin_sign(entity.getFileName());
                    db.saveOrUpdate(bean);
                } catch (DbException e) {
                    Log.e("保存失败", e.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Status returns to 0 so the button offers the download again. Any stored record
                // stays as is.
                setStatus(0, entity);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Resolves both paths canonically, so ".." segments and links are removed before comparing.
     * For base "/a/b/" and fileName "../c.pdf", the target resolves to "/a/c.pdf", which does not
     * start with "/a/b/", so the result is false. The added separator keeps a sibling such as
     * "/a/bc" from matching, and an empty fileName resolves to the folder itself and also returns
     * false. Any IOException is treated as outside.
     */
    private static boolean isInsideFolder(String base, String fileName) {
        try {
            File dir = new File(base).getCanonicalFile();
            File target = new File(base + fileName).getCanonicalFile();
            return target.getPath().startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Finds the attachment by equals across all loaded items and updates only the first match. The
     * adapter is refreshed only when a match is found, so an attachment that is no longer in datas
     * changes nothing on screen.
     */
    private void setStatus(int status, AttchEntity entity) {
        boolean flag = false;
        for (DStudyEntity study : datas) {
            for (AttchEntity entity1 : study.getAttach_list()) {
                if (entity1.equals(entity)) {
                    entity1.status = status;
                    flag = true;
                    break;
                }
            }
            if (flag) {
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }


    private class MyAdapter extends BaseQuickAdapter<DStudyEntity, BaseViewHolder> {

        public MyAdapter(@Nullable List<DStudyEntity> data) {
            super(R.layout.item_d_learn, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DStudyEntity item) {
            // The creation time is formatted as a date only.
            helper.setText(R.id.tv_title, item.getStudy_title());
            helper.setText(R.id.tv_time, TimeUtils.timeFormat(item.getCreate_time(), "yyyy-MM-dd"));
            helper.setText(R.id.tv_down_time, "下载： " + item.getDown_num());
            MyListView listView = helper.getView(R.id.listView);
            // A fresh SubAdapter is built on every bind, so each row always reflects the current
            // status values of its attachments.
            listView.setAdapter(new SubAdapter(item.getAttach_list(), DStudyFragment.this.getContext()));
        }
    }

    private class SubAdapter extends AbsAdapter<AttchEntity> {

        public SubAdapter(List<AttchEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_ke_jian_children_layout;
        }

        @Override
        protected void setDate(View view, final AttchEntity attchEntity, AbsAdapter<AttchEntity>.ViewHolder viewHolder, int position) {
            viewHolder.setText(view, R.id.tv_item_ke_jian_name, attchEntity.attach_title);
            TextView textView = (TextView)viewHolder.findView(view, R.id.bt_item_ke_jian_statue);
            // For a status outside 0 to 2, the text and background are left as they were, which on
            // a recycled view may be another attachment's.
            if (attchEntity.status == 0) {
                textView.setText("下载");
                textView.setBackgroundResource(R.drawable.attract_bg1);
            } else if (attchEntity.status == 1) {
                textView.setText("下载中");
                textView.setBackgroundResource(R.drawable.attract_bg_grey);
            } else if (attchEntity.status == 2){
                textView.setText("查看");
                textView.setBackgroundResource(R.drawable.attract_bg1);
            }
            // suffix holds the full attachment URL, while fileSuffix holds only its extension.
            final String suffix = attchEntity.getAttach_url();
            String filepath = suffix;
            if (!TextUtils.isEmpty(suffix)) {
                filepath = suffix.contains(".") ? suffix.substring(suffix.lastIndexOf("."),suffix.length()) : "";
            }
            final String fileSuffix = filepath;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local file name is the attachment's file name plus the URL extension,
                    // the same rule used when saving and when merging stored records.
                    File file = new File(FileUtils.SDPATH+attchEntity.getFileName()+fileSuffix);
                    // A missing file triggers a new download even if the status says finished,
                    // e.g. status 2 with the file deleted. Status 1 with the file present does
                    // nothing.
                    if (attchEntity.status == 0 || !file.exists()) {
                        String fileName  = attchEntity.getFileName();
                        fileName = fileName + fileSuffix;
                        RequestParams params = new RequestParams();
                        // The server receives the real id, while the file name and entity stay
                        // local for the success handler.
                        params.add("attachid", attchEntity.getRealId());
                        params.addInner("path", fileName);
                        params.addInner("obj", attchEntity);
                        execApi(ApiType.ADD_D_STUDY_DOWN_NUMBER, params);
                    } else {
                        if (attchEntity.status == 2) {
                            openFile(suffix, DStudyFragment.this.getContext(),attchEntity.getFileName());
                        }
                    }
                }
            });
            ImageView imageView = (ImageView) viewHolder.findView(view, R.id.iv_item_ke_jian_image);
            // When the URL is empty the icon is not set, so a recycled view keeps its previous
            // image. A URL without a dot gives an empty extension and falls to the default icon.
            if (!TextUtils.isEmpty(suffix)) {
                String suffix1 = fileSuffix;
                switch (suffix1) {
                    case ".doc":
                    case "doc":
                    case ".docx":
                    case "docx":
                        imageView.setBackgroundResource(R.drawable.class_doc_s);
                        break;
                    case ".ppt":
                    case "ppt":
                        imageView.setBackgroundResource(R.drawable.class_ppt_s);
                        break;
                    case ".txt":
                    case "txt":
                        imageView.setBackgroundResource(R.drawable.class_txt_s);
                        break;
                    case ".pdf":
                    case "pdf":
                        imageView.setBackgroundResource(R.drawable.class_pdf_s);
                        break;
                    case ".xls":
                    case "xls":
                    case ".xlsx":
                    case "xlsx":
                        imageView.setBackgroundResource(R.drawable.class_eslx);
                        break;
                    case ".png":
                    case "png":
                    case ".jpg":
                    case "jpg":
                        imageView.setBackgroundResource(R.drawable.class_png);
                        break;
                    default:
                        imageView.setBackgroundResource(R.drawable.class_qt);
                        break;
                }
            }


        }
    }


    /**
     * Takes the full URL and derives the extension again, then passes file name plus extension to
     * the matching opener. An extension that matches no case opens nothing, and a URL without a
     * dot leaves the whole URL as the suffix, which also matches no case.
     */
    private void openFile(String path, Context mContext, String sign) {
        String suffix = path;
        if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
            suffix = suffix.substring(suffix.lastIndexOf("."),suffix.length());
        }
        if (!TextUtils.isEmpty(suffix)) {

            switch (suffix) {
                case ".doc":
                case "doc":
                case ".docx":
                case "docx":
                    FileOpenUtils.Word(sign+suffix, mContext);
                    break;
                case ".ppt":
                case "ppt":
                    FileOpenUtils.PPT(sign+suffix, mContext);
                    break;
                case ".txt":
                case "txt":
                    FileOpenUtils.TXT(sign+suffix, mContext);
                    break;
                case ".pdf":
                case "pdf":
                    FileOpenUtils.PDF(sign+suffix, mContext);
                    break;
                case ".xls":
                case "xls":
                case ".xlsx":
                case "xlsx":
                    FileOpenUtils.Excel(sign+suffix, mContext);
                    break;
                case ".png":
                case "png":
                case ".jpg":
                case "jpg":
                    FileOpenUtils.Image(sign+suffix, mContext);
                    break;
            }
        }
    }
}
