/*
 * Shows a connecting screen with a sixty-second countdown while a background thread asks
 * CameraCmdApi, every five seconds, whether a camera using the given waveId has come online. A
 * countdown thread lowers the shared countdown once a second and sends message 1 to the handler,
 * which updates the text and, when countdown reaches 0, picks the outcome. With no serial found it
 * shows a failure popup. With serials and no device_id extra it opens the camera selection step.
 * With reconnect set it closes the whole flow. The poll thread clears polling and sends message 1
 * again if it ends after the countdown, so the outcome is decided only once polling is over.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.jiasdk.entity.BindResult;
import com.qihoo.jiasdk.play.CameraCmdApi;
import com.unicom.wohome.QihooApplication;
import com.unicom.wohome.R;

import java.util.ArrayList;

public class QihooBindStep4Connect extends Activity implements View.OnClickListener {
	
	
	private ImageView progressImage;
	private ImageView backImage;
	private TextView countdownText;

	/**
	 * Shared by the countdown thread, the poll loop and the handler; both loops stop once it
	 * reaches 0, and the handler acts only at 0.
	 */
	private int countdown = 60;//倒计时
	/**
	 * Set when polling starts, so the poll loop also stops after sixty seconds of wall time even
	 * if the countdown lags.
	 */
	private long startTime;
	
	private String waveId = "";
	/**
	 * Serials of cameras reported online; still empty when the countdown ends means the search
	 * failed.
	 */
	private ArrayList<String> snList = new ArrayList<String>();
	/**
	 * Null when the intent has no "device_id" extra; null together with a found serial leads to
	 * the selection step.
	 */
	private String deviceId = "";
	private boolean reconnect;
	
	/**
	 * Full-screen popup: re-add goes back to step one with CLEAR_TOP, so the later bind screens
	 * above it are removed; back-home closes every gathered activity.
	 */
	@SuppressWarnings("deprecation")
	private void showSearchFailPopup() {
		
		final PopupWindow popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		View view = (View) LayoutInflater.from(QihooBindStep4Connect.this).inflate(
				R.layout.pop_searchfail, null);
		
		TextView backHomeText = (TextView)view.findViewById(R.id.tv_backhome);
		Button revalueBtn = (Button)view.findViewById(R.id.btn_readd);
		revalueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(QihooBindStep4Connect.this, QihooBindStep1Rest.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				QihooBindStep4Connect.this.startActivity(intent);	
			}
		});

		
		backHomeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QihooApplication.getInstance().finishActivities();
			}
		});
		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Asks before leaving; continue-wait only dismisses the popup, so the countdown and polling go
	 * on.
	 */
	@SuppressWarnings("deprecation")
	private void showQuitDialog2() {
		
		final PopupWindow popupWindow = new PopupWindow(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		View view = (View) LayoutInflater.from(QihooBindStep4Connect.this).inflate(
				R.layout.dialog_quit, null);
		
		TextView continueWaitText = (TextView)view.findViewById(R.id.tv_continuewait);
		TextView quitText = (TextView)view.findViewById(R.id.tv_quit);
		
		continueWaitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		quitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QihooApplication.getInstance().finishActivities();
			}
		});

		popupWindow.setContentView(view);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	private void bindBackButton() {
		backImage.setOnClickListener(this);
	}


	/**
	 * Created on the main thread, so handleMessage runs there; the countdown thread sends message
	 * 1 each second, and the poll thread sends it once more if it ends after the countdown.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				countdownText.setText(countdown + "秒以后将连接成功");
				if (countdown == 0 && !QihooBindStep4Connect.this.isFinishing()) {
					
					if (snList.size() == 0) {
						// While a poll is still running the failure is held back. For example,
						// countdown hits 0 during a five-second sleep; when that poll ends with no
						// serial it clears polling and resends message 1, and the popup then
						// shows.
						if (!polling && !QihooBindStep4Connect.this.isFinishing()) {
							progressAnim.stop();
							showSearchFailPopup();
						}
					} else if (deviceId == null) {
						polling = true;
						Intent intent = new Intent(QihooBindStep4Connect.this,
								QihooBindStep5SelectCamera.class);
						intent.putStringArrayListExtra("sn_list", snList);
						QihooBindStep4Connect.this.startActivity(intent);
						QihooBindStep4Connect.this.finish();
					} else {
						// With a device_id but no reconnect flag, nothing happens and the screen
						// stays.
						if (reconnect) {
							Toast.makeText(QihooBindStep4Connect.this, "连接成功",
									Toast.LENGTH_SHORT).show();
							QihooApplication.getInstance().finishActivities();
						}
					}
					
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Decrements before sleeping, so the first message shows 59 at once; from 60 it sends 60
	 * messages, the last with countdown 0.
	 */
	private void startCountdown() {
		new Thread(new Runnable() {
			public void run() {
				while (countdown > 0) {
					countdown--;
					handler.sendEmptyMessage(1);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * True while the poll thread runs; stops a second poll thread from starting and holds back the
	 * failure popup.
	 */
	boolean polling;
	AnimationDrawable progressAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connecting);
		
		QihooApplication.getInstance().gatherActivities(this);
		initViews();
		bindBackButton();
	}

	private void initViews() {

		Intent intent = getIntent();
		waveId = intent.getStringExtra("waveId");
		deviceId = intent.getStringExtra("device_id");
		reconnect = intent.getBooleanExtra("reconnect", false);

		progressImage = (ImageView) findViewById(R.id.iv_progress);
		backImage = (ImageView) findViewById(R.id.backIv);
		countdownText = (TextView) findViewById(R.id.tv_connecting);
		// The iv_progress background must be an AnimationDrawable, or this cast throws.
		progressAnim = (AnimationDrawable) progressImage.getBackground();
		progressAnim.start();

		startCountdown();

		startCameraPolling();
	}

	public void startCameraPolling() {
		if (!polling) {
			polling = true;
			startTime = System.currentTimeMillis();

			new Thread() {
				BindResult bindResult;
				public void run() {

					// Ends on errorCode 0, countdown 0 or sixty seconds elapsed; with the
					// five-second sleep that allows at most about twelve blocking checks.
					while (countdown > 0 && System.currentTimeMillis() - startTime < 60 * 1000) {
						bindResult = CameraCmdApi.adkIfCameraActivated(waveId);
						Log.d("bind", bindResult.errorMsg != null ? bindResult.errorMsg : "未知错误");
						if (bindResult.errorCode == 0)
							break;
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					// bindResult holds the last check, and the UI changes are made on the main
					// thread.
					runOnUiThread(new Runnable() {
						public void run() {
							polling = false;
							if (bindResult.errorCode == 0) {
								Toast.makeText(QihooBindStep4Connect.this,
										"摄像头 " + bindResult.getSN() + " 上线了",
										Toast.LENGTH_LONG).show();
								snList.add(bindResult.getSN());
							} else {
								Toast.makeText(QihooBindStep4Connect.this, "超时...",
										Toast.LENGTH_LONG).show();
							}
							if (countdown == 0) {
								handler.sendEmptyMessage(1);
							}
						}
					});
				};
			}.start();
		}
	}

	@Override
	public void onBackPressed() {
		showQuitDialog2();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backIv:
			showQuitDialog2();
		break;
		}
	}

}
