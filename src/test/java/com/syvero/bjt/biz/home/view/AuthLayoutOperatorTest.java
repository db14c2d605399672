/*
 * Exercises the home header's AuthLayoutOperator on an inflated layout under Robolectric. It
 * covers what the header shows on creation from cached audit info and the registered card
 * provider, how the audit level picks views and icons, when the upgrade badge appears, how the
 * federation panel replaces the auth views, and that entry taps are throttled. State lives in
 * singletons and the router, so each test builds a fresh operator and tearDown clears that state.
 */
package com.syvero.bjt.biz.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.bjt.biz.home.presenter.CustomBizPresenter;
import com.syvero.bjt.biz.home.utils.DisabledUtil;
import com.syvero.toon.R;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.AuthedSelectActivity;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AuthLayoutOperatorTest {

    private final Activity home = Robolectric.setupActivity(Activity.class);
    private View header;

    @After
    public void tearDown() {
        // A null handler removes the card provider so later tests start without cards; the
        // federation info is cleared for the same reason.
        AndroidRouter.register("toon", "basicProvider", "/getAllMyCards", null);
        DisabledUtil.getInstance().setDisabledInfo(null);
    }

    private AuthLayoutOperator create() {
        // Kept in a field, so text and visibility always look in the header of the most recently
        // built operator.
        header = LayoutInflater.from(home).inflate(R.layout.home_auth_header, null);
        return new AuthLayoutOperator(home, new CustomBizPresenter(home), header);
    }

    private String text(int id) {
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return header.findViewById(id).getVisibility();
    }

    private static TNPUserNewAuditInfo info(String level) {
        // Gson parses strings leniently, so unquoted keys and values work; the level becomes the
        // status code string and city points are 128.
        return new Gson().fromJson("{data:{statusCode:" + level + ",cityPoints:128}}", TNPUserNewAuditInfo.class);
    }

    private static TNPUserNewAuditStatus status(String level, int bank, int card, int face) {
        // Only the advanced audit's three check counts are filled; the basic audit stays null.
        return new Gson().fromJson("{data:{statusCode:" + level + ",advanceAuditStatus:{bankCheckNum:" + bank
                + ",cardCheckNum:" + card + ",faceCheckNum:" + face + "}}}", TNPUserNewAuditStatus.class);
    }

    @Test
    public void createBindsViewsStartsLightBarAndShowsFirstCard() {
        create();
        // With no card provider registered, the name field shows a fixed label rather than a card
        // title.
        assertEquals("已实名认证", text(R.id.auth_name));
        final TNPFeed card = new TNPFeed();
        card.setTitle("张三");
        AndroidRouter.register("toon", "basicProvider", "/getAllMyCards", new AndroidRouter.Handler() {
            @Override
            public Object handle(Map<String, Object> params) {
                return Collections.singletonList(card);
            }
        });
        // Cached before create, because the operator reads the cached info when built; the number
        // appears exactly as stored.
        RealNameAuthUtil.getInstance().saveRealNameInfo(new Gson().fromJson("{data:{toonNo:'1001 0009'}}", TNPUserNewAuditInfo.class));
        AuthLayoutOperator operator = create();
        assertEquals("1001 0009", text(R.id.auth_toon_number));
        // The light bar must be running the operator's own animation object right after creation.
        assertEquals(operator.animationLightBar, header.findViewById(R.id.auth_lightbar).getAnimation());
        // The first card's title from the router replaces the fixed label.
        assertEquals("张三", text(R.id.auth_name));
    }

    @Test
    public void approveStatusShowsLevelAndWaitsForDpfPanel() {
        AuthLayoutOperator operator = create();
        operator.setUserApproveStatus(null);
        assertEquals(View.VISIBLE, visibility(R.id.no_attestation));
        operator.setUserApproveStatus(info("L0"));
        assertEquals(View.VISIBLE, visibility(R.id.already_attestation));
        assertEquals(View.GONE, visibility(R.id.no_attestation));
        assertEquals(View.VISIBLE, visibility(R.id.auth_lightbar));

        String[] levels = {"L1", "L2", "L3"};
        // Each level's icon is one step above its name: L1 maps to the l2 icon and L3 to the l4
        // icon.
        int[] icons = {R.drawable.icon_auth_already_l2, R.drawable.icon_auth_already_l3, R.drawable.icon_auth_already_l4};
        for (int i = 0; i < levels.length; i++) {
            operator.setUserApproveStatus(info(levels[i]));
            ImageView icon = header.findViewById(R.id.auth_already_iv);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals("128", text(R.id.auth_city_points));
        // The light bar showed at L0 and is hidden by L3.
        assertEquals(View.GONE, visibility(R.id.auth_lightbar));

        operator = create();
        // While the federation panel is on, a level set afterwards must not reveal the verified
        // views; they appear once setDPFStatus(0) hides the panel.
        operator.setDPFStatus(1);
        operator.setUserApproveStatus(info("L0"));
        assertEquals(View.GONE, visibility(R.id.already_attestation));
        operator.setDPFStatus(0);
        assertEquals(View.VISIBLE, visibility(R.id.already_attestation));
        assertEquals(View.GONE, visibility(R.id.rl_disabled_persons_federation));
    }

    @Test
    public void upgradeBadgeOnlyAtL1WithBankOrCardAndFace() {
        AuthLayoutOperator operator = create();
        // A bank check alone at L1 is enough for the badge.
        operator.setUserApproveUpgrade(status("L1", 1, 0, 0));
        assertEquals(View.VISIBLE, visibility(R.id.auth_upgrade_iv));
        // A card check without a face check is not enough.
        operator.setUserApproveUpgrade(status("L1", 0, 1, 0));
        assertEquals(View.GONE, visibility(R.id.auth_upgrade_iv));
        operator.setUserApproveUpgrade(status("L1", 0, 1, 1));
        assertEquals(View.VISIBLE, visibility(R.id.auth_upgrade_iv));
        // At L2 the badge stays hidden even with every count set.
        operator.setUserApproveUpgrade(status("L2", 1, 1, 1));
        assertEquals(View.GONE, visibility(R.id.auth_upgrade_iv));
    }

    @Test
    public void dpfPanelReplacesAuthViewsWithGreetingAndGroupedNumber() {
        // Set in the singleton before create, so the operator picks it up when built.
        DisabledUtil.getInstance().setDisabledInfo(new RefreshDisabledEvent("王芳", "女", "440106199001011234"));
        AuthLayoutOperator operator = create();
        operator.setDPFStatus(1);
        assertEquals(View.VISIBLE, visibility(R.id.rl_disabled_persons_federation));
        assertEquals(View.GONE, visibility(R.id.no_attestation));
        // The gender picks the honorific after the name in the greeting.
        assertEquals("王芳女士，您好", text(R.id.tv_dpf_name));
        // Eighteen characters split into four groups of four and a last group of two.
        assertEquals("4401 0619 9001 0112 34", text(R.id.tv_dpf_number));
        operator.setDPFInfo(new RefreshDisabledEvent("李明", "男", "12345678"));
        assertEquals("李明先生，您好", text(R.id.tv_dpf_name));
        // Eight characters give two groups with no trailing space, because the last group ends the
        // string.
        assertEquals("1234 5678", text(R.id.tv_dpf_number));
    }

    @Test
    public void entryTapOpensIdentityChecksOnce() {
        create();
        View entry = header.findViewById(R.id.no_attestation);
        entry.performClick();
        assertEquals(AuthedSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        entry.performClick();
        // An immediate second tap starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Once the clock moves on two seconds, a tap opens the screen again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        entry.performClick();
        assertEquals(AuthedSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
