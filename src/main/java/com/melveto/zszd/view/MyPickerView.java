/*
 * The setters only store state: title, one or three lists, preselected positions and the wrap
 * flag. show() builds a new Dialog from that state on every call. Each non-null, non-empty list
 * becomes a NumberPicker at the same index in the pickers array, so the reported positions line up
 * with the lists given to setPicker. A list with no wheel reports 0. The OK button reads the
 * wheels, dismisses the dialog, then calls the listener.
 */
package com.melveto.zszd.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A dialog with up to three independent wheels (one per list given to setPicker), a title and an
 * OK button that reports the selected positions to the OnOptionsSelectListener. Selections out of
 * range (e.g. -1 for "not in the list") are clamped.
 */
public class MyPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private String title;
    /**
     * Holds one or three entries, depending on the setPicker overload used last; show() makes a
     * slot for each.
     */
    private final ArrayList<ArrayList<T>> lists = new ArrayList<>();
    /**
     * Always three slots. The setSelectOptions overloads fill only the first one or two, so the
     * third stays 0 unless changed here.
     */
    private final int[] selected = new int[3];
    private boolean cyclic;
    private OnOptionsSelectListener onOptionsSelectListener;

    public MyPickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicker(ArrayList<T> options1Items) {
        lists.clear();
        lists.add(options1Items);
    }

    /**
     * Replaces any earlier lists with these three, in order.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<T> options2Items, ArrayList<T> options3Items, boolean linkage) {
        lists.clear();
        lists.add(options1Items);
        lists.add(options2Items);
        lists.add(options3Items);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    public void show() {
        // 12dp in pixels; at density 2.0 this is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(18);
        titleTv.setText(title);
        root.addView(titleTv);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Sized to the number of lists, so with the one-list overload only values[0] can be set
        // when OK is pressed.
        final NumberPicker[] pickers = new NumberPicker[lists.size()];
        for (int i = 0; i < lists.size(); i++) {
            ArrayList<T> items = lists.get(i);
            // A null or empty list gets no wheel; its pickers slot stays null and OK reports 0 for
            // it.
            if (items == null || items.isEmpty()) {
                continue;
            }
            String[] names = new String[items.size()];
            for (int j = 0; j < names.length; j++) {
                // Each wheel shows the item's String.valueOf text.
                names[j] = String.valueOf(items.get(j));
            }
            NumberPicker picker = new NumberPicker(context);
            // Blocking descendant focus keeps the wheel's inner text field from taking focus and
            // opening the keyboard.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(0);
            // names has at least one entry after the empty check, so the maximum is never below 0.
            picker.setMaxValue(names.length - 1);
            picker.setDisplayedValues(names);
            // Clamps the stored position. With 5 items, -1 becomes max(0, min(-1, 4)) = 0, and 9
            // becomes 4.
            picker.setValue(Math.max(0, Math.min(selected[i], names.length - 1)));
            picker.setWrapSelectorWheel(cyclic);
            // A zero width with weight 1 gives each wheel an equal share of the row.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = picker;
        }
        root.addView(wheels);

        final Dialog dialog = new Dialog(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots without a wheel keep Java's default of 0.
                int[] values = new int[3];
                for (int i = 0; i < pickers.length; i++) {
                    if (pickers[i] != null) {
                        values[i] = pickers[i].getValue();
                    }
                }
                // The dialog closes before the listener runs.
                dialog.dismiss();
                if (onOptionsSelectListener != null) {
                    onOptionsSelectListener.onOptionsSelect(values[0], values[1], values[2]);
                }
            }
        });
        root.addView(ok);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.show();
    }
}
