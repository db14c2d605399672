/*
 * Opens the agreement screen and checks three things: its title appears once, the web view loaded
 * the bundled asset page whose title matches, and tapping the back view finishes the activity.
 */
package com.syvero.toonauth.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.syvero.toonauth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AuthProtocolActivityTest {

    @Test
    public void showsAgreementAndBackCloses() throws Exception {
        AuthProtocolActivity activity = Robolectric.setupActivity(AuthProtocolActivity.class);
        View root = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "粤税通实名认证服务协议", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        WebView webView = activity.findViewById(R.id.service_protocol);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/personal_auth_protocal.html", url);
        try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<title>粤税通实名认证服务协议</title>"));
        }

        found.clear();
        root.findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match only; the test fails with an index error if no view carries that
        // text.
        found.get(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
