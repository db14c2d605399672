/*
 * Checks that the list, new list and detail presenters each start an SMS intent to the given
 * number, carrying their own invitation text. They do this through a stub view whose context is a
 * Robolectric activity.
 */
package com.syvero.addressBook.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.common.base.IBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressBookPresentersTest {

    private final Activity screen = Robolectric.setupActivity(Activity.class);
    /**
     * The stub's context is the activity, so the intents it starts are recorded for shadowOf to
     * read; error messages are ignored.
     */
    private final IBaseView view = new IBaseView() {
        @Override
        public Context getContext() {
            return screen;
        }

        @Override
        public void showErrorMsg(String msg) {
        }
    };

    private void assertSms(String number, String body) {
        // Takes the next recorded intent off the queue, so each call checks exactly one
        // invitation, in the order the invitations were sent.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:" + number, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    @Test
    public void eachPresenterSendsItsInvitationBySms() {
        BJAddressBookListPresenter list = new BJAddressBookListPresenter(view);
        list.inviteBySms("13800000001");
        // getSMS and getMessage are protected but reachable because the test shares the
        // presenters' package.
        assertSms("13800000001", list.getSMS());
        BJAddressBookListNewPresenter listNew = new BJAddressBookListNewPresenter(view);
        listNew.inviteBySms("13800000002");
        assertSms("13800000002", listNew.getSMS());
        BJAddressBookDetailPresenter detail = new BJAddressBookDetailPresenter(view);
        detail.inviteBySms("13800000003");
        assertSms("13800000003", detail.getMessage());
    }
}
