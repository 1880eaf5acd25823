/*
 * Stand-in for imagepicker's picking screen (com.lzy.imagepicker), which no registry serves. It shows
 * the image files under the device's Pictures folder, newest first, and returns the tapped one as
 * ImagePicker.RESULT_CODE_ITEMS with an ArrayList<ImageItem> under "extra_result_items"; with no
 * images it returns RESULT_CANCELED. Declare it in the manifest.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Scans the public Pictures folder and its subfolders for image files by extension and shows them
 * newest first in a three-column grid through the shared ImageLoader. It returns the tapped file
 * at once, and with none found it cancels. The library reads the media store instead and honours
 * ImagePicker's multi-select, limit and crop settings, which are ignored here.
 */
public class ImageGridActivity extends Activity {
    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return images.size();
            }

            public Object getItem(int position) {
                return images.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (loader != null) {
                    loader.displayImage(ImageGridActivity.this, images.get(position).getAbsolutePath(), iv, size, size);
                }
                return iv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = new ImageItem();
                item.path = images.get(position).getAbsolutePath();
                ArrayList<ImageItem> picked = new ArrayList<>();
                picked.add(item);
                setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
                finish();
            }
        });
        setContentView(grid);
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f);
            else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".webp")) images.add(f);
        }
    }
}
