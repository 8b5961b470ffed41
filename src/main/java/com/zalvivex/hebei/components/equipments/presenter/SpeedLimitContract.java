/*
 * Declares a view with a toast and a switch-enabled callback, and a presenter with no methods of
 * its own.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;

public interface SpeedLimitContract {
    interface SpeedLimitView extends ViewContracts.ErrorView {
        void showToast(String message);//显示信息

        void setEnabled(boolean state);//设置开关状态

    }

    interface SpeedLimitPresenter<T> extends ViewContracts.Presenter<T> {

    }
}
