/*
 * Single-choice picker for a device command option whose meaning depends on the CmdCode extra.
 * initView labels up to four CheckedTextView options for that code, maps the incoming TypeStr to a
 * list index and preselects that option by calling onClick. onClick keeps at most one option
 * checked through the preName and curName pair and stores the code-specific value in TypeStr; for
 * code 0078 a custom value can come back from EditActivity instead. On save, codes 0120, 0078,
 * 1116 and 9109 are sent straight to the device through DeviceListUtil, while any other code hands
 * TypeStr back to the caller with result code 101.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

/**
 * 类型Activity
 */
public class TypeSelectActivity extends XActivity implements View.OnClickListener {

    private CheckedTextView type1;
    private CheckedTextView type2;
    private CheckedTextView type3;
    private CheckedTextView type4;
    /**
     * Row for entering a custom value; this class makes it visible only for CmdCode 0078, and a
     * tap opens EditActivity.
     */
    private RelativeLayout Custom_RelativeLayout;
    private TextView Custom_TextView;
    /**
     * Read for TypeValue to choose the 1349 labels, and written with the chosen value under
     * 1349Type just before a command is sent.
     */
    private SharedPref globalVariablesp;
    /**
     * Created in initData and used only on save, to send the command.
     */
    private DeviceListUtil deviceListUtil;
    //请求码
    private static final int REQUESTLocation = 100;
    //返回码
    private static final int RESULTWEEK = 101;
    //选中的类型
    private String TypeStr = "";
    //指令类型
    private String CmdCode = "";
    //已选
    private CheckedTextView preName;
    //选中项
    private CheckedTextView curName;
    //选项容器
    private ArrayList<CheckedTextView> mCheckedTextList = new ArrayList<>();

