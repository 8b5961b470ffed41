/*
 * Declares the view callbacks for network diagnostics, each taking a status string, and the
 * presenter requests a diagnostics screen can issue (hardware, PON, WAN, PPPoE, LAN, VoIP and
 * WLAN), as nested View2 and Presenter interfaces.
 */
package com.zalvivex.hebei.components.tools.wifi;

public interface NetworkToolsContract {
    interface View2 extends com.zalvivex.hebei.base.ViewContracts.ErrorView {
        void showUptime(String status);

        void showClients(String status);

        void showNetworkError(String status);

        void showTimeoutError(String status);

        void showLockedError(String status);

        void showFirmware(String status);

        void showMacInfo(String status);

        void showWanInfo(String status);

        void showLanInfo(String status);

        void showSignal(String status);

        void showWpsInfo(String status);

        /**
         * Redeclares the timeout callback inherited through ErrorView, with an unchanged
         * signature.
         */
        @Override
        void showTimeout();
    }

    interface Presenter<T> extends com.zalvivex.hebei.base.ViewContracts.Presenter<T> {
        void requestHardwareStart();

        void requestHardwareStatus();

        void requestPonInform();

        void requestPonStatus();

        void requestRegisterStat();

        void requestWanNum();

        void requestPppoeDiag(String wanName);

        void requestPppoeAccount(String wanName);

        void requestLanParameter();

        void requestVoipRegStatus();

        void requestWlanIntfInfo();
    }
}
