/*
 * Keeps a set of String values (CmdType, Status, SWVersion, HDVersion, ProductClass, UPLink, MAC,
 * GPONSN, RUNNINGTIME) and can print them all at once. It implements Serializable, and since every
 * field is a String, instances can go through standard Java object serialization without custom
 * code.
 */
package com.zalvivex.hebei.components.tools.bean;

import java.io.Serializable;

public class GtwSystemInfoBean implements Serializable {
    private String CmdType;
    private String Status;
    private String SWVersion;
    private String HDVersion;
    private String ProductClass;
    private String UPLink;
    private String MAC;
    private String GPONSN;
    private String RUNNINGTIME;

    @Override
    public String toString() {
        // Joins each field as name='value' in declaration order inside GtwSystemInfoBean{...}; a
        // null field is concatenated as the text null, so an unset MAC prints MAC='null', which
        // looks the same as a real value of "null".
        return "GtwSystemInfoBean{" +
                "CmdType='" + CmdType + '\'' +
                ", Status='" + Status + '\'' +
                ", SWVersion='" + SWVersion + '\'' +
                ", HDVersion='" + HDVersion + '\'' +
                ", ProductClass='" + ProductClass + '\'' +
                ", UPLink='" + UPLink + '\'' +
                ", MAC='" + MAC + '\'' +
                ", GPONSN='" + GPONSN + '\'' +
                ", RUNNINGTIME='" + RUNNINGTIME + '\'' +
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

    public void setStatus(String status) {
        Status = status;
    }

    public String getSWVersion() {
        return SWVersion;
    }

    /**
     * Setters whose parameter matches the field name need this. to reach the field; those with
     * lower-case parameters, like setCmdType, do not.
     */
    public void setSWVersion(String SWVersion) {
        this.SWVersion = SWVersion;
    }

    public String getHDVersion() {
        return HDVersion;
    }

    public void setHDVersion(String HDVersion) {
        this.HDVersion = HDVersion;
    }

    public String getProductClass() {
        return ProductClass;
    }

    public void setProductClass(String productClass) {
        ProductClass = productClass;
    }

    public String getUPLink() {
        return UPLink;
    }

    public void setUPLink(String UPLink) {
        this.UPLink = UPLink;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getGPONSN() {
        return GPONSN;
    }

    public void setGPONSN(String GPONSN) {
        this.GPONSN = GPONSN;
    }

    public String getRUNNINGTIME() {
        return RUNNINGTIME;
    }

    public void setRUNNINGTIME(String RUNNINGTIME) {
        this.RUNNINGTIME = RUNNINGTIME;
    }
}
