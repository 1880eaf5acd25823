/*
 * Lets the user pick the location of a school or home geofence and passes the result on to
 * AddFenceActivity. initView reads the GeoFenceModel extra and takes a start point: for a school
 * it uses the Latitude and Longitude stored in shared preferences, and for a home it uses a fix
 * from the AMap location client. getDeviceAddress then runs an async reverse geocode.
 * onRegeocodeSearched shows the address and starts a POI search near that point. POI results and
 * the input tips typed into name_EditText both replace the contents of geoCodeSearchModelList,
 * which the list adapter shares. Tapping a list item or the recommended row writes into
 * geoFenceModel, opens AddFenceActivity in Add or Edit mode and finishes.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.GeoCodeSearchAdapter;
import com.melveto.zszd.model.GeoCodeSearchModel;
import com.melveto.zszd.model.GeoFenceModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearchActivity extends XActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    /**
     * These view fields are filled by GeocodeSearchActivity_ViewBinding, which looks up each id in
     * the inflated layout and casts it to the field's type.
     */
    @BindView(R.id.recommend_RelativeLayout)
    RelativeLayout recommend_RelativeLayout;
    @BindView(R.id.address_TextView)
    TextView address_TextView;
    @BindView(R.id.recommend_TextView)
    TextView recommend_TextView;
    @BindView(R.id.name_EditText)
    EditText name_EditText;
    @BindView(R.id.nearby_TextView)
    TextView nearby_TextView;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Shared preferences; the school branch reads "Latitude" and "Longitude" from here as strings,
     * with "0.0" when a key is absent.
     */
    private SharedPref globalVariablesp;

    /**
     * Start point for the search; it becomes the centre of the 2000 m POI bound. It is set in
     * getDeviceAddress and again in the location callback.
     */
    private LatLng myLocationLatLng;

    private String titleStr = "";

    private PoiSearch poiSearch;

    /**
     * Created in init with this activity as listener, so reverse-geocode answers come back in
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;

    private GeoCodeSearchAdapter geoCodeSearchAdapter;

    /**
     * The fence being chosen. Its Latitude, Longitude and Address are overwritten as location,
     * geocode and list results arrive, and the whole object is passed on to AddFenceActivity.
     */
    private GeoFenceModel geoFenceModel;

    /**
     * Either "School" or "Home"; onRegeocodeSearched uses it to pick the POI keyword.
     */
    private String mark;

    @Override
    protected void init() {
        // geocoderSearch must exist before initView's school branch calls getDeviceAddress, or
        // that call fails on a null field.
        globalVariablesp = SharedPref.getInstance(context);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geocode_search;
    }

    @Override
    public void initView() {
        // The extra must be present with a non-null FenceName; otherwise the equals call below
        // throws.
        geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");

        // The fence counts as a school only when its name equals the school-address string
        // resource; any other name takes the home path.
        if (geoFenceModel.FenceName.equals(getString(R.string.TRCMD_Command_SchoolAddress))) {
            mark = "School";
            titleStr = getString(R.string.SafetyAreaVC_SelectSchool);
            recommend_TextView.setText(R.string.SafetyAreaVC_DeviceLocation);
            nearby_TextView.setText(R.string.SafetyAreaVC_NearbySchool);
            // Stored coordinates are kept as strings because getDeviceAddress parses them. With
            // the defaults, the reverse geocode runs for 0.0, 0.0.
            geoFenceModel.Latitude = globalVariablesp.getString("Latitude", "0.0");
            geoFenceModel.Longitude = globalVariablesp.getString("Longitude", "0.0");
            getDeviceAddress();
        } else {
            mark = "Home";
            titleStr = getString(R.string.SafetyAreaVC_SelectHomeAddress);
            recommend_TextView.setText(R.string.SafetyAreaVC_PhoneLocation);
            nearby_TextView.setText(R.string.SafetyAreaVC_NearbyAddress);
            // The home path has no coordinates yet; getDeviceAddress runs only once the location
            // listener gets its first successful fix.
            initLocation();
        }

        // The adapter holds the same list object that later callbacks clear and refill, so each
        // change only needs notifyDataSetChanged.
        geoCodeSearchAdapter = new GeoCodeSearchAdapter(context, geoCodeSearchModelList);
        listView.setAdapter(geoCodeSearchAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The coordinates and the address both come from the picked item, so they
                // describe the same place.
                geoFenceModel.Address = TextUtils.isEmpty(geoCodeSearchModelList.get(position).detailAddress) ? geoCodeSearchModelList.get(position).Name : geoCodeSearchModelList.get(position).detailAddress;
                // String concatenation turns the double into text; for example 22.5 becomes
                // "22.5", the form getDeviceAddress can parse back.
                geoFenceModel.Latitude = "" + geoCodeSearchModelList.get(position).Latitude;
                geoFenceModel.Longitude = "" + geoCodeSearchModelList.get(position).Longitude;
                // A FenceId of 0 opens the next screen with "Add"; any other id opens it with
                // "Edit". The same geoFenceModel is sent either way.
                if (geoFenceModel.FenceId == 0) {
                    Intent intent = new Intent(context, AddFenceActivity.class);
                    intent.putExtra("FromMark", "Add");
                    intent.putExtra("GeoFenceModel", geoFenceModel);
                    startActivity(intent);
                } else {
                    //编辑
                    Intent intent = new Intent(context, AddFenceActivity.class);
                    intent.putExtra("FromMark", "Edit");
                    intent.putExtra("GeoFenceModel", geoFenceModel);
                    startActivity(intent);
                }
                // The screen closes after launching, so going back skips the search page.
                finish();
            }
        });


        name_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the field empties the list. Every other change sends a new tips request
                // for the whole current text.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    geoCodeSearchModelList.clear();
                    geoCodeSearchAdapter.notifyDataSetChanged();
                } else {
                    getInputtipsQuery(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The recommended row sends geoFenceModel as it stands: coordinates from preferences or
        // the location fix, and Address from the reverse geocode. If tapped before that callback,
        // Address is still whatever came in with the intent.
        recommend_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (geoFenceModel.FenceId == 0) {
                    Intent intent = new Intent(context, AddFenceActivity.class);
                    intent.putExtra("FromMark", "Add");
                    intent.putExtra("GeoFenceModel", geoFenceModel);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AddFenceActivity.class);
                    intent.putExtra("FromMark", "Edit");
                    intent.putExtra("GeoFenceModel", geoFenceModel);
                    startActivity(intent);
                }
                finish();
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Parses the model's string coordinates with Double.valueOf, so a non-numeric value throws
     * NumberFormatException. It asks for the address within 200 m using autonavi coordinates, and
     * the answer arrives in onRegeocodeSearched.
     */
    public void getDeviceAddress() {

        myLocationLatLng = new LatLng(Double.valueOf(geoFenceModel.Latitude).doubleValue(), Double.valueOf(geoFenceModel.Longitude).doubleValue());
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(geoFenceModel.Latitude), Double.valueOf(geoFenceModel.Longitude));
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0F, "autonavi");
        //异步查询
        geocoderSearch.getFromLocationAsyn(query);
    }

    //声明locationClient对象
    private AMapLocationClient locationClient;

    /**
     * Starts continuous positioning with the options from getDefaultOption. The listener below
     * stops the client after the first good fix.
     */
    private void initLocation() {

        //初始化client
        locationClient = new AMapLocationClient(context);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 启动定位
        locationClient.startLocation();
    }

    //声明定位回调监听器
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Error code 0 means success. The fix is copied into myLocationLatLng and into
        // geoFenceModel as strings, which triggers the reverse geocode and, through it, the POI
        // search.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                StringBuffer sb = new StringBuffer();
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    myLocationLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    geoFenceModel.Latitude = aMapLocation.getLatitude() + "";
                    geoFenceModel.Longitude = aMapLocation.getLongitude() + "";

                    getDeviceAddress();

                    LogUtils.e("定位成功:" + aMapLocation.getAddress() + "," + myLocationLatLng + "," + aMapLocation.getCityCode() + "," + aMapLocation.getPoiName());

                    // Stopping and releasing the client here keeps later fixes from starting the
                    // geocode and search again. Nulling the field makes onDestroy skip it.
                    if (null != locationClient) {
                        locationClient.stopLocation();
                        locationClient.onDestroy();
                        locationClient = null;
                    }
                } else {
                    //定位失败
                    Log.i("location", aMapLocation.getErrorCode() + "  错误信息" + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    //默认定位参数
    private AMapLocationClientOption getDefaultOption() {
        // Continuous mode with a 1000 ms interval, so fixes keep coming until the listener stops
        // the client. Address data is requested and cached positions are allowed.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(1000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * Always asks for page 1. The search is bounded to 2000 m around myLocationLatLng only when
     * cityCode is non-empty; otherwise no bound is set. Results arrive in onPoiSearched.
     */
    public void getPoiSearch(String keyWord, String poiType, String cityCode) {
        LogUtils.e("搜索条件:,keyWord=" + keyWord + ",poiType=" + poiType + ",cityCode=" + cityCode);

        PoiSearch.Query query = new PoiSearch.Query(keyWord, poiType, cityCode);
        //keyWord 表示搜索字符串，
        //poiType 表示POI搜索类型，二者选填其一
        //cityCode 表示poi搜索区域
        query.setPageNum(1);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (!TextUtils.isEmpty(cityCode)) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(myLocationLatLng.latitude, myLocationLatLng.longitude), 2000));//设置搜索区域
        }
        poiSearch.searchPOIAsyn();//异步搜索
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private List<GeoCodeSearchModel> geoCodeSearchModelList = new ArrayList<>();

    //POI搜索回调
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A null result or null POI list leaves the current list as it was.
        if (poiResult == null || poiResult.getPois() == null) {
            return;
        }
        LogUtils.e("搜索成功返回:poiResult=" + new Gson().toJson(poiResult.getPois()));
        // A non-null result replaces the whole list. POI items set only Name and coordinates, so a
        // click on one falls back to Name for the address.
        geoCodeSearchModelList.clear();
        if (poiResult.getPois().size() > 0) {
            for (int i = 0; i < poiResult.getPois().size(); i++) {
                GeoCodeSearchModel geoCodeSearchModel = new GeoCodeSearchModel();
                geoCodeSearchModel.Name = poiResult.getPois().get(i).getTitle();
                geoCodeSearchModel.Latitude = poiResult.getPois().get(i).getLatLonPoint().getLatitude();
                geoCodeSearchModel.Longitude = poiResult.getPois().get(i).getLatLonPoint().getLongitude();

                geoCodeSearchModelList.add(geoCodeSearchModel);
            }
        }
        geoCodeSearchAdapter.notifyDataSetChanged();
    }

    public void getInputtipsQuery(String keyWord) {
        LogUtils.e("搜索条件:,keyWord=" + keyWord);
        // No city is given and city limiting is off, so tips are not confined to the current city.
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, null);
        inputquery.setCityLimit(false);//不限制在当前城市
        Inputtips inputTips = new Inputtips(context, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        LogUtils.e("onGetInputtips搜索成功返回:,list.size()=" + list.size() + ",内容=" + new Gson().toJson(list));
        // The tips answer replaces whatever POI or earlier tips results the list held.
        geoCodeSearchModelList.clear();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                // Tips with no name or no point are skipped, because a chosen item has to supply
                // both a label and coordinates.
                if (!TextUtils.isEmpty(list.get(i).getName()) && list.get(i).getPoint() != null) {
                    GeoCodeSearchModel geoCodeSearchModel = new GeoCodeSearchModel();
                    geoCodeSearchModel.Name = list.get(i).getName();
                    geoCodeSearchModel.Latitude = list.get(i).getPoint().getLatitude();
                    geoCodeSearchModel.Longitude = list.get(i).getPoint().getLongitude();
                    // District and address are joined with no separator; for example "Nanshan" and
                    // "Keji Road" give "NanshanKeji Road".
                    geoCodeSearchModel.detailAddress = list.get(i).getDistrict() + list.get(i).getAddress();

                    geoCodeSearchModelList.add(geoCodeSearchModel);
                }

            }
        }
        geoCodeSearchAdapter.notifyDataSetChanged();
    }

    //根据经纬度查询地址
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Shows the formatted address, stores it as the fence address, then searches by city code.
        // The 2000 m bound therefore applies only when the geocoder returns a city code.
        if (regeocodeResult != null) {
            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            geoFenceModel.Address = regeocodeAddress.getFormatAddress();
            address_TextView.setText(geoFenceModel.Address);
            LogUtils.e("获取地址成功:" + geoFenceModel.Address + ",getCityCode" + regeocodeAddress.getCityCode() + ",getPoiType" + regeocodeResult.getRegeocodeQuery().getPoiType());

            // Schools search with the school keyword, and every other mark with the residence
            // keyword; the POI type is left empty.
            if (mark.equals("School")) {
                getPoiSearch("学校", "", regeocodeAddress.getCityCode());
            } else {
                getPoiSearch("住宅", "", regeocodeAddress.getCityCode());
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public Object newP() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // Reads the extra again and chooses the same title as initView, and also sets the matching
        // input hint.
        geoFenceModel = (GeoFenceModel) getIntent().getSerializableExtra("GeoFenceModel");
        if (geoFenceModel.FenceName.equals(getString(R.string.TRCMD_Command_SchoolAddress)))
        {
            titleStr = getString(R.string.SafetyAreaVC_SelectSchool);
            name_EditText.setHint(R.string.SafetyAreaVC_InputSchoolAddress);
        }
        else{
            titleStr = getString(R.string.SafetyAreaVC_SelectHomeAddress);
            name_EditText.setHint(R.string.SafetyAreaVC_InputHomeAddress);
        }
        return titleStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client if no successful fix ever stopped it.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
