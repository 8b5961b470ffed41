/*
 * Contracts between screens and presenters: ErrorView lists the failure and loading callbacks that
 * BaseMethodsActivity implements, and Presenter attaches to a view of type T and detaches from it,
 * which BaseMethodsActivity calls in onDestroy.
 */
package com.zalvivex.hebei.base;

/**
 * 定义View和Presenter的通用接口
 */
public interface ViewContracts {

    interface ErrorView {

        //网络请求失败
        void showNetworkError();

        //重连超时，不是网络超时
        void showWifiTimeout();

        void hideLoading();

        //用户认证失败
        void showLocalAuthError(String msg);

        /**
         * 网络异常
         */
        void showNetworkException();

        /**
         * 网络连接超时
         */
        void showNetworkTimeout();

        //服务端没有返回请求超时
        void showTimeout();
    }

    // 抽象一些通用的Presenter的方法
    interface Presenter<T> {
        //自己的实现类一定要实现的两个方法

        void attachView(T view);

        void detachView();

    }

}
