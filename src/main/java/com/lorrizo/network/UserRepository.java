/*
 * Wraps each server endpoint in a method that builds a Retrofit call through RetroClient, logs its
 * URL and payload, enqueues it, and reports the result to an OnAPIListener under a fixed request
 * code. The codes run from 1 to 47, with exactly one method per code. Every method first stores
 * its listener in the shared mListener field, and the callbacks read that field only when the
 * response arrives, so the listener passed most recently receives every callback that fires
 * afterwards. Each call gets an OkHttpClient from getHttpClient, whose interceptor adds an
 * Authorization header taken from SessionManager through the Context given to the constructor.
 * Every method except sendOTP, register and login routes a 401 status to onUnAuthorized instead of
 * the response callbacks.
 */
package com.lorrizo.network;

import android.content.Context;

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
import com.lorrizo.utils.DateTimeHelper;
import com.lorrizo.utils.LogManager;
import com.lorrizo.utils.SessionManager;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides the Context, the only state is the last listener passed in. getHttpClient builds a new
 * HTTP client for each request method call, and nothing is cached between requests.
 */
public class UserRepository {

    /**
     * Every public request method overwrites this field before it enqueues, and the callbacks
     * dereference it when they fire. Suppose cartList is called with listener A and addressList
     * with listener B before the cart reply arrives. Both replies, codes 9 and 14, then reach B. A
     * listener can tell replies apart only by requestCode.
     */
    private OnAPIListener mListener;

    /**
     * For each request, exactly one of these four methods is called. requestCode names the
     * repository method that started the request, which matters because several methods share a
     * response type.
     */
    public interface OnAPIListener {
        /**
         * Reached only when Retrofit produced a non-null body, which means a 2xx status with
         * content. The body arrives typed as BaseResponse, so every response class here must
         * extend it, and receivers cast it by requestCode, for example to CartListRes for 9.
         */
        void onResponse(int requestCode, BaseResponse response, int code);

        /**
         * Retrofit leaves body() null for any non-2xx status and for 204 or 205. A 500 from
         * orderList therefore arrives as onResponseNull(10, 500). The error body is not passed on,
         * so only the status code is available.
         */
        void onResponseNull(int requestCode,int code);

        /**
         * Receives only a string form of the Throwable, never the Throwable itself. A listener
         * cannot tell a timeout from a parse error by type, only by the text.
         */
        void onFailure(int requestCode, String errorResponse);

        /**
         * Has no request code, so the receiver cannot tell which request was rejected; it learns
         * only that some request other than sendOTP, register or login got 401.
         */
        void onUnAuthorized();
    }


    /**
     * Used only by the Authorization interceptor in getHttpClient, which looks up SessionManager
     * with it each time a request is sent.
     */
    private Context context;
    /**
     * Makes no request and takes no listener; the listener is supplied with each call instead.
     */
    public UserRepository(Context context){
        this.context=context;
    }

    /**
     * Request code 1. There is no 401 branch here, so an unauthorized reply reaches onResponse or
     * onResponseNull with code 401 like any other status. The Authorization header is still added,
     * with whatever SessionManager holds when the request goes out.
     */
    public void sendOTP(OnAPIListener onAPIListener, SendOtpReq req) {
        mListener = onAPIListener;
        // getHttpClient runs here, so each call builds a fresh OkHttpClient with the timeouts and
        // header interceptor. The ApiService method only creates the Call object; nothing is sent
        // until enqueue.
        Call<SendOTPRes> call = RetroClient.getApiService(getHttpClient()).sendOTP(req);
        // call.request() creates the outgoing request so its URL can be logged before sending. The
        // Authorization header is not on this request object, because the interceptor adds it only
        // when the call executes.
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        // The request object is concatenated into the log, so what appears depends entirely on
        // SendOtpReq's toString.
        LogManager.e("URL data: ", "Sent Data: " + req);

        // enqueue returns at once. Later, exactly one of onResponse or onFailure below runs for
        // this call.
        call.enqueue(new Callback<SendOTPRes>() {
            @Override
            public void onResponse(Call<SendOTPRes> call, Response<SendOTPRes> response) {
                // A status such as 400 leaves body() null in Retrofit, so it ends up as
                // onResponseNull(1, 400) rather than onResponse.
                if (response.body() != null) {
                    mListener.onResponse(1, response.body(), response.code());
                } else {
                    mListener.onResponseNull( 1, response.code());
                }
            }

            @Override
            public void onFailure(Call<SendOTPRes> call, Throwable t) {
                // Covers connection errors, the 30 second timeouts set in getHttpClient, and
                // failures converting the reply into SendOTPRes. Only t.toString(), the class name
                // plus message, is forwarded.
                mListener.onFailure(1, t.toString());
            }
        });
    }

