/*
 * Stand-in for the camera SDK's entity.SDRecordData (com.qihoo.jiasdk, not served here), written
 * from its caller (QihuVideoReplayActivity): the camera's SD card (sizes in MB, total 0 meaning no
 * card) and its recorded spans. toString() joins the spans' Record.toString() with ",", which the
 * replay screen splits and parses ("Record:<from seconds>:<to seconds>,...").
 */
package com.qihoo.jiasdk.entity;

import java.util.List;

public class SDRecordData {
    public int errorCode;
    public long sdFreeMB;
    public long sdTotalMB;
    public List<Record> index;

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Record record : index) {
            if (text.length() > 0) {
                text.append(",");
            }
            text.append(record);
        }
        return text.toString();
    }
}
