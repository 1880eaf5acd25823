/*
 * Lets the user place and size a circular geofence around a watch on an AMap map, then create,
 * edit or delete it through FencePresent. initData starts the map view, gets the AMap once, reads
 * the fence model and the stored watch position, centres the camera, and only then registers the
 * listeners. The camera centre is the fence centre: each camera change writes it into the shared
 * geoFenceModel and resizes the grey circle image, and each finished move asks the presenter for
 * an address. The confirm menu item opens a name and alarm-type dialog whose confirm sends create
 * or edit, chosen by the FromMark extra; showResult closes the screen when State is 0.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.GeoCodeSearchModel;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.model.GeofenceRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.present.FencePresent;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

public class AddFenceActivity extends XActivity<FencePresent> implements GeocodeSearch.OnGeocodeSearchListener{
    private static final String TAG = "AddFenceActivity";

    private AMap aMap;
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private int windownWidth;
    /**
     * Placeholder only; initM replaces it with the watch position read from shared preferences.
     */
    private LatLng carLatLng = new LatLng(22.110000, 113.330000);
    /**
     * The fence being edited, shared by every listener: Latitude and Longitude strings follow the
     * camera centre, Radius follows the seek bar, and Address holds the last lookup.
     */
    private GeoFenceModel geoFenceModel;
    private PopupWindow DialogPopupWindow;
    /**
     * Expected to be "Add" or "Edit"; it decides both how initM positions the camera and whether
     * confirm creates or edits.
     */
    private String FromMark = "";
    private Circle circle;
    private Marker marker;
    /**
     * Radius in metres as shown in the label; the seek bar keeps it at 100 or more.
     */
    private int currentRadius = 0;
    private RegeocodeQuery query;

    private GeofenceRequestModel geofenceRequestModel;
    private AddressRequestModel addressRequestModel;

    /**
     * Zoom used for every camera move; starts at 15.5, follows the user's zoom in onCameraChange
     * and is set from the radius when editing.
     */
    private float level = 15.5f;

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.AddFence_Lest)
    TextView AddFenceLest;
    @BindView(R.id.AddFence_Big)
    TextView AddFenceBig;
    @BindView(R.id.AddFence_FenceAddress)
    TextView AddFenceFenceAddress;
    @BindView(R.id.AddFence_FenceName_RelativeLayout)
    RelativeLayout AddFenceFenceNameRelativeLayout;
    @BindView(R.id.AddFence_SeekBar)
    SeekBar AddFenceSeekBar;
    @BindView(R.id.CircleGrey_ImageView)
    ImageView CircleGreyImageView;
    @BindView(R.id.location_image)
    ImageView locationImage;

    private static final int REQUESTEDIT = 100 ; // Activity请求代码，用于启动Activity接收返回值
    @Override
    protected String setToolbarTitle() {
        return gettitle();
    }

    private String gettitle() {
        // Reads the fence from the intent just for the title; initM assigns the field again from
        // the same extra.
        geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
        return geoFenceModel.FenceName;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Needs at least three menu items, or getItem throws.
        menu.getItem(2).setIcon(R.mipmap.complete);
        menu.getItem(1).setIcon(R.mipmap.chat_delete);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight1ItemClick() {
        // Deletion only happens after the user confirms in deleteDialog.
        deleteDialog();
        super.onRight1ItemClick();
    }

    @Override
    protected void onRight2ItemClick() {
        // Asks for the name and alarm type; the dialog's confirm sends the request.
        DialogMenu();
        super.onRight2ItemClick();
    }

    private void initListenerM() {
        //半径拖动条
        AddFenceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 10 is pushed back to 10, so the radius never drops under 100 m;
                // setProgress(10) fires this callback again with 10, which gives the same 100 m.
                // Otherwise each step is 10 m, e.g. progress 50 gives 500 m.
                if (progress < 10){
                    AddFenceSeekBar.setProgress(10);
                    geoFenceModel.Radius = 100;
                    currentRadius = 100;
                }else {
                    geoFenceModel.Radius = progress*10;
                    currentRadius = progress * 10;
                }
                AddFenceLest.setText(currentRadius +"m");

                // Redraws the circle image so its pixel size matches the new radius at the current
                // zoom.
                Circle();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                try {
                    // Removes any overlays so that only the watch marker added below remains; a
                    // failure here is only logged.
                    aMap.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Setting the bar from the stored radius, e.g. 500 m to progress 50, runs
                // onProgressChanged, which draws the circle for the loaded fence.
                AddFenceSeekBar.setProgress( geoFenceModel.Radius /10);

                // A fence without an address gets one looked up at the watch position, not at the
                // fence centre.
                if (geoFenceModel.Address.equals("")){
                    getAddress(carLatLng.latitude,carLatLng.longitude);
                }else {
                    AddFenceFenceAddress.setText(geoFenceModel.Address);
                }

                int IconId;
                // Status 1 or 2 in preferences picks the online icon; any other value, including a
                // missing one (-1), picks offline.
                if (globalVariablesp.getInt("Status", -1) == 1 || globalVariablesp.getInt("Status", -1) == 2){
                    IconId = R.mipmap.location_online;
                }else {
                    IconId = R.mipmap.location_offline;
                }
                aMap.addMarker(new MarkerOptions().position(carLatLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), IconId))));

            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

                // The fence centre follows the camera target on every change while the map moves,
                // stored as strings, and the zoom is kept so later moves and the circle size use
                // it.
                geoFenceModel.Latitude= cameraPosition.target.latitude+"";
                geoFenceModel.Longitude = cameraPosition.target.longitude+"";

                level = cameraPosition.zoom;

                // Runs on each change because a new zoom alters how many metres one pixel covers.
                Circle();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The address is requested once per finished move, not on every intermediate
                // camera change.
                getAddress(cameraPosition.target.latitude,cameraPosition.target.longitude);
            }

        });

        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                                       @Override
                                       public void onMapClick(LatLng latLng) {
                                           // Tapping recentres the camera on the tap at the
                                           // current zoom, which in turn runs onCameraChange and
                                           // the address lookup.
                                           geoFenceModel.Latitude= latLng.latitude+"";
                                           geoFenceModel.Longitude = latLng.longitude+"";
                                           changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, level, 0, 0)));
                                       }
        });

        AddFenceFenceAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen with the current fence; its answer comes back to
                // onActivityResult under REQUESTEDIT.
                Intent intent = new Intent(context, GeocodeSearchActivity.class);
                intent.putExtra("GeoFenceModel",geoFenceModel);
                startActivityForResult(intent,REQUESTEDIT);
            }
        });



    }

    /**
     * Each 1000 m band of radius has its own base zoom, plus half the radius (integer division)
     * over 10000. E.g. 500 m: 250/10000 = 0.025, level 15.225; 1500 m: 750/10000 = 0.075, level
     * 14.075. A negative radius or one of 5000 or more leaves level unchanged.
     */
    private void initMapLevel(int radio){
        if (radio >= 0 && radio < 1000){
            level = 15.2f + (float) (radio/2)/10000f;
        }else if (radio >= 1000 && radio < 2000){
            level = 14f + (float) (radio/2)/10000f;
        }else if (radio >= 2000 && radio < 3000){
            level = 13.7f + (float) (radio/2)/10000f;
        }else if (radio >=3000 && radio < 4000){
            level = 13f + (float) (radio/2)/10000f;
        }else if (radio >=4000 && radio < 5000){
            level = 12.9f + (float) (radio/2)/10000f;
        }
    }

    private void initM() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        windownWidth = getWindowManager().getDefaultDisplay().getWidth();

        FromMark = getIntent().getStringExtra("FromMark");
        geofenceRequestModel = new GeofenceRequestModel();
        addressRequestModel = new AddressRequestModel();
        geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
        // Ties the fence to the device id stored in preferences, or -1 if none is stored.
        geoFenceModel.DeviceId = globalVariablesp.getInt("Id", -1);

        // Preferences hold the position as strings; a missing value gives 0.0.
        carLatLng = new LatLng(Double.parseDouble(globalVariablesp.getString("Latitude","0.0")),Double.parseDouble(globalVariablesp.getString("Longitude","0.0")));
        // A FromMark other than Add or Edit skips both branches and leaves the camera where the
        // map starts.
        if (FromMark.equals("Add")){
            // A new zone from the list has no centre yet (0,0): it starts at the watch.
            if (Double.parseDouble(geoFenceModel.Latitude) == 0 && Double.parseDouble(geoFenceModel.Longitude) == 0) {
                geoFenceModel.Latitude = carLatLng.latitude + "";
                geoFenceModel.Longitude = carLatLng.longitude + "";
            }
            // New fences open at the default zoom of 15.5.
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(geoFenceModel.Latitude),Double.parseDouble(geoFenceModel.Longitude)), level, 0, 0)));
        }else if (FromMark.equals("Edit")){
            AddFenceFenceAddress.setText(geoFenceModel.Address);
            // The zoom is derived from the radius first, so the camera move below uses it.
            initMapLevel(geoFenceModel.Radius);
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(geoFenceModel.Latitude),Double.parseDouble(geoFenceModel.Longitude)), level, 0, 0)));
        }
    }

    /**
     * 逆地理编码，获取详细地址
     * @param latitude
     * @param longitude
     */
    public void getAddress(Double latitude,Double longitude){
        // Coordinates pass through ToolsClass.G2Gps before the request; element 0 becomes Lat and
        // element 1 Lng. showAddressData is this class's handler for an AddressModel reply.
        double[] gpsLatlng = ToolsClass.G2Gps(latitude, longitude);
        addressRequestModel.Lat = gpsLatlng[0];
        addressRequestModel.Lng = gpsLatlng[1];
        // Every request to the presenter carries the stored Access_Token, or an empty string if
        // none is stored.
        getP().address(globalVariablesp.getString("Access_Token", ""), addressRequestModel);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        initMapParam();
    }

    /**
     * 初始化AMap对象
     */
    private void initMapParam() {
        // The AMap must exist before initM, which moves the camera; listeners are registered only
        // after that initial position is set.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setCompassEnabled(true);

        }
        initM();
        initListenerM();
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * 调用moveCamera来改变可视区域
     */
    private void changeCamera(CameraUpdate update) {
        // Moves the view instantly, without animation.
        aMap.moveCamera(update);
    }

    /**
     * 删除围栏
     */
    public void deleteDialog(){
        // Deletion runs only from the positive button; cancel just closes the dialog.
        new MaterialDialog.Builder(context)
                .content(R.string.SafetyAreaVC_Alert_DeleteSafetyAreatips)
                .positiveText(R.string.App_Confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteGeofence();
                    }
                })
                .negativeText(R.string.App_Cancel)
                .show();
    }

    /**
     * 选择报警类型的对话框
     */
    private void DialogMenu() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View DialogView = inflater.inflate(R.layout.dialog_fence_view, null, true);
        TextView dialog_title = (TextView) DialogView.findViewById(R.id.dialog_title);
        dialog_title.setVisibility(View.VISIBLE);
        dialog_title.setText(getString(R.string.SafetyAreaVC_Alert_AddSafetyArea_typeLabel));

        RadioGroup AlarmType_RadioGroup = (RadioGroup) DialogView.findViewById(R.id.AlarmType_RadioGroup);
        RadioButton AlarmTypeIn_RadioButton = (RadioButton) DialogView.findViewById(R.id.AlarmTypeIn_RadioButton);
        RadioButton AlarmTypeOut_RadioButton = (RadioButton) DialogView.findViewById(R.id.AlarmTypeOut_RadioButton);
        RadioButton AlarmTypeInOut_RadioButton = (RadioButton) DialogView.findViewById(R.id.AlarmTypeInOut_RadioButton);
        // Pre-checks the button for the current alarm type (1 inside, 2 outside, 3 in and out);
        // any other value leaves none checked.
        switch (geoFenceModel.AlarmType){
            case 1:
                geoFenceModel.AlarmType = 1;
                AlarmTypeIn_RadioButton.setChecked(true);
                break;
            case 2:
                geoFenceModel.AlarmType = 2;
                AlarmTypeOut_RadioButton.setChecked(true);
                break;
            case 3:
                geoFenceModel.AlarmType = 3;
                AlarmTypeInOut_RadioButton.setChecked(true);
                break;
        }
        // Each choice is written to the model at once, so it stays changed even if the dialog is
        // then cancelled.
        AlarmType_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.AlarmTypeIn_RadioButton://在里面
                        geoFenceModel.AlarmType = 1;
                        break;
                    case R.id.AlarmTypeOut_RadioButton://在外面
                        geoFenceModel.AlarmType = 2;
                        break;
                    case R.id.AlarmTypeInOut_RadioButton://进出
                        geoFenceModel.AlarmType = 3;
                        break;
                }
            }
        });
        MaterialDialog dialog2 = new MaterialDialog.Builder(context)
                .customView(DialogView, true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText dialog_edt = (EditText) dialog.getCustomView().findViewById(R.id.dialog_edt);
                        // An empty name shows a toast and sends nothing.
                        if (dialog_edt.getText().toString().equals("")) {
                            Toast.makeText(context, getString(R.string.SafetyAreaVC_Alert_AddSafetyArea_textFieldEmptytips), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        geoFenceModel.FenceName = dialog_edt.getText().toString();
                        // The address label's current text is saved with the fence.
                        geoFenceModel.Address = AddFenceFenceAddress.getText().toString();
                        // The spinner is shown once the request is started; showResult or
                        // showError hides it.
                        if (FromMark.equals("Add")){
                            CreateGeofence();
                            progressView.show();
                        }else if (FromMark.equals("Edit")){
                            EditGeofence();
                            progressView.show();
                        }
                    }
                })
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .show();
        ((EditText) dialog2.getCustomView().findViewById(R.id.dialog_edt)).setText(geoFenceModel.FenceName);
    }

    public void Circle(){
        //按半径设置围栏圆形图片的大小
        Log.i("metersToRadius","Circle");
        // This local centre is the fence centre from the model, not the watch position held in the
        // field of the same name.
        LatLng carLatLng = new LatLng(Double.parseDouble(geoFenceModel.Latitude),Double.parseDouble(geoFenceModel.Longitude));
        int size = metersToRadius(Float.valueOf(geoFenceModel.Radius), aMap, carLatLng);
        Log.i("metersToRadius","size="+size);
        // The grey image gets the circle's diameter in pixels as both width and height.
        ViewGroup.LayoutParams para= CircleGreyImageView.getLayoutParams();
        para.height=size;
        para.width=size;
        CircleGreyImageView.setLayoutParams(para);

    }

    /**
     * 将半径（米）转换为屏幕上圆的直径像素值
     *
     * @param range
     * @param aMap
     * @param centerLatLng
     * @return
     */
    public int metersToRadius(float range, AMap aMap, LatLng centerLatLng) {
        Log.i("metersToRadius","range="+range+",centerLatLng="+centerLatLng);
        // getScalePerPixel gives the metres covered by one screen pixel at the current zoom.
        float scale = aMap.getScalePerPixel();
        // E.g. 500 m at 2 m per pixel is 250 pixels.
        int pixel = Math.round(range / scale);

        Projection projection = aMap.getProjection();
        Point center = projection.toScreenLocation(centerLatLng); //得到中心点屏幕座标
        Point right = new Point(center.x + pixel, center.y);
        Point left = new Point(center.x - pixel, center.y);

        // The two points lie pixel either side of the centre, so the result is 2 × pixel, the
        // diameter: 500 in the example above.
        return right.x - left.x;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A null result is ignored; otherwise province, city, district and formatted address are
        // joined without separators.
        if (regeocodeResult != null){
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            geoFenceModel.Address = regeocodeAddress.getProvince()+regeocodeAddress.getCity()+regeocodeAddress.getDistrict()+regeocodeAddress.getFormatAddress();
            AddFenceFenceAddress.setText(geoFenceModel.Address);
            Log.i("fence","regeocodeAddress="+regeocodeAddress);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    private void CreateGeofence() {
        // The whole model, with centre, radius, name, address and alarm type, is sent as the
        // request's Item.
        geofenceRequestModel.Item = geoFenceModel;
        getP().createGeofence(globalVariablesp.getString("Access_Token", ""), geofenceRequestModel);
    }
    private void EditGeofence() {
        geofenceRequestModel.Item = geoFenceModel;
        getP().editGeofence(globalVariablesp.getString("Access_Token", ""), geofenceRequestModel);
    }
    private void deleteGeofence() {
        // The spinner shows before the request; here the model itself is passed, not the request
        // wrapper.
        progressView.show();
        getP().deleteGeofence(globalVariablesp.getString("Access_Token", ""), geoFenceModel);
    }

    public void showAddressData(AddressModel results){
        // Replaces the model's address with the looked-up one and shows it in the label.
        geoFenceModel.Address = results.Address;
        AddFenceFenceAddress.setText(geoFenceModel.Address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with a result Intent is handled; the result code itself is not
        // checked.
        if (requestCode == REQUESTEDIT && data != null){
            String CmdValue = data.getStringExtra("CmdValue");
            // CmdValue carries the chosen place as JSON.
            GeoCodeSearchModel geoCodeSearchModel = new Gson().fromJson(CmdValue,GeoCodeSearchModel.class);
            geoFenceModel.Latitude = geoCodeSearchModel.Latitude+"";
            geoFenceModel.Longitude = geoCodeSearchModel.Longitude+"";
            // Sets the centre, asks for its address and moves the camera there at the current
            // zoom.
            getAddress(geoCodeSearchModel.Latitude,geoCodeSearchModel.Longitude);
            changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(geoCodeSearchModel.Latitude,geoCodeSearchModel.Longitude), level, 0, 0)));
        }

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs each lifecycle call forwarded; here it is torn down after the activity's
        // own onDestroy.
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the map view together with the activity.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map view together with the activity.
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its state in the same bundle that initData later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fence;
    }

    @Override
    public FencePresent newP()
    {
        return new FencePresent();
    }

    public void showError(NetError error)
    {
        // On a network error only the spinner is hidden; the screen stays open and no message is
        // shown.
        progressView.hide();
    }

    public void showResult(StateModel results) {
        // State 0 means the create, edit or delete succeeded and the screen closes; any other
        // state shows the server's Message.
        if (results.State == 0)
        {
            finish();
        }
        else
        {
            Toast.makeText(context, results.Message,Toast.LENGTH_SHORT).show();
        }
        progressView.hide();
    }
}
