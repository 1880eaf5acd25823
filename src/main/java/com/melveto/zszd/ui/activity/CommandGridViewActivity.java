/*
 * Shows a device's configurable commands as two grids and opens the matching editor screen for
 * each one. init reads the token, device id, function flags and home-feature codes from SharedPref
 * and builds the short top grid of album, video call and voice call entries; initView then wires
 * both grids to click handlers. Each onResume or pull-to-refresh calls getData, the presenter
 * fetches the command list, and showData or showError ends the refresh and refills commandList,
 * which the lower grid's adapter displays. Clicking a command copies its fields into an Intent,
 * decodes its JSON CmdValue into models padded with default rows where needed, and starts the
 * editor chosen by its Code.
 */
package com.melveto.zszd.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.CommandGridViewAdapter;
import com.melveto.zszd.model.AlarmWatchesModel;
import com.melveto.zszd.model.ClassScheduleModel;
import com.melveto.zszd.model.ClassTimeModel;
import com.melveto.zszd.model.ClassTimeReturnModel;
import com.melveto.zszd.model.CommandListRequestModel;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.model.HeartRateIntervalModel;
import com.melveto.zszd.model.HeartRateSettingModel;
import com.melveto.zszd.model.PhoneBookModel;
import com.melveto.zszd.model.SOSModel;
import com.melveto.zszd.model.SchoolGuardianModel;
import com.melveto.zszd.model.URLModel;
import com.melveto.zszd.net.UrlKit;
import com.melveto.zszd.present.CommandPresent;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.view.ProgressView;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as the SpringView refresh listener so that a pull-down reloads the command list through the
 * CommandPresent created in newP.
 */
public class CommandGridViewActivity extends XActivity<CommandPresent> implements SpringView.OnFreshListener {
    /**
     * Request code for the pay screen; onActivityResult reacts only when this request comes back
     * with RESULT_PAY_CODE.
     */
    private static final int REQUEST_PAY_CODE = 100;
    /**
     * Public result code that, matched with REQUEST_PAY_CODE in onActivityResult, triggers
     * deviceListUtil.personDeviceList.
     */
    public static final int RESULT_PAY_CODE = 101;
    /**
     * Top grid bound to funList; it holds album, video call and voice call entries, not only
     * photos.
     */
    private GridView Photo_GridView;
    private GridView Command_GridView;
    public SpringView springview;
    private ProgressView progressView;
    private CommandGridViewAdapter commandGridViewAdapter;
    private CommandGridViewAdapter funGridViewAdapter;
    /**
     * Entries for the top grid, filled once in init from HomeFx and not changed anywhere else in
     * this class.
     */
    private ArrayList<CommandListReturnModel.ItemsBean> funList;
    /**
     * Shared with commandGridViewAdapter; showData clears and refills it, and the click handler
     * indexes into it by grid position, so the list and the adapter must stay in step.
     */
    List<CommandListReturnModel.ItemsBean> commandList=new ArrayList<>();
    /**
     * Request body for the command list; init sets Token and DeviceId, where DeviceId is -1 when
     * no Id is stored.
     */
    CommandListRequestModel commandListRequestModel=new CommandListRequestModel();
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    /**
     * Name shown for an outgoing call: the stored NickName, or the SerialNumber when the nickname
     * is empty.
     */
    private String displayName="";
    /**
     * Call target passed to AVChatKit.outgoingCall, taken from YunXin_DeviceID in initData.
     */
    private String acount="";
    /**
     * Stored function flags; a 9999 inside this string makes calls send command 0315 before
     * dialing.
     */
    private String functionsStr;
    /**
     * Stored home-feature codes; 107, 114 and 115 decide which top grid entries exist and whether
     * their row is shown.
     */
    private String homeFx;
    /**
     * initView reads homeFx and funList, so this must have run before it; it loads stored session
     * values into the request model and builds the top grid entries.
     */
    @Override
    protected void init()
    {
        globalVariablesp = SharedPref.getInstance(context);
        progressView=new ProgressView(context);
        deviceListUtil=new DeviceListUtil(context);
        commandListRequestModel.Token=globalVariablesp.getString("Access_Token","");
        commandListRequestModel.DeviceId=globalVariablesp.getInt("Id",-1);
        functionsStr=globalVariablesp.getString("Functions","");
        // Guard so the later contains check on functionsStr cannot throw when the stored value is
        // null.
        if (functionsStr == null) {
            functionsStr = "";
        }
        homeFx=globalVariablesp.getString("HomeFx","");
        funList = new ArrayList<CommandListReturnModel.ItemsBean>();
        // contains is a substring test, so HomeFx "107,115" yields two entries, album then voice
        // call, always in this fixed order whatever the order in the stored string.
        if (homeFx.contains("107")) {
            CommandListReturnModel.ItemsBean photo = new CommandListReturnModel.ItemsBean();
            photo.Code="107";
            photo.Name = getString(R.string.App_Album);
            funList.add(photo);
        }
        if (homeFx.contains("114")) {
            CommandListReturnModel.ItemsBean photo = new CommandListReturnModel.ItemsBean();
            photo.Code="114";
            photo.Name = getString(R.string.App_VideoChat);
            funList.add(photo);
        }
        if (homeFx.contains("115")) {
            CommandListReturnModel.ItemsBean photo = new CommandListReturnModel.ItemsBean();
            photo.Code="115";
            photo.Name = getString(R.string.App_VoiceCalls);
            funList.add(photo);
        }
    }


