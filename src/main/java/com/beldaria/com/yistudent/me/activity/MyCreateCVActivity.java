/*
 * Lets the user create a new résumé or, when launched with an "id" extra, load an existing one to
 * edit, then sends the whole form in one multipart request. initView wires each field to
 * OnViewClick. dealLogicAfterInitView asks for the résumé detail (edit mode only) and the filter
 * categories, and the filter reply builds the option pickers, so no picker opens before that reply
 * arrives. Each picker writes display text into its EditText and numeric ids into that view's tag,
 * and saveToServer reads the ids back through getTag. Work-experience rows are inflated into
 * llExpParent, kept in step with the "有/无" answer by onExpChanged, checked by checkExpData and
 * sent as JSON by getExpData, while the avatar goes through camera or gallery and the compressor
 * before upload.
 */
package com.beldaria.com.yistudent.me.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.beldaria.com.yistudent.BaseActivity;
import com.beldaria.com.yistudent.R;
import com.beldaria.com.yistudent.bean.CityBean;
import com.beldaria.com.yistudent.callback.TextNumLimitWatcher;
import com.beldaria.com.yistudent.company.bean.CompanyFilterBean;
import com.beldaria.com.yistudent.me.entity.CVDetailEntity;
import com.beldaria.com.yistudent.me.entity.CVExpEntity;
import com.beldaria.com.yistudent.protocol.ApiType;
import com.beldaria.com.yistudent.protocol.RequestParams;
import com.beldaria.com.yistudent.protocol.ResponseData;
import com.beldaria.com.yistudent.utils.CameraUtil;
import com.beldaria.com.yistudent.utils.ImageLoader;
import com.beldaria.com.yistudent.utils.LGImgCompressor;
import com.beldaria.com.yistudent.utils.StatisticsUtils;
import com.beldaria.com.yistudent.utils.Util;
import com.beldaria.com.yistudent.view.MyRoundImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 创建简历
 */
public class MyCreateCVActivity extends BaseActivity implements LGImgCompressor.CompressListener {
    /**
     * Résumé id from the launching intent. -1 means create mode; any other value makes
     * dealLogicAfterInitView fetch that résumé and makes saveToServer send it as "resumeid".
     */
    private int editCVId = -1;
    private ViewGroup vgRoot;
    private MyRoundImageView imgAvatar;
    private EditText etCVName;
    private EditText etUserName;
    private EditText etGender;
    private EditText etBirthday;
    private EditText etHukou;
    private EditText etPhone;
    private EditText etEmail;
    private EditText etRecord;
    private EditText etSchool;
    private EditText etMajor;
    private EditText etIsAllDay;
    private EditText etEduDate;
    private EditText etJobType;
    private EditText etWorkAddr;
    private EditText etVocation;
    /**
     * initView looks up this field and etPartSalary by the same view id, so both salary pickers
     * write into one field and saveToServer reads its tag once, through etPartSalary.
     */
    private EditText etWorkSalary;
    private EditText etPartSalary;//兼职薪资复用部分工作经验薪资查询
    private EditText etHasExp;
    private EditText etStatus;

    /**
     * Each option picker stays null until the filter reply reaches initPickers. OnViewClick checks
     * for null, so taps on these fields before then do nothing.
     */
    private OptionsPickerView pvGender;
    private OptionsPickerView pvHukou;
    private OptionsPickerView pvRecord;
    private OptionsPickerView pvIsAllDay;
    private OptionsPickerView pvJobType;
    private OptionsPickerView pvWorkAddr;
    private OptionsPickerView pvVocation;
    private OptionsPickerView pvWorkSalary;
    private OptionsPickerView pvPartSalary;
    private OptionsPickerView pvHasExp;
    private OptionsPickerView pvStatus;

    private CheckBox cbProfile;
    private CheckBox cbEdu;
    private CheckBox cbDemand;
    private CheckBox cbExp;

    /**
     * One picker serves the birthday field and the start and end fields of every experience row.
     * The chosen date goes to whichever view was passed to show(v), and that view's tag gets the
     * time in milliseconds.
     */
    private TimePickerView pvTime;

    private ViewGroup llProfile;
    private ViewGroup llEdu;
    private ViewGroup llDemand;
    private ViewGroup llExp;

    private ViewGroup rlProfile;
    private ViewGroup rlEdu;
    private ViewGroup rlDemand;
    private ViewGroup rlExp;

    private Button btnAddExp;
    private LinearLayout llExpParent;
    private LinearLayout llAdd;

    /**
     * Kept apart from pvTime because graduation dates use their own fixed range rather than one
     * ending at the current moment.
     */
    private TimePickerView pvGraduateTime;

