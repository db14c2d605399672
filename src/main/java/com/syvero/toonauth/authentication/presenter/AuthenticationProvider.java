package com.syvero.toonauth.authentication.presenter;

import com.google.gson.Gson;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Asks the real-name audit server for a mobile number's records: SERVER/&lt;mobile&gt;/info.json and
 * status.json. SERVER is the system property "toon.auth.server"; a file: URL of a folder of the
 * same records serves as well.
 */
public class AuthenticationProvider implements IAuthenticationProvider {

    public static final String SERVER_PROPERTY = "toon.auth.server";

    @Override
    public Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile) {
        return query(mobile, "info.json", TNPUserNewAuditInfo.class);
    }

    @Override
    public Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile) {
        return query(mobile, "status.json", TNPUserNewAuditStatus.class);
    }

    private <T> Observable<T> query(final String mobile, final String record, final Class<T> type) {
        // fromCallable defers the request until subscription and runs it on the subscribing thread
        // unless the subscriber moves it; network or parse errors arrive as onError.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                URL url = new URL(System.getProperty(SERVER_PROPERTY, "http://localhost:8000") + "/" + mobile + "/" + record);
                // try-with-resources closes the stream even when parsing throws.
                try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
                    return new Gson().fromJson(reader, type);
                }
            }
        });
    }
}
