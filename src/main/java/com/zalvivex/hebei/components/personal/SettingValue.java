/*
 * Mutable holder for a single string value, read and written through a getter and a setter.
 */
package com.zalvivex.hebei.components.personal;

public class SettingValue {
    String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
