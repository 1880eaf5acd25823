/*
 * One Dialog is built on first display and reused; display() switches it between the spinner and a
 * mark with a message. A main-looper Handler closes it RESULT_MILLIS after a result and then runs
 * the listener. show() and hide() cancel any pending close and drop the listener. A listener
 * therefore fires at most once, and only for the result it was paired with.
 */
package com.melveto.zszd.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading / success / failure HUD every request uses. show() puts up a spinner (with an
 * optional text); success() and failed() swap it for a mark and a message, close it after a short
 * time and then call the OnAnimationEndListener. hide() closes it at once and may be called when
 * nothing is shown.
 */
public class ProgressView {

    /** How long a success or failure message stays up. */
    private static final long RESULT_MILLIS = 1500;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private final Context context;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView markTv;
    private TextView messageTv;
    private OnAnimationEndListener onAnimationEndListener;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
            if (onAnimationEndListener != null) {
                // The field is cleared before the call, so a listener that starts another cycle
                // sets a fresh one. The local keeps the call target after the clear.
                OnAnimationEndListener listener = onAnimationEndListener;
                onAnimationEndListener = null;
                listener.onAnimationEnd();
            }
        }
    };

    public ProgressView(Context context) {
        this.context = context;
    }

    public void show() {
        show(null);
    }

    public void show(String msg) {
        // Without this, a close scheduled by an earlier success or failed() would dismiss the new
        // spinner up to 1.5 s later.
        handler.removeCallbacks(endRunnable);
        onAnimationEndListener = null;
        display(null, msg);
    }

    public ProgressView success(int resId) {
        return success(context.getString(resId));
    }

    public ProgressView success(String msg) {
        result("\u2713", msg);
        // Returns this so a caller can chain setOnAnimationEndListener. endRunnable reads the
        // field only when it runs, so a listener set right after success() still fires.
        return this;
    }

    public void failed(int resId) {
        failed(context.getString(resId));
    }

    public void failed(String msg) {
        result("\u2715", msg);
    }

    public void hide() {
        handler.removeCallbacks(endRunnable);
        onAnimationEndListener = null;
        dismiss();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
    }

    private void result(String mark, String msg) {
        // Restarts the timer, so a second result within 1500 ms stays up for its own full period.
        handler.removeCallbacks(endRunnable);
        display(mark, msg);
        handler.postDelayed(endRunnable, RESULT_MILLIS);
    }

    /** mark == null shows the spinner. */
    private void display(String mark, String msg) {
        // Nothing is shown for a finishing Activity. After a result, endRunnable is still posted
        // and still calls the listener.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            build();
        }
        // A null mark shows the spinner and hides the mark text; any other mark does the reverse.
        progressBar.setVisibility(mark == null ? View.VISIBLE : View.GONE);
        markTv.setVisibility(mark == null ? View.GONE : View.VISIBLE);
        markTv.setText(mark);
        // A null or empty message hides the text row entirely.
        messageTv.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        messageTv.setText(msg);
        // The spinner cannot be closed with Back, but a result can. If Back closes a result early,
        // endRunnable still runs later: dismiss() skips the hidden dialog, and the listener still
        // fires.
        dialog.setCancelable(mark != null);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void build() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        // Seven times the 16dp padding; at density 2.0 pad is 32 px and the minimum width is 224
        // px.
        box.setMinimumWidth(pad * 7);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        // The corner radius is half the padding, 16 px at density 2.0.
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);

        progressBar = new ProgressBar(context);
        box.addView(progressBar);
        markTv = new TextView(context);
        markTv.setTextColor(Color.WHITE);
        markTv.setTextSize(32);
        markTv.setGravity(Gravity.CENTER);
        box.addView(markTv);
        messageTv = new TextView(context);
        messageTv.setTextColor(Color.WHITE);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, pad / 2, 0, 0);
        box.addView(messageTv);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Outside taps never close it, in either state.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A transparent window and no dim leave only the rounded box visible, and the screen
            // behind stays undimmed.
            dialog.getWindow().setDimAmount(0f);
        }
    }
}
