package com.zalvivex.hebei.components.equipments;

/**
 * Receives a result passed on as a String.
 */
public interface ResultCallback {
    void onResult(String result);
}
