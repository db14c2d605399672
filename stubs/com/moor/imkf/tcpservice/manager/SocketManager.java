/*
 * Stand-in for the IM SDK's SocketManager, which no registry serves: keeps one TCP connection to
 * the IM server, at the system properties im.server.host (default localhost) and im.server.port
 * (default 8102), and writes the text it is handed to it, connecting again after a failure.
 */
package com.moor.imkf.tcpservice.manager;

import android.content.Context;

import com.moor.imkf.utils.LogUtil;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SocketManager {

    private static SocketManager instance;

    private Socket socket;

    public static synchronized SocketManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public synchronized void sendData(String data) {
        try {
            if (socket == null) {
                socket = new Socket(System.getProperty("im.server.host", "localhost"),
                        Integer.getInteger("im.server.port", 8102));
            }
            socket.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
        } catch (IOException e) {
            LogUtil.d("SocketManager", "send failed: " + e);
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
