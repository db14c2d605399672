package com.syvero.toonauth.authentication.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks the user to set a safety password first; its button closes it.
 */
public class SafetyPwdDialog extends AlertDialog {

    public SafetyPwdDialog(Context context) {
        super(context);
        setMessage("请先设置安全密码");
        // The cast picks the OnClickListener overload over the Message one; with no listener the
        // button still closes the dialog.
        setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
    }
}
