package com.zalvivex.hebei.components.equipments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.Map;

import standin.CloudServer;
import standin.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the home and device screens do as a user (tap a text on the screen, in a
 * dialog or in a list, type, pull the list down, come back from a screen with its result) and the
 * ways they reach the home screen: with one or two gateways bound, or managing the gateway locally.
 */
public final class EquipRobot {
    private EquipRobot() {
    }

    /** AppRobot.home(), for a user who has bound both stand-in gateways (the first one shown). */
    public static Activity homeWithTwoGateways() {
        AppRobot.signedIn();
        CloudServer.bindGateway(AppRobot.PHONE);
        CloudServer.bindGateway(AppRobot.PHONE, GatewayServer.MAC2);
        Activity home = AppRobot.start(new Intent(AppRobot.app(), EquipmentActivity.class));
        AppRobot.waitForText(home, "连接设备4台", 10000);
        return home;
    }

    /**
     * The home screen managing the gateway locally (the "Local" preference, over the gateway's
     * own port), as the app gets there: a signed-in user on the gateway's Wi-Fi whose account has
     * no gateway (it is bound to another member of the family) is offered "去管理", enters the
     * gateway's password and is back home with its devices.
     */
    public static Activity homeLocal() {
        AppRobot.signedIn();
        CloudServer.addUser("13900139000", "family1");
        CloudServer.bindGateway("13900139000");
        onWifi();
        Activity home = AppRobot.start(new Intent(AppRobot.app(), EquipmentActivity.class));
        AppRobot.assertShows(home, "去管理", 15000);
        tap(home, "去管理");
        Activity manage = AppRobot.next();
        AppRobot.type(manage, R.id.addgateway_key_cet, System.getProperty("gateway.password"));
        tap(manage, "管理");
        AppRobot.waitFor(manage::isFinishing, 15000);
        back(home, manage);
        AppRobot.waitForText(home, "连接设备4台", 15000);
        return home;
    }

    /** The phone's active network is Wi-Fi. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) AppRobot.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** From the home screen, the screen of the device with this name (a tap on its row). */
    public static Activity device(Activity home, String name) {
        AppRobot.assertShows(home, name, 10000);
        tap(home, name);
        return AppRobot.next();
    }

    /** The live state of the first gateway's device with this name. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> gatewayDevice(String name) {
        for (Object device : (List<Object>) GatewayServer.state().get("devices")) {
            if (name.equals(((Map<String, Object>) device).get("Name"))) {
                return (Map<String, Object>) device;
            }
        }
        throw new AssertionError("the gateway has no device " + name);
    }

    /** The live parental-control templates of the first gateway, by name. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> templates() {
        return (Map<String, Object>) GatewayServer.state().get("templates");
    }

    /**
     * A template the gateway holds (as another phone set it): black list ["www.game.example"],
     * 18:00-21:00 Monday to Friday and 09:00-11:30 at the weekend.
     */
    public static void gatewayTemplate(String name) {
        Map<String, Object> template = new java.util.LinkedHashMap<String, Object>();
        template.put("Name", name);
        template.put("Duration", "[{\"StartTime\":\"18:00\",\"EndTime\":\"21:00\",\"RepeatDay\":\"1,2,3,4,5\"},"
                + "{\"StartTime\":\"09:00\",\"EndTime\":\"11:30\",\"RepeatDay\":\"6,7\"}]");
        template.put("UrlFilterEnable", "1");
        template.put("UrlFilterPolicy", "0");
        template.put("UrlFilterList", "[\"www.game.example\"]");
        templates().put(name, template);
    }

    /** From the home screen's "家长控制" shortcut, the templates for the device picked. */
    public static Activity parentalControl(Activity home, String device) {
        waitForNoText(home, "连接设备0台", 10000);
        tap(home, "家长控制");
        Activity devices = AppRobot.next();
        tap(devices, device);
        return AppRobot.next();
    }

    /** Taps the view showing the text on the screen, as a user does (AppRobot.tap). */
    public static void tap(Activity activity, String text) {
        AppRobot.tap(AppRobot.withText(activity, text));
    }

    /** Taps the item of a grid or list on the screen that shows the text. */
    public static void tapItem(Activity activity, String text) {
        tapItem(AppRobot.withText(activity, text));
    }

    /** Taps the item of the list in the dialog shown last that shows the text. */
    public static void tapItemInDialog(String text) {
        tapItem(inDialog(text));
    }

    private static void tapItem(View view) {
        View item = view;
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        AppRobot.tap(view);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        AppRobot.idle(0);
    }

    /** Swipes the row showing the text to the left and taps the menu button it uncovers. */
    public static void swipeAndTap(Activity activity, String rowText, String menuText) {
        View row = AppRobot.withText(activity, rowText);
        while (!(row instanceof SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 20, 0));
        for (int x = 560; x >= 100; x -= 40) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 - x, MotionEvent.ACTION_MOVE, x, 20, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 20, 0));
        AppRobot.idle(300);
        View button = AppRobot.withText(row, menuText);
        if (button == null) {
            throw new AssertionError("no \"" + menuText + "\" in the row of " + rowText);
        }
        AppRobot.tap(button);
    }

    /** The dialog shown last (a picker, an input or a confirmation). */
    public static Dialog dialog() {
        Dialog dialog = AppRobot.dialog();
        if (dialog == null) {
            throw new AssertionError("no dialog is showing");
        }
        return dialog;
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapInDialog(String text) {
        AppRobot.tap(inDialog(text));
    }

    /** Types into the input of the dialog shown last. */
    public static void typeInDialog(String text) {
        AppRobot.type(first(dialog().getWindow().getDecorView(), EditText.class), text);
    }

    /** Pulls the view down well past its refresh distance and lets go. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1500; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 1500, 0));
        AppRobot.idle(0);
    }

    /**
     * The child screen has finished: hands its result to the screen that started it, as Android
     * does, which is on screen again.
     */
    public static void back(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            throw new AssertionError(child.getClass().getSimpleName() + " did not finish:\n" + AppRobot.texts(child));
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRobot.idle(0);
    }

    /** Waits until the screen's loading dialog (the dialog shown last) is gone. */
    public static void waitUntilLoaded(long timeoutMillis) {
        Dialog loading = ShadowDialog.getLatestDialog();
        if (!AppRobot.waitFor(() -> loading == null || !loading.isShowing(), timeoutMillis)) {
            throw new AssertionError("still loading");
        }
    }

    /** Waits until the text is gone from the screen, for at most timeoutMillis. */
    public static boolean waitForNoText(Activity activity, String text, long timeoutMillis) {
        return AppRobot.waitFor(() -> !AppRobot.texts(activity).contains(text), timeoutMillis);
    }

    private static View inDialog(String text) {
        View found = AppRobot.withText(dialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        return found;
    }

    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
