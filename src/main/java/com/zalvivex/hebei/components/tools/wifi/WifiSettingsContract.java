/*
 * Pairs a Wi-Fi settings view with a presenter. The view shows info beans, credentials, enable
 * switches, error codes and progress. The presenter checks a channel and a password, queries or
 * writes Wi-Fi settings by type, and starts a bind search.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetWifiInfoBean;

public interface WifiSettingsContract {

    interface View2 extends ViewContracts.ErrorView {

        void showWifiInfo(GetWifiInfoBean wifiInfo);

        void showCredentials(String login, String password);

        void setWifiEnabled(boolean status);

        void setGuestEnabled(boolean status, String guestId);

        void showWifiInfo5G(GetWifiInfoBean wifiInfo5G);

        void setBandEnabled(boolean status);

        void showErrorCode(int code);

        void hideProgress();
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {
        void checkChannel();

        void queryWifiInfo(String type);

        /**
         * Every setting, power level, channel and enable included, is passed as a String, so
         * callers format numbers and flags before the call.
         */
        void setWifiInfo(String type, String ssid, String encryption, String wifiPassword, String powerLevel, String channel, String enable);

        void checkPassword(String password);

        void startBindSearch();
    }
}
