/*
 * Wraps a user-info response: a State code plus a UserInfo that each new instance creates
 * non-null.
 */
package com.melveto.zszd.model;

public class UserInfoReturnModel extends BaseModel {

    public int State;
    public UserInfoModel UserInfo;

    public UserInfoReturnModel() {
        UserInfo = new UserInfoModel();
    }

}
