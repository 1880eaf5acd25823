/*
 * Covers the website list from grid item 4101. The list starts empty, and the add editor refuses a
 * name without an address. A full entry comes back as the first row. After reopening, the edit
 * editor shows the address and deletes it, leaving both the list and the grid's CmdValue empty.
 */
package com.melveto.zszd.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.Command_UrlEdit_Activity;
import com.melveto.zszd.ui.activity.Command_UrlList_Activity;

import org.junit.Test;

/** The website list (4101). */
public class UrlTest extends WatchSettingsBase {

    @Test
    public void addAWebsiteThenDeleteIt() {
        Command_UrlList_Activity list = start(Command_UrlList_Activity.class, openFromGrid("4101"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(0, rv.getAdapter().getItemCount());
        // On the list, toolbar item 2 starts the add editor, whose intent next then picks up.
        right2(list);
        Intent addReq = next(list);
        Command_UrlEdit_Activity add = start(Command_UrlEdit_Activity.class, addReq);
        ((EditText) find(add, "Name")).setText("Library");
        // Only the name is filled in, so saving must give the fill-in-full toast.
        right2(add);
        assertEquals(add.getString(R.string.App_InputFullInfo), toast());
        ((EditText) find(add, "Web address")).setText("http://library.example");
        right2(add);
        await(() -> add.isFinishing());
        giveResult(list, addReq, add);
        // row measures and lays the RecyclerView out first, because it has no child rows until it
        // is laid out.
        assertTrue(screenText(row(rv, 0)).contains("Library"));

        list = start(Command_UrlList_Activity.class, openFromGrid("4101"));
        rv = list.findViewById(R.id.recyclerView);
        click(row(rv, 0));
        Intent editReq = next(list);
        Command_UrlEdit_Activity edit = start(Command_UrlEdit_Activity.class, editReq);
        assertEquals("http://library.example", ((EditText) edit.findViewById(R.id.Number_EditText)).getText().toString());
        click(edit.findViewById(R.id.Delete_RelativeLayout));
        await(() -> edit.isFinishing());
        giveResult(list, editReq, edit);
        assertEquals(0, rv.getAdapter().getItemCount());
        // With the only site deleted, the stored value is the empty JSON array.
        assertEquals("[]", openFromGrid("4101").getStringExtra("CmdValue"));
    }
}
