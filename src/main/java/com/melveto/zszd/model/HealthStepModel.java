/*
 * Step history response with Step, Distance and Cariello totals as strings, plus Items holding
 * per-date numeric values; Items is null until assigned.
 */
package com.melveto.zszd.model;

import java.util.List;

public class HealthStepModel extends BaseModel {

    /**
     * State : 0
     * Step :
     * Distance :
     * Cariello :
     * Items : []
     */

    public int State;
    public String Step="";
    public String Distance = "";
    public String Cariello = "";
    public List<ItemsBean> Items;

    public static class ItemsBean {


        public float Cariello;
        public float Distance;
        public int Steps;
        public String Date;


    }



}
