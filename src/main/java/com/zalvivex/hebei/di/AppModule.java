/*
 * Holds the Application, which DaggerAppComponent's builder requires before it will build.
 */
package com.zalvivex.hebei.di;

import android.app.Application;

public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
