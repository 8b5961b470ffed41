package com.zalvivex.hebei.http;

import android.app.Dialog;
import android.content.Context;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.util.DialogUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Callback of HttpUtil. Every method runs on the main thread, in this order: onBefore, then
 * onResponse or onError, then onAfter. By default a loading dialog is shown in onBefore and
 * dismissed in onAfter; override onBefore to do without it.
 */
public class DialogStringCallback {
    private final Context context;
    private Dialog loadingDialog;

    public DialogStringCallback(Context context) {
        this.context = context;
    }

    /**
     * Before the request goes out: shows the loading dialog.
     */
    public void onBefore(Request request) {
        loadingDialog = DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.network_load), false, true);
    }

    /**
     * The answer arrived; response is its body text. Hands it to handleResponse.
     */
    public void onResponse(Call call, Object response) {
        handleResponse(call, (String) response);
    }

    /**
     * The body text of the answer.
     */
    public void handleResponse(Call call, String response) {
    }

    /**
     * The request failed, or the server answered with an HTTP error status.
     */
    public void onError(Call call, Exception e) {
    }

    /**
     * After onResponse or onError: dismisses the loading dialog.
     */
    public void onAfter() {
        DialogUtils.dismissDialog(loadingDialog);
    }
}
