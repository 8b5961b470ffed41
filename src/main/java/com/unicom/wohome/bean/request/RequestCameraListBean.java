/*
 * Holds a username plus offset and limit values, all kept as strings for a paged list request.
 * There is no no-arg constructor, and the order is username, offset, limit: (user, "0", "10") sets
 * offset to "0" and limit to "10".
 */
package com.unicom.wohome.bean.request;

public class RequestCameraListBean {
    private String limit;
    private String offset;
    private String username;
    public RequestCameraListBean(String username,String offset,String limit){
        this.username=username;
        this.offset=offset;
        this.limit=limit;
    }
    public String getLimit() {
        return limit;
    }
    public String getOffset() {
        return offset;
    }

    public String getUsername() {
        return username;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
