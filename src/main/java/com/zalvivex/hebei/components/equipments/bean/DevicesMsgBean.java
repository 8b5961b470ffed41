/*
 * Holds six string fields for a device message (status, message text, identifier, version, client
 * id and a parameter), each reached only through its own getter and setter; nothing is validated,
 * so every value stays null until set.
 */
package com.zalvivex.hebei.components.equipments.bean;

public class DevicesMsgBean {
    /**
     * Fields are capitalized while the accessors use lowercase bean names, so mapping by field
     * name and mapping by property name see different spellings.
     */
    private String Status;
    private String Message;
    private String ID;
    private String Version;
    private String ClientId;
    private String Parameter;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getParameter() {
        return Parameter;
    }

    public void setParameter(String parameter) {
        Parameter = parameter;
    }
}
