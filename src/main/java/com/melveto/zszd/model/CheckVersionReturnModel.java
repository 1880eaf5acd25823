package com.melveto.zszd.model;

public class CheckVersionReturnModel extends BaseModel{

    /**
     * HasNewVersion : false
     * DownloadUrl :
     * State -1 Result true为最新版本
     */

    public Boolean HasNewVersion=false;
    public String DownloadUrl="";    //下载URL地址
    /**
     * State starts at -1, so an unset value differs from 0.
     */
    public int State=-1;

}
