/*
 * Collects a repair report and submits it. The report holds a two-level fault category, a
 * two-level address, a contact name, a phone number, a detail address and an optional description.
 * dealLogicAfterInitView sends two lookup requests, and onResponseSuccess fills the category and
 * address lists from the replies. Each picker dialog is built from its list on the first tap. The
 * dialogs' onSure callbacks store the chosen pair in fields, and submitReport checks those fields
 * before sending ADD_WIFI_ISSUE. On success the screen posts PublishIssueEvent and finishes.
 */
package com.beldaria.com.yistudent.me.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.SchoolAddressListBean;
import com.beldaria.com.yistudent.dialog.WheelView2Dialog;
import com.beldaria.com.yistudent.me.entity.GetWiFiIssueCategory;
import com.beldaria.com.yistudent.me.entity.PublishIssueEvent;
import com.beldaria.com.yistudent.me.entity.WiFiIssueCategoryEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * WiFi
 */

public class SubmitIssueActivity extends BaseActivity {
  /**
   * tvType1 and tvAddress show the confirmed pair joined by a dash, for example "parent-child".
   */
  private TextView tvType1, tvAddress;
  /**
   * Filled by onResponseSuccess through addAll; each entry's getChild list supplies the dialog's
   * right column.
   */
  private ArrayList<WiFiIssueCategoryEntity> categoryEntities = new ArrayList<>();
  /**
   * selectedCategory and selectedSubCategory stay null until the category dialog's onSure runs;
   * submitReport refuses to send while either is null.
   */
  private WiFiIssueCategoryEntity selectedCategory;
  private WiFiIssueCategoryEntity selectedSubCategory;
  private EditText etName, etPhone, etAddress, etContent;
  /**
   * Spacer that the global layout listener shows or hides as the keyboard opens and closes.
   */
  private View bordView;
  private TextView tvCount;
  /**
   * Each dialog is built lazily on the first tap and stays null while its source list is still
   * empty.
   */
  private WheelView2Dialog categoryDialog = null;
  private WheelView2Dialog addressDialog = null;
  private ArrayList<SchoolAddressListBean.DataBean> addressLs = new ArrayList<>();
  /**
   * Set only by the address dialog's onSure; the two ids sent as addressoneid and addresstwoid
   * come from these.
   */
  private SchoolAddressListBean.DataBean selectedAddress;
  private SchoolAddressListBean.DataBean.ChildBeanX selectedSubAddress;

  public void setContentLayout() {
    setContentView(R.layout.activity_publish_report);
  }

