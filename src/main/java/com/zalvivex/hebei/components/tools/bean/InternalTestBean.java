package com.zalvivex.hebei.components.tools.bean;

import java.util.List;

/**
 * 一键检测的一个步骤: title, icon (resTitle), whether the step is shown yet, and its check items.
 */
public class InternalTestBean {
    private String title;
    private boolean isdisplay;
    private int resTitle;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isdisplay() {
        return isdisplay;
    }

    public void setIsdisplay(boolean isdisplay) {
        this.isdisplay = isdisplay;
    }

    public int getResTitle() {
        return resTitle;
    }

    public void setResTitle(int resTitle) {
        this.resTitle = resTitle;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One check item: status 0 = pending, 1 = ok, 2 = error, 3 = other; warn is shown beside it.
     */
    public static class DataBean {
        private String content;
        private int status;
        private String warn;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getWarn() {
            return warn;
        }

        public void setWarn(String warn) {
            this.warn = warn;
        }
    }
}
