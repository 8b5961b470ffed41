/*
 * Robolectric tests of the diagnosis screen. Each test opens the tool, taps its start area and
 * waits for the closing rating dialog, then checks the star count and the row texts. The first
 * test runs against GatewayServer's default state. The second calls ToolsRobot.local(), sets the
 * PON status to unregistered in GatewayServer's state map and expects one star fewer. The private
 * rows helper flattens the result list into newline-separated text, so regular-expression and
 * substring checks can assert which rows appear and in what order.
 */
package com.zalvivex.hebei.components.tools.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.components.tools.ToolsRobot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolInternalTestActivityTest {
    @Test
    public void theStepsRunInOrderEachResultShowsAndTheRatingEndsIt() {
        Activity diag = ToolsRobot.open("网络诊断");
        AppRobot.click(diag.findViewById(R.id.internaltest_fl));
        ToolsRobot.waitForDialog("状态极佳，给你点个赞！");
        // Five stars when every step passes; the second test shows that one failed step lowers
        // this to four.
        assertEquals(5, stars());
        String rows = rows(diag.findViewById(R.id.internaltest_ll));
        // (?s) lets .* span newlines, so the rows between the named ones may vary while the listed
        // groups and their order stay fixed. The pattern ends on the channel row and its trailing
        // newline, so no row may follow it.
        assertTrue(rows, rows.matches("(?s)硬件状态检测\\nCPU工作状态\\n.*ETH2_PHY工作状态\\n光网络环境检测\\n光模块温度\\n：\\n正常\\n.*"
                + "光网络注册状态检测\\n光网络注册状态\\n：\\n已注册已授权\\n局域网环境检测\\n网关IP地址\\n：\\n192.168.1.1\\n.*"
                + "WiFi状态检测\\n是否启用无线模块\\n：\\n启用\\n信道\\n：\\n6,149\\n"));
        assertTrue(AppRobot.texts(diag).contains("再次检测"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locallyAnUnregisteredPonFailsItsStepAndLowersTheRating() {
        Activity grid = ToolsRobot.grid();
        ToolsRobot.local();
        ((Map<String, Object>) GatewayServer.state().get("pon")).put("PonStatus", "PON_STATUS_NO_REG_NO_AUTH");
        // The PON status was changed just above, after local() and before the tile opens, so the
        // first read already sees the unregistered value.
        Activity diag = ToolsRobot.tile(grid, "网络诊断");
        AppRobot.click(diag.findViewById(R.id.internaltest_fl));
        ToolsRobot.waitForDialog("状态极佳，给你点个赞！");
        assertEquals(4, stars());
        assertTrue(rows(diag.findViewById(R.id.internaltest_ll)).contains("光网络注册状态\n：\n未注册未授权\n"));
    }

    /**
     * Reads getNumStars, the number of stars the dialog's RatingBar was set up with, not a rating
     * the user chose.
     */
    private static int stars() {
        return ((RatingBar) AppRobot.dialog().findViewById(R.id.ratingbar_dialog_ratingbar)).getNumStars();
    }

    /** The texts of the diagnosis rows, scrolled out of sight or not, one a line. */
    private static String rows(View view) {
        // Walks the tree depth first, adding a view's own text before its children's.
        StringBuilder out = new StringBuilder();
        // A hidden view returns an empty string and its whole subtree is skipped, so rows under it
        // never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // TextViews with empty text add nothing, so the output has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
