/*
 * Shows downloadable course files as an expandable list with one group per CourseDownTeacherList,
 * filled page by page from the COURSEDOWNLIST API with pull-to-refresh. On resume and on
 * pull-down, queryLocalData rebuilds localList from rows saved in the local database, page is
 * reset to 1 and the first page is requested; onResponseSuccess marks network items that match a
 * saved item, then replaces or appends allList. The download button (onDownListener) sets an item
 * to status 1, downCourse fetches the file, and its callbacks set status 2 and save, or set status
 * 0 and delete the row. Tapping a child opens the local file by suffix, and the share button opens
 * a bottom dialog whose targets go through shar.
 */
package com.beldaria.com.yistudent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.KeJianListAdapter;
import com.beldaria.com.yistudent.bean.CourseDownBean;
import com.beldaria.com.yistudent.bean.CourseDownListBean;
import com.beldaria.com.yistudent.bean.CourseDownTeacherList;
import com.beldaria.com.yistudent.interfaces.CourseDownListener;
import com.beldaria.com.yistudent.interfaces.KeJianListShareListener;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.DbUtils;
import com.beldaria.com.yistudent.utils.FileOpenUtils;
import com.beldaria.com.yistudent.utils.FileUtils;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.view.NoScrollExpandableListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 课件
 */
public class KeJianActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, CourseDownListener, KeJianListShareListener {

