/*
 * Response with request items and log items, both starting as empty lists, and State starting at
 * -1.
 */
package com.melveto.zszd.model;

import java.util.ArrayList;
import java.util.List;

public class RequestListReturnModel extends BaseModel {

    public List<RequestListModel> Items = new ArrayList<>();
    public List<LogListModel> LogItems = new ArrayList<>();
    public int State = -1;
}
