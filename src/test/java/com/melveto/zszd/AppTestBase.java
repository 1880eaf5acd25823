package com.melveto.zszd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import watchcloud.WatchCloudServer;

/** Base of the app's tests: a fresh watch-cloud stand-in per test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static WatchCloudServer server;
    /** Screens a test started; closed after it, so that their timers show nothing in a later test. */
    private static final java.util.List<Activity> started = new java.util.ArrayList<>();

    @Before
    public void startServer() {
        server = WatchCloudServer.start(0);
        System.setProperty("zszd.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        for (Activity a : started) a.finish();
        started.clear();
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads), then a
     * little longer, so that the answers to a screen's other requests in flight land too.
     */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c.get());
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Signs in through the login screen, as a person would; the main screen is its next started activity. */
    protected static com.melveto.zszd.ui.activity.LoginActivity logIn(String name, String password) {
        com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()).putBoolean("FirstApp", false);
        com.melveto.zszd.ui.activity.LoginActivity login = start(com.melveto.zszd.ui.activity.LoginActivity.class, null);
        ((android.widget.EditText) login.findViewById(R.id.login_name_et)).setText(name);
        ((android.widget.EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        click(login.findViewById(R.id.login_sbt));
        await(login::isFinishing);
        return login;
    }

    /** Sets up server state the way another client would: a call with the logged-in user's token. */
    protected static void post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Token", com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()).getString("Access_Token", ""));
        c.setDoOutput(true);
        try (java.io.OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        c.getInputStream().close();
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a second tap until it has). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the dialog shown last (ProgressView's messages, confirmations), or "". */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? "" : screenText(d.getWindow().getDecorView());
    }

    /** The texts a screen shows, in view order. */
    public static String screenText(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    /** The shown view whose text or hint is this label, as a person finds a field, caption or word. */
    public static View find(View root, String label) {
        View v = search(root, label);
        if (v == null) throw new AssertionError("no \"" + label + "\" in " + screenText(root));
        return v;
    }

    public static View find(Activity a, String label) {
        return find(a.getWindow().getDecorView(), label);
    }

    /** Taps the label: the view itself when it takes taps, else the row or button it sits in. */
    public static void tap(View root, String label) {
        View v = find(root, label);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    public static void tap(Activity a, String label) {
        tap(a.getWindow().getDecorView(), label);
    }

    private static View search(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (android.text.TextUtils.equals(label, ((TextView) v).getText())
                || android.text.TextUtils.equals(label, ((TextView) v).getHint()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = search(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) b.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), b);
        }
    }
}
