/*
 * Lets the user pick a relation name, either from fixed options or as custom text, and returns the
 * choice to the caller in a "relation" extra. The activity's own launching intent is reused as the
 * result intent, so it is fetched in initData before any click is handled. Fixed options finish at
 * once with result code 1. The custom option opens an input dialog and finishes only from that
 * dialog's confirm button.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class AddDeviceRelationActivity extends XActivity {


    private LinearLayout relation_dad_la;

    /**
     * Holds getIntent(). Extras put on it become the result data, and it is null until initData
     * has run.
     */
    private Intent intent;


    @Override
    protected void initView() {
        relation_dad_la = (LinearLayout) findViewById(R.id.relation_dad_la);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_relation;

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.AddDevice_Relation);
    }

    /**
     * Each listed view id maps to one relation string. An id added here without a matching case
     * would still reach the finish step below, returning whatever "relation" the intent already
     * holds.
     */
    @OnClick({R.id.relation_dad_tv, R.id.relation_mom_tv, R.id.relation_grandpa_tv, R.id.relation_grandmother_tv, R.id.relation_grandfather_tv, R.id.relation_grandma_tv, R.id.relation_default_tv, R.id.relation_brother_tv, R.id.relation_sister_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relation_dad_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Dad)));
                break;
            case R.id.relation_mom_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Mom)));
                break;
            case R.id.relation_grandpa_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Grandpa)));
                break;
            case R.id.relation_grandmother_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Grandmother)));
                break;
            case R.id.relation_grandfather_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Grandfather)));
                break;
            case R.id.relation_grandma_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Grandma)));
                break;
            case R.id.relation_default_tv:
                // Custom relation: allowEmptyInput is true, so the dialog itself accepts blank
                // text and the check in the confirm callback decides what happens.
                new MaterialDialog.Builder(context)
                        .title(R.string.AddDevice_Relation_Default)
                        .input("", "", true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Stores the trimmed input on the intent, but only the confirm
                                // callback sets the result and finishes.
                                intent.putExtra("relation", input.toString().trim());
                            }
                        }).negativeText(R.string.App_Confirm)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Whitespace-only input such as "  " trims to empty. The callback
                                // then returns without setting a result, leaving this screen open.
                                if (dialog.getInputEditText().getText().toString().trim().isEmpty()) {
                                    return;
                                }
                                intent.putExtra("relation", dialog.getInputEditText().getText().toString().trim());
                                setResult(1, intent);
                                finish();
                            }
                        }).positiveText(R.string.App_Cancel)
                        .show();
                break;
            case R.id.relation_brother_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Brother)));
                break;
            case R.id.relation_sister_tv:
                intent.putExtra("relation", getString((R.string.AddDevice_Relation_Sister)));
                break;
        }
        // The custom option is excluded because its result is set later, in the dialog callback.
        // Finishing here would close the screen before the user could type.
        if (view.getId() != R.id.relation_default_tv) {
            setResult(1, intent);
            finish();
        }
    }
}
