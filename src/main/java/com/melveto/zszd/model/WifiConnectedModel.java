/*
 * Holds a Wi-Fi list response. State and Message describe the outcome, and each WIFIItemBean holds
 * an SSID, MAC, name, password and a flag for the network currently in use.
 */
package com.melveto.zszd.model;

import java.util.List;

public class WifiConnectedModel {

    public int State;
    public String Message;
    public String Content;
    public List<WIFIItemBean> WIFIItem;

    public static class WIFIItemBean {

        public String Ssid;
        public String Mac;
        public String WifiName;
        public String Password;
        public boolean IsCurrentLink;
    }
}
