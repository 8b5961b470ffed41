/*
 * Pairs a parental-control view with a presenter that adds nothing to the base contract. The view
 * gets rule results and full rule details, or single name, MAC or time fields, plus empty, refresh
 * and progress states.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;

public interface ParentalControlContract {

    interface View2 extends ViewContracts.ErrorView {

        void showRuleResult(String code, String msg);

        void showRuleDetails(String index, String name, String mac, String list, String time);

        void showName(String name);

        void showMac(String mac);

        void showTime(String time);

        void hideProgress();

        void showEmpty();

        void showRefresh();
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {

    }
}
