/*
 * Wraps a single content string with a getter and setter.
 */
package com.zalvivex.hebei.components.equipments.bean;

public class PushMsgBean {
    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
