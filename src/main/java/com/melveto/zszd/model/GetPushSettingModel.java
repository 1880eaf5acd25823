/*
 * Request for push settings by Id and LoginType.
 */
package com.melveto.zszd.model;

public class GetPushSettingModel {

    /**
     * Id :
     * LoginType : 0
     */

    public int Id;
    public int LoginType;

}
