package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;

/**
 * 添加家长控制模板：AddParModeActivity 与 WifiPresenter。
 */
public interface ParModeContract {
    interface ParModeView extends ViewContracts.ErrorView {
        void onAddModeResult(boolean isSuccess);

        void onModeLimitReached();
    }

    interface ParModePresenter<T> extends ViewContracts.Presenter<T> {

    }
}
