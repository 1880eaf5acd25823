/*
 * Shows one tracked device on an AMap map, with status icons and an address popup, and keeps its
 * position current. init builds the tracking request from the UserId and Id stored in SharedPref,
 * and initData attaches the map and asks the presenter for tracking data. The reply reaches
 * showData, which keeps the first item, loads its avatar through Glide and then adds or moves a
 * single marker in addMarkersToMap. Later refreshes come from RealTimeRefresh bus events and from
 * a DeviceListUtil command result, but only while the map's own-location layer is off. Showing the
 * marker's info window asks the presenter for an address, which comes back in showAddressData.
 */
package com.melveto.zszd.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melveto.zszd.R;
import com.melveto.zszd.RealTimeTrackingService;
import com.melveto.zszd.adapter.AppAdapter;
import com.melveto.zszd.event.RealTimeRefresh;
import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.AppInfo;
import com.melveto.zszd.model.PersonTrackingModel;
import com.melveto.zszd.model.PersonTrackingRequestModel;
import com.melveto.zszd.present.RealTimeTrackingPresent;
import com.melveto.zszd.utils.AppUtils;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.NavigationUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The class is its own info-window adapter and click listener, so the map calls getInfoWindow on
 * this instance whenever the device marker's popup is shown.
 */
public class RealTimeTrackingActivity extends XActivity<RealTimeTrackingPresent> implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {
    @BindView(R.id.map)
    MapView mapView;
    private AMap aMap;
    @BindView(R.id.maptype_satellite_iv)
    CheckBox maptypeSatelliteIv;

