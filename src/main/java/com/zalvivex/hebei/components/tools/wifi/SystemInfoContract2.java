/*
 * Pairs a system-info view with a presenter. The view is shown a gateway info bean and two lists
 * of keys. The presenter fetches system info and current traffic, plus a traffic history that
 * takes int start and num arguments.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.tools.bean.GtwSystemInfoBean;

import java.util.List;

public interface SystemInfoContract2 {

    interface View2 extends ViewContracts.ErrorView {

        void showSystemInfo(GtwSystemInfoBean data);

        void showItems(List<String> keys);

        void showOtherItems(List<String> keys);
    }

    interface Presenter<T> extends ViewContracts.Presenter<T> {
        void fetchSystemInfo();

        void fetchTraffic();

        void fetchTrafficHistory(int start, int num);
    }
}
