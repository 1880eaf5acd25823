/*
 * Stand-in for imagepicker's picked-image record (com.lzy.imagepicker), which no registry serves.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
