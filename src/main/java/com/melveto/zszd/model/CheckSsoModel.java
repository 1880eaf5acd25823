/*
 * Response that pairs a user id with a registration id.
 */
package com.melveto.zszd.model;

public class CheckSsoModel extends BaseModel {

    /**
     * UserId :
     * RegId :
     */

    public int UserId;
    public String RegId;

}
