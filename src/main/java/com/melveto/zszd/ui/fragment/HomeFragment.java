/*
 * Shows the currently selected tracker device on the home screen: avatar, name, online state,
 * battery, last location text, health readings and a map marker, with the map drawn by either AMap
 * or Google Maps according to the stored "MapType" preference. getData switches which map view is
 * visible and asks DeviceListUtil for the device list. The listener then takes the entry at
 * deviceListUtil.getPosition() and passes it to changeIconType, updateHealthView, setData and the
 * matching marker method. setData sends address and health requests through the presenter, and the
 * public show methods accept the matching response models. Data is refreshed by pull-to-refresh,
 * by TimedRefresh bus events, by onResume while the home tab is checked, and after some commands
 * succeed. DeviceListService is started and stopped alongside the home tab, and both map views
 * receive the fragment's lifecycle calls.
 */
package com.melveto.zszd.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.melveto.zszd.Constant;
import com.melveto.zszd.DeviceListService;
import com.melveto.zszd.R;
import com.melveto.zszd.event.TimedRefresh;
import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.DeviceListModel;
import com.melveto.zszd.model.HealthInfoModle;
import com.melveto.zszd.model.HealthInfoRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.TrunkModel;
import com.melveto.zszd.present.HomeFragmentPresent;
import com.melveto.zszd.ui.activity.CommandGridViewActivity;
import com.melveto.zszd.ui.activity.CommandListActivity;
import com.melveto.zszd.ui.activity.DeviceInfoActivity;
import com.melveto.zszd.ui.activity.DeviceListActivity;
import com.melveto.zszd.ui.activity.HealthBloodPressureActivity;
import com.melveto.zszd.ui.activity.HealthHearRateActivity;
import com.melveto.zszd.ui.activity.HealthSleepActivity;
import com.melveto.zszd.ui.activity.HealthStepActivity;
import com.melveto.zszd.ui.activity.HomeChatActivity;
import com.melveto.zszd.ui.activity.HomeChatExpressionActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.RealTimeTrackingActivity;
import com.melveto.zszd.ui.activity.RealTimeTrackingGoogleActivity;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.MeituanHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements SpringView.OnFreshListener for pull-to-refresh and OnMapReadyCallback to receive the
 * Google map asynchronously; the presenter comes from newP.
 */
