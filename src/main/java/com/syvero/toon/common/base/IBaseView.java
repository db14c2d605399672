package com.syvero.toon.common.base;

import android.content.Context;

/**
 * The view side of a presenter.
 */
public interface IBaseView {

    /**
     * The context presenters start activities from.
     */
    Context getContext();

    /**
     * Shows msg to the user.
     */
    void showErrorMsg(String msg);
}
