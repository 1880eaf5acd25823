/*
 * Builds and shows dialogs in two ways: MaterialDialog overloads that take a text message or
 * custom view with confirm and cancel buttons, and setDialog, which wraps a layout or a ListView
 * in a non-cancelable AlertDialog. For the AlertDialog path, group walks the layout tree and gives
 * every child with an id a click listener. That listener forwards the click to the registered
 * OnClickListener, then dismisses the dialog when the id is set or cancel. Call showInBottom
 * before a show call, because setDialog reads that flag once and clears it. getDialog and getView
 * need a prior AlertDialog-based show.
 */
package com.melveto.zszd.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;

public class DialogUtil {
    /**
     * The AlertDialog built by setDialog; it stays null until a layout or list dialog is shown,
     * because the MaterialDialog overloads never set it.
     */
    private AlertDialog dialog;
    /**
     * Read once per setDialog call, then reset to false by setGravityBottom, so it must be set
     * again for each bottom dialog.
     */
    private boolean isShowBottom;
    /**
     * 布局根view
     */
    private ViewGroup layoutView;

    private BaseAdapter adapter;
    private ListView listView;
    private OnItemClickListener onItemClickListener;
    private Context context;
    private OnClickListener onClickListener;

    /**
     * 显示自定义布局
     */
    public DialogUtil showDialog(final Context context, View view, String singleButtonText, final String resultText) {
        // singleButtonText goes into dialog_message, and resultText into dialog_title only when
        // the layout has no message view.
        return setDialog(context, view, singleButtonText, resultText);

    }

    /**
     * 显示自定义布局
     */
    public DialogUtil showDialog(final Context context, View view, String title, final MaterialDialog.SingleButtonCallback singleButtonCallback) {
        // Returns this without keeping the MaterialDialog, so getDialog and getView cannot reach
        // it.
        this.context = context;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (title != null && !title.isEmpty()) {
            builder.title(title);
        }
        builder.customView(view, true)
                .positiveText(R.string.App_Confirm)
                .onPositive(singleButtonCallback)
                .negativeText(R.string.App_Cancel)
                .show();

        return this;
    }

    /**
     * 创建好文字对话框的单个
     */
    public DialogUtil showDialog(final Context context, String singleButtonText, String resultText, final MaterialDialog.SingleButtonCallback singleButtonCallback) {
        this.context = context;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // singleButtonText becomes the content and resultText the title; each is left off when
        // null or empty.
        if (singleButtonText != null && !singleButtonText.isEmpty()) {
            builder.content(singleButtonText);
        }
        if (resultText != null && !resultText.isEmpty()) {
            builder.title(resultText);
        }
        builder.positiveText(R.string.App_Confirm)
                .onPositive(singleButtonCallback)
                .negativeText(R.string.App_Cancel)
                .show();

        return this;
    }

    /**
     * 显示自定义布局
     */
    public DialogUtil showDialog(final Context context, int layoutId, String singleButtonText, final String resultText) {
        // Inflated without a parent; the root must be a ViewGroup, or the cast in setDialog throws
        // ClassCastException.
        View view = View.inflate(context, layoutId, null);
        return setDialog(context, view, singleButtonText, resultText);
    }

