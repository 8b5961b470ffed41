/*
 * Holds wifi settings as eight strings: command type, status, SSID, password, encryption, power
 * level, channel and an enable value. Even fields that look numeric or boolean, such as Channel,
 * PowerLevel and Enable, are strings, so callers parse or compare them as text, and null means the
 * value was never set. Unlike the other reply beans here, it has no SequenceId field.
 */
package com.zalvivex.hebei.components.equipments.bean;

public class GetWifiInfoBean {

    private String CmdType;
    private String Status;
    private String SSID;
    private String PWD;
    private String ENCRYPT;
    private String PowerLevel;
    private String Channel;
    private String Enable;

    public String getCmdType() {
        return CmdType;
    }

    public void setCmdType(String CmdType) {
        this.CmdType = CmdType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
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

    public String getENCRYPT() {
        return ENCRYPT;
    }

    public void setENCRYPT(String ENCRYPT) {
        this.ENCRYPT = ENCRYPT;
    }

    public String getPowerLevel() {
        return PowerLevel;
    }

    public void setPowerLevel(String PowerLevel) {
        this.PowerLevel = PowerLevel;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String Channel) {
        this.Channel = Channel;
    }

    public String getEnable() {
        return Enable;
    }

    public void setEnable(String Enable) {
        this.Enable = Enable;
    }
}
