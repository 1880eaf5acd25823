/*
 * Photos for one Date; the Items list starts empty rather than null.
 */
package com.melveto.zszd.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSubGroupModel {

    public String Date;
    public List<PhotoListModel> Items = new ArrayList<>();
}
