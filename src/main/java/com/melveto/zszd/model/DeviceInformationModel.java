package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 设备资料修改的model
 */
public class DeviceInformationModel implements Serializable {


    /**
     * Field names match the sample JSON keys exactly, including the capitals in DeviceID.
     */
    public int DeviceID = -1;   //设备ID
    public int UserId = -1;   //接口调用则用J_UserId
    /**
     * Organ, MarkerColor, Gender and Age default to 0; every string starts null.
     */
    public int Organ ;
    public String Sim;
    public int MarkerColor;    //地图标注颜色
    public String Nickname;   //用户呢称的Nickname
    public String CellPhone;
    public String CellPhone2;       //监护号码2
    public String Class;//班级
    public String Address;//住址
    public String Remark;//备注
    public String Avatar;
    public String IDnumber;       //身份证
    public String School;    //学校
    public String Grade;        //年级
    public String Birthday;   //生日
    public int Gender;               //性别
    public int Age;
    public String Breed;//品种
    public String Area;//地址
    public String Condition;//疾病
    public String Drug;//药物
    public String Allergic;//过敏
    /**
     * Height and Weight are strings, so no unit or number format is enforced here.
     */
    public String Height;   //身高
    public String Weight;  //体重
    public String BloodType;  //血型
    public String Notes;  //备注
    public String UpdateTime;//更新时间






}
