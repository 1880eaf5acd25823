/*
 * Shows one wearer device's profile and lets the user change it field by field, saving each change
 * as soon as it is made. init fills the picker option lists and builds the request and editable
 * models, and onResume then asks the presenter for the profile with the stored access token.
 * showData copies the server record into deviceInformationReturnModel and the labels. Each picker,
 * the date dialog and the avatar chooser write one field into that shared model and send the whole
 * model back through the presenter. After a successful save, showSaveData refreshes the avatar and
 * pushes a student card command to the device. When the "IsShared" preference is true, most fields
 * refuse edits and show a tip instead.
 */
package com.melveto.zszd.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.DeviceInformationRequestModel;
import com.melveto.zszd.model.DeviceInformationReturnModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.StudentCardModel;
import com.melveto.zszd.present.DeviceInfoPresent;
import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.DateTimePickDialogUtil;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.view.MyPickerView;
import com.melveto.zszd.view.ProgressView;
import com.melveto.zszd.view.PullScrollView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.zr.library.StatusBarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * ButterKnife binds the views below, so they are only usable once the layout from getLayoutId has
 * been inflated and bound.
 */
public class DeviceInfoActivity extends XActivity<DeviceInfoPresent> {
    @BindView(R.id.back_iv)
    AppCompatImageButton backIv;
    @BindView(R.id.code_iv)
    AppCompatImageButton codeIv;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.name_tv)
    AppCompatTextView nameTv;
    @BindView(R.id.nickName_stv)
    SuperTextView nickName_stv;
    @BindView(R.id.phone_number_stv)
    SuperTextView phoneNumberStv;
    @BindView(R.id.birth_day_stv)
    SuperTextView birthDayStv;
    @BindView(R.id.height_stv)
    SuperTextView heightStv;
    @BindView(R.id.weight_stv)
    SuperTextView weightStv;
    @BindView(R.id.blood_stv)
    SuperTextView bloodStv;
    @BindView(R.id.grade_stv)
    SuperTextView gradeStv;
    @BindView(R.id.class_stv)
    SuperTextView classStv;
    @BindView(R.id.school_stv)
    SuperTextView schoolStv;
    @BindView(R.id.address_stv)
    SuperTextView addressStv;
    @BindView(R.id.header_rl)
    RelativeLayout headerRl;
    @BindView(R.id.pull_scrollview)
    PullScrollView pullScrollview;
    @BindView(R.id.sex_stv)
    SuperTextView sex_stv;
    @BindView(R.id.sex_iv)
    AppCompatImageView sexIv;
    /**
     * In showData sexIndex holds the list position (0 or 1). The gender picker callback stores the
     * list position in it too, and that value is then passed to setSelectOptions on the next
     * open.
     */
    private int sexIndex;
    /**
     * Male sits at index 0 and female at index 1, and the stored Gender value is that index plus
     * one, so 0 maps to 1 and 1 maps to 2.
     */
    private final ArrayList<String> sexList = new ArrayList<>();
    private ProgressView progressView;
    /**
     * Pickers locate the current value with indexOf on the displayed text, so a server value
     * missing from this list gives -1 as the preselected index.
     */
    private final ArrayList<String> bloodList = new ArrayList<>();
    /**
     * Filled in init with twenty class labels numbered 1 to 20.
     */
    private final ArrayList<String> classList = new ArrayList<>();
    private final ArrayList<String> gradeList = new ArrayList<>();
    /**
     * Carries only UserId and DeviceId, set once in init and reused by every loadData call.
     */
    private DeviceInformationRequestModel deviceInformationRequestModel;
    /**
     * Serves as the editable working copy: showData replaces its Item with the server record,
     * every edit changes one field of Item, and the whole model is sent on each save or passed to
     * the edit screen.
     */
    private DeviceInformationReturnModel deviceInformationReturnModel;
    private int bloodTypeIndex;
    private SharedPref sp;
    /**
     * Compared with the "DeviceInfoFormMark" intent extra: ADD_DEVICE reads the device id from the
     * "AddDeviceID" preference and sends the user to MainActivity with a cleared task on exit.
     */
    public static final int ADD_DEVICE = 100;
    public static final int NORMAL_DEVICE = 101;
    /**
     * Stays -1 when the extra is missing, which behaves like a normal device because only
     * ADD_DEVICE is tested.
     */
    private int deviceInfoFormMark;
    /**
     * A new picker is built on every click, so no selection state survives between openings except
     * what is read back from the labels or sexIndex.
     */
    private MyPickerView singlePicker;
    /**
     * Request code checked in onActivityResult to recognise the image grid result.
     */
    private static final int IMAGE_PICKER = 1;
    /**
     * Holds the converted picture only after one is picked, and showSaveData checks that it is
     * non-empty to decide whether a save carried a new avatar.
     */
    private String imageBase64String = "";
    /**
     * File path of the picked picture, shown locally and written to the "Avatar" preference after
     * a successful save.
     */
    private String path;
    /**
     * Height columns: column 0 holds a single empty placeholder, column 1 holds 30 to 199, and
     * column 2 holds only "cm". Only column 1 is read back.
     */
    private ArrayList<String> heightItems0 = new ArrayList<>();
    private ArrayList<String> heightItems1 = new ArrayList<>();
    private ArrayList<String> heightItems2 = new ArrayList<>();
    /**
     * Weight columns: whole kilograms from 10 to 169, decimals ".0" to ".9", and a fixed "kg"
     * unit.
     */
    private ArrayList<String> weightItems1 = new ArrayList<>();
    private ArrayList<String> weightItems2 = new ArrayList<>();
    private ArrayList<String> weightItems3 = new ArrayList<>();
    private DateTimePickDialogUtil dateTimePickDialogUtil;
    /**
     * Default date for the birthday dialog. init replaces it with today and showData with the
     * stored birthday. Month is zero-based to match DatePickerDialog.
     */
    private int Year = 1995;
    private int Month = 0;
    private int Day = 1;
    /**
     * Avatar URL from the server. It is passed to each edit screen and used for the student card
     * image.
     */
    private String headImageUrl = "";
    private DeviceListUtil deviceListUtil;
    /**
     * Read in initView; when true, sex, birthday, height, weight, blood, grade, class, school and
     * address refuse edits, while phone, nickname and avatar stay editable.
     */
    private boolean isShared;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        // The status bar colour is changed only above API 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarManager.getsInstance().setColor(context, 0);
        }
        sexList.add(getString(R.string.App_Sex_Male));
        sexList.add(getString(R.string.App_Sex_Female));
        bloodList.add("A");
        bloodList.add("B");
        bloodList.add("AB");
        bloodList.add("O");
        bloodList.add("RH+");
        bloodList.add("RH-");
        gradeList.addAll(Arrays.asList(getResources().getStringArray(R.array.grade_list)));
        // i runs 0 to 19, giving labels "(1)班" through "(20)班".
        for (int i = 0; i < 20; i++) {
            classList.add("(" + (i + 1) + ")班");
        }
        // 170 values, "30" to "199"; height 120 sits at index 90.
        for (int i = 30; i < 200; i++) {
            heightItems1.add(String.valueOf(i));
        }
        heightItems0.add("");
        // Splits 0 to 169: values 0 to 9 become the decimal column ".0" to ".9", and 10 to 169
        // become the whole-kilogram column, so no weight below 10 kg can be picked.
        for (int i = 0; i < 170; i++) {
            if (i < 10) {
                weightItems2.add("." + String.valueOf(i));
            } else {
                weightItems1.add(String.valueOf(i));
            }
        }
        weightItems3.add("kg");
        heightItems2.add("cm");
        dateTimePickDialogUtil = new DateTimePickDialogUtil(context);
        progressView = new ProgressView(context);
        deviceInformationRequestModel = new DeviceInformationRequestModel();
        deviceInformationRequestModel.UserId = sp.getInt("UserId", -1);
        // A missing extra yields -1 and falls into the "Id" branch below.
        deviceInfoFormMark = getIntent().getIntExtra("DeviceInfoFormMark", -1);
        int deviceId;
        // The add-device flow reads its id from a separate preference key, so the profile of a
        // newly bound device is shown rather than the currently selected one.
        if (deviceInfoFormMark == ADD_DEVICE) {
            deviceId = sp.getInt("AddDeviceID", -1);
        } else {
            deviceId = sp.getInt("Id", -1);
        }
        deviceInformationRequestModel.DeviceId = deviceId;
        deviceInformationReturnModel = new DeviceInformationReturnModel();
        // Fills Item with both ids so the working model names the right user and device before the
        // server record arrives.
        deviceInformationReturnModel.Item.UserId = sp.getInt("UserId", -1);
        deviceInformationReturnModel.Item.DeviceID = deviceId;
        // Defaults the birthday dialog to today until showData parses a stored birthday.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(new Date());
        Year = currentCalendar.get(Calendar.YEAR);
        Month = currentCalendar.get(Calendar.MONTH);
        Day = currentCalendar.get(Calendar.DAY_OF_MONTH);
        // Used only by saveStudentCard to send the card command.
        deviceListUtil = new DeviceListUtil(context, false);
    }

    @Override
    protected void initView() {
        isShared = sp.getBoolean("IsShared", false);
        int deviceType = sp.getInt("DeviceType", -1);
        switch (deviceType) {
            //儿童设备
            case 1:
                gradeStv.setVisibility(View.VISIBLE);
                classStv.setVisibility(View.VISIBLE);
                schoolStv.setVisibility(View.VISIBLE);
                break;
            //宠物设备
            case 2:
                gradeStv.setVisibility(View.GONE);
                classStv.setVisibility(View.GONE);
                schoolStv.setVisibility(View.GONE);
                break;
            //其他设备
            case 4:
                phoneNumberStv.setVisibility(View.GONE);
                sex_stv.setVisibility(View.GONE);
                heightStv.setVisibility(View.GONE);
                weightStv.setVisibility(View.GONE);
                bloodStv.setVisibility(View.GONE);
                birthDayStv.setVisibility(View.GONE);
                gradeStv.setVisibility(View.GONE);
                classStv.setVisibility(View.GONE);
                schoolStv.setVisibility(View.GONE);
                addressStv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Gives the pull scroll view the header layout so the header can react to pulling.
        pullScrollview.setHeader(headerRl);
    }

    public void loadData() {
        // The token falls back to "" when absent, and the request still goes out.
        getP().getPersonProfile(sp.getString("Access_Token", ""), deviceInformationRequestModel);
    }

    @Override
    protected void onResume() {
        // Reloads on every return to the screen, so values saved in DeviceInfoEditActivity appear
        // on coming back. The load is started before super.onResume.
        loadData();
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public DeviceInfoPresent newP() {
        return new DeviceInfoPresent();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; in the add-device flow MainActivity is then started
        // as the root of a fresh task, so back does not land on the binding screens.
        super.onBackPressed();
        if (deviceInfoFormMark == ADD_DEVICE) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @OnClick({R.id.back_iv, R.id.code_iv, R.id.header_img, R.id.phone_number_stv, R.id.birth_day_stv, R.id.sex_stv
            , R.id.height_stv, R.id.weight_stv, R.id.blood_stv, R.id.grade_stv, R.id.class_stv, R.id.school_stv, R.id.address_stv
            , R.id.nickName_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.back_iv:
                // Same redirect as onBackPressed, but without FLAG_ACTIVITY_SINGLE_TOP. finish
                // runs in both flows.
                if (deviceInfoFormMark == ADD_DEVICE) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            //二维码
            case R.id.code_iv:
                Router.newIntent(context)
                        .to(QrCodeActivity.class)
                        .launch();
                break;
            //修改头像
            case R.id.header_img:
                // The picked images come back through onActivityResult under IMAGE_PICKER.
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            //选择性别
            case R.id.sex_stv:
                // progressView.failed is used here only to show the refusal tip.
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Gender));
                    singlePicker.setPicker(sexList);
                    singlePicker.setCyclic(false);
                    singlePicker.setSelectOptions(sexIndex);
                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            sex_stv.setRightString(sexList.get(options1));
                            sexIndex = options1;
                            if (sexIndex == 0) {
                                sexIv.setImageResource(R.mipmap.man);
                            } else if (sexIndex == 1) {
                                sexIv.setImageResource(R.mipmap.lady);
                            }
                            // Converts the list index back to the stored code, for example female
                            // at index 1 becomes Gender 2, matching the mapping in showData.
                            deviceInformationReturnModel.Item.Gender = sexIndex + 1;
                            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                        }
                    });
                    singlePicker.show();
                }
                break;
            //修改芯片手机号码
            case R.id.phone_number_stv:
                // Not gated by isShared. The edit screen gets the title resource id, the current
                // text, the avatar URL and the whole model to edit and save.
                Router.newIntent(context)
                        .to(DeviceInfoEditActivity.class)
                        .putInt("title", R.string.WearerVC_SIM)
                        .putString("HeadImage", headImageUrl)
                        .putString("content", phoneNumberStv.getRightString())
                        .putSerializable("model", deviceInformationReturnModel)
                        .launch();
                break;
            //修改生日
            case R.id.birth_day_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    DatePopupWindow();
                }
                break;
            //修改身高
            case R.id.height_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Height));
                    singlePicker.setPicker(heightItems0, heightItems1, heightItems2, false);
                    singlePicker.setCyclic(false);
                    // Column 0 always gets 0 because its single item gives 1 / 2 = 0. Column 1
                    // gets the label's position, for example "120" gives 90, or -1 when the label
                    // is empty or outside 30 to 199.
                    singlePicker.setSelectOptions(heightItems0.size() / 2, heightItems1.indexOf(heightStv.getRightString()));
                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // Only the middle column carries a value; the outer columns are fixed
                            // text.
                            heightStv.setRightString(heightItems1.get(option2));
                            deviceInformationReturnModel.Item.Height = heightItems1.get(option2);
                            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                        }
                    });
                    singlePicker.show();
                }
                break;
            //修改体重
            case R.id.weight_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setPicker(weightItems1, weightItems2, weightItems3, false);
                    singlePicker.setTitle(getString(R.string.WearerVC_Weight));
                    singlePicker.setCyclic(false);
                    // A label such as "25.5" splits into "25" and "5", giving indices 15 and 5. A
                    // label without a dot, such as "25" or empty, preselects the middles instead:
                    // 160 / 2 = 80, which is "90", and 10 / 2 = 5, which is ".5".
                    if (weightStv.getRightString().contains(".")) {
                        String[] weights = weightStv.getRightString().split("\\.");
                        singlePicker.setSelectOptions(weightItems1.indexOf(weights[0]), weightItems2.indexOf("." + weights[1]));
                    } else {
                        singlePicker.setSelectOptions(weightItems1.size() / 2, weightItems2.size() / 2);
                    }
                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // Joins the two columns, for example "25" and ".5" become "25.5",
                            // which the split above can parse on the next open.
                            weightStv.setRightString(weightItems1.get(options1) + weightItems2.get(option2));
                            deviceInformationReturnModel.Item.Weight = weightItems1.get(options1) + weightItems2.get(option2);
                            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                        }
                    });
                    singlePicker.show();
                }
                break;
            //修改血型
            case R.id.blood_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Bloodtype));
                    singlePicker.setPicker(bloodList);
                    singlePicker.setCyclic(false);
                    // indexOf returns -1 when the stored blood type is not among the six entries.
                    singlePicker.setSelectOptions(bloodList.indexOf(bloodStv.getRightString()));
                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            bloodStv.setRightString(bloodList.get(options1));
                            deviceInformationReturnModel.Item.BloodType = bloodList.get(options1);
                            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                        }
                    });
                    singlePicker.show();
                }
                break;
            //选择年级
            case R.id.grade_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Grade));
                    singlePicker.setPicker(gradeList);
                    singlePicker.setCyclic(false);
                    // The current grade label is looked up in the resource array, and -1 is passed
                    // if it is absent.
                    singlePicker.setSelectOptions(gradeList.indexOf(gradeStv.getRightString()));
                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            gradeStv.setRightString(gradeList.get(options1));
                            deviceInformationReturnModel.Item.Grade = gradeList.get(options1);
                            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                        }
                    });
                    singlePicker.show();
                }
                break;
            //选择班级
            case R.id.class_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    singlePicker = new MyPickerView<>(context);
                    singlePicker.setTitle(getString(R.string.WearerVC_Class));
                    singlePicker.setPicker(classList);
                    singlePicker.setCyclic(false);
                    singlePicker.setSelectOptions(classList.indexOf(classStv.getRightString()));
                    singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            classStv.setRightString(classList.get(options1));
                            deviceInformationReturnModel.Item.Class = classList.get(options1);
                            getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
                        }
                    });
                    singlePicker.show();
                }
                break;
            //修改学校
            case R.id.school_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    // Unlike the nickname and phone rows, the current text comes from the model
                    // field rather than from the label.
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.WearerVC_School)
                            .putString("HeadImage", headImageUrl)
                            .putString("content", deviceInformationReturnModel.Item.School)
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }
                break;
            //修改地址
            case R.id.address_stv:
                if (isShared) {
                    progressView.failed(getString(R.string.WearerVC_Tips_IsSharedChange));
                } else {
                    Router.newIntent(context)
                            .to(DeviceInfoEditActivity.class)
                            .putInt("title", R.string.WearerVC_Area)
                            .putString("HeadImage", headImageUrl)
                            .putString("content", deviceInformationReturnModel.Item.Address)
                            .putSerializable("model", deviceInformationReturnModel)
                            .launch();
                }
                break;
            //修改昵称
            case R.id.nickName_stv:
                // Nickname editing is not gated by isShared.
                Router.newIntent(context)
                        .to(DeviceInfoEditActivity.class)
                        .putInt("title", R.string.UserInfoVC_UserName)
                        .putString("HeadImage", headImageUrl)
                        .putString("content", nickName_stv.getRightString())
                        .putSerializable("model", deviceInformationReturnModel)
                        .launch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // Only the first returned item is used even if several were chosen.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                Bitmap map = BitmapFactory.decodeFile(images.get(0).path);
                // The picture is converted to a string and placed in Avatar, so the whole profile
                // is saved with it and showSaveData recognises the avatar change by the non-empty
                // imageBase64String.
                imageBase64String = AppKit.bitMaptoString(map);
                path = images.get(0).path;
                deviceInformationReturnModel.Item.Avatar = imageBase64String;
                progressView.show();
                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
            } else {
                // Shown when result code 1004 arrives with no data or for another request code.
                Toast.makeText(this, R.string.App_NoData, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showError(NetError error) {
        // Every network error gets the same generic failure tip.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(DeviceInformationReturnModel results) {
        // State 0 means success; any other state only shows a failure tip and leaves the labels
        // and model unchanged.
        if (results.State == 0) {
            // The server item replaces the working copy, so later edits start from stored values.
            // UserId is then taken again from preferences.
            deviceInformationReturnModel.Item = results.Item;
            deviceInformationReturnModel.Item.UserId = sp.getInt("UserId", -1);
            nickName_stv.setRightString(results.Item.Nickname);
            // Glide falls back to the default head icon if the URL fails to load.
            Glide.with(context).load(results.Item.Avatar).error(R.mipmap.head_default_icon).into(headerImg);
            headImageUrl = results.Item.Avatar;
            // The URL is kept in headImageUrl and Avatar is blanked, so saving another field sends
            // an empty Avatar unless a new picture has just been set.
            deviceInformationReturnModel.Item.Avatar = "";
            nameTv.setText(results.Item.Nickname);
            // Gender values other than 1 and 2 leave sexIndex, the label and the icon as they
            // were.
            if (deviceInformationReturnModel.Item.Gender == 1) {
                sexIndex = 0;
                sex_stv.setRightString(sexList.get(sexIndex));
                sexIv.setImageResource(R.mipmap.man);
            } else if (deviceInformationReturnModel.Item.Gender == 2) {
                sexIndex = 1;
                sex_stv.setRightString(sexList.get(sexIndex));
                sexIv.setImageResource(R.mipmap.lady);
            }
            if ("A".equals(results.Item.BloodType)) {
                bloodTypeIndex = 0;
            } else if ("B".equals(results.Item.BloodType)) {
                bloodTypeIndex = 1;
            } else if ("O".equals(results.Item.BloodType)) {
                bloodTypeIndex = 2;
            }
            phoneNumberStv.setRightString(results.Item.Sim);
            // Birthday is read as date, space, time: "2012-06-15 00:00:00" shows "2012-06-15" and
            // sets Year 2012, Month 5, Day 15. A value shorter than ten characters or with
            // non-numeric parts throws here. A date-only value saved by DatePopupWindow still
            // parses, because split(" ")[0] returns the whole string.
            birthDayStv.setRightString(results.Item.Birthday.substring(0, 10));
            Year = Integer.valueOf(results.Item.Birthday.split(" ")[0].split("-")[0]);
            // DatePickerDialog months are zero-based
            Month = Integer.valueOf(results.Item.Birthday.split(" ")[0].split("-")[1]) - 1;
            Day = Integer.valueOf(results.Item.Birthday.split(" ")[0].split("-")[2]);
            heightStv.setRightString(results.Item.Height);
            weightStv.setRightString(results.Item.Weight);
            bloodStv.setRightString(results.Item.BloodType);
            gradeStv.setRightString(results.Item.Grade);
            classStv.setRightString(results.Item.Class);
            schoolStv.setRightString(results.Item.School);
            addressStv.setRightString(results.Item.Address);
        } else {
            progressView.failed(R.string.WearerVC_Tips_GetPersonProfileFailed);
        }
    }

    public void saveStudentCard() {
        // Builds a card from the current Item and headImageUrl and sends it as JSON with command
        // code "4006" after each successful save. Grade and class are joined into one string, such
        // as the grade label followed by "(3)班".
        StudentCardModel studentCardModel = new StudentCardModel();
        studentCardModel.Name = deviceInformationReturnModel.Item.Nickname;
        studentCardModel.School = deviceInformationReturnModel.Item.School;
        studentCardModel.Class = deviceInformationReturnModel.Item.Grade + deviceInformationReturnModel.Item.Class;
        studentCardModel.Address = deviceInformationReturnModel.Item.Address;
        studentCardModel.ImgUrl = headImageUrl;
        studentCardModel.BirthDay = deviceInformationReturnModel.Item.Birthday;
        // The listener body is empty, so a failed send goes unnoticed.
        deviceListUtil.sendCommand("4006", new Gson().toJson(studentCardModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {

            }
        });
    }

    public void DatePopupWindow() {
        // Opens the dialog on Year, Month and Day, which hold either today or the stored birthday.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Year = year;
                Month = monthOfYear;
                Day = dayOfMonth;
                String month, day;
                // Month is zero-based, so values 0 to 8 (January to September) get a leading zero:
                // Month 5 gives "06", and Month 10 gives "11".
                if (Month < 9) {
                    month = "0" + (Month + 1);
                } else {
                    month = "" + (Month + 1);
                }
                if (Day < 10) {
                    day = "0" + Day;
                } else {
                    day = "" + Day;
                }
                // Produces "yyyy-MM-dd", for example 2012, "06" and "15" give "2012-06-15", and
                // saves it straight away.
                birthDayStv.setRightString(Year + "-" + month + "-" + day);
                deviceInformationReturnModel.Item.Birthday = Year + "-" + month + "-" + day;
                getP().savePersonProfile(sp.getString("Access_Token", ""), deviceInformationReturnModel);
            }
        }, Year, Month, Day);
        try {
            // Caps the dialog near the current moment so later dates cannot be chosen. Any
            // exception from setting the cap or showing the dialog is swallowed, and the dialog
            // simply does not appear.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + 24 * 60 * 60);
            datePickerDialog.show();
        } catch (Exception E) {

        }
    }

    public void showSaveData(StateModel model) {
        // On success after a picture was picked, headImageUrl takes the returned AvatarUrl and the
        // header shows the local file. The student card is re-sent after every successful save,
        // not only after avatar changes.
        if (model.State == 0) {
            progressView.success(R.string.WearerVC_Tips_SavePersonProfileSuccess);
            if (imageBase64String != null && !imageBase64String.isEmpty()) {
                headImageUrl = model.AvatarUrl;
                Glide.with(context).load(path).error(R.mipmap.head_default_icon).into(headerImg);
                sp.putString("Avatar", path);
            }
            saveStudentCard();
        } else {
            progressView.failed(R.string.SafetyAreaVC_CreateGeofence_fail);
        }
    }
}
