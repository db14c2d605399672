/*
 * Drives the identity-check screen under Robolectric through the open helper, which stores the
 * signed-in mobile, starts the screen from a bare host activity and replays that intent. setUp
 * points the auth server property at a local directory and makes RxJava's IO scheduler run work
 * immediately on the calling thread, so fetches finish inside open. tearDown removes the hook and
 * the card-list route, which is static and would otherwise carry into later tests. The tests then
 * assert the rows, name, number and taps for several mobiles.
 */
package com.syvero.toonauth.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean.EcardIconsInfoListBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AuthedSelectActivityTest {

    /**
     * Replaced by each open call, so asserts after a second open read the newer screen.
     */
    private AuthedSelectActivity activity;

    @Before
    public void setUp() {
        System.setProperty(AuthenticationProvider.SERVER_PROPERTY, new File("stubs/auth-server").toURI().toString());
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        AndroidRouter.register("toon", "basicProvider", "/getAllMyCards", null);
    }

    /** Opens the screen as the app does, signed in as mobile (no one when null). */
    private void open(String mobile) {
        SharedPreferencesUtil.getInstance().setMobile(mobile);
        Activity home = Robolectric.setupActivity(Activity.class);
        AuthedSelectActivity.startActivity(home, 1);
        activity = Robolectric.buildActivity(AuthedSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs main-looper tasks posted during setup so the rows are drawn before any assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRow(int statusId, int arrowId, String status, int arrowVisibility) {
        assertEquals(status, text(statusId));
        assertEquals(arrowVisibility, activity.findViewById(arrowId).getVisibility());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tapMyCard() {
        activity.findViewById(R.id.rl_mycard).performClick();
    }

    @Test
    public void opensWithDefaultRowsAndFirstCardName() {
        final TNPFeed card = new TNPFeed();
        card.setTitle("张 三 名片");
        AndroidRouter.register("toon", "basicProvider", "/getAllMyCards", new AndroidRouter.Handler() {
            @Override
            public Object handle(Map<String, Object> params) {
                return Collections.singletonList(card);
            }
        });
        // Gson's fromJson accepts the unquoted names and single quotes here; the saved number is
        // what the test later expects in tv_toonno.
        RealNameAuthUtil.getInstance().saveRealNameInfo(new Gson().fromJson("{data:{toonNo:'1001 0009'}}", TNPUserNewAuditInfo.class));
        open(null);
        ArrayList<View> title = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(title, "身份认证", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        assertRow(R.id.tv_l1_status, R.id.iv_l1_arrow, "已通过", View.GONE);
        assertRow(R.id.tv_l2_status, R.id.iv_l2_arrow, "未通过", View.VISIBLE);
        // The card title 张 三 名片 is expected to show as 张 三, with its trailing word removed.
        assertEquals("张 三", text(R.id.tv_name));
        assertEquals("1001 0009", text(R.id.tv_toonno));

        // A null handler leaves the route without an answer, and with no card the name falls back
        // to the fixed placeholder.
        AndroidRouter.register("toon", "basicProvider", "/getAllMyCards", null);
        open(null);
        assertEquals("未认证用户", text(R.id.tv_name));
    }

    @Test
    public void resumeFetchesCachesAndDrawsEachRule() {
        // Each mobile makes the screen fetch different data from the server at SERVER_PROPERTY;
        // for this one nothing is cached, yet L1 still reads as passed.
        open("13900000000");
        assertNull(RealNameAuthUtil.getInstance().readRealNameInfo());
        assertRow(R.id.tv_l1_status, R.id.iv_l1_arrow, "已通过", View.GONE);
        assertEquals("未认证用户", text(R.id.tv_name));

        open("13800000001");
        // The fetch on open stores its status, so the cache is read back directly here.
        assertEquals("L1", RealNameAuthUtil.getInstance().readRealNameStatus().getData().getStatusCode());
        assertRow(R.id.tv_l1_status, R.id.iv_l1_arrow, "已通过", View.GONE);
        assertRow(R.id.tv_l2_status, R.id.iv_l2_arrow, "未通过", View.VISIBLE);
        assertRow(R.id.tv_l2_status_bankcard, R.id.iv_l2_arrow_bankcard, "已通过", View.GONE);
        assertEquals("张三", text(R.id.tv_name));
        assertEquals("1001 0001", text(R.id.tv_toonno));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_setpwd).getVisibility());

        open("13800000002");
        // Here the L1 status text is empty while its arrow shows, and the set-password view
        // appears.
        assertRow(R.id.tv_l1_status, R.id.iv_l1_arrow, "", View.VISIBLE);
        assertRow(R.id.tv_l2_status, R.id.iv_l2_arrow, "已通过", View.GONE);
        assertRow(R.id.tv_l2_status_bankcard, R.id.iv_l2_arrow_bankcard, "未通过", View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_setpwd).getVisibility());

        open("13800000003");
        assertRow(R.id.tv_l1_status, R.id.iv_l1_arrow, "未通过", View.VISIBLE);
    }

    @Test
    public void myCardTapOpensECardPage() {
        open("13800000001");
        tapMyCard();
        // The ecard page address ends with the signed-in mobile.
        assertEquals("http://localhost:8000/ecard/13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void myCardTapWithoutInfoOrNetworkOrPassword() {
        open(null);
        tapMyCard();
        // Without a signed-in user the tap neither opens a dialog nor starts an activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        open("13800000001");
        // A null active network makes the device look offline, so the tap must start nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapMyCard();
        assertNull(shadowOf(activity).getNextStartedActivity());

        open("13800000002");
        tapMyCard();
        // For this mobile, whose set-password view shows, the tap opens the safety password dialog
        // instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafetyPwdDialog);
    }

    @Test
    public void refreshCardIconShowsOneItemPerCardAndItemTapOpensPage() {
        open("13800000001");
        EcardIconsInfoListBean first = new EcardIconsInfoListBean();
        EcardIconsInfoListBean second = new EcardIconsInfoListBean();
        second.setName("医保卡");
        // The first bean has no name; both still get a row, which the child count of 2 checks
        // after the looper lays them out.
        activity.refreshCardIcon(Arrays.asList(first, second));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.mycard_recycleview);
        assertEquals(2, list.getChildCount());
        assertEquals("医保卡", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(0).performClick();
        // An item tap opens the same ecard address as the row tap.
        assertEquals("http://localhost:8000/ecard/13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
