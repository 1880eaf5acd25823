/*
 * Serializable response that lists the user's devices, made of a state, a message, counts of
 * unread messages and exceptions, and Items with one ItemsBean per device. Each item holds status,
 * battery, signal, position, health and fence settings, after-sale details and third-party video
 * accounts, some of them in nested beans. Message starts empty, but Items has no default and stays
 * null until assigned, so readers must check it before iterating.
 */
package com.melveto.zszd.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备列表model
 */
public class DeviceListModel extends BaseModel implements Serializable {


    /**
     * State : 0
     * Message :
     * Items : [{"Status":22,"Id":44,"SerialNumber":"56","Battery":0,"ModelName":"","ModelVal":0,"Avatar":"https://$/Xdw.App/Avatar/201512/17102954966e283ffd.png","Sim":"","Type":"1","TypeValue":1,"DeviceEndTime":"2118-01-17","NickName":"56","Status_old":22,"Other":"","em_Uid":"","em_TimeTo":"","em_Address":"","em_Agree":2,"CreateTime":""}]
     * unReadCount : 0
     * Status_old : 0
     * unReadMsgCount : {"ExceptionID":3,"GeoName":"--","WriteFlag":true}
     */

    public int State;
    public String Message = "";
    public int MessageCount;   //未读消息数
    public int ExceptionCount;  //未读异常数
    public List<ItemsBean> Items;


    /**
     * One device entry; SelectDeviceEvent passes an instance of this type to its receivers.
     */
    public static class ItemsBean implements Serializable {
        public boolean Wear;        //是否已佩戴
        public int UserGroupId;        //用户群组id
        public int WatchUserCount;


        public int TypeValue;        //设备类型
        public String Type;          // GPS 成人手表 儿童手表


        public int OriginalUserId;
        public int Steps;       //步数
        public int Satellite;       //卫星数


        /**
         * Defaults to 0, which the list on this line marks as offline, so an item with no status
         * set reads as offline.
         */
        public int Status = 0;    //（100：未激活，0：离线 1： 连接  3：静止 ， 5：定位 ， 7：星历 ,9：低电 , 19:超速，20:振动报警，21：围栏，25：省电模式，23：SIM卡更换 24：设备未注册 ，CMD_ALARM  ）

        public boolean IsMonitor;
        public String Icon;
        public String Avatar;
        public int Battery;
        public String Sim;
        public boolean IllegalSim;
        public boolean SimChange;


        /**
         * Codes 0 to 6 pick a fixed color, while 8 means the marker image is taken from Icon
         * instead.
         */
        public int MarkerColor;     //0:蓝色  1:黄色  2:绿色  3:橙色  4:红色  5:天蓝色  6:灰色    为8时，读取Icon作处理

        public int Signal;             //gps信号   0:无卫星  1:低精度  2:中精度  3:高精度
        public boolean QuickListen;


        public HealthConfigBean HealthConfig;    //健康配置
        public FenceConfigBean FenceConfig;      //围栏配置

        public boolean IsNetCall;          //是否开启了网络监听

        public String Protocol;
        public String Functions;
        public String SaleServiceName;              // 设备营运商信息
        public String SaleServicePhone;              // 客服电话
        public String SaleServiceInfo;
        public String KSoftVersion;
        public boolean NewVer;

        public int PositionType;   // 1=GPS 2=Wifi 3=LBS
        /**
         * This pair is the offset coordinate; OLat and OLng further down form a second pair.
         */
        public double Latitude;        //纬度,偏移接口
        public double Longitude;        //经度,偏移接口
        public int NewSingleChatCount;
        public int NewGroupChatCount;

        public int NewVoiceCount;
        public double Speed;
        public double Course;

        public boolean IsShared;

        /**
         * Starts as an empty string, while Name starts as null.
         */
        public String NickName = "";
        public String Name;          //设备名称  6个字
        public String SerialNumber;  // 设备唯一序列号
        public int Id;               //设备ID

        public String MainPhone;


        public String ExpireDate;        //过期的时间
        public String ActiveDate;
        public int DeviceType;
        public int Model;
        public int VaildateDays;
        public String DeviceParams;
        public String AfterSaleService;     //售后服务电话
        public String LastCommunication;
        public String DeviceUtcTime;

        public String HomeFx; //是否开启家庭防丢
        public int WechatType;
        public int IsActivation; // 是否激活
        public double OLat;
        public double OLng;

        public String IMSI;

        public int Openlamp;                   // 是否开灯
        public int Radius;                   // 圈数半径精度

        /**
         * Null until assigned; each entry defaults to ThirdType -1 and an empty ClientId.
         */
        public List<ThirdPartyBean> ThirdVideoList;

        /**
         * One third-party video account. The Info sample in AddDeviceAndUserGroupModel uses the
         * same shape, with ThirdType -1 and an empty ClientId.
         */
        public static class ThirdPartyBean implements Serializable{
            public int ThirdType = -1;
            public String ClientId = "";
        }

        /**
         * One boolean per health measure: step, heart rate, sleep, blood pressure and blood sugar.
         */
        public static class HealthConfigBean implements Serializable {
            public boolean Step;
            public boolean HeartRate;
            public boolean Sleep;
            public boolean BloodPressure;
            public boolean BloodSugar;
        }

        /**
         * Fence options, made of a switch flag, a Maximum value, the alarm type as text and a
         * period flag.
         */
        public static class FenceConfigBean implements Serializable {

            public boolean IsNeedSwitch;

            public int Maximum;

            public String AlarmType;

            public boolean Period;
        }

    }
}
