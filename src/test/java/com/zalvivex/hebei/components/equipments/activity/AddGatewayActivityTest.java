/*
 * Drives the add-gateway screen from the home screen, as a user would. Where the phone is comes
 * from flipping each gateway's AtHome flag, and the screen is reached through the gateway name in
 * the home title and an item in a dialog. Results are checked on screen as texts and toasts, and
 * in the cloud's gateway records read through owner. Each test starts from AppRobot.home, so the
 * first gateway is already bound to AppRobot.PHONE. atHome runs before openAddGateway because the
 * search result is read right after the screen opens, with no tap.
 */
package com.zalvivex.hebei.components.equipments.activity;

import android.app.Activity;
import android.widget.EditText;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.equipments.EquipRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.CloudServer;
import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddGatewayActivityTest {

    /** "添加网关" finds the gateway at home, refuses a wrong password, binds it, back home. */
    @Test
    public void addSearchesChecksPasswordAndBinds() {
        Activity home = AppRobot.home();
        atHome(GatewayServer.MAC2);
        Activity add = openAddGateway(home);
        // Seeing the bind button's text shows the search has found the gateway before any password
        // is typed.
        assertTrue(AppRobot.waitForText(add, "绑定", 15000));

        AppRobot.type((EditText) add.findViewById(R.id.addgateway_key_cet), "not-the-password");
        EquipRobot.tap(add, "绑定");
        assertTrue(AppRobot.waitForToast("密码错误！请核对后再输入", 15000));
        // A refused password must not bind, so the MAC2 record still has no owner.
        assertEquals("", owner(GatewayServer.MAC2));

        AppRobot.type((EditText) add.findViewById(R.id.addgateway_key_cet), System.getProperty("gateway.password"));
        EquipRobot.tap(add, "绑定");
        // Binding finishes the screen. The success toast is checked afterwards with only a short
        // wait, because it is already shown by then.
        AppRobot.waitFor(add::isFinishing, 15000);
        assertTrue(AppRobot.waitForToast("绑定成功~", 1000));
        assertEquals(AppRobot.PHONE, owner(GatewayServer.MAC2));
        // back hands the screen's result to home, which then shows the new gateway's name and its
        // device Galaxy-S10.
        EquipRobot.back(home, add);
        assertTrue(AppRobot.waitForText(home, "Galaxy-S10", 15000));
        assertTrue(AppRobot.texts(home).contains("WoHome-6F70"));
    }

    /** The search refuses a gateway the platform doesn't know and one the user has bound already. */
    @Test
    public void searchRefusesUnknownOrAlreadyBoundGateway() {
        Activity home = AppRobot.home();
        atHome(GatewayServer.MAC2);
        ((Map<?, ?>) CloudServer.state().get("gateways")).remove(GatewayServer.MAC2);
        Activity add = openAddGateway(home);
        assertTrue(AppRobot.waitForText(add, "网关未入库!连接到网关WiFi下进行操作哦~", 15000));

        // Now only a gateway whose MAC equals this string answers, and MAC2 is marked away. The
        // refresh below searches again and must report a gateway this user has bound already.
        atHome("A4C64F1B2C3D");
        EquipRobot.tap(add, "刷新");
        assertTrue(AppRobot.waitForText(add, "您已经绑定过该网关，不能重复绑定！", 15000));
    }

    /**
     * The title showing the first gateway's name opens a dialog list, and its "添加网关" item starts
     * the screen returned by AppRobot.next.
     */
    private static Activity openAddGateway(Activity home) {
        AppRobot.waitForText(home, "WoHome-2C3D", 10000);
        EquipRobot.tap(home, "WoHome-2C3D");
        EquipRobot.tapItemInDialog("添加网关");
        return AppRobot.next();
    }

    /** The phone is at home with this gateway: it answers on the local port. */
    private static void atHome(String mac) {
        // Each gateway's state gets "1" when its own MAC equals mac and "0" otherwise, so a second
        // call moves the phone rather than adding a gateway.
        GatewayServer.state().put("AtHome", GatewayServer.state().get("MAC").equals(mac) ? "1" : "0");
        GatewayServer.state(GatewayServer.MAC2).put("AtHome", GatewayServer.MAC2.equals(mac) ? "1" : "0");
    }

    /**
     * Reads the Owner of the cloud's record for mac. A MAC missing from the gateways map makes
     * get(mac) return null, and the next get throws a NullPointerException.
     */
    private static String owner(String mac) {
        return (String) ((Map<?, ?>) ((Map<?, ?>) CloudServer.state().get("gateways")).get(mac)).get("Owner");
    }
}
