/*
 * Declares the backend endpoints as a Retrofit interface, from whose annotations Retrofit
 * generates the HTTP calls. Each method returns an unexecuted Call, whose JSON body the Gson
 * converter maps onto the named model class. Paths are relative to the Retrofit base URL. GET
 * methods send their arguments as URL query parameters, FormUrlEncoded methods as form fields and
 * Multipart methods as multipart parts. A few endpoints are declared more than once with different
 * part sets, so that callers can leave out an optional text or file.
 */
package com.prisario.koseconnect.network;

import com.prisario.koseconnect.booking.model.AppointmentList;
import com.prisario.koseconnect.booking.model.BookingResponse;
import com.prisario.koseconnect.booking.model.PaymentResponse;
import com.prisario.koseconnect.doctorslist.model.DoctorsList;
import com.prisario.koseconnect.feed.model.AddFeedResponse;
import com.prisario.koseconnect.feed.model.CommentList;
import com.prisario.koseconnect.feed.model.FeedList;
import com.prisario.koseconnect.feed.model.LikeResponse;
import com.prisario.koseconnect.firebase.FcmResponse;
import com.prisario.koseconnect.more.model.MoreResponse;
import com.prisario.koseconnect.profile.model.BookingList;
import com.prisario.koseconnect.profile.model.UpdateResponse;
import com.prisario.koseconnect.profile.tab.emr.model.EmrFileList;
import com.prisario.koseconnect.profile.tab.lab.model.PurchasedItemResponse;
import com.prisario.koseconnect.quiz.list.model.QuizListResponse;
import com.prisario.koseconnect.quiz.list.model.SaveAnswerResponse;
import com.prisario.koseconnect.quiz.section.model.QuizSectionResponse;
import com.prisario.koseconnect.shop.detail.model.GetCartResponse;
import com.prisario.koseconnect.shop.model.ShoppingList;
import com.prisario.koseconnect.shop.payment.model.EcomPaymentData;
import com.prisario.koseconnect.signinpage.model.Login;
import com.prisario.koseconnect.signinpage.model.UserList;
import com.prisario.koseconnect.startup.model.BasicDataList;
import com.prisario.koseconnect.videocalling.document.model.PatientDocsList;
import com.prisario.koseconnect.videocalling.prescription.model.PrescriptionQuestionResponse;
import com.prisario.koseconnect.videocalling.prescription.model.SavePrescriptionResponse;
import com.prisario.koseconnect.videos.model.VideoCategory;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitApiServices {

    /**
     * Sends everything in the URL. The int user_role is written with its decimal string form.
     */
    @GET("v1/login_otp")
    Call<Login> requestOtp(@Query("skey") String skey,
                           @Query("code") String code,
                           @Query("country_code") String countryCode,
                           @Query("mobile") String phone_number,
                           @Query("user_role") int user_role);

    @FormUrlEncoded
    @POST("v1/register")
    Call<UserList> registerUser(@Field("skey") String skey,
                                @Query("code") String code,
                                @Field("firstname") String firstname,
                                @Field("lastname") String lastname,
                                @Field("country_code") String country_code,
                                @Field("mobile") String mobile,
                                @Field("sex") String sex,
                                @Field("email") String email,
                                @Field("date_of_birth") String date_of_birth,
                                @Field("address") String address,
                                @Field("blood_group") String blood_group,
                                @Field("phone") String phone);

    /**
     * The password travels in the POST form body rather than the URL. The body is still logged at
     * BODY level, where maskPassword hides it because it follows the preceding mobile field's "&".
     */
    @FormUrlEncoded
    @POST("v1/login")
    Call<UserList> requestLogin(@Field("skey") String skey,
                                @Field("code") String code,
                                @Field("country_code") String countryCode,
                                @Field("mobile") String phone_number,
                                @Field("password") String password,
                                @Field("user_role") int user_role);

    /**
     * Here user_role is a String, while requestLogin and requestOtp take an int. Either way it is
     * sent as text.
     */
    @FormUrlEncoded
    @POST("v1/update_userinfo")
    Call<UpdateResponse> updateUserInfo(@Field("skey") String skey,
                                        @Field("user_id") String userId,
                                        @Field("user_role") String user_role,
                                        @Field("firstname") String firstname,
                                        @Field("lastname") String lastname,
                                        @Field("sex") String sex,
                                        @Field("blood_group") String bloodGroup,
                                        @Field("date_of_birth") String dob,
                                        @Field("email") String email,
                                        @Field("address") String address,
                                        @Field("phone") String phone);

    /**
     * The map's entries are added to the form after the three named fields. Retrofit rejects a
     * null map, key or value with an exception when the call is built.
     */
    @FormUrlEncoded
    @POST("v1/push_fcm")
    Call<FcmResponse> pushFcm(@Field("user_id") String userId,
                              @Field("code") String code,
                              @Field("fcm_type") String type,
                              @FieldMap Map<String, String> fcmPayload);

    /**
     * Takes no skey argument, so the skey query parameter added by the client's interceptor is the
     * only one sent.
     */
    @FormUrlEncoded
    @POST("v1/save_fcm")
    Call<FcmResponse> saveFcmKey(@Field("user_id") String userId,
                                 @Field("fcm") String value,
                                 @Field("user_role") String role);

    @GET("v1/doctors")
    Call<DoctorsList> getDoctorsList(@Query("skey") String skey,
                                     @Query("code") String code,
                                     @Query("user_id") String userId);

    /**
     * The type argument chooses which kind of slot listing the backend returns for that doctor and
     * date.
     */
    @GET("v1/doctor_slots_list")
    Call<AppointmentList> getCategorizedAppointmentList(@Query("skey") String skey,
                                                        @Query("doctor_id") String doctorId,
                                                        @Query("date") String date, @Query("type") String type);

    /**
     * Annotation order does not matter to Retrofit. The Razorpay payment id is sent with the
     * booking id so the backend can record it against that booking.
     */
    @POST("v1/capture_booking")
    @FormUrlEncoded
    Call<PaymentResponse> capturePayment(@Field("skey") String skey,
                                         @Field("razorpay_payment_id") String paymentId,
                                         @Field("booking_id") String bookingId);

    /**
     * The shop payment sends the id under payment_id, unlike capturePayment's razorpay_payment_id,
     * and identifies the user rather than passing skey.
     */
    @POST("v1/capture_ecommerce")
    @FormUrlEncoded
    Call<EcomPaymentData> captureEcomPayment(@Field("user_id") String userId,
                                                 @Field("booking_id") String bookingId,
                                                 @Field("payment_id") String paymentId);


    /**
     * Every field is a RequestBody, so callers must wrap each string, typically with a text media
     * type, before calling. This overload sends no file part.
     */
    @Multipart
    @POST("v1/book_appointment")
    Call<BookingResponse> bookAppointment(@Part("skey") RequestBody skey,
                                          @Part("code") RequestBody code,
                                          @Part("doctor_id") RequestBody doctor_id,
                                          @Part("patient_id") RequestBody patient_id,
                                          @Part("user_id") RequestBody user_id,
                                          @Part("department_id") RequestBody department_id,
                                          @Part("schedule_id") RequestBody schedule_id,
                                          @Part("serial_no") RequestBody serialNumber,
                                          @Part("problem") RequestBody problem,
                                          @Part("date") RequestBody date,
                                          @Part("label") RequestBody label,
                                          @Part("pay") RequestBody pay,
                                          @Part("patient_name") RequestBody patient_name,
                                          @Part("appointment_type") RequestBody appointment_type,
                                          @Part("payment_type") RequestBody payment_type,
                                          @Part("schedule_type") RequestBody scheduleType,
                                          @Part("hospital_id") RequestBody hospitalId,
                                          @Part("medical_record_no") RequestBody medical_record_no);
    @Multipart
    @POST("v1/book_appointment")
    Call<BookingResponse> bookAppointment(@Part("skey") RequestBody skey,
                                          @Part("code") RequestBody code,
                                          @Part("doctor_id") RequestBody doctor_id,
                                          @Part("patient_id") RequestBody patient_id,
                                          @Part("user_id") RequestBody user_id,
                                          @Part("department_id") RequestBody department_id,
                                          @Part("schedule_id") RequestBody schedule_id,
                                          @Part("serial_no") RequestBody serialNumber,
                                          @Part("problem") RequestBody problem,
                                          @Part("date") RequestBody date,
                                          @Part("label") RequestBody label,
                                          @Part("pay") RequestBody pay,
                                          @Part("patient_name") RequestBody patient_name,
                                          @Part("appointment_type") RequestBody appointment_type,
                                          @Part("payment_type") RequestBody payment_type,
                                          @Part("schedule_type") RequestBody scheduleType,
                                          @Part("hospital_id") RequestBody hospitalId,
                                          @Part("medical_record_no") RequestBody medical_record_no,
                                          @Part MultipartBody.Part file);

    /**
     * Lists a doctor's appointments for one date. The response uses the same BookingList model as
     * getPatientAppointments.
     */
    @GET("v1/doctor_appointmet")
    Call<BookingList> getDoctorAppointments(@Query("skey") String skey,
                                            @Query("code") String code,
                                            @Query("doctor_id") String doctorId,
                                            @Query("date") String date);

    /**
     * Unlike getDoctorAppointments, there is no date filter, so all of the patient's appointments
     * are requested.
     */
    @GET("v1/patient_appointmet")
    Call<BookingList> getPatientAppointments(@Query("skey") String skey,
                                             @Query("code") String code,
                                             @Query("patient_id") String patient_id);

    /**
     * The status reply is parsed with the same SavePrescriptionResponse model that
     * savePrescription uses.
     */
    @GET("v1/appointment_status")
    Call<SavePrescriptionResponse> appointmentStatus(@Query("appointment_id") String appointmentId,
                                                     @Query("code") String code);

    /**
     * Fetches the question set a doctor fills in when writing a prescription.
     */
    @GET("v1/prescription_questions")
    Call<PrescriptionQuestionResponse> getPrescriptionQuestions(@Query("doctor_id") String doctorId);

    /**
     * Sends code in the URL and the ids in the form body. Each medication entry becomes its own
     * form field after the named ones, so the map's keys must be the field names the backend
     * expects.
     */
    @FormUrlEncoded
    @POST("v1/save_prescription")
    Call<SavePrescriptionResponse> savePrescription(@Field("doctor_id") String doctorId,
                                                    @Query("code") String code,
                                                    @Field("appointment_id") String appId,
                                                    @Field("patient_id") String patientId,
                                                    @FieldMap Map<String, String> medicationList);

    /**
     * Fetches the data for the app's "more" section. extra is passed through as a plain query
     * value.
     */
    @GET("v1/app_section")
    Call<MoreResponse> getMoreResponse(@Query("skey") String skey,
                                       @Query("code") String code,
                                       @Query("extra") String extra);

    /**
     * Has no parameters, so the request carries only the skey and product_id added by the client's
     * interceptors.
     */
    @GET("v1/products")
    Call<ShoppingList> getProductsList();

    /**
     * Fetches the basic data used at app startup, identified only by skey and code.
     */
    @GET("v1/basic_data")
    Call<BasicDataList> getBasicData(@Query("skey") String skey,
                                     @Query("code") String code);

    /**
     * page selects which page of feed items is returned. The int is sent as its decimal text.
     */
    @GET("v1/get_feeds")
    Call<FeedList> getFeed(@Query("skey") String skey,
                           @Query("user_id") String userId,
                           @Query("page") int page);

    @GET("v1/feed_comments")
    Call<CommentList> getCommentByFeedId(@Query("skey") String skey,
                                         @Query("feed_id") String feedId);

    /**
     * type is sent as given and tells the backend what kind of like action to apply. The response
     * is parsed as a LikeResponse.
     */
    @GET("v1/like_feed ")
    Call<LikeResponse> makeLike(@Query("skey") String skey,
                                @Query("feed_id") String feedId,
                                @Query("user_id") String userId,
                                @Query("user_role") String user_role,
                                @Query("type") String type);

    /**
     * The comment text travels as a URL query parameter on a GET, so it is URL-encoded into the
     * request line. The reply is the comment list, parsed with the same model as
     * getCommentByFeedId.
     */
    @GET("v1/add_comment_feed")
    Call<CommentList> makeComment(@Query("skey") String skey,
                                  @Query("feed_id") String feedId,
                                  @Query("user_id") String userId,
                                  @Query("user_role") String user_role,
                                  @Query("comment") String comment);

    /**
     * Posts a feed entry with both text and an attached file.
     */
    @Multipart
    @POST("v1/add_feed")
    Call<AddFeedResponse> addFeed(@Part("skey") RequestBody skey,
                                  @Part("user_id") RequestBody userId,
                                  @Part("text") RequestBody body,
                                  @Part MultipartBody.Part file);

    /**
     * Text-only variant of add_feed, with no file part.
     */
    @Multipart
    @POST("v1/add_feed")
    Call<AddFeedResponse> addFeed(@Part("skey") RequestBody skey,
                                  @Part("user_id") RequestBody userId,
                                  @Part("text") RequestBody body);

    /**
     * File-only variant of add_feed, with no text part. Its file part, like the others, must carry
     * its own form-data name.
     */
    @Multipart
    @POST("v1/add_feed")
    Call<AddFeedResponse> addFeed(@Part("skey") RequestBody skey,
                                  @Part("user_id") RequestBody userId,
                                  @Part MultipartBody.Part file);
    /**
     * Lists the patient's EMR files, which are then fetched one at a time through downloadFile.
     */
    @GET("v1/patient_emr")
    Call<EmrFileList> getEmrFileList(@Query("skey") String skey,
                                     @Query("code") String code,
                                     @Query("patient_id") String patientId);

    /**
     * Uploads one document against an appointment, with file_name sent as a separate part. The
     * reply reuses the AddFeedResponse model.
     */
    @Multipart
    @POST("v1/add_appointment_file")
    Call<AddFeedResponse> uploadPatientDoc(@Part("skey") RequestBody skey,
                                           @Part("patient_id") RequestBody patientId,
                                           @Part("appointment_id") RequestBody appointmentId,
                                           @Part("file_name") RequestBody fileName,
                                           @Part MultipartBody.Part file);

    /**
     * Lists the files attached to one appointment, the same files that uploadPatientDoc adds.
     */
    @GET("v1/get_appointment_files")
    Call<PatientDocsList> getPatientDocs(@Query("appointment_id") String appointmentId);


    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * Fetches the items the patient has bought, keyed only by patient_id.
     */
    @GET("v1/patient_products")
    Call<PurchasedItemResponse> getPatientProducts(@Query("patient_id") String patientId);

    /**
     * Returns the same UserList model as login and register, so callers can reuse one parser for
     * the full profile.
     */
    @GET("v1/userinfo")
    Call<UserList> getFullUserDetails(@Query("skey") String skey,
                                      @Query("user_id") String userId,
                                      @Query("user_role") String role);

    /**
     * Adding to the cart is a GET with query parameters. The reply is the updated cart in the same
     * GetCartResponse model as the other cart calls.
     */
    @GET("v1/addtocart")
    Call<GetCartResponse> addToCart(@Query("user_id") String userId,
                                    @Query("product_id") String productId);

    /**
     * Reads the current cart, with user_id as the only argument.
     */
    @GET("v1/cart_items")
    Call<GetCartResponse> getCartItems(@Query("user_id") String userId);

    /**
     * Removes one product from the user's cart and returns the cart that results.
     */
    @GET("v1/remove_cart_item")
    Call<GetCartResponse> removeCartItems(@Query("user_id") String userId,
                                          @Query("product_id") String productId);

    /**
     * Empties the cart for user_id. The reply uses the same GetCartResponse model.
     */
    @GET("v1/clear_cart")
    Call<GetCartResponse> clearCart(@Query("user_id") String userId);

    /**
     * Quiz data is fetched in two steps. First the sections are read here, and then getQuizList is
     * called with one section_id from this reply.
     */
    @GET("v1/questionnaire_sections")
    Call<QuizSectionResponse> getQuizSection(@Query("user_id") String userId);

    /**
     * Lists the questions of one section for this user. The section_id comes from getQuizSection.
     */
    @GET("v1/questionnaire")
    Call<QuizListResponse> getQuizList(@Query("user_id") String userId,
                                       @Query("section_id") String sectionId);

    /**
     * The video list is read from the clinic backend's youtube_data path, relative to the Retrofit
     * base URL.
     */
    @GET("v1/youtube_data")
    Call<VideoCategory> getVideoList(@Query("skey") String skey);

    /**
     * Saves a single answer per call, so a quiz of several questions needs one request for each
     * answered question.
     */
    @FormUrlEncoded
    @POST("v1/save_answer")
    Call<SaveAnswerResponse> saveQuizAnswer(@Field("user_id") String userId,
                                            @Field("section_id") String sectionId,
                                            @Field("question_id") String questionId,
                                            @Field("answer") String answer);

}
