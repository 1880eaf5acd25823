/*
 * Stand-in for Mob's SMSSDK (cn.smssdk): an SMS verification service that cannot be had here and that
 * no registry serves. Written from the calls in RegisterActivity, RegisterTwoActivity, FindPwdActivity
 * and AreaCodeActivity. No SMS is sent: the issued code is kept, and a test reads it with lastCode,
 * as a person reads the SMS. Errors carry a Throwable whose message is JSON {status, detail}.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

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

    /** Issues a new 4-digit code for this zone and number, replacing any earlier one. */
    public static void getVerificationCode(String zone, String phone) {
        String rule = null;
        for (String[] c : COUNTRIES) {
            if (c[0].equals(zone)) rule = c[2];
        }
        if (rule == null || phone == null || !phone.matches(rule)) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":457,\"detail\":\"The phone number is not valid for +" + zone + "\"}"));
            return;
        }
        codes.put(zone + " " + phone, String.format("%04d", random.nextInt(10000)));
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    /** Test hook: the code last sent to this number, or null. */
    public static String lastCode(String zone, String phone) {
        return codes.get(zone + " " + phone);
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
