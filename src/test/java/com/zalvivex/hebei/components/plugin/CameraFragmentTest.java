package com.zalvivex.hebei.components.plugin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.CloudServer;

import static com.zalvivex.hebei.AppRobot.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    /** With no province located, tab 3 of the home screen is the camera tab. */
    static Activity cameras(Activity home) {
        StartRobot.click(home, R.id.home_tab3_cb);
        Activity cameras = AppRobot.next();
        assertEquals(PluginActivity.class, cameras.getClass());
        return cameras;
    }

    @Test
    public void cameraTabListsTheUsersCameras() {
        Activity home = AppRobot.home();
        Map<String, Object> camera = new java.util.LinkedHashMap<>();
        camera.put("sn", "36010012345");
        camera.put("title", "客厅摄像机");
        camera.put("snToken", "abc");
        camera.put("state", "1");
        ((Map<String, Object>) CloudServer.user(PHONE).get("cameras")).put("36010012345", camera);

        Activity cameras = cameras(home);
        assertTrue(AppRobot.waitForText(cameras, "添加设备", 10000));
        assertTrue(AppRobot.texts(cameras).contains("客厅摄像机"));
    }

    @Test
    public void theBannerOpensTheCameraShopPage() {
        Activity cameras = cameras(AppRobot.home());
        ViewPager pages = find((ViewGroup) cameras.findViewById(R.id.banner));
        AppRobot.click(pages.getChildAt(0));
        WebView page = (WebView) cameras.findViewById(R.id.h5_webview);
        assertEquals("http://camera.example/?phone=" + PHONE, shadowOf(page).getLastLoadedUrl());
        assertTrue(AppRobot.texts(cameras).contains("沃家商城"));
    }

    private static ViewPager find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
