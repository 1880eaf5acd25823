/*
 * Binds chat messages to left or right bubble layouts in a RecyclerView and drives voice playback
 * from them. convert picks the layout ids by view type, then setView shows the text, voice or
 * image parts, playImageView wires the click and long-click handlers and sets the voice icon, and
 * changeViewLength sizes the bubble. Tapping a voice bubble stores its adapter position in the
 * shared position field and, if the item is unread, sends a read request. It then runs
 * AsyncTaskGetAudionByName, which looks for a local .amr file and chains to
 * AsyncNoticeVoiceService to start NoticeVoiceService with a local path or the item's URL.
 * stopAnimation sets isStop and clears position, startAnimation clears isStop, and both redraw
 * every row.
 */
package com.melveto.zszd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melveto.zszd.NoticeVoiceService;
import com.melveto.zszd.R;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.HomeChatModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UpdateFileForReadModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.activity.HomeChatActivity;
import com.melveto.zszd.ui.activity.HomeChatExpressionActivity;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.utils.VoicePlayingBgUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseMultiItemQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.zejian.emotionkeyboard.utils.SpanStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 聊天信息的数据填充类
 */
public class HomeChatAdapter extends BaseMultiItemQuickAdapter<HomeChatModel.ItemsBean> {
    /**
     * Content type constants, compared with item.Type to choose the content. The view types are
     * HomeChatModel.LEFT (item_home_chat_left) and HomeChatModel.RIGHT (item_home_chat_right).
     */
    public static final int IMG = 0;//图片
    public static final int VOICE = 1;//语音
    public static final int TEXT = 2;

    /**
     * Public flag read by setView on each bind; when true, every row shows its selection circle.
     */
    public boolean isShowDelete = false;
    /**
     * Copy of the last data passed to upData, which is also handed to setNewData.
     * startVoiceService, updateFileForRead and the async tasks index it with position, so it has
     * to match the rows on screen, and only upData fills it.
     */
    List<HomeChatModel.ItemsBean> list = new ArrayList<>();
    private ViewLongClickListener viewLongClickListener;//定义按压事件接口
    private VoicePlayingBgUtil voicePlayingBgUtil;//语音屏幕显示用的
    /**
     * Adapter position of the voice item last tapped, or -1 when nothing is selected. It is shared
     * by playImageView, the async tasks and updateFileForRead, and stopAnimation resets it.
     */
    private int position = -1;
    /**
     * True while playback is stopped. While it is true, playImageView gives every voice row its
     * idle icon.
     */
    private boolean isStop = true;
    private UpdateFileForReadModel updateFileForReadModel;//语音文字变已读请求body体
    private final SharedPref globalVariablesp;
    private AsyncTaskGetAudionByName asyncTaskGetAudionByName;
    private RecyclerView recyclerView;
    private String IdentityID;
    /**
     * Written in the background by AsyncTaskGetAudionByName. 4 means a local .amr file was found
     * and 3 means play from FileUrl; both values are then read by AsyncNoticeVoiceService.
     */
    private int VoiceType;
    /**
     * Base file name, without the .amr suffix, that is passed to the service as the IdentityID
     * extra and used to build the local path.
     */
    private String fileAudioName;
    private AnimationDrawable animationDrawable;
    private Context context;
    private final int mMaxWidth;
    private final int mMinWidth;
    private final LayoutInflater mInflater;

