/*
 * Second step of adding a device. The user picks a relation name on AddDeviceRelationActivity,
 * which comes back through onActivityResult into the relation field, and may also enter extra
 * info. The next button then validates both values and hands them to DeviceListUtil.addDevice.
 * Whether the info row is shown, and whether it is required, depends on the integer stored under
 * "CheckIMEIState" in SharedPref. That value is read in initView and again on each click.
 */
package com.melveto.zszd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.SuperButton;
import com.melveto.zszd.R;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class AddDeviceNextActivity extends XActivity {
    /**
     * Hides any inherited context field. It is assigned in initView and used by the toasts and by
     * DeviceListUtil, so it must be set before a click handler runs.
     */
    private Context context;

    private LinearLayout Info_LinearLayout;
    private EditText Info_EditText;

    private LinearLayout RelationName_LinearLayout;
    private TextView RelationName_EditText;
    private SuperButton nextBtn;

    private DeviceListUtil deviceListUtil;

    private SharedPref globalVariablesp;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        context = this;

        deviceListUtil = new DeviceListUtil(context);

        globalVariablesp = SharedPref.getInstance(context);

        Info_LinearLayout = (LinearLayout) findViewById(R.id.Info_LinearLayout);
        RelationName_LinearLayout = (LinearLayout) findViewById(R.id.RelationName_LinearLayout);
        nextBtn = (SuperButton) findViewById(R.id.next_btn);
        RelationName_EditText = (TextView) findViewById(R.id.RelationName_EditText);
        Info_EditText = (EditText) findViewById(R.id.Info_EditText);

        // Set visibility
        Log.i("Check","CheckIMEIState="+globalVariablesp.getInt("CheckIMEIState",-1));
        // The info row is made visible only when the stored state is exactly 1107. The default of
        // -1 for a missing key leaves the row's visibility unchanged.
        if (globalVariablesp.getInt("CheckIMEIState",-1)==1107){
            Info_LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        RelationName_EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 must match the check in onActivityResult, or the chosen relation
                // is never written back into the field.
                Router.newIntent(AddDeviceNextActivity.this).to(AddDeviceRelationActivity.class).requestCode(0).launch();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The relation field holds the placeholder text until a relation is returned, so
                // comparing it with that string detects that none was chosen.
                String RelationName = RelationName_EditText.getText().toString();
                String Info = Info_EditText.getText().toString();

                // The state is read again here rather than cached, so the rule follows the stored
                // value at click time. With 1107, an empty info string is refused with a toast.
                // Otherwise the info is passed on even when it is empty.
                if(globalVariablesp.getInt("CheckIMEIState",-1)==1107){
                    if(RelationName.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))) {
                        Toast.makeText(context, R.string.AddDeviceVC_RelationPlaceHolder, Toast.LENGTH_SHORT).show();
                    }else if (Info.isEmpty()){
                        Toast.makeText(context, R.string.AddDeviceVC_Verification, Toast.LENGTH_SHORT).show();
                    }else{
                        deviceListUtil.addDevice(RelationName,Info);
                    }
                }else{
                    if(RelationName.equals(getString(R.string.AddDeviceVC_RelationPlaceHolder))) {
                        Toast.makeText(context, R.string.AddDeviceVC_RelationPlaceHolder, Toast.LENGTH_SHORT).show();
                    }else {
                        deviceListUtil.addDevice(RelationName,Info);
                    }
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddDeviceVC_Title);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adddevice_next;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A back press returns no data and is skipped by the null
        // test, while AddDeviceRelationActivity returns result code 1 with "relation" set on its
        // intent.
        if (requestCode == 0 && data != null) {
            String relation = data.getStringExtra("relation");
            RelationName_EditText.setText(relation);
        }
    }

}
