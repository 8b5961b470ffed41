package com.zalvivex.hebei.components.plugin.bean;

import java.util.List;

/**
 * Reply of the plugin center list and the user plugin list:
 * {"code":"0001","data":{"total":n,"rows":[{"code","name","typeName","version","imgUrl","state","installState"}]}}.
 * installState 1 is installed, 0 not installed; state 1 runs, 2 is stopped.
 */
public class AllFreePluginBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String code;
            private String name;
            private String typeName;
            private String version;
            private String imgUrl;
            private int state;
            private int installState;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getVersion() {
                return version;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getInstallState() {
                return installState;
            }
        }
    }
}
