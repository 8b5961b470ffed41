/*
 * Bundles a username, an sn and a command string into one mutable object. The constructor's first
 * parameter, user, lands in the username field. With no no-arg constructor, each instance starts
 * with all three supplied, and any of them can be replaced later through its setter.
 */
package com.unicom.wohome.bean.request;

public class RequestCommand {
    private String username;
    private String sn;
    private String command;

    public RequestCommand(String user, String sn, String command) {
        this.username = user;
        this.sn = sn;
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public String getSn() {
        return sn;
    }

    public String getUsername() {
        return username;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
