/*
 * Request for a device's profile data; both ids start at -1.
 */
package com.melveto.zszd.model;

/**
 * 获取设备资料的model
 */
public class DeviceInformationRequestModel {


    /**
     * UserId : 2
     * DeviceId : 92
     */

    public int DeviceId = -1;
    public int UserId = -1;


}
