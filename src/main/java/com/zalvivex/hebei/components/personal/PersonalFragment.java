/*
 * Shows the signed-in user's profile screen and handles its menu rows: most rows open a back-stack
 * fragment, logout clears stored login state, and the version row can download and install an
 * update. When the view is created it fills the phone text and portrait from stored login values,
 * then posts an encrypted user-info request whose reply refreshes and saves username and portrait.
 * The update path runs checkAppVersion, showUpdateDialog, checkStoragePermission (or
 * onRequestPermissionsResult), startDownload and DownloadThread, which reports to progressHandler;
 * message 2 there calls installApk. The background thread and the UI share downloadUrl,
 * downloadDir, downloadProgress and downloadCancelled.
 */
package com.zalvivex.hebei.components.personal;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.ActivityStack;
import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.components.login.LoginActivity;
import com.zalvivex.hebei.components.personal.model.SwitchState;
import com.zalvivex.hebei.config.ApiEndpoints;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.crypto.DesUtil;
import com.zalvivex.hebei.http.DialogStringCallback;
import com.zalvivex.hebei.http.HttpUtil;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.CircleImageView;
import com.zalvivex.hebei.view.dialog.AlertDialogBuilder;
import com.zalvivex.hebei.view.dialog.DialogButtonListener;
import com.zalvivex.hebei.view.dialog.effect.impl.FadeInAnimator;
import com.zalvivex.hebei.view.dialog.effect.impl.FadeOutAnimator;
import com.zalvivex.hebei.view.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description <个人信息详情服务>
 */

public class PersonalFragment extends NetworkFragment {


    @Bind(R.id.personal_phone)
    TextView mPhone;
    @Bind(R.id.my_head_portrait)
    CircleImageView mMyHeadPortrait;
    @Bind(R.id.personal_tv_faq)
    TextView personalTvFaq;
    @Bind(R.id.personal_tv_userdata)
    TextView mUserdata;
    @Bind(R.id.personal_tv_pushnotification)
    TextView mPushnotification;
    @Bind(R.id.personal_tv_msg)
    TextView mMsg;
    @Bind(R.id.personal_tv_aboutgateway)
    TextView mAboutgateway;

    @Bind(R.id.personal_tv_versionupdate)
    TextView mVersionupdate;
    @Bind(R.id.personal_tv_exitaccount)
    TextView mExitaccount;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_personal_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * These base-class hooks are left empty; this screen does its setup in onViewCreated.
     */
    @Override
    public void initView() {

    }

