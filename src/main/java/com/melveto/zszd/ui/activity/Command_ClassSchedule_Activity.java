/*
 * Turns a per-day class schedule received in the starting intent into an editable timetable grid,
 * then sends the edited schedule back as a device command. initView splits each
 * ClassScheduleModel's comma-separated Subject: the entry with Week 0 supplies the side-bar slot
 * times, and every other entry becomes one MySubject cell per slot for that day. Tapping a filled
 * cell or an empty slot records its day and slot in selectWeek and selectStep and opens
 * EditActivity for a result. onActivityResult renames the matching cell. The save menu item
 * rebuilds the Subject strings from the grid and the times, serializes the whole list with Gson
 * and sends it under CmdCode.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ClassScheduleModel;
import com.melveto.zszd.model.MySubject;
import com.melveto.zszd.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.zhuangfei.timetable.TimetableView;
import com.zhuangfei.timetable.listener.ISchedule;
import com.zhuangfei.timetable.listener.IWeekView;
import com.zhuangfei.timetable.listener.OnSlideBuildAdapter;
import com.zhuangfei.timetable.model.Schedule;
import com.zhuangfei.timetable.view.WeekView;

import java.util.ArrayList;
import java.util.List;

public class Command_ClassSchedule_Activity extends XActivity {
    private SharedPref globalVariablesp;
    /**
     * Used only when saving, to send the rebuilt schedule as a command.
     */
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String SMSContent = "";
    /**
     * Replaced by the intent extra in initView; the save step writes the times back into index 0,
     * so that entry must be the Week 0 time row.
     */
    private List<ClassScheduleModel> claseScheduleList = new ArrayList<>();
    /**
     * Cells built in initView; the same list is the source for both the week view and the
     * timetable.
     */
    private List<MySubject> mySubjects = new ArrayList<>();
    private static final int REQUESNAME = 102;
    /**
     * Day and slot of the cell being edited, -1 until a cell is chosen; written before
     * EditActivity starts and read in onActivityResult to find the cell.
     */
    private int selectWeek = -1;
    private int selectStep = -1;
    TimetableView mTimetableView;
    WeekView mWeekView;

    /**
     * 默认的节次时间
     */
    String[] times = new String[]{"08:00","09:00","10:00","11:00","14:00","15:00","16:00","17:00","18:00","19:00"};
    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context, true);
    }

    @Override
    protected void initView() {
        // The list extra must be present, since its size() is called right away and a missing
        // extra throws a NullPointerException.
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        SMSContent = getIntent().getStringExtra("SMSContent");
        claseScheduleList = (List<ClassScheduleModel>) getIntent().getSerializableExtra("ClassScheduleList");
        LogUtils.e("claseScheduleList.size=" + claseScheduleList.size());
        for (int i = 0; i < claseScheduleList.size(); i++) {
            LogUtils.e("claseScheduleList.get(i).Subject" + claseScheduleList.get(i).Subject);
            // A Week 0 entry replaces the default slot times, so "08:00,09:00" leaves the side bar
            // with just two times.
            if (claseScheduleList.get(i).Week==0)
            {
                times = claseScheduleList.get(i).Subject.split(",");
            }else {
                String[] j = claseScheduleList.get(i).Subject.split(",");
                LogUtils.e(j.length + "");
                // s is the larger of 10 and the name count: "Math,Art" gives 10 cells with the
                // last 8 blank, while 12 names give 12 cells.
                int s = 10;
                if (j.length < 10) {
                    s = 10;
                } else {
                    s = j.length;
                }
                for (int k = 0; k < s; k++) {
                    MySubject mySubject = new MySubject();
                    mySubject.setDay(claseScheduleList.get(i).Week);
                    if (k < j.length) {
                        // A single space marks an empty slot; String.split also drops trailing
                        // empty parts, so "Math,," yields one name and the padding fills the rest.
                        if (j[k].equals(" ")) {
                            mySubject.setName("");
                        } else {
                            mySubject.setName(j[k]);
                        }
                    } else {
                        mySubject.setName("");// 名称
                    }
                    // Slots are numbered from 1, one slot long, so cell k sits in slot k+1.
                    mySubject.setStart(k + 1);// 开始节号
                    mySubject.setStep(1);// 节数
                    // Every cell belongs to week 1 only, matching curWeek(1) on both views.
                    List<Integer> weekList = new ArrayList<>();
                    weekList.add(1);
                    mySubject.setWeekList(weekList);// 周次
                    mySubject.setTerm("ClassSchedule");// 学期
                    mySubjects.add(mySubject);
                }
            }
        }
        LogUtils.e("mySubjects.size()=" + mySubjects.size());
        initTimetableView();
        // Must run after initTimetableView, which assigns mTimetableView.
        showTime();
    }

    /**
     * 设置侧边栏的节次时间
     */
    protected void showTime() {
        // Assumes the timetable's slide builder is an OnSlideBuildAdapter; the cast fails
        // otherwise.
        OnSlideBuildAdapter builder = (OnSlideBuildAdapter) mTimetableView.onSlideBuildListener();
        builder.setTimes(times,context)
                .setTimeTextColor(Color.BLACK);
        mTimetableView.updateSlideView();
    }

    /**
     * 初始化课程表的一些视图和事件
     */
    private void initTimetableView() {

        // Both views come from the layout in getLayoutId, so it must hold these ids.
        mWeekView = findViewById(R.id.id_weekview);
        mTimetableView = findViewById(R.id.id_timetableView);

        {
            mWeekView
                    .source(mySubjects)
                    .curWeek(1)
                    .callback(new IWeekView.OnWeekItemClickedListener() {
                        @Override
                        public void onWeekClicked(int week) {
                            // The dates are shifted from the current week to the clicked one
                            // before the timetable switches weeks.
                            int cur = mTimetableView.curWeek();
                            //更新切换后的日期，从当前周cur->切换到week
                            mTimetableView.onDateBuildListener()
                                    .onUpdateDate(cur, week);
                            mTimetableView.changeWeekOnly(week);
                        }
                    })

                    .callback(new IWeekView.OnWeekLeftClickedListener() {
                        @Override
                        public void onWeekLeftClicked() {
                        }
                    })
                    .isShow(false)//设置隐藏头部课表日期
                    .showView();
        }

        {
            // maxSlideItem(10) fixes the side bar at 10 slots, whatever length the times array
            // has.
            mTimetableView
                    .source(mySubjects)
                    .curWeek(1)
                    .curTerm("ClassSchedule")
                    .maxSlideItem(10)
                    .callback(new ISchedule.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, List<Schedule> scheduleList) {
                            display(scheduleList);
                        }
                    })
                    .callback(new ISchedule.OnItemLongClickListener() {
                        @Override
                        public void onLongClick(View v, int day, int start) {
                        }
                    })
                    .callback(new ISchedule.OnWeekChangedListener() {
                        @Override
                        public void onWeekChanged(int curWeek) {
                        }
                    })
                    .callback(new ISchedule.OnFlaglayoutClickListener() {
                        @Override
                        public void onFlaglayoutClick(int day, int start) {
                            // An empty slot was tapped, so the new name starts from an empty
                            // string.
                            mTimetableView.hideFlaglayout();
                            // The flag layout gives day one lower than the stored value, so one is
                            // added here to match Schedule.getDay() in onActivityResult.
                            selectWeek = day + 1;
                            selectStep = start;
                            Intent intent = new Intent();
                            intent.setClass(context, EditActivity.class);
                            // The title is passed as a string resource id, not as text.
                            intent.putExtra("title", R.string.TRCMD_Command_ClassName);
                            intent.putExtra("content", "");
                            startActivityForResult(intent, REQUESNAME);
                        }
                    })
                    .showView();
        }
    }

    /**
     * For each schedule in the tapped cell, records its day and slot and starts EditActivity with
     * its name; with several schedules the last one's position is what onActivityResult matches.
     */
    protected void display(List<Schedule> beans) {
        String str = "";
        for (Schedule bean : beans) {
            str += bean.getName() + ",周" + bean.getDay() + ",第" + bean.getStart() + "节";
            selectWeek = bean.getDay();
            selectStep = bean.getStart();
            Intent intent = new Intent();
            intent.setClass(context, EditActivity.class);
            intent.putExtra("title", R.string.TRCMD_Command_ClassName);
            intent.putExtra("content", bean.getName());
            startActivityForResult(intent, REQUESNAME);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or with no data, leave the grid unchanged.
        if (requestCode == REQUESNAME && data != null) {
            // Looks up the cell whose day and slot match the selection, since a day may hold more
            // than 10 cells.
            List<Schedule> scheduleList = mTimetableView.dataSource();
            int index = -1;
            for (int i = 0; i < scheduleList.size(); i++) {
                if (scheduleList.get(i).getDay() == selectWeek && scheduleList.get(i).getStart() == selectStep) {
                    index = i;
                    break;
                }
            }
            String content = data.getStringExtra("Content");
            LogUtils.e("content=" + content + ",position=" + index);
            if (index >= 0) {
                Schedule schedule = scheduleList.get(index);
                // The cell is renamed in place in the timetable's data source, and updateView
                // redraws it.
                schedule.setName(content);
                mTimetableView.updateView();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu must hold at least three items; the third is relabelled as save.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Rebuilds each day's Subject from the grid. The list index must equal the day number, and
        // the first cell of each day starts a new string that the day's later cells are appended
        // to with commas.
        List<Schedule> scheduleList = mTimetableView.dataSource();
        // Example: day 1 cells "Math", " ", "Art" become Subject "Math,,Art", because names are
        // trimmed but empty ones still take a place.
        for (int i = 0; i < scheduleList.size(); i++) {
            if (i == 0 || scheduleList.get(i).getDay() != scheduleList.get(i - 1).getDay()) {
                claseScheduleList.get(scheduleList.get(i).getDay()).Subject = scheduleList.get(i).getName().trim();
            } else {
                claseScheduleList.get(scheduleList.get(i).getDay()).Subject = claseScheduleList.get(scheduleList.get(i).getDay()).Subject + "," + scheduleList.get(i).getName().trim();
            }
            // Logs, on every tenth cell, the Subject stored at index day minus one.
            if (i % 10 == 9) {
                LogUtils.e("Subject" + claseScheduleList.get(scheduleList.get(i).getDay() - 1).Subject);
            }
        }
        OnSlideBuildAdapter builder = (OnSlideBuildAdapter) mTimetableView.onSlideBuildListener();
        LogUtils.e("getTimes=" + new Gson().toJson(builder.getTimes()));
        // The side-bar times are joined back into index 0, so ["08:00","09:00"] becomes
        // "08:00,09:00".
        for (int i = 0; i < builder.getTimes().length; i++) {
            if (i == 0) {
                claseScheduleList.get(0).Subject = builder.getTimes()[i];
            } else {
                claseScheduleList.get(0).Subject = claseScheduleList.get(0).Subject + "," + builder.getTimes()[i];
            }
        }
        // The whole list, time row included, goes out as JSON; the send state reported to the
        // listener is ignored.
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(claseScheduleList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
            }
        });
    }

    @Override
    protected String setToolbarTitle() {

        // Reads the extra directly instead of the CmdName field.
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_class_schedule;
    }

    @Override
    public Object newP() {
        // The activity uses no presenter.
        return null;
    }
}
