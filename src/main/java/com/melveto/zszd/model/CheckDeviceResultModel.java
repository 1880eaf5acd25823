/*
 * Response to a serial-number check, holding the state, device id and type, model number and name,
 * whether a phone is needed, and a message.
 */
package com.melveto.zszd.model;

public class CheckDeviceResultModel extends BaseModel {

    /**
     * State : 0
     * DeviceId : 18040
     * SN : 9877777
     * DeviceType : 12
     * Model : 0
     * ModelName :
     * NeedPhone : false
     */


    public int State;
    public int DeviceId;
    public String SN;
    public int DeviceType;
    public int Model;
    public String ModelName;
    public boolean NeedPhone;
    public String Message;

}
