package com.melveto.zszd.net;

/**
 * 链接类
 * <p>
 * des:获取请求URL
 */
public class UrlKit {
    /**
     * These paths are the same strings GankService uses; change both together.
     */
    private static final String HOST = "api.watchcloud.example";
    public final static String CheckSso_URL = "User/CheckSso";
    public final static String Login_URL = "User/Login";
    public final static String Logout_URL = "User/Logout";
    public final static String ExcdeptionListWhitoutCode_URL = "ExceptionMessage/ExcdeptionListWhitoutCode";
    public final static String RequestList_URL = "AuthShare/RequestList";
    public final static String CommandAppControlList_URL = "Command/CommandAppControlList";
    public final static String GeofenceList_URL = "Geofence/GeofenceList";
    public final static String GetHealthInfoConfig_URL = "Health/GetHealthInfoConfig";
    public final static String SetHealthInfoConfig_URL = "Health/SetHealthInfoConfig";
    public final static String UpdateChatForRead = "Files/UpdateChatForRead";

    /**
     * Puts the server, then "/api/", ahead of a relative path such as "User/Login", so paths must
     * not start with a slash. The server is the system property "zszd.server" (e.g.
     * "http://127.0.0.1:8090") when set, else "https://" + HOST.
     */
    public static String getUrl(String url) {
        return server("https://" + HOST) + "/api/" + url;
    }

    /** The server set by the system property "zszd.server", else the given host. */
    public static String server(String host) {
        return System.getProperty("zszd.server", host);
    }
}
