/*
 * Declares the portal calls for Retrofit to implement; each relative path resolves against the
 * base url ApiClient builds, which always ends in a slash. The calls follow sign-in order: an OTP
 * is requested, then verified, and the token and nodal id stored from that exchange go with the
 * later list and action calls. The push token read from the remember store is passed as fcm_token.
 */
package telralio.eci.gov.in.nodalofficerapp.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import telralio.eci.gov.in.nodalofficerapp.api.model.NotificationResponse;
import telralio.eci.gov.in.nodalofficerapp.api.model.PermissionResponse;

/**
 * The portal's calls.
 */
public interface ApiService {

    /**
     * Form-encoded, so the fields go in the request body; the JSON answer is read by hand, and in
     * the tests it carries the officer's Id and the OTP.
     */
    @FormUrlEncoded
    @POST("sendOtp")
    Call<ResponseBody> sendOtp(@Field("mobile") String mobile, @Field("device_id") String deviceId,
                               @Field("fcm_token") String fcmToken);

    /**
     * The nodal_id sent here is the Id that the sendOtp answer gave; the answer carries the access
     * token and the officer's details.
     */
    @FormUrlEncoded
    @POST("verifyOtp")
    Call<ResponseBody> verifyOtp(@Field("mobile") String mobile, @Field("otp") String otp,
                                 @Field("nodal_id") String nodalId, @Field("fcm_token") String fcmToken);

    /**
     * Posts to resendOtp and adds the current date-time, formatted as CommonUtils writes it.
     */
    @FormUrlEncoded
    @POST("resendOtp")
    Call<ResponseBody> requestOtp(@Field("mobile") String mobile, @Field("date_time") String dateTime,
                                  @Field("fcm_token") String fcmToken);

    @FormUrlEncoded
    @POST("logout")
    Call<ResponseBody> logout(@Field("mobile") String mobile, @Field("nodal_id") String nodalId);

    /**
     * Gson reads the answer straight into PermissionResponse, so its field names must match the
     * JSON keys.
     */
    @FormUrlEncoded
    @POST("permissions")
    Call<PermissionResponse> getPermissions(@Field("token") String token, @Field("nodal_id") String nodalId);

    @FormUrlEncoded
    @POST("notifications")
    Call<NotificationResponse> getNotifications(@Field("token") String token, @Field("nodal_id") String nodalId);

    /**
     * Answers in the same shape as getNotifications.
     */
    @FormUrlEncoded
    @POST("clearNotifications")
    Call<NotificationResponse> clearNotifications(@Field("token") String token, @Field("nodal_id") String nodalId);

    /**
     * Multipart: each text field travels as its own RequestBody part, and the file part carries
     * its own part name and file name.
     */
    @Multipart
    @POST("updateAction")
    Call<ResponseBody> updateNodalAction(@Part("token") RequestBody token, @Part("nodal_id") RequestBody nodalId,
                                         @Part("permission_id") RequestBody permissionId,
                                         @Part("action_taken") RequestBody actionTaken,
                                         @Part("comments") RequestBody comments, @Part MultipartBody.Part file);
}
