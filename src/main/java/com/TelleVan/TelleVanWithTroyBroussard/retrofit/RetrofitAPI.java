/*
 * Declares the backend HTTP endpoints the app calls, as a Retrofit service interface in which each
 * method describes one request and returns an unexecuted Call. Retrofit builds each request from
 * the annotations: @Query arguments are appended to the URL in declaration order, @Field arguments
 * form a url-encoded body, and @Part arguments become multipart sections. The reply is decoded
 * into the type inside Call<...> by whichever converter the Retrofit instance was built with. Most
 * calls repeat the same identifying values (appclientsId, appId, and usually userId with
 * userPrivateKey), so callers must supply them on every request. No network traffic happens until
 * the returned Call is executed or enqueued, and a single Call instance can run only once.
 */
package com.TelleVan.TelleVanWithTroyBroussard.retrofit;

import com.TelleVan.TelleVanWithTroyBroussard.Beans.PaymentSuccess;
import com.TelleVan.TelleVanWithTroyBroussard.Beans.SubscriptionResponse;
import com.TelleVan.TelleVanWithTroyBroussard.Beans.SuccessBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.AnswersBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.CourseDataBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.ModuleListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.PercentageBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.QuestionsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.course.beans.VideoViewDetail;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.AllMenuItemListCountBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.DeleteNotificationResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.HomeListBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.ImpUnimpResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LabelsBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.LanguageBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.ProfileBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.ReadUnreadResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.SubscriptionBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.UpdateProfileBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.VerifyContactBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.WebViewBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.dashboard.beans.notificationlisting.NotificationListingResponse;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.CacheJsonBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.IapListBeans;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.LoginBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.SaveTokenBeans;
import com.TelleVan.TelleVanWithTroyBroussard.modules.login.beans.UpdateVersionBean;
import com.TelleVan.TelleVanWithTroyBroussard.modules.offline.beans.OfflineLessonsBean;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.UISetting;
import com.TelleVan.TelleVanWithTroyBroussard.uisetting.beans.NotificationKeys;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Instances come from Retrofit.create(RetrofitAPI.class), and each path string is relative, so it
 * resolves against that Retrofit instance's base URL. Almost every argument is a String and is
 * matched by position, so swapping two arguments at a call site still compiles but sends values
 * under the wrong query names.
 */
public interface RetrofitAPI {

    @FormUrlEncoded
    @POST("userLogin")
    Call<LoginBean> userLogin(@Query("appclientsId") String appclientsId, @Field("password") String password, @Query("deviceType") String deviceType, @Query("deviceUDID") String deviceUDID, @Query("appId") String appId, @Query("email") String email, @Query("force_logout") String forceLogout,@Query("languageId") String languageId);

    /**
     * Sends userId, deviceId and userPrivateKey together with the device fields that userLogin
     * also takes, all as query parameters.
     */
    @GET("saveTokenAfterLogin")
    Call<SaveTokenBeans> saveToken(@Query("appclientsId") String appclientsId, @Query("deviceType") String deviceType, @Query("deviceUDID") String deviceUDID, @Query("appId") String appId, @Query("userId") String userId, @Query("deviceId") String deviceId, @Query("userPrivateKey") String userPrivateKey, @Query("languageId") String languageId);

    /**
     * Needs only appclientsId, userId and appId, so unlike most endpoints here it sends no
     * userPrivateKey; the result comes back as the shared SuccessBean.
     */
    @GET("getUserPrivateKey")
    Call<SuccessBean> getUserPrivateKey(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("appId") String appId);

    /**
     * The method name differs from the path it hits, getUiSettingsNew. The query name is spelled
     * ostype here but osType in getLabels and getLanguages, and the server receives whichever
     * spelling is in the annotation.
     */
    @GET("getUiSettingsNew")
    Call<UISetting> getUiSettings(@Query("ostype") String ostype, @Query("appclientsId") String appclientsId);

    /**
     * languageId selects the language of the returned labels, and osType is sent with it.
     */
    @GET("getLabels")
    Call<LabelsBean> getLabels(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId, @Query("osType") String osType, @Query("languageId") String languageId);

    /**
     * itemType and id identify the item whose count is updated; the reply is only a SuccessBean.
     */
    @GET("updateCount")
    Call<SuccessBean> updateCount(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId, @Query("itemType") String itemType , @Query("id") String id);

    /**
     * Sends deviceUDID and deviceId along with the user identity.
     */
    @GET("logout")
    Call<SuccessBean> logout(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("deviceUDID") String deviceUDID, @Query("deviceId") String deviceId, @Query("appId") String appId);

