/*
 * Shows one day of heart-rate readings for the device serial number kept in shared preferences, as
 * a line chart plus max, min and average labels. initView finds the views, sets currentTime to
 * today, sets up the chart and requests data. The back and next arrows, the date picker and
 * pull-to-refresh each set or reuse currentTime and then call getCharData, which fills the request
 * model and asks the presenter. showDate handles a response and showError a network failure; both
 * stop the progress view and the refresh. showDate passes a non-empty list to showChart and
 * showHeartRateData, and clears the chart otherwise.
 */
package com.melveto.zszd.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melveto.zszd.R;
import com.melveto.zszd.model.HeartrateAndBloodModel;
import com.melveto.zszd.model.HeartrateAndBloodRequestModel;
import com.melveto.zszd.present.HealthHearRatePresent;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthHearRateActivity extends XActivity<HealthHearRatePresent> implements SpringView.OnFreshListener {


    /**
     * One request object is reused for every request; getCharData overwrites all four of its
     * fields each time.
     */
    private HeartrateAndBloodRequestModel healthHeartrateRequestModel;
    /**
     * Dates are kept as yyyy-MM-dd; onRight2ItemClick splits currentTime on "-" and expects year,
     * month and day in that order.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    private LineChart mLineChart;
    private XAxis xAxis;

    /**
     * yValues, xValues and XY_Coordinate are cleared and refilled together in showChart, so the
     * same index refers to the same reading in all three.
     */
    private ArrayList<Entry> yValues;
    private ArrayList<String> xValues;
    private ArrayList<Float> XY_Coordinate;
    private ImageView Back_Image, Next_Image;
    public SpringView mySwipeRefreshLayout;

    private TextView date_textView, heartrate_min_tv, heartrate_max_tv, heartrate_ave_tv;
    private TextView week_TextView;

    /**
     * Stays empty until initDateTime runs, and getCharData sends nothing while it is empty.
     */
    private String currentTime = "";

    /**
     * Supplies the SerialNumber and Access_Token values, read fresh on every request.
     */
    private SharedPref globalVariablesp;

    private ProgressView progressView;

    /**
     * The lists are created here so that showChart can clear them on its first call.
     */
    public HealthHearRateActivity() {
        yValues = new ArrayList<>();
        xValues = new ArrayList<>();
        XY_Coordinate = new ArrayList<>();
    }

    @Override
    public void init() {
        // getCharData uses the progress view, preferences and request model created here.
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        healthHeartrateRequestModel = new HeartrateAndBloodRequestModel();
        healthHeartrateRequestModel = new HeartrateAndBloodRequestModel();

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_hear_rate;
    }

    @Override
    public HealthHearRatePresent newP() {
        return new HealthHearRatePresent();
    }


    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_Heatrate);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.getItem(2).setIcon(R.mipmap.date_white);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRight2ItemClick() {
        super.onRight2ItemClick();
        // With the yyyy-MM-dd format the split gives three parts: year, month and day.
        String[] timeArr = currentTime.split("-");

        // DatePickerDialog expects a zero-based month
        DatePopupWindow(Integer.parseInt(timeArr[0]), Integer.parseInt(timeArr[1]) - 1, Integer.parseInt(timeArr[2]));

    }

    @Override
    public void initView() {
        //下拉刷新
        mySwipeRefreshLayout = (SpringView) findViewById(R.id.MyRefreshLayout);
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);  //设置样式
        DefaultHeader header = new DefaultHeader(context);
        mySwipeRefreshLayout.setHeader(header);
        week_TextView = (TextView) findViewById(R.id.Week_TextView);
        week_TextView.setText(getString(R.string.App_Today));
        Back_Image = (ImageView) findViewById(R.id.Back_Image);
        Next_Image = (ImageView) findViewById(R.id.Next_Image);
        date_textView = (TextView) findViewById(R.id.Date_TextView);

        mLineChart = (LineChart) findViewById(R.id.chart);

        heartrate_max_tv = (TextView) findViewById(R.id.heartrate_max_tv);
        heartrate_min_tv = (TextView) findViewById(R.id.heartrate_min_tv);
        heartrate_ave_tv = (TextView) findViewById(R.id.heartrate_ave_tv);

        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);

        // initDateTime must run before getCharData; otherwise currentTime is empty and no request
        // is sent.
        initDateTime();
        initBarChar();
        getCharData();

    }

    public void initDateTime() {
        // Starts on today's date.
        currentTime = formatter.format(new Date());
        date_textView.setText(currentTime);
    }

    private void getCharData() {

        if (currentTime.isEmpty() || currentTime.isEmpty()) {
            return;
        }

        // Start and End are both set to currentTime, so each request covers one day.
        healthHeartrateRequestModel.TypeId = 1;
        healthHeartrateRequestModel.Imei = globalVariablesp.getString("SerialNumber", "");
        healthHeartrateRequestModel.Start = currentTime;
        healthHeartrateRequestModel.End = currentTime;

        // The progress view stays up until showDate hides it or showError marks it failed.
        progressView.show();
        getP().getHealthByType(globalVariablesp.getString("Access_Token", ""), healthHeartrateRequestModel);

    }

    private void initBarChar() {
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setClickable(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);

        //modify the x axis setting
        xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.BLACK);
        // A granularity of 1 puts labels only at whole x values, which match the integer indices
        // the value formatter expects.
        xAxis.setGranularity(1f);

        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.getXAxis().setDrawGridLines(false);
        //禁用右边的y轴
        mLineChart.getAxisRight().setEnabled(false);
        // The right axis is disabled, and its line and text are also made fully transparent.
        mLineChart.getAxisRight().setAxisLineColor(Color.parseColor("#00000000"));
        mLineChart.getAxisRight().setTextColor(Color.parseColor("#00000000"));

        //不显示图例
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);
        mLineChart.getAxisLeft().setDrawGridLines(true);
        // The left axis starts at zero, so readings are not shown against a cropped scale.
        mLineChart.getAxisLeft().setStartAtZero(true);

        // A duration of 0 draws the chart without animation.
        mLineChart.animateX(0);
    }

    private void showChart(final List<HeartrateAndBloodModel.ItemsBean> items) {
        xValues.clear();
        yValues.clear();
        XY_Coordinate.clear();
        int j = 0;
        // The items are walked from last to first, so the last item becomes x = 0; for items a, b,
        // c the chart plots c, b, a.
        for (int i = items.size() - 1; i >= 0; i--) {
            XY_Coordinate.add(j, (float) items.get(i).Heartbeat);
            xValues.add(j, items.get(i).LastUpdate);
            j++;
        }

        // Maps each x value back to an index into xValues; the cast truncates, so 1.7 reads index
        // 1.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                String str = "";
                // items.size() equals xValues.size() here, so the check keeps the lookup in range;
                // any other value gets an empty label.
                if (index < items.size() && index >= 0) {
                    // For a timestamp of the form "yyyy-MM-dd HH:mm:ss", positions 11 to 15 hold
                    // "HH:mm"; a string shorter than 16 characters throws.
                    str = xValues.get(index).substring(11, 16); //xAxis轴只显示时分
                }
                return str;
            }
        });

        // Each entry's x value is its list index, which is what the formatter above turns back
        // into a time.
        for (int i = 0; i < XY_Coordinate.size(); i++) {
            yValues.add(new Entry(i, XY_Coordinate.get(i)));
        }

        LineDataSet lineDataSet;
        lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setDrawValues(false);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleSize(0.8f);        //点的大小
        lineDataSet.setCircleColorHole(Color.parseColor("#FE7902"));           //空心圆的颜色
        lineDataSet.setCircleColor(Color.parseColor("#FE7902"));               //点的颜色(线的颜色)
        lineDataSet.setColor(Color.parseColor("#FE7902"));
        // A colour value of 0x00 is fully transparent, so a highlighted point shows no highlight
        // line.
        lineDataSet.setHighLightColor(0x00);

        List<ILineDataSet> lineDataSets = new ArrayList<ILineDataSet>();
        lineDataSets.add(lineDataSet);

        LineData lineData = new LineData(lineDataSets);
        // The previous day's data is replaced, and invalidate redraws the chart.
        mLineChart.setData(lineData);
        mLineChart.invalidate();
    }


    /**
     * Min starts from the first reading and max starts from 0. For 60, 80 and 76 this gives max
     * 80, min 60, sum 216 and average 72.0, rounded to two decimals. An empty list leaves max and
     * min at 0 and the average at 0.0.
     */
    public void showHeartRateData(List<HeartrateAndBloodModel.ItemsBean> items) {

        float HeartRateSum = 0;
        int HeartRateMax = 0, HeartRateMin = 0;
        int HeartCount = 0;

        for (int i = 0; i < items.size(); i++) {

            if (i == 0) {
                HeartRateMin = items.get(0).Heartbeat;
            }

            HeartRateSum += items.get(i).Heartbeat;
            if (items.get(i).Heartbeat > HeartRateMax)
                HeartRateMax = items.get(i).Heartbeat;

            if (items.get(i).Heartbeat < HeartRateMin)
                HeartRateMin = items.get(i).Heartbeat;

            HeartCount += 1;
        }

        // Counting one for an empty list avoids dividing by zero; the sum is 0, so the average is
        // 0.
        if (items.size() == 0)
            HeartCount = 1;

        heartrate_max_tv.setText(String.valueOf(HeartRateMax));
        heartrate_min_tv.setText(String.valueOf(HeartRateMin));
        // An average of 72.456 becomes 7245.6, rounds to 7246, and is divided by 100f to give
        // 72.46.
        heartrate_ave_tv.setText(String.valueOf(Math.round(HeartRateSum / HeartCount * 100) / 100f));


    }


    //DatePopupWindows
    public void DatePopupWindow(int Year, int Month, int Day) {
        // The listener pads month and day to two digits so that currentTime stays in yyyy-MM-dd
        // form.
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String mm, dd;
                // monthOfYear is zero-based, so 2 becomes "03" and 10 becomes "11".
                if (monthOfYear + 1 < 10)
                    mm = "0" + (monthOfYear + 1);
                else
                    mm = "" + (monthOfYear + 1);

                if (dayOfMonth < 10)
                    dd = "0" + dayOfMonth;
                else
                    dd = "" + dayOfMonth;

                // The chosen date replaces currentTime, updates both labels and reloads the data.
                currentTime = year + "-" + mm + "-" + dd;
                date_textView.setText(currentTime);
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                getCharData();
            }
        }, Year, Month, Day);

        // Any exception from setMaxDate or show is caught and ignored, and then no dialog appears.
        try {
            // setMaxDate takes milliseconds, so this adds 86400 ms to the current time.
            dialog.getDatePicker().setMaxDate(new Date().getTime() + 86400L); ///most point on today
            dialog.show();
        } catch (Exception e) {

        }

    }

    /**
     * Handles the two arrow images: back always moves one day earlier, and next moves one day
     * later unless the check below stops it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int ViewID = view.getId();
            switch (ViewID) {
                case R.id.Back_Image:
                    // ToolsClass works out the previous day from the yyyy-MM-dd string, and the
                    // labels and data follow it.
                    currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
                case R.id.Next_Image:
                    try {
                        // When DateCompare returns true for the following day and the current
                        // time, break leaves currentTime unchanged; if the comparison throws, the
                        // trace is printed and the day still advances.
                        if (ToolsClass.DateCompare(ToolsClass.getSpecifiedDayAfter(currentTime), ToolsClass.getCurrentTime()))
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    currentTime = ToolsClass.getSpecifiedDayAfter(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime, context));
                    getCharData();
                    break;
            }
        }
    };

    /**
     * Shows the network-failure message and ends any pull-to-refresh that is in progress.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        mySwipeRefreshLayout.onFinishFreshAndLoad();
    }

    /**
     * results.Items is read without a null check, so the response must carry a list, even if it is
     * empty.
     */
    public void showDate(HeartrateAndBloodModel results) {
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();

        List<HeartrateAndBloodModel.ItemsBean> items = results.Items;


        if (items.size() != 0) {
            showChart(items);
            showHeartRateData(items);
        } else {
            // An empty day shows the no-data message, puts an empty LineData in the chart, and
            // resets the labels to 0 through an empty list.
            progressView.failed(R.string.App_NoData);
            List<HeartrateAndBloodModel.ItemsBean> noItems = new ArrayList<HeartrateAndBloodModel.ItemsBean>();
            mLineChart.setData(new LineData());
            mLineChart.invalidate();
            showHeartRateData(noItems);
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the day currently shown, not today.
        getCharData();
    }

    @Override
    public void onLoadmore() {

    }

}
