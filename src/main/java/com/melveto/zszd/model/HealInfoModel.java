package com.melveto.zszd.model;

/**
 * All six limits default to 0 when a response omits them.
 */
public class HealInfoModel extends BaseModel {

    /**
     * MinHeartRate : 75
     * MaxHeartRate : 94
     * MinBloodTwo : 50
     * MaxBloodTwo : 115
     * MinBlood : 77
     * MaxBlood : 107
     */


    public int MaxBlood=0;      //收缩压 血压
    public int MinBlood=0;      //收缩压  血压
    public int MaxBloodTwo=0;     //舒张压 血压
    public int MinBloodTwo=0;     //舒张压  血压
    public int MaxHeartRate=0;     //心率
    public int MinHeartRate=0;        //心率

}
