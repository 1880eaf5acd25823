/*
 * Serializable pair of a week number and a subject name.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

public class ClassScheduleModel implements Serializable {
    public int Week;
    public String Subject = "";
}
