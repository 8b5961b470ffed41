/*
 * Carries the values of one SSID entry as Strings: command type, sequence id, status, SSID, PWD,
 * Enable, Duration, Remaining and SSIDIndex. Nothing is converted, so callers must parse Enable,
 * Duration, Remaining or SSIDIndex themselves, and an unset field reads as null.
 */
package com.zalvivex.hebei.components.tools.bean;

public class GetGuestssidBean {
    private String CmdType;
    private String SequenceId;
    private String Status;
    private String SSID;
    private String PWD;
    private String Enable;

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

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPWD() {
        return PWD;
    }

    public void setPWD(String PWD) {
        this.PWD = PWD;
    }

    public String getEnable() {
        return Enable;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }

    /**
     * Duration, Remaining and SSIDIndex are declared at the bottom of the class; their position
     * has no effect on these accessors.
     */
    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getRemaining() {
        return Remaining;
    }

    public void setRemaining(String remaining) {
        Remaining = remaining;
    }

    public String getSSIDIndex() {
        return SSIDIndex;
    }

    public void setSSIDIndex(String SSIDIndex) {
        this.SSIDIndex = SSIDIndex;
    }

    private String Duration;
    private String Remaining;
    private String SSIDIndex;
}
