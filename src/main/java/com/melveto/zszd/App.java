/*
 * Serves as the process-wide Application: onCreate sets up crash reporting, push, the image
 * picker, networking and the IM and call SDKs, and lifecycle callbacks track which activity is in
 * front. Each resume with a stored access token copies it into Constant.User.Token and runs
 * checkLogin, whose State -1 reply logs the user out and returns to LoginActivity. showDialog and
 * showLoginOutDialog build dialogs on currentActivity only while isCurrent is true. showDialog
 * routes by DataType to the matching screen and rewrites the shared Constant.homeChatRequestModel.
 * initJPush, setPush and stopJPush bind and unbind the push alias through TagAliasOperatorHelper's
 * shared sequence counter.
 */
package com.melveto.zszd;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.CheckSsoModel;
import com.melveto.zszd.model.JpushModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.BhInterceptor;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.ui.activity.HomeChatActivity;
import com.melveto.zszd.ui.activity.HomeChatExpressionActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.PhotoListActivity;
import com.melveto.zszd.utils.AppKit;
import com.melveto.zszd.utils.BadgeNumberManager;
import com.melveto.zszd.utils.CrashHandlerUtil;
import com.melveto.zszd.utils.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.mob.MobSDK;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.NetProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.RequestHandler;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.utils.Utils;
import com.zr.library.StatusBarManager;
import com.zr.library.config.DefaultStatusBarCompatConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The static instance is set in onCreate, so getContext and getInstance return this object
 * anywhere after the application is created, and null before that.
 */
public class App extends MultiDexApplication {


