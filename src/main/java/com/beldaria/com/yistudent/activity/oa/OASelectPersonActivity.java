/*
 * Lets the user pick people from a server-supplied list, either one person or several, with
 * keyword search and a two-level category filter. Launch extras fix the mode, which family of list
 * and category APIs is called, and an optional cap on how many can be chosen.
 * dealLogicAfterInitView requests both the person list and the category tree, and
 * onResponseSuccess tells the two replies apart by their type. In single mode a tap broadcasts the
 * person and closes the screen. In multi mode taps toggle entries in mSelectPersons, and the OK
 * button hands that list to OAConfirmPersonActivity, whose RESULT_OK also closes this screen. The
 * filter goes from a popup, where the user picks a tree, to a bottom dialog of two wheels, and the
 * ids chosen there feed getPersonList.
 */
package com.beldaria.com.yistudent.activity.oa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.adapter.OASelectPersonAdapter;
import com.beldaria.com.yistudent.bean.OALogPersonCategoryBean;
import com.beldaria.com.yistudent.bean.OALogPersonListBean;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.protocol.ResponseResult;
import com.beldaria.com.yistudent.utils.Constants;
import com.beldaria.com.yistudent.wheelview.OnWheelScrollListener;
import com.beldaria.com.yistudent.wheelview.WheelView;
import com.beldaria.com.yistudent.wheelview.adapter.WheelTextAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 选择人员
 */
public class OASelectPersonActivity extends BaseActivity {

    /**
     * Extra keys: SEQUENCE is read from the launch intent and echoed in the single-select
     * broadcast, while DATA carries the chosen person in that broadcast.
     */
    public static final String DATA = "data";
    public static final String SEQUENCE = "sequence";

    /**
     * Values of the "selectType" extra; the item click listener treats any value other than
     * SELECT_TYPE_SINGLE as multi-select.
     */
    public static final int SELECT_TYPE_MUTI = 0;//多选
    public static final int SELECT_TYPE_SINGLE = 1;//单选

    private int mSelectType = SELECT_TYPE_MUTI;

    /**
     * Values stored in mPersonType by the filter popup; getPersonList sends them as type "tissue"
     * and "school".
     */
    private static final int TYPE_OFFICE = 0;
    private static final int TYPE_EDUCATION = 1;

    /**
     * Request code for OAConfirmPersonActivity; onActivityResult finishes this screen only for
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_CONFIRM = 21;

    /*** OA 类型*/
    private int      mOAType        = 0;
    /**
     * Read from the SEQUENCE extra and passed on unchanged, either to the broadcast or to the
     * confirm screen.
     */
    private int      optSequence;//排序位置
    /**
     * Only values above zero impose a cap; the default -1, and also 0, leave the selection
     * unlimited.
     */
    private int      mMaxSelectNum  = -1;//默认随意选择人数
    private EditText mSearchEdit;//搜索框
    private View                         mSearchHeaderCoverView;
    private Button                       mOkBtn;//确定按钮
    private PullToRefreshListView        mPListView;
    private OASelectPersonAdapter        mListAdapter;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<OALogPersonListBean.UserInfo> mPersonList    = new ArrayList<OALogPersonListBean
            .UserInfo>();//本地对象
    /**
     * Stays null until the first multi-select tap; it holds the entries currently chosen and is
     * kept across list reloads, which re-flag matching rows.
     */
    private List<OALogPersonListBean.UserInfo> mSelectPersons;//选择的人员列表
    /**
     * Stays -1 until a tree is picked in the popup; while it is -1 the list request sends an empty
     * type.
     */
    private int     mPersonType = -1;//0-机构,1-学段
    private TextView mTitleRight;
    private Dialog mBottomDialog;
    private WheelView mLevel1Wheel;
    private WheelView mLevel2Wheel;
    private WheelTextAdapter2<OALogPersonCategoryBean.TypeLevel1> mLeftWheelAdapter;
    private WheelTextAdapter2<OALogPersonCategoryBean.TypeLevel2> mRightWheelAdapter;
    /**
     * Ids of the chosen level-1 and level-2 categories, sent as pid and cid; "0" is also
     * substituted whenever either one is empty.
     */
    private String mLevel1Id = "0";
    private String mLevel2Id = "0";
    /**
     * Category tree from the server, null until that reply arrives; showBottomDialog fills the
     * wheels only when it is set.
     */
    private OALogPersonCategoryBean mPersonCatecory;
    /**
     * Set from the search field when a key is pressed, and reset to empty after every list reply.
     */
    private String mSearchKeyword = "";
    private PopupWindow mPopupWindow;


