/*
 * Sends the app's device requests to the server and keeps the "current device" details in shared
 * preferences. Covered calls are device commands, the device list, serial checks, adding,
 * unbinding and the share list. Each request method fills a reused request model, serializes it to
 * a JSON body and posts it with the stored access token. Responses update a ProgressView, write
 * preference keys and call optional listeners. refreshDeviceList and saveDeviceInfo decide which
 * device's fields become the current selection, and other screens read that selection back through
 * the same preference keys. Listeners must be registered before a response arrives, because each
 * handler checks its listener only at that moment.
 */
package com.melveto.zszd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AddDeviceAndUserGroupModel;
import com.melveto.zszd.model.CheckDeviceModel;
import com.melveto.zszd.model.CheckDeviceResultModel;
import com.melveto.zszd.model.DeviceListModel;
import com.melveto.zszd.model.LoginModel;
import com.melveto.zszd.model.LoginUserInfoModel;
import com.melveto.zszd.model.PersonDeviceListRequestModel;
import com.melveto.zszd.model.PersonTrackingModel;
import com.melveto.zszd.model.RemoveShareModel;
import com.melveto.zszd.model.SendCommandModel;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.model.ShareListRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.ui.activity.AddDeviceNextActivity;
import com.melveto.zszd.ui.activity.AddDviceActivity;
import com.melveto.zszd.ui.activity.DeviceInfoActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.view.ProgressView;
import com.netease.nim.avchatkit.YunXinConstant;
import com.netease.nim.avchatkit.model.YXDeviceListModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DeviceListUtil {

    /**
     * Treated as an Activity in several places: isMainActivity, addDevice and the add-device
     * button cast it, so a plain non-Activity Context would fail those casts.
     */
    private Context context;
    private ProgressActivity progressActivity;
    /**
     * Shared preference store that holds the token, user id and the selected device's fields; it
     * is the state this class shares with the rest of the app, read on each request and written on
     * each response.
     */
    private SharedPref globalVariablesp;
    /**
     * Request models are kept as fields and overwritten on each call; each is turned into a JSON
     * string before the request is sent, so later changes to a model do not alter a request
     * already built.
     */
    private PersonDeviceListRequestModel personDeviceListRequestModel;
    private ProgressView progressView;
    private RemoveShareModel removeShareModel;
    private CheckDeviceModel checkDeviceModel;
    private AddDeviceAndUserGroupModel addDeviceAndUserGroupModel;
    private ShareListRequestModel shareListRequestModel;
    private SendCommandModel sendCommandModel;

    /**
     * Last device list received from the server; the list request's failure path reuses it when it
     * is not empty instead of showing an error view.
     */
    private List<DeviceListModel.ItemsBean> deviceList = new ArrayList<>();
    private int selectorPosition;


    /**
     * Only sendCommand consults this flag; when false, that method shows no progress and never
     * takes the SMS fallback.
     */
    private Boolean show = true;

    /**
     * Single-slot listeners; each setter replaces the previous one, and a null slot means the
     * matching callback is skipped.
     */
    private OnUnBindDeviceListener onUnBindDeviceListener;
    private OnRealTimeTrackingListener onRealTimeTrackingListener;
    private OnShareListListener onShareListListener;
    private OnDeviceListListener onDeviceListListener;
    private OnSendCommandListener OnSendCommandListener;
    private OnWifiListListener onWifiListListener;

    /**
     * Private so that no instance can exist without a Context, which every method needs for
     * preferences and the progress view.
     */
    private DeviceListUtil() {

    }

    public DeviceListUtil(Context context) {
        this(context, true);
    }

    public DeviceListUtil(Context context, Boolean show) {
        this(context, null, show);
    }

    /**
     * The one- and two-argument constructors pass a null progressActivity, so those instances have
     * no target for the list request's error screens.
     */
    public DeviceListUtil(Context context, ProgressActivity progressActivity, boolean show) {
        this.context = context;
        this.show = show;
        this.progressActivity = progressActivity;
        progressView = new ProgressView(this.context);
        globalVariablesp = SharedPref.getInstance(context);
        personDeviceListRequestModel = new PersonDeviceListRequestModel();
        // UserId is captured once here for the list and check models; unBindDevice overwrites its
        // model's UserId on every call, but these two keep the value from construction time.
        personDeviceListRequestModel.UserId = globalVariablesp.getInt("UserId", -1);
        deviceList = new ArrayList<>();
        removeShareModel = new RemoveShareModel();
        removeShareModel.UserId = globalVariablesp.getInt("UserId", -1);
        checkDeviceModel = new CheckDeviceModel();
        checkDeviceModel.UserId = globalVariablesp.getInt("UserId", -1);
        addDeviceAndUserGroupModel = new AddDeviceAndUserGroupModel();
        shareListRequestModel = new ShareListRequestModel();
        sendCommandModel = new SendCommandModel();
    }

    /**
     * Used to keep the list refresh silent on the main screen, where a blocking progress view
     * would get in the way of the visible list.
     */
    private boolean isMainActivity() {

        return (Activity) context instanceof MainActivity;
    }

    //发送指令
    public DeviceListUtil sendCommand(final String CmdCode, final String Params) {

        // Device id, user id and type are re-read from preferences on every call, so the command
        // goes to whichever device refreshDeviceList last selected.
        sendCommandModel.DeviceId = globalVariablesp.getInt("Id", -1);
        sendCommandModel.UserId = globalVariablesp.getInt("UserId", -1);
        // The numeric type is sent as text: a stored TypeValue of 1349 becomes "1349", and a
        // missing one becomes "-1".
        sendCommandModel.DeviceModel = globalVariablesp.getInt("TypeValue", -1) + "";
        sendCommandModel.CmdCode = CmdCode;
        sendCommandModel.Params = Params;
        sendCommandModel.IsNewCmdFormat = 1;

        if (show) {
            progressView.show();
        }
        // The JSON string is built here, before the request starts, so the values set above are
        // what the server receives.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(sendCommandModel).replace("", ""));
        Api.getGankService().sendCommand(
                globalVariablesp.getString("Access_Token", ""),
                requestBody
        )
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    // A network failure only hides the progress view; it does not take the SMS
                    // fallback and does not notify either listener.
                    @Override
                    protected void onFail(NetError error) {
                        if (show) {
                            progressView.hide();
                        }
                    }

                    @Override
                    public void onNext(StateModel results) {
                        // State 1803 is handled exactly like 0 and shows the server's message as a
                        // success; any other state is shown as a failure.
                        if (results.State == 0 || results.State == 1803) {
                            if (show) {
                                progressView.success(results.Message);
                            }
                        } else {
                            if (show) {
                                progressView.failed(results.Message);
                                // When the server rejects the command, devices of type 1349 get a
                                // text message to the stored Sim number instead, but only for the
                                // four command codes below and only when show is true.
                                if (globalVariablesp.getInt("TypeValue", -1) == 1349) {
                                    if (CmdCode.equals("0039")) {
                                        new ToolsClass().sendSmsWithBody(context, globalVariablesp.getString("Sim", ""), "#cmd#=location#");
                                    } else if (CmdCode.equals("0120")) {
                                        String valueStr = "";
                                        // The text chosen for command 0120 depends on the stored
                                        // "1349Type" value 1, 2 or 3; for any other value valueStr
                                        // keeps its initial value.
                                        if (globalVariablesp.getString("1349Type", "").equals("1")) {
                                            valueStr = "#cmd#=Model_1#";
                                        } else if (globalVariablesp.getString("1349Type", "").equals("2")) {
                                            valueStr = "#cmd#=Model_2#";
                                        } else if (globalVariablesp.getString("1349Type", "").equals("3")) {
                                            valueStr = "#cmd#=Model_3#";
                                        }
                                        new ToolsClass().sendSmsWithBody(context, globalVariablesp.getString("Sim", ""), valueStr);
                                    } else if (CmdCode.equals("0031")) {
                                        new ToolsClass().sendSmsWithBody(context, globalVariablesp.getString("Sim", ""), "#cmd#=Take_Photo#");
                                    } else if (CmdCode.equals("0048")) {
                                        new ToolsClass().sendSmsWithBody(context, globalVariablesp.getString("Sim", ""), "#cmd#=ShutDown#");
                                    }
                                }
                            }
                        }
                        // Both listeners are called for every parsed response, whatever its State,
                        // after the progress and SMS handling above.
                        if (OnSendCommandListener != null) {
                            OnSendCommandListener.SendState((int) results.State);
                        }
                        if (onWifiListListener != null) {
                            onWifiListListener.WifiList(results);
                        }
                    }

                });

        return this;
    }

    //获取设备列表
    public DeviceListUtil personDeviceList() {
        // Outside MainActivity a progress view covers the screen until onNext hides it.
        if (!isMainActivity()) {
            progressView.show();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(personDeviceListRequestModel));
        Api.getGankService().personDeviceList(
                globalVariablesp.getString("Access_Token", ""),
                requestBody
        )
                .compose(XApi.<DeviceListModel>getApiTransformer())
                .compose(XApi.<DeviceListModel>getScheduler())
                .subscribe(new ApiSubcriber<DeviceListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (progressView != null) {
                            // With no cached list, the error view's retry button calls this method
                            // again; with a cached list, that list is re-applied so the selection
                            // and listener still update.
                            if (deviceList.size() == 0) {
                                ErrorViewUtil.getsInstance().showError(error, progressActivity)
                                        .setOnErrorViewListener(new ErrorViewUtil.OnErrorViewListener() {
                                            @Override
                                            public void onClick() {
                                                personDeviceList();
                                            }
                                        });
                            } else {
                                refreshDeviceList(deviceList);
                            }
                        }
                        // Every failure, whatever its cause, also logs in again with the stored
                        // login name and password and, on success, repeats this request with the
                        // new token.
                        LogUtils.e("Token过期，重新登录");
                        LoginModel loginModel = new LoginModel();
                        String loginName = globalVariablesp.getString("LoginName", "");
                        String pwd = globalVariablesp.getString("pwd", "");
                        loginModel.Name = loginName;
                        loginModel.Pass = pwd;
                        loginModel.RegId = globalVariablesp.getString("JPUSH_REGISTRATION_ID", "");
                        // When no registration id was stored, the push library's current id is
                        // sent instead.
                        if (loginModel.RegId.isEmpty()) {
                            loginModel.RegId = JPushInterface.getRegistrationID(context);
                        }
                        NetApi.Login(loginModel, new JsonCallback<LoginUserInfoModel>() {
                            @Override
                            public void onFail(Call call, Exception e, int id) {


                            }

                            @Override
                            public void onResponse(LoginUserInfoModel response, int id) {
                                // The new token goes to both preferences and Constant.User.Token,
                                // so later requests from this and other classes use it; a failed
                                // login is ignored and no retry follows.
                                if (response.State == 0) {
                                    globalVariablesp.putString("Access_Token", response.AccessToken);
                                    Constant.User.Token = response.AccessToken;
                                    personDeviceList();
                                }
                            }//登录
                        });
                    }

                    @Override
                    public void onNext(final DeviceListModel deviceListModel) {
                        try {
                            // State 0 replaces the cached list in place, so the list object passed
                            // to listeners stays the same object across refreshes.
                            if (deviceListModel.State == 0) {
                                deviceList.clear();
                                deviceList.addAll(deviceListModel.Items);
                                refreshDeviceList(deviceList);
                                // Publishes the list globally: the raw model to Constant and a
                                // trimmed copy to YunXinConstant for the call module.
                                Constant.deviceListModel = deviceListModel;
                                YunXinConstant.deviceListModel = setYXDeviceListModel(deviceListModel);
                            } else if (deviceListModel.State == 100) {
                                deviceList.clear();
                                deviceList.addAll(deviceListModel.Items);
                                progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Router.newIntent((Activity) context)
                                                .to(AddDviceActivity.class)
                                                .launch();
                                    }
                                });
                                refreshDeviceList(deviceList);
                            }
                            // Runs for every State value, but only when no exception is thrown in
                            // the branches above.
                            if (!isMainActivity()) {
                                progressView.hide();
                            }
                        } catch (Exception e) {
                            // An exception in the branches above is only printed, and the progress
                            // view hide that follows them is skipped.
                            e.printStackTrace();
                        }
                    }

                });
        return this;
    }

    /**
     * Copies nickname, serial number, avatar and each third-party (ClientId, ThirdType) pair into
     * a YXDeviceListModel, keeping the server's item order; it adds to the new model's Items and
     * ThirdVideoList lists, so those lists must already exist.
     */
    public YXDeviceListModel setYXDeviceListModel(DeviceListModel deviceListModel) {
        YXDeviceListModel yxDeviceListModel = new YXDeviceListModel();
        for (int i = 0; i < deviceListModel.Items.size(); i++) {
            YXDeviceListModel.ItemsBean itemsBean = new YXDeviceListModel.ItemsBean();
            itemsBean.NickName = deviceListModel.Items.get(i).NickName;
            itemsBean.SerialNumber = deviceListModel.Items.get(i).SerialNumber;
            itemsBean.Avatar = deviceListModel.Items.get(i).Avatar;
            // An item with an empty ThirdVideoList gets an empty list in the copy; a null list
            // would throw here.
            for (int j = 0; j < deviceListModel.Items.get(i).ThirdVideoList.size(); j++) {
                YXDeviceListModel.ItemsBean.ThirdPartyBean thirdPartyBean = new YXDeviceListModel.ItemsBean.ThirdPartyBean();
                thirdPartyBean.ClientId = deviceListModel.Items.get(i).ThirdVideoList.get(j).ClientId;
                thirdPartyBean.ThirdType = deviceListModel.Items.get(i).ThirdVideoList.get(j).ThirdType;
                itemsBean.ThirdVideoList.add(thirdPartyBean);
            }
            yxDeviceListModel.Items.add(itemsBean);
        }
        return yxDeviceListModel;
    }


    /**
     * First step of adding a device: it checks a serial number, and on success saveCheckDeviceInfo
     * stores the id that addDevice later reads back.
     */
    public void checkDevice(String resultString) {
        progressView.show();
        // Stored on the model so that saveCheckDeviceInfo can write the same serial under
        // "CheckIMEI".
        checkDeviceModel.SerialNumber = resultString;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(checkDeviceModel));

        Api.getGankService().checkDevice(
                globalVariablesp.getString("Access_Token", ""),
                requestBody
        )
                .compose(XApi.<CheckDeviceResultModel>getApiTransformer())
                .compose(XApi.<CheckDeviceResultModel>getScheduler())
                .subscribe(new ApiSubcriber<CheckDeviceResultModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(CheckDeviceResultModel checkDeviceResultModel) {
                        // States 0 and 1107 both save the result and open the next add-device
                        // screen; only the order of hiding the progress view differs.
                        if (checkDeviceResultModel.State == 0) {
                            saveCheckDeviceInfo(checkDeviceResultModel);
                            progressView.hide();
                        } else if (checkDeviceResultModel.State == 1107) {
                            progressView.hide();
                            saveCheckDeviceInfo(checkDeviceResultModel);
                        } else {
                            progressView.failed(checkDeviceResultModel.Message);
                        }
                    }

                });
    }


    //添加设备
    public void addDevice(String relationName, final String info) {

        // AddDeviceID comes from the earlier checkDevice call; without one the request carries -1.
        addDeviceAndUserGroupModel.DeviceId = globalVariablesp.getInt("AddDeviceID", -1);
        addDeviceAndUserGroupModel.UserId = globalVariablesp.getInt("UserId", -1);
        addDeviceAndUserGroupModel.RelationName = relationName;
        addDeviceAndUserGroupModel.Info = info;
        addDeviceAndUserGroupModel.AppId = "YOUR_APP_ID";
        progressView.show();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(addDeviceAndUserGroupModel));
        Api.getGankService().addDevice(
                globalVariablesp.getString("Access_Token", ""),
                requestBody
        )
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(final StateModel stateModel) {
                        // On success the device count rises by one, the new device is marked as
                        // not shared and its avatar is cleared before DeviceInfoActivity opens
                        // with mark 100.
                        if (stateModel.State == 0) {
                            progressView.hide();
                            int deviceCount = globalVariablesp.getInt("DeviceCount", 0);
                            globalVariablesp.putBoolean("IsShared", false);
                            globalVariablesp.putInt("DeviceCount", deviceCount + 1);
                            globalVariablesp.putString("Avatar", "");
                            // The current screen finishes right after, so the context here must be
                            // an Activity.
                            Intent intent = new Intent(context, DeviceInfoActivity.class);
                            intent.putExtra("DeviceInfoFormMark", 100);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else if (stateModel.State == 1500) {
                            // State 1500 shows the server message on the UI thread, waits one
                            // second on a worker thread so it can be read, then restarts
                            // MainActivity with a cleared task stack.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressView.failed(stateModel.Message);
                                        }
                                    });
                                    // The sleep runs off the UI thread, so the failure message
                                    // stays responsive while it waits.
                                    SystemClock.sleep(1000);
                                    Intent intent = new Intent(context, MainActivity.class);
                                    // NEW_TASK with CLEAR_TASK removes the screens of the
                                    // add-device flow, leaving MainActivity alone on the stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(intent);
                                }
                            }).start();
                        } else {
                            progressView.failed(stateModel.Message);
                        }
                    }

                });

    }

    //解绑设备
    public DeviceListUtil unBindDevice(final int deviceId, final int userGroupId, int userId) {


        // All three ids are written on each call, replacing the UserId set in the constructor.
        removeShareModel.DeviceId = deviceId;
        removeShareModel.UserGroupId = userGroupId;
        removeShareModel.UserId = userId;
        progressView.show(context.getString(R.string.App_untying));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(removeShareModel));
        Api.getGankService().unBindDevice(
                globalVariablesp.getString("Access_Token", ""),
                requestBody
        )
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        if (model.State == 0) {
                            // The count never drops below zero: at 0 it is left as is; the list
                            // reload below then sets it to the actual list size, or to 0 when the
                            // list is empty.
                            int deviceCount = globalVariablesp.getInt("DeviceCount", 0);
                            if (deviceCount != 0) {
                                globalVariablesp.putInt("DeviceCount", deviceCount - 1);
                            }
                            progressView.hide();
                            if (onUnBindDeviceListener != null) {
                                onUnBindDeviceListener.UnBindSuccess();
                            }
                            // Reloading the list after an unbind moves the selection to the first
                            // device when the unbound one was selected, or clears all device keys
                            // when none remain.
                            personDeviceList();
                        } else {
                            progressView.failed(model.Message);
                        }
                    }

                });
        return this;
    }

    //解绑设备，使用当前用户
    public DeviceListUtil unBindDevice(final int deviceId, final int userGroupId) {
        // Overload that unbinds for the logged-in user, -1 if no UserId is stored.
        unBindDevice(deviceId, userGroupId, globalVariablesp.getInt("UserId", -1));
        return this;
    }

    //刷新设备列表
    public void refreshDeviceList(List<DeviceListModel.ItemsBean> deviceListModelList) {
        // Keeps the stored selection when that device is still present, else falls back to index
        // 0. For example, stored Id 42 and list ids [7, 42, 9] give exist = 1; stored Id -1 after
        // clearDeviceInfo gives index 0.
        if (deviceListModelList.size() > 0) {
            int exist = -1;
            for (int i = 0; i < deviceListModelList.size(); i++) {
                if (deviceListModelList.get(i).Id == globalVariablesp.getInt("Id", -1)) {
                    exist = i;
                    break;
                }
            }
            // An empty list takes the else branch and wipes every current-device key instead of
            // saving one.
            if (exist == -1) {
                selectorPosition = 0;
                saveDeviceInfo(deviceListModelList, 0);
            } else {
                selectorPosition = exist;
                saveDeviceInfo(deviceListModelList, exist);
            }
        } else {
            clearDeviceInfo();
        }
        // The listener receives the cached field, not the argument; every call in this class
        // passes that same field.
        if (onDeviceListListener != null) {
            onDeviceListListener.deviceList(deviceList);
        }
    }

    //共享人列表
    public DeviceListUtil getShareList(int deviceId) {
        // No progress view is shown for this request, unlike the others here.
        shareListRequestModel.DeviceId = deviceId;
        String token = globalVariablesp.getString("Access_Token", "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(shareListRequestModel));
        Api.getGankService().getShareList(token, requestBody)
                .compose(XApi.<ShareListModel>getApiTransformer())
                .compose(XApi.<ShareListModel>getScheduler())
                .subscribe(new ApiSubcriber<ShareListModel>() {
                    // Failures are ignored, so the listener is not called and the caller gets no
                    // signal.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ShareListModel gankResults) {
                        // Only state 0 reaches the listener; any other state is dropped silently.
                        if (gankResults.State == 0) {
                            if (onShareListListener != null) {
                                onShareListListener.ShareList(gankResults.Items);
                            }
                        }


                    }
                });
        return this;
    }


    /**
     * Resets the selected-device keys to "none" values, such as Id -1, count 0 and coordinates
     * "0.0"; WechatType and the two third-party client id keys are left untouched.
     */
    public void clearDeviceInfo() {
        globalVariablesp.putInt("Id", -1);
        globalVariablesp.putInt("Status", -1);
        globalVariablesp.putInt("PositionType", -1);
        globalVariablesp.putString("NickName", "");
        globalVariablesp.putString("Name", "");
        globalVariablesp.putString("SerialNumber", "");
        globalVariablesp.putString("PositionType", "");
        globalVariablesp.putString("Avatar", "");
        globalVariablesp.putString("Latitude", "0.0");
        globalVariablesp.putString("Longitude", "0.0");
        globalVariablesp.putBoolean("IsShared", true);
        globalVariablesp.putString("DeviceParams", "");
        globalVariablesp.putString("Sim", "");
        globalVariablesp.putString("MainPhone", "");
        globalVariablesp.putBoolean("IsNeedSwitch", true);
        globalVariablesp.putBoolean("IsMonitor", false);
        globalVariablesp.putBoolean("IsNetCall", false);
        globalVariablesp.putInt("position", -1);
        globalVariablesp.putInt("Battery", -1);
        globalVariablesp.putInt("TypeValue", -1);
        globalVariablesp.putInt("DeviceType", -1);
        globalVariablesp.putInt("DeviceCount", 0);
        globalVariablesp.putString("HomeFx", "");
        globalVariablesp.putString("Functions", "");
        globalVariablesp.putInt("NewSingleChatCount", 0);
        globalVariablesp.putInt("NewGroupChatCount", 0);
    }


    /**
     * Saves the check result for the next screen, then opens AddDeviceNextActivity; the call order
     * in checkDevice therefore means the stored values are in place before that screen starts.
     */
    private void saveCheckDeviceInfo(CheckDeviceResultModel checkDeviceResultModel) {
        globalVariablesp.putInt("AddDeviceID", checkDeviceResultModel.DeviceId);
        globalVariablesp.putInt("CheckIMEIState", checkDeviceResultModel.State);
        // Reads the serial from the request model, which checkDevice set before sending, rather
        // than from the response.
        globalVariablesp.putString("CheckIMEI", checkDeviceModel.SerialNumber);
        globalVariablesp.putBoolean("NeedPhone", checkDeviceResultModel.NeedPhone);
        globalVariablesp.putInt("DeviceType", checkDeviceResultModel.DeviceType);
        globalVariablesp.putInt("Id", checkDeviceResultModel.DeviceId);
        // Id is set to the checked device as well, so commands sent from the next screen target
        // it.
        AppKit.startNewAcyivity(context, AddDeviceNextActivity.class);
    }

    /**
     * Requires 0 <= position < list size and a non-null FenceConfig and ThirdVideoList on that
     * item; every key written here is read back by other screens as the current device.
     */
    public void saveDeviceInfo(List<DeviceListModel.ItemsBean> deviceListModelList, int position) {
        globalVariablesp.putInt("Id", deviceListModelList.get(position).Id);
        globalVariablesp.putInt("Status", deviceListModelList.get(position).Status);
        globalVariablesp.putInt("PositionType", deviceListModelList.get(position).PositionType);
        globalVariablesp.putString("NickName", deviceListModelList.get(position).NickName);
        globalVariablesp.putString("Name", deviceListModelList.get(position).Name);
        globalVariablesp.putString("SerialNumber", deviceListModelList.get(position).SerialNumber);
        globalVariablesp.putString("PositionType", deviceListModelList.get(position).TypeValue + "");
        globalVariablesp.putString("Avatar", deviceListModelList.get(position).Avatar);
        globalVariablesp.putString("Latitude", deviceListModelList.get(position).Latitude + "");
        globalVariablesp.putString("Longitude", deviceListModelList.get(position).Longitude + "");
        globalVariablesp.putBoolean("IsShared", deviceListModelList.get(position).IsShared);
        globalVariablesp.putString("DeviceParams", deviceListModelList.get(position).DeviceParams);
        globalVariablesp.putString("Sim", deviceListModelList.get(position).Sim);
        globalVariablesp.putString("MainPhone", deviceListModelList.get(position).MainPhone);
        // The geofence switch flag is read through the nested FenceConfig object, unlike the flat
        // fields around it.
        globalVariablesp.putBoolean("IsNeedSwitch", deviceListModelList.get(position).FenceConfig.IsNeedSwitch);
        globalVariablesp.putBoolean("IsMonitor", deviceListModelList.get(position).IsMonitor);
        globalVariablesp.putBoolean("IsNetCall", deviceListModelList.get(position).IsNetCall);
        globalVariablesp.putInt("position", position);
        globalVariablesp.putInt("Battery", deviceListModelList.get(position).Battery);
        globalVariablesp.putInt("TypeValue", deviceListModelList.get(position).TypeValue);
        globalVariablesp.putInt("DeviceType", deviceListModelList.get(position).DeviceType);
        // DeviceCount is set to the whole list size here, overriding the counts kept by addDevice
        // and unBindDevice.
        globalVariablesp.putInt("DeviceCount", deviceListModelList.size());
        globalVariablesp.putString("HomeFx", deviceListModelList.get(position).HomeFx);
        globalVariablesp.putString("Functions", deviceListModelList.get(position).Functions);
        globalVariablesp.putInt("WechatType", deviceListModelList.get(position).WechatType);
        globalVariablesp.putInt("NewGroupChatCount", deviceListModelList.get(position).NewGroupChatCount);
        globalVariablesp.putInt("NewSingleChatCount", deviceListModelList.get(position).NewSingleChatCount);
        // ThirdType 1 fills "FlyRTC_DeviceID" and 2 fills "YunXin_DeviceID"; other types are
        // skipped, a later entry of the same type wins, and a missing type keeps whatever value
        // was stored before.
        for (int i = 0; i < deviceListModelList.get(position).ThirdVideoList.size(); i++) {
            if (deviceListModelList.get(position).ThirdVideoList.get(i).ThirdType == 1) {
                globalVariablesp.putString("FlyRTC_DeviceID", deviceListModelList.get(position).ThirdVideoList.get(i).ClientId);
            } else if (deviceListModelList.get(position).ThirdVideoList.get(i).ThirdType == 2) {
                globalVariablesp.putString("YunXin_DeviceID", deviceListModelList.get(position).ThirdVideoList.get(i).ClientId);
            }
        }
    }

    /**
     * Returns the index last saved by saveDeviceInfo, or -1 when none was saved or after
     * clearDeviceInfo.
     */
    public int getPosition() {
        return globalVariablesp.getInt("position", -1);
    }

    /**
     * Called after a successful unbind, before the list reload starts.
     */
    public interface OnUnBindDeviceListener {
        void UnBindSuccess();
    }

    /**
     * Callback type for tracking data; this class stores it through its setter.
     */
    public interface OnRealTimeTrackingListener {
        void RealTimeTracking(PersonTrackingModel personTrackingModel);
    }

    public interface OnShareListListener {
        void ShareList(List<ShareListModel.ItemsBean> itemsBeen);
    }

    /**
     * Receives the cached device list after each refresh, once the selection keys are saved.
     */
    public interface OnDeviceListListener {
        void deviceList(List<DeviceListModel.ItemsBean> itemsBeen);
    }

    /**
     * Receives the server State of every parsed command response, including states shown as
     * failures.
     */
    public interface OnSendCommandListener {
        void SendState(int state);
    }

    /**
     * Receives the whole response of every parsed command request, not only Wi-Fi related ones.
     */
    public interface OnWifiListListener {
        void WifiList(StateModel stateModel);
    }

    /**
     * Each setter replaces the current listener; passing null turns that callback off.
     */
    public void setOnUnBindDeviceListener(OnUnBindDeviceListener onUnBindDeviceListener) {
        this.onUnBindDeviceListener = onUnBindDeviceListener;
    }

    public void setOnRealTimeTrackingListener(OnRealTimeTrackingListener onRealTimeTrackingListener) {
        this.onRealTimeTrackingListener = onRealTimeTrackingListener;
    }

    public void setOnShareListListener(OnShareListListener onShareListListener) {
        this.onShareListListener = onShareListListener;
    }

    public void setOnDeviceListListener(OnDeviceListListener onDeviceListListener) {
        this.onDeviceListListener = onDeviceListListener;
    }

    public void setOnSendCommandListener(OnSendCommandListener onSendCommandListener) {
        OnSendCommandListener = onSendCommandListener;
    }

    public void setOnWifiListListener(OnWifiListListener onWifiListListener) {
        this.onWifiListListener = onWifiListListener;
    }

}
