/*
 * Declares a view that adds only showToast to ErrorView, and a presenter with no methods of its
 * own.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;

public interface MessageContract {
    interface MessageView extends ViewContracts.ErrorView {
        void showToast(String message);//显示信息

    }

    interface MessagePresenter<T> extends ViewContracts.Presenter<T> {

    }
}
