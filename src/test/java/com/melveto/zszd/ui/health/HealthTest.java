/*
 * Drives the step, sleep, heart-rate and blood-pressure screens against watch 101's sample data,
 * signed in by the base class. Chart values are checked through sum(). It waits until the chart
 * holds a data object other than the one captured before an action, then adds the y values of the
 * first data set. Passing the earlier ChartData makes a test wait for the reload after a click
 * instead of reading the old chart. The step test moves by day, week and month and checks that the
 * date never passes today. The other tests read one day with data and then step back to a day
 * without any.
 */
package com.melveto.zszd.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.SignedInTestBase;
import com.melveto.zszd.ui.activity.HealthBloodPressureActivity;
import com.melveto.zszd.ui.activity.HealthHearRateActivity;
import com.melveto.zszd.ui.activity.HealthSleepActivity;
import com.melveto.zszd.ui.activity.HealthStepActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Steps per day/week/month, sleep, heart rate, blood pressure of watch 101's samples. */
public class HealthTest extends SignedInTestBase {
    /**
     * Formatted once when the class loads, in the yyyy-MM-dd form that Date_TextView is compared
     * with.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    /** Sum of the first data set's values once the chart got data (other than `old`). */
    private static float sum(Chart<?> chart, Object old) {
        // Compares by identity, so a reload with equal values still counts as new data.
        await(() -> chart.getData() != null && chart.getData() != old);
        IDataSet<?> set = (IDataSet<?>) chart.getData().getDataSetByIndex(0);
        float s = 0;
        for (int i = 0; i < set.getEntryCount(); i++) s += set.getEntryForIndex(i).getY();
        return s;
    }

    private static Chart<?> chart(Activity a) {
        return a.findViewById(R.id.chart);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsPerHourWeekAndMonthWithNoFutureDay() {
        HealthStepActivity a = start(HealthStepActivity.class, null);
        // Today's steps sum to 5780. Going back one day gives 6970, and coming forward again gives
        // 5780.
        assertEquals(5780, sum(chart(a), null), 0);
        ChartData<?> today = chart(a).getData();
        click(a.findViewById(R.id.Back_Image));
        assertEquals(6970, sum(chart(a), today), 0);
        ChartData<?> yesterday = chart(a).getData();
        click(a.findViewById(R.id.Next_Image));
        assertEquals(5780, sum(chart(a), yesterday), 0);
        click(a.findViewById(R.id.Next_Image));
        // A second Next from today leaves the date at today.
        assertEquals(TODAY, text(a, R.id.Date_TextView));

        click(a.findViewById(R.id.Right_ImageView));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's latest date is less than 24 hours (86,400,000 ms) from now, so no future
        // day can be chosen.
        assertTrue(d.getDatePicker().getMaxDate() < System.currentTimeMillis() + 24 * 3600 * 1000L);

        ChartData<?> day = chart(a).getData();
        click(a.findViewById(R.id.radiobtn_week));
        float week = sum(chart(a), day);
        // Week mode draws one entry per day, 7 in all.
        assertEquals(7, chart(a).getData().getDataSetByIndex(0).getEntryCount());
        ChartData<?> w = chart(a).getData();
        click(a.findViewById(R.id.radiobtn_month));
        // Both the month sum and the week sum must be at least today's 5780 steps.
        assertTrue(sum(chart(a), w) >= 5780 && week >= 5780);

        click(a.findViewById(R.id.radiobtn_today));
        click(a.findViewById(R.id.Back_Image));
        click(a.findViewById(R.id.radiobtn_week));
        click(a.findViewById(R.id.Next_Image)); // a week on from yesterday stops at today
        click(a.findViewById(R.id.radiobtn_today));
        assertEquals(TODAY, text(a, R.id.Date_TextView));
        click(a.findViewById(R.id.Back_Image));
        click(a.findViewById(R.id.Right_ImageView));
        // After one day back, picking today's year, month and day in the picker brings the date
        // back to TODAY.
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        pick.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        click(pick.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals(TODAY, text(a, R.id.Date_TextView));
    }

    @Test
    public void sleepOfADayAndADayWithout() {
        HealthSleepActivity a = start(HealthSleepActivity.class, null);
        await(() -> !text(a, R.id.startTime_tv).isEmpty() && text(a, R.id.startTime_tv).contains(":"));
        assertTrue(sum(chart(a), null) > 0);
        for (int i = 0; i < 6; i++) { click(a.findViewById(R.id.Back_Image)); await(() -> true); } // one day at a time: answers may cross
        // The text for no sleep is "0" plus the hour label, then "0" plus the minute label.
        String none = "0" + a.getString(R.string.App_Hour) + "0" + a.getString(R.string.App_Mintue);
        await(() -> text(a, R.id.sleep_total).equals(none));
    }

    @Test
    public void heartRateOfADayAndADayWithout() {
        HealthHearRateActivity a = start(HealthHearRateActivity.class, null);
        // The five samples add up to 418. The screen should show their maximum, 92, and their
        // average, 418 / 5 = 83.6.
        assertEquals(78 + 86 + 92 + 88 + 74, sum(chart(a), null), 0);
        assertEquals("92", text(a, R.id.heartrate_max_tv));
        assertEquals("83.6", text(a, R.id.heartrate_ave_tv));
        // Next from today stays on today.
        click(a.findViewById(R.id.Next_Image));
        assertEquals(TODAY, text(a, R.id.Date_TextView));
        for (int i = 0; i < 4; i++) { click(a.findViewById(R.id.Back_Image)); await(() -> true); } // one day at a time: answers may cross
        // Four days back there are no samples, and the screen says so in a dialog.
        await(() -> dialogText().contains(a.getString(R.string.App_NoData)));
    }

    @Test
    public void bloodPressureOfADayAndADayWithout() {
        HealthBloodPressureActivity a = start(HealthBloodPressureActivity.class, null);
        sum(chart(a), null);
        // Blood pressure uses two data sets. The y maximum across both of them is 118.
        assertEquals(2, chart(a).getData().getDataSetCount());
        assertEquals(118, chart(a).getData().getYMax(), 0);
        for (int i = 0; i < 4; i++) { click(a.findViewById(R.id.Back_Image)); await(() -> true); } // one day at a time: answers may cross
        await(() -> dialogText().contains(a.getString(R.string.App_NoData)));
    }
}
