/*
 * Reads and writes the signed-in user's mobile number in the private "toon_user" preferences file,
 * through a singleton.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.ToonApplication;

/**
 * The signed-in user's values, kept in the app's SharedPreferences.
 */
public class SharedPreferencesUtil {

    private static final String KEY_MOBILE = "mobile";

    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /**
     * Looked up on every call, so ToonApplication must have run onCreate before any read or write.
     */
    private SharedPreferences preferences() {
        return ToonApplication.getInstance().getSharedPreferences("toon_user", Context.MODE_PRIVATE);
    }

    public String getMobile() {
        // Null when no number was ever stored.
        return preferences().getString(KEY_MOBILE, null);
    }

    public void setMobile(String mobile) {
        preferences().edit().putString(KEY_MOBILE, mobile).apply();
    }
}
