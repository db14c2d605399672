/*
 * Sends a heartbeat line "3\n" to the server through SocketManager every heartInterval while
 * logged in, on a Handler bound to a dedicated background HandlerThread. onloginSuccess clears any
 * previous loop, sets isConnected and posts the first message, and each handled message sends a
 * packet and schedules the next one. reset and onServerDisconn stop the loop by clearing the flag
 * and pending messages, and onServiceDestory also quits the thread, which onloginSuccess
 * recreates. The instance is a lazy singleton that keeps the Context from its first creation.
 */
package com.moor.imkf.tcpservice.manager;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;

import com.moor.imkf.utils.LogUtil;

public class HeartBeatManager_new {
	private Context context;
	private static HeartBeatManager_new heartBeatManager;
	private Handler handler;
	private HandlerThread handlerThread;
	private static final int MSG_UPDATE_INFO = 0x0110;
	boolean isConnected = false;

	/**
	 * Later calls ignore their context argument and return the instance built with the first one.
	 */
	public static HeartBeatManager_new getInstance(Context context) {
		if (heartBeatManager == null) {
			heartBeatManager = new HeartBeatManager_new(context);
		}
		return heartBeatManager;
	}

	private HeartBeatManager_new(Context context) {
		this.context = context;
		handlerThread = new HandlerThread("heart");
		handlerThread.start();
	}

	/**
	 * 10 * 1000 = 10000 ms, so one heartbeat every 10 seconds.
	 */
	private int heartInterval = 10 * 1000;

	public void onloginSuccess() {
		// A new Handler is created on every login; reset() first clears the previous one's loop.
		reset();
		isConnected = true;
		if (handlerThread == null) {
			handlerThread = new HandlerThread("heart");
			handlerThread.start();
		}
		handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (isConnected) {
					sendHeartBeatPacket();
					// Rescheduling from inside the handler is what forms the loop, and it ends
					// when the next message finds isConnected false.
					handler.sendEmptyMessageDelayed(MSG_UPDATE_INFO, heartInterval);
				}
			}
		};
		handler.sendEmptyMessage(MSG_UPDATE_INFO);
	}

	public void reset() {
		isConnected = false;
		if (handler != null) {
			handler.removeMessages(MSG_UPDATE_INFO);
		}
	}

	public void onServerDisconn() {
		reset();
	}

	/**
	 * Quits the thread; the next onloginSuccess() starts a new one.
	 */
	public void onServiceDestory() {
		reset();
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
	}

	public void sendHeartBeatPacket() {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while the packet is sent, and the finally
		// block releases it even if sendData throws.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "7moor_heartBeat_wakelock");
		wl.acquire();
		try {
            // 心跳包
			String command = "3";
            LogUtil.d("给服务器发送心跳3", command);
            SocketManager.getInstance(context).sendData(command + "\n");
		} finally {
			wl.release();
		}
	}
}
