/*
 * Lets the user choose the WiFi network the device should use. The choices come from three
 * sources: the home network stored in the SchoolGuardianModel, the phone's current network, and a
 * list fetched from the device with command "4018" on start and on pull-to-refresh. Whichever was
 * chosen last is kept in the shared wifiNameStr and WifiMac. isCheck is cleared around each
 * programmatic setChecked so the checkbox listeners ignore those changes. Saving writes the choice
 * into the model and sends it as JSON under CmdCode.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.WifiListAdapter;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.SchoolGuardianModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.WifiConnectedModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class Command_WIFI_Activity extends XActivity implements SpringView.OnFreshListener{

    @BindView(R.id.HomeWIFI_TextView)
    TextView HomeWIFI_TextView;
    @BindView(R.id.HomeWIFI_CheckBox)
    CheckBox HomeWIFI_CheckBox;
    @BindView(R.id.HomeWIFI_LinearLayout)
    LinearLayout HomeWIFI_LinearLayout;
    @BindView(R.id.ConnectedWIFI_TextView)
    TextView PhoneWIFI_TextView;
    @BindView(R.id.ConnectedWIFI_CheckBox)
    CheckBox PhoneWIFI_CheckBox;
    @BindView(R.id.ConnectedWIFI_LinearLayout)
    LinearLayout PhoneWIFI_LinearLayout;
    @BindView(R.id.wifi_list_lv)
    ListView wifiListLv;
    @BindView(R.id.springView)
    SpringView springView;

    /**
     * Command code used by SendCommand; the list fetch in refresh always uses "4018" instead.
     */
    private String CmdCode = "";
    private DeviceListUtil deviceListUtil;
    private WifiListAdapter wifiListAdapter;
    private WifiInfo wifiInfo;
    /**
     * Filled in place by refresh with clear and addAll, so the adapter built on this same list
     * instance sees the new rows.
     */
    private List<WifiConnectedModel.WIFIItemBean> wifiConnectedList = new ArrayList<>();

    private SchoolGuardianModel schoolGuardianModel = new SchoolGuardianModel();
    /**
     * Current selection, shared by the checkbox listeners, setListView and SendCommand. Empty
     * strings mean nothing is chosen.
     */
    private String wifiNameStr = "";
    private String WifiMac = "";
    private Subscription unreadSubscription;
    /**
     * Gate for both checkbox listeners. It is false only while code itself is changing a checkbox.
     */
    private Boolean isCheck = true;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_wifi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts a device fetch; the results arrive in the callback set up in refresh.
        refresh();
    }

    @Override
    protected void init() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        if (getIntent().hasExtra("SchoolGuardianModel")) { // the settings grid opens this screen without one
            schoolGuardianModel = ((SchoolGuardianModel) getIntent().getSerializableExtra("SchoolGuardianModel"));
        }

        deviceListUtil = new DeviceListUtil(context,true);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(this));
        springView.setListener(this);
        // The adapter is given wifiConnectedList itself, which is why refresh edits that list
        // rather than replacing it.
        wifiListAdapter = new WifiListAdapter(this, wifiConnectedList);
        wifiListLv.setAdapter(wifiListAdapter);

        wifiListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    @Override
    protected void initView() {
        wifiInfo = getConnectWifiInfo();
        // If there is no SSID, or getSSID returns the "<unknown ssid>" placeholder, the phone row
        // is hidden.
        if(TextUtils.isEmpty(wifiInfo.getSSID()) || "<unknown ssid>".equals(wifiInfo.getSSID())){
            PhoneWIFI_LinearLayout.setVisibility(View.GONE);
        }else {
            // getSSID can wrap the name in double quotes, so "\"Home\"" becomes "Home" after
            // stripping.
            PhoneWIFI_TextView.setText( wifiInfo.getSSID().replace("\"","").replace("\"",""));
        }

        // A stored home name of "" hides the home row. Otherwise the stored name and MAC become
        // the initial selection.
        if(schoolGuardianModel.WifiName.equals("")){
            HomeWIFI_LinearLayout.setVisibility(View.GONE);
        }else {
            wifiNameStr = schoolGuardianModel.WifiName;
            WifiMac = schoolGuardianModel.WifiMac;
            HomeWIFI_LinearLayout.setVisibility(View.VISIBLE);

            // With the guard set, the home listener returns early, so this initial check does not
            // uncheck the phone box or reset the list flags.
            isCheck = false;
            HomeWIFI_CheckBox.setChecked(true);
            isCheck = true;

            // When the stored home network is the phone's current one, the name gets a colored
            // tag. The phone row is then hidden so the same network is not offered twice.
            if(schoolGuardianModel.WifiName.equals(wifiInfo.getSSID().replace("\"","").replace("\"",""))){
                String lineText = schoolGuardianModel.WifiName+"<font color='#2BB2F8'> [已连接]</font>";
                HomeWIFI_TextView.setText(Html.fromHtml(lineText));

                PhoneWIFI_LinearLayout.setVisibility(View.GONE);
            }else {
                HomeWIFI_TextView.setText(schoolGuardianModel.WifiName);
            }
        }
    }

    /**
     * Lets a list row marked IsCurrentLink win over the checkboxes. The first marked row clears
     * both checkboxes and becomes the selection, with its Ssid field going into WifiMac. With no
     * marked row, the selection is kept only while a checkbox is still checked; otherwise it is
     * cleared. The list is redrawn at the end.
     */
    public void setListView(){
        boolean isSelect = false;
        for(int i = 0;i < wifiConnectedList.size();i++){
            if(wifiConnectedList.get(i).IsCurrentLink){

                isCheck = false;
                PhoneWIFI_CheckBox.setChecked(false);
                HomeWIFI_CheckBox.setChecked(false);
                isCheck = true;
                wifiNameStr = wifiConnectedList.get(i).WifiName;
                WifiMac = wifiConnectedList.get(i).Ssid;
                isSelect = true;
                break;
            }
        }

        if(!isSelect){
            if(!HomeWIFI_CheckBox.isChecked() && !PhoneWIFI_CheckBox.isChecked()){
                wifiNameStr = "";
                WifiMac = "";
            }
        }

        wifiListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        HomeWIFI_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckedNew) {
                // Changes made by code run with isCheck false and are ignored here.
                if(!isCheck) return;
                if(isCheckedNew){
                    isCheck = false;
                    PhoneWIFI_CheckBox.setChecked(false);
                    isCheck = true;
                    // Checking the home box unchecks the phone box, selects the stored home
                    // network and clears every list flag. setListView then finds no marked row,
                    // and because this box is checked it keeps the selection.
                    wifiNameStr = schoolGuardianModel.WifiName;
                    WifiMac = schoolGuardianModel.WifiMac;

                    for(int i = 0 ;i < wifiConnectedList.size();i++){
                        wifiConnectedList.get(i).IsCurrentLink = false;
                    }
                    setListView();
                }else {
                    // Unchecking the home box clears the selection.
                    wifiNameStr = "";
                    WifiMac = "";
                }
            }
        });
        PhoneWIFI_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheckedNew) {
                if(!isCheck) return;
                if(isCheckedNew){
                    isCheck = false;
                    HomeWIFI_CheckBox.setChecked(false);
                    isCheck = true;
                    // The phone box selects the phone's current network, using its unquoted SSID
                    // and its BSSID. It clears the home box and the list flags the same way as the
                    // home listener.
                    wifiNameStr = wifiInfo.getSSID().replace("\"","").replace("\"","");
                    WifiMac = wifiInfo.getBSSID();

                    for(int i = 0 ;i < wifiConnectedList.size();i++){
                        wifiConnectedList.get(i).IsCurrentLink = false;
                    }
                    setListView();
                }else {
                    wifiNameStr = "";
                    WifiMac = "";
                }
            }
        });

        // A bus event with flag 5 re-runs setListView so that IsCurrentLink flags take effect;
        // this class itself only ever clears those flags. Other flags are ignored.
        unreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .subscribe(new Action1<MessageUnreadEvent>() {
                    @Override
                    public void call(MessageUnreadEvent messageUnreadEvent) {
                        switch (messageUnreadEvent.getFlag()) {
                            case 5:
                                setListView();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super.onDestroy so bus events no longer reach this screen's views.
        if (unreadSubscription != null && !unreadSubscription.isUnsubscribed()) {
            unreadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadmore() {

    }

    public void refresh(){
        deviceListUtil.sendCommand("4018","").setOnWifiListListener(new DeviceListUtil.OnWifiListListener() {
            @Override
            public void WifiList(StateModel stateModel) {
                // Status 0 or 1803 counts as success, and the list and its height are updated only
                // then.
                if (stateModel.State == 0|| stateModel.State == 1803) {
                    wifiConnectedList.clear();
                    wifiConnectedList.addAll(stateModel.WifiItem);
                    wifiListAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(wifiListLv);
                }
                // Runs on every callback, so the pull-to-refresh header stops even after a failed
                // fetch.
                springView.onFinishFreshAndLoad();
            }
        });
    }

    /**
     * Sizes the ListView to show all rows at once. Each row is built and measured with measure(0,
     * 0), which is an unspecified size, and the heights are summed. The dividers between rows are
     * then added; for example, three 120px rows with 2px dividers give 360 + 2 × 2 = 364px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private WifiInfo getConnectWifiInfo(){
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Also stores the result in the wifiInfo field, which initView and the phone checkbox
        // listener read.
        wifiInfo = wifiManager.getConnectionInfo();
        String s = wifiInfo.getSSID().replace("\"","").replace("\"","");
        return wifiInfo;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int icon = R.string.App_Save;
        // Labels the menu's third item (index 2) with the save text.
        menu.getItem(2).setTitle(icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        SendCommand();
    }

    public void SendCommand(){
        // The current selection overwrites the model's WiFi fields before sending. The other model
        // fields go out as they were received.
        schoolGuardianModel.WifiName = wifiNameStr;
        schoolGuardianModel.WifiMac = WifiMac;
        deviceListUtil.sendCommand(CmdCode,new Gson().toJson(schoolGuardianModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int State) {
                // On any other status nothing further happens, and the screen stays open with the
                // model already changed.
                if(State == 0 || State == 1803){
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", new Gson().toJson(schoolGuardianModel));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TRCMD_Command_SelectWIFI);
    }
}
