/*
 * Declares the contract between the plugin screen and PluginPresenter. Presenter adds nothing to
 * the base presenter. View2 extends the error view with callbacks for the plugin lists, install
 * progress, and the results of install, uninstall, start, stop and status requests.
 * PluginPresenter passes "1" to each result callback for code "0001" and passes the server message
 * for "0002".
 */
package com.zalvivex.hebei.components.plugin.presenter;

import com.zalvivex.hebei.base.ViewContracts;
import com.zalvivex.hebei.components.plugin.bean.AllFreePluginBean;

public interface PluginContract {
    interface Presenter<T> extends ViewContracts.Presenter<T> {
    }

    interface View2 extends ViewContracts.ErrorView {

        /**
         * 展示所有插件
         * @param rowsBeen
         */
        void showPluginInfo( AllFreePluginBean rowsBeen);

        /**
         * 展示进度
         */
        void showInstallProgress(String code, String state, double percent);

        /**
         * 展示已安装插件列表
         * @param propertyJson
         */
        void showInstalledPlugin( AllFreePluginBean propertyJson);

        /**
         * 展示安装结果
         */
        void showResult(String result);

        /**
         * 展示卸载结果
         * @param result
         */
        void showUninstallResult(String result);

        /**
         * 展示开启结果
         * @param result
         */
        void showStartResult(String result);

        /**
         * 展示停止结果
         * @param result
         */
        void showStopResult(String result);

        /**
         * 展示插件状态
         * @param result
         */
        void showStatusResult(String result);

    }
}
