/*
 * Unit tests of reply parsing, with no screens involved. The relay test installs a callback
 * through the static EquipmentPresenter.setCallback, which records each message parseParameter
 * reports. The @After method clears that callback so it does not carry into other tests. The local
 * test builds frames with frame in the form RpcMessages.parseResponse reads.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import android.util.Base64;

import com.zalvivex.hebei.components.equipments.ResultCallback;
import com.zalvivex.hebei.util.RpcMessages;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The reading of the gateway's replies that every device screen rests on: the relay's envelope
 * (EquipmentPresenter.parseParameter, isGatewayOnline) and the local port's frame with its token
 * codes (RpcMessages.parseResponse).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentPresenterTest {
    /**
     * The callback fills this in order, and the relay test compares the whole list at once.
     */
    private final List<String> reported = new ArrayList<>();

    @After
    public void noCallback() {
        // The callback is static, so leaving it set would make later tests report into this
        // instance's list.
        EquipmentPresenter.setCallback(null);
    }

    @Test
    public void relayReplyGivesParameterOrReportsMessage() {
        EquipmentPresenter.setCallback(new ResultCallback() {
            @Override
            public void onResult(String message) {
                reported.add(message);
            }
        });
        // For Status "0", the inner "Parameter" string is unescaped once and returned as it is.
        assertEquals("{\"Status\":\"0\",\"Num\":\"4\"}",
                EquipmentPresenter.parseParameter("{\"Status\":\"0\",\"Parameter\":\"{\\\"Status\\\":\\\"0\\\",\\\"Num\\\":\\\"4\\\"}\"}"));
        assertNull(EquipmentPresenter.parseParameter("{\"Status\":\"1\",\"Message\":\"网关不在线\"}"));
        assertNull(EquipmentPresenter.parseParameter("{\"Status\":\"-4\",\"Message\":\"\"}"));
        assertNull(EquipmentPresenter.parseParameter("<html>502</html>"));
        // Each of the three null cases reports once. Status "1" reports the gateway's own message.
        // An empty Message, or a body that is not JSON, reports the general network message.
        assertEquals("[网关不在线, 网络异常，请检查网络后重试, 网络异常，请检查网络后重试]", reported.toString());

        // Only the "网关不在线" message counts as off-line. Another Status "1" message, or a success,
        // counts as online.
        assertFalse(EquipmentPresenter.isGatewayOnline("{\"Status\":\"1\",\"Message\":\"网关不在线\"}"));
        assertTrue(EquipmentPresenter.isGatewayOnline("{\"Status\":\"1\",\"Message\":\"参数错误\"}"));
        assertTrue(EquipmentPresenter.isGatewayOnline("{\"Status\":\"0\",\"Parameter\":\"{}\"}"));
    }

    @Test
    public void localFrameGivesReplyOrTokenCode() throws Exception {
        assertEquals("0", new org.json.JSONObject(
                RpcMessages.parseResponse(frame("{\"Status\":\"0\",\"Name\":\"WoHome\"}"))).optString("Status"));
        // A Status "1" reply maps token failures to codes: "Token expired" gives "0", "Token is
        // error" gives "1" and "LOCAL_AUTH_FAIL" gives "2". Any other reason returns text that
        // contains the reason.
        assertEquals("0", RpcMessages.parseResponse(frame("{\"Status\":\"1\",\"FailReason\":\"Token expired\"}")));
        assertEquals("1", RpcMessages.parseResponse(frame("{\"Status\":\"1\",\"FailReason\":\"Token is error\"}")));
        assertEquals("2", RpcMessages.parseResponse(frame("{\"Status\":\"1\",\"FailReason\":\"LOCAL_AUTH_FAIL\"}")));
        assertTrue(RpcMessages.parseResponse(frame("{\"Status\":\"1\",\"FailReason\":\"NO_SUCH_DEVICE\"}")).contains("NO_SUCH_DEVICE"));
        // Without the frame's length header the reply is not taken.
        assertNull(RpcMessages.parseResponse(frame("{\"Status\":\"0\"}").substring(4)));
    }

    /** A reply as the local port sends it: 4 length bytes, then {"return_Parameter": Base64(reply)}. */
    private static String frame(String reply) {
        // NO_WRAP keeps the Base64 on one line, so it fits inside the JSON string.
        String body = "{\"return_Parameter\":\"" + Base64.encodeToString(reply.getBytes(), Base64.NO_WRAP) + "\"}";
        // The header is three NUL chars and then one char equal to body.length(). For example, a
        // 40-char body gets "\0\0\0" followed by char 40.
        return "\0\0\0" + (char) body.length() + body;
    }
}
