package com.syvero.toonauth.authentication.bean;

/**
 * The audit server's answer on a user's audit status.
 */
public class TNPUserNewAuditStatus {

    /**
     * Null when the answer carries no "data" object.
     */
    private TNPUserNewAuditStatusData data;

    public TNPUserNewAuditStatusData getData() {
        return data;
    }
}
