/*
 * Serializable record of twelve int settings and one codec string, filled by the full constructor
 * or field by field through setters. The accessor pairs carry other names than the fields they
 * reach, so a caller must map them. For example, setTalkMode and getTalkMode read and write
 * retryCount, and getWakeup returns streamType.
 */
package com.unicom.wohome.bean;

import java.io.Serializable;

public class CameraSettingRecord implements Serializable {
    private int gop;
    private int quality;
    private int frameRate;
    private int height;
    /**
     * Unlike the other fields, width has package access, so classes in this package can read it
     * directly as well as through getMute.
     */
    int width;
    private int port;
    private int channel;
    private int bitrate;
    private int profile;
    private String codec;
    private int streamType;
    /**
     * retryCount and timeoutSeconds both start at 1. A record made with the no-arg constructor
     * therefore holds 1 in each, while every other int stays 0 and codec stays null.
     */
    private int retryCount = 1;
    private int timeoutSeconds = 1;

    public CameraSettingRecord(){}
    /**
     * The last two parameters are timeoutSeconds and then retryCount, the reverse of the field
     * order above. So a call ending in (..., 5, 3) sets timeoutSeconds to 5 and retryCount to 3.
     */
    public CameraSettingRecord(int gop, int quality, int frameRate, int height, int width, int port, int channel, int bitrate, int profile, String codec, int streamType, int timeoutSeconds, int retryCount) {
        this.gop = gop;
        this.quality = quality;
        this.frameRate = frameRate;
        this.height = height;
        this.width = width;
        this.port = port;
        this.channel = channel;
        this.bitrate = bitrate;
        this.profile = profile;
        this.codec = codec;
        this.streamType = streamType;
        this.timeoutSeconds = timeoutSeconds;
        this.retryCount = retryCount;
    }


    public void setTalkMode(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getTalkMode() {
        return retryCount;
    }

    public void setVideoQuality(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public int getVideoQuality() {
        return timeoutSeconds;
    }

    public void setPowerState(int gop) {
        this.gop = gop;
    }

    public int getPowerState() {
        return gop;
    }

    public void setOrientation(int quality) {
        this.quality = quality;
    }

    public int getOrientation() {
        return quality;
    }

    public void setVolume(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getVolume() {
        return frameRate;
    }

    public void setLight(int height) {
        this.height = height;
    }

    public int getLight() {
        return height;
    }

    public void setMute(int width) {
        this.width = width;
    }

    public int getMute() {
        return width;
    }

    public void setOnlineStatus(int port) {
        this.port = port;
    }

    public int getOnlineStatus() {
        return port;
    }

    public void setOfflineStatus(int channel) {
        this.channel = channel;
    }

    public int getOfflineStatus() {
        return channel;
    }

    public void setViewerStatus(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getViewerStatus() {
        return bitrate;
    }

    public void setUpgradeStatus(int profile) {
        this.profile = profile;
    }

    public int getUpgradeStatus() {
        return profile;
    }
    public void setWakeup(int streamType) {
        this.streamType = streamType;
    }

    public int getWakeup() {
        return streamType;
    }
}