    @GET("getProfile")
    Call<ProfileBean> getProfile(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId);

    /**
     * Takes only appId and email, with no client or user identity.
     */
    @GET("forgetPassword")
    Call<SuccessBean> forgetPassword(@Query("appId") String appId, @Query("email") String email);

    @FormUrlEncoded
    @POST("changePassword")
    Call<SuccessBean> changePassword(@Query("appId") String appId, @Query("userId") String userId , @Query("userPrivateKey") String userPrivateKey, @Field("newPassword") String newPassword);

    /**
     * The home and favourite listings both decode into HomeListBean; only this one takes a menuId,
     * and both send a datetime string.
     */
    @GET("getHomemenuList")
    Call<HomeListBean> getHomemenuList(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("menuId") String menuId , @Query("datetime") String datetime);

    @GET("getfavouriteMenulist")
    Call<HomeListBean> getfavouriteMenulist(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("datetime") String datetime);

    /**
     * Takes the same six query values, in the same order, as getallmenuitemListCount below, but
     * decodes into the list bean instead of the count bean.
     */
    @GET("getallmenuitemList")
    Call<AllMenuItemListBean> getallmenuitemList(@Query("appclientsId") String appclientsId,@Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey,@Query("appId") String appId,@Query("menuId") String menuId,@Query("datetime") String datetime);

    /**
     * jsonFlag chooses which JSON the server returns, and datetime is passed with it.
     */
    @GET("getJson")
    Call<CacheJsonBean> getJson(@Query("appclientsId") String appclientsId,@Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey,@Query("appId") String appId,@Query("jsonFlag") String jsonFlag,@Query("datetime") String datetime);

    @GET("getallmenuitemListCount")
    Call<AllMenuItemListCountBean> getallmenuitemListCount(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("menuId") String menuId, @Query("datetime") String datetime);

    /**
     * Decodes into the nested WebViewBean.Response, whereas getArticleAboutUs and getLegalScreen
     * decode into WebViewBean itself, so each return type must match the shape its path returns.
     */
    @GET("getArticleDetail")
    Call<WebViewBean.Response> getArticleDetail(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("articleId") String articleId);

    @GET("getArticleAboutUs")
    Call<WebViewBean> getArticleAboutUs(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId);

    /**
     * Maps to the getCoursetopiclisting path, and the result for one courseId is decoded as
     * ModuleListBean.
     */
    @GET("getCoursetopiclisting")
    Call<ModuleListBean> getModuleListing(@Query("appclientsId") String appclientsId,@Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey,@Query("appId") String appId,@Query("courseId") String courseId);

    /**
     * Narrows the course data with both courseId and topicId.
     */
    @GET("getallCourseData")
    Call<CourseDataBean> getallCourseData(@Query("appclientsId") String appclientsId,@Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey,@Query("appId") String appId,@Query("courseId") String courseId,@Query("topicId") String topicId);

    @GET("getCoursePercentage")
    Call<PercentageBean> getCoursePercentage(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("courseId") String courseId);

    /**
     * completedData is a single query value, and Retrofit percent-encodes it, so structured text
     * can be passed without escaping it first.
     */
    @GET("updateCompletedLectures")
    Call<SuccessBean> updateCompletedLectures(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("completedData") String completedData);

    /**
     * Reports viewed_duration for a lecture as a GET and also sends
     * next_course_topics_lectures_id; the query names keep the server's snake_case spelling.
     */
    @GET("videoViewDetails")
    Call<VideoViewDetail> getvideoViewDetails(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId, @Query("course_category_id") String course_category_id, @Query("course_topics_lectures_id") String course_topics_lectures_id, @Query("viewed_duration") String viewed_duration, @Query("next_course_topics_lectures_id") String next_course_topics_lectures_id);

    @Multipart
    @POST("markVideoStatus")
    Call<SuccessBean> markVideoStatus(@Part("appclientsId") RequestBody appclientsId, @Part("userId") RequestBody userId, @Part("userPrivateKey") RequestBody userPrivateKey, @Part("appId") RequestBody appId, @Part("course_category_id") RequestBody course_category_id, @Part("flag_status") RequestBody flag_status, @Part("course_topics_lectures_media_id") RequestBody course_topics_lectures_media_id, @Part("course_topics_lectures_id") RequestBody course_topics_lectures_id, @Part("viewed_duration") RequestBody viewed_duration, @Part("flag") RequestBody flag);

    /**
     * flag is sent alongside courseId to select which questions are listed.
     */
    @GET("getQuestions")
    Call<QuestionsBean> getQuestions(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("courseId") String courseId, @Query("flag") String flag);

