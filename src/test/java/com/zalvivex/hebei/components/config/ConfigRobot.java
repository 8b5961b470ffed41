package com.zalvivex.hebei.components.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.components.login.LoginActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the gateway setup screens for the tests, from the login home on. */
final class ConfigRobot {
    static final String PASSWORD = System.getProperty("gateway.password");

    private ConfigRobot() {
    }

    /** The login home as the welcome screen leaves it, then its "首次配置网关" button. */
    static Activity openConfig() {
        AppRobot.standIns();
        Activity login = AppRobot.start(new Intent(AppRobot.app(), LoginActivity.class));
        AppRobot.click(AppRobot.withText(login, "首次配置网关"));
        return AppRobot.next();
    }

    /** Opens setup and logs in to the gateway with the given password; waits for the mode choice. */
    static Activity loggedIn() {
        Activity config = openConfig();
        logIn(config, "useradmin", PASSWORD);
        AppRobot.assertShows(config, "请选择上网方式", 10000);
        return config;
    }

    static void logIn(Activity config, String user, String password) {
        AppRobot.type(config, com.zalvivex.hebei.R.id.config_username_et, user);
        AppRobot.type(config, com.zalvivex.hebei.R.id.config_pwd_et, password);
        AppRobot.click(AppRobot.withText(config, "登录"));
    }

    /**
     * Taps "扫码登录"-like buttons' outcome: the scanner the code started sees a QR code holding the
     * text (camera permission granted earlier), and its result goes back to the caller.
     */
    static void scan(Activity caller, String text) {
        Activity capture = AppRobot.next();
        CaptureFragment fragment = (CaptureFragment) ((FragmentActivity) capture).getSupportFragmentManager()
                .findFragmentById(com.zalvivex.hebei.R.id.fl_my_container);
        fragment.analyzeFrame(qrCode(text));
        assertTrue(capture.isFinishing());
        shadowOf(caller).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
        AppRobot.idle(0);
    }

    /** A camera frame showing a QR code of the text. */
    static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }
}
