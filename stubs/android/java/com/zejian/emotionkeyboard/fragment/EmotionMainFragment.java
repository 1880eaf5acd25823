/*
 * Stand-in for the emotion keyboard library (com.zejian.emotionkeyboard, in the app's customised form),
 * which no registry serves. Written from HomeChatExpressionActivity: an input bar with a hold-to-talk
 * button, an EditText, an emoji toggle and a send button, over a row of emoji (plain text). Send hands
 * the text to OnSendListener.onSendText; a recording (android.media.MediaRecorder, AMR, into the voice
 * directory) of at least a second goes to onAudioFinishRecorder(seconds, path). Tests drive it through
 * getEditText/getSendButton and startRecording/getRecordingPath/stopRecording.
 */
package com.zejian.emotionkeyboard.fragment;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.UUID;

public class EmotionMainFragment extends Fragment {
    public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
    public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";
    public static final int EMOTION_CLASSIC_TYPE = 1;
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F", "\u2764", "\uD83C\uDF39", "\uD83C\uDF89"};

    public interface OnSendListener {
        void onSendText(String sendText);

        void onSendEditTextClick();

        void onAudioFinishRecorder(float seconds, String filePath);
    }

    private View contentView;
    private String voiceDir;
    private OnSendListener listener;
    private EditText editText;
    private Button sendButton, recordButton;
    private LinearLayout emojiRow;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public static Fragment newInstance(Class<?> clazz, Bundle args) {
        try {
            Fragment fragment = (Fragment) clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setVoiceSecondDirectoryPath(String dir) {
        voiceDir = dir;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public int getEmotionType() {
        return EMOTION_CLASSIC_TYPE;
    }

    /** Back closes the open emoji row first. */
    public boolean isInterceptBackPress() {
        if (emojiRow != null && emojiRow.getVisibility() == View.VISIBLE) {
            emojiRow.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getContext());
        recordButton = new Button(getContext());
        recordButton.setText("\uD83C\uDFA4");
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) startRecording();
                else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) stopRecording();
                return true;
            }
        });
        editText = new EditText(getContext());
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiRow.setVisibility(View.GONE);
                if (listener != null) listener.onSendEditTextClick();
            }
        });
        Button emojiButton = new Button(getContext());
        emojiButton.setText(EMOJI[0]);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiRow.setVisibility(emojiRow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        sendButton = new Button(getContext());
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (text.trim().isEmpty()) return;
                editText.setText("");
                if (listener != null) listener.onSendText(text);
            }
        });
        bar.addView(recordButton);
        bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(emojiButton);
        bar.addView(sendButton);
        if (getArguments() != null && getArguments().getBoolean(HIDE_BAR_EDITTEXT_AND_BTN)) {
            editText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        }
        emojiRow = new LinearLayout(getContext());
        emojiRow.setVisibility(View.GONE);
        for (final String e : EMOJI) {
            TextView tv = new TextView(getContext());
            tv.setText(e);
            tv.setTextSize(24);
            tv.setPadding(12, 12, 12, 12);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.getText().insert(Math.max(0, editText.getSelectionStart()), e);
                }
            });
            emojiRow.addView(tv);
        }
        root.addView(bar);
        root.addView(emojiRow);
        return root;
    }

    /** Starts recording into a new .amr file in the voice directory. */
    public void startRecording() {
        if (recorder != null || voiceDir == null) return;
        File dir = new File(voiceDir);
        dir.mkdirs();
        recordFile = new File(dir, UUID.randomUUID().toString().replace("-", "") + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            discard();
        }
    }

    /** Test hook: the file being recorded into, or null when not recording. */
    public String getRecordingPath() {
        return recorder == null ? null : recordFile.getAbsolutePath();
    }

    /** Stops recording; one of a second or more goes to onAudioFinishRecorder. */
    public void stopRecording() {
        if (recorder == null) return;
        float seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000f;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        recorder.release();
        recorder = null;
        if (seconds < 1) {
            recordFile.delete();
        } else if (listener != null) {
            listener.onAudioFinishRecorder(seconds, recordFile.getAbsolutePath());
        }
    }

    private void discard() {
        recorder.release();
        recorder = null;
        recordFile.delete();
    }

    @Override
    public void onDestroyView() {
        if (recorder != null) discard();
        super.onDestroyView();
    }
}
