/*
 * Lists class-time periods held in a ClassTimeReturnModel, one row each with name, enable switch,
 * up to three labelled time ranges and repeat weekdays. The adapter's data list and the model's
 * ProhibitItem are the same list, so changes to a row's item show up in the model. Toggling a
 * switch sets ProhibitOnOff, may clear TimetableOnOff, and sends the whole model as JSON through
 * DeviceListUtil under mCmdCode. A result other than 0 or 1803 restores the item flag, the switch
 * and TimetableOnOff; either way a MessageUnreadEvent(4) is posted on the bus.
 */
package com.melveto.zszd.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.ClassTimeModel;
import com.melveto.zszd.model.ClassTimeReturnModel;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.util.List;

public class ClassTimeListAdapter extends BaseQuickAdapter<ClassTimeModel> {
    /**
     * Value of TimetableOnOff taken just before a toggle, put back if the send fails.
     */
    private int templeTimetableOnOff;

    private Context mContext;
    /**
     * Model serialised on every toggle; its ProhibitItem must be the list shown by the adapter for
     * the sent JSON to match the rows.
     */
    private ClassTimeReturnModel mClassTimeReturnModel=new ClassTimeReturnModel();

    private DeviceListUtil deviceListUtil;
    private String mCmdCode="";
    /**
     * Cleared around programmatic setChecked calls so the switch listener ignores them and sends
     * only on user taps.
     */
    private Boolean isSelectCheck=true;

    public ClassTimeListAdapter(int layoutResId, ClassTimeReturnModel classTimeReturnModel, Context context,String CmdCode) {
        // The model's own ProhibitItem list becomes the adapter data, so edits to a row's item are
        // part of the model that gets sent.
        super(layoutResId, classTimeReturnModel.ProhibitItem);
        mContext=context;
        deviceListUtil=new DeviceListUtil(context,true);
        mClassTimeReturnModel=classTimeReturnModel;
        mCmdCode=CmdCode;
    }

    @Override
    public void setNewData(List<ClassTimeModel> data) {
        // The model is pointed at the new list before the adapter takes it, keeping sent JSON and
        // displayed rows in step.
        mClassTimeReturnModel.ProhibitItem = data;
        super.setNewData(data);
    }

    /**
     * Replaces only the model; the displayed rows stay as they are unless setNewData is also
     * called with the new ProhibitItem.
     */
    public void setClassTimeReturnModel(ClassTimeReturnModel classTimeReturnModel) {
        mClassTimeReturnModel=classTimeReturnModel;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ClassTimeModel item) {
        helper.setText(R.id.Name_TextView,item.ProhibitName);
        // A recycled row's earlier listener would otherwise react to this setChecked and send a
        // command.
        isSelectCheck=false;
        if (item.ProhibitOnOff==1){
            helper.setChecked(R.id.Switch_Switch,true);
        }else {
            helper.setChecked(R.id.Switch_Switch,false);
        }
        isSelectCheck=true;
        // Each StartEndTime field must be non-null, since equals is called on it; an empty string
        // hides that time row.
        if (item.StartEndTime1.equals("")){
            helper.setVisible(R.id.TimeMorning_TextView,false);
        }else {
            helper.setVisible(R.id.TimeMorning_TextView,true);
            helper.setText(R.id.TimeMorning_TextView,mContext.getResources().getString(R.string.TRCMD_Command_Morning)+item.StartEndTime1);
        }
        if (item.StartEndTime2.equals("")){
            helper.setVisible(R.id.TimeAfternoon_TextView,false);
        }else {
            helper.setVisible(R.id.TimeAfternoon_TextView,true);
            helper.setText(R.id.TimeAfternoon_TextView,mContext.getResources().getString(R.string.TRCMD_Command_Afternoon)+item.StartEndTime2);
        }
        if (item.StartEndTime3.equals("")){
            helper.setVisible(R.id.TimeNight_TextView,false);
        }else {
            helper.setVisible(R.id.TimeNight_TextView,true);
            helper.setText(R.id.TimeNight_TextView,mContext.getResources().getString(R.string.TRCMD_Command_Night)+item.StartEndTime3);
        }
        // Repeat is joined with an empty string to pass it as a String to CaseData.getWeekStr.
        helper.setText(R.id.Weeks_TextView,mContext.getResources().getString(R.string.TRCMDClockVC_Frequency)+":"+new CaseData().getWeekStr(item.Repeat+"",mContext));

        helper.setOnCheckedChangeListener(R.id.Switch_Switch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isSelectCheck){
                    // Snapshot taken before anything changes, so a failed send can restore it.
                    templeTimetableOnOff=mClassTimeReturnModel.TimetableOnOff;
                    if (isChecked){
                        item.ProhibitOnOff=1;
                    }else {
                        item.ProhibitOnOff=0;
                    }

                    // If any item is on after this change, TimetableOnOff becomes 0; example:
                    // flags 0 and 1 give 0, while flags 0 and 0 leave TimetableOnOff as it was.
                    for (int i=0;i<mClassTimeReturnModel.ProhibitItem.size();i++){
                        if (mClassTimeReturnModel.ProhibitItem.get(i).ProhibitOnOff==1){
                            mClassTimeReturnModel.TimetableOnOff=0;
                            LogUtils.e("onCheckedChanged:"+mClassTimeReturnModel.TimetableOnOff);
                            break;
                        }
                    }

                    // The whole model, with every item and TimetableOnOff, is sent, not just the
                    // toggled item.
                    deviceListUtil.sendCommand(mCmdCode,new Gson().toJson(mClassTimeReturnModel))
                            .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                        @Override
                        public void SendState(int isTrue) {
                            // Any result except 0 or 1803 undoes the toggle on the item, on the
                            // switch and on TimetableOnOff.
                            if (isTrue!=0&&isTrue!=1803) {
                                if (item.ProhibitOnOff==1){
                                    item.ProhibitOnOff=0;
                                }else {
                                    item.ProhibitOnOff=1;
                                }
                                // Guard cleared so that setting the switch back does not fire this
                                // listener and send again.
                                isSelectCheck=false;
                                if (item.ProhibitOnOff==1){
                                    helper.setChecked(R.id.Switch_Switch,true);
                                }else {
                                    helper.setChecked(R.id.Switch_Switch,false);
                                }
                                isSelectCheck=true;
                                mClassTimeReturnModel.TimetableOnOff=templeTimetableOnOff;
                                // The same event is posted after both failure and success.
                                BusProvider.getBus().post(new MessageUnreadEvent(4));
                            }else {
                                BusProvider.getBus().post(new MessageUnreadEvent(4));
                            }
                        }
                    });

                }
            }
        });
    }
}