public class HomeFragment extends XFragment<HomeFragmentPresent> implements SpringView.OnFreshListener, OnMapReadyCallback {
    /**
     * 高德地图
     */
    @BindView(R.id.mapView)
    TextureMapView gaodeMapView;
    /**
     * Filled by setData from the device's Avatar URL and by onResume from the cached "Avatar"
     * preference; both fall back to head_default_icon.
     */
    @BindView(R.id.header_img)
    CircleImageView headerImg;//设备头像
    @BindView(R.id.name_tv)//设备名称
            AppCompatTextView nameTv;
    @BindView(R.id.status_iv)//设备状态
            ImageView status_iv;
    @BindView(R.id.electricity_tv)//设备电量
            AppCompatTextView electricityTv;
    @BindView(R.id.more_list)//跳转所有设备列表按钮
            AppCompatImageView moreList;
    @BindView(R.id.electricity_iv)//设备电量
            AppCompatImageView electricityIv;
    @BindView(R.id.location_LinearLayout)//定位按钮区域
            LinearLayout location_LinearLayout;
    @BindView(R.id.location_stv)//定位区域
            SuperTextView locationStv;
    @BindView(R.id.step_stv)//计步按钮区域
            SuperTextView stepStv;
    @BindView(R.id.heartrate_stv)//心率按钮区域
            SuperTextView heartrateStv;
    @BindView(R.id.bloodpressure_stv)//血压按钮区域
            SuperTextView bloodpressureStv;
    @BindView(R.id.sleep_stv)//睡眠按钮区域
            SuperTextView sleepStv;
    @BindView(R.id.springview)//刷新区域
            SpringView springView;
    /**
     * Shown only for DeviceType 4 devices whose IsActivation is 0.
     */
    @BindView(R.id.trunk_rl)//后备箱激活区域
            LinearLayout trunk_rl;
    @BindView(R.id.trunk_activation_btn)//后备箱激活按钮
            Button trunk_activation_btn;
    @BindView(R.id.container)
    ConstraintLayout container;
    /**
     * Hidden for every DeviceType 4 device, whether activated or not, and shown for all other
     * types.
     */
    @BindView(R.id.container_sub)
    ConstraintLayout container_sub;
    @BindView(R.id.location_ll)
    LinearLayout locationLl;
    @BindView(R.id.call_ll)
    LinearLayout callLl;
    @BindView(R.id.chat_ll)
    LinearLayout chatLl;
    @BindView(R.id.more_ll)
    LinearLayout moreLl;
    /**
     * Switches to the content view when a non-empty device list arrives, and to an error page once
     * showError has counted three failures.
     */
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.location_iv)
    ImageView location_iv;
    @BindView(R.id.call_iv)
    ImageView call_iv;
    @BindView(R.id.chat_iv)
    ImageView chat_iv;
    @BindView(R.id.more_iv)
    ImageView more_iv;
    /**
     * 网络请求异常次数
     */
    private int network_error;
    /**
     * Preference store holding the access token, device Id, MapType, Sim, WechatType and the
     * cached Avatar, NickName and SerialNumber.
     */
    private SharedPref sp;
    //位置信息
    private AddressRequestModel addressRequestModel;
    /**
     * A single instance is reused for every health request; its DeviceId is overwritten from the
     * stored "Id" before each call in setData.
     */
    private HealthInfoRequestModel healthInfoRequestModel;
    /**
     * Reused for each trunk activation request; DeviceId is set just before the call.
     */
    private TrunkModel trunkModel;
    /**
     * Blocking progress indicator: shown when trunk activation starts, hidden by showError and
     * showHealInfoData, and resolved with a message by showActivationTrunkData.
     */
    private ProgressView progressView;
    /**
     * Fetches the device list and sends device commands; getPosition selects which list entry this
     * screen displays.
     */
    private DeviceListUtil deviceListUtil;
    /**
     * Key of a nested bundle that keeps the Google MapView state apart from the AMap state inside
     * the same outState.
     */
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * 谷歌地图
     */
    GoogleMap googleMap;
    @BindView(R.id.googleMapView)
    MapView googleMapView;
    /**
     * 地图显示类型
     */
    private int mapType;
    /**
     * Fetched once in initGaoDeMap; every AMap drawing method uses it without a null check, so
     * initGaoDeMap must run before any AMap marker is drawn.
     */
    private AMap aMap;
    /**
     * Matched against the stored "MapType". Any value other than this one sends markers to the
     * Google path, but getData switches view visibility only for 0 and 1.
     */
    public static final int MAP_GaoDe = 0;
    public static final int MAP_Google = 1;
    /**
     * Its background is set to the marker icon before carLocationView is turned into a marker
     * image.
     */
    private RelativeLayout location_image_relativeLayout;
    private static final String TAG = "HomeFragment";
    /**
     * Inflated anew for each marker so the icon view is freshly built every time it is drawn.
     */
    private View carLocationView;
    /**
     * 是否加载地图
     */
    private boolean isLoadMap = true;
    /**
     * Intent for DeviceListService; onResume starts it while the home tab is checked, and onPause
     * and onDestroy stop it.
     */
    private Intent service;
    /**
     * Kept so the TimedRefresh subscription can be replaced in initListener and released in
     * onDestroy.
     */
    private Subscription timedRefreshSubscription;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    /**
     * Builds the helpers that the rest of the fragment reuses; the request models are created once
     * here and mutated per request afterwards.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        deviceListUtil = new DeviceListUtil(context, progressActivity, true);
        addressRequestModel = new AddressRequestModel();
        healthInfoRequestModel = new HealthInfoRequestModel();
        trunkModel = new TrunkModel();
        service = new Intent(context, DeviceListService.class);
    }

    @Override
    public void initView() {
        // The fragment itself receives onRefresh; the Meituan-style header plays the animation
        // frames from Constant.
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new MeituanHeader(context, Constant.pullAnimSrcs, Constant.refreshAnimSrcs));
        // A marker view inflated up front; the marker methods inflate their own copy again before
        // drawing.
        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
    }

    /**
     * Both map views get onCreate with the saved state before getData runs, so aMap exists when
     * the first list result arrives. The Google map may still be loading; in that case its marker
     * is skipped.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        XLog.e("isLoadMap=" + isLoadMap);
        if (isLoadMap) {
            initGaoDeMap(savedInstanceState);
            initGoogleMap(savedInstanceState);
            getData();
        }
    }

    /**
     * 获取设备列表数据
     */
    public void getData() {
        // Guards against refresh events that arrive while the fragment is detached, because
        // getActivity() would be null then.
        if (isAdded()) {
            // Re-read on each call, so a changed map preference takes effect on the next refresh;
            // a missing key means AMap (0).
            mapType = sp.getInt("MapType", 0);
            // Posts the visibility switch to the UI thread, because view changes must happen there
            // and getData can be reached from a bus event.
            getActivity().runOnUiThread(new Runnable() {

                public void run() {
                    switch (mapType) {
                        case MAP_GaoDe://使用高德地图
                            if (gaodeMapView != null) {
                                gaodeMapView.setVisibility(View.VISIBLE);
                                googleMapView.setVisibility(View.GONE);
                            }
                            break;
                        case MAP_Google://使用Google地图
                            if (googleMapView != null) {
                                gaodeMapView.setVisibility(View.GONE);
                                googleMapView.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;

                    }
                }
            });
            //获取设备列表
            deviceListUtil.personDeviceList().setOnDeviceListListener(onDeviceListListener);
        }
    }

    /**
     * 监听事件-获取完设备列表
     */
    DeviceListUtil.OnDeviceListListener onDeviceListListener = new DeviceListUtil.OnDeviceListListener() {
        // Only a non-empty list updates the screen. An empty one changes nothing, not even the
        // pull-to-refresh header.
        @Override
        public void deviceList(List<DeviceListModel.ItemsBean> data) {
            if (data.size() > 0) {
                progressActivity.showContent();
                springView.onFinishFreshAndLoad();
                // The entry shown is chosen by index: with three devices and getPosition()
                // returning 1, the second device fills the icons, health rows, details and marker.
                changeIconType(data.get(deviceListUtil.getPosition()));
                updateHealthView(data.get(deviceListUtil.getPosition()));
                setData(data.get(deviceListUtil.getPosition()));
                //添加标注
                if (mapType == MAP_GaoDe) {
                    // mapType here is the value read in the getData call that started this
                    // request.
                    addMarkersToMap(data.get(deviceListUtil.getPosition()));
                } else {
                    addMarkersToGoogleMap(data.get(deviceListUtil.getPosition()));
                }
            }
        }
    };

    /**
     * Unsubscribes any earlier subscription first, so repeated calls never leave two listeners
     * that would each trigger getData for one event.
     */
    @Override
    public void initListener() {
        //接收定时刷新的消息
        if (timedRefreshSubscription != null) {
            timedRefreshSubscription.unsubscribe();
        }
        timedRefreshSubscription = BusProvider.getBus().toObservable(TimedRefresh.class).subscribe(new Action1<TimedRefresh>() {
            @Override
            public void call(TimedRefresh event) {
                getData();
            }
        });
    }

    /**
     * An empty HomeFx leaves chat visibility as it was. DeviceType 2 gets the elder icon set and
     * every other type the children set. A NewVoiceCount above 0 switches the chat icon to its
     * unread variant.
     */
    private void changeIconType(DeviceListModel.ItemsBean data) {
        Log.i(TAG, "deviceType=" + data.DeviceType);
        //首页聊天功能权限控制
        if (!data.HomeFx.equals("")) {
            // A substring test: for example, HomeFx "101,102" shows the chat button and "101"
            // hides it.
            if (data.HomeFx.contains("102")) {
                chatLl.setVisibility(View.VISIBLE);
            } else {
                chatLl.setVisibility(View.GONE);
            }
        }
        //根据设备类型，更新首页图标
        if (data.DeviceType == 2) {//老人图标
            // Icons for the four bottom buttons and the left icons of the five info rows change
            // together, so all of them must be updated for each device type.
            location_iv.setImageResource(R.mipmap.elder_location);
            call_iv.setImageResource(R.mipmap.elder_phone);
            if (data.NewVoiceCount > 0) {//语音消息未读状态
                chat_iv.setImageResource(R.mipmap.elder_voice_unread);
            } else {//语音消息已读状态
                chat_iv.setImageResource(R.mipmap.elder_voice);
            }
            more_iv.setImageResource(R.mipmap.elder_more);
            locationStv.setLeftIcon(R.mipmap.elder_location_small);
            stepStv.setLeftIcon(R.mipmap.elder_stepcount);
            heartrateStv.setLeftIcon(R.mipmap.elder_heartrate);
            bloodpressureStv.setLeftIcon(R.mipmap.elder_bloodpressure);
            sleepStv.setLeftIcon(R.mipmap.elder_sleep);

        } else {//孩子图标
            location_iv.setImageResource(R.mipmap.children_main_location);
            call_iv.setImageResource(R.mipmap.children_main_phone);
            chat_iv.setImageResource(R.mipmap.children_main_chat);
            if (data.NewVoiceCount > 0) {//语音消息未读状态
                chat_iv.setImageResource(R.mipmap.children_main_chat_unread);
            } else {//语音消息已读状态
                chat_iv.setImageResource(R.mipmap.children_main_chat);
            }
            more_iv.setImageResource(R.mipmap.children_main_more);
            locationStv.setLeftIcon(R.mipmap.location_samll);
            stepStv.setLeftIcon(R.mipmap.children_step);
            heartrateStv.setLeftIcon(R.mipmap.children_heartrate);
            bloodpressureStv.setLeftIcon(R.mipmap.children_bloodpressure);
            sleepStv.setLeftIcon(R.mipmap.children_sleep);
        }

    }

    /**
     * Fills the header and rows from the device model, then starts the address lookup and, when
     * any health item is configured, the health request.
     */
    private void setData(DeviceListModel.ItemsBean mode) {
        Glide.with(context)
                .load(mode.Avatar)
                .error(R.mipmap.head_default_icon)
                .into(headerImg);
        // Falls back to the SerialNumber when NickName is null or empty.
        if (!TextUtils.isEmpty(mode.NickName)) {
            nameTv.setText(mode.NickName);
        } else {
            nameTv.setText(mode.SerialNumber);
        }
        //设备状态为1或2时显示在线，否则显示离线
        if (mode.Status == 1 || mode.Status == 2) {
            status_iv.setImageResource(R.mipmap.online);
            // The battery icon stays in the layout while offline (INVISIBLE rather than GONE), so
            // the row keeps its width.
            electricityIv.setVisibility(View.VISIBLE);
        } else {
            status_iv.setImageResource(R.mipmap.offline);
            electricityIv.setVisibility(View.INVISIBLE);
        }
        // 电量
        int battery = mode.Battery;

        // The percent text is built by concatenation: Battery 57 becomes "57%".
        electricityTv.setText(String.valueOf(battery + "%"));
        // CaseData maps the battery value to the home-screen battery icon resource.
        electricityIv.setImageResource(new CaseData().returnBattryIconID_Home(battery));
        //判断后备箱设备是否显示激活状态
        if (mode.DeviceType == 4 && mode.IsActivation == 0) {
            // Three cases: DeviceType 4 and not activated shows only the activation area;
            // DeviceType 4 and activated hides both; any other type shows only the normal
            // sub-container.
            trunk_rl.setVisibility(View.VISIBLE);
            container_sub.setVisibility(View.GONE);
        } else if (mode.DeviceType == 4 && mode.IsActivation == 1) {
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.GONE);
        } else {
            trunk_rl.setVisibility(View.GONE);
            container_sub.setVisibility(View.VISIBLE);
        }
        if (!mode.DeviceUtcTime.isEmpty()) {
            // ToolsClass.getStringToCal converts the device's UTC time string for display; an
            // empty string clears the field.
            locationStv.setLeftTopString(ToolsClass.getStringToCal(mode.DeviceUtcTime));
        } else {
            locationStv.setLeftTopString("");
        }
        // The address lookup uses OLat/OLng, while the map markers use Latitude/Longitude from the
        // same model.
        addressRequestModel.Lat = mode.OLat;
        addressRequestModel.Lng = mode.OLng;
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);
        // The device Id comes from the "Id" preference, not from the model passed in, and is -1
        // when the key is absent.
        healthInfoRequestModel.DeviceId = sp.getInt("Id", -1);
        //只要配置了一项健康项,就需要请求健康项
        if (mode.HealthConfig.Step || mode.HealthConfig.Sleep
                || mode.HealthConfig.HeartRate
                || mode.HealthConfig.BloodPressure
                || mode.HealthConfig.BloodSugar) {
            // Sent when at least one of five flags is set. BloodSugar counts here even though this
            // screen has no blood sugar row.
            getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
        }
    }

    /**
     * 更新健康项的显示与否
     *
     * @param deviceMode
     */
    public void updateHealthView(DeviceListModel.ItemsBean deviceMode) {
        Log.i(TAG, "Step=" + deviceMode.HealthConfig.Step);
        Log.i(TAG, "Sleep=" + deviceMode.HealthConfig.Sleep);
        Log.i(TAG, "HeartRate=" + deviceMode.HealthConfig.HeartRate);
        Log.i(TAG, "BloodPressure=" + deviceMode.HealthConfig.BloodPressure);
        //是否显示计步健康项
        if (deviceMode.HealthConfig.Step) {
            stepStv.setVisibility(View.VISIBLE);
        } else {
            stepStv.setVisibility(View.GONE);
        }
        //是否显示睡眠健康项
        if (deviceMode.HealthConfig.Sleep) {
            sleepStv.setVisibility(View.VISIBLE);
        } else {
            sleepStv.setVisibility(View.GONE);
        }
        //是否显示心率数据
        if (deviceMode.HealthConfig.HeartRate) {
            heartrateStv.setVisibility(View.VISIBLE);
        } else {
            heartrateStv.setVisibility(View.GONE);
        }
        //是否显示血压数据
        if (deviceMode.HealthConfig.BloodPressure) {
            bloodpressureStv.setVisibility(View.VISIBLE);
        } else {
            bloodpressureStv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化高德地图
     *
     * @param savedInstanceState
     */
    private void initGaoDeMap(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        gaodeMapView.onCreate(savedInstanceState);
        // The null guard keeps the click listener and UI settings from being applied twice if
        // initData runs again.
        if (aMap == null) {
            aMap = gaodeMapView.getMap();
            // All gestures and zoom controls are off, so the map works as a static preview; a tap
            // opens the tracking screen instead.
            aMap.getUiSettings().setAllGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // mapType is read when the tap happens, so it follows the latest getData call.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(com.amap.api.maps.model.LatLng latLng) {
                    //进入实时追踪界面
                    if (mapType == MAP_GaoDe) {
                        Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                    } else {
                        Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                    }
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomeFragmentPresent newP() {
        return new HomeFragmentPresent();
    }

    /**
     * Only re-requests the list; unlike getData, it neither reads MapType nor sets a listener or
     * switches map visibility.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        deviceListUtil.personDeviceList();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * Failures are printed and logged, then swallowed, so lifecycle callbacks keep going.
     */
    public void stopService() {
        try {
            context.stopService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务停止失败");
        }
    }

    /**
     * Failures to start are printed and logged, then swallowed, in the same way as stopService.
     */
    public void startService() {
        try {
            context.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            XLog.d("123", "获取设备列表服务开启失败");
        }
    }


    /**
     * Stops the service and the bus subscription before destroying both map views, so no refresh
     * runs against destroyed maps.
     */
    @Override
    public void onDestroy() {
        //启动了服务，在OnDestory()当中停止定时器的执行
        stopService();
        if (timedRefreshSubscription != null) {
            timedRefreshSubscription.unsubscribe();
            timedRefreshSubscription = null;
        }
        googleMapView.onDestroy();
        gaodeMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Each map view is resumed inside its own try, so a failure in one does not stop the other
     * from resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            gaodeMapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            googleMapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //启动了服务，在OnResume()当中启动定时器的执行
        if (isAdded() && ((MainActivity) getActivity()).tabRbHome.isChecked()) {
            startService();
            // dontAnimate, with the current drawable as placeholder, keeps the old avatar on
            // screen until the cached one loads.
            Glide.with(context)
                    .load(sp.getString("Avatar", ""))
                    .dontAnimate()
                    .placeholder(headerImg.getDrawable())
                    .error(R.mipmap.head_default_icon)
                    .into(headerImg);
            String nickName = sp.getString("NickName", "");
            if (!TextUtils.isEmpty(nickName)) {
                nameTv.setText(nickName);
            } else {
                nameTv.setText(sp.getString("SerialNumber", ""));
            }
            // Refreshes the full device state after the quick fill from cached preferences above.
            getData();
        }
    }

    /**
     * The service is stopped only when another tab is selected; while the home tab stays checked,
     * it keeps running through the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            gaodeMapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            googleMapView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //已经离开首页界面了，就不去获取设备列表了，停止服务
        if (isAdded() && !((MainActivity) getActivity()).tabRbHome.isChecked()) {
            context.stopService(service);
        }
    }

    /**
     * AMap writes straight into outState, while the Google view writes into a nested bundle under
     * MAPVIEW_BUNDLE_KEY; initGoogleMap reads that same key back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            gaodeMapView.onSaveInstanceState(outState);
            Bundle mapViewBundle = outState.getBundle(MAPVIEW_BUNDLE_KEY);
            if (mapViewBundle == null) {
                mapViewBundle = new Bundle();
                outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
            }
            googleMapView.onSaveInstanceState(mapViewBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only the Google map view is told about low memory here.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            googleMapView.onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.location_stv, R.id.bloodpressure_stv, R.id.step_stv, R.id.sleep_stv, R.id.heartrate_stv, R.id.location_ll,
            R.id.call_ll, R.id.chat_ll, R.id.switch_device_btn, R.id.trunk_activation_btn, R.id.header_img, R.id.more_ll})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.location_ll:
                // Sends command "0039" with an empty argument; only the reply states 0 and 1803
                // trigger a refresh, and all other states are ignored.
                deviceListUtil.sendCommand("0039", "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int mState) {
                        if (mState == 0 || mState == 1803) {
                            getData();
                        }
                    }
                });
                break;
            case R.id.call_ll:
                // A number that is blank after trimming opens a dialog whose confirm button leads
                // to the device info screen.
                String phone = sp.getString("Sim", "");
                if (phone.trim().isEmpty()) {
                    new MaterialDialog.Builder(context).content(R.string.HealthVC_NoSIMCard)
                            .positiveText(R.string.App_Confirm)
                            .negativeText(R.string.App_Cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Router.newIntent(context).to(DeviceInfoActivity.class).launch();
                                }
                            }).show();
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sp.getString("Sim", "")));
                    startActivity(dialIntent);
                }
                break;
            case R.id.chat_ll:
                // All three permissions are requested together; the chat screen opens only when
                // the callback reports granted.
                getRxPermissions()
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // WechatType 3 stores the serial number as Imei in the shared
                                    // Constant model before opening the expression chat.
                                    // WechatType 0 opens the older chat screen. Any other value
                                    // does nothing.
                                    int WeChatType = sp.getInt("WechatType", 0);
                                    if (WeChatType == 3) {//新版本录音接口
                                        Constant.homeChatRequestModel.Imei = sp.getString("SerialNumber", "");
                                        Router.newIntent(context).to(HomeChatExpressionActivity.class).putInt("HomeChatExpressionActivity", 0x0002).launch();
                                    } else if (WeChatType == 0) {//老版本录音接口
                                        Router.newIntent(context).to(HomeChatActivity.class).putInt("HomeChatActivity", 0x0002).launch();
                                    }
                                }
                            }
                        });


                break;
            case R.id.more_ll:
                if ("152".equals("109")) {//旧版所有命令列表接口
                    Router.newIntent(context).to(CommandListActivity.class).launch();
                } else {//新版所有命令列表接口
                    Router.newIntent(context).to(CommandGridViewActivity.class).launch();

                }
                break;
            case R.id.location_stv:
                // Uses the tracking screen that matches the map type in use, like the map click
                // listeners.
                if (mapType == MAP_GaoDe) {
                    Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                } else {
                    Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                }
                break;
            case R.id.step_stv:
                Router.newIntent(context).to(HealthStepActivity.class).launch();
                break;
            case R.id.heartrate_stv:
                Router.newIntent(context).to(HealthHearRateActivity.class).launch();
                break;
            case R.id.bloodpressure_stv:
                Router.newIntent(context).to(HealthBloodPressureActivity.class).launch();
                break;
            case R.id.sleep_stv:
                Router.newIntent(context).to(HealthSleepActivity.class).launch();

                break;
            // Request code 0 is the one onActivityResult checks for the chosen device.
            case R.id.switch_device_btn:// 切换设备
                intent = new Intent(context, DeviceListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.trunk_activation_btn://后备箱激活
                // The progress view stays up until showActivationTrunkData or showError resolves
                // it.
                progressView.show(getString(R.string.HealthVC_Trunk_Activating));
                trunkModel.DeviceId = sp.getInt("Id", -1);
                getP().activationTrunk(sp.getString("Access_Token", ""), trunkModel);
                break;
            case R.id.header_img://设备信息
                Intent intent2 = new Intent(context, DeviceInfoActivity.class);
                // Tags the launch with the marker value 101 under "DeviceInfoFormMark".
                intent2.putExtra("DeviceInfoFormMark", 101);
                context.startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Handles request code 0 whenever data is present. The "DeviceMode" extra is shown directly
     * without waiting for a new list request, and the marker goes to the map chosen by the current
     * mapType.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int DEVICE_LIST_ACTIVITY = 0;
        if (requestCode == DEVICE_LIST_ACTIVITY && data != null) {
            DeviceListModel.ItemsBean deviceMode = (DeviceListModel.ItemsBean) data.getSerializableExtra("DeviceMode");
            setData(deviceMode);
            changeIconType(deviceMode);
            updateHealthView(deviceMode);
            if (mapType == MAP_GaoDe) {
                addMarkersToMap(deviceMode);
            } else {
                addMarkersToGoogleMap(deviceMode);
            }
        }

    }

    /**
     * Each error increments network_error and hides the progress view. From the third error on,
     * the error page appears: errors one and two only hide the progress, and the third shows the
     * page. Its retry button re-sends only the health info request.
     */
    public void showError(NetError error) {
        //统计网络请求异常次数
        network_error++;
        progressView.hide();
        if (network_error >= 3) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                    Constant.ERROR_TITLE,
                    Constant.ERROR_CONTEXT,
                    Constant.ERROR_BUTTON,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getP().healthInfo(sp.getString("Access_Token", ""), healthInfoRequestModel);
                        }
                    });
        }

    }

    /**
     * Puts the resolved address text into the bottom line of the location row.
     */
    public void showAddressData(AddressModel results) {
        //更新设备位置信息
        locationStv.setLeftBottomString(results.Address);
    }

    /**
     * Builds each row's text from label, value and unit strings. For example, Step 1200 gives
     * "<step label>: 1200 <step unit>" followed by distance and energy, and BloodMax 120 with
     * BloodMin 80 shows "120/80".
     */
    public void showHealInfoData(HealthInfoModle data) {
        progressView.hide();
        stepStv.setLeftString(context.getString(R.string.HealthVC_Step)
                + ": "
                + data.Step
                + " "
                + context.getString(R.string.App_StepUnit)
                + "          " + data.Distance
                + " "
                + context.getString(R.string.App_DistanceUnit)
                + "          " + data.Energy
                + " "
                + context.getString(R.string.App_CalUnit));

        // One variable carries the heart-rate time and then the blood-pressure time; an empty
        // source leaves an empty top line.
        String time = "";
        if (data.HealthHeartTime.isEmpty()) {
            time = "";
        } else {
            time = data.HealthHeartTime;
        }
        heartrateStv.setLeftString(context.getString(R.string.HealthVC_Heatrate)
                + ": "
                + data.HeartRate
                + " "
                + getString(R.string.App_HeartrateUnit));
        heartrateStv.setLeftTopString(time);


        if (data.HealthBloodTime.isEmpty()) {
            time = "";
        } else {
            time = data.HealthBloodTime;
        }
        bloodpressureStv.setLeftString(context.getString(R.string.HealthVC_BloodPressure)
                + ": "
                + data.BloodMax + "/" + data.BloodMin
                + " "
                + getString(R.string.App_BPUnit));
        bloodpressureStv.setLeftTopString(time);

        sleepStv.setLeftString(context.getString(R.string.HealthVC_Sleep)
                + ": "
                + data.SleepAll
                + getString(R.string.App_Hour)

                + "       "
                + context.getString(R.string.HealthVC_DeepSleep)
                + ": " + data.DeepSleep
                + getString(R.string.App_Hour)

                + "       "
                + context.getString(R.string.HealthVC_LightSleep)
                + ": " + data.LightSleep
                + getString(R.string.App_Hour));

    }

    /**
     * State 0 means success: getData then reloads the list so the trunk area reflects the new
     * activation state. Any other state shows the server's message as a failure.
     */
    public void showActivationTrunkData(StateModel data) {
        if (data.State == 0) {
            progressView.success(data.Message);
            //刷新后备箱激活状态
            getData();
        } else {
            progressView.failed(data.Message);
        }
    }

    /**
     * Clears the whole map first, so only one marker and one circle remain. It then draws a 100 m
     * circle and a marker built from the icon view, jumps the camera to zoom 17.2 and opens the
     * marker's info window.
     */
    private void addMarkersToMap(DeviceListModel.ItemsBean marker) {
        aMap.clear();
        double latitude = marker.Latitude;
        double longitude = marker.Longitude;

        LatLng carLatLng = new LatLng(latitude, longitude);
        drawAMapCirce(latitude, longitude);
        int IconId;
        if (marker.DeviceType == 2) {
            // DeviceType 2 uses the elder marker background; every other type uses location_big.
            IconId = R.mipmap.elder_location_bg_small;
        } else {
            IconId = R.mipmap.location_big;
        }
        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image_relativeLayout.setBackgroundResource(IconId);

        MarkerOptions markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromView(carLocationView))
                .position(carLatLng)
                .draggable(true);
        Marker marker1 = aMap.addMarker(markerOption);
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(carLatLng, 17.2f, 0, 0)));
        marker1.showInfoWindow();
    }

    /**
     * Radius is in metres; fill and stroke use the same colour string with a 1-pixel stroke.
     */
    private void drawAMapCirce(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        aMap.addCircle(new CircleOptions().
                center(latLng).
                radius(100).
                fillColor(Color.parseColor("#183A83FB")).
                strokeColor(Color.parseColor("#183A83FB")).
                strokeWidth(1));
    }

    private void changeCamera(CameraUpdate update) {
        // moveCamera jumps without animation.
        aMap.moveCamera(update);
    }


    /**
     * 初始化Google地图
     */
    private void initGoogleMap(Bundle savedInstanceState) {
        // Reads the nested bundle written by onSaveInstanceState; it stays null on first creation.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        googleMapView.onCreate(mapViewBundle);
        // The map arrives later in onMapReady; until then googleMap is null and
        // addMarkersToGoogleMap returns without drawing.
        googleMapView.getMapAsync(this);
    }

    /**
     * Stores the map for the marker methods and disables gestures, zoom controls and the map
     * toolbar, so the map only responds to taps, which open tracking.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setAllGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                //进入实时追踪界面
                if (mapType == MAP_GaoDe) {
                    Router.newIntent(context).to(RealTimeTrackingActivity.class).launch();
                } else {
                    Router.newIntent(context).to(RealTimeTrackingGoogleActivity.class).launch();
                }
            }
        });
    }


    private void addMarkersToGoogleMap(DeviceListModel.ItemsBean marker) {
        // Skips drawing until onMapReady has set googleMap; the next refresh draws the marker.
        if (googleMap == null) {
            return;
        }
        googleMap.clear();
        double latitude = marker.Latitude;
        double longitude = marker.Longitude;
        com.google.android.gms.maps.model.LatLng carLatLng = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
        drawGoogleCirce(latitude, longitude);
        int IconId;
        if (marker.DeviceType == 2) {
            // Uses different elder icon and zoom values (16.2) from the AMap path, which uses
            // 17.2.
            IconId = R.mipmap.elder_location_big;
        } else {
            IconId = R.mipmap.location_big;
        }
        carLocationView = View.inflate(getActivity(), R.layout.location_mark_view, null);
        location_image_relativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image_relativeLayout.setBackgroundResource(IconId);
        // The Google descriptor is built from a bitmap, so the inflated view is first rendered
        // with ToolsClass.getBitmapFromView.
        Bitmap bm = ToolsClass.getBitmapFromView(carLocationView);
        com.google.android.gms.maps.model.MarkerOptions markerOption = new com.google.android.gms.maps.model.MarkerOptions()
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bm))
                .position(carLatLng)
                .draggable(true);
        com.google.android.gms.maps.model.Marker marker1 = googleMap.addMarker(markerOption);

        changeGoogleCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition(carLatLng, 16.2f, 0, 0)));
        marker1.showInfoWindow();

    }

    /**
     * Same circle as the AMap version: 100 m radius, one colour for fill and stroke, 1-pixel
     * stroke; it needs googleMap to be non-null.
     */
    private void drawGoogleCirce(double lat, double lon) {
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(lat, lon);
        googleMap.addCircle(new com.google.android.gms.maps.model.CircleOptions().
                center(latLng).
                radius(100).
                fillColor(Color.parseColor("#183A83FB")).
                strokeColor(Color.parseColor("#183A83FB")).
                strokeWidth(1));
    }

    private void changeGoogleCamera(com.google.android.gms.maps.CameraUpdate update) {
        // moveCamera jumps without animation, matching changeCamera.
        googleMap.moveCamera(update);
    }

}
