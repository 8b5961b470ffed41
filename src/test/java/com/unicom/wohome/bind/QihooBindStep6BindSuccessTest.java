/*
 * Checks the naming screen shown after a successful bind. It shows the device ID from the intent,
 * filters out everything but letters, digits and Chinese from the name field, and refuses an empty
 * name with a toast while staying open.
 */
package com.unicom.wohome.bind;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.unicom.wohome.R;
import com.zalvivex.hebei.AppRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QihooBindStep6BindSuccessTest {
    @Test
    public void theNameKeepsLettersDigitsAndChineseAndMustNotBeEmpty() {
        Intent intent = new Intent(AppRobot.app(), QihooBindStep6BindSuccess.class);
        intent.putExtra("style", "360.ipcam.01");
        intent.putExtra("deviceId", "36C0A8F2B71E");
        Activity success = AppRobot.start(intent);
        assertTrue(AppRobot.texts(success).contains("36C0A8F2B71E"));
        EditText name = (EditText) success.findViewById(R.id.edt_device_name);
        // "客厅 #1-cam!" becomes "客厅1cam": the space, '#', '-' and '!' are dropped as they are typed
        // in.
        name.setText("客厅 #1-cam!");
        assertEquals("客厅1cam", name.getText().toString());
        name.setText("");
        AppRobot.click(AppRobot.withText(success, "完成"));
        assertTrue(AppRobot.waitForToast("请输入设备名", 0));
        // The refused save must leave the screen open.
        assertFalse(success.isFinishing());
    }
}
