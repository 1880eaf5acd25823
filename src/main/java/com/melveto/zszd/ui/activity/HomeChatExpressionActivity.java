package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.Constant;
import com.melveto.zszd.R;
import com.melveto.zszd.adapter.HomeChatAdapter;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.event.VoiceEndEvent;
import com.melveto.zszd.model.ChatTextModel;
import com.melveto.zszd.model.DelChatLogModel;
import com.melveto.zszd.model.DeleteFileByIdsModel;
import com.melveto.zszd.model.HomeChatModel;
import com.melveto.zszd.model.HomeChatRequestModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UpdateChatForReadModel;
import com.melveto.zszd.model.VoiceUploadModel;
import com.melveto.zszd.net.JsonCallback;
import com.melveto.zszd.net.NetApi;
import com.melveto.zszd.present.HomeChatExpPresent;
import com.melveto.zszd.utils.DialogUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.utils.VoiceTimeUtil;
import com.melveto.zszd.view.MediaPlayerManager;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.AliFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.AliHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;
import com.zejian.emotionkeyboard.fragment.EmotionMainFragment;
import com.zejian.emotionkeyboard.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Chat screen for one device, with a single-chat and a group-chat tab. The list is kept oldest at
 * the top and newest at the bottom, and own messages are shown with item type 1.
 */
public class HomeChatExpressionActivity extends XActivity<HomeChatExpPresent> implements SpringView.OnFreshListener {
    /**
     * Used as the intent extra key for the initial chat type (SingleChat or GroupChat), not as a
     * tag.
     */
    public static final String MARK = "HomeChatExpressionActivity";
    public static final int SingleChat = 1;
    public static final int GroupChat = 2;
    public static final String JUMP_DEVICEID = "jump_DeviceID";
    public static final String JUMP_IMEI = "jump_imei";
    public static final String JPUSH_INTENT = "jump_intent";
    private static final String TAG = "HomeChatExpression";
    @BindView(R.id.single_chat_radio_btn)
    RadioButton single_chat_radio_btn;
    @BindView(R.id.group_chat_radio_btn)
    RadioButton group_chat_radio_btn;
    @BindView(R.id.springView)
    SpringView springView;
    @BindView(R.id.ll_bq)
    LinearLayout ll_bq;

