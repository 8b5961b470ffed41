/*
 * Declares the callbacks a system-info view receives: single key/value entries, a full
 * GtwSystemInfoBean, a boolean result and the LED status text. It also declares a presenter type
 * that adds nothing to the base presenter contract.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts.ErrorView;
import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;

public interface SystemInfoContract {

    interface View2 extends ErrorView {

        void  showInfo(String key, String value);

        void showSystemInfo(GtwSystemInfoBean info);

        void showResult(boolean result);

        void showLedStatus(String on);
    }


    interface Presenter<T> extends com.zalvivex.hebei.base.ViewContracts.Presenter<T> {

    }
}
