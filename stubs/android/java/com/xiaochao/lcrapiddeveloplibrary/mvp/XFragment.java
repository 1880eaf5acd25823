// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base. onCreateView (every time the view is made): inflate getLayoutId(),
 * ButterKnife.bind(this, root), context = getActivity(), presenter, then init, initView,
 * initListener, initData. setStateBarHeight() pads the root by the status bar height.
 */
public abstract class XFragment<P> extends RxFragment {
    protected Activity context;
    private P p;
    private Unbinder unbinder;
    private RxPermissions rxPermissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        if (setStateBarHeight()) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height,
                    root.getPaddingRight(), root.getPaddingBottom());
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, root);
        context = getActivity();
        getP();
        init();
        initView();
        initListener();
        initData(savedInstanceState);
        return root;
    }

    /** Unbinds the views here, not in onDestroyView: subclasses use their bound views in onDestroy. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p instanceof XPresent) {
            ((XPresent) p).detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof XPresent) {
                ((XPresent) p).attachV(this);
            }
        }
        return p;
    }

    /**
     * Uses the host XActivity's instance, so the permission result comes back through its
     * onRequestPermissionsResult.
     */
    public RxPermissions getRxPermissions() {
        if (getActivity() instanceof XActivity) {
            return ((XActivity<?>) getActivity()).getRxPermissions();
        }
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        return rxPermissions;
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    public boolean useEventBus() {
        return false;
    }

    protected boolean setStateBarHeight() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);
}
