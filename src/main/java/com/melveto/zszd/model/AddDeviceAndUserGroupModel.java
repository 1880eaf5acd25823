/*
 * Request body for adding a device together with a user group; Info holds nested JSON text like
 * the sample.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class AddDeviceAndUserGroupModel {

    /**
     * Info : {"Name":"","IMSI":"","Icon":"","Sim":"","SaleServiceTime":"","SaleServicePhone":"","ThirdVideoList":[{"ThirdType":-1,"ClientId":""}],"WatchList":[]}
     * UserId : 0
     * DeviceId : 0
     * Language : zh^cs
     * AppId : 152
     * RelationName :
     * RelationPhone :
     */

    public String Info;
    public int UserId;
    public int DeviceId;
    /**
     * Language is read from AppKit once, when the object is created, and AppId is fixed.
     */
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public String RelationName;
    public String RelationPhone;


}
