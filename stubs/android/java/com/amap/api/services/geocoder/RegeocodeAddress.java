// Stand-in for the AMap search SDK (com.amap.api:search): an online service that cannot be reached here.
// Written from the app's calls: every field is derived from the queried point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalGeo;

public class RegeocodeAddress {
    private final String province, city, district, cityCode, formatAddress;

    RegeocodeAddress(LatLonPoint p) {
        double lat = p.getLatitude(), lng = p.getLongitude();
        province = LocalGeo.province(lat, lng);
        city = LocalGeo.city(lat, lng);
        district = LocalGeo.district(lat, lng);
        cityCode = LocalGeo.cityCode(lat, lng);
        formatAddress = LocalGeo.address(lat, lng);
    }

    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getCityCode() { return cityCode; }
    public String getFormatAddress() { return formatAddress; }

    @Override
    public String toString() { return formatAddress; }
}
