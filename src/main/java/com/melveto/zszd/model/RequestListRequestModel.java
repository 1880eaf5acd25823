/*
 * Request list query that holds only a user id, which is -1 until set.
 */
package com.melveto.zszd.model;

public class RequestListRequestModel {

    public int UserId = -1;

}
