/*
 * Drives the authentication header of a home screen. It switches among three panels: the entry for
 * users without authentication, the authenticated entry with its level icon, and a
 * disabled-persons-federation (DPF) panel. The constructor finds the child views, starts the
 * light-bar animation and fills the name and number. setUserApproveStatus picks the auth panel
 * from the status code, and setUserApproveUpgrade toggles the upgrade icon. setDPFStatus shows the
 * DPF panel, or hides it and redraws the auth panel from the last stored audit info. While DPF is
 * shown, audit updates are stored but not drawn.
 */
package com.syvero.bjt.biz.home.view;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.bjt.biz.home.presenter.CustomBizPresenter;
import com.syvero.bjt.biz.home.utils.DisabledUtil;
import com.syvero.toon.R;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.authentication.bean.AuditStatusBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatusData;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;
import com.syvero.toonlib.business.homepageround.listener.NoDoubleClickListener;
import com.syvero.toonlib.business.homepageround.util.ViewUtil;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

public class AuthLayoutOperator implements View.OnClickListener {
    protected View already_attestation;// 已認證

    protected ImageView ivLightBar;// 認證入口動畫

    protected RelativeLayout no_attestation;// 未做認證入口

    protected ImageView click_auth;// 未做認證頭像

    protected TextView nameText;// 認證後本名

    protected TextView citypointsText;// 市民點亮數

    protected LinearLayout llCityPoints;// 市民點亮數

    protected RelativeLayout myCardView;// 名片簡覽

    protected TextView numberAuthTV;// 身份證號

    protected View btnQrCode;// 我的二維碼

    protected ImageView authAlready;// 不同認證等級icon

    protected ImageView authUpgrade;

    protected RelativeLayout authAlreadyRl;// 已認證入口

    protected CustomBizPresenter presenter;

    protected Context context;

    protected TranslateAnimation animationLightBar;

    protected RelativeLayout dpfRl;

    protected TextView dpfNameTv;

    protected TextView dpfNumberTv;

    /**
     * Order matters: initView starts animationLightBar, so the animation must exist first, and
     * initOnClick uses views that only initView assigns.
     */
    public AuthLayoutOperator(Context cxt, CustomBizPresenter pt, View auth) {
        context = cxt;
        presenter = pt;
        animationLightBar = ViewUtil.getAuthTransAnimLeft(cxt);
        initView(auth);
        initOnClick();
    }

    protected void initView(View auth) {
        ivLightBar = (ImageView) auth.findViewById(R.id.auth_lightbar);
        ivLightBar.startAnimation(animationLightBar);
        no_attestation = (RelativeLayout) auth.findViewById(R.id.no_attestation);
        already_attestation = auth.findViewById(R.id.already_attestation);
        click_auth = (ImageView) auth.findViewById(R.id.click_auth);

        nameText = (TextView) auth.findViewById(R.id.auth_name);
        citypointsText = (TextView) auth.findViewById(R.id.auth_city_points);
        llCityPoints = (LinearLayout) auth.findViewById(R.id.ll_city_points);
        myCardView = (RelativeLayout) auth.findViewById(R.id.myCardview);
        numberAuthTV = (TextView) auth.findViewById(R.id.auth_toon_number);
        btnQrCode = auth.findViewById(R.id.btn_auth_qrcode);
        authAlready = (ImageView) auth.findViewById(R.id.auth_already_iv);
        authUpgrade = (ImageView) auth.findViewById(R.id.auth_upgrade_iv);
        authAlreadyRl = (RelativeLayout) auth.findViewById(R.id.auth_already_rl);

        dpfRl = (RelativeLayout) auth.findViewById(R.id.rl_disabled_persons_federation);
        dpfNameTv = (TextView) auth.findViewById(R.id.tv_dpf_name);
        dpfNumberTv = (TextView) auth.findViewById(R.id.tv_dpf_number);
        // Only the first card's title is shown; a null or empty list leaves both name and number
        // as in the layout.
        List<TNPFeed> myCards = getAllCardsData();
        if (myCards != null && !myCards.isEmpty()) {
            nameText.setText(myCards.get(0).getTitle());
            // The number is the user's own, from the cached audit info; with none cached the field
            // keeps its layout value.
            TNPUserNewAuditInfo cachedInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
            if (cachedInfo != null && cachedInfo.getData() != null) {
                numberAuthTV.setText(cachedInfo.getData().getToonNo());
            }

        }
    }

