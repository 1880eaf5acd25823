/*
 * Drives the two chat screens against the test server. Each test logs in through the app, makes a
 * watch current and opens the chat from the home tab's Voice chat entry. Watch 0 opens
 * HomeChatExpressionActivity, which has an emoji keyboard fragment, group and single tabs, and
 * server-side delete and clear. Watch 1 opens the older HomeChatActivity, which has a
 * hold-to-record button and a selection mode. Voice sending is tested by writing bytes into the
 * recorder's file and advancing the main looper clock. Playback is tested by running
 * NoticeVoiceService by hand from the intent the row started.
 */
package com.melveto.zszd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.Constant;
import com.melveto.zszd.NoticeVoiceService;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.HomeChatActivity;
import com.melveto.zszd.ui.activity.HomeChatExpressionActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.utils.DeviceListUtil;
import com.melveto.zszd.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.zejian.emotionkeyboard.fragment.EmotionMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Chat screen (text, emoji, voice), playback, group/single, delete, clear. */
public class ChatTest extends AppTestBase {

    /** Logs in as demo through the app, opens the home tab and makes watch number {@code position} current. */
    static MainActivity loggedIn(int position) {
        SharedPref sp = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // Stored before any screen is built, so every screen that reads FirstApp sees false.
        sp.putBoolean("FirstApp", false);
        LoginActivity login = logIn("demo", "123456");
        // Granted up front so the storage, recording and camera paths run without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class, null);
        // Waits until the device list has more than position entries and a user Id above 0 is
        // stored. For position 1 that means at least two watches. saveDeviceInfo indexes Items at
        // position, so it must run after this wait.
        await(() -> Constant.deviceListModel != null && Constant.deviceListModel.Items != null
                && Constant.deviceListModel.Items.size() > position && sp.getInt("Id", -1) > 0);
        new DeviceListUtil(main).saveDeviceInfo(Constant.deviceListModel.Items, position);
        return main;
    }

