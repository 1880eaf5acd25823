/*
 * Plays back one device's location history for a single day on an AMap view. getHistory builds a
 * request from the chosen day and the saved settings and passes it to the presenter. showData
 * stores the returned points, fits the camera to them and, in the route modes, draws the route
 * before it starts a Timer. Each timer tick goes through handler to UIChangedHandler on the main
 * thread, which draws the point at timeCount and then advances it. timeCount,
 * GetDeviceHistoryList, the markers and the play menu item are shared by the toggle, the dialogs
 * and the tick, and the play mode and display flags are re-read from SharedPref on every tick.
 */
package com.melveto.zszd.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.model.HistoryListModel;
import com.melveto.zszd.model.HistoryRequestModel;
import com.melveto.zszd.present.HistoryPresent;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HistoryActivity extends XActivity<HistoryPresent> {
    /**
     * Camera tilt in degrees used by the 2D and 3D buttons: 0 gives a flat view and 45 a tilted
     * one.
     */
    int pitchAngle = 45;
    String nickName = "";
    private MapView mapView = null;
    private AMap aMap = null;
    private View CarInformationPopupWindow;
    private TextView PopNickName_TextView, LocationType_TextView, LocationTime_TextView;
    private Marker marker = null, startMarker = null, endMarker = null;
    /**
     * Last zoom level reported when the camera stops moving; it is only written and logged.
     */
    private float level = 17;
    private Timer timer;
    /**
     * Index in GetDeviceHistoryList of the next point to play; it runs from 0 up to the list size,
     * and reaching the size ends playback.
     */
    private int timeCount = 0;
    /**
     * Timer period in milliseconds, so one point is drawn per second.
     */
    private int PlaySpeedGreed = 1000;
    private HistoryRequestModel historyModel = new HistoryRequestModel();
    /**
     * Points of the current day's track in playback order; showData replaces its contents and each
     * tick reads it by timeCount.
     */
    private List<HistoryListModel.ItemsBean> GetDeviceHistoryList = new ArrayList<>();
    /**
     * Local day bounds as yyyy-MM-dd HH:mm:ss text; getHistory converts both to UTC before sending
     * them.
     */
    private String startDateStr = "", endDateStr = "";
    private SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Seed for the date picker; Month is zero-based as in Calendar, so 0 is January.
     */
    private int Year = 1995, Month = 0, Day = 1;
    private String todayStr = "";
    private Handler UIChangedHandler;
    /**
     * Play mode: 0 draws the route with one moving marker, 1 drops a marker per point with no
     * route, and 2 draws the route and drops a marker per inner point. The value saved under
     * PlayModeInt takes precedence; this field is the fallback and the settings dialog's working
     * copy.
     */
    private int PlayMode = 2;
    /**
     * Working copies of the settings dialog switches; SharedPref holds the confirmed values.
     */
    private Boolean InfoWindowCheck = true,
            ShowLBSCheck = true,
            ShowWIFICheck = true;
    private ProgressView progressView;
    private TimerTask task;
    private ImageView Setting_ImageView, Tima_ImageView;

    /**
     * Third toolbar menu item, used as the play/pause toggle; checked means playing.
     */
    MenuItem play_CheckBox;
    /**
     * Coordinates of GetDeviceHistoryList in the same order, rebuilt by showData for the polyline
     * and for the start and end markers.
     */
    private List<LatLng> latLngList;
    private SharedPref globalVariablesp;

    public LatLngBounds latLngBounds;// 地图显示范围
    private ImageView Plus_ImageView, Minus_ImageView;
    private ImageView MapType2D_ImageView, MapType3D_ImageView;

    @Override
    protected void init() {
        //无网络进度状态
        progressView = new ProgressView(context);
        // initView reads the saved settings from this store, so it has to exist before initView
        // runs.
        globalVariablesp = SharedPref.getInstance(context);
        // The handler binds to the thread that runs init, and its handleMessage runs there. It has
        // to exist before the first timer starts.
        UIChangedHandler = new UIChangedHandler();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mapView is assigned in initView, so initView has to run before this call.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devicehistory_view;
    }

    @Override
    public HistoryPresent newP() {
        return new HistoryPresent();
    }

    @Override
    protected String setToolbarTitle() {
        // The title starts as today's date; picking another day in DatePopupWindow overwrites it.
        String today = ToolsClass.simpleDateFormat.format(new Date());
        return today;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 assumes the menu has at least three items and that the third is the play toggle;
        // its icon starts as the play symbol.
        play_CheckBox = menu.getItem(2).setIcon(R.mipmap.play_icon_start);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toggles playback. When paused with points loaded, it resumes from timeCount. If the last run
     * finished, it clears the map and restarts from the first point, redrawing the route in modes
     * 0 and 2. With no points it fetches the day again. When playing it stops the timer, and in
     * every case the item's checked state and icon are flipped afterwards.
     */
    @Override
    protected void onRight2ItemClick() {
        // 轨迹回放的播放与暂停
        if (!play_CheckBox.isChecked()) {
            if (GetDeviceHistoryList.size() != 0) {
                // A timeCount below the size means playback was paused midway, so scheduling
                // resumes at the same point; with 10 points paused at 4, the next tick draws index
                // 4.
                if (timeCount < GetDeviceHistoryList.size()) {
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 100;
                            handler.sendMessage(message);
                        }
                    };
                    // A delay of 0 makes the first point appear at once, then one appears every
                    // PlaySpeedGreed ms. A fresh Timer is needed each time because a cancelled
                    // java.util.Timer cannot be scheduled again.
                    timer.schedule(task, 0, PlaySpeedGreed);
                } else {
                    // All points were played, so reset to the start and remove the old markers and
                    // route. The marker reference is dropped because clear removed it from the
                    // map.
                    timeCount = 0;
                    aMap.clear();
                    marker = null;
                    if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0
                            || globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
                        drawLine();
                    }
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 100;
                            handler.sendMessage(message);
                        }
                    };
                    timer.schedule(task, 0, PlaySpeedGreed);
                }
            } else {
                // No points are loaded yet, so fetch them; showData starts playback itself when a
                // non-empty result arrives.
                getHistory();
            }
        } else {
            // The try absorbs the case where no timer or task was ever created.
            try {
                timer.cancel();
                task.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The toggle flips after acting on its old state; the fetch branch also ends checked, and
        // showData then sets it again from the result.
        if (play_CheckBox.isChecked()) {
            play_CheckBox.setChecked(false);
            play_CheckBox.setIcon(R.mipmap.play_icon_start);
        } else {
            play_CheckBox.setChecked(true);
            play_CheckBox.setIcon(R.mipmap.play_icon_stop);
        }
        super.onRight2ItemClick();
    }

    @Override
    public void onDestroy() {
        // Stop the ticks and drop any queued messages in both handlers, so no step touches the map
        // after it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        UIChangedHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mapView.onDestroy();// 此方法必须重写
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();// 此方法必须重写
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();// 此方法必须重写
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 实例化控件
     */
    @Override
    protected void initView() {
        // Fresh lists for each view setup; settings come from SharedPref, with the field value or
        // true as the default.
        GetDeviceHistoryList = new ArrayList<>();
        latLngList = new ArrayList<>();
        PlayMode = globalVariablesp.getInt("PlayModeInt", PlayMode);
        InfoWindowCheck = globalVariablesp.getBoolean("InfoWindowCheck", true);
        ShowLBSCheck = globalVariablesp.getBoolean("ShowLBSCheck", true);
        ShowWIFICheck = globalVariablesp.getBoolean("ShowWIFICheck", true);
        // 轨迹点信息
        CarInformationPopupWindow = LayoutInflater.from(context).inflate(R.layout.car_history_pop_view, null);
        // The popup is inflated once and reused for every marker's info window, so setInfoWindow
        // refills these three views before each show.
        LocationTime_TextView = CarInformationPopupWindow.findViewById(R.id.LocationTime_TextView);
        LocationType_TextView = CarInformationPopupWindow.findViewById(R.id.LocationType_TextView);
        PopNickName_TextView = CarInformationPopupWindow.findViewById(R.id.PopNickName_TextView);


        mapView = findViewById(R.id.mapView);
        // The guard attaches the map settings and listeners only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setCompassEnabled(true);

            // Returning the shared view from getInfoWindow replaces the whole default window, so
            // getInfoContents can return null.
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return CarInformationPopupWindow;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            //地图加载成功
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // The first fetch waits for the map to load, because showData animates the
                    // camera and draws on the map.
                    getHistory();
                }
            });
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    level = cameraPosition.zoom;
                    XLog.d("history", "level="+level);
                }
            });
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Markers carry their point index as z-index, so the clicked marker's z-index
                    // selects the row to show. Returning false keeps the map's default click
                    // handling.
                    setInfoWindow((int) marker.getZIndex());
                    return false;
                }
            });
        }

        // The default query covers today from 00:00:00 to 23:59:59 local time, and the date picker
        // starts on today.
        todayStr = sDateFormat.format(new java.util.Date());
        startDateStr = todayStr + " 00:00:00";
        endDateStr = todayStr + " 23:59:59";
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date());
        Year = startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
        Month = startCalendar.get(Calendar.MONTH);
        Day = startCalendar.get(Calendar.DATE);

        Tima_ImageView = (ImageView) findViewById(R.id.Tima_ImageView);
        Tima_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the date picker pauses playback first, so ticks stop drawing while a new
                // day is chosen; the settings button below does the same.
                if (play_CheckBox.isChecked()) {
                    play_CheckBox.setChecked(false);
                    play_CheckBox.setIcon(R.mipmap.play_icon_start);
                    try {
                        timer.cancel();
                        task.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                DatePopupWindow();
            }
        });
        Setting_ImageView = (ImageView) findViewById(R.id.Setting_ImageView);
        Setting_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (play_CheckBox.isChecked()) {
                    play_CheckBox.setChecked(false);
                    play_CheckBox.setIcon(R.mipmap.play_icon_start);
                    try {
                        timer.cancel();
                        task.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SettingAlertDialog();
            }
        });
        //缩小
        Minus_ImageView = findViewById(R.id.Minus_ImageView);
        Minus_ImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                aMap.animateCamera(CameraUpdateFactory.zoomOut());

            }
        });
        //放大
        Plus_ImageView = findViewById(R.id.Plus_ImageView);
        Plus_ImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
            }
        });

        //2D地图
        MapType2D_ImageView = findViewById(R.id.MapType2D_ImageView);
        MapType2D_ImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pitchAngle = 0;
                // Rebuilds the camera at the current target and zoom with tilt 0 and bearing 0,
                // giving a flat top-down view; the 3D button does the same with tilt 45.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        aMap.getCameraPosition().target, aMap.getCameraPosition().zoom, pitchAngle, 0));
                aMap.animateCamera(mCameraUpdate);
            }
        });
        //3D地图
        MapType3D_ImageView = findViewById(R.id.MapType3D_ImageView);
        MapType3D_ImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pitchAngle = 45;
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        aMap.getCameraPosition().target, aMap.getCameraPosition().zoom, pitchAngle, 0));
                aMap.animateCamera(mCameraUpdate);
            }
        });
    }

    // 定时器消息转交给界面刷新的 Handler
    Handler handler = new Handler() {
        // Bound to the thread that constructs the activity. The timer thread only posts what=100
        // here, and this forwards an empty message to UIChangedHandler, which ignores the message
        // content.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:
                    Message msg1 = UIChangedHandler.obtainMessage();
                    UIChangedHandler.sendMessage(msg1);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Draws one playback step per message. For index timeCount it uses the start icon at 0 and the
     * end icon at the last index. Other points get the online icon for DataType 1 or 2 and the
     * offline icon otherwise. With 3 points the ticks draw start, middle and end, and the fourth
     * tick finds timeCount equal to the size and stops.
     */
    class UIChangedHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (timeCount < GetDeviceHistoryList.size()) {
                    HistoryListModel.ItemsBean historyListModel = GetDeviceHistoryList.get(timeCount);
                    int iconID;
                    if (timeCount == 0) {
                        iconID = R.mipmap.school_bag_history_start;
                    } else if (timeCount == GetDeviceHistoryList.size() - 1) {
                        iconID = R.mipmap.school_bag_history_end;
                    } else {
                        if (historyListModel.DataType == 1 || historyListModel.DataType == 2) {
                            iconID = R.mipmap.location_online;
                        } else {
                            iconID = R.mipmap.location_offline;
                        }
                    }

                    double latitude = historyListModel.Lat;
                    double longitude = historyListModel.Lng;
                    LatLng latLng = new LatLng(latitude, longitude);

                    // The mode is re-read from SharedPref on each tick. Mode 0 moves a single
                    // marker through the inner points and removes it at the last point, because
                    // drawLine already placed the start and end markers.
                    if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0) {
                        if (timeCount != 0 && timeCount != GetDeviceHistoryList.size() - 1) {
                            if (marker == null) {
                                marker = aMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .zIndex(timeCount)
                                        .icon(BitmapDescriptorFactory.fromBitmap(
                                                BitmapFactory.decodeResource(getResources(),
                                                        iconID))));
                            } else {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(getResources(),
                                                iconID)));
                                marker.setPosition(latLng);
                                // The z-index follows the point index so that a marker click can
                                // look the point up.
                                marker.setZIndex(timeCount);
                            }
                        } else if (timeCount == GetDeviceHistoryList.size() - 1) {
                            if (marker != null) {
                                marker.destroy();
                            }
                        }
                    } else if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 1) {
                        marker = aMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .zIndex(timeCount)
                                .icon(BitmapDescriptorFactory.fromBitmap(
                                        BitmapFactory.decodeResource(getResources(),
                                                iconID))));
                    } else if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
                        if (timeCount != 0 && timeCount != GetDeviceHistoryList.size() - 1) {
                            marker = aMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .zIndex(timeCount)
                                    .icon(BitmapDescriptorFactory.fromBitmap(
                                            BitmapFactory.decodeResource(getResources(),
                                                    iconID))));
                        }
                    }

                    // The info window is shown before timeCount advances, so setInfoWindow sees
                    // timeCount equal to the drawn index.
                    if (globalVariablesp.getBoolean("InfoWindowCheck", true)) {
                        setInfoWindow(timeCount);
                    }
                    timeCount++;
                } else {
                    // Past the last point: stop the timer, reset the toggle to the play state and
                    // report that playback has ended.
                    try {
                        timer.cancel();
                        task.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    play_CheckBox.setIcon(R.mipmap.play_icon_start);
                    play_CheckBox.setChecked(false);
                    progressView.success(R.string.HistoryVC_Stop);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the history query from the selected day and the saved settings. It passes the query,
     * with the stored access token, to the presenter.
     */
    public void getHistory() {
        progressView.show();
        // -1 is used when no device id has been stored.
        historyModel.DeviceId = globalVariablesp.getInt("Id", -1);
        Log.i("Morgan", "startDateStr=" + startDateStr + "endDateStr=" + endDateStr);
        historyModel.StartTime = ToolsClass.getStringToUTC(startDateStr);
        historyModel.EndTime = ToolsClass.getStringToUTC(endDateStr);
        historyModel.MapType = Constant.MapType;
        // The LBS and Wi-Fi switches become 1/0 flags; the field values are only fallbacks when
        // nothing is saved.
        if (globalVariablesp.getBoolean("ShowLBSCheck", ShowLBSCheck)) {
            historyModel.ShowLbs = 1;
        } else {
            historyModel.ShowLbs = 0;
        }
        if (globalVariablesp.getBoolean("ShowWIFICheck", ShowWIFICheck)) {
            historyModel.ShowWifi = 1;
        } else {
            historyModel.ShowWifi = 0;
        }
        // Integer.MAX_VALUE asks for the largest possible count, so the whole day is requested in
        // one call.
        historyModel.SelectCount = Integer.MAX_VALUE;
        getP().getHistory(globalVariablesp.getString("Access_Token", ""), historyModel);
    }

    /**
     * Requires latLngList to hold at least one point. It draws the start marker, the route through
     * every point and the end marker. The end marker's z-index is the last index, so a click on it
     * shows the last point, and with a single point both markers sit on the same spot.
     */
    public void drawLine() {
        startMarker = aMap.addMarker(new MarkerOptions()
                .position(latLngList.get(0))
                .zIndex(0)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.mipmap.school_bag_history_start))));
        aMap.addPolyline(new PolylineOptions()
                .addAll(latLngList)
                .width(20)
                .color(0xAA00FF00));
        endMarker = aMap.addMarker(new MarkerOptions()
                .position(latLngList.get(latLngList.size() - 1))
                .zIndex(latLngList.size() - 1)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(),
                                R.mipmap.school_bag_history_end))));
    }

    /**
     * Shows the settings dialog. Its controls start from the saved values and edit the fields
     * directly. Confirm writes the fields to SharedPref and fetches the day again, and Cancel
     * restores the values captured when the dialog opened.
     */
    public void SettingAlertDialog() {
        View menuView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.history_setting_view, null, true);

        RadioGroup PlayMode_RadioGroup = menuView.findViewById(R.id.PlayMode_RadioGroup);
        RadioButton PlayMode_Line_RadioButton = menuView.findViewById(R.id.PlayMode_Line_RadioButton);
        RadioButton PlayMode_Dot_RadioButton = menuView.findViewById(R.id.PlayMode_Dot_RadioButton);
        RadioButton PlayMode_DotAndLine_RadioButton = menuView.findViewById(R.id.PlayMode_DotAndLine_RadioButton);

        // Snapshot of the saved mode, restored into PlayMode on Cancel so that an unconfirmed
        // choice does not linger in the field.
        final int savedPlayMode = globalVariablesp.getInt("PlayModeInt", PlayMode);
        switch (savedPlayMode) {
            case 0:
                PlayMode_Line_RadioButton.setChecked(true);
                break;
            case 1:
                PlayMode_Dot_RadioButton.setChecked(true);
                break;
            case 2:
                PlayMode_DotAndLine_RadioButton.setChecked(true);
                break;
            default:
                break;
        }
        PlayMode_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio ids map to modes: line is 0, dot is 1, and dot and line is 2.
                if (i == R.id.PlayMode_Line_RadioButton) {
                    PlayMode = 0;
                } else if (i == R.id.PlayMode_Dot_RadioButton) {
                    PlayMode = 1;
                } else if (i == R.id.PlayMode_DotAndLine_RadioButton) {
                    PlayMode = 2;
                }
            }
        });

        CheckBox InfoWindowCheckSwitchButton = menuView.findViewById(R.id.InfoWindowCheckSwitchButton);
        InfoWindowCheckSwitchButton.setChecked(globalVariablesp.getBoolean("InfoWindowCheck", InfoWindowCheck));
        InfoWindowCheckSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                InfoWindowCheck = b;
            }
        });
        CheckBox ShowLBSCheckSwitchButton = menuView.findViewById(R.id.ShowLBSCheckSwitchButton);
        ShowLBSCheckSwitchButton.setChecked(globalVariablesp.getBoolean("ShowLBSCheck", ShowLBSCheck));
        ShowLBSCheckSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ShowLBSCheck = b;
            }
        });
        CheckBox ShowWIFICheckSwitchButton = menuView.findViewById(R.id.ShowWIFICheckSwitchButton);
        ShowWIFICheckSwitchButton.setChecked(globalVariablesp.getBoolean("ShowWIFICheck", ShowWIFICheck));
        ShowWIFICheckSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ShowWIFICheck = b;
            }
        });

        // These snapshots are taken before the dialog is shown, so they hold the values from
        // before any edit.
        final Boolean savedInfoWindowCheck = InfoWindowCheck;
        final Boolean savedShowLBSCheck = ShowLBSCheck;
        final Boolean savedShowWIFICheck = ShowWIFICheck;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(menuView);
        // The dialog cannot be cancelled, so it closes only through Confirm or Cancel, and one of
        // the two paths always runs.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.App_Confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                globalVariablesp.putInt("PlayModeInt", PlayMode);
                globalVariablesp.putBoolean("InfoWindowCheck", InfoWindowCheck);
                globalVariablesp.putBoolean("ShowLBSCheck", ShowLBSCheck);
                globalVariablesp.putBoolean("ShowWIFICheck", ShowWIFICheck);
                // Refetching applies the new LBS and Wi-Fi flags and restarts playback with the
                // new mode.
                getHistory();
            }
        });
        builder.setNegativeButton(getString(R.string.App_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlayMode = savedPlayMode;
                InfoWindowCheck = savedInfoWindowCheck;
                ShowLBSCheck = savedShowLBSCheck;
                ShowWIFICheck = savedShowWIFICheck;
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 日期查询
     */
    public void DatePopupWindow() {
        // The chosen date becomes the toolbar title and the new day's 00:00:00 to 23:59:59 range,
        // and then that day is fetched.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Year = year;
                Month = monthOfYear;
                Day = dayOfMonth;
                String searchMonth, searchDay;
                // Month is zero-based, so values below 9 are months 1 to 9 and need a leading
                // zero: Month 8 gives 09 and Month 9 gives 10. Days below 10 are padded the same
                // way.
                if (Month < 9) {
                    searchMonth = "0" + (Month + 1);
                } else {
                    searchMonth = (Month + 1) + "";
                }
                if (Day < 10) {
                    searchDay = "0" + Day;
                } else {
                    searchDay = Day + "";
                }
                getToolbarTitle().setText(Year + "-" + searchMonth + "-" + searchDay);
                startDateStr = Year + "-" + searchMonth + "-" + searchDay + " 00:00:00";
                endDateStr = Year + "-" + searchMonth + "-" + searchDay + " 23:59:59";
                getHistory();
            }
        }, Year, Month, Day);
        // Failures while setting the limit or showing the dialog are swallowed, and then no picker
        // appears.
        try {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()+24*60*60);// 最大日期
            datePickerDialog.show();
        } catch (Exception exception) {

        }
    }

    /**
     * Any network error ends the progress display with a network failure message; playback state
     * is left as it was.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(HistoryListModel gankResults) {
        // States 0 and 100 count as success; any other state shows the no-data message and resets
        // the toggle to play.
        if (gankResults.State != 0 && gankResults.State != 100) {
            progressView.failed(R.string.HistoryVC_Tips_NoData);
            play_CheckBox.setChecked(false);
            play_CheckBox.setIcon(R.mipmap.play_icon_start);

        } else {
            progressView.hide();
            // A successful response replaces the track, removes every marker and line, forgets the
            // moving marker and rewinds timeCount before anything is drawn.
            GetDeviceHistoryList.clear();
            GetDeviceHistoryList.addAll(gankResults.Items);
            marker = null;
            aMap.clear();
            timeCount = 0;
            if (GetDeviceHistoryList.size() == 0) {
                progressView.failed(R.string.HistoryVC_Tips_NoData);
                play_CheckBox.setChecked(false);
                play_CheckBox.setIcon(R.mipmap.play_icon_start);

            } else {
                // The toggle shows the playing state before the camera animation ends, because
                // playback starts in onFinish.
                play_CheckBox.setChecked(true);
                play_CheckBox.setIcon(R.mipmap.play_icon_stop);
                latLngList.clear();
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // Each point goes into both the polyline list and the bounds, so the camera fits
                // the whole track.
                for (int i = 0; i < GetDeviceHistoryList.size(); i++) {
                    latLngList.add(new LatLng(GetDeviceHistoryList.get(i).Lat, GetDeviceHistoryList.get(i).Lng));
                    builder.include(new LatLng(GetDeviceHistoryList.get(i).Lat, GetDeviceHistoryList.get(i).Lng));
                }
                Log.i("Morgan", "latLngList=" + latLngList.size());
                latLngBounds = builder.build();
                aMap.clear();
                // 100 is the padding in pixels around the track. Playback starts only in onFinish;
                // if the animation is cancelled, onCancel does nothing and no timer is created.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100), new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0 || globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
                            drawLine();
                        }
                        timer = new Timer();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 100;
                                handler.sendMessage(message);
                            }
                        };
                        timer.schedule(task, 0, PlaySpeedGreed);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        }
    }

    /**
     * Fills the shared popup with the device name, the location type of the point at position and
     * that point's time, then opens the popup on a marker. The name falls back to the serial
     * number when no nickname is stored.
     */
    public void setInfoWindow(int position) {
        String nickName;
        if (globalVariablesp.getString("NickName", "").equals("")) {
            nickName = globalVariablesp.getString("SerialNumber", "");
        } else {
            nickName = globalVariablesp.getString("NickName", "");
        }

        PopNickName_TextView.setText(nickName);
        LocationType_TextView.setText(context.getString(new CaseData().returnLocationType(
                GetDeviceHistoryList.get(position).DataType)));
        LocationTime_TextView.setText(ToolsClass.getStringToCal(GetDeviceHistoryList.get(position).Time));
        if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0
                || globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
            // In modes 0 and 2 the marker is chosen by timeCount, not by position: the start
            // marker at 0, the end marker at the last index, and otherwise the moving or newest
            // marker. During playback the two values are equal.
            if (timeCount == 0) {
                startMarker.showInfoWindow();
            } else if (timeCount == GetDeviceHistoryList.size() - 1) {
                endMarker.showInfoWindow();
            } else if (marker != null) {
                marker.showInfoWindow();
            }
        } else {
            // In mode 1 the newest marker gets the window.
            marker.showInfoWindow();
        }
    }
}
