/*
 * Tests the camera tab. For a user CloudServer knows, the tab lists the cloud's cameras, logs the
 * camera SDK in with that user's usid and opens playback for a tapped camera. For a user it does
 * not know, the tab shows only the add tile and makes no SDK login. Another test reaches the tab
 * from home tab 3 and checks that the banner opens the shop page with the phone in its URL, using
 * find() to locate the banner's ViewPager.
 */
package com.zalvivex.hebei.components.plugin;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qihoo.jiasdk.Qihoo360Camera;
import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.bind.QihooBindStep1Rest;
import com.unicom.wohome.play.QihuVideoPlayActivity;
import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    @Test
    public void listsTheCloudsCamerasLogsInToTheSdkAndOffersTheAddTile() {
        Activity tab = CameraRobot.cameraTab(true);
        Map<String, Object> camera = CameraRobot.camera();
        assertTrue(AppRobot.texts(tab).contains((String) camera.get("title")));
        // The SDK session's usid must equal the one CloudServer stores for PHONE, showing the
        // login used the cloud's user data.
        assertEquals(CloudServer.user(AppRobot.PHONE).get("usid"), Qihoo360Camera.loggedIn().getUsid());
        AppRobot.click(AppRobot.withText(tab, (String) camera.get("title")));
        Activity play = AppRobot.next();
        assertEquals(QihuVideoPlayActivity.class, play.getClass());
        // Playback is keyed by the camera serial passed in the device_id extra.
        assertEquals(CameraRobot.SN, play.getIntent().getStringExtra("device_id"));
    }

    @Test
    public void aUserTheCloudDoesNotKnowGetsOnlyTheAddTile() {
        Activity home = AppRobot.home();
        // Logging out first and removing the user from the server state make the tab start with no
        // SDK session and no cameras to fetch.
        Qihoo360Camera.logoutSDK();
        ((Map<?, ?>) CloudServer.state().get("users")).remove(AppRobot.PHONE);
        AppRobot.click(AppRobot.withText(home, "摄像机"));
        Activity tab = AppRobot.next();
        AppRobot.assertShows(tab, "添加设备", 15000);
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.eq_rv);
        // A count of one means the add tile is the only grid item.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNull(Qihoo360Camera.loggedIn());
        CameraRobot.sounds();
        AppRobot.click(AppRobot.withText(tab, "添加设备"));
        assertEquals(QihooBindStep1Rest.class, AppRobot.next().getClass());
    }

    /** With no province located, tab 3 of the home screen is the camera tab. */
    static Activity cameras(Activity home) {
        StartRobot.click(home, R.id.home_tab3_cb);
        Activity cameras = AppRobot.next();
        assertEquals(PluginActivity.class, cameras.getClass());
        return cameras;
    }

    @Test
    public void theBannerOpensTheCameraShopPage() {
        Activity cameras = cameras(AppRobot.home());
        ViewPager pages = find((ViewGroup) cameras.findViewById(R.id.banner));
        AppRobot.click(pages.getChildAt(0));
        WebView page = (WebView) cameras.findViewById(R.id.h5_webview);
        // shadowOf gives the last URL the WebView was asked to load under Robolectric.
        assertEquals("http://camera.example/?phone=" + AppRobot.PHONE, shadowOf(page).getLastLoadedUrl());
        assertTrue(AppRobot.texts(cameras).contains("沃家商城"));
    }

    /**
     * Depth-first search that returns the first ViewPager under group, or null; when a nested
     * group holds one, it is searched a second time to return the result.
     */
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
