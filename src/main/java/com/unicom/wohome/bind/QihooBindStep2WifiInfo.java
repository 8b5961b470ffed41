/*
 * Collects the WiFi network name and password that a device will be configured with. It passes
 * them to QihooBindStep3ConfigWithSound, along with the device id and reconnect flag from the
 * launching intent. onCreate sets the layout and calls initViews, which wires the listeners and
 * starts a voice prompt. Each onResume refills the name field from the current WiFi connection, or
 * shows a blocking dialog when there is none. Edits to either field re-run updateNextButton, and
 * pressing Next with an empty password first shows a popup whose quit option proceeds anyway.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;
import com.unicom.wohome.crypto.WifiUtils;
import com.unicom.wohome.ui.HintPopupWindow;

public class QihooBindStep2WifiInfo extends Activity implements TextWatcher, View.OnClickListener {

	private EditText ssidEdit;
	private EditText passwordEdit;
	private Button nextButton;
	private TextView tipView;
	private TextView hidePwdView;
	private View backView;
	/**
	 * Replaced in initViews by the intent's device_id extra, so it becomes null when that extra is
	 * absent.
	 */
	private String deviceId = "";
	/**
	 * Not used on this screen; it is only forwarded to the next step.
	 */
	private boolean reconnect;
	/**
	 * Created and started in initViews and released in onDestroy, so the prompt plays once per
	 * activity creation.
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * The dialog is not cancelable, so the user must either open settings or leave. Because
	 * onResume runs again on returning from settings, the connection check is repeated then.
	 */
	private void showWifiDialog() {
		new AlertDialog.Builder(this)
				.setTitle("需要在WiFi网络下配置")
				.setMessage("请到 设置 - WiFi 功能中开启 WiFi 并连接到网络")
				.setNegativeButton("连接到 WiFi", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// API levels above 10 open the WiFi settings screen directly, while older
						// ones fall back to the general settings screen.
						if (Build.VERSION.SDK_INT > 10) {
							startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
						} else {
							startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
						}
					}
				}).setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						// Exit reuses the back view's click handling, which finishes the activity.
						backView.performClick();
					}
				}).setCancelable(false).create().show();
	}

	private void showCameraRequirement()
	{
		HintPopupWindow hint = new HintPopupWindow(this,
				LayoutInflater.from(this).inflate(R.layout.cameratorequirement, null));
		hint.show();
	}

	private void showPasswordPopup() {
		// Passing -1 for both sizes means MATCH_PARENT, so the popup covers the whole window.
		final PopupWindow spopWindow = new PopupWindow(-1, -1);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_password, null);
		TextView continueWaitView = (TextView) contentView.findViewById(R.id.tv_continuewait);
		TextView quitView = (TextView) contentView.findViewById(R.id.tv_quit);
		continueWaitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Continuing only closes the popup, leaving the user here to type a password.
				spopWindow.dismiss();
			}
		});
		quitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Quitting proceeds with the empty password, building the same intent as the Next
				// button. The popup is not dismissed before the next activity starts.
				Intent intent = new Intent(QihooBindStep2WifiInfo.this, QihooBindStep3ConfigWithSound.class);
				intent.putExtra("SSID", ssidEdit.getText().toString());
				intent.putExtra("SSID_PWD", passwordEdit.getText().toString());
				intent.putExtra("device_id", deviceId);
				intent.putExtra("reconnect", reconnect);
				startActivity(intent);
			}
		});
		spopWindow.setContentView(contentView);
		// A background drawable together with focusability lets the popup receive touches and key
		// events.
		spopWindow.setBackgroundDrawable(new ColorDrawable());
		spopWindow.setFocusable(true);
		// Gravity 17 is CENTER.
		spopWindow.showAtLocation(contentView, 17, 0, 0);
	}

	private void updateNextButton() {
		String currentSsid = WifiUtils.getWifiSsid(this);
		String pwd = passwordEdit.getText().toString();
		String name = ssidEdit.getText().toString();

		TextUtils.isEmpty(currentSsid);
		TextUtils.isEmpty(pwd);
		// Only the network name decides whether the button is usable
		boolean nameEmpty = TextUtils.isEmpty(name);
		// Because setText in onResume also fires onTextChanged, the disconnected placeholder text
		// counts as a non-empty name and enables the button.
		if (nameEmpty)
			nextButton.setBackgroundResource(R.drawable.camera_button_disabled);
		else
			nextButton.setBackgroundResource(R.drawable.btncamera_selector);
		if (nextButton != null) {
			nextButton.setEnabled(!nameEmpty);
		}
	}

	private void initViews() {
		deviceId = this.getIntent().getStringExtra("device_id");
		reconnect = this.getIntent().getBooleanExtra("reconnect", false);
		backView = findViewById(R.id.backIv);
		nextButton = (Button) findViewById(R.id.btnNext1);
		ssidEdit = (EditText) findViewById(R.id.accountEdt);
		passwordEdit = (EditText) findViewById(R.id.edtPassword);
		hidePwdView = (TextView) findViewById(R.id.tv_hidepwd);
		tipView = (TextView) findViewById(R.id.tv_tip);

		tipView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		ssidEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);
		hidePwdView.setOnClickListener(this);

		// MediaPlayer.create returns an already prepared player, so start can be called at once.
		mediaPlayer = MediaPlayer.create(QihooBindStep2WifiInfo.this, R.raw.input_wifi);
		mediaPlayer.start();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext1:
			// Only an exactly empty password diverts to the popup; a password of spaces goes
			// straight on.
			if ("".equals(passwordEdit.getText().toString())) {
				showPasswordPopup();
			} else {
				Intent intent = new Intent(QihooBindStep2WifiInfo.this, QihooBindStep3ConfigWithSound.class);
				intent.putExtra("SSID", ssidEdit.getText().toString());
				intent.putExtra("SSID_PWD", passwordEdit.getText().toString());
				intent.putExtra("device_id", deviceId);
				intent.putExtra("reconnect", reconnect);
				startActivity(intent);
			}
			break;
		case R.id.backIv:
			finish();
			break;
		case R.id.tv_hidepwd:
			// 129 is text class plus password variation (0x01 | 0x80), so the field is masked; any
			// other type, including the visible-password value 0x91, is switched back to masked.
			if (passwordEdit.getInputType() == 129) {
				passwordEdit.setInputType(0x91);
				hidePwdView.setText("隐藏密码");
			} else {
				hidePwdView.setText("显示密码");
				passwordEdit.setInputType(129);
			}
			break;
		case R.id.tv_tip:
			showCameraRequirement();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qihu_auto_wifi_network_config);

		QihooApplication.getInstance().gatherActivities(this);

		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops playback only if it is still running, then frees the player in every case.
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a network change made while away is reflected in the name
		// field.
		if (!WifiUtils.isWifiConnected(this)) {
			ssidEdit.setText("未连接 WiFi");
			showWifiDialog();
		} else {
			ssidEdit.setText(WifiUtils.getWifiSsid(this));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both edit fields register this activity as their watcher, so typing in either one
		// re-checks the button.
		updateNextButton();
	}
}
