/*
 * Extends BaseResponse with one Data object, which holds a list of Rows, a total count and the
 * strings pushKey, usid and userId. Data and Rows are inner, non-static classes, so each instance
 * needs an enclosing CameraListResponse, as in response.new Data(). Any code that builds them must
 * supply one or create them some other way.
 */
package com.unicom.wohome.bean.response;

import java.util.List;

public class CameraListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * total is a separate int that nothing in this class ties to rows.size(), so a reader should
     * not derive one from the other. A Data may report a total of 42 while holding 10 rows.
     */
    public class Data{
        /**
         * Stays null until setRows is called; getRows hands back this stored list itself, not a
         * copy.
         */
        private List<Rows> rows;
        private int total;
        private String pushKey;
        private String usid;
        private String userId;

        public String getPushKey() {
            return pushKey;
        }

        public List<Rows> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsid() {
            return usid;
        }

        public void setPushKey(String pushKey) {
            this.pushKey = pushKey;
        }

        public void setRows(List<Rows> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsid(String usid) {
            this.usid = usid;
        }
    }
    /**
     * Describes one entry, with every field a string except the int id. state and bundState are
     * kept as raw text, so any check against them must match the exact stored string.
     */
    public class Rows{
        private String bundState;
        private String cameraDesc;
        private String createTime;
        private int id;
        private String location;
        private String sn;
        private String snToken;
        private String state;
        private String thumbnail;
        private String title;

        public String getBundState() {
            return bundState;
        }

        public String getCameraDesc() {
            return cameraDesc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getSn() {
            return sn;
        }

        public String getSnToken() {
            return snToken;
        }

        public String getState() {
            return state;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setBundState(String bundState) {
            this.bundState = bundState;
        }

        public void setCameraDesc(String cameraDesc) {
            this.cameraDesc = cameraDesc;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSnToken(String snToken) {
            this.snToken = snToken;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
