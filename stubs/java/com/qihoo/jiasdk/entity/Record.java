/*
 * Stand-in for the camera SDK's entity.Record (com.qihoo.jiasdk, not served here), written from its
 * caller (QihuVideoReplayActivity): one recorded span on the camera's SD card, in seconds.
 * toString() is "Record:<from>:<to>", the form the replay screen parses.
 */
package com.qihoo.jiasdk.entity;

public class Record {
    public long from;
    public long to;

    @Override
    public String toString() {
        return "Record:" + from + ":" + to;
    }
}