    /**
     * Fetches the answers for one questionId.
     */
    @GET("getAnswer")
    Call<AnswersBean> getAnswer(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("questionId") String questionId);

    /**
     * Takes the same five query values as deleteQuestion, so the two calls differ only in their
     * path.
     */
    @GET("readunreadQuestion")
    Call<SuccessBean> readunreadQuestion(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("questionId") String questionId);

    @GET("deleteQuestion")
    Call<SuccessBean> deleteQuestion(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("questionId") String questionId);

    /**
     * Addresses an answer by answerId, while the question calls address a question by questionId.
     */
    @GET("deleteAnswer")
    Call<SuccessBean> deleteAnswer(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("answerId") String answerId);

    /**
     * The edited answer text and answerType go in the URL query, not in a body.
     */
    @GET("editLastAnswer")
    Call<SuccessBean> editLastAnswer(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("answerId") String answerId,@Query("answerType") String answerType,@Query("answer") String answer);

    @GET("editQuestion")
    Call<SuccessBean> editQuestion(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("questionId") String questionId,@Query("questionText") String questionText);

    /**
     * The question text is sent as a query parameter under the name question, keyed to a
     * course_category_id.
     */
    @GET("addCourseQuestion")
    Call<SuccessBean> addCourseQuestion(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId,@Query("course_category_id") String course_category_id,@Query("question") String question);

    /**
     * Posts a text answer as eight named multipart parts to the same addAnswer path that the next
     * two methods also use.
     */
    @Multipart
    @POST("addAnswer")
    Call<SuccessBean> addAnswer( @Part("appclientsId") RequestBody appclientsId, @Part("userId") RequestBody userId, @Part("userPrivateKey") RequestBody userPrivateKey, @Part("appId") RequestBody appId,@Part("questionId") RequestBody questionId,@Part("answerType") RequestBody answerType,@Part("answer") RequestBody answer,@Part("flag") RequestBody flag);


    @Multipart
    @POST("addAnswer")
    Call<SuccessBean> addAnswerByAudio( @Part("appclientsId") RequestBody appclientsId, @Part("userId") RequestBody userId, @Part("userPrivateKey") RequestBody userPrivateKey, @Part("appId") RequestBody appId,@Part("questionId") RequestBody questionId,@Part("answerType") RequestBody answerType, @Part("flag") RequestBody flag ,@Part MultipartBody.Part answerAudio);

    /**
     * Has the same parts, in the same order and with the same names, as addAnswer, so both produce
     * the same request for the same arguments.
     */
    @Multipart
    @POST("addAnswer")
    Call<SuccessBean> addAnswerDemo2( @Part("appclientsId") RequestBody appclientsId, @Part("userId") RequestBody userId, @Part("userPrivateKey") RequestBody userPrivateKey, @Part("appId") RequestBody appId,@Part("questionId") RequestBody questionId,@Part("answerType") RequestBody answerType,@Part("answer") RequestBody answer,@Part("flag") RequestBody flag);

    /**
     * Both offline endpoints decode into OfflineLessonsBean; this one filters only by datetime,
     * and offlineLesson below also takes courseId, topicId and lectureId.
     */
    @GET("getOfflineLesson")
    Call<OfflineLessonsBean> getOfflineLesson(@Query("appclientsId") String appclientsId,@Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey,@Query("appId") String appId,@Query("datetime") String datetime);

    @GET("offlineLesson")
    Call<OfflineLessonsBean> offlineLesson(@Query("appclientsId") String appclientsId,@Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey,@Query("appId") String appId,@Query("courseId") String courseId,@Query("topicId") String topicId,@Query("lectureId") String lectureId,@Query("datetime") String datetime);

    /**
     * Sends eleven named RequestBody parts plus an unnamed image part, which must be built with
     * MultipartBody.Part.createFormData so that it carries its own part name.
     */
    @Multipart
    @POST("updateProfileImage")
    Call<UpdateProfileBean> updateProfileImage(@Part("appclientsId") RequestBody appclientsId, @Part("userId") RequestBody userId, @Part("userPrivateKey") RequestBody userPrivateKey, @Part("appId") RequestBody appId , @Part("name") RequestBody name , @Part("contact") RequestBody contact , @Part("nationalFormat") RequestBody nationalFormat , @Part("facebookname") RequestBody facebookname, @Part("skypename") RequestBody skypename, @Part("facebookflag") RequestBody facebookflag, @Part("skypeflag") RequestBody  skypeflag, @Part MultipartBody.Part profileImage);

