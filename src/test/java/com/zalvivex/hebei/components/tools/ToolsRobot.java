package com.zalvivex.hebei.components.tools;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.GatewayServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The tools area as a user reaches it: the home screen of a signed-in user with a bound gateway,
 * the bottom tab 网络管理, its grid of tiles, a tile's screen, its dialogs; and waits for what the
 * screen or a stand-in shows.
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
        AppRobot.assertShows(tools, "网关信息", 20000);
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

    /** The screen behind a tile of the settings grid (the tools grid's 设置 tile). */
    public static Activity setting(Activity grid, String name) {
        return tile(tile(grid, "设置"), name);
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

    /** Taps the button (or any view) with this text on the dialog shown last. */
    public static void dialogClick(String text) {
        assertTrue("no dialog showing", AppRobot.dialog() != null);
        View view = AppRobot.withText(AppRobot.dialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on the dialog", view != null);
        AppRobot.click(view);
    }

    /** Types the text into the dialog's input field (dialog_edit_et) and taps 确定. */
    public static void dialogInput(String text) {
        AppRobot.type((EditText) AppRobot.dialog().findViewById(R.id.dialog_edit_et), text);
        dialogClick("确定");
    }

    /** Lets the app run until the condition holds, for at most 20 s; else fails with the message. */
    public static void waitUntil(Supplier<String> message, BooleanSupplier condition) {
        if (!AppRobot.waitFor(condition, 20000)) {
            fail(message.get());
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(() -> "condition not met in 20 s", condition);
    }

    /** Waits until the TextView with this id holds the text, shown or not. */
    public static void waitForField(Activity activity, int id, String text) {
        TextView view = (TextView) activity.findViewById(id);
        waitUntil(() -> text + " not in the field: " + view.getText(), () -> text.equals(String.valueOf(view.getText())));
    }

    /** Waits until the view with this id is shown. */
    public static void waitUntilShown(Activity activity, int id) {
        waitUntil(() -> activity.getResources().getResourceEntryName(id) + " not shown", activity.findViewById(id)::isShown);
    }

    /** Waits until the switch with this id is on (or off). */
    public static void waitForSwitch(Activity activity, int id, boolean on) {
        Checkable view = (Checkable) activity.findViewById(id);
        waitUntil(() -> "switch not " + (on ? "on" : "off"), () -> view.isChecked() == on);
    }

    /** Waits until a dialog showing this text is up. */
    public static void waitForDialog(String text) {
        waitUntil(() -> "no dialog shows \"" + text + "\"",
                () -> AppRobot.dialog() != null
                        && AppRobot.withText(AppRobot.dialog().getWindow().getDecorView(), text) != null);
    }
}
