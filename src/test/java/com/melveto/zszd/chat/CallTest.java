/*
 * Checks the call shortcuts on the More screen. For a watch whose calls are available, tapping
 * video or voice hands a call to AVChatKit with the watch account, display name and call type. For
 * a watch without the call package, tapping voice places no call and opens the payment page
 * instead. The payment test also fetches that page over HTTP from the test server and checks that
 * backing out of it returns the pay result code.
 */
package com.melveto.zszd.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.melveto.zszd.AppTestBase;
import com.melveto.zszd.R;
import com.melveto.zszd.ui.activity.CommandGridViewActivity;
import com.melveto.zszd.ui.activity.PayCallActivity;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Test;

/** Video and voice calls to the watch from the "More" screen's shortcuts. */
public class CallTest extends AppTestBase {

    /**
     * Logs in with watch number device as the current watch, then builds the More screen with no
     * intent.
     */
    private static CommandGridViewActivity more(int device) {
        ChatTest.loggedIn(device);
        return start(CommandGridViewActivity.class, null);
    }

    /** Taps the shortcut whose label is {@code label}. */
    private static void tap(CommandGridViewActivity more, int label) {
        GridView shortcuts = more.findViewById(R.id.Photo_GridView);
        // Every grid item whose Name equals the label is clicked. A duplicated label would fire
        // twice, and no match clicks nothing.
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++)
            if (more.getString(label).equals(((com.melveto.zszd.model.CommandListReturnModel.ItemsBean) shortcuts.getAdapter().getItem(i)).Name))
                shortcuts.performItemClick(null, i, i);
    }

    @Test
    public void videoAndVoiceCallReachTheWatchAccount() {
        CommandGridViewActivity more = more(0);
        tap(more, R.string.App_VideoChat);
        assertEquals("yx358800000000001", AVChatKit.getLastCall().account);
        assertEquals("Lily", AVChatKit.getLastCall().displayName);
        // callType holds the numeric value of the AVChatType, so it is compared with getValue().
        assertEquals(AVChatType.VIDEO.getValue(), AVChatKit.getLastCall().callType);
        tap(more, R.string.App_VoiceCalls);
        assertEquals(AVChatType.AUDIO.getValue(), AVChatKit.getLastCall().callType);
    }

    @Test
    public void unpaidCallsOpenThePaymentPage() throws Exception {
        CommandGridViewActivity more = more(2); // Tom: calls not paid for
        AVChatKit.Call before = AVChatKit.getLastCall();
        tap(more, R.string.App_VoiceCalls);
        // The last-call record is still the same object, so the tap placed no new call.
        assertSame(before, AVChatKit.getLastCall());
        Intent pay = shadowOf(more).getNextStartedActivity();
        assertEquals(PayCallActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("pay_url");
        // The URL must point at the test server's auto-login path and carry the watch's IMEI as a
        // query parameter.
        assertTrue(url.startsWith(server.baseUrl() + "/H5Login/AutoLogin?") && url.contains("imei=358800000000006"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        // The \A delimiter makes Scanner return the whole response body as one token.
        String html = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("Tom (358800000000006): the video and voice call package is not paid."));
        PayCallActivity page = start(PayCallActivity.class, pay);
        // Pressing back on the pay page must set RESULT_PAY_CODE, the code the More screen's
        // result handling expects.
        page.onBackPressed();
        assertEquals(CommandGridViewActivity.RESULT_PAY_CODE, shadowOf(page).getResultCode());
    }
}
