/*
 * Lets the user place or edit a circular geofence on a Google map and send it to the server
 * through FenceGooglePresent. The map loads asynchronously: onMapReady attaches the listeners,
 * then initM reads the "FromMark" extra ("Add" or "Edit"), the GeoFenceModel extra and values
 * stored in SharedPref, and centres the camera. Camera moves, map taps and the seek bar all write
 * into the one shared geoFenceModel and redraw through Circle(), while address lookups go out
 * through the presenter and showAddressData displays a returned address. The toolbar's right items
 * open either the name and alarm-type dialog that creates or edits the fence, or a delete
 * confirmation. showResult closes the screen when the returned State is 0.
 */
package com.melveto.zszd.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melveto.zszd.R;
import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.AddressRequestModel;
import com.melveto.zszd.model.GeoFenceModel;
import com.melveto.zszd.model.GeofenceRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.present.FenceGooglePresent;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * The presenter is created in newP() and reached through getP(); map readiness arrives through the
 * OnMapReadyCallback interface.
 */
public class AddFenceGoogleActivity extends XActivity<FenceGooglePresent> implements OnMapReadyCallback {


    @BindView(R.id.AddFence_FenceAddress)
    TextView AddFenceFenceAddress;
    @BindView(R.id.AddFence_FenceName_RelativeLayout)
    RelativeLayout AddFenceFenceNameRelativeLayout;
    @BindView(R.id.AddFence_Lest)
    TextView AddFenceLest;
    @BindView(R.id.AddFence_Big)
    TextView AddFenceBig;
    @BindView(R.id.CircleGrey_ImageView)
    ImageView CircleGreyImageView;
    @BindView(R.id.location_image)
    ImageView locationImage;
    @BindView(R.id.AddFence_SeekBar)
    SeekBar AddFenceSeekBar;

    private SupportMapFragment mapFragment; // SupportMapFragment类全路径：com.google.android.gms.maps.SupportMapFragment
    /**
     * Null until onMapReady runs; every method that touches the map relies on that callback having
     * already fired.
     */
    private GoogleMap googleMap;  //Googlegoogleapi全路径：com.google.android.gms.maps.GoogleMap


    private SharedPref globalVariablesp;



    private PopupWindow DialogPopupWindow;
    private Marker marker;
    private Circle circle;
    private ProgressView progressView;
    /**
     * The fence being created or edited, taken from the intent extra; the listeners, the dialogs
     * and all three requests read and write this single object.
     */
    private GeoFenceModel geoFenceModel;
    private GeofenceRequestModel geofenceRequestModel;
    private int windownWidth;
    /**
     * Centre of the fence marker, rebuilt from geoFenceModel's string coordinates on each Circle()
     * call.
     */
    private LatLng geoFenceLatLng;
    private Marker carMarker,geoMarker;
    /**
     * Device position shown by carMarker; initM replaces this literal with coordinates stored in
     * SharedPref, which default to "0.0".
     */
    private LatLng carLatLng=new LatLng(22.11,113.33);
    /**
     * Set from the "FromMark" extra and compared against "Add" and "Edit" in initM, gettitle and
     * the save dialog; the extra must be present, since equals is called on it.
     */
    private String FromMark="";
    private int currentRadius=0;
    /**
     * Last camera zoom recorded by onCameraMove; -1 means no move has been seen yet, so
     * moveToPoint falls back to zoom 15.5.
     */
    private float level=-1.0F;
    private float levelRatio=15.5F;
    private AddressRequestModel addressRequestModel;
    private Geocoder geocoder;



