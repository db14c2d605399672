/*
 * Stores the last fetched audit info and status as Gson JSON under two keys in the private
 * "toon_real_name" preferences, and reads them back as new objects. Each save overwrites the
 * earlier value for its key.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvero.toon.ToonApplication;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

/**
 * Caches the last real-name info and status fetched, as JSON in the app's SharedPreferences.
 */
public class RealNameAuthUtil {

    private static final String KEY_INFO = "real_name_info";
    private static final String KEY_STATUS = "real_name_status";

    private static final RealNameAuthUtil instance = new RealNameAuthUtil();

    public static RealNameAuthUtil getInstance() {
        return instance;
    }

    public void saveRealNameInfo(TNPUserNewAuditInfo info) {
        save(KEY_INFO, info);
    }

    public TNPUserNewAuditInfo readRealNameInfo() {
        return read(KEY_INFO, TNPUserNewAuditInfo.class);
    }

    public void saveRealNameStatus(TNPUserNewAuditStatus status) {
        save(KEY_STATUS, status);
    }

    public TNPUserNewAuditStatus readRealNameStatus() {
        return read(KEY_STATUS, TNPUserNewAuditStatus.class);
    }

    private SharedPreferences preferences() {
        // Looked up on every call, so ToonApplication must have been created first.
        return ToonApplication.getInstance().getSharedPreferences("toon_real_name", Context.MODE_PRIVATE);
    }

    private void save(String key, Object value) {
        // apply writes to disk in the background, but a following read sees the new value at once.
        preferences().edit().putString(key, new Gson().toJson(value)).apply();
    }

    private <T> T read(String key, Class<T> type) {
        // A missing key gives null, and Gson returns null for null input, so readers get null
        // rather than an empty object.
        return new Gson().fromJson(preferences().getString(key, null), type);
    }
}
