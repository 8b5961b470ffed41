/*
 * Stand-in for the image picker library's bean.ImageItem (com.lzy.imagepicker, not served here),
 * written from its caller (UpdateInfoFrgment reads a picked image's path): one picked image.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
