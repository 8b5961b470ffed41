/*
 * Triggers a local recovery on the gateway by one of two routes, picked by the stored "Local"
 * login value. When it is "true", the command goes over a raw socket: handler message 2 opens the
 * connection, the connect callback posts message 0 to send HG_LOCAL_RECOVERY, reply chunks collect
 * in buffer, and a chunk containing "}" posts message 1 to parse them. Otherwise the GatewayApi
 * call runs on the io scheduler and its body is parsed on the main thread. Both routes end in
 * view.setToggleState(true) when Status is "0", or in one of the view's error methods.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LocalRecoveryPresenter extends BasePresenter<ToggleStateContract.View2>
		implements ToggleStateContract.Presenter<ToggleStateContract.View2> {
	
	/**
	 * Set by the constructor and used only on the remote route.
	 */
	GatewayApi service;
	/**
	 * Collects socket reply chunks, because one reply may arrive in several onMessage calls;
	 * startRecovery clears it so an earlier reply is not parsed again.
	 */
	private String buffer = "";
	// local command to run once the socket is connected; 1 = recovery
	private int mode;
	
	public LocalRecoveryPresenter(GatewayApi service) {
		this.service = service;
	}
	
	public void startRecovery() {
		if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
			// mode must be set before message 2 is posted, because the connect callback's message
			// 0 reads it to decide which command to send.
			mode = 1;
			buffer = "";
			handler.sendEmptyMessage(2);
		} else {
			// With no view attached, the remote route makes no request at all.
			if (view != null) {
				addSubscription(service.localRecovery()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								new Subscriber() {
									@Override
									public void onCompleted() {
									
									}
									
									@Override
									public void onError(Throwable e) {
										// ConnectException and SocketTimeoutException each get
										// their own view message; every other failure is shown as
										// a generic network error.
										if (e instanceof ConnectException) {
											view.showNetworkException();
										} else if (e instanceof SocketTimeoutException) {
											view.showNetworkTimeout();
										} else {
											view.showNetworkError();
										}
									}
									
									@Override
									public void onNext(Object object) {
										handleResponse((ResponseBody) object);
									}
									
									public void handleResponse(ResponseBody response) {
										try {
											String result = response.string();
											// An empty body is treated as a failure, in the same
											// way as a non-zero Status.
											if (response == null || AppUtils.isEmptyString(result)) {
												view.showNetworkError();
												return;
											}
											// When parseParameter yields null, the loading state
											// is hidden and no error is shown.
											String resp = EquipmentPresenter.parseParameter(result);
											if (resp != null) {
												JSONObject obj = new JSONObject(resp);
												if (obj.optString("Status").equals("0")) {
													view.setToggleState(true);
												} else {
													view.showNetworkError();
												}
											} else {
												view.hideLoading();
											}
										} catch (Exception e) {
											e.printStackTrace();
											view.showNetworkError();
										}
									}
								}
                             ));
			}
		}
	}
	
	/**
	 * The SequenceId is fixed, and the Token is read from storage each time a command is built.
	 */
	private void sendRecoveryCommand() {
		Map<String, Object> map = new HashMap<>();
		map.put("CmdType", "HG_LOCAL_RECOVERY");
		map.put("SequenceId", "0x00000001");
		map.put("Token", RpcMessages.getToken(storage));
		RpcMessages.sendRequest(socketClient, map);
	}
	
	// 0: socket connected, 1: full response received, 2: (re)connect to the gateway
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The no-argument Handler runs on the Looper of the thread that created it, so the
			// socket callbacks that post here are handled on that thread and not inside the
			// callback.
			switch (msg.what) {
				case 0:
					if (mode == 1) {
						sendRecoveryCommand();
					}
					break;
				case 1:
					if (mode == 1) {
						parseRecoveryResult(buffer);
					}
					break;
				case 2:
					// An open connection is closed and opened again, so each command starts on a
					// fresh connection and triggers a fresh onConnected.
					if (!socketClient.isConnected()) {
						socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
					} else {
						socketClient.disconnect();
						socketClient.connect(RpcMessages.getGatewayIp(storage), 17999);
					}
					break;
			}
		}
	};
	
	/**
	 * A JSON reply with Status "0" sets the toggle, and any other Status shows an error. A reply
	 * that is not a JSON object throws JSONException; for example, resp "1" leads to
	 * showLocalAuthError("1"). Non-JSON values other than "0", "1" or "2" only print the stack
	 * trace.
	 */
	private void parseRecoveryResult(String str) {
		if (view != null) {
			String resp = RpcMessages.parseResponse(str);
			if (resp != null && !AppUtils.isEmptyString(resp)) {
				try {
					JSONObject obj = new JSONObject(resp);
					if (obj.optString("Status").equals("0")) {
						view.setToggleState(true);
					} else {
						view.showNetworkError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (resp.equals("0")) {
						view.showLocalAuthError("0");
					} else if (resp.equals("1")) {
						view.showLocalAuthError("1");
					} else if (resp.equals("2")) {
						view.showLocalAuthError("2");
					}
				}
			} else {
				view.showNetworkError();
			}
		}
	}
	
	/**
	 * Socket callbacks are turned into handler messages: 0 after a connect, 1 once a complete
	 * reply has arrived.
	 */
	private SocketThread socketClient = new SocketThread() {
		@Override
		public void onConnected() {
			Log.d("OpenWrt", "connectSuccess");
			handler.sendEmptyMessage(0);
		}
		
		@Override
		public void onSent(String msg) {
			Log.d("OpenWrt", msg);
		}
		
		@Override
		public void onMessage(String msg) {
			Log.d("OpenWrt", msg);
			buffer += msg;
			// The first chunk containing "}" is taken as the end of the reply. For example, chunks
			// {"Status": and "0"} post message 1 only after the second chunk; the socket is then
			// closed.
			if (msg.contains("}")) {
				handler.sendEmptyMessage(1);
				if (socketClient.isConnected()) {
					socketClient.disconnect();
				}
			}
		}
		
		@Override
		public void onConnectFailed() {
			// A failed connect and a socket error show two different view messages.
			Log.d("OpenWrt", "connectTimeOut");
			if (view != null) {
				view.showWifiTimeout();
			}
		}
		
		@Override
		public void onError() {
			Log.d("OpenWrt", "connectFalied");
			if (view != null) {
				view.showTimeout();
			}
		}
		
		@Override
		public void onDisconnected() {
			Log.d("OpenWrt", "connectBreak");
		}
	};
}