    /**
     * Resolves who is being called: acount is the stored YunXin_DeviceID, and displayName falls
     * back to SerialNumber when NickName is empty, e.g. NickName "" and SerialNumber "123" gives
     * "123".
     */
    @Override
    public void initData(Bundle savedInstanceState)
    {
        acount=globalVariablesp.getString("YunXin_DeviceID","");
        if (!TextUtils.isEmpty(globalVariablesp.getString("NickName",""))){
            displayName=globalVariablesp.getString("NickName","");
        }else {
            displayName=globalVariablesp.getString("SerialNumber","");
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_command_gridview;
    }

    @Override
    public CommandPresent newP()
    {
        return new CommandPresent();
    }
    @Override
    protected void initView() {
        LinearLayout fun_ll = (LinearLayout) findViewById(R.id.fun_ll);
        // The function row stays hidden unless one of the three codes handled in init is present,
        // which is exactly when funList is non-empty.
        if (homeFx.contains("107") || homeFx.contains("114") || homeFx.contains("115")){
            fun_ll.setVisibility(View.VISIBLE);
        }
        // A pull-down calls onRefresh, which reloads through getData.
        springview = (SpringView) findViewById(R.id.MyRefreshLayout);
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        Photo_GridView = (GridView) findViewById(R.id.Photo_GridView);
        // Both grids use the same adapter class; this instance is built over funList.
        funGridViewAdapter = new CommandGridViewAdapter(context,funList);
        Photo_GridView.setAdapter(funGridViewAdapter);
        Photo_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The album entry opens the photo list for the stored serial number.
                if(funList.get(position).Code.equals("107")) {
                    Router.newIntent(context).to(PhotoListActivity.class).putString("SerialNumber",globalVariablesp.getString("SerialNumber","")).launch();
                }else if(funList.get(position).Code.equals("114") || funList.get(position).Code.equals("115")) {
                    // Both call entries first request audio, camera and storage permissions; the
                    // callback continues only when granted is true.
                    getRxPermissions()
                            .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // IsNetCall chooses between placing the call and opening
                                        // the pay page; it defaults to false, so with no stored
                                        // flag the pay page opens.
                                        boolean isNetCall = globalVariablesp.getBoolean("IsNetCall", false);
                                        if (isNetCall) {
                                            LogUtils.d("command", "functionsStr=" + functionsStr);
                                            // When the function flags contain 9999, command 0315
                                            // is sent first and the call is placed only when
                                            // SendState reports 0; any other state places no call.
                                            if (functionsStr.contains("9999")) {
                                                deviceListUtil.sendCommand("0315", "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                                    @Override
                                                    public void SendState(int State) {
                                                        if (State == 0) {
                                                            // position is final so this later callback can read
                                                            // it; the entry's code is looked up in funList again
                                                            // at that time.
                                                            if (funList.get(position).Code.equals("114")) {
                                                                final AVChatType avChatType = AVChatType.VIDEO;
                                                                AVChatKit.outgoingCall(context, acount, displayName, avChatType.getValue(), 1);
                                                            } else if (funList.get(position).Code.equals("115")) {
                                                                final AVChatType avChatType = AVChatType.AUDIO;
                                                                AVChatKit.outgoingCall(context, acount, displayName, avChatType.getValue(), 1);
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Without 9999 the call starts at once: 114 places a
                                                // video call and 115 an audio call, both to acount
                                                // under displayName.
                                                if (funList.get(position).Code.equals("114")) {
                                                    final AVChatType avChatType = AVChatType.VIDEO;
                                                    AVChatKit.outgoingCall(context, acount, displayName, avChatType.getValue(), 1);
                                                } else if (funList.get(position).Code.equals("115")) {
                                                    final AVChatType avChatType = AVChatType.AUDIO;
                                                    AVChatKit.outgoingCall(context, acount, displayName, avChatType.getValue(), 1);
                                                }
                                            }
                                        } else {
                                            // Builds the pay page address from the server base
                                            // plus the access token and serial number as query
                                            // values, then waits for its result under
                                            // REQUEST_PAY_CODE.
                                            String token = globalVariablesp.getString("Access_Token", "");
                                            String imei = globalVariablesp.getString("SerialNumber", "");
                                            Intent intent = new Intent(context, PayCallActivity.class);
                                            intent.putExtra("pay_url", UrlKit.server("https://manage.example") + "/H5Login/AutoLogin?token=" + token + "&imei=" + imei);
                                            startActivityForResult(intent, REQUEST_PAY_CODE);
                                        }
                                    }
                                }
                            });
                }
            }
        });
        Command_GridView = (GridView) findViewById(R.id.Command_GridView);
        commandGridViewAdapter = new CommandGridViewAdapter(context,commandList);
        Command_GridView.setAdapter(commandGridViewAdapter);
        Command_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Every command gets the same five extras; the branches below add parsed models
                // and choose the target screen by Code, and a Code matched by no branch starts
                // nothing.
                Intent intent = new Intent();
                intent.putExtra("CmdValue",commandList.get(i).CmdValue);
                intent.putExtra("CmdName",commandList.get(i).Name);
                intent.putExtra("CmdCode",commandList.get(i).Code);
                intent.putExtra("SMSType",commandList.get(i).SMSType);
                intent.putExtra("SMSContent",commandList.get(i).SMSContent);
                // SOS numbers are always shown as at least three rows: an empty CmdValue gives
                // three blanks, and a saved list of one entry gets two blanks appended, so 1 + 2 =
                // 3; three or more entries pass unchanged.
                if (commandList.get(i).Code.equals("0001")) {
                    List<SOSModel> SOSModelList=new ArrayList<>();
                    if(commandList.get(i).CmdValue.equals("")){
                        SOSModelList.add(new SOSModel());
                        SOSModelList.add(new SOSModel());
                        SOSModelList.add(new SOSModel());
                    }else{
                        SOSModelList=new Gson().fromJson(commandList.get(i).CmdValue,new TypeToken<List<SOSModel>>(){}.getType());
                        if(SOSModelList.size()==0){
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        }else if(SOSModelList.size()==1){
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        }else if(SOSModelList.size()==2){
                            SOSModelList.add(new SOSModel());
                        }
                    }
                    // The cast selects the Serializable overload of putExtra for the list.
                    intent.putExtra("SOSModelList", (Serializable) SOSModelList);
                    intent.setClass(context, Command_SOSNumber_Activity.class);
                    startActivity(intent);
                }else if (commandList.get(i).Code.equals("0000")) {
                    intent.setClass(context, MessageListActivity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0003") || commandList.get(i).Code.equals("1012") || commandList.get(i).Code.equals("0305") || commandList.get(i).Code.equals("0307") || commandList.get(i).Code.equals("1508")){
                    intent.setClass(context, Command_TimeInterval_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("1516")){
                    intent.setClass(context, Command_TextPush_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0009") || commandList.get(i).Code.equals("9027") || commandList.get(i).Code.equals("0084") || commandList.get(i).Code.equals("0072") || commandList.get(i).Code.equals("9027") || commandList.get(i).Code.equals("9105") || commandList.get(i).Code.equals("6001") || commandList.get(i).Code.equals("9107") || commandList.get(i).Code.equals("9108")){
                    intent.setClass(context, Command_TextPush_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0052") || commandList.get(i).Code.equals("0056") || commandList.get(i).Code.equals("0079") || commandList.get(i).Code.equals("0087")){
                    // These codes share the switch editor and pass only the common extras.
                    intent.setClass(context, Command_SetSwitch_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0124")){
                    intent.setClass(context, Command_LanguageTimeZone_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("2815")){
                    // A parse failure is caught and leaves the empty list, and an empty result is
                    // padded with one default HeartRateIntervalModel so the editor always has at
                    // least one row.
                    List<HeartRateIntervalModel> heartRateIntervalModelList = new ArrayList<>();
                    if (!commandList.get(i).CmdValue.equals("")) {
                        try {
                            heartRateIntervalModelList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<HeartRateIntervalModel>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    if (heartRateIntervalModelList.size() == 0){
                        heartRateIntervalModelList.add(new HeartRateIntervalModel());
                    }
                    intent.putExtra("HeartRateIntervalList", (Serializable) heartRateIntervalModelList);
                    intent.setClass(context, Command_HeartRateInterval_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0125")){
                    intent.setClass(context, Command_TimeInterval_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0314") || commandList.get(i).Code.equals("9999")){
                    // 0314 and 9999 share the heart rate setting editor; an empty CmdValue gives
                    // one default row, but a parse failure or an empty JSON array passes an empty
                    // list.
                    List<HeartRateSettingModel> heartRateSettingModelList = new ArrayList<>();
                    if(commandList.get(i).CmdValue.equals("")){
                        heartRateSettingModelList.add(new HeartRateSettingModel());
                    } else {
                        try {
                            heartRateSettingModelList = new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<HeartRateSettingModel>>(){}.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("HeartRateSettingList", (Serializable) heartRateSettingModelList);
                    intent.setClass(context, Command_HeartRateSetting_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("4103")){
                    // 4103 decodes a single ClassTimeReturnModel object, not a list; when it has
                    // no item, from an empty CmdValue or an empty ProhibitItem, one default entry
                    // is added with ProhibitOnOff 0, a localized name, ranges 08:00-11:30 and
                    // 14:00-16:30, an empty third range and Repeat 12345.
                    ClassTimeReturnModel classTimeReturnModel=new ClassTimeReturnModel();
                    if(!commandList.get(i).CmdValue.equals("")){
                        classTimeReturnModel=new Gson().fromJson(commandList.get(i).CmdValue,ClassTimeReturnModel.class);
                        if(classTimeReturnModel.ProhibitItem.size()==0){
                            ClassTimeModel classTimeModel=new ClassTimeModel();
                            classTimeModel.ProhibitOnOff=0;
                            classTimeModel.ProhibitName=getResources().getString(R.string.TRCMD_Command_ClassTimeDefaultName);
                            classTimeModel.StartEndTime1="08:00-11:30";
                            classTimeModel.StartEndTime2="14:00-16:30";
                            classTimeModel.StartEndTime3="";
                            classTimeModel.Repeat="12345";
                            classTimeReturnModel.ProhibitItem.add(classTimeModel);
                        }
                    }else{
                        ClassTimeModel classTimeModel=new ClassTimeModel();
                        classTimeModel.ProhibitOnOff=0;
                        classTimeModel.ProhibitName=getResources().getString(R.string.TRCMD_Command_ClassTimeDefaultName);
                        classTimeModel.StartEndTime1="08:00-11:30";
                        classTimeModel.StartEndTime2="14:00-16:30";
                        classTimeModel.StartEndTime3="";
                        classTimeModel.Repeat="12345";
                        classTimeReturnModel.ProhibitItem.add(classTimeModel);
                    }
                    intent.putExtra("ClassTimeReturnModel",classTimeReturnModel);
                    intent.setClass(context, Command_ClassTimeList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0120")){
                    // TypeStr carries the raw CmdValue string unparsed; the three codes in the
                    // next branch open the same type selection screen the same way.
                    intent.putExtra("TypeStr",commandList.get(i).CmdValue);
                    intent.setClass(context, TypeSelectActivity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0078") || commandList.get(i).Code.equals("1116") || commandList.get(i).Code.equals("9109")){
                    intent.putExtra("TypeStr",commandList.get(i).CmdValue);
                    intent.setClass(context, TypeSelectActivity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0133") || commandList.get(i).Code.equals("1106") || commandList.get(i).Code.equals("1315") || commandList.get(i).Code.equals("0081")|| commandList.get(i).Code.equals("0304") || commandList.get(i).Code.equals("0142") || commandList.get(i).Code.equals("9016")){
                    // Phone book codes pass the parsed list as is, so an empty CmdValue gives an
                    // empty list with no padding, unlike 1319 below.
                    List<PhoneBookModel> phoneBookModelList=new ArrayList<>();
                    if(!commandList.get(i).CmdValue.equals("")){
                        phoneBookModelList=new Gson().fromJson(commandList.get(i).CmdValue,new TypeToken<List<PhoneBookModel>>(){}.getType());
                    }
                    intent.putExtra("PhoneBookList", (Serializable) phoneBookModelList);
                    intent.setClass(context, Command_PhoneBookList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("4004")){
                    // The schedule normally ends with eight entries: a saved list of seven days
                    // gets a Week 0 row of ten default time slots inserted at index 0, so 7 + 1 =
                    // 8, and an empty CmdValue builds Week 0 with those slots plus Weeks 1 to 7
                    // with empty subjects. Parsed lists of any other size pass unchanged.
                    List<ClassScheduleModel> claseScheduleList=new ArrayList<>();
                    if(!commandList.get(i).CmdValue.equals("")){
                        claseScheduleList=new Gson().fromJson(commandList.get(i).CmdValue, new TypeToken<List<ClassScheduleModel>>(){}.getType());
                        if(claseScheduleList.size()==7){
                            ClassScheduleModel classScheduleModel=new ClassScheduleModel();
                            classScheduleModel.Week=0;
                            classScheduleModel.Subject="08:00,09:00,10:00,11:00,14:00,15:00,16:00,17:00,18:00,19:00";
                            claseScheduleList.add(0,classScheduleModel);
                        }
                    }else{
                        for(int j=0;j<8;j++){
                            if(j==0){
                                ClassScheduleModel classScheduleModel=new ClassScheduleModel();
                                classScheduleModel.Week=0;
                                classScheduleModel.Subject="08:00,09:00,10:00,11:00,14:00,15:00,16:00,17:00,18:00,19:00";
                                claseScheduleList.add(classScheduleModel);
                            }else{
                                ClassScheduleModel classScheduleModel=new ClassScheduleModel();
                                classScheduleModel.Week=j;
                                classScheduleModel.Subject="";
                                claseScheduleList.add(classScheduleModel);
                            }
                        }
                    }
                    intent.putExtra("ClassScheduleList", (Serializable) claseScheduleList);
                    intent.setClass(context, Command_ClassSchedule_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("4005")){
                    // The app list editor receives only the common extras and no parsed model.
                    intent.setClass(context, Command_AppList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("4101")){
                    // The URL list is passed parsed and unpadded, empty when CmdValue is empty.
                    List<URLModel> urlModelList=new ArrayList<>();
                    if(!commandList.get(i).CmdValue.equals("")){
                        urlModelList=new Gson().fromJson(commandList.get(i).CmdValue,new TypeToken<List<URLModel>>(){}.getType());
                    }
                    intent.putExtra("URLList", (Serializable) urlModelList);
                    intent.setClass(context, Command_UrlList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("4104")){
                    // A single object goes to the school guardian screen; an empty CmdValue sends
                    // a freshly constructed default model.
                    SchoolGuardianModel schoolGuardianModel=new SchoolGuardianModel();
                    if (!commandList.get(i).CmdValue.equals("")) {
                        schoolGuardianModel=new Gson().fromJson(commandList.get(i).CmdValue,SchoolGuardianModel.class);
                    }
                    intent.putExtra("SchoolGuardianModel", schoolGuardianModel);
                    intent.setClass(context, SchoolGuardianActivity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("0031") || commandList.get(i).Code.equals("0039") || commandList.get(i).Code.equals("0048") || commandList.get(i).Code.equals("9012") || commandList.get(i).Code.equals("9013") || commandList.get(i).Code.equals("9015") || commandList.get(i).Code.equals("9018")|| commandList.get(i).Code.equals("0011")|| commandList.get(i).Code.equals("9102")|| commandList.get(i).Code.equals("0010")){
                    // These codes share the tips editor with only the common extras.
                    intent.setClass(context, Command_SetTips_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("4100") || commandList.get(i).Code.equals("4102") || commandList.get(i).Code.equals("3065")){
                    // These codes share the tips-with-switch editor with only the common extras.
                    intent.setClass(context, Command_SetTipsSwitch_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("1319")){
                    // Family numbers use the same padding as SOS: a list shorter than three
                    // entries gets blanks appended up to three, e.g. two saved entries plus one
                    // blank.
                    List<PhoneBookModel> PhoneBookList=new ArrayList<>();
                    if(commandList.get(i).CmdValue.equals("")){
                        PhoneBookList.add(new PhoneBookModel());
                        PhoneBookList.add(new PhoneBookModel());
                        PhoneBookList.add(new PhoneBookModel());
                    }else{
                        PhoneBookList=new Gson().fromJson(commandList.get(i).CmdValue,new TypeToken<List<PhoneBookModel>>(){}.getType());
                        if(PhoneBookList.size()==0){
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                        }else if(PhoneBookList.size()==1){
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                        }else if(PhoneBookList.size()==2){
                            PhoneBookList.add(new PhoneBookModel());
                        }
                    }
                    intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
                    intent.setClass(context, Command_FamilyNumber_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("9017") || commandList.get(i).Code.equals("0116") || commandList.get(i).Code.equals("0057") || commandList.get(i).Code.equals("0146") || commandList.get(i).Code.equals("0302")){
                    // Alarm lists are passed unpadded, empty when CmdValue is empty.
                    List<AlarmWatchesModel> alarmWatchesModelList=new ArrayList<>();
                    if (!commandList.get(i).CmdValue.equals("")) {
                        alarmWatchesModelList=new Gson().fromJson(commandList.get(i).CmdValue,new TypeToken<List<AlarmWatchesModel>>(){}.getType());
                    }
                    intent.putExtra("AlarmWatchsList", (Serializable) alarmWatchesModelList);
                    intent.setClass(context, Command_AlarmWatchList_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("9101")){
                    intent.setClass(context, Command_APN_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("4018")){
                    intent.setClass(context, Command_WIFI_Activity.class);
                    startActivity(intent);
                }else if(commandList.get(i).Code.equals("9036")){
                    // 9036 opens no screen; it sends the command directly with the stored
                    // ThirdUserName as its value.
                    deviceListUtil.sendCommand(commandList.get(i).Code,globalVariablesp.getString("ThirdUserName",""));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the pay page with RESULT_PAY_CODE triggers personDeviceList; any
        // other result just goes on to the superclass.
        if (requestCode == REQUEST_PAY_CODE && resultCode == RESULT_PAY_CODE) {
            deviceListUtil.personDeviceList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the stored token and the request model to the presenter; the response arrives later in
     * showData or showError.
     */
    private void getData(){
        getP().getCommandList(globalVariablesp.getString("Access_Token",""),commandListRequestModel);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.TRCMD_CommandTitle);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so edits made in an editor screen appear when the user returns;
        // this call also performs the first load.
        getData();
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Pull-down refresh reuses the same load as onResume.
        getData();
    }

    @Override
    public void onLoadmore() {

    }
    /**
     * Only stops the refresh animation; the current list stays as it was.
     */
    public void showError(NetError error) {
        springview.onFinishFreshAndLoad();
    }

    public void showData(CommandListReturnModel gankResults) {
        springview.onFinishFreshAndLoad();
        // State 0 marks success; any other state hides the progress view and leaves commandList
        // unchanged.
        if(gankResults.State==0){
            // Cleared before refilling so repeated refreshes do not duplicate entries; an empty
            // Items list leaves the grid empty and shows a no-data message.
            commandList.clear();
            if(gankResults.Items.size()==0) {
                progressView.failed(R.string.App_NoData);
            }else{
                for(int i=0;i<gankResults.Items.size();i++){
                    // Server names for 1106 and 0120 are replaced with localized strings before
                    // the items are shown.
                    if(gankResults.Items.get(i).Code.equals("1106")){
                        gankResults.Items.get(i).Name=getString(R.string.TRCMD_Command_Name1106);
                    }else if(gankResults.Items.get(i).Code.equals("0120")){
                        gankResults.Items.get(i).Name=getString(R.string.TRCMD_Command_Name0120);
                    }
                    // For each 4103 item a local 0000 SMS message entry is added just before it,
                    // e.g. server items [A, 4103] become [A, 0000, 4103] in the grid.
                    if(gankResults.Items.get(i).Code.equals("4103")){
                        CommandListReturnModel.ItemsBean mcommandList = new CommandListReturnModel.ItemsBean();
                        mcommandList.Code = "0000";
                        mcommandList.Name = getString(R.string.TRCMD_Command_SMSMessage);
                        mcommandList.CmdValue = "";
                        commandList.add(mcommandList);
                    }
                    commandList.add(gankResults.Items.get(i));
                }
            }
            // Also runs in the empty case, so the adapter shows an empty grid after the clear.
            commandGridViewAdapter.updateListView(commandList);
        }else {
            progressView.hide();
        }
    }

}
