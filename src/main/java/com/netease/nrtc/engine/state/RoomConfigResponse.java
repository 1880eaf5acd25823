/*
 * Parses the JSON reply to a room configuration request into a status code, an error description
 * and an RtcConfig. A code other than 200 keeps only "desc". A 200 reply must carry "cid", "token"
 * and "ips", and may carry an optional "config" object with network and sdk flags. parseServerInfo
 * fills relay, proxy, log trace and token fields from "ips". Missing required keys raise
 * JSONException, which is rethrown unchecked, so a caller gets either a parsed object or an
 * exception.
 */
package com.netease.nrtc.engine.state;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomConfigResponse {
    /**
     * Stays empty unless a non-200 reply carries a non-null "desc".
     */
    public String desc = "";

    public RtcConfig config = new RtcConfig();

    public boolean recordEnabled = false;

    public int code;

    /**
     * Throws IllegalArgumentException on null or empty input before any parsing.
     */
    public RoomConfigResponse(String result) {
        if (StringUtils.isEmpty((CharSequence) result)) {
            throw new IllegalArgumentException("config json is empty!");
        }
        try {
            JSONObject json = new JSONObject(result);
            code = json.getInt("code");
            if (code != 200) {
                if (!json.isNull("desc")) {
                    desc = json.getString("desc");
                }
            } else {
                // Defaults to 0 when "source" is absent, unlike "cid" and "token", whose absence
                // aborts parsing.
                config.appKeyChannel = json.optInt("source", 0);
                config.channel = json.getLong("cid");
                // The token string is converted to bytes with the platform default charset.
                config.encryptToken = json.getString("token").getBytes();
                JSONObject ips = json.getJSONObject("ips");
                parseServerInfo(ips);

                if (!json.isNull("config")) {
                    JSONObject appConfig = json.getJSONObject("config");
                    if (appConfig != null) {
                        // Errors in the optional "config" block are printed and swallowed, so
                        // flags read before the bad key keep their values and the rest keep their
                        // defaults.
                        try {
                            if (!appConfig.isNull("net")) {
                                JSONObject net = appConfig.getJSONObject("net");
                                if (!net.isNull("p2p")) {
                                    config.p2p = net.getBoolean("p2p");
                                }
                                if (!net.isNull("dtunnel")) {
                                    config.dTunnel = net.getBoolean("dtunnel");
                                }
                                if (!net.isNull("record")) {
                                    recordEnabled = net.getBoolean("record");
                                }
                            }
                            if (!appConfig.isNull("sdk")) {
                                JSONObject gpl = appConfig.getJSONObject("sdk");
                                if (!gpl.isNull("gpl")) {
                                    config.gpl = gpl.getBoolean("gpl");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (JSONException e) {
            // Rethrows the JSONException as is, although the constructor declares no checked
            // exception.
            throw sneakyThrow(e);
        }
    }

    private void parseServerInfo(JSONObject ips) {
        try {
            // "turnaddrs" is required and holds a list of lists; empty inner lists are dropped,
            // and config.turn is replaced only if at least one group remains.
            JSONArray turnJson = ips.getJSONArray("turnaddrs");
            List<List<String>> turn = new ArrayList<List<String>>();
            for (int i = 0; i < turnJson.length(); i++) {
                List<String> tmp = new ArrayList<String>();
                JSONArray temp = turnJson.getJSONArray(i);
                for (int j = 0; j < temp.length(); j++) {
                    String c = temp.getString(j);
                    tmp.add(c);
                }
                if (tmp.size() > 0) {
                    turn.add(tmp);
                }
            }
            if (turn.size() > 0) {
                config.turn = turn;
            }
            // "proxyaddrs" is optional and its errors are swallowed, unlike the turn list, whose
            // errors abort parsing.
            try {
                if (!ips.isNull("proxyaddrs")) {
                    List<String> proxy = new ArrayList<String>();
                    JSONArray proxyJson = ips.getJSONArray("proxyaddrs");
                    for (int i = 0; i < proxyJson.length(); i++) {
                        String s = proxyJson.getString(i);
                        proxy.add(s);
                    }
                    if (proxy.size() > 0) {
                        config.proxy = proxy;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject logtrace = ips.optJSONObject("logtrace");
            if (logtrace != null) {
                // UserInfo.parse returns null on failure, and that null is stored as is.
                config.logTrace = UserInfo.parse(logtrace);
            }
            if (!ips.isNull("grey")) {
                config.grayReleased = ips.getBoolean("grey");
            }
            if (!ips.isNull("token")) {
                config.roomServerToken = ips.getString("token");
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates; the return
        // type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
