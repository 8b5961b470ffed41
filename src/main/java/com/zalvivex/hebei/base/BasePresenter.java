/*
 * Base presenter that holds the attached view and gathers Rx subscriptions so they can be
 * cancelled together. attachView stores the view. addSubscription collects each request.
 * detachView clears the view and unsubscribes the whole set.
 */
package com.zalvivex.hebei.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import com.zalvivex.hebei.base.ViewContracts.ErrorView;
import com.zalvivex.hebei.base.ViewContracts.Presenter;
import com.zalvivex.hebei.config.PreferenceHelper;

/**
 * --------------------------------------------------------
 * 基础presenter
 */
public class BasePresenter<T extends ErrorView> implements Presenter<T> {
    /**
     * View
     */
    protected T view;
    /**
     * 订阅集合
     */
    protected CompositeSubscription compositeSubscription;
    /**
     * 偏好设置
     */
    protected PreferenceHelper storage = new PreferenceHelper();

    /**
     * 取消订阅
     */
    protected void unsubscribe() {
        if (compositeSubscription != null) {
            // In RxJava 1 an unsubscribed CompositeSubscription stays unsubscribed. The field is
            // not replaced here, so any subscription added after detachView is unsubscribed at
            // once.
            compositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加订阅
     */
    protected void addSubscription(Subscription s) {
        // The composite is created lazily, so a presenter that never subscribes leaves it null,
        // and unsubscribe checks for that.
        if (this.compositeSubscription == null) {
            this.compositeSubscription = new CompositeSubscription();
        }
        this.compositeSubscription.add(s);
    }

    /**
     * 连接View
     */
    @Override
    public void attachView(T view) {
        this.view = view;
    }

    /**
     * 断开View
     */
    @Override
    public void detachView() {
        this.view = null;
        unsubscribe();
    }
}
