/*
 * Shows one web page in a WebView, chosen by the "type" argument, with a progress bar and
 * title-bar controls. onCreateView maps the type to a URL and activity title, configures the
 * WebView settings, sets up the title bar, queues the load with post, and attaches clients that
 * drive the progress bar and hand payment-app links to an external app. The left title button and
 * the back key step through WebView history before popping the fragment. The close text asks to
 * exit the app when this is the last back-stack entry. onDestroyView clears cookies, cache and
 * callbacks, then destroys the WebView before unbinding the views.
 */
package com.zalvivex.hebei.components.wisdom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.ActivityStack;
import com.zalvivex.hebei.base.BaseActivity;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;

import java.util.TimerTask;

/**
  * 智慧页面Fragment
  */
public class WisdomH5Fragment extends NetworkFragment{

    @Bind(R.id.h5_webview)
    WebView webview;
    @Bind(R.id.h5_pg)
    ProgressBar progressBar;

    /**
     * Ends with a query key; onCreateView appends the stored username as its value.
     */
    private String yunyiUrl = "http://camera.example/?phone=";
    private String wjzgUrl = "http://home.example";
    private String portalUrl = "http://portal.example/pc/page/client/index.html";
    private String emailUrl = "http://mail.example/app/about/index.html?channel=web_login_textdl";
    private String tvUrl = "http://tv.example/display/main.jsp?channel=home";
    private String trafficUrl = "http://bank.example/public/download/download.html";
    private String mengUrl = "http://shop.example/html/index.html";

    /**
     * Stays the page to load when the type argument is missing or matches none of the known
     * values.
     */
    private String currentUrl = wjzgUrl;
    private String pageType = "";
    private AlertDialogBuilder dialog;
    //连接超时10分钟
    private long timeoutMillis = 1000*60*10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills webview and progressBar, which every
        // step below uses.
        View view = View.inflate(context, R.layout.fragment_wisdomh5, null);
        ButterKnife.bind(this,view);

        // getArguments must be non-null; a missing "type" key leaves pageType null, which every
        // check below guards against, so currentUrl keeps its default.
        pageType = getArguments().getString("type");

        if(pageType!=null&&pageType.equals("urlcamera")){
            // Example: a stored username "u1" yields yunyiUrl followed by u1 as the phone
            // parameter.
            currentUrl = yunyiUrl+ storage.getLoginValue(context, "username");
            getActivity().setTitle("沃家商城");
        }else if(pageType!=null&&pageType.equals("wjzg")){
            currentUrl = wjzgUrl;
            getActivity().setTitle("沃家总管");
        }else if(pageType!=null&&pageType.equals("portal")){
            currentUrl = portalUrl;
            getActivity().setTitle("沃门户");
        }else if(pageType!=null&&pageType.equals("email")){
            currentUrl = emailUrl;
            getActivity().setTitle("沃邮箱");
        }else if(pageType!=null&&pageType.equals("tv")){
            currentUrl = tvUrl;
            getActivity().setTitle("示例手机电视");
        }else if(pageType!=null&&pageType.equals("traffic")){
            currentUrl = trafficUrl;
            getActivity().setTitle("流量银行");
        }else if(pageType!=null&&pageType.equals("meng")){
            currentUrl = mengUrl;
            getActivity().setTitle("萌咖");
        }

