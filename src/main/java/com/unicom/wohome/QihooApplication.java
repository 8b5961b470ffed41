/*
 * Lazily created singleton, not an Android Application, that ties the app to the camera SDK. It
 * signs a user in or out, tracks open activities so they can be finished together, opens binding
 * and playback screens, and posts camera list and command requests. signIn stores the user name in
 * a static field that toUpdate later sends, so a command needs a prior sign-in to carry a name.
 */
package com.unicom.wohome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qihoo.jiasdk.Qihoo360Camera;
import com.qihoo.jiasdk.QihooCallback;
import com.qihoo.jiasdk.entity.UserToken;
import com.unicom.wohome.bean.request.RequestCameraListBean;
import com.unicom.wohome.bean.request.RequestCommand;
import com.unicom.wohome.bean.response.BaseResponse;
import com.unicom.wohome.bean.response.CameraListResponse;
import com.unicom.wohome.bind.QihooBindStep1Rest;
import com.unicom.wohome.net.OkHttpClientManager;
import com.unicom.wohome.play.QihuVideoPlayActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QihooApplication {
    private static QihooApplication qihooApplication;
    private List<Activity> activityList = new ArrayList();
    public static String username;

    public static QihooApplication getInstance() {
        // Creates the instance on the first call and returns the same one afterwards.
        qihooApplication = qihooApplication == null ? new QihooApplication() : qihooApplication;
        return qihooApplication;
    }

    private void initImageLoader(Application application) {
        // Threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3. The newest queued image loads first
        // (LIFO), disc cache files are named by MD5, and only one size per image is kept in
        // memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void finishActivities() {
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Cleared after finishing so the list holds no finished activities.
        activityList.clear();
    }

    public void gatherActivities(Activity activity) {
        // Prunes null, finishing and destroyed activities before adding. isDestroyed exists only
        // from API 17 (JELLY_BEAN_MR1), so older devices prune by isFinishing alone.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            Activity a = it.next();
            if (a == null || a.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed())) {
                it.remove();
            }
        }
        activityList.add(activity);
    }

    /**
     * Receives SDK errors and message-socket state changes and only logs them.
     */
    class SdkCallback implements QihooCallback {
        @Override
        public void onErrorMsg(int errorCode, String errorMsg, Object... args) {
            Log.e("Qihoo360Camera", "errorCode:" + errorCode + "  errorMsg:" + errorMsg);
        }

        @Override
        public void onMsgSocketStateChanged(int state, String phone) {
            Log.d("Qihoo360Camera", "onMsgSocketStateChanged state:" + state + " msg:" + phone);
        }
    }

    /**
     * Uses the same endpoint and request body as QiHooMainActivity.loadCameras, with the callback
     * supplied by the caller.
     */
    public void getBindedCameras(String username, String page, String size, OkHttpClientManager.ResultCallback<CameraListResponse> callback) {
        OkHttpClientManager.getmInstance()._postAsyn("http://api.service.example:9001/api/camera/usercamera/list", new RequestCameraListBean(username, page, size), callback);
    }

    public void signIn(Application application, final String userId, final String usid, String username, String pushKey) {
        this.username = username;
        // init runs before loginSDK, and both run again on each sign-in; QiHooMainActivity calls
        // signIn after every successful list load.
        Qihoo360Camera.init(application, new SdkCallback());
        UserToken userToken = new UserToken();
        userToken.setUid(userId);
        userToken.setUsid(usid);
        userToken.setPushKey(pushKey);

        Qihoo360Camera.loginSDK(userToken);
        Qihoo360Camera.setFileLog(LogConfig.fileLogEnabled);
        initImageLoader(application);
    }

    public void signOut() {
        Qihoo360Camera.logoutSDK();
        Qihoo360Camera.destroy();
    }

    public void toBindCamera(Context context, String token) {
        context.startActivity(new Intent(context, QihooBindStep1Rest.class));
    }

    public void toPlay(Context context, String sn, String title, String token) {
        Intent intent = new Intent(context, QihuVideoPlayActivity.class);
        intent.putExtra("device_id", sn);
        intent.putExtra("name", title);
        intent.putExtra("sn_token", token);
        // context must be an Activity, because the next statement casts it and would throw
        // ClassCastException after the player has been started.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    public void toUpdate(String sn, OkHttpClientManager.ResultCallback<BaseResponse> callback) {
        // Sends the serial number with the command string upg and the user name saved by signIn.
        OkHttpClientManager.getmInstance()._postAsyn("http://api.service.example:9001/api/camera/usercamera/app/commandServer", new RequestCommand(username, sn, "upg"), callback);
    }
}