    /**
     * contactno is the only value beyond the usual identity fields.
     */
    @GET("verifyContactno")
    Call<VerifyContactBean> verifyContactno(@Query("appclientsId") String appclientsId,@Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey,@Query("appId") String appId,@Query("contactno") String contactno);

    /**
     * Maps to inAppPurchaseArticle with twelve query values, starting with appId rather than
     * appclientsId. Values such as receipt_data go into the URL and are percent-encoded there, so
     * long values lengthen the request line.
     */
    @GET("inAppPurchaseArticle")
    Call<PaymentSuccess> in_app_payment2(@Query("appId") String appId,@Query("userPrivateKey") String userPrivateKey,@Query("userId") String userId,@Query("article_templates_id") String article_templates_id, @Query("appclientsId") String appclientsId, @Query("receipt_data") String receipt_data, @Query("tag_id") String tag_id, @Query("osType") String osType, @Query("cancel_tag_id") String cancel_tag_id, @Query("subscription") String subscription, @Query("google_appid") String google_appid, @Query("google_productID") String google_productID);

    /**
     * Needs only appclientsId.
     */
    @GET("iapList")
    Call<IapListBeans> getIapListing(@Query("appclientsId") String appclientsId);

    /**
     * Despite its name, this method calls the setTag path, sending appId, email, tagId and userId
     * with no appclientsId or userPrivateKey.
     */
    @GET("setTag")
    Call<PaymentSuccess> in_app_payment(@Query("appId") String appId,@Query("email") String email,@Query("tagId") String tagId,@Query("userId") String userId);

    /**
     * getSubscription sends userPrivateKey, whereas checkSubscription below sends only
     * appclientsId, userId and appId.
     */
    @GET("getSubscription")
    Call<SubscriptionBean> getSubscription(@Query("appclientsId") String appclientsId, @Query("userId") String userId,@Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId);

    @GET("checkSubscription")
    Call<SubscriptionResponse> checkSubscription(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("appId") String appId);

    /**
     * Takes appId and appclientsId only, with appId first.
     */
    @GET("getNotificationKeys")
    Call<NotificationKeys> getNotificationKeys(@Query("appId") String appId,@Query("appclientsId") String appclientsId);

    /**
     * page and limit are passed as Strings, so callers convert the numbers themselves. This call
     * and the three notification calls below put userPrivateKey first and appclientsId third, an
     * order that differs from most of the interface.
     */
    @GET("userNotificationListing")
    Call<NotificationListingResponse> getNotificationListing(@Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("page") String page, @Query("limit") String limit);

    /**
     * markAsImportant carries the chosen state, and push_notification_templates_id selects the
     * notification.
     */
    @GET("notificationMarkAsImportantNew")
    Call<ImpUnimpResponse> markImpUnimp(@Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("markAsImportant") String markAsImportant, @Query("push_notification_templates_id") String push_notification_templates_id);

    /**
     * readUnRead carries the chosen state for the notification named by
     * push_notification_templates_id.
     */
    @GET("markAsReadNotificationFromListingNew")
    Call<ReadUnreadResponse> markAsReadUnread(@Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("readUnRead") String readUnRead, @Query("push_notification_templates_id") String push_notification_templates_id);

    /**
     * Deletes by push_notification_templates_id and decodes into its own
     * DeleteNotificationResponse.
     */
    @GET("deleteNotificationFromListingNew")
    Call<DeleteNotificationResponse> deleteNotification(@Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId , @Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("push_notification_templates_id") String push_notification_templates_id);

    /**
     * Sends the current version and type for the server to compare, and the answer is decoded as
     * UpdateVersionBean.
     */
    @GET("checkappVersion")
    Call<UpdateVersionBean> checkappVersion(@Query("appclientsId") String appclientsId, @Query("appId") String appId, @Query("version") String version, @Query("type") String type);

    /**
     * Needs no user identity, only appclientsId, tag and ostype, and decodes into SuccessBean.
     */
    @GET("getBaseUrl")
    Call<SuccessBean> getBaseUrl(@Query("appclientsId") String appclientsId, @Query("tag") String tag, @Query("ostype") String ostype);

    /**
     * Returns the same WebViewBean type, built from the same four query values, as
     * getArticleAboutUs.
     */
    @GET("getLegalScreen")
    Call<WebViewBean> getLegalScreen(@Query("appclientsId") String appclientsId, @Query("userId") String userId, @Query("userPrivateKey") String userPrivateKey, @Query("appId") String appId);

    /**
     * Needs no user identity, only appclientsId, appId and osType.
     */
    @GET("getLanguages")
    Call<LanguageBean> getLanguages(@Query("appclientsId") String appclientsId, @Query("appId") String appId,@Query("osType") String osType);
}
