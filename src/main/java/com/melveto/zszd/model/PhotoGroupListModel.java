/*
 * Photo group response: State, a FileUrl and a list of sub-groups that starts empty.
 */
package com.melveto.zszd.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoGroupListModel extends BaseModel {


    public int State;
    public String FileUrl;
    public List<PhotoSubGroupModel> Items = new ArrayList<>();
}
