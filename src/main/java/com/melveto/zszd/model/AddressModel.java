/*
 * Response that holds a resolved address string and a numeric state.
 */
package com.melveto.zszd.model;

public class AddressModel extends BaseModel {

    /**
     * Address :
     * State : 0
     */

    public int State;
    public String Address;
}
