package com.syvero.addressBook.presenter;

import android.content.Intent;
import android.net.Uri;

import com.syvero.toon.common.base.IBaseView;

/**
 * Presenter of the address book list: invites a contact by SMS with the app's invitation text.
 */
public abstract class AddressBookListPresenter {

    protected IBaseView mView;

    public AddressBookListPresenter(IBaseView view) {
        mView = view;
    }

    /**
     * 短信内容
     */
    protected abstract String getSMS();

    /**
     * Opens the SMS composer addressed to phoneNumber with getSMS() as the body.
     */
    public void inviteBySms(String phoneNumber) {
        // The body comes from getSMS() on each call, so a subclass may return a different text
        // each time.
        openSms(mView, phoneNumber, getSMS());
    }

    /**
     * Package-private and static so the detail presenter in this package builds the same intent
     * without subclassing.
     */
    static void openSms(IBaseView view, String phoneNumber, String body) {
        // ACTION_SENDTO with an "smsto:" URI asks for an app that sends messages to that number,
        // e.g. "smsto:13800000001".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        // Messaging apps read the draft text from the "sms_body" extra.
        intent.putExtra("sms_body", body);
        view.getContext().startActivity(intent);
    }
}
