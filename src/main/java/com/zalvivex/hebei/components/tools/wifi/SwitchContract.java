/*
 * Declares view setters for WPS, Wi-Fi, signal level, connection and loading state, plus presenter
 * calls to fetch the channel and to read or set SSID hiding by SSID index.
 */
package com.zalvivex.hebei.components.tools.wifi;

public interface SwitchContract {
    interface View2 extends com.zalvivex.hebei.base.ViewContracts.ErrorView {
        void setWpsEnabled(boolean enabled);

        void setWifiEnabled(boolean enabled);

        void setSignalLevel(int level);

        void setConnected(boolean connected);

        void setLoading(boolean enabled);
    }

    interface Presenter<T> extends com.zalvivex.hebei.base.ViewContracts.Presenter<T> {
        void fetchChannel();

        void fetchHideSsid(String SSIDIndex);

        void setHideSsid(String SSIDIndex, String enable);
    }
}
