/*
 * Shows a bundled HTML agreement page in a WebView built in code, with a loading dialog while it
 * loads and a timeout guard. The progress callback, the page callbacks and a Timer task do not
 * touch the UI directly: each posts a message code to the shared handler. Code 0 dismisses the
 * loading dialog, 1 shows a load-failure alert, and 2 shows a timeout alert unless progress has
 * already reached 100. The timer field is created in onPageStarted and is cancelled by full
 * progress, by onPageFinished or by its own task.
 */
package com.zalvivex.hebei.components.login;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;

import java.util.Timer;
import java.util.TimerTask;

public class AgreementFragment extends BaseFragment {

    private Timer timer;
    private WebView webView;
    private Dialog loadingDialog6;
    private AlertDialogBuilder dialogBuilder;
    /**
     * Delay in milliseconds from page start until the timeout message is sent; 15000 gives the
     * page 15 seconds.
     */
    private long timeoutMillis = 15000;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView is the fragment's whole root view, so no layout is inflated and the inflater
        // goes unused.
        webView = new WebView(context);
        // The dialog stays up until message 0 arrives, which only happens once progress reaches
        // 100.
        loadingDialog6 = DialogUtils.showLoadingDialog(context, context.getResources().getString(R.string.network_load), false, true);
        //使用代码assets文件下的html文件，需要用file:///android_asset/开头
        webView.loadUrl("file:///android_asset/agreement.html");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page is fully loaded, so the dialog is dismissed and the timer is
                // stopped before its task can post the timeout message.
                if (newProgress >= 100) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    timer.cancel();
                    timer.purge();
                }
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A fresh Timer is created for each page start and stored in the shared field that
                // the other callbacks cancel.
                timer = new Timer();
                TimerTask tt = new TimerTask() {
                    @Override
                    public void run() {
                        // 在这里写你的超时逻辑
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                        timer.cancel();
                        timer.purge();
                    }
                };
                // The first run comes after timeoutMillis; the 1 ms period never repeats in
                // practice because the task cancels its own timer on that first run.
                timer.schedule(tt, timeoutMillis, 1);// 设定倒计时
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This only cancels the countdown; dismissing the loading dialog is left to the
                // progress callback.
                timer.cancel(); // 成功访问关闭倒计时
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loading is stopped and the view blanked before the failure alert is requested
                // through message 1.
                view.stopLoading();  // 停止加载url
                view.clearView();   // 当打开无网页面时，在当前webview显示空白页
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);

            }

            // Every link is loaded inside this same WebView, and returning true tells the WebView
            // the URL has been handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        return webView;
    }

    /**
     * Runs the UI work for the message codes posted above: 0 dismisses the dialog, 1 is load
     * failure, 2 is timeout.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog(loadingDialog6);
                    break;
                case 1:
                    dialogBuilder = new AlertDialogBuilder(context);
                    // The single OK button finishes the whole host activity, not just this
                    // fragment; the second button text is empty because btnNum is 1.
                    dialogBuilder.title("加载失败").style(1).showAnim(netHelper).dismissAnim(tipHelper).btnNum(1).btnText(new String[]{"确定", ""}).show();
                    dialogBuilder.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
                        @Override
                        public void onBtnClick() {
                            getActivity().finish();
                        }
                    }});
                    break;
                case 2:
                    // The timeout can still fire after the page has finished if the timer was not
                    // cancelled in time; in that case no alert is shown.
                    if (webView.getProgress() >= 100) {
                        break;
                    }
                    dialogBuilder = new AlertDialogBuilder(context);
                    dialogBuilder.title("加载超时").style(1).showAnim(netHelper).dismissAnim(tipHelper).btnNum(1).btnText(new String[]{"确定", ""}).show();
                    dialogBuilder.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
                        @Override
                        public void onBtnClick() {
                            getActivity().finish();
                        }
                    }});
                    break;
            }
        }

        ;
    };


    @Override
    public void onResume() {
        // Makes the host's title bar and left title button visible; the cast requires the host to
        // be a LoginActivity.
        super.onResume();
        ((LoginActivity) getActivity()).leftTitleBtn.setVisibility(View.VISIBLE);
        ((LoginActivity) getActivity()).titleBar.setVisibility(View.VISIBLE);
        getActivity().setTitle("用户协议");//设置标题
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

    }
}
