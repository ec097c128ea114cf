/*
 * Declares the app's REST endpoints as a Retrofit interface. RetroClient turns it into a working
 * client that joins each relative path to its root URL and decodes every JSON reply with Gson into
 * the declared response type. Account, cart, address, checkout and employee writes go out as POST
 * with a request object as the body. Reads, and a few deletes and toggles, are GET requests with
 * their ids and queries spliced into the path. Each method only builds a Call, so nothing reaches
 * the network until the caller runs execute or enqueue, and a given Call can run only once.
 */
package com.lorrizo.network;

import com.lorrizo.models.request.AddEmployeeReq;
import com.lorrizo.models.request.CopyOrderReq;
import com.lorrizo.models.request.FeedbackReq;
import com.lorrizo.models.request.ForgotPassReq;
import com.lorrizo.models.request.NotificationEnableReq;
import com.lorrizo.models.request.NotificationReq;
import com.lorrizo.models.request.ResetPassReq;
import com.lorrizo.models.request.UpdateEmpReq;
import com.lorrizo.models.request.address.AddAddressReq;
import com.lorrizo.models.request.address.UpdateAddressReq;
import com.lorrizo.models.request.checkout.CheckoutReq;
import com.lorrizo.models.request.checkout.OrderPlaceReq;
import com.lorrizo.models.request.checkout.PromoCodeReq;
import com.lorrizo.models.request.login.LoginReq;
import com.lorrizo.models.request.product.AddCartReq;
import com.lorrizo.models.request.product.RemoveFromCartReq;
import com.lorrizo.models.request.register.ClearCartReq;
import com.lorrizo.models.request.register.RegisterReq;
import com.lorrizo.models.request.register.SendOtpReq;
import com.lorrizo.models.response.BaseResponse;
import com.lorrizo.models.response.ContactUsResponse;
import com.lorrizo.models.response.EmployeeListRes;
import com.lorrizo.models.response.ForgotPassRes;
import com.lorrizo.models.response.NotificationCountRes;
import com.lorrizo.models.response.NotificationEnableRes;
import com.lorrizo.models.response.NotificationRes;
import com.lorrizo.models.response.OrderDetailRes;
import com.lorrizo.models.response.address.AddressListRes;
import com.lorrizo.models.response.address.CityListRes;
import com.lorrizo.models.response.address.CountryListRes;
import com.lorrizo.models.response.cart.CartListRes;
import com.lorrizo.models.response.category.CategoryListRes;
import com.lorrizo.models.response.checkout.CheckoutDetailRes;
import com.lorrizo.models.response.checkout.PromoCodeRes;
import com.lorrizo.models.response.order.OrderListRes;
import com.lorrizo.models.response.product.AddCartRes;
import com.lorrizo.models.response.product.ProductDetailRes;
import com.lorrizo.models.response.product.ProductListRes;
import com.lorrizo.models.response.register.RegisterRes;
import com.lorrizo.models.response.register.SendOTPRes;
import com.lorrizo.models.response.spotlight.HomeScreenRes;
import com.lorrizo.models.response.spotlight.SpotLightDetailRes;
import com.lorrizo.models.response.spotlight.SpotLightListRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Each method carries its own Headers annotation with the same Content-Type, so a new method that
 * leaves it out is sent without that header. Path strings have no leading slash, which makes
 * Retrofit resolve them under the base URL's last directory; signup, for example, becomes the root
 * URL followed by signup.
 */
public interface ApiService {

    /**
     * The RegisterReq object becomes the whole request body through the converter of the Retrofit
     * instance that created this interface, which is Gson in RetroClient. login also declares
     * RegisterRes, so sign-up and login replies are parsed into one shape.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("signup")
    Call<RegisterRes> register(@Body RegisterReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("sentOtp")
    Call<SendOTPRes> sendOTP(@Body SendOtpReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("login")
    Call<RegisterRes> login(@Body LoginReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("resetpass")
    Call<BaseResponse> resetPass(@Body ResetPassReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("forgotpass")
    Call<ForgotPassRes> forgotPass(@Body ForgotPassReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("ClearCart")
    Call<BaseResponse> clearCart(@Body ClearCartReq request);

    /**
     * The reply type differs from the request type here, so any enable or disable result the
     * server reports back is read from NotificationEnableRes rather than the plain BaseResponse.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("EnableDisablePushNotification")
    Call<NotificationEnableRes> enableDisableNotification(@Body NotificationEnableReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("updateEmployee")
    Call<BaseResponse> updateEmployee(@Body UpdateEmpReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("AddtoCart")
    Call<AddCartRes> addToCart(@Body AddCartReq request);


    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("updateAddress")
    Call<BaseResponse> updateAddress(@Body UpdateAddressReq request);


    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("addAddress")
    Call<BaseResponse> addAddress(@Body AddAddressReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("promocode")
    Call<PromoCodeRes> promoCode(@Body PromoCodeReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("checkoutDetails")
    Call<CheckoutDetailRes> checkoutDetail(@Body CheckoutReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("orderPlace")
    Call<BaseResponse> orderPlace(@Body OrderPlaceReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("copyOrder")
    Call<BaseResponse> copyOrder(@Body CopyOrderReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("sendFeedback")
    Call<BaseResponse> sendFeedback(@Body FeedbackReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("addEmployee")
    Call<BaseResponse> addEmployee(@Body AddEmployeeReq request);

    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("NotificationList")
    Call<NotificationRes> notificationList(@Body NotificationReq request);

    /**
     * DeleteCart replies with AddCartRes, the same type addToCart uses, so callers can read cart
     * additions and removals through one response class.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("DeleteCart")
    Call<AddCartRes> removeFromCart(@Body RemoveFromCartReq request);



    /**
     * The calls from here down send no body, so anything the server needs travels in the path. The
     * terms, privacy and maintenance texts all parse into the bare BaseResponse.
     */
    @GET("t&c")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> getCondition();

