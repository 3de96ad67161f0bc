/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so each method maps to one GET or
 * POST and returns an unexecuted Call typed with the value object the JSON body is parsed into.
 * Relative paths resolve against the base URL of the Retrofit instance that builds this interface,
 * while methods with an absolute path or a @Url argument reach other hosts or computed paths. POST
 * methods send their request object as a serialized body. Callers turn a Call into a network
 * request by calling execute or enqueue; a Call runs only once, so a retry needs clone.
 */
package com.ralvatra.webservice;

import com.google.gson.JsonElement;
import com.ralvatra.vo.aboutus.AboutUsResponse;
import com.ralvatra.vo.anchor.AnchorDetails;
import com.ralvatra.vo.anchor.AnchorResponse;
import com.ralvatra.vo.anchor.AuthorAnchorRequest;
import com.ralvatra.vo.anchor.FollowAnchorRequest;
import com.ralvatra.vo.anchor.follow.FollowResponse;
import com.ralvatra.vo.article.newsarticle.Base;
import com.ralvatra.vo.article.photoarticle.PhotoArticleBase;
import com.ralvatra.vo.author.AuthorArticleList;
import com.ralvatra.vo.author.AuthorDetails;
import com.ralvatra.vo.author.AuthorResponse;
import com.ralvatra.vo.author.FollowAuthorRequest;
import com.ralvatra.vo.blogs.BlogBase;
import com.ralvatra.vo.configupdate.ConfigUpdate;
import com.ralvatra.vo.dailycapsule.DailyCapsuleResponse;
import com.ralvatra.vo.editprofile.EditProfile;
import com.ralvatra.vo.editprofile.EditProfileResponse;
import com.ralvatra.vo.featuredprogram.FeaturedProgramParent;
import com.ralvatra.vo.hambuger.Hamburger;
import com.ralvatra.vo.horizontalmenu.HorizontalMenu;
import com.ralvatra.vo.livetv.ChannelDetailsResponse;
import com.ralvatra.vo.livetv.ChannelDetailsSignedURL;
import com.ralvatra.vo.livetv.ChannelListResponse;
import com.ralvatra.vo.login.Login;
import com.ralvatra.vo.login.LoginResponse;
import com.ralvatra.vo.logout.Logout;
import com.ralvatra.vo.logout.LogoutResponse;
import com.ralvatra.vo.magazine.Magazine;
import com.ralvatra.vo.magazinedetail.MagazineDetail;
import com.ralvatra.vo.magazinefilter.MagazineFilter;
import com.ralvatra.vo.masterconfig.MasterConfig;
import com.ralvatra.vo.masterconfig.PreferenceApiResponse;
import com.ralvatra.vo.masterconfig.SetPreferenceRequest;
import com.ralvatra.vo.news.NewsList;
import com.ralvatra.vo.newswrap.NewswrapResponse;
import com.ralvatra.vo.notification.NotificationsResponse;
import com.ralvatra.vo.otherapps.AppsList;
import com.ralvatra.vo.otp.OneTimePassword;
import com.ralvatra.vo.otp.OneTimePasswordResponse;
import com.ralvatra.vo.otp.OtpVerification;
import com.ralvatra.vo.otp.OtpVerificationResponse;
import com.ralvatra.vo.password.ChangePassword;
import com.ralvatra.vo.password.ChangePasswordResponse;
import com.ralvatra.vo.password.ConfirmPassword;
import com.ralvatra.vo.password.ConfirmPasswordResponse;
import com.ralvatra.vo.photodetails.PhotoDetailStatus;
import com.ralvatra.vo.photolist.PhotoList;
import com.ralvatra.vo.polls.CastPollParams;
import com.ralvatra.vo.polls.CastPolls;
import com.ralvatra.vo.polls.Polls;
import com.ralvatra.vo.populartags.Popular;
import com.ralvatra.vo.program.ProgramList;
import com.ralvatra.vo.programdetail.ProgramDetailResponse;
import com.ralvatra.vo.quiz.QuizResponse;
import com.ralvatra.vo.search.Search;
import com.ralvatra.vo.servererror.ErrorList;
import com.ralvatra.vo.signup.SignUp;
import com.ralvatra.vo.signup.SignUpResponse;
import com.ralvatra.vo.topic.FollowTopicsRequest;
import com.ralvatra.vo.topic.TopicsResponse;
import com.ralvatra.vo.topic.UserFollowingTopicsRequest;
import com.ralvatra.vo.topnews.TopNewsApiResponse;
import com.ralvatra.vo.topnews.topstories.TopStoriesResponse;
import com.ralvatra.vo.topnews.videodetail.VideoDetailResponse;
import com.ralvatra.vo.topnews.weather.WeatherResponse;
import com.ralvatra.vo.userfollowstatus.UserFollowStatusRequest;
import com.ralvatra.vo.userfollowstatus.UserFollowStatusResponse;
import com.ralvatra.vo.videolist.VideoList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.http.Body;

