/*
 * One photo entry with id, name, time, serial number and an IsDelect flag that starts false.
 */
package com.melveto.zszd.model;

public class PhotoListModel {


    public int FileId;
    public String FileName;
    public String Created;
    public String SerialNumber;

    public boolean IsDelect = false;
}