    @Override
    protected void init() {
        //初始化缓存
        globalVariablesp = SharedPref.getInstance(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化业务层
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_select;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void initView() {
        // Both extras must be present, since CmdCode and TypeStr are compared with equals further
        // down.
        TypeStr = getIntent().getStringExtra("TypeStr");
        CmdCode = getIntent().getStringExtra("CmdCode");

        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        type3 = findViewById(R.id.type3);
        type4 = findViewById(R.id.type4);
        Custom_RelativeLayout = findViewById(R.id.Custom_RelativeLayout);
        Custom_TextView = findViewById(R.id.Custom_TextView);

        // With 0120 and a cached TypeValue of 1349 the three special labels are used; otherwise
        // 0120 and 0078 share the mode labels, and only 0078 also shows the custom-value row.
        if (CmdCode.equals("0120") && globalVariablesp.getInt("TypeValue", -1) == 1349) {
            type1.setText(R.string.TRCMD_Command_1349Tips1);
            type2.setText(R.string.TRCMD_Command_1349Tips2);
            type3.setText(R.string.TRCMD_Command_1349Tips3);
        } else if (CmdCode.equals("0120") || CmdCode.equals("0078")) {
            type1.setText(R.string.TRCMD_Command_NormalModel);
            type2.setText(R.string.TRCMD_Command_ElectricityModel);
            type3.setText(R.string.TRCMD_Command_EmergencyMode);
            if (CmdCode.equals("0078")) {
                Custom_RelativeLayout.setVisibility(View.VISIBLE);
            }
        } else if (CmdCode.equals("1116")) {
            type1.setText(R.string.TRCMD_Command_1116Tips1);
            type2.setText(R.string.TRCMD_Command_1116Tips2);
            type3.setText(R.string.TRCMD_Command_1116Tips3);
            type4.setText(R.string.TRCMD_Command_1116Tips4);
            // 1116 is the only code that makes the fourth option visible here.
            type4.setVisibility(View.VISIBLE);
        } else if (CmdCode.equals("0302")) {
            // For 0302 the labels read ring 1 and ring 2, while the stored values are zero-based,
            // "0" and "1".
            type1.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
            type2.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
            type3.setVisibility(View.GONE);
            type4.setVisibility(View.GONE);
        } else if (CmdCode.equals("9109")) {
            type1.setText(R.string.TRCMD_Command_9109Type1);
            type2.setText(R.string.TRCMD_Command_9109Type2);
            type3.setText(R.string.TRCMD_Command_9109Type3);

        } else {
            type1.setText(R.string.TRCMDClockVC_Medicine);
            type2.setText(R.string.TRCMDClockVC_Drinking);
            type3.setText(R.string.TRCMDClockVC_Sedentariness);
        }

        //将选择区TextView放在容器中，便于后期使用
        mCheckedTextList.add(type1);
        // List order matches the index i computed below, from type1 at 0 to type4 at 3.
        mCheckedTextList.add(type2);
        mCheckedTextList.add(type3);
        mCheckedTextList.add(type4);

        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        Custom_RelativeLayout.setOnClickListener(this);

        //初始化选中效果，i为选中项在容器中的下标
        int i = 0;
        // i is the list index to preselect and stays 0, which is type1, when TypeStr is empty.
        // Examples: 0302 with "1" gives 1; 9109 with "02" strips the zeros to "2" and gives 1; any
        // other code with "3" gives 2.
        if (!TypeStr.equals("")) {
            if (CmdCode.equals("0302")) {
                i = Integer.parseInt(TypeStr);
            } else if (CmdCode.equals("9109")) {
                i = Integer.parseInt(TypeStr.replace("0", "")) - 1;
            } else {
                i = Integer.parseInt(TypeStr) - 1;
            }
        }
        for (int j = 0; j < mCheckedTextList.size(); j++) {
            if (j == i) {
                // Reusing onClick sets the check state and rewrites TypeStr with that option's
                // value for the current code.
                onClick(mCheckedTextList.get(j));
            }
        }

        //显示自定义值
        if (CmdCode.equals("0078") && i > 2) {
            Custom_TextView.setText(TypeStr + "S");
        }
    }

    /**
     * Each option sets curName and the value stored for the current CmdCode: 0302 uses "0" and
     * "1", 9109 uses "01" to "03", and other codes use "1" to "4".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type1:
                curName = type1;
                if (CmdCode.equals("0302")) {
                    TypeStr = "0";
                } else if (CmdCode.equals("9109")) {
                    TypeStr = "01";
                } else {
                    TypeStr = "1";
                }
                break;
            case R.id.type2:
                curName = type2;
                if (CmdCode.equals("0302")) {
                    TypeStr = "1";
                } else if (CmdCode.equals("9109")) {
                    TypeStr = "02";
                } else {
                    TypeStr = "2";
                }
                break;
            case R.id.type3:
                curName = type3;
                if (CmdCode.equals("9109")) {
                    TypeStr = "03";
                } else {
                    TypeStr = "3";
                }
                break;
            case R.id.type4:
                curName = type4;
                TypeStr = "4";
                break;
            // curName is not changed here, so the toggle steps below uncheck and then recheck the
            // same option, and the current choice holds until a value comes back.
            case R.id.Custom_RelativeLayout:
                //输入自定义值
                Intent intent = new Intent();
                intent.setClass(context, EditActivity.class);
                intent.putExtra("title", R.string.AddDevice_Relation_Default);
                if (!TypeStr.isEmpty()) {
                    // Only a previous value above 3, which is a custom one, is prefilled in the
                    // editor; the option values 1 to 3 leave the field empty.
                    if (Integer.parseInt(TypeStr) > 3) {
                        intent.putExtra("content", TypeStr);
                    } else {
                        intent.putExtra("content", "");
                    }
                } else {
                    intent.putExtra("content", "");
                }
                startActivityForResult(intent, REQUESTLocation);
                break;
        }
        //取消上一次的选中，切换当前项的选中状态
        if (preName != null) {
            if (preName.isChecked()) {
                preName.toggle();
            }
        }
        if (curName != null) {
            curName.toggle();
        }
        preName = curName;
    }

    @Override
    protected String setToolbarTitle() {
        //根据上个页面发送过来的命令返回标题名称
        String title = getIntent().getStringExtra("CmdName");
        return title;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        //保存按钮并返回
        if (TypeStr.equals("")) {
            // Nothing is sent or returned while TypeStr is empty.
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        } else if (CmdCode.equals("0120") || CmdCode.equals("0078") || CmdCode.equals("1116") || CmdCode.equals("9109")) {
            //直接发送指令
            globalVariablesp.putString("1349Type", TypeStr);
            // The page closes only once the send listener reports back, whatever state value it
            // gives.
            deviceListUtil
                    .sendCommand(CmdCode, String.valueOf(TypeStr))
                    .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                        @Override
                        public void SendState(int state) {
                            //发送后关闭当前页面
                            finish();
                        }
                    });
        } else {
            // Codes not sent directly hand the chosen value back to the caller with result code
            // 101.
            Intent intent = new Intent();
            intent.putExtra("TypeStr", TypeStr);
            setResult(RESULTWEEK, intent);
            finish();
        }
        // The base handler runs after every branch, including the empty-value toast.
        super.onRight2ItemClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TypeStr is replaced by the Content extra from EditActivity, and every option is
        // unchecked, so the custom value is what gets saved.
        if (requestCode == REQUESTLocation && data != null) {
            TypeStr = data.getStringExtra("Content");
            Custom_TextView.setText(TypeStr + "S");
            //使用自定义值，清除选项的选中状态
            if (preName != null && preName.isChecked()) {
                preName.toggle();
            }
            if (curName != null && curName.isChecked()) {
                curName.toggle();
            }
            // Clearing both references means the next option tap has no earlier option to uncheck.
            preName = null;
            curName = null;
        }
    }
}
