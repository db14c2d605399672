/*
 * Immutable carrier of a federation member's name, gender and card number, which the home header's
 * panel shows as a greeting and a number grouped in fours.
 */
package com.syvero.toonlib.business.homepageround.event;

/**
 * A disabled persons federation member's info.
 */
public class RefreshDisabledEvent {

    private final String name;
    private final String gender;
    private final String disabledCardNum;

    public RefreshDisabledEvent(String name, String gender, String disabledCardNum) {
        this.name = name;
        this.gender = gender;
        this.disabledCardNum = disabledCardNum;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getDisabledCardNum() {
        return disabledCardNum;
    }
}
