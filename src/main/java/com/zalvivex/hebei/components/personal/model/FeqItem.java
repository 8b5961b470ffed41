/*
 * Serializable pair of title and content strings; both stay null until their setters run, and
 * being Serializable lets a whole item be put into a Bundle or Intent.
 */
package com.zalvivex.hebei.components.personal.model;

import java.io.Serializable;

public class FeqItem implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
