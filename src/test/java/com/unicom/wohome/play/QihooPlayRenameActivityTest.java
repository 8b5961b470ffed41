/*
 * Checks the rename screen against the camera bound in CloudServer. Because the camera map is
 * live, the test can see whether a save reached the cloud. A refused name must leave the title
 * unchanged and the screen open. A cleared name must be saved as the default title.
 */
package com.unicom.wohome.play;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.unicom.wohome.CameraRobot;
import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QihooPlayRenameActivityTest {
    @Test
    public void aNameOverSixteenWidthsIsRefusedAndAnEmptyOneGetsTheDefault() {
        CameraRobot.cameraTab(true);
        // camera() returns the live map, so later reads of "title" see what the screen sent.
        Map<String, Object> camera = CameraRobot.camera();
        String title = (String) camera.get("title");
        Intent intent = new Intent(AppRobot.app(), QihooPlayRenameActivity.class);
        intent.putExtra("device_id", CameraRobot.SN);
        intent.putExtra("devicename", title);
        Activity rename = AppRobot.start(intent);
        EditText name = (EditText) rename.findViewById(R.id.et_devicename);

        // Eight Chinese characters and one digit: if each Chinese character counts as two widths,
        // the name is 17 wide, one over the limit in the test's name.
        name.setText("客厅东边的摄像头1");
        AppRobot.click(AppRobot.withText(rename, "保存"));
        assertTrue(AppRobot.waitForToast("请按照命名规则命名", 0));
        // The unchanged title shows the refused name was never sent.
        assertEquals(title, camera.get("title"));
        assertFalse(rename.isFinishing());

        // iv_delete clears the field, so the save that follows sends an empty name.
        AppRobot.click(rename.findViewById(R.id.iv_delete));
        AppRobot.click(AppRobot.withText(rename, "保存"));
        assertTrue(AppRobot.waitForToast("重命名成功", 10000));
        assertEquals("我的智能摄像头", camera.get("title"));
    }
}
