/*
 * Declares the server endpoints as a Retrofit interface. Each method maps to a relative path,
 * posts an okhttp3 RequestBody that the caller has already serialized, and returns an RxJava 1
 * Observable of the response model. The exceptions are getAddress and uploadLog, which return a
 * Retrofit Call that the caller must execute or enqueue. Most methods declare a Token header.
 * register, registerEmail, sendCodeForEmail, changePasswordNeedEmailCode, forgotPwd and uploadLog
 * declare none. No request is made until the Observable is subscribed or the Call is run.
 */
package com.melveto.zszd.net;

import com.melveto.zszd.model.AddressModel;
import com.melveto.zszd.model.CheckDeviceResultModel;
import com.melveto.zszd.model.CheckVersionReturnModel;
import com.melveto.zszd.model.CommandListReturnModel;
import com.melveto.zszd.model.DeviceInformationReturnModel;
import com.melveto.zszd.model.DeviceListModel;
import com.melveto.zszd.model.ExceptionMessageListModel;
import com.melveto.zszd.model.GeofenceListModel;
import com.melveto.zszd.model.GoogleAddressModel;
import com.melveto.zszd.model.HealthDayStepModel;
import com.melveto.zszd.model.HealthInfoModle;
import com.melveto.zszd.model.HealthSleepModel;
import com.melveto.zszd.model.HealthStepModel;
import com.melveto.zszd.model.HeartrateAndBloodModel;
import com.melveto.zszd.model.HistoryListModel;
import com.melveto.zszd.model.HomeChatModel;
import com.melveto.zszd.model.LanguageTimeZoneModel;
import com.melveto.zszd.model.LoginUserInfoModel;
import com.melveto.zszd.model.MessageListModel;
import com.melveto.zszd.model.PersonTrackingModel;
import com.melveto.zszd.model.PhotoGroupListModel;
import com.melveto.zszd.model.RegisterReturnModel;
import com.melveto.zszd.model.RequestListReturnModel;
import com.melveto.zszd.model.ReturnSavePushSettingModel;
import com.melveto.zszd.model.ShareListModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.model.UserInfoReturnModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * des:API
 */
public interface GankService {
    /**
     * Creates an account without a Token header, and answers with RegisterReturnModel rather than
     * the StateModel that the two email methods return.
     */
    @POST("User/Register")
    Observable<RegisterReturnModel> register(@Body RequestBody requestBody);

    @POST("User/RegisterEmail")
    Observable<StateModel> registerEmail(@Body RequestBody requestBody);

    @POST("User/SendCodeForEmail")
    Observable<StateModel> sendCodeForEmail(@Body RequestBody requestBody);

