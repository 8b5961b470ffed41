/*
 * Checks that parsePingSources reads one hop address per ping output line, from "From X" or "bytes
 * from X:", and gives "0" when a line names none. It then checks how resolveGateway picks the
 * gateway from three hops.
 */
package com.zalvivex.hebei.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The gateway address the setup login guesses from the first three hops of a ping. */
@RunWith(RobolectricTestRunner.class)
public class PingCommandTest {
    @Test
    public void hopsAreReadFromPingLinesAndTheLastLocalHopIsTheGateway() {
        assertEquals(Arrays.asList("192.168.1.1", "10.12.0.1", "0"), PingCommand.parsePingSources(Arrays.asList(
                " www.sina.com (1.2.3.4) 1(29) bytes of data.From 192.168.1.1 icmp_seq=1 Time to live exceeded",
                "9 bytes from 10.12.0.1: icmp_seq=1 ttl=63 time=3 ms",
                "--- www.sina.com ping statistics ---1 packets transmitted, 0 received")));

        // When the first hop is "0", the result is "0" even though a later hop is known.
        assertEquals("0", PingCommand.resolveGateway(Arrays.asList("0", "10.12.0.1", "0")));
        assertEquals("192.168.1.1", PingCommand.resolveGateway(Arrays.asList("192.168.1.1", "0", "0")));
        assertEquals("192.168.1.1", PingCommand.resolveGateway(Arrays.asList("192.168.1.1", "10.12.0.1", "0")));
        assertEquals("192.168.8.1", PingCommand.resolveGateway(Arrays.asList("192.168.3.1", "192.168.8.1", "10.12.0.1")));
        assertEquals("192.168.9.1", PingCommand.resolveGateway(Arrays.asList("192.168.3.1", "192.168.8.1", "192.168.9.1")));
        assertEquals("192.168.1.1", PingCommand.resolveGateway(Arrays.asList("192.168.1.1", "192.168.100.1", "10.12.0.1")));
    }
}
