/*
 * Shows the Name of each entry in the SelectList extra as a single-choice list. It pre-checks the
 * entry whose Value equals SelectName. A tap returns that entry's Value under Content with
 * RESULT_OK and finishes the activity.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melveto.zszd.R;
import com.melveto.zszd.model.SelectModel;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list: shows the names of "SelectList", checks the one whose value equals
 * "SelectName", and returns the tapped item's value as "Content".
 */
public class Command_SelectList_Activity extends XActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list is captured as final so the click handler below can map a tapped position back
        // to its entry.
        final List<SelectModel> selectList = (List<SelectModel>) getIntent().getSerializableExtra("SelectList");
        String selectName = getIntent().getStringExtra("SelectName");
        // Names are added in list order, so a row's position is also its index in selectList.
        List<String> names = new ArrayList<>();
        for (SelectModel model : selectList) {
            names.add(model.Name);
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        // Single-choice mode lets only one row be checked at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        // Every entry with a matching Value is checked in turn, but single-choice mode keeps only
        // the last one checked. If none matches, nothing is checked, and entries with a null Value
        // are skipped.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i).Value != null && selectList.get(i).Value.equals(selectName)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The Value is returned, not the displayed Name, and it may be null if the entry
                // has none.
                intent.putExtra("Content", selectList.get(position).Value);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This reuses the area-code list layout, which must contain the listView id.
        return R.layout.activity_area_code_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The caller sets the toolbar text through the Title extra.
        return getIntent().getStringExtra("Title");
    }
}
