/*
 * Shows a paged voice-chat history for one device in single or group mode, lets the user record
 * and upload voice clips, and lets them select clips and delete them. init reads the chat type and
 * the device identity from the launching Intent or from shared preferences and fills the request
 * models; initView and initListener wire up the list, the recorder and the event-bus
 * subscriptions; initData asks for the first page. Every request goes through the presenter from
 * getP(), which answers through showChatListData, showupLoadRecordVoicetData,
 * showdeleteFileByIdsData, showclearChatLogData or showError. The items list is shared with the
 * adapter and changed in place by the result callbacks, while homeChatRequestModel.pageNo and
 * isLoad record which page the pending request is for.
 */
package com.melveto.zszd.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.HomeChatAdapter;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.event.VoiceEndEvent;
import com.melveto.zszd.model.DelChatLogModel;
import com.melveto.zszd.model.DeleteFileByIdsModel;
import com.melveto.zszd.model.HomeChatModel;
import com.melveto.zszd.model.HomeChatRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.VoiceUploadModel;
import com.melveto.zszd.present.HomeChatPresent;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.utils.VoiceTimeUtil;
import com.melveto.zszd.view.AudioRecorderButton;
import com.melveto.zszd.view.MediaPlayerManager;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.log.XLog;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.utils.KeyboardUtils;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implements SpringView.OnFreshListener so the pull gestures on springView page through the
 * history; see onRefresh and onLoadmore.
 */
public class HomeChatActivity extends XActivity<HomeChatPresent> implements SpringView.OnFreshListener {

