/*
 * Shows a WeChat image and lets the user save it to storage from a bottom sheet opened by a long
 * press. A long press shows the sheet through the shared DialogUtil. Tapping its first item asks
 * for the storage permission group. Once that is granted, the sheet is dismissed and the image's
 * bitmap is written as a JPEG into the app's common folder. A media-scanner broadcast and a toast
 * follow. dialogUtil is created in initData, and both the long-press listener and the permission
 * callback read it.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.melveto.zszd.R;
import com.melveto.zszd.utils.DialogUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.File;

public class ContactUsWeChatActivity extends XActivity {
    @BindView(R.id.wechat_image)
    ImageView wechat_image;
    /**
     * The same instance shows the sheet and later dismisses it from onGranted, so it must be
     * created in initData before any long press.
     */
    private DialogUtil dialogUtil;

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void initListener() {
        wechat_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialogUtil.showInBottom(true);
                dialogUtil.showDialog(context, R.layout.dialog_show_bottom_save_view,
                        null, context.getString(R.string.App_camera_selected))
                        .setOnClickListener(new DialogUtil.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    // Only dialog_item1 is handled; a tap on any other id in the
                                    // sheet does nothing.
                                    case R.id.dialog_item1:
                                        PermissionUtils.permission("android.permission-group.STORAGE")
                                                .rationale(new PermissionUtils.OnRationaleListener() {
                                                    @Override
                                                    public void rationale(OnRationaleListener.ShouldRequest shouldRequest) {
                                                        // The rationale callback always asks again, so a
                                                        // refusal that triggers a rationale leads straight
                                                        // to another request.
                                                        shouldRequest.again(true);
                                                    }
                                                })
                                                .callback(new PermissionUtils.SimpleCallback() {
                                                    @Override
                                                    public void onGranted() {
                                                        dialogUtil.getDialog().dismiss();
                                                        Drawable drawable = wechat_image.getDrawable();
                                                        // This cast requires the ImageView to hold a
                                                        // BitmapDrawable; any other drawable type throws a
                                                        // ClassCastException here.
                                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                                        Bitmap bitmap = bitmapDrawable.getBitmap();
                                                        // The file name is fixed, so every save targets the
                                                        // same path under ToolsClass.getCommonPath().
                                                        File file = new File(ToolsClass.getCommonPath(), "zszd_wechat.jpg");
                                                        // If the save fails, no scan or toast follows, even
                                                        // though the sheet has already been dismissed.
                                                        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {
                                                            return;
                                                        }
                                                        Uri uri = Uri.fromFile(file);
                                                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media
                                                        // scanner to index the new file so that gallery apps
                                                        // can list it.
                                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                                        Toast.makeText(context, R.string.WearerVC_Tips_SavePersonProfileSuccess, Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onDenied() {
                                                    }
                                                })
                                                .request();
                                        break;
                                }
                            }
                        });
                // Returning false leaves the long click unconsumed, so Android may also deliver a
                // normal click to the view.
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_wechat;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.ContactUs_WeChat_Title);
    }
}
