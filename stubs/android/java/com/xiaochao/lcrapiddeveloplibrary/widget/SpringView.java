// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container from XML: a vertical LinearLayout around its content child, with a
 * header view above and a footer view below that show only while refreshing / loading.
 * There is no drag gesture: callFresh() and callLoadMore() start a refresh / load (they show the
 * header / footer and call the listener); onFinishFreshAndLoad() hides both.
 */
public class SpringView extends LinearLayout {
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: supplies the view shown while refreshing or loading. */
    public interface DragHander {
        View getView(ViewGroup parent);
    }

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private View headerView;
    private View footerView;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header.getView(this);
        headerView.setVisibility(GONE);
        addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer.getView(this);
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Starts a refresh as a pull-down would: shows the header and calls onRefresh(). */
    public void callFresh() {
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** Starts loading more as a pull-up would: shows the footer and calls onLoadmore(). */
    public void callLoadMore() {
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadmore();
        }
    }

    public void onFinishFreshAndLoad() {
        if (headerView != null) {
            headerView.setVisibility(GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }
}