    public HomeChatAdapter(RecyclerView recyclerView, final Context context, List<HomeChatModel.ItemsBean> data) {
        super(data);
        this.recyclerView = recyclerView;
        this.context = context;

        addItemType(HomeChatModel.LEFT, R.layout.item_home_chat_left);
        addItemType(HomeChatModel.RIGHT, R.layout.item_home_chat_right);
        updateFileForReadModel = new UpdateFileForReadModel();
        globalVariablesp = SharedPref.getInstance(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The bounds are fixed once from the display width at construction, so they are not
        // recomputed if the width changes later.
        mMaxWidth = (int) (outMetrics.widthPixels * 0.60f);
        mMinWidth = (int) (outMetrics.widthPixels * 0.15f);
        mInflater = LayoutInflater.from(context);

        // new Handler() binds to the Looper of the thread running this constructor, so the adapter
        // must be built on a thread that has one, normally the main thread.
        voicePlayingBgUtil = new VoicePlayingBgUtil(new Handler());
    }


    @Override
    protected void convert(final BaseViewHolder helper, final HomeChatModel.ItemsBean item) {
        // Both cases run the same four steps against the left or right view ids; any other view
        // type is left unbound.
        switch (helper.getItemViewType()) {
            case HomeChatModel.LEFT:
                // The placeholder is the drawable the recycled ImageView already shows, so the old
                // image stays while the avatar loads; a failed load falls back to the default head
                // icon.
                Glide.with(context).load(item.Avatar).dontAnimate().
                        placeholder(((ImageView) helper.getView(R.id.item_home_chat_left_circleImageView)).getDrawable()).
                        error(R.mipmap.head_default_icon).into((ImageView) helper.getView(R.id.item_home_chat_left_circleImageView));
                setView(helper, item, R.id.item_home_chat_left_deleteImageView, R.id.item_home_chat_left_tv, R.id.item_home_chat_left_sos_tv, R.id.item_home_chat_left_img,
                        R.id.item_home_chat_left_voice_img, R.id.item_home_chat_long_left_tv, R.id.item_home_chat_time_left_tv, R.id.item_home_chat_unreadred_left_img);
                playImageView(helper, item, (ImageView) helper.getView(R.id.item_home_chat_left_voice_img),
                        helper.getView(R.id.item_home_chat_left_length_rl), helper.getItemViewType());
                changeViewLength(helper.getView(R.id.item_home_chat_left_length_rl), item);

                break;
            case HomeChatModel.RIGHT:
                Glide.with(context).load(item.Avatar).dontAnimate().
                        placeholder(((ImageView) helper.getView(R.id.item_home_chat_right_circleImageView)).getDrawable()).
                        error(R.mipmap.head_default_icon).into((ImageView) helper.getView(R.id.item_home_chat_right_circleImageView));
                setView(helper, item, R.id.item_home_chat_right_deleteImageView, R.id.item_home_chat_right_tv, R.id.item_home_chat_right_sos_tv, R.id.item_home_chat_right_img,
                        R.id.item_home_chat_right_voice_img, R.id.item_home_chat_long_right_tv, R.id.item_home_chat_time_right_tv, R.id.item_home_chat_unreadred_right_img);
                playImageView(helper, item, (ImageView) helper.getView(R.id.item_home_chat_right_voice_img),
                        helper.getView(R.id.item_home_chat_right_length_rl), helper.getItemViewType());
                changeViewLength(helper.getView(R.id.item_home_chat_right_length_rl), item);

                break;
            default:
                break;
        }
    }

    /**
     * Width is reset to WRAP_CONTENT first because recycled views keep the width set for an
     * earlier item. Text stays wrapped; any other type gets mMinWidth + mMaxWidth / 20 * Long,
     * e.g. 162 + 648 / 20 * 5 = 324 px for five seconds on a 1080 px screen; the width is capped
     * at mMaxWidth, so clips of 15 s or more all get 648 px.
     */
    private void changeViewLength(View view, HomeChatModel.ItemsBean itemsBean) {
        ViewGroup.LayoutParams relp = view.getLayoutParams();
        relp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        relp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(relp);
        if (itemsBean.Type == TEXT) {//如果为文字，长度不用绑定

        } else {
            int width = view.getLayoutParams().width;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = Math.min(mMaxWidth, (int) (mMinWidth + mMaxWidth / 20f * itemsBean.Long));
            view.setLayoutParams(lp);
        }
    }

    /**
     * 绑定数据
     */
    public void upData(List<HomeChatModel.ItemsBean> data) {
        // The cast requires context to be an Activity. Only HomeChatActivity and
        // HomeChatExpressionActivity contexts take the new data; for any other Activity the call
        // does nothing, and so does a finishing activity.
        Activity instance = (Activity) context;
        if (instance instanceof HomeChatActivity) {
            if (!instance.isFinishing()) {
                list.clear();
                list.addAll(data);
                setNewData(list);
                boolean load = ((HomeChatActivity) context).isLoad();
                // Scrolls to the newest message only when there is at least one item and the
                // activity reports isLoad false. For example, 12 items scroll to index 11.
                if (list.size() != 0 && load == false)
                    recyclerView.smoothScrollToPosition(list.size() - 1);
            }

        } else if (instance instanceof HomeChatExpressionActivity) {
            if (!instance.isFinishing()) {
                list.clear();
                list.addAll(data);
                setNewData(list);
                boolean load = ((HomeChatExpressionActivity) context).isLoad();
                if (list.size() != 0 && load == false)
                    recyclerView.smoothScrollToPosition(list.size() - 1);
            }

        }
    }

    /**
     * 控制整体的View
     */
    private void setView(final BaseViewHolder helper, final HomeChatModel.ItemsBean item, final int deleteResId, int textResId, int sosTextResId, int imgResId, int voiceImgResId, int longResId, int timeResId, int unReadResId) {
        //默认不显示
        helper.setVisible(deleteResId, false);//删除图标
        // Every part is hidden first because rows are recycled and would otherwise keep what an
        // earlier item showed.
        helper.setVisible(textResId, false);//文字信息
        helper.setVisible(sosTextResId, false);//SOS信息
        helper.setVisible(imgResId, false);//图片信息
        helper.setVisible(voiceImgResId, false);//语音信息
        helper.setVisible(longResId, false);//语音秒数
        helper.setVisible(timeResId, false);//时间信息
        helper.setVisible(unReadResId, false);//未读Img图标不显示
        try {
            // Wrapped so that a failure to find or hide the SOS mark is only logged and binding
            // continues.
            helper.setVisible(R.id.SOS_Mark_RelativeLayout,false);
        }catch (Exception e){
            e.printStackTrace();
        }
        //显示哪个
        if (item.Type == TEXT) {
            helper.setVisible(imgResId, false);//图片信息
            helper.setVisible(voiceImgResId, false);//语音信息
            helper.setVisible(longResId, false);//语音秒数
            // Text content is filled in only for a HomeChatExpressionActivity context, whose
            // emotion type drives the emoji spans. Event 1 shows the content in the SOS text view
            // under the SOS mark; any other event uses the plain text view.
            if ((Activity)context instanceof HomeChatExpressionActivity) {
                if (item.Event == 1) {
                    try {
                        helper.setVisible(R.id.SOS_Mark_RelativeLayout,true);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    helper.setVisible(sosTextResId, true);
                    //设置文字表情
                    helper.setText(sosTextResId, SpanStringUtils.getEmotionContent(((HomeChatExpressionActivity) context).getEmotionType(), mContext, (TextView) helper.getView(sosTextResId), item.Content));
                } else {
                    helper.setVisible(textResId, true);
                    //设置文字表情
                    helper.setText(textResId, SpanStringUtils.getEmotionContent(((HomeChatExpressionActivity) context).getEmotionType(), mContext, (TextView) helper.getView(textResId), item.Content));
                }
            }
        } else if (item.Type == VOICE) {
            helper.setVisible(imgResId, false);//图片信息
            helper.setVisible(voiceImgResId, true);//语音信息
            helper.setVisible(longResId, true);//语音秒数
            // The duration is shown as whole seconds followed by two apostrophes, e.g. Long 5
            // gives 5''.
            helper.setText(longResId, String.valueOf(item.Long) + "''");

            // The unread dot stays until IsRead becomes true, which updateFileForRead sets after
            // the server reports success.
            if (item.IsRead)
                helper.setVisible(unReadResId, false);//未读Img图标不显示
            else
                helper.setVisible(unReadResId, true);//未读Img图标显示
        } else if (item.Type == IMG) {
            helper.setVisible(imgResId, true);//图片信息
            Glide.with(context).load(item.FileUrl).into((ImageView) helper.getView(imgResId));
        }
        //显示时间
        if (item.VoiceTimeChange.isEmpty()) {
            helper.setVisible(timeResId, false);
        } else {
            helper.setVisible(timeResId, true);
            helper.setText(timeResId, item.VoiceTimeChange);
        }
        //显示已选择
        if (isShowDelete) {
            helper.setVisible(deleteResId, true);//删除图标
        } else {
            helper.setVisible(deleteResId, false);//删除图标
        }
        //显示选择状态
        if (item.isDelete) {
            // The circle reflects the item's own isDelete flag, so a selection survives recycling
            // and rebinding.
            helper.setImageResource(deleteResId, R.mipmap.circle_selected);
        } else {
            helper.setImageResource(deleteResId, R.mipmap.circle_noseleted);
        }
        // A tap anywhere on the row toggles isDelete and swaps the circle image in place, with no
        // rebind; this happens even while the circles are hidden.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isDelete = !item.isDelete;
                if (item.isDelete) {
                    helper.setImageResource(deleteResId, R.mipmap.circle_selected);
                } else {
                    helper.setImageResource(deleteResId, R.mipmap.circle_noseleted);
                }
            }
        });
    }


    /**
     * 控制语音点击播放时View
     */
    private void playImageView(final BaseViewHolder helper, final HomeChatModel.ItemsBean item, final ImageView itemView, View view, final int itemViewType) {
        // Rows other than the playing one get the idle icon for their side. The playing row's
        // ImageView is handed to voicePlayingBgUtil again, so after recycling the animation
        // targets the view that now shows that item.
        if (position != helper.getAdapterPosition()) {
            if (itemViewType == HomeChatModel.LEFT) {
                itemView.setImageResource(R.mipmap.voice_play0_left);
            } else if (HomeChatModel.RIGHT == itemViewType) {
                itemView.setImageResource(R.mipmap.voice_play0_right);
            }
        } else {
            voicePlayingBgUtil.setImageView(itemView);
            if (helper.getItemViewType() == HomeChatModel.LEFT) {
                // Model type 1 is used for left bubbles and 2 for right bubbles, matching the
                // click handler below.
                voicePlayingBgUtil.setModelType(1);
            } else if (HomeChatModel.RIGHT == helper.getItemViewType()) {
                voicePlayingBgUtil.setModelType(2);
            }
            Log.i("voiceplay", "positoin=" + position + "播放了");
        }

        // This runs after the branch above, so while playback is stopped even the row at position
        // shows the idle icon.
        if (isStop) {
            if (itemViewType == HomeChatModel.LEFT) {
                itemView.setImageResource(R.mipmap.voice_play0_left);
            } else if (HomeChatModel.RIGHT == itemViewType) {
                itemView.setImageResource(R.mipmap.voice_play0_right);
            }
        }

        // A long press reports the current adapter position to the listener and returns true, so
        // the event is consumed and no click follows.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (viewLongClickListener != null) {
                    viewLongClickListener.viewLongClickListener(helper.getAdapterPosition());
                }

                return true;
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (viewLongClickListener != null) {
                    viewLongClickListener.viewLongClickListener(helper.getAdapterPosition());
                }
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only voice items (Type 1) react to a tap. position is read from
                // getAdapterPosition at tap time, not bind time, so it matches the item even after
                // inserts.
                if (item.Type == 1) {
                    position = helper.getAdapterPosition();
                    voicePlayingBgUtil.setImageView(itemView);
                    if (helper.getItemViewType() == HomeChatModel.LEFT) {
                        voicePlayingBgUtil.setModelType(1);
                    } else if (HomeChatModel.RIGHT == helper.getItemViewType()) {
                        voicePlayingBgUtil.setModelType(2);
                    }
                    // The previous animation is stopped before playback starts on the newly chosen
                    // view.
                    voicePlayingBgUtil.stopPlay();
                    voicePlayingBgUtil.voicePlay();
                    startVoiceService();
                }

            }
        });
    }

    /**
     * 开启服务
     */
    private void startVoiceService() {
        // The read request is sent only for a valid position whose item is still unread.
        if (position != -1) {
            if (!list.get(position).IsRead) {
                updateFileForRead();
            }

        }
        try {
            // Cancels a lookup still running from an earlier tap. On the first tap the field is
            // null, and the resulting exception is swallowed.
            asyncTaskGetAudionByName.cancel(true);
        } catch (Exception e) {

        }
        asyncTaskGetAudionByName = new AsyncTaskGetAudionByName();
        // Argument 4 makes the lookup try the IdentityID file name before the FileId name. Each
        // call builds a new cached thread pool.
        asyncTaskGetAudionByName.executeOnExecutor(Executors.newCachedThreadPool(), 4);
    }

    /**
     * 变已读
     */
    private void updateFileForRead() {
        // The body fields come from shared preferences; missing values default to an empty token
        // and -1 ids.
        updateFileForReadModel.Token = globalVariablesp.getString("Access_Token", "");
        // The item is captured now, so the response marks the item that was tapped even if
        // position changes before the reply.
        final HomeChatModel.ItemsBean readItem = list.get(position);
        updateFileForReadModel.FileId = readItem.FileId;
        updateFileForReadModel.UserId = globalVariablesp.getInt("UserId", -1);
        updateFileForReadModel.DeviceId = globalVariablesp.getInt("Id", -1);
        // A ChatType of 1 maps to request Type 2; any other value, including the -1 default, maps
        // to 1.
        int i = globalVariablesp.getInt("ChatType", -1);
        if (i == 1)
            updateFileForReadModel.Type = 2;
        else
            updateFileForReadModel.Type = 1;

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonProvider.getInstance().getGson().toJson(updateFileForReadModel));
        Api.getGankService()
                .updateFileForRead(globalVariablesp.getString("Access_Token", ""), requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure a toast is shown and IsRead stays false, so the next tap on
                        // that item sends the request again.
                        Toast.makeText(context, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StateModel response) {
                        // State 0 counts as success: the item is marked read, all rows redraw, and
                        // a MessageUnreadEvent(6) is posted on the bus.
                        if (response.State == 0) {
                            readItem.IsRead = true;
                            notifyDataSetChanged();
                            BusProvider.getBus().post(new MessageUnreadEvent(6));
                        }
                    }
                });
    }


    /**
     * Restarts NoticeVoiceService off the main thread with the chosen source, then flags the
     * playing item. It expects params as {playIndex, voiceType}.
     */
    class AsyncNoticeVoiceService extends AsyncTask<Integer, Integer, String> {
        private int playIndex;

        @Override
        protected String doInBackground(Integer... params) {
            playIndex = params[0];
            Intent intent = new Intent(context, NoticeVoiceService.class);
            try {
                // Any running playback service is stopped before the new intent is sent; a failure
                // to stop is ignored.
                context.stopService(intent);
            } catch (Exception e) {
            }
            intent.putExtra("IdentityID", fileAudioName);
            Log.i("voiceplay", "voiceType=" + VoiceType);
            // Type 4 plays the local .amr path built from the saved device Id and fileAudioName,
            // and type 3 plays the item's FileUrl. Any other value starts the service with no URL
            // extra.
            if (params[1] == 4) {
                intent.putExtra("VoiceType", "LocalFile");
                intent.putExtra("URL", ToolsClass.getVoiceFilePath(globalVariablesp.getInt("Id", -1) + "", fileAudioName));
            } else if (params[1] == 3) {
                intent.putExtra("VoiceType", "URL");
                intent.putExtra("URL", list.get(position).FileUrl);
            }
            context.startService(intent);

            return "";
        }

        @Override
        protected void onPostExecute(String resultString) {
            // Exactly one item, the one at params[0], is flagged isPlay, on the main thread
            // before the redraw.
            for (int i = 0; i < list.size(); i++) {
                if (i == playIndex) {
                    list.get(i).isPlay = true;
                } else {
                    list.get(i).isPlay = false;
                }
            }
            notifyDataSetChanged();
        }

    }

    //播放声音时屏幕动画
    class AsyncTaskVoiceAnimationPlay extends AsyncTask<Integer, Integer, String> {

        /**
         * Does no background work; it only restarts animationDrawable on the main thread, and any
         * exception from that is swallowed.
         */
        @Override
        protected String doInBackground(Integer... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String resultString) {
            try {
                //播放声音的时候进行屏幕动画显示
                animationDrawable.stop();
                animationDrawable.start();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Works out in the background whether the item at position has a local recording and under
     * which name, then chains to AsyncNoticeVoiceService on the main thread.
     */
    class AsyncTaskGetAudionByName extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... params) {

            // Mode 4 tries the IdentityID name, then the FileId name, then the network. For
            // example, if only 123.amr exists for FileId 123, fileAudioName becomes "123" and
            // VoiceType 4.
            if (params[0] == 4) {
                IdentityID = list.get(position).IdentityID;

                if (GetAudionByName(IdentityID)) {//如果存在以IdentityID命名的音频
                    fileAudioName = IdentityID;
                    VoiceType = 4;
                } else if (GetAudionByName(list.get(position).FileId + "")) {//如果存在以FileID命名的音频
                    fileAudioName = list.get(position).FileId + "";
                    VoiceType = 4;
                } else {
                    fileAudioName = list.get(position).FileId + "";
                    VoiceType = 3;
                }

            } else {
                // Other modes check only the FileId name and fall back to the network.
                fileAudioName = list.get(position).FileId + "";
                if (GetAudionByName(fileAudioName)) {//如果存在以FileID命名的音频
                    VoiceType = 4;
                } else {//网络地址
                    VoiceType = 3;
                }
            }


            return true;
        }

        @Override
        protected void onPostExecute(Boolean resultString) {
            AsyncNoticeVoiceService asyncNoticeVoiceService = new AsyncNoticeVoiceService();
            // Passes position and the chosen VoiceType as params[0] and params[1].
            asyncNoticeVoiceService.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{position, VoiceType});

        }

    }


    /**
     * Looks in the voice directory for the saved device Id for a file named exactly the given name
     * plus .amr. It creates the directory if it is absent, and any failure, including a null
     * listing, yields false.
     */
    private Boolean GetAudionByName(String fileAudioName) {
        File dir = new File(ToolsClass.getVoiceSecondDirectoryPath("" + globalVariablesp.getInt("Id", -1)));
        Log.i("voiceplay", "查找文件名fileAudioName=" + fileAudioName + "  查找的目录=" + dir.getAbsolutePath());
        try {
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
        }
        try {
            File[] childFile = dir.listFiles();
            for (File f : childFile) {
                if (f.getName().equals(fileAudioName + ".amr")) {
                    Log.i("voiceplay", "找到FileName=" + f.getName());
                    return true;
                }
                Log.i("voiceplay", "FileName=" + f.getName());
            }
        } catch (Exception e) {
        }
        return false;
    }

    //停止动画
    public void stopAnimation() {
        // Stops the service and both animations, sets isStop and clears position so the next bind
        // resets every voice icon. Any exception is swallowed.
        try {
            Intent intent = new Intent(context, NoticeVoiceService.class);
            try {
                context.stopService(intent);
            } catch (Exception e) {
            }
            voicePlayingBgUtil.stopPlay();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            isStop = true;
            position = -1;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
    //开始动画

    public void startAnimation() {
        // Clearing isStop lets playImageView keep the playing row's icon on rebind; the redraw
        // rebinds every row.
        try {
            new AsyncTaskVoiceAnimationPlay().execute();
            isStop = false;
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    //按压事件接口
    public interface ViewLongClickListener {
        /**
         * Receives the adapter position of the long-pressed bubble.
         */
        void viewLongClickListener(int viewPositon);
    }

    //设置按压事件监听
    public void setViewLongClickListener(ViewLongClickListener l) {
        this.viewLongClickListener = l;
    }

}
