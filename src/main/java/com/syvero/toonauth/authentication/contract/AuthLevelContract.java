/*
 * Pairs an auth-level screen with its presenter: the view is given the presenter and is handed the
 * e-card list to redraw its icons.
 */
package com.syvero.toonauth.authentication.contract;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.List;

public interface AuthLevelContract {

    interface View extends IBaseView {

        void setPresenter(Presenter presenter);

        void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> iconUrls);
    }

    interface Presenter {
    }
}
