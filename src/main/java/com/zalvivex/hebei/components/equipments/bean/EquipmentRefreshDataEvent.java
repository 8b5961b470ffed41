/*
 * Event object carrying two refresh flags, which are set through its constructors and read through
 * the getIs getters.
 */
package com.zalvivex.hebei.components.equipments.bean;

/**
 * 刷新数据
 */
public class EquipmentRefreshDataEvent {

    boolean isRefresh;
    boolean isRefreshData;

    /**
     * The one-argument form leaves isRefreshData at Java's default of false.
     */
    public EquipmentRefreshDataEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public EquipmentRefreshDataEvent(boolean isRefresh,boolean isRefreshData) {
        this.isRefresh = isRefresh;
        this.isRefreshData = isRefreshData;
    }

    public boolean getIsRefreshData() {
        return isRefreshData;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }
}
