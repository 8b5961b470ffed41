/*
 * Creates a new PluginPresenter on each get. It pulls a PluginApiClient from the provider, passes
 * it to the constructor, and then runs the members injector on the new object before returning it.
 * create is the static entry point PluginComponent uses. The asserts check for null arguments only
 * when assertions are enabled.
 */
package com.zalvivex.hebei.components.plugin.presenter;

import com.zalvivex.hebei.components.plugin.api.PluginApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PluginPresenterFactory implements Factory<PluginPresenter> {
    private final MembersInjector<PluginPresenter> presenterInjector;
    private final Provider<PluginApiClient> pluginModelProvider;

    public PluginPresenterFactory(MembersInjector<PluginPresenter> presenterInjector, Provider<PluginApiClient> pluginModelProvider) {
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert pluginModelProvider != null;
        this.pluginModelProvider = pluginModelProvider;
    }

    @Override
    public PluginPresenter get() {
        PluginPresenter pluginPresenter = new PluginPresenter(pluginModelProvider.get());
        // Members are injected after construction, so the constructor runs before any injected
        // field is set.
        presenterInjector.injectMembers(pluginPresenter);
        return pluginPresenter;
    }

    public static Factory<PluginPresenter> create(MembersInjector<PluginPresenter> presenterInjector, Provider<PluginApiClient> pluginModelProvider) { return new PluginPresenterFactory(presenterInjector, pluginModelProvider); }
}
