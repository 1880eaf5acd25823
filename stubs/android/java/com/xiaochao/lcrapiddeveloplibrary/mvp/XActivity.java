// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity base. onCreate: context, content view (under a code-built Toolbar when useToolbar()),
 * ButterKnife.bind, presenter, then init, initView, initListener, initData.
 * The toolbar menu has three items (ids 0, 1, 2) without title or icon; subclasses fill item 1
 * ("right 1") and item 2 ("right 2") in onPrepareOptionsMenu and then call super, which hides
 * every item still without title and icon. Taps: home -> onLeftItemClick, 1 -> onRight1ItemClick,
 * 2 -> onRight2ItemClick.
 */
public abstract class XActivity<P> extends RxAppCompatActivity {
    protected Activity context;
    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (useToolbar()) {
            setContentView(buildToolbarRoot());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftItemClick();
                }
            });
        } else {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        if (toolbarTitle != null) {
            toolbarTitle.setText(setToolbarTitle()); // after binding: some titles also set bound views
        }
        getP();
        init();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    private View buildToolbarRoot() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        TypedArray a = obtainStyledAttributes(new int[]{
                android.support.v7.appcompat.R.attr.actionBarSize,
                android.support.v7.appcompat.R.attr.colorPrimary});
        int height = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        toolbar.setBackgroundColor(a.getColor(1, Color.DKGRAY));
        a.recycle();
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbarTitle = new TextView(this);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        toolbarTitle.setSingleLine(true);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbar.addView(toolbarTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        View content = LayoutInflater.from(this).inflate(getLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!useToolbar()) {
            return super.onCreateOptionsMenu(menu);
        }
        for (int i = 0; i < 3; i++) {
            menu.add(Menu.NONE, i, i, "").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(!TextUtils.isEmpty(item.getTitle()) || item.getIcon() != null);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onLeftItemClick();
                return true;
            case 1:
                onRight1ItemClick();
                return true;
            case 2:
                onRight2ItemClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (rxPermissions != null) {
            rxPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The bound views stay bound: subclasses use them after calling super.onDestroy(). */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p instanceof XPresent) {
            ((XPresent) p).detachV();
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

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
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

    protected boolean useToolbar() {
        return true;
    }

    protected String setToolbarTitle() {
        return "";
    }

    protected void onLeftItemClick() {
        finish();
    }

    protected void onRight1ItemClick() {
    }

    protected void onRight2ItemClick() {
    }

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);
}
