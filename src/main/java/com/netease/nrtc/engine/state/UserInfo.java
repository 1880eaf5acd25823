/*
 * Builds a UserInfo from a JSON object, using zero or empty defaults for missing ids and device
 * id, and creating an UploadToken only when "tokenInfo" is present.
 */
package com.netease.nrtc.engine.state;

import com.netease.nrtc.utility.upload.model.UploadToken;

import java.net.URLDecoder;

import org.json.JSONObject;

public final class UserInfo {
    public long cid;
    public long uid;
    public String deviceId;
    public UploadToken tokenInfo;

    public static UserInfo parse(JSONObject jsonObject) {
        UserInfo userInfo = null;
        try {
            userInfo = new UserInfo();
            userInfo.cid = jsonObject.optLong("cid");
            userInfo.uid = jsonObject.optLong("uid");
            userInfo.deviceId = jsonObject.optString("deviceid");
            JSONObject tokenInfo = jsonObject.optJSONObject("tokenInfo");
            if (tokenInfo != null) {
                UploadToken tmpToken = new UploadToken();
                tmpToken.bucket = tokenInfo.optString("bucket");
                tmpToken.token = tokenInfo.optString("token");
                // URLDecoder.decode throws on a malformed encoding; the catch below then makes
                // parse return null.
                tmpToken.objectName = URLDecoder.decode(tokenInfo.optString("objectName"));
                // Read as an int, defaulting to 0 when absent.
                tmpToken.expireAt = tokenInfo.optInt("expireAt");
                userInfo.tokenInfo = tmpToken;
            }
        } catch (Exception e) {
            e.printStackTrace();
            userInfo = null;
        }
        return userInfo;
    }
}
