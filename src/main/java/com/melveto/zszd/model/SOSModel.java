/*
 * Serializable holder for one SOS number, which starts as an empty string.
 */
package com.melveto.zszd.model;

import java.io.Serializable;

/**
 * SOS
 */
public class SOSModel implements Serializable {

    public String Number = ""; // SOS号码
}
