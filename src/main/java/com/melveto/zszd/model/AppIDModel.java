/*
 * Response that carries an Id and a state code.
 */
package com.melveto.zszd.model;

public class AppIDModel {

    /**
     * Id : 14
     * state : 0
     */

    public int Id;
    public int state;


}