    @Override
    protected void injectComponent(AppComponent appComponent) {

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

    /**
     * Registers with EventBus before anything else so SwitchState events reach onEventRefreshData;
     * onDestroyView unregisters. Registering again without that unregister would make EventBus
     * throw.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // The cached username is shown only if it has exactly 11 characters; a 10- or 12-character
        // value is skipped, and mPhone keeps its layout text until loadUserInfo's reply arrives.
        if (storage.getLoginValue(context, "username") != null && storage.getLoginValue(context, "username").length() == 11) {
            mPhone.setText(storage.getLoginValue(context, "username"));
        }

        // A non-empty cached headPortrait goes to loadHeadPortrait, while an empty or missing one
        // goes to loadDefaultHeadPortrait.
        String headPortrait = storage.getLoginValue(context, "headPortrait");
        if (!AppUtils.isEmptyString(headPortrait)) {
            loadHeadPortrait(headPortrait);
        } else {
            loadDefaultHeadPortrait();
        }
        loadUserInfo();
    }

    /**
     * Decides whether the update download can start now or must wait for a permission answer.
     * Below API 23 there are no runtime permissions, so it downloads at once. On 23 and up, a
     * missing WRITE_EXTERNAL_STORAGE grant requests both storage permissions under code 101. If it
     * is granted, AppOpsManager is also asked about the read-storage op: a result of 1
     * (MODE_IGNORED) requests again, and anything else downloads.
     */
    public void checkStoragePermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (Build.VERSION.SDK_INT >= 23) {
            int isAllGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isAllGranted != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which starts the download for
                // code 101.
                requestPermissions(permissions, 101);
            } else {
                AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                boolean isPermit = appOpsManager.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE, android.os.Process.myUid(), getActivity().getPackageName()) == 1;
                if (isPermit) {
                    requestPermissions(permissions, 101);
                } else {
                    startDownload();
                }
            }
        } else {
            startDownload();
        }
    }

    @Subscribe
    public void onEventRefreshData(SwitchState switchState) {
        if (switchState.getEnabled()) {
            String headPortrait = storage.getLoginValue(context, "headPortrait");
            if (!AppUtils.isEmptyString(headPortrait)) {
                loadHeadPortrait(headPortrait);
            } else {
                loadDefaultHeadPortrait();
            }
        }
    }

    @Override
    public void onResume() {
        // Casts the host to PersonalActivity, so this fragment only works inside that activity.
        // Every resume, including a return from a back-stack fragment, restores the close icon and
        // the empty title.
        super.onResume();
        ((PersonalActivity) getActivity()).leftBtnImage.setBackgroundResource(R.mipmap.btn_close);
        getActivity().setTitle("");
    }

    /**
     * Builds {"username": stored username} as JSON, encrypts its bytes with DesUtil.encrypt3des
     * and Base64-encodes the result. It then posts {"P": that text} to userInfoUrl;
     * handleUserInfoResponse does the rest.
     */
    private void loadUserInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", storage.getLoginValue(context, "username"));
        String cryptParam1 = new JSONObject(params).toString();
        // NO_WRAP keeps line breaks out of the Base64 text that goes into the JSON body.
        String resultMaps = Base64.encodeToString(DesUtil.encrypt3des(cryptParam1.getBytes()), Base64.NO_WRAP);
        Map<String, Object> mPara = new HashMap<>();
        mPara.put("P", resultMaps);
        JSONObject jsonObject = new JSONObject(mPara);
        HttpUtil.postJson(ApiEndpoints.userInfoUrl, jsonObject.toString(), new DialogStringCallback(context) {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void handleResponse(Call call, String response) {
                // Removes every backslash before parsing, so an escaped reply such as
                // {\"code\":\"0001\"} becomes {"code":"0001"}. Backslashes inside values are
                // removed as well.
                response = response.replace("\\", "");
                Log.d("onError--------->", response);
                handleUserInfoResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("onError--------->", e.toString());
                // A failed request only resets the portrait to the default; no message is shown.
                loadDefaultHeadPortrait();
            }
        });

    }

    /**
     * Any code other than "0001" sets the default portrait, shows either the server's message or a
     * generic network error, and stops. getString throws JSONException when a key is missing; that
     * is caught below and only printed, so a reply without code or data changes nothing.
     */
    private void handleUserInfoResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("code") == null
                    || !jsonObject.getString("code").equals("0001")) {
                loadDefaultHeadPortrait();
                if (!AppUtils.isEmptyString(jsonObject.optString("message"))) {
                    ToastUtils.show(context, jsonObject.optString("message"));
                } else {
                    showNetworkError();
                }
                return;
            }

            JSONObject data = jsonObject.getJSONObject("data");
            // mPhone is null once the view is destroyed, so a reply that arrives late saves
            // nothing.
            if (mPhone != null && data != null) {
                if (data.getString("username") != null) {
                    // Stamps headPortraitTime with the current time, then shows and saves the
                    // username and portrait. An empty portrait also resets the view to the
                    // default, and the empty value is still stored, so the next onViewCreated
                    // takes the default branch too.
                    storage.saveLoginValue(context, "headPortraitTime", String.valueOf(System.currentTimeMillis()));
                    mPhone.setText(data.getString("username"));
                    if (AppUtils.isEmptyString(data.optString("headPortrait"))) {
                        loadDefaultHeadPortrait();
                    }
                    storage.saveLoginValue(context, "username", data.getString("username"));
                    storage.saveLoginValue(context, "headPortrait", data.optString("headPortrait"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadHeadPortrait(String headPortrait) {
    }

    private void loadDefaultHeadPortrait() {
    }

    @OnClick({R.id.personal_tv_faq, R.id.personal_tv_exitaccount, R.id.personal_tv_userdata,
            R.id.personal_tv_pushnotification, R.id.personal_tv_msg, R.id.personal_tv_aboutgateway, R.id.personal_tv_versionupdate})
    public void onClick(View view) {
        // Each navigation row replaces the content of base_fl_continer with a new fragment and
        // adds it to the back stack under its class name, so Back returns to this screen. The
        // transaction field is reassigned from the host's support fragment manager on each click.
        switch (view.getId()) {
            case R.id.personal_tv_faq:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new FaqFragment())
                        .addToBackStack("FaqFragment").commit();
                break;
            case R.id.personal_tv_pushnotification:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new PushNoticeFragment())
                        .addToBackStack("PushNoticeFragment").commit();
                break;
            case R.id.personal_tv_userdata:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new UpdateInfoFrgment())
                        .addToBackStack("UpdateInfoFrgment").commit();
                break;
            case R.id.personal_tv_versionupdate:
                // The version row starts a request instead of navigating.
                checkAppVersion();
                break;
            case R.id.personal_tv_msg:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new MessageFragment())
                        .addToBackStack("MessageFragment").commit();
                break;
            case R.id.personal_tv_aboutgateway:
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.base_fl_continer, new AboutGatewayFragment())
                        .addToBackStack("AboutGatewayFragment").commit();
                break;
            case R.id.personal_tv_exitaccount:
                // Exit first asks for confirmation; buttons map by index to btnText, so index 0
                // only closes the dialog and index 1 logs out.
                final AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.title("信息提示")
                        .content("确认退出程序?")
                        .style(1)
                        .showAnim(netHelper)
                        .btnText(new String[]{"取消", "确定"}).show();
                builder.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        builder.dismiss();
                    }
                }, new DialogButtonListener() {
                    @Override
                    public void onBtnClick() {
                        // Login storage is cleared first. Clearing the push alias and stopping
                        // push are wrapped so that their exceptions are only printed and logout
                        // still finishes. The sequence is: finish the host, dismiss the dialog,
                        // exit through ActivityStack, then start LoginActivity through this
                        // fragment.
                        storage.clearLogin(context);
                        try {
                            JPushInterface.setAlias(context, "", null);
                            storage.saveLoginValue(context, "JPushAlias", "false");
                            JPushInterface.stopPush(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getActivity().finish();
                        builder.dismiss();
                        ActivityStack.getInstance().exitApp(context);
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }});

                break;
        }
    }

    /**
     * 检测版本更新
     */
    private void checkAppVersion() {
        // Sends the stored "phone" value as username in a GET to udpInfoUrl. A "0001" reply
        // compares data.versionCode with the installed one: for example 12 against 11 opens the
        // update dialog, while 11, or a missing versionCode (optInt gives 0), reports the latest
        // version.
        Map<String, Object> params = new HashMap<>();
        params.put("username", storage.getLoginValue(context, "phone"));
        HttpUtil.getWithParams(ApiEndpoints.udpInfoUrl, params, new DialogStringCallback(context) {

            @Override
            public void handleResponse(Call call, String response) {
                super.handleResponse(call, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String resultCode = jsonObject.optString("code");
                    String resultMsg = jsonObject.optString("message");
                    if (resultCode.equals("0001")) {
                        // data is read with optString and parsed again, which works whether the
                        // server sends an object or a JSON string. A missing data yields "", which
                        // throws and is reported as a network error.
                        JSONObject data = new JSONObject(jsonObject.optString("data"));
                        // Overwritten on every successful check, even when no update follows. A
                        // missing field stores "", and DownloadThread's new URL("") then fails and
                        // posts message 3.
                        downloadUrl = data.optString("downloadUrl");
                        if (data.optInt("versionCode") > AppUtils.getVersionCode(context)) {
                            showUpdateDialog();
                        } else {
                            ToastUtils.show(context, "已是最新版本");
                        }
                    } else {
                        ToastUtils.show(context, resultMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(context, "网络异常，请稍后重试");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtils.show(context, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * Written on the UI thread by checkAppVersion and read by DownloadThread. While it is null,
     * DownloadThread uses its fixed fallback address.
     */
    private String downloadUrl;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so nothing happens.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first entry is checked, which is READ_EXTERNAL_STORAGE in the array from
        // checkStoragePermission. A denial opens this app's system settings page; this branch runs
        // for any request code.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            ToastUtils.show(context, "请打开应用存储权限..");
            Intent localIntent = new Intent(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS"));
            localIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(localIntent);
        } else if (requestCode == 101) {
            startDownload();
        }
    }

    /**
     * The left button only dismisses. The right button dismisses and goes through
     * checkStoragePermission, which downloads now or after the permission answer.
     */
    private void showUpdateDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.title("软件更新")
                .content("检测到新版本，立即更新吗?")
                .style(1)
                .showAnim(new FadeInAnimator())
                .dismissAnim(new FadeOutAnimator())
                .btnText(new String[]{"稍后更新", "立即更新"}).show();
        builder.setOnBtnClickListener(new DialogButtonListener[]{new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                builder.dismiss();
            }
        }, new DialogButtonListener() {
            @Override
            public void onBtnClick() {
                builder.dismiss();
                checkStoragePermission();
            }
        }});
    }

    private void startDownload() {
        // Shows a horizontal 0–100 progress dialog whose positive button cancels.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("");
        progressDialog.setMax(100);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // DownloadThread checks this flag only after writing a chunk, so at most one more
                // buffer is written after cancel, and no install follows.
                downloadCancelled = true;
            }
        });
        progressDialog.setMessage("正在更新");
        progressDialog.show();
        // Reset before the thread starts, so a cancel from an earlier download does not stop this
        // one after its first chunk.
        downloadCancelled = false;
        startDownloadThread();
    }

    /**
     * Set by DownloadThread to the external storage download folder before any message 2 is sent,
     * so installApk finds it set.
     */
    private String downloadDir;
    private boolean downloadCancelled = false;

    private void startDownloadThread() {
        DownloadThread downloadThread = new DownloadThread();
        downloadThread.start();
    }

    private ProgressDialog progressDialog;
    /**
     * Percentage computed by DownloadThread and shown by progressHandler for message 1.
     */
    private int downloadProgress;

    /**
     * Runs when message 2 arrives. A missing file returns silently. A file that fails
     * isSignedLikeInstalledApp is deleted and never handed to the installer.
     */
    private void installApk() {
        File apkfile = new File(downloadDir, "zalvivex");
        if (!apkfile.exists()) {
            return;
        }
        if (!isSignedLikeInstalledApp(apkfile)) {
            apkfile.delete();
            return;
        }
        if (Build.VERSION.SDK_INT >= 24) { //判读版本是否在7.0以上
            StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(localBuilder.build());
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type, not the file name, routes this intent to the system
        // installer.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * Accepts the archive only when it parses, declares this app's own package name, and carries a
     * signature set equal to the installed app's. Sets ignore order and duplicates, but an extra
     * signature fails: installed {A} against archive {A, B} returns false. Any missing info or
     * failed lookup also returns false.
     */
    private boolean isSignedLikeInstalledApp(File apkfile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the fragment, so DownloadThread's
     * messages run there: 1 updates the bar, 2 installs, and 3 shows a network error.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is sent once per read, so the bar moves once per chunk of up to
                    // 1024 bytes.
                    progressDialog.setProgress(downloadProgress);
                    Log.d("--->", downloadProgress + "");
                    break;
                case 2:
                    installApk();
                    break;
                case 3:
                    ToastUtils.show(context, "网络异常，请稍后重试");
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Undoes onViewCreated's registration and the ButterKnife binding; the nulled views are
        // why handleUserInfoResponse checks mPhone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Downloads into <external storage>/download/zalvivex on its own thread and reports only
     * through progressHandler. When storage is not mounted it just dismisses the dialog.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdDir = Environment.getExternalStorageDirectory() + "/";
                    // Published here for installApk, which reads it after message 2.
                    downloadDir = sdDir + "download";

                    // Uses downloadUrl when it is set, and a fixed fallback address otherwise.
                    URL url = downloadUrl != null ? new URL(downloadUrl) : new URL("http://update.example:6001/common/android/download");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        conn.connect();
                        int length = conn.getContentLength();
                        is = conn.getInputStream();
                        File file = new File(downloadDir);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File apkFile = new File(downloadDir, "zalvivex");
                        fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];

                        do {
                            // read returns -1 at the end of the stream; that takes the numread <=
                            // 0 branch, which sends message 2 and leaves before writing.
                            int numread = is.read(buf);
                            count += numread;
                            // The percentage is count / length × 100; for example 512000 of
                            // 2048000 bytes gives 25.
                            downloadProgress = (int) (((float) count / length) * 100);
                            //更新进度
                            progressHandler.sendEmptyMessage(1);
                            if (numread <= 0) {
                                //下载完成通知安装
                                progressHandler.sendEmptyMessage(2);
                                break;
                            }
                            // The loop condition is tested only after a write. A cancel therefore
                            // stops after the current chunk without message 2, and the partial
                            // file stays on disk.
                            fos.write(buf, 0, numread);
                        } while (!downloadCancelled);
                    } finally {
                        // Closes the file and the stream and disconnects on every exit from the
                        // loop, including a read error.
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                        conn.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Both URL and IO failures, including an empty downloadUrl, post message 3 so the
                // toast runs on the handler's thread.
                progressHandler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                progressHandler.sendEmptyMessage(3);
            }
            // Reached after success, cancel, a caught failure or unmounted storage, so the dialog
            // closes in each of these cases.
            progressDialog.dismiss();
        }
    }
}
