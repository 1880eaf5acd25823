/*
 * Shows a sorted list of international dialing zone codes fetched through SMSSDK, and saves the
 * tapped code in shared preferences before closing. initView registers an event handler, binds the
 * ListView to an adapter backed by areaCodeList, and then requests the supported countries. The
 * handler's callback stores the raw entries in list and starts AsyncTaskAreaCode, which parses and
 * sorts the zones in the background and swaps them into areaCodeList on the main thread. Failures
 * delivered as a Throwable are shown as a long toast, and the handler is unregistered in
 * onDestroy.
 */
package com.melveto.zszd.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.melveto.zszd.R;
import com.melveto.zszd.adapter.AreaCodeAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * @Description: 区号列表页面
 */

public class AreaCodeActivity extends XActivity {

    private EventHandler eventHandler;
    /**
     * Raw country entries from SMSSDK, replaced as a whole by the supported-countries callback and
     * read by the background task.
     */
    ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * The same instance is handed to the adapter, so it is only refilled in place, never
     * reassigned.
     */
    private List<Integer> areaCodeList = new ArrayList<>();
    private ListView AreaCode_ListView;
    private AsyncTaskAreaCode asyncTaskAreaCode;
    private AreaCodeAdapter areaCodeAdapter;
    private SharedPref globalVariablesp;
    private Context context;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        context = this;
        globalVariablesp = SharedPref.getInstance(this);
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Failures arrive as a Throwable in data; the toast is posted through
                // runOnUiThread so it is shown on the main thread whichever thread calls
                // afterEvent.
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;
                    final String msg = throwable.getMessage();
                    AreaCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(AreaCodeActivity.this.context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Only the supported-countries event is acted on; other successful events are
                    // ignored.
                    if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        list = (ArrayList<HashMap<String, Object>>) data;
                        asyncTaskAreaCode = new AsyncTaskAreaCode();
                        asyncTaskAreaCode.executeOnExecutor(Executors.newCachedThreadPool());
                    }
                }
            }
        };
        // Registered before the request below is made, so the result event has a handler to reach.
        SMSSDK.registerEventHandler(eventHandler);
        AreaCode_ListView = (ListView) findViewById(R.id.listView);
        areaCodeAdapter = new AreaCodeAdapter(context, areaCodeList);
        AreaCode_ListView.setAdapter(areaCodeAdapter);
        AreaCode_ListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        //保存到全局变量，选择其它国家或地区返回的国际代码
                        globalVariablesp.putInt("AreaCode", areaCodeList.get(position));
                        // position indexes areaCodeList directly, because the adapter shows that
                        // same list in the same order.
                        finish();
                    }
                });
        // Asynchronous; the result comes back later through afterEvent.
        SMSSDK.getSupportedCountries();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area_code_list;
    }

    @Override
    public Object newP() {
        return null;
    }
    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.RegisterVC_CountryZone_Title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SDK from calling back into this activity after it is destroyed.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    /**
     * Turns the raw entries into sorted integer zone codes off the main thread, then publishes
     * them on the main thread.
     */
    class AsyncTaskAreaCode extends AsyncTask<Integer, Integer, String> {
        private final List<Integer> codes = new ArrayList<>();

        @Override
        protected String doInBackground(Integer... params) {
            for (int i = 0; i < list.size(); i++) {
                // Appending "" turns the zone object into a string before parsing, so "44" becomes
                // 44; a non-numeric zone throws NumberFormatException.
                codes.add(Integer.parseInt(list.get(i).get("zone") + ""));
            }
            // Sorting integers rather than strings puts 7 before 44, whereas string order would
            // put "44" before "7".
            Collections.sort(codes);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread; clear plus addAll keeps the adapter's list instance and
            // replaces its contents.
            areaCodeList.clear();
            areaCodeList.addAll(codes);
            areaCodeAdapter.notifyDataSetChanged();
        }
    }
}
