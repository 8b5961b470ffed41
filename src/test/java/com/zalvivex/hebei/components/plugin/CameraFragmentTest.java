package com.zalvivex.hebei.components.plugin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.qihoo.jiasdk.Qihoo360Camera;
import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.bind.QihooBindStep1Rest;
import com.unicom.wohome.play.QihuVideoPlayActivity;
import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    @Test
    public void listsTheCloudsCamerasLogsInToTheSdkAndOffersTheAddTile() {
        Activity tab = CameraRobot.cameraTab(true);
        Map<String, Object> camera = CameraRobot.camera();
        assertTrue(AppRobot.texts(tab).contains((String) camera.get("title")));
        assertEquals(CloudServer.user(AppRobot.PHONE).get("usid"), Qihoo360Camera.loggedIn().getUsid());
        AppRobot.click(AppRobot.withText(tab, (String) camera.get("title")));
        Activity play = AppRobot.next();
        assertEquals(QihuVideoPlayActivity.class, play.getClass());
        assertEquals(CameraRobot.SN, play.getIntent().getStringExtra("device_id"));
    }

    @Test
    public void aUserTheCloudDoesNotKnowGetsOnlyTheAddTile() {
        Activity home = AppRobot.home();
        Qihoo360Camera.logoutSDK();
        ((Map<?, ?>) CloudServer.state().get("users")).remove(AppRobot.PHONE);
        AppRobot.click(AppRobot.withText(home, "摄像机"));
        Activity tab = AppRobot.next();
        CameraRobot.waitFor(tab, "添加设备");
        RecyclerView grid = (RecyclerView) tab.findViewById(R.id.eq_rv);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNull(Qihoo360Camera.loggedIn());
        CameraRobot.sounds();
        AppRobot.click(AppRobot.withText(tab, "添加设备"));
        assertEquals(QihooBindStep1Rest.class, AppRobot.next().getClass());
    }
}