    /**
     * Request code 2, answered with RegisterRes. Like sendOTP, it has no 401 branch, so an
     * unauthorized status goes through the body check.
     */
    public void register(OnAPIListener onAPIListener, RegisterReq req) {
        mListener = onAPIListener;
        Call<RegisterRes> call = RetroClient.getApiService(getHttpClient()).register(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<RegisterRes>() {
            @Override
            public void onResponse(Call<RegisterRes> call, Response<RegisterRes> response) {
                // Logged before the body check, so the status is recorded for success and error
                // replies alike.
                LogManager.d("RegisterRes", "RegisterRes Code:" + response.code());
                if (response.body() != null) {
                    // login also answers with RegisterRes, so the request code, 2 here and 3
                    // there, is the only way a listener can tell a registration reply from a login
                    // reply.
                    mListener.onResponse(2, response.body(), response.code());
                } else {
                    mListener.onResponseNull( 2, response.code());
                }
            }

            @Override
            public void onFailure(Call<RegisterRes> call, Throwable t) {
                mListener.onFailure(2, t.toString());
            }
        });
    }

    /**
     * Request code 3. It shares RegisterRes with register and also lacks a 401 branch, so a
     * rejected login arrives as onResponseNull(3, 401) rather than onUnAuthorized.
     */
    public void login(OnAPIListener onAPIListener, LoginReq req) {
        mListener = onAPIListener;
        Call<RegisterRes> call = RetroClient.getApiService(getHttpClient()).login(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<RegisterRes>() {
            @Override
            public void onResponse(Call<RegisterRes> call, Response<RegisterRes> response) {
                // The tag reads RegisterRes here because login uses the same response type as
                // register.
                LogManager.d("RegisterRes", "RegisterRes Code:" + response.code());
                if (response.body() != null) {
                    // A listener that handles codes 2 and 3 in one branch gets the same type for
                    // both but cannot merge them blindly, because it must still know which action
                    // succeeded.
                    mListener.onResponse(3, response.body(), response.code());
                } else {
                    mListener.onResponseNull( 3, response.code());
                }
            }

            @Override
            public void onFailure(Call<RegisterRes> call, Throwable t) {
                mListener.onFailure(3, t.toString());
            }
        });
    }

    /**
     * Request code 4. Arguments go in the order (userId, version), unlike productList, which
     * starts with categoryId. Both are int, so swapping them still compiles.
     */
    public void categoryList(OnAPIListener onAPIListener, int userId,int version) {
        // Only userId appears in the Sent Data log line below; version is sent to the service but
        // not logged.
        mListener = onAPIListener;
        Call<CategoryListRes> call = RetroClient.getApiService(getHttpClient()).categoryList(userId,version);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<CategoryListRes>() {
            @Override
            public void onResponse(Call<CategoryListRes> call, Response<CategoryListRes> response) {
                // 401 is tested before the body. An unauthorized reply therefore never reaches
                // onResponse or onResponseNull, even if it carries a parseable body, and every
                // other status falls through to the body check.
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // A 200 with a parsed CategoryListRes lands here as onResponse(4, body,
                        // 200).
                        mListener.onResponse(4, response.body(), response.code());
                    } else {
                        mListener.onResponseNull(4, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<CategoryListRes> call, Throwable t) {
                // A read that waits longer than the 30 second read timeout ends here as
                // onFailure(4, ...) with the timeout exception's text.
                mListener.onFailure(4, t.toString());
            }
        });
    }

    /**
     * Request code 5. The order is (categoryId, userId, pageNo). All three are int, so the
     * compiler will not catch a swap.
     */
    public void productList(OnAPIListener onAPIListener,int categoryId, int userId,int pageNo) {
        // pageNo is passed to the service unchanged. The repository keeps no page counter, so the
        // caller decides which page to ask for next. The log line shows only userId, not
        // categoryId or pageNo.
        mListener = onAPIListener;
        Call<ProductListRes> call = RetroClient.getApiService(getHttpClient()).productList(categoryId,userId, pageNo);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<ProductListRes>() {
            @Override
            public void onResponse(Call<ProductListRes> call, Response<ProductListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // ProductListRes also comes back from spotLightProductList (46),
                        // searchProduct (20) and favList (27). Listeners must branch on code 5 to
                        // know that this reply came from productList.
                        mListener.onResponse(5, response.body(), response.code());
                    } else {
                        mListener.onResponseNull(5, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductListRes> call, Throwable t) {
                mListener.onFailure(5, t.toString());
            }
        });
    }

