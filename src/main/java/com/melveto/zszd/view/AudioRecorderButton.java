/*
 * Turns a press-and-release gesture into one recorded file, using the recorder field as the only
 * state: non-null means a recording is in progress. ACTION_DOWN calls startRecord, ACTION_UP calls
 * finishRecord(true) and ACTION_CANCEL calls finishRecord(false). startRecord does nothing while a
 * recording runs, and finishRecord does nothing when none does, so each gesture opens and closes
 * at most one recording. The start callback fires only after the recorder has really started. The
 * finish callback fires only for a kept file.
 */
package com.melveto.zszd.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.io.File;
import java.util.UUID;

/**
 * Hold-to-talk button. Pressing starts an AMR recording into the current device's voice folder
 * (the one HomeChatAdapter searches), releasing stops it and reports the length in seconds and the
 * file path. The file is named by a random id, which becomes the message's IdentityID. Recordings
 * shorter than a second, or cancelled touches, are thrown away.
 */
public class AudioRecorderButton extends Button {

    private static final String TAG = "AudioRecorderButton";
    /**
     * Compared with >= in finishRecord, so a hold of exactly 1000 ms is kept and one of 999 ms is
     * deleted.
     */
    private static final long MIN_MILLIS = 1000;

    public interface AudioStartRecorderCallBack {
        void onStart();
    }

    public interface AudioFinishRecorderCallBack {
        void onFinish(float seconds, String filePath);
    }

    private AudioStartRecorderCallBack startRecorderCallBack;
    private AudioFinishRecorderCallBack finishRecorderCallBack;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecorderButton(Context context) {
        super(context);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartRecorderCallBack(AudioStartRecorderCallBack startRecorderCallBack) {
        this.startRecorderCallBack = startRecorderCallBack;
    }

    public void setFinishRecorderCallBack(AudioFinishRecorderCallBack finishRecorderCallBack) {
        this.finishRecorderCallBack = finishRecorderCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, MOVE included through default. Consuming ACTION_DOWN is what
        // makes the later UP or CANCEL of the same gesture reach this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecord();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                finishRecord(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                finishRecord(false);
                return true;
            default:
                return true;
        }
    }

    private void startRecord() {
        if (recorder != null) {
            return;
        }
        // The folder is keyed by the stored "Id" int, turned into a string by the "" + prefix;
        // when no Id is stored the key is "-1".
        String dir = ToolsClass.getVoiceSecondDirectoryPath("" + SharedPref.getInstance(getContext()).getInt("Id", -1));
        // Creates the folder before the recorder opens its output file inside it.
        new File(dir).mkdirs();
        // A random UUID with its dashes removed, giving 32 hex characters plus ".amr".
        file = new File(dir, UUID.randomUUID().toString().replace("-", "") + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order of calls: source, format, encoder, output file,
            // prepare, start. Calls out of order throw IllegalStateException, which the catch
            // below handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start recording failed", e);
            // Releasing and nulling the recorder lets the next press try again, because the guard
            // at the top tests for null. The partial file is removed and no callback fires.
            recorder.release();
            recorder = null;
            file.delete();
            return;
        }
        // Taken only after start() succeeds, so setup time is not counted in the length.
        startTime = SystemClock.elapsedRealtime();
        if (startRecorderCallBack != null) {
            startRecorderCallBack.onStart();
        }
    }

    private void finishRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Measured before stop(), so stop's own delay is excluded. For example, a start at 10000
        // ms and a release at 11800 ms give 1800 ms, reported as 1.8f seconds.
        long millis = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no data to write
            keep = false;
        }
        // Runs whether stop succeeded or not, so the native recorder is always freed and the null
        // state is restored for the next press.
        recorder.release();
        recorder = null;
        // Drops a cancelled touch, a failed stop, or anything under MIN_MILLIS. The file is still
        // deleted when no finish callback is set but the recording was kept.
        if (keep && millis >= MIN_MILLIS) {
            if (finishRecorderCallBack != null) {
                finishRecorderCallBack.onFinish(millis / 1000f, file.getAbsolutePath());
            }
        } else {
            file.delete();
        }
    }
}
