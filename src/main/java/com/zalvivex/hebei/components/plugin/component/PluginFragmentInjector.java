package com.zalvivex.hebei.components.plugin.component;

import com.zalvivex.hebei.components.plugin.PluginFragment;

/**
 * Injects a PluginFragment's dependencies; PluginComponent implements this.
 */
public interface PluginFragmentInjector {
    PluginFragment inject(PluginFragment fragment);
}
