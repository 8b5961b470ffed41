/*
 * Pairs a speed-test view with a presenter that adds nothing to the base contract. The view is
 * shown measured network speed, a speed URL bean or a URL list. It also tracks whether a test is
 * running and shows error text.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.tools.bean.NetworkSpeedBean;
import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;

import java.util.List;

public interface SpeedTestContract {

    interface View2 extends ViewContracts.ErrorView {

        void showNetworkSpeed(NetworkSpeedBean data);

        void showSpeedUrl(SpeedUrlBean data);

        void showUrlList(List<String> urls);

        void setTestRunning(boolean status);

        /**
         * show error
         */
        void showError(String s);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {

    }
}
