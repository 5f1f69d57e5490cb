// Convention: every method is @FormUrlEncoded @POST("<methodName>") and each parameter is sent as
// @Field("<parameterName>"), the field name equal to the Kotlin parameter name; a method without
// parameters is a plain @POST("<methodName>") with an empty body.
package com.dalveren.network

import android.content.Context
import com.dalveren.R
import com.dalveren.network.response.*
import com.dalveren.network.response.Checksum.ChecksumData
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Key spellings differ between endpoints ("user_id" or "userId"; "videoid", "video_id" or
 * "videoId"), and each must match the server exactly. Every value, numbers included, is sent as a
 * String.
 */
interface MyApi {

    @POST("splash_screen")
    fun splash_screen(): Call<SplashScreenResponse?>

    @FormUrlEncoded
    @POST("reqLogin")
    fun reqLogin(
        @Field("mobile") mobile: String,
        @Field("password") password: String
    ): Call<ResponseLogin>

    @FormUrlEncoded
    @POST("signupforsocial")
    fun signupforsocial(
        @Field("socialMediaKey") socialMediaKey: String,
        @Field("socialType") socialType: String,
        @Field("userName") userName: String,
        @Field("email") email: String
    ): Call<SignUpSocialResponse>

    @FormUrlEncoded
    @POST("reqSignupOTPSend")
    fun reqSignupOTPSend(@Field("mobile") mobile: String): Call<SignupOneStepData>

    @FormUrlEncoded
    @POST("reqResendOtp")
    fun reqResendOtp(@Field("mobile") mobile: String): Call<ResponseStatusMessage>

    @FormUrlEncoded
    @POST("reqSignup")
    fun reqSignup(
        @Field("mobile") mobile: String,
        @Field("age") age: String,
        @Field("otp") otp: String,
        @Field("password") password: String,
        @Field("confirm_password") confirm_password: String
    ): Call<ResponseSignup>

    @POST("countryList")
    fun countryList(): Call<CountryResponse>

    /**
     * Paths such as "reqForgotPassward" and "take_subscribe" are server routes and must keep their
     * exact spelling.
     */
    @FormUrlEncoded
    @POST("reqForgotPassward")
    fun reqForgotPassward(@Field("mobile") mobile: String): Call<ResponseStatusMessage>

    @FormUrlEncoded
    @POST("reqForgotPassChangeWithOtp")
    fun reqForgotPassChangeWithOtp(
        @Field("mobile") mobile: String,
        @Field("otp") otp: String,
        @Field("password") password: String,
        @Field("confirm_password") confirm_password: String
    ): Call<ResponseStatusMessage>

    @FormUrlEncoded
    @POST("updateCountry")
    fun updateCountry(
        @Field("user_id") user_id: String,
        @Field("country") country: String
    ): Call<CountryUpdateResponse>

    @POST("genreList")
    fun genreList(): Call<GenreResponse>

    @FormUrlEncoded
    @POST("customerGenre")
    fun customerGenre(
        @Field("user_id") user_id: String,
        @Field("genre_id") genre_id: String
    ): Call<CustomerGenreResponse>

    @FormUrlEncoded
    @POST("updateDeviceToken")
    fun updateDeviceToken(
        @Field("device_token") device_token: String,
        @Field("user_id") user_id: String
    ): Call<ResponseStatusMessage>

    @FormUrlEncoded
    @POST("reqAddToWatchlist")
    fun reqAddToWatchlist(
        @Field("videoid") videoid: String,
        @Field("type") type: String,
        @Field("action") action: String,
        @Field("user_id") user_id: String
    ): Call<ResponseStatusMessage>

    /**
     * This call sends "watchid" and "userId", not the "videoid" and "user_id" pair of the
     * watchlist call above.
     */
    @FormUrlEncoded
    @POST("addrating")
    fun addrating(
        @Field("watchid") watchid: String,
        @Field("rating") rating: String,
        @Field("type") type: String,
        @Field("userId") userId: String
    ): Call<ResponseStatusMessage>

    @FormUrlEncoded
    @POST("home_page")
    fun home_page(
        @Field("userId") userId: String,
        @Field("menuId") menuId: String
    ): Call<ResHomeListData>

    /**
     * Retrofit's body() is null for any non-2xx response, whether or not the type argument is
     * marked nullable.
     */
    @FormUrlEncoded
    @POST("requestComingsoon")
    fun requestComingsoon(@Field("user_id") user_id: String): Call<ResComingSoon?>

    @FormUrlEncoded
    @POST("requestSearch")
    fun requestSearch(
        @Field("user_id") user_id: String,
        @Field("search") search: String
    ): Call<ResSearch>

    @FormUrlEncoded
    @POST("search1")
    fun search1(@Field("user_id") user_id: String): Call<SearchBeforeListResponse>

    @FormUrlEncoded
    @POST("movieByGenre")
    fun movieByGenre(
        @Field("user_id") user_id: String,
        @Field("genre_id") genre_id: String
    ): Call<MovieGenreResponse?>

    @FormUrlEncoded
    @POST("movieByLanguage")
    fun movieByLanguage(
        @Field("user_id") user_id: String,
        @Field("language_id") language_id: String
    ): Call<MovieByLanguageListResponse?>

