/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served here),
 * written from its callers (WelcomeFragment, LoginFragment). Positioning is a service and a device,
 * not rebuilt: start() delivers one BDLocation to the registered listeners on the main looper,
 * whose province is the system property "location.province" where it is set (else null), and only
 * when the option asks for the address. stop() drops a delivery not yet made.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<BDAbstractLocationListener>();
    private volatile LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * May be called from any thread; the listeners hear on the main looper.
     */
    public void start() {
        final String province = option.isNeedAddress ? System.getProperty("location.province") : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation(province);
                for (BDAbstractLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
