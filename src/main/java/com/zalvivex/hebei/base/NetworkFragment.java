/*
 * Abstract fragment base for screens that make network requests. It turns error and timeout events
 * into a toast, a dismissed loading dialog and a call to one of two overridable hooks, onError2 or
 * onNetworkError, which do nothing unless a subclass overrides them. initView attaches the
 * injected presenter and registers this fragment as the static result callback on
 * EquipmentPresenter. onDestroyView first lets the base class dismiss the dialog and then detaches
 * the presenter.
 */
package com.zalvivex.hebei.base;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.base.ViewContracts.Presenter;
import com.zalvivex.hebei.components.equipments.ResultCallback;
import com.zalvivex.hebei.components.equipments.presenter.EquipmentPresenter;
import com.zalvivex.hebei.util.AppUtils;
import com.zalvivex.hebei.view.toast.ToastUtils;

/**
 * --------------------------------------------------------
 * 包含网络请求的Fragment
 */
public abstract class NetworkFragment<T1 extends Presenter> extends BaseFragment implements ResultCallback, ViewContracts.ErrorView {
    /**
     * 用户行为
     */
    protected T1 presenter;

    @Override
    public void initView() {
        // presenter stays null when no injector has set it, so attaching is skipped rather than
        // failing.
        if (presenter != null)
            presenter.attachView(this);
        // The callback is stored through a static setter, so results go to the fragment whose view
        // was created most recently; nothing in this class clears it.
        EquipmentPresenter.setCallback(this);
    }

    /**
     * 摧毁视图
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null)
            presenter.detachView();
    }

    /**
     * 展示网络错误
     */
    public void showNetworkError() {
        ToastUtils.show(context, getResources().getString(R.string.network_error));
        dismissLoadingDialog();
        onNetworkError(getResources().getString(R.string.network_error));
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * 展示连接超时
     */
    public void showWifiTimeout() {
        dismissLoadingDialog();
        ToastUtils.show(context, "连接超时，请检查连接是否为网关WiFi");
        onError2("连接超时，请检查连接是否为网关WiFi");
    }

    /**
     * 展示本地登陆过期，请重试
     *
     * @param failFlag 失败标志
     */
    public void showLocalAuthError(String failFlag) {
        dismissLoadingDialog();
        // Flags "0" and "1" show the same message and "2" shows another. Any other value only
        // dismisses the dialog, and a null flag throws NullPointerException.
        if (failFlag.equals("0")) {
            ToastUtils.show(context, "本地管理登录失效，请稍后重试");
            onError2("本地管理登录失效，请稍后重试");
        } else if (failFlag.equals("1")) {
            ToastUtils.show(context, "本地管理登录失效，请稍后重试");
            onError2("本地管理登录失效，请稍后重试");
        } else if (failFlag.equals("2")) {
            ToastUtils.show(context, "本地管理认证失败，请检查网络");
            onError2("本地管理认证失败，请检查网络");
        }
    }

    /**
     * 展示失败
     *
     * @param result 返回值
     */
    @Override
    public void onResult(String result) {
        // Unlike the other handlers, this one leaves the loading dialog open.
        ToastUtils.show(context, result);
        onError2(result);
    }

    /**
     * 展示网络超时timeout
     */
    public void showTimeout() {
        dismissLoadingDialog();
        onError2("连接超时");
    }

    /**
     * 展示网络不可用
     */
    public int checkNetwork() {
        // Reports and returns -1 when there is no usable active network, otherwise returns 0, so
        // callers can test the result before starting a request.
        if (!AppUtils.isNetworkAvailable(context)) {
            dismissLoadingDialog();
            ToastUtils.show(context, "当前网络不可用，请检查网络");
            onNetworkError("当前网络不可用，请检查网络");
            return -1;
        }
        return 0;
    }

    /**
     * 展示网络异常
     */
    public void showNetworkException() {
        ToastUtils.show(context, "网络异常，请检查网络");
        dismissLoadingDialog();
        onNetworkError("网络异常，请检查网络");
    }

    /**
     * 展示网络超时timeout2
     */
    public void showNetworkTimeout() {
        ToastUtils.show(context, "连接超时，请检查网络");
        dismissLoadingDialog();
        onNetworkError("连接超时，请检查网络");
    }

    /**
     * 展示网络请求失败
     * @param msg 提示信息
     */
    public void onError2(String msg) {
    }

    /**
     * 展示网络错误
     * @param msg 提示信息
     */
    public void onNetworkError(String msg) {

    }
}
