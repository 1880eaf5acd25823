/*
 * Shows a tracked device's latest position on a Google map as an avatar marker with status icons
 * and a custom info window, and can switch the view to the phone's own location. init builds the
 * request models from shared preferences, initData asks for the map asynchronously, and onMapReady
 * configures the map and location provider before asking the presenter for tracking data. The
 * presenter answers through showData, which loads the avatar and calls addMarkersToMap to draw the
 * marker and centre the camera. Showing the info window runs render, which starts an address
 * lookup whose reply comes back through showAddressData. A RealTimeRefresh bus event re-requests
 * tracking while the map shows the car, and a service runs between onResume and onPause or
 * onDestroy.
 */
package com.melveto.zszd.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melveto.zszd.R;
import com.melveto.zszd.RealTimeTrackingService;
import com.melveto.zszd.adapter.AppAdapter;
import com.melveto.zszd.event.RealTimeRefresh;
import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.AppInfo;
import com.melveto.zszd.model.PersonTrackingModel;
import com.melveto.zszd.model.PersonTrackingRequestModel;
import com.melveto.zszd.present.RealTimeTrackingGooglePresent;
import com.melveto.zszd.utils.AppUtils;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.NavigationUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.MapWrapperLayout;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Function: Google地图实时跟踪
 */