/**
 * Several paths are bound more than once with different response types or parameters, so the
 * method chosen decides how the same response is parsed.
 */
public interface ApiService {

    @GET
    Call<NewsList> newsList(@Url String url, @Query("page") String page);

    /**
     * Shares its path with getFeaturedVideos; this variant filters by subcat, and its int page is
     * always sent, so page 0 goes out as page=0.
     */
    @GET("category/videos")
    Call<VideoList> videolist(@Query("subcat") String subcat, @Query("page") int page);


    /**
     * Like newsList, but adds a subcat filter to the caller-supplied URL.
     */
    @GET
    Call<NewsList> getSubCategoryNewsList(@Url String url,@Query("subcat") String subcat,@Query("page") String page);
    /**
     * Paging here uses cpageno instead of the page key used by the list methods above.
     */
    @GET("photolist")
    Call<PhotoList> photolist(@Query("id") String id,@Query("cpageno") int page);

    @POST("signup")
    Call<SignUpResponse> getSignUpDetail(@Body SignUp signUp);

    /**
     * Returns a raw Gson JsonElement instead of a typed object, so callers walk the ad
     * configuration tree themselves; the tablet variant below has the same shape but a different
     * path.
     */
    @GET("adconfig_android")
    Call<JsonElement> getPhoneAds();

    @GET("adconfig_tab")
    Call<JsonElement> getTabletAds();

    /**
     * The overloads below post to the same path and differ only in the body type, so the
     * compile-time type of the argument picks the serialization; the caller supplies Content-Type
     * explicitly.
     */
    @POST("login_request")
    Call<LoginResponse> makeLoginRequest(@Header("Content-Type") String contentType,@Body SignUp signUp);
    @POST("login_request")
    Call<LoginResponse> makeLoginRequest(@Header("Content-Type") String contentType,@Body Login login);

    @GET("photodetail")
    Call<PhotoDetailStatus> photoDetailStatus(
            @Query("id") String id);

    @GET("storydetail")
    Call<Base> articleDetailStatus(
            @Query("id") String id);

    @GET("photostorydetail")
    Call<PhotoArticleBase> photoArticleDetailStatus(
            @Query("id") String id);

    @GET("manual_blog")
    Call<BlogBase> getBlogDetail(
            @Query("id") String id);

    @GET("horizontal_menu")
    Call<HorizontalMenu> horizontalMenu();

    @GET("hamburger_menu")
    Call<Hamburger> hamburger();

    @GET("quizdetail")
    Call<QuizResponse> getQuizDetail(
            @Query("id") String id);

    @GET("videodetail")
    Call<VideoDetailResponse> getVideoDetail(
            @Query("id") String id);

    /**
     * The absolute URL overrides the base URL, so this call goes to the OpenWeatherMap weather
     * endpoint with the API key sent as the appid query parameter; units sets the measurement
     * system of the returned values.
     */
    @GET("https://api.openweathermap.org/data/2.5/weather")
    Call<WeatherResponse> getWeather(
            @Query("lat") String lat, @Query("lon") String lon,
            @Query("appid") String apiKey, @Query("units") String units);