    /**
     * Set in initView; queryLocalData and the download callbacks both use it, so initView must run
     * before either.
     */
    private DbManager db;
    private ImageView title_right_img;
    private PullToRefreshScrollView sv_refresh_ke_jian_list;
    private ImageView title_left_back;
    private TextView title_content;
    private NoScrollExpandableListView ex_ke_jian_list;
    /**
     * Built anew by each weixindialog call; onClick dismisses it for every share target and for
     * cancel.
     */
    private Dialog dialog2;
    private View inflate;
    private ImageView weixinhy;
    private ImageView qqhy;
    private ImageView weixinpyq;
    private ImageView qqkj;
    private ImageView xinlangwb;
    private Button share_cancle;
    /**
     * Created on the first non-empty list response; later responses reuse it with setList and
     * notifyDataSetChanged.
     */
    private KeJianListAdapter adapter;
    /**
     * Chosen share target: 1 WeChat friend, 2 QQ, 3 WeChat moments, 4 QQ zone, 5 Weibo. Any other value
     * makes shar do nothing.
     */
    private int shar_state;
    /**
     * Set by sharListener and read by shar when a target is tapped; it is appended to
     * ApiType.image to form the shared link.
     */
    private String shareUrl;
    /**
     * Backing list for the adapter: group index i in the view is allList index i, and the click,
     * download and share handlers all index into it.
     */
    private List<CourseDownTeacherList> allList = new ArrayList<>();
    /**
     * Snapshot of saved groups with their saved items, used only to mark network items as
     * downloaded in onResponseSuccess.
     */
    private List<CourseDownTeacherList> localList = new ArrayList<>();
    /**
     * 1-based page number; pull-up raises it before requesting, and an empty page or a failed
     * request lowers it again.
     */
    private int page = 1;
    /**
     * True while a pull-up is pending, so the response is appended; false means the response
     * replaces allList.
     */
    private boolean isLoad = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ke_jian);
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryLocalData();
        isLoad = false;
        page = 1;
        requeseList();
        showProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String getPageName() {
        return "课件页面";
    }

    @Override
    public void initView() {
        db = DbUtils.getDb();
        title_left_back = (ImageView) findViewById(R.id.title_left_image);
        title_content = (TextView) findViewById(R.id.title_content_text);
        ex_ke_jian_list = (NoScrollExpandableListView) findViewById(R.id.ex_ke_jian_list);
        sv_refresh_ke_jian_list = (PullToRefreshScrollView) findViewById(R.id.sv_refresh_ke_jian_list);

        sv_refresh_ke_jian_list.setOnRefreshListener(this);
        // BOTH enables the header and the footer, so onPullDownToRefresh and onPullUpToRefresh can
        // both fire.
        sv_refresh_ke_jian_list.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy sets the header labels for pull-down; the (false, true) proxy
        // below sets the footer labels for pull-up.
        ILoadingLayout startLabels = sv_refresh_ke_jian_list.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels = sv_refresh_ke_jian_list.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开加载...");

        title_content.setText("课件");

        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setImageResource(R.drawable.school_category_top);

        ex_ke_jian_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

                String suffix = allList.get(i).getDownlist().get(i1).getSubjoin_url();
                if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
                    // lastIndexOf keeps the dot, so "x/y.docx" gives ".docx". A url without a dot
                    // is used whole, which is why bare cases such as "pdf" are also matched.
                    suffix = suffix.substring(suffix.lastIndexOf("."), suffix.length());
                }
                if (!TextUtils.isEmpty(suffix)) {
                    // Matching is case-sensitive, so a suffix such as ".PDF" or one not listed
                    // falls to default and nothing opens.
                    switch (suffix) {
                        case ".doc":
                        case "doc":
                        case ".docx":
                        case "docx":
                            FileOpenUtils.Word(allList.get(i).getDownlist().get(i1).getSubjoin_sign() + suffix, mContext);
                            break;
                        case ".pdf":
                        case "pdf":
                            FileOpenUtils.PDF(allList.get(i).getDownlist().get(i1).getSubjoin_sign() + suffix, mContext);
                            break;
                        case ".png":
                        case "png":
                        case ".jpg":
                        case "jpg":
                            FileOpenUtils.Image(allList.get(i).getDownlist().get(i1).getSubjoin_sign() + suffix, mContext);
                            break;
                        case ".xlsx":
                        case "xlsx":
                        case ".xls":
                        case "xls":
                            FileOpenUtils.Excel(allList.get(i).getDownlist().get(i1).getSubjoin_sign() + suffix, mContext);
                            break;
                        case ".ppt":
                        case "ppt":
                            FileOpenUtils.PPT(allList.get(i).getDownlist().get(i1).getSubjoin_sign() + suffix, mContext);
                            break;
                        case ".txt":
                        case "txt":
                            FileOpenUtils.TXT(allList.get(i).getDownlist().get(i1).getSubjoin_sign() + suffix, mContext);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reads every saved group, then for each one selects the saved items whose wareid equals the
     * group's and attaches them as its downlist. A null or empty result leaves localList empty; a
     * DbException keeps whatever groups were added before it and only prints the trace.
     */
    private void queryLocalData(){
        localList.clear();
        try {
            List<CourseDownTeacherList> teacherLists=db.findAll(CourseDownTeacherList.class);
            if (teacherLists!=null&&teacherLists.size()>0){

                for (int i=0;i<teacherLists.size();i++){

                   CourseDownTeacherList courseDownTeacherList=teacherLists.get(i);

                   List<CourseDownListBean> downList= db.selector(CourseDownListBean.class).where("wareid","=",teacherLists.get(i).getWareid()).findAll();

                    courseDownTeacherList.setDownlist(downList);

                    localList.add(courseDownTeacherList);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        Log.e("本地数据",localList.toString());
    }

    @Override
    public void dealLogicAfterInitView() {
        // Routes the back arrow and the right title icon to onClick; the share dialog icons are
        // wired later in weixindialog.
        title_left_back.setOnClickListener(this);
        title_right_img.setOnClickListener(this);
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void onClick(View v) {
        // The share ids only get this activity as their listener while a dialog built by
        // weixindialog exists, so dialog2 is set whenever those cases run.
        switch (v.getId()) {
            case R.id.title_left_image:
                finish();
                break;
            case R.id.title_right_img:
                StatisticsUtils.onEvent(this,"CLICK_COURSE_COURSEWARE_LIST");
                Intent it = new Intent(this, KeJianListActivity.class);
                startActivity(it);
                break;
            case R.id.share_dialog_weixin:
                dialog2.dismiss();
                shar_state = 1;
                shar(shar_state);
                break;
            case R.id.share_dialog_qq:
                dialog2.dismiss();
                shar_state = 2;
                shar(shar_state);
                break;
            case R.id.share_dialog_pengyouquan:
                dialog2.dismiss();
                shar_state = 3;
                shar(shar_state);
                break;
            case R.id.share_dialog_qqkongjian:
                dialog2.dismiss();
                shar_state = 4;
                shar(shar_state);
                break;
            case R.id.share_dialog_weibo:
                dialog2.dismiss();
                shar_state = 5;
                shar(shar_state);
                break;
            case R.id.share_dialog_cancle:
                dialog2.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        disMissDialog();
        if (req.getApi().equals(ApiType.COURSEDOWNLIST)) { //课件列表
            sv_refresh_ke_jian_list.onRefreshComplete();
            CourseDownBean result = (CourseDownBean) req.getData();
            List<CourseDownTeacherList> list = result.getData();

           //处理数据
           for (int i=0;i<list.size();i++){

               for (int j=0;j<localList.size();j++){

                   if (list.get(i).getWareid().equals(localList.get(j).getWareid())){
                       List<CourseDownListBean>localDownList=localList.get(j).getDownlist();
                       List<CourseDownListBean>netWorkDownList=list.get(i).getDownlist();

                       // A saved group with no attached items leaves the network items unchanged.
                       if (localDownList!=null){
                           for (int net=0;net<netWorkDownList.size();net++){
                               for (int local=0;local<localDownList.size();local++){
                                   String netSigh=netWorkDownList.get(net).getSubjoin_sign();
                                   String localSigh=localDownList.get(local).getSubjoin_sign();

                                   if (!TextUtils.isEmpty(netSigh)&&!TextUtils.isEmpty(localSigh)){
                                       if (netSigh.equals(localSigh)){
                                           CourseDownListBean downListBean=netWorkDownList.get(net);
                                           downListBean.setIsDownStatus(2);
                                           netWorkDownList.set(net,downListBean);
                                       }
                                   }
                               }
                           }
                       }

                       CourseDownTeacherList courseDownTeacherList=list.get(i);
                       courseDownTeacherList.setDownlist(netWorkDownList);
                       list.set(i,courseDownTeacherList);
                   }
               }
           }

            if (list != null && list.size() > 0) {
                // Pull-up appends the new page after the groups already shown; a refresh first
                // clears allList so groups are not shown twice.
                if (isLoad) {
                    allList.addAll(list);
                } else {
                    allList.clear();
                    allList.addAll(list);
                }
                if (adapter == null) {
                    adapter = new KeJianListAdapter();
                    adapter.setList(allList);
                    adapter.setListener(this);
                    adapter.setShareListener(this);
                    ex_ke_jian_list.setAdapter(adapter);
                } else {
                    adapter.setList(allList);
                    adapter.notifyDataSetChanged();
                }

                // Every group is expanded after each update so all children are visible in the
                // non-scrolling list inside the scroll view.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    ex_ke_jian_list.expandGroup(i);
                }
            } else {
                // An empty pull-up page undoes the increment: at page 3 with no data page returns
                // to 2, and the next pull-up asks for 3 again.
                if (isLoad) {
                    page--;
                    ShowToast("没有更多课件了");
                } else {
                    ShowToast("暂无课件");
                }
            }
        }
    }

    /**
     * Sends only the current page; the reply comes back through onResponseSuccess or
     * onResponseError, told apart by ApiType.
     */
    private void requeseList() {
        RequestParams params = new RequestParams().add("page", page);
        execApi(ApiType.COURSEDOWNLIST, params);
    }

    @Override
    public void onResponseError(ResponseData req) {
        super.onResponseError(req);
        // Stops the pull indicator, and a failed pull-up gives its page back.
        sv_refresh_ke_jian_list.onRefreshComplete();
        // A failed first-page refresh keeps page at 1, since there is no earlier page to return
        // to.
        if (req.getApi().equals(ApiType.COURSEDOWNLIST) && page > 1) {
            page--;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryLocalData();
        isLoad = false;
        page = 1;
        requeseList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isLoad = true;
        page++;
        requeseList();
    }

    private List<Integer> downIng=new ArrayList<>();

    @Override
    public void onDownListener(int groupPosition,int position,String url,String sigh,String format) {
        StatisticsUtils.onEvent(this,"CLICK_COURSE_DOWNLOAD");
        downIng.add(position);
        List<CourseDownListBean> listBean = allList.get(groupPosition).getDownlist();

        CourseDownListBean downBean=listBean.get(position);
        downBean.setIsDownStatus(1);
        listBean.set(position,downBean);

        CourseDownTeacherList dataBean=allList.get(groupPosition);
        dataBean.setDownlist(listBean);
        allList.set(groupPosition,dataBean);

        if (adapter!=null){
            adapter.setList(allList);
            adapter.notifyDataSetChanged();
        }
        downCourse(groupPosition, position,url,format);
        Log.e("listBean", allList.toString());
    }

    /*
     * 下载课件文件
	 */

    private void downCourse(final int groupPosition, final int position, String url,final String FileName) {

        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(ApiType.downFile+url);
        params.setAutoRename(true);
        params.setSaveFilePath(FileUtils.SDPATH + FileName);
        x.http().get(params,
                new org.xutils.common.Callback.ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                        ShowToast("下载完成");
                        // Once the whole file has arrived the item is marked as status 2.
                        Log.e("下载文件名称",FileUtils.SDPATH + FileName);

                        List<CourseDownListBean> listBean = allList.get(groupPosition).getDownlist();

                        CourseDownListBean downBean=listBean.get(position);
                        downBean.setIsDownStatus(2);
                        listBean.set(position,downBean);

                        CourseDownTeacherList dataBean=allList.get(groupPosition);
                        dataBean.setDownlist(listBean);
                        allList.set(groupPosition,dataBean);
                        if (adapter!=null){
                            adapter.setList(allList);
                            adapter.notifyDataSetChanged();
                        }
                        // The group and the item are saved once the download succeeds.
                        // queryLocalData later reads these rows by wareid, and the merge matches
                        // items by subjoin_sign. A failed save is only logged, and the in-memory
                        // status stays.
                        try {
                            db.saveOrUpdate(allList.get(groupPosition));
                            db.saveOrUpdate(allList.get(groupPosition).getDownlist().get(position));
                        } catch (DbException e) {
                            Log.e("保存失败",e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        List<CourseDownListBean> listBean = allList.get(groupPosition).getDownlist();
                        CourseDownListBean downBean=listBean.get(position);
                        downBean.setIsDownStatus(0);
                        listBean.set(position,downBean);
                        try {
                            db.delete(downBean);
                        } catch (DbException e) {
                            Log.e("删除失败",e.getMessage());
                        }

                        CourseDownTeacherList dataBean=allList.get(groupPosition);
                        dataBean.setDownlist(listBean);
                        allList.set(groupPosition,dataBean);

                        if (adapter!=null){
                            adapter.setList(allList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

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
                    public void onLoading(long total, long current,
                                          boolean isDownloading) {
                    }
                });

    }

    @Override
    public void sharListener(int position) {
        StatisticsUtils.onEvent(this,"CLICK_COURSE_SHARE");
        weixindialog();
        shareUrl=allList.get(position).getShareulr();
    }

    /**
     * Builds a fresh bottom sheet on each call; all six buttons send their clicks to onClick,
     * which records the target and calls shar.
     */
    private void weixindialog() {
        dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_weixin, null);

        weixinhy = (ImageView) inflate.findViewById(R.id.share_dialog_weixin);
        qqhy = (ImageView) inflate.findViewById(R.id.share_dialog_qq);
        weixinpyq = (ImageView) inflate.findViewById(R.id.share_dialog_pengyouquan);
        qqkj = (ImageView) inflate.findViewById(R.id.share_dialog_qqkongjian);
        xinlangwb = (ImageView) inflate.findViewById(R.id.share_dialog_weibo);
        share_cancle = (Button) inflate.findViewById(R.id.share_dialog_cancle);

        weixinhy.setOnClickListener(this);
        qqhy.setOnClickListener(this);
        weixinpyq.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        xinlangwb.setOnClickListener(this);
        share_cancle.setOnClickListener(this);

        dialog2.setContentView(inflate);
        Window dialogWindow = dialog2.getWindow();
        // With bottom gravity, lp.y is an offset from the bottom edge, lifting the sheet 20
        // pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog2.show();
    }

    /**
     * Shared by every share action: success shows a toast, an error is only logged, and start and
     * cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ShowToast("成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("失败:  ", String.valueOf(throwable.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The parameter hides the field of the same name; the caller passes the field, so both hold
     * the same value. The link, title, thumbnail and description are the same for every platform;
     * only the SHARE_MEDIA constant differs per case.
     */
    private void shar(int shar_state) {

        UMWeb web = new UMWeb(ApiType.image + shareUrl);
        web.setTitle(mContext.getString(R.string.share_title));//标题
        web.setThumb(new UMImage(this, R.drawable.icon_share_image));  //缩略图
        web.setDescription(mContext.getString(R.string.share_content_desc));//描述
        switch (shar_state) {
            case 1:

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case 2:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case 3:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case 4:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case 5:
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            default:
                break;
        }
    }
}
