/*
 * Turns a NetError into feedback on a ProgressActivity. Type 0 shows a parse-error toast, type 1 a
 * network-error page and type 3 an empty-data page. Each page has a button that calls the
 * registered OnErrorViewListener. One lazily created shared instance holds that listener, so each
 * setOnErrorViewListener call replaces the listener set by any other screen.
 */
package com.melveto.zszd.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class ErrorViewUtil {
    private static ErrorViewUtil sInstance;

    private OnErrorViewListener onErrorViewListener;

    /**
     * Creates the shared instance on the first call, checking again under the class lock.
     */
    public static ErrorViewUtil getsInstance() {
        if (sInstance == null) {
            synchronized (ErrorViewUtil.class) {
                if (sInstance == null) {
                    sInstance = new ErrorViewUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when showError is false for types 0, 1 and 3, so chained calls must handle
     * null. A null error or any other type shows nothing and returns the instance.
     */
    public ErrorViewUtil showError(NetError error, ProgressActivity progressActivity, boolean showError) {
        Context context = progressActivity.getContext();
        Log.i("errorType", "type=" + (error != null ? error.getType() : null));
        if (error != null) {
            switch (error.getType()) {
                //数据解析错误
                case 0:
                    Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
                    // The toast appears whatever showError is; only the return value depends on
                    // it.
                    if (!showError) {
                        return null;
                    }
                    break;
                //网络异常
                case 1:
                    if(showError){
                        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The listener is read at click time, so it may be set after the
                                // page is shown.
                                if (onErrorViewListener != null) {
                                    onErrorViewListener.onClick();
                                }
                            }
                        });
                    }else{
                        return null;
                    }
                    break;
                //数据为空
                case 3:
                    if(showError){
                        // Empty data uses the loading_failed image and an empty description.
                        progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.EMPTY_TITLE, "", Constant.ERROR_BUTTON, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onErrorViewListener != null) {
                                    onErrorViewListener.onClick();
                                }
                            }
                        });
                    }else{
                        return null;
                    }
                    break;
            }
        }

        return sInstance;
    }

    public ErrorViewUtil showError(NetError error, ProgressActivity progressActivity) {
        // Same as passing showError true.
        return showError(error, progressActivity, true);
    }

    public void setOnErrorViewListener(OnErrorViewListener onErrorViewListener) {
        this.onErrorViewListener = onErrorViewListener;
    }

    public interface OnErrorViewListener {
        void onClick();
    }
}