public class RealTimeTrackingGoogleActivity extends XActivity<RealTimeTrackingGooglePresent> implements OnMapReadyCallback,
        GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {
    /**
     * Current car marker, replaced by each addMarkersToMap and when the view switches back to the
     * car; showAddressData reads it to redraw the info window.
     */
    private Marker marker;
    /**
     * Built from the device's Latitude and Longitude in addMarkersToMap; it stays null until the
     * first data is drawn, and moveToPoint ignores null.
     */
    private LatLng carLatLng;
    /**
     * Kept so the car marker can be rebuilt with the same icon and position after the
     * phone-location view was shown.
     */
    private MarkerOptions markerOption;
    /**
     * Avatar inside carLocationView; that whole view is rasterized into the marker icon, so it
     * must be set before the bitmap is taken.
     */
    CircleImageView location_image;
    RelativeLayout location_image_RelativeLayout;

    @BindView(R.id.map_relative_layout)
    MapWrapperLayout map_relative_layout;
    private GoogleMap googleMap;

    /**
     * Inflated once in initView and refilled by render for every info window request.
     */
    private View infoWindow;
    /**
     * Reassigned on each render; showAddressData writes into whichever view was rendered last.
     */
    private TextView car_address_tv;
    /**
     * One-shot flag: set by showAddressData, cleared by the next render, which then skips a new
     * address lookup so the redraw does not start another request in a loop.
     */
    private boolean addressShown;

    @BindView(R.id.signal_iv)
    ImageView signalIv;//信号icon
    @BindView(R.id.electricity_iv)
    ImageView electricityIv;//电量icon
    @BindView(R.id.satellite_iv)
    ImageView satellite_iv;//卫星icon

    @BindView(R.id.maptype_satellite_iv)
    CheckBox maptypeSatelliteIv;//地图模式切换
    @BindView(R.id.location_type_iv)
    CheckBox locationTypeIv;//是否定位到车，或手机当前位置

    @BindView(R.id.navigation_iv)
    ImageView navigationIv;//导航

    @BindView(R.id.location_iv)
    ImageView locationIv;//刷新定位

    @BindView(R.id.fab_fence_btn)
    ImageView fab_fence_btn;// 电子围栏

    @BindView(R.id.fab_history_btn)
    ImageView fab_history_btn;

    @BindView(R.id.fab)
    ImageView fab;

    @BindView(R.id.pop_rl)
    RelativeLayout pop_rl;

    /**
     * Started in onResume and stopped in both onPause and onDestroy.
     */
    private Intent service;

    private SharedPref sp;

    private AppAdapter appAdapter;
    private List<AppInfo> appInfos;
    /**
     * Reused for every lookup; Lat and Lng are overwritten by each render from the device's OLat
     * and OLng.
     */
    private AddressRequestModel addressRequestModel;
    /**
     * Identifies the user and device for tracking requests; each id is -1 when its preference key
     * is absent.
     */
    private PersonTrackingRequestModel personTrackingRequestModel;

    /**
     * First item of the latest tracking response; null until showData runs, which is why
     * onMapLoaded checks it.
     */
    private PersonTrackingModel.ItemsBean deviceModel;
    /**
     * Avatar drawable for the marker, set to the loaded image or the default head icon before
     * addMarkersToMap is called.
     */
    private Drawable bitmap;
    private DeviceListUtil deviceListUtil;

    private int pitchAngle = 0;
    /**
     * -1 means the camera has not gone idle yet, so moveToPoint uses zoom 17; after that it holds
     * the last idle zoom, e.g. 12.5 after the user zooms out, and later moves keep 12.5.
     */
    private float zoomlevel = -1;
    private static final String MAPVIEW_BUNDLE_KEY = "MapViewBundleKey";
    private SupportMapFragment mapFragment;
    /**
     * Bus subscription for refresh events, released in onDestroy.
     */
    private Subscription refreshSubscription;


    /**
     * Reads preferences, lists installed apps into the adapter, builds the request models,
     * prepares the service intent and asks for both location permissions.
     */
    @Override
    public void init() {
        sp = SharedPref.getInstance(context);

        appInfos = AppUtils.scanInstallApp(getApplicationContext().getPackageManager());
        appAdapter = new AppAdapter(context, appInfos);

        addressRequestModel = new AddressRequestModel();

        personTrackingRequestModel = new PersonTrackingRequestModel();
        personTrackingRequestModel.UserId = sp.getInt("UserId", -1);
        personTrackingRequestModel.DeviceId = sp.getInt("Id", -1);

        service = new Intent(context, RealTimeTrackingService.class);

        getRxPermissions().request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {

                } else {

                }
            }
        });
    }

    /**
     * The map is not available yet; getMapAsync later calls onMapReady, and until then googleMap
     * is null.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because initMapParam and the later presenter reply both draw onto this map.
        this.googleMap = googleMap;

        //初始化自己位置监听器
        initMapParam();
        // Applies a map type chosen before the map was ready.
        googleMap.setMapType(maptypeSatelliteIv.isChecked() ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);

        // Tracking data is requested only once the map exists, so showData always has a map to
        // draw on.
        getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * carLocationView is inflated without a parent; its avatar and background children are filled
     * in addMarkersToMap before the view is turned into a bitmap.
     */
    @Override
    public void initView() {
        infoWindow = View.inflate(context, R.layout.custom_info_window, null);

        carLocationView = LayoutInflater.from(context).inflate(R.layout.location_mark_view, null);
        location_image_RelativeLayout = (RelativeLayout) carLocationView.findViewById(R.id.location_image_RelativeLayout);
        location_image = (CircleImageView) carLocationView.findViewById(R.id.location_image);
    }

    /**
     * Sets up the refresh bus listener and the two checkbox listeners for map type and location
     * target.
     */
    @Override
    protected void initListener() {
        //接收刷新实时跟踪数据
        refreshSubscription = BusProvider.getBus().toObservable(RealTimeRefresh.class).subscribe(new Action1<RealTimeRefresh>() {
            @Override
            public void call(RealTimeRefresh realTimeRefresh) {
                // Handled on the UI thread because it reads map state and may start a request that
                // redraws the map.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refreshes the car only while the my-location layer is off, that is,
                        // while the car is what the map shows.
                        if (!googleMap.isMyLocationEnabled()) {
                            //定位车
                            getP().personTracking(sp.getString("Access_Token", ""), personTrackingRequestModel);
                        } else if (provider != null) {
                        }
                    }
                });
            }
        });
        //地图模式切换
        maptypeSatelliteIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // If the map is not ready, googleMap is null and the exception is caught;
                // onMapReady applies the checkbox state once the map exists.
                try {
                    if (b) {
                        googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE);
                    } else {
                        googleMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //定位切换，定位到车，或手机当前位置
        locationTypeIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means phone location: setMyLocationEnabled can seed myLocationLatLng
                // from the last known fix, and moveToPoint does nothing while it is still null.
                if (b) {
                    setMyLocationEnabled(true);
                    //定位我的位置
                    moveToPoint(myLocationLatLng);
                } else {
                    //定位车辆
                    moveToPoint(carLatLng);
                    // The car marker is replaced from the last options, which are set only once
                    // car data has been drawn, and its info window is shown again.
                    setMyLocationEnabled(false);
                    if (markerOption != null) {
                        //添加车辆的marker
                        marker.remove();
                        marker = googleMap.addMarker(markerOption);
                        marker.showInfoWindow();
                    }
                }
            }
        });
    }

    /**
     * 监听位置（listener和myLocationListenner）
     */
    private void initMapParam() {
        if (googleMap != null) {
            // Created here so setMyLocationEnabled and onPause register and remove the same
            // listener instance.
            myLocationListenner = new MyLocationListener();
            // 设置地图比例尺
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17);
            googleMap.animateCamera(cameraUpdate);

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // 设置定位精度
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            // 使用省电模式
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // 获得当前的位置提供者
            provider = locationManager.getBestProvider(criteria, true);

            // 判断当前是否开启了GPS
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
            // The map's own zoom controls, compass, my-location button and toolbar are turned off.
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);

            // getInfoWindow returns a full custom view, so getInfoContents is not used for the
            // window.
            googleMap.setInfoWindowAdapter(this);
            googleMap.setOnInfoWindowClickListener(this);

            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    // Remembers the zoom after each camera move so recentring keeps the user's
                    // zoom.
                    zoomlevel = googleMap.getCameraPosition().zoom;
                }
            });
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Tracking data may arrive before the map has loaded; drawing again here puts
                    // the icons and marker on the loaded map.
                    if (deviceModel != null) {
                        setView();
                        addMarkersToMap();
                    }
                }
            });
        }
    }


    /**
     * Listener that keeps myLocationLatLng at the newest phone fix.
     */
    private MyLocationListener myLocationListenner;
    private LocationManager locationManager;
    /**
     * Name of the phone location provider; null when none is enabled, and then no updates are
     * requested.
     */
    private String provider;
    /**
     * Last known phone position; null until a fix is seen.
     */
    private LatLng myLocationLatLng;
    private WindowManager.LayoutParams params;
    private Window window;
    /**
     * Whether the floating menu panel is open; toggled by fab and pop_rl, reset by hideFABMenu.
     */
    private boolean isAdd;
    private View carLocationView;
    private AnimatorSet addBillTranslate1;
    private AnimatorSet addBillTranslate2;

    /**
     * 是否定位我的位置
     *
     * @param b
     */
    private void setMyLocationEnabled(boolean b) {
        // 如果没有定位权限则提示，否则打开定位权限
        if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            // 设置设置自己的位置或者车辆的位置
            if (googleMap != null)
                googleMap.setMyLocationEnabled(b);

            // Asks for updates every 3000 ms or 1 m of movement, and seeds the position from the
            // last known fix so the camera can move at once.
            if (provider != null) {
                // 直接请求位置更新
                locationManager.requestLocationUpdates(provider, 3000, 1.0f, myLocationListenner);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null)
                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }

        } else {
            // Without fine permission, both permissions are requested; fine permission is checked
            // again before the map layer and updates are touched.
            getRxPermissions().request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        if (ContextCompat.checkSelfPermission(RealTimeTrackingGoogleActivity.this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            // 设置设置自己的位置或者车辆的位置
                            googleMap.setMyLocationEnabled(b);

                            if (provider != null) {
                                // 直接请求位置更新
                                locationManager.requestLocationUpdates(provider, 3000, 1.0f, myLocationListenner);
                                Location location = locationManager.getLastKnownLocation(provider);
                                if (location != null)
                                    myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                            }
                        }
                    } else {
                        // Shown when the user denies the request; the map layer is left unchanged.
                        getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
                    }
                }
            });
        }
    }

    /**
     * 打开GPS 设置
     */
    protected void openGPSSettings() {
        // Picks network first, then GPS; when neither is enabled it tells the user and opens the
        // system location settings screen.
        if (locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            getvDelegate().toastShort(getString(R.string.LocationVC_NoPermission_tips));
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
        }
    }

    // 自己手机位置监听
    public class MyLocationListener implements LocationListener {
        /**
         * Only updates the stored position; the camera is not moved, so the new fix is used on the
         * next switch to phone location.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                myLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                Log.i("mylocation", "location null");
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

    }


    /**
     * 设置设备状态图标（电量、信号、卫星）
     */
    private void setView() {
        // All three icons start hidden and are shown only when their code appears in the device
        // parameters.
        electricityIv.setVisibility(View.GONE);
        signalIv.setVisibility(View.GONE);
        satellite_iv.setVisibility(View.GONE);

        if (!"".equals(deviceModel.DeviceParams)) {
            String[] string = deviceModel.DeviceParams.split(",");
            // Only the first three entries are checked: for "1,201,202,203" battery and signal
            // show while satellite stays hidden. Codes other than 201, 202 and 203 are ignored,
            // and a non-numeric entry throws from Integer.valueOf.
            int size = string.length > 3 ? 3 : string.length;
            for (int i = 0; i < size; i++) {
                switch ((Integer.valueOf(string[i]))) {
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

        //电量
        int Battery = deviceModel.Battery;
        // CaseData maps the battery level to an icon resource; signal and satellite count are
        // mapped the same way below.
        electricityIv.setImageResource(new CaseData().returnBattryIconID(Battery));
        //信号
        int Signal = deviceModel.Signal;
        signalIv.setImageResource(new CaseData().returnSinalIconID(Signal));
        //卫星数量
        int Satellite = deviceModel.Satellite;
        satellite_iv.setImageResource(new CaseData().returnSatelliteIconID(Satellite));
    }

    /**
     * 添加车辆marker
     */
    private void addMarkersToMap() {
        // Clears every marker first, so only one car marker exists after each draw.
        googleMap.clear();
        double dlatitude = deviceModel.Latitude;
        double dlongitude = deviceModel.Longitude;

        carLatLng = new LatLng(dlatitude, dlongitude);

        location_image.setImageDrawable(bitmap);
        // Status 1 or 2 uses the normal location background, any other status the offline
        // background.
        location_image_RelativeLayout.setBackgroundResource(deviceModel.Status == 1 || deviceModel.Status == 2 ? R.mipmap.elder_location_big : R.mipmap.device_location_offline_bg);

        // Rasterized after the avatar and background are set; setting them afterwards would not
        // change the marker icon.
        Bitmap bm = ToolsClass.getBitmapFromView(carLocationView);
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bm))
                .position(carLatLng)
                .draggable(true);
        marker = googleMap.addMarker(markerOption);
        // Showing the window calls getInfoWindow and render, which starts the address lookup.
        marker.showInfoWindow();

        moveToPoint(carLatLng);
    }

    /**
     * 根据当前位置点定位
     *
     * @param ll
     */
    private void moveToPoint(LatLng ll) {
        // A null position is ignored; moveCamera jumps to the target without animation.
        if (ll != null) {
            if (zoomlevel == -1) {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(ll).zoom(17).build();//1-20
                // 让地图移到指定位置
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                CameraPosition cameraPosition = new CameraPosition.Builder().target(ll).zoom(zoomlevel).build();//1-20
                // 让地图移到指定位置
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_tracking_google;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public RealTimeTrackingGooglePresent newP() {
        return new RealTimeTrackingGooglePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.LocationVC_Title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(service);
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        // Starts the service and sends command code "0039" with an empty argument; the refresh
        // button sends the same code with the flag set to true.
        super.onResume();
        startService(service);
        deviceListUtil = new DeviceListUtil(context, false);
        deviceListUtil.sendCommand("0039", "");
    }

    @Override
    public void onPause() {
        // Stops the service and removes phone location updates when either location permission is
        // granted; an exception from removal is ignored.
        super.onPause();
        stopService(service);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            try {
                locationManager.removeUpdates(myLocationListenner);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the map fragment's state in the same bundle as the activity's.
        mapFragment.onSaveInstanceState(outState);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * The same view is refilled on each call, and the map draws it as a snapshot.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Shows the nickname, or the serial number when the nickname is empty, plus the position type
     * text from CaseData and the device time formatted by ToolsClass.
     */
    private void render(Marker marker, View view) {
        TextView car_name_tv = (TextView) view.findViewById(R.id.car_name_tv);
        TextView car_type_tv = (TextView) view.findViewById(R.id.car_type_tv);
        TextView car_date_tv = (TextView) view.findViewById(R.id.car_date_tv);
        car_address_tv = (TextView) view.findViewById(R.id.car_address_tv);

        if (TextUtils.isEmpty(deviceModel.NickName)) {
            car_name_tv.setText(deviceModel.SerialNumber);
        } else {
            car_name_tv.setText(deviceModel.NickName);
        }


        car_type_tv.setText(context.getString(new CaseData().returnLocationType(deviceModel.PositionType)));
        car_date_tv.setText(ToolsClass.getStringToCal(deviceModel.DeviceUtcTime));

        // A redraw caused by an arriving address stops here, so no second lookup starts.
        if (addressShown) {
            addressShown = false;
            return;
        }
        addressRequestModel.Lat = deviceModel.OLat;
        addressRequestModel.Lng = deviceModel.OLng;
        // A render starts an address lookup from OLat/OLng, except the one that redraws a newly
        // arrived address. The reply fills car_address_tv through showAddressData, which keeps
        // the last rendered view's field.
        getP().address(sp.getString("Access_Token", ""), addressRequestModel);
    }

    public void showAddressData(AddressModel results) {
        // Called by the presenter with the lookup result.
        car_address_tv.setText(results.Address);
        // The shown window is a snapshot, so it is drawn again to include the address.
        if (marker != null && marker.isInfoWindowShown()) {
            addressShown = true;
            marker.showInfoWindow();
        }
    }

    public void showError(NetError error) {
    }

    /**
     * Uses only the first item of the response. With no avatar URL the default icon is drawn at
     * once; otherwise Glide loads the avatar, and its listener draws the marker with the image on
     * success or with the default icon on failure.
     */
    public void showData(PersonTrackingModel results) {
        deviceModel = results.Items.get(0);

        if (deviceModel.Avatar.isEmpty()) {
            bitmap = getResources().getDrawable(R.mipmap.head_default_icon);

            addMarkersToMap();
        } else {
            Glide.with(this).load(deviceModel.Avatar).error(R.mipmap.head_default_icon).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    bitmap = getResources().getDrawable(R.mipmap.head_default_icon);
                    addMarkersToMap();

                    // Returning false lets Glide still apply its error drawable to the target
                    // view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    bitmap = drawable;
                    addMarkersToMap();

                    return false;
                }
            }).into(location_image);
        }

        // Status icons are updated right away, without waiting for the avatar load that draws the
        // marker.
        setView();
    }

    @OnClick({R.id.fab, R.id.pop_rl, R.id.fab_fence_btn, R.id.fab_history_btn, R.id.location_iv, R.id.navigation_iv, R.id.fence_ll, R.id.history_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                isAdd = !isAdd;
                pop_rl.setVisibility(isAdd ? View.VISIBLE : View.GONE);
                window = getWindow();
                params = window.getAttributes();
                if (isAdd) {
                    params.dimAmount = 0;
                } else {
                    params.dimAmount = 0.5f;
                }
                window.setAttributes(params);
                break;
            case R.id.pop_rl:
                isAdd = !isAdd;
                pop_rl.setVisibility(isAdd ? View.VISIBLE : View.GONE);
                window = getWindow();
                params = window.getAttributes();
                if (isAdd) {
                    params.dimAmount = 0;
                } else {
                    params.dimAmount = 0.5f;
                }
                window.setAttributes(params);

                if (isAdd) {
                    addBillTranslate1.setTarget(fab_fence_btn);
                    addBillTranslate1.start();

                    addBillTranslate2.setTarget(fab_history_btn);
                    addBillTranslate2.start();
                }
                break;
            case R.id.history_ll:
                Router.newIntent(context).to(HistoryGoogleActivity.class).launch();
                hideFABMenu();
                break;
            case R.id.fence_ll:
                Router.newIntent(context).to(FenceListActivity.class).launch();
                hideFABMenu();
                break;
            case R.id.location_iv:
                deviceListUtil = new DeviceListUtil(context, true);
                deviceListUtil.sendCommand("0039", "");
                break;
            case R.id.navigation_iv:
                NavigationUtil.startNaviGoogle(context, deviceModel.Latitude, deviceModel.Longitude);
                break;
        }
    }

    /**
     * 关闭浮动按钮
     */
    private void hideFABMenu() {
        pop_rl.setVisibility(View.GONE);
        isAdd = false;
    }
}