        // Settings are applied before the load is posted, so the first page already uses them.
        configureWebView();
        setupTitleBar();
        // post defers loadUrl until after onCreateView returns, so the chrome client, view client
        // and key listener set below are in place before the first load.
        webview.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(currentUrl);
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            //设置进度
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it at that percentage, so a new load
                // makes it visible again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TimerTask task =new TimerTask() {
                    @Override
                    public void run() {
                    }
                };
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            //加载出错时停止并清空页面
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //页面加载失败
                view.stopLoading();  // 停止加载
                // The page is stopped and blanked instead of leaving the WebView's own error page
                // showing.
                view.clearView();    // 清空WebView
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with these scheme prefixes are handed to an external app; returning true
                // stops the WebView from trying to load them itself.
                if (url.startsWith("alipays:") || url.startsWith("alipay")){
                    try {
                        // If no app handles the link, startActivity throws and the dialog offers a
                        // download page instead.
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new android.app.AlertDialog.Builder(context)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }

                    return true;
                }

                if (url.startsWith("http") || url.startsWith("https")) {
                }
                // Returning false lets the WebView load every other URL itself, http and https
                // included.
                return false;
            } });
        webview.setOnKeyListener(keyListener);

        return view;
    }

    /**
     * Requires the hosting activity to be a BaseActivity. Widens both title buttons to the x200
     * dimension, turns the left text into a close control and makes the left button navigate back.
     */
    private void setupTitleBar(){
        //修改左边titlebar大小
        ((BaseActivity) context).leftTitleBtn.setLayoutParams(new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.x200),ViewGroup.LayoutParams.MATCH_PARENT));
        //修改右边titleBar大小
        ((BaseActivity) context).rightTitleBtn.setLayoutParams(new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.x200),ViewGroup.LayoutParams.MATCH_PARENT));
        //设置左边文字关闭btn
        ((BaseActivity)context).leftBtnText.setVisibility(View.VISIBLE);
        ((BaseActivity)context).leftBtnText.setText("关闭");
        ((BaseActivity)context).leftBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the activity's back key: with one or fewer back-stack entries,
                // closing means leaving the app; otherwise this fragment is popped.
                if (((BaseActivity) context).getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    final AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    builder.title("信息提示").content("确认退出程序?").style(1)
                            .showAnim(netHelper).btnText(new String[]{"取消", "确定"}).show();
                    builder.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
                        @Override
                        public void onBtnClick() {
                            builder.dismiss();
                        }
                    }, new DialogButtonListener() {
                        @Override
                        public void onBtnClick() {
                            builder.dismiss();
                            // Push teardown failures are swallowed so exitApp still runs.
                            try {
                                //当程序退出，极光推送的通知设置为空
                                JPushInterface.setAlias(context, "", null);
                                storage.writeLoginValue(context,"JPushAlias","false");
                                JPushInterface.stopPush(context);
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            ActivityStack.getInstance().exitApp((Context) context);
                        }
                    }});

                } else {
                    ((BaseActivity) context).getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        //titlebar按钮显示和点击事件
        ((BaseActivity) context).leftTitleBtn.setVisibility(View.VISIBLE);
        ((BaseActivity) context).rightTitleBtn.setVisibility(View.VISIBLE);

        ((BaseActivity) context).leftTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebView history is used first; the fragment is popped only when there is no
                // earlier page.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    ((BaseActivity) context).getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });
    }

    /**
     * Shows load-result dialogs on the thread that created the fragment. what 1 is a load failure,
     * 3 checks progress, and 2 is a timeout; the OK button of both dialogs pops the fragment. Both
     * cases assign the shared dialog field, so a later message replaces the reference to an
     * earlier dialog.
     */
    protected Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //连接失败
                    dialog = new AlertDialogBuilder(context);
                    dialog.content("加载失败")
                        .style(1)
                        .showAnim(netHelper)
                        .btnNum(1)
                        .btnText(new String[] { "确定", "" }).show();
                    // btnNum(1) gives a single button, so only one listener is supplied.
                    dialog.setOnBtnClickListener(new DialogButtonListener[] { new DialogButtonListener() {
                        @Override
                        public void onBtnClick() {
                           dialog.dismiss();
                            ((BaseActivity)context).getSupportFragmentManager().popBackStackImmediate();
                        }
                    } });
                    break;
                // Example: progress at 60 when message 3 arrives sends message 2 and the timeout
                // dialog appears; at 100 nothing happens.
                case 3:
                    //判断连接是否完成
                    if (progressBar.getProgress()<100){
                        Message message=new Message();
                        message.what=2;
                        messageHandler.sendMessage(message);
                    }
                    break;
                case 2:
                    //连接超时
                    dialog = new AlertDialogBuilder(context);
                    dialog.content("加载超时")
                            .style(1)
                            .showAnim(netHelper)
                            .btnNum(1)
                            .btnText(new String[] { "确定", "" }).show();
                    dialog.setOnBtnClickListener(new DialogButtonListener[] { new DialogButtonListener() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            ((BaseActivity)context).getSupportFragmentManager().popBackStackImmediate();
                        }
                    } });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * JavaScript and DOM storage are enabled for the pages' scripts. LOAD_CACHE_ELSE_NETWORK
     * serves a cached copy, even an expired one, before going to the network.
     */
    private void configureWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        //滚动条覆盖在内容内侧
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 自动加载图片
        webview.getSettings().setLoadsImagesAutomatically(true);
        // 开启Application Caches
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // 设置缓存模式
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
       // 应用缓存最大容量，以bytes为单位
       webview.getSettings().setAppCacheMaxSize(10 * 1024 * 1024);
       //是否可以访问本地文件
       webview.getSettings().setAllowFileAccess(true);
       //插件支持
       webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets page scripts open windows without a user gesture.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //开启优先加载
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


    }

    /**
     * Consumes back only while the WebView has history; otherwise it returns false and leaves the
     * key to other handlers, such as the activity's onKeyDown.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (i == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
                webview.goBack();
                return true;
            }
            return false;
        }
    };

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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Re-applied on every resume so the back image shows and the bottom tabs stay hidden while
     * this page is on top; getActivity must be a BaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) getActivity()).leftBtnImage.setVisibility(View.VISIBLE);
        ((BaseActivity) getActivity()).leftBtnImage.setBackgroundResource(R.mipmap.btn_back);
        //隐藏tab
        ((BaseActivity) getActivity()).tabsLayout.setVisibility(View.GONE);
        ((BaseActivity) getActivity()).tabsShadow.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //清除Cookie
        CookieSyncManager.createInstance(context);
        // CookieSyncManager.createInstance has to run before getInstance; the sync afterwards
        // flushes the cookie removal.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        //解除WebView回调
        webview.setWebChromeClient(null);
        // Callbacks are detached before destroy so no progress or navigation callback reaches
        // progressBar after the views are unbound.
        webview.setWebViewClient(null);
        webview.getSettings().setJavaScriptEnabled(false);
        // 清空缓存
        webview.clearCache(true);
        webview.stopLoading();
        // destroy is the last WebView call; ButterKnife.unbind then nulls both fields, so neither
        // view may be used after this point.
        webview.destroy();
        ButterKnife.unbind(this);
    }
}