    private DialogUtil setDialog(Context context, View view, String singleButtonText, final String resultText) {
        this.layoutView = (ViewGroup) view;
        this.context = context;

        AlertDialog.Builder build = new AlertDialog.Builder(context, R.style.Dialog_FS);
        build.setView(view);
        dialog = build.create();
        // Back press and outside touches do not close it; only a click on R.id.set or R.id.cancel,
        // or a dismiss through getDialog(), does.
        dialog.setCancelable(false);

        TextView tv_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView tv_message = (TextView) view.findViewById(R.id.dialog_message);
        // The message view wins: when the layout has dialog_message, the title view is never
        // touched, even if resultText is given.
        if (tv_message != null) {
            if (singleButtonText != null && !singleButtonText.isEmpty()) {
                tv_message.setText(singleButtonText);
                tv_message.setVisibility(View.VISIBLE);
            } else {
                tv_message.setVisibility(View.GONE);
            }
        } else if (tv_title != null) {
            if (resultText != null && !resultText.isEmpty()) {
                tv_title.setText(resultText);
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
        }
        // Click listeners are wired on the whole tree before the dialog is shown.
        group(layoutView);

        dialog.show();
        if (isShowBottom) {
            setGravityBottom(dialog);
        } else {
            setDefaultDialog(dialog);
        }
        return this;
    }


    /**
     * Depth-first walk: each child with an id other than -1 (View.NO_ID) gets a listener, and each
     * child ViewGroup is walked in turn; the root itself gets none. For example, a LinearLayout
     * holding a Button with id set and a TextView without an id gives only the Button a listener.
     */
    private void group(ViewGroup findViewById) {
        Log.i("123", "childCount=" + findViewById.getChildCount());
        for (int i = 0; i < findViewById.getChildCount(); i++) {
            if (findViewById.getChildAt(i).getId() != -1) {
                setClick(findViewById.getChildAt(i));
            }
            if (findViewById.getChildAt(i) instanceof ViewGroup) {
                ViewGroup findViewById1 = (ViewGroup) (findViewById.getChildAt(i));
                group(findViewById1);
            }
        }
    }

    private void setClick(View viewById) {
        Log.i("123", "设置点击事件" + viewById.getId() + "个");
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external listener runs first; only after it do set or cancel close the
                // dialog.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }

                if (v.getId() == R.id.set || v.getId() == R.id.cancel) {

                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Casts context to Activity, so callers of setDialog must pass an Activity.
     */
    private void setDefaultDialog(Dialog dialog) {
        //获取屏幕宽度
        WindowManager manager = ((Activity) context).getWindowManager();
        int width = manager.getDefaultDisplay().getWidth();

        //dialog对象 更改宽
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Two thirds of the screen width: 1080 px gives 1080 - 360 = 720 px.
        params.width = width - width / 3;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        // 设置背景颜色变暗
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        params.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    //设置底部显示
    private void setGravityBottom(Dialog dialog) {
        //获取屏幕宽度
        WindowManager manager = ((Activity) context).getWindowManager();
        manager.getDefaultDisplay().getWidth();

        //dialog对象 更改宽
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        // Full width and content height, combined below with the dialogStyle animation, no decor
        // padding and bottom gravity.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);

        //设置底部显示
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.dialogStyle);

        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.BOTTOM);

        // Clears the flag, so the next dialog from this instance is centred unless
        // showInBottom(true) is called again.
        isShowBottom = false;
    }

    /**
     * 显示列表型对话框
     */
    public DialogUtil setAdapter(Context context, final BaseAdapter adapter) {
        // Item clicks call adapter.getItem, so a null adapter is refused at once.
        if (adapter == null) {
            throw new NullPointerException("adapter can not be null");
        }
        this.adapter = adapter;

        // The ListView is the whole dialog content; setDialog gets null texts, so no title or
        // message is set on it.
        listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.rectangle_white);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // The dialog passed is the one setDialog creates below, since clicks can only
                    // come after it is shown.
                    onItemClickListener.onItemClick(dialog, adapter.getItem(position), view, position);
                }
            }
        });

        return setDialog(context, listView, null, null);
    }

    public AlertDialog getDialog() {
        if (dialog == null) {
            throw new NullPointerException("dialog layoutView can not be null     Please call showDialog () and then call getDialog ()");
        }
        return dialog;
    }

    /**
     * Takes effect only for the next showDialog or setAdapter call.
     */
    public void showInBottom(boolean showInBottom) {
        isShowBottom = showInBottom;
    }

    /**
     * 得到自定义View
     */
    public View getView(int id) {
        if (layoutView == null) {
            throw new NullPointerException("dialog layoutView can not be null     Please call showDialog () and then call getView ()");
        }
        // Searches the most recently shown layout or ListView.
        return layoutView.findViewById(id);
    }

    /**
     * 设置点击事件
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * adapter 的监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(AlertDialog dialog, Object item, View view, int position);
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
