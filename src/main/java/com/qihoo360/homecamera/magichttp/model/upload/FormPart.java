package com.qihoo360.homecamera.magichttp.model.upload;

import java.io.File;

/**
 * One file of a multipart form: the form field name, the file name sent and the file.
 */
public class FormPart {
    public String name;
    public String fileName;
    public File file;

    public String toString() {
        return "name=" + name + " fileName=" + fileName + " file=" + file;
    }
}
