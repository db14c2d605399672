/*
 * Gson fills this from the audit server's JSON: a top-level data object whose fields carry the
 * user's status code (L0 to L3 in the tests), city points, number and e-card link.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * The audit server's answer on a user's real-name info.
 */
public class TNPUserNewAuditInfo {

    /**
     * Null when the JSON has no data object, so callers must check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String statusCode;
        /**
         * Stays 0 when the JSON omits it.
         */
        private int cityPoints;
        private String passwordFlag;
        private String toonNo;
        private String userName;
        private String myECardAppId;
        private String myECardUrl;

        public String getStatusCode() {
            return statusCode;
        }

        public int getCityPoints() {
            return cityPoints;
        }

        public String getPasswordFlag() {
            return passwordFlag;
        }

        public String getToonNo() {
            return toonNo;
        }

        public String getUserName() {
            return userName;
        }

        public String getMyECardAppId() {
            return myECardAppId;
        }

        public String getMyECardUrl() {
            return myECardUrl;
        }
    }
}
