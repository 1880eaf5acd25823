package com.melveto.zszd.model;

/**
 * JpushModel
 */
public class JpushModel {

    /**
     * Every field is a string that defaults to empty, including numeric codes such as DataType and
     * T.
     */
    public String DataType  = ""; // 推送类型 1文本 2语音 3图片 4视频
    public String T = ""; // 接口类型 8URL类型 9pushmessage 218实时对讲 228 定位包 235 sos包

    public String DeviceID = ""; // 设备id 只能当更新图片推送时候使用 推送手表更换图片DataType==3且Type==0
    public String IMEI = "";

    public String Voice = ""; // voice
    public String FileId = ""; // 文件id
    public String Ex = "";


}
