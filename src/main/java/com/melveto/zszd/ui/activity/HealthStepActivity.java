/*
 * Shows a device's step history as a bar chart plus step, distance and calorie totals, for one
 * day, one week or one month around a selected date. The chosen date lives in currentTime as
 * yyyy-MM-dd, and the active tab lives in position. Tab changes, the arrow buttons, the date
 * picker and pull-to-refresh all end in setTitleTabView, which derives startDate and endDate and
 * asks HealthStepPresent for hourly or daily data. The presenter's results come back through
 * showDayDate, showMonthDate or showError, which fill the chart and the totals text.
 */
package com.melveto.zszd.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.melveto.zszd.R;
import com.melveto.zszd.model.HealthDayStepModel;
import com.melveto.zszd.model.HealthDayStepRequestModel;
import com.melveto.zszd.model.HealthStepModel;
import com.melveto.zszd.model.HealthStepRequestModel;
import com.melveto.zszd.present.HealthStepPresent;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 健康步数界面.
 */
public class HealthStepActivity extends XActivity<HealthStepPresent> implements SpringView.OnFreshListener {
    public SpringView mySwipeRefreshLayout;
    private ImageView Right_ImageView;
    private ImageView Left_Image;
    private RadioGroup title_RadioGroup;
    private RadioButton radiobtn_today;
    private RadioButton radiobtn_week;
    private RadioButton radiobtn_month;
    private TextView date_textView;
    private TextView week_TextView;
    private ImageView Back_Image;
    private ImageView Next_Image;
    private BarChart mBarChart;
    private TextView step_count_tv;
    private TextView step_km_tv;
    private TextView step_calories_tv;
    private ProgressView progressView;
    private Calendar calendar;
    /**
     * Bar entries rebuilt from XY_Coordinate each time a chart is drawn; cleared first so an
     * earlier tab's bars never carry over.
     */
    private ArrayList<BarEntry> yValues = new ArrayList<>();
    /**
     * Axis labels for the current chart; the week chart's axis formatter reads labels from this
     * list by bar index.
     */
    private ArrayList<String> xValues = new ArrayList<>();
    /**
     * One step total per bar slot, indexed by bar position: the hour (0–23) on the day tab, the
     * weekday order on the week tab, and the day-of-month number on the month tab.
     */
    private ArrayList<Float> XY_Coordinate = new ArrayList<>();
    /**
     * Every date string in this class is written and parsed with this pattern, so currentTime,
     * startDate and endDate always look like yyyy-MM-dd.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled by setTitleTabView; getCharData skips the request while either is empty.
     */
    private String startDate = "", endDate = "";//查询的开始日期和结束日期
    private SharedPref globalVariablesp;
    private XAxis xAxis;
    /**
     * Active tab, one of TAB_TODAY, TAB_WEEK or TAB_MONTH; it decides which step size back and
     * next use and which model supplies the totals.
     */
    private int position = 0;        //0当日1周2月
    /**
     * Number of bar slots for the week or month chart: 7 for a week, and the month's day count
     * plus one for a month, so that slots can be indexed by day number.
     */
    private int dayCount;
    /**
     * Anchor date for every tab; the week and month ranges are derived from it, so switching tabs
     * keeps the same anchor.
     */
    private String currentTime;   //当前选择的日期