  public void initView() {
    setTitle("我要报修");
    setLeftTitleClickFinishActivity();
    tvType1 = (TextView) findView(R.id.type_one);
    tvAddress = (TextView) findView(R.id.tv_address);
    tvType1.setOnClickListener(this);
    tvAddress.setOnClickListener(this);
    etName = (EditText) findView(R.id.et_name);
    etAddress = (EditText) findView(R.id.et_address);
    etPhone = (EditText) findView(R.id.et_phone);
    etContent = (EditText) findView(R.id.et_issue_mark);
    bordView = findView(R.id.keybord_view);
    // Show the spacer view while the soft keyboard is open
    getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new
        ViewTreeObserver
            .OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            // Pixel difference between the root height and the bottom of the visible window frame.
            // For example, 1920 - 1200 = 720
            // is over the fixed 160 px threshold, so the spacer is shown.
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            Rect visibleFrame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            int heightDiff = screenHeight - visibleFrame.bottom;
            // 160 is a raw pixel count, so the threshold does not scale with screen density.
            if (heightDiff > 160) {
              bordView.setVisibility(View.VISIBLE);
            } else {
              bordView.setVisibility(View.GONE);
            }
          }
        });
    etContent.addTextChangedListener(new TextWatcher() {
      // The literal 100 in the counter text and in the length check below matches this limit.
      private final int charMaxNum = 100;

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {


      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Pasting 120 characters shows "120/100", then keeps the first 100 characters and puts the
      // cursor at the end. That setText fires afterTextChanged again with length 100, which sets
      // the counter to "100/100" and stops without cutting again.
      public void afterTextChanged(Editable s) {
        int number = s.length();
        tvCount.setText(number + "/100");
        if (number > 100) {
          // 字数超过最大限制
          CharSequence newCharSequence = s.subSequence(0,charMaxNum);
          etContent.setText(newCharSequence);
          etContent.setSelection(charMaxNum);
          toast("输入字符已达上限");
        }
      }
    });
    tvCount = (TextView) findView(R.id.tv_content_count);
    findView(R.id.btn_report).setOnClickListener(this);
  }

  /**
   * Both requests are sent together, and onResponseSuccess handles their replies in whatever order
   * they arrive.
   */
  public void dealLogicAfterInitView() {
    requestCategory();
    requestAddressList();
  }

  @Override
  public void OnViewClick(View v) {
    switch (v.getId()) {
      // initAddressDialog leaves the field null while the address list is empty. In that case the
      // tap shows nothing, and a later tap tries again.
      case R.id.tv_address:
        if (addressDialog == null) {
          initAddressDialog();
        }
        if (addressDialog != null) {
          addressDialog.show();
        }
        break;
      case R.id.type_one:
        // Same lazy build and retry as the address case, using the category list.
        if (categoryDialog == null) {
          initCategoryDialog();
        }
        if (categoryDialog != null) {
          categoryDialog.show();
        }
        break;
      case R.id.btn_report:
        submitReport();
        break;
    }
  }

  private void initCategoryDialog() {
    // The guard is needed because setData reads categoryEntities.get(0), which would throw on an
    // empty list.
    if (!categoryEntities.isEmpty()) {
      categoryDialog =
          new WheelView2Dialog.Builder<WiFiIssueCategoryEntity, WiFiIssueCategoryEntity>()
              .setOnWheelScrollFinishListener(new WheelView2Dialog
                  .OnWheelScrollFinishListener<WiFiIssueCategoryEntity, WiFiIssueCategoryEntity>() {
                // When the left wheel settles, the right column is replaced with that parent's
                // children, so the two columns stay paired.
                public void onLeftScrollFinish(WiFiIssueCategoryEntity data) {
                  categoryDialog.setData2(data.getChild());
                }

                public void onRightScrollFinish(WiFiIssueCategoryEntity data) {

                }

                // The text is the parent's text, followed by "-" and the child's text when a child
                // was confirmed. With no child, only the parent's text is shown.
                public void onSure(WiFiIssueCategoryEntity data1, WiFiIssueCategoryEntity data2) {
                  selectedCategory = data1;
                  selectedSubCategory = data2;
                  if (selectedCategory != null) {
                    tvType1.setText(selectedCategory.getText());
                  }
                  if (selectedSubCategory != null) {
                    tvType1.append("-" + selectedSubCategory.getText());
                  }
                }
              }).setCircle(false).setTextSize(16)
              .setTextColor(Color.parseColor("#636363"))
              .build(SubmitIssueActivity.this);
      // The right column starts with the first parent's children, to match the left wheel's first
      // entry.
      categoryDialog.setData(categoryEntities, categoryEntities.get(0).getChild());
    }
  }

  private void initAddressDialog() {
    // Same empty-list guard as initCategoryDialog, because setData reads addressLs.get(0).
    if (!addressLs.isEmpty()) {
      addressDialog =
          new WheelView2Dialog.Builder<SchoolAddressListBean.DataBean, SchoolAddressListBean
              .DataBean.ChildBeanX>()
              .setOnWheelScrollFinishListener(new WheelView2Dialog
                  .OnWheelScrollFinishListener<SchoolAddressListBean.DataBean, SchoolAddressListBean
                  .DataBean.ChildBeanX>() {
                public void onLeftScrollFinish(SchoolAddressListBean.DataBean data) {
                  // Same as the category dialog: the right column is refilled with the settled
                  // address's children.
                  addressDialog.setData2(data.getChild());
                }

                public void onRightScrollFinish(SchoolAddressListBean.DataBean.ChildBeanX data) {

                }

                public void onSure(SchoolAddressListBean.DataBean data1,
                    SchoolAddressListBean.DataBean.ChildBeanX data2) {
                  selectedAddress = data1;
                  selectedSubAddress = data2;
                  if (selectedAddress != null) {
                    tvAddress.setText(selectedAddress.getText());
                  }
                  if (selectedSubAddress != null) {
                    tvAddress.append("-" + selectedSubAddress.getText());
                  }
                }
              }).setCircle(false).setTextSize(16)
              .setTextColor(Color.parseColor("#636363"))
              .build(SubmitIssueActivity.this);
      addressDialog.setData(addressLs, addressLs.get(0).getChild());
    }
  }

  /**
   * Replies are told apart by their api type. The lookup lists are appended to rather than
   * replaced, and a null payload leaves them unchanged.
   */
  @Override public void onResponseSuccess(ResponseData req) {
    if (ApiType.GET_WIFI_ISSUE_CATEGORY.equals(req.getApi())) {
      GetWiFiIssueCategory category = (GetWiFiIssueCategory) req.getData();
      if (category != null) {
        categoryEntities.addAll(category.getData());
      }
    } else if (ApiType.GETSCHOOLADDLIST.equals(req.getApi())) {
      SchoolAddressListBean result = (SchoolAddressListBean) req.getData();
      if (result != null) {
        addressLs.addAll(result.getData());
      }
    } else if (ApiType.ADD_WIFI_ISSUE.equals(req.getApi())) {
      toast("添加成功");
      // Subscribers to PublishIssueEvent learn that a new report was added before this screen
      // closes.
      EventBus.getDefault().post(new PublishIssueEvent());
      finish();
    }
  }

  private void requestAddressList() {
    RequestParams into = new RequestParams();
    execApi(ApiType.GETSCHOOLADDLIST, into);
  }

  private void requestCategory() {
    RequestParams into = new RequestParams();
    execApi(ApiType.GET_WIFI_ISSUE_CATEGORY, into);
  }

  /**
   * Checks run in this order: category, address, name, phone, detail address. The first failure
   * shows a toast and returns before any request is sent. The phone must be exactly 11 characters
   * of any kind, so "1380013800" (10 characters) is rejected. The description may be empty.
   */
  private void submitReport() {
    if (selectedCategory == null || selectedSubCategory == null) {
      toast("请选择故障类型");
      return;
    }
    if (selectedAddress == null || selectedSubAddress == null) {
      toast("请选择地址");
      return;
    }
    String name = etName.getText().toString();
    if (TextUtils.isEmpty(name)) {
      toast("请输入联系人");
      return;
    }
    String phone = etPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      toast("请输入联系电话");
      return;
    } else if (phone.length() != 11) {
      toast("请输入正确的手机号");
      return;
    }
    String address = etAddress.getText().toString();
    if (TextUtils.isEmpty(address)) {
      toast("请输入报修地址");
      return;
    }
    showProgressDialog();
    RequestParams into = new RequestParams();
    // Category ids and names come from the two selected category entities. Only ids are sent for
    // the address pair, and the typed detail address goes separately as addr_detail.
    into.add("typeone_id", selectedCategory.getTypeid())
        .add("typeone_name", selectedCategory.getType_name())
        .add("typetwo_id", selectedSubCategory.getTypeid())
        .add("typetwo_name", selectedSubCategory.getType_name())
        .add("issue_name", name)
        .add("issue_mobile", phone)
        .add("addr_detail", address)
        .add("issue_desc", etContent.getText().toString())
        .add("addressoneid", selectedAddress.getAddressid())
        .add("addresstwoid", selectedSubAddress.getAddressid());
    showProgressDialog();
    execApi(ApiType.ADD_WIFI_ISSUE, into);
  }
}
