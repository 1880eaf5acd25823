/*
 * Response holding a State (default -1) and an Items list that starts empty, not null.
 */
package com.melveto.zszd.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoFileListByTimeReturnModel {

    public int State = -1;
    public List<PhotoFileListByTimeModel> Items = new ArrayList<>();
}
