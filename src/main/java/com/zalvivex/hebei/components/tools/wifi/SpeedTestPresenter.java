/*
 * Runs a gateway speed test, queries its result, lists WAN names and fetches speed test URLs. The
 * first three pick a route by the stored "Local" value: either a GatewayApi call parsed on the
 * main thread, or the gateway socket. On the socket route, mode 1, 2 or 3 selects the command to
 * send once connected and the handler used to parse the reply. fetchSpeedUrl always uses the API.
 * Only one local request can be pending at a time, because a later call changes mode (and
 * startSpeedTest changes the stored test parameters) before the earlier reply is parsed. The view
 * receives running state, speed results, WAN lists or an error message.
 */
package com.zalvivex.hebei.components.tools.wifi;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.base.MyApplication;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.components.tools.bean.NetworkSpeedBean;
import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;
import com.zalvivex.hebei.socket.SocketThread;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.util.RpcMessages;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SpeedTestPresenter extends BasePresenter<SpeedTestContract.View2>
		implements SpeedTestContract.Presenter<SpeedTestContract.View2> {
	
	/**
	 * Handler message 2 clears this before each connect, so each reply is parsed on its own.
	 */
	private String buffer = "";
	// local command to run once the socket is connected: 1 speed test, 2 result query, 3 WAN list
	private int mode;
	/**
	 * These are stored by startSpeedTest so the socket route can read them later, when the connect
	 * callback sends the command.
	 */
	private String wanName;
	private String testUrl;
	private String reportUrl;
	private String downloadUrl;
	private String testMode;
	
	/**
	 * Set by the constructor and used by every remote route.
	 */
	GatewayApi service;
	
	public SpeedTestPresenter(GatewayApi service) {
		this.service = service;
	}
	
	public void startSpeedTest(String wan, String speedTestUrl, String resultReportUrl, String downloadTestUrl, String testBasis) {
		// The parameters are stored on both routes, but only the socket route reads them back.
		wanName = wan;
		testUrl = speedTestUrl;
		reportUrl = resultReportUrl;
		downloadUrl = downloadTestUrl;
		testMode = testBasis;
		
		// mode 1 makes a later message 0 send the speed test command, and message 1 route the
		// reply to handleSpeedTestResult.
		if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
			mode = 1;
			handler.sendEmptyMessage(2);
		} else {
			if (view != null) {
				addSubscription(service.testSpeedOverServer(wanName, testUrl, reportUrl, downloadUrl, testBasis)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber() {
							@Override
							public void onCompleted() {
							
							}
							
							@Override
							public void onError(Throwable e) {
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
									// An empty body counts as "not running" rather than as a
									// network error.
									if (response == null || AppUtils.isEmptyString(result)) {
										view.setTestRunning(false);
										return;
									}
									String resp = EquipmentPresenter.parseParameter(result);
									if (resp != null) {
										JSONObject obj = new JSONObject(resp);
										// Status "0" means the gateway accepted the test and it is
										// running; any other Status reports it as not running.
										if (obj.optString("Status").equals("0")) {
											view.setTestRunning(true);
										} else {
											view.setTestRunning(false);
										}
									} else {
										view.hideLoading();
									}
								} catch (Exception e) {
									e.printStackTrace();
									view.showNetworkError();
								}
							}
						}));
			}
		}
	}
	
	/**
	 * On the local route, mode 2 pairs sendQueryStat with handleQueryResult.
	 */
	public void queryTestResult() {
		if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
			mode = 2;
			handler.sendEmptyMessage(2);
		} else {
			if (view != null) {
				addSubscription(service.querySpeedtestStat()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber() {
							@Override
							public void onCompleted() {
							
							}
							
							@Override
							public void onError(Throwable e) {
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
									if (response == null || AppUtils.isEmptyString(result)) {
										view.showNetworkError();
										return;
									}
									String resp = EquipmentPresenter.parseParameter(result);
									if (resp != null) {
										JSONObject obj = new JSONObject(resp);
										// On success the same JSON string is mapped by Gson into a
										// NetworkSpeedBean.
										if (obj.optString("Status").equals("0")) {
											Gson gson = new Gson();
											NetworkSpeedBean bean = gson.fromJson(resp, NetworkSpeedBean.class);
											view.showNetworkSpeed(bean);
										} else {
											// failcode values "1" to "4" each pick their own fixed
											// message. Any other value, including a missing key
											// (optString returns ""), gets the generic
											// query-failed text.
											String failCode;
											if (obj.optString("failcode").equals("1")) {
												failCode = "获取签约速率和下载服务器地址无响应";
											} else {
												if (obj.optString("failcode").equals("2")) {
													failCode = "下载测速过程中无响应";
												} else if (obj.optString("failcode").equals("3")) {
													failCode = "上报测试结果无响应";
												} else if (obj.optString("failcode").equals("4")) {
													failCode = "PPPoE连接或者PPPoE拨号失败";
												} else {
													failCode = "测速结果查询失败";
												}
											}
											view.showError(failCode);
										}
									} else {
										view.hideLoading();
									}
								} catch (Exception e) {
									e.printStackTrace();
									view.showNetworkError();
								}
							}
						}));
			}
		}
	}
	
	/**
	 * On the local route, mode 3 pairs sendQueryWanNum with handleWanList.
	 */
	public void queryWanList() {
		if (storage.getLoginValue(MyApplication.getAppContext(), "Local").equals("true")) {
			mode = 3;
			handler.sendEmptyMessage(2);
		} else {
			if (view != null) {
				addSubscription(service.queryWanNum()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber() {
							@Override
							public void onCompleted() {
							
							}
							
							@Override
							public void onError(Throwable e) {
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
									if (response == null || AppUtils.isEmptyString(result)) {
										view.showNetworkError();
										return;
									}
									String resp = EquipmentPresenter.parseParameter(result);
									if (resp != null) {
										JSONObject obj = new JSONObject(resp);
										if (obj.optString("Status").equals("0")) {
											String Description = obj.optString("Description");
											obj.optString("NUM");
											// WAN names are split on "/". For example, "WAN1/WAN2"
											// gives [WAN1, WAN2], and an empty Description gives a
											// list holding one empty string. Arrays.asList returns
											// a fixed-size list.
											String[] split = Description.split("/");
											List<String> wanList = Arrays.asList(split);
											view.showUrlList(wanList);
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
						}));
			}
		}
	}
	
	/**
	 * This has no local route. The subscriber receives a SpeedUrlBean directly rather than a raw
	 * body.
	 */
	public void fetchSpeedUrl(String wan) {
		if (view != null) {
			addSubscription(service.getSpeedUrl(wan)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber() {
						@Override
						public void onCompleted() {
						
						}
						
						@Override
						public void onError(Throwable e) {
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
							handleSpeedUrl((SpeedUrlBean) object);
						}
						
						public void handleSpeedUrl(SpeedUrlBean response) {
							if (response != null) {
								view.showSpeedUrl(response);
							} else {
								view.showNetworkError();
							}
						}
					}));
		}
	}
	
	/**
	 * "downloadMode" sends the WAN name and all three URLs, while "serverMode" leaves out
	 * downloadURL. Any other value sends only testMode, Source, SequenceId and Token. testMode
	 * must not be null, because equals is called on it.
	 */
	private void sendSpeedTestCommand(String wanName, String testUrl, String reportUrl, String downloadUrl, String testMode) {
		Map<String, Object> map = new HashMap<>();
		map.put("CmdType", "HTTP_SPEED_TEST_OVER_TESTSERVER");
		if (testMode.equals("downloadMode")) {
			map.put("WANName", wanName);
			map.put("testURL", testUrl);
			map.put("reportURL", reportUrl);
			map.put("downloadURL", downloadUrl);
		} else if (testMode.equals("serverMode")) {
			map.put("WANName", wanName);
			map.put("testURL", testUrl);
			map.put("reportURL", reportUrl);
		}
		map.put("testMode", testMode);
		map.put("Source", "Platform");
		map.put("SequenceId", "0x00000001");
		map.put("Token", RpcMessages.getToken(storage));
		RpcMessages.sendRequest(socketClient, map);
	}
	
	/**
	 * Mirrors the remote speed test handler. An empty or unparsable reply sets running to false,
	 * and a bare "0", "1" or "2" reply (not JSON) becomes a local auth error with that code.
	 */
	private void handleSpeedTestResult(String str) {
		if (view != null) {
			String resp = RpcMessages.parseResponse(str);
			if (resp != null && !AppUtils.isEmptyString(resp)) {
				try {
					JSONObject obj = new JSONObject(resp);
					if (obj.optString("Status").equals("0")) {
						view.setTestRunning(true);
					} else {
						view.setTestRunning(false);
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
				view.setTestRunning(false);
			}
		}
	}
	
	private void sendQueryStat() {
		Map<String, Object> map = new HashMap<>();
		map.put("CmdType", "QUERY_SPEEDTEST_STAT_OVER_TESTSERVER");
		map.put("SequenceId", "0x00000001");
		map.put("Token", RpcMessages.getToken(storage));
		RpcMessages.sendRequest(socketClient, map);
	}
	
	/**
	 * Applies the same Status and failcode rules as the remote result query, and also maps bare
	 * "0", "1" or "2" replies to local auth errors.
	 */
	private void handleQueryResult(String str) {
		if (view != null) {
			String resp = RpcMessages.parseResponse(str);
			if (resp != null && !AppUtils.isEmptyString(resp)) {
				try {
					JSONObject obj = new JSONObject(resp);
					if (obj.optString("Status").equals("0")) {
						Gson gson = new Gson();
						NetworkSpeedBean bean = gson.fromJson(resp, NetworkSpeedBean.class);
						view.showNetworkSpeed(bean);
					} else {
						String failCode;
						if (obj.optString("failcode").equals("1")) {
							failCode = "获取签约速率和下载服务器地址无响应";
						} else {
							if (obj.optString("failcode").equals("2")) {
								failCode = "下载测速过程中无响应";
							} else if (obj.optString("failcode").equals("3")) {
								failCode = "上报测试结果无响应";
							} else if (obj.optString("failcode").equals("4")) {
								failCode = "PPPoE连接或者PPPoE拨号失败";
							} else {
								failCode = "测速结果查询失败";
							}
						}
						view.showError(failCode);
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
	
	private void sendQueryWanNum() {
		Map<String, Object> map = new HashMap<>();
		map.put("CmdType", "QUERY_WAN_NUM");
		map.put("SequenceId", "0x00000001");
		map.put("Token", RpcMessages.getToken(storage));
		RpcMessages.sendRequest(socketClient, map);
	}
	
	/**
	 * Splits Description on "/" just as the remote WAN query does.
	 */
	private void handleWanList(String str) {
		if (view != null) {
			String resp = RpcMessages.parseResponse(str);
			if (resp != null && !AppUtils.isEmptyString(resp)) {
				try {
					JSONObject obj = new JSONObject(resp);
					if (obj.optString("Status").equals("0")) {
						String description = obj.optString("Description");
						obj.optString("NUM");
						String[] split = description.split("/");
						List<String> wanList = Arrays.asList(split);
						view.showUrlList(wanList);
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
	
	// 0: socket connected, 1: full response received, 2: (re)connect to the gateway
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message is handled by the branch that matches mode; a mode outside 1 to 3
			// ignores messages 0 and 1.
			switch (msg.what) {
				case 0:
					if (mode == 1) {
						sendSpeedTestCommand(wanName, testUrl, reportUrl, downloadUrl, testMode);
					} else if (mode == 2) {
						sendQueryStat();
					} else if (mode == 3) {
						sendQueryWanNum();
					}
					break;
				case 1:
					if (mode == 1) {
						handleSpeedTestResult(buffer);
					} else if (mode == 2) {
						handleQueryResult(buffer);
					} else if (mode == 3) {
						handleWanList(buffer);
					}
					break;
				case 2:
					// The buffer is cleared here, before the connect, so chunks from an earlier
					// reply cannot be added to the new one.
					buffer = "";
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
	 * Shared by all three local requests. Connect and message events come back through handler
	 * messages 0 and 1.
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
			// The first chunk containing "}" ends the reply. Message 1 then parses the whole
			// buffer and the connection is closed.
			if (msg.contains("}")) {
				handler.sendEmptyMessage(1);
				if (socketClient.isConnected()) {
					socketClient.disconnect();
				}
			}
		}
		
		@Override
		public void onConnectFailed() {
			// A failed connect shows the Wi-Fi timeout, while onError shows the general timeout.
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
