package com.zalvivex.hebei.components.equipments.bean;

/**
 * 黑白名单中的一条网址；isVisible "1" 显示删除图标，"0" 不显示。
 */
public class BwNamesBean {
    private String name;
    private String isVisible;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }
}
