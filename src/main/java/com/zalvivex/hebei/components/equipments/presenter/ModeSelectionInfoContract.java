/*
 * Declares a view that toggles loading and shows a ModeSelectionInfoBean, paired with a presenter
 * that adds nothing to the base Presenter.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.ModeSelectionInfoBean;

public interface ModeSelectionInfoContract {
    interface ModeSelectionInfoView extends ViewContracts.ErrorView {
        void setLoading(boolean state);

        void showModeInfo(ModeSelectionInfoBean modeSelectionInfo);


    }

    interface ModeSelectionInfoPresenter<T> extends ViewContracts.Presenter<T> {

    }
}
