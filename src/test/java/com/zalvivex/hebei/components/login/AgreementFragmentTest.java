package com.zalvivex.hebei.components.login;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementFragmentTest {
    @Test
    public void agreementFromTheRegisterScreen() throws Exception {
        AppRobot.standIns();
        Activity login = AppRobot.start(new Intent(AppRobot.app(), LoginActivity.class));
        AppRobot.click(AppRobot.withText(login, "注册"));
        StartRobot.click(login, R.id.regist_tv_agreement);

        assertTrue(AppRobot.texts(login).contains("用户协议"));
        // The WebView is taken as child 0 of base_fl_continer, so the agreement fragment's root
        // must be that WebView, or the cast fails.
        WebView page = (WebView) ((android.view.ViewGroup) login.findViewById(R.id.base_fl_continer)).getChildAt(0);
        // Robolectric's WebView renders nothing; its shadow only records the last URL passed to
        // it.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/agreement.html", url);
        // The page the WebView loads is the app's own asset.
        try (InputStream in = login.getAssets().open("agreement.html")) {
            // The "\\A" delimiter makes next() return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("协议"));
        }
    }
}
