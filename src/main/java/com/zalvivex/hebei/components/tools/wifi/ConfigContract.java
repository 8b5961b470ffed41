/*
 * Pairs a configuration view with a presenter. The view shows loading, success, titled messages
 * and numeric codes. The presenter binds a device from four strings, checks a channel and calls
 * fetchWifiHide with an SSID index.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;

public interface ConfigContract {

    interface View2 extends ViewContracts.ErrorView {

        void setSuccess(boolean status);

        void showMessage(String title, String code);

        void setLoading(boolean flag);

        void showCode(int code);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {
        void bindDevice(String ownerPhone, String gatewayName, String password, String gatewayIdentifier);

        void checkChannel();

        void fetchWifiHide(String ssidIndex);
    }
}
