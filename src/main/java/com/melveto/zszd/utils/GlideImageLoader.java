/*
 * Adapts Glide to the image picker's ImageLoader. displayImage loads a local path as a file Uri at
 * the requested size, with a light placeholder colour and a failure image. displayImagePreview
 * loads the path string directly, with the placeholder but no failure image. Both skip Glide's
 * memory cache, and clearMemoryCache does nothing.
 */
package com.melveto.zszd.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melveto.zszd.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void clearMemoryCache() {

    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(new ColorDrawable(activity.getResources().getColor(R.color.color_f2f7fc)))
                .error(R.mipmap.photo_loadfailed)
                .override(width, height)  //设置图片大小
                .skipMemoryCache(true)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

        Glide.with(activity)
                .load(path)
                .override(width, height)  //设置图片大小
                .skipMemoryCache(true)
                .placeholder(new ColorDrawable(activity.getResources().getColor(R.color.color_f2f7fc)))
                .into(imageView);
    }

}