    private static App             instance;
    /**
     * Preferences read on every resume and by setPush and checkLogin; assigned in onCreate, before
     * any activity can resume.
     */
    private SharedPref             globalVariablesp;
    /**
     * Last activity created or resumed; dialogs are built on it and screen jumps are started from
     * it.
     */
    public  Activity               currentActivity;
    /**
     * True only while a HomeChatActivity or HomeChatExpressionActivity is resumed; showDialog
     * reads it to skip the popup for a chat that is already open.
     */
    public  boolean                mChatActivity        = false;
    /**
     * True from onActivityResumed until onActivityPaused, so dialogs are built only while some
     * activity of the app is in the foreground.
     */
    private boolean                isCurrent            = false;
    /**
     * Last dialog built by either dialog method, handed out by getDialog.
     */
    private MaterialDialog         dialog;
    /**
     * Reused for each screen jump chosen in showDialog's positive action.
     */
    private Intent                 jumpIntent;
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks
            () {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

            currentActivity = activity;
            // Set again on every resume and reset on every pause, so it never stays true after
            // leaving a chat screen.
            mChatActivity = (activity instanceof HomeChatActivity || activity instanceof HomeChatExpressionActivity);

            isCurrent = true;
            // With a stored token the session is checked on every resume, including moves between
            // the app's own screens, not only on return from the background.
            if (!globalVariablesp.getString("Access_Token", "").equals("")) {
                Constant.User.Token = globalVariablesp.getString("Access_Token", "");
                checkLogin();
            }

            // Any resume counts as the user having seen pending pushes, so all push notifications
            // and the launcher badge are cleared.
            JPushInterface.clearAllNotifications(getContext());
            BadgeNumberManager.from(getContext()).setBadgeNumber(0);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Both flags drop on pause, so a dialog request arriving while no activity is resumed
            // is ignored.
            isCurrent = false;
            mChatActivity = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public static Context getContext() {
        return instance;
    }

    public static App getInstance() {

        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: getContext returns this field, so Utils.init and SharedPref.getInstance
        // below would get null without it.
        instance = this;
        Utils.init(getContext());
        globalVariablesp = SharedPref.getInstance(getContext());
        // Registered after globalVariablesp is assigned, because onActivityResumed reads it.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        //注册全局异常处理类
        CrashHandlerUtil.getInstance().init(this);
        AppKit.closeAndroidPDialog();
        // MapType is reset to 0 on every process start, whatever was stored before.
        SharedPref.getInstance(this).putInt("MapType", 0);
        StatusBarManager.getsInstance().init(new DefaultStatusBarCompatConfig());
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.init(this);
        //bugly
        Context context = getApplicationContext();
// 获取当前包名
        String packageName = context.getPackageName();
// 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
// 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package name, or whose name could not be read,
        // uploads crash reports.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
// 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);


        // Push logging is switched on in every build.
        JPushInterface.setDebugMode(true);      // 设置开启日志
        JPushInterface.init(getApplicationContext());
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //设置单选还是多选
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        // The crop box is 800 by 800 pixels and the saved file 1000 by 1000, so the cropped area
        // is scaled up by 1.25 on output.
        imagePicker.setFocusWidth(800);                        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
        //---------------------------------------网络框架配置--------------------------------------
        XApi.registerProvider(new NetProvider() {

            @Override
            public Interceptor[] configInterceptors() {
                // No extra interceptors are returned here; the logging BhInterceptor is added in
                // configHttps instead.
                return new Interceptor[0];
            }

            @Override
            public void configHttps(OkHttpClient.Builder builder) {
                builder.addInterceptor(new BhInterceptor("Net", true));

            }

            @Override
            public CookieJar configCookie() {
                return null;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }

            @Override
            public long configConnectTimeoutMills() {
                // 30 * 1000 gives 30000 ms, a 30 second limit for both connect and read.
                return 30 * 1000;
            }

            @Override
            public long configReadTimeoutMills() {
                return 30 * 1000;
            }

            @Override
            public boolean configLogEnable() {
                return true;
            }


            @Override
            public boolean handleError(NetError error) {
                return false;
            }
        });
        // SDK初始化
        NIMClient.init(this, null, null);
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(this)) {
            // Running initAVChatKit only in the main process keeps call screens and their
            // notifications tied to one process.
            initAVChatKit();
        }
    }
    /**
     * Reads the process name from /proc/<pid>/cmdline; onCreate compares the result with the
     * package name to choose the crash-upload process.
     */
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline pads the name with NUL characters, and trim strips them, since it
                // removes every char up to U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when reading failed; onCreate then treats the process as the upload
        // process.
        return null;
    }

    private void initAVChatKit() {
        // 初始化
        AVChatKit.setContext(App.getContext());
        // The logout hook is empty, so the call kit triggers no logout of its own.
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
            }
        };
        // Tapping a call notification leads to MainActivity.
        avChatOptions.entranceActivity = MainActivity.class;
        avChatOptions.notificationIconRes = R.mipmap.logo;
        AVChatKit.init(avChatOptions);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on devices the
        // callbacks stay registered for the life of the process.
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * Shows a forced logout notice; does nothing if no activity is resumed, and the notice is not
     * queued for later.
     */
    public void showLoginOutDialog(String content, final int notificationId) {
        if (currentActivity != null && isCurrent) {
            try {


                dialog = new MaterialDialog.Builder(currentActivity)
                        .content(content)
                        .contentColor(getContext().getResources().getColor(R.color
                                .color_black_deep))

                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .positiveText(R.string.App_Confirm)
                        .positiveColor(getContext().getResources().getColor(R.color
                                .colorAccent))

                        .onPositive((@NonNull MaterialDialog dialog, @NonNull DialogAction
                                which) -> {
                            // Tear-down order: drop this push, log out of IM, unbind the alias and
                            // stop push, clear stored preferences, then start LoginActivity.
                            JPushInterface.clearNotificationById(App.getContext(), notificationId);
                            NIMClient.getService(AuthService.class).logout();
                            App.getInstance().stopJPush();
                            SharedPref.getInstance(getContext()).customClear();
                            Intent i = new Intent(getContext(), LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so back from the
                            // login screen cannot return to a logged-in screen.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                                    .FLAG_ACTIVITY_CLEAR_TASK);
                            currentActivity.startActivity(i);
                        })
                        .build();
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Either refreshes the open chat silently or shows a Confirm/Cancel dialog whose Confirm
     * routes by jpushModel.DataType.
     */
    public void showDialog(String content, final int notificationId, JpushModel jpushModel) {
        if (currentActivity != null && isCurrent) {
            // The chat popup is suppressed only when a chat screen is resumed, DataType is "2" or
            // "13" and the push IMEI matches the open chat. The shared chat request model is then
            // refreshed in place and MessageUnreadEvent(0) is posted. A DeviceID that is not a
            // number leaves the open chat as it is, as the chat cases below then open nothing.
            if (mChatActivity && (jpushModel.DataType.equals("2") || jpushModel.DataType.equals("13")) &&
                    jpushModel.IMEI.equals(Constant.homeChatRequestModel.Imei)) {
                JPushInterface.clearAllNotifications(App.getContext());
                BadgeNumberManager.from(App.getContext()).setBadgeNumber(0);
                Constant.homeChatRequestModel.Imei = jpushModel.IMEI;
                try {
                    Constant.homeChatRequestModel.DeviceID = Integer.valueOf(jpushModel.DeviceID);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                if (jpushModel.T.equals("3")) {
                    Constant.homeChatRequestModel.ChatType = 2;
                } else if (jpushModel.T.equals("6")) {
                    Constant.homeChatRequestModel.ChatType = 1;
                }
                BusProvider.getBus().post(new MessageUnreadEvent(0));
            } else {
                try {


                    // Outside touch does not close this dialog, but back still can, since
                    // cancelable is left at its default.
                    dialog = new MaterialDialog.Builder(currentActivity)
                            .content(content)
                            .contentColor(getContext().getResources().getColor(R.color
                                    .color_black_deep))
                            .canceledOnTouchOutside(false)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .positiveColor(getContext().getResources().getColor(R
                                    .color.colorAccent))
                            .negativeColor(getContext().getResources().getColor(R
                                    .color.colorAccent))
                            .onNegative((@NonNull MaterialDialog dialog, @NonNull DialogAction
                                    which) -> {
                                // Cancel drops only this push notification and zeroes the badge;
                                // other notifications stay.
                                JPushInterface.clearNotificationById(App.getContext(),
                                        notificationId);
                                BadgeNumberManager.from(App.getContext()).setBadgeNumber(0);
                            })
                            .onPositive((@NonNull MaterialDialog dialog, @NonNull
                                                 DialogAction which) -> {
                                JPushInterface.clearAllNotifications(App.getContext());
                                BadgeNumberManager.from(App.getContext()).setBadgeNumber(0);
                                // A DataType with no matching case, or a chat push whose
                                // DeviceID is not a number, still clears notifications and the
                                // badge, but opens nothing.
                                try {
                                    // Routing: "1" opens MainActivity with jump 2 and posts event
                                    // 1, "2" and "13" open the chat, "3" opens MainActivity and
                                    // posts event 2, "4" opens PhotoListActivity and posts event
                                    // 3.
                                    switch (jpushModel.DataType) {
                                        case "1":
                                            jumpIntent = new Intent(getContext(), MainActivity
                                                    .class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing
                                            // MainActivity to the top instead of stacking a new
                                            // one.
                                            jumpIntent.putExtra("jump", 2);
                                            currentActivity.startActivity
                                                    (jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(1));
                                            break;
                                        case "2":
                                            jumpIntent = new Intent(getContext(),
                                                    HomeChatExpressionActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            jumpIntent.putExtra("jump_intent", true);
                                            // parseInt runs before the shared model is touched, so
                                            // a DeviceID that is not a number leaves
                                            // Constant.homeChatRequestModel unchanged.
                                            jumpIntent.putExtra("jump_DeviceID", Integer
                                                    .parseInt(jpushModel.DeviceID));
                                            jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                            Constant.homeChatRequestModel.Imei = jpushModel.IMEI;
                                            Constant.homeChatRequestModel.DeviceID =
                                                    Integer.valueOf(jpushModel.DeviceID);

                                            // T "3" maps to ChatType 2 and T "6" to ChatType 1;
                                            // for example T "6" with DeviceID "15" sends
                                            // jump_DeviceID 15 and extra 1. Any other T sets
                                            // neither the ChatType nor the extra.
                                            if (jpushModel.T.equals("3")) {
                                                Constant.homeChatRequestModel.ChatType = 2;
                                                jumpIntent.putExtra("HomeChatExpressionActivity", 2);

                                            } else if (jpushModel.T.equals("6")) {
                                                Constant.homeChatRequestModel.ChatType = 1;
                                                jumpIntent.putExtra("HomeChatExpressionActivity", 1);
                                            }
                                            currentActivity.startActivity(jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(0));
                                            break;
                                        // Unlike case "1", no jump extra is added here.
                                        case "3":
                                            jumpIntent = new Intent(getContext(), MainActivity
                                                    .class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            currentActivity.startActivity
                                                    (jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(2));
                                            break;
                                        case "4":
                                            jumpIntent = new Intent(getContext(),
                                                    PhotoListActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            // The device IMEI is passed under the SerialNumber
                                            // key.
                                            jumpIntent.putExtra("SerialNumber", jpushModel
                                                    .IMEI);
                                            currentActivity.startActivity
                                                    (jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(3));
                                            break;
                                        // Same steps as case "2", including the ChatType mapping
                                        // by T.
                                        case "13":
                                            jumpIntent = new Intent(getContext(),
                                                    HomeChatExpressionActivity.class);
                                            jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            jumpIntent.putExtra("jump_intent", true);
                                            jumpIntent.putExtra("jump_DeviceID", Integer.parseInt
                                                    (jpushModel.DeviceID));
                                            jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
                                            Constant.homeChatRequestModel.Imei = jpushModel.IMEI;
                                            Constant.homeChatRequestModel.DeviceID =
                                                    Integer.valueOf(jpushModel.DeviceID);


                                            if (jpushModel.T.equals("3")) {
                                                Constant.homeChatRequestModel.ChatType = 2;
                                                jumpIntent.putExtra("HomeChatExpressionActivity", 2);

                                            } else if (jpushModel.T.equals("6")) {
                                                Constant.homeChatRequestModel.ChatType = 1;
                                                jumpIntent.putExtra("HomeChatExpressionActivity", 1);
                                            }

                                            currentActivity.startActivity(jumpIntent);
                                            BusProvider.getBus().post(new MessageUnreadEvent(0));
                                            break;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            })
                            .build();
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null until one of the dialog methods has built a dialog.
     */
    public MaterialDialog getDialog() {
        return dialog;
    }

    // 恢复推送并设置别名
    public void initJPush(String Alias) {
        // Errors from resuming push or from setting the notification style are swallowed, so the
        // alias is still set when either fails.
        try {
            JPushInterface.resumePush(getApplicationContext());
        } catch (Exception e) {
        }
        try {
            setJpushNotification();
        } catch (Exception e) {
        }
        // 设置别名
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // The sequence is increased before use, so each alias request carries a new number; the
        // same action 2 is sent by stopJPush.
        tagAliasBean.action = 2;
        TagAliasOperatorHelper.sequence++;
        // setPush passes "U" or "D" followed by a stored id, for example "U42" for user 42.
        tagAliasBean.alias = Alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),
                TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 用来设置通知顶部提示栏显示
     */
    public void setJpushNotification() {

        //得到一个push 的通知实例
        BasicPushNotificationBuilder basicPushNotificationBuilder = new
                BasicPushNotificationBuilder(this);
        //用来设置通知顶部提示栏显示自定义
        basicPushNotificationBuilder.statusBarDrawable = R.drawable.ic_launcher;
        //设置通知样式：震动、声音等
        basicPushNotificationBuilder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        basicPushNotificationBuilder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;// 设置为铃声与震动都要
        // Registered under builder id 1, with auto-cancel on tap and both sound and vibration.
        JPushInterface.setPushNotificationBuilder(1, basicPushNotificationBuilder);
    }

    /**
     * Unbinds the alias by sending it empty, then stops push; any exception is printed and the
     * rest is skipped.
     */
    public void stopJPush() {
        try {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 2;
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = "";
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),
                    TagAliasOperatorHelper.sequence, tagAliasBean);
            JPushInterface.stopPush(this);
            Log.v("JPush", "onTerminate()停止极光推送");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public void setPush() {
        // LoginType defaults to 0; if it matches neither constant, no alias is set. A user with
        // UserId 42 gets "U42", a device with Id 7 gets "D7".
        if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_User.intValue()) {
            try {
                initJPush("U" + globalVariablesp.getInt("UserId", 0));
            } catch (Exception e) {
            }
        } else if (globalVariablesp.getInt("LoginType", 0) == Constant.LoginType_Device
                .intValue()) {
            try {
                initJPush("D" + globalVariablesp.getInt("Id", 0));
            } catch (Exception e) {
            }
        }
    }

    public void checkLogin() {

        // Builds the session check from the push registration id and the stored UserId, which is
        // -1 when none is stored.
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        checkSsoModel.RegId = globalVariablesp.getString("JPUSH_REGISTRATION_ID", "");
        // Falls back to asking the push library when no registration id is stored.
        if (checkSsoModel.RegId.isEmpty()) {
            checkSsoModel.RegId = JPushInterface.getRegistrationID(getContext());
        }
        checkSsoModel.UserId = SharedPref.getInstance(getContext()).getInt("UserId", -1);

        NetApi.CheckSso(checkSsoModel, new JsonCallback<StateModel>() {
            // A failed request changes nothing, so the session stays active until a later resume
            // gets a reply.
            @Override
            public void onFail(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(StateModel response, int id) {
                // Only State -1 logs out; every other state leaves the session as it is.
                if (response.State == -1) {
                    JPushInterface.clearAllNotifications(App.getContext());
                    BadgeNumberManager.from(App.getContext()).setBadgeNumber(0);
                    NIMClient.getService(AuthService.class).logout();
                    App.getInstance().stopJPush();
                    SharedPref.getInstance(App.getContext()).customClear();
                    Intent i = new Intent(App.getContext(), LoginActivity.class);
                    // Unlike showLoginOutDialog, this path marks the login screen with Type
                    // "LoginOut" and clears all notifications and the badge.
                    i.putExtra("Type", "LoginOut");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                            .FLAG_ACTIVITY_CLEAR_TASK);
                    // Started from the application context, which Android allows only with
                    // FLAG_ACTIVITY_NEW_TASK, set just above.
                    App.getContext().startActivity(i);
                }
            }
        });
    }


}
