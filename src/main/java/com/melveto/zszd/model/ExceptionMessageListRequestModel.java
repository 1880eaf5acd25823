package com.melveto.zszd.model;

import com.melveto.zszd.utils.AppKit;

public class ExceptionMessageListRequestModel {

    /**
     * Id : 14
     * UserID : 19
     * TypeID : 3
     * PageNo : 1
     * PageCount : 20
     * DataCode :
     * Exclude : 22,24
     * Language : zh-cs
     * AppId : 152
     * Token :
     */

    public int Id;  // 设备 id
    public int UserID;
    public int TypeID;  // 1.低电量 2.关机离线 3.超速预警 4.进入地理围栏 5.离开地址围栏 6.螺旋定位 7.手动SOS 8.震动报警 9.通话记录 10.启动报警 11.待机报警 12.断电报警 13.掉线报警 14.防拆报警 15.SOS一键求助 16.定时拍照 17.开关控制 18.保存寻物 19.取消寻物 20.学生上课提醒 21.学生下课提醒 22.启动 23.关机 24.收到好友信息 25.设置手表号码 26.遮挡告警 27.低电关机 28.SIM卡更换 29.展示自定义信息 30.跌倒告警 31.充电报警 32.智能超速预警 33.超出电子围栏 34.先触发SOS求助，然后等待设备主动挂断后，会进入停顿状态。  35.设备休眠 36.移除表带,主动终止 37.移除表带,无应答被动终止 38.佩戴表带 39.关闭光热定位功能 40.找手表指令发出 41.找手表指令失败,(设备已关机) 42.找手表指令失败,(离线) 43. 有未读消息 44设备拒绝求助，进入聊天


    /**
     * PageNo starts at 1 and PageCount at 20, the same defaults as other paged requests.
     */
    public int PageNo = 1;
    public int PageCount = 20;
    /**
     * DataCode stays null unless set; it is empty in the sample.
     */
    public String DataCode;
    /**
     * Exclude is comma-separated, "22,24" in the sample, and null unless set.
     */
    public String Exclude;
    public String Language = AppKit.GetLanguage();
    public String AppId = "152";
    public String Token;
}
