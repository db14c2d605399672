package com.syvero.toonlib.business.homepageround.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when it comes at least MIN_CLICK_DELAY_TIME after the last one passed.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starts one delay in the past so the first click passes even when elapsedRealtime is still
     * under 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Only passed clicks move lastClickTime: clicks at 5000, 5400 and 6000 ms pass the first
        // and third.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
