/*
 * Checks that a camera already bound to another account cannot be bound. The camera is bound in
 * CloudServer under a second user, and its SN is handed to the selection screen in "sn_list".
 * Tapping bind must lead to the fail screen with a toast. The signed-in user's camera map must
 * stay empty.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.content.Intent;

import com.unicom.wohome.CameraRobot;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import standin.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QihooBindStep5SelectCameraTest {
    @Test
    public void aCameraBoundToSomeoneElseEndsOnTheFailScreen() {
        // The signed-in user starts with no camera, so the final check of an empty map shows
        // nothing was added.
        CameraRobot.cameraTab(false);
        CloudServer.addUser("13900139000", "other123");
        CloudServer.bindCamera("13900139000", "36C0D00DFEED");
        Intent intent = new Intent(AppRobot.app(), QihooBindStep5SelectCamera.class);
        // "sn_list" carries the SNs that the connecting step would pass to the selection screen.
        intent.putStringArrayListExtra("sn_list", new ArrayList<String>(Arrays.asList("36C0D00DFEED")));
        Activity select = AppRobot.start(intent);
        AppRobot.click(AppRobot.withText(select, "绑定摄像头"));
        // nextHurrying waits up to 15 s for the selection screen to start the next screen.
        Activity fail = CameraRobot.nextHurrying(select);
        assertEquals(Add360CamerafailActivity.class, fail.getClass());
        assertTrue(AppRobot.waitForToast("该摄像机已被其他用户绑定", 0));
        assertTrue(((java.util.Map<?, ?>) CloudServer.user(AppRobot.PHONE).get("cameras")).isEmpty());
    }
}
