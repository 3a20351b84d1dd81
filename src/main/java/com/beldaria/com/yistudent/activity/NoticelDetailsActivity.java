/*
 * Shows one notice passed as the parcelable "noticeldetailsbean", with its attachments listed
 * below the text. Each attachment carries a status: 0 means download, 1 downloading, 2 view.
 * `initView` restores status from download records in the xUtils database, but only when the
 * matching file still exists at `SDPATH` + file name + extension. A tap either downloads the file
 * through xUtils http, which sets status 1, then 2 and saves a record on success, or 0 on error,
 * or opens a finished file through `FileOpenUtils` chosen by its extension.
 */
package com.beldaria.com.yistudent.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.AbsAdapter;
import com.beldaria.com.yistudent.bean.CourseDownListBean;
import com.beldaria.com.yistudent.bean.NoticeListbean;
import com.beldaria.com.yistudent.bean.NoticeSubEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.utils.DbUtils;
import com.beldaria.com.yistudent.utils.FileOpenUtils;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NoticelDetailsActivity extends BaseActivity {

    /**
     * Must be present in the intent; `setContentLayout` dereferences it at once.
     */
    private NoticeListbean.DataBean dataBean;
    private TextView title;//标题
    private TextView time;//发布时间
    private TextView content;//内容简介
    private WebView wv_about_us;
    /**
     * Obtained in `initView` and used both for the restore query and by the download callback to
     * save records.
     */
    private DbManager db;
    private MyListView listView;
    private ImageView title_left_back;
    private TextView title_content;
    /**
     * Attachment list shared by reference with `SubAdapter`; status changes written to these
     * objects appear after `notifyDataSetChanged`.
     */
    private ArrayList<NoticeSubEntity> entities = new ArrayList<>();//附件

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_noticel_details);
        // Filled here rather than in `initView` because `initView` reads both `dataBean` and
        // `entities`; a null attachment list would make `addAll` throw `NullPointerException`.
        dataBean = (NoticeListbean.DataBean) getIntent().getParcelableExtra("noticeldetailsbean");
        entities.addAll(dataBean.getSubjectlist());
    }

    @Override
    public void initView() {
        listView = (MyListView) findView(R.id.listView);
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        title_content.setText("通知详情");
        title = (TextView) findViewById(R.id.noticel_details_title);
        time = (TextView) findViewById(R.id.noticel_details_time);
        content = (TextView) findViewById(R.id.noticel_details_content);
        title.setText(dataBean.getTice_title());
        time.setText(Util.getStrTime(dataBean.getCreate_time(), Constants.TIME_TURN_TIMESTAMP3));
        content.setText(dataBean.getTice_keyword());
        db = DbUtils.getDb();

        // Stays null if the query throws, and the status restore below is then skipped.
        List<CourseDownListBean> local = null;
        try {
            local = db.selector(CourseDownListBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Every record is checked against every attachment. The extension is the URL from its last
        // dot onward, so "files/a.pdf" gives ".pdf", while a URL with no dot is used whole. A
        // record restores an attachment's status only when `downid` equals the attachment's `NId`
        // and the file exists at that path.
        if (local != null && !entities.isEmpty()) {
            for (CourseDownListBean bean : local) {
                for (NoticeSubEntity entity : entities) {
                    String suffix = entity.getSubjoin_url();
                    if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
                        suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
                    }
                    File file = new File(FileUtils.SDPATH + entity.getFileName() + suffix);
                    if (bean.getDownid().equals(entity.getNId()) && file.exists()) {
                        entity.status = bean.getIsDownStatus();
                    }
                }


            }
        }

        // Assigned to the field declared further down; `setStatus` checks it for null before
        // refreshing.
        adapter = new SubAdapter(entities, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The back image's id is the one case `OnViewClick` acts on, by finishing.
        title_left_back.setOnClickListener(this);
    }


    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {

    }


    /**
     * 设置下载状态
     */
    private void setStatus(int status, NoticeSubEntity entity) {
        // Finds the first list entry with the same subjoin id, writes the status onto the entity
        // that was passed in, refreshes the list once and stops. If no entry matches, nothing
        // changes.
        for (NoticeSubEntity study : entities) {
            if (entity.getSubjoinid() != study.getSubjoinid()) continue;
            entity.status = status;
            if (adapter != null) adapter.notifyDataSetChanged();
            break;
        }

    }


    /**
     * 下载
     */
    private void downLoad(final NoticeSubEntity entity, String fileName) {
        // Marks the row as downloading (grey button) before the request starts.
        setStatus(1, entity);
        // The download address is `ApiType.downFile` followed by the attachment's relative URL.
        final RequestParams params = new RequestParams(ApiType.downFile + entity.getSubjoin_url());
        params.setAutoRename(true); //文件名根据头信息设置或随机生成
        // The target is `SDPATH` + file name + extension, the same path the restore loop and the
        // click handler test with `exists`.
        params.setSaveFilePath(FileUtils.SDPATH + fileName);
        // Only `onSuccess` and `onError` change the status; a cancelled download leaves it at 1,
        // and progress reports are ignored.
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                // Status 2 (查看) is set once the whole file has arrived.
                setStatus(2, entity);

                // The record is written once the download succeeds. downid and wareid both hold
                // NId, which initView matches on the next visit. A database failure is only
                // logged.
                try {
                    CourseDownListBean bean = new CourseDownListBean();
                    bean.setDownid(entity.getNId());
                    bean.setIsDownStatus(2);
                    bean.setSubjoin_name(entity.getSubjoin_name());
                    bean.setSubjoin_url(entity.getSubjoin_url());
                    bean.setWareid(entity.getNId());
                    bean.setSubjoin_sign(entity.getFileName());
                    db.saveOrUpdate(bean);
                } catch (DbException e) {
                    Log.e("保存失败", e.getMessage());
                }
            }

            // Resetting to 0 turns the button back to "下载" so the user can retry.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //下载失败
                setStatus(0, entity);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });


    }


    private SubAdapter adapter = null;


    /**
     * Builds one row per attachment: its name, a status button and an icon chosen by extension.
     */
    private class SubAdapter extends AbsAdapter<NoticeSubEntity> {
        public SubAdapter(List<NoticeSubEntity> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        protected int getViewId() {
            return R.layout.item_notice_children_layout;
        }

        @Override
        protected void setDate(final View view, final NoticeSubEntity attchEntity, ViewHolder viewHolder, int position) {
            viewHolder.setText(view, R.id.tv_item_ke_jian_name, attchEntity.getSubjoin_name());

            TextView textView = (TextView) viewHolder.findView(view, R.id.bt_item_ke_jian_statue);
            if (attchEntity.status == 0) {
                textView.setText("下载");
                textView.setBackgroundResource(R.drawable.attract_bg1);
            } else if (attchEntity.status == 1) {
                textView.setText("下载中");
                textView.setBackgroundResource(R.drawable.attract_bg_grey);
            } else if (attchEntity.status == 2) {
                textView.setText("查看");
                textView.setBackgroundResource(R.drawable.attract_bg1);
            }
            // The same last-dot extension rule as in `initView` and `openFile`, so all three build
            // matching paths.
            String suffix = attchEntity.getSubjoin_url();
            if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
                suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
            }
            // A final copy so the anonymous click listener can capture it.
            final String suffix1 = suffix;
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    File file = new File(FileUtils.SDPATH + attchEntity.getFileName() + suffix1);
                    // Downloads when the status is 0 or the file is missing, so a status-2 row
                    // whose file was deleted downloads again. With the file present, only status 2
                    // opens it, and a status-1 tap does nothing.
                    if (attchEntity.status == 0 || !file.exists()) {
                        String fileName = attchEntity.getFileName();
                        fileName += suffix1;
                        downLoad(attchEntity, fileName);
                    } else {
                        if (attchEntity.status == 2) {
                            // The URL is passed so `openFile` can take its extension, and the file
                            // name as the base of the local name.
                            openFile(attchEntity.getSubjoin_url(), NoticelDetailsActivity.this, attchEntity.getFileName());
                        }
                    }
                }
            });
            ImageView imageView = (ImageView) viewHolder.findView(view, R.id.iv_item_ke_jian_image);
            // The bare cases such as "pdf" match only when the whole URL is that word with no dot.
            // An empty URL leaves the icon untouched, and unknown extensions get the generic icon.
            if (!TextUtils.isEmpty(suffix)) {
                switch (suffix) {
                    case ".doc":
                    case "doc":
                    case ".docx":
                    case "docx":
                        imageView.setBackgroundResource(R.drawable.class_doc_s);
                        break;
                    case ".png":
                    case "png":
                    case ".jpg":
                    case "jpg":
                        imageView.setBackgroundResource(R.drawable.class_png);
                        break;
                    case ".txt":
                    case "txt":
                        imageView.setBackgroundResource(R.drawable.class_txt_s);
                        break;
                    case ".ppt":
                    case "ppt":
                        imageView.setBackgroundResource(R.drawable.class_ppt_s);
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
                    default:
                        imageView.setBackgroundResource(R.drawable.class_qt);
                        break;
                }
            }

        }
    }

    /**
     * Derives the extension from the URL by the same rule and hands "sign + extension" to the
     * `FileOpenUtils` opener for that type. Extensions with no case, such as ".zip", do nothing.
     */
    private void openFile(String path, Context mContext, String sign) {
        String suffix = path;
        if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
            suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
        }

        if (!TextUtils.isEmpty(suffix)) {
            switch (suffix) {
                case ".doc":
                case "doc":
                case ".docx":
                case "docx":
                    FileOpenUtils.Word(sign + suffix, mContext);
                    break;
                case ".png":
                case "png":
                case ".jpg":
                case "jpg":
                    FileOpenUtils.Image(sign + suffix, mContext);
                    break;
                case ".txt":
                case "txt":
                    FileOpenUtils.TXT(sign + suffix, mContext);
                    break;
                case ".ppt":
                case "ppt":
                    FileOpenUtils.PPT(sign + suffix, mContext);
                    break;
                case ".pdf":
                case "pdf":
                    FileOpenUtils.PDF(sign + suffix, mContext);
                    break;
                case ".xls":
                case "xls":
                case ".xlsx":
                case "xlsx":
                    FileOpenUtils.Excel(sign + suffix, mContext);
                    break;
            }
        }
    }
}
