/*
 * Builds the dependency graph that injects a PluginFragment. A PluginApiClient taken from the
 * app-wide AppComponent feeds a PluginPresenter factory. That factory's provider goes to the
 * NetworkFragment injector, and the PluginFragment injector delegates to that. Instances come only
 * from Builder, which refuses to build until an AppComponent is supplied. The providers are
 * created once in initialize and reused by every inject call, and inject returns the same fragment
 * it filled.
 */
package com.zalvivex.hebei.components.plugin.component;

import com.zalvivex.hebei.base.NetworkFragment;
import com.zalvivex.hebei.base.NetworkFragmentInjector;
import com.zalvivex.hebei.components.plugin.PluginFragment;
import com.zalvivex.hebei.components.plugin.api.PluginApiClient;
import com.zalvivex.hebei.components.plugin.presenter.PluginPresenter;
import com.zalvivex.hebei.components.plugin.presenter.PluginPresenterFactory;
import com.zalvivex.hebei.di.AppComponent;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PluginComponent implements PluginFragmentInjector {
    private Provider<PluginApiClient> pluginApiClientProvider;
    private Provider<PluginPresenter> pluginPresenterProvider;
    private MembersInjector<NetworkFragment<PluginPresenter>> networkFragmentMembersInjector;
    private MembersInjector<PluginFragment> pluginFragmentMembersInjector;

    private PluginComponent(Builder builder) {
        // This assert runs only when assertions are enabled; build already guarantees appComponent
        // is set.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The API client comes from the app component
        pluginApiClientProvider = new Factory<PluginApiClient>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public PluginApiClient get() {
                // The lookup repeats on every get, so the client's lifetime is whatever
                // AppComponent gives. A null is turned into an exception here instead of reaching
                // the presenter.
                PluginApiClient provided = appComponent.getPluginApi();
                if (provided == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return provided;
            }
        };
        // With the no-op members injector, the presenter receives nothing beyond its constructor
        // argument, which comes from pluginApiClientProvider.
        pluginPresenterProvider = PluginPresenterFactory.create(MembersInjectors.<PluginPresenter>noOp(), pluginApiClientProvider);
        networkFragmentMembersInjector = NetworkFragmentInjector.create(MembersInjectors.noOp(), pluginPresenterProvider);
        // Delegating means PluginFragment receives only the members that the NetworkFragment
        // injector fills.
        pluginFragmentMembersInjector = MembersInjectors.delegatingTo(networkFragmentMembersInjector);
    }

    @Override
    public PluginFragment inject(PluginFragment fragment) {
        pluginFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public PluginFragmentInjector build() {
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new PluginComponent(this);
        }

        /**
         * Rejects null right away, so the IllegalStateException in build can only mean this setter
         * was never called.
         */
        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }

}
