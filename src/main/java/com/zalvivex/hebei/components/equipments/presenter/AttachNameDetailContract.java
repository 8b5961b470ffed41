/*
 * Declares a view that shows the attached-name reply and toasts, paired with a presenter that adds
 * nothing to the shared Presenter contract.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;

public interface AttachNameDetailContract {
    interface AttachNameDetailView extends ViewContracts.ErrorView {
        void showAttachName(GetAttchNameBean attchName);

        void showToast(String message);

    }

    interface AttachNameDetailPresenter<T> extends ViewContracts.Presenter<T> {

    }

}
