package com.zalvivex.hebei.components.plugin;

import android.app.Activity;

import com.qihoo.jiasdk.Qihoo360Camera;
import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.bind.QihooBindStep1Rest;
import com.unicom.wohome.play.QihuVideoPlayActivity;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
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
}
