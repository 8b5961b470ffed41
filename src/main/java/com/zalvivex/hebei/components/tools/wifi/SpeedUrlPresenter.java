/*
 * Fetches a speed-test URL for a given type through GatewayApi on the io scheduler and delivers
 * the SpeedUrlBean to the view on the Android main thread. Any failure or missing bean reaches the
 * view as onResult(null), and the subscription is handed to the base presenter's addSubscription.
 */
package com.zalvivex.hebei.components.tools.wifi;

import com.zalvivex.hebei.base.BasePresenter;
import com.zalvivex.hebei.components.tools.api.GatewayApi;
import com.zalvivex.hebei.components.tools.bean.SpeedUrlBean;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpeedUrlPresenter extends BasePresenter<CallbackContract.View2> implements CallbackContract.Presenter<CallbackContract.View2> {
    private String url = "";
    GatewayApi repository;

    public SpeedUrlPresenter(GatewayApi repository) {
        this.repository = repository;
    }

    public void fetchSpeedUrl(String type) {
        // Without an attached view nothing is requested, so a call made before attach is silently
        // dropped.
        if (null == view) return;

        Subscription subscription = repository.getSpeedUrl(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((SpeedUrlBean) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // All three branches report the same null result, so the view cannot tell
                        // a refused connection from a timeout or any other error.
                        if (e instanceof java.net.ConnectException) {
                            view.onResult(null);
                        } else if (e instanceof java.net.SocketTimeoutException) {
                            view.onResult(null);
                        } else {
                            view.onResult(null);
                        }
                    }


                    // A null bean is passed on as null, the same signal the view gets on error.
                    public void handleResult(SpeedUrlBean speedUrlBean) {
                        if (speedUrlBean != null) {
                            view.onResult(speedUrlBean);
                        } else {
                            view.onResult(null);
                        }
                    }
                });

        // Hands the subscription to the base presenter instead of keeping it locally.
        addSubscription(subscription);
    }
}
