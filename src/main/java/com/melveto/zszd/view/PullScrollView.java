/*
 * A pull is tracked only on ACTION_MOVE while scrolled to the top. The first such move records the
 * finger's Y and the header's current height. Each later downward move sets the header to that
 * height plus half the drag. UP or CANCEL puts the recorded height back and clears startY. A
 * startY of -1 means no pull is in progress.
 */
package com.melveto.zszd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (setHeader) stretches when pulled down at the top and springs back on
 * release.
 */
public class PullScrollView extends ScrollView {

    private View header;
    /**
     * -1 until a pull starts; a value of 0 or less disables stretching.
     */
    private int headerHeight = -1;
    /**
     * Negative means no pull is in progress; it is reset to -1 on every UP or CANCEL.
     */
    private float startY = -1;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            // A header that has not been laid out reports height 0, which blocks
                            // stretching for this pull.
                            headerHeight = header.getHeight();
                        }
                        float dy = ev.getY() - startY;
                        if (dy > 0 && headerHeight > 0) {
                            // For example, a 300 px header pulled 200 px down becomes 300 + 100 =
                            // 400 px.
                            setHeaderHeight(headerHeight + (int) (dy / 2));
                            // Consumed here, so the ScrollView does not also scroll for this move.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0 && headerHeight > 0) {
                        // Restores the height recorded at the pull's start in a single layout
                        // change.
                        setHeaderHeight(headerHeight);
                    }
                    startY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A header without layout params is left unchanged.
        if (lp != null) {
            lp.height = height;
            header.setLayoutParams(lp);
        }
    }
}
