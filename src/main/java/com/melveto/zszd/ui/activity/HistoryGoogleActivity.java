/*
 * Shows one device's location history for a single day on a Google map and replays it point by
 * point. Once the map is ready, initMapParam configures it and, after the map has loaded, calls
 * getHistory, which fills a request and hands it to the presenter; the result comes back through
 * showData or showError. showData stores the points in GetDeviceHistoryList and latLngList, may
 * draw a track, fits the camera to them and then starts a Timer. Every tick sends message 100 to
 * handler, which forwards it to UIChangedHandler; that draws the point at timeCount and advances
 * it. Play mode and display flags are kept in SharedPref, edited in a settings dialog, and read
 * back on every draw.
 */
package com.melveto.zszd.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.model.HistoryListModel;
import com.melveto.zszd.model.HistoryRequestModel;
import com.melveto.zszd.present.HistoryGooglePresent;
import com.melveto.zszd.utils.CaseData;
import com.melveto.zszd.utils.DateTimePickDialogUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the map-ready callback and as the connection callback of the Google API client built
 * once the map is ready; the generic type is the presenter that getP returns.
 */
public class HistoryGoogleActivity extends XActivity<HistoryGooglePresent> implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Null until buildGoogleApiClient runs from initMapParam, which is why onPause and onResume
     * check it before use.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Persistent store for "PlayModeInt", "InfoWindowCheck", "ShowLBSCheck", "ShowWIFICheck", the
     * device "Id", "Access_Token", "NickName" and "SerialNumber". The drawing code reads the
     * stored values and uses the fields below only as defaults.
     */
    private SharedPref globalVariablesp;
    /**
     * Index into GetDeviceHistoryList of the next point to draw. It is set to 0 for new data, a
     * new date or a replay, and reaching the list size ends playback.
     */
    private int timeCount = 0;
    private Handler UIChangedHandler;
    private Timer timer;
    private TimerTask task;
    /**
     * Timer period in milliseconds, so one point is drawn per second; a day of 60 points takes
     * about a minute to replay.
     */
    private int PlaySpeedGreed = 1000;
    /**
     * Working copy of the play mode edited by the settings dialog: 0 track, 1 dots, 2 dots with
     * track. It only takes effect once the dialog's confirm button stores it.
     */
    private int PlayMode = 0;
    private Boolean InfoWindowCheck = false;
    private TextView PopNickName_TextView;
    private TextView LocationType_TextView;
    private TextView LocationTime_TextView;
    /**
     * A single inflated view reused as the info window of every marker; setInfoWindow rewrites its
     * text views before opening a window.
     */
    private View carInformationPopupWindow;
    /**
     * The third options-menu item, used as the play/pause toggle, where checked means playing. It
     * is assigned only in onPrepareOptionsMenu, so the handlers that use it assume the menu has
     * been prepared.
     */
    private MenuItem play_CheckBox;
    private HistoryRequestModel historyRequestModel;
    /**
     * Points of the current query in server order. A marker's z-index is its index in this list,
     * which lets a marker click find its data again.
     */
    private List<HistoryListModel.ItemsBean> GetDeviceHistoryList;
    private String startDateStr;
    private String endDateStr;
    private String todayStr;
    private Boolean ShowLBSCheck;
    private Boolean ShowWIFICheck;
    private ProgressView progressView;
    private LatLngBounds latLngBounds;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * The same points as LatLng, used for the polyline and for the start and end markers. It is
     * rebuilt only when showData receives a non-empty list.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    private LatLng myLocationLatLng;
    /**
     * Zoom recorded each time the camera comes to rest, so moveToPoint can keep the user's zoom
     * after its first move.
     */
    private float zoomlevel;
    /**
     * Created on the thread that builds the activity. It receives the timer thread's what=100
     * ticks and forwards each one to UIChangedHandler, so map drawing runs on that looper and not
     * on the timer thread.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // Only what=100 is acted on; any other message is passed to the base class.
            switch (msg.what) {
                case 100:
                    Message m = UIChangedHandler.obtainMessage();
                    UIChangedHandler.sendMessage(m);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Makes only the first moveToPoint call use the fixed zoom of 17.
     */
    private boolean isFirst = true;
    /**
     * The marker for the moving point. In mode 0 one marker is reused and moved; in modes 1 and 2
     * every tick adds a new marker and this holds the latest one. It is set to null whenever the
     * map is cleared, so a removed marker is never updated.
     */
    private Marker marker = null;
    /**
     * Set only by drawLine. setInfoWindow opens these at the first and last index in modes 0 and
     * 2.
     */
    private Marker startMarker = null;
    private Marker endMarker = null;
    private BitmapDescriptor bitmapDescriptor;
    private ImageView Tima_ImageView;
    private ImageView Setting_ImageView;
    private DateTimePickDialogUtil dateTimePickDialogUtil;
    /**
     * When a date is picked, the title shows it and the query covers that whole day: a picked
     * string D gives D 00:00:00 to D 23:59:59. Playback state, the map and the list are reset
     * before the fetch.
     */
    private DateTimePickDialogUtil.DateTimeSelectListener dateTimeSelectListener = new DateTimePickDialogUtil.DateTimeSelectListener() {
        @Override
        public void onDateTimeSelectListener(String DateTimeString, int type) {
            getToolbarTitle().setText(DateTimeString);
            startDateStr = DateTimeString + " 00:00:00";
            endDateStr = DateTimeString + " 23:59:59";

            // Marks the toggle as playing before any data arrives; showData sets it again to match
            // the result.
            play_CheckBox.setChecked(true);
            play_CheckBox.setIcon(R.mipmap.play_icon_stop);
            timeCount = 0;
            googleMap.clear();
            GetDeviceHistoryList.clear();

            getHistory();
        }
    };

    @Override
    public HistoryGooglePresent newP() {
        return new HistoryGooglePresent();
    }

    @Override
    protected String setToolbarTitle() {
        // Today's date in ToolsClass.simpleDateFormat, the same format init uses to build the
        // query range. The date dialog is opened with this title text.
        String today = ToolsClass.simpleDateFormat.format(new Date());
        return today;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the play item is at menu index 2 and starts it with the play icon.
        play_CheckBox = menu.getItem(2).setIcon(R.mipmap.play_icon_start);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Play/pause toggle. When stopped, it resumes from timeCount if points remain. If playback has
     * finished, it resets to 0, clears the map, redraws the track in modes 0 and 2 and starts
     * over; if there is no data, it fetches again. When playing, it cancels the timer. The
     * checkbox state is flipped afterwards.
     */
    @Override
    protected void onRight2ItemClick() {
        Log.i("googleHistory", "onRight2ItemClick");

        if (!play_CheckBox.isChecked()) {
            if (GetDeviceHistoryList.size() != 0) {
                if (timeCount < GetDeviceHistoryList.size()) {
                    // A new Timer is made on every start because a cancelled java.util.Timer
                    // cannot be scheduled again.
                    timer = new Timer();
                    task = new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = 100;
                            handler.sendMessage(message);
                        }
                    };
                    // A delay of 0 draws the next point at once, then one every PlaySpeedGreed
                    // milliseconds.
                    timer.schedule(task, 0, PlaySpeedGreed);
                } else {
                    timeCount = 0;
                    // Clearing the map also removes the polyline and the start and end markers, so
                    // drawLine must run again for the track modes.
                    googleMap.clear();
                    if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0 || globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
                        drawLine();
                    }
                    marker = null;
                    timer = new Timer();
                    task = new TimerTask() {
                        public void run() {
                            Message message = new Message();
                            message.what = 100;
                            handler.sendMessage(message);
                        }
                    };
                    timer.schedule(task, 0, PlaySpeedGreed);
                }

            } else {
                getHistory();
            }
        } else {
            // timer and task may still be null if playback never started; the resulting exception
            // is caught and only printed.
            try {
                timer.cancel();
                task.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The toggle is flipped after the action, so its state matches whatever the branch above
        // started or stopped.
        if (play_CheckBox.isChecked()) {
            play_CheckBox.setChecked(false);
            play_CheckBox.setIcon(R.mipmap.play_icon_start);
        } else {
            play_CheckBox.setChecked(true);
            play_CheckBox.setIcon(R.mipmap.play_icon_stop);
        }


        super.onRight2ItemClick();
    }

    /**
     * The first call centres at zoom 17. Later calls keep the zoom that was last recorded when the
     * camera came to rest.
     */
    private void moveToPoint(LatLng ll) {
        CameraPosition cameraPosition = null;
        if (isFirst) {
            isFirst = false;
            cameraPosition = new CameraPosition.Builder()
                    .target(ll)
                    .zoom(17f)
                    .build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            cameraPosition = new CameraPosition.Builder()
                    .target(ll)
                    .zoom(zoomlevel)
                    .build();
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }


    }

    /**
     * Disconnects the location client while paused; onResume connects it again.
     */
    protected void onPause() {
        super.onPause();
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        // The date listener is attached again on each resume.
        dateTimePickDialogUtil.setonDateTimeSelectListener(dateTimeSelectListener);

        super.onResume();
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Cancels the timer and drops pending ticks in both handlers, so no drawing runs after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(100);
        UIChangedHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Needs a non-empty latLngList, because it reads index 0 and size-1. It draws a width-20
     * geodesic polyline in green with alpha 0xaa (about two-thirds opaque). The start and end
     * markers get z-index 0 and size-1, so clicking them opens the first and last entries of the
     * list.
     */
    public void drawLine() {
        googleMap.addPolyline((new PolylineOptions())
                .addAll(latLngList).width(20).color(0xaa00ff00)
                .geodesic(true));

        if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0 || globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
            BitmapDescriptor strBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.school_bag_history_start);
            BitmapDescriptor endBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.school_bag_history_end);

            startMarker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLngList.get(0).latitude, latLngList.get(0).longitude))
                    .zIndex(0)
                    .icon(strBitmapDescriptor));

            endMarker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latLngList.get(latLngList.size() - 1).latitude, latLngList.get(latLngList.size() - 1).longitude))
                    .zIndex(latLngList.size() - 1)
                    .icon(endBitmapDescriptor));
        }


    }

    /**
     * Reads the stored settings: play mode defaults to 0, and the three flags default to true. The
     * initial query range is today, from 00:00:00 to 23:59:59.
     */
    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        dateTimePickDialogUtil = new DateTimePickDialogUtil(context);
        progressView = new ProgressView(context);
        todayStr = ToolsClass.simpleDateFormat.format(new Date());
        startDateStr = todayStr + " 00:00:00";
        endDateStr = todayStr + " 23:59:59";
        GetDeviceHistoryList = new ArrayList<>();
        UIChangedHandler = new UIChangedHandler();
        historyRequestModel = new HistoryRequestModel();
        GetDeviceHistoryList = new ArrayList<>();
        PlayMode = globalVariablesp.getInt("PlayModeInt", PlayMode);
        InfoWindowCheck = globalVariablesp.getBoolean("InfoWindowCheck", true);
        ShowLBSCheck = globalVariablesp.getBoolean("ShowLBSCheck", true);
        ShowWIFICheck = globalVariablesp.getBoolean("ShowWIFICheck", true);


    }

    /**
     * Builds a client for the fused location API. connect leads to onConnected, which centres the
     * map on the last known location.
     */
    protected synchronized void buildGoogleApiClient() {

        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();

    }


    /**
     * Called once the map fragment's map exists. Nothing in the class touches googleMap before
     * this point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        initMapParam();
    }

    /**
     * History is fetched only from the map-loaded callback. By then the map has been laid out,
     * which showData's bounds-with-padding camera update requires.
     */
    private void initMapParam() {
        if (googleMap != null) {
            buildGoogleApiClient();
            googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    // Saved for moveToPoint, so later moves keep the user's zoom.
                    zoomlevel = googleMap.getCameraPosition().zoom;
                }
            });
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            // Every marker gets the same shared view, filled by setInfoWindow just before it is
            // shown.
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker arg0) {

                    return carInformationPopupWindow;

                }

                @Override
                public View getInfoContents(Marker arg0) {
                    return null;
                }
            });
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    getHistory();
                }
            });

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The z-index holds the list index, so the cast recovers the point. Returning
                    // false keeps the map's default click behaviour of centring the marker and
                    // opening its window.
                    setInfoWindow((int) marker.getZIndex());
                    return false;
                }
            });

        }
    }


    @Override
    protected void initView() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.googleMap);
        mapFragment.getMapAsync(this);

        carInformationPopupWindow = LayoutInflater.from(context).inflate(R.layout.car_history_pop_view, null);
        LocationTime_TextView = (TextView) carInformationPopupWindow.findViewById(R.id.LocationTime_TextView);
        LocationType_TextView = (TextView) carInformationPopupWindow.findViewById(R.id.LocationType_TextView);
        PopNickName_TextView = (TextView) carInformationPopupWindow.findViewById(R.id.PopNickName_TextView);

        Tima_ImageView = (ImageView) findViewById(R.id.Tima_ImageView);
        // Pauses playback if it is running, then opens the date dialog at the date shown in the
        // title, with type 0.
        Tima_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
                dateTimePickDialogUtil.showDateTimeDialog(getToolbarTitle().getText().toString(), 0);

            }
        });
        Setting_ImageView = (ImageView) findViewById(R.id.Setting_ImageView);
        // Pauses playback if it is running, then opens the settings dialog.
        Setting_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_google_history;
    }


    /**
     * The dialog's controls start from the stored values, and edits change only the fields.
     * Confirm stores the fields and fetches again, since the LBS and Wi-Fi flags change the
     * request and the mode changes the drawing. Cancel restores the snapshot. The dialog cannot be
     * dismissed in any other way.
     */
    public void SettingAlertDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);//取得layoutInflater服务
        View menuView = layoutInflater.inflate(R.layout.history_setting_view, null, true);//转换Layout
        RadioGroup PlayMode_RadioGroup = (RadioGroup) menuView.findViewById(R.id.PlayMode_RadioGroup);
        RadioButton PlayMode_Line_RadioButton = (RadioButton) menuView.findViewById(R.id.PlayMode_Line_RadioButton);
        RadioButton PlayMode_Dot_RadioButton = (RadioButton) menuView.findViewById(R.id.PlayMode_Dot_RadioButton);

        RadioButton PlayMode_DotAndLine_RadioButton = (RadioButton) menuView.findViewById(R.id.PlayMode_DotAndLine_RadioButton);

        // A stored value outside 0 to 2 leaves no radio button checked.
        switch (globalVariablesp.getInt("PlayModeInt", PlayMode)) {
            case 0:
                PlayMode_Line_RadioButton.setChecked(true);
                break;
            case 1:
                PlayMode_Dot_RadioButton.setChecked(true);
                break;
            case 2:
                PlayMode_DotAndLine_RadioButton.setChecked(true);
                break;
        }

        PlayMode_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (i == R.id.PlayMode_Line_RadioButton) {
                    PlayMode = 0;//轨迹
                } else if (i == R.id.PlayMode_Dot_RadioButton) {
                    PlayMode = 1;//点
                } else if (i == R.id.PlayMode_DotAndLine_RadioButton) {
                    PlayMode = 2;//点带轨迹
                }
            }
        });

        CheckBox InfoWindowCheckSwitchButton = (CheckBox) menuView.findViewById(R.id.InfoWindowCheckSwitchButton);
        InfoWindowCheckSwitchButton.setChecked(globalVariablesp.getBoolean("InfoWindowCheck", InfoWindowCheck));
        InfoWindowCheckSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InfoWindowCheck = isChecked;
            }
        });

        CheckBox ShowLBSCheckSwitchButton = (CheckBox) menuView.findViewById(R.id.ShowLBSCheckSwitchButton);
        ShowLBSCheckSwitchButton.setChecked(globalVariablesp.getBoolean("ShowLBSCheck", ShowLBSCheck));
        ShowLBSCheckSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShowLBSCheck = isChecked;
            }
        });

        CheckBox ShowWIFICheckSwitchButton = (CheckBox) menuView.findViewById(R.id.ShowWIFICheckSwitchButton);
        ShowWIFICheckSwitchButton.setChecked(globalVariablesp.getBoolean("ShowWIFICheck", ShowWIFICheck));
        ShowWIFICheckSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ShowWIFICheck = isChecked;
            }
        });

        // Snapshot taken before the dialog is shown, so it holds the values from before any edit
        // made in this dialog.
        final int savedPlayMode = PlayMode;
        final Boolean savedInfoWindowCheck = InfoWindowCheck;
        final Boolean savedShowLBSCheck = ShowLBSCheck;
        final Boolean savedShowWIFICheck = ShowWIFICheck;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(menuView);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.App_Confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        globalVariablesp.putInt("PlayModeInt", PlayMode);
                        globalVariablesp.putBoolean("InfoWindowCheck", InfoWindowCheck);
                        globalVariablesp.putBoolean("ShowLBSCheck", ShowLBSCheck);
                        globalVariablesp.putBoolean("ShowWIFICheck", ShowWIFICheck);
                        getHistory();

                    }
                });
        builder.setNegativeButton(getString(R.string.App_Cancel),
                new DialogInterface.OnClickListener() {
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
     * Builds the request from the stored device Id (-1 if none) and the day range converted to
     * UTC. The LBS and Wi-Fi flags are sent as 1 or 0, and SelectCount is set to
     * Integer.MAX_VALUE. The stored access token, or an empty string, goes with it to the
     * presenter.
     */
    private void getHistory() {
        progressView.show();
        historyRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);
        Log.i("Jacky", "startDateStr=" + startDateStr + "endDateStr=" + endDateStr);
        historyRequestModel.StartTime = ToolsClass.getStringToUTC(startDateStr);
        historyRequestModel.EndTime = ToolsClass.getStringToUTC(endDateStr);
        historyRequestModel.MapType = Constant.MapType;
        if (globalVariablesp.getBoolean("ShowLBSCheck", ShowLBSCheck)) {
            historyRequestModel.ShowLbs = 1;
        } else {
            historyRequestModel.ShowLbs = 0;
        }
        if (globalVariablesp.getBoolean("ShowWIFICheck", ShowWIFICheck)) {
            historyRequestModel.ShowWifi = 1;
        } else {
            historyRequestModel.ShowWifi = 0;
        }
        historyRequestModel.SelectCount = Integer.MAX_VALUE;
        getP().getHistory(globalVariablesp.getString("Access_Token", ""), historyRequestModel);
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    /**
     * Replaces the current data with the result and resets playback to index 0. With points, it
     * builds both point lists and the bounds, then draws the track for modes 0 and 2 before the
     * camera moves.
     */
    public void showData(HistoryListModel results) {
        try {
            // Only State 0 and 100 are handled as results. Any other State is reported as no data;
            // an exception in this body hides the progress view.
            if (results.State == 0 || results.State == 100) {
                progressView.hide();
                GetDeviceHistoryList.clear();
                // A null Items list raises an exception here; the catch below hides the progress
                // view.
                GetDeviceHistoryList.addAll(results.Items);
                marker = null;
                googleMap.clear();
                timeCount = 0;
                if (GetDeviceHistoryList.size() > 0) {
                    play_CheckBox.setChecked(true);
                    play_CheckBox.setIcon(R.mipmap.play_icon_stop);

                    latLngList.clear();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < GetDeviceHistoryList.size(); i++) {
                        latLngList.add(new LatLng(GetDeviceHistoryList.get(i).Lat, GetDeviceHistoryList.get(i).Lng));
                        builder.include(new LatLng(GetDeviceHistoryList.get(i).Lat, GetDeviceHistoryList.get(i).Lng));
                    }
                    if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0 || globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
                        drawLine();
                    }
                    latLngBounds = builder.build();
                    // Fits every point with 100 px of padding. Playback starts only when the
                    // animation finishes; if it is cancelled, onCancel does nothing and playback
                    // waits for the play button.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100), new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            timer = new Timer();
                            task = new TimerTask() {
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

                } else {
                    play_CheckBox.setChecked(false);
                    play_CheckBox.setIcon(R.mipmap.play_icon_start);
                    progressView.failed(R.string.HistoryVC_Tips_NoData);
                }

            } else {
                play_CheckBox.setChecked(false);
                play_CheckBox.setIcon(R.mipmap.play_icon_start);
                progressView.failed(R.string.HistoryVC_Tips_NoData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressView.hide();
        }
    }


    /**
     * Needs either fine or coarse location permission. The last known location may be null, and
     * then the camera is not moved.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (lastLocation != null) {
                Log.i("位置", "lat=" + lastLocation.getLatitude() + " ,  lon=" + lastLocation.getLongitude());
                myLocationLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                moveToPoint(myLocationLatLng);
            } else {
                Log.i("位置", "lastLocation 为null");
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Fills the shared popup with the nickname, falling back to SerialNumber when NickName is
     * empty, and with the location type and time of the point at position. The marker to open is
     * chosen from timeCount: in the track modes the start marker at 0, the end marker at the last
     * index, otherwise the moving marker.
     */
    public void setInfoWindow(int position) {

        String nickName = "";
        if (globalVariablesp.getString("NickName", "").equals("")) {
            nickName = globalVariablesp.getString("SerialNumber", "");
        } else {
            nickName = globalVariablesp.getString("NickName", "");
        }
        PopNickName_TextView.setText(nickName);
        LocationType_TextView.setText(context.getString(new CaseData().returnLocationType(GetDeviceHistoryList.get(position).DataType)));
        LocationTime_TextView.setText(ToolsClass.getStringToCal(GetDeviceHistoryList.get(position).Time));
        if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0 || globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {//判断是否轨迹
            if (timeCount == 0) {
                startMarker.showInfoWindow();
            } else if (timeCount == GetDeviceHistoryList.size() - 1) {
                endMarker.showInfoWindow();
            } else if (marker != null) {
                marker.showInfoWindow();
            }
        } else {
            marker.showInfoWindow();
        }
    }

    /**
     * Runs one playback step per tick: it draws the point at timeCount and advances. Once past the
     * end, it stops the timer and marks playback as stopped.
     */
    class UIChangedHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            try {

                if (timeCount < GetDeviceHistoryList.size()) {
                    HistoryListModel.ItemsBean historyListModel = GetDeviceHistoryList.get(timeCount);
                    int iconID;
                    // With 5 points, index 0 gets the start icon and index 4 the end icon. Indexes
                    // 1 to 3 get the online icon when DataType is 1 or 2, and the offline icon
                    // otherwise.
                    if (timeCount == 0) {
                        iconID = R.mipmap.school_bag_history_start;
                    } else if (timeCount == GetDeviceHistoryList.size() - 1) {
                        iconID = R.mipmap.school_bag_history_end;
                    } else {
                        iconID = historyListModel.DataType == 1 || historyListModel.DataType == 2 ? R.mipmap.location_online : R.mipmap.location_offline;
                    }
                    double latitude = historyListModel.Lat;
                    double longitude = historyListModel.Lng;
                    LatLng latLng = new LatLng(latitude, longitude);


                    // In track mode, drawLine already placed the start and end markers, so one
                    // marker follows the middle points. It is removed at the last index, leaving
                    // only the end marker. With a single point, index 0 is also the last, so
                    // nothing is added.
                    if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 0) {
                        if (timeCount == 0 || timeCount == GetDeviceHistoryList.size() - 1) {
                            if (timeCount == GetDeviceHistoryList.size() - 1 && marker != null) {
                                marker.remove();
                            }
                        } else {
                            if (marker == null) {
                                marker = googleMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .zIndex(timeCount)
                                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), iconID))));
                            } else {
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), iconID)));
                                marker.setPosition(latLng);
                                marker.setZIndex(timeCount);
                            }
                        }
                    } else if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 1) {
                        marker = googleMap.addMarker(new MarkerOptions()
                                .position(latLng)
                                .zIndex(timeCount)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), iconID))));
                    } else if (globalVariablesp.getInt("PlayModeInt", PlayMode) == 2) {
                        if (timeCount == 0 || timeCount == GetDeviceHistoryList.size() - 1) {

                        } else {
                            marker = googleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .zIndex(timeCount)
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), iconID))));
                        }


                    }
                    // The stored flag defaults to true, so info windows follow each drawn point
                    // unless it has been turned off.
                    if (globalVariablesp.getBoolean("InfoWindowCheck", true)) {
                        setInfoWindow(timeCount);
                    }
                    // Advances after drawing: with 5 points, drawing index 4 leaves timeCount at
                    // 5, which equals the size, so the next tick stops playback.
                    timeCount++;

                } else {
                    // Playback has reached the end. The timer is cancelled, and an exception from
                    // missing timer objects is only printed.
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
                // An exception here comes before timeCount++, so the next tick tries the same
                // index again.
                e.printStackTrace();
            }

        }
    }
}
