/*
 * Abstract base for the app's support-library fragments that runs a fixed setup sequence from
 * lifecycle callbacks and owns one loading dialog. onAttach stores the Context that the dialog
 * helpers use. onViewCreated passes the application's component to injectComponent and then calls
 * initView. onActivityCreated runs initData, initListeners and initOthers, but only when there is
 * no saved state. The show and dismiss methods share loadingDialog, and both onDestroyView and
 * onDestroy dismiss it.
 */
package com.zalvivex.hebei.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvivex.hebei.R;
import com.zalvivex.hebei.config.PreferenceHelper;
import com.zalvivex.hebei.di.AppComponent;
import com.zalvivex.hebei.util.DialogUtils;
import com.zalvivex.hebei.view.dialog.effect.DialogStyle;
import com.zalvivex.hebei.view.dialog.effect.impl.FadeInAnimator;
import com.zalvivex.hebei.view.dialog.effect.impl.FadeOutAnimator;

/**
 * --------------------------------------------------------
 * 基础Fragment
 */
@SuppressLint("ValidFragment")
public abstract class BaseFragment extends Fragment {
    /**
     * 偏好设置
     */
    protected PreferenceHelper storage = new PreferenceHelper();
    /**
     * Fragment事务
     */
    protected FragmentTransaction transaction;
    /**
     * Set in onAttach and null before it, so showLoadingDialog and the network helpers in
     * subclasses depend on the fragment being attached.
     */
    protected Context context;
    public DialogStyle netHelper = new FadeInAnimator();
    public DialogStyle tipHelper = new FadeOutAnimator();

    /**
     * 创建Fragment
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Begins a transaction on the host activity's fragment manager, which needs getActivity()
        // to be non-null at this point; the transaction is only begun here.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        super.onCreate(savedInstanceState);
    }

    /**
     * 连接上下文
     *
     * @param context 上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 视图就绪
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored fragment arrives with a non-null bundle, so the three init hooks run only for
        // a fresh instance and are skipped after a configuration change or recreation.
        if (savedInstanceState == null) {
            initData();
            initListeners();
            initOthers();
        }
    }

    /**
     * 创造视图
     *
     * @param inflater  填充类
     * @param container 信息容器
     * @param savedInstanceState 保存的状态
     * @return 上层视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 视图创建
     *
     * @param view 根视图
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs before initView, so fields the component provides, such as a subclass's
        // presenter, are already set when initView uses them.
        injectComponent(MyApplication.getInstance().getAppComponent());
        initView();
    }

    @Override
    public void onDestroyView() {
        // dismissLoadingDialog sets the field to null, so the repeat call in onDestroy does
        // nothing once the dialog is gone.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    /**
     * 销毁Fragment
     */
    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * 加载框
     */
    public Dialog loadingDialog;

    /**
     * Builds a dialog only when none is held, so repeated calls still show just one. Here
     * cancelable is true, so the back key can close it but an outside touch cannot. A dialog
     * closed with the back key stays in the field, so no new one appears until
     * dismissLoadingDialog runs.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null)
        loadingDialog = DialogUtils.showLoadingDialog(context,getResources().getString(R.string.network_load), false, true);
    }

    /**
     * Passes cancelable false, so neither the back key nor an outside touch closes this dialog;
     * only dismissLoadingDialog does.
     */
    public void showCancelableLoadingDialog() {
        if (loadingDialog == null)
        loadingDialog = DialogUtils.showLoadingDialog(context,getResources().getString(R.string.network_load), false, false);
    }

    /**
     * The field is cleared after dismissing, so the next show call creates a fresh dialog instead
     * of reusing the old one.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            DialogUtils.dismissDialog(loadingDialog);
            loadingDialog = null;
        }
    }

    /**
     * 配置组件
     *
     * @param appComponent 应用部件
     */
    protected abstract void injectComponent(AppComponent appComponent);

    /**
     * 视图就绪
     */
    public abstract void initView();

    /**
     * 数据创建
     */
    protected abstract void initData();

    /**
     * 监听创建
     */
    protected abstract void initListeners();

    /**
     * 其他创建
     */
    protected abstract void initOthers();
}
