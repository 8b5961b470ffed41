package com.zalvivex.hebei.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;
import com.zalvivex.hebei.components.plugin.PluginActivity;
import com.zalvivex.hebei.components.tools.ToolActivity;
import com.zalvivex.hebei.components.wisdom.WisdomActivity;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRobot.idle(0);
    }

    @Test
    public void tabsOpenTheirScreensAndBackAtARootAsksToExit() {
        Activity home = AppRobot.home();

        StartRobot.click(home, R.id.home_tab2_cb);
        Activity tools = AppRobot.next();
        assertEquals(ToolActivity.class, tools.getClass());
        assertTrue(AppRobot.texts(tools).contains("网络管理"));

        // No province located: tab 3 is the camera tab.
        assertTrue(AppRobot.texts(tools).contains("摄像机"));
        StartRobot.click(tools, R.id.home_tab3_cb);
        Activity cameras = AppRobot.next();
        assertEquals(PluginActivity.class, cameras.getClass());

        StartRobot.click(cameras, R.id.home_tab4_cb);
        Activity wisdom = AppRobot.next();
        assertEquals(WisdomActivity.class, wisdom.getClass());
        assertTrue(AppRobot.texts(wisdom).contains("智慧沃家"));

        for (Activity tab : new Activity[]{home, tools, cameras, wisdom}) {
            back(tab);
            Dialog dialog = StartRobot.waitForDialog("确认退出程序?", 2000);
            assertNotNull(tab.getClass().getSimpleName(), dialog);
            assertTrue(!tab.isFinishing());
            StartRobot.clickInDialog(dialog, "取消");
        }

        StartRobot.pushRunning(AppRobot.PHONE);
        back(home);
        StartRobot.clickInDialog(AppRobot.dialog(), "确定");
        assertTrue(home.isFinishing() && tools.isFinishing() && cameras.isFinishing() && wisdom.isFinishing());
        assertEquals("", StartRobot.pushAlias());
        assertTrue(StartRobot.pushStopped());
    }

    @Test
    public void tab3FollowsTheProvinceAndTheGatewayState() {
        Activity home = AppRobot.home();
        PreferenceHelper prefs = new PreferenceHelper();
        prefs.saveConfigValue(AppRobot.app(), "PositionProvince", "河北省");
        prefs.saveLoginValue(AppRobot.app(), "initStatus", "6");
        StartRobot.click(home, R.id.home_tab3_cb);
        assertNull(AppRobot.next());
        assertEquals("您的网关不在线", StartRobot.toast());

        prefs.saveLoginValue(AppRobot.app(), "initStatus", "0");
        StartRobot.click(home, R.id.home_tab3_cb);
        assertNull(AppRobot.next());
        assertEquals("您还没有绑定网关", StartRobot.toast());

        prefs.saveLoginValue(AppRobot.app(), "initStatus", "2");
        Activity tools = AppRobot.start(new android.content.Intent(AppRobot.app(), ToolActivity.class));
        assertTrue(AppRobot.texts(tools).contains("特色业务"));
        StartRobot.click(tools, R.id.home_tab3_cb);
        Activity plugins = AppRobot.next();
        assertEquals(PluginActivity.class, plugins.getClass());
        assertTrue(AppRobot.texts(plugins).contains("特色业务"));
    }
}
