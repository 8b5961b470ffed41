/*
 * Pairs an int picResources value with a String picName; picResources defaults to 0 and picName to
 * null until set.
 */
package com.zalvivex.hebei.components.tools.bean;

public class ToolsGridViewBean {
    private int picResources;

    public int getPicResources() {
        return picResources;
    }

    public void setPicResources(int picResources) {
        this.picResources = picResources;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    private String picName;
}
