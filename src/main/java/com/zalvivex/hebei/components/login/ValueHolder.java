/*
 * Wraps one int, set at construction and read through getValue.
 */
package com.zalvivex.hebei.components.login;

public class ValueHolder {

    int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
