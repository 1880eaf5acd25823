package com.melveto.zszd.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "send code" button. While the count-down is enabled, a click runs the click listener and then
 * counts down, showing the seconds left and staying unclickable; at the end it becomes clickable
 * again and calls the OnCountDownTimerListener, which restores the text.
 */
public class CountDownButton extends Button {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    public interface OnCountDownTimerListener {
        void onCountDownTimer();
    }

    private boolean enableCountDown;
    private CountDownTimer timer;
    private OnCountDownTimerListener onCountDownTimerListener;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableCountDown(boolean enableCountDown) {
        this.enableCountDown = enableCountDown;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener onCountDownTimerListener) {
        this.onCountDownTimerListener = onCountDownTimerListener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (enableCountDown && timer == null) {
            startCountDown();
        }
        return handled;
    }

    private void startCountDown() {
        setClickable(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setClickable(true);
                if (onCountDownTimerListener != null) {
                    onCountDownTimerListener.onCountDownTimer();
                }
            }
        };
        setText(COUNT_DOWN_MILLIS / 1000 + "s");
        timer.start();
    }

    /** Stops a running count-down (e.g. the code could not be sent); the caller resets the text. */
    public void removeCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
