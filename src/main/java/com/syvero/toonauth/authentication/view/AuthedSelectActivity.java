/*
 * Shows the user's identity-authentication levels (basic, face check, bank card) and their card
 * list, and routes a tap on the card list either to an H5 page or to a password dialog.
 * onCreateContentView fills default row states and a name taken from the first card. Each onResume
 * then starts two background queries keyed by the stored mobile number. Their results are cached
 * through RealNameAuthUtil and read back from there: the info result fills mAuthInfo, the name,
 * the number and the password button, and the status result repaints the three status rows. Card
 * taps do nothing until the info query has set mAuthInfo.
 */
package com.syvero.toonauth.authentication.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatusData;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.authentication.contract.IAuthenticationProvider;
import com.syvero.toonauth.authentication.presenter.AuthenticationProvider;
import com.syvero.toonauth.authentication.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.JumpH5Utils;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthedSelectActivity extends BaseTitleActivity implements AuthLevelContract.View, View.OnClickListener {


    private View mCheckFaceArrowView;
    private View mBankArrowView;
    private View mL1ArrowView;

    /**
     * Latest cached audit info; it stays null until the info query started in onResume returns, so
     * card taps are ignored before then.
     */
    private TNPUserNewAuditInfo mAuthInfo;
    /**
     * Read from the launch intent in initDataFromFront; it holds 2 when the extra is absent.
     */
    private int mFromWhere;
    private String mToonNumber;

    private View mSetPwdBtn;
    private TextView mCheckFaceStatus;
    private TextView mBankStatus;
    private TextView mL1Status;

    private TextView mNameTv;
    private TextView mToonNoTv;
    private RecyclerView mMyCardRecyclerView;
    private MyCardAdapter mAdapter;


    @Override
    public Header onCreateHeader(RelativeLayout mCustomTitleContain) {
        Header.Builder builder = new Header.Builder(this, mCustomTitleContain);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle("身份认证");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_auth_level, null);

        mSetPwdBtn = contentView.findViewById(R.id.tv_setpwd);
        contentView.findViewById(R.id.rl_l1).setOnClickListener(this);
        contentView.findViewById(R.id.rl_checkface).setOnClickListener(this);
        contentView.findViewById(R.id.rl_l3).setOnClickListener(this);
        contentView.findViewById(R.id.rl_bankcard).setOnClickListener(this);
        mL1Status = contentView.findViewById(R.id.tv_l1_status);
        mCheckFaceStatus = contentView.findViewById(R.id.tv_l2_status);
        mBankStatus = contentView.findViewById(R.id.tv_l2_status_bankcard);
        mL1ArrowView = contentView.findViewById(R.id.iv_l1_arrow);
        mCheckFaceArrowView = contentView.findViewById(R.id.iv_l2_arrow);
        mBankArrowView = contentView.findViewById(R.id.iv_l2_arrow_bankcard);
        mNameTv = contentView.findViewById(R.id.tv_name);
        mToonNoTv = contentView.findViewById(R.id.tv_toonno);

        // Cards scroll horizontally in a single row.
        mMyCardRecyclerView = contentView.findViewById(R.id.mycard_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyCardRecyclerView.setLayoutManager(linearLayoutManager);
        // Tapping a card inside the list runs the same logic as tapping the list row itself.
        mAdapter = new MyCardAdapter(this);
        mAdapter.setOnItemClickApp(new MyCardAdapter.OnItemClickAPP() {
            @Override
            public void OnClickMyCard() {
                clickCardListLogic();
            }
        });
        contentView.findViewById(R.id.rl_mycard).setOnClickListener(this);
        mMyCardRecyclerView.setAdapter(mAdapter);


        /**
         *  确认 mL1Status TextView ,mL1ArrowView  显示
         */

        mL1Status.setText(getResources().getString(R.string.auth_status_pass));
        // Default states shown before any status result arrives; getAuthStatus overwrites them
        // once a status result is cached.
        mL1Status.setTextColor(Color.parseColor("#8e8e93"));
        mL1ArrowView.setVisibility(View.GONE);


        // 确认mNameTv, mToonNoTv TextView 显示
        List<TNPFeed> myCardsData = getAllCardsData();

        // Guards against a null list, an empty list and a null first entry.
        if (myCardsData != null && myCardsData.size() > 0) {
            if (myCardsData.get(0) != null) {
                TNPFeed feed = myCardsData.get(0);
                // The number comes from info cached on an earlier visit, if any; the live value
                // arrives later through getAuthInfo.
                TNPUserNewAuditInfo cachedInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                if (cachedInfo != null && cachedInfo.getData() != null) {
                    mToonNoTv.setText(cachedInfo.getData().getToonNo());
                }
                String title = feed.getTitle();
                // Drops the last space and everything after it, so a title "A B C" becomes "A B";
                // a title without a space is shown whole.
                if (title != null && title.contains(" ")) {
                    title = title.substring(0, title.lastIndexOf(" "));
                }
                mNameTv.setText(title);
            }
        }
        // Hidden until getAuthInfo finds that the password flag is not "1".
        mSetPwdBtn.setVisibility(View.GONE);

        // 人脸识别
        mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_not));
        mCheckFaceStatus.setTextColor(Color.parseColor("#DF3031"));
        mCheckFaceArrowView.setVisibility(View.VISIBLE);

        return contentView;
    }

    /**
     * Needs the info query to have returned. A user whose status code is "L0" or whose password
     * flag is "1" goes straight to the card page; anyone else sees the safety-password dialog
     * instead.
     */
    private void clickCardListLogic() {
        if (mAuthInfo != null && mAuthInfo.getData() != null) {
            // 需要判断是否通过L0实名认证
            if ("L0".equals(mAuthInfo.getData().getStatusCode()) // 实名成功
                    || "1".equals(mAuthInfo.getData().getPasswordFlag())) { // 已经设置密码
                JumpToApprove(mAuthInfo);
            } else {
                SafetyPwdDialog dialog = new SafetyPwdDialog(this);
                dialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both queries run again on every resume, so states changed on other screens are picked up
        // when the user returns; they are independent and may finish in either order.
        getNewUserApproveInfo();
        getNewUserApproveStatus();
    }

    /**
     * Launch helper; the extra key must match the one read in initDataFromFront.
     */
    public static void startActivity(Context context, int fromwhere) {
        Intent in = new Intent();
        in.setClass(context, AuthedSelectActivity.class);
        in.putExtra("intent_from_where", fromwhere);
        context.startActivity(in);
    }

    /**
     * Reads the status back from the cache that the status query's onNext has just written, rather
     * than taking the result object directly. With no status data, all three rows are blanked and
     * their arrows hidden.
     */
    private void getAuthStatus() {
        TNPUserNewAuditStatusData authStatus = null;
        if(RealNameAuthUtil.getInstance().readRealNameStatus() != null){
            authStatus = RealNameAuthUtil.getInstance().readRealNameStatus().getData();
        }

        if (authStatus != null) {
            refreshCheckFaceUIForStatus(authStatus);
            refreshBankUIForStatus(authStatus);
            refreshL1UIForStatus(authStatus);
        } else {
            mL1Status.setText("");
            mCheckFaceStatus.setText("");
            mBankStatus.setText("");
            mL1ArrowView.setVisibility(View.GONE);
            mCheckFaceArrowView.setVisibility(View.GONE);
            mBankArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Checked in order: a basic status of "3" marks the row passed; otherwise a "3" in either the
     * advance bank status or the advance status leaves the text empty with the arrow shown;
     * anything else marks it not passed. For example, basic "1" with bank status "3" gives an
     * empty row with an arrow.
     */
    private void refreshL1UIForStatus(TNPUserNewAuditStatusData data) {
        if (data.getBasicAuditStatus() != null && "3".equals(data.getBasicAuditStatus().getStatus())) {
            mL1Status.setText(getResources().getString(R.string.auth_status_pass));
            mL1Status.setTextColor(Color.parseColor("#8e8e93"));
            mL1ArrowView.setVisibility(View.GONE);
        }
        // 银行卡认证三要素成功
        else if (data.getAdvanceAuditStatus() != null && ("3".equals(data.getAdvanceAuditStatus().getBankStatus())
                || "3".equals(data.getAdvanceAuditStatus().getStatus()))) {
            mL1Status.setText("");
            mL1ArrowView.setVisibility(View.VISIBLE);
        } else {
            mL1Status.setText(getResources().getString(R.string.auth_status_not));
            mL1Status.setTextColor(Color.parseColor("#DF3031"));
            mL1ArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The face row counts as passed only when the advance status is "3"; its arrow is shown
     * exactly when it is not passed.
     */
    private void refreshCheckFaceUIForStatus(TNPUserNewAuditStatusData data) {
        if (data.getAdvanceAuditStatus() != null && "3".equals(data.getAdvanceAuditStatus().getStatus())) {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_pass));
            mCheckFaceStatus.setTextColor(Color.parseColor("#8e8e93"));
            mCheckFaceArrowView.setVisibility(View.GONE);
        } else {
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_not));
            mCheckFaceStatus.setTextColor(Color.parseColor("#DF3031"));
            mCheckFaceArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like the face row, but is keyed on the advance bank status instead.
     */
    private void refreshBankUIForStatus(TNPUserNewAuditStatusData data) {
        if (data.getAdvanceAuditStatus() != null && "3".equals(data.getAdvanceAuditStatus().getBankStatus())) {
            mBankStatus.setText(getResources().getString(R.string.auth_status_pass));
            mBankStatus.setTextColor(Color.parseColor("#8e8e93"));
            mBankArrowView.setVisibility(View.GONE);
        } else {
            mBankStatus.setText(getResources().getString(R.string.auth_status_not));
            mBankStatus.setTextColor(Color.parseColor("#DF3031"));
            mBankArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads mAuthInfo from the cache and, if it has data, overwrites the name and number set
     * from the first card with the values from the info result.
     */
    private void getAuthInfo() {
        mAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (mAuthInfo != null && mAuthInfo.getData() != null) {
            mToonNumber = mAuthInfo.getData().getToonNo();
            String pwdFlag = mAuthInfo.getData().getPasswordFlag();
            if ("1".equals(pwdFlag)) {
                // 已设置
                mSetPwdBtn.setVisibility(View.GONE);
            } else {
                // 未设置
                mSetPwdBtn.setVisibility(View.VISIBLE);
                mSetPwdBtn.setOnClickListener(this);
            }
            mToonNoTv.setText(mToonNumber);
            mNameTv.setText(mAuthInfo.getData().getUserName());
        }

    }

    /**
     * Fetches the user's cards through the router from the "toon" module's "/getAllMyCards" route
     * with sorting requested. The value is cast unchecked, and the caller in this class checks the
     * list for null and emptiness before using it.
     */
    public static List<TNPFeed> getAllCardsData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isSort", true);
        return (List<TNPFeed>) AndroidRouter.open("toon",
                "basicProvider",
                "/getAllMyCards", params).getValue();
    }

    @Override
    public void initDataFromFront() {
        // The default of 2 applies when the activity was started without the extra.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }


    @Override
    public void onClick(View v) {
        // Only the card-list row is acted on; other rows and the password button also use this
        // listener but match no branch here.
        if (v.getId() == R.id.rl_mycard) {
            clickCardListLogic();
        }
    }

    @Override
    public void setPresenter(AuthLevelContract.Presenter presenter) {

    }

    /**
     * 跳转 H5 页面
     */
    public void JumpToApprove(TNPUserNewAuditInfo info) {
        if (info != null) {
            // Calling getData here throws if the info has no data object.
            jumpHtml(info.getData().getMyECardAppId(), info.getData().getMyECardUrl(), 1);
        }
    }

    private void jumpHtml(String appId, String url, int fromEntry) {
        // Nothing happens when there is no network or no cached info. The toon number passed on is
        // taken from mAuthInfo, not from the info argument.
        if (CheckNetUtil.getNetStatus(AuthedSelectActivity.this)) {
            if (mAuthInfo != null && mAuthInfo.getData() != null) {
                JumpH5Utils.jumpH5(this, appId, url, mAuthInfo.getData().getToonNo(), fromEntry);
            }
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * A fresh provider is built per call. A non-null result is saved to the cache first and then
     * read back by getAuthInfo, so the cache is what the screen reads from.
     */
    private void getNewUserApproveInfo() {
        IAuthenticationProvider provider = new AuthenticationProvider();
        provider.newQueryUserAuditInfo(SharedPreferencesUtil.getInstance().getMobile())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TNPUserNewAuditInfo tnpUserAuditInfo) {

                        if (tnpUserAuditInfo != null) {
                            // The save must come before getAuthInfo, because getAuthInfo reads
                            // only the cache.
                            RealNameAuthUtil.getInstance().saveRealNameInfo(tnpUserAuditInfo);
                            getAuthInfo();
                        }
                    }
                });
    }

    /**
     * Mirrors the info query: a non-null status is cached and then applied to the rows by
     * getAuthStatus.
     */
    private void getNewUserApproveStatus() {
        IAuthenticationProvider provider = new AuthenticationProvider();
        if (provider != null) {
            provider.newQueryUserAuditStatus(SharedPreferencesUtil.getInstance().getMobile())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TNPUserNewAuditStatus>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(TNPUserNewAuditStatus tnpUserAuditStatus) {

                            if (tnpUserAuditStatus != null) {
                                RealNameAuthUtil.getInstance().saveRealNameStatus(tnpUserAuditStatus);
                                getAuthStatus();
                            }

                        }
                    });
        }
    }

    @Override
    public void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> iconUrls) {

        // Replaces the adapter's list and redraws every item, since no finer change notification
        // is given.
        mAdapter.setList(iconUrls);
        mAdapter.notifyDataSetChanged();
    }
}
