package com.zalvivex.hebei.components.equipments;

import android.app.Activity;
import android.content.Intent;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.CloudServer;
import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquipmentActivityTest {

    /** The user's gateway from the cloud, its devices with names and traffic, refreshed. */
    @Test
    public void homeShowsGatewayDevicesAndTrafficRefreshed() {
        Activity home = AppRobot.home();
        assertTrue(AppRobot.waitForText(home, "DESKTOP-PC", 10000));
        String texts = AppRobot.texts(home);
        assertTrue(texts, texts.contains("WoHome-2C3D") && texts.contains("连接设备4台") && texts.contains("iPhone-XR"));
        // Every 5 s the traffic counters are read again; the difference is the traffic.
        assertTrue(EquipRobot.waitForNoText(home, "下载0.0KB/s", 20000));

        ((List<?>) GatewayServer.state().get("devices")).remove(EquipRobot.gatewayDevice("iPhone-XR"));
        EquipRobot.pull(home.findViewById(R.id.eq_swr));
        assertTrue(AppRobot.waitForText(home, "连接设备3台", 10000));
        assertFalse(AppRobot.texts(home).contains("iPhone-XR"));
    }

    /** The error panel while the gateway doesn't answer; the shortcuts wait for it. */
    @Test
    public void gatewayNotAnsweringShowsErrorPanelUntilRefreshed() {
        AppRobot.signedIn();
        CloudServer.bindGateway(AppRobot.PHONE);
        GatewayServer.state().put("Online", "0");
        Activity home = AppRobot.start(new Intent(AppRobot.app(), EquipmentActivity.class));
        assertTrue(AppRobot.waitForText(home, "您的网关不在线，刷新试试吧！", 10000));
        EquipRobot.tap(home, "信号强度");
        assertEquals("您的网关不在线", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(AppRobot.app()).getNextStartedActivity());

        GatewayServer.state().put("Online", "1");
        EquipRobot.tap(home, "刷新");
        assertTrue(AppRobot.waitForText(home, "连接设备4台", 10000));
        assertFalse(AppRobot.texts(home).contains("您的网关不在线，刷新试试吧！"));
    }

    /** The gateway picker, opened by the "+" in the title, switches to another gateway of the list. */
    @Test
    public void pickerSwitchesToAnotherGateway() {
        Activity home = EquipRobot.homeWithTwoGateways();
        AppRobot.tap(home.findViewById(R.id.home_btn_right));
        EquipRobot.tapItemInDialog("WoHome-6F70");
        assertTrue(AppRobot.waitForText(home, "连接设备2台", 10000));
        String texts = AppRobot.texts(home);
        assertTrue(texts, texts.contains("WoHome-6F70") && texts.contains("Galaxy-S10") && !texts.contains("iPhone-XR"));
    }

    /** Locally: the gateway's own port gives its name and devices once its password is in. */
    @Test
    public void localManagementShowsDevicesOverGatewayPort() {
        Activity home = EquipRobot.homeLocal();
        assertEquals("true", new PreferenceHelper().getLoginValue(AppRobot.app(), "Local"));
        assertTrue(AppRobot.waitForText(home, "DESKTOP-PC", 10000));
        GatewayServer.state().put("ONTName", "Living room");
        EquipRobot.pull(home.findViewById(R.id.eq_swr));
        assertTrue(AppRobot.waitForText(home, "Living room", 10000));
    }

    /** A gateway that no longer knows the local login refuses the token; home says so. */
    @Test
    public void localLoginRefusedByGatewayShowsErrorPanel() {
        Activity home = EquipRobot.homeLocal();
        ((List<?>) GatewayServer.state().get("tokens")).clear();
        EquipRobot.pull(home.findViewById(R.id.eq_swr));
        assertTrue(AppRobot.waitForToast("本地管理登录失效，请稍后重试", 10000));
        assertTrue(AppRobot.texts(home).contains("网络连接异常，刷新试试吧！"));
    }
}
