package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.GatewayServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceMsgActivityTest {

    /** A device's MAC, IP and connection, wireless for the phone and wired for the PC. */
    @Test
    public void showsMacIpAndWiredOrWireless() {
        Activity home = AppRobot.home();
        Activity phone = openInfo(home, "iPhone-XR");
        // The info comes from a request, so the test polls up to 10000 ms for the connection text
        // before it reads the MAC and IP.
        assertTrue(AppRobot.waitForText(phone, "无线", 10000));
        String texts = AppRobot.texts(phone);
        assertTrue(texts, texts.contains("9C4FDA21B7E0") && texts.contains("192.168.1.2"));

        Activity pc = openInfo(home, "DESKTOP-PC");
        assertTrue(AppRobot.waitForText(pc, "有线", 10000));
        texts = AppRobot.texts(pc);
        assertTrue(texts, texts.contains("D8CB8A3E51F2") && texts.contains("192.168.1.3"));
    }

    /** The gateway's answers when the request fails: a device it no longer has, itself off-line. */
    @Test
    public void failedRequestsShowTheGatewaysAnswer() {
        Activity home = AppRobot.home();
        Activity info = EquipRobot.device(home, "iPhone-XR");
        ((List<?>) GatewayServer.state().get("devices")).remove(EquipRobot.gatewayDevice("iPhone-XR"));
        EquipRobot.tap(info, "设备信息");
        AppRobot.next();
        assertTrue(AppRobot.waitForToast("网络异常，请检查网络后重试", 10000));

        // Order matters here. The off-line flag is set only after the first toast, so the first
        // tap fails on the missing device and this one fails on the gateway being off.
        GatewayServer.state().put("Online", "0");
        EquipRobot.tap(info, "设备信息");
        AppRobot.next();
        assertTrue(AppRobot.waitForToast("网关不在线", 10000));
    }

    /** The same locally, over the gateway's port. */
    @Test
    public void showsInfoLocally() {
        Activity home = EquipRobot.homeLocal();
        Activity pc = openInfo(home, "DESKTOP-PC");
        assertTrue(AppRobot.waitForText(pc, "有线", 10000));
        assertTrue(AppRobot.texts(pc).contains("D8CB8A3E51F2"));
    }

    /**
     * Returns the activity started by the tap, not the device screen. Callers still wait for text,
     * because the info arrives after it opens.
     */
    private static Activity openInfo(Activity home, String device) {
        Activity info = EquipRobot.device(home, device);
        EquipRobot.tap(info, "设备信息");
        return AppRobot.next();
    }
}
