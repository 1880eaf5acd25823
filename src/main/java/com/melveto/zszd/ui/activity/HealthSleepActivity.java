/*
 * Shows one day's sleep record for the device whose id is saved in shared preferences, as a
 * deep-versus-light pie chart with text totals and start and end times. init reads the device id
 * and slice labels, and initView binds the views, sets today's date, configures the chart and
 * sends the first request through the presenter. The selected day is kept in currentTime as a
 * yyyy-MM-dd string. The back and next arrows, the date picker and pull-to-refresh all change or
 * reuse that string and then call getCharData. Results enter through showDate or showError, and
 * showDate passes the sleep items to showChart.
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

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.melveto.zszd.R;
import com.melveto.zszd.model.HealthSleepModel;
import com.melveto.zszd.model.HealthSleepRequestModel;
import com.melveto.zszd.present.HealthSleepPresent;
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

public class HealthSleepActivity extends XActivity<HealthSleepPresent> implements SpringView.OnFreshListener {

    private ImageView Back_Image;
    private ImageView Next_Image;
    private TextView Week_TextView;
    private TextView date_textView;

    /**
     * Source of the "Id" device key read in init and the "Access_Token" sent with every request.
     */
    private SharedPref globalVariablesp;


    private TextView sleep_total,sleep_depth,sleep_mild,startTime_tv,endTime_tv;
    private PieChart mPieChart;
    /**
     * Slice labels by index: 0 is deep sleep and 1 is light sleep, the same order as the pie
     * entries and colours in showChart.
     */
    private String[] partiesNew;
    public SpringView mySwipeRefreshLayout;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Stays empty until initDateTime runs, and getCharData sends nothing while it is empty.
     */
    private String currentTime = "";
    /**
     * Shared across calls; showChart clears both lists before refilling them.
     */
    ArrayList<PieEntry> yVals= new ArrayList<PieEntry>();
    ArrayList<String> xVals = new ArrayList<String>();
    /**
     * Reused for every request: DeviceId is set once in init, and StartTime and EndTime are
     * rewritten for each selected day.
     */
    private HealthSleepRequestModel healthSleepRequestModel=new HealthSleepRequestModel();
    private ProgressView progressView;
    @Override
    protected void init() {
        progressView = new ProgressView(context);
        globalVariablesp = SharedPref.getInstance(context);
        // Gets -1 when no id has been saved.
        healthSleepRequestModel.DeviceId =globalVariablesp.getInt("Id",-1);
        partiesNew = new String[]{
                getString(R.string.HealthVC_DeepSleep), getString(R.string.HealthVC_LightSleep)
        };

    }

    @Override
    protected void initView() {
        mySwipeRefreshLayout = (SpringView) findViewById(R.id.MyRefreshLayout);
        mySwipeRefreshLayout.setListener(this);
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));
        Week_TextView = (TextView) findViewById(R.id.Week_TextView);
        Week_TextView.setText(getString(R.string.App_Today));
        Back_Image = (ImageView) findViewById(R.id.Back_Image);
        Next_Image= (ImageView) findViewById(R.id.Next_Image);
        date_textView=(TextView) findViewById(R.id.Date_TextView);
        mPieChart= (PieChart) findViewById(R.id.chart);

        sleep_total =(TextView)findViewById(R.id.sleep_total);
        sleep_depth =(TextView)findViewById(R.id.sleep_depth);
        sleep_mild =(TextView)findViewById(R.id.sleep_mild);
        startTime_tv =(TextView)findViewById(R.id.startTime_tv);
        endTime_tv =(TextView)findViewById(R.id.endTime_tv);
        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);
        // currentTime must be set before getCharData builds the request, and the chart must be
        // configured before any data reaches it.
        initDateTime();
        initPieChart();
        getCharData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_sleep;
    }

    @Override
    public HealthSleepPresent newP() {
        return new HealthSleepPresent();
    }
    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_Sleep);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setIcon(R.mipmap.date_white);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // currentTime is always yyyy-MM-dd, so the split gives year, month and day, and a month
        // part of "03" becomes 2 for the dialog.
        String[] timeArr = currentTime.split("-");
        // DatePickerDialog expects a zero-based month
        DatePopupWindow(Integer.parseInt(timeArr[0]),Integer.parseInt(timeArr[1]) - 1,Integer.parseInt(timeArr[2]));
    }

    public void initDateTime(){
        currentTime = formatter.format(new Date());
        date_textView.setText(currentTime);
    }


    private void initPieChart() {

        // Slice values are raw seconds, so 3600 deep and 10800 light are drawn as 25% and 75%.
        mPieChart.setUsePercentValues(true);
        Description description =new Description();
        description.setText("");
        mPieChart.setDescription(description);
        mPieChart.setExtraOffsets(5, 10, 5, 10);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // A hole and a transparent circle of radius 0 leave a solid pie even though drawing the
        // hole is enabled.
        mPieChart.setHoleRadius(0);
        mPieChart.setTransparentCircleRadius(0);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        l.setXEntrySpace(7);
        l.setYEntrySpace(0);
        l.setYOffset(0);
        // With the legend disabled, the legend layout settings above have no visible effect.
        l.setEnabled(false);
    }

    private void getCharData(){

        // The request window covers the whole selected day, from 00:00:00 to 23:59:59.
        if(!currentTime.isEmpty()&&!currentTime.isEmpty()) {
            healthSleepRequestModel.StartTime= currentTime + " 00:00:00";
            healthSleepRequestModel.EndTime= currentTime + " 23:59:59";
            // This progress view is hidden, or switched to a failure message, in showDate or
            // showError.
            progressView.show();
            getP().getHealthSleep(globalVariablesp.getString("Access_Token", ""), healthSleepRequestModel);
        }
    }

    private void showChart( List<HealthSleepModel.SleepItemsBean> Sleeps) {

        yVals.clear();
        xVals.clear();
        // Only the first item is read, and a TotalSec of 0 is treated the same as an empty list.
        if (Sleeps.size() > 0 && Sleeps.get(0).TotalSec!=0) {
            //set start time

             startTime_tv .setText	(Sleeps.get(0).StartTime.split(" ")[1].substring(0,5));
             endTime_tv .setText	(Sleeps.get(0).EndTime.split(" ")[1].substring(0,5));

            sleep_total.setText(formatTime(Long.valueOf(Sleeps.get(0).TotalSec)));
            sleep_depth.setText(formatTime(Long.valueOf(Sleeps.get(0).DeepSleepSec)));
            sleep_mild.setText(formatTime(Long.valueOf(Sleeps.get(0).LightSleepSec)));

            // The pie entries are deep sleep at index 0 and light sleep at index 1, paired with
            // the two colours added below.
            yVals.add(new PieEntry(Sleeps.get(0).DeepSleepSec,0 ));
            yVals.add(new PieEntry(Sleeps.get(0).LightSleepSec,1 ));

            for (int i = 0; i < partiesNew.length; i++){

                // A zero-second slice gets a blank label, and it is written into partiesNew
                // itself, so it stays blank on later calls.
                if (yVals.get(i).getValue()==0){

                    partiesNew[i]=" ";
                    xVals.add(partiesNew[i % partiesNew.length]);

                }else{
                    xVals.add(partiesNew[i % partiesNew.length]);
                }
            }
        }
        else{
            // A single full slice of 100 stands in when there is no data, and it is drawn grey
            // below.
            yVals.add(new PieEntry(100f,0 ));
            xVals.add(getString(R.string.App_NoData));
            startTime_tv .setText	("");
            endTime_tv .setText	("");

            // Same zero text that formatTime returns when there is nothing to show.
            sleep_total.setText("0"+getString(R.string.App_Hour)+"0"+getString(R.string.App_Mintue));
            sleep_depth.setText("0"+getString(R.string.App_Hour)+"0"+getString(R.string.App_Mintue));
            sleep_mild.setText("0"+getString(R.string.App_Hour)+"0"+getString(R.string.App_Mintue));
        }
         PieDataSet dataSet = new PieDataSet(yVals, "");
         dataSet.setSliceSpace(2f);
         dataSet.setSelectionShift(5f);

         ArrayList<Integer> colors = new ArrayList<Integer>();
        // Same test as above, so the colour count matches the entries: two colours for the two
        // slices, one grey for the placeholder.
        if (Sleeps.size() > 0&&Sleeps.get(0).TotalSec!=0) {
            colors.add(Color.parseColor ("#2B018B"));
            colors.add(Color.parseColor ("#67BFE3"));
        }else{
            colors.add(Color.parseColor ("#C8C8C8"));
        }
        dataSet.setColors(colors);

         PieData data = new PieData(dataSet);
         data.setValueFormatter(new PercentFormatter());
         data.setValueTextSize(11f);
         data.setValueTextColor(Color.WHITE);
         mPieChart.setData(data);
        // undo all highlights
         mPieChart.highlightValues(null);
         mPieChart.invalidate();

    }
    /**
     * For example, 5400 gives hour = 1 and minute = 30, shown as "1" + hour label + "30" + minute
     * label. Any leftover under 60 seconds is dropped.
     */
    public String formatTime(Long seconds) {
        // Unit sizes in seconds: 1, 60, 3600 and 86400.
        Integer ss = 1;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = seconds / dd;
        Long hour = (seconds - day * dd) / hh;
        Long minute = (seconds - day * dd - hour * hh) / mi;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "");

        }
        // Zero parts are left out, so 3600 gives only "1" plus the hour label.
        if (hour > 0) {
            sb.append(hour + getString(R.string.App_Hour));
        }
        if (minute > 0) {
            sb.append( minute + getString(R.string.App_Mintue));
        }
        // Anything under 60 seconds leaves the buffer empty and falls back to zero hours and zero
        // minutes.
        String strTime=sb.toString().isEmpty()?"0"+getString(R.string.App_Hour)+"0"+getString(R.string.App_Mintue):sb.toString();
        return strTime;
    }

    public void DatePopupWindow(int Year,int Month,int Day) {
        // The picker reports a zero-based month. Adding 1 and padding both parts turns month 2,
        // day 5 into "-03-05", which matches the formatter's yyyy-MM-dd.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String strMonth;
                if(month+1<10){
                    strMonth="0"+(month+1);
                }else{
                    strMonth=""+(month+1);
                }
                String strDay;
                if(day<10){
                    strDay="0"+day;
                }else{
                    strDay=""+day;
                }

                date_textView.setText(year+"-"+strMonth+"-"+strDay);
                currentTime=year+"-"+strMonth+"-"+strDay;
                // The weekday label is recomputed for the newly chosen date.
                Week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                getCharData();
            }
        }, Year,Month,Day);

        // Any exception from setting the limit or showing the dialog is swallowed, and the dialog
        // then simply does not appear.
        try {
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()+(24*60*60));
            datePickerDialog.show();
        }
        catch(Exception e){
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.Back_Image:
                    // Stepping back has no lower limit.
                    currentTime = ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    Week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                    getCharData();
                    break;
                case R.id.Next_Image:
                    try {
                        // When DateCompare returns true for the next day against the current time,
                        // break leaves the date unchanged. If the check throws, the code falls
                        // through and the date still advances.
                        String nextDay = ToolsClass.getSpecifiedDayAfter(currentTime);
                        String currentDay = ToolsClass.getCurrentTime();
                        if( ToolsClass.DateCompare(nextDay,currentDay)){
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The next day is recomputed here rather than reusing nextDay, which goes out
                    // of scope at the end of the try block.
                    currentTime = ToolsClass.getSpecifiedDayAfter(currentTime);
                    date_textView.setText(currentTime);
                    Week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                    getCharData();
                    break;
                default:
                    break;
            }

        }
    };

    public void showError(NetError error) {
        // The refresh animation is stopped in both the failure path and the success path.
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showDate(HealthSleepModel results) {
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        // States 0 and 100 both draw the chart, and 100 then also shows Message as a failure. Any
        // other state shows only Message and leaves the previous chart on screen.
        if(results.State==0||results.State==100) {
            progressView.hide();
            List<HealthSleepModel.SleepItemsBean> sleepItems = results.SleepItems;
            // Both branches reach showChart, and an empty list takes its placeholder path.
            if (sleepItems.size() > 0) {
                showChart(sleepItems);
            } else {
                showChart(new ArrayList<HealthSleepModel.SleepItemsBean>());
            }
            if (results.State == 100) {
                progressView.failed(results.Message);
            }
        }else{
            progressView.failed(results.Message);
        }

    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onRefresh() {
        // A refresh reloads the day currently in currentTime, not today.
        getCharData();
    }
}