    /**
     * Starts multi-select mode, where a maxNum above zero caps the selection. The activity is
     * started without expecting a result, so the chosen people leave through the confirm screen.
     */
    public static void toActivityForMutiPerson(Context context, int sequence, int oa_type, int
              maxNum) {
        Intent intent = new Intent(context, OASelectPersonActivity.class);
        intent.putExtra(SEQUENCE, sequence);
        intent.putExtra("selectType", SELECT_TYPE_MUTI);
        intent.putExtra("oa_type", oa_type);
        intent.putExtra("maxNum", maxNum);
        context.startActivity(intent);
    }

    /**
     * Starts single-select mode with no cap; the chosen person comes back only through the
     * broadcast that singleSelect sends.
     */
    public static void toActivityForSinglePerson(Context context, int sequence, int oa_type) {
        Intent intent = new Intent(context, OASelectPersonActivity.class);
        intent.putExtra(SEQUENCE, sequence);
        intent.putExtra("selectType", SELECT_TYPE_SINGLE);
        intent.putExtra("oa_type", oa_type);
        context.startActivity(intent);
    }

    /**
     * When the confirm screen reports RESULT_OK, this screen closes as well; any other request
     * code or result leaves it open.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONFIRM) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchEdit = null;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_oa_send_log_select_person);
        // Defaults give multi-select, sequence 0, OA type 0 and no cap; the last is what callers
        // of toActivityForSinglePerson get, since they send no maxNum.
        mSelectType = getIntent().getIntExtra("selectType", SELECT_TYPE_MUTI);
        optSequence = getIntent().getIntExtra(SEQUENCE, 0);
        mOAType = getIntent().getIntExtra("oa_type", 0);
        mMaxSelectNum = getIntent().getIntExtra("maxNum", -1);
    }

    @Override
    public void initView() {
        setTitle("选择人员");
        setLeftTitleClickFinishActivity();
        mTitleRight = (TextView) findView(R.id.title_right_text);
        mTitleRight.setOnClickListener(this);
        mTitleRight.setText("筛选");
        mTitleRight.setVisibility(View.VISIBLE);
        mOkBtn = (Button) findView(R.id.activity_oa_select_person_btn);
        mOkBtn.setOnClickListener(this);
        mPListView = (PullToRefreshListView) findView(R.id.activity_oa_select_person_plistview);
        // Pull-to-refresh is turned off, so the list reloads only at startup, on search and from
        // the filter dialog.
        mPListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The search header is added to the list itself, so it scrolls with the rows and shifts
        // every item position by one header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_work_log_header_view,
                null);
        mSearchHeaderCoverView = headerView.findViewById(R.id
                .item_work_log_header_cover_layout);

        // The cover view sits over the edit text as a hint; a tap on it is handled in OnViewClick.
        mSearchHeaderCoverView.setOnClickListener(this);
        mSearchEdit = (EditText) headerView.findViewById(R.id.item_work_log_header_edittext);
        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // For either key code, the typed text becomes the keyword and the list is fetched
                // again; returning true consumes the key, and every other key passes through.
                if(keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 84) {
                    mSearchKeyword = mSearchEdit.getText().toString();
                    getPersonList();
                    handled = true;
                }
                return handled;
            }
        });
        mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Shows the cover again when the field loses focus and hides it while the field is
                // focused; INVISIBLE keeps its space, unlike the GONE set when the cover is
                // tapped.
                if(!hasFocus) {
                    //显示覆盖的搜索提示
                    mSearchHeaderCoverView.setVisibility(View.VISIBLE);
                } else {
                    mSearchHeaderCoverView.setVisibility(View.INVISIBLE);
                }
            }
        });
        mPListView.getRefreshableView().addHeaderView(headerView);
        mListAdapter = new OASelectPersonAdapter(this, mPersonList);
        mPListView.setAdapter(mListAdapter);
        mPListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //计算 header 数目
                int headerNum = ((ListView) mPListView.getRefreshableView()).getHeaderViewsCount();
                // Positions include header rows, so their count is subtracted. With one header,
                // the first person at position 1 maps to adapter index 0, while a tap on the
                // header gives -1 and is ignored.
                i -= headerNum;
                if(i >= 0) {
                    OALogPersonListBean.UserInfo userInfo = (OALogPersonListBean.UserInfo)
                            mListAdapter.getItem(i);
                    if(mSelectType == SELECT_TYPE_SINGLE) {//单选
                        singleSelect(userInfo);
                    } else {//多选
                        mutiSelect(userInfo);
                    }
                }
            }
        });
    }

    /**
     * 多选
     */
    private void mutiSelect(OALogPersonListBean.UserInfo userInfo) {
        // Toggles the flag first and syncs mSelectPersons to it, then undoes the toggle if the cap
        // is now exceeded.
        userInfo.isSelected = !userInfo.isSelected;
        mListAdapter.notifyDataSetChanged();
        addOrRemoveSelectPerson(userInfo);
        //最大值判断
        if(mMaxSelectNum > 0 && mSelectPersons.size() > mMaxSelectNum) {
            // Example: with a cap of 3 and three people chosen, a fourth tap makes the size 4, so
            // the toast shows, the flag is cleared and the entry is removed, which leaves 3.
            toast(String.format("最多选择%d人", mMaxSelectNum));
            userInfo.isSelected = false;
            mListAdapter.notifyDataSetChanged();
            addOrRemoveSelectPerson(userInfo);
        }
        // The OK button shows only while at least one flagged entry remains, so deselecting the
        // last person hides it again.
        if(hasSelectPerson()) {
            mOkBtn.setVisibility(View.VISIBLE);
        } else {
            mOkBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 单选
     */
    private void singleSelect(OALogPersonListBean.UserInfo userInfo) {
        // Hands the person back by broadcast together with the stored sequence, then closes; no
        // activity result is set.
        Intent intent = new Intent();
        intent.setAction(Constants.ACTION_OA_SELECT_SINGLE_PERSON_SUCCESS);
        intent.putExtra(SEQUENCE, optSequence);
        intent.putExtra(DATA, userInfo);
        sendBroadcast(intent);
        finish();
    }

    /**
     * 添加或者移除选择人员
     */
    private void addOrRemoveSelectPerson(OALogPersonListBean.UserInfo userInfo) {
        // Null input is ignored. contains and remove rely on UserInfo equality, so a repeated add
        // is skipped and removing an absent entry does nothing.
        if(userInfo != null) {
            if(mSelectPersons == null) {
                mSelectPersons = new ArrayList<>();
            }
            if(userInfo.isSelected) {//选中状态
                if(!mSelectPersons.contains(userInfo)) {
                    mSelectPersons.add(userInfo);
                }
            } else {
                if(mSelectPersons.contains(userInfo)) {
                    mSelectPersons.remove(userInfo);
                }
            }
        }
    }

    /*** 判断是否有被选中的用户*/
    private boolean hasSelectPerson() {
        // Scans for any entry that is still flagged; it returns false for a null or empty list.
        boolean hasSelected = false;
        if(mSelectPersons != null) {
            for(OALogPersonListBean.UserInfo bean : mSelectPersons) {
                if(bean.isSelected) {
                    hasSelected = true;
                    break;
                }
            }
        }
        return hasSelected;
    }


    /**
     * Both requests go out together, and their replies may arrive in either order because
     * onResponseSuccess tells them apart by type.
     */
    @Override
    public void dealLogicAfterInitView() {
        //获取人员列表
        getPersonList();
        //获取筛选分类
        getPersonCategory();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //输入框外点击隐藏键盘
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Hide Keyboard  
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void OnViewClick(View v) {
        // Handles clicks from the title, the OK button, the search cover, the popup entries and
        // the dialog buttons, all of which register this activity as their listener.
        switch (v.getId()) {
            case R.id.activity_oa_select_person_btn://确认
                // With a cap above zero, a list over the cap only shows a toast. Within the cap,
                // or with no cap, the selection opens the confirm screen under
                // REQUEST_CODE_CONFIRM.
                if(mMaxSelectNum > 0) {
                    if(mSelectPersons.size() > mMaxSelectNum) {
                        toast(String.format("最多选择%d人", mMaxSelectNum));
                        break;
                    } else {
                        OAConfirmPersonActivity.toActivityForResult(this, mSelectPersons,
                                optSequence, REQUEST_CODE_CONFIRM);
                        break;
                    }
                }
                OAConfirmPersonActivity.toActivityForResult(this, mSelectPersons, optSequence,
                        REQUEST_CODE_CONFIRM);
                break;
            case R.id.title_right_text://筛选
                showPopWindow();
                break;
            case R.id.item_work_log_header_cover_layout://搜索
                // Removes the cover, focuses the field and raises the keyboard.
                mSearchHeaderCoverView.setVisibility(View.GONE);
                mSearchEdit.requestFocus();
                openInputMethod(mSearchEdit);
                break;
            case R.id.oa_select_person_wheel_cancel:
                dismissBottomDialog();
                break;
            case R.id.oa_select_person_wheel_sure:
                dismissBottomDialog();
                // The ids of the items centred on each wheel become the filter; a blank
                // placeholder id is later sent as "0".
                mLevel1Id = mLeftWheelAdapter.getDatas().get(mLevel1Wheel.getCurrentItem()).id;
                mLevel2Id = mRightWheelAdapter.getDatas().get(mLevel2Wheel.getCurrentItem()).id;
                //重新获取人员数据
                getPersonList();
                break;
            case R.id.popwindow_oa_log_person_office://部门机构
                // Records which tree the wheels should show, then replaces the popup with the
                // dialog.
                mPersonType = TYPE_OFFICE;
                dismissPopWindow();
                showBottomDialog();
                break;
            case R.id.popwindow_oa_log_person_education://学段体系
                mPersonType = TYPE_EDUCATION;
                dismissPopWindow();
                showBottomDialog();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        ResponseResult data = req.getData();
        // Category replies are only cached. List replies clear the keyword and the field, restore
        // the cover, replace the rows, re-flag rows already chosen, then jump to the top.
        if(data instanceof OALogPersonCategoryBean) {
            mPersonCatecory = (OALogPersonCategoryBean) data;
        } else if(data instanceof OALogPersonListBean) {
            //调整搜索框
            mSearchKeyword = "";
            mSearchEdit.setText("");
            mSearchHeaderCoverView.setVisibility(View.VISIBLE);
            mPersonList.clear();
            mPersonList.addAll(((OALogPersonListBean) data).getData());
            // Re-flags rows equal to an entry chosen before the reload, so selections survive
            // search and filter changes; other rows keep the flag they arrived with.
            if(mSelectPersons != null && mSelectPersons.size() > 0) {//选取已选择项
                for(OALogPersonListBean.UserInfo bean : mPersonList) {
                    if(mSelectPersons.contains(bean)) {
                        bean.isSelected = true;
                    }
                }
            }
            mListAdapter.notifyDataSetChanged();
            mPListView.getRefreshableView().setSelection(0);
        }
    }

    /**
     * 获取科室组织树型结构
     */
    private void getPersonCategory() {
        RequestParams params = new RequestParams().add("token", getToken());
        // mOAType picks the endpoint: 0, 1 and 2 each have their own category API, and any other
        // value uses the same one as 0. getPersonList follows the same mapping.
        switch (mOAType) {
            case 0:
                execApi(ApiType.OALOGPERSONCATEGORY, params);
                break;
            case 1:
                execApi(ApiType.OAPROGRAMPERSONCATEGORY, params);
                break;
            case 2:
                execApi(ApiType.OATASKPERSONCATEGORY, params);
                break;
            default:
                execApi(ApiType.OALOGPERSONCATEGORY, params);
                break;
        }
    }

    /**
     * 获取人员列表
     */
    private void getPersonList() {
        // type stays empty until a tree is chosen. Example: after the office tree is picked and
        // the placeholder is confirmed on the right wheel, the request sends type "tissue", the
        // level-1 id as pid, and cid "0".
        String type = "";
        if(mPersonType == TYPE_OFFICE) {//机构
            type = "tissue";
        } else if(mPersonType == TYPE_EDUCATION) {//学段
            type = "school";
        }
        RequestParams params = new RequestParams()
                .add("token", getToken())
                .add("keyword", mSearchKeyword)
                .add("type", type)
                .add("pid", TextUtils.isEmpty(mLevel1Id) ? "0" : mLevel1Id)
                .add("cid", TextUtils.isEmpty(mLevel2Id) ? "0" : mLevel2Id);
        switch (mOAType) {
            case 0:
                execApi(ApiType.OALOGPERSONLIST, params);
                break;
            case 1:
                execApi(ApiType.OAPROGRAMPERSONLIST, params);
                break;
            case 2:
                execApi(ApiType.OATASKPERSONLIST, params);
                break;
            default:
                execApi(ApiType.OALOGPERSONLIST, params);
                break;
        }
    }

    private void showPopWindow() {
        // The popup is built once and reused; its two entries report their clicks to OnViewClick.
        if(mPopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_oa_log_person, null);
            TextView officialBtn = (TextView) view.findViewById(R.id
                    .popwindow_oa_log_person_office);
            TextView eduBtn = (TextView) view.findViewById(R.id
                    .popwindow_oa_log_person_education);
            officialBtn.setOnClickListener(this);
            eduBtn.setOnClickListener(this);
            // 100 dp wide, with its height wrapping the content.
            mPopupWindow = new PopupWindow(view, DensityUtil.dip2px(100), ViewGroup.LayoutParams
                    .WRAP_CONTENT, false);
            // With a background drawable set and both focus and outside touch enabled, a tap
            // outside closes the popup, which runs the dismiss listener.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Restores full window opacity after the dimming applied when the popup was
                    // shown.
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 70% opacity while the popup is open; the popup is anchored
        // below the title's filter text, offset 15 dp right and 10 dp down.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPopupWindow.showAsDropDown(mTitleRight, DensityUtil.dip2px(15), DensityUtil.dip2px(10));
    }

    /**
     * dismiss popwindow
     */
    private void dismissPopWindow() {
        if(mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 显示选择界面
     */
    private void showBottomDialog() {
        // Built once: two non-cyclic wheels with seven visible rows share mScrollListener, and the
        // window sits at the bottom at full width.
        if(mBottomDialog == null) {
            mBottomDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View contentView = LayoutInflater.from(this).inflate(R.layout.oa_select_person_wheel,
                    null);
            mBottomDialog.setContentView(contentView);
            contentView.findViewById(R.id.oa_select_person_wheel_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.oa_select_person_wheel_sure).setOnClickListener(this);
            //左侧
            mLevel1Wheel = (WheelView) contentView.findViewById(R.id.oa_select_person_wheel_left);
            mLeftWheelAdapter = new WheelTextAdapter2<OALogPersonCategoryBean.TypeLevel1>(this) {
                @Override
                protected CharSequence getItemText(int index, OALogPersonCategoryBean.TypeLevel1
                        item) {
                    return item == null ? "" : item.name;
                }
            };
            mLevel1Wheel.setViewAdapter(mLeftWheelAdapter);
            mLevel1Wheel.setCyclic(false);
            mLevel1Wheel.setVisibleItems(7);
            mLevel1Wheel.setCurrentItem(0);
            mLevel1Wheel.addScrollingListener(mScrollListener);
            mLeftWheelAdapter.setTextSize(16);
            mLeftWheelAdapter.setTextColor(getResources().getColor(R.color.color_task_selected));
            //右侧
            mLevel2Wheel = (WheelView) contentView.findViewById(R.id.oa_select_person_wheel_right);
            mRightWheelAdapter = new WheelTextAdapter2<OALogPersonCategoryBean.TypeLevel2>(this) {
                @Override
                protected CharSequence getItemText(int index, OALogPersonCategoryBean.TypeLevel2
                        item) {
                    return item == null ? "" : item.name;
                }
            };
            mLevel2Wheel.setViewAdapter(mRightWheelAdapter);
            mLevel2Wheel.setCyclic(false);
            mLevel2Wheel.setVisibleItems(7);
            mLevel2Wheel.setCurrentItem(0);
            mLevel2Wheel.addScrollingListener(mScrollListener);
            mRightWheelAdapter.setTextSize(16);
            mRightWheelAdapter.setTextColor(getResources().getColor(R.color.color_task_selected));
            
            Window dialogWindow = mBottomDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
            dialogWindow.setAttributes(lp);
        }
        // Each showing reloads the wheels from the cached tree and starts both at their first
        // entry; without a cached tree the wheels keep whatever they held before.
        mBottomDialog.show();
        //判断数据是否为空
        if(mPersonCatecory != null) {
            mLevel2Wheel.invalidateWheel(true);
            mLevel2Wheel.setCurrentItem(0);
            mLevel1Wheel.invalidateWheel(true);
            mLevel1Wheel.setCurrentItem(0);
            if(mPersonType == TYPE_OFFICE) {
                // The left wheel gets the level-1 list of the chosen tree. The right wheel gets
                // the children of the first entry, or the one blank placeholder if that entry has
                // none.
                mLeftWheelAdapter.setDatas(mPersonCatecory.getData().tissue);
                List<OALogPersonCategoryBean.TypeLevel2> children = mPersonCatecory.getData()
                        .tissue.get(0).children;
                if(children != null && children.size() > 0) {
                    mRightWheelAdapter.setDatas(children);
                } else {
                    mRightWheelAdapter.setDatas(getEmptyTypeLevel2());
                }
            } else {
                // Any mPersonType other than TYPE_OFFICE, including the initial -1, uses the
                // school tree.
                mLeftWheelAdapter.setDatas(mPersonCatecory.getData().school);
                List<OALogPersonCategoryBean.TypeLevel2> children = mPersonCatecory.getData()
                        .school.get(0).children;
                if(children != null && children.size() > 0) {
                    mRightWheelAdapter.setDatas(children);
                } else {
                    mRightWheelAdapter.setDatas(getEmptyTypeLevel2());
                }
            }
        }
    }

    private List<OALogPersonCategoryBean.TypeLevel2> emptyTypeLevel2;
    /**
     * Built once and shared: a one-item list with a blank id and name, so the right wheel has an
     * item to show and read when a level-1 entry has no children.
     */
    private List<OALogPersonCategoryBean.TypeLevel2> getEmptyTypeLevel2() {
        if(emptyTypeLevel2 == null) {
            emptyTypeLevel2 = new ArrayList<>();
            OALogPersonCategoryBean.TypeLevel2 item = new OALogPersonCategoryBean.TypeLevel2();
            item.id = "";
            item.name = "";
            emptyTypeLevel2.add(item);
        }
        return emptyTypeLevel2;
    }

    /**
     * 关闭自定义底部弹出框
     */
    public void dismissBottomDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if(mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
    }

    /*** wheel 滚动监听器*/
    OnWheelScrollListener mScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView paramWheelView) {
        }

        @Override
        public void onScrollingFinished(WheelView paramWheelView) {
            // Only the left wheel reacts here. When it stops, the right wheel is refilled with the
            // children of the level-1 item now centred, or with the placeholder, and reset to its
            // first row. The right wheel's stop does nothing, since its position is read when the
            // user confirms.
            switch (paramWheelView.getId()) {
                case R.id.oa_select_person_wheel_left:
                    // Uses the same tree choice as showBottomDialog, indexed by the left wheel's
                    // current item.
                    if(mPersonType == TYPE_OFFICE) {
                        List<OALogPersonCategoryBean.TypeLevel2> children = mPersonCatecory
                                .getData().tissue.get(paramWheelView.getCurrentItem()).children;
                        if(children != null && children.size() > 0) {
                            mRightWheelAdapter.setDatas(children);
                        }  else {
                            mRightWheelAdapter.setDatas(getEmptyTypeLevel2());
                        }
                        mLevel2Wheel.invalidateWheel(true);
                        mLevel2Wheel.setCurrentItem(0);
                    } else {
                        List<OALogPersonCategoryBean.TypeLevel2> children = mPersonCatecory
                                .getData().school.get(paramWheelView.getCurrentItem()).children;
                        if(children != null && children.size() > 0) {
                            mRightWheelAdapter.setDatas(children);
                        }  else {
                            mRightWheelAdapter.setDatas(getEmptyTypeLevel2());
                        }
                        mLevel2Wheel.invalidateWheel(true);
                        mLevel2Wheel.setCurrentItem(0);
                    }
                    break;
            }
        }
    };

}
