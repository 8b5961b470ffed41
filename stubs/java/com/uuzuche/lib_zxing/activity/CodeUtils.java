/*
 * Stand-in for the zxing scanner library's CodeUtils (com.uuzuche.lib_zxing, refused here), written
 * from its caller (CaptureOwnerActivity): setFragmentArgs gives a CaptureFragment the layout it
 * inflates, and AnalyzeCallback hears how a scan ended.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(CaptureFragment.LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();
    }
}
