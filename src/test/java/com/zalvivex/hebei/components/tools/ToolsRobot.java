package com.zalvivex.hebei.components.tools;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;

import standin.GatewayServer;

import static org.junit.Assert.assertTrue;

/**
 * The tools area as a user reaches it: the home screen of a signed-in user with a bound gateway,
 * the bottom tab 网络管理, its grid of tiles, and a tile's screen.
 */
public final class ToolsRobot {
    private ToolsRobot() {
    }

    /** The tools grid reached from the home screen's bottom tab, once its tiles show. */
    public static Activity grid() {
        return grid(AppRobot.home());
    }

    public static Activity grid(Activity home) {
        AppRobot.click(home.findViewById(R.id.home_tab2_cb));
        Activity tools = AppRobot.next();
        waitFor(tools, "网关信息");
        return tools;
    }

    /** Taps the grid tile with this name; returns the screen it opened, or null. */
    public static Activity tile(Activity grid, String name) {
        View cell = AppRobot.withText(grid, name);
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> adapterView = (AdapterView<?>) cell.getParent();
        int position = adapterView.getPositionForView(cell);
        adapterView.performItemClick(cell, position, adapterView.getItemIdAtPosition(position));
        AppRobot.idle(0);
        return AppRobot.next();
    }

    /** The screen behind a tile of the grid, reached from the home screen. */
    public static Activity open(String name) {
        return tile(grid(), name);
    }

    /**
     * Local management as the home screen leaves it after the gateway accepted the local password
     * (CHECK_PASSWD_PARAM): Local "true", the accepted Token and the password.
     */
    public static void local() {
        String password = System.getProperty("gateway.password");
        String token = Sha256Util.sha256(Sha256Util.sha256(Md5Util.md5(password)) + GatewayServer.newChallenge());
        assertTrue(GatewayServer.authenticate(token));
        PreferenceHelper prefs = new PreferenceHelper();
        prefs.saveLoginValue(AppRobot.app(), "Token", token);
        prefs.saveLoginValue(AppRobot.app(), "LocalPwd", password);
        prefs.saveLoginValue(AppRobot.app(), "LocalPwdParse", password);
        prefs.saveLoginValue(AppRobot.app(), "Local", "true");
        prefs.saveLoginValue(AppRobot.app(), "initStatus", "1");
    }

    /** Waits (at most 20 s) until the text shows, else fails with what the screen shows. */
    public static void waitFor(Activity activity, String text) {
        assertTrue("\"" + text + "\" not shown on " + activity.getClass().getSimpleName() + ":\n"
                + AppRobot.texts(activity), AppRobot.waitForText(activity, text, 20000));
    }
}
