/*
 * Collects static helpers for date and time strings, map coordinate conversion, voice file paths,
 * SMS, bitmaps and the app version. Time strings go through a fresh SimpleDateFormat from format()
 * on each call, pinned to the zone passed in, so conversions between the phone's zone and UTC
 * depend only on those zones. The date helpers share calendarOf, which falls back to the current
 * moment when a string does not parse. Map coordinates go back to GPS by repeatedly applying the
 * forward offset gps2G and correcting the guess.
 */
package com.melveto.zszd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.telephony.SmsManager;
import android.util.Base64;
import android.view.View;

import com.melveto.zszd.App;
import com.melveto.zszd.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 工具类：时间、坐标、语音文件、短信、版本号
 * <p>
 * Dates are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss"; the server's times are UTC.
 */
public class ToolsClass {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd" in the phone's time zone.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE, Locale.US);

    /**
     * Each call builds its own formatter, so no zone setting is shared between calls; Locale.US
     * keeps the digits ASCII whatever the phone's language.
     */
    private static SimpleDateFormat format(String pattern, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone);
        return f;
    }

    public static String GetLanguage() {
        return AppKit.GetLanguage();
    }

    /**
     * The phone's current UTC offset in hours, e.g. 8.0 or 5.5.
     */
    public static double GetTimeZone() {
        // getOffset at the current instant includes daylight saving. Dividing milliseconds by
        // 3600000.0 gives hours with fractions, e.g. 19800000 ms becomes 5.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    /**
     * Parses time as wall-clock time in the from zone and prints the same instant as wall-clock
     * time in the to zone. For example, 12:00:00 read as UTC becomes 20:00:00 at UTC+8, with the
     * date moving when midnight is crossed. Null gives "", and an unparsable string comes back
     * unchanged.
     */
    private static String convert(String time, TimeZone from, TimeZone to) {
        if (time == null) {
            return "";
        }
        try {
            return format(DATE_TIME, to).format(format(DATE_TIME, from).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    //本地时间转UTC
    public static String getStringToUTC(String local) {
        return convert(local, TimeZone.getDefault(), TimeZone.getTimeZone("UTC"));
    }

    //UTC转本地时间
    public static String getStringToCal(String utc) {
        return convert(utc, TimeZone.getTimeZone("UTC"), TimeZone.getDefault());
    }

    public String getUTCTimeStr() {
        return format(DATE_TIME, TimeZone.getTimeZone("UTC")).format(new Date());
    }

    public static String getCurrentTime() {
        return format(DATE, TimeZone.getDefault()).format(new Date());
    }

    /**
     * Parses a "yyyy-MM-dd" date as midnight in the phone's zone. When it does not parse, the
     * stack trace is printed and the calendar keeps the current moment, so callers then work from
     * now.
     */
    private static Calendar calendarOf(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format(DATE, TimeZone.getDefault()).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    private static String addDays(String date, int days) {
        Calendar c = calendarOf(date);
        // Calendar.add rolls over months and years, e.g. adding 1 day to a month's last day gives
        // the first of the next month.
        c.add(Calendar.DATE, days);
        return format(DATE, TimeZone.getDefault()).format(c.getTime());
    }

    public static String getSpecifiedDayBefore(String date) {
        return addDays(date, -1);
    }

    public static String getSpecifiedDayAfter(String date) {
        return addDays(date, 1);
    }

    /**
     * True when date a is after date b.
     */
    public static boolean DateCompare(String a, String b) throws ParseException {
        SimpleDateFormat f = format(DATE, TimeZone.getDefault());
        // Both strings must parse, or ParseException reaches the caller; equal dates give false.
        return f.parse(a).after(f.parse(b));
    }

    /**
     * "Today" for today's date, else the weekday name.
     */
    public static String getTodayWeekStr(String date, Context context) {
        // Compares formatted date strings, so the time of day plays no part; an unparsable date
        // counts as today because calendarOf falls back to now.
        if (getCurrentTime().equals(format(DATE, TimeZone.getDefault()).format(calendarOf(date).getTime()))) {
            return context.getString(R.string.App_Today);
        }
        switch (calendarOf(date).get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return context.getString(R.string.App_tips_Monday_E);
            case Calendar.TUESDAY:
                return context.getString(R.string.App_tips_Thuesday_E);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.App_tips_Wensday_E);
            case Calendar.THURSDAY:
                return context.getString(R.string.App_tips_Thursday_E);
            case Calendar.FRIDAY:
                return context.getString(R.string.App_tips_Friday_E);
            case Calendar.SATURDAY:
                return context.getString(R.string.App_tips_Saturday_E);
            // Only Sunday reaches the default branch, since DAY_OF_WEEK has seven values.
            default:
                return context.getString(R.string.App_tips_Sunday_E);
        }
    }

    // 周一为一周的第一天
    public static Date getFirstDayOfWeek(String date) {
        Calendar c = calendarOf(date);
        // Counts days back to Monday. Calendar numbers Sunday 1 through Saturday 7, so Monday (2)
        // gives 0, Saturday (7) gives 5 and Sunday (1) gives 6, which puts Sunday at the end of
        // its week.
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DATE, -back);
        return c.getTime();
    }

    public static Date getLastDayOfWeek(String date) {
        Calendar c = Calendar.getInstance();
        // Monday plus six days is that week's Sunday, at the same time of day as the Monday.
        c.setTime(getFirstDayOfWeek(date));
        c.add(Calendar.DATE, 6);
        return c.getTime();
    }

    public static Date getFirstDayOfMonth(String date) {
        Calendar c = calendarOf(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastDayOfMonth(String date) {
        Calendar c = calendarOf(date);
        // getActualMaximum follows each month's length and leap years, e.g. 29 for February in a
        // leap year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public static String getWeekTimeQuantumStr(String start, String end) {
        return start + " ~ " + end;
    }

    public static String getMonthStr(String date) {
        return format("yyyy-MM", TimeZone.getDefault()).format(calendarOf(date).getTime());
    }

    public static int getMonthDayCount(String date) {
        return calendarOf(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Splits on the colon and allows spaces around each part. A string without a colon throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    /**
     * "HH:mm" moved by the given minutes, wrapping around midnight.
     */
    public static String TimeAddAndSubtract(String hhmm, int minutes) {
        // Java's % keeps the sign of the dividend, so adding 1440 and taking % again brings
        // negatives into 0..1439. For example, "00:10" minus 30 gives -20, then 1420, printed
        // "23:40"; "23:30" plus 45 gives 1455, then 15, printed "00:15".
        int m = ((minutes(hhmm) + minutes) % 1440 + 1440) % 1440;
        return String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
    }

    /**
     * True when the first "H:m" time is after the second.
     */
    public boolean TimeCompare(String first, String second) {
        // Compares minutes since midnight, so "9:05" against "10:00" is false and equal times give
        // false.
        return minutes(first) > minutes(second);
    }

    /**
     * Draws the view (laid out at its natural size if it is not yet) into a bitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view that has not been laid out has zero size; measuring it with UNSPECIFIED lets it
        // take its natural size before drawing.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero width or height, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Public pictures folder, created if missing.
     */
    public static String getCommonPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private static boolean outOfChina(double lat, double lng) {
        // Points outside this latitude/longitude box are treated as needing no offset.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    // WGS-84 -> GCJ-02
    private static double[] gps2G(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // The offset polynomials are evaluated relative to lat 35, lng 105, as y and x.
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Turns the raw offsets into degrees, scaling by terms that depend on the latitude; the
        // longitude step also divides by cos(latitude), since a degree of longitude shrinks toward
        // the poles.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * 地图坐标(GCJ-02)转GPS(WGS-84): [0]=lat, [1]=lng. Inverts the forward offset by iteration.
     */
    public static double[] G2Gps(double lat, double lng) {
        // Starts from the map point itself as the GPS guess. Each round maps the guess forward,
        // measures how far it lands from the target, and moves the guess by that error. The count
        // of five rounds is fixed, with no convergence test; outside the box the forward step
        // changes nothing, so the input comes back unchanged.
        double wLat = lat, wLng = lng;
        for (int i = 0; i < 5; i++) {
            double[] g = gps2G(wLat, wLng);
            wLat += lat - g[0];
            wLng += lng - g[1];
        }
        return new double[]{wLat, wLng};
    }

    /**
     * The device's voice folder (created if missing), ending with a separator.
     */
    public static String getVoiceFilePath(String deviceId) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        File base = App.getContext().getExternalFilesDir(null);
        if (base == null) {
            base = App.getContext().getFilesDir();
        }
        File dir = new File(base, "voice" + File.separator + deviceId);
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, as the two-argument
        // overload does.
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getVoiceFilePath(String deviceId, String name) {
        // For example, device "7" and name "a1" give ".../voice/7/a1.amr".
        return getVoiceFilePath(deviceId) + name + ".amr";
    }

    /**
     * Same folder as getVoiceFilePath: recordings and downloads share one cache.
     */
    public static String getVoiceSecondDirectoryPath(String deviceId) {
        return getVoiceFilePath(deviceId);
    }

    public String VoiceToBase64String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the file in 8 KB chunks until read returns -1 at the end of the file.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // NO_WRAP keeps the Base64 text on one line, and any failure above yields "".
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends body as a text message to number; without the SMS permission (or a radio) it opens
     * the messaging app with the text filled in instead.
     */
    public void sendSmsWithBody(Context context, String number, String body) {
        try {
            SmsManager sms = SmsManager.getDefault();
            // divideMessage splits a long body into parts that each fit one message. The parts are
            // sent as one multipart message, with no sent or delivery callbacks.
            ArrayList<String> parts = sms.divideMessage(body);
            sms.sendMultipartTextMessage(number, null, parts, null, null);
        } catch (Exception e) {
            // Any failure to send, such as a missing permission, opens the messaging app addressed
            // to number, with the body filled in through the sms_body extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
            intent.putExtra("sms_body", body);
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Returns "" rather than null when there is no version name or the package lookup
            // fails.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
