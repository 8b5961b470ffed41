/*
 * Declares a view for loading and switch state.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;

public interface ToggleContract {
    interface ToggleView extends ViewContracts.ErrorView {
        void showLoading();

        void setSwitchState(boolean state);
    }

    /**
     * Extends the raw Presenter type, so no type argument is bound here, unlike the other
     * contracts.
     */
    interface TogglePresenter extends ViewContracts.Presenter {

    }
}