    private static HomeChatExpressionActivity openChat() {
        MainActivity main = loggedIn(0);
        tap(main, "Voice chat");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeChatExpressionActivity.class.getName(), next.getComponent().getClassName());
        HomeChatExpressionActivity chat = start(HomeChatExpressionActivity.class, next);
        // Waits until rows are laid out, so callers can read rows and their child views straight
        // away.
        await(() -> rows(chat).getChildCount() > 0);
        return chat;
    }

    private static RecyclerView rows(android.app.Activity chat) {
        RecyclerView rv = chat.findViewById(R.id.recyclerView);
        // A RecyclerView creates child views only during layout. Measuring and laying it out at
        // 1080 by 4000 px makes the visible rows exist for getChildAt and screenText. It is redone
        // on every call so rows added later appear too.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static EmotionMainFragment keyboard(HomeChatExpressionActivity chat) {
        return (EmotionMainFragment) chat.getSupportFragmentManager().findFragmentById(R.id.fl_emotionview_main);
    }

    /** The intent the chat row handed to NoticeVoiceService (it starts from a background task). */
    private static Intent voiceService() {
        // A one-slot array lets the lambda record the match, because captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i;
            // Drains every queued service start and keeps the last one aimed at
            // NoticeVoiceService. Other started services are dropped from the queue.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
                if (i.getComponent().getClassName().equals(NoticeVoiceService.class.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private static void confirm() {
        // The latest dialog must be a MaterialDialog; its positive button confirms the pending
        // action.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(d.getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void openChatShowsGroupMessages() {
        HomeChatExpressionActivity chat = openChat();
        String text = screenText(chat.findViewById(R.id.recyclerView));
        // Group chat is shown first: group lines appear and the single-chat line does not.
        // ChatType is 2 for group here and 1 for single below.
        assertTrue(text, text.contains("Dinner is ready") && text.contains("Coming home now"));
        assertFalse(text.contains("Hi Dad"));
        assertEquals(2, SharedPref.getInstance(chat).getInt("ChatType", 0));
    }

    @Test
    public void sendTextAndEmoji() {
        HomeChatExpressionActivity chat = openChat();
        EmotionMainFragment kb = keyboard(chat);
        kb.getEditText().setText("See you \uD83D\uDE00");
        click(kb.getSendButton());
        await(() -> screenText(rows(chat)).contains("See you \uD83D\uDE00"));
        // A successful send empties the input field.
        assertEquals("", kb.getEditText().getText().toString());
    }

    @Test
    public void sendRecordedVoice() throws Exception {
        HomeChatExpressionActivity chat = openChat();
        int before = rows(chat).getAdapter().getItemCount();
        EmotionMainFragment kb = keyboard(chat);
        // The file is written only after startRecording, which comes before getRecordingPath is
        // read.
        kb.startRecording();
        try (FileOutputStream out = new FileOutputStream(kb.getRecordingPath())) {
            // Writes a few bytes so the recording file is not empty.
            out.write("#!AMR\n0123456789".getBytes("UTF-8"));
        }
        // Advances the main looper clock by 3500 ms; the resulting message shows its length as
        // 3''.
        ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
        kb.stopRecording();
        // Exactly one row is added for the voice message.
        await(() -> rows(chat).getAdapter().getItemCount() == before + 1);
        assertTrue(screenText(rows(chat)).contains("3''"));
    }

    @Test
    public void playVoiceFetchesCachesAndMarksRead() {
        HomeChatExpressionActivity chat = openChat();
        click(chat.findViewById(R.id.single_chat_radio_btn));
        await(() -> screenText(rows(chat)).contains("Hi Dad"));
        RecyclerView rv = rows(chat);
        View voice = null;
        // Takes the first laid-out row whose left voice icon is visible, and stops at that first
        // match.
        for (int i = 0; i < rv.getChildCount() && voice == null; i++) {
            View v = rv.getChildAt(i).findViewById(R.id.item_home_chat_left_length_rl);
            if (v != null && rv.getChildAt(i).findViewById(R.id.item_home_chat_left_voice_img).getVisibility() == View.VISIBLE) voice = v;
        }
        click(voice);
        Intent service = voiceService();
        // The row asks the service to fetch the audio by URL.
        assertEquals("URL", service.getStringExtra("VoiceType"));
        // Robolectric only records started services, so the service is created and run here by
        // hand with the row's intent.
        Robolectric.buildService(NoticeVoiceService.class, service).create().startCommand(0, 1);
        String id = service.getStringExtra("IdentityID");
        // The cache path is built from the stored user Id and the message's IdentityID. A
        // non-empty file shows the download was saved.
        File cached = new File(ToolsClass.getVoiceFilePath(SharedPref.getInstance(chat).getInt("Id", -1) + "", id));
        await(() -> cached.length() > 0);
        // The single tab's red dot turning GONE shows the message counts as read.
        await(() -> !screenText(rows(chat)).isEmpty() && chat.findViewById(R.id.Single_RedImage).getVisibility() == View.GONE);
    }

    @Test
    public void switchToSingleChatAndBack() {
        HomeChatExpressionActivity chat = openChat();
        click(chat.findViewById(R.id.single_chat_radio_btn));
        await(() -> screenText(rows(chat)).contains("Hi Dad"));
        assertEquals(1, SharedPref.getInstance(chat).getInt("ChatType", 0));
        // The single tab's red dot is visible after switching to it. The group tab's dot is hidden
        // after switching back.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.Single_RedImage).getVisibility());
        click(chat.findViewById(R.id.group_chat_radio_btn));
        await(() -> screenText(rows(chat)).contains("Dinner is ready"));
        assertEquals(View.GONE, chat.findViewById(R.id.Group_RedImage).getVisibility());
    }

    @Test
    public void deleteOneMessage() {
        HomeChatExpressionActivity chat = openChat();
        RecyclerView rv = rows(chat);
        int before = rv.getAdapter().getItemCount();
        // Long-pressing the last row's message body asks for confirmation. After confirming, the
        // count drops by exactly one and that row's text is gone.
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.item_home_chat_left_length_rl).performLongClick();
        assertTrue(dialogText().contains(chat.getString(R.string.RecordVC_SureToDelete)));
        confirm();
        await(() -> rows(chat).getAdapter().getItemCount() == before - 1);
        assertFalse(screenText(rows(chat)).contains("Coming home now"));
    }

    @Test
    public void clearHistory() {
        HomeChatExpressionActivity chat = openChat();
        // right_iv asks to clear the history; after confirming, the list must be empty.
        click(chat.findViewById(R.id.right_iv));
        assertTrue(dialogText().contains(chat.getString(R.string.RecordVC_SureToClean)));
        confirm();
        await(() -> rows(chat).getAdapter().getItemCount() == 0);
        // Loading more after a clear must report no data rather than bring rows back.
        chat.onLoadmore();
        await(() -> dialogText().contains(chat.getString(R.string.App_NoData)));
    }

    private static HomeChatActivity openOldChat() {
        // Watch 1 is opened by the older chat screen.
        MainActivity main = loggedIn(1);
        tap(main, "Voice chat");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeChatActivity.class.getName(), next.getComponent().getClassName());
        HomeChatActivity chat = start(HomeChatActivity.class, next);
        await(() -> rows(chat).getChildCount() > 0);
        return chat;
    }

    private static MotionEvent touch(int action) {
        // A bare event with only the action set, at time 0 and point (0,0).
        return MotionEvent.obtain(0, 0, action, 0, 0, 0);
    }

    @Test
    public void oldScreenDeletesSelectedMessages() {
        HomeChatActivity chat = openOldChat();
        // Menu item id 2 is selected first. Deleting with no row picked shows App_NoSelected.
        chat.onOptionsItemSelected(new RoboMenuItem(2));
        click(chat.findViewById(R.id.home_chat_delete_button));
        assertTrue(dialogText().contains(chat.getString(R.string.App_NoSelected)));
        // Picking the only row and deleting it empties the list and hides the delete button again.
        click(rows(chat).getChildAt(0));
        click(chat.findViewById(R.id.home_chat_delete_button));
        await(() -> rows(chat).getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, chat.findViewById(R.id.home_chat_delete_button).getVisibility());
    }

    @Test
    public void oldScreenSendsHeldRecording() throws Exception {
        HomeChatActivity chat = openOldChat();
        // Switches the input to the hold-to-record button.
        click(chat.findViewById(R.id.home_chat_left_img));
        View button = chat.findViewById(R.id.home_chat_recorder_button);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // the microphone's part: the button records into its (private) file
        File recording = ReflectionHelpers.getField(button, "file");
        // The field is read after ACTION_DOWN, which starts the recording, and the bytes are
        // written before the release.
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("#!AMR\n0123456789".getBytes("UTF-8"));
        }
        // 2000 ms held shows as 2''. The list grows from one row to two.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        await(() -> rows(chat).getAdapter().getItemCount() == 2);
        assertTrue(screenText(rows(chat)).contains("2''"));
    }
}