    /**
     * The detail calls name their id differently: this one sends "movieId", the serial call
     * "videoId", and the audio call "video_id".
     */
    @FormUrlEncoded
    @POST("reqVideoDetail")
    fun reqVideoDetail(
        @Field("movieId") movieId: String,
        @Field("userId") userId: String
    ): Call<ResponseVideoDetail?>

    @FormUrlEncoded
    @POST("reqSerialDetails")
    fun reqSerialDetails(
        @Field("videoId") videoId: String,
        @Field("userId") userId: String
    ): Call<ResponaseSerialDetail>

    @FormUrlEncoded
    @POST("audio_details")
    fun audio_details(
        @Field("video_id") video_id: String,
        @Field("user_id") user_id: String
    ): Call<ResponseAudioDetails>

    @FormUrlEncoded
    @POST("coming_soon_details")
    fun coming_soon_details(@Field("videoid") videoid: String): Call<CoomingSoonDetailsdata>

    @FormUrlEncoded
    @POST("addMoviewatchlists")
    fun addMoviewatchlists(
        @Field("video_id") video_id: String,
        @Field("user_id") user_id: String
    ): Call<ResponseStatusMessage>

    // where a movie was left, in milliseconds, for the playing language (PlayerActivity on stop)
    @FormUrlEncoded
    @POST("updateLastSeenVideoTime")
    fun updateLastSeenVideoTime(
        @Field("video_id") video_id: String,
        @Field("user_id") user_id: String,
        @Field("language_id") language_id: String,
        @Field("last_seen") last_seen: String
    ): Call<ResponseStatusMessage>

    @FormUrlEncoded
    @POST("cms")
    fun cms(@Field("id") id: String): Call<ResCms>

    @FormUrlEncoded
    @POST("customer_subscription_plan_list")
    fun customer_subscription_plan_list(@Field("user_id") user_id: String): Call<MySubscribedPlanList>

    @FormUrlEncoded
    @POST("notificationlist")
    fun notificationlist(@Field("user_id") user_id: String): Call<ResNotifications>

    @FormUrlEncoded
    @POST("requestSubscriptionplanlist")
    fun requestSubscriptionplanlist(@Field("user_id") user_id: String): Call<ResPlanList?>

    @FormUrlEncoded
    @POST("take_subscribe")
    fun take_subscribe(
        @Field("user_id") user_id: String,
        @Field("plan_id") plan_id: String,
        @Field("status") status: String,
        @Field("subscribe_id") subscribe_id: String,
        @Field("response") response: String
    ): Call<ResponseStatusMessage?>

    @FormUrlEncoded
    @POST("checkSum")
    fun checkSum(
        @Field("user_id") user_id: String,
        @Field("plan_id") plan_id: String,
        @Field("txnid") txnid: String,
        @Field("hash_string") hash_string: String,
        @Field("amount") amount: String
    ): Call<ChecksumData?>

    /**
     * AMOUNT_PAYABLE in the answer is what remains to pay after referral_code is applied.
     */
    @FormUrlEncoded
    @POST("payment_medium")
    fun payment_medium(
        @Field("user_id") user_id: String,
        @Field("plan_id") plan_id: String,
        @Field("payment_type") payment_type: String,
        @Field("referral_code") referral_code: String,
        @Field("amount") amount: String
    ): Call<PaymentMediumResponse?>

    @FormUrlEncoded
    @POST("resWatchList")
    fun resWatchList(@Field("user_id") user_id: String): Call<ResWatchList>

    @FormUrlEncoded
    @POST("requestUserDetail")
    fun requestUserDetail(@Field("userId") userId: String): Call<ResponseProfileView>

    /**
     * A form-encoded body carries the image as a text field, not as a multipart file, so it has to
     * be a string already.
     */
    @FormUrlEncoded
    @POST("requestUpdateProfilePhoto")
    fun requestUpdateProfilePhoto(
        @Field("userId") userId: String,
        @Field("image") image: String
    ): Call<ResponsePhotoUpdate>

    @FormUrlEncoded
    @POST("allowOrDisallowNotification")
    fun allowOrDisallowNotification(
        @Field("userId") userId: String,
        @Field("allow") allow: String
    ): Call<NotificationAllowDisAllowResponse>

    @FormUrlEncoded
    @POST("my_referral_code")
    fun my_referral_code(@Field("user_id") user_id: String): Call<ReferralCodeResponse>

    @FormUrlEncoded
    @POST("reqEditProfile")
    fun reqEditProfile(
        @Field("userId") userId: String,
        @Field("age") age: String,
        @Field("name") name: String
    ): Call<ResponseStatusMessage>

    companion object {
        // Every call builds a new OkHttpClient and Retrofit, so separate MyApi instances share no
        // connection pool.
        operator fun invoke(context: Context): MyApi {
            // As an application interceptor, the connectivity check runs once per call before any
            // connection is attempted. With enqueue, its NoConnectivityException arrives in
            // onFailure.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(NetworkConnectionInterceptor(context))
                .build()
            return Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyApi::class.java)
        }
    }
}
