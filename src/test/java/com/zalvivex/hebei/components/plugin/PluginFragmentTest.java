/*
 * Tests the plugin centre reached from home tab 3 once a province is stored. It covers listing,
 * installing with progress, stopping, starting and uninstalling the first plugin, plus a refused
 * install and the notice shown for a gateway that is not initialised. Steps tap a control, poll
 * until a label changes, then check the plugin's state in CloudServer's user record. text() and
 * waitForLabel() read and wait on a single TextView.
 */
package com.zalvivex.hebei.components.plugin;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeSet;

import standin.CloudServer;

import static com.zalvivex.hebei.AppRobot.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PluginFragmentTest {

    /** The plugin centre: tab 3 of the home screen, located in a province outside 山东. */
    static Activity plugins() {
        return plugins(AppRobot.home());
    }

    static Activity plugins(Activity home) {
        // The province has to be stored before the tab is tapped; the camera test shows that
        // without one, tab 3 opens the camera tab instead.
        new PreferenceHelper().saveConfigValue(AppRobot.app(), "PositionProvince", "河北省");
        StartRobot.click(home, R.id.home_tab3_cb);
        Activity plugins = AppRobot.next();
        assertEquals(PluginActivity.class, plugins.getClass());
        return plugins;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean waitForLabel(Activity activity, int id, String label) {
        return AppRobot.waitFor(() -> label.equals(text(activity, id)), 20000);
    }

    @Test
    public void listInstallStopStartUninstall() {
        Activity screen = plugins();
        assertTrue(AppRobot.waitForText(screen, "家庭存储", 10000));
        String shown = AppRobot.texts(screen);
        assertTrue(shown.contains("家长助手") && shown.contains("游戏加速"));
        assertEquals("按时段管理孩子上网", text(screen, R.id.plugin_detail_tv));
        assertEquals("安装", text(screen, R.id.plugin_tv));

        // The progress bar is the install control; every poll while waiting for 卸载 records its
        // value, so the set shows which steps were passed through.
        AppRobot.tap(screen.findViewById(R.id.plugin_progress));
        ProgressBar bar = (ProgressBar) screen.findViewById(R.id.plugin_progress);
        TreeSet<Integer> progress = new TreeSet<>();
        assertTrue(AppRobot.waitFor(() -> {
            progress.add(bar.getProgress());
            return "卸载".equals(text(screen, R.id.plugin_tv));
        }, 30000));
        // The set must hold 30, 90 and 100, and printing it on failure shows which values were
        // seen.
        assertTrue(progress.toString(), progress.contains(30) && progress.contains(90) && progress.contains(100));
        // PLG001's entry under the user's plugins; the steps below pair state 1 with 运行中 and state
        // 2 with 已停止.
        Map<String, Object> mine = (Map<String, Object>) ((Map<String, Object>) CloudServer.user(PHONE).get("plugins")).get("PLG001");
        assertEquals(1, mine.get("state"));
        assertEquals("运行中", text(screen, R.id.plugin_runstatus_tv));

        AppRobot.tap(screen.findViewById(R.id.plugin_stopstatus_tv));
        assertTrue(waitForLabel(screen, R.id.plugin_stopstatus_tv, "已停止"));
        assertEquals(2, mine.get("state"));

        AppRobot.tap(screen.findViewById(R.id.plugin_runstatus_tv));
        assertTrue(waitForLabel(screen, R.id.plugin_runstatus_tv, "运行中"));
        assertEquals(1, mine.get("state"));

        // Tapping the bar on an installed plugin uninstalls it: 卸载成功 shows first, then the label
        // returns to 安装 and the run status is hidden.
        AppRobot.tap(screen.findViewById(R.id.plugin_progress));
        assertTrue(waitForLabel(screen, R.id.plugin_tv, "卸载成功"));
        assertTrue(((Map<?, ?>) CloudServer.user(PHONE).get("plugins")).isEmpty());
        assertTrue(waitForLabel(screen, R.id.plugin_tv, "安装"));
        assertEquals(View.GONE, screen.findViewById(R.id.plugin_runstatus_tv).getVisibility());
    }

    @Test
    public void refusedInstallShowsTheServersMessage() {
        Activity screen = plugins();
        assertTrue(AppRobot.waitForText(screen, "家庭存储", 10000));
        // Installed meanwhile from elsewhere: the platform refuses a second install.
        ((Map<String, Object>) CloudServer.user(PHONE).get("plugins")).put("PLG001", new java.util.HashMap<String, Object>());
        AppRobot.tap(screen.findViewById(R.id.plugin_progress));
        assertTrue(AppRobot.waitForToast("插件已安装", 10000));
        assertEquals("安装", text(screen, R.id.plugin_tv));
    }

    @Test
    public void aGatewayNotInitialisedShowsANoticeInsteadOfTheList() {
        Activity home = AppRobot.home();
        PreferenceHelper prefs = new PreferenceHelper();
        // With initStatus and initStatus_isBind stored as 1, the centre shows the bind notice
        // instead of the list; idle(500) lets it settle before the text is read.
        prefs.saveLoginValue(AppRobot.app(), "initStatus", "1");
        prefs.saveLoginValue(AppRobot.app(), "initStatus_isBind", "1");
        Activity screen = plugins(home);
        AppRobot.idle(500);
        String shown = AppRobot.texts(screen);
        assertTrue(shown.contains("只有绑定的账号才能安装使用插件功能"));
        assertTrue(!shown.contains("家长助手"));
    }
}
