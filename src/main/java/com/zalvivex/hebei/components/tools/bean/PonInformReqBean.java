/*
 * Stores a set of readings as Strings: CmdType, Temperature, Voltage, Current, TXPower and
 * RXPower, plus a sequence id and a status. No units or number parsing are applied, and every
 * field is null until set.
 */
package com.zalvivex.hebei.components.tools.bean;

public class PonInformReqBean {
    private String CmdType;
    private String Temperature;
    private String Voltage;
    private String Current;
    private String TXPower;
    private String RXPower;
    private String SequenceId;
    private String Status;

    public String getCmdType() {
        return CmdType;
    }

    /**
     * Each setter's parameter has the same name as its field, so this. is what makes the
     * assignment reach the field rather than the parameter.
     */
    public void setCmdType(String CmdType) {
        this.CmdType = CmdType;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String Temperature) {
        this.Temperature = Temperature;
    }

    public String getVoltage() {
        return Voltage;
    }

    public void setVoltage(String Voltage) {
        this.Voltage = Voltage;
    }

    public String getCurrent() {
        return Current;
    }

    public void setCurrent(String Current) {
        this.Current = Current;
    }

    public String getTXPower() {
        return TXPower;
    }

    public void setTXPower(String TXPower) {
        this.TXPower = TXPower;
    }

    public String getRXPower() {
        return RXPower;
    }

    public void setRXPower(String RXPower) {
        this.RXPower = RXPower;
    }

    public String getSequenceId() {
        return SequenceId;
    }

    public void setSequenceId(String SequenceId) {
        this.SequenceId = SequenceId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

}
