package com.zalvivex.hebei;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/**
 * What the start, login, personal, plugin and wisdom tests need beside AppRobot: clicking a view by
 * its id, the toast and the dialog on screen, and the JPush stand-in's state.
 */
public final class StartRobot {
    private StartRobot() {
    }

    /** Clicks the view with this id on the activity. */
    public static void click(Activity activity, int id) {
        AppRobot.click(activity.findViewById(id));
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the app until a dialog showing this text is up, and returns it (or null). */
    public static Dialog waitForDialog(String text, long timeoutMillis) {
        AppRobot.waitFor(() -> AppRobot.dialog() != null && dialogTexts(AppRobot.dialog()).contains(text),
                timeoutMillis);
        Dialog dialog = AppRobot.dialog();
        return dialog != null && dialogTexts(dialog).contains(text) ? dialog : null;
    }

    /** The texts the dialog shows, one a line. */
    public static String dialogTexts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the button of the dialog that shows this text. */
    public static void clickInDialog(Dialog dialog, String text) {
        View button = AppRobot.withText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog:\n" + dialogTexts(dialog));
        }
        AppRobot.click(button);
    }

    /** The alias the JPush stand-in holds. */
    public static String pushAlias() {
        return (String) pushField("alias");
    }

    /** Whether push is stopped on the JPush stand-in. */
    public static boolean pushStopped() {
        return (Boolean) pushField("pushStopped");
    }

    /**
     * Push running under this alias on the JPush stand-in, as for a user the push service knows
     * (its state is static, so it would otherwise carry over from an earlier test).
     */
    public static void pushRunning(String alias) {
        pushField("alias", alias);
        pushField("pushStopped", Boolean.FALSE);
    }

    private static Object pushField(String name, Object... value) {
        try {
            java.lang.reflect.Field field = cn.jpush.android.api.JPushInterface.class.getDeclaredField(name);
            field.setAccessible(true);
            if (value.length > 0) {
                field.set(null, value[0]);
            }
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
