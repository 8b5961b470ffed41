/*
 * Screen base that asks for runtime permissions and runs one stored callback once all of them are
 * granted. requestPermission saves the callback and calls it at once if every permission is
 * already held; otherwise it has PermissionHelper ask, with request code 123 and the given
 * rationale text. The system's answer goes to PermissionHelper with this screen as its callback.
 * onAllPermissionsGranted then runs the stored callback, and onPermissionsDenied shows a dialog
 * offering the settings screen. The failure hooks are empty, so errors get no screen-specific
 * handling.
 */
package com.zalvivex.hebei.base;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.util.PermissionHelper;

import java.util.List;

/**
 * 申请权限，全部通过后回调PermissionCallback.onGranted()
 */
public class PermissionActivity extends BaseMethodsActivity implements PermissionHelper.PermissionCallback {

    /**
     * Only the latest callback is kept; a second requestPermission call replaces it.
     */
    private PermissionCallback permissionCallback;
    protected static int askAgainRes = R.string.ask_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void handleFailure(String msg) {

    }

    @Override
    public void handleNetworkFailure(String msg) {

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 权限全部通过后的回调
     */
    public interface PermissionCallback {
        public void onGranted();
    }

    /**
     * resId names the rationale string; the callback runs immediately only when every permission
     * in permissions0 is already held.
     */
    public void requestPermission(final PermissionCallback callback,final int resId,String... permissions0) {
        permissionCallback=callback;
        if (PermissionHelper.hasPermissions(this, permissions0)) {
            if (permissionCallback != null) {
                permissionCallback.onGranted();}
        } else {
            PermissionHelper.requestPermissions2(this,getString(resId), 123, permissions0);
        }

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 交给PermissionHelper处理申请结果
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult (requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onAllPermissionsGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGranted();}
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionHelper.showRationaleDialog(
                this,
                getString(R.string.perm_tip),
                R.string.setting,
                R.string.cancel,
                null,
                perms);
    }

    // 检测摄像头是否可用
    public boolean isCameraAvailable() {

        boolean isCameraAvailable=true;
        Camera camera = null;
        try {
            // Camera.open returns null on a device without a back-facing camera, so getParameters
            // then throws and the result is false; an open failure, such as the camera being in
            // use, also gives false.
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            isCameraAvailable = false;
        }
        // Released in its own try, so a release error cannot change the result.
        if (camera != null) {
            try {
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCameraAvailable;
    }

}
