/*
 * Tests the wisdom tab. The static wisdom helper stores a province through PreferenceHelper, opens
 * the tab from the home screen and returns the new WisdomActivity. The first test walks six tile
 * ids in step with a table of label, page text and URL. For each tile it clicks, checks the
 * WebView's last loaded URL, the page and close texts and the JavaScript setting, then presses
 * back. The second checks that an empty province and one other province both show the no-service
 * text and no tiles.
 */
package com.zalvivex.hebei.components.wisdom;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;
import com.zalvivex.hebei.StartRobot;
import com.zalvivex.hebei.config.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WisdomHomeFragmentTest {

    /** The wisdom tab of the home screen, located in the given province. */
    static Activity wisdom(String province) {
        Activity home = AppRobot.home();
        // The province is saved before the tab is clicked, so the tab reads it when it opens.
        new PreferenceHelper().saveConfigValue(AppRobot.app(), "PositionProvince", province);
        StartRobot.click(home, R.id.home_tab4_cb);
        Activity wisdom = AppRobot.next();
        assertEquals(WisdomActivity.class, wisdom.getClass());
        return wisdom;
    }

    @Test
    public void eachTileOpensItsPage() {
        Activity wisdom = wisdom("河北省");
        int[] ids = {R.id.wisdom_wojzg, R.id.wisdom_woportal, R.id.wisdom_woemail, R.id.wisdom_wotv,
                R.id.wisdom_wotraffic, R.id.wisdom_womeng};
        // Each row holds the tile label, a text expected on the opened page and the URL the
        // WebView must load. Rows follow the order of ids, so both arrays must change together.
        String[][] tiles = {
                {"沃家总管", "沃家总管", "http://home.example"},
                {"沃门户", "沃门户", "http://portal.example/pc/page/client/index.html"},
                {"沃邮箱", "沃邮箱", "http://mail.example/app/about/index.html?channel=web_login_textdl"},
                {"手机电视", "示例手机电视", "http://tv.example/display/main.jsp?channel=home"},
                {"流量银行", "流量银行", "http://bank.example/public/download/download.html"},
                {"萌咖", "萌咖", "http://shop.example/html/index.html"},
        };
        for (int i = 0; i < ids.length; i++) {
            String[] tile = tiles[i];
            assertTrue(AppRobot.texts(wisdom).contains(tile[0]));
            StartRobot.click(wisdom, ids[i]);
            WebView page = (WebView) wisdom.findViewById(R.id.h5_webview);
            assertEquals(tile[2], shadowOf(page).getLastLoadedUrl());
            String shown = AppRobot.texts(wisdom);
            assertTrue(shown, shown.contains(tile[1]) && shown.contains("关闭"));
            assertTrue(page.getSettings().getJavaScriptEnabled());

            // Only a back key-down is dispatched; the tab title checked next shows that the page
            // has gone.
            wisdom.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AppRobot.idle(0);
            assertTrue(AppRobot.texts(wisdom).contains("智慧沃家"));
        }
    }

    @Test
    public void noTilesWithoutAProvinceOrIn山东() {
        // Both values must lead to the no-service text, so a missing province and this named one
        // behave alike.
        for (String province : new String[]{"", "山东省"}) {
            Activity wisdom = wisdom(province);
            String shown = AppRobot.texts(wisdom);
            assertTrue(shown.contains("当前地区暂无业务"));
            assertTrue(!shown.contains("沃家总管"));
        }
    }
}
