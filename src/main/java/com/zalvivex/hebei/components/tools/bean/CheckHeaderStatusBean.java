/*
 * Holds the result of a status check as plain String fields: command type, sequence id, overall
 * status, a failure reason, and separate status values for CPU, WIFI, LSW, Codec, Optic and four
 * LAN ports. Values are stored exactly as set, with no parsing or checking, and every field stays
 * null until its setter runs.
 */
package com.zalvivex.hebei.components.tools.bean;

public class CheckHeaderStatusBean {
    /**
     * Field names start with a capital letter, so setters whose parameter is lower-case, like
     * setFailReason, can assign without this; the differing spelling alone keeps field and
     * parameter apart.
     */
    private String FailReason;
    private String CmdType;
    private String SequenceId;
    private String Status;
    private String CPUStatus;
    private String WIFIStatus;
    private String LSWStatus;
    private String CodecStatus;
    private String OpticStatus;
    private String LAN1Status;
    private String LAN2Status;

    public String getFailReason() {
        return FailReason;
    }

    public void setFailReason(String failReason) {
        FailReason = failReason;
    }

    public String getCmdType() {
        return CmdType;
    }

    public void setCmdType(String cmdType) {
        CmdType = cmdType;
    }

    public String getSequenceId() {
        return SequenceId;
    }

    public void setSequenceId(String sequenceId) {
        SequenceId = sequenceId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCPUStatus() {
        return CPUStatus;
    }

    /**
     * Here the parameter has the same name as the field, so this. is required; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setCPUStatus(String CPUStatus) {
        this.CPUStatus = CPUStatus;
    }

    public String getWIFIStatus() {
        return WIFIStatus;
    }

    public void setWIFIStatus(String WIFIStatus) {
        this.WIFIStatus = WIFIStatus;
    }

    public String getLSWStatus() {
        return LSWStatus;
    }

    public void setLSWStatus(String LSWStatus) {
        this.LSWStatus = LSWStatus;
    }

    public String getCodecStatus() {
        return CodecStatus;
    }

    public void setCodecStatus(String codecStatus) {
        CodecStatus = codecStatus;
    }

    public String getOpticStatus() {
        return OpticStatus;
    }

    public void setOpticStatus(String opticStatus) {
        OpticStatus = opticStatus;
    }

    public String getLAN1Status() {
        return LAN1Status;
    }

    public void setLAN1Status(String LAN1Status) {
        this.LAN1Status = LAN1Status;
    }

    public String getLAN2Status() {
        return LAN2Status;
    }

    public void setLAN2Status(String LAN2Status) {
        this.LAN2Status = LAN2Status;
    }

    public String getLAN3Status() {
        return LAN3Status;
    }

    public void setLAN3Status(String LAN3Status) {
        this.LAN3Status = LAN3Status;
    }

    public String getLAN4Status() {
        return LAN4Status;
    }

    public void setLAN4Status(String LAN4Status) {
        this.LAN4Status = LAN4Status;
    }

    /**
     * LAN3Status and LAN4Status are declared after their accessors, which Java allows because
     * field position in a class does not affect access.
     */
    private String LAN3Status;
    private String LAN4Status;
}
