/*
 * Handles JPush broadcasts by their intent action. It stores a new registration id, logs custom
 * messages, and handles a delivered notification by closing any showing app dialog, then showing a
 * dialog chosen by the payload's DataType and possibly playing the default notification sound. An
 * opened notification clears all notifications and starts the activity matching DataType, then
 * posts an unread event on the bus. Every call first parses the EXTRA_EXTRA JSON into jpushModel,
 * which the delivered and opened branches read. The fields are reassigned on each broadcast, so
 * they only hold values for the current one.
 */
package com.melveto.zszd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melveto.zszd.App;
import com.melveto.zszd.event.MessageUnreadEvent;
import com.melveto.zszd.model.JpushModel;
import com.melveto.zszd.ui.activity.HomeChatActivity;
import com.melveto.zszd.ui.activity.HomeChatExpressionActivity;
import com.melveto.zszd.ui.activity.LoginActivity;
import com.melveto.zszd.ui.activity.MainActivity;
import com.melveto.zszd.ui.activity.PhotoListActivity;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.io.IOException;

public class MyReceiver extends BroadcastReceiver {
	/**
	 * Builds a log string with one "\nkey:..., value:..." line per extra. The notification id is
	 * read as an int and the connection-change flag as a boolean. Every other key is read with
	 * getString, which yields null for a value that is not a String.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private Context context;
	private JpushModel jpushModel;
	private SharedPref sharedPref;
	private Gson gson;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		sharedPref = SharedPref.getInstance(context);
		gson = new Gson();
		String receiver = printBundle(bundle);
		Log.i("JPush", "接收推送数据receiver=" + receiver);
		jpushModel = new JpushModel();
		// Gson returns null when EXTRA_EXTRA is absent, because the JSON string is then null. The
		// fallback below swaps in an empty model, so DataType and Voice read as null and neither
		// switch matches a case.
		jpushModel = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), JpushModel.class);
		if (jpushModel == null) {
			jpushModel = new JpushModel();
		}
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.i("JPush", "[MyReceiver] 接收Registration Id : " + regId);
			// Saved under "JPUSH_REGISTRATION_ID" in SharedPref for later use by the app.
			sharedPref.putString("JPUSH_REGISTRATION_ID", regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.i("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.i("JPush", "[MyReceiver] 接收到推送下来的通知" + bundle.getString(JPushInterface.EXTRA_EXTRA));
			Log.i("JPush", "[MyReceiver] 接收到推送下来的通知:" + bundle.getString(JPushInterface.EXTRA_ALERT));
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.i("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			Log.i("JPush", "[MyReceiver] Voice: " + jpushModel.Voice);
			String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
			int notification_id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			// An absent alert becomes "", so the dialog methods always receive non-null text.
			if (alert == null) {
				alert = "";
			}
			//如果当前dialog在展示就隐藏
			if (App.getInstance().getDialog() != null) {
				if (App.getInstance().getDialog().isShowing()) {
					try {
						App.getInstance().getDialog().dismiss();
						App.getInstance().getDialog().cancel();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//根据不同的推送内容展示不同的dialog
			switch (jpushModel.DataType == null ? "" : jpushModel.DataType) {
				case "1":
					App.getInstance().showDialog(alert, notification_id, jpushModel);
					break;
				case "2": // 聊天
					App.getInstance().showDialog(alert, notification_id, jpushModel);
					break;
				case "3":
					App.getInstance().showDialog(alert, notification_id, jpushModel);
					break;
				case "4": // 照片
					App.getInstance().showDialog(alert, notification_id, jpushModel);
					break;
				case "13":
					App.getInstance().showDialog(alert, notification_id, jpushModel);
					break;
				case "99": // 退出登录
					App.getInstance().showLoginOutDialog(alert, notification_id);
					break;
			}
			// "" only logs, and "Default" (any letter case) plays the system default notification
			// sound. Any other Voice, including null, plays nothing, because equalsIgnoreCase
			// returns false for null.
			if ("".equalsIgnoreCase(jpushModel.Voice)) {
				Log.i("JPush", "[MyReceiver] Voice: ");
			} else if ("Default".equalsIgnoreCase(jpushModel.Voice)) {
				Log.i("JPush", "[MyReceiver] Voice: Default");
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				MediaPlayer player = new MediaPlayer();
				// Frees the player once the sound finishes, since the local reference is lost when
				// onReceive returns.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				try {
					player.setDataSource(context, notification);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				// When the notification stream volume is 0, the player is released without sound.
				// Otherwise it is prepared synchronously on the notification stream and started.
				if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
					player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
					try {
						player.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					player.start();
				} else {
					player.release();
				}
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			//跳转
			LogUtil.e("Jpush", "ACTION_NOTIFICATION_OPENED");
			//清除所有通知 跳转
			JPushInterface.clearAllNotifications(context);
			LogUtil.e("Jpush", "ACTION_NOTIFICATION_OPENED   clearAllNotifications");
			try {
				// Each case builds the target intent, but the activity starts only when App holds
				// a currentActivity, which launches it with NEW_TASK|CLEAR_TOP. The unread event
				// is posted either way. "1" and "3" both open MainActivity with jump 2 but post 1
				// and 2. "4" posts 3, and "2" and "13" post 0.
				switch (jpushModel.DataType == null ? "" : jpushModel.DataType) {
					case "1":
						jumpIntent = new Intent(context, MainActivity.class);
						jumpIntent.putExtra("jump", 2);
						/*判断应用是否在运行， true运行， false停止*/
						if (App.getInstance().currentActivity != null) {
							jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							App.getInstance().currentActivity.startActivity(jumpIntent);
						}
						BusProvider.getBus().post(new MessageUnreadEvent(1));
						break;
					case "2": // 聊天
						jumpIntent = new Intent(context, HomeChatActivity.class);
						jumpIntent.putExtra("jump_intent", true);
						// A DeviceID that is not a decimal integer string opens nothing.
						jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
						jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
						/*判断应用是否在运行， true运行， false停止*/
						if (App.getInstance().currentActivity != null) {
							jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							App.getInstance().currentActivity.startActivity(jumpIntent);
						}
						BusProvider.getBus().post(new MessageUnreadEvent(0));
						break;
					case "3":
						jumpIntent = new Intent(context, MainActivity.class);
						jumpIntent.putExtra("jump", 2);
						/*判断应用是否在运行， true运行， false停止*/
						if (App.getInstance().currentActivity != null) {
							jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							App.getInstance().currentActivity.startActivity(jumpIntent);
						}
						BusProvider.getBus().post(new MessageUnreadEvent(2));
						break;
					case "4": // 照片
						jumpIntent = new Intent(context, PhotoListActivity.class);
						// The PhotoListActivity extra "SerialNumber" carries the payload's IMEI.
						jumpIntent.putExtra("SerialNumber", jpushModel.IMEI);
						if (App.getInstance().currentActivity != null) {
							jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							App.getInstance().currentActivity.startActivity(jumpIntent);
						}
						BusProvider.getBus().post(new MessageUnreadEvent(3));
						break;
					case "13":
						jumpIntent = new Intent(context, HomeChatExpressionActivity.class);
						jumpIntent.putExtra("jump_intent", true);
						// Parsed like the chat case: DeviceID "12" becomes the int extra 12, while
						// "abc" throws and is caught below.
						jumpIntent.putExtra("jump_DeviceID", Integer.parseInt(jpushModel.DeviceID));
						jumpIntent.putExtra("jump_imei", jpushModel.IMEI);
						// The payload's T maps to the "HomeChatExpressionActivity" extra: "3"
						// gives 2 and "6" gives 1. Any other T adds no extra.
						if (jpushModel.T.equals("3")) {
							jumpIntent.putExtra("HomeChatExpressionActivity", 2);
						} else if (jpushModel.T.equals("6")) {
							jumpIntent.putExtra("HomeChatExpressionActivity", 1);
						}
						/*判断应用是否在运行， true运行， false停止*/
						if (App.getInstance().currentActivity != null) {
							jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							App.getInstance().currentActivity.startActivity(jumpIntent);
						}
						BusProvider.getBus().post(new MessageUnreadEvent(0));
						break;
					case "99": // 退出登录
						// Logs out of the NIM service, stops JPush and clears stored preferences
						// before opening LoginActivity with Type "LoginOut". This case posts no
						// unread event.
						NIMClient.getService(AuthService.class).logout();
						App.getInstance().stopJPush();
						SharedPref.getInstance(context).customClear();
						jumpIntent = new Intent(context, LoginActivity.class);
						jumpIntent.putExtra("Type", "LoginOut");
						/*判断应用是否在运行， true运行， false停止*/
						if (App.getInstance().currentActivity != null) {
							jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							App.getInstance().currentActivity.startActivity(jumpIntent);
						}
						break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Assigned only when an opened notification's DataType matches a case, and keeps the last
	 * intent built.
	 */
	private Intent jumpIntent;

}