    private static final String TAG = "HomeChatActivity";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.home_chat_left_img)
    ImageView homeChatLeftImg;
    @BindView(R.id.home_chat_recorder_button)
    AudioRecorderButton homeChatRecorderButton;
    @BindView(R.id.home_chat_text_edt)
    EditText homeChatTextEdt;
    @BindView(R.id.home_chat_right_img)
    ImageView homeChatRightImg;
    @BindView(R.id.home_chat_delete_button)
    Button homeChatDeleteButton;

    /**
     * Delete-selection mode flag, toggled by the second right toolbar item and mirrored into
     * homeChatAdapter.isShowDelete; cleared again after a successful delete.
     */
    public boolean isShowDelete = false;


    /**
     * 所属适配器
     */
    private HomeChatAdapter homeChatAdapter;
    /**
     * Same list instance the adapter is built with, so in-place edits appear after a notify or
     * upData call; older pages are inserted at index 0 and new uploads appended, so the oldest
     * message sits first.
     */
    private List<HomeChatModel.ItemsBean> items = new ArrayList<>();
    /**
     * Items that were marked for deletion when the delete button was pressed; kept until the
     * server answers so showdeleteFileByIdsData removes exactly these and not items selected
     * afterwards.
     */
    private List<HomeChatModel.ItemsBean> deleteFilePositionList = new ArrayList<>();
    /**
     * 是否是加载更多（区别于刷新第一页）
     */
    private boolean isLoad;

    /**
     * 控制编辑框yincang
     */
    private boolean isShowEdt = true;

    /**
     * 录音文件 Base64位
     */
    private String base64Voice;

    /**
     * 录音时间秒
     */
    private int voiceRound;

    /**
     * 录音文件
     */
    private File voiceFile;

    /**
     * 进入单聊或者群聊获取数据请求的Model
     */
    private HomeChatRequestModel homeChatRequestModel;
    @SuppressWarnings("FieldCanBeLocal")
    private int deviceID;
    @SuppressWarnings("FieldCanBeLocal")
    private String imei;
    @SuppressWarnings("FieldCanBeLocal")
    private int userID;

    /**
     * 发送声音文件请求的Model
     */
    private VoiceUploadModel voiceUploadModel;

    /**
     * 清空聊天记录请求的Model
     */
    private DelChatLogModel delChatLogModel;

    /**
     * 删除录音请求的Model
     */
    private DeleteFileByIdsModel deleteFileByIdsModel;

    @SuppressWarnings("FieldCanBeLocal")
    private ProgressView progressView;
    private ToolsClass toolsClass;

    /**
     * 群聊还是单聊 1 单聊 2群聊
     */
    private int chatType = 2;

    /**
     * Intent extra key for the chat type, SingleChat (1) or GroupChat (2); init keeps the group
     * default of 2 only when this extra is absent.
     */
    public static final String MARK = "HomeChatActivity";
    public static final int SingleChat = 1;
    public static final int GroupChat = 2;
    private VoiceTimeUtil voiceTimeUtil;
    private SharedPref globalVariablesp;

    @SuppressLint("StaticFieldLeak")
    private DeviceListUtil getDeviceListUtil;

    /**
     * Extras read only when JPUSH_INTENT is true; they then replace the device Id and SerialNumber
     * that would otherwise come from preferences.
     */
    public static final String JUMP_DEVICEID = "jump_DeviceID";
    public static final String JUMP_IMEI = "jump_imei";
    public static final String JPUSH_INTENT = "jump_intent";


    private boolean isJpushIntent = false;

    /**
     * Event-bus subscriptions opened in initListener and released in onDestroy, so their callbacks
     * stop once the activity is gone.
     */
    private Subscription messageUnreadSubscription;
    private Subscription voiceEndSubscription;

    /**
     * Fills the request models; the IMEI, user id, token and chat type copied here stay fixed for
     * the activity's lifetime, while page number, file ids and voice data are set on each request.
     */
    @Override
    public void init() {
        KeyboardUtils.clickBlankArea2HideSoftInput();
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        voiceTimeUtil = new VoiceTimeUtil();
        getDeviceListUtil = new DeviceListUtil(context);
        toolsClass = new ToolsClass();
        Intent intent = getIntent();
        if (intent.hasExtra(MARK)) {
            // If the extra is present but not an int, getIntExtra yields -1 instead of a valid
            // chat type.
            chatType = intent.getIntExtra(MARK, -1);
        }
        isJpushIntent = intent.getBooleanExtra(JPUSH_INTENT, false);
        if (isJpushIntent) {
            // A push Intent without these extras leaves deviceID at -1 and imei null, and that
            // null is copied into every request model below.
            deviceID = intent.getIntExtra(JUMP_DEVICEID, -1);
            imei = intent.getStringExtra(JUMP_IMEI);
        } else {
            deviceID = globalVariablesp.getInt("Id", -1);
            imei = globalVariablesp.getString("SerialNumber", "");
        }
        homeChatRequestModel = new HomeChatRequestModel();
        homeChatRequestModel.ChatType = chatType;
        homeChatRequestModel.Imei = imei;
        // Also used by showChatListData to draw the user's own messages on the right.
        userID = globalVariablesp.getInt("UserId", -1);
        homeChatRequestModel.UserId = userID;
        voiceUploadModel = new VoiceUploadModel();

        //发送请求Model不需要改变的数据初始化
        voiceUploadModel = new VoiceUploadModel();
        voiceUploadModel.Token = globalVariablesp.getString("Access_Token", "");
        voiceUploadModel.SerialNumber = imei;
        voiceUploadModel.UserId = globalVariablesp.getInt("UserId", -1);

        //清空聊天信息请求Modelw不需要改变的数据初始化
        delChatLogModel = new DelChatLogModel();
        delChatLogModel.Token = globalVariablesp.getString("Access_Token", "");
        delChatLogModel.Imei = imei;
        delChatLogModel.UserId = globalVariablesp.getInt("UserId", -1);
        // Clearing uses the same chat type as the list request, so only the current single or
        // group log is targeted.
        delChatLogModel.ChatType = chatType;

        deleteFileByIdsModel = new DeleteFileByIdsModel();
    }

    @Override
    public void initView() {
        // The header slot gets a DefaultFooter and the footer slot a DefaultHeader; onRefresh and
        // onLoadmore below likewise load an older page and reload page one respectively.
        springView.setType(SpringView.Type.FOLLOW);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        springView.setHeader(new DefaultFooter(context));
        springView.setFooter(new DefaultHeader(context));
        springView.setListener(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setHasFixedSize(true);
        // The adapter receives the items list itself, so every later change to items is a change
        // to the adapter's rows.
        homeChatAdapter = new HomeChatAdapter(recyclerView, context, items);
        homeChatAdapter.openLoadMore(true);
        recyclerView.setAdapter(homeChatAdapter);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        messageUnreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(MessageUnreadEvent messageUnreadEvent) {
                // Skips the reload once the activity is finishing, because the bus can still
                // deliver events until onDestroy unsubscribes.
                if (HomeChatActivity.this.isFinishing()) {
                    return;
                }
                // Flag 0 resets to page 1 with isLoad false, so showChatListData replaces the list
                // instead of prepending to it.
                if (messageUnreadEvent.getFlag() == 0) {//0:刷新聊天页面
                    isLoad = false;
                    homeChatRequestModel.pageNo = 1;
                    getHomeChatList();
                }
            }
        });
        homeChatAdapter.setViewLongClickListener(new HomeChatAdapter.ViewLongClickListener() {
            @Override
            public void viewLongClickListener(int position) {
            }
        });
        homeChatRecorderButton.setStartRecorderCallBack(new AudioRecorderButton.AudioStartRecorderCallBack() {
            @Override
            public void onStart() {
                //开始录音停止播放录音
                homeChatAdapter.stopAnimation();
            }
        });
        homeChatRecorderButton.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, String filePath) {
                XLog.d(TAG, "seconds=" + seconds);
                // Recorded length is kept in whole seconds: 2.4 s becomes 2 and 2.5 s becomes 3.
                voiceRound = Math.round(seconds);
                voiceFile = new File(filePath);
                upLoadVoiceFile();
            }
        });
        // Any touch on the list hides the keyboard; returning false lets the RecyclerView still
        // handle the touch and scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeInput();
                return false;
            }
        });
        homeChatTextEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send image is enabled only while the edit box holds text, so an empty
                // message cannot be sent.
                if (s.toString().isEmpty()) {
                    homeChatRightImg.setClickable(false);
                    homeChatRightImg.setEnabled(false);
                } else {
                    homeChatRightImg.setClickable(true);
                    homeChatRightImg.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        homeChatTextEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard prevents scrolling to position -1 when the list is empty.
                if (items.size() > 0) {
                    //将集合最后一个元素显示在最后
                    recyclerView.smoothScrollToPosition(items.size() - 1);
                }
            }
        });

        // The end of a clip's playback also stops the adapter's playing animation.
        voiceEndSubscription = BusProvider.getBus().toObservable(VoiceEndEvent.class).subscribe(new Action1<VoiceEndEvent>() {
            @Override
            public void call(VoiceEndEvent voiceEndEvent) {
                homeChatAdapter.stopAnimation();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getHomeChatList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.RecordVC_title);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Only non-shared users get the delete icon on the third menu item (index 2); the menu
        // must therefore hold at least three items, or getItem throws.
        if (!globalVariablesp.getBoolean("IsShared", false))
            menu.getItem(2).setIcon(R.mipmap.chat_delete);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Leaving delete mode also clears every isDelete flag, so old selections do not reappear
        // next time; notifyDataSetChanged redraws each row with or without its selection control.
        isShowDelete = !isShowDelete;
        if (isShowDelete) {
            homeChatAdapter.isShowDelete = true;
            homeChatDeleteButton.setVisibility(View.VISIBLE);
        } else {
            homeChatAdapter.isShowDelete = false;
            homeChatDeleteButton.setVisibility(View.GONE);
            cleanSelect();
        }
        homeChatAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.home_chat_delete_button, R.id.home_chat_right_img, R.id.home_chat_left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_chat_delete_button:
                // Collects the ids of the marked items into a comma-terminated list, e.g. FileIds
                // 12 and 15 give "12,15,", and keeps the marked items for removal after a
                // successful reply.
                String fileIds = "";
                deleteFilePositionList.clear();
                for (int i = 0; i < homeChatAdapter.getData().size(); i++) {
                    if (homeChatAdapter.getData().get(i).isDelete) {
                        fileIds = fileIds + homeChatAdapter.getData().get(i).FileId + ",";
                        deleteFilePositionList.add(homeChatAdapter.getData().get(i));
                    }
                }
                // With nothing marked, a message is shown and no request is sent.
                if (deleteFilePositionList.isEmpty()) {
                    progressView.failed(R.string.App_NoSelected);
                    return;
                }
                delSingleChatLog(fileIds);
                break;
            case R.id.home_chat_left_img:
                // The left image switches between text input (edit box and send image) and voice
                // input (recorder button).
                isShowEdt = !isShowEdt;
                if (isShowEdt) {
                    homeChatRightImg.setVisibility(View.VISIBLE);
                    homeChatTextEdt.setVisibility(View.VISIBLE);
                    homeChatRecorderButton.setVisibility(View.GONE);
                    homeChatTextEdt.requestFocus();
                    // toggleSoftInput flips the keyboard's state, so it is hidden first to make
                    // the following toggle always show it.
                    closeInput();
                    openInput();
                } else {
                    // INVISIBLE keeps the send image's space in the layout, while GONE removes the
                    // edit box entirely.
                    homeChatRightImg.setVisibility(View.INVISIBLE);
                    homeChatTextEdt.setVisibility(View.GONE);
                    homeChatRecorderButton.setVisibility(View.VISIBLE);
                    closeInput();
                }
                break;
            default:
                break;
        }
    }

    public void openInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void closeInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(homeChatTextEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public HomeChatPresent newP() {
        return new HomeChatPresent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback follows the lifecycle: paused with the activity, resumed with it, and
        // released in onDestroy.
        MediaPlayerManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaPlayerManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayerManager.release();
        if (messageUnreadSubscription != null) {
            messageUnreadSubscription.unsubscribe();
        }
        if (voiceEndSubscription != null) {
            voiceEndSubscription.unsubscribe();
        }
    }

    /**
     * 删除单聊录音请求网络
     *
     * @param fileIds 录音FileID集合
     */
    private void delSingleChatLog(String fileIds) {
        // The reusable delete model is given the comma-separated ids; the answer arrives in
        // showdeleteFileByIdsData.
        deleteFileByIdsModel.FileIds = fileIds;
        progressView.show();
        getP().deleteFileByIds(globalVariablesp.getString("Access_Token", ""), deleteFileByIdsModel);
    }

    /**
     * 清空聊天记录对话框
     */
    private void showClearChatLogDialog() {
        // The clear request is sent only after the positive button is pressed; cancelling does
        // nothing.
        new MaterialDialog.Builder(context)
                .content(R.string.RecordVC_SureToClean)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        //清空聊天记录
                        clearChatLog();
                    }
                })
                .show();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.0 makes the window fully transparent and 1.0 fully opaque.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 清空聊天记录网络请求
     */
    private void clearChatLog() {
        // DelTime is the Created time of the last, newest item; with an empty list the model keeps
        // whatever DelTime it already had.
        if (items.size() > 0)
            delChatLogModel.DelTime = items.get(items.size() - 1).Created;  //删除聊天记录的时间
        progressView.show();
        getP().clearChatLog(globalVariablesp.getString("Access_Token", ""), delChatLogModel);
    }

    /**
     * 获取聊天记录列表网络请求
     */
    public void getHomeChatList() {
        // The blocking progress view appears only when nothing is shown yet; paging relies on the
        // SpringView animation instead.
        if (items.size() == 0) {
            progressView.show();
        }
        getP().getHomeChat(globalVariablesp.getString("Access_Token", ""), homeChatRequestModel);
    }

    /**
     * 转换录音文件为base64 并上传
     */
    public void upLoadVoiceFile() {
        // Nothing is uploaded and no progress is shown when the recorded path is not a regular
        // file.
        if (voiceFile.isFile()) {
            base64Voice = toolsClass.VoiceToBase64String(voiceFile);
            voiceUploadModel.ChatType = chatType;
            voiceUploadModel.Long = voiceRound;
            // The identity is the file name up to its first dot, e.g. "abc.ext" gives "abc"; the
            // same value is used for the local item added after a successful upload.
            voiceUploadModel.IdentityID = voiceFile.getName().split("\\.")[0];
            voiceUploadModel.Command = base64Voice;
            voiceUploadModel.VoiceTime = toolsClass.getUTCTimeStr();
            Log.i(TAG, voiceUploadModel.toString());
            Log.i(TAG, "voiceUploadModel.Long=" + voiceUploadModel.Long + "   voiceRound=" + voiceRound);
            progressView.show();
            getP().upLoadRecordVoice(globalVariablesp.getString("Access_Token", ""), voiceUploadModel);
        }
    }

    /**
     * Reports whether the pending list request is for an older page.
     */
    public boolean isLoad() {
        return isLoad;
    }

    @Override
    public void onRefresh() {
        // Pulling asks for the next older page, e.g. pageNo 1 becomes 2; isLoad true lets
        // showError undo the increment if the request fails.
        isLoad = true;
        homeChatRequestModel.pageNo++;
        getHomeChatList();
    }

    @Override
    public void onLoadmore() {
        // Reloads from page one with isLoad false; showChatListData then clears items before
        // refilling.
        isLoad = false;
        homeChatRequestModel.pageNo = 1;
        getHomeChatList();
    }

    /**
     * 网络请求失败
     *
     * @param error error
     */
    public void showError(NetError error) {
        // Ends both SpringView animations and, for an older-page load, undoes the page increment,
        // e.g. 3 back to 2 so the next pull asks for 3 again; page 1 never goes lower.
        springView.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        if (isLoad) {
            //是加载更多的网络请求页码-1
            if (homeChatRequestModel.pageNo == 1) {
                return;
            }
            homeChatRequestModel.pageNo--;
        }
    }

    /**
     * 删除聊天记录结果
     *
     * @param results results
     */
    public void showdeleteFileByIdsData(StateModel results) {
        // State 0 leaves delete mode and removes the items captured when the button was pressed;
        // on any other state the server message is shown and the mode and selection stay.
        if (results.State == 0) {
            progressView.hide();
            isShowDelete = false;
            homeChatAdapter.isShowDelete = false;
            homeChatDeleteButton.setVisibility(View.GONE);
            items.removeAll(deleteFilePositionList);
            homeChatAdapter.upData(items);
        } else {
            progressView.failed(results.Message);
        }
    }


    /**
     * 取消选中状态
     */
    public void cleanSelect() {
        // Resets every item's isDelete flag.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isDelete) {
                items.get(i).isDelete = false;
            }
        }
    }

    /**
     * 清空聊天记录的回调
     *
     * @param rsults rsults
     */
    public void showclearChatLogData(StateModel rsults) {
        // Items are cleared only on State 0, but the adapter is refreshed in either case.
        if (rsults.State == 0) {
            items.clear();
        }
        homeChatAdapter.upData(items);
    }

    /**
     * 获取单聊或者群聊的回调
     *
     * @param rsults 聊天记录数据
     */
    public void showChatListData(HomeChatModel rsults) {
        // On success, page 1 replaces the list and later pages are inserted before the existing
        // items, then every item is re-sided: own userID goes RIGHT, anyone else LEFT. Results
        // reach the adapter here only through voiceTimeUtil.setVoiceTime, which gets both the list
        // and the adapter.
        springView.onFinishFreshAndLoad();
        if (rsults.State == 0) {
            progressView.hide();
            if (homeChatRequestModel.pageNo == 1) {
                items.clear();
            }
            List<HomeChatModel.ItemsBean> chatList = rsults.Items;
            items.addAll(0, chatList);
            //设置左右显示
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).UserId == userID) {
                    items.get(i).setItemType(HomeChatModel.RIGHT);
                } else {
                    items.get(i).setItemType(HomeChatModel.LEFT);
                }
            }
            voiceTimeUtil.setVoiceTime(context, items, homeChatAdapter);
        } else {
            // State 100 means no data: on page 1 the no-data message is shown and the adapter is
            // reset to the current items; on a later page the page number is rolled back, e.g. 4
            // to 3, so the next pull asks for 4 again.
            if (homeChatRequestModel.pageNo == 1 && rsults.State == 100) {
                progressView.failed(R.string.App_NoData);
                homeChatAdapter.setNewData(items);
            } else if (homeChatRequestModel.pageNo != 1 && rsults.State == 100) {
                //没有数据 但不是第一页取消加载更多动画并且页码-1
                homeChatRequestModel.pageNo--;
                progressView.hide();
            } else {
                // Any other failing state also rolls the page back, except on page 1.
                if (homeChatRequestModel.pageNo != 1) {
                    homeChatRequestModel.pageNo--;
                }
                progressView.hide();
            }
            homeChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 上传录音的回调
     */
    public void showupLoadRecordVoicetData(StateModel rsults) {
        // On success the uploaded clip is added locally instead of reloading: it takes the file's
        // identity, the rounded length, the current UTC time, Type 1 and the user's own id and
        // avatar, is placed on the right, and is appended as the newest item.
        if (rsults.State == 0) {
            progressView.hide();
            HomeChatModel.ItemsBean voiceModel = new HomeChatModel.ItemsBean();
            voiceModel.IdentityID = voiceFile.getName().split("\\.")[0];
            voiceModel.Long = voiceRound;
            voiceModel.Created = toolsClass.getUTCTimeStr();
            voiceModel.IsRead = true;
            voiceModel.Type = 1;
            voiceModel.UserId = globalVariablesp.getInt("UserId", -1);
            voiceModel.Avatar = globalVariablesp.getString("UserHeadImage", "");
            voiceModel.setItemType(HomeChatModel.RIGHT);
            items.add(items.size(), voiceModel);
            voiceTimeUtil.setVoiceTime(context, items, homeChatAdapter);
            // Resetting isLoad keeps a later showError from rolling back a page that was not
            // requested.
            isLoad = false;
        } else {
            progressView.failed(rsults.Message);
        }
    }

}
