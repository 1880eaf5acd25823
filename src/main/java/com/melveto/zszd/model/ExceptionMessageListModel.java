/*
 * Paged response of device exception messages, holding State, the current Page, the Total count
 * and Items. Items has one ItemsBean per alert; the sample shows a speeding alert with its fence,
 * coordinates and device details. Items has no default and stays null until assigned, so an empty
 * or failed response must be checked before iterating.
 */
package com.melveto.zszd.model;

import java.util.List;

public class ExceptionMessageListModel extends BaseModel {

    /**
     * Total : 5
     * Page : 1
     * State : 0
     * Items : [{"DataCode":"1366275631286780000","DeviceID":19823,"ExceptionID":1,"CreateDate":"2018-08-31 13:11","DeviceDate":"2018-08-31 13:10","DeviceName":"mx1","ExceptionName":"超速预警","Message":"时速大于120KM/H","GeoName":"r3","GeoFenceID":29104,"SerialNumber":"8000023","Lat":0.0,"Lng":0.0,"OLat":0.0,"OLng":0.0,"Avatar":"/Xdw.App/Avatar/201704/20134414ddecce8c42.png","Nickname":"","NotificationType":1,"IsRead":0,"ModelName":"n1","isDelete":false,"FenceNo":0}]
     */

    public int State;
    public int Page;
    public int Total;
    public List<ItemsBean> Items;

    /**
     * One alert record, holding the device, the alert kind and text, times, fence, coordinates and
     * display details.
     */
    public static class ItemsBean {

        /**
         * DataCode : 1366275631286780000
         * DeviceID : 19823
         * ExceptionID : 1
         * CreateDate : 2018-08-31 13:11
         * DeviceDate : 2018-08-31 13:10
         * DeviceName : mx1
         * ExceptionName : 超速预警
         * Message : 时速大于120KM/H
         * GeoName : r3
         * GeoFenceID : 29104
         * SerialNumber : 8000023
         * Lat : 0.0
         * Lng : 0.0
         * OLat : 0.0
         * OLng : 0.0
         * Avatar : /Xdw.App/Avatar/201704/20134414ddecce8c42.png
         * Nickname :
         * NotificationType : 1
         * IsRead : 0
         * ModelName : n1
         * isDelete : false
         * FenceNo : 0
         */

        public String Address;
        public int DeviceID;
        public int ExceptionID;
        /**
         * Both dates are kept as text in yyyy-MM-dd HH:mm form.
         */
        public String CreateDate;
        public String DeviceDate;
        public String DeviceName;
        public String ExceptionName;
        public String Message;
        public String GeoName;
        public int GeoFenceID;
        public String SerialNumber;
        /**
         * Lat and Lng hold one coordinate pair and OLat and OLng hold a second; all four are 0.0
         * in the sample.
         */
        public double Lat;          //纬度
        public double Lng;          //经度
        public double OLat;
        public double OLng;
        public String Avatar;
        public String Nickname;
        public int NotificationType;
        public String ModelName;
        /**
         * Defaults to false, and the sample also shows false.
         */
        public boolean isDelete = false;
        public int FenceNo;
        /**
         * An int kept alongside the boolean isDelete.
         */
        public int Deleted;

    }
}
