/*
 * Edits a phone-book list that arrives in the intent. The adapter, the click handlers and send()
 * all work on the one phoneBookList object, while selectPosition tracks which row the form is
 * editing. Adds, edits and deletes change that list in place and then call send(). send() resets
 * the form, refreshes the adapter and sends the whole list through DeviceListUtil.sendCommand
 * under CmdCode.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.PhoneBookListAdapter;
import com.melveto.zszd.model.PhoneBookModel;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.List;

/**
 * Phone-book style commands (0133, 1106, 1315, 0081, 0304, 0142, 9016): lists "PhoneBookList".
 * A tapped row is marked and loaded into the fields above the list and saved over; a second tap on
 * it ends that, and with no row picked, saving adds an entry. A long press deletes a row. Every
 * change sends the whole list as JSON.
 * 0081 (white list) has no names, 0304 adds a short number, 0142 and 9016 an SOS flag.
 */
public class Command_PhoneBookList_Activity extends XActivity {

    /**
     * The empty default is replaced in initView by the intent's CmdCode, which then decides both
     * which fields show and which command send() issues.
     */
    private String CmdCode = "";
    /**
     * The adapter is given this same list object, so changes made here are what it displays after
     * updateListView.
     */
    private List<PhoneBookModel> phoneBookList;
    private PhoneBookListAdapter adapter;
    private EditText Name_EditText;
    private EditText Number_EditText;
    private EditText ShortNumber_EditText;
    private CheckBox Sos_CheckBox;
    /**
     * DeviceListUtil is created in init, which must run before any save or delete can call send().
     */
    private DeviceListUtil deviceListUtil;
    // Index of the row being edited, -1 while adding.
    private int selectPosition = -1;

    @Override
    protected void init() {
        // context is the activity's context, supplied by XActivity.
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdCode = getIntent().getStringExtra("CmdCode");
        // This cast is unchecked: the extra must be a serialized List of PhoneBookModel, and rows
        // are added and removed on it directly.
        phoneBookList = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");
        Name_EditText = (EditText) findViewById(R.id.Name_EditText);
        Number_EditText = (EditText) findViewById(R.id.Number_EditText);
        ShortNumber_EditText = (EditText) findViewById(R.id.ShortNumber_EditText);
        Sos_CheckBox = (CheckBox) findViewById(R.id.Sos_CheckBox);
        // For 0081 the name field is hidden, and the save check below does not require a name for
        // it.
        Name_EditText.setVisibility(CmdCode.equals("0081") ? View.GONE : View.VISIBLE);
        ShortNumber_EditText.setVisibility(CmdCode.equals("0304") ? View.VISIBLE : View.GONE);
        // The SOS box shows only for 0142 and 9016; for any other code it stays hidden, yet its
        // state is still written into SosFlag when saving.
        Sos_CheckBox.setVisibility(CmdCode.equals("0142") || CmdCode.equals("9016") ? View.VISIBLE : View.GONE);

        ListView listView = (ListView) findViewById(R.id.PhoneBook_ListView);
        adapter = new PhoneBookListAdapter(context, phoneBookList, CmdCode);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row already being edited leaves edit mode; for example, tapping row
                // 2 twice in a row ends with selectPosition -1 and an empty form.
                if (position == selectPosition) {
                    clearFields();
                    return;
                }
                // Tapping a different row just switches the edit target; the form is overwritten
                // with that row's values.
                selectPosition = position;
                PhoneBookModel model = phoneBookList.get(position);
                Name_EditText.setText(model.Name);
                Number_EditText.setText(model.Number);
                ShortNumber_EditText.setText(model.ShortNumber);
                // SosFlag is read as a 0 or 1 flag: only 1 ticks the box, and saving writes back 1
                // or 0.
                Sos_CheckBox.setChecked(model.SosFlag == 1);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Nothing is removed until the user confirms in the dialog; cancelling leaves the
                // list and the form unchanged.
                new MaterialDialog.Builder(context)
                        .content(R.string.RecordVC_SureToDelete)
                        .positiveText(R.string.App_Confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // position is taken from the long-pressed row, so the row removed
                                // is the one pressed even while another row is being edited.
                                phoneBookList.remove(position);
                                // send() also clears the form, so a selectPosition that the
                                // removal would have shifted is reset to -1.
                                send();
                            }
                        })
                        .negativeText(R.string.App_Cancel)
                        .show();
                // Returning true consumes the long press, so the row's ordinary click handler does
                // not also run.
                return true;
            }
        });

        Button Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = Name_EditText.getText().toString().trim();
                String number = Number_EditText.getText().toString().trim();
                // Example: with CmdCode 0133, an empty name and number 123 are rejected, while
                // with 0081 the same input is accepted, because the name is not needed there.
                if (number.isEmpty() || (name.isEmpty() && !CmdCode.equals("0081"))) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    return;
                }
                // When editing, the row object in the list is changed in place, so the list needs
                // no add or replace afterwards.
                PhoneBookModel model = selectPosition < 0 ? new PhoneBookModel() : phoneBookList.get(selectPosition);
                model.Name = name;
                model.Number = number;
                // Hidden fields still count. A tapped row's short number and SOS flag were loaded
                // into them and are written back unchanged, and a new row gets an empty short
                // number and flag 0 when those fields are hidden.
                model.ShortNumber = ShortNumber_EditText.getText().toString().trim();
                model.SosFlag = Sos_CheckBox.isChecked() ? 1 : 0;
                // Only a new entry is appended; an edited entry already sits at its position.
                if (selectPosition < 0) {
                    phoneBookList.add(model);
                }
                // Both the add path and the edit path end by sending the full list.
                send();
            }
        });
    }

    /**
     * This is the single path that pushes changes to the device, shared by save and delete.
     */
    private void send() {
        // The form is reset before the list is refreshed and sent, so the next save starts as an
        // add.
        clearFields();
        adapter.updateListView(phoneBookList);
        // The device receives the complete list as a JSON array, not just the row that changed; an
        // empty list is sent as [].
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(phoneBookList));
    }

    /** Unmarks the picked row and empties the fields, so that a save adds an entry. */
    private void clearFields() {
        // The ListView is looked up again by id on every call.
        ListView listView = (ListView) findViewById(R.id.PhoneBook_ListView);
        // This unchecks whichever row the ListView currently reports as checked.
        listView.setItemChecked(listView.getCheckedItemPosition(), false);
        selectPosition = -1;
        Name_EditText.setText("");
        Number_EditText.setText("");
        ShortNumber_EditText.setText("");
        Sos_CheckBox.setChecked(false);
    }

    /**
     * The list is set up in initView, so initData has no work to do.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every view id looked up in initView.
        return R.layout.activity_command_phonebook_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar shows the command name the caller passed in as CmdName.
        return getIntent().getStringExtra("CmdName");
    }
}