    /**
     * Called from onMapReady, so googleMap is already set when moveToPoint runs below.
     */
    private void initM(){
        globalVariablesp=SharedPref.getInstance(context);
        progressView=new ProgressView(context);
        windownWidth=getWindowManager().getDefaultDisplay().getWidth();
        geocoder=new Geocoder(context, Locale.getDefault());
        FromMark=getIntent().getStringExtra("FromMark");
        // Stored coordinates are strings; parseDouble throws if a stored value is not numeric.
        carLatLng=new LatLng(Double.parseDouble(globalVariablesp.getString("Latitude","0.0")),Double.parseDouble(globalVariablesp.getString("Longitude","0.0")));
        geofenceRequestModel=new GeofenceRequestModel();
        addressRequestModel=new AddressRequestModel();

        geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
        // DeviceId comes from the stored "Id" and is -1 when none is stored.
        geoFenceModel.DeviceId=globalVariablesp.getInt("Id",-1);
        // Add starts the fence at the device's stored position; Edit keeps the model's own
        // coordinates and shows its saved address.
        if(FromMark.equals("Add")){//添加
            geoFenceModel.Latitude=globalVariablesp.getString("Latitude","0.0");
            geoFenceModel.Longitude=globalVariablesp.getString("Longitude","0.0");
            moveToPoint(carLatLng);
        }else if(FromMark.equals("Edit")){//编辑
            AddFenceFenceAddress.setText(geoFenceModel.Address);
            moveToPoint(new LatLng(Double.parseDouble(geoFenceModel.Latitude),Double.parseDouble(geoFenceModel.Longitude)));
        }
        // The task sleeps one second off the UI thread, then sets the seek bar from the stored
        // radius and draws the circle back on the UI thread.
        new  AsyncTaskCircle().executeOnExecutor(Executors
                .newCachedThreadPool());


    }

    @Override
    protected String setToolbarTitle() {
        return gettitle();
    }
    /**
     * Reads the extras directly instead of using fields set by initM, which only runs once the map
     * is ready. Add uses the string resource; any other mark uses the fence's name.
     */
    private String gettitle( ) {
        String strTemp="";
        FromMark=getIntent().getStringExtra("FromMark");
        if(FromMark.equals("Add")){
            strTemp= context.getResources().getString(R.string.SafetyAreaVC_addTitle);
        }else {
            geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
            strTemp= geoFenceModel.FenceName;
        }
        return strTemp ;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 gets the complete icon and index 1 the delete icon, so the menu must hold at
        // least three items.
        menu.getItem(2).setIcon(R.mipmap.complete);
        menu.getItem(1).setIcon(R.mipmap.chat_delete);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // Opens the name and alarm-type dialog, whose confirm button creates or edits the fence.
        DialogMenu();
        super.onRight2ItemClick();
    }

    @Override
    protected void onRight1ItemClick() {
        deleteDialog();
        super.onRight1ItemClick();
    }


