/*
 * Holds two strings, leftContent and isDoneStatus, with getters, setters and a toString that
 * prints both quoted; the fields are package-private, so classes in this package can also read
 * them directly.
 */
package com.zalvivex.hebei.components.equipments.bean;

public class ParTimeSetBean {
    String leftContent;
    String isDoneStatus;

    @Override
    public String toString() {
        return "ParTimeSetBean{" +
                "leftContent='" + leftContent + '\'' +
                ", isDoneStatus='" + isDoneStatus + '\'' +
                '}';
    }

    public String getLeftContent() {
        return leftContent;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public String getIsDoneStatus() {
        return isDoneStatus;
    }

    public void setIsDoneStatus(String isDoneStatus) {
        this.isDoneStatus = isDoneStatus;
    }
}