    public static final int TAB_TODAY = 0;
    public static final int TAB_WEEK = 1;
    public static final int TAB_MONTH = 2;
    private HealthDayStepModel healthDayStepModel = new HealthDayStepModel();
    private HealthDayStepRequestModel healthDayStepRequestModel = new HealthDayStepRequestModel();
    private HealthStepModel healthStepModel = new HealthStepModel();
    private HealthStepRequestModel healthStepRequestModel = new HealthStepRequestModel();
    /**
     * Handles close, date picker, previous and next clicks; each date change ends in
     * setTitleTabView(position) so the current tab reloads for the new anchor.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Left_Image:
                    HealthStepActivity.this.finish();
                    break;
                case R.id.Right_ImageView:
                    // Splitting relies on currentTime keeping the yyyy-MM-dd shape set by
                    // formatter and by the zero-padding in onDateSet.
                    String[] timeArr = currentTime.split("-");
                    //DatePickerDialog 的月份从0开始
                    DatePopupWindow(Integer.parseInt(timeArr[0]), Integer.parseInt(timeArr[1]) - 1, Integer.parseInt(timeArr[2]));
                    break;
                case R.id.Back_Image:
                    try {
                        // The date is moved first so that setTitleTabView builds its range from
                        // the new anchor.
                        back();
                        setTitleTabView(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.Next_Image:
                    try {
                        // Moves forward only when the day after currentTime passes the same
                        // DateCompare check against today that the date picker uses to reject
                        // later dates.
                        if (!ToolsClass.DateCompare(ToolsClass.getSpecifiedDayAfter(currentTime), ToolsClass.getCurrentTime())) {
                            next();
                            // A week or month step can overshoot today even when the next single
                            // day does not; when DateCompare reports that, the anchor is clamped
                            // to today's date.
                            if (ToolsClass.DateCompare(currentTime, ToolsClass.getCurrentTime())) {
                                currentTime = formatter.format(new Date());
                            }
                            setTitleTabView(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void init() {
        // Both request models carry the device serial number saved under SerialNumber, or an empty
        // string when none is saved.
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        healthStepRequestModel.Imei = globalVariablesp.getString("SerialNumber", "");
        healthDayStepRequestModel.Imei = globalVariablesp.getString("SerialNumber", "");
    }

    @Override
    protected void initView() {
        mySwipeRefreshLayout = (SpringView) findViewById(R.id.MyRefreshLayout);
        // A pull on the SpringView calls onRefresh, which reloads the active tab.
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));
        Left_Image = (ImageView) findViewById(R.id.Left_Image);
        Right_ImageView = (ImageView) findViewById(R.id.Right_ImageView);
        title_RadioGroup = (RadioGroup) findViewById(R.id.title_RadioGroup);
        radiobtn_today = (RadioButton) findViewById(R.id.radiobtn_today);
        radiobtn_week = (RadioButton) findViewById(R.id.radiobtn_week);
        radiobtn_month = (RadioButton) findViewById(R.id.radiobtn_month);
        date_textView = (TextView) findViewById(R.id.Date_TextView);
        week_TextView = (TextView) findViewById(R.id.Week_TextView);
        Back_Image = (ImageView) findViewById(R.id.Back_Image);
        Next_Image = (ImageView) findViewById(R.id.Next_Image);
        mBarChart = (BarChart) findViewById(R.id.chart);
        step_count_tv = (TextView) findViewById(R.id.step_count_tv);
        step_km_tv = (TextView) findViewById(R.id.step_km_tv);
        step_calories_tv = (TextView) findViewById(R.id.step_calories_tv);
        Left_Image.setOnClickListener(onClickListener);
        Right_ImageView.setOnClickListener(onClickListener);
        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);
        // Maps each radio button to its tab index; every check change reloads data for that tab.
        title_RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobtn_today) {
                    setTitleTabView(0);
                } else if (checkedId == R.id.radiobtn_week) {
                    setTitleTabView(1);
                } else if (checkedId == R.id.radiobtn_month) {
                    setTitleTabView(2);
                }
            }
        });
        // Checking the today button fires the listener registered just above, so the first day
        // query starts here; the listener therefore has to be set before this call.
        initRadioButtonAndTime();
        // Sets xAxis, which both chart-drawing methods use when data arrives.
        initBarChar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_step;
    }

    @Override
    public HealthStepPresent newP() {
        return new HealthStepPresent();
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    /**
     * Month is zero-based, as DatePickerDialog expects; callers subtract one from the stored
     * month.
     */
    public void DatePopupWindow(final int Year, final int Month, final int Day) {
        //日期选择对话框
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                try {
                    // Dates after today are ignored, and currentTime stays unchanged.
                    if (ToolsClass.DateCompare(year + "-" + (month + 1) + "-" + day, ToolsClass.getCurrentTime())) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String strMonth;
                String strDay;
                // Pads month and day to two digits so currentTime keeps the yyyy-MM-dd form:
                // picker month 2 becomes "03", day 5 becomes "05".
                if (month + 1 < 10) {
                    strMonth = "0" + (month + 1);
                } else {
                    strMonth = "" + (month + 1);
                }
                if (day < 10) {
                    strDay = "0" + day;
                } else {
                    strDay = "" + day;
                }
                date_textView.setText(year + "-" + strMonth + "-" + strDay);
                currentTime = year + "-" + strMonth + "-" + strDay;
                setTitleTabView(position);
            }
        }, Year, Month, Day);
        try {
            // Limits the selectable range near the current time; onDateSet still rejects later
            // dates through DateCompare.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + 24 * 60 * 60);
            datePickerDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * @Description: 初始化tabuI的点击方式,默认选择当前天
     */
    private void initRadioButtonAndTime() {
        startDate = formatter.format(new Date());
        endDate = formatter.format(new Date());
        currentTime = formatter.format(new Date());
        date_textView.setText(startDate);
        radiobtn_today.setChecked(true);
    }


    /**
     * Sets up the shared chart once: bottom x-axis without grid lines, no right axis, no legend,
     * and a left axis that starts at zero.
     */
    private void initBarChar() {
        Description description = new Description();
        description.setText("");
        mBarChart.setDescription(description);
        mBarChart.setNoDataText("");  //当没有数据的时候显示的文字
        mBarChart.setDrawGridBackground(false); //设置网格
        mBarChart.setTouchEnabled(true); // 设置是否可以触摸
        mBarChart.setClickable(true); // 是否可以点击
        mBarChart.setDragEnabled(true);// 是否可以拖拽
        mBarChart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
        mBarChart.setDrawBarShadow(false); // 不绘制柱状阴影
        xAxis = mBarChart.getXAxis();//x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//不显示线
        xAxis.setTextColor(Color.BLACK);
        // A granularity of 1 keeps x labels on whole bar indexes, matching the int casts in the
        // axis formatters.
        xAxis.setGranularity(1f);
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getXAxis().setDrawGridLines(false); //不绘制网格线
        //获取右边的轴线
        mBarChart.getAxisRight().setEnabled(false); //不绘制右边轴线
        mBarChart.getAxisRight().setAxisLineColor(Color.parseColor("#00000000")); // 设置右边Y轴颜色
        mBarChart.getAxisRight().setTextColor(Color.parseColor("#00000000")); // 设置右边Y轴字颜色
        mBarChart.getLegend().setEnabled(false);    ///隐藏表格标签
        mBarChart.getAxisLeft().setDrawGridLines(true);
        mBarChart.getAxisLeft().setStartAtZero(true);   //竖坐标从0开始
        mBarChart.animateX(0); // 画x轴动画
    }

    /**
     * Requests hourly steps for the single date in currentTime, using the token saved under
     * Access_Token.
     */
    private void getDayStepCharData() {
        if (!currentTime.isEmpty()) {
            healthDayStepRequestModel.Date = currentTime + "";
            getP().getStepsForHour(globalVariablesp.getString("Access_Token", ""), healthDayStepRequestModel);
        }
    }

    private void getCharData() {
        if (startDate.isEmpty() || endDate.isEmpty()) {
            return;
        } else {
            // Time suffixes stretch the query over whole days, so a week runs from the first day
            // at 00:00:00 to the last at 23:59:59.
            healthStepRequestModel.StartDate = startDate + " 00:00:00";
            healthStepRequestModel.EndDate = endDate + " 23:59:59";
            getP().getStepsForDay(globalVariablesp.getString("Access_Token", ""), healthStepRequestModel);
        }
    }

    /**
     * @Description: 切换当日/周/月标签并加载对应数据
     */
    public void setTitleTabView(int position) {
        switch (position) {
            case 0://当日
                this.position = TAB_TODAY;
                startDate = currentTime;
                endDate = currentTime;
                date_textView.setText(currentTime);
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                break;
            case 1://周
                this.position = TAB_WEEK;
                // The week bounds come from ToolsClass for the week that contains currentTime, so
                // any date in a week gives the same range.
                startDate = formatter.format(ToolsClass.getFirstDayOfWeek(currentTime));//当前周开始日期
                endDate = formatter.format(ToolsClass.getLastDayOfWeek(currentTime));//当前周结束日期
                date_textView.setText(ToolsClass.getWeekTimeQuantumStr(startDate, endDate));
                week_TextView.setText(R.string.App_Week);
                dayCount = 7;
                break;
            case 2://月
                this.position = TAB_MONTH;
                startDate = formatter.format(ToolsClass.getFirstDayOfMonth(currentTime));//当前月开始日期
                endDate = formatter.format(ToolsClass.getLastDayOfMonth(currentTime));//当前月结束日期
                date_textView.setText(ToolsClass.getMonthStr(currentTime));
                week_TextView.setText(R.string.App_Month);
                // Slots are indexed by day number, so slot 0 stays empty: a 30-day month gives 31
                // slots, 0 to 30.
                dayCount = ToolsClass.getMonthDayCount(currentTime) + 1;
                break;
        }
        // Hidden again by showDayDate or showMonthDate, or switched to a failure message by
        // showError.
        progressView.show();
        if (position == TAB_TODAY) {
            getDayStepCharData();
        } else {
            getCharData();
        }
    }

    /**
     * 往前一天,一周,一个月
     */
    private void back() throws ParseException {
        switch (position) {
            case TAB_TODAY:
                currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                break;
            case TAB_WEEK:
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                calendar.add(Calendar.DATE, -7);
                currentTime = formatter.format(calendar.getTime());
                break;
            case TAB_MONTH:
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                calendar.add(Calendar.MONTH, -1);
                currentTime = formatter.format(calendar.getTime());
                break;
        }
    }

    /**
     * 往后一天，一周,一个月
     */
    private void next() throws ParseException {
        switch (position) {
            case TAB_TODAY:
                currentTime = ToolsClass.getSpecifiedDayAfter(currentTime);
                break;
            case TAB_WEEK:
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                calendar.add(Calendar.DATE, 7);
                currentTime = formatter.format(calendar.getTime());
                break;
            case TAB_MONTH:
                calendar = Calendar.getInstance();
                calendar.setTime(formatter.parse(currentTime));
                calendar.add(Calendar.MONTH, 1);
                currentTime = formatter.format(calendar.getTime());
                break;
        }
    }

    /**
     * Builds 24 zeroed hour slots, then writes each item's Steps into the slot given by its Hour
     * string, so hours with no item still show as zero bars.
     */
    private void showDayStepChart(List<HealthDayStepModel.ItemsBean> lists) {
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();
        for (int i = 0; i < 24; i++) {
            XY_Coordinate.add(0f);
        }
        for (int i = 0; i < 24; i++) {
            xValues.add(String.valueOf(i));
        }
        xAxis.setLabelCount(24);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int days = (int) value;//x轴从0开始
                return String.valueOf(days);
            }
        });
        for (int i = 0; i < lists.size(); i++) {
            String hour = lists.get(i).Hour;
            // The Hour string is parsed as the slot index, so "7" fills the bar at x = 7; a later
            // item with the same hour overwrites the earlier one.
            XY_Coordinate.set(Integer.parseInt(hour), (float) lists.get(i).Steps);
        }
        //y轴数据集合
        for (int i = 0; i < XY_Coordinate.size(); i++) {
            yValues.add(new BarEntry(i, XY_Coordinate.get(i)));
        }
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(Color.parseColor("#FE7902"));
        barDataSet.setDrawValues(true);
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Zero-step hours get no label, so only hours with steps are annotated.
                if (value <= 0) {
                    return "";
                } else {
                    return (int) value + "";
                }
            }
        });
        ArrayList<IBarDataSet> BarDataSets = new ArrayList<>();
        BarDataSets.add(barDataSet);
        BarData barData = new BarData(BarDataSets);
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }

    /**
     * Draws the week or month chart depending on position; on any other tab XY_Coordinate stays
     * empty and the chart gets an empty data set.
     */
    private void showChart(List<HealthStepModel.ItemsBean> lists) {
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();
        if (position == 1) {
            for (int i = 0; i < dayCount; i++) {
                XY_Coordinate.add(0f);
            }
            xValues.add(getResources().getString(R.string.App_tips_Monday_E));
            xValues.add(getResources().getString(R.string.App_tips_Thuesday_E));
            xValues.add(getResources().getString(R.string.App_tips_Wensday_E));
            xValues.add(getResources().getString(R.string.App_tips_Thursday_E));
            xValues.add(getResources().getString(R.string.App_tips_Friday_E));
            xValues.add(getResources().getString(R.string.App_tips_Saturday_E));
            xValues.add(getResources().getString(R.string.App_tips_Sunday_E));
            xAxis.setLabelCount(7);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int days = (int) value;//x轴从0开始
                    // Only seven weekday labels exist, so any index past Saturday's and Sunday's
                    // slots returns an empty label.
                    return days > 6 ? "" : xValues.get(days);
                }
            });
            // Week items fill slots in list order, not by their Date, so the first item lands on
            // the Monday slot.
            for (int j = 0; j < lists.size(); j++) {
                XY_Coordinate.set(j, (float) lists.get(j).Steps);
            }
        } else if (position == 2) {
            for (int i = 0; i < dayCount; i++) {
                XY_Coordinate.add(0f);
            }
            for (int i = 0; i < dayCount; i++) {
                xValues.add(String.valueOf(i));
            }
            // Only about twelve labels are drawn, so the month axis stays readable with 29 to 32
            // slots.
            xAxis.setLabelCount(12);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int days = (int) value;//x轴从0开始
                    return String.valueOf(days);
                }
            });
            //按日期中的日号放入对应位置
            for (int j = 0; j < lists.size(); j++) {
                // The third dash-separated part of Date is the day of the month: a Date ending in
                // "-07" lands in slot 7, which the extra slot from dayCount makes possible.
                String day = lists.get(j).Date.split("-")[2];
                XY_Coordinate.set(Integer.parseInt(day), (float) lists.get(j).Steps);
            }
        }
        //y轴数据集合
        for (int i = 0; i < XY_Coordinate.size(); i++) {
            yValues.add(new BarEntry(i, XY_Coordinate.get(i)));
        }
        BarDataSet barDataSet = new BarDataSet(yValues, "");
        barDataSet.setColor(Color.parseColor("#FE7902"));
        // Week and month bars carry no value labels, unlike the hourly chart.
        barDataSet.setDrawValues(false);
        ArrayList<IBarDataSet> BarDataSets = new ArrayList<>();
        BarDataSets.add(barDataSet);
        BarData barData = new BarData(BarDataSets);
        mBarChart.setData(barData);
        mBarChart.invalidate();
    }

    //设置今天的文字详情步数
    private void showDayDetailData(List<HealthDayStepModel.ItemsBean> lists) {
        int sumStep = 0;
        float sumDistance = 0, sumCariello = 0;

        for (int i = 0; i < lists.size(); i++) {
            sumStep += lists.get(i).Steps;
            sumDistance += lists.get(i).Distance;
            sumCariello += lists.get(i).Cariello;
        }
        if (position == 0) {
            step_count_tv.setText("");
            step_count_tv.append(healthDayStepModel.Step);
            step_count_tv.append(changTVsize(getResources().getString(R.string.App_StepUnit)));
            step_km_tv.setText("");
            step_km_tv.append(healthDayStepModel.Distance);
            step_km_tv.append(changTVsize(getResources().getString(R.string.App_DistanceUnit)));
            step_calories_tv.setText("");
            step_calories_tv.append(healthDayStepModel.Cariello);
            step_calories_tv.append(changTVsize(getResources().getString(R.string.App_CalUnit)));
        } else {
            step_count_tv.setText("");
            step_count_tv.append(healthStepModel.Step);
            step_count_tv.append(changTVsize(getResources().getString(R.string.App_StepUnit)));
            step_km_tv.setText("");
            step_km_tv.append(healthStepModel.Distance);
            step_km_tv.append(changTVsize(getResources().getString(R.string.App_DistanceUnit)));
            step_calories_tv.setText("");
            step_calories_tv.append(healthStepModel.Cariello);
            step_calories_tv.append(changTVsize(getResources().getString(R.string.App_CalUnit)));
        }
    }

    /**
     * Fills the totals from healthStepModel, which showMonthDate stores before calling this for
     * both the week and the month tabs.
     */
    private void showWeekMonthDetailData(List<HealthStepModel.ItemsBean> lists) {
        int sumStep = 0;
        float sumDistance = 0, sumCariello = 0;
        for (int i = 0; i < lists.size(); i++) {
            sumStep += lists.get(i).Steps;
            sumDistance += lists.get(i).Distance;
            sumCariello += lists.get(i).Cariello;
        }
        step_count_tv.setText("");
        step_count_tv.append(healthStepModel.Step);
        step_count_tv.append(changTVsize(getResources().getString(R.string.App_StepUnit)));
        step_km_tv.setText("");
        step_km_tv.append(healthStepModel.Distance);
        step_km_tv.append(changTVsize(getResources().getString(R.string.App_DistanceUnit)));
        step_calories_tv.setText("");
        step_calories_tv.append(healthStepModel.Cariello);
        step_calories_tv.append(changTVsize(getResources().getString(R.string.App_CalUnit)));
    }

    //改变TextView部分字体的大小尺寸和颜色
    private SpannableString changTVsize(String value) {
        SpannableString spannableString = new SpannableString(value);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.Color_Gray_Shallow));
        spannableString.setSpan(redSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Any failed request replaces the progress view with a network-failure message and ends the
     * pull-to-refresh animation.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        mySwipeRefreshLayout.onFinishFreshAndLoad();
    }

    /**
     * Receives the hourly result. Only State 0 updates the model, chart and totals; any other
     * state just stops the progress and refresh indicators and leaves the previous display in
     * place.
     */
    public void showDayDate(HealthDayStepModel healthDayStepModel) {
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        if (healthDayStepModel.State == 0) {
            this.healthDayStepModel = healthDayStepModel;
            List<HealthDayStepModel.ItemsBean> lists = healthDayStepModel.Items;
            // An empty list clears the previous chart, while the totals below are still
            // refreshed from the new model.
            if (!lists.isEmpty()) {
                showDayStepChart(lists);
            } else {
                mBarChart.clear();
            }
            showDayDetailData(lists);
        }
    }

    /**
     * Receives daily results for both the week and month tabs; showChart picks the layout from
     * position. A State other than 0 leaves the previous chart and totals in place.
     */
    public void showMonthDate(HealthStepModel healthStepModel) {
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        if (healthStepModel.State == 0) {
            this.healthStepModel = healthStepModel;
            List<HealthStepModel.ItemsBean> lists = healthStepModel.Items;
            if (!lists.isEmpty()) {
                showChart(lists);
            } else {
                mBarChart.clear();
            }
            showWeekMonthDetailData(lists);
        }
    }

    @Override
    public void onRefresh() {
        setTitleTabView(position);
    }

    @Override
    public void onLoadmore() {
    }

}
