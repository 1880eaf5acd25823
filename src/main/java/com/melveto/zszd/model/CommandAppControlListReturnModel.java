/*
 * Serializable response that lists apps for a device, made of a state code and a list of ItemsBean
 * entries. Each entry describes one app by id, name, images, download path, install flag, size
 * text and explanation.
 */
package com.melveto.zszd.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommandAppControlListReturnModel implements Serializable {

    /**
     * Total : 0
     * State : 0
     * Items : [{"Id":1,"AppDetails":"","UpdateTime":"0001-01-01 00:00:00","AppName":"test1","AppImg":"/Xdw.App/Picture/201807/202622457af7cd5bdc.png","AppUrl":"/Xdw.App/Application/201807/2026224577e9a976cc.apk","AppInstalled":1,"ImgUrl":"","PacketSize":"","AppImgDetails":"","AppExplain":"1test"},{"Id":2,"AppDetails":"","UpdateTime":"0001-01-01 00:00:00","AppName":"test2","AppImg":"/Xdw.App/Picture/201807/20262248689b13b701.png","AppUrl":"/Xdw.App/Application/201807/2026224872532df1fa.apk","AppInstalled":1,"ImgUrl":"","PacketSize":"0.01MB","AppImgDetails":"","AppExplain":"1test"},{"Id":3,"AppDetails":"","UpdateTime":"0001-01-01 00:00:00","AppName":"","AppImg":"","AppUrl":"","AppInstalled":0,"ImgUrl":"","PacketSize":"","AppImgDetails":"","AppExplain":""}]
     */

    public int State;
    /**
     * The list is created empty with the object, so code that reads it before any data is filled
     * in sees a size of 0 rather than null.
     */
    public List<ItemsBean> Items = new ArrayList<>();

    /**
     * One app entry. It is Serializable like its parent, so a whole response can be serialized
     * together.
     */
    public static class ItemsBean implements Serializable{
        /**
         * Id : 1
         * AppDetails :
         * UpdateTime : 0001-01-01 00:00:00
         * AppName : test1
         * AppImg : /Xdw.App/Picture/201807/202622457af7cd5bdc.png
         * AppUrl : /Xdw.App/Application/201807/2026224577e9a976cc.apk
         * AppInstalled : 1
         * ImgUrl :
         * PacketSize :
         * AppImgDetails :
         * AppExplain : 1test
         */

        public int Id;
        public String AppDetails;
        public String AppName;
        public String AppImg;
        /**
         * In the samples, AppImg and AppUrl are paths relative to the server rather than full
         * addresses.
         */
        public String AppUrl;
        /**
         * The sample values are 1 or 0.
         */
        public int AppInstalled;
        public String ImgUrl;
        /**
         * Size kept as display text, such as 0.01MB, or as an empty string.
         */
        public String PacketSize;
        public String AppImgDetails;
        public String AppExplain;
    }

}
