/*
 * Reads the file names from the intent, falling back to an empty array so the pager shows no pages
 * instead of failing on a missing extra. An inline PagerAdapter creates one full-screen ImageView
 * per page as the pager asks for it and removes it when the pager drops it. The toolbar title
 * shows the 1-based position over the total, set once for the starting page and again on each page
 * change.
 */
package com.melveto.zszd.adapter;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Full-size photo viewer opened from the album. "image_urls" holds bare file names, loaded with the
 * stored "FileUrl" prefix as the album grid does; "image_index" is the first page shown.
 */
public class ImagePagerActivity extends XActivity {
    private String[] urls;

    @Override
    public void initData(Bundle savedInstanceState) {
        urls = getIntent().getStringArrayExtra("image_urls");
        if (urls == null) {
            urls = new String[0];
        }
        // Read once per start; with the empty default each bare file name is handed to Glide
        // unchanged.
        final String prefix = SharedPref.getInstance(context).getString("FileUrl", "");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The stored prefix is joined to the file name with no separator; a failed load
                // shows the photo_loadfailed image.
                Glide.with(context).load(prefix + urls[position]).error(R.mipmap.photo_loadfailed).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key object is the ImageView added in instantiateItem, so removing it undoes
                // exactly that page.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getToolbarTitle().setText((position + 1) + "/" + urls.length);
            }
        });
        // Defaults to the first page; the title is set directly below rather than left to the
        // listener, so with index 2 and five names it reads 3/5 at once.
        int index = getIntent().getIntExtra("image_index", 0);
        viewPager.setCurrentItem(index);
        getToolbarTitle().setText((index + 1) + "/" + urls.length);
    }

    @Override
    public int getLayoutId() {
        // Shares the activity_guide layout, which must contain a view with id view_pager.
        return R.layout.activity_guide;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // Starts empty; initData replaces it with the position text.
        return "";
    }
}
