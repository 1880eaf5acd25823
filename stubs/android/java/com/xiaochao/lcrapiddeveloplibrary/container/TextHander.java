// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * Shared body of the headers/footers: a small spinner and a text, built in code.
 */
abstract class TextHander implements SpringView.DragHander {
    private final Context context;
    private final String text;

    TextHander(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public View getView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(pad, 0, 0, 0);
        row.addView(label);
        return row;
    }
}
