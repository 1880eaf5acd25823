/*
 * Hosts the message screen as two swipeable pages, an InfoFragment and a NotificationFragment,
 * switched by a radio group and kept in step with it in both directions. Checking a radio button
 * moves the ViewPager, and onPageSelected checks the matching button, reloads that child's data
 * and calls its listener, so the shared edit_tv button is rebound to the visible child.
 * fragmentFlag is static, so the chosen tab carries over to new instances; callers set it with
 * setFragmentFlag and then call getData to show and refresh that tab.
 */
package com.melveto.zszd.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melveto.zszd.R;
import com.melveto.zszd.adapter.MainTabAdapter;
import com.melveto.zszd.view.ChildViewPager;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;

public class MessageFragment extends XFragment implements ViewPager.OnPageChangeListener {
    /**
     * SharedPref key that InfoFragment reads; EXCEPTION_ALL and EXCEPTION_DEVICE are the values it
     * compares against.
     */
    public static final String EXCEPTION = "exception";

    public static final int EXCEPTION_ALL = 1;

    public static final int EXCEPTION_DEVICE = 2;

    public static final int FRAGMENT_INFO = 0;
    public static final int FRAGMENT_NOTIFICATION = 1;

    /**
     * Static tab index shared by every MessageFragment; holds FRAGMENT_INFO or
     * FRAGMENT_NOTIFICATION and decides which tab initData checks.
     */
    private static int fragmentFlag = 0;

    @BindView(R.id.edit_tv)
    public TextView edit_tv;
    @BindView(R.id.message_radio_group)
    RadioGroup messageRadioGroup;
    @BindView(R.id.viewPager)
    ChildViewPager viewPager;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.message_radio_btn)
    RadioButton messageRadioBtn;
    @BindView(R.id.notification_radio_btn)
    RadioButton notificationRadioBtn;

    ArrayList<Fragment> contentList = new ArrayList<>();
    private MainTabAdapter adapter;

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    @Override
    public void init() {
        // Cleared before adding so that a repeated init still holds exactly two pages, in the
        // order positions 0 and 1 assume below.
        contentList.clear();
        contentList.add(new InfoFragment());
        contentList.add(new NotificationFragment());
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(this);
        messageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.message_radio_btn:
                        fragmentFlag=FRAGMENT_INFO;
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.notification_radio_btn:
                        fragmentFlag=FRAGMENT_NOTIFICATION;
                        viewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built once and reused on later initData calls.
        if (adapter == null)
            adapter = new MainTabAdapter(getChildFragmentManager(), contentList);
        viewPager.setAdapter(adapter);
        // Any flag other than 0 selects the notification tab.
        if (fragmentFlag == 0) {
            messageRadioGroup.check(R.id.message_radio_btn);
        } else {
            messageRadioGroup.check(R.id.notification_radio_btn);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("Robin", "MessageOnPageSelected=" + position);
        // Position 0 is the InfoFragment and 1 the NotificationFragment, matching the order in
        // init; the casts depend on that order.
        switch (position) {
            case 0:
                messageRadioBtn.setChecked(true);
                ((InfoFragment) contentList.get(0)).getData(1);
                ((InfoFragment) contentList.get(0)).listener();
                break;
            case 1:
                notificationRadioBtn.setChecked(true);
                ((NotificationFragment) contentList.get(1)).getData();
                ((NotificationFragment) contentList.get(1)).listener();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setFragmentFlag(int mark) {
        LogUtil.e("Robin", "getData(int mark)=" + mark);
        try {
            fragmentFlag = mark;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData() {
        LogUtil.e("Robin", "getData()=" + fragmentFlag);
        try {
            switch (fragmentFlag) {
                case FRAGMENT_INFO:
                    // Checking an already-checked radio button fires no change, so in that case
                    // the child is reloaded directly. Otherwise checking it goes through the
                    // checked-change listener to setCurrentItem, and onPageSelected does the
                    // reload when the page changes.
                    if (messageRadioBtn.isChecked()) {
                        ((InfoFragment) contentList.get(0)).getData(1);
                        ((InfoFragment) contentList.get(0)).listener();
                    } else {
                        messageRadioBtn.setChecked(true);
                    }
                    break;
                case FRAGMENT_NOTIFICATION:
                    if (notificationRadioBtn.isChecked()) {
                        ((NotificationFragment) contentList.get(1)).getData();
                        ((NotificationFragment) contentList.get(1)).listener();
                    } else {
                        notificationRadioBtn.setChecked(true);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