    /**
     * Ring colour of the own-location accuracy circle: alpha 180 of 255, so mostly opaque.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill of the accuracy circle, with alpha 10 of 255 so the map stays visible under it.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    @BindView(R.id.location_type_iv)
    CheckBox locationTypeIv;
    private DeviceListUtil deviceListUtil;
    @BindView(R.id.electricity_iv)
    ImageView electricityIv;
    @BindView(R.id.signal_iv)
    ImageView signalIv;
    @BindView(R.id.satellite_iv)
    ImageView satellite_iv;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    /**
     * First item of the latest tracking response; null until the first showData, and setView,
     * render and the navigation actions read it without a check, so they expect that data to have
     * arrived.
     */
    private PersonTrackingModel.ItemsBean deviceModel;
    private AddressRequestModel addressRequestModel;
    /**
     * Last successful own fix from locationListener; it stays null until one arrives, and then the
     * browser route falls back to a toast.
     */
    private LatLng myLocationLatLng;
    private View infoWindow, carLocationView;
    private AnimatorSet addBillTranslate1, addBillTranslate2;
    CircleImageView location_image;
    RelativeLayout location_image_RelativeLayout;
    /**
     * The single device marker: created by the first addMarkersToMap and then moved and re-iconed,
     * so repeated refreshes never stack markers.
     */
    private Marker marker = null;
    private PersonTrackingRequestModel personTrackingRequestModel;
    private LatLng carLatLng;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AppAdapter appAdapter;
    private List<AppInfo> appInfos;
    /**
     * Starts at 17 and is overwritten after every finished camera move, so moveToPoint keeps
     * whatever zoom the user last chose.
     */
    private float zoomInt = 17;
    private int pitchAngle = 0;
    private SharedPref sp;
    @BindView(R.id.navigation_iv)
    ImageView navigationIv;
    private Window window;
    private WindowManager.LayoutParams params;
    /**
     * True while the pop_rl menu is open; flipped by each pop_rl tap and reset by hideFABMenu.
     */
    private boolean isAdd;
    @BindView(R.id.pop_rl)
    RelativeLayout pop_rl;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.fab_fence_btn)
    ImageView fab_fence_btn;
    @BindView(R.id.fab_history_btn)
    ImageView fab_history_btn;
    private Intent service;
    /**
     * Kept from the last render so the address reply, which comes later, can be written into the
     * popup that asked for it.
     */
    private TextView car_address_tv;
    /**
     * Bus subscription made in initListener and dropped in onDestroy, so no refresh reaches the
     * activity after it is destroyed.
     */
    private Subscription refreshSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking;
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        addressRequestModel = new AddressRequestModel();
        // 加载所有APP
        appInfos = AppUtils.scanInstallApp(getApplicationContext().getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);
        // 获取实时定位信息
        personTrackingRequestModel = new PersonTrackingRequestModel();
        // Both ids fall back to -1 when SharedPref holds no value for them.
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);
        // One Intent is kept so that onResume, onPause and onDestroy start and stop the same
        // service.
        service = new Intent(context, RealTimeTrackingService.class);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The MapView must get onCreate before initMapParam calls getMap on it.
        mapView.onCreate(savedInstanceState);
        initMapParam();
        // First tracking request; the presenter hands the result to showData.
        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
    }

    @Override
    public void initView() {
        // Inflated once and returned by every getInfoWindow call, with render refilling its fields
        // each time.
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);
        // Gives location_image a view before any marker exists; Glide in showData loads into
        // whatever location_image holds at that moment, while addMarkersToMap inflates its own
        // copy.
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        location_image_RelativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image = (CircleImageView) carLocationView.findViewById(R.id.location_image);
        // The slide-in that pop_rl's tap plays on the safe-zone and history buttons.
        addBillTranslate1 = new AnimatorSet();
        // Each set moves its button from 100 pixels right of its place back to 0; they run only
        // when pop_rl opens the menu.
        addBillTranslate1.play(ObjectAnimator.ofFloat(fab_fence_btn, "translationX", 100f, 0f));
        addBillTranslate2 = new AnimatorSet();
        addBillTranslate2.play(ObjectAnimator.ofFloat(fab_history_btn, "translationX", 100f, 0f));
    }

    @Override
    protected void initListener() {
        // Each RealTimeRefresh event re-requests tracking data unless the own-location layer is
        // on; a refresh ends in addMarkersToMap, which recentres on the device, so skipping it
        // leaves the user's own view in place.
        refreshSubscription = BusProvider.getBus().toObservable(RealTimeRefresh.class).subscribe(new Action1<RealTimeRefresh>() {
            @Override
            public void call(RealTimeRefresh refresh) {
                //获取定位信息
                if (!aMap.isMyLocationEnabled()) {
                    getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                }
            }
        });
        //普通地图与卫星地图切换
        maptypeSatelliteIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows satellite imagery, unchecked the normal map.
                if (isChecked) {
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                } else {
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                }
            }
        });
        //我的与车辆位置 位置切换
        locationTypeIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked turns on the own-location layer with a custom point icon, the ring
                // colour above at width 5 and the faint fill; while it is on, bus and command
                // refreshes are skipped.
                if (isChecked) {
                    aMap.setMyLocationEnabled(true);
                    MyLocationStyle myLocationStyle = new MyLocationStyle();
                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
                    myLocationStyle.strokeColor(STROKE_COLOR);
                    myLocationStyle.strokeWidth(5);
                    myLocationStyle.radiusFillColor(FILL_COLOR);
                    aMap.setMyLocationStyle(myLocationStyle);
                } else {
                    // Unchecking recentres on the device first when a device position is known;
                    // carLatLng is null until the first marker is drawn.
                    if (carLatLng != null) {
                        moveToPoint(carLatLng);
                    }
                    aMap.setMyLocationEnabled(false);
                }
            }
        });
        //发送定位指令，成功后刷新车辆位置
        deviceListUtil = new DeviceListUtil(context, false);
        // Sends the "0039" command once at start; only the send states 0 and 1803 lead to a new
        // tracking request, any other state is ignored, and the request is skipped while
        // own-location is on.
        deviceListUtil.sendCommand("0039", "").setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                if (state == 0 || state == 1803) {
                    if (!aMap.isMyLocationEnabled()) {
                        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                    }
                }
            }
        });
    }

    private void initMapParam() {
        // The map object is taken and set up once: no zoom buttons, compass on, own-location off,
        // so device refreshes are allowed from the start.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setCompassEnabled(true);// 设置默认指北针
            aMap.setMyLocationEnabled(false);
        }
        // Creates the location client that onResume starts; initMapParam runs only from initData.
        initLocation();
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        // If the tracking reply already came, the status icons are set once the map has loaded;
        // otherwise showData calls setView itself.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() { // 监听地图显示加载事件
            @Override
            public void onMapLoaded() {
                // 设备数据可能尚未返回
                if (deviceModel != null) {
                    setView();
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true tells AMap the click is handled; showing the popup calls
                // getInfoWindow and therefore render, which sends a new address request.
                marker.showInfoWindow();
                return true;
            }
        });
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap closes the popup; marker is null before the first tracking reply.
                if (marker != null) {
                    marker.hideInfoWindow();
                }
            }
        });
        //地图监听事件
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Read back from the map after each move so the next moveToPoint keeps this zoom.
                zoomInt = aMap.getCameraPosition().zoom; // 获取当前地图缩放比例
            }
        });
    }

    //初始化定位服务
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context);
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Net effect: high-accuracy, repeating fixes every 5000 ms with a 30000 ms network
        // timeout, Wi-Fi scanning and cached fixes allowed; the address is requested, but
        // locationListener keeps only latitude and longitude.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //不优先返回GPS定位结果
        mOption.setGpsFirst(false);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //设置定位间隔
        mOption.setInterval(5000);
        //设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        //设置是否单次定位
        mOption.setOnceLocation(false);
        //设置是否等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        mOption.setSensorEnable(false);
        //设置是否开启wifi扫描
        mOption.setWifiScan(true);
        //设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        return mOption;
    }


    /**
     * Hides all three status icons, then shows each one whose code appears among the first three
     * comma-separated entries of DeviceParams; for example "203,201" shows the satellite and
     * battery icons and leaves signal hidden.
     */
    private void setView() {
        // 判断车辆的状态
        electricityIv.setVisibility(View.GONE);
        signalIv.setVisibility(View.GONE);
        satellite_iv.setVisibility(View.GONE);
        // An empty DeviceParams leaves all icons hidden; each entry must parse as an integer,
        // since Integer.valueOf throws on anything else.
        if (!deviceModel.DeviceParams.equals("")) {
            String[] string = deviceModel.DeviceParams.split(",");
            // Caps the loop at three entries, so a fourth code such as the last one in
            // "201,202,203,202" is never read.
            int size = Math.min(string.length, 3);
            for (int i = 0; i < size; i++) {
                // Codes other than 201, 202 and 203 fall through the switch and change nothing.
                switch (Integer.valueOf(string[i])) {
                    case 201:
                        electricityIv.setVisibility(View.VISIBLE);
                        break;
                    case 202:
                        signalIv.setVisibility(View.VISIBLE);
                        break;
                    case 203:
                        satellite_iv.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            electricityIv.setVisibility(View.GONE);
            signalIv.setVisibility(View.GONE);
            satellite_iv.setVisibility(View.GONE);
        }
        //电池
        int batteryIcon = deviceModel.Battery;

        // The images are set even for hidden icons; CaseData maps each numeric level to a drawable
        // id.
        electricityIv.setImageResource(new CaseData().returnBattryIconID(batteryIcon));
        //信号
        int signalIcon = deviceModel.Signal;
        signalIv.setImageResource(new CaseData().returnSinalIconID(signalIcon));
        //卫星
        int satelliteIcon = deviceModel.Satellite;
        satellite_iv.setImageResource(new CaseData().returnSatelliteIconID(satelliteIcon));
    }

    /**
     * Needs bitmap to be set first; both showData paths set it just before calling here. A fresh
     * marker view is inflated on each call and filled with the current avatar and status
     * background before it becomes the marker icon.
     */
    private void addMarkersToMap() {
        double lat = deviceModel.Latitude;
        double lng = deviceModel.Longitude;
        carLatLng = new LatLng(lat, lng);
        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        location_image_RelativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image = (CircleImageView) carLocationView.findViewById(R.id.location_image);
        location_image.setImageDrawable(bitmap);
        // Status 1 or 2 selects the online background; every other value selects the offline one.
        location_image_RelativeLayout.setBackgroundResource(deviceModel.Status == 1 || deviceModel.Status == 2 ? R.mipmap.device_location_online_bg : R.mipmap.device_location_offline_bg);
        // The first call adds the marker; later calls only swap its icon and position, so there is
        // one marker at most.
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(carLatLng).icon(BitmapDescriptorFactory.fromView(carLocationView)));
        } else {
            marker.setIcon(BitmapDescriptorFactory.fromView(carLocationView));
            marker.setPosition(carLatLng);
        }
        // The popup is reopened on every refresh, so each refresh also repeats the address request
        // made in render.
        marker.showInfoWindow();
        moveToPoint(carLatLng);
    }

    // 地图移动
    private void moveToPoint(LatLng ll) {
        // CameraPosition takes target, zoom, tilt and bearing: the last zoom, a tilt of pitchAngle
        // (0) and bearing 0, which keeps north up.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, zoomInt, pitchAngle, 0)));
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);
    }

    @Override
    public RealTimeTrackingPresent newP() {
        return new RealTimeTrackingPresent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();//销毁地图
        // Stops the service and drops the bus subscription, then stops and destroys the location
        // client and clears both fields.
        stopService(service);
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();// 重新绘制加载地图
        // The option is set again before each start; locationClient must exist here, and initData
        // creates it through initMapParam.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();// 启动定位
        // Together with stopService in onPause, this runs the service only while the activity is
        // in the foreground.
        startService(service);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();//暂停地图的绘制
        stopService(service);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);// 保存地图当前的状态
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // The same view is refilled by render and handed back for every popup.
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Fills the popup for deviceModel, not for the marker argument: nickname or else serial
     * number, a position-type label from CaseData and the device time. The address lookup uses
     * OLat and OLng rather than Latitude and Longitude, and its text appears only when
     * showAddressData runs.
     */
    private void render(Marker marker, View infoWindow) {
        TextView car_name_tv = (TextView) infoWindow.findViewById(R.id.car_name_tv);
        TextView car_type_tv = (TextView) infoWindow.findViewById(R.id.car_type_tv);
        TextView car_date_tv = (TextView) infoWindow.findViewById(R.id.car_date_tv);
        car_address_tv = (TextView) infoWindow.findViewById(R.id.car_address_tv);
        if (TextUtils.isEmpty(deviceModel.NickName)) {
            car_name_tv.setText(deviceModel.SerialNumber);
        } else {
            car_name_tv.setText(deviceModel.NickName);
        }
        car_type_tv.setText(context.getString(new CaseData().returnLocationType(deviceModel.PositionType)));
        // The time line is left as it was when DeviceUtcTime is empty.
        if (!deviceModel.DeviceUtcTime.isEmpty())
            car_date_tv.setText(ToolsClass.getStringToCal(deviceModel.DeviceUtcTime));
        addressRequestModel.Lat = deviceModel.OLat;
        addressRequestModel.Lng = deviceModel.OLng;
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);
    }

    public void showAddressData(AddressModel results) {
        // car_address_tv is null until the first render, so an address reply that comes earlier is
        // dropped.
        if (car_address_tv != null)
            car_address_tv.setText(results.Address);
    }

    /**
     * Network errors from the presenter produce no visible change.
     */
    public void showError(NetError error) {

    }

    /**
     * 定位的Listener
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Only stores the latest successful fix for the navigation fallback; it neither moves the
        // map nor changes the marker, and failures are only logged with their error code.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                } else {
                    //定位失败
                    Log.i("location", location.getErrorCode() + "  错误信息" + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Avatar drawable for the marker view; set by each showData path right before addMarkersToMap
     * reads it.
     */
    private Drawable bitmap;

    /**
     * Reads only the first tracking item, so the response is expected to hold at least one.
     * setView runs at once, so the status icons update before the avatar and marker are ready.
     */
    public void showData(PersonTrackingModel personTrackingModel) {
        deviceModel = personTrackingModel.Items.get(0);
        // With no avatar URL the default head icon is used and the marker is drawn at once,
        // without Glide.
        if (TextUtils.isEmpty(deviceModel.Avatar)) {
            LogUtils.e("加载头像空");
            bitmap = getResources().getDrawable(R.mipmap.head_default_icon);
            addMarkersToMap();
        } else {
            // Both listener callbacks return true, so Glide does not set the image itself; each
            // path builds the marker on the UI thread instead.
            Glide.with(context).load(deviceModel.Avatar)
                    .error(R.mipmap.head_default_icon)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            LogUtils.e("加载头像onLoadFailed");
                            // On failure the marker still appears, using the default head icon.
                            RealTimeTrackingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bitmap = getResources().getDrawable(R.mipmap.head_default_icon);
                                    addMarkersToMap();
                                }
                            });
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            LogUtils.e("加载头像onResourceReady");
                            // The loaded drawable is stored before the marker is built, so
                            // addMarkersToMap shows the real avatar.
                            bitmap = resource;
                            RealTimeTrackingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addMarkersToMap();
                                }
                            });
                            return true;
                        }
                    }).into(location_image);
        }
        setView();
    }

    @OnClick({2131296855, 2131296899, 2131296812, 2131297271, 2131297092, 2131296844, 2131297134, 2131297040})
    public void onViewClicked(View view) {
        // Dispatches the bound clicks by view id; each case below handles one control.
        switch (view.getId()) {
            //定位
            case R.id.location_iv:
                // Replaces the instance made in initListener and sends the same command with the
                // flag set to true; no send-state listener is attached here.
                deviceListUtil = new DeviceListUtil(context, true);
                deviceListUtil.sendCommand("0039", "");
                break;
            // 地图导航
            case R.id.navigation_iv:
                // If any one of the three navigation packages is installed, a dialog of scanned
                // apps opens; otherwise a browser route from the own fix to the device is used.
                if (NavigationUtil.isPackageInstalled(context, "com.autonavi.minimap")
                        || NavigationUtil.isPackageInstalled(context,
                        "com.baidu.BaiduMap")
                        || NavigationUtil.isPackageInstalled(context,
                        "com.tencent.map")) {
                    new MaterialDialog.Builder(context)
                            .adapter(appAdapter, new MaterialDialog.ListCallback() {

                                @Override
                                public void onSelection(MaterialDialog dialog,
                                                        View itemView, int which, CharSequence text) {
                                    // which is a position in appInfos because the adapter shows
                                    // that same list.
                                    AppInfo appInfo = appInfos.get(which);
                                    // The chosen app's name is matched against three string
                                    // resources, and the device coordinates go to the matching
                                    // NavigationUtil call; any other app name does nothing.
                                    if (appInfo.getAppName().equals(
                                            getString(R.string.DeviceLocationVC_IosAMaps))) {
                                        NavigationUtil.goToGaode(
                                                context, deviceModel.Latitude,
                                                deviceModel.Longitude);
                                    } else if (appInfo.getAppName().equals(
                                            getString(R.string.DeviceLocationVC_BaiduMaps))) {
                                        NavigationUtil.startBaiDu(
                                                context, deviceModel.Latitude,
                                                deviceModel.Longitude);
                                    } else if (appInfo.getAppName().equals(
                                            getString(R.string.DeviceLocationVC_TencentMaps))) {
                                        NavigationUtil.startTengXun(
                                                context, deviceModel.Latitude,
                                                deviceModel.Longitude);
                                    }
                                }
                            }).show();
                } else {
                    // The browser route needs an own fix; the query passes longitude before
                    // latitude for both ends.
                    if (myLocationLatLng != null) {
                        XLog.d(myLocationLatLng.longitude + "," + myLocationLatLng.latitude);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse("http://uri.amap.com/navigation?from=" + myLocationLatLng.longitude + "," + myLocationLatLng.latitude + "&to=" + deviceModel.Longitude + "," + deviceModel.Latitude + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0"));
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(R.string.LocationVC_NO);
                    }
                }
                break;

            //弹出更多菜单（栅栏+历史位置）
            case R.id.pop_rl:
                // Each tap flips the menu: opening sets the window dim to 0.0 and plays the
                // slide-in, closing sets it to 0.5 and plays nothing.
                isAdd = !isAdd;
                pop_rl.setVisibility(isAdd ? View.VISIBLE : View.GONE);
                window = getWindow();
                params = window.getAttributes();
                if (isAdd) {
                    params.dimAmount = 0.0f;
                } else {
                    params.dimAmount = 0.5f;
                }
                window.setAttributes(params);
                if (isAdd) {
                    // The targets are bound again before each start, so both buttons move every
                    // time the menu opens.
                    addBillTranslate1.setTarget(fab_fence_btn);
                    addBillTranslate1.start();
                    addBillTranslate2.setTarget(fab_history_btn);
                    addBillTranslate2.start();
                }
                break;

            //历史位置查询
            case R.id.fab:
                // A MapType of 0, which is also the default, opens HistoryActivity; any other
                // value opens HistoryGoogleActivity.
                if (sp.getInt("MapType", 0) == 0) {
                    Router.newIntent(context).to(HistoryActivity.class).launch();
                } else {
                    Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                }
                break;

            //查看更多的历史
            case R.id.history_ll:
                // Same routing as fab, and the menu is also closed.
                if (sp.getInt("MapType", 0) == 0) {
                    Router.newIntent(context).to(HistoryActivity.class).launch();
                } else {
                    Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                }
                hideFABMenu();
                break;

            //栅栏
            case R.id.fence_ll:
                // Opens the fence list and closes the menu.
                Router.newIntent(context).to(FenceListActivity.class).launch();
                hideFABMenu();
                break;
        }
    }

    //隐藏弹出菜单
    private void hideFABMenu() {
        // Resets isAdd so that the next pop_rl tap opens the menu again; the window dim is left
        // unchanged.
        pop_rl.setVisibility(View.GONE);
        isAdd = false;
    }
}