    @BindView(R.id.activity_home_chat)
    LinearLayout activity_home_chat;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.chat_radio_group)
    RadioGroup chat_radio_group;

    @BindView(R.id.Single_RedImage)
    ImageView Single_RedImage;
    @BindView(R.id.Group_RedImage)
    ImageView Group_RedImage;
    private List<HomeChatModel.ItemsBean> items;

    // 用于展示聊天内容的adapter
    private HomeChatAdapter homeChatAdapter;
    // 用于处理录音时间的逻辑
    private VoiceTimeUtil voiceTimeUtil;
    private HomeChatRequestModel homeChatRequestModel;
    private ChatTextModel chatTextModel;
    private ToolsClass toolsClass;

    private EmotionMainFragment emotionMainFragment;
    private boolean isLoad;

    private VoiceUploadModel voiceUploadModel;
    // 录音的路径
    private File voiceFile;
    // 录音的秒数
    private int voiceRound;
    // 录音转换为的base64字符串
    private String base64Voice;

    //提示框
    private DialogUtil dialogUtil;
    private DelChatLogModel delChatLogModel;
    private boolean isShowHomeMemberDialog;
    private ProgressView progressView;
    private DeleteFileByIdsModel deleteFileByIdsModel;

    private int chatType;

    private String imei;
    private int deviceID;

    private SharedPref globalVariablesp;

    private int userID;

    /**
     * Index of the row picked for deletion; it stays -1 until a deletion is confirmed.
     */
    private int deletePosition = -1;

    private boolean isJpushIntent;

    private Subscription messageUnreadSubscription;
    private Subscription voiceEndSubscription;


    /**
     * One list instance is handed to the adapter and only mutated in place afterwards, so every
     * add, remove and clear here reaches the adapter.
     */
    public HomeChatExpressionActivity() {
        items = new ArrayList<>();
    }

    @Override
    public void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        voiceTimeUtil = new VoiceTimeUtil();
        dialogUtil = new DialogUtil();
        toolsClass = new ToolsClass();
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing. Then initData checks neither tab, and
        // nothing loads until the user picks one.
        chatType = intent.getIntExtra(HomeChatExpressionActivity.MARK, -1);
        LogUtils.e(chatType + "");
        // The delete icon is only swapped in when the device is not shared. The click listener is
        // attached either way.
        if (!globalVariablesp.getBoolean("IsShared", false)) {
            right_iv.setImageResource(R.mipmap.chat_delete);
        }
        isJpushIntent = intent.getBooleanExtra(JPUSH_INTENT, false);
        imei = globalVariablesp.getString("SerialNumber", "");
        deviceID = globalVariablesp.getInt("Id", -1);
        // A push-notification launch names its own device, which replaces the one stored in
        // preferences.
        if (isJpushIntent) {
            deviceID = intent.getIntExtra(JUMP_DEVICEID, -1);
            imei = intent.getStringExtra(JUMP_IMEI);
        }
        homeChatRequestModel = new HomeChatRequestModel();
        homeChatRequestModel.Imei = imei;
        userID = globalVariablesp.getInt("UserId", -1);
        homeChatRequestModel.UserId = userID;
        voiceUploadModel = new VoiceUploadModel();
        voiceUploadModel = new VoiceUploadModel();
        voiceUploadModel.Token = globalVariablesp.getString("Access_Token", "");
        voiceUploadModel.SerialNumber = imei;
        voiceUploadModel.UserId = globalVariablesp.getInt("UserId", -1);

        chatTextModel = new ChatTextModel();
        chatTextModel.Token = globalVariablesp.getString("Access_Token", "");
        chatTextModel.SerialNumber = imei;

        delChatLogModel = new DelChatLogModel();
        delChatLogModel.Token = globalVariablesp.getString("Access_Token", "");
        delChatLogModel.Imei = imei;
        delChatLogModel.UserId = globalVariablesp.getInt("UserId", -1);
        deleteFileByIdsModel = new DeleteFileByIdsModel();


    }


    @Override
    public void initView() {

        if (isJpushIntent) {//远程推送标题改变
            String nickName = imei;
            for (int i = 0; i < Constant.deviceListModel.Items.size(); i++) {

                if (imei.equalsIgnoreCase(Constant.deviceListModel.Items.get(i).SerialNumber)) {
                    if (!TextUtils.isEmpty(Constant.deviceListModel.Items.get(i).NickName)) {
                        nickName = Constant.deviceListModel.Items.get(i).NickName;
                    }
                }
            }

            single_chat_radio_btn.setText(nickName);
        } else {
            if (!TextUtils.isEmpty(globalVariablesp.getString("NickName", ""))) {
                single_chat_radio_btn.setText(globalVariablesp.getString("NickName", ""));
            } else {
                single_chat_radio_btn.setText(globalVariablesp.getString("SerialNumber", ""));
            }
        }
        springView.setType(SpringView.Type.FOLLOW);
        // Header and footer are set crosswise, so the pull directions line up with onRefresh
        // (older page) and onLoadmore (back to page 1).
        springView.setHeader(new AliFooter(context, true));
        springView.setFooter(new AliHeader(context, true));
        springView.setListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        homeChatAdapter = new HomeChatAdapter(recyclerView, context, items);
        homeChatAdapter.openLoadMore(true);
        recyclerView.setAdapter(homeChatAdapter);

        initEmotionMainFragment();

        setRedImage();
    }

    @Override
    public void initListener() {
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearChatLogDialog();
            }
        });
        chat_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //群聊
                    case R.id.group_chat_radio_btn:
                        chatType = 2;
                        break;
                    //单聊
                    case R.id.single_chat_radio_btn:
                        chatType = 1;
                        break;

                    default:
                        break;
                }
                // Every request model carries its own ChatType, so each one is updated here before
                // the new tab's list is fetched.
                globalVariablesp.putInt("ChatType", chatType);
                homeChatRequestModel.ChatType = chatType;
                homeChatRequestModel.pageNo = 1;
                voiceUploadModel.ChatType = chatType;
                chatTextModel.ChatType = chatType;
                delChatLogModel.ChatType = chatType;
                // Emptying the list first makes getHomeChatList show the progress view for the new
                // tab.
                items.clear();
                getHomeChatList();
                UpdateChatForRead();
            }
        });

        //RecyclerView删除监听
        homeChatAdapter.setViewLongClickListener(new HomeChatAdapter.ViewLongClickListener() {
            @Override
            public void viewLongClickListener(int position) {
                showDelSingleChatLogDialog(String.valueOf(items.get(position).FileId), position);
            }
        });

        messageUnreadSubscription = BusProvider.getBus().toObservable(MessageUnreadEvent.class).subscribe(new Action1<MessageUnreadEvent>() {
            @Override
            public void call(MessageUnreadEvent messageUnreadEvent) {
                Log.e(TAG, "MessageUnreadEvent=" + messageUnreadEvent.getFlag() + "isFinishing=" + context.isFinishing());
                // Flag 0 means a new message for some device and chat type. The screen switches to
                // that device and type and reloads from page 1.
                if (!context.isFinishing() && messageUnreadEvent.getFlag() == 0) {
                    HomeChatExpressionActivity.this.homeChatRequestModel.pageNo = 1;
                    HomeChatExpressionActivity.this.homeChatRequestModel.Imei = Constant.homeChatRequestModel.Imei;
                    HomeChatExpressionActivity.this.homeChatRequestModel.ChatType = Constant.homeChatRequestModel.ChatType;
                    HomeChatExpressionActivity.this.deviceID = Constant.homeChatRequestModel.DeviceID;
                    imei = Constant.homeChatRequestModel.Imei;
                    chatType = Constant.homeChatRequestModel.ChatType;
                    voiceUploadModel.SerialNumber = imei;
                    chatTextModel.SerialNumber = imei;
                    delChatLogModel.Imei = imei;

                    // Views are only touched on the UI thread, because the bus may deliver on
                    // whatever thread posted the event.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If this changes the checked tab, the tab listener also runs and
                            // clears and fetches the list.
                            if (chatType == 2) {
                                group_chat_radio_btn.setChecked(true);
                            } else if (chatType == 1) {
                                single_chat_radio_btn.setChecked(true);

                            }
                            // Matching is case-insensitive, and the last device with a non-empty
                            // nickname wins. With no match, the IMEI itself is shown.
                            String nickName = imei;
                            for (int i = 0; i < Constant.deviceListModel.Items.size(); i++) {
                                if (imei.equalsIgnoreCase(Constant.deviceListModel.Items.get(i).SerialNumber)) {
                                    if (!TextUtils.isEmpty(Constant.deviceListModel.Items.get(i).NickName)) {
                                        nickName = Constant.deviceListModel.Items.get(i).NickName;
                                    }
                                }
                            }
                            single_chat_radio_btn.setText(nickName);
                            getHomeChatList();
                            UpdateChatForRead();
                        }
                    });

                } else if (!context.isFinishing() && messageUnreadEvent.getFlag() == 6) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UpdateChatForRead();
                        }
                    });
                }

            }
        });

        voiceEndSubscription = BusProvider.getBus().toObservable(VoiceEndEvent.class).subscribe(new Action1<VoiceEndEvent>() {
            @Override
            public void call(VoiceEndEvent voiceEndEvent) {
                // Playback has ended, so the adapter's playing animation is stopped.
                homeChatAdapter.stopAnimation();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Checking a tab fires the listener from initListener. That listener copies chatType into
        // the request models and performs the first load.
        if (chatType == 2) {
            group_chat_radio_btn.setChecked(true);
        } else if (chatType == 1) {
            single_chat_radio_btn.setChecked(true);

        }


    }

    public void setRedImage() {
        //红点图标显示
        if (globalVariablesp.getInt("NewGroupChatCount", 0) > 0) {
            Group_RedImage.setVisibility(View.VISIBLE);
        } else {
            Group_RedImage.setVisibility(View.GONE);
        }
        if (globalVariablesp.getInt("NewSingleChatCount", 0) > 0) {
            Single_RedImage.setVisibility(View.VISIBLE);
        } else {
            Single_RedImage.setVisibility(View.GONE);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_chat_exp;
    }


    @Override
    protected boolean useToolbar() {
        return false;
    }


    /**
     * 初始化表情面板内容
     */
    public void initEmotionMainFragment() {

        Bundle bundle = new Bundle();
        // These keys are read by EmotionMainFragment and must match its spelling exactly.
        bundle.putBoolean("bind_to_edittext", true);
        bundle.putBoolean("hide bar's editText and btn", false);

        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(ll_bq);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        // Because the panel sits on the back stack, the first back press may only pop it.
        // onBackPressed therefore calls finish as well.
        transaction.addToBackStack(null);
        transaction.commit();

        String dir = ToolsClass.getVoiceSecondDirectoryPath(deviceID + "");
        emotionMainFragment.setVoiceSecondDirectoryPath(dir);
        emotionMainFragment.setOnSendListener(new EmotionMainFragment.OnSendListener() {
            @Override
            public void onSendText(String sendText) {
                HomeChatExpressionActivity.this.sendText(sendText);
            }

            @Override
            public void onSendEditTextClick() {
                // Guards against scrolling to index -1 on an empty list.
                if (items.size() > 0) {
                    recyclerView.smoothScrollToPosition(items.size() - 1);
                }
            }

            @Override
            public void onAudioFinishRecorder(float seconds, String filePath) {
                // Seconds are truncated, not rounded: 3.8 s is sent as 3.
                upLoadVoiceFile((int) seconds, new File(filePath));
            }
        });
    }

    public int getEmotionType() {
        return emotionMainFragment.getEmotionType();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public HomeChatExpPresent newP() {
        return new HomeChatExpPresent();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The shared player follows this screen's lifecycle: it pauses and resumes with it and is
        // released on destroy.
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
     * 点击右上角按钮如何执行
     */
    private void clickRightImg() {
        Log.i("123", "chatType=" + chatType);

        switch (chatType) {
            case SingleChat:
                showClearChatLogDialog();
                break;
            case GroupChat:
                isShowHomeMemberDialog = !isShowHomeMemberDialog;
                if (isShowHomeMemberDialog) {
                    backgroundAlpha(0.6f);
                }
                break;

            default:
                break;
        }
    }


    /**
     * 删除单聊记录
     */
    private void delSingleChatLog(String fileIds, int position) {
        // The server response carries no position, so the index is stored here. The response
        // removes whatever row sits at this index when it arrives.
        deletePosition = position;
        this.deleteFileByIdsModel.FileIds = fileIds;
        progressView.show();
        this.getP().deleteFileByIds(globalVariablesp.getString("Access_Token", ""), this.deleteFileByIdsModel);

    }

    //显示单聊提示框
    private void showDelSingleChatLogDialog(final String fileIds, final int position) {
        dialogUtil.showDialog(context, getResources().getString(R.string.RecordVC_SureToDelete), null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                delSingleChatLog(fileIds, position);

            }
        });
    }


    private void showClearChatLogDialog() {
        dialogUtil.showDialog(context, getResources().getString(R.string.RecordVC_SureToClean), null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                clearChatLog();
            }
        });
    }


    /**
     * 清空当前聊天记录
     */
    private void clearChatLog() {
        // DelTime becomes the Created time of the bottom (newest) row. On an empty list it keeps
        // its previous value.
        if (items.size() > 0) {
            delChatLogModel.DelTime = items.get(items.size() - 1).Created;
        }
        progressView.show();
        this.getP().clearChatLog(globalVariablesp.getString("Access_Token", ""), delChatLogModel);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void UpdateChatForRead() {
        final UpdateChatForReadModel updateChatForReadModel = new UpdateChatForReadModel();
        updateChatForReadModel.DeviceId = deviceID;
        updateChatForReadModel.UserId = globalVariablesp.getInt("UserId", -1);
        // Type uses the opposite numbering from chatType: single chat sends 2, and group or any
        // other value sends 1.
        if (chatType == SingleChat) {
            updateChatForReadModel.Type = 2;
        } else {
            updateChatForReadModel.Type = 1;
        }

        NetApi.UpdateChatForRead(updateChatForReadModel, new JsonCallback<StateModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(StateModel response, int id) {
                // A negative NoReadCount changes neither marker.
                if (response.State == 0) {
                    if (response.NoReadCount == 0) {
                        if (chatType == SingleChat) {
                            Single_RedImage.setVisibility(View.GONE);
                        } else {
                            Group_RedImage.setVisibility(View.GONE);
                        }
                    } else if (response.NoReadCount > 0) {
                        if (chatType == SingleChat) {
                            Single_RedImage.setVisibility(View.VISIBLE);
                        } else {
                            Group_RedImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    public void getHomeChatList() {
        // The spinner only covers an empty screen, so paging through older history stays silent.
        if (items.size() == 0) {
            progressView.show();
        }
        this.getP().getHomeChat(globalVariablesp.getString("Access_Token", ""), homeChatRequestModel);
    }

    private void sendText(String sendText) {
        chatTextModel.Content = sendText;
        this.getP().sendText(globalVariablesp.getString("Access_Token", ""), chatTextModel);
    }

    /**
     * 上传录音
     *
     * @param voiceRound 秒数
     * @param voiceFile  文件
     */
    public void upLoadVoiceFile(int voiceRound, File voiceFile) {
        this.voiceFile = voiceFile;
        this.voiceRound = voiceRound;
        // If the path is not a regular file, nothing is uploaded and nothing is reported.
        if (voiceFile.isFile()) {
            base64Voice = toolsClass.VoiceToBase64String(voiceFile);
            voiceUploadModel.ChatType = chatType;
            voiceUploadModel.Long = voiceRound;
            // The ID is the file name up to its first dot: "ab12.amr" gives "ab12", "a.b.amr"
            // gives "a", and a name without a dot is used whole.
            String IdentityID = voiceFile.getName().split("\\.")[0];
            voiceUploadModel.IdentityID = IdentityID;
            voiceUploadModel.Command = base64Voice;
            voiceUploadModel.VoiceTime = toolsClass.getUTCTimeStr();
            Log.i(TAG, voiceUploadModel.toString());
            Log.i(TAG, "voiceUploadModel.Long=" + voiceUploadModel.Long + "   voiceRound=" + voiceRound);
            this.getP().upLoadRecordVoice(globalVariablesp.getString("Access_Token", ""), voiceUploadModel);
        }
    }

    /*******************************************************请求**********************************************************/

    /**
     * 显示请求失败的提示信息
     */
    public void showError(NetError error) {
        springView.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        // Only a failed older-page pull rolls the page back, so the next pull asks for the same
        // page again. Example: page 3 fails, pageNo returns to 2, and the next pull requests 3
        // again.
        if (isLoad && homeChatRequestModel.pageNo != 1) {
            homeChatRequestModel.pageNo--;
        }
    }

    public void showdeleteFileByIdsData(StateModel results) {

        if (results.State == 0) {
            progressView.hide();
            // On failure the row stays in the list and the server message is shown.
            items.remove(deletePosition);
            homeChatAdapter.upData(items);
        } else {
            progressView.failed(results.Message);
        }
    }


    public void showclearChatLogData(StateModel rsults) {
        progressView.hide();
        if (rsults.State == 0) {
            items.clear();
        } else {
            // On failure the rows are kept, but the adapter is still told to redraw.
            progressView.failed(rsults.Message);
        }
        homeChatAdapter.upData(items);

    }


    public void showChatListData(HomeChatModel rsults) {
        springView.onFinishFreshAndLoad();
        if (rsults.State == 0) {
            progressView.hide();
            if (homeChatRequestModel.pageNo == 1) {
                items.clear();
            }
            List<HomeChatModel.ItemsBean> chatList = rsults.Items;
            // Each page is inserted above the rows already shown. Example: 10 rows from page 1,
            // then page 2 with 10 older rows, gives 20 rows with page 2 at indices 0–9.
            items.addAll(0, chatList);

            // Sides are recomputed for every row on every page: the current user's messages get
            // RIGHT, everyone else's get LEFT.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).UserId == userID)
                    items.get(i).setItemType(HomeChatModel.RIGHT);
                else
                    items.get(i).setItemType(HomeChatModel.LEFT);
            }
            // 设置消息语音时间长度
            voiceTimeUtil.setVoiceTime(context, items, homeChatAdapter);
        } else {
            // State 100 means no data. On page 1 the list shows as empty. On a later page it means
            // the history is exhausted, so the counter is stepped back.
            if (homeChatRequestModel.pageNo == 1 && rsults.State == 100) {
                progressView.failed(R.string.App_NoData);
                items.clear();
                homeChatAdapter.setNewData(items);
            } else if (homeChatRequestModel.pageNo != 1 && rsults.State == 100) {
                homeChatRequestModel.pageNo--;
                progressView.hide();
            } else {
                if (homeChatRequestModel.pageNo != 1) {
                    homeChatRequestModel.pageNo--;
                }
                progressView.hide();
            }
            homeChatAdapter.notifyDataSetChanged();
        }
    }

    public void showupLoadRecordVoicetData(StateModel rsults) {
        if (rsults.State == 0) {
            progressView.hide();
            HomeChatModel.ItemsBean voiceModel = new HomeChatModel.ItemsBean();
            // Reads the voiceFile and voiceRound fields, which hold the most recent
            // upLoadVoiceFile call, not necessarily the one this response answers.
            String IdentityID = voiceFile.getName().split("\\.")[0];
            voiceModel.IdentityID = IdentityID;
            voiceModel.FileId = rsults.FileId;
            voiceModel.Long = voiceRound;
            voiceModel.Created = toolsClass.getUTCTimeStr();
            voiceModel.IsRead = true;
            voiceModel.Type = 1;

            voiceModel.UserId = globalVariablesp.getInt("UserId", -1);
            voiceModel.Avatar = globalVariablesp.getString("UserHeadImage", "");


            voiceModel.setItemType(HomeChatModel.RIGHT);
            // New own messages go at the bottom, after the newest loaded row.
            items.add(items.size(), voiceModel);
            voiceTimeUtil.setVoiceTime(context, items, homeChatAdapter);
            // Cleared so that a later failure is not treated as a failed older-page pull, which
            // would roll pageNo back.
            isLoad = false;
        } else {
            progressView.failed(rsults.Message);
        }

    }

    public void showUpLoadTextData(StateModel rsults) {
        if (rsults.State == 0) {
            progressView.hide();
            HomeChatModel.ItemsBean voiceModel = new HomeChatModel.ItemsBean();
            // A text has no recording file, so a random UUID serves as its IdentityID.
            String IdentityID = UUID.randomUUID().toString();
            voiceModel.IdentityID = IdentityID;
            voiceModel.FileId = rsults.FileId;
            voiceModel.Created = toolsClass.getUTCTimeStr();
            voiceModel.Type = 2;
            // The text is taken from chatTextModel, i.e. the last text passed to sendText.
            voiceModel.Content = chatTextModel.Content;

            voiceModel.UserId = globalVariablesp.getInt("UserId", -1);
            voiceModel.Avatar = globalVariablesp.getString("UserHeadImage", "");

            voiceModel.setItemType(HomeChatModel.RIGHT);
            items.add(items.size(), voiceModel);
            voiceTimeUtil.setVoiceTime(context, items, homeChatAdapter);
            isLoad = false;
        } else {
            progressView.failed(rsults.Message);
        }
    }


    public boolean isLoad() {
        return isLoad;
    }

    @Override
    public void onRefresh() {
        isLoad = true;
        // Page numbers count back in history: page 1 is the newest, and each pull here asks for
        // one page older.
        homeChatRequestModel.pageNo++;
        getHomeChatList();
    }

    @Override
    public void onLoadmore() {
        isLoad = false;
        // Drops back to the newest page. Because pageNo is 1, showChatListData clears the list
        // before inserting.
        homeChatRequestModel.pageNo = 1;
        getHomeChatList();
    }


    /**
     * 当点击返回键的时候调用
     */
    @Override
    public void onBackPressed() {
        //若拦截到返回按钮事件，则不再执行后续操作
        if (!emotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
            finish();
        }
    }
}
