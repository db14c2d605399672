package com.syvero.toonauth.authentication.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean.EcardIconsInfoListBean;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class AuthedSelectActivityTest {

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

    /** Opens the screen as the app does, signed in as mobile (none when null). */
    private AuthedSelectActivity open(String mobile) {
        if (mobile != null) {
            SharedPreferencesUtil.getInstance().setMobile(mobile);
        }
        Activity home = Robolectric.setupActivity(Activity.class);
        AuthedSelectActivity.startActivity(home, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        AuthedSelectActivity activity = Robolectric.buildActivity(AuthedSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertRow(Activity activity, int statusId, int arrowId, String status, int arrowVisibility) {
        assertEquals(status, ((TextView) activity.findViewById(statusId)).getText().toString());
        assertEquals(arrowVisibility, activity.findViewById(arrowId).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
        AuthedSelectActivity activity = open(null);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "身份认证", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertRow(activity, R.id.tv_l1_status, R.id.iv_l1_arrow, "已通过", View.GONE);
        assertRow(activity, R.id.tv_l2_status, R.id.iv_l2_arrow, "未通过", View.VISIBLE);
        assertEquals("张 三", text(activity, R.id.tv_name));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_setpwd).getVisibility());

        AndroidRouter.register("toon", "basicProvider", "/getAllMyCards", null);
        assertEquals("未认证用户", text(open(null), R.id.tv_name));
    }

    @Test
    public void resumeFetchesCachesAndDrawsEachRule() {
        AuthedSelectActivity activity = open("13800000001");
        assertEquals("1001 0001", RealNameAuthUtil.getInstance().readRealNameInfo().getData().getToonNo());
        assertEquals("L1", RealNameAuthUtil.getInstance().readRealNameStatus().getData().getStatusCode());
        assertRow(activity, R.id.tv_l1_status, R.id.iv_l1_arrow, "已通过", View.GONE);
        assertRow(activity, R.id.tv_l2_status, R.id.iv_l2_arrow, "未通过", View.VISIBLE);
        assertRow(activity, R.id.tv_l2_status_bankcard, R.id.iv_l2_arrow_bankcard, "已通过", View.GONE);
        assertEquals("张三", text(activity, R.id.tv_name));
        assertEquals("1001 0001", text(activity, R.id.tv_toonno));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_setpwd).getVisibility());

        activity = open("13800000002");
        assertRow(activity, R.id.tv_l1_status, R.id.iv_l1_arrow, "", View.VISIBLE);
        assertRow(activity, R.id.tv_l2_status, R.id.iv_l2_arrow, "已通过", View.GONE);
        assertRow(activity, R.id.tv_l2_status_bankcard, R.id.iv_l2_arrow_bankcard, "未通过", View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_setpwd).getVisibility());

        activity = open("13800000003");
        assertRow(activity, R.id.tv_l1_status, R.id.iv_l1_arrow, "未通过", View.VISIBLE);
    }

    @Test
    public void unknownMobileChangesNothing() {
        AuthedSelectActivity activity = open("13900000000");
        assertNull(RealNameAuthUtil.getInstance().readRealNameInfo());
        assertRow(activity, R.id.tv_l1_status, R.id.iv_l1_arrow, "已通过", View.GONE);
        assertEquals("未认证用户", text(activity, R.id.tv_name));
    }

    @Test
    public void myCardTapOpensECardPage() {
        AuthedSelectActivity activity = open("13800000001");
        activity.findViewById(R.id.rl_mycard).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:8000/ecard/13800000001", page.getDataString());
        assertEquals("1001 0001", page.getStringExtra("toonNo"));
    }

    @Test
    public void myCardTapWithoutInfoOrNetworkOrPassword() {
        AuthedSelectActivity activity = open(null);
        activity.findViewById(R.id.rl_mycard).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open("13800000001");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rl_mycard).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open("13800000002");
        activity.findViewById(R.id.rl_mycard).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SafetyPwdDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refreshCardIconShowsOneItemPerCardAndItemTapOpensPage() {
        AuthedSelectActivity activity = open("13800000001");
        EcardIconsInfoListBean first = new EcardIconsInfoListBean();
        first.setName("社保卡");
        EcardIconsInfoListBean second = new EcardIconsInfoListBean();
        second.setName("医保卡");
        List<EcardIconsInfoListBean> cards = Arrays.asList(first, second);
        activity.refreshCardIcon(cards);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.mycard_recycleview);
        assertEquals(2, list.getChildCount());
        assertEquals("医保卡", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("http://localhost:8000/ecard/13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
