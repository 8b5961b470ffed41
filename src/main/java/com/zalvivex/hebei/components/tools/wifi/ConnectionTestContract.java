/*
 * Pairs a connection-test view with a presenter. The view shows signal and connect results and can
 * end its progress display. The presenter fetches Wi-Fi timers and saves one by id, start, end and
 * enable values.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;

public interface ConnectionTestContract {

    interface View2 extends ViewContracts.ErrorView {

        void showResult(String ssid, String rssi, String bytes);

        void showConnectResult(int code, boolean addresses, String gateway, String dns);

        @Override
        void showTimeout();

        void hideProgress();
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {
        void fetchWifiTimer();

        void saveWifiTimer(int id, String startTime, String endTime, String enable);
    }
}
