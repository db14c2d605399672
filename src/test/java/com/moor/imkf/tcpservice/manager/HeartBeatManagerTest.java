/*
 * Drives the heartbeat manager against a local socket server under Robolectric. After login it
 * expects a "3\n" packet at once and another after ten seconds of the heart thread's looper time,
 * silence after reset, and a fresh packet on the same connection after destroy and a second login.
 */
package com.moor.imkf.tcpservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatManagerTest {

    @Test
    public void sendsHeartbeatEveryTenSecondsUntilReset() throws Exception {
        // Port 0 picks a free port, and a backlog of one fits the single connection; the manager
        // finds the port through the im.server.port property.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("im.server.port", String.valueOf(server.getLocalPort()));
            HeartBeatManager_new manager = HeartBeatManager_new.getInstance(RuntimeEnvironment.getApplication());

            manager.onloginSuccess();
            // Bounds accept, so a manager that never connects fails within five seconds instead of
            // hanging.
            server.setSoTimeout(5000);
            Socket peer = server.accept();
            peer.setSoTimeout(5000);
            InputStream in = peer.getInputStream();
            assertEquals("3\n", read(in, 2));

            Looper heart = heartLooper();
            // Advances only the heart looper's clock by ten seconds, which should make the next
            // heartbeat due.
            shadowOf(heart).idleFor(Duration.ofSeconds(10));
            assertEquals("3\n", read(in, 2));

            manager.reset();
            shadowOf(heart).idleFor(Duration.ofSeconds(30));
            peer.setSoTimeout(500);
            try {
                // in.read() runs before fail, so a timeout throws past fail into the catch and
                // passes; a byte arriving within 500 ms fails with its value.
                fail("unexpected packet " + in.read());
            } catch (SocketTimeoutException expected) {
            }

            manager.onServiceDestory();
            manager.onloginSuccess();
            peer.setSoTimeout(5000);
            assertEquals("3\n", read(in, 2));
            manager.onServiceDestory();
        }
    }

    private static Looper heartLooper() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("heart".equals(looper.getThread().getName())) {
                return looper;
            }
        }
        throw new AssertionError("no heart thread");
    }

    private static String read(InputStream in, int count) throws Exception {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) in.read();
        }
        return new String(bytes, "UTF-8");
    }
}
