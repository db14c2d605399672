/*
 * Holds one RefreshDisabledEvent in a process-wide singleton; each set replaces the last one.
 */
package com.syvero.bjt.biz.home.utils;

import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;

/**
 * Keeps the last disabled persons federation info the app received.
 */
public class DisabledUtil {

    private static final DisabledUtil instance = new DisabledUtil();

    /**
     * Null until something sets it, and setting null clears it again.
     */
    private RefreshDisabledEvent disabledInfo;

    public static DisabledUtil getInstance() {
        return instance;
    }

    public RefreshDisabledEvent getDisabledInfo() {
        return disabledInfo;
    }

    public void setDisabledInfo(RefreshDisabledEvent disabledInfo) {
        this.disabledInfo = disabledInfo;
    }
}
