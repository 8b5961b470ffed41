/*
 * Holds one parental-control template as a plain data object. It carries command echo fields
 * (CmdType, SequenceId, Token), the template Name, URL filter switch, policy and list, a Status,
 * and the template's time windows as DurationBean entries. It has only getters, setters and
 * toString with no checks, so any field may be null. Its field names match the keys GatewayApi
 * puts in template requests, such as Name, Duration and UrlFilterList.
 */
package com.zalvivex.hebei.components.equipments.bean;

import java.util.List;

public class ModeSelectionInfoBean {

    /**
     * Field names stay capitalised, matching the gateway payload keys rather than Java naming
     * conventions.
     */
    private String CmdType;
    private String SequenceId;
    private String Token;
    private String Name;
    private String UrlFilterEnable;
    private String UrlFilterPolicy;
    private String Status;
    private List<DurationBean> Duration;
    private List<String> UrlFilterList;

    @Override
    public String toString() {
        // Includes the Token value along with the other fields, and prints the two lists through
        // their own toString.
        return "ModeSelectionInfoBean{" +
                "CmdType='" + CmdType + '\'' +
                ", SequenceId='" + SequenceId + '\'' +
                ", Token='" + Token + '\'' +
                ", Name='" + Name + '\'' +
                ", UrlFilterEnable='" + UrlFilterEnable + '\'' +
                ", UrlFilterPolicy='" + UrlFilterPolicy + '\'' +
                ", Status='" + Status + '\'' +
                ", Duration=" + Duration +
                ", UrlFilterList=" + UrlFilterList +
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

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getUrlFilterEnable() {
        return UrlFilterEnable;
    }

    public void setUrlFilterEnable(String UrlFilterEnable) {
        this.UrlFilterEnable = UrlFilterEnable;
    }

    public String getUrlFilterPolicy() {
        return UrlFilterPolicy;
    }

    public void setUrlFilterPolicy(String UrlFilterPolicy) {
        this.UrlFilterPolicy = UrlFilterPolicy;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public List<DurationBean> getDuration() {
        return Duration;
    }

    public void setDuration(List<DurationBean> Duration) {
        this.Duration = Duration;
    }

    public List<String> getUrlFilterList() {
        return UrlFilterList;
    }

    public void setUrlFilterList(List<String> UrlFilterList) {
        this.UrlFilterList = UrlFilterList;
    }

    /**
     * One time window of a template, with start time, end time and repeat days all kept as
     * strings; no format is checked.
     */
    public static class DurationBean {

        private String StartTime;
        private String EndTime;
        private String RepeatDay;

        @Override
        public String toString() {
            // Quotes each string field, so an empty value shows as '' and a null as null.
            return "DurationBean{" +
                    "StartTime='" + StartTime + '\'' +
                    ", EndTime='" + EndTime + '\'' +
                    ", RepeatDay='" + RepeatDay + '\'' +
                    '}';
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getRepeatDay() {
            return RepeatDay;
        }

        public void setRepeatDay(String RepeatDay) {
            this.RepeatDay = RepeatDay;
        }
    }
}
