/*
 * Shows a device's class-time periods, taken from the ClassTimeReturnModel passed in the launching
 * intent, in a list, and lets the user switch the whole timetable on or off, edit a period, or add
 * one. Toggling the switch serializes the whole model to JSON and sends it through DeviceListUtil
 * with CmdCode. A send the device does not accept rolls the model and the switch back. Edits
 * happen in Command_ClassTimeEdit_Activity, which returns the updated model as JSON in its
 * CmdValue extra; that JSON replaces the model held here and in the adapter. The isSelectCheck
 * flag keeps the switch's programmatic updates, from setSwitch, from sending a command again.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.ClassTimeListAdapter;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.ClassTimeReturnModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class Command_ClassTimeList_Activity extends XActivity {
    private RecyclerView recyclerView;
    private ClassTimeListAdapter classTimeListAdapter;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    /**
     * Replaced in initView by the intent's model and again in onActivityResult by the edited one;
     * the adapter must always be given the current instance.
     */
    private ClassTimeReturnModel classTimeReturnModel = new ClassTimeReturnModel();

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    private static final int REQUESTEDIT = 100;

    private Switch classTable_Switch;
    /**
     * While false, the switch listener ignores changes, so setChecked calls made by code do not
     * trigger a send.
     */
    private Boolean isSelectCheck = true;
    /**
     * Snapshot of each item's ProhibitOnOff taken before a toggle, kept in list order, so a
     * rejected command can restore every item by index.
     */
    public List<Integer> templeProhibitItem = new ArrayList<>();

    private Subscription busSubscription;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context, true);

    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        classTimeReturnModel = (ClassTimeReturnModel) getIntent().getSerializableExtra("ClassTimeReturnModel");


        classTable_Switch = (Switch) findViewById(R.id.classTable_Switch);
        classTable_Switch.setVisibility(View.VISIBLE); // the layout hides it for the alarm list, which shares it

        // The initial state is set before the listener is attached below, so opening the screen
        // sends nothing.
        if (classTimeReturnModel.TimetableOnOff == 1) {
            classTable_Switch.setChecked(true);
        } else {
            classTable_Switch.setChecked(false);
        }

        classTable_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isSelectCheck) {
                    // Snapshot first, because the loop below overwrites every item's flag before
                    // the device has answered.
                    templeProhibitItem.clear();
                    for (int i = 0; i < classTimeReturnModel.ProhibitItem.size(); i++) {
                        templeProhibitItem.add(classTimeReturnModel.ProhibitItem.get(i).ProhibitOnOff);
                    }

                    if (isChecked) {
                        classTimeReturnModel.TimetableOnOff = 1;
                    } else {
                        classTimeReturnModel.TimetableOnOff = 0;
                    }

                    // Switching the timetable either way clears each period's own on/off flag in
                    // the payload that is sent.
                    for (int i = 0; i < classTimeReturnModel.ProhibitItem.size(); i++) {
                        classTimeReturnModel.ProhibitItem.get(i).ProhibitOnOff = 0;
                    }

                    deviceListUtil.sendCommand(CmdCode, new Gson().toJson(classTimeReturnModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                        @Override
                        public void SendState(int Command_State) {
                            // Status 0 or 1803 is taken as accepted and the cleared flags are
                            // shown; any other status restores the snapshot.
                            if (Command_State == 0 || Command_State == 1803) {
                                classTimeListAdapter.setNewData(classTimeReturnModel.ProhibitItem);
                            } else {
                                for (int i = 0; i < classTimeReturnModel.ProhibitItem.size(); i++) {
                                    classTimeReturnModel.ProhibitItem.get(i).ProhibitOnOff = templeProhibitItem.get(i);
                                }
                                // Flips TimetableOnOff back to its value before the toggle;
                                // setSwitch then moves the switch without resending, because it
                                // clears isSelectCheck.
                                if (classTimeReturnModel.TimetableOnOff == 1) {
                                    classTimeReturnModel.TimetableOnOff = 0;
                                } else {
                                    classTimeReturnModel.TimetableOnOff = 1;
                                }
                                setSwitch();
                                classTimeListAdapter.setNewData(classTimeReturnModel.ProhibitItem);
                            }
                        }
                    });

                }

            }
        });

        // The adapter receives the model object itself, so setClassTimeReturnModel must be called
        // whenever this field is reassigned.
        classTimeListAdapter = new ClassTimeListAdapter(R.layout.command_class_time_list_item_layout, classTimeReturnModel, context, CmdCode);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        //添加适配器
        recyclerView.setAdapter(classTimeListAdapter);
        classTimeListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent();
                intent.setClass(context, Command_ClassTimeEdit_Activity.class);
                intent.putExtra("EditType", "Edit");
                // The tapped row index tells the edit screen which period to change; the full
                // current model and command extras go with it.
                intent.putExtra("SelectPosition", i);
                intent.putExtra("ClassTimeReturnModel", classTimeReturnModel);
                intent.putExtra("CmdValue", CmdValue);
                intent.putExtra("CmdName", CmdName);
                intent.putExtra("CmdCode", CmdCode);
                startActivityForResult(intent, REQUESTEDIT);
            }
        });
    }

    @Override
    protected void initListener() {
        LogUtils.e("initListener:");
        // Flag 4 on the shared bus re-applies TimetableOnOff to the switch. The subscription is
        // kept so onDestroy can end it.
        busSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(MessageUnreadEvent unread) {

                switch (unread.getFlag()) {
                    case 4:
                        LogUtils.e("CLASSTIMESWITCH:");
                        setSwitch();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Sets the switch from the model with the listener muted. The flag is restored afterwards, so
     * later user toggles send again.
     */
    public void setSwitch() {
        isSelectCheck = false;
        LogUtils.e("setSwitch:" + classTimeReturnModel.TimetableOnOff);
        if (classTimeReturnModel.TimetableOnOff == 1) {
            classTable_Switch.setChecked(true);
        } else {
            classTable_Switch.setChecked(false);
        }
        isSelectCheck = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data intent for this request replaces the
        // model.
        if (requestCode == REQUESTEDIT && data != null) {

            CmdValue = data.getStringExtra("CmdValue");
            // The edited JSON is parsed into a new object, so the adapter's reference is updated
            // before its rows are refreshed.
            classTimeReturnModel = new Gson().fromJson(CmdValue, ClassTimeReturnModel.class);
            LogUtils.e("onActivityResult:" + classTimeReturnModel.ProhibitItem.size());
            classTimeListAdapter.setClassTimeReturnModel(classTimeReturnModel);
            classTimeListAdapter.setNewData(classTimeReturnModel.ProhibitItem);
            setSwitch();
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sets the icon of the third menu item, the one handled by onRight2ItemClick, so the menu
        // must hold at least three items.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // For command codes 9019 and 9110 a period can be added only while the list is empty. For
        // example, with one period present the add is refused with the overflow toast. Other codes
        // have no limit here.
        if (CmdCode.equals("9019") || CmdCode.equals("9110")) {
            if (classTimeReturnModel.ProhibitItem.size() < 1) {
                Intent intent = new Intent();
                intent.setClass(context, Command_ClassTimeEdit_Activity.class);
                intent.putExtra("EditType", "Add");
                // An add always passes position 0 together with EditType "Add".
                intent.putExtra("SelectPosition", 0);
                intent.putExtra("ClassTimeReturnModel", classTimeReturnModel);
                intent.putExtra("CmdValue", CmdValue);
                intent.putExtra("CmdName", CmdName);
                intent.putExtra("CmdCode", CmdCode);
                startActivityForResult(intent, REQUESTEDIT);
            } else {
                Toast.makeText(context, R.string.App_Tips_Overflow, Toast.LENGTH_LONG).show();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(context, Command_ClassTimeEdit_Activity.class);
            intent.putExtra("EditType", "Add");
            intent.putExtra("SelectPosition", 0);
            intent.putExtra("ClassTimeReturnModel", classTimeReturnModel);
            intent.putExtra("CmdValue", CmdValue);
            intent.putExtra("CmdName", CmdName);
            intent.putExtra("CmdCode", CmdCode);
            startActivityForResult(intent, REQUESTEDIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Ending the subscription before super.onDestroy stops bus events from reaching this
        // activity and its views after destruction.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_list;
    }

    @Override
    public Object newP() {
        return null;
    }

}
