/*
 * Animates a voice-message icon while audio plays. voicePlay schedules a timer task every 300 ms
 * that cycles three left or right frames, and posts each image change to the caller's Handler, so
 * the ImageView is only changed on that handler's thread. stopPlay cancels the task and posts the
 * resting frame for the same side. Call setImageView and setModelType before voicePlay: without an
 * image view it only logs, and with a model type other than LEFT or RIGHT the task runs but
 * changes nothing.
 */
package com.melveto.zszd.utils;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.melveto.zszd.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放声音时的背景变化
 */

public class VoicePlayingBgUtil {
    /**
     * 左边的图片播放
     */
    public static final int LEFT = 1;
    /**
     * 右边的图片播放
     */
    public static final int RIGHT = 2;

    /**
     * One Timer per instance, reused across plays; each play schedules a fresh task on it.
     */
    private Timer timer;

    private TimerTask timerTask;

    private Handler handler;

    //动画的索引，每次+1后，统一除3 取余数得到索引
    private int frameIndex;
    private ImageView imageView;
    /**
     * -1 until setModelType is called, which matches neither LEFT nor RIGHT.
     */
    private int modelType = -1;
    //左边播放的动画资源0~2
    private int[] leftVoiceBg;

    private ImageView lastImageView;
    //右边播放的动画资源0~2
    private int[] rightVoiceBg;

    //由外部传入handler，在其线程中更新UI
    public VoicePlayingBgUtil(Handler outHandler) {
        timer = new Timer();
        leftVoiceBg = new int[]{R.mipmap.voice_play1_left, R.mipmap.voice_play2_left, R.mipmap.voice_play3_left};
        rightVoiceBg = new int[]{R.mipmap.voice_play1_right, R.mipmap.voice_play2_right, R.mipmap.voice_play3_right};
        handler = outHandler;
    }

    /**
     * 开始播放动画
     */
    public void voicePlay() {
        if (imageView == null) {
            Log.i("voiceplay", "imageView is null");
        } else {
            Log.i("voiceplay", "==调用播放动画方法==");
            //播放的时候初始化
            frameIndex = 0;
            // Cancels the earlier task so two tasks never step the frames at once.
            if (timerTask != null) {
                timerTask.cancel();
            }
            //刷新timer的线程
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (imageView != null) {

                        if (modelType == LEFT) {//左边
                            // frameIndex % 3 cycles 0, 1, 2, 0, so ticks 0 to 4 show play1, play2,
                            // play3, play1, play2.
                            changeBg(leftVoiceBg[frameIndex % 3], false);
                        } else if (modelType == RIGHT) {
                            changeBg(rightVoiceBg[frameIndex % 3], false);
                        }

                        frameIndex++;
                    }
                }
            };

            // No initial delay, then a tick every 300 ms on the Timer's own thread.
            timer.schedule(timerTask, 0, 300);
        }
    }

    public void stopPlay() {
        if (imageView != null) {
            Log.i("voiceplay", "==调用停止动画方法==");
            // Keeps the view being stopped, so the posted resting frame lands on it even if
            // imageView is switched before the post runs.
            lastImageView = imageView;
            Log.i("voiceplay", "modelType==" + modelType);
            if (lastImageView != null) {
                if (timerTask != null) {
                    timerTask.cancel();
                }
                switch (modelType) {
                    case LEFT:
                        changeBg(R.mipmap.voice_play0_left, true);
                        break;
                    case RIGHT:
                        changeBg(R.mipmap.voice_play0_right, true);
                        break;
                }
            }
        }
    }

    /**
     * 异步线程中更换背景
     *
     * @param stop 是否为停止后的背景
     */
    private void changeBg(final int id, final boolean stop) {
        // Frame posts read imageView when they run, not when they were posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (stop) {
                    lastImageView.setImageResource(id);
                    Log.i("voiceplay", "==停止动画==");
                } else {
                    imageView.setImageResource(id);
                }


            }
        });
    }

    /**
     * 播放动画的图片控件
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
        Log.i("voiceplay", "imageView is null ? =" + (this.imageView == null));
    }

    /**
     * 播放的时候的左右模式
     */
    public void setModelType(int modelType) {
        this.modelType = modelType;
    }
}
