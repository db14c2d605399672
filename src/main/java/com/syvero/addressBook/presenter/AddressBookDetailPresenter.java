package com.syvero.addressBook.presenter;

import com.syvero.toon.common.base.IBaseView;

/**
 * Presenter of a contact's detail screen: invites that contact by SMS with getMessage().
 */
public abstract class AddressBookDetailPresenter {

    /**
     * Set once by the constructor; inviteBySms takes the context to start the SMS screen from it.
     */
    protected IBaseView mView;

    public AddressBookDetailPresenter(IBaseView view) {
        mView = view;
    }

    protected abstract String getMessage();

    /**
     * Opens the SMS composer to the shown contact's phoneNumber with getMessage() as the body.
     */
    public void inviteBySms(String phoneNumber) {
        // Shares the list presenter's intent so both screens send invitations the same way.
        AddressBookListPresenter.openSms(mView, phoneNumber, getMessage());
    }
}
