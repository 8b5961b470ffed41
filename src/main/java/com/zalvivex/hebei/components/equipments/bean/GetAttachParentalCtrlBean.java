/*
 * Holds a reply with a command type, sequence id and status, plus a list pairing each device MAC
 * with a template name; values are stored as given, and every field is null until set. Neither
 * class overrides toString, so printing an instance shows only the class name and hash code.
 */
package com.zalvivex.hebei.components.equipments.bean;

import java.util.List;

public class GetAttachParentalCtrlBean {

    private String CmdType;
    private String SequenceId;
    private String Status;
    private List<TemplateNameListBean> TemplateNameList;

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

    public List<TemplateNameListBean> getTemplateNameList() {
        return TemplateNameList;
    }

    public void setTemplateNameList(List<TemplateNameListBean> TemplateNameList) {
        this.TemplateNameList = TemplateNameList;
    }

    /**
     * One MAC and template name per entry; nothing here stops the same MAC from appearing in more
     * than one entry.
     */
    public static class TemplateNameListBean {

        private String MAC;
        private String TemplateName;

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }

        public String getTemplateName() {
            return TemplateName;
        }

        public void setTemplateName(String TemplateName) {
            this.TemplateName = TemplateName;
        }
    }
}
