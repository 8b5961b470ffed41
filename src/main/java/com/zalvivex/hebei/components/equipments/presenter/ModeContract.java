/*
 * Declares a view that shows loading state, the parental-control template list and the mode name
 * list, paired with a presenter extension that adds no methods.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetAttachParentalCtrlBean;
import com.zalvivex.hebei.components.equipments.bean.ModeSelectionBean;

public interface ModeContract {
    interface ModeView extends ViewContracts.ErrorView {
        void setLoading(boolean state);

        void showParentalCtrl(GetAttachParentalCtrlBean parentalCtrlBean);

        void showModeSelection(ModeSelectionBean modeSelectionBean);


    }

    interface ModePresenter<T> extends ViewContracts.Presenter<T> {

    }
}
