// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * State container from XML (a RelativeLayout): showContent() shows its own children;
 * showError/showEmpty hide them and show a centred state view built in code (image, title,
 * content, and for errors a button with the given click listener).
 */
public class ProgressActivity extends RelativeLayout {
    private LinearLayout stateView;

    public ProgressActivity(Context context) {
        this(context, null);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        removeStateView();
        setContentVisible(true);
    }

    public void showEmpty(Drawable drawable, String title, String content) {
        showState(drawable, title, content, null, null);
    }

    public void showError(Drawable drawable, String title, String content, String buttonText, View.OnClickListener onClick) {
        showState(drawable, title, content, buttonText, onClick);
    }

    private void showState(Drawable drawable, String title, String content, String buttonText, View.OnClickListener onClick) {
        removeStateView();
        setContentVisible(false);
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        stateView.addView(image);
        stateView.addView(text(title));
        stateView.addView(text(content));
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setOnClickListener(onClick);
            stateView.addView(button);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(stateView, params);
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void removeStateView() {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
    }

    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
