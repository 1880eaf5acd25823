/*
 * Tests a watch's photo album, opened from the first shortcut on the More screen. Photos are
 * grouped by day in an expandable list, with each day's photos in a grid. Tapping a photo opens
 * ImagePagerActivity with that day's URLs at the tapped index. Menu item id 2 turns on selection;
 * pressed again, it deletes the ticked photos on the server. The helpers lay out the list and grid
 * by hand at fixed sizes so their children exist to click and read.
 */
package com.melveto.zszd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.ImagePagerActivity;
import com.melveto.zszd.ui.activity.CommandGridViewActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.PhotoListActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The photo album of a watch, full-size view, deleting photos. */
public class PhotoTest extends AppTestBase {

    private static PhotoListActivity openAlbum(int device) {
        MainActivity main = ChatTest.loggedIn(device);
        CommandGridViewActivity more = start(CommandGridViewActivity.class, null);
        GridView shortcuts = more.findViewById(R.id.Photo_GridView);
        // Position 0 of the shortcut grid is expected to open the album.
        shortcuts.performItemClick(null, 0, 0);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(PhotoListActivity.class.getName(), next.getComponent().getClassName());
        return start(PhotoListActivity.class, next);
    }

    private static ExpandableListView groups(PhotoListActivity album) {
        ExpandableListView list = album.findViewById(R.id.expandable_list);
        // Without measure and layout the list has no child views. 4000 px is tall enough for the
        // three groups used here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The grid of the (expanded) first group. */
    private static GridView firstGrid(PhotoListActivity album) {
        ExpandableListView list = groups(album);
        // Child 0 is the first group's header and child 1 its expanded row holding the grid, so
        // the first group must already be expanded.
        GridView grid = list.getChildAt(1).findViewById(R.id.ChildGridView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        return grid;
    }

    private static MenuItem right(int id) {
        return new RoboMenuItem(id);
    }

    @Test
    public void albumGroupsPhotosByDayAndShowsOneFullSize() {
        PhotoListActivity album = openAlbum(0);
        // Watch 0's album has three days of photos, and the tests wait for all of them.
        await(() -> groups(album).getExpandableListAdapter().getGroupCount() == 3);
        GridView grid = firstGrid(album);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent full = shadowOf(album).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
        // The intent carries every URL of the tapped day, two here, not only the tapped one.
        assertEquals(2, full.getStringArrayExtra("image_urls").length);
        ImagePagerActivity pager = start(ImagePagerActivity.class, full);
        // Tapping index 1 opens the pager at item 1, shown as 2/2 because the counter is
        // one-based.
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(screenText(pager.getWindow().getDecorView()).contains("2/2"));
    }

    @Test
    public void selectAndDeletePhotos() {
        PhotoListActivity album = openAlbum(0);
        await(() -> groups(album).getExpandableListAdapter().getGroupCount() == 3);
        album.onOptionsItemSelected(right(2));
        album.onOptionsItemSelected(right(2)); // nothing picked: the server refuses, selection stays on
        long refused = System.currentTimeMillis() + 500;
        // Waits half a second of wall time so the refused request returns before photos are
        // picked.
        await(() -> System.currentTimeMillis() > refused);
        GridView grid = firstGrid(album);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The grid is fetched and laid out again after the first click before the second photo is
        // ticked.
        grid = firstGrid(album);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Both photos of the first day are ticked, so deleting removes that day and three groups
        // become two.
        album.onOptionsItemSelected(right(2));
        await(() -> groups(album).getExpandableListAdapter().getGroupCount() == 2);
        // A fresh album built from the same intent also shows two groups, so the deletion was kept
        // on the server.
        PhotoListActivity again = start(PhotoListActivity.class, album.getIntent());
        await(() -> groups(again).getExpandableListAdapter().getGroupCount() == 2);
    }

    @Test
    public void selectionBarSelectsAllOrNoneAndCancels() {
        PhotoListActivity album = openAlbum(0);
        await(() -> groups(album).getExpandableListAdapter().getGroupCount() == 3);
        album.onOptionsItemSelected(right(2));
        // Selection mode shows the bottom bar with the AllSelect, CancelSelect and Cancel
        // controls.
        assertTrue(album.findViewById(R.id.PhotoList_Bottom).isShown());
        click(album.findViewById(R.id.AllSelect));
        // AllSelect ticks the photos and CancelSelect clears them; photo 1 of the first grid is
        // checked as a sample.
        assertTrue(checked(firstGrid(album), 1));
        click(album.findViewById(R.id.CancelSelect));
        assertFalse(checked(firstGrid(album), 1));
        click(album.findViewById(R.id.Cancel));
        assertFalse(album.findViewById(R.id.PhotoList_Bottom).isShown());
    }

    private static boolean checked(GridView grid, int i) {
        return ((CheckBox) grid.getChildAt(i).findViewById(R.id.Role_CheckBox)).isChecked();
    }

    @Test
    public void emptyAlbumSaysSo() {
        PhotoListActivity album = openAlbum(1);
        // Watch 1 has no photos, and the screen says so in a toast.
        await(() -> album.getString(R.string.PhotoList_empty_tips).equals(ShadowToast.getTextOfLatestToast()));
    }
}
