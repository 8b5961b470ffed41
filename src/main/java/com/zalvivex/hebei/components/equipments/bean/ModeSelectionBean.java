/*
 * Holds a reply with a command type, sequence id, status and a list of names, all null until set.
 */
package com.zalvivex.hebei.components.equipments.bean;

import java.util.List;

public class ModeSelectionBean {

    private String CmdType;
    private String SequenceId;
    private String Status;
    /**
     * This is a list of plain strings rather than entry objects, so each name carries no MAC or
     * other attribute. setName keeps the list reference as passed, and toString prints it in
     * List's own format.
     */
    private List<String> Name;

    @Override
    public String toString() {
        return "ModeSelectionBean{" +
                "CmdType='" + CmdType + '\'' +
                ", SequenceId='" + SequenceId + '\'' +
                ", Status='" + Status + '\'' +
                ", Name=" + Name +
                '}';
    }

    public String getCmdType() {
        return CmdType;
    }

    public void setCmdType(String CmdType) {
        this.CmdType = CmdType;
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

    public List<String> getName() {
        return Name;
    }

    public void setName(List<String> Name) {
        this.Name = Name;
    }
}
