package com.syvero.toonauth.authentication.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JumpH5Utils {

    /**
     * Opens the page at url, with the app id, the user's number and the entry handed on as extras.
     */
    public static void jumpH5(Context context, String appId, String url, String toonNo, int fromEntry) {
        // The system picks which app opens url.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Extra names the receiving page reads: "appId", "toonNo", "fromEntry".
        intent.putExtra("appId", appId);
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("fromEntry", fromEntry);
        context.startActivity(intent);
    }
}
