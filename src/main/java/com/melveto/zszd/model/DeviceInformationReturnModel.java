/*
 * Response that wraps one device profile. Item is created empty and State starts at -1, so an
 * object that has not been filled in reads as unsuccessful.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

import java.io.Serializable;

public class DeviceInformationReturnModel extends BaseModel implements Serializable {

    /**
     * Item : {"DeviceID":0,"Organ":0,"Sim":"","IDnumber":"","School":"","Grade":"","Birthday":"","UserId":0,"MarkerColor":0,"Nickname":"","CellPhone":"","CellPhone2":"","Gender":0,"Age":0,"Breed":"","Area":"","Condition":"","Drug":"","Allergic":"","Height":"","Weight":"","BloodType":"","Class":"","UpdateTime":"","Address":"","Remark":"","Notes":"","Avatar":""}
     * State : -1
     * TargetDevice : null
     * connection : null
     * Message : 请求参数错误
     * Language : zh-cs
     * AppId : 152
     */


    public DeviceInformationModel Item = new DeviceInformationModel();//设备信息
    public int State = -1;                  //是否成功
    /**
     * Language and AppId are filled in at construction in the same way as in the request models,
     * even though this type is a response.
     */
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";


}
