/*
 * The data part of an audit status answer: a status code plus the basic and advanced audits'
 * states, each null when absent.
 */
package com.syvero.toonauth.authentication.bean;

public class TNPUserNewAuditStatusData {

    private String statusCode;
    private AuditStatusBean basicAuditStatus;
    private AuditStatusBean advanceAuditStatus;

    public String getStatusCode() {
        return statusCode;
    }

    public AuditStatusBean getBasicAuditStatus() {
        return basicAuditStatus;
    }

    public AuditStatusBean getAdvanceAuditStatus() {
        return advanceAuditStatus;
    }
}