    /**
     * Request code 46. It has the same argument layout and response type as productList, but the
     * first argument goes to spotlightCategoryProductlist, and results carry code 46 instead of 5.
     * Only userId is logged.
     */
    public void spotLightProductList(OnAPIListener onAPIListener,int categoryHeaderId, int userId,int pageNo) {
        mListener = onAPIListener;
        Call<ProductListRes> call = RetroClient.getApiService(getHttpClient()).spotlightCategoryProductlist(categoryHeaderId,userId, pageNo);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<ProductListRes>() {
            @Override
            public void onResponse(Call<ProductListRes> call, Response<ProductListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // Code 46 is far from productList's 5 even though the two share a response
                        // type, so a listener that groups product lists must list both codes
                        // explicitly.
                        mListener.onResponse(46, response.body(), response.code());
                    } else {
                        mListener.onResponseNull(46, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductListRes> call, Throwable t) {
                mListener.onFailure(46, t.toString());
            }
        });
    }

    /**
     * Request code 6, answered with AddCartRes, the same type removeFromCart returns under code 7.
     */
    public void addToCart(OnAPIListener onAPIListener, AddCartReq req) {
        mListener = onAPIListener;
        Call<AddCartRes> call = RetroClient.getApiService(getHttpClient()).addToCart(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<AddCartRes>() {
            @Override
            public void onResponse(Call<AddCartRes> call, Response<AddCartRes> response) {
                // Session expiry during add-to-cart goes to onUnAuthorized, so the listener never
                // gets a code 6 callback for that attempt.
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // The body passed on is the AddCartRes itself. Whether the item was
                        // actually added is up to its fields; the HTTP status alone only says the
                        // reply parsed.
                        mListener.onResponse(6, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 6, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCartRes> call, Throwable t) {
                mListener.onFailure(6, t.toString());
            }
        });
    }

    /**
     * Request code 8; 7 belongs to removeFromCart. encryptedId is passed to the service
     * unchanged, and only userId is logged.
     */
    public void productDetail(OnAPIListener onAPIListener,int productId, int userId,String encryptedId) {
        // productId, userId and encryptedId reach the service in that order. The logged value is
        // userId alone, so productId and encryptedId do not appear in the log line.
        mListener = onAPIListener;
        Call<ProductDetailRes> call = RetroClient.getApiService(getHttpClient()).productDetail(productId,userId,encryptedId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<ProductDetailRes>() {
            @Override
            public void onResponse(Call<ProductDetailRes> call, Response<ProductDetailRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // ProductDetailRes is returned by no other method in this class, so code 8
                        // maps to exactly one response type.
                        mListener.onResponse(8, response.body(), response.code());
                    } else {
                        mListener.onResponseNull(8, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductDetailRes> call, Throwable t) {
                mListener.onFailure(8, t.toString());
            }
        });
    }

    /**
     * Request code 9. It sends only userId.
     */
    public void cartList(OnAPIListener onAPIListener,int userId) {
        mListener = onAPIListener;
        Call<CartListRes> call = RetroClient.getApiService(getHttpClient()).cartList(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<CartListRes>() {
            @Override
            public void onResponse(Call<CartListRes> call, Response<CartListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // A parsed cart reply, even one whose list is empty, still comes through
                        // onResponse. Only a null body, such as a 204 or an error status, switches
                        // to onResponseNull.
                        mListener.onResponse(9, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 9, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<CartListRes> call, Throwable t) {
                mListener.onFailure(9, t.toString());
            }
        });
    }

    /**
     * Request code 7, even though the method appears after cartList's 9. Codes in this class
     * follow no order, so every use must be checked before a new number is picked; 48 is the next
     * unused value. It returns AddCartRes like addToCart.
     */
    public void removeFromCart(OnAPIListener onAPIListener, RemoveFromCartReq req) {
        mListener = onAPIListener;
        Call<AddCartRes> call = RetroClient.getApiService(getHttpClient()).removeFromCart(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<AddCartRes>() {
            @Override
            public void onResponse(Call<AddCartRes> call, Response<AddCartRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // A listener handling both 6 and 7 receives the same AddCartRes type and
                        // must use the code to know whether the item was added or removed.
                        mListener.onResponse(7, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 7, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddCartRes> call, Throwable t) {
                mListener.onFailure(7, t.toString());
            }
        });
    }

    /**
     * Request code 10, sending only userId.
     */
    public void orderList(OnAPIListener onAPIListener,int userId) {
        mListener = onAPIListener;
        Call<OrderListRes> call = RetroClient.getApiService(getHttpClient()).orderList(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<OrderListRes>() {
            @Override
            public void onResponse(Call<OrderListRes> call, Response<OrderListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(10, response.body(), response.code());
                    } else {
                        mListener.onResponseNull(10, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderListRes> call, Throwable t) {
                // Unlike most methods, this one forwards the Throwable's cause when there is one,
                // so for a wrapped exception the listener sees the inner exception's text. When
                // getCause() is null, it falls back to t.toString(), just as the other methods do.
                mListener.onFailure(10, t.getCause() != null ? t.getCause().toString() : t.toString());
            }
        });
    }

    /**
     * Request code 45. The reply is a plain BaseResponse, and failures use the same cause-first
     * message as orderList.
     */
    public void copyOrder(OnAPIListener onAPIListener, CopyOrderReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).copyOrder(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // Since the type is the bare BaseResponse, a listener gets no
                        // copy-specific fields and must rely on whatever BaseResponse itself
                        // carries.
                        mListener.onResponse(45, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 45, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // For a failure with no cause, the message is identical to the one other methods
                // produce, so text comparisons across codes still line up.
                mListener.onFailure(45, t.getCause() != null ? t.getCause().toString() : t.toString());
            }
        });
    }

    /**
     * Request code 11, sending only userId.
     */
    public void homeScreenData(OnAPIListener onAPIListener,int userId) {
        mListener = onAPIListener;
        Call<HomeScreenRes> call = RetroClient.getApiService(getHttpClient()).homeScreenData(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<HomeScreenRes>() {
            @Override
            public void onResponse(Call<HomeScreenRes> call, Response<HomeScreenRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // HomeScreenRes is not shared with any other method, so code 11 alone
                        // identifies the type to cast to.
                        mListener.onResponse(11, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 11, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeScreenRes> call, Throwable t) {
                mListener.onFailure(11, t.toString());
            }
        });
    }

    /**
     * Request code 12. searchSpotlight (24) returns the same SpotLightListRes, so the code
     * separates a full listing from a search result.
     */
    public void spotLightList(OnAPIListener onAPIListener,int userId) {
        mListener = onAPIListener;
        Call<SpotLightListRes> call = RetroClient.getApiService(getHttpClient()).spotLightList(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<SpotLightListRes>() {
            @Override
            public void onResponse(Call<SpotLightListRes> call, Response<SpotLightListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(12, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 12, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<SpotLightListRes> call, Throwable t) {
                mListener.onFailure(12, t.toString());
            }
        });
    }

    /**
     * Request code 13. The arguments go to the service as (userId, id), both int, so swapping them
     * still compiles. Only userId is logged.
     */
    public void spotLightDetail(OnAPIListener onAPIListener,int userId,int id) {
        mListener = onAPIListener;
        Call<SpotLightDetailRes> call = RetroClient.getApiService(getHttpClient()).spotLightDetail(userId,id);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<SpotLightDetailRes>() {
            @Override
            public void onResponse(Call<SpotLightDetailRes> call, Response<SpotLightDetailRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(13, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 13, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<SpotLightDetailRes> call, Throwable t) {
                mListener.onFailure(13, t.toString());
            }
        });
    }

    /**
     * Request code 14, sending only userId.
     */
    public void addressList(OnAPIListener onAPIListener,int userId) {
        mListener = onAPIListener;
        Call<AddressListRes> call = RetroClient.getApiService(getHttpClient()).addressList(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<AddressListRes>() {
            @Override
            public void onResponse(Call<AddressListRes> call, Response<AddressListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // An address list reply arrives as AddressListRes under 14. The add,
                        // update and delete calls that follow return plain BaseResponse, so a
                        // listener refreshing the list after them must start a new addressList
                        // call itself.
                        mListener.onResponse(14, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 14, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressListRes> call, Throwable t) {
                mListener.onFailure(14, t.toString());
            }
        });
    }

    /**
     * Request code 15. The request is logged through an explicit toString() call, which yields the
     * same text as the concatenation used elsewhere.
     */
    public void addAddress(OnAPIListener onAPIListener, AddAddressReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).addAddress(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req.toString());

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(15, response.body(), response.code());
                    } else {
                        mListener.onResponseNull(15, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mListener.onFailure(15, t.toString());
            }
        });
    }

    /**
     * Request code 16. It takes no arguments, so the Sent Data log line shows only its label.
     */
    public void listCountry(OnAPIListener onAPIListener) {
        mListener = onAPIListener;
        Call<CountryListRes> call = RetroClient.getApiService(getHttpClient()).countryList();
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " );

        call.enqueue(new Callback<CountryListRes>() {
            @Override
            public void onResponse(Call<CountryListRes> call, Response<CountryListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // CountryListRes is returned only here; cityList uses a separate type.
                        mListener.onResponse(16, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 16, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<CountryListRes> call, Throwable t) {
                mListener.onFailure(16, t.toString());
            }
        });
    }

    /**
     * Request code 17. countryId is the only value sent, and it is also the value logged.
     */
    public void cityList(OnAPIListener onAPIListener,int countryId) {
        mListener = onAPIListener;
        Call<CityListRes> call = RetroClient.getApiService(getHttpClient()).cityList(countryId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + countryId);

        call.enqueue(new Callback<CityListRes>() {
            @Override
            public void onResponse(Call<CityListRes> call, Response<CityListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(17, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 17, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<CityListRes> call, Throwable t) {
                mListener.onFailure(17, t.toString());
            }
        });
    }

    /**
     * Request code 18. The reply is BaseResponse, the same type addAddress returns under 15, so
     * code 18 is what tells an update apart from an add.
     */
    public void updateAddress(OnAPIListener onAPIListener, UpdateAddressReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).updateAddress(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req.toString());

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(18, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 18, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mListener.onFailure(18, t.toString());
            }
        });
    }

    /**
     * Request code 19. The service receives (userId, addressId) in that order, both int, while the
     * log line shows only addressId.
     */
    public void deleteAddress(OnAPIListener onAPIListener, int userId,int addressId) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).deleteAddress(userId,addressId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + addressId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // The outcome is a plain BaseResponse. Apart from the code, nothing
                        // distinguishes it from the add (15) or update (18) replies.
                        mListener.onResponse(19, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 19, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mListener.onFailure(19, t.toString());
            }
        });
    }

    /**
     * Request code 20. query is passed through unchanged: the repository does no trimming or
     * emptiness check, so an empty string is sent as it is. The query text, not userId, is what
     * gets logged.
     */
    public void searchProduct(OnAPIListener onAPIListener, int userId,String query) {
        mListener = onAPIListener;
        Call<ProductListRes> call = RetroClient.getApiService(getHttpClient()).searchProduct(userId,query);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + query);

        call.enqueue(new Callback<ProductListRes>() {
            @Override
            public void onResponse(Call<ProductListRes> call, Response<ProductListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(20, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 20, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductListRes> call, Throwable t) {
                mListener.onFailure(20, t.toString());
            }
        });
    }

    /**
     * Request code 21. The reply is CheckoutDetailRes, returned only by this method.
     */
    public void checkOutDetail(OnAPIListener onAPIListener, CheckoutReq req) {
        mListener = onAPIListener;
        Call<CheckoutDetailRes> call = RetroClient.getApiService(getHttpClient()).checkoutDetail(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<CheckoutDetailRes>() {
            @Override
            public void onResponse(Call<CheckoutDetailRes> call, Response<CheckoutDetailRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(21, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 21, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckoutDetailRes> call, Throwable t) {
                mListener.onFailure(21, t.toString());
            }
        });
    }

    /**
     * Request code 22, answered with PromoCodeRes. A rejected code that still comes back with
     * status 200 and a body is delivered through onResponse, so the listener must read the body to
     * see the outcome.
     */
    public void promoCode(OnAPIListener onAPIListener, PromoCodeReq req) {
        mListener = onAPIListener;
        Call<PromoCodeRes> call = RetroClient.getApiService(getHttpClient()).promoCode(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<PromoCodeRes>() {
            @Override
            public void onResponse(Call<PromoCodeRes> call, Response<PromoCodeRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(22, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 22, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<PromoCodeRes> call, Throwable t) {
                mListener.onFailure(22, t.toString());
            }
        });
    }

    /**
     * Request code 23, answered with a plain BaseResponse. Each call enqueues its own request,
     * independent of any earlier one still waiting for a reply.
     */
    public void orderPlace(OnAPIListener onAPIListener, OrderPlaceReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).orderPlace(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(23, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 23, response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                mListener.onFailure(23, t.toString());
            }
        });
    }

    /**
     * Request code 24, sharing SpotLightListRes with spotLightList (12). query is sent unchanged
     * and is the value logged.
     */
    public void searchSpotlight(OnAPIListener onAPIListener, int userId,String query) {
        mListener = onAPIListener;
        Call<SpotLightListRes> call = RetroClient.getApiService(getHttpClient()).searchSpotLight(userId,query);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + query);

        call.enqueue(new Callback<SpotLightListRes>() {
            @Override
            public void onResponse(Call<SpotLightListRes> call, Response<SpotLightListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(24, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 24, response.code());
                        // From this method on, a null body also logs the status under the
                        // userRespo tag, and onFailure logs the Throwable first. The listener
                        // calls themselves are the same as in the earlier methods.
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<SpotLightListRes> call, Throwable t) {
                // Logged before the listener is called, so the message is written even if the
                // listener throws.
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(24, t.toString());
            }
        });
    }

    /**
     * Request code 25, sending userId. A 401 still goes to onUnAuthorized rather than to code 25,
     * so a logout attempt with an already rejected key produces no code 25 callback.
     */
    public void logout(OnAPIListener onAPIListener, int userId) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).logout(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(25, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 25, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(25, t.toString());
            }
        });
    }

    /**
     * Request code 26. userId, productId and action reach the service in that order, all int, so a
     * swap compiles. Only userId is logged.
     */
    public void addToFav(OnAPIListener onAPIListener, int userId,int productId,int action) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).addToFav(userId,productId,action);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(26, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 26, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(26, t.toString());
            }
        });
    }

    /**
     * Request code 27. It returns ProductListRes like productList, spotLightProductList and
     * searchProduct, so listeners sharing a product-list screen must check for 27 explicitly.
     */
    public void favList(OnAPIListener onAPIListener, int userId) {
        mListener = onAPIListener;
        Call<ProductListRes> call = RetroClient.getApiService(getHttpClient()).favList(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<ProductListRes>() {
            @Override
            public void onResponse(Call<ProductListRes> call, Response<ProductListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(27, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 27, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductListRes> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(27, t.toString());
            }
        });
    }

    /**
     * Request code 41. Unlike the other methods, it builds its request object itself, from userId
     * and the current time, instead of taking one from the caller.
     */
    public void notificationList(OnAPIListener onAPIListener, int userId) {
        mListener = onAPIListener;
        // The service is stored in a local variable because the call is created a few lines later,
        // after the timestamp is prepared.
        ApiService apiService = RetroClient.getApiService(getHttpClient());

        // The time is taken when this method runs, not when the request is sent or answered, so a
        // slow network does not shift it.
        Date currentDate = new Date();
        // The pattern uses HH, a 24-hour clock, so a quarter past two in the afternoon is written
        // as 14:15:00 in the time part, followed by seconds.
        String formattedDate = DateTimeHelper.convertFormat(currentDate, "yyyy-MM-dd HH:mm:ss");

        LogManager.e("TAG", "currentDateTime: " + formattedDate);
        // The timestamp goes inside NotificationReq together with userId. The log line after it
        // shows only userId, and the earlier TAG line shows the timestamp.
        Call<NotificationRes> call = apiService.notificationList(new NotificationReq(userId, formattedDate));
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<NotificationRes>() {
            @Override
            public void onResponse(Call<NotificationRes> call, Response<NotificationRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(41, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 41, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationRes> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(41, t.toString());
            }
        });
    }

    /**
     * Request code 42. The service receives (userId, notificationId), while the log line shows
     * only userId.
     */
    public void clearNotification(OnAPIListener onAPIListener, int userId,int notificationId) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).clearNotification(userId,notificationId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(42, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 42, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(42, t.toString());
            }
        });
    }

    /**
     * Request code 43. The caller's status is wrapped in a NotificationEnableReq; no userId is
     * added to that object here.
     */
    public void enableDisableNotification(OnAPIListener onAPIListener, int status) {
        mListener = onAPIListener;
        Call<NotificationEnableRes> call = RetroClient.getApiService(getHttpClient()).enableDisableNotification(new NotificationEnableReq(status));
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + status);

        call.enqueue(new Callback<NotificationEnableRes>() {
            @Override
            public void onResponse(Call<NotificationEnableRes> call, Response<NotificationEnableRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // NotificationEnableRes is returned only by this method, so code 43
                        // identifies it without ambiguity.
                        mListener.onResponse(43, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 43, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationEnableRes> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(43, t.toString());
            }
        });
    }

    /**
     * Request code 28, answered with a plain BaseResponse. The caller's AddEmployeeReq is sent as
     * it is and logged through its toString.
     */
    public void addEmployee(OnAPIListener onAPIListener, AddEmployeeReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).addEmployee(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(28, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 28, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(28, t.toString());
            }
        });
    }

    /**
     * Request code 29, sending only userId. EmployeeListRes is returned by no other method in this
     * class.
     */
    public void empList(OnAPIListener onAPIListener, int userId) {
        mListener = onAPIListener;
        Call<EmployeeListRes> call = RetroClient.getApiService(getHttpClient()).empList(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + userId);

        call.enqueue(new Callback<EmployeeListRes>() {
            @Override
            public void onResponse(Call<EmployeeListRes> call, Response<EmployeeListRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(29, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 29, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<EmployeeListRes> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(29, t.toString());
            }
        });
    }

    /**
     * Request code 30. The reply is BaseResponse, the same type as add (28) and delete (31), so
     * only the code tells which employee action finished.
     */
    public void updateEmployee(OnAPIListener onAPIListener, UpdateEmpReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).updateEmployee(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(30, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 30, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(30, t.toString());
            }
        });
    }

    /**
     * Request code 31. The service receives (userId, empId) in that order, both int. The log line
     * shows empId, not userId.
     */
    public void deleteEmployee(OnAPIListener onAPIListener, int userId, int empId) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).deleteEmployee(userId,empId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + empId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(31, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 31, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(31, t.toString());
            }
        });
    }

    /**
     * Request code 32. Unlike sendOTP, register and login, this method has the 401 branch, so an
     * unauthorized reply goes to onUnAuthorized rather than to code 32.
     */
    public void forgotPass(OnAPIListener onAPIListener, ForgotPassReq req) {
        mListener = onAPIListener;
        Call<ForgotPassRes> call = RetroClient.getApiService(getHttpClient()).forgotPass(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<ForgotPassRes>() {
            @Override
            public void onResponse(Call<ForgotPassRes> call, Response<ForgotPassRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // ForgotPassRes is returned only here, while resetPass (33) answers with a
                        // plain BaseResponse.
                        mListener.onResponse(32, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 32, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgotPassRes> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(32, t.toString());
            }
        });
    }

    /**
     * Request code 47, currently the highest in use. The ClearCartReq supplied by the caller is
     * sent unchanged.
     */
    public void clearCart(OnAPIListener onAPIListener, ClearCartReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).clearCart(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // A successful clear arrives as a bare BaseResponse under 47. A cart
                        // screen needs a new cartList call (9) to show the emptied list.
                        mListener.onResponse(47, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 47, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(47, t.toString());
            }
        });
    }

    /**
     * Request code 33, answered with a plain BaseResponse.
     */
    public void resetPass(OnAPIListener onAPIListener, ResetPassReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).resetPass(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(33, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 33, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(33, t.toString());
            }
        });
    }

    /**
     * Request code 34. The service receives (userId, orderId), both int, and only orderId is
     * logged.
     */
    public void orderDetail(OnAPIListener onAPIListener, int userId,int orderId) {
        mListener = onAPIListener;
        Call<OrderDetailRes> call = RetroClient.getApiService(getHttpClient()).orderDetail(userId,orderId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + orderId);

        call.enqueue(new Callback<OrderDetailRes>() {
            @Override
            public void onResponse(Call<OrderDetailRes> call, Response<OrderDetailRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // OrderDetailRes belongs only to this method, unlike orderList's
                        // OrderListRes under 10.
                        mListener.onResponse(34, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 34, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailRes> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(34, t.toString());
            }
        });
    }
    /**
     * Request code 36. It takes no arguments, so the Sent Data line is just the label. Codes 35
     * and 36 are assigned in the opposite order to the methods' positions here.
     */
    public void getCondition(OnAPIListener onAPIListener) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).getCondition();
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: ");

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(36, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 36, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(36, t.toString());
            }
        });
    }

    /**
     * Request code 35. The feedback request is sent unchanged and logged through an explicit
     * toString() call.
     */
    public void sendFeedback(OnAPIListener onAPIListener, FeedbackReq req) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).sendFeedback(req);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: " + req.toString());

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(35, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 35, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(35, t.toString());
            }
        });
    }

    /**
     * Request code 37. It calls the service's maintenance method, sends no arguments, and gets a
     * plain BaseResponse.
     */
    public void getMaintenance(OnAPIListener onAPIListener) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).maintenance();
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: ");

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        // The reply uses the same bare BaseResponse type as the condition (36),
                        // delivery (39) and policy (40) calls, so the code alone says which text
                        // was fetched.
                        mListener.onResponse(37, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 37, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(37, t.toString());
            }
        });
    }

    /**
     * Request code 38, the only method here answered with ContactUsResponse. It takes no
     * arguments.
     */
    public void contactUs(OnAPIListener onAPIListener) {
        mListener = onAPIListener;
        Call<ContactUsResponse> call = RetroClient.getApiService(getHttpClient()).contactUs();
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: ");

        call.enqueue(new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(38, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 38, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(38, t.toString());
            }
        });
    }

    /**
     * Request code 39. It takes no arguments and gets a plain BaseResponse.
     */
    public void deliveryInfo(OnAPIListener onAPIListener) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).deliveryInfo();
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: ");

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(39, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 39, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(39, t.toString());
            }
        });
    }

    /**
     * Request code 40. It takes no arguments and gets a plain BaseResponse.
     */
    public void getPolicy(OnAPIListener onAPIListener) {
        mListener = onAPIListener;
        Call<BaseResponse> call = RetroClient.getApiService(getHttpClient()).getPolicy();
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: ");

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(40, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 40, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(40, t.toString());
            }
        });
    }

    /**
     * Request code 44. This is the only method whose userId is a String rather than an int, and it
     * is passed to the service as given. The Sent Data line logs nothing after its label.
     */
    public void getNotificationCount(OnAPIListener onAPIListener,String userId) {
        mListener = onAPIListener;
        Call<NotificationCountRes> call = RetroClient.getApiService(getHttpClient()).getNotificationCount(userId);
        LogManager.e("URL data: ", "Url: " + call.request().url().toString());
        LogManager.e("URL data: ", "Sent Data: ");

        call.enqueue(new Callback<NotificationCountRes>() {
            @Override
            public void onResponse(Call<NotificationCountRes> call, Response<NotificationCountRes> response) {
                if (response.code() == 401) {
                    mListener.onUnAuthorized();
                } else {
                    if (response.body() != null) {
                        mListener.onResponse(44, response.body(), response.code());
                    } else {
                        mListener.onResponseNull( 44, response.code());
                        LogManager.e("userRespo",""+response.code());
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationCountRes> call, Throwable t) {
                LogManager.e("userRespo",""+t.toString());
                mListener.onFailure(44, t.toString());
            }
        });
    }

    /**
     * Called once by every request method, so each request gets its own client. Connect, read and
     * write timeouts are 30 seconds each; a phase that exceeds its limit surfaces through
     * onFailure.
     */
    private OkHttpClient getHttpClient() {
        // add the authorization token in the header before it hits the server...
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At NONE this interceptor passes requests through without logging. It is added before the
        // Authorization interceptor, so at a higher level it would log requests without that
        // header.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // newBuilder on a fresh OkHttpClient starts from default settings, and the calls below
        // change only the timeouts and the interceptor list.
        OkHttpClient okClient = new OkHttpClient().newBuilder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // This runs when the request actually executes, so getApiKey is read fresh
                        // each time, and a key stored after login applies to every later request
                        // from the same repository.
                        Request request = chain.request();
                        // header replaces any Authorization value already on the request instead
                        // of adding a second one, so this value always wins over one declared on
                        // an ApiService method.
                        Request.Builder builder = request.newBuilder()
                                .header("Authorization", SessionManager.getInstance(context).getApiKey());
                        // The response is returned unchanged. A 401 is not handled here but in
                        // each method's onResponse, where it becomes onUnAuthorized for all
                        // methods except sendOTP, register and login.
                        okhttp3.Response response = chain.proceed(builder.build());
                        return response;
                    }
                })
                .build();
        return okClient;
    }

}
