package com.melveto.zszd.ui.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.ui.activity.CommandGridViewActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Logged in as demo with a chosen watch; editors are opened by tapping their item in the settings grid. */
public abstract class WatchSettingsBase extends AppTestBase {

    /** The watch the tests of a class work on (101 child watch, 102 elder watch). */
    protected int watchId() {
        return 101;
    }

    @Before
    public void logIn() {
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        sp.putBoolean("FirstApp", false);
        sp.putInt("Id", watchId());
        LoginActivity login = logIn("demo", "123456");
        while (next(login) != null) ; // forget the main screen the login opened
        new DeviceListUtil(login, false).personDeviceList();
        await(() -> sp.getString("SerialNumber", "").length() > 0);
    }

    /** Opens the settings grid, taps the item with this code and returns the editor intent it starts. */
    protected static Intent openFromGrid(String code) {
        CommandGridViewActivity grid = start(CommandGridViewActivity.class, null);
        GridView g = grid.findViewById(R.id.Command_GridView);
        await(() -> g.getAdapter().getCount() > 0);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (code.equals(((CommandListReturnModel.ItemsBean) g.getAdapter().getItem(i)).Code)) {
                g.performItemClick(null, i, i);
                return shadowOf(grid).getNextStartedActivity();
            }
        }
        throw new AssertionError("no grid item " + code);
    }

    /** Taps the toolbar's "right 2" item (save / add). */
    protected static void right2(Activity a) {
        a.onOptionsItemSelected(new RoboMenuItem(2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands a screen the result that the screen it started (by request) gave back. */
    protected static void giveResult(Activity a, Intent request, Activity child) {
        shadowOf(a).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Sets the time in the time picker shown last and confirms it. */
    protected static void pickTime(int hour, int minute) {
        android.app.TimePickerDialog d = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        d.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays a list view out so that its rows exist. */
    protected static View row(android.view.ViewGroup l, int i) {
        l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 480, 2000);
        return l.getChildAt(i);
    }
}
