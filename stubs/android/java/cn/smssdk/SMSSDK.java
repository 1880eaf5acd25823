/*
 * Stand-in for Mob's SMSSDK (cn.smssdk): an SMS verification service that cannot be had here and that
 * no registry serves. Written from the calls in RegisterActivity, RegisterTwoActivity, FindPwdActivity
 * and AreaCodeActivity. No SMS is sent: the watch-cloud server (its stand-in, at UrlKit's setting) issues and
 * keeps the code, and checks it on Register and reset; a test reads it there, as a person reads the SMS.
 * Errors carry a Throwable whose message is JSON {status, detail}.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import com.melveto.zszd.net.UrlKit;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    /** Calling code, ISO country, number rule. */
    private static final String[][] COUNTRIES = {
            {"86", "CN", "1\\d{10}"}, {"852", "HK", "\\d{8}"}, {"853", "MO", "\\d{8}"}, {"886", "TW", "\\d{9,10}"},
            {"1", "US", "\\d{10}"}, {"44", "GB", "\\d{10,11}"}, {"81", "JP", "\\d{10,11}"}, {"82", "KR", "\\d{9,11}"},
            {"65", "SG", "\\d{8}"}, {"61", "AU", "\\d{9,10}"}, {"49", "DE", "\\d{10,12}"}, {"33", "FR", "\\d{9,10}"},
            {"91", "IN", "\\d{10}"}, {"7", "RU", "\\d{10}"}};
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getSupportedCountries() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (String[] c : COUNTRIES) {
            HashMap<String, Object> m = new HashMap<>();
            m.put("zone", c[0]);
            m.put("country", c[1]);
            m.put("rule", c[2]);
            list.add(m);
        }
        deliver(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, list);
    }

    /** Has the server issue a new code for this zone and number (SmsCode/Send), replacing any earlier one. */
    public static void getVerificationCode(final String zone, final String phone) {
        String rule = null;
        for (String[] c : COUNTRIES) {
            if (c[0].equals(zone)) rule = c[2];
        }
        if (rule == null || phone == null || !phone.matches(rule)) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":457,\"detail\":\"The phone number is not valid for +" + zone + "\"}"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(UrlKit.getUrl("SmsCode/Send")).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.getOutputStream().write(new JSONObject().put("Zone", zone).put("Phone", phone).toString().getBytes("UTF-8"));
                    JSONObject r = new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    if (r.optInt("State") == 0) {
                        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
                    } else {
                        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable(
                                new JSONObject().put("status", r.optInt("State")).put("detail", r.optString("Message")).toString()));
                    }
                } catch (Exception e) {
                    deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":500,\"detail\":\"No SMS service\"}"));
                }
            }
        }).start();
    }

    private static void deliver(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler h : handlers) {
                    h.afterEvent(event, result, data);
                }
            }
        });
    }
}
