/*
 * Stand-in for the zxing scanner library's ZXingLibrary (com.uuzuche.lib_zxing, refused here),
 * written from its caller (MyApplication). The library sizes its camera viewfinder from the
 * display; this stand-in has no camera or viewfinder (see CaptureFragment), so there is nothing to
 * set up.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
