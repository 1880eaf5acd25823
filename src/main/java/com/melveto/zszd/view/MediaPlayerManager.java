/*
 * All state is static and shared by every caller: one player is created lazily and reset for each
 * new sound. Preparation is asynchronous, and playback starts in the prepared callback. isPause
 * records whether pause() stopped playback, so resume() and the prepared callback know whether to
 * start. Setup and playback errors both end in the caller's completion listener, so callers always
 * get an end signal.
 */
package com.melveto.zszd.view;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * One shared MediaPlayer for voice messages. playSound plays a local file or a URL from the start;
 * pause/resume follow the screen, release frees the player.
 */
public class MediaPlayerManager {

    private static MediaPlayer mediaPlayer;
    private static boolean isPause;

    public static void playSound(String filePathOrUrl, final MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset() stops any current sound and returns the player to the idle state, which
            // setDataSource requires.
            mediaPlayer.reset();
        }
        // Cleared so the new sound starts once prepared, even if the previous one was paused.
        isPause = false;
        final MediaPlayer player = mediaPlayer;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(onCompletionListener);
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    // The completion listener must not be null, because both error paths call it.
                    onCompletionListener.onCompletion(mp);
                    return true;
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The identity test fails once release() has nulled the field, so a player
                    // released while preparing is not started. A pause() before preparation ends
                    // also suppresses the start.
                    if (mp == mediaPlayer && !isPause) {
                        mp.start();
                    }
                }
            });
            player.setDataSource(filePathOrUrl);
            // Returns at once, so a URL is fetched without blocking the caller's thread.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaPlayerManager", "cannot play " + filePathOrUrl, e);
            player.reset();
            onCompletionListener.onCompletion(player);
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // Only undoes a pause() that took effect; after playback ends on its own, isPause is false
        // and nothing restarts.
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPause = false;
    }
}
