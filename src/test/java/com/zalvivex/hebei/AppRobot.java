package com.zalvivex.hebei;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.hebei.components.equipments.EquipmentActivity;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.crypto.Sha256Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CloudServer;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way a user and Android would, for the tests and the start launcher: starts the
 * stand-in servers, starts activities from intents (the one the code started last, the launcher's),
 * lets the main looper and the background threads run, reads the texts, the toast and the dialog on
 * screen, clicks and taps views and types into fields.
 */
public final class AppRobot {
    private AppRobot() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in servers (once per JVM) and empties what they hold. */
    public static void standIns() {
        StandIns.start();
        StandIns.reset();
    }

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc12345";

    /**
     * A user who has signed in: the user is known to the cloud stand-in, and the login store holds
     * what the login screen writes on success (and the guide has been seen).
     */
    public static void signedIn() {
        standIns();
        CloudServer.addUser(PHONE, PASSWORD);
        PreferenceHelper prefs = new PreferenceHelper();
        prefs.setWelcomeState(app(), false);
        prefs.saveLoginValue(app(), "username", PHONE);
        prefs.saveLoginValue(app(), "phone", PHONE);
        prefs.saveLoginValue(app(), "password", Sha256Util.sha256(PASSWORD));
    }

    /**
     * A signed-in user with a bound gateway, on the home screen as the app reaches it: the home
     * screen has fetched the gateway list from the cloud and stored the gateway it shows.
     */
    public static Activity home() {
        signedIn();
        CloudServer.bindGateway(PHONE);
        Activity home = start(new Intent(app(), EquipmentActivity.class));
        waitFor(() -> "2".equals(new PreferenceHelper().getLoginValue(app(), "initStatus")), 10000);
        return home;
    }

    /** The manifest's MAIN/LAUNCHER activity, started as Android starts it. */
    public static Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    /** Starts the activity the intent names and runs it to the resumed state. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the next activity of the app that the code started, or returns null when it started none.
     * Intents for the system's own screens (a permission request, a settings page) are passed over.
     */
    public static Activity next() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return start(intent);
            }
        }
        return null;
    }

    /** Runs the main looper for the given time, giving background threads real time to answer. */
    public static void idle(long millis) {
        long step = 100;
        for (long done = 0; done <= millis; done += step) {
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done < millis) {
                sleep(20);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the app (main looper and real time for the background threads) until the condition holds,
     * for at most timeoutMillis; tells whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the looper until the text shows on the activity's screen, for at most timeoutMillis. Unlike
     * waitFor it runs the app before it first looks, so what a click has started gets under way.
     */
    public static boolean waitForText(Activity activity, String text, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle(100);
            if (texts(activity).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** As waitForText, but fails with the texts on screen when the text has not shown in time. */
    public static void assertShows(Activity activity, String text, long timeoutMillis) {
        if (!waitForText(activity, text, timeoutMillis)) {
            throw new AssertionError("\"" + text + "\" not shown on " + activity.getClass().getSimpleName()
                    + ":\n" + texts(activity));
        }
    }

    /** Runs the app until the toast shown last has this text, for at most timeoutMillis. */
    public static boolean waitForToast(String text, long timeoutMillis) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), timeoutMillis);
    }

    /** The dialog shown last, when it is still showing; otherwise null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the TextViews on screen (buttons and inputs included), in layout order, one a line. */
    public static String texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        StringBuilder sb = new StringBuilder();
        for (String s : out) {
            sb.append(s).append('\n');
        }
        return sb.toString();
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is the given text. */
    public static View withText(Activity activity, String text) {
        View found = withText(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + activity.getClass().getSimpleName()
                    + ":\n" + texts(activity));
        }
        return found;
    }

    /** The shown view in or under this one whose text is the given text, or null. */
    public static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** When click last clicked a view (wall clock), for tap. */
    private static long lastClick;

    /** Clicks the view (or the clickable view around it) as a tap would, then lets the app run. */
    public static void click(View view) {
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        lastClick = System.currentTimeMillis();
        target.performClick();
        idle(0);
    }

    /**
     * Clicks the view as a user taps it: not within 600 ms of the last click, as the screens drop a
     * click that comes within 500 ms (wall clock) of the last one (AppUtils.isFastClick).
     */
    public static void tap(View view) {
        long wait = lastClick + 600 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        click(view);
    }

    /** Types the text into the field with this id, as the keyboard would (replacing what is there). */
    public static void type(Activity activity, int id, String text) {
        type((EditText) activity.findViewById(id), text);
    }

    public static void type(EditText field, String text) {
        field.setText(text);
        idle(0);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
