/*
 * Holds a reply listing attached devices, each with a MAC, name and device type, alongside the
 * command type, sequence id and status. Each entry also carries a boolean selection flag that is
 * not one of the reply's descriptive fields. The flag starts false and changes through setSelect
 * or by writing the public field directly. The outer toString prints the list through each entry's
 * own toString, so the flag appears in logs.
 */
package com.zalvivex.hebei.components.equipments.bean;

import java.util.List;

public class GetAttchNameBean {

    private String CmdType;
    private String SequenceId;
    private String Status;
    private List<NameListBean> NameList;

    @Override
    public String toString() {
        return "GetAttchNameBean{" +
                "CmdType='" + CmdType + '\'' +
                ", SequenceId='" + SequenceId + '\'' +
                ", Status='" + Status + '\'' +
                ", NameList=" + NameList +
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

    public List<NameListBean> getNameList() {
        return NameList;
    }

    public void setNameList(List<NameListBean> NameList) {
        this.NameList = NameList;
    }

    public static class NameListBean {

        private String MAC;
        private String Name;
        private String DevType;
        /**
         * This field is public and also wrapped by isSelect()/setSelect(), so its JavaBeans
         * property name is select while its field name is isSelect; a mapper that goes by one name
         * will not see the other.
         */
        public boolean isSelect;

        @Override
        public String toString() {
            return "NameListBean{" +
                    "MAC='" + MAC + '\'' +
                    ", Name='" + Name + '\'' +
                    ", DevType='" + DevType + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getMAC() {
            return MAC;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDevType() {
            return DevType;
        }

        public void setDevType(String DevType) {
            this.DevType = DevType;
        }
    }
}
