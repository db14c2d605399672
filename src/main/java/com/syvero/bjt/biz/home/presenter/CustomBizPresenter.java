package com.syvero.bjt.biz.home.presenter;

import android.content.Context;

import com.syvero.toonauth.authentication.view.AuthedSelectActivity;

/**
 * The home screen's presenter: opens what the home header's entries lead to.
 */
public class CustomBizPresenter {

    /**
     * Handed to the identity checks screen as where it was opened from.
     */
    public static final int FROM_HOME = 1;

    private final Context context;

    public CustomBizPresenter(Context context) {
        this.context = context;
    }

    /**
     * Starts the identity checks screen from the context given to the constructor.
     */
    public void openAuth() {
        AuthedSelectActivity.startActivity(context, FROM_HOME);
    }
}
