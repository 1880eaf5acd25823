/*
 * Latest health snapshot for a device, covering steps, heart rate, blood pressure, energy,
 * distance and sleep totals, along with update times and a note. DeviceId and State start at -1
 * and the strings start empty, so an object that has not been filled in can be recognized.
 */
package com.melveto.zszd.model;

public class HealthInfoModle extends BaseModel {


    /**
     * DeviceId : 0
     * SerialNumber : 123456
     * Step : 0
     * HeartRate : 0
     * BloodMax : 0
     * BloodMin : 0
     * Energy : 0
     * Distance : 0.96
     * SleepAll : 0.0
     * LightSleep : 0.0
     * DeepSleep : 0.0
     * LastUpdateTime : 2018-09-01 15:54:31
     * State : 1
     */

    public int DeviceId = -1;
    public String SerialNumber = "";
    public int Step;
    public int HeartRate;
    public int BloodMax;
    public int BloodMin;
    public float Energy;                // 卡路里
    public float Distance;
    /**
     * The sleep values are floats, 0.0 in the sample, as is Distance, which is 0.96 there.
     */
    public float SleepAll;
    public float LightSleep;            // 浅睡
    public float DeepSleep;             // 深睡
    public String LastUpdateTime = "";
    public String HealthBloodTime = "";
    public String HealthHeartTime = "";
    public String Note = "";
    public int State = -1;
}
