/*
 * Wraps one boolean set at construction; setChange can alter it later, and same-package code may
 * read the field directly.
 */
package com.zalvivex.hebei.components.tools.bean;

public class ToolsRefreshDataEvent {
    boolean isChange;

    public ToolsRefreshDataEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

}