    /**
     * Takes no parameters, so the home category response is one fixed request.
     */
    @GET("category/home")
    Call<TopNewsApiResponse> getTopNews();

    @GET("topstories")
    Call<TopStoriesResponse> getTopStories();

    @GET("search")
    Call<Search> doSearch(@Query("key") String key);

    @GET("popular_search")
    Call<Popular> getPopularTags();

    @GET("watchnow")
    Call<ChannelListResponse> getChannelList();

    /**
     * Takes a full URL supplied by the caller, typically taken from an earlier channel list
     * response, because the shown code builds no path for it.
     */
    @GET
    Call<ChannelDetailsResponse> getChannelDetails(@Url String url);

    /**
     * Parsed as ChannelDetailsSignedURL; the URL to request is supplied by the caller.
     */
    @GET
    Call<ChannelDetailsSignedURL> getSignedURL(@Url String url);

    @GET("daily_capsule")
    Call<DailyCapsuleResponse> getDailyCapsule();

    @GET("program_category_list")
    Call<FeaturedProgramParent> getFeaturedProgram();

    @GET("programdetail")
    Call<ProgramDetailResponse> getProgramDetail(@Query("id") String id);

    /**
     * id selects the program and cpageno the page; the same ProgramList type is reused by
     * getAnchorProgramsList.
     */
    @GET("programlist")
    Call<ProgramList> getProgramList(@Query("id") String id, @Query("cpageno") int page);

    /**
     * forgotPassword and resendOTP share the OneTimePassword body and response types and differ
     * only in path.
     */
    @POST("forgot_password")
    Call<OneTimePasswordResponse> forgotPassword(@Body OneTimePassword oneTimePassword);
    @POST("otp_verification")
    Call<OtpVerificationResponse> getOtpVerification(@Body OtpVerification otpVerification);
    @POST("resend_otp")
    Call<OneTimePasswordResponse> resendOTP(@Body OneTimePassword oneTimePassword);

    @POST("reset_password")
    Call<ConfirmPasswordResponse> getResetPassword(@Body ConfirmPassword confirmPassword);
    @POST("change_password")
    Call<ChangePasswordResponse> getChangePassword(@Body ChangePassword changePassword);

    @POST("edit_profile")
    Call<EditProfileResponse> editProfile(@Body EditProfile editProfile);

    /**
     * datetime is sent as given, so its string format must match what the server expects; null
     * drops the parameter.
     */
    @GET
    Call<NotificationsResponse> getNotificationsList(@Url String url,@Query("datetime") String datetime);

    @GET("polls_open")
    Call<Polls> getOpenPollsList();

    @GET("polls_close")
    Call<Polls> getClosedPollsList();

    @POST("cast_polls")
    Call<CastPolls> getCastPollsList(@Body CastPollParams castPollParams);

    /**
     * Reuses the Polls type of the open and closed lists, so a single poll arrives in the same
     * wrapper.
     */
    @GET("poll_detail")
    Call<Polls> getPollDetail(@Query("poll_id") String pollid);

    @GET("newswrap")
    Call<NewswrapResponse> getNewswrap();

    @GET("magazine_coverstories")
    Call<Magazine> getMagazine();

    @GET("magazine_edition")
    Call<MagazineDetail> getMagazineDetail(@Query("issueid") String issueid, @Query("cpageno") int pageNo);

    /**
     * sdate and tdate bound the edition range as strings and cpageno pages the result.
     */
    @GET("magazine_editionlist")
    Call<MagazineFilter> getMagazineFilter(@Query("sdate") String sdate, @Query("tdate") String tdate, @Query("cpageno") int pageNo);

    @GET("aboutus")
    Call<AboutUsResponse> getAboutUs();

    @GET("otherapps_android")
    Call<AppsList> getAppsList();

    @POST("follow_anchor")
    Call<FollowResponse> followAnchor(@Body FollowAnchorRequest followAnchorRequest);

