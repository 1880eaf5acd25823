/*
 * Daily step response with Step, Distance and Cariello totals as strings, plus Items holding
 * hourly numeric values; Items stays null until assigned.
 */
package com.melveto.zszd.model;

import java.util.List;

public class HealthDayStepModel extends BaseModel {

    /**
     * State : 0
     * Step :
     * Distance :
     * Cariello :
     * Items : []
     */

    public int State;
    public String Step = "";
    public String Distance = "";
    public String Cariello = "";
    public List<ItemsBean> Items ;

    public static class ItemsBean {


        public float Cariello;
        public int Steps;
        public String Hour;
        public float Distance ;

    }



}
