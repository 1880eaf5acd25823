/*
 * Walks the app from its launcher screen through at most five screens and prints each one's text
 * and any open dialog. After each screen it looks for the activity that screen started, builds
 * that activity from the same intent and continues; it stops when no activity is started. On the
 * guide screen it moves to the third page and taps its button. On the login screen, when -Dlogin
 * is given, it fills in the form and submits it.
 */
package com.melveto.zszd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.melveto.zszd.ui.activity.GuideActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.ShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): runs the app from its launcher against the watch-cloud stand-in and prints
 * what each screen shows. With -Dlogin=NAME -Dpassword=PWD it also signs in on the login screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() {
        Activity screen = start(ShowActivity.class, new Intent(Intent.ACTION_MAIN));
        for (int i = 0; i < 5 && screen != null; i++) {
            print(screen);
            if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
                shadowOf(Looper.getMainLooper()).idle();
                print(screen);
                click(screen.findViewById(R.id.experience_btn));
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Polls for up to 5000 ms of wall time, because a screen can start the next one later
            // than the first check, for example after a server reply.
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
                await(() -> true);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // An intent with no component names no class to build, so the walk ends there.
            if (next == null || next.getComponent() == null) break;
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            if (screen instanceof LoginActivity && System.getProperty("login") != null) {
                // The screen is printed before filling so the empty form shows. The password
                // defaults to an empty string when -Dpassword is absent.
                print(screen);
                ((EditText) screen.findViewById(R.id.login_name_et)).setText(System.getProperty("login"));
                ((EditText) screen.findViewById(R.id.login_pwd_et)).setText(System.getProperty("password", ""));
                click(screen.findViewById(R.id.login_sbt));
            }
        }
    }

    private static void print(Activity a) {
        // Drains the main looper repeatedly for 2000 ms of wall time, so posted and delayed UI
        // work lands before the text is read.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + a.getClass().getSimpleName() + ": " + screenText(a.getWindow().getDecorView()));
        String dialog = dialogText();
        if (!dialog.isEmpty()) System.out.println("   dialog: " + dialog);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent i) {
        try {
            // An explicit intent carries the target class name. A name that fails to load is
            // rethrown unchecked, which ends the run.
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
