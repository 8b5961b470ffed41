/*
 * Pairs a view for loading, messages and a check result with a presenter that reads and sets a
 * device's bandwidth by MAC, passing both limits as strings.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;

public interface ConfirmContract {
    interface ConfirmView extends ViewContracts.ErrorView {
        void showLoading();

        void showMessage(String time, String status);

        void showStatus(boolean checkCode, String macStatus, String message);


    }

    interface ConfirmPresenter<T> extends ViewContracts.Presenter<T> {
        void loadBandwidth(String mac);

        void setBandwidth(String mac, String upBandwidth, String downBandwidth);
    }
}