    private TextView tvSave;
    private EditText etEvaluation;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_create_cv);
    }

    /**
     * A new dialog is built each time show() runs, and the camera, gallery and cancel cases in
     * OnViewClick dismiss it.
     */
    private Dialog dialog;
    // 自定义 Dialog布局
    private View inflate;
    private Button paizhao, xuanze, cancle;
    private List<String> genderOptions;
    private List<String> recordOptions1;
    /**
     * The *Data lists are filled from the filter reply in onResponseSuccess, and each *Options
     * list is built from its *Data list in the same order. A picker index therefore points to the
     * same entry in both: the title comes from the options list, the id from the data list.
     */
    private List<CompanyFilterBean.DataBean> recordData;
    private List<String> allDayOptions;
    private List<String> jobTypeOptions;
    private List<CompanyFilterBean.DataBean> workSalaryData;
    private List<String> workSalaryOptions;
    private List<String> partSalaryOptions;
    private List<CompanyFilterBean.DataBean> partSalaryData;
    private List<CompanyFilterBean.DataBean> jobVocationData;
    private List<String> vocationOptions1;
    /**
     * One inner list per first-level category, in the same order as vocationOptions1. A category
     * with no children gets a single "无" entry so the second wheel is never empty.
     */
    private ArrayList<ArrayList<String>> vocationOptions2;
    private List<String> hasExpOptions;
    private List<String> statusOptions;
    private List<CompanyFilterBean.DataBean> statusData;
    private List<String> cityOptions1;
    private ArrayList<ArrayList<String>> cityOptions2;
    /**
     * Parsed from the city.txt asset and kept so the two city pickers can look up names and ids
     * from the selected indices.
     */
    private CityBean cityBean;
    /**
     * Compressed avatar set by onCompressEnd. It is null until a compression succeeds, and
     * saveToServer adds it as "resume_pics" in either case.
     */
    private File file;

    @Override
    public void initView() {
        // Edit mode depends only on the "id" extra, and the title depends only on the "type"
        // extra; the two are read separately.
        editCVId = getIntent().getIntExtra("id", -1);
        if ("edit".equals(getIntent().getStringExtra("type"))) {
            setTitle("编辑简历");
        } else {
            setTitle("创建简历");
        }
        setLeftTitleClickFinishActivity();
        tvSave = findView(R.id.title_right_text);
        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(this);

        vgRoot = findView(R.id.rl_root);

        imgAvatar = findView(R.id.img_my_cv_avatar);
        imgAvatar.setOnClickListener(this);
        etCVName = findView(R.id.et_create_cv_cvname);
        etUserName = findView(R.id.et_create_cv_username);
        etPhone = findView(R.id.et_create_cv_phone);
        etEmail = findView(R.id.et_create_cv_email);
        etSchool = findView(R.id.et_create_cv_school);
        etMajor = findView(R.id.et_create_cv_major);
        etEvaluation = findView(R.id.et_create_cv_evaluation);
        etBirthday = findView(R.id.et_create_cv_birthday);
        etEduDate = findView(R.id.et_create_cv_edu_date);
        etBirthday.setOnClickListener(this);
        etEduDate.setOnClickListener(this);
        //opv
        etGender = findView(R.id.et_create_cv_gender);
        etHukou = findView(R.id.et_create_cv_addr);
        etJobType = findView(R.id.et_create_cv_job_type);
        etWorkAddr = findView(R.id.et_create_cv_job_addr);
        etVocation = findView(R.id.et_create_cv_vocation);
        etWorkSalary = findView(R.id.et_create_cv_salary);
        // Same view id as etWorkSalary, so these two fields refer to one view.
        etPartSalary = findView(R.id.et_create_cv_salary);
        etStatus = findView(R.id.et_create_cv_status);

        etRecord = findView(R.id.et_create_cv_record);
        etIsAllDay = findView(R.id.et_create_cv_is_all_day);
        etHasExp = findView(R.id.et_create_cv_hasexp);
        etGender.setOnClickListener(this);
        etHukou.setOnClickListener(this);
        etRecord.setOnClickListener(this);
        etIsAllDay.setOnClickListener(this);
        etJobType.setOnClickListener(this);
        etWorkAddr.setOnClickListener(this);
        etVocation.setOnClickListener(this);
        etWorkSalary.setOnClickListener(this);
        etPartSalary.setOnClickListener(this);
        etStatus.setOnClickListener(this);
        etHasExp.setOnClickListener(this);

        //cb
        rlProfile = findView(R.id.rl_profile);
        llProfile = findView(R.id.ll_my_create_cv_profile);
        cbProfile = findView(R.id.cb_my_create_cv_profile);
        rlEdu = findView(R.id.rl_edu);
        llEdu = findView(R.id.ll_my_create_cv_edu);
        cbEdu = findView(R.id.cb_my_create_cv_edu);
        rlDemand = findView(R.id.rl_job_demand);
        llDemand = findView(R.id.ll_my_create_cv_job_demand);
        cbDemand = findView(R.id.cb_my_create_cv_job_demand);
        rlExp = findView(R.id.rl_my_create_cv_exp);
        llExp = findView(R.id.ll_my_create_cv_exp);
        cbExp = findView(R.id.cb_my_create_cv_exp);
        rlProfile.setOnClickListener(this);
        rlEdu.setOnClickListener(this);
        rlDemand.setOnClickListener(this);
        rlExp.setOnClickListener(this);

        // Each checkbox shows or hides its section. The header rows call toggle() in OnViewClick,
        // so a tap anywhere on a header also flips the section.
        cbProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llProfile.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        cbEdu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llEdu.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        cbDemand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llDemand.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        cbExp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                llExp.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        llExpParent = findView(R.id.ll_exp_parent);
        llAdd = findView(R.id.ll_add);
        btnAddExp = findView(R.id.btn_create_cv_add_exp);
        btnAddExp.setOnClickListener(this);

        // Each free-text field gets a TextNumLimitWatcher, with a value of 20 for the short fields
        // and 500 for the evaluation. The 500 matches the counter below.
        etCVName.addTextChangedListener(new TextNumLimitWatcher(etCVName, 20, null, true, null));
        etUserName.addTextChangedListener(new TextNumLimitWatcher(etUserName, 20, null, true, null));
        etSchool.addTextChangedListener(new TextNumLimitWatcher(etSchool, 20, null, true, null));
        etMajor.addTextChangedListener(new TextNumLimitWatcher(etMajor, 20, null, true, null));
        etEvaluation.addTextChangedListener(new TextNumLimitWatcher(etEvaluation, 500, null, true, null));
        etEvaluation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is capped at 500: a 37-character text shows "37/500", and a
                // 512-character text shows "500/500".
                int length = s.toString().length();
                TextView view = (TextView) findViewById(R.id.tv_content_count);
                view.setText(String.format("%d/%d", length > 500 ? 500 : length, 500));
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // The detail request is only sent when an id was passed. The two replies arrive
        // separately, so setData may run before or after initPickers; setData writes only to views
        // and not to picker lists.
        if (editCVId != -1) {
            getCV();
        }
        getFilterList();
    }

    @Override
    public void OnViewClick(View v) {
        // Hides the soft keyboard before any click is handled so pickers and the photo dialog are
        // not drawn under it.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        switch (v.getId()) {
            case R.id.rl_profile:
                cbProfile.toggle();
                break;
            case R.id.img_my_cv_avatar:
                StatisticsUtils.onEvent(this, "CLICK_MY_HEAD");
                autoObtainCameraPermission();
                break;
            case R.id.et_create_cv_gender:
                if (pvGender != null) pvGender.show();
                break;
            case R.id.et_create_cv_addr:
                if (pvHukou != null) pvHukou.show();
                break;
            case R.id.et_create_cv_birthday:
            // Experience-row date fields reach this case because getExpView registers this
            // activity as their click listener.
            case R.id.et_create_cv_work_start:
            case R.id.et_create_cv_work_end:
                if (pvTime != null) pvTime.show(v);
                break;
            case R.id.rl_edu:
                cbEdu.toggle();
                break;
            case R.id.et_create_cv_record:
                if (pvRecord != null) pvRecord.show();
                break;
            case R.id.et_create_cv_is_all_day:
                if (pvIsAllDay != null) pvIsAllDay.show();
                break;
            case R.id.et_create_cv_edu_date:
                if (pvGraduateTime != null) pvGraduateTime.show(v);
                break;
            case R.id.rl_job_demand:
                cbDemand.toggle();
                break;
            case R.id.et_create_cv_job_type:
                if (pvJobType != null) pvJobType.show();
                break;
            case R.id.et_create_cv_job_addr:
                if (pvWorkAddr != null) pvWorkAddr.show();
                break;
            case R.id.et_create_cv_vocation:
            // The résumé's expected-industry field and each row's industry field share one picker,
            // whose listener writes into the view that was passed to show(v).
            case R.id.et_create_cv_exp_vocation:
                if (pvVocation != null) pvVocation.show(v);
                break;
            case R.id.et_create_cv_salary:
                // The salary list depends on the job-type text. "兼职" opens the part-time list,
                // "实习", "全职" and "应届生" open the work-salary list, and anything else, including an
                // empty field, only shows a toast.
                if ("兼职".equals(etJobType.getText().toString())) {
                    if (pvPartSalary != null) pvPartSalary.show();
                } else if ("实习".equals(etJobType.getText().toString()) || "全职".equals(etJobType.getText().toString()) || "应届生".equals(etJobType.getText().toString())) {
                    if (pvWorkSalary != null) pvWorkSalary.show();
                } else {
                    ShowToast("请先选择工作性质");
                }
                break;
            case R.id.et_create_cv_status:
                if (pvStatus != null) pvStatus.show();
                break;
            case R.id.rl_my_create_cv_exp:
                cbExp.toggle();
                break;
            case R.id.et_create_cv_hasexp:
                if (pvHasExp != null) pvHasExp.show();
                break;
            case R.id.btn_create_cv_add_exp:
                // A new row is appended at the end, and onExpChanged then hides llAdd and moves
                // the visible add button to this last row.
                llExpParent.addView(getExpView());
                onExpChanged();
                break;
            case R.id.title_right_text:
                // Checks run in order: required fields and experience rows, then phone format,
                // then email format. The first failure is shown and nothing is sent.
                String msg = checkFinished();
                if (msg != null) {
                    ShowToast(msg);
                    return;
                }
                if (!Util.isMobileNum(etPhone.getText().toString())) {
                    ShowToast("请输入正确的手机号");
                    return;
                }
                if (!Util.isEmail(etEmail.getText().toString())) {
                    ShowToast("请输入正确的邮箱");
                    return;
                }
                saveToServer();
                break;
            case R.id.touxiang_paizhao:
                // The dialog is dismissed whether or not the camera can be used.
                if (CameraUtil.cameraIsCanUse()) {
                    takePictureFormCamera();
                } else {
                    ShowToast("请设置拍照权限");
                }
                dialog.dismiss();
                break;
            case R.id.touxiang_xuanze:
                // Gallery picks use request code 0, which onActivityResult matches to read the
                // chosen image.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 0);
                dialog.dismiss();
                break;
            case R.id.touxiang_cancle:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onResponseSuccess(ResponseData req) {
        // Filter rows are sorted by gory_type into five lists, and rows of any other type are
        // dropped. workSalaryData is reversed before the pickers are built, so that picker shows
        // entries in the reverse of reply order.
        if (req.getApi().equals(ApiType.COMPANYFILTER)) {
            CompanyFilterBean data = (CompanyFilterBean) req.getData();
            recordData = new ArrayList<>();
            workSalaryData = new ArrayList<>();
            jobVocationData = new ArrayList<>();
            partSalaryData = new ArrayList<>();
            statusData = new ArrayList<>();
            for (CompanyFilterBean.DataBean b : data.getData()) {
                if ("2".equals(b.getGory_type())) {
                    recordData.add(b);
                } else if ("3".equals(b.getGory_type())) {
                    workSalaryData.add(b);
                } else if ("13".equals(b.getGory_type())) {
                    jobVocationData.add(b);
                } else if ("6".equals(b.getGory_type())) {
                    partSalaryData.add(b);
                } else if ("22".equals(b.getGory_type())) {
                    statusData.add(b);
                }
            }
            Collections.reverse(workSalaryData);
            initPickers();
        } else if (req.getApi().equals(ApiType.CREATEOREDITCV)) {
            // Only code "1000" counts as success, which closes the screen. Any other code keeps
            // the form open and shows the server's message.
            if (req.getData().getCode().equals("1000")) {
                ShowToast("成功");
                finish();
            } else {
                ShowToast(req.getData().getMessage());
            }
        } else if (req.getApi().equals(ApiType.MYCVDETAIL)) {
            if (req.getData().getCode().equals("1000")) {
                // The detail is applied only on "1000". Otherwise the form keeps its empty state,
                // but editCVId still makes a save update that résumé.
                setData(((CVDetailEntity) req.getData()).getData());
            }
        }
    }

    private void setData(CVDetailEntity.DataBean data) {
        if (data.getResume_pics() != null) {
            // The image URL is the ApiType.image prefix joined to the stored path.
            ImageLoader.loadImage(this, R.drawable.xiaoqi_list_loading, R.drawable.xiaoqi_list_loading, ApiType.image + data.getResume_pics(), imgAvatar);
        }
        etCVName.setText(data.getResume_title());
        etUserName.setText(data.getResume_name());
        etGender.setText(data.getResume_sex());
        etBirthday.setText(data.getResume_birthday());
        etHukou.setText(data.getProvince_name() + "-" + data.getCity_name());
        // Location tags are "provinceId-cityId" strings that getTag splits on "-". For "5-73",
        // position 0 gives 5 and position 1 gives 73.
        etHukou.setTag(data.getProvince_id() + "-" + data.getCity_id());
        etPhone.setText(data.getResume_mobile());
        etEmail.setText(data.getResume_email());
        if (data.getGory2_name() != null) {
            etRecord.setText(data.getGory2_name());
            // Integer.valueOf turns the id string into an Integer tag, which getTag returns as is.
            // A non-numeric id throws NumberFormatException here.
            etRecord.setTag(Integer.valueOf(data.getGory2_id()));
        }
        if (data.getResume_unify() != null) {
            etIsAllDay.setText(data.getResume_unify());
        }
        if (data.getResume_graduate_time() != null) {
            etEduDate.setText(data.getResume_graduate_time());
        }
        if (data.getResume_school_name() != null) {
            etSchool.setText(data.getResume_school_name());
        }
        if (data.getResume_major_name() != null) {
            etMajor.setText(data.getResume_major_name());
        }
        etJobType.setText(data.getGory4_name());
        // The job-type tag is an Integer because saveToServer casts it straight to int without
        // going through getTag.
        etJobType.setTag(Integer.valueOf(data.getGory4_id()));
        etWorkAddr.setText(data.getProvince2_name() + "-" + data.getCity2_name());
        etWorkAddr.setTag(data.getProvince2_id() + "-" + data.getCity2_id());
        etVocation.setText(data.getGory13_name() + "-" + data.getGory13_1_name());
        etVocation.setTag(data.getGory13_id() + "-" + data.getGory13_1_id());
        etPartSalary.setText(data.getGory3_name());
        // The salary id goes on the shared salary field, which is the one saveToServer reads as
        // gory3_id.
        etPartSalary.setTag(Integer.valueOf(data.getGory3_id()));
        etStatus.setText(data.getGory22_name());
        etStatus.setTag(Integer.valueOf(data.getGory22_id()));
        if (data.getResume_introduce() != null ) {
            etEvaluation.setText(data.getResume_introduce());
        }
        // A non-empty work list sets the answer to "有" and adds one filled row per entry. With no
        // entries, etHasExp keeps its current text.
        if (data.getWorkList() != null && data.getWorkList().size() > 0) {
            etHasExp.setText("有");
            for(int i = 0; i<data.getWorkList().size(); i++) {
                llExpParent.addView(getExpView(data.getWorkList().get(i)));
            }
        }
        onExpChanged();

    }

    private void initPickers() {
        // Time pickers are built first, so they exist even if parsing the city file below makes
        // the method return early.
        initTimePicker();

        genderOptions = new ArrayList<>();
        genderOptions.add("男");
        genderOptions.add("女");
        pvGender = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                etGender.setText(genderOptions.get(options1));
            }
        }).setTitleText("性别").build();
        pvGender.setPicker(genderOptions);

        try {
            // Reads the whole asset in one read sized by available() and decodes it with the
            // platform default charset.
            InputStream is = getAssets().open("city.txt");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            String cityJson = new String(buffer);
            Gson gson = new Gson();
            cityBean = gson.fromJson(cityJson, CityBean.class);
            // On a null parse or an IOException the method returns, leaving every picker built
            // after this point null, so those fields do not open.
            if (cityBean == null) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        cityOptions1 = new ArrayList<>();
        cityOptions2 = new ArrayList<>();
        for (int i = 0; i < cityBean.getData().size(); i++) {
            cityOptions1.add(cityBean.getData().get(i).getCity_name());
            List<CityBean.DataBean.CityArrBean> cityArr = cityBean.getData().get(i).getCityArr();
            ArrayList<String> citys = new ArrayList<>();
            for (int j = 0; j < cityArr.size(); j++) {
                citys.add(cityArr.get(j).getCity_name());
            }
            cityOptions2.add(citys);
        }
        pvHukou = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 and options2 index cityBean directly, which works because cityOptions1
                // and cityOptions2 were built in the same order.
                etHukou.setText(cityBean.getData().get(options1).getCity_name() + "-" + cityBean.getData().get(options1).getCityArr().get(options2).getCity_name());
                etHukou.setTag(cityBean.getData().get(options1).getCity_id() + "-" + cityBean.getData().get(options1).getCityArr().get(options2).getCity_id());
            }
        }).setTitleText("户口所在地").build();
        pvHukou.setPicker(cityOptions1, cityOptions2);

        recordOptions1 = new ArrayList<>();
        for (int i = 0; i < recordData.size(); i++) {
            recordOptions1.add(recordData.get(i).getGory_title());
        }
        pvRecord = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etRecord.setText(recordOptions1.get(options1));
                // The tag takes the category's own id, not the picker index, so the sent id stays
                // correct even if the reply order changes.
                etRecord.setTag(recordData.get(options1).getGoryid());
            }
        }).setTitleText("学历/学位").build();
        pvRecord.setPicker(recordOptions1);

        allDayOptions = new ArrayList<>();
        allDayOptions.add("是");
        allDayOptions.add("否");
        pvIsAllDay = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etIsAllDay.setText(allDayOptions.get(options1));
            }
        }).setTitleText("是否统招").build();
        pvIsAllDay.setPicker(allDayOptions);

        jobTypeOptions = new ArrayList<>();
        jobTypeOptions.add("兼职");
        jobTypeOptions.add("实习");
        jobTypeOptions.add("全职");
        jobTypeOptions.add("应届生");
        pvJobType = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etJobType.setText(jobTypeOptions.get(options1));
                // The tag is the index plus 19: "兼职" gives 19, "实习" 20, "全职" 21 and "应届生" 22.
                // saveToServer sends it as gory4_id.
                etJobType.setTag(19 + options1);
                // The salary field is cleared because the salary list to pick from depends on the
                // job type.
                etPartSalary.setText("");//类型改变，清空兼职薪资
            }
        }).setTitleText("工作性质").build();
        pvJobType.setPicker(jobTypeOptions);

        pvWorkAddr = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etWorkAddr.setText(cityBean.getData().get(options1).getCity_name() + "-" + cityBean.getData().get(options1).getCityArr().get(options2).getCity_name());
                etWorkAddr.setTag(cityBean.getData().get(options1).getCity_id() + "-" + cityBean.getData().get(options1).getCityArr().get(options2).getCity_id());
            }
        }).setTitleText("期望地点").build();
        pvWorkAddr.setPicker(cityOptions1, cityOptions2);

        vocationOptions1 = new ArrayList<>();
        vocationOptions2 = new ArrayList<>();
        for (int i = 0; i < jobVocationData.size(); i++) {
            CompanyFilterBean.DataBean bean = jobVocationData.get(i);
            vocationOptions1.add(bean.getGory_title());
            ArrayList<String> options2 = new ArrayList<>();
            // A null child list gives the second wheel the single "无" entry.
            if (bean.getChild() != null) {
                for (int j = 0; j < bean.getChild().size(); j++) {
                    options2.add(bean.getChild().get(j).getGory_title());
                }
            } else {
                options2.add("无");
            }
            vocationOptions2.add(options2);
        }
        pvVocation = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ((EditText) v).setText(vocationOptions1.get(options1) + "-" + vocationOptions2.get(options1).get(options2));
                // Sets a tag of "parentId-childId", or "parentId-0" when the category has no
                // children, so getTag at position 1 gives 0 in that case.
                if (jobVocationData.get(options1).getChild() != null) {
                    v.setTag(jobVocationData.get(options1).getGoryid() + "-" + jobVocationData.get(options1).getChild().get(options2).getGoryid());
                } else {
                        v.setTag(jobVocationData.get(options1).getGoryid() + "-" + 0);
                }
            }
        }).setTitleText("期望行业").build();
        pvVocation.setPicker(vocationOptions1, vocationOptions2);

        workSalaryOptions = new ArrayList<>();
        for (int i = 0; i < workSalaryData.size(); i++) {
            workSalaryOptions.add(workSalaryData.get(i).getGory_title());
        }
        pvWorkSalary = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etWorkSalary.setText(workSalaryOptions.get(options1));
                etWorkSalary.setTag(workSalaryData.get(options1).getGoryid());
            }
        }).setTitleText("期望薪资").build();
        pvWorkSalary.setPicker(workSalaryOptions);

        partSalaryOptions = new ArrayList<>();
        for (int i = 0; i < partSalaryData.size(); i++) {
            partSalaryOptions.add(partSalaryData.get(i).getGory_title());
        }

        pvPartSalary = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etPartSalary.setText(partSalaryOptions.get(options1));
                etPartSalary.setTag(partSalaryData.get(options1).getGoryid());
            }
        }).setTitleText("期望薪资").build();
        pvPartSalary.setPicker(partSalaryOptions);

        statusOptions = new ArrayList<>();
        for (int i = 0; i < statusData.size(); i++) {
            statusOptions.add(statusData.get(i).getGory_title());
        }
        pvStatus = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etStatus.setText(statusOptions.get(options1));
                etStatus.setTag(statusData.get(options1).getGoryid());
            }
        }).setTitleText("目前状态").build();
        pvStatus.setPicker(statusOptions);

        hasExpOptions = new ArrayList<>();
        hasExpOptions.add("有");
        hasExpOptions.add("无");
        pvHasExp = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                etHasExp.setText(hasExpOptions.get(options1));
                // Re-runs the row logic at once: choosing "无" removes every experience row.
                onExpChanged();
            }
        }).setTitleText("最近有无工作经验").build();
        pvHasExp.setPicker(hasExpOptions);
    }

    private void initTimePicker() {
        // Both pickers show yyyy-MM-dd text through getTime and store epoch milliseconds in the
        // tag, which checkExpData compares.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        // The birthday range ends at the current moment, so future dates cannot be picked.
        Calendar endDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                EditText et = (EditText) v;
                et.setText(getTime(date));
                et.setTag(date.getTime());
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setContentSize(21).setDate(selectedDate).setRangDate(startDate, endDate)
                .setDecorView(null).build();

        Calendar startGraduateDate = Calendar.getInstance();
        startGraduateDate.set(1970, 0, 1);
        Calendar endGraduateDate = Calendar.getInstance();
        endGraduateDate.set(2025, 0, 1);

        pvGraduateTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                EditText et = (EditText) v;
                et.setText(getTime(date));
                et.setTag(date.getTime());
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "")
                .isCenterLabel(false).setContentSize(21).setDate(selectedDate).setRangDate(startGraduateDate, endGraduateDate)
                .setDecorView(null).build();
    }

    private String getTime(Date date) {
        // A new formatter per call in the default locale; for example, a date in the third month
        // prints with "-03-" in the middle.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Builds one empty experience row. Its industry and date fields send clicks to OnViewClick, so
     * they use the shared pickers.
     */
    private LinearLayout getExpView() {
        final LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_cv_exp_view, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 5 pixels separates stacked rows.
        lp.setMargins(0, 5, 0, 0);
        root.setLayoutParams(lp);
        root.findViewById(R.id.et_create_cv_exp_vocation).setOnClickListener(this);
        root.findViewById(R.id.et_create_cv_work_start).setOnClickListener(this);
        root.findViewById(R.id.et_create_cv_work_end).setOnClickListener(this);

        EditText etCompanyName = (EditText) root.findViewById(R.id.et_create_cv_company_name);
        etCompanyName.addTextChangedListener(new TextNumLimitWatcher(etCompanyName, 20, null, true, null));
        EditText etJobName = (EditText) root.findViewById(R.id.et_create_cv_job_name);
        etJobName.addTextChangedListener(new TextNumLimitWatcher(etJobName, 20, null, true, null));
        EditText etJobDesc = (EditText) root.findViewById(R.id.et_create_cv_exp_job_desc);
        etJobDesc.addTextChangedListener(new TextNumLimitWatcher(etJobDesc, 500, null, true, null));
        etJobDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // The counter is looked up inside this row's root, so each row updates its own
                // count and not the evaluation counter found by findViewById.
                TextView view = (TextView) root.findViewById(R.id.tv_content_count);
                view.setText(String.format("%d/%d", length > 500 ? 500 : length, 500));
            }
        });
        // The row's add button goes to the same OnViewClick case as the main add button and
        // appends a new row after the last one.
        root.findViewById(R.id.btn_create_cv_add_exp).setOnClickListener(this);
        root.findViewById(R.id.btn_create_cv_remove_exp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only this row, then reshows llAdd when no rows are left so the user can
                // start the list again.
                if (llExpParent.getChildCount() > 0) {
                    llExpParent.removeView(root);
                    onExpChanged();
                    if (llExpParent.getChildCount() == 0) {
                        findView(R.id.ll_add).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return root;
    }

    /**
     * Reads an id from a view's tag. A null tag gives 0, an Integer is returned as is, and a
     * String is split on "-" and the part at position is parsed. For example, "12-345" at position
     * 1 gives 345.
     */
    private int getTag(View v, int position) {
        Object o = v.getTag();
        int i;
        if (o == null) {
            i = 0;
        } else if (o instanceof Integer) {
            i = (int) o;
        } else {
            String[] strings = ((String) o).split("-");
            i = Integer.parseInt(strings[position]);
        }
        return i;
    }

    /**
     * Fills a new row from a saved work entry. Only the industry field gets a tag; the dates are
     * set as text only, so their tags stay null.
     */
    private LinearLayout getExpView(CVDetailEntity.DataBean.WorkListBean data) {
        LinearLayout root = getExpView();
        if (data.getWork_company() != null) {
            ((EditText) root.findViewById(R.id.et_create_cv_company_name)).setText(data.getWork_company());
        }
        if (data.getGory13_1_name() != null) {
            ((EditText) root.findViewById(R.id.et_create_cv_exp_vocation)).setText(data.getGory13_name() + "-" + data.getGory13_1_name());
            root.findViewById(R.id.et_create_cv_exp_vocation).setTag(data.getGory13_id() + "-" + data.getGory13_1_id());
        }
        if (data.getWork_position() != null) {
            ((EditText) root.findViewById(R.id.et_create_cv_job_name)).setText(data.getWork_position());
        }
        if (data.getWork_startdate() != null) {
            ((EditText) root.findViewById(R.id.et_create_cv_work_start)).setText(data.getWork_startdate());
        }
        if (data.getWork_enddate() != null) {
            ((EditText) root.findViewById(R.id.et_create_cv_work_end)).setText(data.getWork_enddate());
        }
        if (data.getWork_salary() != null) {
            ((EditText) root.findViewById(R.id.et_create_cv_exp_salary)).setText(data.getWork_salary());
        }
        if (data.getWork_desc() != null) {
            ((EditText) root.findViewById(R.id.et_create_cv_exp_job_desc)).setText(data.getWork_desc());
        }
        return root;
    }

    private String getExpData() {
        // Builds one entry per row in display order and marks each with work_suffer "有". With no
        // rows the result is an empty JSON array.
        ArrayList<CVExpEntity> exps = new ArrayList<>();
        if (llExpParent.getChildCount() > 0) {
            for (int i = 0; i < llExpParent.getChildCount(); i++) {
                ViewGroup v = (ViewGroup) llExpParent.getChildAt(i);
                CVExpEntity exp = new CVExpEntity();
                exp.setWork_company(((EditText) v.findViewById(R.id.et_create_cv_company_name)).getText().toString());
                // Both industry ids come from the row's "parentId-childId" tag, or 0 when no
                // industry was picked.
                exp.setGory13_id(getTag(v.findViewById(R.id.et_create_cv_exp_vocation), 0));
                exp.setGory13_1_id(getTag(v.findViewById(R.id.et_create_cv_exp_vocation), 1));
                exp.setWork_position(((EditText) v.findViewById(R.id.et_create_cv_job_name)).getText().toString());
                exp.setWork_startdate(((EditText) v.findViewById(R.id.et_create_cv_work_start)).getText().toString());
                exp.setWork_enddate(((EditText) v.findViewById(R.id.et_create_cv_work_end)).getText().toString());
                exp.setWork_salary(((EditText) v.findViewById(R.id.et_create_cv_exp_salary)).getText().toString());
                exp.setWork_desc(((EditText) v.findViewById(R.id.et_create_cv_exp_job_desc)).getText().toString());
                exp.setWork_suffer("有");
                exps.add(exp);
            }
        }
        return new Gson().toJson(exps);
    }

    /**
     * Returns the message for the first empty required field in the first row that has one, or
     * null when every row passes. Row dates and the job description are not required.
     */
    private String checkExpData() {
        if (llExpParent.getChildCount() > 0) {
            for (int i = 0; i < llExpParent.getChildCount(); i++) {
                ViewGroup v = (ViewGroup) llExpParent.getChildAt(i);
                if (TextUtils.isEmpty(((EditText) v.findViewById(R.id.et_create_cv_company_name)).getText().toString())) {
                    return "公司名称不能为空";
                }
                if (TextUtils.isEmpty(((EditText) v.findViewById(R.id.et_create_cv_exp_vocation)).getText().toString())) {
                    return "行业类别不能为空";
                }
                if (TextUtils.isEmpty(((EditText) v.findViewById(R.id.et_create_cv_job_name)).getText().toString())) {
                    return "职位名称不能为空";
                }
                if (TextUtils.isEmpty(((EditText) v.findViewById(R.id.et_create_cv_exp_salary)).getText().toString())) {
                    return "职位月薪不能为空";
                }
                Object tagStart = v.findViewById(R.id.et_create_cv_work_start).getTag();
                Object tagEnd =  v.findViewById(R.id.et_create_cv_work_end).getTag();
                // The end must be at least 24*60*60*1000 = 86,400,000 ms after the start. Picking
                // the same day for both gives 0 and fails. The check only runs when both dates
                // were picked in this session, because loaded rows have no date tags.
                if (tagStart != null && tagEnd != null && ((long)tagEnd - (long)tagStart) < 24*60*60*1000) {
                    return "工作经验的结束时间应晚于开始时间";
                }
            }
        }
        return null;
    }

    /**
     * Keeps the rows in step with the "有/无" answer. "无" clears all rows and hides llAdd. "有" shows
     * llAdd only when there are no rows, and otherwise shows the add button on the last row alone.
     * Any other text, including empty, changes nothing.
     */
    private void onExpChanged() {
        if ("无".equals(etHasExp.getText().toString())) {
            llExpParent.removeAllViews();
            llAdd.setVisibility(View.GONE);
        }
        if ("有".equals(etHasExp.getText().toString())) {
            if (llExpParent.getChildCount() == 0) {
                llAdd.setVisibility(View.VISIBLE);
            }
            if (llExpParent.getChildCount() > 0) {
                llAdd.setVisibility(View.GONE);
                for (int i = 0; i < llExpParent.getChildCount(); i++) {
                    // INVISIBLE rather than GONE keeps the layout space of the hidden add buttons,
                    // so every row keeps the same height.
                    llExpParent.getChildAt(i).findViewById(R.id.btn_create_cv_add_exp).setVisibility(i == llExpParent.getChildCount() - 1 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Sends every field as one request. Picker fields are sent as ids read from tags, so a field
     * whose tag was never set is sent as 0. The area ids are always sent as empty strings.
     */
    private void saveToServer() {
        RequestParams params = new RequestParams();
        if (editCVId != -1) {
            // Only edit mode adds "resumeid", which tells the server which résumé to update.
            params.add("resumeid", editCVId);
        }
        // Added even when no new avatar was chosen, in which case file is null.
        params.add("resume_pics", file);
        params.add("resume_title", etCVName.getText().toString());
        params.add("resume_name", etUserName.getText().toString());
        params.add("resume_sex", etGender.getText().toString());
        params.add("resume_birthday", etBirthday.getText().toString());
        params.add("province_id", getTag(etHukou, 0));
        params.add("city_id", getTag(etHukou, 1));
        params.add("area_id", "");
        params.add("resume_mobile", etPhone.getText().toString());
        params.add("resume_email", etEmail.getText().toString());
        params.add("gory2_id", getTag(etRecord, 0));//record
        params.add("resume_unify", etIsAllDay.getText().toString());
        params.add("resume_graduate_time", etEduDate.getText().toString());
        params.add("resume_school_name", etSchool.getText().toString());
        params.add("resume_major_name", etMajor.getText().toString());
        // Cast directly rather than through getTag. checkFinished requires job-type text, and that
        // text is only set together with an Integer tag, by the picker or by setData.
        params.add("gory4_id", (int) etJobType.getTag());
        params.add("province2_id", getTag(etWorkAddr, 0));
        params.add("city2_id", getTag(etWorkAddr, 1));
        params.add("area2_id", "");
        params.add("gory13_id", getTag(etVocation, 0));
        params.add("gory13_1_id", getTag(etVocation, 1));
        params.add("gory3_id", getTag(etPartSalary, 0));
        params.add("gory22_id", getTag(etStatus, 0));

        params.add("resume_introduce", etEvaluation.getText().toString());
        params.add("resume_works", getExpData());
        // Uses the FILE request method so the avatar and the text fields go in one multipart
        // request.
        execUpFileApi(ApiType.CREATEOREDITCV.setMethod(ApiType.RequestMethod.FILE), null, params);
    }

    /**
     * Returns the first missing required field in the order shown, or the first row error from
     * checkExpData, or null when all pass. Education, evaluation and the experience answer are not
     * required here.
     */
    private String checkFinished() {
        String expCheck;
        if (TextUtils.isEmpty(etCVName.getText().toString())) {
            return  "简历名称不能为空";
        }
        if (TextUtils.isEmpty(etUserName.getText().toString())) {
            return "姓名不能为空";
        }
        if (TextUtils.isEmpty(etGender.getText().toString())) {
            return "性别不能为空";
        }
        if (TextUtils.isEmpty(etBirthday.getText().toString())) {
            return "出生日期不能为空";
        }
        if (TextUtils.isEmpty(etHukou.getText().toString())) {
            return "户口所在地不能为空";
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            return  "手机号码不能为空";
        }
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            return "电子邮箱不能为空";
        }
        if (TextUtils.isEmpty(etJobType.getText().toString())) {
            return  "工作性质不能为空";
        }
        if (TextUtils.isEmpty(etWorkAddr.getText().toString())) {
            return "期望地点不能为空";
        }
        if (TextUtils.isEmpty(etVocation.getText().toString())) {
            return "期望行业不能为空";
        }
        if (TextUtils.isEmpty(etPartSalary.getText().toString())) {
            return "期望薪资不能为空";
        }
        if (TextUtils.isEmpty(etStatus.getText().toString())) {
            return "目前状态不能为空";
        }
        expCheck = checkExpData();
        if (!TextUtils.isEmpty(expCheck)) {
            return expCheck;
        } else {
            return null;
        }
    }

    /**
     * Walks the view tree depth-first and returns false at the first empty EditText, skipping the
     * evaluation and job-description fields. Groups with no children count as finished.
     */
    private boolean checkFinished(ViewGroup root) {
        boolean finished = true;
        int count = root.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View v = root.getChildAt(i);
                if (v instanceof EditText && !(v.getId() == R.id.et_create_cv_evaluation || v.getId() == R.id.et_create_cv_exp_job_desc)) {
                    if (TextUtils.isEmpty(((EditText) v).getText().toString())) {
                        finished = false;
                        break;
                    }
                } else if (v instanceof ViewGroup){
                    if (!checkFinished((ViewGroup) v)) {
                        finished = false;
                        break;
                    }
                }
            }
        }
        return finished;
    }

    /**
     * The photo dialog opens only when camera, read-storage and write-storage permissions are all
     * granted. Otherwise all three are requested with code 100, and this call does not open the
     * dialog.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    public void show() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = getLayoutInflater().inflate(R.layout.dialog_touxiang, null);
        paizhao = (Button) inflate.findViewById(R.id.touxiang_paizhao);
        xuanze = (Button) inflate.findViewById(R.id.touxiang_xuanze);
        cancle = (Button) inflate.findViewById(R.id.touxiang_cancle);
        paizhao.setOnClickListener(this);
        xuanze.setOnClickListener(this);
        cancle.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity docks the sheet to the screen's bottom edge, and y = 20 moves it 20
        // pixels up from there.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.y = 20;   //新位置Y坐标
        dialogWindow.setAttributes(lp);
        dialog.show();// 显示对话框
    }

    private static final int CAMERA_REQESTCODE = 100;

    /**
     * 拍照获取图片
     */
    private void takePictureFormCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The temp file goes in the public Pictures directory. Its prefix is the timestamp plus
        // "_", and createTempFile adds a generated part before ".jpg" so repeated shots get
        // distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String fileName = timeStamp + "_";
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        imageFile = null;
        try {
            imageFile = File.createTempFile(fileName, ".jpg", fileDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile == null) {
            ShowToast("无法创建图片文件");
            return;
        }
        // The camera app writes the full-size photo into imageFile, which onActivityResult then
        // passes to the compressor.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, CAMERA_REQESTCODE);

    }

    private File imageFile;
    private String picturePath = "";
    private Uri selectedImage = null;
    private LGImgCompressor lgImgCompressor;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The compressor is fetched on every result with this activity as listener, so the handler
        // below can use it after a gallery pick.
        lgImgCompressor = LGImgCompressor.getInstance(this).withListener(this);
        // A camera result is used only with RESULT_OK and an existing target file; a cancelled
        // capture starts no compression.
        if (requestCode == CAMERA_REQESTCODE && resultCode == RESULT_OK && imageFile != null) {
            lgImgCompressor.starCompress(Uri.fromFile(imageFile).toString(), 600, 800, 100);
        }
        if (requestCode == 0 && data != null) {
            selectedImage = data.getData();
            picturePath = Util.getPicturePath(this, selectedImage);
            // Compression is started only when the chosen image resolves to a non-empty file path.
            if (android.os.Build.VERSION.SDK_INT >= 16 && !TextUtils.isEmpty(picturePath)) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The new thread only posts an empty message; the handler then starts
                        // compression on the thread the handler belongs to.
                        Message msg = new Message();
                        handler.sendMessage(msg);
                    }
                }.start();
            }
        }
    }

    /**
     * Created during field setup without a Looper argument, so it runs on the thread that built
     * the activity, normally the main thread.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            lgImgCompressor.starCompress(picturePath, 600, 800, 100);
        }
    };

    private void getCV() {
        RequestParams params = new RequestParams();
        // The reply comes back through onResponseSuccess as MYCVDETAIL and fills the form through
        // setData.
        params.add("resumeid", editCVId);
        execApi(ApiType.MYCVDETAIL, params);
    }

    private void getFilterList() {
        RequestParams params = new RequestParams();
        // Asks for exactly the five gory_type values that onResponseSuccess sorts into the picker
        // lists.
        params.add("gory_types", "2,3,13,6,22");//筛选项
        execApi(ApiType.COMPANYFILTER, params);
    }

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Only a status other than 1 stores the output file and shows it in the avatar view; any
        // other result keeps the previous file and image.
        if (compressResult.getStatus() != 1) {
            file = new File(compressResult.getOutPath());
            Uri uri = Uri.fromFile(file);
            imgAvatar.setImageURI(uri);
        }
    }
}
