/*
 * Registration response: State, message, access token and the new user's details.
 */
package com.melveto.zszd.model;

/**
 * 注册返回
 */
public class RegisterReturnModel extends BaseModel {

    public int State;
    public String Message;
    public String AccessToken;
    public UserBean User;
    public ThirdPartyBean ThirdParty;

    /**
     * Has no fields, so it carries no third-party data.
     */
    public static class ThirdPartyBean {
    }

    public static class UserBean {

        public int UserId;
        public String Username;
        public String LoginName;
        public String Timezone;
        public String Avatar;
        public String Email;
        public int DeviceCount;
    }
}
