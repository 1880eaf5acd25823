/*
 * Shows a first-run guide as three swipeable pages. The button on the last page turns off the
 * "FirstApp" preference, opens LoginActivity and closes the guide. onCreate sets the layout,
 * preferences and pager, then initData builds the pages and the adapter.
 */
package com.melveto.zszd.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.allen.library.SuperButton;
import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private ViewPager viewPager;

    private int[] guideArray = {R.mipmap.guidepage1, R.mipmap.guidepage2};

    /**
     * Holds each page view, created once in initData; the pager adds and removes these same
     * instances and never inflates new ones.
     */
    private List<View> viewList = new ArrayList<>();

    private SharedPref sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        sp = SharedPref.getInstance(getApplicationContext());

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        initData();

    }

    /**
     * Pages are added in display order. The view variable is reused, so after the third inflate it
     * points at the last page, and that is where the experience button is looked up.
     */
    public void initData() {
        View view;

        view = View.inflate(this, R.layout.view_guidepage1, null);
        viewList.add(view);

        view = View.inflate(this, R.layout.view_guidepage2, null);
        viewList.add(view);

        view = View.inflate(this, R.layout.view_guidepage3, null);
        viewList.add(view);

        SuperButton experience_btn = (SuperButton) view.findViewById(R.id.experience_btn);
        experience_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves that the guide has been seen, then opens login and finishes, so back does
                // not return to the guide.
                sp.putBoolean("FirstApp", false);
                Router.newIntent(GuideActivity.this).to(LoginActivity.class).launch();
                GuideActivity.this.finish();
            }
        });

        // A plain pager adapter with no page recycling; each position always maps to the same
        // stored view.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList != null ? viewList.size() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is used as the item key, so identity comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the stored view for that position; it stays in viewList and can be added
                // again later.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the added view so that it serves as the key passed to isViewFromObject
                // and destroyItem.
                container.addView(viewList.get(position), 0);
                return viewList.get(position);
            }
        });
    }
}
