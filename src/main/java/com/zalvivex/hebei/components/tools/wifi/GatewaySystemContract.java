/*
 * Pairs a view that receives a GtwSystemInfoBean, a raw JSON result and a status string with an
 * empty presenter contract over the base presenter type.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;

public interface GatewaySystemContract {
    interface View2 extends com.zalvivex.hebei.base.ViewContracts.ErrorView {
        void showSystemInfo(GtwSystemInfoBean gtwSystemInfoBean);

        void showJsonResult(String ret);

        void showJsonStatus(String status);
    }

    interface Presenter<T> extends com.zalvivex.hebei.base.ViewContracts.Presenter<T> {

    }
}
