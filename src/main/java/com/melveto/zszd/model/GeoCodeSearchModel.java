package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 根据经纬度查询地址的 model
 */
public class GeoCodeSearchModel implements Serializable {
    /**
     * Coordinates start at 0 and both names start empty, so no field starts null.
     */
    public double Longitude = 0;//经度
    public double Latitude = 0;//纬度
    public String Name = "";//地址
    public String detailAddress = "";//详细地址

}