    /**
     * Listing is done by POST with a request body, not by query parameters; author_list reuses the
     * same request type.
     */
    @POST("anchor_list")
    Call<AnchorResponse> getAnchorList(@Body AuthorAnchorRequest authorAnchorRequest);

    @GET("anchor_detail")
    Call<AnchorDetails> getAnchorDetails(@Query("anchor_id") String id);

    @POST("follow_author")
    Call<FollowResponse> followAuthor(@Body FollowAuthorRequest followAuthorRequest);

    @POST("log_out")
    Call<LogoutResponse> doLogoutRequest(@Body Logout logout);

    @POST("author_list")
    Call<AuthorResponse> getAuthorList(@Body AuthorAnchorRequest authorAnchorRequest);

    /**
     * encoded = true sends map keys and values without further percent-encoding, so callers must
     * pre-encode them; Retrofit rejects a null map, key or value with an IllegalArgumentException
     * when the call is built.
     */
    @GET("databyauthor")
    Call<AuthorDetails> getAuthorDetails(@QueryMap(encoded = true) Map<String,String> map);

    /**
     * Same path as getAuthorDetails, but with fixed name and page queries and a response parsed as
     * an article list.
     */
    @GET("databyauthor")
    Call<AuthorArticleList> getAuthorStoryListData(@Query("name") String name, @Query("page") String page);

    /**
     * The absolute URL already carries a subcat query, and Retrofit appends page after it,
     * producing ...?subcat=kaun-ho-tum&page=2 for page "2".
     */
    @GET("https://feeds.example/appapi/lt/category/bherant?subcat=kaun-ho-tum")
    Call<NewsList> getQuizList(@Query("page") String page);

    /**
     * Here cpageno is a String, so a null value drops it, unlike the int pages elsewhere.
     */
    @GET("anchor_programm_list")
    Call<ProgramList> getAnchorProgramsList(@Query("anchor_id") String anchorId,@Query("type") String type, @Query("cpageno") String cpageno);

    /**
     * Same path as videolist but with no subcat or page, so the server's default first page is
     * returned.
     */
    @GET("category/videos")
    Call<VideoList> getFeaturedVideos();

    @POST("anchor_follow_list")
    Call<AnchorResponse> getFollowingAnchorsList(@Body AuthorAnchorRequest authorAnchorRequest);

    @POST("author_follow_list")
    Call<AuthorResponse> getFollowingAuthorsList(@Body AuthorAnchorRequest authorAnchorRequest);

    @POST("user_follow_topic_list")
    Call<TopicsResponse> getFollowingTopicsList(@Body UserFollowingTopicsRequest userFollowingTopicsRequest);

    @POST("get_the_user_follow_status")
    Call<UserFollowStatusResponse> getUserFollowingStatusList(@Body UserFollowStatusRequest userFollowStatusRequest);

    @GET("server_error_master")
    Call<ErrorList> getErrorList();

    /**
     * The response is kept as a raw JsonElement, so callers read the result fields directly.
     */
    @POST("follow_topic")
    Call<JsonElement> followTopic(@Body FollowTopicsRequest followTopicsRequest);

    @GET("config_update_status")
    Call<ConfigUpdate> getConfigUpdate();

    @GET("master_config")
    Call<MasterConfig> getMasterConfiguration();

    /**
     * Despite the set prefix the path is get_preference; the body carries the preference data.
     */
    @POST("get_preference")
    Call<PreferenceApiResponse> setPreference(@Body SetPreferenceRequest setPreferenceRequest);

    /**
     * Reuses the Logout body and LogoutResponse types to check a stored auth token.
     */
    @POST("authtoken_verification")
    Call<LogoutResponse> authTokenVerification(@Body Logout logout);

    /**
     * Same path as getChannelList, but parsed as a VideoList and paged with an int page that is
     * always sent.
     */
    @GET("watchnow")
    Call<VideoList> watchNowVideoList(@Query("page") int page);
}
