/*
 * Pairs a toast and two switch-state callbacks with a presenter that checks a MAC, sets its access
 * right as an int, and takes a list of strings for attach names.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;

import java.util.List;

public interface ParentalControlContract {
    interface ParentalControlView extends ViewContracts.ErrorView {
        void showToast(String message);//显示信息

        void setChecked(boolean state);//设置开关状态

        void setEnabled(boolean state);//设置开关状态

    }

    interface ParentalControlPresenter<T> extends ViewContracts.Presenter<T> {
        void checkMac(String mac);

        void setDeviceRight(String mac, int internetAccessRight);

        void setAttachName(List<String> list);
    }
}
