/*
 * Shows a QR code scanning screen that hands the decoded text back to the activity that started
 * it. onCreate sets the layout, binds the views, builds the header with a back icon and a centred
 * title, and then puts the library's CaptureFragment, using a custom camera layout, into
 * fl_my_container. The fragment reports through scanCallback, which packs a result type and a
 * string into the result intent and closes the screen. Success and failure both finish with
 * RESULT_OK, so the caller must read result_type to tell them apart.
 */
package com.zalvivex.hebei.components.config;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.BaseMethodsActivity;
import com.zalvivex.hebei.config.ApiEndpoints.Alignment;

/**
 * 扫描二维码Activity
 */
public class CaptureOwnerActivity extends BaseMethodsActivity {

    @Bind(R.id.activity_second)
    FrameLayout activitySecond;
    @Bind(R.id.headerView)
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up activity_second and
        // headerView in it. Binding must come before initHeader, which passes headerView to the
        // title helpers.
        setContentView(R.layout.activity_capture_owner);

        //注入butterknife
        ButterKnife.bind(this);

        //初始化标题栏
        initHeader();

        initCaptureFromCamera();
    }

    private void initHeader() {
        // The back icon only finishes the activity, so no result is set and the caller receives
        // the default cancelled result.
        setTitleIcon(headerView, R.mipmap.btn_back, Alignment.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setTitleText(headerView, "扫描二维码", Alignment.CENTER, null);
    }

    /**
     * CodeUtils.setFragmentArgs gives the fragment R.layout.my_camera as its layout. The callback
     * is attached before the transaction is committed, so the fragment already has it when it is
     * added.
     */
    private void initCaptureFromCamera() {
        //Fragment使用库里封装好的CaptureFragment对象
        CaptureFragment captureFragment = new CaptureFragment();
        //自定义布局
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        //设置回调
        captureFragment.setAnalyzeCallback(scanCallback);
        //替换我们的Fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 定义二维码扫描返回接口
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // A result_type of 1 marks a successful decode, and result_string carries the decoded
            // text.
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // A result_type of 2 marks a failed decode, and result_string is empty. RESULT_OK is
            // still used, so result_type is the only signal of the failure.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    };

    @Override
    public void handleFailure(String errInfo) {

    }

    @Override
    public void handleNetworkFailure(String errInfo) {

    }
}
