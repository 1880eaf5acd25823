/*
 * Edits a single text value and hands it back to the caller. The label comes from the "title"
 * string resource id and the starting text from "content". On save, the text goes back under
 * "Content" with result code 1. For the relation title, input must be a whole number that fits in
 * an int and is at least 6.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.widget.EditText;

import butterknife.BindView;

import com.melveto.zszd.R;
import com.melveto.zszd.present.DeviceInfoEditPresent;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class EditActivity extends XActivity<DeviceInfoEditPresent> {

    @BindView(R.id.edt)
    EditText edt;
    private int title;
    private String hint;
    private SharedPref sp;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        Intent intent = getIntent();
        // Without this extra the value is -1, and getString(-1) throws, so callers must pass it.
        title = intent.getIntExtra("title", -1);
        String content = intent.getStringExtra("content");
        edt.setText(content);
        hint = getString(R.string.App_InputTips) + getString(title);
        edt.setHint(hint);
        // "content" must be non-null, or length() throws.
        edt.setSelection(content.length());
        // Clock names may run to 10 lines, and relation values get a numeric keyboard.
        if (title == R.string.TRCMDClockVC_ClockName) {
            edt.setMaxLines(10);
        } else if (title == R.string.AddDevice_Relation_Default) {
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as DeviceInfoEditActivity, which also holds the edt field.
        return R.layout.activity_device_info_edit;
    }

    @Override
    public DeviceInfoEditPresent newP() {
        return new DeviceInfoEditPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(getIntent().getIntExtra("title", 0));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the menu item at index 2 as Save, so the menu must have at least three items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        if (edt.getText().toString().trim().isEmpty()) {
            getvDelegate().toastShort(hint);
        } else {
            // Relation values below 6 are refused, e.g. "5" shows the tip and "6" is accepted. A
            // value too long for an int shows the hint, since TypeSelectActivity reads it as one.
            if (title == R.string.AddDevice_Relation_Default
                    && !fitsInt(edt.getText().toString().trim())) {
                getvDelegate().toastShort(hint);
            } else if (title == R.string.AddDevice_Relation_Default
                    && Integer.valueOf(edt.getText().toString().trim()) < 6) {
                getvDelegate().toastShort(getString(R.string.TRCMD_Command_CustomLowerTips));
            } else {
                Intent intent = new Intent();
                // Validation uses trimmed text, but the raw text is returned: " 7 " comes back
                // with its spaces.
                intent.putExtra("Content", edt.getText().toString());
                setResult(1, intent);
                finish();
            }
            // The super call runs after every non-blank branch, including the two that only show a
            // toast.
            super.onRight2ItemClick();
        }
    }

    /**
     * Returns true only when parseInt succeeds. "2147483648" gives false, while "-5" gives true
     * and is then refused by the check for values below 6.
     */
    private static boolean fitsInt(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
