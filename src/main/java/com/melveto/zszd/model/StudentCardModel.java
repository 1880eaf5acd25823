/*
 * Serializable student card details; every text field starts empty, so none is null on a new
 * object.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 学生卡
 */
public class StudentCardModel implements Serializable {

    public String Name = "";
    public String School = "";
    public String Class = "";
    public String Address = "";
    public String ImgUrl = "";
    public String BirthDay = "";
}
