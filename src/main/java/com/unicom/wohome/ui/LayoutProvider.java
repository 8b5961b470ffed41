package com.unicom.wohome.ui;

/**
 * An activity that names its own layout.
 */
public interface LayoutProvider {
    int getLayoutId();
}
