package com.zalvivex.hebei.components.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.Md5Util;
import com.zalvivex.hebei.crypto.Sha256Util;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.GatewayServer;

import static org.junit.Assert.assertTrue;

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

    /**
     * Taps a view after a user's pause: the screens drop a tap that comes within 500 ms (wall
     * clock) of the last one (AppUtils.isFastClick).
     */
    public static void tap(View view) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppRobot.click(view);
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the button (or any view) with this text on the dialog shown last. */
    public static void dialogClick(String text) {
        assertTrue("no dialog showing", dialog() != null);
        View view = find(dialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" on the dialog", view != null);
        AppRobot.click(view);
    }

    /** Types the text into the dialog's input field (dialog_edit_et) and taps 确定. */
    public static void dialogInput(String text) {
        ((EditText) dialog().findViewById(R.id.dialog_edit_et)).setText(text);
        dialogClick("确定");
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the app run until the condition holds, for at most 20 s; else fails with the message. */
    public static void waitUntil(Supplier<String> message, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRobot.idle(100);
        }
        assertTrue(message.get(), condition.getAsBoolean());
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(() -> "condition not met in 20 s", condition);
    }

    /** Waits until the text shows on the activity's screen. */
    public static void waitFor(Activity activity, String text) {
        waitUntil(() -> "\"" + text + "\" not shown on " + activity.getClass().getSimpleName() + ":\n"
                + AppRobot.texts(activity), () -> AppRobot.texts(activity).contains(text));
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

    /** Waits until the latest toast shows this text. */
    public static void waitForToast(String text) {
        waitUntil(() -> "no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast(),
                () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until a dialog showing this text is up. */
    public static void waitForDialog(String text) {
        waitUntil(() -> "no dialog shows \"" + text + "\"",
                () -> dialog() != null && find(dialog().getWindow().getDecorView(), text) != null);
    }
}
