/*
 * Robolectric tests for the watch app list and app-details screens. One test installs an app from
 * the details screen. It first sets the stored battery level to 10 to get the refusal toast, then
 * retries at a level of at least 11. It then follows the button label through installing to
 * uninstall and back to install. The other test shrinks the list's page size by reflection and
 * checks that the reload arriving about five seconds later keeps the pages loaded past the first.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.model.CommandAppControlListRequestModel;
import com.melveto.zszd.model.CommandAppControlListReturnModel;
import com.melveto.zszd.ui.activity.Command_AppDetails_Activity;
import com.melveto.zszd.ui.activity.Command_AppList_Activity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** Install and uninstall a watch app (4005), refused on a low battery. */
public class AppStoreTest extends WatchSettingsBase {

    /**
     * Clicks the positive button of the latest dialog, which must be a MaterialDialog.
     */
    private static void confirm() {
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void installThenUninstallAnApp() {
        Command_AppList_Activity list = start(Command_AppList_Activity.class, openFromGrid("4005"));
        ListView lv = list.findViewById(R.id.listView);
        await(() -> lv.getAdapter().getCount() > 0);
        lv.performItemClick(null, 0, 0);
        Intent req = next(list);
        Command_AppDetails_Activity d = start(Command_AppDetails_Activity.class, req);
        Button b = d.findViewById(R.id.Setting_Button);
        assertEquals(d.getString(R.string.TRCMD_Command_AppInstallation), b.getText().toString());

        // The stored level is read first so that the retry below never lowers it.
        SharedPref sp = SharedPref.getInstance(d);
        int battery = sp.getInt("Battery", 0);
        sp.putInt("Battery", 10);
        click(b);
        assertEquals(d.getString(R.string.TRCMD_Command_AppInstallationBatteryTips), toast());
        // Math.max keeps a higher stored level but never goes below 11, e.g. a stored 0 becomes 11
        // and a stored 60 stays 60.
        sp.putInt("Battery", Math.max(battery, 11));
        click(b);
        assertTrue(dialogText().contains(d.getString(R.string.TRCMD_Command_AppInstallationTips)));
        confirm();
        // The label shows installing first, then uninstall once the install completes.
        await(() -> b.getText().toString().equals(d.getString(R.string.TRCMD_Command_AppInstalling)));
        await(() -> b.getText().toString().equals(d.getString(R.string.TRCMD_Command_AppUninstall))); // the watch acknowledged

        click(b);
        assertTrue(dialogText().contains(d.getString(R.string.TRCMD_Command_AppUninstallTips)));
        confirm();
        await(() -> b.getText().toString().equals(d.getString(R.string.TRCMD_Command_AppInstallation)));
        // The home item closes the details screen, whose result is passed back to the list.
        d.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        giveResult(list, req, d);
        assertEquals(lv.getAdapter().getCount() > 0, true);
    }

    @Test
    public void theFiveSecondPollKeepsPagesLoadedBelowTheFirst() throws Exception {
        Command_AppList_Activity list = start(Command_AppList_Activity.class, openFromGrid("4005"));
        ListView lv = list.findViewById(R.id.listView);
        await(() -> lv.getAdapter().getCount() == 3);
        // Reads the list's private paging model by reflection so the page size can be changed.
        CommandAppControlListRequestModel paging = ReflectionHelpers.getField(list, "commandAppControlListRequestModel");
        paging.PageCount = 1; // the seed holds three apps: one a page
        // Refreshing with one item per page leaves one row, and each load-more adds the next page.
        list.onRefresh();
        await(() -> lv.getAdapter().getCount() == 1);
        list.onLoadmore();
        await(() -> lv.getAdapter().getCount() == 2);
        // A real 5.5-second sleep is used, longer than the five-second poll, because the poll runs
        // on wall-clock time.
        Thread.sleep(5500);
        await(() -> paging.PageNo == 2); // the poll has answered
        assertEquals(2, lv.getAdapter().getCount());
        // The next load-more fetches the third page, whose app sits at index 2.
        list.onLoadmore();
        await(() -> lv.getAdapter().getCount() == 3);
        assertEquals("Stopwatch", ((CommandAppControlListReturnModel.ItemsBean) lv.getAdapter().getItem(2)).AppName);
    }
}
