/*
 * Runs each plugin-screen network request and turns the replies into calls on the attached View2.
 * Each public method returns at once if no view is attached. Otherwise it subscribes to a
 * PluginApiClient observable on the io scheduler, delivers results on the Android main thread, and
 * registers the subscription through addSubscription. All errors take the same route:
 * ConnectException goes to showNetworkException, SocketTimeoutException to showNetworkTimeout, and
 * anything else to showNetworkError. List replies pass the bean on for code "0001". Raw-body
 * replies pass "1" for "0001" and the server message for "0002". Any other code becomes
 * showNetworkError.
 */
package com.zalvivex.hebei.components.plugin.presenter;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.components.plugin.api.PluginApiClient;
import com.zalvivex.hebei.components.plugin.bean.AllFreePluginBean;
import com.zalvivex.hebei.util.AppUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PluginPresenter extends BasePresenter<PluginContract.View2> implements PluginContract.Presenter<PluginContract.View2>{

    /**
     * The only dependency, supplied through the constructor by PluginPresenterFactory.
     */
    PluginApiClient pluginModel;
    private String pluginName = "";
    private String pluginId = "";
    private String pluginState = "";

    public PluginPresenter(PluginApiClient pluginModel) {
        this.pluginModel = pluginModel;
    }

    //查看所有插件
    public void loadPluginList(String phone, String code, String token, String appId, String category){
        // Without an attached view, no request is made and nothing is reported.
        if (view == null) {
            return;
        }
        // The api call only builds the observable. Schedulers.io moves the request off the calling
        // thread, and AndroidSchedulers.mainThread moves every callback below onto the UI thread,
        // where view methods may be called.
        addSubscription(pluginModel.getPluginCenterList(phone, code, token, appId, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllFreePluginBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // In RxJava an error ends the stream, so onNext is not called after this. Only
                    // the exception type picks the message shown.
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
                    public void onNext(AllFreePluginBean properyObject) {
                        handlePluginBean(properyObject);
                    }

                    private void handlePluginBean(AllFreePluginBean bean){
                        // The "0001" test decides whether the list reaches the view. A null bean
                        // or any other code shows the generic network error, with no server
                        // message.
                        if(bean!=null && (bean.getCode()).equals("0001")){
                            view.showPluginInfo(bean);
                        }else{
                            view.showNetworkError();
                        }
                    }
                }));
    }

    //查询已安装的插件列表
    public void installPlugin(String phone, String code, String token, String appId, String state ){
        if (view == null){
            return;
        }
        // Fetches the user's plugin list through getUserPluginList and passes the state argument
        // along. Nothing is installed here.
        addSubscription(pluginModel.getUserPluginList(phone, code, token, appId, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllFreePluginBean>() {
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
                    public void onNext(AllFreePluginBean propertyJsonObject) {
                        handleInstalledBean(propertyJsonObject);
                    }

                    private void handleInstalledBean(AllFreePluginBean bean){
                        // Unlike the catalogue load, a "0001" reply here also calls hideLoading
                        // after showing the list. On any other code hideLoading is not called.
                        if(bean!=null && (bean.getCode()).equals("0001")){
                            view.showInstalledPlugin(bean);
                            view.hideLoading();
                        }else{
                            view.showNetworkError();
                        }
                    }
                }));
    }

    //安装插件
    public void submitPluginOrder(String phone, String code, String token, String pluginId, String pluginName){
        if (view == null){
            return;
        }

        // This is the method that calls installPlugin on the API. The reply is a raw ResponseBody
        // parsed by hand instead of a bean.
        addSubscription(pluginModel.installPlugin(phone, code, token, pluginId, pluginName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody orderBody) {
                        handleOrderBody(orderBody);
                    }

                    private void handleOrderBody(ResponseBody orderBody){
                        try{
                            // string() reads the whole body, and OkHttp allows that only once, so
                            // the text is kept in orderStr. Read or JSON failures go to the catch
                            // below.
                            String orderStr = orderBody.string();
                            if(orderStr != null && !AppUtils.isEmptyString(orderStr)){
                                JSONObject orderJson = new JSONObject(orderStr);
                                // optString returns "" for a missing key, so a body without "code"
                                // lands in the final else.
                                String result = orderJson.optString("code");
                                String message = orderJson.optString("message");
                                // Example: {"code":"0001"} gives showResult("1"), and
                                // {"code":"0002","message":"m"} gives showResult("m"). The view
                                // tells the two apart only by the text "1".
                                if(result.equals("0001")){
                                    view.showResult("1");
                                }else if(result.equals("0002")){
                                    view.showResult( message);
                                }else{
                                    view.showNetworkError();
                                }
                            }else{
                                view.showNetworkError();
                            }
                        }catch (Exception e){
                            // A malformed body, a failed read, or any other exception in parsing
                            // is reported the same way as an unknown code.
                            e.printStackTrace();
                            view.showNetworkError();
                        }

                    }
                }));
    }

    //查询进度
    public void queryProgress(String phone, String code, String token, String pluginId){
        if(view == null){
            return;
        }
        // Makes one progress request per call for the given pluginId; any repetition must come
        // from the caller.
        addSubscription(pluginModel.getUserInstallInfo(phone, code, token, pluginId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody responseBody) {
                        handleProgressBody(responseBody);
                    }

                    private void handleProgressBody(ResponseBody responseBody){
                        try{
                            String progressStr = responseBody.string();
                            if(progressStr != null && !AppUtils.isEmptyString(progressStr)){
                                JSONObject progressJson = new JSONObject(progressStr);
                                String result = progressJson.optString("code");
                                String message = progressJson.optString("message");
                                if(result.equals("0001")){
                                    // getJSONObject throws JSONException when "data" is absent or
                                    // not an object, and the catch turns that into
                                    // showNetworkError.
                                    JSONObject dataObject = progressJson.getJSONObject("data");
                                    if(dataObject!=null){
                                        String state = dataObject.optString("state");
                                        // optDouble yields NaN when "percent" is missing or not
                                        // numeric, and that NaN is passed on. Example:
                                        // {"code":"0001","data":{"state":"s","percent":40}} gives
                                        // showInstallProgress("1","s",40.0).
                                        double percent = dataObject.optDouble("percent");
                                        view.showInstallProgress("1", state, percent);
                                    }
                                }else if(result.equals("0002")){
                                    // For "0002", the server message travels in the code argument,
                                    // with an empty state and 0 percent. The view separates the
                                    // cases by whether code is "1".
                                    view.showInstallProgress(message, "", 0);
                                }else{
                                    view.showNetworkError();
                                }
                            }else{
                                view.showNetworkError();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            view.showNetworkError();
                        }

                    }

                }));
    }

    //卸载，开启，停止
    public void controlPlugin(String phone, String code, String token, String pluginId, String action){
        if(view == null){
            return;
        }
        // One endpoint serves all three actions. uninstallPlugin receives the action string, and
        // the reply handler picks the view callback from that same string.
        addSubscription(pluginModel.uninstallPlugin(phone, code, token, pluginId, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody responseBody) {
                        handleControlBody(responseBody);
                    }

                    private void handleControlBody(ResponseBody responseBody){
                        try{
                            String uninstallStr = responseBody.string();
                            if(uninstallStr != null && !AppUtils.isEmptyString(uninstallStr)){
                                JSONObject uninstallJson = new JSONObject(uninstallStr);
                                String result = uninstallJson.optString("code");
                                String message = uninstallJson.optString("message");
                                // action is compared case-sensitively with "Uninstall", "Start"
                                // and "Stop". Any other value parses the body but calls no view
                                // method. A null action throws inside the try and ends in
                                // showNetworkError.
                                if(action.equals("Uninstall")) {
                                    if (result.equals("0001")) {
                                        view.showUninstallResult("1");
                                    } else if (result.equals("0002")) {
                                        view.showUninstallResult(message);
                                    } else {
                                        view.showNetworkError();
                                    }
                                }else if(action.equals("Start")){
                                    if (result.equals("0001")) {
                                        view.showStartResult("1");
                                    } else if (result.equals("0002")) {
                                        view.showStartResult(message);
                                    } else {
                                        view.showNetworkError();
                                    }
                                }else if(action.equals("Stop")){
                                    if (result.equals("0001")) {
                                        view.showStopResult("1");
                                    } else if (result.equals("0002")) {
                                        view.showStopResult(message);
                                    } else {
                                        view.showNetworkError();
                                    }
                                }
                            }else{
                                view.showNetworkError();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
    }

    //查询状态
    public void queryStatus(String phone, String code, String token){
        if(view == null){
            return;
        }
        // The status query sends only phone, code and token; no plugin id is involved.
        addSubscription(pluginModel.getPluginInfo(phone, code, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                    public void onNext(ResponseBody responseBody) {
                        handleStatusBody(responseBody);
                    }

                    private void handleStatusBody(ResponseBody responseBody){
                        try{
                            String statusStr = responseBody.string();
                            if(statusStr != null && !AppUtils.isEmptyString(statusStr)){
                                JSONObject statusJson = new JSONObject(statusStr);
                                String result = statusJson.optString("code");
                                String message = statusJson.optString("message");
                                // Uses the same mapping as the install reply: "1" for "0001", the
                                // message for "0002", and the network error otherwise. Other
                                // fields in the body are ignored.
                                if(result.equals("0001")){
                                    view.showStatusResult("1");
                                }else if(result.equals("0002")){
                                    view.showStatusResult(message);
                                }else{
                                    view.showNetworkError();
                                }
                            }else{
                                view.showNetworkError();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            view.showNetworkError();
                        }
                    }
                }));
    }

}
