/*
 * Shows one day's blood pressure readings as two smoothed lines on a chart, with arrows, a date
 * picker and pull-to-refresh to change or reload the day. The selected day lives in currentTime as
 * a yyyy-MM-dd string, and every way of changing it ends in getCharData. getCharData fills the
 * shared request model with the serial number and token from SharedPref and asks the presenter for
 * data. The presenter answers through showDate or showError, and showDate hands non-empty results
 * to showChart, which rebuilds the entry lists and redraws the chart.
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melveto.zszd.R;
import com.melveto.zszd.model.HeartrateAndBloodModel;
import com.melveto.zszd.model.HeartrateAndBloodRequestModel;
import com.melveto.zszd.present.HealthBloodPressurePrensent;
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

//血压
public class HealthBloodPressureActivity extends XActivity<HealthBloodPressurePrensent> implements SpringView.OnFreshListener {

    private ProgressView progressView;
    private TextView date_textView;
    private SharedPref globalVariablesp;
    /**
     * Produces the yyyy-MM-dd form that currentTime must keep, because onRight2ItemClick splits it
     * on "-" into exactly three integers.
     */
    private SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
    private HeartrateAndBloodRequestModel healthHeartrateRequestModel;
    private TextView week_TextView;
    private LineChart mLineChart;
    /**
     * Stays empty until initDateTime runs, and getCharData sends no request while it is empty.
     */
    private String currentTime="";
    private XAxis xAxis;
    private ImageView Back_Image;
    private ImageView Next_Image;
    public  SpringView mySwipeRefreshLayout;

    /**
     * These lists are fields shared by showChart and its label formatter, and showChart clears all
     * five first so a new day replaces the old points instead of adding to them.
     */
    private ArrayList<Entry> yValues1 = new ArrayList<>();
    private ArrayList<Entry> yValues2 = new ArrayList<>();
    private ArrayList<String>  xValues = new ArrayList<String>();
    private  ArrayList<Float> XY_Coordinate1 = new ArrayList<>();
    private  ArrayList<Float> XY_Coordinate2 = new ArrayList<>();

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(this.context);
        healthHeartrateRequestModel = new HeartrateAndBloodRequestModel();
        progressView=new ProgressView(this.context);
        healthHeartrateRequestModel=new HeartrateAndBloodRequestModel();
    }

    @Override
    public void initData(Bundle bundle) {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_health_blood_pressure;
    }

    @Override
    public HealthBloodPressurePrensent newP() {
        return new HealthBloodPressurePrensent();
    }
    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.HealthVC_BloodPressure);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item at index 2 gets the calendar icon, and its click arrives as onRight2ItemClick.
        menu.getItem(2).setIcon(R.mipmap.date_white);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Months go from the stored one-based form to the picker's zero-based form, so a stored
        // month "03" opens the picker at month index 2.
        String[] timeArr=currentTime.split("-");
        //DatePickerDialog的月份从0开始
        DatePopupWindow(Integer.parseInt(timeArr[0]),Integer.parseInt(timeArr[1]) - 1,Integer.parseInt(timeArr[2]));
    }

    @Override
    protected void initView() {
        mySwipeRefreshLayout=findViewById(R.id.MyRefreshLayout);
        mySwipeRefreshLayout.setListener(this);//下拉刷新样式
        mySwipeRefreshLayout.setType(SpringView.Type.FOLLOW);
        mySwipeRefreshLayout.setHeader(new DefaultHeader(context));

        week_TextView=findViewById(R.id.Week_TextView);
        week_TextView.setText(getString(R.string.App_Today));
        Back_Image=findViewById(R.id.Back_Image);
        Next_Image=findViewById(R.id.Next_Image);
        date_textView=findViewById(R.id.Date_TextView);
        mLineChart= (LineChart) findViewById(R.id.chart);
        Back_Image.setOnClickListener(onClickListener);
        Next_Image.setOnClickListener(onClickListener);

        // Order matters: the date must be set before getCharData or the request is skipped, and
        // initBarChar must run before any data arrives because it assigns the xAxis field that
        // showChart uses.
        initDateTime();
        initBarChar();//初始化曲线图属性
        getCharData();//获取曲线图数据
    }
    public void initDateTime() {
        currentTime=formatter.format(new Date());
        date_textView.setText(currentTime);
    }
    //获取曲线图数据
    private void getCharData(){
        if(currentTime.isEmpty()||currentTime.isEmpty())return;
        healthHeartrateRequestModel.Imei = globalVariablesp.getString("SerialNumber", "");
        healthHeartrateRequestModel.TypeId =2;
        // Start and End are the same day, so each request covers exactly the selected date.
        healthHeartrateRequestModel.Start = currentTime;
        healthHeartrateRequestModel.End = currentTime;
        // Hidden again in showDate, or replaced by a failure message in showError.
        progressView.show();
        getP().getHealthByType(globalVariablesp.getString("Access_Token", ""), healthHeartrateRequestModel);
    }
    //初始化曲线图属性
    private void initBarChar(){
        Description description = new Description();
        description.setText("");
        mLineChart.setDescription(description);
        //无数据显示的提示
        mLineChart.setNoDataText("");
        //背景颜色
        mLineChart.setDrawGridBackground(false);
        //禁止曲线图的所有触摸事件
        mLineChart.setTouchEnabled(false);
        // 设置是否可以点击
        mLineChart.setClickable(true);
        //设置是否可以拖动
        mLineChart.setDragEnabled(true);
        //设置是否可以缩放
        mLineChart.setScaleEnabled(true);
        // Kept in a field because showChart later installs its label formatter on it.
        xAxis = mLineChart.getXAxis();
        //设置X轴在最底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.BLACK);
        // Whole-number steps keep labels on the integer x values that showChart gives its entries,
        // which the formatter turns back into list indexes.
        xAxis.setGranularity(1f);//横坐标数据粒度
        /**
         * 获取X轴
         */
        XAxis xl = mLineChart.getXAxis();
        /**
         * 设置X轴的显示位置
         */
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        /**
         * 是否绘制X轴上的网格线
         */
        xl.setDrawGridLines(false);
        /**
         * 获取右边的轴线
         */
        YAxis rightAxis = mLineChart.getAxisRight();
        /**
         * 隐藏右边Y轴
         */
        mLineChart.getAxisRight().setEnabled(false);
        rightAxis.setAxisLineColor(Color.parseColor("#00000000"));
        rightAxis.setTextColor(Color.parseColor("#00000000"));
        /**
         * 去掉右下角的标签
         */
        mLineChart.getLegend().setEnabled(false);

        /**
         * 设置Y轴左边线
         */
        mLineChart.getAxisLeft().setDrawGridLines(true);
        mLineChart.getAxisLeft().setStartAtZero(true);
        /**
         * 数据显示动画
         */
        mLineChart.animateX(0);

    }
    //显示数据
    private void showChart(final List<HeartrateAndBloodModel.ItemsBean> Items) {
        // An empty list leaves the chart as it was; showDate clears the chart itself before this
        // could be reached.
        if(Items.size()==0)return;//如果返回数据为空
        xValues.clear();
        yValues1.clear();
        yValues2.clear();
        XY_Coordinate1.clear();
        XY_Coordinate2.clear();
        // Walks Items from last to first, so the order is reversed: items [A, B, C] give xValues
        // [C, B, A] and index 0 is the last item.
        for (int i = Items.size()-1; i >=0 ; i--) {
            xValues.add(Items.get(i).LastUpdate);
            XY_Coordinate1.add(Float.valueOf(Items.get(i).Diastolic));
            XY_Coordinate2.add(Float.valueOf(Items.get(i).Shrink));
        }
        // Turns an axis position back into an index into xValues and keeps characters 11 to 15 of
        // that LastUpdate. For a value shaped like yyyy-MM-dd HH:mm:ss this is HH:mm. Positions
        // outside the list, or strings shorter than 16 characters (which throw and are caught),
        // give an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int position = (int) value;
                String dateStr = "";
                try {
                    //判断下标范围
                    if(position<Items.size()&&position>=0){
                        dateStr = xValues.get(position);
                        dateStr=dateStr.substring(11,16);
                    }else{
                        return dateStr;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dateStr = "";
                }
                return dateStr;
            }
        });
        // The x value is the list index, not a time, so points are evenly spaced whatever the real
        // gaps between readings.
        for (int i = 0; i < Items.size(); i++) {
            yValues1.add(i, new Entry(i,(float)XY_Coordinate1.get(i)));
            yValues2.add(i, new Entry(i,(float)XY_Coordinate2.get(i)));
        }
        /**
         * 创建一个数据集,并给它一个类型
         */
        LineDataSet set1 = new LineDataSet(yValues1, "");
        LineDataSet set2 = new LineDataSet(yValues2, "");
        set1.setColor(Color.YELLOW);
        set1.setDrawValues(false);//不显示线上数字
        set1.setLineWidth(2.5f);
        set1.setDrawCircles(true);
        set1.setCircleSize(0.8f);
        set1.setCircleColorHole(Color.YELLOW);
        set1.setCircleColor(Color.YELLOW);
        set1.setHighlightEnabled(false);
        set2.setColor(Color.RED);
        set2.setDrawValues(false);//不显示线上数字
        set2.setLineWidth(2.5f);
        set2.setDrawCircles(false);
        set2.setHighlightEnabled(false);
        set2.setDrawCircles(true);
        set2.setCircleSize(0.8f);
        set2.setCircleColorHole(Color.RED);
        set2.setCircleColor(Color.RED);
        /**
         *设置圆滑曲线
         */
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2f);
        set2.setCubicIntensity(0.2f);
        // Both lines go into one LineData, so setData below replaces the whole previous chart in
        // one step.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        /**
         * 将数据集合添加到LineData
         */
        LineData data = new LineData(dataSets);
        /**
         * 设置数据
         */
        mLineChart.setData(data);
        mLineChart.invalidate();

    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.Back_Image:
                    // Moving back has no lower bound; each click goes one day earlier and reloads.
                    currentTime=ToolsClass.getSpecifiedDayBefore(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                    getCharData();
                    break;
                case R.id.Next_Image:
                    // Works out the next day and leaves everything unchanged when DateCompare
                    // returns true against the current time. If the comparison throws, the error
                    // is only printed and the move still happens.
                    try {
                        //判断日期 开始-结束
                        String time=ToolsClass.getSpecifiedDayAfter(currentTime);
                        if (ToolsClass.DateCompare(time, ToolsClass.getCurrentTime())) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentTime=ToolsClass.getSpecifiedDayAfter(currentTime);
                    date_textView.setText(currentTime);
                    week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                    getCharData();
                    break;
            }
        }
    };
    public void DatePopupWindow(int Year,int Month,int Day) {
        //实例化一个DatePickerDialog的对象
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //获得用户选择的年、月、日
                String strMonth="";
                // Pads month and day to two digits so currentTime keeps the yyyy-MM-dd form:
                // picker month 0 and day 7 become "01" and "07".
                if( (month+1) <10)strMonth="0"+(month+1);
                else strMonth=""+(month+1);
                String strDay="";
                if(dayOfMonth<10)strDay="0"+dayOfMonth;
                else strDay=""+dayOfMonth;
                date_textView.setText(""+year+"-"+strMonth+"-"+strDay);
                currentTime=""+year+"-"+strMonth+"-"+strDay;
                week_TextView.setText(ToolsClass.getTodayWeekStr(currentTime,context));
                getCharData();
            }
        },Year, Month, Day);
        // Any exception while limiting or showing the dialog is swallowed, so the picker simply
        // does not appear.
        try {
            //设置不能选择明天
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() + 86400L);
            //让弹出框显示
            datePickerDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 获取心率血压信息回调
     * @param results
     */
    public void showDate(HeartrateAndBloodModel results) {
        // Progress and the refresh animation are stopped first, so they end whether or not there
        // is data.
        progressView.hide();
        mySwipeRefreshLayout.onFinishFreshAndLoad();
        if (results.Items.size() != 0) {
            showChart(results.Items);
        } else {
            // With no items, the old lines are cleared so a previous day's chart is not left under
            // the new date.
            progressView.failed(R.string.App_NoData);
            mLineChart.clear();
            mLineChart.invalidate();
        }
    }
    /**
     * On a network error the last chart stays on screen; only the failure message and the end of
     * the refresh change.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        mySwipeRefreshLayout.onFinishFreshAndLoad();
    }

    /**
     * Pull-to-refresh reloads the same selected day.
     */
    @Override
    public void onRefresh() {
        getCharData();
    }

    /**
     * Load-more is part of the listener interface but does nothing here.
     */
    @Override
    public void onLoadmore() {
    }
}
