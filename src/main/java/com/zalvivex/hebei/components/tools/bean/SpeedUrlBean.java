package com.zalvivex.hebei.components.tools.bean;

/**
 * 测速地址: the cloud's downloadInfo reply, {"data":{"areaCode","testUrl","reportUrl","downloadUrl"}}.
 */
public class SpeedUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String areaCode;
        private String testUrl;
        private String reportUrl;
        private String downloadUrl;

        public String getAreaCode() {
            return areaCode;
        }

        public String getTestUrl() {
            return testUrl;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
