/*
 * Receives JPush broadcasts and acts by action. A registration logs the id, a custom message
 * becomes a local notification, and a received notification stores its alert text. An opened
 * notification launches PersonalActivity with the push extras, while rich-push and connection
 * events are only logged. Every broadcast first logs its extras through printBundle.
 */
package com.zalvivex.hebei.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.personal.PersonalActivity;
import com.zalvivex.hebei.config.PreferenceHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	PreferenceHelper ContentStore = new PreferenceHelper();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			showNotification(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			String nott = bundle.getString("cn.jpush.android.ALERT");
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			// Saved under "JPushContent", so only the most recent alert text is kept under that
			// key.
			ContentStore.saveLoginValue(context, "JPushContent", nott);
			// getInt yields 0 when the id extra is missing.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			//打开自定义的Activity
			Intent i = new Intent(context, PersonalActivity.class);
			i.putExtra("JPush", "JPush");
			// The launched activity receives the "JPush" marker together with the whole push
			// payload.
			i.putExtras(bundle);
			// NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
			// brings an existing PersonalActivity forward and removes activities above it.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Typed getters read the int notification id and the boolean connection flag. Each JSON
		// entry in the extra field becomes a line, so {"a":"1"} yields key:cn.jpush.android.EXTRA,
		// value: [a - 1]. An empty extra is skipped, and malformed JSON appends nothing. Other
		// keys are read as strings, giving null for non-string values.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void showNotification(Context context, Bundle bundle){

			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			String message = bundle.getString("cn.jpush.android.MESSAGE");
			bundle.getString("cn.jpush.android.EXTRA");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentText(message)
				.setSmallIcon(R.drawable.jpush_notification_icon)
				.setContentTitle(bundle.getString("cn.jpush.android.TITLE"))
				.setDefaults(Notification.DEFAULT_VIBRATE);
			// The fixed id 1 makes each custom message replace the previous notification instead
			// of stacking; by default it only vibrates.
			manager.notify(1, builder.build());
	}
}
