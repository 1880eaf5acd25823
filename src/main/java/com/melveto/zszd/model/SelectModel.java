/*
 * Serializable name and value pair for one option in a selection.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * 选择框的值
 */
public class SelectModel extends BaseModel implements Serializable {

    public String Name;
    public String Value;
}
