/*
 * Hosts four tab fragments in a ViewPager that is kept in step with a RadioGroup of tab buttons in
 * both directions: checking a button moves the pager, and selecting a page checks its button. At
 * start it requests runtime permissions and asks the presenter for a version check, and showData
 * offers an update dialog when a newer version exists. Unread-message events from the bus switch
 * to the message tab and pass a mode flag to MessageFragment. The home fragment's service runs
 * only while page 0 is showing and the activity is resumed. Pressing back twice within two seconds
 * ends the process.
 */
package com.melveto.zszd.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.melveto.zszd.R;
import com.melveto.zszd.adapter.MainTabAdapter;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.CheckVersionRequestModel;
import com.melveto.zszd.model.CheckVersionReturnModel;
import com.melveto.zszd.present.CheckVersionPresent;
import com.melveto.zszd.ui.fragment.FamilyFragment;
import com.melveto.zszd.ui.fragment.HomeFragment;
import com.melveto.zszd.ui.fragment.MessageFragment;
import com.melveto.zszd.ui.fragment.MyFragment;
import com.melveto.zszd.utils.ToolsClass;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.zr.library.StatusBarManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends XActivity<CheckVersionPresent> implements ViewPager.OnPageChangeListener {

    @BindView(R.id.content_rg)
    RadioGroup contentRg;
    @BindView(R.id.tab_rb_home)
    public RadioButton tabRbHome;
    @BindView(R.id.tab_rb_family)
    public RadioButton tabRbFamily;
    @BindView(R.id.tab_rb_my)
    public RadioButton tabRbMy;
    @BindView(R.id.tab_rb_message)
    public RadioButton tabRbMessage;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Index order is home 0, family 1, message 2, my 3. It must match the page numbers in the
     * check listener and onPageSelected and the casts such as (MessageFragment)
     * contentList.get(2), or those casts throw ClassCastException.
     */
    protected ArrayList<Fragment> contentList = new ArrayList<>();
    protected ArrayList<RadioButton> buttonList = new ArrayList<>();
    private MainTabAdapter adapter;
    /**
     * True for two seconds after a first back press. A Timer thread sets it back to false.
     */
    private boolean isExit;
    private SharedPref sp;
    /**
     * Kept so that a repeated initListener call, or onDestroy, can unsubscribe the bus listener.
     */
    private Subscription unreadSubscription;

    /**
     * Page indexes in the same order as contentList; onResume compares the current item with
     * FRAGMENT_HOME.
     */
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_FAMILY = 1;
    public static final int FRAGMENT_MESSAGE = 2;
    public static final int FRAGMENT_MY = 3;

    @Override
    public void init() {
        // The access token for both presenter calls is read from this preference store.
        sp = SharedPref.getInstance(context);
        StatusBarManager.getsInstance().setColor(context, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void initView() {
        // Clearing first keeps both lists at exactly four entries if initView runs again.
        contentList.clear();
        contentList.add(new HomeFragment());
        contentList.add(new FamilyFragment());
        contentList.add(new MessageFragment());
        contentList.add(new MyFragment());

        buttonList.clear();
        buttonList.add(tabRbHome);
        buttonList.add(tabRbFamily);
        buttonList.add(tabRbMessage);
        buttonList.add(tabRbMy);
        // The adapter is built once, over contentList, and is reused on later initView calls.
        if (adapter == null) {
            adapter = new MainTabAdapter(getSupportFragmentManager(), contentList);
        }
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 3 keeps every page alive, so the fragments in contentList
        // stay in the pager when onPageSelected calls getData or startService on them.
        viewPager.setOffscreenPageLimit(3);
        tabRbHome.setChecked(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All six permissions are requested in one batch, and the callback receives a single
        // Boolean for the whole set.
        getRxPermissions()
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        /**可匹配多个权限*/
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {

                        } else {

                        }
                    }
                });

        CheckVersionRequestModel checkVersionRequestModel = new CheckVersionRequestModel();
        // The installed version name is sent so the server can compare it; the presenter answers
        // through showData or showError.
        checkVersionRequestModel.VersionNo = new ToolsClass().getVersionName(context);
        // If no token is stored, an empty string is sent.
        getP().checkVersion(sp.getString("Access_Token", ""), checkVersionRequestModel);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);
        contentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.e("Jacky", "onCheckedChanged=" + group.getCheckedRadioButtonId());
                // Each button id maps to its page. Passing false skips the scroll animation.
                // onPageSelected then re-checks the same button, which is already checked, so the
                // two listeners do not call each other in a loop.
                switch (checkedId) {
                    case R.id.tab_rb_home:
                        viewPager.setCurrentItem(0,false);
                        break;
                    case R.id.tab_rb_message:
                        viewPager.setCurrentItem(2,false);
                        break;
                    case R.id.tab_rb_family:
                        viewPager.setCurrentItem(1,false);
                        break;
                    case R.id.tab_rb_my:
                        viewPager.setCurrentItem(3,false);
                        break;
                    default:
                        break;
                }
            }
        });
        // Drops any earlier subscription so that repeated calls do not deliver each event twice.
        if (unreadSubscription != null) {
            unreadSubscription.unsubscribe();
        }
        // Events may arrive off the main thread, so the tab changes are posted with runOnUiThread.
        // Flag 1 puts MessageFragment in mode 0 and flag 2 in mode 1; any other flag is ignored.
        unreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .subscribe(new Action1<MessageUnreadEvent>() {
                    @Override
                    public void call(final MessageUnreadEvent event) {
                        LogUtil.e("Jacky", "event.getFlag()=" + event.getFlag() + ",isMainProcess=" + NIMUtil.isMainProcess(context) + ",contentList.size()=" + contentList.size());
                        switch (event.getFlag()) {
                            case 1:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After onDestroy the list is empty, so a late event does
                                        // nothing instead of indexing past the end.
                                        if (contentList.size() > 0) {
                                            // If the message tab is already showing, the page does
                                            // not change and onPageSelected will not fire, so data
                                            // is reloaded here. Otherwise, checking the tab moves
                                            // the pager, and onPageSelected calls getData with the
                                            // new flag.
                                            if (tabRbMessage.isChecked()) {
                                                ((MessageFragment) contentList.get(2)).setFragmentFlag(0);
                                                ((MessageFragment) contentList.get(2)).getData();
                                            } else {
                                                ((MessageFragment) contentList.get(2)).setFragmentFlag(0);
                                                tabRbMessage.setChecked(true);
                                            }
                                        }
                                    }
                                });
                                break;
                            case 2:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (contentList.size() > 0) {
                                            // Same as the flag 1 case, but the fragment is set to
                                            // mode 1.
                                            if (tabRbMessage.isChecked()) {
                                                ((MessageFragment) contentList.get(2)).setFragmentFlag(1);
                                                ((MessageFragment) contentList.get(2)).getData();
                                            } else {
                                                ((MessageFragment) contentList.get(2)).setFragmentFlag(1);
                                                tabRbMessage.setChecked(true);
                                            }
                                        }
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public CheckVersionPresent newP() {
        return new CheckVersionPresent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPageSelected(int position) {
        // Each page checks its own tab, sets the status bar colour and refreshes its fragment.
        // Only page 0 starts the home service; pages 1 to 3 stop it.
        switch (position) {
            case 0:
                tabRbHome.setChecked(true);
                StatusBarManager.getsInstance().setColor(context, getResources().getColor(R.color.colorPrimary));
                ((HomeFragment) contentList.get(0)).getData();
                ((HomeFragment) contentList.get(0)).startService();
                break;
            case 1:
                tabRbFamily.setChecked(true);
                StatusBarManager.getsInstance().setColor(context, getResources().getColor(R.color.colorPrimary));
                ((FamilyFragment) contentList.get(1)).getData();
                ((HomeFragment) contentList.get(0)).stopService();
                break;
            case 2:
                tabRbMessage.setChecked(true);
                StatusBarManager.getsInstance().setColor(context, getResources().getColor(R.color.colorPrimary));
                ((MessageFragment) contentList.get(2)).getData();
                ((HomeFragment) contentList.get(0)).stopService();
                break;
            case 3:
                tabRbMy.setChecked(true);
                // Above KitKat the "my" page gets a transparent status bar; on KitKat and below it
                // keeps the primary colour.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    StatusBarManager.getsInstance().setColor(context, Color.TRANSPARENT);
                } else {
                    StatusBarManager.getsInstance().setColor(context, getResources().getColor(R.color.colorPrimary));
                }
                ((HomeFragment) contentList.get(0)).stopService();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Back presses go only to exitBy2Click. The superclass handler is never called, and every key
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press sets isExit, shows a toast and schedules a reset after 2000 ms. A second
     * press while isExit is true finishes the activity. For example, presses at 0 s and 1.5 s
     * exit, while presses at 0 s and 2.5 s only show the toast twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, R.string.App_DoubleClick, Toast.LENGTH_SHORT).show();//这里弹出提示
            //还要启动一个定时器来保证在两秒钟内是否有第二次点击
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            //程序结束
            finish();
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        // The service starts only when page 0 is current, which matches onPageSelected, where the
        // other pages stop it.
        if (viewPager.getCurrentItem() == FRAGMENT_HOME) {
            ((HomeFragment) contentList.get(0)).startService();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        ((HomeFragment) contentList.get(0)).stopService();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching the destroyed activity, and clearing
        // contentList makes any runnable already posted skip its work through the size check.
        if (unreadSubscription != null) {
            unreadSubscription.unsubscribe();
            unreadSubscription = null;
        }
        // clearCheck fires the check listener with no id selected, which falls through to the
        // default case.
        contentRg.clearCheck();
        contentList.clear();
    }

    public void showError(NetError error) {

    }

    public void showData(CheckVersionReturnModel checkVersionReturnModel) {
        // The dialog is offered only when State is 0 and HasNewVersion is set; any other state is
        // ignored.
        if (checkVersionReturnModel.State == 0) {
            if (checkVersionReturnModel.HasNewVersion) {
                showUpdateDialog(getString(R.string.MyInfoVC_NewVersion), checkVersionReturnModel.DownloadUrl);
            }
        }
    }

    /**
     * Confirm hands urlStr to the system as an ACTION_VIEW intent, and an app that can open the
     * link handles it. Cancel just dismisses the dialog.
     */
    public void showUpdateDialog(String msg, final String urlStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setPositiveButton(R.string.App_Confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(urlStr);
                                intent.setData(content_url);
                                startActivity(intent);
                            }
                        })

                .setNegativeButton(R.string.App_Cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

}
