/*
 * Declares view callbacks for login info, gateway info, bind status, bind info and loading,
 * together with a presenter extension that adds no methods.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GtwIsBindStatusBean;

public interface BindContract {
    interface BindView extends ViewContracts.ErrorView {
        @Override
        void showWifiTimeout();

        void showLoginInfo(String ip,String mac);

        void showGatewayInfo(String time,String upload, String download,String speed,String pwd);

        void showBindStatus(GtwIsBindStatusBean statusBean);

        void showBindInfo(String userId, String userFont);

        void showLoading();

        void hideLoading2();

    }

    interface BindPresenter<T> extends ViewContracts.Presenter<T> {

    }
}
