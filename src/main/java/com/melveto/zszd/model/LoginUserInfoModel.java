/*
 * Login response: State and message, the user's details in Item, an access token, a first-login
 * flag, the login type and a list of linked third-party accounts.
 */
package com.melveto.zszd.model;

import java.util.List;

public class LoginUserInfoModel extends BaseModel {

    public int State;
    public String Message;
    public ItemBean Item;
    public boolean IsFirstLogin;
    public String AccessToken;
    public int LoginType;
    public List<ThirdPartyBean> ThirdVideoList;

    /**
     * Numeric fields start at -1 and strings start empty, so a field that is not filled reads as
     * -1 or "" rather than 0 or null.
     */
    public static class ItemBean {

        public int UserId = -1;
        public String Username = "";
        public String LoginName = "";
        public String Timezone = "";
        public String Avatar = "";
        public String Email = "";
        public String CellPhone = "";
        public String Token = "";
        public String CodeUrl = "";
        public int DeviceCount = -1;
        public String ThirdID = "";
        public int ThirdType = -1;

    }

    /**
     * Same defaults as ItemBean; ThirdType is a String here but an int in ItemBean.
     */
    public static class ThirdPartyBean {

        public int Id = -1;
        public int UserId = -1;
        public String ThirdType = "";
        public String ThirdUserName = "";
        public String ThirdUserPwd = "";
        public String ThirdUserId = "";

    }
}
