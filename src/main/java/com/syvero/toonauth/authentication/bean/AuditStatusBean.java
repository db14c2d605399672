package com.syvero.toonauth.authentication.bean;

/**
 * One audit's state: "3" is passed; the counts say how often each check was done.
 */
public class AuditStatusBean {

    private String status;
    private String bankStatus;
    /**
     * Gson leaves each count at 0 when the answer does not carry it.
     */
    private int bankCheckNum;
    private int cardCheckNum;
    private int faceCheckNum;

    public String getStatus() {
        return status;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public int getBankCheckNum() {
        return bankCheckNum;
    }

    public int getCardCheckNum() {
        return cardCheckNum;
    }

    public int getFaceCheckNum() {
        return faceCheckNum;
    }
}
