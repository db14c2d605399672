/*
 * Fetches a mobile number's audit info and audit status as RxJava Observables, each emitting the
 * parsed server answer.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import rx.Observable;

public interface IAuthenticationProvider {

    Observable<TNPUserNewAuditInfo> newQueryUserAuditInfo(String mobile);

    Observable<TNPUserNewAuditStatus> newQueryUserAuditStatus(String mobile);
}
