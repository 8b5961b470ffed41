/*
 * Declares the callbacks a device detail view receives: traffic, attached names, bind status, the
 * user's gateways, messages, dialogs, toasts, the gateway name, loading state and the end of a
 * refresh. The presenter extension adds no methods of its own.
 */
package com.zalvivex.hebei.components.equipments.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.equipments.bean.EquipmentBean;
import com.zalvivex.hebei.components.equipments.bean.GetAttchNameBean;
import com.zalvivex.hebei.components.equipments.bean.GtwIsBindStatusBean;
import com.zalvivex.hebei.components.equipments.bean.UserAllGatewayBean;

public interface EquipmentDetailContract {
    interface EquipmentDetailView extends ViewContracts.ErrorView {
        @Override
        void showWifiTimeout();

        void showTraffic(EquipmentBean.GetStaTrafficBean getStaTrafficBean);

        void showAttachName(GetAttchNameBean attchNameBean);

        /**
         * Passes two MAC strings to the view along with the reply; any comparison between them is
         * done by the implementing view, not by this contract.
         */
        void showBindStatus(GtwIsBindStatusBean bindStatusBean, String localmac, String deviceMac);

        void showGatewayUser(UserAllGatewayBean allGatewayBean, String localMac);

        void showMessage(String message, String title);

        void setLoading(boolean state);

        void showToast(String message);

        void showDialog(String message, String title);

        void showGatewayName(String message);

        void finishRefresh();
    }

    interface EquipmentDetailPresenter<T> extends ViewContracts.Presenter<T> {

    }
}