    /**
     * Takes a Token header even for login. Retrofit omits a header whose value is null, so a
     * caller with no session yet can pass null.
     */
    @POST("User/Login")
    Observable<LoginUserInfoModel> login(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("User/ChangeMasterUser")
    Observable<StateModel> changeMasterUser(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("User/ChangePassword")
    Observable<StateModel> changePassword(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("User/ChangePasswordNeedEmailCode")
    Observable<StateModel> changePasswordNeedEmailCode(@Body RequestBody requestBody);

    /**
     * Despite its name, this posts to the SMS-code password change endpoint, and sends no Token
     * header.
     */
    @POST("User/ChangePasswordNeedSMSCode")
    Observable<StateModel> forgotPwd(@Body RequestBody requestBody);

    @POST("User/EditUserInfo")
    Observable<StateModel> saveUserInfo(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("User/UserInfo")
    Observable<UserInfoReturnModel> getUserInfo(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Reaches the same path that NetApi.ExcdeptionListWhitoutCode uses, but through Retrofit, with
     * only the Token header declared here.
     */
    @POST("ExceptionMessage/ExcdeptionListWhitoutCode")
    Observable<ExceptionMessageListModel> getAlertExceptionList(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Person/GetPersonProfile")
    Observable<DeviceInformationReturnModel> getPersonProfile(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Device/CheckDevice")
    Observable<CheckDeviceResultModel> checkDevice(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Posts to AddDeviceAndUserGroup, so one call both adds the device and sets up its user group
     * on the server side.
     */
    @POST("Device/AddDeviceAndUserGroup")
    Observable<StateModel> addDevice(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Files/ChatTextUpload")
    Observable<StateModel> sendText(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Files/VoiceUpload")
    Observable<StateModel> upLoadRecordVoice(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Geofence/CreateGeofence")
    Observable<StateModel> createGeofence(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Geofence/EditGeofence")
    Observable<StateModel> editGeofence(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Geofence/GeofenceList")
    Observable<GeofenceListModel> getGeofenceList(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Geofence/ChangeFenceStatus")
    Observable<StateModel> geofenceSwitch(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Geofence/DeleteGeofence")
    Observable<StateModel> deleteGeofence(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Resolves an address through the app's own server with the session token, unlike the two
     * query-string lookups below.
     */
    @POST("Location/Address")
    Observable<AddressModel> address(@Header("Token") String token, @Body RequestBody requestBody);
    /**
     * Builds a GET on the relative path "json?" and appends latlng, language, sensor and key as
     * query parameters. Retrofit leaves out any of them passed as null. The result is a Call that
     * the caller must execute or enqueue.
     */
    @GET("json?")
    Call<GoogleAddressModel> getAddress(@Query("latlng") String latlng, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);

    /**
     * Performs the same query as getAddress, but emits through an Observable instead of returning
     * a Call.
     */
    @GET("json?")
    Observable<GoogleAddressModel> getGoogleAddress(@Query("latlng") String latlng, @Query("language") String language, @Query("sensor") String sensor, @Query("key") String key);

    @POST("Location/History")
    Observable<HistoryListModel> getHistory(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Posts to Device/PersonTracking and returns the tracking model.
     */
    @POST("Device/PersonTracking")
    Observable<PersonTrackingModel> personTriking(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("DataList/LanguageZoneList")
    Observable<LanguageTimeZoneModel> languageZoneList(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Sms/GetList")
    Observable<MessageListModel> getMessageList(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Loads home chat by posting to Files/VoiceFileListByTime, so the result is the voice file
     * list for the time range in the body.
     */
    @POST("Files/VoiceFileListByTime")
    Observable<HomeChatModel> getHomeChat(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Files/GetPicture")
    Observable<PhotoGroupListModel> getPicture(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Files/DeleteFileByIds")
    Observable<StateModel> deleteFileByIds(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Push/GetPushSetting")
    Observable<ReturnSavePushSettingModel> getPushSetting(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Push/SavePushSetting")
    Observable<StateModel> savePushSetting(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Person/SavePersonProfile")
    Observable<StateModel> savePersonProfile(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Command/CommandList")
    Observable<CommandListReturnModel> getCommandList(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Command/SendCommand")
    Observable<StateModel> sendCommand(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Clears the chat log through DelFileAllByImei, which removes all of a device's files in one
     * call. deleteFileByIds removes only the listed ones.
     */
    @POST("Files/DelFileAllByImei")
    Observable<StateModel> clearChatLog(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Posts to AuthShare/DelMessage, not to an ExceptionMessage path, even though the method name
     * refers to exceptions.
     */
    @POST("AuthShare/DelMessage")
    Observable<StateModel> delAlertException(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Reaches the same endpoint as NetApi.RequestList, here through Retrofit.
     */
    @POST("AuthShare/RequestList")
    Observable<RequestListReturnModel> requestList(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("AuthShare/Process")
    Observable<StateModel> process(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("AuthShare/ShareList")
    Observable<ShareListModel> getShareList(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Trunk/ActivationTrunk")
    Observable<StateModel> activationTrunk(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Unbinds a device by posting to AuthShare/RemoveShare, so it ends a share relation rather
     * than calling a Device endpoint.
     */
    @POST("AuthShare/RemoveShare")
    Observable<StateModel> unBindDevice(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Device/PersonDeviceList")
    Observable<DeviceListModel> personDeviceList(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("AuthShare/UpdateRelationName")
    Observable<StateModel> updateRelationName(@Header("Token") String token, @Body RequestBody requestBody);

    @POST("Files/UpdateFileForRead")
    Observable<StateModel> updateFileForRead(@Header("Token") String token , @Body RequestBody requestBody);

    @POST("AppInfo/CheckVersion")
    Observable<CheckVersionReturnModel> checkVersion(@Header("Token") String token, @Body RequestBody requestBody);

    /**
     * Returns Call<String> with no Token header. The caller runs the call and reads the reply as a
     * plain String.
     */
    @POST("AppRemoteLog/Upload")
    Call<String> uploadLog(@Body RequestBody body);

    /**
     * The daily-steps endpoint maps to HealthStepModel, while the hourly one below maps to
     * HealthDayStepModel. Keep these pairings as declared.
     */
    @POST("Health/GetStepsForDay")
    Observable<HealthStepModel> getStepsForDay(@Header("Token") String token, @Body RequestBody body);
    @POST("Health/GetStepsForHour")
    Observable<HealthDayStepModel> getStepsForHour(@Header("Token") String token, @Body RequestBody body);
    /**
     * Fetches sleep data by posting to the general Health/GetHealth path.
     */
    @POST("Health/GetHealth")
    Observable<HealthSleepModel> getHealthSleep(@Header("Token") String token, @Body RequestBody body);
    /**
     * Returns heart-rate and blood data. Which of them comes back depends on the type carried in
     * the body.
     */
    @POST("Health/GetHealthByType")
    Observable<HeartrateAndBloodModel> getHealthByType(@Header("Token") String token, @Body RequestBody body);
    /**
     * Sits under Device rather than Health and returns the device's health info model.
     */
    @POST("Device/HealthInfo")
    Observable<HealthInfoModle> healthInfo(@Header("Token") String token, @Body RequestBody body);
}