    private void initListenerM(){
        // 赋范围
        AddFenceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 10 snaps back to 10, so the radius never drops under 100 m;
                // otherwise each step is 10 m, e.g. progress 35 gives 350 m. setProgress(10)
                // changes the progress and fires this listener again with 10, which then takes the
                // else branch.
                if (progress<10){
                    AddFenceSeekBar.setProgress(10);
                    geoFenceModel.Radius=100;
                    currentRadius=100;
                }else {
                    geoFenceModel.Radius=progress*10;
                    currentRadius=progress*10;
                }
                AddFenceLest.setText(currentRadius+"m");
                Circle();
            }
        });

        // Only records the camera target and zoom while moving; the address lookup and redraw wait
        // for the idle callback.
        googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                geoFenceModel.Latitude=googleMap.getCameraPosition().target.latitude+"";
                geoFenceModel.Longitude=googleMap.getCameraPosition().target.longitude+"";
                level=googleMap.getCameraPosition().zoom;
            }
        });

        // Once the camera stops, fetches the address of the new centre and redraws the circle
        // there.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                getAddress(googleMap.getCameraPosition().target.latitude,googleMap.getCameraPosition().target.longitude);
                Circle();

            }
        });

        // A tap makes the tapped point the fence centre, requests its address, moves the camera
        // there while keeping the zoom, and redraws.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                geoFenceModel.Latitude=latLng.latitude+"";
                geoFenceModel.Longitude=latLng.longitude+"";
                getAddress(latLng.latitude,latLng.longitude);
                moveToPoint(latLng);
                Circle();
            }
        });
    }
    /**
     * Converts the coordinates with ToolsClass.G2Gps before filling the request, taking index 0 as
     * latitude and index 1 as longitude; the stored access token is sent, or an empty string when
     * none is stored.
     */
    public void getAddress(Double latitude,Double longitude) {
        double[] gpsLatlng = ToolsClass.G2Gps(latitude, longitude);
        addressRequestModel.Lat = gpsLatlng[0];
        addressRequestModel.Lng = gpsLatlng[1];
        getP().address(globalVariablesp.getString("Access_Token",""),addressRequestModel);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // initMapParam starts the asynchronous map load, and the map fragment is also handed the
        // saved state.
        initMapParam();
        mapFragment.onCreate(savedInstanceState);
    }

    private void initMapParam(){
        mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.googleMap); //R.id.googleMap 在布局文件里面获取到的。
        mapFragment.getMapAsync(this);
    }

    /**
     * initListenerM and initM run back to back in this callback: the listeners dereference
     * geoFenceModel, which initM assigns, and no map event reaches the UI thread until this method
     * returns.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        initListenerM();
        initM();
    }

    /**
     * Once a zoom has been seen, keeps it, so a tap does not reset the user's zoom; before that it
     * uses 15.5.
     */
    private void moveToPoint(LatLng ll) {
        if (level==-1){
            CameraPosition cameraPosition = new CameraPosition.Builder().target(ll).zoom(15.5f).build(); //googlegoogleapi 中定义好，不需要改
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }else {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(ll).zoom(level).build(); //googlegoogleapi 中定义好，不需要改
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Only the positive button deletes; cancel just closes the dialog.
     */
    public void deleteDialog(){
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
     * Builds the save dialog from dialog_fence_view and preselects the In, Out or InOut button for
     * AlarmType 1, 2 or 3; any other value leaves no button checked.
     */
    private void DialogMenu() {
        View DialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_fence_view, null, true);
        final RadioGroup AlarmType_RadioGroup=(RadioGroup)DialogView.findViewById(R.id.AlarmType_RadioGroup);
        final RadioButton AlarmTypeIn_RadioButton,AlarmTypeOut_RadioButton,AlarmTypeInOut_RadioButton;
        AlarmTypeIn_RadioButton= (RadioButton)DialogView.findViewById(R.id.AlarmTypeIn_RadioButton);
        AlarmTypeOut_RadioButton= (RadioButton)DialogView.findViewById(R.id.AlarmTypeOut_RadioButton);
        AlarmTypeInOut_RadioButton= (RadioButton)DialogView.findViewById(R.id.AlarmTypeInOut_RadioButton);
        switch (geoFenceModel.AlarmType) {
            case 1:     //IN
                geoFenceModel.AlarmType=1;
                AlarmTypeIn_RadioButton.setChecked(true);
                break;
            case 2:    //OUT
                geoFenceModel.AlarmType=2;
                AlarmTypeOut_RadioButton.setChecked(true);
                break;
            case 3:
                geoFenceModel.AlarmType=3;
                AlarmTypeInOut_RadioButton.setChecked(true);
                break;
        }

        // Choices are written into geoFenceModel immediately, so they stay in the model even if
        // the dialog is then cancelled.
        AlarmType_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.AlarmTypeIn_RadioButton:
                        geoFenceModel.AlarmType=1;
                        break;
                    case R.id.AlarmTypeOut_RadioButton:
                        geoFenceModel.AlarmType=2;
                        break;
                    case R.id.AlarmTypeInOut_RadioButton:
                        geoFenceModel.AlarmType=3;
                        break;
                }
            }
        });

        MaterialDialog dialog2=new MaterialDialog.Builder(context)
                .customView(DialogView,true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText dialog_edt=(EditText)dialog.getCustomView().findViewById(R.id.dialog_edt);
                        // An empty name shows a toast and sends nothing.
                        if(dialog_edt.getText().toString().equals("")){
                            Toast.makeText(context,context.getResources().getString(R.string.SafetyAreaVC_Alert_AddSafetyArea_textFieldEmptytips),Toast.LENGTH_SHORT).show();
                        }else {
                            geoFenceModel.FenceName = dialog_edt.getText().toString();
                            // The saved address is whatever the address text shows at this moment.
                            geoFenceModel.Address = AddFenceFenceAddress.getText().toString();
                            // The progress view shown here is hidden again by showResult or
                            // showError.
                            if (FromMark.equals("Add")) {
                                CreateGeofence();
                                progressView.show();
                            } else if (FromMark.equals("Edit")) {
                                EditGeofence();
                                progressView.show();
                            }
                        }
                    }
                })
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .show();
        // The name field is filled after show(), so an existing name appears for editing; the
        // positive callback reads it back from the view.
        EditText dialog_edt=(EditText)dialog2.getCustomView().findViewById(R.id.dialog_edt);
        dialog_edt.setText(geoFenceModel.FenceName);
    }
    /**
     * Rebuilds the centre from the model's string coordinates, so Latitude and Longitude must hold
     * parseable numbers before any redraw.
     */
    public void Circle() {
        Log.i("metersToRadius", "Circle");
        geoFenceLatLng=new LatLng(Double.parseDouble(geoFenceModel.Latitude),Double.parseDouble(geoFenceModel.Longitude));
        drawCircle(geoFenceLatLng, geoFenceModel.Radius);
    }

    /**
     * Clears the whole map on each call, then re-adds the device marker, the fence-centre marker
     * and the circle, so only one fence is on the map at a time. The fence marker uses
     * geoFenceLatLng, which Circle sets before calling here. Exceptions are printed and not
     * rethrown.
     */
    public void drawCircle(LatLng center, double radiusInMeters) {
        int IconId;
        try {
            googleMap.clear();
            if (globalVariablesp.getInt("Status",-1)==1||globalVariablesp.getInt("Status",-1)==2){
                IconId=R.mipmap.gps_point;
            }else{
                IconId=R.mipmap.gps_point;
            }
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(IconId);
            BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.elder_location_bg_small);
            try {
                carMarker=googleMap.addMarker(new MarkerOptions().position(carLatLng)
                        .icon(bitmapDescriptor));
                geoMarker=googleMap.addMarker(new MarkerOptions().position(geoFenceLatLng)
                        .icon(mBitmapDescriptor));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try {
                // Alpha 50 out of 255 gives a grey at about 20% opacity, and a stroke width of 0
                // draws no outline.
                googleMap.addCircle(new CircleOptions()
                        .center(center)
                        .radius(radiusInMeters)
                        .fillColor(Color.argb(50, 53, 53, 53))
                        .strokeColor(Color.argb(50, 53, 53, 53))
                        .strokeWidth(0));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void CreateGeofence() {
        // The model is wrapped in the request's Item field; edit does the same and differs only in
        // which presenter call sends it.
        geofenceRequestModel.Item = geoFenceModel;
        getP().createGeofence(globalVariablesp.getString("Access_Token",""),geofenceRequestModel);
    }
    private void EditGeofence() {
        geofenceRequestModel.Item = geoFenceModel;
        getP().editGeofence(globalVariablesp.getString("Access_Token",""),geofenceRequestModel);
    }
    private void deleteGeofence() {
        progressView.show();
        // Unlike create and edit, the model itself is sent, not a request wrapper.
        getP().deleteGeofence(globalVariablesp.getString("Access_Token",""),geoFenceModel);
    }

    //***********************************************************************交互***********************************************************************************//
    public void showAddressData(AddressModel results) {
        // Stores the address in the model as well as the view, so a later save sends this text.
        geoFenceModel.Address=results.Address;
        AddFenceFenceAddress.setText(geoFenceModel.Address);
    }

    // Waits briefly, then applies the stored radius to the seek bar and draws the fence
    class AsyncTaskCircle extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(Integer... params) {
            try {
                // One-second delay before the views are touched; an interruption is ignored and
                // the task goes on to onPostExecute.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Radius is in metres and each seek bar step is 10 m, e.g. 500 m gives progress
                // 50. If the progress actually changes, the seek bar listener fires and may
                // rewrite Radius, e.g. 50 m gives progress 5, which snaps to 10 and becomes 100 m.
                AddFenceSeekBar.setProgress(geoFenceModel.Radius/10);
                Circle();
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the map fragment with id googleMap and every view bound by the
        // annotated fields.
        return R.layout.activity_add_fence_google;
    }

    @Override
    public FenceGooglePresent newP() {
        return new FenceGooglePresent();
    }
    /**
     * Only hides the progress view; no message is shown to the user.
     */
    public void showError(NetError error) {
        progressView.hide();
    }
    /**
     * State 0 closes the screen; any other state shows the returned Message and keeps the screen
     * open. The progress view is hidden in both cases.
     */
    public void showResult(StateModel results) {
        if(results.State==0){
            finish();
        }else {
            Toast.makeText(context,results.Message,Toast.LENGTH_SHORT).show();
        }
        progressView.hide();
    }
}
