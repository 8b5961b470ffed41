package com.zalvivex.hebei.components.equipments.bean;

/**
 * 网关绑定状态：status "001"、"002" 或 "003"。
 */
public class GtwIsBindStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
