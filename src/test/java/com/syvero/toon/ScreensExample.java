/*
 * Walks through three screens under Robolectric and prints the visible text of each, so the flow
 * can be read without a device. Before any screen opens, it sets the auth server location, the
 * signed-in mobile and a router answer for the card list, because the screens read these shared
 * settings. The home header is inflated and wired, and its entry view is clicked. The intent that
 * click started is used to build the checks screen, and the agreement screen is then opened on its
 * own.
 */
package com.syvero.toon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvero.bjt.biz.home.presenter.CustomBizPresenter;
import com.syvero.bjt.biz.home.view.AuthLayoutOperator;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.view.AuthProtocolActivity;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * The start, with Robolectric as the host: a user signed in as -Dmobile (13800000001 by default)
 * sees the home header, taps its auth entry, then opens the service agreement. Prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensExample {

    @Test
    public void showScreens() throws Exception {
        // Set only when absent, so a -D value given to the run wins over the local directory.
        if (System.getProperty(AuthenticationProvider.SERVER_PROPERTY) == null) {
            System.setProperty(AuthenticationProvider.SERVER_PROPERTY, new File("stubs/auth-server").toURI().toString());
        }
        SharedPreferencesUtil.getInstance().setMobile(System.getProperty("mobile", "13800000001"));
        final TNPFeed card = new TNPFeed();
        card.setTitle("张三 市民卡");
        // Any open of this route address now returns a one-item list holding the card above,
        // whatever params are passed.
        AndroidRouter.register("toon", "basicProvider", "/getAllMyCards", new AndroidRouter.Handler() {
            @Override
            public Object handle(Map<String, Object> params) {
                return Collections.singletonList(card);
            }
        });

        Activity home = Robolectric.setupActivity(Activity.class);
        View header = LayoutInflater.from(home).inflate(R.layout.home_auth_header, null);
        new AuthLayoutOperator(home, new CustomBizPresenter(home), header);
        print("Home header", header);

        header.findViewById(R.id.no_attestation).performClick();
        // The click is expected to have started an activity; its intent is replayed here, and
        // setup takes the screen through create, start and resume.
        Activity checks = Robolectric.buildActivity(AuthedSelectActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits about three seconds of real time in 100 ms steps and runs queued main-looper work
        // after each step, so results posted back from other threads reach the screen before it is
        // printed.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("Identity checks", checks.getWindow().getDecorView());

        AuthProtocolActivity protocol = Robolectric.setupActivity(AuthProtocolActivity.class);
        print("Service agreement", protocol.getWindow().getDecorView());
        System.out.println("  page loaded: "
                + shadowOf((WebView) protocol.findViewById(R.id.service_protocol)).getLastLoadedUrl());
    }

    private static void print(String screen, View root) {
        StringBuilder shown = new StringBuilder("== " + screen + " ==");
        collect(root, shown);
        System.out.println(shown);
    }

    /**
     * Skipping a view that is INVISIBLE or GONE also skips its whole subtree; text views with
     * empty text add nothing, and the walk is depth first.
     */
    private static void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }
}
