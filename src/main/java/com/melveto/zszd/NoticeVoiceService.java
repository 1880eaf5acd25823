/*
 * Plays a voice notice whose location comes from the start intent's URL extra, using
 * MediaPlayerManager. It posts a VoiceEndEvent on the event bus when playback completes or when
 * reading the intent fails. A VoiceType of "LocalFile" only plays the file. "URL" plays the same
 * address and also downloads it with OkHttp into a per-device voice folder. The downloaded file is
 * named from the IdentityID extra with ".amr" appended. The folder is chosen by the
 * Device.DeviceID value in the SharedPref opened in onCreate, and onDestroy releases the player.
 */
package com.melveto.zszd;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.melveto.zszd.event.VoiceEndEvent;
import com.melveto.zszd.net.FileCallBack;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.MediaPlayerManager;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NoticeVoiceService extends Service {
    private String IdentityID = "";
    private String URL = "";
    private SharedPref globalVariablesp;
    private static final String TAG = "NoticeVoiceService";

    @Override
    public void onCreate() {
        super.onCreate();
        globalVariablesp = SharedPref.getInstance(getApplicationContext());
    }

    @Override
    public void onStart(Intent intent, final int startId) {
        super.onStart(intent, startId);
        try {
            //获取URL和IdentityID
            Log.i("URL", "" + intent.getStringExtra("URL"));
            // Kept in fields because downLoadVoice reads them after this method returns. A later
            // start overwrites them with the newest intent's values.
            URL = intent.getStringExtra("URL");
            IdentityID = intent.getStringExtra("IdentityID");
        } catch (Exception ex) {
            // A null intent throws here; the end event is still posted so bus listeners are not
            // left waiting.
            Log.i("mediaPlayer", "Exception1");
            BusProvider.getBus().post(new VoiceEndEvent());
            return;
        }
        try {
            // A missing VoiceType extra throws and lands in the empty catch below, so nothing
            // plays and no end event is sent. Any value other than the two names also does
            // nothing.
            if (intent.getStringExtra("VoiceType").equals("LocalFile")) {
                MediaPlayerManager.playSound(URL, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        BusProvider.getBus().post(new VoiceEndEvent());
                    }
                });
            } else if (intent.getStringExtra("VoiceType").equals("URL")) {
                MediaPlayerManager.playSound(URL, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        BusProvider.getBus().post(new VoiceEndEvent());
                    }
                });
                // The download is started right after playback begins, as a separate request to
                // the same URL.
                downLoadVoice();
            }
        } catch (Exception ex) {
        }
    }

    private void downLoadVoice() {
        // With no stored device id, the default -1 becomes the folder key "-1".
        String mp3Path = ToolsClass.getVoiceFilePath(globalVariablesp.getInt(Constant.Device.DeviceID, -1) + "");
        String fileNameMp3 = IdentityID + ".amr";

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(URL).get().build();
        okHttpClient.newCall(request).enqueue(new FileCallBack(mp3Path, fileNameMp3) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "onError :" + e.getMessage());
                //网络获取失败
                Log.i("123", "网络获取保存文件路径(下载失败)=" + mp3Path + fileNameMp3);
                // A failed download also posts VoiceEndEvent, which can add to the one posted when
                // playback completes.
                BusProvider.getBus().post(new VoiceEndEvent());
            }

            @Override
            public void onResponse(File response, int id) {
                Log.i("123", "网络获取保存文件路径(下载成功)=" + mp3Path + fileNameMp3);
                Log.e(TAG, "onResponse :" + response.getAbsolutePath());
            }
        });
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases MediaPlayerManager's player along with the service.
        MediaPlayerManager.release();
    }

}