    @GET("privacyPolicy")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> getPolicy();

    @GET("maintenance_text")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> maintenance();

    /**
     * contactUs and deliveryInfo both GET the same contact path and differ only in the type Gson
     * fills. The same reply is read once as ContactUsResponse and once as BaseResponse, and Gson
     * by default skips JSON fields the target type does not declare.
     */
    @GET("contact")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ContactUsResponse> contactUs();

    @GET("contact")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> deliveryInfo();

    /**
     * The user id here is a String, while every other user id in this interface is an int.
     * Retrofit turns either into text before placing it in the path, so 42 and "42" give the same
     * URL.
     */
    @GET("NotificationCount/{userId}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<NotificationCountRes> getNotificationCount(@Path("userId") String userId);

    @GET("OneSpotlight/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<HomeScreenRes> homeScreenData(@Path("user_id") int user_id);

    @GET("ListSpotlight/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<SpotLightListRes> spotLightList(@Path("user_id") int user_id);

    /**
     * Retrofit URL-encodes path values unless they are marked encoded. A search for "red shoes"
     * therefore travels as red%20shoes, and a slash in the query becomes %2F instead of opening a
     * new path segment.
     */
    @GET("searchSpotLight/user_id/{user_id}/spotlight/{search_query}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<SpotLightListRes> searchSpotLight(@Path("user_id") int user_id, @Path("search_query") String search_query);

    @GET("SpotlightDetails/user_id/{user_id}/spotlight_id/{spotlight_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<SpotLightDetailRes> spotLightDetail(@Path("user_id") int user_id, @Path("spotlight_id") int spotlight_id);

    /**
     * The placeholder is named category_header_id, but it fills the category_id segment of the
     * URL. With category 7, user 3 and page 2, the path ends in category_id/7/user_id/3/page/2,
     * and the same page layout applies to productList.
     */
    @GET("spotlightCategoryProductlist/category_id/{category_header_id}/user_id/{user_id}/page/{page}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ProductListRes> spotlightCategoryProductlist(@Path("category_header_id") int category_header_id, @Path("user_id") int user_id, @Path("page") int page);

    @GET("categoryList/user_id/{user_id}/version/{version}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<CategoryListRes> categoryList(@Path("user_id") int user_id, @Path("version") int version);

    @GET("productList/category_id/{category_id}/user_id/{user_id}/page/{page}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ProductListRes> productList(@Path("category_id") int category_id, @Path("user_id") int user_id, @Path("page") int page);

    /**
     * encrypted_id is a String and goes into the path after URL encoding, alongside the numeric
     * product and user ids; all three segments are required, because Retrofit rejects a null path
     * value.
     */
    @GET("productDetails/product_id/{product_id}/user_id/{user_id}/encrypted_id/{encrypted_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ProductDetailRes> productDetail(@Path("product_id") int product_id, @Path("user_id") int user_id, @Path("encrypted_id") String encrypted_id);

    @GET("cartDetails/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<CartListRes> cartList(@Path("user_id") int user_id);

    @GET("orderList/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<OrderListRes> orderList(@Path("user_id") int user_id);

    @GET("orderDetails/user_id/{user_id}/order_id/{order_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<OrderDetailRes> orderDetail(@Path("user_id") int user_id, @Path("order_id") int order_id);

    @GET("searchProduct/user_id/{user_id}/product/{search_query}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ProductListRes> searchProduct(@Path("user_id") int user_id, @Path("search_query") String search_query);

    /**
     * Deleting an address goes out as a GET with both ids in the path and returns only
     * BaseResponse, the same pattern deleteEmployee follows below.
     */
    @GET("DeleteAddress/user_id/{user_id}/address_id/{address_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> deleteAddress(@Path("user_id") int user_id, @Path("address_id") int address_id);

    /**
     * status is placed unchanged as the last path segment; the client does no range check on it
     * before sending.
     */
    @GET("addToFavourite/user_id/{user_id}/product_id/{product_id}/status/{status}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> addToFav(@Path("user_id") int user_id, @Path("product_id") int product_id, @Path("status") int status);

    @GET("favouriteList/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<ProductListRes> favList(@Path("user_id") int user_id);

    @GET("userAddress/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<AddressListRes> addressList(@Path("user_id") int user_id);

    @GET("countryList")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<CountryListRes> countryList();

    @GET("CityList/country_id/{country_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<CityListRes> cityList(@Path("country_id") int country_id);

    @GET("listEmployee/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<EmployeeListRes> empList(@Path("user_id") int user_id);

    @GET("deleteEmployee/user_id/{user_id}/emp_id/{emp_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> deleteEmployee(@Path("user_id") int user_id, @Path("emp_id") int emp_id);

    /**
     * The names inside Path must match the braces in the URL, not the Java parameter names, so
     * user_id fills {userId} and notification_id fills {notiId}. A mismatch makes Retrofit throw
     * when the method is first called.
     */
    @GET("ClearNotification/User_ID/{userId}/Notification_ID/{notiId}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> clearNotification(@Path("userId") int user_id, @Path("notiId") int notification_id);

    /**
     * Only the user id reaches the server; this call changes no local state of its own.
     */
    @GET("logout/user_id/{user_id}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Call<BaseResponse> logout(@Path("user_id") int user_id);
}
