/*
 * Sends JSON requests asynchronously through the shared OkHttp client of OkHttpUtils. Each public
 * method resolves its endpoint with UrlKit.getUrl and passes its request model to postJson.
 * postJson serializes the model with Gson, logs the URL and body, and adds three headers: the
 * current Constant.User.Token, an MD5 AuthKey, and the AuthTime the key was computed from. Results
 * come back only through the given JsonCallback, whose type parameter names the response model
 * expected.
 */
package com.melveto.zszd.net;


import com.blankj.utilcode.util.LogUtils;
import com.melveto.zszd.Constant;
import com.melveto.zszd.model.CheckSsoModel;
import com.melveto.zszd.model.CommandAppControlListRequestModel;
import com.melveto.zszd.model.CommandAppControlListReturnModel;
import com.melveto.zszd.model.ExceptionMessageListModel;
import com.melveto.zszd.model.ExceptionMessageListRequestModel;
import com.melveto.zszd.model.GeofenceListModel;
import com.melveto.zszd.model.GeofenceListRequestModel;
import com.melveto.zszd.model.HealthInfoConfigModel;
import com.melveto.zszd.model.LoginModel;
import com.melveto.zszd.model.LoginUserInfoModel;
import com.melveto.zszd.model.RequestListRequestModel;
import com.melveto.zszd.model.RequestListReturnModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UpdateChatForReadModel;
import com.melveto.zszd.utils.Md5;
import com.zhy.http.okhttp.OkHttpUtils;

import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 接口类
 */

public class NetApi {
    /**
     * Sets the content type of every body postJson sends. OkHttp encodes the JSON string with this
     * charset.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Returns as soon as the call is queued. The response or the network failure reaches ex, which
     * OkHttp invokes as an okhttp3.Callback.
     */
    private static void postJson(String url, Object jsonParam, JsonCallback ex) {
        // One timestamp feeds both the hash and the AuthTime header, so the two always match. For
        // example, time 1234 makes the hashed string the upper-cased key followed by "1521234".
        Long customerTime = System.currentTimeMillis();
        // AuthKey = MD5(应用密钥大写 + AppId + 时间)
        String AUTHKEY = "YOUR_APP_KEY".toUpperCase() + "152" + customerTime;
        // Keeps its initial value when MD5 is unavailable. The exception is only printed, and the
        // request still goes out.
        String requestAUTHKEY = "";
        try {
            requestAUTHKEY = Md5.getMD5(AUTHKEY);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        LogUtils.i("url:" + url);
        String jsonParamString = GsonProvider.getInstance().getGson().toJson(jsonParam);
        LogUtils.i("jsonParam:" + jsonParamString);

        RequestBody body = RequestBody.create(JSON, jsonParamString);
        // Constant.User.Token must be non-null here, because OkHttp throws on a null header value
        // before any request is sent.
        Request request = new Request.Builder().url(url).post(body)
                .addHeader("Token", Constant.User.Token)
                .addHeader("AuthKey", requestAUTHKEY)
                .addHeader("AuthTime", String.valueOf(customerTime))
                .build();

        // Takes the client from OkHttpUtils, so whatever settings that client carries apply to
        // these calls too.
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(ex);
    }

    //判断账号是否存在
    public static void CheckSso(CheckSsoModel checkSsoModel, JsonCallback<StateModel> ex) {
        // Each wrapper only resolves its path through UrlKit and hands the model to postJson.
        // The callback type must match the JSON the endpoint returns.
        String url = UrlKit.getUrl(UrlKit.CheckSso_URL);
        postJson(url, checkSsoModel, ex);
    }

    //登录
    public static void Login(LoginModel loginModel, JsonCallback<LoginUserInfoModel> ex) {
        // Login resolves User/Login, the same path that GankService.login posts to.
        String url = UrlKit.getUrl(UrlKit.Login_URL);
        postJson(url, loginModel, ex);
    }

    //登出
    public static void Logout(CheckSsoModel ssoModel,JsonCallback<StateModel> ex) {
        // Logout reuses CheckSsoModel as its body, the same type that CheckSso sends.
        String path = UrlKit.getUrl(UrlKit.Logout_URL);
        postJson(path, ssoModel, ex);
    }

    //得到健康配置
    public static void GetHealthInfoConfig(HealthInfoConfigModel healthInfoConfigModel, JsonCallback<HealthInfoConfigModel> ex) {
        // Uses one model type for both the request and the reply. The same holds for
        // SetHealthInfoConfig below.
        String url = UrlKit.getUrl(UrlKit.GetHealthInfoConfig_URL);
        postJson(url, healthInfoConfigModel, ex);
    }

    //设置健康配置
    public static void SetHealthInfoConfig(HealthInfoConfigModel healthInfoConfigModel, JsonCallback<HealthInfoConfigModel> ex) {
        String url = UrlKit.getUrl(UrlKit.SetHealthInfoConfig_URL);
        postJson(url, healthInfoConfigModel, ex);
    }

    //  得到异常消息列表
    public static void ExcdeptionListWhitoutCode(ExceptionMessageListRequestModel exceptionMessageListRequestModel, JsonCallback<ExceptionMessageListModel> ex) {
        // Reaches the same path as GankService.getAlertExceptionList, but this version also
        // carries the AuthKey and AuthTime headers.
        String url = UrlKit.getUrl(UrlKit.ExcdeptionListWhitoutCode_URL);
        postJson(url, exceptionMessageListRequestModel, ex);
    }

    //  得到共享请求列表
    public static void RequestList(RequestListRequestModel requestListRequestModel, JsonCallback<RequestListReturnModel> ex) {
        String url = UrlKit.getUrl(UrlKit.RequestList_URL);
        postJson(url, requestListRequestModel, ex);
    }

    //  获取指定设备的操作集
    public static void CommandAppControlList(CommandAppControlListRequestModel commandAppControlListRequestModel, JsonCallback<CommandAppControlListReturnModel> ex) {
        // Returns the set of app-side controls for the device named in the request model.
        String url = UrlKit.getUrl(UrlKit.CommandAppControlList_URL);
        postJson(url, commandAppControlListRequestModel, ex);
    }

    //  获取电子围栏列表
    public static void GeofenceList(GeofenceListRequestModel geofenceListRequestModel, JsonCallback<GeofenceListModel> ex) {
        String url = UrlKit.getUrl(UrlKit.GeofenceList_URL);
        postJson(url, geofenceListRequestModel, ex);
    }

    /**
     * The constructor of UpdateChatForReadModel already sets Language, TimeOffset and AppId. The
     * caller must fill UserId, DeviceId and Type first, or they post as 0.
     */
    public static void UpdateChatForRead(UpdateChatForReadModel updateChatForReadModel, JsonCallback<StateModel> ex) {
        String url = UrlKit.getUrl(UrlKit.UpdateChatForRead);
        postJson(url, updateChatForReadModel, ex);
    }
}
