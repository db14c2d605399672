package com.syvero.toonauth.authentication.bean;

/**
 * Holds only the nested card type.
 */
public class AuthenticationCardBean {

    /**
     * One of the user's e-cards in the card list.
     */
    public static class EcardIconsInfoListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
