/*
 * Multi-select picker for days of the week. The WeekStr extra lists the preselected days as digits
 * 1 to 7, and each digit toggles the matching CheckedTextView through onClick. Every toggle writes
 * the day digit into its own weekN field or clears it. Saving joins the fields in order 1 to 7,
 * returns the string with result code 101, and refuses to save when no day is chosen.
 */
package com.melveto.zszd.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class WeekSelectActivity extends XActivity implements View.OnClickListener {

    private Context context;
    //返回码
    private static final int RESULTWEEK = 101;
    private String WeekStr;
    private CheckedTextView mWeek1;
    private CheckedTextView mWeek2;
    private CheckedTextView mWeek3;
    private CheckedTextView mWeek4;
    private CheckedTextView mWeek5;
    private CheckedTextView mWeek6;
    private CheckedTextView mWeek7;

    /**
     * Each field holds its day digit while that day is checked and the empty string otherwise, so
     * joining them gives the saved WeekStr in ascending order.
     */
    private String week1 = "";
    private String week2 = "";
    private String week3 = "";
    private String week4 = "";
    private String week5 = "";
    private String week6 = "";
    private String week7 = "";

    /**
     * A day's list index is its digit minus one, which is how the preselection loop finds the
     * view.
     */
    private ArrayList<CheckedTextView> mCheckedTextList = new ArrayList<>();

    @Override
    protected void initView() {
        //上下文
        context = this;
        //传过来的星期串
        WeekStr = getIntent().getStringExtra("WeekStr");

        mWeek1 = findViewById(R.id.week1);
        mWeek2 = findViewById(R.id.week2);
        mWeek3 = findViewById(R.id.week3);
        mWeek4 = findViewById(R.id.week4);
        mWeek5 = findViewById(R.id.week5);
        mWeek6 = findViewById(R.id.week6);
        mWeek7 = findViewById(R.id.week7);
        //将Checked放在容器中，便于后期使用
        mCheckedTextList.add(mWeek1);
        mCheckedTextList.add(mWeek2);
        mCheckedTextList.add(mWeek3);
        mCheckedTextList.add(mWeek4);
        mCheckedTextList.add(mWeek5);
        mCheckedTextList.add(mWeek6);
        mCheckedTextList.add(mWeek7);

        mWeek1.setOnClickListener(this);
        mWeek2.setOnClickListener(this);
        mWeek3.setOnClickListener(this);
        mWeek4.setOnClickListener(this);
        mWeek5.setOnClickListener(this);
        mWeek6.setOnClickListener(this);
        mWeek7.setOnClickListener(this);

        // WeekStr must be present and hold only the digits 1 to 7; for example "135" toggles
        // mWeek1, mWeek3 and mWeek5, and a repeated digit toggles its day twice, leaving it
        // unchecked.
        for (int i = 0; i < WeekStr.length(); i++) {
            //每个字符是星期数字，转成下标后切换对应项的选中状态
            onClick(mCheckedTextList.get(Integer.parseInt(String.valueOf(WeekStr.charAt(i))) - 1));
        }
    }

    /**
     * Each case flips its day and keeps the matching weekN field in step with the new checked
     * state, so preselection and user taps follow the same path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week1:
                mWeek1.toggle();
                if (mWeek1.isChecked()) {
                    week1 = "1";
                } else {
                    week1 = "";
                }
                break;
            case R.id.week2:
                mWeek2.toggle();
                if (mWeek2.isChecked()) {
                    week2 = "2";
                } else {
                    week2 = "";
                }
                break;
            case R.id.week3:
                mWeek3.toggle();
                if (mWeek3.isChecked()) {
                    week3 = "3";
                } else {
                    week3 = "";
                }
                break;
            case R.id.week4:
                mWeek4.toggle();
                if (mWeek4.isChecked()) {
                    week4 = "4";
                } else {
                    week4 = "";
                }
                break;
            case R.id.week5:
                mWeek5.toggle();
                if (mWeek5.isChecked()) {
                    week5 = "5";
                } else {
                    week5 = "";
                }
                break;
            case R.id.week6:
                mWeek6.toggle();
                if (mWeek6.isChecked()) {
                    week6 = "6";
                } else {
                    week6 = "";
                }
                break;
            case R.id.week7:
                mWeek7.toggle();
                if (mWeek7.isChecked()) {
                    week7 = "7";
                } else {
                    week7 = "";
                }
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_select;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.TRCMDClockVC_Frequency);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // The base handler runs before the save check, so it runs even when saving is refused.
        super.onRight2ItemClick();
        // Join order follows field order, not tap order: checking day 5 and then day 2 saves "25".
        WeekStr = week1 + week2 + week3 + week4 + week5 + week6 + week7;
        //传递出真实星期
        if (WeekStr.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.App_InputFullInfo, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("WeekStr", WeekStr);
            setResult(RESULTWEEK, intent);
            finish();
        }
    }
}
