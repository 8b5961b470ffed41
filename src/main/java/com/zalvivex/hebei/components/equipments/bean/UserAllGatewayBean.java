package com.zalvivex.hebei.components.equipments.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户绑定的全部网关。Serializable so it can be stored as "allGatewaysList" and the rows passed as
 * "gtw_rows".
 */
public class UserAllGatewayBean implements Serializable {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean implements Serializable {
            private String Mac;
            private String RouteCode;
            private String RouteName;
            private String Sn;
            private String CtlPlatformIp;

            public String getMac() {
                return Mac;
            }

            public void setMac(String Mac) {
                this.Mac = Mac;
            }

            public String getRouteCode() {
                return RouteCode;
            }

            public void setRouteCode(String RouteCode) {
                this.RouteCode = RouteCode;
            }

            public String getRouteName() {
                return RouteName;
            }

            public void setRouteName(String RouteName) {
                this.RouteName = RouteName;
            }

            public String getSn() {
                return Sn;
            }

            public void setSn(String Sn) {
                this.Sn = Sn;
            }

            public String getCtlPlatformIp() {
                return CtlPlatformIp;
            }

            public void setCtlPlatformIp(String CtlPlatformIp) {
                this.CtlPlatformIp = CtlPlatformIp;
            }
        }
    }
}
