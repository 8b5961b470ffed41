/*
 * Pairs a view that shows the attached-name reply, loading state and toasts with a presenter that
 * loads names and device rights and sets one device's access right by MAC.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;

public interface AttachNameContract {
    interface AttachNameView extends ViewContracts.ErrorView {
        void showAttachName(GetAttchNameBean attchNameBean);

        void setLoading(boolean state);

        void showToast(String message);
    }

    interface AttachNamePresenter<T> extends ViewContracts.Presenter<T> {
        void loadDeviceRight();

        void loadAttachName();

        void setDeviceRight(String mac, int internetAccessRight);
    }
}
