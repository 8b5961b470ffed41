package com.zalvivex.hebei.components.config;

import android.app.Activity;
import android.widget.ListView;

import com.zalvivex.hebei.AppRobot;
import com.zalvivex.hebei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoIDFragmentTest {
    @Test
    public void registersTheLoidInTheChosenProvinceAndFollowsTheProgress() {
        Activity config = ConfigRobot.loggedIn();
        AppRobot.click(AppRobot.withText(config, "LOID注册"));
        // Before any change, the province shown is 北京市.
        assertTrue(AppRobot.texts(config).contains("北京市"));
        AppRobot.click(AppRobot.withText(config, "更换"));
        pickProvince(config, "河北省");
        assertTrue(AppRobot.texts(config), AppRobot.texts(config).contains("河北省"));
        AppRobot.type(config, R.id.config_bind_et_id, "0311000123");
        AppRobot.type(config, R.id.config_bind_et_key, "778899");
        AppRobot.click(AppRobot.withText(config, "下一步"));
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "正在注册LOID，请稍候", 10000));
        // Registration passes through several progress texts, so the final one is given 30 s.
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "注册成功,下发业务成功,共下发了2个业务", 30000));
        @SuppressWarnings("unchecked")
        Map<String, Object> loid = (Map<String, Object>) GatewayServer.state().get("loid");
        assertEquals("0311000123", loid.get("USERID"));
        // The gateway stores the province as the code "HEB", not as the name picked in the list.
        assertEquals("HEB", loid.get("Province"));
    }

    @Test
    public void aTokenTheGatewayNoLongerTakesStopsRegistration() {
        Activity config = ConfigRobot.loggedIn();
        AppRobot.click(AppRobot.withText(config, "LOID注册"));
        AppRobot.type(config, R.id.config_bind_et_id, "0311000123");
        // A copy is taken because tokens() returns the live list, and the clear on the next line
        // would otherwise empty the saved entries too.
        List<Object> accepted = new ArrayList<Object>(tokens());
        tokens().clear();
        AppRobot.click(AppRobot.withText(config, "下一步"));
        assertTrue(AppRobot.waitForToast("LOID注册失败", 10000));
        assertTrue(AppRobot.texts(config).contains("下一步"));

        tokens().addAll(accepted);
        AppRobot.click(AppRobot.withText(config, "下一步"));
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "正在注册OLT", 10000));
        // Emptying the tokens after registration has started refuses the requests still to come,
        // which must end in the failure text.
        tokens().clear();
        assertTrue(AppRobot.texts(config), AppRobot.waitForText(config, "注册失败，请联系10010号", 15000));
    }

    @Test
    public void skipGoesBackToTheModeChoice() {
        Activity config = ConfigRobot.loggedIn();
        AppRobot.click(AppRobot.withText(config, "LOID注册"));
        AppRobot.click(AppRobot.withText(config, "跳过"));
        assertTrue(AppRobot.texts(config), AppRobot.texts(config).contains("请选择上网方式"));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> tokens() {
        return (List<Object>) GatewayServer.state().get("tokens");
    }

    /**
     * Clicks the adapter row whose ProvinceItem has this name, passing its index as both position
     * and id, then idles the app before returning. An unknown name fails the test with an
     * AssertionError.
     */
    static void pickProvince(Activity config, String name) {
        ListView list = (ListView) config.findViewById(R.id.province_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ProvinceItem) list.getAdapter().getItem(i)).getProvinceName())) {
                list.performItemClick(null, i, i);
                AppRobot.idle(0);
                return;
            }
        }
        throw new AssertionError("no province " + name);
    }
}