    public static List<TNPFeed> getAllCardsData() {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("isSort", true);
        // Opens the router path "/getAllMyCards" with isSort set to true and casts the returned
        // value to List<TNPFeed> without a check.
        return (List<TNPFeed>) AndroidRouter.open("toon", "basicProvider", "/getAllMyCards", extras).getValue();
    }

    private void initOnClick() {
        // NoDoubleClickListener filters rapid repeat taps before opening authentication through
        // the presenter.
        no_attestation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (null != presenter) {
                    presenter.openAuth();
                }
            }
        });
        llCityPoints.setOnClickListener(this);
        myCardView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        // Passing null clears any click listener on the QR button.
        btnQrCode.setOnClickListener(null);
        authAlreadyRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Last non-null audit info, which setDPFStatus replays when the DPF panel is turned off.
     */
    protected TNPUserNewAuditInfo userinfo;

    public void setUserApproveStatus(TNPUserNewAuditInfo approveinfo) {
        if (approveinfo == null) {
            return;
        }
        // Stored before the DPF check so that a later setDPFStatus(0) can redraw with it.
        userinfo = approveinfo;
        if (isShowDPF == 1) {
            return;
        }
        String level = approveinfo.getData().getStatusCode();
        // L0 only swaps the panels and leaves the icon, city points and light-bar animation as
        // they were.
        if ("L0".equals(level)) {
            already_attestation.setVisibility(View.VISIBLE);
            no_attestation.setVisibility(View.GONE);
        } else {
            no_attestation.setVisibility(View.GONE);
            already_attestation.setVisibility(View.VISIBLE);
            // Each code shows the icon one step higher: L1 shows l2, L2 shows l3 and L3 shows l4,
            // and any other code keeps the current icon.
            switch (level) {
                case "L1":
                    authAlready.setImageResource(R.drawable.icon_auth_already_l2);
                    break;
                case "L2":
                    authAlready.setImageResource(R.drawable.icon_auth_already_l3);
                    break;
                case "L3":
                    authAlready.setImageResource(R.drawable.icon_auth_already_l4);
                    break;
                default:
                    break;
            }
            ViewUtil.setTexts(citypointsText, approveinfo.getData().getCityPoints());
            // Any status other than L0 stops and hides the light bar.
            ivLightBar.clearAnimation();
            ivLightBar.setVisibility(View.GONE);
        }
    }

    public void setUserApproveUpgrade(TNPUserNewAuditStatus userstatus) {
        //先隐藏
        authUpgrade.setVisibility(View.GONE);
        TNPUserNewAuditStatusData data = userstatus.getData();
        if (null != data && "L1".equals(data.getStatusCode())) {
            AuditStatusBean advanceAuditStatus = data.getAdvanceAuditStatus();
            // Shown for L1 only if there is at least one bank check, or at least one card check
            // and one face check. With bank 0, card 1 and face 0 it stays hidden; with bank 1 it
            // shows.
            if (advanceAuditStatus.getBankCheckNum() > 0 ||
                    (advanceAuditStatus.getCardCheckNum() > 0 &&
                            advanceAuditStatus.getFaceCheckNum() > 0)
                    ) {
                authUpgrade.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDPFInfo(RefreshDisabledEvent dpfInfo){
        String sex="先生";
        // Any gender other than "女" gets the "先生" suffix, and the greeting is the name, the suffix
        // and then "，您好".
        if(dpfInfo.getGender().equals("女")){ sex="女士" ;}
        dpfNameTv.setText(dpfInfo.getName()+sex+"，您好");
        ViewUtil.setFormatTexts(dpfNumberTv,dpfInfo.getDisabledCardNum());
    }

    /**
     * Set to 1 while the DPF panel is shown; it starts at 0.
     */
    private int isShowDPF;

    public void setDPFStatus(int status){
        // A repeated status does nothing, and any value other than 1 counts as off.
        if(status!=isShowDPF){
            isShowDPF=status;
            if(isShowDPF==1){
                no_attestation.setVisibility(View.GONE);
                already_attestation.setVisibility(View.GONE);
                dpfRl.setVisibility(View.VISIBLE);
                // The DPF text is filled only when DisabledUtil already holds data.
                if(DisabledUtil.getInstance().getDisabledInfo()!=null){
                    setDPFInfo(DisabledUtil.getInstance().getDisabledInfo());
                }
            }else{
                dpfRl.setVisibility(View.GONE);
                // If no audit info was ever stored, userinfo is null and setUserApproveStatus
                // returns at once, leaving both auth panels GONE as they were set when DPF was
                // turned on.
                setUserApproveStatus(userinfo);
            }
        }
    }
}
