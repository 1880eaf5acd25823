/*
 * Coordinate request for an address lookup; Lng and Lat stay 0.0 until the caller sets them.
 */
package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class AddressRequestModel {

    /**
     * Lng : 0.0
     * Lat : 0.0
     * Language : zh-cs
     * AppId : 152
     */

    public double Lng;
    public double Lat;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";


}
