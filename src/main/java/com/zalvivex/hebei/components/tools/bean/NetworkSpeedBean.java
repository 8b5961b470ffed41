/*
 * Holds one speed measurement result as Strings: command type, status, the pppoe fields, several
 * speed figures, start and end times, two sizes and a fail code. It has two separate status
 * fields, Status and status, which differ only by case and each have their own getter and setter.
 * toString prints every field, including both status values.
 */
package com.zalvivex.hebei.components.tools.bean;

public class NetworkSpeedBean {
    private String CmdType;
    private String Status;
    private String pppoeIP;//节点ip
    private String pppoeName;//拨号
    private String cspeed;//速度
    private String aspeed;//平均速度
    private String bspeed;
    /**
     * getstatus and setstatus read and write the lower-case status field, not Status; getStatus
     * and setStatus handle the capitalised one, so the two must be kept apart when filling the
     * bean.
     */
    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    private String status;
    private String maxspeed;//峰值速度
    private String starttime;//开始时间
    private String endtime;//结束时间
    private String totalsize;//总下载大小
    private String backgroundsize;//背景下载大小
    /**
     * All values stay unparsed; speeds, times and sizes must be converted by callers, and an unset
     * field is null.
     */
    private String failcode;

    @Override
    public String toString() {
        // Lists fields in a fixed order that ends with the lower-case status, after failcode; null
        // values print as 'null', so an unset failcode shows failcode='null'.
        return "NetworkSpeedBean{" +
                "CmdType='" + CmdType + '\'' +
                ", Status='" + Status + '\'' +
                ", pppoeIP='" + pppoeIP + '\'' +
                ", pppoeName='" + pppoeName + '\'' +
                ", cspeed='" + cspeed + '\'' +
                ", aspeed='" + aspeed + '\'' +
                ", bspeed='" + bspeed + '\'' +
                ", maxspeed='" + maxspeed + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", totalsize='" + totalsize + '\'' +
                ", backgroundsize='" + backgroundsize + '\'' +
                ", failcode='" + failcode + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getCmdType() {
        return CmdType;
    }

    public void setCmdType(String cmdType) {
        CmdType = cmdType;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Writes only the capitalised Status; the parameter differs from the field in case, so no
     * this. is needed here, unlike setstatus, where it is.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getPppoeIP() {
        return pppoeIP;
    }

    public void setPppoeIP(String pppoeIP) {
        this.pppoeIP = pppoeIP;
    }

    public String getPppoeName() {
        return pppoeName;
    }

    public void setPppoeName(String pppoeName) {
        this.pppoeName = pppoeName;
    }

    public String getCspeed() {
        return cspeed;
    }

    public void setCspeed(String cspeed) {
        this.cspeed = cspeed;
    }

    public String getAspeed() {
        return aspeed;
    }

    public void setAspeed(String aspeed) {
        this.aspeed = aspeed;
    }

    public String getBspeed() {
        return bspeed;
    }

    public void setBspeed(String bspeed) {
        this.bspeed = bspeed;
    }

    public String getMaxspeed() {
        return maxspeed;
    }

    public void setMaxspeed(String maxspeed) {
        this.maxspeed = maxspeed;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getTotalsize() {
        return totalsize;
    }

    public void setTotalsize(String totalsize) {
        this.totalsize = totalsize;
    }

    public String getBackgroundsize() {
        return backgroundsize;
    }

    public void setBackgroundsize(String backgroundsize) {
        this.backgroundsize = backgroundsize;
    }

    public String getFailcode() {
        return failcode;
    }

    public void setFailcode(String failcode) {
        this.failcode = failcode;
    }

}
